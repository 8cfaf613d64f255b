/*
 * Shows a notice dialog whose buttons and message are chosen by the "type" int extra (0 to 3). The
 * user's choice is recorded in the static exitReason as "exit" or "system_settings", and
 * destroying the activity replaces it with "verify". Back key presses are swallowed, so only the
 * buttons close the dialog.
 */
package ect.emessager.main.shareui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import ect.emessager.main.VipInitializer;
import ect.emessager.main.user.ui.UserCenterActivity;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.LogHelper;

/**
 * The Class NoticeActivity.
 */
public class NoticeActivity extends MyActivityDialog {
	
	/** The exit reason. */
	public static String exitReason = "";
	
	/** The type. */
	private int type = -1;
	
	/** The message. */
	private String message = "";

	/** The message view2. */
	private TextView messageView2;
	
	/* (non-Javadoc)
	 * @see ect.emessager.main.shareui.MyActivityDialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleView().setText(ResStrings.noticeTitle);
		// The message extra may be missing. Each case below then falls back to the default notice
		// text.
		message = this.getIntent().getStringExtra("message");
		type = this.getIntent().getIntExtra("type", -1);
		
		LogHelper.logInfo("vip", "VipChangeNotice message:" + message);
		LogHelper.logInfo("vip", "VipChangeNotice type:" + type);

		// Types 0 and 3 show only the positive button, while 1 and 2 show positive and negative.
		// The neutral button is hidden in every case. Any other type, including the -1 default for
		// a missing extra, finishes at once.
		switch (type) {
		case 0:
		case 3:

			getPositiveButton().setText(getString(ResStrings.noticePositive));
			getNegativeButtonLayout().setVisibility(View.GONE);
			getNeutralButtonLayout().setVisibility(View.GONE);
			messageView2 = getMessageView();
			messageView2.setText(message == null ? getString(ResStrings.noticeDefaultMessage) : message);
			break;
		case 1:
			getPositiveButton().setText(getString(ResStrings.noticePositive));
			getNegativeButton().setText(getString(ResStrings.noticeNegative));
			getNeutralButtonLayout().setVisibility(View.GONE);
			getMessageView().setText(message == null ? getString(ResStrings.noticeDefaultMessage) : message);
			break;
		case 2:
			getPositiveButton().setText(getString(ResStrings.openSettings));
			getNegativeButton().setText(getString(ResStrings.noticeNegative));
			getNeutralButtonLayout().setVisibility(View.GONE);

			getMessageView().setText(message == null ? getString(ResStrings.noticeDefaultMessage) : message);

			break;
		default:
			finish();
			break;
		}
	}

	/* (non-Javadoc)
	 * @see ect.emessager.main.shareui.MyActivityDialog#setBotton1Click(android.view.View)
	 */
	@Override
	public void setBotton1Click(View v) {
		// The intent is only started for types 0 and 1, which both open UserCenterActivity but
		// store different exit reasons.
		Intent i = new Intent();
		switch (type) {
		case 0:

			exitReason = "exit";

			i.setClass(this, UserCenterActivity.class);
			startActivity(i);
			
			break;

		case 3:
			
			exitReason="exit";
			
			break;

		case 1:

			exitReason = "system_settings";

			i.setClass(this, UserCenterActivity.class);
			startActivity(i);
			break;

		case 2:

			// Type 2 marks VIP initialization as done before opening the network settings screen.
			exitReason = "exit";
			(new VipInitializer()).setInitialized(true);
			NetworkState.openSettings(this);
			break;
		default:
			break;
		}
		// Every branch ends here, so the dialog closes after any positive click, including one for
		// an unknown type.
		finish();

	}

	/* (non-Javadoc)
	 * @see ect.emessager.main.shareui.MyActivityDialog#setBotton2Click(android.view.View)
	 */
	@Override
	public void setBotton2Click(View v) {
		
		// Types 0, 1 and 2 all store "exit". Type 3 hides the negative layout in onCreate, so it
		// has no case here.
		switch (type) {
		case 0:

			exitReason = "exit";
			
			break;
		case 1:

			exitReason = "exit";

			break;
		case 2:

			exitReason = "exit";

			break;
		default:
			break;
		}

		finish();
	}

	/* (non-Javadoc)
	 * @see ect.emessager.main.shareui.MyActivityDialog#setBotton3Click(android.view.View)
	 */
	@Override
	public void setBotton3Click(View v) {
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn = false;
		switch (keyCode) {
		// Consuming back on both key down and key up keeps the dialog from being dismissed without
		// a button choice. Other keys get the normal Activity handling.
		case KeyEvent.KEYCODE_BACK:
			rtn = true;
			break;
		default:
			rtn = super.onKeyDown(keyCode, event);
			break;
		}
		return rtn;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean rtn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			rtn = true;
			break;
		default:
			rtn = super.onKeyUp(keyCode, event);
			break;
		}
		return rtn;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because this runs when the activity is destroyed after finish(), it replaces the value a
		// button handler stored. Code reading exitReason sees the button's choice only between the
		// click and destruction.
		exitReason = "verify";
	}
}
