/*
 * Runs compose screen UI updates on the handler's thread, chosen by message code: 1 and 2 show and
 * hide the title bar progress spinner, 3 refreshes the view, and 4 to 6 show long toasts. Unknown
 * codes go to the base Handler.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.email.R;

class MessageComposeHandler extends Handler {
	
	final ComposeEMail compose;
	MessageComposeHandler(ComposeEMail compose){
		this.compose = compose;
	}
	
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                compose.setProgressBarIndeterminateVisibility(true);
                break;
            case 2:
                compose.setProgressBarIndeterminateVisibility(false);
                break;
            case 3:
            	compose.updateView();
                break;
            // Codes 4, 5 and 6 report skipped attachments, a saved draft and a discarded message.
            case 4:
                Toast.makeText(
                    compose,
                    compose.getString(R.string.message_compose_attachments_skipped_toast),
                    Toast.LENGTH_LONG).show();
                break;
            // SaveDraftTask sends this code after saving, unless the orientation is changing.
            case 5:
                Toast.makeText(
                    compose,
                    compose.getString(R.string.message_saved_toast),
                    Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(
                	compose,
                    compose.getString(R.string.message_discarded_toast),
                    Toast.LENGTH_LONG).show();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
