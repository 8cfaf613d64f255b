/*
 * Edits one identity of an account and saves it to the account when back is pressed. The identity,
 * its list index and the account UUID arrive as intent extras; an index of -1 means a new, blank
 * identity, whatever identity extra was sent. A saved instance state takes priority over both.
 * complete copies the fields into the identity, appends it or replaces the entry at its index in
 * the account's list, saves the account and finishes.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Identity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.DebugLog;

import java.util.List;

public class EditIdentity extends EmailActivity {
    private Account account;
    private int identityIndex;
    Identity identity;
    private EditText descriptionField;
    private EditText nameField;
    private EditText emailField;
    private EditText replyToField;
    
    EditText signatureField;
    LinearLayout signatureLayout;
    private CheckBox signatureCheckBox;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Registered with ActivityRegistry before super.onCreate, so the activity is tracked even
    	// while it is still being created.
    	ActivityRegistry.getInstance().register(this);
        super.onCreate(savedInstanceState);
        DebugLog.debugPrint("-------EditIdentity----------");
        identity = (Identity)getIntent().getSerializableExtra("ect.emessager.email.EditIdentity_identity");
        identityIndex = getIntent().getIntExtra("ect.emessager.email.EditIdentity_identity_index", -1);
        String accountUuid = getIntent().getStringExtra("ect.emessager.email.EditIdentity_account");
        account = AccountManager.getInstance(this).getAccount(accountUuid);
        // Index -1 discards any identity passed in the intent and starts from an empty Identity.
        if(identityIndex==-1)
        	identity = new Identity() ;
        
        setContentView(R.layout.edit_identity);
        
        // A restored identity replaces the one from the intent, so recreation after a rotation
        // keeps the same object that onSaveInstanceState stored.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("ect.emessager.email.EditIdentity_identity")) {
            identity = (Identity)savedInstanceState.getSerializable("ect.emessager.email.EditIdentity_identity");
        }
       
        descriptionField = (EditText)findViewById(R.id.description);
        descriptionField.setText(identity.getDescription());

        nameField = (EditText)findViewById(R.id.name);
        nameField.setText(identity.getName());

        emailField = (EditText)findViewById(R.id.email);
        emailField.setText(identity.getEmail());

        replyToField = (EditText)findViewById(R.id.reply_to);
        replyToField.setText(identity.getReplyTo());
        
        signatureLayout = (LinearLayout)findViewById(R.id.signature_layout);
        signatureCheckBox = (CheckBox)findViewById(R.id.signature_use);
        signatureField = (EditText)findViewById(R.id.signature);
        
        signatureCheckBox.setChecked(identity.getSignatureUse());
        signatureCheckBox.setOnCheckedChangeListener(new SignatureCheckListener(this));

        // Signature text is always loaded; the field is hidden when the checkbox is unchecked.
        signatureField.setText(identity.getSignature());
        // When the box is unchecked, the whole layout is hidden, not just the text field.
        if(!signatureCheckBox.isChecked() )
        	signatureLayout.setVisibility(View.GONE);
    }
    

	@Override
	public void onResume() {
		super.onResume();
	}

    
    private void complete() {    	
    	identity.setDescription( descriptionField.getText().toString() );
    	identity.setEmail( emailField.getText().toString() );
    	identity.setName( nameField.getText().toString() );
    	identity.setSignatureUse(signatureCheckBox.isChecked());
    	identity.setSignature(signatureField.getText().toString());  	
    	// An empty reply-to field is stored as null rather than as an empty string.
    	if(replyToField.getText().length() == 0) {
    		identity.setReplyTo(null);
    	} else {
    		identity.setReplyTo(replyToField.getText().toString());
    	}
    	
    	List<Identity> identitys = account.getIdentities();
    	// -1 appends; otherwise remove and re-add at the same index replaces the entry in place.
    	// For example, index 2 in a list of three replaces the last item. The index must be within
    	// the list's bounds.
    	if(identityIndex ==-1) {
    		identitys.add(identity);
    	}else{
    		identitys.remove(identityIndex);
    		identitys.add(identityIndex, identity);
    	}
    	// Saved through the application context's AccountManager before finish, so the change is
    	// persisted before the activity closes.
    	account.save(AccountManager.getInstance(getApplication().getApplicationContext()));
    	finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always saves before closing; this handler offers no way to discard edits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            complete();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate checks on restore.
        outState.putSerializable("ect.emessager.email.EditIdentity_identity", identity);
    }

    
}
