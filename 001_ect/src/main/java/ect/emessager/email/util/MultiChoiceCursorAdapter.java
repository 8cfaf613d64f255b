/*
 * Cursor adapter for multi-choice dialog lists. The constructor resolves the label and checked
 * column indexes once from the params' labelColumn and checkedColumn. newView inflates the
 * platform's multi-choice row, and bindView sets the label and copies the cursor's checked value
 * into the list's checked state for that position.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import ect.emessager.email.R;

class MultiChoiceCursorAdapter extends CursorAdapter {
    final AlertParams parentParams;
    private final AlertController.RecycleListView listView;
    private final int labelIndex;
    private final int checkedIndex;

    MultiChoiceCursorAdapter(AlertParams parentParams, Context context, Cursor cursor,
                             boolean autoRequery, AlertController.RecycleListView listView) {
        super(context, cursor, autoRequery);
        this.parentParams = parentParams;
        this.listView = listView;
        final Cursor c = getCursor();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so both
        // column names must exist in the cursor before the adapter is built.
        labelIndex = c.getColumnIndexOrThrow(parentParams.labelColumn);
        checkedIndex = c.getColumnIndexOrThrow(parentParams.checkedColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView text = (CheckedTextView) view.findViewById(R.id.text1);
        text.setText(cursor.getString(labelIndex));
        // Only an integer value of exactly 1 checks the row; 0, 2 or any other value unchecks it.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedIndex) == 1);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false, the row takes its layout params from parent but is not added to
        // it; the list view adds it.
        return parentParams.inflater.inflate(android.R.layout.select_dialog_multichoice,
                parent, false);
    }
}
