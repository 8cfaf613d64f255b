/*
 * Builds a list adapter whose items are one "name <address>" string per cached contact, taken once
 * when the adapter is constructed.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import ect.emessager.email.view.ContactCache2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ContactAdapter<T> extends ArrayAdapter<T> {

    public ContactAdapter(Context context, int textViewResourceId) {
        // The raw List cast lets the String items fill an adapter of any T; the list from
        // Arrays.asList is fixed-size, so adding or removing items through the adapter is not
        // supported.
        super(context, textViewResourceId, (List) Arrays.asList(getContactDisplayItems()));
    }

    private static String[] getContactDisplayItems() {

        List<Map<String, Object>> contacts = ContactCache2.getContacts();
        String[] items = null;
        if (contacts != null && !contacts.isEmpty()) {
            items = new String[contacts.size()];
            for (int i = 0, j = contacts.size(); i < j; i++) {
                // Each contact map needs non-null "display_name" and "data1" values or toString
                // throws; e.g. "Name" and "addr" give "Name <addr>".
                items[i] = contacts.get(i).get("display_name").toString() + " <"
                        + contacts.get(i).get("data1").toString() + ">";
            }
        } else {
            items = new String[] {};
        }

        return items;
    }

}
