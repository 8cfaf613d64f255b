package ect.emessager.main.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.main.store.bean.ProductDataItem;

import java.util.ArrayList;

/**
 * Shows the store's products: type, price text and description.
 */
public class ProductItemAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<ProductDataItem> items;

	public ProductItemAdapter(Context context, ArrayList<ProductDataItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ProductDataItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(R.layout.store_product_item, parent, false);
		ProductDataItem item = items.get(position);
		((TextView) view.findViewById(R.id.store_product_type)).setText(item.typeName);
		((TextView) view.findViewById(R.id.store_product_price)).setText(item.priceText);
		((TextView) view.findViewById(R.id.store_product_description)).setText(item.description);
		return view;
	}
}
