package ect.emessager.main.store;

import android.widget.TextView;

/**
 * The text views of one ProductPriceAdapter row.
 */
class PriceViewHolder {
	TextView originalPriceText;
	TextView currencyEnText;
	TextView currencyCnText;
}
