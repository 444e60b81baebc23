/*
 * Output lines read title, duration and star count joined by " | ". Nothing is asserted, so a
 * failed fetch just prints no rows.
 */
package torretro.meditation.music.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import stubs.ContentServer;

/**
 * The start (see README): serves stubs/sample, launches SplashScreen under Robolectric, follows it
 * to MeditationListScreen and prints the rows that the list shows. Its name keeps it out of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ContentServer server = new ContentServer(new File("stubs/sample"), ContentServer.PORT);
		try {
			// Background work runs inline, so the list's fetch ends within setup.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
			// Two seconds of idle time cover the splash delay, after which the splash has started
			// the list.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(splash).getNextStartedActivity();
			// The list is built from the splash's own intent, as the system would start it.
			MeditationListScreen list = Robolectric.buildActivity(MeditationListScreen.class, next)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			ListView listView = (ListView) list.findViewById(R.id.list);
			ListAdapter adapter = listView.getAdapter();
			// A failed fetch leaves no adapter, and then nothing is printed.
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, listView);
				int stars = 0;
				for (int star : new int[] { R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5 }) {
					// A star counts only when its background was inflated from the green star
					// drawable.
					if (shadowOf(row.findViewById(star).getBackground()).getCreatedFromResId() == R.drawable.greenstar) {
						stars++;
					}
				}
				System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
						+ ((TextView) row.findViewById(R.id.detail)).getText() + " | " + stars + " stars");
			}
		} finally {
			// Stopping in finally frees the port even when a step throws, so the next run can bind
			// it.
			server.stop();
		}
	}
}
