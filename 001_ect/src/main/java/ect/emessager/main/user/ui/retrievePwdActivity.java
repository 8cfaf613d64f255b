/*
 * Shows the password retrieval form reached from the UID type choice screen. onCreate loads the
 * layout at full display width. initViews reads the uidType extra from the launching Intent, then
 * gives submit a listener that does nothing and cancel one that finishes the activity.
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
 * 找回密码
 */
public class retrievePwdActivity extends Activity {
	private TextView infoText;
	private EditText inputField;
	private Button submitButton;
	private Button cancelButton;
	private String uid = null;
	/**
	 * The Handler is created during field initialisation, so it binds to the Looper of the thread
	 * that builds the activity.
	 */
	private Handler messageHandler = new RetrievePwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams p = getWindow().getAttributes();

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// setContentView comes before the findViewById calls in initViews, which need the inflated
		// layout.
		setContentView(LayoutIds.retrievePwd);
		p.width = width;
		getWindow().setAttributes(p);

		initViews();
	}

	private void initViews() {
		Intent i = getIntent();
		// RetrieveUidChooseListener sends 1, 2 or 3, and 0 means the activity was started without
		// this extra.
		int uidType = i.getIntExtra("uidType", 0);

		// 提示文字
		infoText = (TextView) this.findViewById(IdResources.infoText);

		// 输入框
		inputField = (EditText) this.findViewById(IdResources.inputEdit);

		// 确定按钮
		submitButton = (Button) this.findViewById(IdResources.okButton);
		// 取消按钮
		cancelButton = (Button) this.findViewById(IdResources.cancelButton);

		submitButton.setOnClickListener(new RetrievePwdNoopListener(this));
		cancelButton.setOnClickListener(new RetrievePwdFinishListener(this));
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
