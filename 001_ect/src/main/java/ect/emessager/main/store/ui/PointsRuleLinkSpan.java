package ect.emessager.main.store.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link to the e-money rules page.
 */
class PointsRuleLinkSpan extends ClickableSpan {
    final InputPersentCodeActivity activity;

    PointsRuleLinkSpan(InputPersentCodeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, AboutGetEmoneyActivity.class));
    }
}
