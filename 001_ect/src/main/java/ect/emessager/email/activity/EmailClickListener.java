/*
 * Dispatches clicks in the graffiti email compose activity. Whether the text is encrypted is never
 * stored separately: every branch infers it from the encryption button showing the btn_decrypt
 * label. The OK and give-up buttons hand the text to the static callback and finish. The other
 * buttons cover the graffiti editor, leaving, saving a draft, encrypting, sharing to WeChat and
 * voice input.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.voice.ComposeHelper;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.crypto.XorCipher;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.wxapi.WXEntryActivity;

class EmailClickListener implements View.OnClickListener {
	
	final GraffitiEmailActivity activity;
	
	EmailClickListener(GraffitiEmailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.okButton) {
			// The static callback receives the current text and whether it is still encrypted, if
			// a callback is set. The activity finishes either way.
			if (GraffitiEmailActivity.callback != null) {
				GraffitiEmailActivity.callback.setContent(
						activity.editText.getText(),
						activity.getString(R.string.btn_decrypt).equals(
								activity.encryptionButton.getText().toString()));
			}
			activity.finish();

		} else if (v == activity.graffitiButton) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(activity.context);
			// Graffiti is refused while the text is encrypted. Otherwise the editor starts only
			// when the "auto_start_s_pen_funcation" preference is true; it defaults to false, so
			// when unset the click does nothing.
			if (activity.getString(R.string.btn_decrypt).equals(
					activity.encryptionButton.getText().toString())) {
				Toast.makeText(activity.context,
						R.string.email_encrypt_message_never_image,
						2000).show();
			} else {
				if (preferences.getBoolean("auto_start_s_pen_funcation", false)) {
					Intent i = new Intent(activity, GraffitiMiniEditor.class);
					activity.startActivityForResult(i, 4096);
				}
			}
		} else if (v == activity.breakButton) {
			// The dialog is built only when the context exists and its activity is not finishing,
			// so no dialog is shown on a closing window. The cast assumes the context is an
			// Activity.
			if (activity.context != null
					&& !((Activity) activity.context).isFinishing()) {
				activity.viewHelper = new AlertDialogBuilder(activity.context)
						.setTitle(R.string.action_show)
						.setMessage(R.string.email_is_save_email)
						.setNegativeButton(R.string.cancel_action,
								new CancelDialogListener(this))
						.setPositiveButton(R.string.okay_action,
								new OkDialogListener(this)).create();
				activity.viewHelper.show();
			}
		} else if (v == activity.saveDraftButton) {
			if (activity.getString(R.string.btn_decrypt).equals(
					activity.encryptionButton.getText().toString())) {
				Toast.makeText(activity.context,
						R.string.can_save_after_decrypt, 2000)
						.show();
			} else {
				// Drafts are saved only as plain text, so the encrypted flag passed is false. The
				// activity finishes only when saveDraft returns true; otherwise a toast is shown
				// and it stays open.
				if (GraffitiEmailActivity.callback != null) {
					GraffitiEmailActivity.callback.setContent(activity.editText.getText(), false);
					if (GraffitiEmailActivity.callback.saveDraft(activity.context)) {
						activity.finish();
					} else {
						Toast.makeText(activity.context,
								R.string.none_email_can_not_save,
								2000).show();
					}
				}
			}
		} else if (v == activity.encryptionButton) {
			// Every exception in the encryption branch is caught and logged under the "EMAIL" tag,
			// and the click then has no further effect.
			try {
				// Encryption switched off in the settings: show the warning dialog
				if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[19])
						.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
					AdvertiseSettingStore.getInstance(activity.context).show(
							(String) null);
				} else {
					// Empty text and text with ImageSpans are refused. setText replaces the whole
					// field with a plain cipher string, so spans could not survive.
					if ("".equals(activity.editText.getText().toString())) {
						Toast.makeText(
								activity.context,
								R.string.email_can_not_encrypt_none_email,
								2000).show();
					} else {
						ImageSpan[] imgSpans = activity.editText.getText().getSpans(0,
								activity.editText.getText().length(),
								android.text.style.ImageSpan.class);
						if (imgSpans.length > 0) {
							Toast.makeText(activity.context,
									R.string.email_can_not_encrypt_image,
									2000).show();
						} else {
							if (activity.getString(R.string.btn_encrypt).equals(
									activity.encryptionButton.getText().toString())) {
								// draftFlag picks XorCipher or TaggedMessageCrypto. The decrypt
								// branch makes the same choice, so draftFlag must hold the same
								// value when the text is decrypted as when it was encrypted.
								activity.editText.setText(GraffitiEmailActivity.draftFlag ? XorCipher.getInstance()
										.encrypt("ENCRYPTION_KEY",
												activity.editText.getText().toString())
										: TaggedMessageCrypto
												.encryptWithKeySize(activity.editText
														.getText().toString(), -1));
								activity.encryptionButton
										.setText(R.string.btn_decrypt);
								// The field is disabled, the cursor moved to the end and
								// DecryptTextWatcher attached, so any later change is reverted.
								activity.editText.setEnabled(false);
								activity.editText.setSelection(activity.editText.getText()
										.toString().length());
								activity.editText.addTextChangedListener(activity.textWatcher);
							} else if (activity.getString(
									R.string.btn_decrypt).equals(
											activity.encryptionButton.getText().toString())) {
								// The label is switched back before setText runs while the watcher
								// is still attached. Because the watcher then sees the encrypt
								// label, it does not revert the decrypted text.
								activity.encryptionButton
										.setText(R.string.btn_encrypt);
								activity.editText.setEnabled(true);
								activity.editText.setText(GraffitiEmailActivity.draftFlag ? XorCipher.getInstance()
										.decrypt("ENCRYPTION_KEY",
												activity.editText.getText().toString())
												: TaggedMessageCrypto
												.decryptWithKeySize(activity.editText
														.getText().toString(), -1));
								activity.editText.setSelection(activity.editText.getText()
										.toString().length());
								activity.editText.removeTextChangedListener(activity.textWatcher);
							}
						}
					}
				}
			} catch (Exception ex) {
				LogHelper.logStackTrace("EMAIL", ex.getStackTrace());
			}
		} else if (v.getId() == R.id.btn_title_share_to_wx) {
			// Only plain text is shared; while encrypted, a toast is shown instead.
			if (activity.getString(R.string.btn_decrypt).equals(
					activity.encryptionButton.getText().toString())) {
				Toast.makeText(activity.context,
						R.string.email_current_enceypt, 2000)
						.show();
			} else {
				String email = activity.editText.getText().toString();
				WXEntryActivity.launchWithMessage(activity.context, email);
			}
		} else if (v == activity.giveUpButton) {
			if (GraffitiEmailActivity.callback != null) {
				GraffitiEmailActivity.callback.setContent(
						activity.editText.getText(),
						activity.getString(R.string.btn_decrypt).equals(
								activity.encryptionButton.getText().toString()));
			}
			activity.finish();
		} else if (v == activity.voiceButton) {
			// The voice helper is created on first use and reused on later clicks.
			if (activity.helper == null) {
				activity.helper = new ComposeHelper(
						activity.context);
			}
			activity.helper.startVoiceInput(
					activity.editText, null);
		}
	}
}
