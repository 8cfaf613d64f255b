/*
 * Shows the fixed about_consume_emoney screen with no title bar, and passes clicks on its action
 * area to an AboutConsumeEmoneyClickListener built with this activity.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * 关于店面，消费emoney 这个是什么情况
 *
 */
public class AboutConsumeEmoneyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.about_consume_emoney);
		
		((LinearLayout)findViewById(IdResources.action_layout)).setOnClickListener(new AboutConsumeEmoneyClickListener(this));
	}

	

}
