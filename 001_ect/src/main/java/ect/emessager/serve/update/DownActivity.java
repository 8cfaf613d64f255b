/*
 * Screen without a title bar that the download notification opens, offering a cancel button that
 * stops the running download and a close button that only dismisses the screen.
 */
package ect.emessager.serve.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.email.activity.setup.ActivityCollector;

public class DownActivity extends Activity {
	private Button cancelButton, closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.register(this);
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams localLayoutParams = getWindow()
				.getAttributes();
		// Makes the window 40 pixels narrower than the display, for example 680 on a
		// 720-pixel-wide screen.
		localLayoutParams.width = (-40 + getWindowManager().getDefaultDisplay()
				.getWidth());
		getWindow().setAttributes(localLayoutParams);
		setContentView(LayoutIds.down_activity);
		cancelButton = (Button) findViewById(IdResources.btn_cancel);
		closeButton = (Button) findViewById(IdResources.btn_close);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
}
