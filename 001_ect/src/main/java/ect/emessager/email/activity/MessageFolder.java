package ect.emessager.email.activity;

import android.content.Context;

import ect.emessager.email.Account;
import ect.emessager.email.mail.Folder;

/**
 * One folder as the message lists show it: its name, the name shown for it, and its loading
 * state.
 */
public class MessageFolder {
    public String name;
    public String displayName;
    public Folder folder;
    public boolean loading;
    public boolean loadFailed;
    public boolean lastCheckFailed;

    public MessageFolder() {
    }

    public MessageFolder(Context context) {
    }

    public MessageFolder(Context context, Folder folder, Account account) {
        this.folder = folder;
        this.name = folder.getName();
        this.displayName = this.name;
    }
}
