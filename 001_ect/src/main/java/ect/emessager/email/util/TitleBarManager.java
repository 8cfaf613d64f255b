/*
 * Singleton that fills an activity's custom window title with text and can wire a back button. The
 * activity comes from a static context replaced on every getInstance call, so methods act on the
 * latest caller's window. bindBackButton attaches a TitleBackClickListener that reads backHandler,
 * so setBackHandler affects the next click.
 */
package ect.emessager.email.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.activity.setup.RemoveDataCallback;

import java.util.Locale;

public class TitleBarManager {

	private static TitleBarManager instance = null;
	private String title = "";
	/**
	 * Cast to Activity by every title method, so callers must pass an Activity.
	 */
	static Context context;
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Package-visible so TitleBackClickListener can run and clear it.
	 */
	RemoveDataCallback backHandler;

	private TitleBarManager()
	{
	}

	public static TitleBarManager getInstance(Context cx) {
		// Replaced even when the instance already exists.
		context = cx;
		if (instance == null) {
			instance = new TitleBarManager();
		}
		return instance;
	}

	public void setTitleResource(int stringResourceId, boolean isWindowTitle) {
		applyTitleResource(stringResourceId);
		if (isWindowTitle) {
			bindBackButton();
		}
	}

	public void setBackHandler(RemoveDataCallback handler) {
		backHandler = handler;
	}

	public void setTitleText(String text, boolean isWindowTitle) {
		applyTitleText(text);
		if (isWindowTitle) {
			bindBackButton();
		}
	}

	public void applyTitleResource(int stringResourceId) {
		((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.applicationsetting_title);
		titleView = (TextView) ((Activity) context).getWindow().findViewById(R.id.img_title_cancel);
		String resourceText = context.getResources().getString(stringResourceId);
		titleView.setText(resourceText);
	}

	public void applyTitleText(String text) {
		((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.applicationsetting_title);
		titleView = (TextView) ((Activity) context).getWindow().findViewById(R.id.img_title_cancel);
		titleView.setText(text);
	}

	public ImageView getBackButton()
	{
		// Looked up again on each call, with the locale-dependent icon applied each time.
		backButton = (ImageView) (((Activity) context).getWindow()).findViewById(R.id.img_btn_cancel);
		backButton.setBackgroundResource(getBackIconResource());
		return backButton;
	}

	/**
	 * Both Locale.CHINA and Locale.TAIWAN use language "zh", so a "zh" locale gets btn_return and
	 * "en" gets btn_e_return.
	 */
	public static int getBackIconResource() {
		return !Locale.getDefault().getLanguage()
				.equals(Locale.CHINA.getLanguage())
				&& !Locale.getDefault().getLanguage()
						.equals(Locale.TAIWAN.getLanguage()) ? R.drawable.btn_e_return
				: R.drawable.btn_return;
	}

	public void bindBackButton()
	{
		// Each call attaches a new listener, replacing the previous one.
		getBackButton().setOnClickListener(new TitleBackClickListener(this));
	}
}
