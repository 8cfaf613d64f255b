/*
 * Shows one consume order passed as a Parcelable extra under consumeOrderRecord.par. bindOrder
 * fills each text view from the record. The numeric pay channel picks the payment label and
 * whether the partner row stays visible. The time is formatted by DateUtil, and the amount gets a
 * USD or local prefix and unit based on the current language. PayStatusUtil turns the channel and
 * raw state into the status text. A null extra leaves the layout as it was inflated.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.pay.PayStatusUtil;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResIds;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.DateUtil;
import ect.emessager.serve.utils.MyLocal;

public class AboutConsumeRecorDetailsdActivity extends Activity {

	private TextView orderIdText;
	private TextView payMethodText;
	private TextView payPartnerText;
	private TextView timeText;
	private TextView itemText;
	private TextView bodyText;
	private TextView amountText;
	private TextView stateText;
	private LinearLayout partnerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(ResIds.secondaryResId);

		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.consume_record_details);

		// getParcelableExtra returns null when the intent has no such extra, and bindOrder then
		// binds nothing.
		ConsumeOrder record = (ConsumeOrder) getIntent().getParcelableExtra("consumeOrderRecord.par");

		bindOrder(record);

	}

	private void bindOrder(ConsumeOrder record) {

		if (record != null) {
			orderIdText = (TextView) findViewById(IdResources.order_id_text);
			orderIdText.setText(record.id);

			// payChannelID must hold a decimal integer string; Integer.parseInt throws
			// NumberFormatException for null or non-numeric text.
			int payChannelId = Integer.parseInt(record.payChannelID);
			payMethodText = (TextView) findViewById(IdResources.pay_method_text);

			partnerLayout = (LinearLayout) findViewById(IdResources.pay_partner_layout);

			// Channels 101 and 112 keep the partner row only when payPartner is non-empty. For
			// example, channel 112 with payPartner "" shows PayPal and hides the row. Any other
			// channel hides the row outright and sets no method text.
			if (payChannelId == 101) {
				payMethodText.setText(ResStrings.pay_channel_101);

				payPartnerText = (TextView) findViewById(IdResources.pay_partner_text);
				if (record.payPartner == null || record.payPartner.equals("")) {
					partnerLayout.setVisibility(View.GONE);
				} else {
					payPartnerText.setText(record.payPartner);
				}

			} else if (payChannelId == 112) {
				payMethodText.setText("PayPal");

				payPartnerText = (TextView) findViewById(IdResources.pay_partner_text);
				if (record.payPartner == null || record.payPartner.equals("")) {
					partnerLayout.setVisibility(View.GONE);
				} else {
					payPartnerText.setText(record.payPartner);
				}
			}else{
				partnerLayout.setVisibility(View.GONE);
			}

			timeText = (TextView) findViewById(IdResources.order_time_text);
			// record.time is passed to DateUtil as the raw stored string.
			timeText.setText(DateUtil.formatCompactDateTime(record.time));

			itemText = (TextView) findViewById(IdResources.order_item_text);
			itemText.setText(record.item);

			bodyText = (TextView) findViewById(IdResources.order_body_text);
			bodyText.setText(record.body);

			amountText = (TextView) findViewById(IdResources.order_amount_text);
			String moneyNumber = record.amount;
			String amount="";
			
			// Only the exact tag en_US gets the USD form: amount 9.99 becomes the USD prefix, then
			// 9.99(USD). Every other language tag uses the local prefix and unit strings around
			// the number.
			if (MyLocal.getLanguage2().equals("en_US")){
				amount=this.getString(ResStrings.amount_prefix_usd)+moneyNumber+"(USD)";
			}
			else{
				amount=this.getString(ResStrings.amount_prefix)+moneyNumber+this.getString(ResStrings.amount_unit);
			}

			amountText.setText(amount);
			stateText = (TextView) findViewById(IdResources.order_state_text);

			// The parsed channel id and the raw state string both go to PayStatusUtil, which
			// returns the text shown.
			PayStatusUtil payStatusUtil = new PayStatusUtil();
			stateText.setText(payStatusUtil.getPayStatusText(this, payChannelId, record.state));
		}

	}

	@Override
	protected void onResume() {
		// The title is applied on every resume, into the custom title area requested in onCreate.
		TitleBarHelper.getInstance(this).setTitleAndBack(ResStrings.consume_record_details_title, true);
		super.onResume();
	}

}
