/*
 * Shows a settings screen with one checkbox under a custom title bar. The row layout and the
 * checkbox each have their own listener from this package, and onResume syncs the box from
 * preference exit_action_notification.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.TitleBarManager;

public class ExitAction extends MActivity {

    RelativeLayout exitLayout;

    CheckBox exitCheckBox;

    View.OnClickListener layoutClickListener = new ExitLayoutClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, and the theme is set before
        // super.onCreate so the custom title style applies.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_action);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        exitLayout = (RelativeLayout)findViewById(R.id.rel_exit_action);
        exitCheckBox = (CheckBox)findViewById(R.id.ckb_exit_action);
    }

    private void bindListeners() {
        exitLayout.setOnClickListener(layoutClickListener);
        exitCheckBox.setOnCheckedChangeListener(new ExitCheckedChangeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBarManager.getInstance(this).setTitleResource(R.string.exit_action_title, true);
        // The checkbox listener is attached in onCreate, so checking it here can fire
        // ExitCheckedChangeListener; a false preference leaves the current state untouched.
        if (Preferences.getBoolean("exit_action_notification", false)) {
            exitCheckBox.setChecked(true);
        }
    }
}
