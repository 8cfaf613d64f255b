package ect.emessager.email.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * A preference whose dialog shows a list of check boxes. The owner gives the items and their
 * checked states and reads the states back; a cancelled dialog keeps the states it was opened with.
 */
public class CheckBoxListPreference extends DialogPreference {

	private CharSequence[] items;

	private boolean[] checkedItems;

	private boolean[] pendingItems;

	public CheckBoxListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBoxListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		pendingItems = checkedItems.clone();
		builder.setMultiChoiceItems(items, pendingItems,
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						pendingItems[which] = isChecked;
					}
				});
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			System.arraycopy(pendingItems, 0, checkedItems, 0, checkedItems.length);
		}
	}

	public void setItems(CharSequence[] items) {
		this.items = items;
	}

	public void setCheckedItems(boolean[] items) {
		checkedItems = items;
	}

	public boolean[] getCheckedItems() {
		return checkedItems;
	}
}
