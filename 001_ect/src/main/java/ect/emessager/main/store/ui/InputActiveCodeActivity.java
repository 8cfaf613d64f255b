/*
 * Collects an activation code. onCreate picks a pad or phone layout by package name, binds the
 * prompt, link, input and two buttons to ActiveCodeButtonListener instances, and schedules
 * ShowSoftInputTask. onCreateDialog builds progress and result dialogs by numeric id, and their
 * buttons are handled by listener classes that receive this activity. onActiveSuccess logs VIP
 * state, notifies the shared static callback if one is set, opens UserCenterActivity and finishes.
 * Back finishes and shows a cancel message.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.shareui.CommonDialog;
import ect.emessager.main.shareui.CommonDialogBuilder;
import ect.emessager.main.store.ActiveCodeCallback;
import ect.emessager.main.store.ui.widget.MessageDialog;
import ect.emessager.main.user.ui.UserCenterActivity;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResIds;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.vip.VipLogger;
import ect.emessager.serve.utils.DeviceInfo;
import ect.emessager.serve.utils.LogHelper;

import java.util.Timer;

/**
 * 输入激活码
 *
 */
public class InputActiveCodeActivity extends Activity {
	
	Context context;
	EditText activeCodeInput;
	private Button submitButton;
	
	CommonDialog failDialog;
	CommonDialog retryDialog;
	CommonDialog tipDialog;
	
	/**
	 * Unlike loadingDialog, this checking spinner is not cancelled by dismissProgress.
	 */
	ProgressDialog checkingDialog;
	
	ProgressDialog loadingDialog;
	
	private TextView titleText;
	private TextView linkText;
	private Button cancelButton;
	
	/**
	 * Static, so one callback is shared by all instances and outlives any single activity;
	 * onActiveSuccess skips it when null.
	 */
	private static ActiveCodeCallback callback;
	
	int retryCount=0;
	
	/**
	 * This field initializer runs during construction, before onCreate, so the listener receives
	 * the activity before its views exist.
	 */
	View.OnKeyListener keyListener=new ActiveCodeKeyListener(this);

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(ResIds.secondaryResId);
		super.onCreate(savedInstanceState);
		context = this;
		// Both pad packages use the pad layout and every other package uses the phone layout; both
		// layouts must supply the view ids looked up below.
		if (DeviceInfo.getPackageName(context).equals(
				"ect.emessager.emailpad")
				|| DeviceInfo.getPackageName(context).equals(
						"ect.emessager.esecurepad")) {
			setContentView(LayoutIds.input_active_code_pad);
			
		} else {
			setContentView(LayoutIds.input_active_code);
			
		}
				titleText=(TextView)findViewById(IdResources.active_code_title);
		String title=getString(ResStrings.active_code_prompt);
		titleText.setText(title);
		
		
		linkText=(TextView)findViewById(IdResources.active_code_link);
		// LinkMovementMethod makes links in this text respond to taps.
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		activeCodeInput=(EditText)findViewById(IdResources.active_code_input);
		activeCodeInput.setHint(ResStrings.active_code_hint);

		submitButton=(Button)findViewById(IdResources.active_code_submit);
		submitButton.setOnClickListener(new ActiveCodeButtonListener(this));

		cancelButton=(Button)findViewById(IdResources.active_code_cancel);
		// Each button gets its own ActiveCodeButtonListener instance.
		cancelButton.setOnClickListener(new ActiveCodeButtonListener(this));
		
		startTimer();
	}

	private void startTimer() {
		Timer timer = new Timer();
		// One-shot: ShowSoftInputTask runs once after 998 ms on the Timer's own background thread,
		// not on the UI thread.
		timer.schedule(new ShowSoftInputTask(this), 998);

	}
	
	public void dismissProgress() {
		// An exception thrown by cancel is caught and printed, so callers never see it.
		try {
			if (loadingDialog != null) {
				loadingDialog.cancel();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
	
		// Ids: 1 loading spinner, 2 failure message, 3 success with VIP level, 4 checking spinner,
		// 5 network-unavailable tip; any other id returns null.
		switch (id) {
		
		case 1:
			// ProgressDialog.show both builds and shows an indeterminate, cancelable dialog; the
			// reference is kept so dismissProgress can cancel it.
			loadingDialog = ProgressDialog.show(this,
					getString(ResStrings.dialog_title),
					getString(ResStrings.loading_message),true,true);

			dialog = loadingDialog;
			break;
			
		case 2:
			// args must be non-null and carry a failCause string that is placed before the fail
			// hint, for example failCause "expired" gives "expired, " followed by the hint.
			failDialog = new CommonDialogBuilder(this)

					.setTitle(getString(ResStrings.dialog_title)).setMessage(args.getString("failCause")+", "+getString(ResStrings.fail_hint))
					.setPositiveButton(getString(ResStrings.ok),new SetResultOkListener(this))
					.setCancelable(true)
					.create();
			dialog=failDialog;
			break;
			
		case 3:
			// Activity caches dialogs built here per id, so this label is captured only when the
			// dialog is first created.
			String vipName=VipHelper.getCurrentVipLabel(this);
			
			retryDialog = new CommonDialogBuilder(this)
			.setTitle(getString(ResStrings.dialog_title))
			.setMessage(getString(ResStrings.active_result)+"! "+getString(ResStrings.current_vip)+vipName+", "+getString(ResStrings.vip_detail)+", "+getString(ResStrings.vip_tail)+"。")
			.setPositiveButton(getString(ResStrings.ok),new ActiveCodeConfirmListener(this))
			.setNegativeButton(getString(ResStrings.cancel), new ActiveCodeCancelListener(this))
			.setCancelable(true)
			.create();
			
			dialog=retryDialog;
			
			break;
			
		case 4:
			checkingDialog = ProgressDialog.show(this,
					getString(ResStrings.dialog_title),
					getString(ResStrings.checking_message), true, true);
			dialog = checkingDialog;
			break;
			
		case 5:
			
			// The OK button of the network tip goes to ActiveCodeApplyListener.
			tipDialog = new CommonDialogBuilder(this)
			.setTitle(getString(ResStrings.dialog_title))
			.setMessage(getString(ResStrings.network_unavailable))
			.setPositiveButton(getString(ResStrings.ok),new ActiveCodeApplyListener(this))
			.setCancelable(true)
			.create();
			
			dialog=tipDialog;
			break;
		}
		
		

		return dialog;
	}

	/**
	 * 当激活成功，则处理 1.调用回调接口
	 * 2.启动账号中心界面
	 * 3.结束本界面
	 * @param context
	 * @param isActiveBeyondToday
	 */
	final void onActiveSuccess(Context context,boolean isActiveBeyondToday) {

		LogHelper.logInfo("vip", "active code end...");
		
		VipLogger.logVipInfo(this);
		VipLogger.logVipFunctions(this);

		// The isActiveBeyondToday flag is passed to the callback unchanged.
		if (callback != null) {
			callback.verifyDispose(isActiveBeyondToday);
		}
// The Intent uses the context argument as its package context, while startActivity is called on
// this activity.
startActivity(new Intent(context,UserCenterActivity.class));
		
	// finish comes after startActivity so the user center takes this screen's place instead of
	// stacking on top of it.
	finish();
		
	}
	
	

	final void closeActivity() {
		
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back the activity finishes first and then shows the cancel message with the stored
		// context; the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			MessageDialog.show(context, MessageDialog.ACTIVE_CODE_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	

	@Override
	protected void onResume() {
		// The title is applied on every resume, into the custom title requested in onCreate.
		TitleBarHelper.getInstance(this).setTitleAndBack(ResStrings.input_active_code_title, true);
		super.onResume();
	}
	
	
}
