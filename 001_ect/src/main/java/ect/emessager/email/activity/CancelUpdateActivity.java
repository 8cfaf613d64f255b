/*
 * Dialog-like screen with two buttons, one that cancels an update and one for a lock-pattern
 * update, each with its own click listener. After registering with ActivityRegistry, it drops the
 * title and sizes its window to the display width minus 40 pixels.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;

public class CancelUpdateActivity extends MActivity {
	private Button cancelButton;
	private Button lockPatternUpdateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    ActivityRegistry.getInstance().addActivity(this);	//save quit 退出
		super.onCreate(savedInstanceState);
		//去除默认标题  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		WindowManager.LayoutParams params = getWindow().getAttributes(); 
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		
		params.width = width - 40;
		getWindow().setAttributes(params);
		setContentView(R.layout.cancelupdateactivity);
		cancelButton = (Button) findViewById(R.id.cancel_update_button);
		lockPatternUpdateButton = (Button) findViewById(R.id.lockpattern_update_button);
		cancelButton.setOnClickListener(new CancelUpdateClickListener(this));
		lockPatternUpdateButton.setOnClickListener(new LockPatternUpdateClickListener(this));
		
	}
	
}
