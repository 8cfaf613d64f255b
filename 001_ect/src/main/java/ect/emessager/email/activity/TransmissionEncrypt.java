/*
 * Lets the user choose between transmission encryption and the default encryption key. The choice
 * is stored as an int under EMAIL_KEY_10036 in Preferences. Both rows and both radio buttons share
 * one click listener built from this activity, and selectOption checks a button and saves its
 * flag. Each radio button also has its own check-change listener built from this activity.
 * onResume sets the title and checks the button that matches the stored value.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

/**
 * 传输加密设置与默认加密设置.
 */
public class TransmissionEncrypt extends MActivity {

    private Context context = this;
    private RelativeLayout transmissionLayout;
    private RelativeLayout defaultKeyLayout;
    RadioButton transmissionRadio;
    RadioButton defaultKeyRadio;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The custom title feature is requested before super.onCreate, since window features must
        // come before content.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transmission_encrypt);
        bindViews();
        bindListeners();
    }

    // 绑定所有控件
    private void bindViews() {
        transmissionLayout = (RelativeLayout) findViewById(R.id.rel_transmission_encrypt);
        defaultKeyLayout = (RelativeLayout) findViewById(R.id.rel_default_encrypt_key);
        transmissionRadio = (RadioButton) findViewById(R.id.ckb_transmission_encrypt);
        defaultKeyRadio = (RadioButton) findViewById(R.id.ckb_default_encrypt_key);
    }

    // 绑定所有事件
    private void bindListeners() {
        transmissionRadio.setOnClickListener(clickListener);
        transmissionLayout.setOnClickListener(clickListener);
        defaultKeyLayout.setOnClickListener(clickListener);
        defaultKeyRadio.setOnClickListener(clickListener);
        transmissionRadio.setOnCheckedChangeListener(new DefaultEncryptCheckListener(this));
        defaultKeyRadio.setOnCheckedChangeListener(new TransmissionEncryptCheckListener(this));
    }

    /**
     * 当选中一个选项时调用.
     * 
     * @param radio
     *            被选中的选项
     * @param flag
     *            保存的加密方式
     */
    final void selectOption(RadioButton radio, int flag) {
            // The flag is written every time, even if the button was already checked.
            radio.setChecked(true);
            Preferences.putInt("EMAIL_KEY_10036", flag);
    }

    OnClickListener clickListener = new EncryptOptionClickListener(this);

    
    @Override
    protected void onResume() {
        super.onResume();
        TitleBarManager.getInstance(context).setTitleText(getString(R.string.transmission_encrypt_title), true);
        // -1 is returned when nothing is stored. 0 checks transmissionRadio; 1, -1 and any other
        // value check defaultKeyRadio. For example, a stored 5 shows the default key option.
        int method = Preferences.getInt(
                "EMAIL_KEY_10036",
                -1);
        switch (method) {
        case 0:
            transmissionRadio.setChecked(true);
            break;
        case 1:
            defaultKeyRadio.setChecked(true);
            break;
        default:
        	defaultKeyRadio.setChecked(true);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and plays the return transition, but the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationHelper.playTransition(this,
                    AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }
}
