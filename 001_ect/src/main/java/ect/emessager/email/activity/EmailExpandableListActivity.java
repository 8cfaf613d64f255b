package ect.emessager.email.activity;

import android.app.ExpandableListActivity;
import android.os.Bundle;

import ect.emessager.email.MailApp;

/**
 * Wrapper for {@link ExpandableListActivity} that applies the application's theme.
 */
public class EmailExpandableListActivity extends ExpandableListActivity {

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle icicle) {
        // The theme must be set before super.onCreate so the views use it.
        setTheme(MailApp.getAppTheme());
        super.onCreate(icicle);
    }

}
