/*
 * Adds the first sender of each checked message to the contacts, running on a thread started by
 * ContactSyncHandler. It collects the senders, keeps one array per distinct first address, then
 * saves each one through EmailAddressStore while advancing the list's adding dialog.
 * SystemContactContentObserver.isRegistered is set true at the start and reset to false once the
 * last sender is saved. Finally secondaryHandler gets a message.
 */
package ect.emessager.email.activity;

import android.os.Message;

import ect.emessager.email.R;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.store.EmailAddressStore;
import ect.emessager.email.service.SystemContactContentObserver;

import java.util.ArrayList;
import java.util.List;

class ContactSyncRunnable implements Runnable {
    final ContactSyncHandler handler;
    private final Message message;

    ContactSyncRunnable(ContactSyncHandler contactSyncHandler, Message message) {
        this.handler = contactSyncHandler;
        this.message = message;
    }

    @Override
    public void run() {
        SystemContactContentObserver.isRegistered = true;
        // arg1 carries the button id that decides whether an item enters lst2.
        int which = this.message.arg1;
        List lst = new ArrayList();
        List lst2 = new ArrayList();
        for (MessageItem mItem : this.handler.messageList.messageAdapter.items) {
            if (mItem.checked) {
                if (which == R.id.batch_delete_button) {
                    lst2.add(mItem);
                }
                lst.add(mItem.message.getFrom());
            }
        }
        // keep only the first sender of each message, once per address
        List lst3 = new ArrayList();
        ArrayList addresses = new ArrayList();
        for (int i = 0; i < lst.size(); i++) {
            // Senders with no address are skipped; for example, froms [a@x], [a@x, b@y] and []
            // yield the single entry [a@x].
            if (((MailAddress[]) lst.get(i)).length != 0 && !addresses.contains(((MailAddress[]) lst.get(i))[0].getAddress())) {
                addresses.add(((MailAddress[]) lst.get(i))[0].getAddress());
                lst3.add((MailAddress[]) lst.get(i));
            }
        }
        this.handler.messageList.addingDialog.setMax(lst3.size());
        for (int i2 = 0; i2 < lst3.size(); i2++) {
            this.handler.messageList.addingDialog.setProgress(i2 + 1);
            String name = ((MailAddress[]) lst3.get(i2))[0].getPersonal();
            String email = ((MailAddress[]) lst3.get(i2))[0].getAddress();
            String babyName = name;
            if ((!"".equals(name) && name != null) || "".equals(email)) {
                babyName = name;
            } else if (email.indexOf("@") > -1) {
                babyName = email.split("@")[0];
            } else {
                babyName = email;
            }
            EmailAddressStore.getInstance(this.handler.messageList).saveEmailToSystem(email, babyName, true);
            EmailAddressStore.getInstance(this.handler.messageList).storeEmailUpdate(email, babyName);
            if (i2 == lst3.size() - 1) {
                SystemContactContentObserver.isRegistered = false;
            }
        }
        Message msg = this.handler.messageList.secondaryHandler.obtainMessage();
        this.handler.messageList.secondaryHandler.sendMessage(msg);
    }
}
