/*
 * Shows the user centre: the stored EID, the VIP label and date, and buttons that open other
 * screens. initViews first starts a background refresh when the VIP service is not initialised or
 * no EID is stored locally. It then looks up the views and hides the activation parts for the
 * en_US language or the two pad packages. onResume reads the EID and VIP state again each time and
 * shows or hides the EID, bind and hint sections. UserCenterRefreshTask later writes its results
 * into eidText and userInfoText.
 */
package ect.emessager.main.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.store.ui.InputActiveCodeActivity;
import ect.emessager.main.store.ui.StoreNaviActivity;
import ect.emessager.main.store.ui.widget.MessageDialog;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResIds;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.DeviceInfo;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.MyLocal;

/**
 * The activity is its own click listener for the about-VIP, active-code and store buttons
 * registered in initViews.
 */
public class UserCenterActivity extends Activity implements View.OnClickListener {
	
	private Button inputActiveCodeButton;
	private Button aboutVipButton;
	private Button bindButton;
	private TextView statusText;

	private FrameLayout eidLayout;
	private FrameLayout bindLayout;
	private FrameLayout activeLayout;
	private FrameLayout hintLayout;

	/**
	 * These are package-visible so UserCenterRefreshTask can update them from onPostExecute.
	 */
	TextView userInfoText;
	TextView eidText;
	/**
	 * eid starts empty and is read from EidStore in startRefreshTask and again on every onResume.
	 */
	private String eid = "";
	private String name = "";
	private Context context;
	private final String separator = ":";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(ResIds.secondaryResId); // 切换皮肤
		super.onCreate(savedInstanceState);
		context = this;

		// 在 setContentView 之前读取屏幕宽度
		WindowManager.LayoutParams p = getWindow().getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// 加载界面
		setContentView(LayoutIds.userCenter);
		p.width = width;
		getWindow().setAttributes(p);

		initViews();
	}

	private void initViews() {
		// The refresh starts before the views are looked up. It still cannot reach them too early,
		// because onPostExecute is posted to the main thread, which is busy in onCreate until this
		// returns.
		startRefreshTask();

		eidText = (TextView) findViewById(IdResources.eidText);
		eidLayout = (FrameLayout) findViewById(IdResources.eidLayout);
		bindLayout = (FrameLayout) findViewById(IdResources.bindLayout);
		activeLayout = (FrameLayout) findViewById(IdResources.activeLayout);
		aboutVipButton = (Button) findViewById(IdResources.aboutVipButton);
		aboutVipButton.setOnClickListener(this);
		inputActiveCodeButton = (Button) findViewById(IdResources.inputActiveCodeButton);
		inputActiveCodeButton.setOnClickListener(this);
		Button btngoStore = (Button) findViewById(IdResources.goStoreButton);
		btngoStore.setOnClickListener(this);

		// en_US hides both the activation section and the active-code button, while the two pad
		// packages hide only the section and keep the button visible. equals is called on the
		// results of getLanguage2 and getPackageName, so those must not be null.
		if (MyLocal.getLanguage2().equals("en_US")) {// 国际版
			activeLayout.setVisibility(View.GONE);
			inputActiveCodeButton.setVisibility(View.GONE);
		} else if (DeviceInfo.getPackageName(context).equals(
				"ect.emessager.emailpad")
				|| DeviceInfo.getPackageName(context).equals(
						"ect.emessager.esecurepad")) {
			activeLayout.setVisibility(View.GONE);
		}

		hintLayout = (FrameLayout) findViewById(IdResources.hintLayout);
		userInfoText = (TextView) findViewById(IdResources.userInfoText);

		bindButton = (Button) findViewById(IdResources.bindButton);
		statusText = (TextView) findViewById(IdResources.statusText);
	}

	@Override
	protected void onResume() {
		LogHelper.logInfo("vip", "UserCenterActivity onResume...");

		// The EID is read on every resume, so the section follows whatever EidStore holds at that
		// moment, including a value stored by the refresh task.
		eid = EidStore.readEid(this);
		if (EidStore.isNotBlank(eid)) {
			eidLayout.setVisibility(View.VISIBLE);
			eidText.setText(eid);
		} else {
			eidLayout.setVisibility(View.GONE);
		}

		// VIP 状态为 1 且不是 Pad 版本时才显示绑定帐号
		int vipValidDays = new VipHelper().getVipValidDays(this);
		// Only an exact 1 can show the bind section. A result of 30 hides it just as 0 does.
		if (vipValidDays == 1) {
			if (DeviceInfo.getPackageName(this).equals(
					"ect.emessager.emailpad")
					|| DeviceInfo.getPackageName(this).equals(
							"ect.emessager.esecurepad")) {
				bindLayout.setVisibility(View.GONE);
			} else {
				bindLayout.setVisibility(View.VISIBLE);
			}
		} else {
			bindLayout.setVisibility(View.GONE);
		}

		// On esecurepad the hint section is hidden and the VIP label is not read. Elsewhere
		// userInfoText shows the label and the date joined by two spaces, so label "A" and date
		// "B" give "A  B".
		if (DeviceInfo.getPackageName(context).equals(
				"ect.emessager.esecurepad")) {
			hintLayout.setVisibility(View.GONE);
		} else {
			String vipDate = VipHelper.getVipDateText(this);
			if (!EidStore.isNotBlank(vipDate)) {
			}
			name = VipHelper.getCurrentVipLabel(this);
			userInfoText.setText(name + "  " + vipDate);
		}
 
		// The custom title is set on each resume, before super.onResume.
		TitleBarHelper.getInstance(this).setTitleAndBack(ResStrings.userCenterTitle, true);
		super.onResume();

	}

	/**
	 * Chooses the refresh mode. It uses 1 when the VIP service is not initialised, and 0 when it
	 * is initialised but no EID is stored. Nothing runs when neither case holds, and when the
	 * network is down only a log line is written.
	 */
	private void startRefreshTask() {
		if (VipHelper.isIiusEnabled(this) == false) {
			// 服务器端未初始化时，到服务器刷新 VIP 信息
			if (NetworkState.isConnected(this)) {
				LogHelper.logInfo("vip", "UserCenterActivity refreshTask IsInitServe...");
				UserCenterRefreshTask asyncTask = new UserCenterRefreshTask(this);
				asyncTask.execute(1);
			} else {
				LogHelper.logInfo("vip", "The current network cannot be used when UserCenterActivity refreshTask IsInitServe...");
			}
		} else { // 已初始化，本地没有 EID 时刷新 EID
			eid = EidStore.readEid(this);
			if (!EidStore.isNotBlank(eid)) {
				if (NetworkState.isConnected(this)) {
					LogHelper.logInfo("vip", "UserCenterActivity refreshTask refresh_eid...");
					UserCenterRefreshTask asyncTask = new UserCenterRefreshTask(this);
					asyncTask.execute(0);
				} else {
					LogHelper.logInfo("vip", "The current network cannot be used when UserCenterActivity refreshTask refresh_eid...");
				}			
			}	
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdResources.bindEmail) {
			Intent i = new Intent();
			i.setClass(UserCenterActivity.this, BindEmailActivity.class);
			startActivity(i);
		} else if (id == IdResources.retrieveEid) {
			Intent i = new Intent(UserCenterActivity.this,
					RetrieveEidActivity.class);
			startActivity(i);
		} else if (id == IdResources.inputEid) {
			Intent i = new Intent(UserCenterActivity.this,
					InputEidActivity.class);
			startActivity(i);
		} else if (id == IdResources.inputActiveCodeButton) {
			Intent i = new Intent(UserCenterActivity.this,
					InputActiveCodeActivity.class);
			startActivity(i);
			MessageDialog.show(this, MessageDialog.OPEN);
		} else if (id == IdResources.goStoreButton) {
			Intent i = new Intent(UserCenterActivity.this,
					StoreNaviActivity.class);
			startActivity(i);
			MessageDialog.show(this, MessageDialog.OPEN);
		} else if (id == IdResources.aboutVipButton) {
			Intent i = new Intent(UserCenterActivity.this, AboutFreeGetVipActivity.class);
			startActivity(i);
			MessageDialog.show(this, MessageDialog.OPEN);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and shows MessageDialog with CLOSE, and the key event still
		// goes on to the base implementation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			MessageDialog.show(this, MessageDialog.CLOSE);
		}
		return super.onKeyDown(keyCode, event);
	}

}
