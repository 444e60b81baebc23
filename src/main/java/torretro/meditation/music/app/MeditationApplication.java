/*
 * Keeps a static reference to the application object, set in onCreate; getInstance returns null
 * until that has run.
 */
package torretro.meditation.music.app;

import android.app.Application;

public class MeditationApplication extends Application {

	private static MeditationApplication mApplicationInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mApplicationInstance = this;
	}

	public static MeditationApplication getInstance() {
		return mApplicationInstance;
	}

}
