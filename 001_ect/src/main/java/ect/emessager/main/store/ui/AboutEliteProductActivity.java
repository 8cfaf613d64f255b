/*
 * Shows the elite-product description screen and wires its purchase and detail buttons to
 * EliteProductPurchaseListener and EliteProductDetailListener, each built with this activity.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * 精英版
 *
 */
public class AboutEliteProductActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or the button lookups return
		// null.
		setContentView(LayoutIds.about_elite_product);
		
		((Button)findViewById(IdResources.purchase_button)).setOnClickListener(new EliteProductPurchaseListener(this));
		((Button)findViewById(IdResources.detail_button)).setOnClickListener(new EliteProductDetailListener(this));
	}

}
