/*
 * Click handler that opens the decryption password dialog for the message view. It inflates the
 * password layout, starts the field with the owner's numeric key listener and masked input, and
 * forces the soft keyboard open. It also wires a toggle button that switches the field's key
 * listener. The dialog's confirm, cancel and neutral buttons each get a listener built with the
 * same edit text and input method manager, and the confirm listener also gets the button that
 * opened the dialog.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;

class PasswordDialogClickListener implements View.OnClickListener {
    final MessageView owner;
    private final Button button;

    PasswordDialogClickListener(MessageView owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        LayoutInflater inflater = owner.getLayoutInflater();
        final LinearLayout linearlayout = (LinearLayout) LayoutInflater
                .from(owner).inflate(
                        R.layout.decryption_lin, null);
        final EditText editText = (EditText) linearlayout
                .findViewById(R.id.edt_verify_password);

        editText.setKeyListener(owner.numberKeyListener);

        final InputMethodManager manager = (InputMethodManager) owner
                                                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why the
        // manager is passed on to the dialog's button listeners.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        // Masks the typed characters; the key listener set above only limits which keys are
        // accepted.
        editText.setTransformationMethod(PasswordTransformationMethod
                                                 .getInstance());

        ImageButton imbTogglePassword = (ImageButton) linearlayout
                .findViewById(R.id.imb_change_code);

        imbTogglePassword.setOnClickListener(new PasswordVisibilityListener(this, editText));

        // Ask for the decryption password
        new AlertDialogBuilder(owner)
                .setView(linearlayout)
                .setTitle(R.string.action_show)
                .setPositiveButton(
                        R.string.okay_action,
                        new PasswordConfirmListener(this, editText,
                                button, manager))
                .setNegativeButton(
                        R.string.cancel_action,
                        new HideKeyboardDismissListener(this, manager, editText))
                .setNeutralButton(R.string.private_get_password,
                        new ResetAndDismissListener(this, manager, editText)).create()
                .show();
    }
}
