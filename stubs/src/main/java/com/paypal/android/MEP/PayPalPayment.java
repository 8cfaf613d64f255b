package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * A stand-in for the PayPal library's payment (the library is not served): what a checkout would
 * ask the user to pay.
 */
public class PayPalPayment {
	String currencyType;
	String recipient;
	BigDecimal subtotal;
	String merchantName;
	String customID;
	int paymentType;
	String ipnUrl;
	String description;
	String memo;
	PayPalInvoiceData invoiceData;

	public void setCurrencyType(final String currencyType) {
		this.currencyType = currencyType;
	}

	public void setRecipient(final String recipient) {
		this.recipient = recipient;
	}

	public void setSubtotal(final BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setMerchantName(final String merchantName) {
		this.merchantName = merchantName;
	}

	public void setCustomID(final String customID) {
		this.customID = customID;
	}

	public void setPaymentType(final int paymentType) {
		this.paymentType = paymentType;
	}

	public void setIpnUrl(final String ipnUrl) {
		this.ipnUrl = ipnUrl;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setMemo(final String memo) {
		this.memo = memo;
	}

	public void setInvoiceData(final PayPalInvoiceData invoiceData) {
		this.invoiceData = invoiceData;
	}
}
