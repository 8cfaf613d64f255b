/*
 * Shows product price rows from a Cursor, one product_price_item layout per row. newView inflates
 * the layout and stores its three TextViews in a PriceViewHolder set as the view's tag. bindView
 * reads that tag back and fills the views from columns upr2, upr3 and upr5. As with any
 * CursorAdapter, the cursor needs an _id column.
 */
package ect.emessager.main.store;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

public class ProductPriceAdapter extends CursorAdapter {
	private LayoutInflater inflater;
	private Context context;

	public ProductPriceAdapter(Context context, Cursor c) {
		super(context, c);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public void bindView(View view, Context arg1, Cursor cursor) {
		// Assumes the view came from newView, which sets this tag.
		PriceViewHolder tag = (PriceViewHolder) view.getTag();
		setTextValue(tag.originalPriceText,
				cursor.getString(cursor.getColumnIndex("upr2")));
		setTextValue(tag.currencyEnText,
				cursor.getString(cursor.getColumnIndex("upr3")));
		setTextValue(tag.currencyCnText,
				cursor.getString(cursor.getColumnIndex("upr5")));
	}

	private void setTextValue(View v, String value) {
		((TextView) v).setText(value);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.product_price_item, parent, false);
		PriceViewHolder tag = new PriceViewHolder();
		tag.originalPriceText = (TextView) view.findViewById(IdResources.price_original);
		tag.currencyEnText = (TextView) view.findViewById(IdResources.price_currency_en);
		tag.currencyCnText = (TextView) view.findViewById(IdResources.price_currency_cn);
		view.setTag(tag);
		return view;
	}
}
