/*
 * Shows the screen for entering an ID. onCreate loads the layout at full display width, and
 * initViews attaches InputEidSubmitListener to the submit button and InputEidCancelListener to the
 * cancel button, each given this activity.
 */
package ect.emessager.main.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * 输入 ID
 */
public class InputEidActivity extends Activity {
	private EditText eidInput;
	private Button submitButton;
	private Button cancelButton;
	private String eid = null;
	/**
	 * The Handler is built during field initialisation, so it binds to the Looper of the thread
	 * creating the activity, and it receives this activity as its constructor argument.
	 */
	private Handler messageHandler = new InputEidHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 在 setContentView 之前读取屏幕宽度
		WindowManager.LayoutParams p = getWindow().getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// 加载界面
		setContentView(LayoutIds.inputEid);
		// Only the width is overridden before setAttributes, so the window fills the display
		// horizontally and keeps its themed height.
		p.width = width;
		getWindow().setAttributes(p);

		// This must follow setContentView, because findViewById finds nothing before the layout is
		// inflated.
		initViews();
	}

	private void initViews() {
		// ID 输入框
		eidInput = (EditText) this.findViewById(IdResources.inputEid);

		// 确定按钮
		submitButton = (Button) this.findViewById(IdResources.okButton);
		// 取消按钮
		cancelButton = (Button) this.findViewById(IdResources.cancelButton);

		submitButton.setOnClickListener(new InputEidSubmitListener(this));
		cancelButton.setOnClickListener(new InputEidCancelListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
