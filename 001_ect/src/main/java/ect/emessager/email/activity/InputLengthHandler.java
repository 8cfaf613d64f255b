/*
 * Main-thread handler for EMailFunctionList. Messages 1 and 2 carry an EditText in obj and enforce
 * the maximum length res[1] taken from getOperationLengths. Message 3 resets the password
 * counters, moves to page 1, dismisses any pending dialog, and may mark the first start as done.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;

class InputLengthHandler extends Handler {
	final EMailFunctionList	activity;

	InputLengthHandler(final EMailFunctionList activity) {
		super();
		this.activity = activity;
	}

	private void validateInput(
        final Message msg, final EditText editText, final int[] res) {
		// Example with res[1] = 6: "abcdefgh" has trimmed length 8, so it is cut to "abcdef", the
		// cursor moves to the end and a too-long toast appears. For "abcdef ", the trimmed length
		// is 6 and the raw length is 7, so the trailing space is trimmed off.
		if (editText.getText().toString().trim().length() > res[1]) {
			editText.setText(editText.getText().toString()
                                     .substring(0, res[1]));
			editText.setSelection(editText.getText().toString().length());
			Toast.makeText(this.activity.context, this.activity.getString(R.string.p_too_long, res[1]),
                2000).show();
		} else if (editText.getText().toString().trim().length() == res[1]) {
			if (editText.getText().toString().length() == res[1] + 1) {
				editText.setText(editText.getText().toString().trim());
				editText.setSelection(editText.getText().toString().length());
			}
		}
	}

	@Override
    public void handleMessage(final Message msg) {
		final int res[] = EMailFunctionList.getOperationLengths();
		switch (msg.what) {
			case 1:
				this.validateInput(msg, (EditText) msg.obj, res);
				break;

			case 2:
				this.validateInput(msg, (EditText) msg.obj, res);
				break;

			case 3:
            AppHelper.resetPasswordCounters(this.activity.context);
            this.activity.scrollLayout.snapToPage(1);
            if ((this.activity.pendingDialog != null) && (this.activity != null)
                    && !this.activity.isFinishing())
                this.activity.pendingDialog.dismiss();
            if (this.activity.exitPromptEnabled) {
                // firstStartDone is static, so once set it holds for the rest of the process.
                EMailFunctionList.firstStartDone = true;
            }
				break;

			default:
				break;
		}
		super.handleMessage(msg);
	}
}
