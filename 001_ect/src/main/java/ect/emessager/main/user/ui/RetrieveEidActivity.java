/*
 * Shows the screen for retrieving an ID. onCreate loads the layout at full display width.
 * initViews then looks up the hint text, the input field and the two buttons, and attaches
 * RetrieveEidSubmitListener and RetrieveEidCancelListener to the submit and cancel buttons.
 */
package ect.emessager.main.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * 取回 ID
 */
public class RetrieveEidActivity extends Activity {
	private TextView infoText;
	private EditText inputField;
	private Button submitButton;
	private Button cancelButton;
	private String uid = null;

	/**
	 * The Handler is created during field initialisation, so it uses the Looper of the thread that
	 * builds the activity, and it holds this activity.
	 */
	private Handler messageHandler = new RetrieveEidHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 在 setContentView 之前读取屏幕宽度
		WindowManager.LayoutParams p = getWindow().getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// 加载界面
		setContentView(LayoutIds.retrieveEid);
		// Only the width is set before setAttributes, so the window spans the display width and
		// keeps its themed height.
		p.width = width;
		getWindow().setAttributes(p);

		// initViews has to run after setContentView, because the view lookups depend on the
		// inflated layout.
		initViews();
	}

	private void initViews() {
		Intent i = new Intent();
		int uidType = i.getIntExtra("uidType", 0);

		// 提示文字
		infoText = (TextView) this.findViewById(IdResources.infoText);

		// 输入框
		inputField = (EditText) this.findViewById(IdResources.inputEdit);

		// 确定按钮
		submitButton = (Button) this.findViewById(IdResources.okButton);
		// 取消按钮
		cancelButton = (Button) this.findViewById(IdResources.cancelButton);

		submitButton.setOnClickListener(new RetrieveEidSubmitListener(this));
		cancelButton.setOnClickListener(new RetrieveEidCancelListener(this));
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
