/*
 * List screen for one account's identities, built on ChooseIdentity's list, account and identities
 * fields. The context menu can edit, remove or reorder an entry, and the options menu opens
 * EditIdentity for a new identity. Every change to the in-memory list sets a dirty flag and calls
 * onContactsChanged2. The list is written back to the account and saved only when the back key is
 * pressed with that flag set.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ect.emessager.email.AccountManager;
import ect.emessager.email.Identity;
import ect.emessager.email.R;

public class ManageIdentities extends ChooseIdentity {
	/**
	 * Set by any removal or move. While it is false, saveIdentities writes nothing.
	 */
	private boolean identitiesChanged = false;
	@Override
	protected void setItemClickListener() {
		getListView().setOnItemClickListener(new IdentityItemClickListener2(this));
		// Long presses on the list open the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
	}
	/**
	 * The editor gets the account UUID, the identity at that index and the index itself. The
	 * new-identity path sends only the UUID, and both paths use request code 1.
	 */
	final void editIdentity(int index) {
		Intent i = new Intent(this, EditIdentity.class);
		i.putExtra("ect.emessager.email.EditIdentity_account", account.getUuid());
		i.putExtra("ect.emessager.email.EditIdentity_identity", account.getIdentity(index));
		i.putExtra("ect.emessager.email.EditIdentity_identity_index", index);
		startActivityForResult(i, 1);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.manage_identities_option, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.new_identity:
			Intent i = new Intent(this, EditIdentity.class);
			i.putExtra("ect.emessager.email.EditIdentity_account", account.getUuid());
			startActivityForResult(i, 1);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.manage_identities_context_menu_title);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.manage_identities_context, menu);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo =
			(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.edit:
			editIdentity(menuInfo.position);
			break;
		case R.id.remove:
			// At least one identity must remain, so with a single entry the remove item only shows
			// a toast.
			if (identities.size() > 1) {
				identities.remove(menuInfo.position);
				identitiesChanged = true;
				onContactsChanged2();
			} else {
				Toast.makeText(this,
						getString(R.string.no_removable_identity),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.up:
			// Moves the entry up one place, and the first entry is left alone. For example,
			// removing index 2 and reinserting it at 1 puts it ahead of the entry that was at 1.
			if (menuInfo.position > 0) {
				Identity id = identities.remove(menuInfo.position);
				identities.add(menuInfo.position - 1, id);
				identitiesChanged = true;
				onContactsChanged2();
			}
			break;
		case R.id.down:
			// The last entry, at size-1, cannot move down. With 4 entries, index 3 is skipped and
			// index 1 moves to 2.
			if (menuInfo.position < identities.size() - 1) {
				Identity id = identities.remove(menuInfo.position);
				identities.add(menuInfo.position + 1, id);
				identitiesChanged = true;
				onContactsChanged2();
			}
			break;
		case R.id.top:
			// No bound check is needed, since at position 0 this removes the entry and reinserts
			// it in place. The list is still marked changed.
			Identity id = identities.remove(menuInfo.position);
			identities.add(0, id);
			identitiesChanged = true;
			onContactsChanged2();
			break;
		}
		return true;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from EditIdentity.
		onContactsChanged2();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saving happens only here, on the back key, before the superclass handles the event.
			saveIdentities();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void saveIdentities() {
		if (identitiesChanged) {
			// Replaces the account's identity list and then persists the account through the
			// AccountManager.
			account.setIdentities(identities);
			account.save(AccountManager.getInstance(getApplication().getApplicationContext()));
		}
	}
}
