/*
 * Lets the user choose the message-list display mode, normal or concise, and stores the choice
 * encrypted under ECT_MAIL_0005, the key InteractionSettings reads for its summary. onCreate binds
 * the two rows and radio buttons and attaches shared click and checked-change listeners. Each
 * button is tagged with its MessageListMode so the listeners can tell them apart. selectMode
 * checks a button and saves a key, and onResume restores the saved choice, defaulting to concise.
 */
package ect.emessager.email.activity.setup;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.email.Emun.MessageListMode;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

public class MessagelistShowMode  extends MActivity{
    
    RelativeLayout normalModeLayout;
    
    RelativeLayout conciseModeLayout;
    
    RadioButton normalModeButton;
    
    RadioButton conciseModeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagelist_show_mode);

        findViews();
        setupListeners();
    }

    private void findViews() {
        normalModeLayout = (RelativeLayout) findViewById(R.id.rel_normal_mode);
        conciseModeLayout = (RelativeLayout) findViewById(R.id.rel_concise_mode);
        normalModeButton = (RadioButton) findViewById(R.id.rdb_normal_mode);
        conciseModeButton = (RadioButton) findViewById(R.id.rdb_concise_mode);
    }
    
    /**
     * One instance of each listener serves all four views, so the listeners must tell the views
     * apart themselves, for example by the tags set below.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new MessageListShowModeCheckedListener(this);
    
    View.OnClickListener clickListener = new MessageListShowModeClickListener(this);

    private void setupListeners() {
        normalModeLayout.setOnClickListener(clickListener);
        conciseModeLayout.setOnClickListener(clickListener);
        normalModeButton.setOnClickListener(clickListener);
        conciseModeButton.setOnClickListener(clickListener);
        // The tag carries the mode enum, so a listener receiving a button can read which mode it
        // stands for.
        normalModeButton.setTag(MessageListMode.NORMAL);
        conciseModeButton.setTag(MessageListMode.CONCISE);
        normalModeButton.setOnCheckedChangeListener(checkedListener);
        conciseModeButton.setOnCheckedChangeListener(checkedListener);
    }
    
    /**
     * The saved string is mode_key exactly as passed in. Nothing here checks that it matches rb.
     */
    final void selectMode(RadioButton rb , String mode_key) {
        rb.setChecked(true);
        // 保存用户选择的显示模式
        SharedPrefsUtil.putEncryptedString(this, "ECT_MAIL_0005", mode_key);
    }
   
    @Override
    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(this).setTitleResource(R.string.messagelist_show_mode, true);
        // 显示用户之前的选择,或默认简洁模式
        final String key = SharedPrefsUtil.getEncryptedString(this, "ECT_MAIL_0005"
                , MessageListMode.CONCISE.getKey_str());
        // A stored normal key checks only the normal button. Any other value takes the else
        // branch, and there an unknown key leaves both buttons unchecked.
        if (key.equals(MessageListMode.NORMAL.getKey_str())) {
            // 正常模式
            normalModeButton.setChecked(true);
        } else {
            // 简洁模式
            normalModeButton.setChecked(key.equals(MessageListMode.NORMAL.getKey_str()));
            conciseModeButton.setChecked(key.equals(MessageListMode.CONCISE.getKey_str()));
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity before the return animation plays. The key event is still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationHelper.playTransition(this ,
                    AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }

}
