package ect.emessager.main.store.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key in the code field submits the code.
 */
class ActiveCodeKeyListener implements View.OnKeyListener {
    final InputActiveCodeActivity activity;

    ActiveCodeKeyListener(InputActiveCodeActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            new ActiveCodeButtonListener(activity).submit();
            return true;
        }
        return false;
    }
}
