/*
 * A single row of the email contact list: it shows a contact bound from a map, expands a drop-down
 * panel of actions, and runs those actions against the system contacts app, the compose screen and
 * the VIP/common content providers. onFinishInflate looks up the child views and sets the button
 * labels, so it must run before bindContact, which fills the views and stores the map as the view
 * tag. onClick reads that tag, and most branches switch on the static EMailContactList.listType.
 * The static expandedViews list is shared by every row, so expanding one row's panel collapses the
 * panels open in other rows.
 */
package ect.emessager.email.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.ComposeEMail;
import ect.emessager.email.activity.EMailContactEditActivity;
import ect.emessager.email.activity.EMailContactList;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.EMailCommonContentProvider;
import ect.emessager.email.util.EMailVipContentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * One row of the contact list. The bound contact map is kept as the view tag, and most actions
 * depend on the static EMailContactList.listType: 1 email, 2 VIP, 3 company, 4 common.
 */
public class EMailContactListItem extends RelativeLayout implements
		View.OnClickListener {

	private FrameLayout avatarFrame;
	private QuickContactBadge contactBadge;

	private ImageView userFrame;
	private CheckBox contactChoice;
	private TextView nameView;
	private TextView addressView;

	private RelativeLayout blockButton;
	private ImageView dropListArrow;
	private Button writeNewMailButton;
	private Button mailContactButton;
	private Button vipContactButton;
	private Button commonContactButton;
	private Button companyContactButton;
	private Button deleteButton;

	ProgressDialog progressDialog;
	Handler deleteHandler = new ItemDeleteHandler(this);
	Handler updateHandler = new ItemDismissHandler(this);
	private static String sourceName = "";
	// where this list was opened from, e.g. "composeemail"
	private String source = "";

	/**
	 * Shared by all rows and loaded only by the first constructor call; bindContact gives each row
	 * a new Drawable from its constant state instead of sharing one instance.
	 */
	private  static Drawable defaultAvatar = null;
	Context context;
	public EMailContactListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		if(defaultAvatar == null){
			defaultAvatar = context.getResources().getDrawable(R.drawable.ic_contact_picture);
		}
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Child views are resolved here, so bindContact and onClick depend on inflation having
	 * finished. Labels are chosen from listType at inflation time, so a row keeps its labels if
	 * listType changes later.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		avatarFrame = (FrameLayout) findViewById(R.id.fl_avatar);
		contactBadge = (QuickContactBadge) findViewById(R.id.contact_avatar);
		userFrame = (ImageView) this.findViewById(R.id.user_frame);
		contactChoice = (CheckBox) this.findViewById(R.id.contact_choice);
		nameView = (TextView) this.findViewById(R.id.name);
		addressView = (TextView) this.findViewById(R.id.contact_address);
		blockButton = (RelativeLayout) this.findViewById(R.id.blockBtn);
		dropListArrow = (ImageView) this.findViewById(R.id.drop_list_click);
		blockButton.setOnClickListener(this);

		writeNewMailButton = (Button) this.findViewById(R.id.write_new_mail);
		writeNewMailButton.setOnClickListener(this);

		mailContactButton = (Button) this.findViewById(R.id.mail_contact);
		mailContactButton.setOnClickListener(this);
		
		//set 删除按钮
		deleteButton = (Button) this.findViewById(R.id.droplist_delete);
		deleteButton.setOnClickListener(this);
		
		vipContactButton = (Button) this.findViewById(R.id.btn_vip_contact);
		vipContactButton.setOnClickListener(this);
		commonContactButton = (Button) this.findViewById(R.id.btn_common_contact);
		commonContactButton.setOnClickListener(this);
		companyContactButton = (Button) this.findViewById(R.id.mail_add_to_company_contacts);
		companyContactButton.setOnClickListener(this);

		//update button labels.
		updateButtonLabels();
		
		//隐藏按钮
		companyContactButton.setVisibility(View.GONE);
	}
	
	/**
	 * update status of some buttons, especially, action label,
	 * such as "ADD" and "DELETE".
	 */
	private void updateButtonLabels() {
		// These labels decide what each button does: onClick compares a button's current text with
		// the add or remove strings to choose between ADD and DELETE.
		switch (EMailContactList.listType) {
		case 1: // email contacts
			vipContactButton.setText(R.string.add_vip_contact);
			companyContactButton.setVisibility(View.VISIBLE);
			break;
			
		case 2: // VIP contacts
			vipContactButton.setText(R.string.rem_vip_contact);
			commonContactButton.setVisibility(View.GONE);
			break;
			
		case 3: // company contacts
			companyContactButton.setText(R.string.email_out_of_company_contacts);
			break;
			
		case 4: // common contacts
			commonContactButton.setText(R.string.rem_common_contact);
			vipContactButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		@SuppressWarnings("unchecked")
		Map<String, Object> itemData = (Map<String, Object>) this.getTag();
		switch (v.getId()) {
		case R.id.drop_list_click:
		case R.id.blockBtn:
			
			if ("composeemail".equals(source)) {
				writeNewMailButton.setVisibility(View.GONE);
			} else {
				writeNewMailButton.setVisibility(View.GONE);
			}

			if (!dropListArrow.isEnabled()) {
				dropListArrow.setEnabled(true);
			}
			if (!blockButton.isEnabled()) {
				blockButton.setEnabled(true);
			}
			
			// Toggles this row's panel. When it opens, it scales vertically from 0 to full height
			// over 500 ms and is recorded in expandedViews. When it closes, it is only hidden and
			// removed from the list.
			if (findViewById(R.id.drop_list_first).getVisibility() == View.GONE) {
				AnimationSet set = new AnimationSet(true);
				ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1);
				scale.setDuration(500);
				set.addAnimation(scale);
				findViewById(R.id.drop_list_first).startAnimation(set);

				findViewById(R.id.drop_list_first).setVisibility(View.VISIBLE);
				dropListArrow
						.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);

				// Collapses panels left open in other rows and resets their arrows; each panel's
				// parent is cast to RelativeLayout to find that row's arrow.
				if (!expandedViews.isEmpty()) {
					View view;
					for (int i = 0; i < expandedViews.size(); i++) {
						view = expandedViews.get(i);
						view.setVisibility(View.GONE);
						RelativeLayout layout = (RelativeLayout) view
								.getParent();
						((ImageView) layout.findViewById(R.id.drop_list_click))
								.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
						expandedViews.remove(i);
					}
				}
				expandedViews.add(findViewById(R.id.drop_list_first));
			} else {
				expandedViews.remove(findViewById(R.id.drop_list_first));
				findViewById(R.id.drop_list_first).setVisibility(View.GONE);
				dropListArrow
						.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
			}
			break;
		case R.id.write_new_mail:
			// Compose needs at least one account and a default account; each failed check shows
			// its own toast and leaves the list open.
			Account[] accounts = AccountManager.getInstance(context).getAccounts();
			if (accounts == null) {
				Toast.makeText(
						context,
						context.getString(R.string.no_accounts),
						2000).show();
				break;
			}
			if (accounts.length == 0) {
				Toast.makeText(
						context,
						context.getString(R.string.no_accounts),
						2000).show();
				break;
			}
			if (AccountManager.getInstance(context).getDefaultAccount() == null) {
				Toast.makeText(
						context,
						context.getString(R.string.no_default_accounts),
						2000).show();
				break;
			}

			((Activity) context).getIntent().putExtra("come_from",
					"composeemail");
			Intent sendMailIntent = new Intent();
			sendMailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendMailIntent.setClass(context, ComposeEMail.class);
			// Recipient format is "name <address>,"; for example, display_name "A" and data1 "b"
			// give "A <b>,". Both keys must be present, or toString throws NullPointerException.
			sendMailIntent.putExtra("send_to",
					itemData.get("display_name").toString() + " <"
							+ itemData.get("data1").toString() + ">,");
			context.startActivity(sendMailIntent);
			((Activity) context).finish();
			break;

		case R.id.mail_contact:
			// 不同邮件来源的联系人编辑不同
			String contactId;
			// Email-list contacts are edited in the system contacts app through ACTION_EDIT on
			// their contact_id. VIP and common rows open EMailContactEditActivity with the
			// "modify" action. Company rows (type 3) do nothing here.
			switch (EMailContactList.listType) {
			case 1: // email contacts
				contactId = itemData.get("contact_id").toString();
				setSourceName(contactId);
				
				//通过系统进行编辑 
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_EDIT);
				intent.setData(Uri.parse("content://com.android.contacts/contacts/" + contactId));
				((Activity) context).startActivity(intent);
				break;
				
			//自定义编辑
			case 2: // VIP contacts
				// These casts require the map values to be String or null; nulls are sent as "" so
				// the edit screen always receives every extra.
				String _id = (String)itemData.get("_id");
				String display_name = (String)itemData.get("display_name");
				String raw_contact_id = (String)itemData.get("raw_contact_id");
				String data1 = (String)itemData.get("data1");
				String display_name_alt = (String)itemData.get("display_name_alt");

				Intent modifyDataIntent = new Intent(context,EMailContactEditActivity.class).setAction("modify");
				modifyDataIntent.putExtra("_id", _id == null ? "" : _id);
				modifyDataIntent.putExtra("display_name", display_name == null ? "" : display_name);
				modifyDataIntent.putExtra("raw_contact_id", raw_contact_id == null ? "" : raw_contact_id);
				modifyDataIntent.putExtra("data1", data1 == null ? "" : data1);
				modifyDataIntent.putExtra("display_name_alt", display_name_alt == null ? "" : display_name_alt);
				context.startActivity(modifyDataIntent);
				break;


			//自定义编辑
			case 4: // common contacts
				String common_id = (String)itemData.get("_id");
				String common_display_name = (String)itemData.get("display_name");
				String common_raw_contact_id = (String)itemData.get("raw_contact_id");
				String common_data1 = (String)itemData.get("data1");
				String common_display_name_alt = (String)itemData.get("display_name_alt");

				Intent modifyCommonDataIntent = new Intent(context,EMailContactEditActivity.class).setAction("modify");
				modifyCommonDataIntent.putExtra("_id", common_id == null ? "" : common_id);
				modifyCommonDataIntent.putExtra("display_name", common_display_name == null ? "" : common_display_name);
				modifyCommonDataIntent.putExtra("raw_contact_id", common_raw_contact_id == null ? "" : common_raw_contact_id);
				modifyCommonDataIntent.putExtra("data1", common_data1 == null ? "" : common_data1);
				modifyCommonDataIntent.putExtra("display_name_alt", common_display_name_alt == null ? "" : common_display_name_alt);
				context.startActivity(modifyCommonDataIntent);
				break;


				
			default:
				break;
			}
			break;
			
		case R.id.btn_vip_contact:
			if(vipContactButton.getText().toString().equals(context.getString(R.string.add_vip_contact))){
				handleContactAction(itemData, ContactListType.TYPE_VIP_CONTACTS, ContactOperation.ADD);
			}else if(vipContactButton.getText().toString().equals(context.getString(R.string.rem_vip_contact))){
				handleContactAction(itemData, ContactListType.TYPE_VIP_CONTACTS, ContactOperation.DELETE);
			}
			break;

		case R.id.btn_common_contact:
			if(commonContactButton.getText().toString().equals(context.getString(R.string.add_common_contact))){
				handleContactAction(itemData, ContactListType.TYPE_COMMON_CONTACTS, ContactOperation.ADD);
			}else if(commonContactButton.getText().toString().equals(context.getString(R.string.rem_common_contact))){
				handleContactAction(itemData, ContactListType.TYPE_COMMON_CONTACTS, ContactOperation.DELETE);
			}
			break;
			
		case R.id.mail_add_to_company_contacts :
			if(companyContactButton.getText().toString().equals(context.getString(R.string.email_out_of_company_contacts))){
				handleContactAction(itemData, ContactListType.TYPE_COMPANY_CONTACTS, ContactOperation.DELETE);
			}else if(companyContactButton.getText().toString().equals(context.getString(R.string.email_add_to_company_contacts))){
				handleContactAction(itemData, ContactListType.TYPE_COMPANY_CONTACTS, ContactOperation.ADD);
			}
			break;
			
		case R.id.droplist_delete:
			
			showDeleteConfirm(itemData);
			break;
		}
	}


	/**
	 * 处理联系人或列表项。如果非重复添加，则操作成功
	 * @param data 联系人数据
	 * @param type 自定义通讯录类型枚举
	 * @param operation 联系人数据对应联系人表操作
	 */
	private void handleContactAction(Map<String, Object> data, ContactListType type, ContactOperation operation){
		// A row with no bound map is ignored.
		if(data == null)
			return;
		
		// In the email list the operation is ignored and every press adds. In the other lists,
		// DELETE first asks for confirmation and leaves the removal to the positive-button
		// listener, while ADD inserts at once.
		switch(EMailContactList.listType){
		case 1: // email contacts
			addContactToList(data, type);
			break;
			
		case 2: // VIP contacts
			switch(operation){
			case DELETE:
				AlertDialogBuilder builderVipDelete = new AlertDialogBuilder(context);
				builderVipDelete.setTitle(context.getString(R.string.action_show))
				.setMessage(context.getString(R.string.sure_rem_vip_contacts))
				.setPositiveButton(context.getString(R.string.okay_action), new RemoveVipContactListener(this, data))
				.setNegativeButton(context.getString(R.string.cancel_action), new VipDismissListener(this)).create().show();
				break;
			case ADD:
				addContactToList(data, type);
				break;
			}
			break;
			
		case 3: // company contacts
			switch(operation){
			case DELETE:
				AlertDialogBuilder builderCompanyDelete = new AlertDialogBuilder(context);
				builderCompanyDelete.setTitle(context.getString(R.string.action_show))
				.setMessage(context.getString(R.string.email_sure_rem_company_contacts))
				.setPositiveButton(context.getString(R.string.okay_action), new RemoveCompanyContactListener(this, data))
				.setNegativeButton(context.getString(R.string.cancel_action), new CompanyDismissListener(this)).create().show();
				break;
			case ADD:
				addContactToList(data, type);
				break;
			}
			break;
			
		case 4: // common contacts
			switch(operation){
			case DELETE:
				AlertDialogBuilder builderCommonDelete = new AlertDialogBuilder(context);
				builderCommonDelete.setTitle(context.getString(R.string.action_show))
				.setMessage(context.getString(R.string.sure_rem_common_contacts))
				.setPositiveButton(context.getString(R.string.okay_action),
						new RemoveCommonContactListener(this, data))
				.setNegativeButton(context.getString(R.string.cancel_action),
						new ContactDismissListener(this)).create().show();
				break;
			case ADD:
				addContactToList(data, type);
				break;
			}
			break;
		}
	}

	/**
	 * 将联系人添加到指定通讯录
	 * @param fromContactData
	 * @param listType
	 */
	private void addContactToList(Map<String, Object> fromContactData, ContactListType listType) {
		// vipFlag is 1 only when the target is the VIP list. The stored data5 is the inverse: "0"
		// for VIP and "1" for common or company. This lets company entries share the VIP provider.
		int vipFlag;
		if(listType == ContactListType.TYPE_VIP_CONTACTS) {
			vipFlag = 1;
		}else{
			vipFlag = 0;
		}
		
		//获取原始数据
		String display_name_alt;
		String data1;			//email address
		String display_name;
		String raw_contact_id;
		String sort_key ;
		String sort_key_alt;
		String _id;
		String data5;
		
		display_name_alt = fromContactData.get("display_name_alt") == null ? "" : fromContactData.get("display_name_alt").toString();
		data1 = fromContactData.get("data1") == null ? "" : fromContactData.get("data1").toString();
		display_name = fromContactData.get("display_name") == null ? "" : fromContactData.get("display_name").toString();
		raw_contact_id = fromContactData.get("raw_contact_id") == null ? "" : (fromContactData.get("contact_id") == null ? "" : fromContactData.get("contact_id").toString());
		sort_key = fromContactData.get("sort_key") == null ? "" : fromContactData.get("sort_key").toString();
		sort_key_alt = fromContactData.get("sort_key_alt") == null ? "" : fromContactData.get("sort_key_alt").toString();
		// Rows in lists 2–4 carry the system contact id in sys_id, and email-list rows carry it in
		// _id; either one is stored as sys_id in the new row.
		switch(EMailContactList.listType){
		case 3: // company contacts
		case 4: // common contacts
		case 2: // VIP contacts
			_id = fromContactData.get("sys_id") == null ? "" : fromContactData.get("sys_id").toString();
			break;
		default:
			_id = fromContactData.get("_id") == null ? "" : fromContactData.get("_id").toString();
			break;		
		}
		data5 = vipFlag == 0 ? "1" : "0";

		ContentValues contactItemValue = new ContentValues();
		contactItemValue.put("display_name_alt", display_name_alt);
		contactItemValue.put("data1", data1);
		contactItemValue.put("display_name", display_name);
		contactItemValue.put("raw_contact_id", raw_contact_id);
		contactItemValue.put("sort_key", sort_key);
		contactItemValue.put("sort_key_alt", sort_key_alt);
		contactItemValue.put("sys_id", _id);
		contactItemValue.put("data5", data5);
		Uri result;

		// Common contacts go to the common provider, while VIP and company contacts both go to the
		// VIP provider and are told apart by data5.
		if(listType == ContactListType.TYPE_COMMON_CONTACTS){
			result = getContext().getContentResolver().insert(EMailCommonContentProvider.CONTENT_URI, contactItemValue);
		}else{
			result = getContext().getContentResolver().insert(EMailVipContentProvider.CONTENT_URI, contactItemValue);
		}

		// 如果返回结果不为空
		// 且返回行ID>0，表示添加不重复，执行成功
		// 此时将新数据重新加载至常用或信任联系人
		if ((result != null)
				&& (Integer.parseInt(result.getPath().split(File.separator)[2]) > 0)) {
			
			int insertSuccess = Integer.parseInt(result.getPath().split(File.separator)[2]);
				
			// Mirrors the inserted values into the in-memory cache, with the new row id as _id and
			// contact_choice false, so the entry appears unchecked.
			Map<String, Object> newMap = new Hashtable<String, Object>();
			newMap.put("_id", insertSuccess+"");
			newMap.put("display_name_alt", display_name_alt);
			newMap.put("data1", data1);
			newMap.put("display_name", display_name);
			newMap.put("raw_contact_id", raw_contact_id);
			newMap.put("sort_key", sort_key);
			newMap.put("sort_key_alt", sort_key_alt);
			newMap.put("contact_choice", false);
			newMap.put("sys_id", _id);
			newMap.put("data5", data5);
			
			switch(listType){
			case TYPE_COMMON_CONTACTS:
				ContactCache2.addCommonContact(newMap);
				break;
				
			case TYPE_VIP_CONTACTS:
				ContactCache2.addVipContact(newMap);
				break;
			case TYPE_COMPANY_CONTACTS:
				ContactCache2.addCompanyContact(newMap);
				break;
			}



			if(listType == ContactListType.TYPE_COMMON_CONTACTS){
				Toast.makeText(
						context,
						context.getString(R.string.add_common_contacts_success),
						2000).show();
			}else{
				// In this branch vipFlag 0 can only mean the company list, so the company wording
				// is used.
				Toast.makeText(
						context,
						vipFlag == 0 ? context.getString(R.string.email_add_to_company_contacts_successful) : context.getString(R.string.add_vip_contacts_success),
						2000).show();
			}
			
		} else if ((result != null)
				&& (Integer.parseInt(result.getPath().split(File.separator)[2]) == 0)) {
			if(listType == ContactListType.TYPE_COMMON_CONTACTS){
				Toast.makeText(
						context,
						context.getString(R.string.common_contacts_has_exists),
						2000).show();
			}else{
				Toast.makeText(
						context,
						vipFlag == 0 ? context.getString(R.string.email_company_contacts_has_exists) : context.getString(R.string.vip_contacts_has_exists),
						2000).show();
			}
		} else if (result == null) {
			if(listType == ContactListType.TYPE_COMMON_CONTACTS){
				Toast.makeText(
						context,
						context.getString(R.string.add_common_contacts_unsuccess),
						2000).show();
			}else{
				Toast.makeText(
						context,
						vipFlag == 0 ? context.getString(R.string.email_add_company_contacts_unsuccess) : context.getString(R.string.add_vip_contacts_unsuccess),
						2000).show();
			}
		}

	}
	
	/**
	 * 
	 * 确认后从列表中删除指定联系人
	 * @param itemData
	 */
	private void showDeleteConfirm(final Map<String, Object> itemData){
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		CustomAlertDialog dialog = builder.setTitle(context.getString(R.string.action_show))
					.setMessage(context.getString(R.string.sure_delete_contact))
					.setPositiveButton(context.getString(R.string.okay_action),
							new DeleteContactConfirmListener(this, itemData))
					.setNegativeButton(context.getString(R.string.cancel_action),
							new DismissDialogListener(this)).create();
		// The message set here replaces the one given to the builder: the VIP list (type 2) keeps
		// sure_delete_contact, and every other list gets the common-contact wording.
		if(EMailContactList.listType == 2){
			dialog.setDialogMessage(context.getString(R.string.sure_delete_contact));
		}else{
			dialog.setDialogMessage(context.getString(R.string.sure_delete_common_contact));
		}
		dialog.show();
	}
	
	/**
	 * Static, so it is shared by every row and holds the drop-down panels that are currently open.
	 */
	private static ArrayList<View> expandedViews = new ArrayList<View>();

	/**
	 * A reused row whose panel is still open registers it again when reattached; the contains
	 * check keeps it from being added twice.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		View dropList = findViewById(R.id.drop_list_first);
		if (dropList != null && dropList.getVisibility() == View.VISIBLE && !expandedViews.contains(dropList)) {
			expandedViews.add(dropList);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed on detach so the static list doesn't keep panels of rows that left the window.
		expandedViews.remove(findViewById(R.id.drop_list_first));
		super.onDetachedFromWindow();
	}

	/**
	 * The map must contain display_name, data1, contact_choice and _id, with _id a numeric String,
	 * or this throws. The tag is set before the lookup so clicks always see this contact. The
	 * badge is first tied to the email address and replaced by a lookup URI only when a key is
	 * found.
	 */
	public void bindContact(Map<String, Object> contact) {
		nameView.setText(contact.get("display_name").toString().trim());
		addressView.setText(contact.get("data1").toString().trim());
		contactChoice.setChecked(Boolean.parseBoolean(contact.get("contact_choice").toString()));
		
		contactBadge.assignContactFromEmail(contact.get("data1").toString().trim(), true);
		avatarFrame.setBackgroundDrawable(defaultAvatar.getConstantState().newDrawable());
		
		setTag(contact);
		Long mRecordId = Long.parseLong((String) contact.get("_id"));
		
		String lookupKey = lookupContactKey(mRecordId);
		if(!"".equals(lookupKey)){
			contactBadge.assignContactUri(ContactsContract.Contacts.getLookupUri(mRecordId, lookupKey));
		}
	}

	/**
	 * Queries the system Contacts table by _id and returns the first row's LOOKUP_KEY. It returns
	 * "" when the cursor is null, no row matches, or any exception is thrown.
	 */
	public String lookupContactKey(long contactId) {
		String key = "";
		try {
			Cursor mCursorContacts = context.getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null,
					" _id = ? ", new String[] { contactId + "" }, null);
			if (mCursorContacts != null) {
				mCursorContacts.moveToNext();
				if (mCursorContacts.getCount() > 0) {
					key = mCursorContacts
							.getString(mCursorContacts
									.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
				} else {
					key = "";
				}
			} else {
				key = "";
			}
			if (mCursorContacts != null) {
				mCursorContacts.close();
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return key;
	}

	static ContactChangeListener contactListener;

	/**
	 * Static, so one listener serves every row.
	 */
	public static void setContactListener(ContactChangeListener contactListener) {
		EMailContactListItem.contactListener = contactListener;
	}
	
	public static void setSourceName(String sourceName) {
		EMailContactListItem.sourceName = sourceName;
	}

}
