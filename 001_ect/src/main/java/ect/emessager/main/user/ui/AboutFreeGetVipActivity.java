/*
 * Shows a static screen about getting VIP for free. onCreate applies the secondary theme with a
 * custom title, loads the layout and widens the window to the display width, and onResume sets the
 * title text through TitleBarHelper.
 */
package ect.emessager.main.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResIds;
import ect.emessager.serve.ResStrings;

/**
 * 关于免费获得VIP
 */
public class AboutFreeGetVipActivity extends Activity {
	private String title = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before the content is set, so this line comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(ResIds.secondaryResId); // 切换皮肤
		super.onCreate(savedInstanceState);

		// 在 setContentView 之前读取屏幕宽度
		WindowManager.LayoutParams p = getWindow().getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// 加载界面
		setContentView(LayoutIds.aboutFreeGetVip);

		// Only the width is replaced before setAttributes, so the window fills the display
		// horizontally and keeps the height its theme gives it.
		p.width = width;

		getWindow().setAttributes(p);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		TitleBarHelper.getInstance(this).setTitleAndBack(
				ResStrings.aboutFreeGetVipTitle, true);

		super.onResume();
	}
}
