/*
 * Checks that SplashScreen fades its view in with an AlphaAnimation, starts MeditationListScreen
 * about two seconds after launch and then finishes.
 */
package torretro.meditation.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void fadesInThenOpensTheListAfterTwoSecondsAndFinishes() {
		long start = SystemClock.uptimeMillis();
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		assertTrue(splash.findViewById(R.id.splashscreen).getAnimation() instanceof AlphaAnimation);

		// One task at a time, so the clock stands where the list was opened.
		Intent next = null;
		// The 10000-task bound ends the loop even if no activity is ever started.
		for (int i = 0; i < 10000 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			next = shadowOf(splash).getNextStartedActivity();
		}
		// Allows 50 ms either side of 2000 ms.
		assertEquals(2000, SystemClock.uptimeMillis() - start, 50);
		assertEquals(MeditationListScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
