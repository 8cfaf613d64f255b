/*
 * Shows the form for binding an email address. onCreate requests a custom title, applies the
 * secondary theme, loads the layout at full display width and lets initViews attach listener
 * objects to the buttons. The submit listener reads emailInput and writes email, so both stay
 * package-visible. onResume sets the custom title text each time the screen comes back.
 */
package ect.emessager.main.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResIds;
import ect.emessager.serve.ResStrings;

/**
 * 绑定邮箱界面
 */
public class BindEmailActivity extends Activity {
	EditText emailInput;
	String email = null;
	private Button submitButton;
	private Button cancelButton;

	/**
	 * A Handler created during field initialisation attaches to the Looper of the thread that
	 * builds the activity, which is the main thread.
	 */
	private Handler messageHandler = new BindEmailHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content is set, so this line comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(ResIds.secondaryResId); // 切换皮肤
		super.onCreate(savedInstanceState);

		// 在 setContentView 之前读取屏幕宽度
		WindowManager.LayoutParams p = getWindow().getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// 加载界面
		setContentView(LayoutIds.bindEmail);
		p.width = width;
		getWindow().setAttributes(p);

		// Views are looked up only after setContentView, because before it findViewById has no
		// layout to search.
		initViews();
	}

	private void initViews() {
		// 邮箱地址输入框
		emailInput = (EditText) this.findViewById(IdResources.emailEdit);

		// 确定按钮
		submitButton = (Button) this.findViewById(IdResources.okButton);
		// 取消按钮
		cancelButton = (Button) this.findViewById(IdResources.cancelButton);

		submitButton.setOnClickListener(new BindEmailSubmitListener(this));
		cancelButton.setOnClickListener(new BindEmailCancelListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		TitleBarHelper.getInstance(this).setTitleAndBack(
				ResStrings.bindEmailTitle, true);

		super.onResume();
	}
}
