/*
 * Screen shown when automatic QQ Mail setup fails. It registers itself, hides the window title
 * before super.onCreate, shows the failure layout, and wires two buttons to
 * SetupUnsuccessExitListener and SetupUnsuccessIntentListener, each built with this activity.
 */
package ect.emessager.email.activity.setup;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;

/**
 * Screen shown when QQ Mail automatic configuration fails
 */
public class QQEmailSetupUnSuccess extends MActivity{
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityRegistry.getInstance().add(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqemailsetupunsuccess);
        Button button_exit = (Button)findViewById(R.id.btn_again);
        button_exit.setOnClickListener(new SetupUnsuccessExitListener(this));
        Button button_set = (Button)findViewById(R.id.btn_intent);
        button_set.setOnClickListener(new SetupUnsuccessIntentListener(this));
    }
}
