package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHelper;

/**
 * OK and Cancel of FWConfirmationActivity. OK stores the chosen question (ESEC1048) and the
 * answer (ESEC1049) once the answer is filled in twice alike.
 */
class FwClickListener implements View.OnClickListener {
	final FWConfirmationActivity activity;

	FwClickListener(FWConfirmationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			String answer = activity.answerEdit.getText().toString().trim();
			Object question = activity.questionSpinner.getSelectedItem();
			if (answer.length() == 0) {
				Toast.makeText(activity.context, R.string.esecure_answer_not_none, 2000).show();
			} else if (!answer.equals(activity.answerAgainEdit.getText().toString().trim())) {
				Toast.makeText(activity.context, R.string.esecure_answer_not_correct, 2000).show();
			} else if (question != null) {
				SettingsHelper.putStringSetting("ESEC1048", question.toString());
				SettingsHelper.putStringSetting("ESEC1049", answer);
				Toast.makeText(activity.context, R.string.input_password_save, 2000).show();
				activity.finish();
			}
			break;
		case R.id.btn_cancel:
			activity.finish();
			AnimationHelper.playTransition(activity, AnimationHelper.setReturnAnimIds);
			break;
		}
	}
}
