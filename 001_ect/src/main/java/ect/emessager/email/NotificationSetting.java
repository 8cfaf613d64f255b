package ect.emessager.email;

/**
 * How an account announces new mail: ringtone, vibration and LED.
 */
public class NotificationSetting {

	private boolean mRing = true;
	private String mRingtone = "content://settings/system/notification_sound";
	private boolean mVibrate = false;
	/** Index of the pattern VibrationHelper.buildPattern knows. */
	private int mVibratePattern = 0;
	private int mVibrateTimes = 5;
	private boolean mLed = true;
	private int mLedColor = 0xff0000ff;

	public boolean shouldRing() {
		return mRing;
	}

	public void setRing(boolean ring) {
		mRing = ring;
	}

	public String getRingtone() {
		return mRingtone;
	}

	public void setRingtone(String ringtone) {
		mRingtone = ringtone;
	}

	public boolean shouldVibrate() {
		return mVibrate;
	}

	public void setVibrate(boolean vibrate) {
		mVibrate = vibrate;
	}

	public int getVibratePattern() {
		return mVibratePattern;
	}

	public void setVibratePattern(int pattern) {
		mVibratePattern = pattern;
	}

	public int getVibrateTimes() {
		return mVibrateTimes;
	}

	public void setVibrateTimes(int times) {
		mVibrateTimes = times;
	}

	public boolean isLed() {
		return mLed;
	}

	public void setLed(boolean led) {
		mLed = led;
	}

	/** ARGB */
	public int getLedColor() {
		return mLedColor;
	}

	public void setLedColor(int color) {
		mLedColor = color;
	}
}
