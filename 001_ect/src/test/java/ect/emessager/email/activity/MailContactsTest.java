package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.util.EMailVipContentProvider;
import ect.emessager.email.view.ContactCache2;
import ect.emessager.email.view.EMailContactListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MailContactsTest {

	private EMailContactListItem row(EMailContactList list) {
		ListView view = list.getListView();
		return (EMailContactListItem) view.getAdapter().getView(0, null, view);
	}

	private void tab(EMailContactList list, int id) {
		list.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void systemContact() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "contact_id", "display_name", "data1" });
		cursor.addRow(new Object[] { "7", "7", "Ann", "ann@localhost" });
		cursor.addRow(new Object[] { "8", "8", "Ben", "ben@localhost" });
		ContactCache2.setContacts(null);
		ContactCache2.parseContacts(cursor);
	}

	@Test
	public void composerPicksContactsAsRecipients() {
		systemContact();
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).newAccount()
				.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
		final String[] picked = new String[1];
		EMailContactList.setContactCallback(new StringCallback() {
			public void accept(String s) {
				picked[0] = s;
			}
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMailContactList.class)
				.putExtra("come_from", "composeemail");
		EMailContactList list = Robolectric.buildActivity(EMailContactList.class, intent).setup().get();
		list.getListView().performItemClick(null, 0, 0);
		list.okButton.performClick();
		assertEquals("Ann <ann@localhost>,", picked[0]);
	}

	/** Long-presses the row and picks the item at this place of the menu that shows. */
	private void menuItem(EMailContactList list, int row, int item) {
		ListView view = list.getListView();
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		view.showContextMenuForChild(view.getChildAt(row));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aContactsLongPressWritesToItOrDeletesIt() throws Exception {
		systemContact();
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).newAccount()
				.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
		EMailContactList list = Robolectric.buildActivity(EMailContactList.class).setup().get();
		tab(list, R.id.btn_all_contacts);
		menuItem(list, 0, 0);
		ComposeEMail compose = Robolectric.buildActivity(ComposeEMail.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("ann@localhost", compose.toView.getText().toString());

		menuItem(list, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		for (int i = 0; i < 100 && ContactCache2.getContacts().size() > 1; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("ann@localhost", ContactCache2.getContacts().get(0).get("data1"));
		assertEquals(1, ContactCache2.getContacts().size());
	}

	@Test
	public void vipAndCommonContactsAreAddedListedEditedAndDeleted() {
		systemContact();
		EMailContactList list = Robolectric.buildActivity(EMailContactList.class).setup().get();
		row(list).findViewById(R.id.btn_vip_contact).performClick();
		row(list).findViewById(R.id.btn_common_contact).performClick();

		tab(list, R.id.btn_vip_contacts);
		assertEquals(1, list.getListView().getAdapter().getCount());
		EMailContactListItem vip = row(list);
		vip.findViewById(R.id.mail_contact).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		EMailContactEditActivity editor = Robolectric.buildActivity(EMailContactEditActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.NewFamilyName)).setText("Lee");
		editor.updateContact();
		assertEquals("Lee Ann", ContactCache2.getContactList(2).get(0).get("display_name"));
		Cursor stored = list.getContentResolver().query(EMailVipContentProvider.CONTENT_URI, null, null, null, null);
		assertEquals("Lee Ann", stored.getString(stored.getColumnIndex("display_name")));

		row(list).findViewById(R.id.btn_vip_contact).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ContactCache2.getContactList(2).size());

		tab(list, R.id.btn_common_contacts);
		assertEquals("ann@localhost", ContactCache2.getContactList(4).get(0).get("data1"));
		assertEquals(1, list.getListView().getAdapter().getCount());
	}
}
