/*
 * Dialog whose content is delegated to an AlertController, which the constructor creates with this
 * dialog and its window. onCreate calls installContent to build the views. setTitle updates both
 * the window title and the controller. Key down and key up events go to the controller first and
 * fall back to the Dialog handling when the controller does not consume them.
 */
package ect.emessager.email.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import ect.emessager.email.R;

/**
 * Dialog whose content is managed by an {@link AlertController}.
 */
public class CustomAlertDialog extends Dialog implements DialogInterface {

    AlertController alertController;

    /**
     * Uses the app's dialog style when no theme is given.
     */
    protected CustomAlertDialog(Context context) {
        this(context, R.style.dialog);
    }

    protected CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        alertController = new AlertController(context, this, getWindow());
    }

    @Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		this.alertController.setTitle(title);
	}
	
	/**
	 * Changes only the controller's message; unlike setTitle, nothing is set on the Dialog itself.
	 */
	public void setDialogMessage(CharSequence message){
		alertController.setMessage(message);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertController.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (alertController.forwardKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.forwardKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
