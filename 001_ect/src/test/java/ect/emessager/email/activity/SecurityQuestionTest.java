package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

/** The security question is set, and answering it leads to setting a new one. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {

	@Test
	public void questionAndAnswerAreStoredOnlyWhenTheAnswerIsTypedTwiceAlike() {
		FWConfirmationActivity screen = Robolectric.buildActivity(FWConfirmationActivity.class).setup().get();
		screen.questionSpinner.setSelection(1);
		screen.answerEdit.setText("blue");
		screen.answerAgainEdit.setText("blu");
		screen.findViewById(R.id.btn_ok).performClick();
		assertEquals("", SettingsHelper.getStringSetting("ESEC1049", ""));

		screen.answerAgainEdit.setText("blue");
		screen.findViewById(R.id.btn_ok).performClick();
		assertEquals(screen.questionSpinner.getItemAtPosition(1).toString(),
				SettingsHelper.getStringSetting("ESEC1048", ""));
		assertEquals("blue", SettingsHelper.getStringSetting("ESEC1049", ""));
	}

	@Test
	public void onlyTheRightAnswerOpensTheQuestionScreen() {
		SettingsHelper.putStringSetting("ESEC1048", "Colour?");
		SettingsHelper.putStringSetting("ESEC1049", "blue");
		ModifyPWAnswerActivity screen = Robolectric.buildActivity(ModifyPWAnswerActivity.class).setup().get();
		screen.answerEdit.setText("red");
		screen.findViewById(R.id.btn_ok).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.answerEdit.setText("blue ");
		screen.findViewById(R.id.btn_ok).performClick();
		assertEquals(FWConfirmationActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
