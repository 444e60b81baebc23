/*
 * Checks MeditationListScreen against the local ContentServer serving stubs/sample, and against
 * rows stored through DatabaseHandler when offline. Fetches run inline through the AsyncTask
 * executor override, so the list is filled once setup and an idle of the main looper return.
 * Online, the fetched entries are shown and written to the database; offline, the screen shows
 * what the database holds. Rows are checked for text, star backgrounds, the icon and the banner
 * loaded from the image URL, and a tap must start MeditationDetailScreen with the row's values.
 */
package torretro.meditation.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import torretro.meditation.music.app.DB.DatabaseHandler;
import torretro.meditation.music.app.bean.Meditationbean;
import torretro.meditation.music.app.sync.service.ProcessRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MeditationListScreenTest {

	private static final String FILES = "http://localhost:" + ContentServer.PORT + "/files/";

	private ContentServer server;

	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private ListView launchList() {
		MeditationListScreen screen = Robolectric.setupActivity(MeditationListScreen.class);
		// Idling the main looper delivers the fetch result posted back from the background work.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) screen.findViewById(R.id.list);
	}

	private void serveSample() throws Exception {
		server = new ContentServer(new File("stubs/sample"), ContentServer.PORT);
	}

	/**
	 * Stores the row before launch and clears the active network, so the screen has only the
	 * database to show.
	 */
	private ListView launchOfflineWith(Meditationbean stored) {
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addContact(stored);
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		return launchList();
	}

	@Test
	public void listsAndStoresTheServersEntries() throws Exception {
		serveSample();
		ListView list = launchList();

		// The sample catalog yields three entries, in the order served, both in the adapter and in
		// the database.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Ocean Breath", ((Meditationbean) list.getAdapter().getItem(1)).getMantraTitle());
		List<Meditationbean> stored = new DatabaseHandler(RuntimeEnvironment.getApplication())
				.getAllContacts();
		assertEquals(3, stored.size());
		assertEquals("Forest Walk", stored.get(2).getMantraTitle());
		// The stored audio name is the full URL built by the server, not a bare file name.
		assertEquals(FILES + "forest.wav", stored.get(2).getAudioName());
		assertEquals("1", stored.get(2).getStarCount());
	}

	@Test
	public void reportsAnInvalidResponseWhenTheServerIsDownOrHasNoList() throws Exception {
		// No server is running here, so the fetch fails, a toast reports it and the list gets no
		// adapter.
		ListView list = launchList();
		assertEquals("Invalid response !!", ShadowToast.getTextOfLatestToast());
		assertNull(list.getAdapter());

		// The folder stubs/ has no catalog.txt, so the stand-in answers 500.
		server = new ContentServer(new File("stubs"), ContentServer.PORT);
		assertNull(new ProcessRequest().fetchDataFromServer());
	}

	@Test
	public void closingTheListDuringTheFetchClosesItsDialogAndDropsTheResult() throws Exception {
		serveSample();
		List<Runnable> fetches = new ArrayList<Runnable>();
		// Queues the fetch instead of running it, so the screen can be destroyed first.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		ActivityController<MeditationListScreen> controller = Robolectric
				.buildActivity(MeditationListScreen.class).setup();
		controller.pause().stop().destroy();
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

		// Running the fetch after destroy must not set an adapter on the list.
		fetches.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((ListView) controller.get().findViewById(R.id.list)).getAdapter());
	}

	@Test
	public void showsTheStoredRowsWhenOffline() {
		ListView list = launchOfflineWith(new Meditationbean("4", "Stored Calm", FILES + "sunrise.png",
				FILES + "sunrise.png", FILES + "sunrise.wav", "2013-05-01", "2", "7 min"));

		// Offline, the adapter holds only what the database has, here the single stored row.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Stored Calm", ((Meditationbean) list.getAdapter().getItem(0)).getMantraTitle());
		assertEquals("Network is not available, goes to offline mode",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRowShowsTitleDurationStarsIconAndTheLoadedBanner() throws Exception {
		serveSample();
		ListView list = launchList();
		// Row 1 is Ocean Breath, and getView builds it fresh with no recycled view.
		View row = list.getAdapter().getView(1, null, list);

		assertEquals("Ocean Breath", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("15 min", ((TextView) row.findViewById(R.id.detail)).getText().toString());
		// Its star count lights three green stars, and the other two keep a plain color
		// background.
		for (int star : new int[] { R.id.star_1, R.id.star_2, R.id.star_3 }) {
			assertEquals(R.drawable.greenstar, resourceOf(row.findViewById(star).getBackground()));
		}
		assertTrue(row.findViewById(R.id.star_4).getBackground() instanceof ColorDrawable);
		assertTrue(row.findViewById(R.id.star_5).getBackground() instanceof ColorDrawable);
		assertEquals(R.drawable.ic_medi_3, resourceOf(row.findViewById(R.id.imgIcon).getBackground()));

		// The banner is fetched from the cell image URL and stretched to 735 by 255.
		ImageView banner = (ImageView) row.findViewById(R.id.imgLoder);
		// Polls up to 100 times at 50 ms, about five seconds, because the banner loads in the
		// background.
		for (int i = 0; i < 100 && !(banner.getDrawable() instanceof BitmapDrawable
				&& banner.getDrawable().getIntrinsicWidth() == 735); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(735, banner.getDrawable().getIntrinsicWidth());
		assertEquals(255, banner.getDrawable().getIntrinsicHeight());
	}

	@Test
	public void tappingARowOpensThePlayerWithItsTitleImageAndAudio() {
		ListView list = launchOfflineWith(new Meditationbean("5", "Night Rain", FILES + "rain.png",
				FILES + "rain2.png", FILES + "rain.wav", "2013-05-01", "4", "9 min"));
		list.performItemClick(list.getChildAt(0), 0, 0);

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MeditationDetailScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("Night Rain", next.getStringExtra("title"));
		// image_url carries the cell image URL, rain.png, not the detail image rain2.png.
		assertEquals(FILES + "rain.png", next.getStringExtra("image_url"));
		assertEquals(FILES + "rain.wav", next.getStringExtra("audio_url"));
	}

	private static int resourceOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}
}
