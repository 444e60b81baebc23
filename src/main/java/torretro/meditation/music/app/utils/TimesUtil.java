package torretro.meditation.music.app.utils;

/**
 * Formats the time left on the duration timer.
 */
public class TimesUtil {

	/**
	 * Returns the time left as HH:MM:SS, for example 3723000 ms as "01:02:03".
	 */
	public String millisecondsLeftToTime(long milliseconds) {
		// Only whole seconds count: 1999 ms shows as 00:00:01. Hours have no upper cap, so 100
		// hours shows as 100:00:00.
		long seconds = milliseconds / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600,
				(seconds / 60) % 60, seconds % 60);
	}

}
