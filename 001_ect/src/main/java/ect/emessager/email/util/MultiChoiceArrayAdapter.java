/*
 * Array adapter for multi-choice dialog lists. Each row's label comes from the params' items
 * array, and rows are marked checked on the list view according to checkedItems. getView inflates
 * a new row on every call instead of reusing convertView, and only ever sets rows checked, never
 * unchecked.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ect.emessager.email.R;

class MultiChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    final AlertParams parentParams;
    private final AlertController.RecycleListView listView;

    MultiChoiceArrayAdapter(AlertParams parentParams, Context context, int resource,
                            int textViewResourceId,
                            CharSequence[] objects, AlertController.RecycleListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.parentParams = parentParams;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = parentParams.inflater.inflate(R.layout.select_dialog_multichoice, null);
        ((TextView) view.findViewById(R.id.text1)).setText(parentParams.items[position]);
        // The length check lets checkedItems be shorter than items; rows past its end keep
        // whatever state the list has.
        if (parentParams.checkedItems != null && parentParams.checkedItems.length > position) {
            if (parentParams.checkedItems[position]) {
                listView.setItemChecked(position, true);
            }
        }
        return view;
    }
}
