package ect.emessager.email;

/**
 * Vibration patterns of the notification settings.
 */
public final class VibrationHelper {

	/** On and off times in ms of each pattern index. */
	private static final long[][] PATTERNS = {
		{ 300, 200 }, { 100, 200 }, { 100, 500 }, { 200, 200 }, { 300, 400 }, { 500, 500 } };

	/**
	 * The Vibrator pattern for the given pattern index repeated the given number of times; an
	 * unknown index plays the first pattern.
	 */
	public static long[] buildPattern(int pattern, int times) {
		long[] step = (pattern >= 0 && pattern < PATTERNS.length) ? PATTERNS[pattern] : PATTERNS[0];
		long[] result = new long[times * 2 + 1];
		for (int i = 0; i < times; i++) {
			result[i * 2 + 1] = step[0];
			result[i * 2 + 2] = step[1];
		}
		return result;
	}
}
