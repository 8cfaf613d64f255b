/*
 * Base activity that calls a.b(this) on each resume and a.a(this) on each pause, each after the
 * superclass call.
 */
package ect.emessager.email;

import com.mobclick.android.a;

public class MActivity extends SuperActivity {


	
	
	protected void onResume() {
		super.onResume();
		a.b(this);
	}

	protected void onPause() {
		super.onPause();
		a.a(this);
	}
	
}
