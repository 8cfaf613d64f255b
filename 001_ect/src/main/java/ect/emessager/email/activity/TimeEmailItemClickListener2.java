package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.BO.TEMailBO;

class TimeEmailItemClickListener2 implements android.view.View.OnClickListener {

    final TimeEmailAdapter adapter;

    TimeEmailItemClickListener2(TimeEmailAdapter timeemailadapter) {
        super();
        adapter = timeemailadapter;
    }

    public void onClick(View view) {
        // The tag is the TEMailBO set in bindView. It is handed unchanged to
        // TimeEmail.openCompose.
        TEMailBO TEmail = (TEMailBO) view.getTag();
        adapter.timeEmailActivity.openCompose(TEmail);
    }
}
