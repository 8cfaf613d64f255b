/*
 * Full-width menu of points actions. Each handled button opens EMoneyViewActivity with an "option"
 * extra naming the panel to show, or opens InputInviteEidActivity, and then shows a default
 * MessageDialog over this screen. Whether the invite button appears depends on a stored setting
 * read when the views are built. The title bar is set on every resume.
 */
package ect.emessager.main.emoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.store.ui.widget.MessageDialog;
import ect.emessager.main.user.vip.VipHelper;

public class EMoneyOptionActivity extends Activity implements View.OnClickListener {

	private Context context;

	private Button currentJifenButton;
	private Button useJifenButton;
	private Button styleJifenButton;
	private Button recorderJifenButton;
	private Button inputEidButton; // input invite eid
	private Button jifenWallButton; // jifen wall.
	private Button yibaoPayButton; // yibao pay.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, since Android rejects feature
		// requests once content is set. The custom title it enables is filled in onResume.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		context = this;

		WindowManager.LayoutParams onLayout = getWindow()
				.getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		setContentView(R.layout.user_emoney_option);
		// Only the width is overridden, so the window spans the display horizontally.
		onLayout.width = width;
		getWindow().setAttributes(onLayout);
		initViews();
	}

	private void initViews() {

		currentJifenButton = (Button) findViewById(R.id.settings_emoney_emoney_current_jifen);
		useJifenButton = (Button) findViewById(R.id.settings_emoney_emoney_use_jifen);
		styleJifenButton = (Button) findViewById(R.id.settings_emoney_emoney_style_jifen);
		recorderJifenButton = (Button) findViewById(R.id.settings_emoney_emoney_recorder_jifen);
		inputEidButton = (Button) findViewById(R.id.settings_emoney_input_eid);
		jifenWallButton = (Button) findViewById(R.id.jifen_wall);
		yibaoPayButton = (Button) findViewById(R.id.yibao_pay);

		// The invite-EID button shows unless the stored flag is false; a missing setting counts as
		// true.
		if (SettingsHelper.getBooleanSetting(
				EMoneyConfig.legacyPrefsName, true)) {
			inputEidButton.setVisibility(View.VISIBLE);
		} else {
			inputEidButton.setVisibility(View.GONE);
		}

		VipHelper vh = new VipHelper();
		int validity = vh.getVipValidDays(context);
		if (validity == 1) {
			useJifenButton.setVisibility(View.VISIBLE);
		} else {
			useJifenButton.setVisibility(View.GONE);
		}
		useJifenButton.setVisibility(View.VISIBLE); //always show
		// One listener serves every button, and onClick dispatches on the view id.
		currentJifenButton.setOnClickListener(this);
		useJifenButton.setOnClickListener(this);
		styleJifenButton.setOnClickListener(this);
		recorderJifenButton.setOnClickListener(this);
		inputEidButton.setOnClickListener(this);
		jifenWallButton.setOnClickListener(this);
		yibaoPayButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not only on creation.
		TitleBarHelper.getInstance(this).setTitleAndBack(R.string.emoney_my_jifen, true);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int resID = v.getId();

		// Each branch starts the new screen first and then shows the dialog on this activity. The
		// four EMoneyViewActivity branches differ only in the option constant; for example, the
		// current-points button sends "curJifen".
		if (resID == R.id.settings_emoney_emoney_current_jifen) {
			Intent intent = new Intent(this, EMoneyViewActivity.class);
			intent.putExtra("option",
					EMoneyViewActivity.OPTION_CUR_JIFEN);
			startActivity(intent);
			MessageDialog.show(this, MessageDialog.STYLE_DEFAULT);
		} else if (resID == R.id.settings_emoney_emoney_use_jifen) {
			Intent intent = new Intent(this, EMoneyViewActivity.class);
			intent.putExtra("option",
					EMoneyViewActivity.OPTION_USE_JIFEN);
			startActivity(intent);
			MessageDialog.show(this, MessageDialog.STYLE_DEFAULT);
		} else if (resID == R.id.settings_emoney_emoney_style_jifen) {
			Intent intent = new Intent(this, EMoneyViewActivity.class);
			intent.putExtra("option",
					EMoneyViewActivity.OPTION_STYLE_JIFEN);
			startActivity(intent);
			MessageDialog.show(this, MessageDialog.STYLE_DEFAULT);
		} else if (resID == R.id.settings_emoney_emoney_recorder_jifen) {
			Intent intent = new Intent(this, EMoneyViewActivity.class);
			intent.putExtra("option",
					EMoneyViewActivity.OPTION_RECORD_JIFEN);
			startActivity(intent);
			MessageDialog.show(this, MessageDialog.STYLE_DEFAULT);
		} else if (resID == R.id.settings_emoney_input_eid) {
			Intent intent = new Intent(this, InputInviteEidActivity.class);
			startActivity(intent);
			MessageDialog.show(this, MessageDialog.STYLE_DEFAULT);
		} 
	}


}
