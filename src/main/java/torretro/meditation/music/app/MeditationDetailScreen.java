/*
 * Plays one audio track named by the launching intent, downloading it into a "Meditation" folder
 * on external storage or, with no network, using a copy already saved there under the same file
 * name. Either path then shows the controls, starts a looping MediaPlayer, sizes the seek bar to
 * the track and starts two repeating updaters, one for the position labels and one for the seek
 * bar. Two dialogs steer that shared player: a sleep timer that pauses it after a chosen time, and
 * a repeat count that turns looping off and counts completions. mMediaPlayer stays null until one
 * path has built it.
 */
package torretro.meditation.music.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import torretro.meditation.music.app.network.NetworkCheck;
import torretro.meditation.music.app.utils.TimesUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Full screen detail screen for each tracks.
 */
public class MeditationDetailScreen extends Activity implements
		View.OnClickListener {
	Button btnPausePlayButton, btnCounter;
	static final int RQS_OPEN_AUDIO_MP3 = 1;

	Button btnClock, btnRunningtime, btnCounterRunning;
	Button btnPlayButton;
	int key1, key2, key6, key7, key5;
	String key3, key4;

	SeekBar seekBar;
	private TextView curPosition;
	private TextView totalDur;
	private String mImageStr;
	private String mAudioStr;
	Button boxTime;
	CountDownTimer countDownTimer;
	private Typeface mTypeFace;
	private ImageLoader imageLoader;

	List<HashMap<String, String>> aList;

	RelativeLayout clockTime, clockCounter;

	TextView txtTimer, txtTimer1, txtName;
	Handler handler;
	/**
	 * Static, so it outlives the activity and is shared by both dialogs: each dialog preselects
	 * the index last picked in either, e.g. picking "108 Times" (index 4) makes the time dialog
	 * open on "10 minutes".
	 */
	static int SELECTED_INTERVAL = 0;
	AudioManager audioMan = null;
	TimesUtil timesUtil = new TimesUtil();
	Handler monitorHandler;
	private ScheduledExecutorService myScheduledExecutorService;
	private DownloadFileAsync downloadFileAsync;

	/**
	 * Labels for the time dialog; each position matches a case in showChooseDialog, where index 0
	 * starts no timer.
	 */
	String[] TIME_INTERVALS = { "No timer", "1 minute", "3 minutes",
			"5 minutes", "10 minutes", "15 minutes", "20 minutes",
			"30 minutes", "40 minutes", "1 hour", "2 hours", "4 hours" };

	long[] TIME_MINUTE = { -1, 1 * 60 * 1000L, 3 * 60 * 1000L, 5L, 10L,
			15L, 20L, 30L, 40L, 60L, 120L, 240L };

	/**
	 * Labels for the count dialog; positions 1 to 4 match the cases in showChooseDialog1 that set
	 * 11, 21, 51 or 108 repeats.
	 */
	String[] Counts = { "No Times", "11 Times", "21 Times", "51 Times",
			"108 Times" };

	/**
	 * Countdown length in milliseconds; each pick in the time dialog replaces the default of 60000
	 * before a timer is built.
	 */
	long startTime = 1 * 60 * 1000;

	/**
	 * One second, used both as the countdown tick and as the delay between seek bar updates.
	 */
	final long interval = 1 * 1000;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;

	/**
	 * Null until the download or the offline lookup has created it; the click handlers and dialogs
	 * call it directly, so they need a player to exist.
	 */
	MediaPlayer mMediaPlayer;
	private String mTitleStr;
	/**
	 * Created on the UI thread, so the seek bar runnables posted to it run there too.
	 */
	Handler seekHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, since they are fixed once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_music_new);
		// Keeps the screen on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mTypeFace = Typeface.createFromAsset(getAssets(),
				"YWFT-Absent-Grotesque-Bold.otf");
		handler = new Handler();
		txtName = (TextView) findViewById(R.id.textView1);
		txtTimer = (TextView) findViewById(R.id.textCountDown);
		txtTimer1 = (TextView) findViewById(R.id.textCountDown1);

		curPosition = (TextView) findViewById(R.id.txt_position);
		totalDur = (TextView) findViewById(R.id.txt_duration);

		audioMan = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		seekBar = (SeekBar) findViewById(R.id.seekBarVolume);

		btnPausePlayButton = (Button) findViewById(R.id.btnPause);
		btnClock = (Button) findViewById(R.id.btnClock);
		btnRunningtime = (Button) findViewById(R.id.btnRunningTimer);
		btnCounterRunning = (Button) findViewById(R.id.btnRunningTimer1);
		btnCounter = (Button) findViewById(R.id.btnCounter);
		clockTime = (RelativeLayout) findViewById(R.id.boxTimer);
		clockCounter = (RelativeLayout) findViewById(R.id.boxTimer1);

		txtName.setTypeface(mTypeFace);
		btnCounterRunning.setOnClickListener(this);
		btnRunningtime.setOnClickListener(this);

		btnPausePlayButton.setOnClickListener(this);
		btnClock.setOnClickListener(this);

		btnCounter.setOnClickListener(this);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		Intent intent = getIntent();
		mTitleStr = intent.getStringExtra("title");
		mAudioStr = intent.getStringExtra("audio_url");
		mImageStr = intent.getStringExtra("image_url");

		// The network check picks the source: with a connection the track is fetched again and
		// saved, and without one only a file saved earlier can play.
		if (NetworkCheck.isNetworkAvailable(this)) {
			downloadFileAsync = new DownloadFileAsync(this);
			downloadFileAsync.execute(mAudioStr);
		} else {
			offLineMode(mAudioStr);
			Toast.makeText(this, "Network is not available, goes to offline mode",Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Dispatches the five buttons; the timer and count branches use mMediaPlayer directly.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnClock:

			// While playing, the box of a running repeat count is hidden before the time dialog
			// opens.
			if (mMediaPlayer.isPlaying()) {
				hideTimer1();
			}
			showChooseDialog();

			break;

		case R.id.btnRunningTimer:

			// Tapping the running-timer box cancels the current countdown first; both branches
			// then open the time dialog and hide the count box.
			if (countDownTimer != null) {
				countDownTimer.cancel();
				showChooseDialog();
				hideTimer1();
			} else {
				showChooseDialog();
				hideTimer1();
			}

			break;

		case R.id.btnPause:

			pausePlay();

			break;

		case R.id.btnCounter:

			showChooseDialog1();

			break;

		case R.id.btnRunningTimer1:

			// Both branches open the count dialog; start() on a player that is already playing
			// leaves playback running.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.start();
				showChooseDialog1();
			} else {
				showChooseDialog1();
			}

			break;

		}
	}

	/**
	 * Plays a previously downloaded copy of the audio from the "Meditation"
	 * folder on external storage.
	 */
	private void offLineMode(String input) {
		// Same folder the download writes to.
		File folder = new File(Environment.getExternalStorageDirectory()
				.toString() + "/Meditation");
		if (!folder.exists()) {
			Toast.makeText(getApplicationContext(), "Resource is not available",Toast.LENGTH_SHORT).show();
		} else {
			// The saved file is named after the last path segment of the URL, e.g. "a/b/calm.mp3"
			// gives "calm.mp3", the same name the download uses.
			String fileName = input.substring(input.lastIndexOf('/') + 1);
			File file = new File(folder, fileName);
			if (file.exists()) {

				txtName.setVisibility(View.VISIBLE);
				seekBar.setVisibility(View.VISIBLE);
				btnPausePlayButton.setVisibility(View.VISIBLE);
				btnClock.setVisibility(View.VISIBLE);
				btnCounter.setVisibility(View.VISIBLE);
				txtName.setText(mTitleStr);

				String path = file.toString();

				if (path != null) {
					// MediaPlayer.create returns null when the file can't be prepared;
					// playerMissing handles that case and the setup stops there.
					mMediaPlayer = MediaPlayer.create(getApplicationContext(),
							Uri.fromFile(new File(path)));
					if (playerMissing()) {
						return;
					}
					mMediaPlayer.setLooping(true);
					mMediaPlayer.start();
				}

				// Max is the duration in milliseconds, matching the player positions that
				// seekUpdation writes as progress.
				seekBar.setMax(mMediaPlayer.getDuration());

				myScheduledExecutorService = Executors
						.newScheduledThreadPool(1);

				// Runs on a pool thread every 200 ms and only sends a message, so the label
				// updates happen on the UI thread where monitorHandler is made. The first run
				// comes 200 ms after scheduling, and monitorHandler must be assigned before then.
				myScheduledExecutorService.scheduleWithFixedDelay(
						new Runnable() {
							public void run() {
								monitorHandler.sendMessage(monitorHandler
										.obtainMessage());
							}
						}, 200, 200, TimeUnit.MILLISECONDS);

				monitorHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {

						int mediaPositionInt = mMediaPlayer
								.getCurrentPosition();

						int mediaMaxInt = mMediaPlayer.getDuration();

						// Shows seconds as a float after a fixed "00:" prefix, e.g. a position of
						// 83500 ms reads "00:83.5".
						curPosition.setText("00:"
								+ String.valueOf(mediaPositionInt / 1000.0F));

						totalDur.setText("00:"
								+ String.valueOf(mediaMaxInt / 1000.0F));

					}
				};

				seekUpdation();

				// Returning false leaves the touch to the SeekBar itself, so dragging still moves
				// the thumb.
				seekBar.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						seekChange(v);
						return false;

					}
				});

			} else {
				Toast.makeText(getApplicationContext(),
						"Audio is not available",Toast.LENGTH_SHORT).show();

			}
		}

	}

	/**
	 * This sets the bar from the player position and reposts itself every interval, so it keeps
	 * running on the UI thread for as long as the activity lives.
	 */
	public void seekUpdation() {
		seekBar.setProgress(mMediaPlayer.getCurrentPosition());
		seekHandler.postDelayed(run, interval);

	}

	/**
	 * Kept in a field so that onDestroy can remove this same runnable from seekHandler.
	 */
	Runnable run = new Runnable() {
		public void run() {
			seekUpdation();
		}
	};

	/**
	 * Seeks to the bar's progress only while playing; a paused player keeps its position.
	 */
	private void seekChange(View v) {

		if (mMediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			mMediaPlayer.seekTo((sb.getProgress()));

		}
	}

	/**
	 * Each pick other than "No timer" sets startTime, shows the timer box, starts a fresh
	 * MyCountDownTimer and restarts the track from the beginning.
	 */
	public void showChooseDialog() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				MeditationDetailScreen.this);
		localBuilder.setTitle("Set time duration");

		localBuilder.setSingleChoiceItems(TIME_INTERVALS, SELECTED_INTERVAL,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface,
							int index) {
						dialogInterface.dismiss();
						// Stored before the switch, so index 0 also becomes the preselected item
						// next time.
						SELECTED_INTERVAL = index;
						switch (index) {
						case 0:

							break;
						case 1: {

							// Index 1 gives 1 * 60 * 1000 = 60000 ms; the other cases follow the
							// same pattern with their own minutes.
							startTime = 1 * 60 * 1000L;
							showTimer();
							countDownTimer = new MyCountDownTimer(startTime,
									interval);

							countDownTimer.start();

							// Calling pause, start and seekTo(0) restarts playback from the start
							// whether or not it was playing.
							mMediaPlayer.pause();
							mMediaPlayer.start();

							mMediaPlayer.seekTo(0);

							break;
						}
						case 2: {

							startTime = 3 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;
						}

						case 3:

							startTime = 5 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 4:

							startTime = 10 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 5:

							startTime = 15 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 6:

							startTime = 20 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 7:

							startTime = 30 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 8:

							startTime = 40 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 9:

							// One hour is 60 * 60 * 1000 = 3600000 ms; the 2 and 4 hour cases
							// multiply this.
							startTime = 60 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 10:

							startTime = 2 * 60 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;

						case 11:

							startTime = 4 * 60 * 60 * 1000L;
							countDownTimer = new MyCountDownTimer(startTime,
									interval);
							showTimer();
							countDownTimer.start();
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							break;
						}
					}
				});
		localBuilder.create().show();
	}

	/**
	 * Toggles playback; the button background shows the action the next tap performs: play while
	 * paused, pause while playing.
	 */
	public void pausePlay() {

		if (mMediaPlayer.isPlaying()) {

			if (mMediaPlayer != null) {
				mMediaPlayer.pause();

				btnPausePlayButton.setBackgroundResource(R.drawable.btn_play);
			}
		} else {

			if (mMediaPlayer != null) {
				mMediaPlayer.start();

				btnPausePlayButton.setBackgroundResource(R.drawable.btn_pause);
			}
		}

	}

	/**
	 * A count pick cancels any countdown and hides its box, shows the count box, turns looping
	 * off, restarts the track from 0 and installs a completion listener that restarts it a set
	 * number of times.
	 */
	public void showChooseDialog1() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				MeditationDetailScreen.this);
		localBuilder.setTitle("Set Audio Counts");

		localBuilder.setSingleChoiceItems(Counts, SELECTED_INTERVAL,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface,
							int index) {
						dialogInterface.dismiss();
						SELECTED_INTERVAL = index;
						switch (index) {
						case 0:

							break;
						case 1:

							if (countDownTimer != null) {
								countDownTimer.cancel();

								hideTimer();

							}

							showTimer1();

							txtTimer1.setText("11 Times");

							// Looping must be off, or the player repeats by itself and the
							// completion listener is not called.
							mMediaPlayer.setLooping(false);
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							mMediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										// n counts restarts and count1 is the number shown; both
										// live in this listener, so a new pick starts from fresh
										// values.
										int n = 0;
										int count1 = 11;

										@Override
										public void onCompletion(
												MediaPlayer mp1) {

											// Trace for 11: the first completion drops count1 to
											// 10, restarts and shows "Count:10"; the eleventh
											// shows "Count:0" with n at 11; the twelfth drops
											// count1 to -1 without a restart, hides the count box,
											// shows the play icon and turns looping back on. The
											// track thus plays once plus 11 restarts.
											if (n <= 11) {
												count1--;

												if (n < 11) {

													mp1.start();
													n++;

													// The label change is queued on the view's thread
													// through post.
													txtTimer1
															.post(new Runnable() {
																public void run() {
																	txtTimer1
																			.setText("Count:"
																					+ count1);
																}
															});

												}
												// count1 reaches -1 only on the completion that
												// finds n already at the limit, the one after the
												// last restart.
												if (count1 == -1) {
													hideTimer1();
													btnPausePlayButton
															.setBackgroundResource(R.drawable.btn_play);
													mMediaPlayer
															.setLooping(true);

												}

											}

										}
									});

							break;

						case 2:

							if (countDownTimer != null) {
								countDownTimer.cancel();

								hideTimer();

							}

							showTimer1();

							txtTimer1.setText("21 Times");

							mMediaPlayer.setLooping(false);
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							mMediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										int n = 0;
										int count1 = 21;

										@Override
										public void onCompletion(
												MediaPlayer mp1) {

											// Same sequence as the 11 case, with 21 in place of
											// 11.
											if (n <= 21) {
												count1--;

												if (n < 21) {
													mp1.start();
													n++;

													txtTimer1
															.post(new Runnable() {
																public void run() {
																	txtTimer1
																			.setText("Count:"
																					+ count1);
																}
															});

												}
												if (count1 == -1) {
													hideTimer1();
													btnPausePlayButton
															.setBackgroundResource(R.drawable.btn_play);
													mMediaPlayer
															.setLooping(true);

												}

											}

										}
									});

							break;

						case 3:

							if (countDownTimer != null) {
								countDownTimer.cancel();

								hideTimer();

							}

							showTimer1();

							txtTimer1.setText("51 Times");

							mMediaPlayer.setLooping(false);
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							mMediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										int n = 0;
										int count1 = 51;

										@Override
										public void onCompletion(
												MediaPlayer mp1) {

											// Same sequence as the 11 case, with 51 in place of
											// 11.
											if (n <= 51) {
												count1--;

												if (n < 51) {

													mp1.start();
													n++;

													txtTimer1
															.post(new Runnable() {
																public void run() {
																	txtTimer1
																			.setText("Count:"
																					+ count1);
																}
															});

												}
												if (count1 == -1) {
													hideTimer1();
													btnPausePlayButton
															.setBackgroundResource(R.drawable.btn_play);
													mMediaPlayer
															.setLooping(true);

												}

											}

										}
									});

							break;

						case 4:

							if (countDownTimer != null) {
								countDownTimer.cancel();

								hideTimer();

							}

							showTimer1();

							txtTimer1.setText("108 Times");

							mMediaPlayer.setLooping(false);
							mMediaPlayer.pause();
							mMediaPlayer.start();
							mMediaPlayer.seekTo(0);

							mMediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										int n = 0;
										int count1 = 108;

										@Override
										public void onCompletion(
												MediaPlayer mp1) {

											// Same sequence as the 11 case, with 108 in place of
											// 11.
											if (n <= 108) {
												count1--;

												if (n < 108) {

													mp1.start();
													n++;

													txtTimer1
															.post(new Runnable() {
																public void run() {
																	txtTimer1
																			.setText("Count:"
																					+ count1);
																}
															});

												}
												if (count1 == -1) {
													hideTimer1();
													btnPausePlayButton
															.setBackgroundResource(R.drawable.btn_play);
													mMediaPlayer
															.setLooping(true);

												}

											}
										}
									});

							break;

						}
					}
				});
		localBuilder.create().show();
	}

	/**
	 * Inner class, so its callbacks use the activity's player, button and labels; it ticks every
	 * interval and on finish pauses playback, shows the play icon and hides the timer box, leaving
	 * looping as it was.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			mMediaPlayer.pause();
			btnPausePlayButton.setBackgroundResource(R.drawable.btn_play);
			hideTimer();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// TimesUtil formats the remaining milliseconds into the timer label.
			txtTimer.setText(timesUtil
					.millisecondsLeftToTime(millisUntilFinished));
		}
	}

	/**
	 * Cancels any running countdown and clears the field; with no timer it only sets the field to
	 * null.
	 */
	public void stopCountDownTimer() {

		if (countDownTimer != null) {
			countDownTimer.cancel();

		}

		countDownTimer = null;
	}

	/**
	 * The show and hide pairs swap a chooser button with its running box, so each pair shows one
	 * of the two at a time.
	 */
	private void showTimer1() {
		btnCounter.setVisibility(View.GONE);
		clockCounter.setVisibility(View.VISIBLE);

	}

	private void showTimer() {
		btnClock.setVisibility(View.GONE);
		clockTime.setVisibility(View.VISIBLE);

	}

	private void hideTimer() {
		btnClock.setVisibility(View.VISIBLE);
		clockTime.setVisibility(View.GONE);

	}

	private void hideTimer1() {
		btnCounter.setVisibility(View.VISIBLE);
		clockCounter.setVisibility(View.GONE);
	}

	/**
	 * super finishes the activity first; the player is then paused, so audio stops when leaving
	 * this way.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			btnPausePlayButton.setBackgroundResource(R.drawable.btn_play);
		}
	}

	/**
	 * Closing the screen also ends a running download with its dialog, the label timer thread and
	 * the seek bar updates, so none of them outlives the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			btnPausePlayButton.setBackgroundResource(R.drawable.btn_play);
		}
		// onPostExecute sets dialog to null at its end, so this branch runs only while the
		// download has not delivered yet.
		if (downloadFileAsync != null && downloadFileAsync.dialog != null) {
			downloadFileAsync.cancel(true);
			downloadFileAsync.dialog.dismiss();
		}
		if (myScheduledExecutorService != null) {
			myScheduledExecutorService.shutdown();
		}
		// Stops the self-reposting seek bar chain started by seekUpdation.
		seekHandler.removeCallbacks(run);
	};

	/**
	 * A truncated or unreadable file gives no player. The controls are hidden again, so no tap
	 * reaches a missing player, and the track is reported as not available.
	 */
	private boolean playerMissing() {
		if (mMediaPlayer != null) {
			return false;
		}
		txtName.setVisibility(View.INVISIBLE);
		seekBar.setVisibility(View.INVISIBLE);
		btnPausePlayButton.setVisibility(View.INVISIBLE);
		btnClock.setVisibility(View.INVISIBLE);
		btnCounter.setVisibility(View.INVISIBLE);
		Toast.makeText(getApplicationContext(), "Audio is not available",Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * Pauses once the screen is no longer visible; no lifecycle method here starts playback again.
	 */
	@Override
	protected void onStop() {

		super.onStop();
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			btnPausePlayButton.setBackgroundResource(R.drawable.btn_play);
		}
	}

	/**
	 * Downloads the track in the background behind a non-cancellable progress dialog and, on
	 * success, builds the player and starts playback the same way offLineMode does.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		private ProgressDialog dialog;

		public DownloadFileAsync(Context context) {
			// The dialog is made in the constructor, so onDestroy can reach it even before
			// onPreExecute runs.
			dialog = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait..");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... aurl) {
			String mp3Path = null;
			int count;
			try {

				URL url = new URL(aurl[0]);
				// This connection is used only for the content length; the bytes come from a
				// second stream opened by url.openStream().
				URLConnection connection = url.openConnection();
				connection.connect();

				int lengthOfFile = connection.getContentLength();
				Log.d("ANDRO_ASYNC", "Length of file: " + lengthOfFile);

				File folder = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/Meditation");
				if (!folder.exists()) {
					folder.mkdirs();
				}

				// Named from mAudioStr, the same string passed to execute, by its last path
				// segment, so offLineMode later finds this file under the same name.
				String fileName = mAudioStr.substring(mAudioStr.lastIndexOf('/') + 1);
				System.out.println("First_string : ::::::::::::" + fileName);
				File file = new File(folder, fileName);

				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(file);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;

					// Percentage of bytes read, e.g. 512000 of 2048000 bytes gives 25; a content
					// length of 0 makes this long division throw, and the catch turns that into a
					// null result.
					publishProgress("" + (int) ((total * 100) / lengthOfFile));
					output.write(data, 0, count);
				}

				// Set only after the whole copy loop, so any exception before this point returns
				// null and onPostExecute shows the server message.
				mp3Path = file.toString();

				output.flush();

				output.close();
				input.close();

			} catch (Exception e) {
			}
			return mp3Path;
		}

		@Override
		protected void onPostExecute(String path) {

			// A null path means the download failed; otherwise the player setup matches
			// offLineMode.
			if (path != null) {

				txtName.setVisibility(View.VISIBLE);
				seekBar.setVisibility(View.VISIBLE);
				btnPausePlayButton.setVisibility(View.VISIBLE);
				btnClock.setVisibility(View.VISIBLE);
				btnCounter.setVisibility(View.VISIBLE);

				txtName.setText(mTitleStr);

				mMediaPlayer = MediaPlayer.create(getApplicationContext(),
						Uri.fromFile(new File(path)));
				// With no player, the dialog is closed and cleared here, because the return skips
				// the cleanup at the end.
				if (playerMissing()) {
					dialog.dismiss();
					dialog = null;
					return;
				}
				mMediaPlayer.setLooping(true);
				mMediaPlayer.start();

				seekBar.setMax(mMediaPlayer.getDuration());

				myScheduledExecutorService = Executors
						.newScheduledThreadPool(1);

				// Same 200 ms label updater as in offline mode; monitorHandler is assigned just
				// below, before its first run.
				myScheduledExecutorService.scheduleWithFixedDelay(
						new Runnable() {
							public void run() {
								monitorHandler.sendMessage(monitorHandler
										.obtainMessage());
							}
						}, 200, 200, TimeUnit.MILLISECONDS);

				monitorHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {

						int mediaPositionInt = mMediaPlayer
								.getCurrentPosition();

						int mediaMaxInt = mMediaPlayer.getDuration();

						curPosition.setText("00:"
								+ String.valueOf(mediaPositionInt / 1000.0F));

						totalDur.setText("00:"
								+ String.valueOf(mediaMaxInt / 1000.0F));

					}
				};

				// Starts the seek bar chain, which keeps reposting itself until onDestroy removes
				// it.
				seekUpdation();

				seekBar.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						seekChange(v);
						return false;

					}
				});

			} else {
				Toast.makeText(getApplicationContext(),
						"Server not respond!!",Toast.LENGTH_SHORT).show();

			}

			// Clearing the field tells onDestroy that no download is pending.
			dialog.dismiss();
			dialog.cancel();
			dialog = null;
		}
	}

	
}
