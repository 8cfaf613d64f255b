/*
 * Builds a settings control panel. It is one Activity whose layout holds account, global,
 * information-security and anti-theft sections plus a bottom tab bar, and the integer
 * "email_settings" extra picks which section and title to show. actionSettings packs the account
 * uuid and that mode into the Intent. onCreate finds every button, makes this class their shared
 * click listener and calls applyEmailMode, then onResume sets the title and the enabled states.
 * onClick dispatches on the view's id or identity, mostly starting another Activity, sometimes
 * after a preset lock check. The account field is set by onCreate, replaced by onResume and read
 * by the click handlers.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.SecurePrevent.ChoicePreventThiefPassword;
import ect.emessager.email.SecurePrevent.DecryptionMode;
import ect.emessager.email.SecurePrevent.EasyPreventTheft;
import ect.emessager.email.SecurePrevent.EmailEntry;
import ect.emessager.email.SecurePrevent.EnterSecureMode;
import ect.emessager.email.SecurePrevent.ModifySecurePassword;
import ect.emessager.email.SecurePrevent.PreventTheftSetting;
import ect.emessager.email.SecurePrevent.PreventThiefPhone;
import ect.emessager.email.SecurePrevent.StorageEncryption;
import ect.emessager.email.activity.setup.AccountSettings;
import ect.emessager.email.activity.setup.GlobalSetting;
import ect.emessager.email.activity.setup.InteractionSettings;
import ect.emessager.email.activity.setup.NotificationSettings;
import ect.emessager.email.mail.MessageDetails;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalMessage;
import ect.emessager.email.mail.store.LocalStore;
import ect.emessager.email.service.RestartService;
import ect.emessager.email.statistic.ConfigManager;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;
import ect.emessager.email.wxapi.WXEntryActivity;
import ect.emessager.main.emoney.EMoneyWebViewActivity;
import ect.emessager.main.store.StoreConfig;
import ect.emessager.main.store.ui.StoreNaviActivity;
import ect.emessager.main.user.ui.UserCenterActivity;

/**
 * 控制面板
 * 此activity专门用来设置 界面显示信息的
 * 这里控制每个按钮的要做的事件
 */
public class Settings extends MActivity implements View.OnClickListener {
    /**
     * The activity itself, kept as a Context so listener and helper calls below can pass it
     * without writing Settings.this.
     */
    Context activityContext = Settings.this;
    int resumeCount = 0;
    private Account account;
    private CountDownTimer countDownTimer = null;
    private Button inviteInstallationButton, loveRecommendButton,softUpdateButton, wxInviteButton, storeButton,
            purchaseButton, jifenButton,accountSettingsButton, notificationsButton,
            globalSettingsButton, checkEmailModeButton, broadcastButton, netSettingButton,
            cutNetButton,newMailButton, mailsButton, contactButton, timeEmailButton ,homeButton;
    /**
     * Stays empty until applyEmailMode picks a section, and onResume shows prefs_title while it is
     * still empty, for example for the default mode -1.
     */
    private String titleText = "";
    /**
     * Created on the first showNoticeDialog call and reused on every later call.
     */
    Dialog noticeDialog = null;

    /**
     * Starts this screen with the account's uuid under "account" and paramID under
     * "email_settings", which applyEmailMode turns into the visible section. The uuid is left out
     * when account is null, so onCreate falls back to the default account.
     */
    public static void actionSettings(Context context, Account account, int paramID) {
        Intent i = new Intent(context, Settings.class);
        if (account != null) {
            i.putExtra("account", account.getUuid());
        }
        i.putExtra("email_settings", paramID);
        // Only mode 65680 starts for a result, with request code 37153, and this cast needs
        // context to be an Activity or it throws ClassCastException. The result returns to that
        // calling Activity's onActivityResult.
        if (paramID == 65680) {
            ((Activity) context).startActivityForResult(i, 37153);
        } else {
            context.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws if a window feature is requested after content is set, so the custom
        // title feature comes before super.onCreate and setContentView. The theme is set before
        // super.onCreate so it applies to the inflated layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // If no account is found for the extra's uuid, the default account is used. The extra is
        // absent when actionSettings got a null account, and account can still be null afterwards,
        // which the code below checks.
        account = AccountManager.getInstance(this).getAccount(getIntent().getStringExtra("account"));
        if (account == null) {
            account = AccountManager.getInstance(this).getDefaultAccount();
        }
        /* 设置延时收发按钮 */
        findViewById(R.id.settings_items_delay_button).setOnClickListener(this);
        storeButton = (Button) findViewById(R.id.settings_store);
        storeButton.setOnClickListener(this);
        purchaseButton = (Button) findViewById(R.id.settings_purchase);
        purchaseButton.setOnClickListener(this);

        /* 账户设置 */
        accountSettingsButton = (Button) findViewById(R.id.account_settings_action_button);
        accountSettingsButton.setOnClickListener(this);
        jifenButton = (Button) findViewById(R.id.settings_my_jifen);
        jifenButton.setOnClickListener(this);
        /* 设置好友 */
        inviteInstallationButton = (Button) findViewById(R.id.btn_invite_installation);
        inviteInstallationButton.setOnClickListener(this);
        loveRecommendButton = (Button) findViewById(R.id.btn_love_recommend);
        loveRecommendButton.setOnClickListener(this);
        /* 通知设置 */
        notificationsButton = (Button) findViewById(R.id.notifications_title_button);
        notificationsButton.setOnClickListener(this);

        /* 全局参数设置 */
        globalSettingsButton = (Button) findViewById(R.id.global_settings_action_button);
        globalSettingsButton.setOnClickListener(this);
        /*互动偏好设置*/
        interactionPreferencesButton = (Button) findViewById(R.id.interaction_preferences_button);
        interactionPreferencesButton.setOnClickListener(this);
        // 底部按钮布局
        homeButton = (Button) findViewById(R.id.btn_setting_home);//我的面版
        homeButton.setOnClickListener(this);
        newMailButton = (Button) findViewById(R.id.btn_setting_newmail);//新邮件
        newMailButton.setOnClickListener(this);
        contactButton = (Button) findViewById(R.id.btn_setting_contact);//联系人
        contactButton.setOnClickListener(this);
        mailsButton = (Button) findViewById(R.id.btn_setting_mails);//信箱
        mailsButton.setOnClickListener(this);
        // Assigned here, before applyEmailMode runs, because three of its modes hide this bar.
        this.settingBottomLayout = (LinearLayout) findViewById(R.id.SettingBottom);
        // The initial enabled state depends only on whether an account was found. onResume
        // recomputes the same two buttons with an extra availability check, so this state lasts
        // only until the first resume.
        if (this.account != null) {
            notificationsButton.setEnabled(true);
            notificationsButton.setTextColor(getResources().getColor(R.color.settings_enabled_color));
            globalSettingsButton.setEnabled(true);
            globalSettingsButton.setTextColor(getResources().getColor(R.color.settings_enabled_color));

        } else {
            notificationsButton.setEnabled(false);
            notificationsButton.setTextColor(getResources().getColor(R.color.settings_disabled_color));
            globalSettingsButton.setEnabled(false);
            globalSettingsButton.setTextColor(getResources().getColor(R.color.settings_disabled_color));
        }
        /* 帮助按钮 */
        findViewById(R.id.fqa_and_help_button).setOnClickListener(this);
        /* 版本更新按钮 */
        softUpdateButton = (Button) findViewById(R.id.scheck_soft_update_action_button);
        softUpdateButton.setOnClickListener(this);
        /* 微信邀请 */
        wxInviteButton = (Button) findViewById(R.id.wx_invite);
        wxInviteButton.setOnClickListener(this);
        /* 关于按钮 */
        findViewById(R.id.about_action_button).setOnClickListener(this);
        /* 退出按钮 */
        findViewById(R.id.exit).setOnClickListener(this);
        cutNetButton = (Button) findViewById(R.id.settings_cut_net);
        cutNetButton.setOnClickListener(this);
        /* 收取邮件模式 */
        checkEmailModeButton = (Button) findViewById(R.id.btn_check_email_mode);
        checkEmailModeButton.setOnClickListener(this);
        broadcastButton = (Button) findViewById(R.id.btn_broadcast);
        broadcastButton.setOnClickListener(this);
        netSettingButton = (Button) findViewById(R.id.btn_net_setting);
        netSettingButton.setOnClickListener(this);
        // initSecureViews must run before bindClickListeners and applyEmailMode. It assigns the
        // buttons the first attaches listeners to and the layouts the second makes visible, and
        // both would hit null fields otherwise.
        initSecureViews();
        bindClickListeners();
        // The value is -1 when the extra is missing, which falls into applyEmailMode's default
        // branch.
        int emailSettings = this.getIntent().getIntExtra("email_settings", -1);
        applyEmailMode(emailSettings);

        // This button gets its own listener object instead of this class, so onClick never sees
        // its clicks.
        Button vipTestButton = (Button) findViewById(R.id.vip_level_test);
        vipTestButton.setOnClickListener(new VipTestClickListener(this));
    }

    private LinearLayout accountSettingLayout; //账户设置

    private LinearLayout globalSettingLayout; //全局参数设置

    private LinearLayout secureSettingLayout; //信息安全设置

    private Button emailSavePasswordButton; //邮箱密码保存

    private Button advertiseWallButton; //广告墙

    private Button startModeButton; //启动模式

    private Button exitActionButton; //退出操作模式

    private Button secureSettingsButton; //安全设置

    private Button preventSettingsButton; //防盗设置

    private LinearLayout settingBottomLayout; //底部标签框

    /**
     * Looks up the section layouts and the security and anti-theft sub-menu buttons into fields.
     * Listeners are attached separately in bindClickListeners.
     */
    private void initSecureViews() {
        accountSettingLayout = (LinearLayout) findViewById(R.id.lin_account_setting);
        globalSettingLayout = (LinearLayout) findViewById(R.id.lin_global_setting);
        timeEmailButton = (Button) findViewById(R.id.btn_time_email);
        secureSettingLayout = (LinearLayout) findViewById(R.id.lin_secure_setting);
        emailSavePasswordButton = (Button) findViewById(R.id.btn_email_save_password);
        advertiseWallButton = (Button) findViewById(R.id.btn_advertise_wall);
        startModeButton = (Button) findViewById(R.id.btn_start_mode);
        exitActionButton = (Button) findViewById(R.id.btn_exit_action);
        secureSettingsButton = (Button) findViewById(R.id.btn_secure_settings);
        preventSettingsButton = (Button) findViewById(R.id.btn_prevent_settings);

        /* 防盗设置子菜单 */
        addPhoneNumberButton = (Button) findViewById(R.id.btn_add_save_phone_number);
        controlPasswordButton = (Button) findViewById(R.id.btn_control_password);
        preventTheftSettingButton = (Button) findViewById(R.id.btn_prevent_theft_setting);//防盗设置按钮
        this.remoteControlPhoneButton = (Button) findViewById(R.id.btn_remote_control_phone);
        preventSettingLayout = (LinearLayout) findViewById(R.id.lin_prevent_setting); //防盗设置显示

        /* 信息安全设置子菜单 */
        encryptionLevelButton = (Button) findViewById(R.id.btn_encryption_level);
        modifySecurePasswordButton = (Button) findViewById(R.id.btn_modify_secure_password);
        setSecureModeButton = (Button) findViewById(R.id.settings_items_set_secure_mode);
        storageEncryptionButton = (Button) findViewById(R.id.btn_storage_encryption);
        decryptionModeButton = (Button) findViewById(R.id.btn_decryption_mode);
        transmissionEncryptButton = (Button) findViewById(R.id.btn_transmission_encrypt);

        // 已锁定的功能按钮置灰
        if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[3]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
            encryptionLevelButton.setTextColor(-8026490);
            storageEncryptionButton.setTextColor(-8026490);
            decryptionModeButton.setTextColor(-8026490);
            transmissionEncryptButton.setTextColor(-8026490);
        } else if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[19]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
            decryptionModeButton.setTextColor(-8026490);
            transmissionEncryptButton.setTextColor(-8026490);
        }
    }

    /**
     * Sub-menu buttons of the anti-theft section. Each opens its own screen in onClick with no
     * lock check and no animation.
     */
    private Button addPhoneNumberButton, controlPasswordButton, preventTheftSettingButton,
            remoteControlPhoneButton;

    private LinearLayout preventSettingLayout;

    /**
     * Sub-menu buttons of the information-security section. Four of them can be greyed in
     * initSecureViews and are lock-checked in onClick.
     */
    private Button encryptionLevelButton, modifySecurePasswordButton, setSecureModeButton,
            storageEncryptionButton, decryptionModeButton, transmissionEncryptButton;

    /**
     * Routes every button found by initSecureViews to onClick. The layouts themselves get no
     * listeners.
     */
    private void bindClickListeners() {
        this.emailSavePasswordButton.setOnClickListener(this);
        this.advertiseWallButton.setOnClickListener(this);
        this.exitActionButton.setOnClickListener(this);
        this.startModeButton.setOnClickListener(this);
        this.timeEmailButton.setOnClickListener(this);
        this.secureSettingsButton.setOnClickListener(this);
        this.preventSettingsButton.setOnClickListener(this);

        this.addPhoneNumberButton.setOnClickListener(this);
        this.controlPasswordButton.setOnClickListener(this);
        this.preventTheftSettingButton.setOnClickListener(this);
        this.remoteControlPhoneButton.setOnClickListener(this);

        this.encryptionLevelButton.setOnClickListener(this);
        this.modifySecurePasswordButton.setOnClickListener(this);
        this.setSecureModeButton.setOnClickListener(this);
        this.storageEncryptionButton.setOnClickListener(this);
        this.decryptionModeButton.setOnClickListener(this);
        this.transmissionEncryptButton.setOnClickListener(this);
    }

    /**
     * Makes one section visible and sets titleText from the mode. Section layouts that are not
     * chosen keep whatever visibility the layout file gives them.
     */
    private void applyEmailMode(int emailSettings) {
        switch (emailSettings) {
            case 65673: //账户设置

                accountSettingLayout.setVisibility(View.VISIBLE);
                titleText = this.getString(R.string.email_function_0_4);
                break;
            // 65680 and 65684 share this branch, and 65684 also hides the exit button. Reading the
            // extra again gives the same value as emailSettings, since onCreate passed that extra
            // in.
            case 65680: //全局参数设置
            case 65684:
                globalSettingLayout.setVisibility(View.VISIBLE);
                titleText = this.getString(R.string.prefs_title);
                this.settingBottomLayout.setVisibility(View.GONE);
                if (this.getIntent().getIntExtra("email_settings", -1) == 65684) {
                    this.findViewById(R.id.exit).setVisibility(View.GONE);
                }

                break;
            case 65682: //防盗设置
                preventSettingLayout.setVisibility(View.VISIBLE);
                titleText = this.getString(R.string.email_function_1_4);
                this.settingBottomLayout.setVisibility(View.GONE);
                break;
            case 65681: //信息安全设置
                secureSettingLayout.setVisibility(View.VISIBLE);
                titleText = this.getString(R.string.email_function_1_3);
                this.settingBottomLayout.setVisibility(View.GONE);
                break;
            // Shows the same security section as 65681 but uses the account-settings title
            // email_function_0_4.
            case 65683: //信息安全设置
                secureSettingLayout.setVisibility(View.VISIBLE);
                this.settingBottomLayout.setVisibility(View.GONE);
                titleText = this.getString(R.string.email_function_0_4);
                break;
            // Any other value, including the missing-extra -1, makes no section visible here and
            // leaves titleText empty.
            default:
                break;
        }
    }

    private Button interactionPreferencesButton;

    Handler dialogHandler = new SettingsDismissHandler(this);

    Handler messageHandler = new SettingsResetHandler(this);

    private CustomAlertDialog helper = null;

    /**
     * 读取公告
     *
     * @param content
     */
    public void showNoticeDialog(Context context, String content) {
        // A new view is inflated on every call, even when the dialog is reused, so the close
        // listener and text below are bound to the view actually shown.
        View view = LayoutInflater.from(this).inflate(R.layout.notice_dialog, null);
        // The first call creates a dialog that can be cancelled by back or by a touch outside.
        // Later calls swap the fresh view into the same Dialog and show it again.
        if (noticeDialog == null) {
            noticeDialog = new Dialog(this, R.style.dialog);
            noticeDialog.setContentView(view);
            noticeDialog.setCancelable(true);
            noticeDialog.setCanceledOnTouchOutside(true);
            noticeDialog.show();
        } else if (noticeDialog.isShowing() || noticeDialog != null) {
            noticeDialog.setContentView(view);
            noticeDialog.show();
        }
        view.findViewById(R.id.btn_notice_close).setOnClickListener(new DismissAndCancelClickListener(this, context));

        // Dialog.setCancelMessage sends this message, with what = 1, to dialogHandler whenever the
        // dialog is cancelled, for example by back or by touching outside.
        Message msg = this.dialogHandler.obtainMessage();
        msg.what = 1;
        this.noticeDialog.setCancelMessage(msg);
        TextView replyTextView = (TextView) view.findViewById(R.id.broadcast_replyText);
        replyTextView.setText(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the title bar shows the section title, or prefs_title when
        // applyEmailMode set none.
        TitleBarManager.getInstance(activityContext).setTitleText(titleText.equals("") ? this.getString(R.string.prefs_title) : titleText, true);
        resumeCount = 0;
        PreferenceManager.getDefaultSharedPreferences(this);
        if (!new StoreConfig().isExcellentUser(activityContext)) {
            purchaseButton.setVisibility(View.GONE);
        } else {
            purchaseButton.setVisibility(View.GONE);
        }
        // A new ReadSettingClickListener is created on each resume. Since onResume runs before any
        // click, it replaces the onCreate listener for the broadcast button.
        broadcastButton.setOnClickListener(new ReadSettingClickListener(this));

        // Overwrites the account chosen in onCreate. After the first resume, every click handler
        // works on the default account even if an account uuid came in the Intent.
        account = AccountManager.getInstance(this).getDefaultAccount();
        // A null account, or an available flag of exactly "false", disables account, notification
        // and global settings. Any other flag value, including null, enables them.
        if (account == null || "false".equals(account.getAvailableFlag())) {
            accountSettingsButton.setEnabled(false);
            accountSettingsButton.setTextColor(getResources().getColor(R.color.settings_disabled_color));
        } else {
            accountSettingsButton.setEnabled(true);
            accountSettingsButton.setTextColor(getResources().getColor(R.color.settings_enabled_color));
        }
        if (account == null || "false".equals(account.getAvailableFlag())) {
            notificationsButton.setEnabled(false);
            notificationsButton.setTextColor(getResources().getColor(R.color.settings_disabled_color));
            globalSettingsButton.setEnabled(false);
            globalSettingsButton.setTextColor(getResources().getColor(R.color.settings_disabled_color));
        } else {
            notificationsButton.setEnabled(true);
            notificationsButton.setTextColor(getResources().getColor(R.color.settings_enabled_color));
            globalSettingsButton.setEnabled(true);
            globalSettingsButton.setTextColor(getResources().getColor(R.color.settings_enabled_color));

            // The invite button is only enabled here, and no path in this class disables it.
            inviteInstallationButton.setEnabled(true);
            inviteInstallationButton.setTextColor(getResources().getColor(R.color.settings_enabled_color));
        }

        // 开关状态为0时清空该项设置
        if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[0]).getSettings().isEnable == 0) {
            // When preset 0 has isEnable 0, the string setting "ESEC1004" is cleared to an empty
            // string on every resume.
            SettingsHelper.putStringSetting("ESEC1004", "");
        }

        // 获得启动模式
        if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[7]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
            // Uses the same lock test that onClick applies to this button, so the grey color
            // matches whether a click shows the locked tip or opens ChoiceStartMode.
            startModeButton.setTextColor(-8026490);
        } else {
            startModeButton.setTextColor(ComposeHelper.DARK_GRAY);
        }
    }

    @Override
    public void onClick(final View view) {
        // Branches are tested in order against either the view id or a button field. Only the
        // first match runs, and a view that matches nothing is ignored.
        if (view.getId() == R.id.settings_items_delay_button) {
            startActivity(new Intent(this, EMailCreateAccounts.class));
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.account_settings_action_button) {
            // These three entries open nothing unless the account has a non-empty uuid. onResume
            // also disables these buttons when account is null or flagged "false".
            if (account != null && account.getUuid() != null && !"".equals(account.getUuid())) {
                AccountSettings.start(this, account);
                AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
            }
        } else if (view.getId() == R.id.notifications_title_button) {
            if (account != null && account.getUuid() != null && !"".equals(account.getUuid())) {
                NotificationSettings.start(this, account);
                AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
            }
        } else if (view.getId() == R.id.global_settings_action_button) {
            if (account != null && account.getUuid() != null && !"".equals(account.getUuid())) {
                GlobalSetting.launch(this, account);
                AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
            }
        } else if (view.getId() == R.id.interaction_preferences_button) {
            // Unlike the three branches above, there is no account check, so account may be null
            // here.
            InteractionSettings.start(this, account);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.fqa_and_help_button) {
            Intent intent = new Intent(this, IntroductionHelp.class);
            startActivity(intent);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.scheck_soft_update_action_button) {
            Intent intent = new Intent();
            intent.setClass(activityContext, LoveRecommend.class);
            startActivity(intent);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.wx_invite) {
            // 微信分享
            String httpUrl = ConfigManager.getInviteUrl(activityContext);
            if (httpUrl.startsWith("http://")) {
                httpUrl = httpUrl.substring("http://".length(), httpUrl.length());
            }
            String body = this.getResources().getString(R.string.invite_installation_message);
            body += " " + httpUrl;
            WXEntryActivity.launchWithMessage(activityContext, body);
            AnimationHelper.playTransition(activityContext, AnimationHelper.sendMailAnimIds);
        } else if (view.getId() == R.id.about_action_button) {
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.exit) {
            // The positive button is handled by ExitDialogClickListener and the negative one by
            // DialogDismissClickListener, each given this activity.
            AlertDialogBuilder alert = new AlertDialogBuilder(this);
            alert.setTitle(getString(R.string.exit));
            alert.setMessage(getString(R.string.isExit));
            alert.setPositiveButton(getString(R.string.okay_action),
                    new ExitDialogClickListener(this));
            alert.setNegativeButton(getString(R.string.cancel_action),
                    new DialogDismissClickListener(this));
            alert.create().show();
        } else if (view == this.loveRecommendButton) {
            this.startActivity(new Intent(activityContext, LoveRecommend.class));
        } else if (view == this.inviteInstallationButton) {
            // Only an existing account with a null or empty uuid gets this toast. A null account
            // goes on to the branches below, where each path checks accounts again.
            if (account != null && (account.getUuid() == null || "".equals(account.getUuid()))) {
                // 没有账户
                Toast.makeText(activityContext, R.string.no_accounts,
                        2000).show();
            } else {
                String title = this.getResources().getString(
                        R.string.invite_installation_title);
                String httpUrl = ConfigManager.getInviteUrl(activityContext);
                if (httpUrl.startsWith("http://")) {
                    httpUrl = httpUrl.substring("http://".length(),
                            httpUrl.length());
                }
                String body = this.getResources().getString(
                        R.string.invite_installation_message);
                body += " " + httpUrl;
                // The direct path builds the invite mail and hands it to
                // ComposeHelper.broadcastCompose without opening the composer. It needs
                // the main app installed in version 2 or later, ShowActivity.shaken and no self
                // programmer. The else-if below is the exact negation of this condition, so one of
                // the two paths always runs.
                if (AppHelper.getInstance(activityContext).isMainAppInstalled()
                        && AppHelper.getInstance(activityContext).isMainAppV2OrLater()
                        && (ShowActivity.shaken)
                        && !ShowActivity.useSelfProgrammer) {
                    // 只用设置好账户即可发送
                    if (account == null) {
                        // 没有账户
                        Toast.makeText(activityContext, R.string.no_accounts,
                                2000).show();
                    } else {
                        // The account is reloaded as the default account right before use, so the
                        // invite is built for that account.
                        account = AccountManager.getInstance(activityContext)
                                .getDefaultAccount();
                        LocalMessage localMessage;
                        // 拿到一个空邮件
                        MessageDetails outMessage = new MessageDetails();
                        // A MessagingException from the local store leaves localMessage null. In
                        // that case nothing is sent and nothing is shown to the user.
                        try {
                            LocalStore ls = LocalStore.getLocalInstance(
                                    account, MailApp.getApp());
                            localMessage = ls.getLocalMessage();
                        } catch (MessagingException e) {
                            e.printStackTrace();
                            localMessage = null;
                        }
                        // 填充内容
                        if (localMessage != null) {
                            // The blank MessageDetails gets the invite title and body and is
                            // attached to the local message. broadcastCompose then receives the
                            // account, the application and that message, with null for the three
                            // arguments after the application.
                            outMessage.setSubject(title);
                            outMessage.setBody(body);
                            localMessage.details = outMessage;
                            ComposeHelper.broadcastCompose(activityContext,
                                    account, getApplication(), null, null, null,
                                    localMessage, false, "");
                        }
                    }
                } else if (ShowActivity.useSelfProgrammer
                        || !ShowActivity.shaken || !AppHelper.getInstance(activityContext).isMainAppInstalled()
                        || !AppHelper.getInstance(activityContext).isMainAppV2OrLater()) {
                    // The composer path needs at least one configured account, and getAccounts is
                    // checked for null before its length is read.
                    if (AccountManager.getInstance(activityContext).getAccounts() != null
                            && AccountManager.getInstance(activityContext).getAccounts().length > 0) {
                        Intent intent = new Intent();
                        intent.setClass(activityContext, ComposeEMail.class);
                        intent.putExtra("subject", title);
                        intent.putExtra("body", body);
                        intent.putExtra("from", "invite");
                        startActivity(intent);
                        AnimationHelper.playTransition(activityContext, AnimationHelper.sendMailAnimIds);
                    } else {
                        Toast.makeText(activityContext, getResources().getString(R.string.no_accounts), 2000).show();
                    }
                }
            }
        } else if (view == this.cutNetButton) {
            // The new value is chosen by matching the button's current text: the location_network
            // text writes false to "KSC_6006" and the internet text writes true. Any other text
            // writes nothing but still restarts.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();
            if (cutNetButton.getText().toString().equals(getString(R.string.location_network))) {
                editor.putBoolean("KSC_6006", false);
                editor.commit();
            } else if (cutNetButton.getText().toString().equals(getString(R.string.internet))) {
                editor.putBoolean("KSC_6006", true);
                editor.commit();
            }
            // RestartService is started before System.exit ends the process. commit writes
            // synchronously, so the preference is stored before the exit.
            Intent intent = new Intent();
            intent.setClass(this, RestartService.class);
            this.startService(intent);
            System.exit(0);// 杀死当前进程
        } else if (view == netSettingButton) {
            // 打开网络设置界面
            Settings.openSystemSettings(this);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view == this.checkEmailModeButton) {
            startActivity(new Intent(activityContext, CheckEMailMode.class));
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.btn_add_save_phone_number) { //添加手机号
            startActivity(new Intent(activityContext,
                    PreventThiefPhone.class));
        } else if (view.getId() == R.id.btn_control_password) { //控制密码
            startActivity(new Intent(activityContext,
                    ChoicePreventThiefPassword.class));
        } else if (view.getId() == R.id.btn_prevent_theft_setting) { //防盗设置
            startActivity(new Intent(activityContext,
                    PreventTheftSetting.class));
        } else if (view.getId() == R.id.btn_remote_control_phone) { //远程控制手机
            startActivity(new Intent(activityContext,
                    EasyPreventTheft.class));
        } else if (view.getId() == R.id.btn_modify_secure_password) { //修改密码
            startActivity(new Intent(activityContext,
                    ModifySecurePassword.class));
        } else if (view.getId() == R.id.settings_items_set_secure_mode) { //设置安全模式
            startActivity(new Intent(activityContext,
                    EnterSecureMode.class));
        } else if (view.getId() == R.id.btn_storage_encryption) {
            // Each lockable entry checks its own preset index against the first element of
            // MailApp.getSpEmailOIntArray(): 13 here, 20 for decryption mode, 3 for encryption
            // level, 19 for transmission and 7 for start mode. On a match, AdvertiseSettingStore
            // shows the locked tip with a null argument instead of opening the screen.
            if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[13]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(
                        activityContext).showLockedTip((String) null);
            } else {
                startActivity(new Intent(activityContext,
                        StorageEncryption.class));
            }
        } else if (view.getId() == R.id.btn_decryption_mode) {
            if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[20]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(
                        activityContext).showLockedTip((String) null);
            } else {
                startActivity(new Intent(activityContext,
                        DecryptionMode.class));
            }
        } else if (view.getId() == R.id.btn_email_save_password) { // 邮箱密码保存

            startActivity(new Intent(activityContext, EmailEntry.class));
        } else if (view.getId() == R.id.btn_encryption_level) {

            if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[3]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(
                        activityContext).showLockedTip((String) null);
            } else {
                startActivity(new Intent(activityContext, ELActivity.class));
            }
        } else if (view.getId() == R.id.btn_advertise_wall) { //广告墙
            // 点击广告墙不做处理
        } else if (view.getId() == R.id.btn_transmission_encrypt) {
            if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[19]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(
                        activityContext).showLockedTip((String) null);
            } else {
                startActivity(new Intent(activityContext, TransmissionEncrypt.class));
            }
        }
        else if (view == homeButton) {
            // The bottom tab buttons start their screens without a transition animation and
            // without finishing this activity.
            this.startActivity(new Intent(activityContext, EMailFunctionList.class));
        } else if (view == newMailButton) {
            this.startActivity(new Intent(activityContext, ComposeEMail.class));
        } else if (view == contactButton) {
            this.startActivity(new Intent(activityContext, EMailContactList.class));
        } else if (view == mailsButton) {
            this.startActivity(new Intent(activityContext, Accounts.class));
        } else if (view == this.startModeButton) //启动模式选择
        {
            if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[7]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(this).showLockedTip((String) null);
            } else {
                startActivity(new Intent(activityContext, ChoiceStartMode.class));
                AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
            }
        } else if (view == this.timeEmailButton) //定时收发件
        {
            startActivity(new Intent(activityContext, TimeEmail.class));
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view == this.broadcastButton) { //公告按钮的点击在onResume中单独设置
        }
        else if (view.getId() == R.id.settings_store)
        {
            // The settings_store button opens the user center, while the store navigation screen
            // is opened by settings_purchase below.
            startActivity(new Intent(activityContext, UserCenterActivity.class));
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.settings_my_jifen) {
            this.startActivity(new Intent(this.activityContext, EMoneyWebViewActivity.class));
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.btn_exit_action) //退出操作
        {
            this.startActivity(new Intent(activityContext, ExitAction.class));
        } else if (view.getId() == R.id.settings_purchase)
        {
            Intent intent = new Intent(activityContext, StoreNaviActivity.class);
            startActivity(intent);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.btn_secure_settings) //安全设置
        {
            // The security and anti-theft buttons both open SecurePreventThift and differ only in
            // the code passed, 257 or 258.
            SecurePreventThift.launch(
                    activityContext,
                    257);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        } else if (view.getId() == R.id.btn_prevent_settings) //防盗设置
        {
            SecurePreventThift.launch(
                    activityContext,
                    258);
            AnimationHelper.playTransition(activityContext, AnimationHelper.setAnimIds);
        }
    }

    /**
     * 打开手机的系统界面
     *
     * @param context
     */
    public static void openSystemSettings(Context context) {
        // Uses the generic system settings action. Any exception from startActivity, such as no
        // activity handling the action, is caught, so the click does nothing instead of crashing.
        try {
            Intent intent = new Intent("android.settings.SETTINGS");
            context.startActivity(intent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    //返回操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity and plays the return animation, then still falls through
            // to super.onKeyDown below.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                AnimationHelper.playTransition(activityContext, AnimationHelper.setReturnAnimIds);
                break;
            default:
                break;
        }
        // The search key is consumed here, so it gets no default search handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
