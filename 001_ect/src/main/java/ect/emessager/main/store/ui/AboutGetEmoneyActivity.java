/*
 * Shows the fixed about_get_emoney screen with no title bar, and passes clicks on its action area
 * to an AboutGetEmoneyClickListener built with this activity.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * 关于店面，获得emoney 这个是什么情况
 *
 */
public class AboutGetEmoneyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This request must come before setContentView, since window features cannot be added once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.about_get_emoney);
		
		((LinearLayout)findViewById(IdResources.action_layout)).setOnClickListener(new AboutGetEmoneyClickListener(this));
	}
}
