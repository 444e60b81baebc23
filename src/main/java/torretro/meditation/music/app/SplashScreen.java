/*
 * Shows the splash layout fading in from transparent over two seconds, then opens the meditation
 * list. It finishes itself so that Back does not return to it.
 */
package torretro.meditation.music.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class SplashScreen extends Activity {

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		mHandler = new Handler();
		LinearLayout mLL = (LinearLayout) findViewById(R.id.splashscreen);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(2000);
		animation.setFillAfter(true);
		animation.setRepeatCount(0);
		mLL.setAnimation(animation);
		// The delay equals the fade duration, so the list opens just as the fade completes.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashScreen.this,
						MeditationListScreen.class);
				startActivity(i);
				finish();
			}
		}, 2000);

	}

}
