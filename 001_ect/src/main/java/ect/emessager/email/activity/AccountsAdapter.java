/*
 * Builds one row per account in the accounts list. Ordinary accounts get a row with a
 * default-account radio, a domain avatar and read or unread styling. The special UUIDs "secretary"
 * and "star" get a broadcast-style row instead. After the row is built, an account with no
 * description whose isCheckToServer preference is not set is hidden and deleted. Each row's email
 * address is then passed to the contacts receiver.
 */
package ect.emessager.email.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.email.Account;
import ect.emessager.email.AccountInfo;
import ect.emessager.email.AccountManager;
import ect.emessager.email.AccountStats;
import ect.emessager.email.BO.MessageUnread;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.UnavailableStorageException;
import ect.emessager.email.service.TackovereMessagerEmailReceiver;
import ect.emessager.email.sqlate.BroadcastDataOperate;
import ect.emessager.email.util.UnreadMessageLoader;

class AccountsAdapter extends ArrayAdapter<AccountInfo> {
	final Accounts accounts;
	/**
	 * Cached default account, loaded on first need and reset to null by
	 * DefaultAccountCheckListener so the next row reloads it.
	 */
	Account defaultAccount;

	public AccountsAdapter(Accounts accounts, AccountInfo[] mAccounts) {
		super(accounts, 0, mAccounts);
		this.accounts = accounts;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		AccountInfo account = getItem(position);
		View view = null;

		// The normal account row is used when the check flag is null or is anything but the text
		// "false".
		if (((Account) account).getCheckFlag() == null
				|| !"false".equals(((Account) account).getCheckFlag())) {
			view = accounts.getLayoutInflater().inflate(R.layout.accounts_item, parent,
					false);

			final AccountViewHolder holder = new AccountViewHolder(this);
			holder.description = (TextView) view.findViewById(R.id.description);
			holder.unreadIndicator = (ImageView) view
					.findViewById(R.id.unread_indicator);
			holder.defaultAccountView = (TextView) view
					.findViewById(R.id.default_account);
			holder.selectedRadio = (RadioButton) view
					.findViewById(R.id.selected_defount_account);
			holder.activeIcons =  (RelativeLayout) view
					.findViewById(R.id.active_icons);
			holder.itemLayout =  (LinearLayout) view.findViewById(R.id.accounts_item_layout);
			holder.avatarFrame = (ImageView) view.findViewById(R.id.user_frame_1_hader);
			view.setTag(holder);

			final AccountStats stats = (AccountStats) accounts.accountStats
					.get(account.getUuid());

			boolean baseAccount = false;
			final String description = account.getDescription();

			if (defaultAccount == null) {
				defaultAccount = AccountManager.getInstance(accounts).getDefaultAccount();
			}
			// Without a default account, no label, radio, avatar or unread styling is applied;
			// only the eligibility step below still runs.
			if (defaultAccount != null) {
				holder.defaultAccountView
						.setVisibility(account.getUuid().equals(
								defaultAccount.getUuid()) ? View.VISIBLE
								: View.GONE);
				holder.activeIcons.setVisibility(View.VISIBLE);
				// For example, description D and email E give "D(E)"; a null description shows the
				// email alone.
				final String text = description == null ? account.getEmail()
						: description + "(" + account.getEmail() + ")";

				if (account.getUuid().equals(defaultAccount.getUuid())) {
					baseAccount = true;
				}
				if (account.getUuid() != null || defaultAccount != null) {
					// The UUID tag is what DefaultAccountCheckListener passes to
					// setDefaultAccount.
					holder.selectedRadio.setTag(account.getUuid());
					holder.selectedRadio.setChecked(baseAccount);
					holder.selectedRadio.setOnCheckedChangeListener(new DefaultAccountCheckListener(this,account));
				}
				holder.activeIcons.setTag(account.getUuid());
				holder.activeIcons.setOnClickListener(new AccountClickListener(this));
				holder.description.setText(text);
				
				// Avatar choice: an email with no @ gets the generic icon. Otherwise the key is
				// the stored domain name or, when that is empty, the email from its last @ on, so
				// an address ending in @host yields the key "@host".
				if(account.getEmail() != null && !account.getEmail().equals("")) {
					if(account.getEmail().toString().lastIndexOf("@") == -1) {
						holder.avatarFrame.setBackgroundDrawable(accounts.getResources().getDrawable(R.drawable.email_conversation_icon));
					} else {
						String tempDoman1;
						if("".equals(((Account) account).getDomainName())) 
							tempDoman1 = account.getEmail().toString().substring(account.getEmail().toString().lastIndexOf("@"), account.getEmail().toString().length());
						else tempDoman1 = ((Account) account).getDomainName();
						// Keys "@any" and "@any_other" map to built-in icons, other known keys to
						// the drawable id stored in accountIcons, and unknown keys to the generic
						// icon.
						if(accounts.accountIcons.containsKey(tempDoman1)) {
								if(tempDoman1.equals("@any"))
									holder.avatarFrame.setBackgroundDrawable(accounts.getResources().getDrawable(R.drawable.email_conversation_icon));
								else if(tempDoman1.equals("@any_other"))
									holder.avatarFrame.setBackgroundDrawable(accounts.getResources().getDrawable(R.drawable.email_other_icon));
								else
									holder.avatarFrame.setBackgroundDrawable(accounts.getResources().getDrawable(((Integer) accounts.accountIcons.get(tempDoman1)).intValue()));
						} else {
							holder.avatarFrame.setBackgroundDrawable(accounts.getResources().getDrawable(R.drawable.email_conversation_icon));
						}
					}
				}
				
				MessageUnread mu = null;
				if (account != null){
					// Unread state is loaded per row: bold text, the unread dot and the unread
					// background mark an account with unread mail, and the plain versions are used
					// otherwise.
					mu = UnreadMessageLoader.loadUnreadMessages(accounts.context, (Account) account);
				}
				if (mu != null){
					TextPaint paint = holder.description.getPaint();
	    			if (mu.isHas_Unread()){
	    				paint.setFakeBoldText(true);
	    				holder.unreadIndicator.setVisibility(View.VISIBLE);
	    				view.setBackgroundDrawable(accounts.getResources().getDrawable(R.drawable.conversation_item_background_unread));
		    			
	    			} else if (!mu.isHas_Unread()){
	    				paint.setFakeBoldText(false);
	    				holder.unreadIndicator.setVisibility(View.GONE);
	    				view.setBackgroundDrawable(accounts.getResources().getDrawable(R.drawable.conversation_item_background_read));
	    			}
				}
				// Compact layout lets the row shrink to its content height.
				if (MailApp.isCompactLayouts())
					holder.itemLayout.setMinimumHeight(0);
			}

			// Accounts that are not eligible as default get the default text color and lose the
			// radio area; this runs even without a default account.
			if (!((Account) account).isDefaultEligible()) {
				holder.description.setTextColor(accounts.getResources().getColor(R.color.default_color));
				holder.activeIcons.setVisibility(View.GONE);
			} else {
				holder.activeIcons.setVisibility(View.VISIBLE);
			}

		} else if (((Account) account).getUuid() != null && ((Account) account).getUuid().equals("secretary")) {
			view = accounts.getLayoutInflater().inflate(R.layout.pivbox_app_item, parent,
					false);			
			
			// The unread dot shows only when the broadcast store reports unseen items.
			if (BroadcastDataOperate.getInstance(accounts).hasUnseen()) {
				View mCustomErrorView = view.findViewById(R.id.unread_indicator);
				mCustomErrorView.setVisibility(View.VISIBLE);
			}
			
			TextView defaultAccountView = (TextView) view.findViewById(R.id.default_account);
			defaultAccountView.setText(account.getDescription());
		}   else if(((Account) account).getUuid() != null && ((Account) account).getUuid().equals("star")) {
			// The star row shows the account's email field as its header and its description as
			// its content.
			view = accounts.getLayoutInflater().inflate(R.layout.pivbox_app_item, parent,
					false);
			ImageView userFrame1Hader = (ImageView) view.findViewById(R.id.user_frame_1_hader);
			userFrame1Hader.setBackgroundResource(R.drawable.broadcast_item_star_avatar);
			
			TextView starHeader = (TextView) view.findViewById(R.id.description);
			starHeader.setText(account.getEmail());
			TextView starContent = (TextView) view.findViewById(R.id.default_account);
			starContent.setText(account.getDescription());
		}
		
		SharedPreferences sps = PreferenceManager.getDefaultSharedPreferences(accounts.context);
		// Per-account flag read from default preferences under the key formed by the UUID plus
		// ".isCheckToServer", false when absent.
		boolean isCheckToServer = sps.getBoolean(((Account) account).getUuid() + ".isCheckToServer", false);
		// A row with a null description is hidden and its account deleted when its check flag is
		// null or the flag above is false.
		if (((((Account) account).getCheckFlag() == null || !isCheckToServer) && ((Account) account).getDescription() == null)) {
			view.setVisibility(View.GONE);
			deleteAccount(view,((Account) account));
		}
		// Runs for every row drawn, so the same email may be passed again each time the list
		// redraws.
		TackovereMessagerEmailReceiver.addContacts(accounts.context, account.getEmail());
		return view;
	}
	
	/**
	 * Store errors are only printed; the account is removed from AccountManager whether or not its
	 * local store was deleted.
	 */
	private void deleteAccount(View view, Account account) {
		try {
			account.getLocalStore().delete();
		} catch (UnavailableStorageException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		AccountManager.getInstance(accounts).removeAccount(account);
	}
}
