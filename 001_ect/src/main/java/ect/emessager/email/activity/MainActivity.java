/*
 * Tab container for the mail app. It registers itself with the activity registry, hides the window
 * title, builds one intent per tab and then adds four tabs. Two of the tabs share the contacts
 * label. On each resume exactly one of them is shown, chosen by whether the main app is installed,
 * whether it passes the helper's version check, and two static flags of ShowActivity. The search
 * key is swallowed.
 */
package ect.emessager.email.activity;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AppHelper;

public class MainActivity extends TabActivity {
	private static boolean firstRun = true;
	private Context context = this;
	private TabWidget tabWidget;
	private Intent accountsIntent = null;
	private Intent contactIntent = null;
	private Intent contactListIntent = null;
	private Intent settingsIntent = null;
	private Intent fallbackIntent = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.getInstance().register(this);
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_acvitity);
		// The intents must exist before setupTabs, which hands them to the tabs as their content.
		initIntents();
		setupTabs();
	}
	private void initIntents() {
		contactIntent = new Intent();
		contactListIntent = new Intent();
		fallbackIntent = new Intent();
		// Points at an activity in a separate package. setupTabs uses it only when the helper
		// reports the main app as installed.
		ComponentName cmp = new ComponentName(
				"ect.emessager.main",
				"com.haka.ContactControl");
		contactIntent.setComponent(cmp);
		contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Both contact intents carry the extra ViewContact set to true for the screen they open.
		contactIntent.putExtra("ViewContact", true);

		contactListIntent.setClass(context, EMailContactList.class);
		contactListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		contactListIntent.putExtra("ViewContact", true);

		// Gives tab 1 something to launch when the main app is missing.
		fallbackIntent.setClass(context, Placeholder.class);
		fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		settingsIntent = new Intent(this, Settings.class);
		accountsIntent = new Intent(this, Accounts.class);
		// The accounts screen inside the tab receives startup set to false.
		accountsIntent.putExtra("startup", false);
	}

	/**
	 * Tabs 0-3: accounts, the main app's contacts, the mail contacts, settings. onResume shows
	 * either tab 1 or tab 2. Tab 1 starts the main app's screen only where that app is installed.
	 */
	private void setupTabs() {
		TabHost tabHost = getTabHost();
		tabWidget = getTabWidget();
		tabHost.addTab(tabHost.newTabSpec("accounts")
				.setIndicator(getString(R.string.email_function_0_1)).setContent(accountsIntent));
		tabHost.addTab(tabHost.newTabSpec("contact")
				.setIndicator(getString(R.string.email_function_0_2))
				.setContent(AppHelper.getInstance(context).isMainAppInstalled() ? contactIntent : fallbackIntent));
		tabHost.addTab(tabHost.newTabSpec("contact_list")
				.setIndicator(getString(R.string.email_function_0_2)).setContent(contactListIntent));
		tabHost.addTab(tabHost.newTabSpec("settings")
				.setIndicator(getString(R.string.email_function_0_4)).setContent(settingsIntent));
	}
	@Override
	protected void onResume() {
		super.onResume();
		boolean isMainAppV2 = AppHelper.getInstance(context)
				.isMainAppV2OrLater();
		// Main app installed, passing the version check, shaken set and useSelfProgrammer clear:
		// the main app's contacts tab (1) is shown and the mail contact list (2) is hidden.
		if (AppHelper.getInstance(context).isMainAppInstalled() && isMainAppV2
				&& ShowActivity.shaken && !ShowActivity.useSelfProgrammer) {
			tabWidget.getChildTabViewAt(2).setVisibility(
					View.GONE);
			tabWidget.getChildTabViewAt(1)
					.setVisibility(View.VISIBLE);
		} else if (!AppHelper.getInstance(context).isMainAppInstalled() || !isMainAppV2
				|| ShowActivity.useSelfProgrammer || !ShowActivity.shaken) {
			tabWidget.getChildTabViewAt(1).setVisibility(
					View.GONE);
			tabWidget.getChildTabViewAt(2).setVisibility(
					View.VISIBLE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the search key, so it has no effect on this screen.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
