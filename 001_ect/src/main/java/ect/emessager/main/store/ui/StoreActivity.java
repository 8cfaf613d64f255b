package ect.emessager.main.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.main.store.ProductDataReader;
import ect.emessager.main.store.bean.ProductDataItem;
import ect.emessager.serve.ResStrings;

/**
 * 商店: loads the products and prices from the server (VipSwapQueryTask 2) and shows them; buying
 * the chosen one first asks the server how the current VIP days convert (VipSwapQueryTask 1), then
 * opens the pay type screen.
 */
public class StoreActivity extends Activity {
	/** the product chosen to buy */
	static ProductDataItem currentProduct;
	/** the position chosen in the grid, -1 for none */
	static int selectedPosition = -1;
	/** which VipSwapQueryTask job runs: 1 swap query, 2 store data */
	static int taskType;

	Context context;
	Handler handler = new StoreHandler(this);
	Cursor productCursor;
	GridView productGrid;
	ProgressBar progressBar;
	ProgressDialog progressDialog;
	TextView statusText;
	LinearLayout contentLayout;
	LinearLayout emptyLayout;
	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.store_activity);
		productGrid = (GridView) findViewById(R.id.store_product_grid);
		progressBar = (ProgressBar) findViewById(R.id.store_progress);
		statusText = (TextView) findViewById(R.id.store_status_text);
		contentLayout = (LinearLayout) findViewById(R.id.store_content_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.store_empty_layout);
		productGrid.setOnItemClickListener(new StoreItemClickListener(this));
		((Button) findViewById(R.id.store_buy_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buySelected();
			}
		});
		selectedPosition = -1;
		taskType = 2;
		new VipSwapQueryTask(this).execute(2);
	}

	final void buySelected() {
		if (ProductDataReader.getItems() == null || selectedPosition < 0
				|| selectedPosition >= ProductDataReader.getItems().size()) {
			Toast.makeText(this, R.string.store_choose_product, Toast.LENGTH_SHORT).show();
			return;
		}
		currentProduct = ProductDataReader.getItems().get(selectedPosition);
		taskType = 1;
		new VipSwapQueryTask(this).execute(1);
	}

	final Bundle buildResultBundle(int state, String msg) {
		Bundle data = new Bundle();
		data.putInt("state", state);
		data.putString("msg", msg);
		return data;
	}

	/**
	 * The answer to the swap query: the server's text (how the current VIP days convert, or why
	 * they do not) is shown, and confirming goes on to pay; whether a payment grants anything is
	 * the server's to say afterwards.
	 */
	final void showQueryResult(Bundle data) {
		String msg = data.getString("msg");
		alertDialog = new AlertDialog.Builder(this)
				.setTitle(currentProduct.typeName)
				.setMessage(msg != null && !msg.equals("") ? msg : currentProduct.priceText)
				.setPositiveButton(ResStrings.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openPayTypeChoose();
					}
				})
				.setNegativeButton(ResStrings.cancel, new CancelDialogClickListener(this))
				.create();
		alertDialog.show();
	}

	final void openPayTypeChoose() {
		PayTypeChooseActivity.product = currentProduct.productTypeId;
		PayTypeChooseActivity.productName = currentProduct.productDataId;
		Intent intent = new Intent(this, PayTypeChooseActivity.class);
		intent.putExtra("amount", currentProduct.priceUSD);
		intent.putExtra("currency", "USD");
		intent.putExtra("priceText", currentProduct.priceText);
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(ResStrings.loadingText));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			return progressDialog;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * A shown-again dialog 1 is the one StoreHandler dismisses next.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 1) {
			progressDialog = (ProgressDialog) dialog;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onDestroy() {
		if (productCursor != null) {
			productCursor.close();
		}
		super.onDestroy();
	}
}
