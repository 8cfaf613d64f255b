package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import ect.emessager.email.MailApp;
import ect.emessager.email.activity.AdvertiseSettingStore;
import ect.emessager.email.activity.MPreventPassword;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.SettingsHolder;

/**
 * Row and radio clicks of ChoicePreventThiefPassword, and the OK of its "set a custom password"
 * prompt. The custom password is a preset feature (18): while its disposeType is one of the first
 * two values the account warning shows and the anti-theft password stays chosen.
 */
class PreventChoiceClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ChoicePreventThiefPassword choice;

	PreventChoiceClickListener(ChoicePreventThiefPassword choicePreventThiefPassword) {
		choice = choicePreventThiefPassword;
	}

	@Override
	public void onClick(View view) {
		if (view == choice.thiefPasswordLayout || view == choice.thiefPasswordRadio) {
			choice.saveChoice(choice.thiefPasswordRadio, "ESEC1052");
		} else if (view == choice.selfPasswordLayout || view == choice.selfPasswordRadio) {
			int disposeType = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[18]).getSettings().disposeType;
			if (disposeType == MailApp.getSpEmailOIntArray()[0] || disposeType == MailApp.getSpEmailOIntArray()[1]) {
				choice.saveChoice(choice.thiefPasswordRadio, "ESEC1052");
				AdvertiseSettingStore.getInstance(choice.context).show(null);
			} else if ("".equals(SettingsHelper.getStringSetting("ESEC1004", ""))) {
				// No custom password yet: keep the anti-theft one until the prompt is accepted.
				choice.saveChoice(choice.thiefPasswordRadio, "ESEC1052");
				choice.prompt.show();
			} else {
				choice.saveChoice(choice.selfPasswordRadio, "ESEC1051");
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The choice stays only if a custom password is saved; onResume reverts it otherwise.
		choice.saveChoice(choice.selfPasswordRadio, "ESEC1051");
		dialog.dismiss();
		choice.startActivity(new Intent(choice.context, MPreventPassword.class));
	}
}
