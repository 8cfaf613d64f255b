/*
 * Shows the cached contacts in a multiple-choice list with tabs for all, VIP, company and common
 * contacts, a text search, and a context menu that writes to or deletes one contact. The contacts
 * come from ContactCache2: onCreate loads the cache when it is empty. Later tab switches, searches
 * and change callbacks give the one adapter new items through setItems instead of building a new
 * adapter. setListType posts the chosen type to listHandler. Change notifications from the system
 * contact observer, the list items and the edit screen all arrive in onContactsChanged2. listType
 * is static, so it outlives one screen until onDestroy resets it to 1.
 */
package ect.emessager.email.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.service.SystemContactContentObserver;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.view.ContactCache2;
import ect.emessager.email.view.EMailContactListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both change-listener interfaces so the system observer and the list items can both
 * call it; onContactsChanged only forwards to onContactsChanged2.
 */
public class EMailContactList extends EmailListActivity implements ect.emessager.email.service.ContactChangeListener,
		ect.emessager.email.view.ContactChangeListener {

	// 列表类型 : 1:所有联系人 2:VIP联系人 3:公司联系人 4:常用联系人
	public static int listType = 1;

	/**
	 * Static, so one callback is shared by every instance of this screen and outlives it; it is
	 * set only through setContactCallback.
	 */
	static StringCallback contactCallback;

	Context context = this;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so posted work runs on the UI thread.
	 */
	Handler uiHandler = new Handler();
	private Account account;
	List<Map<String, Object>> contactList;
	/**
	 * Kept and reused across searches: filterContacts clears and refills it rather than replacing
	 * it, so the adapter may be showing this same list object.
	 */
	List<Map<String, Object>> searchResults = new ArrayList<Map<String, Object>>();
	ListView listView;
	Button newContactButton;
	Button selectAllButton;
	Button deleteButton;
	Button okButton;
	Button cancelButton;
	Button visibleBoxButton;
	Button clearSearchButton;
	Button allContactsButton;
	Button vipContactsButton;
	Button companyContactsButton;
	Button commonContactsButton;
	LinearLayout searchBoxLayout;
	LinearLayout finishedOkLayout;
	ect.emessager.email.view.ContactListAdapter contactAdapter;
	AutoCompleteTextView searchEdit;
	ProgressDialog progressDialog;
	
	Button homeButton;
	Button searchingButton;
	int lastAction = 0;

	/**
	 * Replaced in onCreate by the "come_from" extra, which may be null; the value "composeemail"
	 * turns on pick mode in onResume and onKeyDown.
	 */
	String fromSource = "";

	/**
	 * true 搜索面板展开 false 搜索面板关闭
	 */
	boolean isSearching = false;
    
	/**
	 * 搜索框触摸事件的处理
	 */
	View.OnTouchListener touchListener = new SearchTouchListener(this);

	/**
	 * 文本域的改变的监听
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);

	View.OnClickListener clickListener = new ContactListClickListener(this);

	Handler listHandler = new ContactListMessageHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

	Runnable refreshRunnable = new SearchQueryTask(this);

	Handler contactsHandler = new IdleMessageHandler(this);

	int selectionCount = 0;

	Handler deleteHandler = new ContactDeleteHandler(this);

	Handler resultHandler = new ProgressMessageHandler(this);

	/**
	 * 刷新联系人列表的事件处理
	 */
	Handler dialogHandler = new ContactListRefreshHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emailcontactlist);
		// 获取上一个界面传递过来的数据: 方便标识该当前contactListActivity的来源
		fromSource = getIntent().getStringExtra("come_from");
		// Views must be looked up before bindListeners attaches to them and before
		// registerForContextMenu uses listView.
		initViews();
		bindListeners();
		// 注册内容监听者，监听是否系统联系人内容改变
		SystemContactContentObserver.setCallback(this);
		// 注册内容监听者，监听联系人内容改变
		EMailContactListItem.setContactListener(this);
		// 增加编辑联系人界面是否需要刷新回调函数
		EMailContactEditActivity.setRefreshCallback(this);
		registerForContextMenu(listView);
		// "send mail" of the context menu writes from the default account
		account = ect.emessager.email.AccountManager.getInstance(context).getDefaultAccount();
	}

	/**
	 * 初始化当前组件
	 */
	@SuppressWarnings("unchecked")
	private void initViews() {

		searchEdit = (AutoCompleteTextView) findViewById(R.id.contact_search_edit);
		newContactButton = (Button) findViewById(R.id.btn_new_private_contact);
		clearSearchButton = (Button) findViewById(R.id.btn_clear_search_result);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		selectAllButton = (Button) findViewById(R.id.btn_select_all);
		deleteButton = (Button) findViewById(R.id.img_delete);
		okButton = (Button) findViewById(R.id.btn_ok);

		finishedOkLayout = (LinearLayout) findViewById(R.id.btn_finished_ok);
		finishedOkLayout.setVisibility(View.GONE);
		listView = getListView();
		// 列表之前的布局
		searchBoxLayout = (LinearLayout) findViewById(R.id.ll_searchbox);
		homeButton = (Button) findViewById(R.id.btn_home);
		searchingButton = (Button) findViewById(R.id.btn_searching_click);
		visibleBoxButton = (Button) findViewById(R.id.visible_box);

		// The whole address book is loaded into the cache only on first use; later openings reuse
		// the cached list as it stands.
		if (ContactCache2.getContacts().isEmpty()) {
			ContactCache2.loadAllContacts(context);
			contactList = ContactCache2.getContacts();
		} else if (!ContactCache2.getContacts().isEmpty()) {
			contactList = ContactCache2.getContacts();
		}
		// 初始化联系人列表信息
		if (contactList != null) {
			// Created once here and later given new lists through setItems; a null fromSource is
			// passed as an empty string.
			contactAdapter = new ect.emessager.email.view.ContactListAdapter(this, contactList,
					R.layout.emailcontact_list_item, null, null,
					(fromSource == null) ? "" : fromSource);
			setListAdapter(contactAdapter);
		}

		allContactsButton = (Button) findViewById(R.id.btn_all_contacts);
		vipContactsButton = (Button) findViewById(R.id.btn_vip_contacts);
		companyContactsButton = (Button) findViewById(R.id.btn_company_contacts);
		commonContactsButton = (Button) findViewById(R.id.btn_common_contacts);

	}

	/**
	 * 添加监听
	 */
	@SuppressWarnings("unchecked")
	private void bindListeners() {
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnTouchListener(touchListener);

		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		clearSearchButton.setOnClickListener(clickListener);

		deleteButton.setOnClickListener(clickListener);
		homeButton.setOnClickListener(clickListener);
		searchingButton.setOnClickListener(clickListener);
		visibleBoxButton.setOnClickListener(clickListener);
		// 全选
		selectAllButton.setOnClickListener(clickListener);
		newContactButton.setOnClickListener(clickListener);
		// 列表条目监听事件
		listView.setOnItemClickListener(itemClickListener);
		// Multiple-choice mode lets several rows be checked at once.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		/**
		 * 选项按钮的监听
		 */
		allContactsButton.setOnClickListener(clickListener);
		vipContactsButton.setOnClickListener(clickListener);
		commonContactsButton.setOnClickListener(clickListener);
		companyContactsButton.setOnClickListener(clickListener);
	}

	// 参数未使用，只清除已选中的联系人
	void setLoadingState(boolean loading) {
		ContactCache2.clearChosenContacts();
	}

	/**
	 * 设置列表类型<br>
	 * 
	 * @param which
	 *            1:所有联系人 2:VIP联系人 3:公司联系人 4:常用联系人 <br>
	 */
	void setListType(int which) {
		// 搜索的时候
		if (isSearching) {
			// 清除选项
			ContactCache2.clearChosenContacts();
			// 隐藏OK按钮
			finishedOkLayout.setVisibility(View.GONE);
		}
		// listType is set before the message is posted, so code run for that message, such as
		// loadContacts, reads the new type.
		listType = which;
		sendListMessage(which);
	}

	/**
	 * 向列表处理器发送消息<br>
	 * 
	 * @param what
	 *            1:所有联系人 2:VIP联系人 3:公司联系人 4:常用联系人 <br>
	 */
	private void sendListMessage(int what) {
		// obtainMessage takes a pooled Message already targeted at listHandler; what carries the
		// list type 1 to 4.
		Message msg = listHandler.obtainMessage();
		msg.what = what;
		listHandler.sendMessage(msg);
	}

	/**
	 * 选项按钮的展示
	 */
	final void updateTabBackgrounds(int listType) {
		// The chosen tab gets its "_2" drawable and the other three their "_1" drawable; a value
		// outside 1 to 4 leaves all four unchanged.
		switch (listType) {
		case 1:
			vipContactsButton
					.setBackgroundResource(R.drawable.company_contacts_1);
			allContactsButton.setBackgroundResource(R.drawable.all_contacts_2);
			companyContactsButton
					.setBackgroundResource(R.drawable.company_contacts_1);
			commonContactsButton
					.setBackgroundResource(R.drawable.vip_contacts_1);
			break;

		case 2:
			vipContactsButton
					.setBackgroundResource(R.drawable.company_contacts_2);
			allContactsButton.setBackgroundResource(R.drawable.all_contacts_1);
			companyContactsButton
					.setBackgroundResource(R.drawable.company_contacts_1);
			commonContactsButton
					.setBackgroundResource(R.drawable.vip_contacts_1);
			break;

		case 3:
			vipContactsButton
					.setBackgroundResource(R.drawable.company_contacts_1);
			allContactsButton.setBackgroundResource(R.drawable.all_contacts_1);
			companyContactsButton
					.setBackgroundResource(R.drawable.company_contacts_2);
			commonContactsButton
					.setBackgroundResource(R.drawable.vip_contacts_1);
			break;

		case 4:
			vipContactsButton
					.setBackgroundResource(R.drawable.company_contacts_1);
			allContactsButton.setBackgroundResource(R.drawable.all_contacts_1);
			companyContactsButton
					.setBackgroundResource(R.drawable.company_contacts_1);
			commonContactsButton.setBackgroundResource(R.drawable.vip_contacts_2);
			break;
		}

	}

	void filterContacts(String filter) {
		// 过滤前重置搜索状态
		resetSearchState();

		// Terms are ORed: a contact is kept when its display name contains any one term. For
		// example, "  Ann Bo " becomes "ann bo" and the terms ann and bo. "Anne Bolt" matches both
		// terms but is added once, and "Bob" matches only bo and is still kept.
		filter = filter.trim().toLowerCase();
		final String[] filters = filter.split(" ");

		if (filter.length() != 0) {
			// 显示“清除”按钮
			clearSearchButton.setVisibility(View.VISIBLE);
			if (!searchResults.isEmpty())
				searchResults.clear();

			for (int k = 0; k < contactList.size(); k++) {
				for (int i = 0; i < filters.length; i++) {
					// Precondition: every contact map holds a non-null display_name, or toString
					// throws.
					if (((Map<String, Object>) contactList.get(k))
							.get("display_name").toString().toLowerCase().contains(
							filters[i])) {
						addSearchResult(contactList.get(k));
					}
				}
			}

			// From here on the adapter holds searchResults itself, which is why the list is
			// cleared in place and not replaced.
			showContacts(searchResults);
		} else {
			// 隐藏“清除”按钮
			clearSearchButton.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The adapter is switched back to contactList before searchResults is cleared, so the
			// clear never empties the list on screen.
			showContacts(contactList);

			if (!searchResults.isEmpty()) {
				searchResults.clear();
			}
		}

	}

	/**
	 * 过滤-添加满足条件的搜索结果
	 */
	private void addSearchResult(Map<String, Object> contactItem) {

		if (searchResults == null) {
			searchResults = new ArrayList<Map<String, Object>>();
		}
		// 防止重复的联系人显示
		if (!(searchResults.contains(contactItem))) {
			searchResults.add(contactItem);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window loses focus, every checked contact is unchecked and written back to
		// the cache, so selections do not carry over into the shared list. Each map must hold a
		// Boolean contact_choice.
		if (!hasFocus) {
			// 每次失去焦点的时候，对是否选中的集合contactList进行数据更新
			contactList = ContactCache2.getContacts();
			for (int j = 0; j < contactList.size(); j++) {
				// 当“contact_choice”为true时
				if ((Boolean) (contactList.get(j).get("contact_choice"))) {
					// 先remove如果为true的选项
					contactList.get(j).remove("contact_choice");
					// 改变
					contactList.get(j).put("contact_choice", false);
				}
			}
			// 更新缓存
			ContactCache2.setContacts(contactList);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

		// Id 1 is the horizontal "deleting" progress dialog, starting at 0. It is kept in
		// progressDialog so the same instance can be updated after creation.
		case 1:
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setTitle(R.string.action_show);
			this.progressDialog.setProgress(0);
			this.progressDialog.setMessage(getString(R.string.deleting));
			this.progressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog = this.progressDialog;
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.contact_context, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// info.position indexes the adapter's current items, which are the search results while a
		// search is shown, so the action hits the row that was pressed.
		Map<String, Object> contactItem = ((ect.emessager.email.view.ContactListAdapter) contactAdapter)
				.getItems().get(info.position);

		switch (item.getItemId()) {
		// 发送邮件
		case R.id.contact_send_email:
			// Composing needs both at least one account and the default account read in onCreate,
			// because composeEmailTo passes that account's uuid.
			if ((ect.emessager.email.AccountManager.getInstance(context).getAccounts().length == 0) || (account == null)) {
				Toast.makeText(
						context,
						this.getResources().getString(R.string.no_accounts),
						2000).show();
			} else {
				// The contact's data1 value is used as the recipient address, trimmed.
				composeEmailTo(contactItem.get("data1").toString().trim());
			}
			break;
		// 删除联系人
		case R.id.contact_delete:
			ArrayList<Map<String, Object>> argument = new ArrayList<Map<String, Object>>();
			argument.add(contactItem);
			ArrayList<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
			// A one-item list lets a single delete use the same confirmation path as a list of
			// chosen contacts.
			lstItems.add(contactItem);
			confirmDelete(lstItems);
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果是从写邮件界面打开联系人列表的话，需要做如下处理
		if (fromSource != null) {
			if ("composeemail".equals(fromSource)) {
				searchBoxLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.lin_contact_list_bottom).setVisibility(
						View.GONE);
				clearSearchButton.setVisibility(View.GONE);
			}
		}
		// The company tab is hidden on every resume, whatever the source.
		companyContactsButton.setVisibility(View.GONE);
		// 修改选项按钮的状态
		updateTabBackgrounds(listType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出联系人列表界面的时候，清空数据和缓存
		fromSource = "";
		// listType is static and would otherwise carry the last tab into the next opening of this
		// screen.
		listType = 1;
		ContactCache2.clearChosenContacts();

		// 取消注册内容监听者，监听联系人卡信息是否改变
		EMailContactListItem.setContactListener((ect.emessager.email.view.ContactChangeListener) null);
		// Clears the references handed out in onCreate so these components no longer point at the
		// destroyed activity.
		EMailContactEditActivity.setRefreshCallback(null);
		// 销毁标识
		SystemContactContentObserver.isRegistered = false;
	}

	@Override
	public void onContactsChanged() {
		// 一旦发现联系人的变化，对联系人列表重新初始化
		onContactsChanged2();
	}

	@Override
	public void onContactsChanged2() {
		// 重新从缓存中取得
		contactList = (ContactCache2.getContactList(listType) == null) ? ContactCache2.getContacts()
				: ContactCache2.getContactList(listType);
		// When nothing is cached for the current type, all contacts are used. An empty list shows
		// the empty panel with a type-specific message for types 2, 3 and 4, but type 1 keeps the
		// list view visible with no rows.
		if (contactList.isEmpty()) {
			if (listType == 2) {
				listView.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.lin_empty))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_contact_null))
						.setText(R.string.contact_null);
			} else if (listType == 1) {
				listView.setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.lin_empty))
						.setVisibility(View.GONE);
				contactAdapter.setItems(contactList);
				contactAdapter.notifyDataSetChanged();
			} else if (listType == 3) {
				listView.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.lin_empty))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_contact_null))
						.setText(R.string.email_company_contacts_empty);
			} else if (listType == 4) {
				listView.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.lin_empty))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txt_contact_null))
						.setText(R.string.email_common_contacts_empty);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.lin_empty)).setVisibility(View.GONE);
			contactAdapter.setItems(contactList);
			contactAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据list中信息刷新加载列表.<br>
	 * 
	 * @param list
	 *            列表信息.<br>
	 */
	void showContacts(List<Map<String, Object>> list) {

		// A null list is ignored and the adapter keeps its current items.
		if (list != null) {
			contactAdapter.setItems(list);
			refreshAdapter();
		}
	}

	@SuppressWarnings("unchecked")
	private void refreshAdapter() {
		ListAdapter ada = listView.getAdapter();
		// Refreshes only when the list view has an adapter; any refresh also hides the OK bar.
		if (ada != null) {
			((ect.emessager.email.view.ContactListAdapter) ada).notifyDataSetChanged();
			finishedOkLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 重置搜索状态
	 */
	final void resetSearchState() {
		// Leaves search mode and drops every chosen contact, then redraws so no row stays checked.
		if (isSearching == true) {
			isSearching = false;
		}
		finishedOkLayout.setVisibility(View.GONE);
		ContactCache2.clearChosenContacts();
		contactAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// 搜索键
		if (fromSource != null && "composeemail".equals(fromSource)) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 发邮件
	 */
	private void composeEmailTo(String mailAddress) {
		Intent intent = new Intent();
		intent.setClass(this, ComposeEMail.class);
		intent.putExtra("send_to", mailAddress);
		// Precondition: account is non-null; onContextItemSelected checks this before calling.
		intent.putExtra("cur_accountuuid", account.getUuid());
		startActivity(intent);
	}

	/**
	 * 是否删除联系人.<br>
	 * 
	 * @param lstItems
	 *            要删除的联系人.<br>
	 */
	void confirmDelete(ArrayList<Map<String, Object>> lstItems) {
		// Nothing is deleted until the positive button hands lstItems to DeleteConfirmListener;
		// the negative button goes to DismissDialogListener2.
		new ect.emessager.email.util.AlertDialogBuilder(context)
				.setTitle(getString(R.string.action_show))
				.setMessage(getString(R.string.sure_delete_contact))
				.setPositiveButton(getString(R.string.okay_action),
						new DeleteConfirmListener(this, lstItems))
				.setNegativeButton(getString(R.string.cancel_action),
						new DismissDialogListener2(this)).create().show();

	}

	/**
	 * 联系人修改过后的回调函数<br>
	 * 
	 * @param callback
	 *            回调函数.<br>
	 */
	public static void setContactCallback(StringCallback callback) {
		contactCallback = callback;
	}

	/**
	 * Shows the list of the current type; the VIP, company and common lists are read from their
	 * providers on first use.
	 */
	final void loadContacts() {
		// Types 2, 3 and 4 are read from a provider only while nothing is cached for the type.
		// Type 4 reads the common provider and any other type the VIP provider, and the rows are
		// cached under 4 or 2.
		if (listType != 1 && ContactCache2.getContactList(listType) == null) {
			android.net.Uri uri = (listType == 4) ? ect.emessager.email.util.EMailCommonContentProvider.CONTENT_URI
					: ect.emessager.email.util.EMailVipContentProvider.CONTENT_URI;
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			android.database.Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				// the provider hands the cursor back already on its first row
				for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
					// Hashtable rejects null values, so null columns are stored as empty strings;
					// each row also starts unchecked.
					Map<String, Object> contact = new java.util.Hashtable<String, Object>();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						String value = cursor.getString(i);
						contact.put(cursor.getColumnName(i), value == null ? "" : value);
					}
					contact.put("contact_choice", false);
					list.add(contact);
				}
				cursor.close();
			}
			ContactCache2.setContactList(listType == 4 ? 4 : 2, list);
		}
		List<Map<String, Object>> list = (listType == 1) ? ContactCache2.getContacts()
				: ContactCache2.getContactList(listType);
		contactList = list;
		// Only types 2 to 4 count as empty; an empty all-contacts list still shows the list view.
		boolean empty = list.isEmpty() && listType != 1;
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		((LinearLayout) findViewById(R.id.lin_empty)).setVisibility(empty ? View.VISIBLE : View.GONE);
		if (empty) {
			((TextView) findViewById(R.id.txt_contact_null)).setText(listType == 2 ? R.string.contact_null
					: listType == 3 ? R.string.email_company_contacts_empty : R.string.email_common_contacts_empty);
		}
		// The list is handed to the adapter even when it is empty, so stale rows from the previous
		// type are not left in it.
		showContacts(list);
	}
}
