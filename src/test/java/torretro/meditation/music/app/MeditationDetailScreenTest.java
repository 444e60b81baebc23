/*
 * Drives MeditationDetailScreen under Robolectric, playing either a track downloaded from the
 * local ContentServer or a copy saved in the Meditation folder of external storage. The tests
 * cover download, playback, the pause button, the seek bar, the duration timer, the repeat counter
 * and teardown. AsyncTask work runs inline unless a test swaps the executor, so a download and its
 * result finish within open(). Tests read the screen's mMediaPlayer, monitorHandler, seekHandler
 * and run fields directly, so renaming those fields breaks this file.
 */
package torretro.meditation.music.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MeditationDetailScreenTest {

	private static final String FILES = "http://localhost:" + ContentServer.PORT + "/files/";

	private ContentServer server;
	private File saved;

	@Before
	public void setUp() {
		// This is where the screen is expected to keep downloaded tracks. Tests both check files
		// here and put files here for offline play.
		saved = new File(Environment.getExternalStorageDirectory(), "Meditation");
		// Runs each AsyncTask's background work on the calling thread, so a download completes
		// before setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// What a device reads from the file: every track here lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Starts the screen the way the list does, with title, image_url and audio_url extras. setup()
	 * takes it through create, start and resume, and idling the main looper then delivers posted
	 * results such as the finished download.
	 */
	private ActivityController<MeditationDetailScreen> open(String audio) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeditationDetailScreen.class)
				.putExtra("title", "Ocean Breath").putExtra("image_url", FILES + "ocean.png")
				.putExtra("audio_url", FILES + audio);
		ActivityController<MeditationDetailScreen> controller = Robolectric.buildActivity(
				MeditationDetailScreen.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * A null active network makes NetworkCheck.isNetworkAvailable return false, which sends the
	 * screen down its offline path.
	 */
	private void goOffline() {
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
	}

	/**
	 * The shadow player takes its length from the media info provider, not from the file. These
	 * three bytes only need to exist under the expected name.
	 */
	private MeditationDetailScreen playSavedCopy() throws Exception {
		saved.mkdirs();
		Files.write(new File(saved, "ocean.wav").toPath(), new byte[] { 1, 2, 3 });
		goOffline();
		return open("ocean.wav").get();
	}

	/**
	 * Deletes depth first, because File.delete fails on a directory that still has entries.
	 * listFiles gives null for a plain file or a nonexistent path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	/**
	 * Clicks an item of the newest dialog, such as a timer or counter choice, then drains the main
	 * looper so the effects of the choice show.
	 */
	private static void choose(int index) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the resource id the background was inflated from, which tells the pause icon from
	 * the play icon.
	 */
	private static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static String textOf(MeditationDetailScreen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadsTheTrackThenPlaysItLooped() throws Exception {
		server = new ContentServer(new File("stubs/sample"), ContentServer.PORT);
		MeditationDetailScreen screen = open("ocean.wav").get();

		// The saved copy must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/sample/ocean.wav").toPath()),
				Files.readAllBytes(new File(saved, "ocean.wav").toPath()));
		assertTrue(screen.mMediaPlayer.isPlaying());
		assertTrue(screen.mMediaPlayer.isLooping());
		assertEquals("Ocean Breath", textOf(screen, R.id.textView1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textView1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPause).getVisibility());

		// The labels are refreshed from a timer thread every 200 ms.
		for (int i = 0; i < 50 && textOf(screen, R.id.txt_duration).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The polling above tries at most 50 times at 50 ms, about 2.5 s. With the one-second
		// track from setUp, the label is expected to read "00:1.0".
		assertEquals("00:1.0", textOf(screen, R.id.txt_duration));

		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBarVolume);
		// The seek bar's range equals the track length in milliseconds, 1000 here, so progress 600
		// should map to 600 ms. The test releases a touch to apply the seek.
		assertEquals(1000, bar.getMax());
		bar.setProgress(600);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(600, screen.mMediaPlayer.getCurrentPosition());
	}

	@Test
	public void aFailedDownloadReportsThatTheServerDidNotRespond() throws Exception {
		server = new ContentServer(new File("stubs/sample"), ContentServer.PORT);
		MeditationDetailScreen screen = open("missing.wav").get();

		// The files handler answers 404 for a name it cannot find in the folder. The screen
		// reports that as the server not responding and builds no player.
		assertEquals("Server not respond!!", ShadowToast.getTextOfLatestToast());
		assertNull(screen.mMediaPlayer);
	}

	@Test
	public void aTrackThatCannotBeDecodedLeavesTheControlsHiddenOnlineAndOffline() throws Exception {
		// With no media info for any source, the shadow player cannot load a track, so neither the
		// downloaded copy nor the saved copy can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		server = new ContentServer(new File("stubs/sample"), ContentServer.PORT);
		MeditationDetailScreen screen = open("ocean.wav").get();
		assertNull(screen.mMediaPlayer);
		// The controls stay INVISIBLE, not GONE, when playback never starts.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnPause).getVisibility());
		assertEquals("Audio is not available", ShadowToast.getTextOfLatestToast());

		screen = playSavedCopy();
		assertNull(screen.mMediaPlayer);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnClock).getVisibility());
	}

	@Test
	public void closingTheScreenStopsItsLabelAndSeekBarUpdates() throws Exception {
		server = new ContentServer(new File("stubs/sample"), ContentServer.PORT);
		AtomicInteger updates = new AtomicInteger();
		// Once online, once offline with the copy that the first visit saved.
		for (int visit = 0; visit < 2; visit++) {
			ActivityController<MeditationDetailScreen> controller = open("ocean.wav");
			controller.pause().stop().destroy();
			// Waits 50 ms after destroy before the counting handler goes in, so only posts made
			// after that pause are counted.
			Thread.sleep(50);
			controller.get().monitorHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
					// Counts the post and reports it as queued without queuing anything; the
					// comparison is always true.
					return updates.incrementAndGet() > 0;
				}
			};
			// No seek-bar refresh may still be pending on seekHandler after destroy.
			assertFalse(controller.get().seekHandler.hasCallbacks(controller.get().run));
			goOffline();
		}
		// 600 ms is three 200 ms periods, so a timer still running would post several times.
		Thread.sleep(600);
		assertEquals(0, updates.get());
	}

	@Test
	public void closingTheScreenDuringTheDownloadPlaysNothing() throws Exception {
		server = new ContentServer(new File("stubs/sample"), ContentServer.PORT);
		List<Runnable> downloads = new ArrayList<Runnable>();
		// Collects background work instead of running it, so the screen can be destroyed while its
		// download is still pending.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		ActivityController<MeditationDetailScreen> controller = open("ocean.wav");
		controller.pause().stop().destroy();
		// Destroying the screen must dismiss the progress dialog shown for the download.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

		// The download finishes only after the screen is gone, and its result must not start
		// playback.
		downloads.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(controller.get().mMediaPlayer);
	}

	@Test
	public void offlinePlaysTheSavedCopy() throws Exception {
		MeditationDetailScreen screen = playSavedCopy();

		assertTrue(screen.mMediaPlayer.isPlaying());
		assertTrue(screen.mMediaPlayer.isLooping());
		assertEquals("Ocean Breath", textOf(screen, R.id.textView1));
		// showedToast matches any toast shown so far, so this passes whatever toast came after it.
		assertTrue(ShadowToast.showedToast("Network is not available, goes to offline mode"));
	}

	@Test
	public void offlineWithoutASavedCopyReportsWhatIsMissing() throws Exception {
		goOffline();
		// With the whole Meditation folder removed, the screen reports the resource as
		// unavailable.
		delete(saved);
		open("ocean.wav");
		assertTrue(ShadowToast.showedToast("Resource is not available"));

		// With the folder present but no ocean.wav in it, the message becomes the audio one and no
		// player is built.
		saved.mkdirs();
		MeditationDetailScreen screen = open("ocean.wav").get();
		assertTrue(ShadowToast.showedToast("Audio is not available"));
		assertNull(screen.mMediaPlayer);
	}

	@Test
	public void thePauseButtonTogglesPlayback() throws Exception {
		MeditationDetailScreen screen = playSavedCopy();
		View button = screen.findViewById(R.id.btnPause);
		// The screen opens playing, so the button starts with the pause icon. Each click flips
		// both playback and the icon.
		assertEquals(R.drawable.btn_pause, backgroundOf(button));

		button.performClick();
		assertFalse(screen.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play, backgroundOf(button));

		button.performClick();
		assertTrue(screen.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_pause, backgroundOf(button));
	}

	@Test
	public void theDurationTimerCountsDownThenPauses() throws Exception {
		// A track longer than the timers: ShadowMediaPlayer multiplies the completions of a looped
		// track after a seek.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		MeditationDetailScreen screen = playSavedCopy();
		screen.findViewById(R.id.btnClock).performClick();
		// Option 1 is the one-minute choice, as the countdown from 00:00:59 shows.
		choose(1);
		// The first tick comes as the dialog closes, a few milliseconds into the minute.
		assertEquals("00:00:59", textOf(screen, R.id.textCountDown));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.boxTimer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btnClock).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// 30 s of idle time leaves 29 s on the label.
		assertEquals("00:00:29", textOf(screen, R.id.textCountDown));

		// 31 more seconds, 61 in all, pass the one-minute mark. The timer pauses playback, shows
		// the play icon and swaps the timer box back for the clock button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(screen.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play, backgroundOf(screen.findViewById(R.id.btnPause)));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnClock).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.boxTimer).getVisibility());

		// "15 minutes" restarts the paused track, as every timed choice does.
		screen.findViewById(R.id.btnClock).performClick();
		choose(5);
		assertEquals("00:14:59", textOf(screen, R.id.textCountDown));
		assertTrue(screen.mMediaPlayer.isPlaying());
		// A position under one second, on a track that was paused about 61 s in, means the track
		// restarted from the beginning.
		assertTrue(screen.mMediaPlayer.getCurrentPosition() < 1000);
	}

	@Test
	public void theRepeatCounterCountsCompletionsThenLoopsAgain() throws Exception {
		MeditationDetailScreen screen = playSavedCopy();
		screen.findViewById(R.id.btnCounter).performClick();
		// Option 1 sets eleven repeats and turns looping off, so each end of the one-second track
		// counts as a completion.
		choose(1);
		assertEquals("11 Times", textOf(screen, R.id.textCountDown1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.boxTimer1).getVisibility());
		assertFalse(screen.mMediaPlayer.isLooping());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// One second of idle time ends the track once, lowering the count by one while playback
		// restarts.
		assertEquals("Count:10", textOf(screen, R.id.textCountDown1));
		assertTrue(screen.mMediaPlayer.isPlaying());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Ten more completions bring the count to zero, and the box stays until the next
		// completion.
		assertEquals("Count:0", textOf(screen, R.id.textCountDown1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.boxTimer1).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The completion at zero, the twelfth in all, closes the counter, brings back the counter
		// button and turns looping on again.
		assertEquals(View.GONE, screen.findViewById(R.id.boxTimer1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnCounter).getVisibility());
		assertTrue(screen.mMediaPlayer.isLooping());
	}

	@Test
	public void backAndStopPausePlayback() throws Exception {
		MeditationDetailScreen screen = playSavedCopy();
		// Back pauses the player and finishes the screen.
		screen.onBackPressed();
		assertFalse(screen.mMediaPlayer.isPlaying());
		assertTrue(screen.isFinishing());

		// The network is still off from playSavedCopy, so this second screen plays the saved copy
		// again.
		ActivityController<MeditationDetailScreen> controller = open("ocean.wav");
		assertTrue(controller.get().mMediaPlayer.isPlaying());
		// Pausing and stopping the activity pauses playback.
		controller.pause().stop();
		assertFalse(controller.get().mMediaPlayer.isPlaying());
	}
}
