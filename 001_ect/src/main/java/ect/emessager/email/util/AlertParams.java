/*
 * Holds the settings that a dialog builder collects, and copies them onto an AlertController in
 * one apply call. apply fills the title area, the message, up to three buttons and the background.
 * It then builds a list when items, a cursor or an adapter were given, and last installs the body
 * view. createListView picks an adapter from the multiChoice, singleChoice, cursor and adapter
 * fields, wires click listeners that keep a reference to this object, and stores the list and
 * adapter on the controller. The adapters and listeners read items, checkedItems and the callbacks
 * from this same object later, when rows are drawn or clicked.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import ect.emessager.email.R;

/**
 * Data for {@link AlertController}.
 */
public class AlertParams {

    public final Context context;
    public final LayoutInflater inflater;

    public Drawable icon;
    /**
     * -1 means no resource icon; apply only passes iconId on when it is zero or more.
     */
    public int iconId = -1;

    public CharSequence title;
    public CharSequence message;
    public View customView;
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;

    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;

    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;

    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public Cursor cursor;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public String labelColumn;
    public String checkedColumn;
    public ListViewBinder listBinder;
    public boolean singleChoice;
    public boolean multiChoice;
    public boolean[] checkedItems;
    public boolean inverseBackground;
    /**
     * Index handed to the controller as the initially checked row; -1 leaves no row preselected.
     */
    public int checkedItem = -1;
    /**
     * View placed in the dialog body, unlike customView, which replaces the title area.
     */
    public View customViewHolder;
    /**
     * When true, apply wraps customViewHolder with the four viewPadding values; when false those
     * values are ignored.
     */
    public boolean viewSpacingSpecified = false;
    public int viewPaddingLeft;
    public int viewPaddingTop;
    public int viewPaddingRight;
    public int viewPaddingBottom;
    /**
     * Passed on to the list view's recycleOnMeasure flag.
     */
    public boolean recycleOnMeasure = true;

    /**
     * cancelable starts true, so dialogs can be cancelled unless a builder clears it.
     */
    public AlertParams(Context context) {
        this.context = context;
        this.cancelable = true;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void apply(AlertController dialog) {
        // A custom title view takes priority: title, icon and iconId are then not applied at all.
        if (customView != null) {
            dialog.setCustomTitle(customView);
        } else {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (icon != null) {
                dialog.setIcon(icon);
            }
            // Both icons can be set. The resource icon is applied after the drawable, so with icon
            // set and iconId = 0 the controller receives the resource id last.
            if (iconId >= 0) {
                dialog.setIcon(iconId);
            }
        }

        if (message != null) {
            dialog.setMessage(message);
        }
        // Each button is added only when its text is non-null; a listener given without text is
        // dropped.
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                    positiveListener, null);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                    negativeListener, null);
        }
        if (neutralText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText,
                    neutralListener, null);
        }

        if (inverseBackground) {
            dialog.setInverseBackgroundForced(true);
        }

        // For a list, the client can either supply an array of items or an
        // adapter or a cursor
        if ((items != null) || (cursor != null) || (adapter != null)) {
            createListView(dialog);
        }

        if (customViewHolder != null) {
            if (viewSpacingSpecified) {
                dialog.setViewWithPadding(customViewHolder, viewPaddingLeft, viewPaddingTop,
                        viewPaddingRight, viewPaddingBottom);
            } else {
                dialog.setView(customViewHolder);
            }
        }
    }

    /**
     * Adapter choice: multiChoice without a cursor wraps items in MultiChoiceArrayAdapter.
     * multiChoice with a cursor uses MultiChoiceCursorAdapter, which needs labelColumn and
     * checkedColumn. Otherwise a cursor gives a SimpleCursorAdapter over labelColumn, then the
     * caller's adapter is used if set, and failing both, items go into an ArrayAdapter.
     */
    private void createListView(final AlertController dialog) {
        final AlertController.RecycleListView listView =
                (AlertController.RecycleListView) inflater.inflate(
                R.layout.select_dialog, null);
        ListAdapter adapter;
        // For multiChoice the caller's adapter field is never consulted; with no cursor, items
        // must be non-null.
        if (multiChoice) {
            if (cursor == null) {
                adapter = new MultiChoiceArrayAdapter(this, context,
                        R.layout.select_dialog_multichoice, R.id.text1,
                        items, listView);
            } else {
                adapter = new MultiChoiceCursorAdapter(this, context, cursor,
                        false, listView);
            }
        } else {
            // The single-choice row layout is used only when singleChoice is true; plain lists use
            // the item layout.
            int layout = singleChoice
                    ? R.layout.simple_list_item_single_choice
                    : R.layout.select_dialog_item;
            if (cursor == null) {
                if (this.adapter != null) {
                    adapter = this.adapter;
                } else {
                    adapter = new ArrayAdapter<CharSequence>(context, layout,
                            R.id.text1, items);
                }
            } else {
                adapter = new SimpleCursorAdapter(context, layout, cursor,
                        new String[]{labelColumn}, new int[]{R.id.text1});
            }
        }

        // The binder runs before the listeners and the choice mode are set, so those later calls
        // override any change it makes to the same properties.
        if (listBinder != null) {
            listBinder.bindListView(listView);
        }

        // The adapter is handed to the controller rather than set on the list view here.
        dialog.adapter = adapter;
        dialog.checkedItem = checkedItem;

        // itemClickListener takes precedence: when both it and multiChoiceListener are set, only
        // the single-click handler is wired.
        if (itemClickListener != null) {
            listView.setOnItemClickListener(new SingleChoiceItemClickListener(this, dialog));
        } else if (multiChoiceListener != null) {
            listView.setOnItemClickListener(new MultiChoiceItemClickListener(this, listView, dialog));
        }

        if (itemSelectedListener != null) {
            listView.setOnItemSelectedListener(itemSelectedListener);
        }

        // singleChoice is tested first, so if both flags are true the list runs in single-choice
        // mode with an adapter picked for multi choice.
        if (singleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else if (multiChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.recycleOnMeasure = recycleOnMeasure;
        dialog.listView = listView;
    }
}
