/*
 * Base activity that applies the app's locale and theme before the framework creates it and keeps
 * cached date and time formats current on create and resume. It also reports resume and pause to
 * MobclickAgent and routes every touch through a GestureDetector backed by EmailGestureListener.
 * createSlideAnimation supplies short horizontal slides for subclasses.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.mobclick.android.MobclickAgent;

import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.helper.DateFormats;

import java.text.DateFormat;
import java.util.Locale;

public class EmailActivity extends MActivity {

	private GestureDetector gestureDetector;

	private DateFormat dateFormat;
	private DateFormat timeFormat;
	protected ScrollView scrollView;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle icicle) {
		// onCreate always applies the theme; a subclass can call applyThemeAndCreate with false to
		// keep its own theme.
		applyThemeAndCreate(icicle, true);
	}

	public void applyThemeAndCreate(Bundle icicle, boolean useTheme) {
		// Locale and theme are set before super.onCreate so that resources loaded during creation
		// use them.
		setLocale(this, MailApp.getLanguage());

		if (useTheme) {
			setTheme(MailApp.getAppTheme());
		}
		super.onCreate(icicle);
		complete();
		gestureDetector = new GestureDetector(new EmailGestureListener(this));

	}

	public static void setLocale(Context c, String locale) {
		Locale localeObject = null;
		if (locale != null && !locale.equals("")) {
			// "zh_CN" (length 5, '_' at index 2) becomes Locale("zh", "CN"); "en" becomes
			// Locale("en"); null or "" falls back to the default locale.
			if (locale.length() == 5
					&& locale.charAt(2) == '_') {
				localeObject = new Locale(locale.substring(0, 2), locale
						.substring(3));
			} else {
				localeObject = new Locale(locale);
			}
		} else {
			localeObject = Locale.getDefault();
		}

		Configuration config = new Configuration();
		config.locale = localeObject;
		c.getResources().updateConfiguration(config,
				c.getResources().getDisplayMetrics());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is always passed to the views first, but the return value comes only from the
		// detector, and it is false before the detector exists.
		super.dispatchTouchEvent(ev);
		return gestureDetector == null ? false : gestureDetector.onTouchEvent(ev);
	}

	protected void onVisibilityChanged(boolean visible) {
	}

	protected void onBackgroundChanged(boolean foreground) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloaded on every resume so a changed system date or time setting is picked up.
		complete();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void complete() {
		dateFormat = DateFormats.getDateFormat(this);
		timeFormat = android.text.format.DateFormat.getTimeFormat(this);
	}

	/**
	 * @return the timeFormat
	 */
	public DateFormat getTimeFormat() {
		return timeFormat;
	}

	protected Animation getEnterAnimation() {
		// Enter slides from 0 to +1 parent width and exit from 0 to -1, each taking 125 ms with
		// acceleration.
		return createSlideAnimation(0.0f, 1.0f);
	}

	protected Animation getExitAnimation() {
		return createSlideAnimation(0.0f, -1.0f);
	}

	private Animation createSlideAnimation(float fromXDelta, float toXDelta) {
		Animation action = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,
				fromXDelta, Animation.RELATIVE_TO_PARENT,
				toXDelta, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		action.setDuration(125);
		action.setFillBefore(true);
		action.setInterpolator(new AccelerateInterpolator());
		return action;
	}

}
