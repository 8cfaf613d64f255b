package ect.emessager.main.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.MEP.PayPal;

import ect.emessager.email.R;
import ect.emessager.main.pay.PayDialogs;
import ect.emessager.main.pay.alipay.AlipayHelper;
import ect.emessager.main.pay.paypal.PayPalOrderResult;
import ect.emessager.main.pay.paypal.ResultDelegate;
import ect.emessager.serve.AppDrawables;
import ect.emessager.serve.ResStrings;

/**
 * 选择支付方式: PayPal (an order from the pay-notify server, then the PayPal checkout, then the
 * server is asked whether the VIP was granted) or Alipay (only said to be unavailable: its SDK is
 * not part of this build). Whatever the checkout reports, VIP comes only from the server.
 */
public class PayTypeChooseActivity extends Activity {
	/** the product type id to buy */
	static int product;
	/** the product data id (price) to buy */
	static int productName;

	Context context;
	String amount;
	String currency;
	/** the PayOrderTask job under way: 1 PayPal order, 2 PayPal result, 3 Alipay result, 4 Alipay check */
	int currentTask;
	PayPal payPal;
	PayPalOrderResult paypalOrder;
	Button paypalButton;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				paypalButton.setEnabled(true);
				break;
			case 1:
				paypalButton.setEnabled(false);
				break;
			case 3:
				showDialog(2, msg.getData());
				break;
			case 4:
				dismissProgressDialog();
				break;
			case 5:
				paypalButton.setEnabled(false);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.pay_type_choose);
		amount = getIntent().getStringExtra("amount");
		currency = getIntent().getStringExtra("currency");
		((TextView) findViewById(R.id.pay_type_product)).setText(getIntent().getStringExtra("priceText"));
		paypalButton = (Button) findViewById(R.id.pay_type_paypal);
		paypalButton.setEnabled(false);
		paypalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTask = 1;
				new PayOrderTask(PayTypeChooseActivity.this).execute(1);
			}
		});
		((Button) findViewById(R.id.pay_type_alipay)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new AlipayHelper(context).isAlipayAvailable()) {
					onAlipayInstalled();
				} else {
					showAlipayUnavailable();
				}
			}
		});
		new PayInitThread(this, InitType.FIRST_INIT).start();
	}

	/**
	 * The Alipay SDK is not part of this build, so even with Alipay installed nothing is paid.
	 */
	final void onAlipayInstalled() {
		showAlipayUnavailable();
	}

	private void showAlipayUnavailable() {
		PayDialogs.showPayResult(this, getString(ResStrings.alipayResultTitle),
				getString(R.string.alipay_not_available), AppDrawables.payResultIcon);
	}

	/**
	 * After the PayPal checkout (request 1): a reported payment is checked with the server
	 * (PayOrderTask 2); a failed or cancelled one is only shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1) {
			return;
		}
		if (resultCode == RESULT_OK) {
			currentTask = 2;
			new PayOrderTask(this).execute(2);
		} else {
			String title = ResultDelegate.resultTitle != null ? ResultDelegate.resultTitle
					: getString(ResStrings.paypalResultTitle);
			String info = ResultDelegate.resultInfo != null ? ResultDelegate.resultInfo
					: getString(ResStrings.payResultDefaultMsg);
			PayDialogs.showPayResult(this, title, info, AppDrawables.payResultIcon);
		}
	}

	final void dismissProgressDialog() {
		removeDialog(2);
	}

	/**
	 * Dialog 2 is the progress dialog; its args carry "title" and "msg".
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		if (id == 2) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			return dialog;
		}
		return super.onCreateDialog(id, args);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		if (id == 2 && args != null) {
			dialog.setTitle(args.getString("title"));
			((ProgressDialog) dialog).setMessage(args.getString("msg"));
		}
		super.onPrepareDialog(id, dialog, args);
	}
}
