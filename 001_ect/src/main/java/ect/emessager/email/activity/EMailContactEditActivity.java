/*
 * Edits one email contact. onCreate reads ids, names and an address from the intent extras,
 * turning missing ones into empty strings. It inflates one contact_edit_item row into the
 * EmailAddrMore container and prefills the given name and the address. All four buttons share one
 * ContactEditClickListener built with this activity. saveNewAddress stores the address through
 * EmailAddressStore. updateContact writes to the VIP or common provider, chosen by the static
 * EMailContactList.listType, then updates ContactCache2 and notifies the static refreshCallback.
 */
package ect.emessager.email.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.mail.store.EmailAddressStore;
import ect.emessager.email.util.EMailCommonContentProvider;
import ect.emessager.email.util.EMailVipContentProvider;
import ect.emessager.email.util.TitleBarManager;
import ect.emessager.email.view.ContactCache2;
import ect.emessager.email.view.ContactChangeListener;

/**
 * Email Contact edit
 * 
 */
public class EMailContactEditActivity extends MActivity {
    /**
     * Empty rather than null when the extra is missing; updateContact does nothing while it is
     * empty.
     */
    private String contactId = "";

    private String rawContactId = "";

    private String displayName = "";

    private String displayNameAlt = "";

    private String address = "";

    private EditText nameEdit;

    private EditText familyNameEdit;

    private EditText mailAddressEdit;

    private LinearLayout emailAddrContainer;

    Button doneButton;

    Button discardButton;

    Button returnButton;

    Button addMailButton;

    /**
     * Static, so one listener serves all instances and outlives any single activity until
     * setRefreshCallback replaces it.
     */
    private static ContactChangeListener refreshCallback;

    View.OnClickListener clickListener = new ContactEditClickListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact_edit_activity);

        // Get parameters from intent
        rawContactId = getIntent().getStringExtra("raw_contact_id") == null ? ""
                : getIntent().getStringExtra("raw_contact_id");
        contactId = getIntent().getStringExtra("_id") == null ? ""
                : getIntent().getStringExtra("_id");
        displayName = getIntent().getStringExtra("display_name") == null ? ""
                : getIntent().getStringExtra("display_name");
        displayNameAlt = getIntent().getStringExtra("display_name_alt") == null ? ""
                : getIntent().getStringExtra(
                        "display_name_alt");
        address = getIntent().getStringExtra("data1") == null ? ""
                : getIntent().getStringExtra(
                        "data1");

        // Initialize views
        returnButton = (Button) findViewById(R.id.BtnReturn);
        returnButton.setBackgroundResource(TitleBarManager.getBackIconResource());
        returnButton.setOnClickListener(clickListener);

        doneButton = (Button) findViewById(R.id.btn_contact_edit_done);
        doneButton.setOnClickListener(clickListener);

        discardButton = (Button) findViewById(R.id.btn_contact_edit_discard);
        discardButton.setOnClickListener(clickListener);

        addMailButton = (Button) findViewById(R.id.NewMailsAdd);
        addMailButton.setOnClickListener(clickListener);

        emailAddrContainer = (LinearLayout) findViewById(R.id.EmailAddrMore);

        // The row is inflated without a parent and then added to the container; its address field
        // is found inside the row, while the name fields are found on the activity.
        View emailItem = getLayoutInflater()
                .inflate(R.layout.contact_edit_item, null);
        emailAddrContainer.addView(emailItem);
        nameEdit = (EditText) findViewById(R.id.NewName);
        familyNameEdit = (EditText) findViewById(R.id.NewFamilyName);
        mailAddressEdit = (EditText) emailItem
                .findViewById(R.id.MailAddressDetail);

        // Only the given name and the address are prefilled; the family name field starts empty.
        nameEdit.setText(this.displayName);
        mailAddressEdit.setText(this.address);
    }

    /**
     * Builds both name orders from the two fields. For example, given "Ann" and family "Lee":
     * display_name and sort_key become "Lee Ann", while display_name_alt and sort_key_alt become
     * "Ann, Lee". An empty family name yields " Ann" and "Ann, ".
     */
    private ContentValues buildContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("display_name_alt", new StringBuilder(nameEdit
                .getText().toString()).append(", ")
                .append(familyNameEdit.getText().toString()).toString());
        contentValues.put("data1", mailAddressEdit.getText().toString());
        contentValues.put("display_name", new StringBuilder(familyNameEdit
                .getText().toString()).append(" ")
                .append(nameEdit.getText().toString()).toString());
        contentValues.put("sort_key_alt", new StringBuilder(nameEdit.getText()
                .toString()).append(", ")
                .append(familyNameEdit.getText().toString()).toString());
        contentValues.put("sort_key", new StringBuilder(familyNameEdit
                .getText().toString()).append(" ")
                .append(nameEdit.getText().toString()).toString());
        return contentValues;
    }

    /**
     * Save this contact email address to system persons DB.
     */
    final void saveNewAddress() {
        // Can not save none email address into system DB.
        if ("".equals(mailAddressEdit.getText().toString())
                || "".equals(nameEdit.getText().toString())) {
            Toast.makeText(this,
                    getString(R.string.email_address_can_be_none),
                    2000).show();
            return;
        }

        // Will not add repeat email address
        EmailAddressStore emailAddressStore = EmailAddressStore.getInstance(this);
        // The stored name is the family name, a space, then the given name, matching display_name
        // in buildContentValues.
        int resultCode = emailAddressStore.saveEmailToSystem(mailAddressEdit
                .getText().toString(), new StringBuilder(
                familyNameEdit.getText().toString()).append(" ")
                .append(nameEdit.getText().toString()).toString(), true);

        // listType is set to 1 whatever result code comes back.
        EMailContactList.listType = 1;
        // 0 shows had_address, -1 shows save_email_address_succeed and -3 shows
        // insert_address_unsuccess; any other code shows nothing.
        switch (resultCode) {
        case 0:
            Toast.makeText(this, getString(R.string.had_address),
                    2000).show();
            break;

        case -1:
            Toast.makeText(this,
                    getString(R.string.save_email_address_succeed),
                    2000).show();
            break;

        case -3:
            Toast.makeText(this,
                    getString(R.string.insert_address_unsuccess),
                    2000).show();
            break;
        default:
            break;
        }
    }

    /**
     * Update this contact
     */
    final void updateContact() {
        // Update contact info in the contacts db
        ContentValues values = buildContentValues();

        // With an empty contactId the method returns silently, with no toast.
        if (!"".equals(contactId)) {
            // count stays 0 when listType is neither 2 nor 4, which leads to the failure toast.
            int count = 0;
            // If is vip contact update the vip contacts db
            if (EMailContactList.listType == 2) {
                // The row is matched by _id, with contactId passed as the selection argument.
                count = getContentResolver().update(
                        EMailVipContentProvider.CONTENT_URI, values,
                        " _id = ? ", new String[] { "" + contactId });
            } else if (EMailContactList.listType == 4) {
                count = getContentResolver().update(
                        EMailCommonContentProvider.CONTENT_URI, values,
                        " _id = ? ", new String[] { "" + contactId });
            }

            // The memory cache and the listener are updated only after the provider reports at
            // least one changed row, so the cache never runs ahead of the database.
            if (count > 0) {
                // Update contact info in memory
                if (EMailContactList.listType == 2) {
                    // The cache gets the same "family given" name as display_name, plus the
                    // listType so it can pick the matching list.
                    ContactCache2.updateContact(contactId, 
                            new StringBuilder(familyNameEdit.getText().toString())
                                    .append(" ").append(nameEdit.getText().toString())
                                    .toString(), mailAddressEdit.getText().toString(), 2);
                } else if (EMailContactList.listType == 4) {
                    ContactCache2.updateContact(contactId,
                            new StringBuilder(familyNameEdit.getText().toString())
                                    .append(" ").append(nameEdit.getText().toString())
                                    .toString(), mailAddressEdit.getText().toString(), 4);
                }
                if (refreshCallback != null) {
                    refreshCallback.onContactsChanged();
                }
                Toast.makeText(this, getString(R.string.modify_contact_success),
                        200).show();
            } else {
                Toast.makeText(this,
                        getString(R.string.modify_contact_unsuccess), 200)
                        .show();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null is allowed, since updateContact checks for null
     * before calling it.
     */
    public static void setRefreshCallback(ContactChangeListener refresh) {
        refreshCallback = refresh;
    }
}
