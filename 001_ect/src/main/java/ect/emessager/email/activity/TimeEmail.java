/*
 * Lists scheduled emails and opens the composer for a new one or one being edited. Every resume
 * runs complete, which closes the old cursor and database and then runs TimeEmailLoadTask to
 * reload the list. openCompose collects the account addresses. With a single address it opens
 * ComposeEMail directly; with more it shows a single-choice dialog, whose listeners receive this
 * activity and the mail.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.R;
import ect.emessager.email.sqlate.DatabaseHelper;
import ect.emessager.email.sqlate.PublicDataOperate;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时邮箱.
 */
public class TimeEmail extends EmailActivity implements android.view.View.OnClickListener {
    /**
     * 一个键,用于区分创建定时邮箱或编辑定时邮箱.
     */
    public static String TIME_EMAIL_KEY = "TIME_EMAIL";

    ListView emailList;

    Context context = this;

    private TimeEmailHolder adapterHelper = null;

    String filter = "";

    /** The database that the list's cursor reads from. */
    DatabaseHelper listDb;

    /**
     * Rebuilt on each openCompose call; it holds the addresses offered in the account dialog, in
     * account order.
     */
    String[] accountEmails = null;

    Handler uiHandler = new TimeEmailRefreshHandler(this);

    private SettingsHolder accountHelper = null;

    private Button cancelButton;

    private ImageButton composeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_email);
        bindViews();
        bindListeners();
        // The holder is made only once, even if onCreate runs again on the same instance.
        if (adapterHelper == null) {
            adapterHelper = new TimeEmailHolder(this);
        }
    }

    /**
     * Closes the current adapter's cursor and its database before reloading on the UI thread. An
     * adapter without a cursor is skipped. This runs on every resume.
     */
    final void complete() {
        // instanceof is false for a null adapter, so the first resume, before any adapter is set,
        // skips the close.
        if (emailList.getAdapter() instanceof CursorAdapter
                && ((CursorAdapter) emailList.getAdapter()).getCursor() != null)
            ((CursorAdapter) emailList.getAdapter()).getCursor()
                    .close();
        if (listDb != null)
            listDb.close();
        Runnable loadTask = new TimeEmailLoadTask(this);
        // runOnUiThread runs the task at once when called on the UI thread, as it is from
        // onResume.
        runOnUiThread(loadTask);
    }

    private void bindViews() {
        cancelButton = (Button) findViewById(R.id.schedule_message_cancel);
        cancelButton.setBackgroundResource(TitleBarManager.getBackIconResource());
        composeButton = (ImageButton) findViewById(R.id.schedule_message_composeMessagBtn);
        emailList = (ListView) findViewById(R.id.lis_time_email);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        composeButton.setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
        complete();
    }

    private OnItemClickListener itemClickListener = new TimeEmailItemClickListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_message_cancel:
                finish();
                break;
            case R.id.schedule_message_composeMessagBtn:
                // A null mail means a new scheduled email with no sender preselected.
                openCompose(null);
                break;
            default:
                break;
        }
    }

    void openCompose(TEMailBO mail) {
        PublicDataOperate operate = PublicDataOperate.getInstance(context);
        try {
            // Composing stops only when isEmailCountExceeded returns false; any exception from the
            // check is ignored and composing goes on.
            if (!operate.isEmailCountExceeded(context, mail))
                return;
        } catch (Exception e) {
        }
        Account[] accounts = AccountManager.getInstance(context).getAccounts();

        // A null and an empty account array both end with the same no-accounts toast.
        if (accounts == null) {
            Toast
                    .makeText(context, getString(R.string.no_accounts), 2000)
                    .show();
            return;
        }
        if (accounts.length == 0) {
            Toast
                    .makeText(context, getString(R.string.no_accounts), 2000)
                    .show();
            return;
        }
        int mailIndex = 0;
        accountEmails = new String[0];
        List<String> emailArr = new ArrayList<String>();
        // When editing, accounts with a null address are skipped, and mailIndex records where the
        // sender's address lands in the list. Example: accounts a@x, null, b@x with sender b@x
        // give [a@x, b@x] and mailIndex 1. With no match, mailIndex stays 0. With no mail, every
        // address is added, null included.
        for (int i = 0; i < accounts.length; i++) {
            if (mail != null) {
                if (accounts[i].getEmail() == null)
                    continue;
                if (accounts[i].getEmail().equals(mail.getSender())) {
                    mailIndex = emailArr.size();
                }
            }
            emailArr.add(accounts[i].getEmail());
        }
        accountEmails = emailArr.toArray(accountEmails);

        // An empty result is only possible when editing and every account address is null.
        if (accountEmails.length == 0) {
            Toast
                    .makeText(context, getString(R.string.no_accounts), 2000)
                    .show();
            return;
        } else if (accountEmails.length == 1) {
            // With one address there is no dialog: an edit passes the mail and its sender, a new
            // email passes the only address.
            final Intent i = new Intent(context, ComposeEMail.class);
            i.putExtra(TIME_EMAIL_KEY, "create_time_email");
            if (mail != null) {
                i.putExtra("TEMAILBO", mail);
                i.putExtra("email_address", mail.getSender());
            } else
                i.putExtra("email_address", accountEmails[0]);

            startActivity(i);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            // The dialog preselects mailIndex, and its title depends on whether this is a new
            // email or an edit.
            builder
                    .setSingleChoiceItems(accountEmails, mailIndex,
                            new TimeEmailSelectClickListener(this))
                    .setTitle(
                            mail == null ? getString(R.string.choice_account)
                                    : getString(R.string.change_account))
                    .setPositiveButton(getString(R.string.okay_action),
                            new ComposeTimeEmailClickListener(this, mail))
                    .setNegativeButton(getString(R.string.cancel_action),
                            new DialogDismissClickListener2(this)).create().show();

        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is looked up again if the field is unset; then the cursor and database are
        // closed the same way complete does.
        if (emailList == null) {
            emailList = (ListView) findViewById(R.id.lis_time_email);
        }
        if (emailList.getAdapter() instanceof CursorAdapter
                && ((CursorAdapter) emailList.getAdapter()).getCursor() != null) {
            ((CursorAdapter) emailList.getAdapter()).getCursor().close();
        }
        if (listDb != null)
            listDb.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed and does nothing; every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
