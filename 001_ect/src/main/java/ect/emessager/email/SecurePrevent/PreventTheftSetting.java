/*
 * Shows the anti-theft settings menu, a list of rows that each lead to a remote feature screen.
 * All row clicks go to one PreventTheftClickListener, which receives this activity.
 * startRemoteOperate packages a RemotePreventTheft and opens RemoteOperate with it. onResume sets
 * the title, then greys the remote-position and destroy-all labels when their preset's isEnable
 * equals the first value of MailApp.getSpEmailOIntArray().
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

/**
 * 防盗设置
 */
public class PreventTheftSetting extends MActivity {
    Context context = this;
    View.OnClickListener clickListener = new PreventTheftClickListener(this);
    FrameLayout remoteAlarmLayout;
    FrameLayout simCardNoticeLayout;
    FrameLayout autoForwardLayout;
    FrameLayout remoteBackLayout;
    FrameLayout destroyAllLayout;
    FrameLayout remotePositionLayout;
    FrameLayout phoneLockingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// requestWindowFeature()的调用必须在setContentView(.)方法之前
        super.setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.prevent_theft);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        remoteAlarmLayout = (FrameLayout) findViewById(R.id.rel_remote_alarm);
        simCardNoticeLayout = (FrameLayout) findViewById(R.id.rel_change_sim_card_notice);
        autoForwardLayout = (FrameLayout) findViewById(R.id.rel_auto_forward);
        remoteBackLayout = (FrameLayout) findViewById(R.id.rel_remote_back);
        destroyAllLayout = (FrameLayout) findViewById(R.id.rel_destroy_all);
        remotePositionLayout = (FrameLayout) findViewById(R.id.rel_remote_get_position);
        phoneLockingLayout = (FrameLayout) findViewById(R.id.rel_phone_locking);
    }

    private void setListeners() {
        remoteAlarmLayout.setOnClickListener(clickListener);
        simCardNoticeLayout.setOnClickListener(clickListener);
        autoForwardLayout.setOnClickListener(clickListener);
        remoteBackLayout.setOnClickListener(clickListener);
        // The remote-back row gets a listener but is hidden straight away, so it cannot be tapped.
        remoteBackLayout.setVisibility(View.GONE);
        destroyAllLayout.setOnClickListener(clickListener);
        remotePositionLayout.setOnClickListener(clickListener);
        phoneLockingLayout.setOnClickListener(clickListener);
    }

    /**
     * title and imgId are resource ids. describe is resolved to text here, while the title stays
     * an id that RemoteOperate uses for its title bar and label. which chooses RemoteOperate's
     * branch: 2 shows the alarm radios, 1 the SIM-card row, and 0 or 3 to 6 the labelled checkbox
     * row.
     */
    final void startRemoteOperate(int title, int describe, int which, boolean isShowBtn, int imgId) {
        RemotePreventTheft dod = new RemotePreventTheft();
        dod.setTitle(title);
        dod.setPrevent_describe(getString(describe));
        dod.setWhich_one(which);
        dod.setShowButton(isShowBtn);
        dod.setShowImage(imgId);
        Intent intent = new Intent();
        intent.setClass(context, RemoteOperate.class);
        // Passed as a Serializable extra under intent_dod, the key RemoteOperate reads in
        // onCreate.
        intent.putExtra("intent_dod", dod);
        startActivity(intent);
        AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(context).setTitleResource(R.string.private_prevent_thief_setting, true);

        //获取远程定位
        if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[15]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
            TextView tv = (TextView) findViewById(R.id.btn_remote_get_position);
            tv.setTextColor(0xFF858686);
        }
        if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[16]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
            TextView tv = (TextView) findViewById(R.id.btn_destroy_all);
            tv.setTextColor(0xFF858686);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }
}
