/*
 * Displays the fixed emoney_set layout with no title bar; the screen wires no listeners and holds
 * no state.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import ect.emessager.serve.LayoutIds;

public class EmoneySetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.emoney_set);
		
	}

}
