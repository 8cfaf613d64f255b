/*
 * Shows the public-product description screen and wires its purchase and detail buttons to
 * PublicProductPurchaseListener and PublicProductDetailListener, each built with this activity.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * 公共版
 *
 */
public class AboutPublicProductActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be in place first, since both buttons are looked up in this
		// layout.
		setContentView(LayoutIds.about_public_product);
		
		((Button)findViewById(IdResources.purchase_button)).setOnClickListener(new PublicProductPurchaseListener(this));
		((Button)findViewById(IdResources.detail_button)).setOnClickListener(new PublicProductDetailListener(this));
	}

}
