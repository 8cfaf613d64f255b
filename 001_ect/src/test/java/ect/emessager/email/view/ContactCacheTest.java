package ect.emessager.email.view;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import ect.emessager.email.util.ContactAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactCacheTest {

	@Test
	public void systemContactsFillTheRecipientPicker() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "data1" });
		cursor.addRow(new Object[] { "7", "Ann", "ann@localhost" });
		ContactCache2.setContacts(null);
		ContactCache2.parseContacts(cursor);
		ContactAdapter<String> adapter = new ContactAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1);
		assertEquals(1, adapter.getCount());
		assertEquals("Ann <ann@localhost>", adapter.getItem(0));
		assertEquals(Boolean.FALSE, ContactCache2.getContacts().get(0).get("contact_choice"));
	}
}
