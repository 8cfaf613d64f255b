/*
 * Closes the SoftIntroduction screen when the attached view is clicked.
 */
package ect.emessager.email.activity;

import android.view.View;

class IntroductionFinishClickListener implements android.view.View.OnClickListener {

    final SoftIntroduction introductionActivity;

    IntroductionFinishClickListener(SoftIntroduction softintroduction) {
        super();
        introductionActivity = softintroduction;
    }

    public void onClick(View v) {
        introductionActivity.finish();
    }
}
