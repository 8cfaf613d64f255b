/*
 * Lets the user pick which kind of mail account to set up from a grid built by AccountListAdapter;
 * the back button and back key close the screen. Static tables hold the seven address suffixes in
 * grid order and map each suffix to its icon. The display names are read from resources only in
 * onResume and stay null before that.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

import java.util.ArrayList;
import java.util.Hashtable;

public class EMailCreateAccounts extends EmailActivity{
	
	/**
	 * Null until the first onResume, because the static block clears it and only onResume reads
	 * the resource array.
	 */
	public static String[] emailNames;
	// one entry a grid cell, in the order of R.array.txt_email_name: the cell's icon and the
	// address suffix it sets up; "@any_other" is any other mail service
	public static int[] portValues = new int[]{ R.drawable.icon, R.drawable.icon, R.drawable.icon,
			R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.email_other_icon };
	/**
	 * Must have at least as many entries as portValues: the static block reads both with the same
	 * index, up to portValues.length.
	 */
	public static String[] accountTypeNames = { "@gmail.com", "@outlook.com", "@yahoo.com",
			"@163.com", "@qq.com", "@localhost", "@any_other" };
	Button backButton;
	private GridView accountGrid;

	Context context = this;
	/**
	 * 返回键点击监听
	 */
	View.OnClickListener backClickListener = new CreateAccountsClickListener(this);
	public static Hashtable<String, Integer> nameIndexMap = new Hashtable<String, Integer>();
	/**
	 * Filled once by the static block with the suffixes in grid order; complete() returns this
	 * same list, so a change by one caller is seen by all.
	 */
	private static ArrayList<String> accountNameList = new ArrayList<String>();

	static {
		if (accountNameList == null) {
			accountNameList = new ArrayList<String>();
		}
		for (int i = 0; i < portValues.length; i++) {
			accountNameList.add(accountTypeNames[i]);
		}

		if (nameIndexMap == null) {
			nameIndexMap = new Hashtable<String, Integer>();
		}
		for (int i = 0; i < portValues.length; i++) {
			// Maps each suffix to its grid icon, e.g. "@gmail.com" to icon and "@any_other" to
			// email_other_icon.
			nameIndexMap.put(accountTypeNames[i], portValues[i]);
		}
		
		emailNames = null;
	}

	public static ArrayList<String> complete() {
		return accountNameList;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		emailNames = getResources().getStringArray(R.array.txt_email_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_accounts_activity);
		initViews();
		bindListeners();
	}

	/**
	 * 初始化
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.activity_break);
		backButton.setBackgroundResource(TitleBarManager.getBackIconResource());
		accountGrid = (GridView) findViewById(R.id.grd_email);
		accountGrid.setAdapter(new AccountListAdapter(this));
	}

	/**
	 * 添加监听
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		switch (keyCode) {
		// 搜索键
		case KeyEvent.KEYCODE_SEARCH:
			break;
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			// The screen is finished first and then the return transition plays; the key is
			// reported as handled.
			finish();
			AnimationHelper.playTransition(context, AnimationHelper.setReturnAnimIds);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
