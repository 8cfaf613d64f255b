package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AlertDialogBuilder;

/**
 * Shows a single error dialog whose OK button goes to ErrorOkClickListener, and registers itself
 * with ActivityRegistry like the entry activities.
 */
public class ErrorActivity extends MActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityRegistry.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		new AlertDialogBuilder(this).setTitle(getString(R.string.status_error)).setMessage(getString(R.string.main_app_not_install)).setPositiveButton(getString(R.string.okay_action), new ErrorOkClickListener(this)).create().show();
	}
	  /**
	   * Returns false for every key without calling super, so Back and all other keys do nothing
	   * to this activity.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		  return false;
	  }
}
