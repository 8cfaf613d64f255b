/*
 * Click handler that starts a mail check for the folder currently open in MessageStarList. It
 * first checks the network and the account, and does nothing when no folder is set.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.NetworkUtil;

class CheckMailClickListener implements View.OnClickListener {
    final MessageStarList starList;

    CheckMailClickListener(MessageStarList starList) {
        this.starList = starList;
    }

    @Override
    public void onClick(View v) {
        if (starList.folderName != null) {
            if (!NetworkUtil.isNetworkAvailable(starList)) {
                // Without a network the user only sees a toast and no check starts.
                Toast.makeText(starList, starList.getString(R.string.chaging_net_work), 2000).show();
                return;
            }
            // An account that is present but unusable only gets a message; a null account still
            // goes on to checkNewMail.
            if (starList.account != null && !starList.account.isUsable())
                AdvertiseSettingStore.getInstance(starList).showMessage(starList.getString(R.string.unuse_accounts));
            else {
                // Marks the list as refreshing and resets it to the top before the check begins.
                starList.refreshing = true;
                starList.listPosition = 0;
                starList.checkNewMail(
                        starList.account,
                        starList.folderName);
            }
        }
    }
}
