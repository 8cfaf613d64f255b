package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the PayPal library's invoice of a payment (the library is not served): tax,
 * shipping and the items.
 */
public class PayPalInvoiceData {
	BigDecimal tax;
	BigDecimal shipping;
	private final List<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	public void setTax(final BigDecimal tax) {
		this.tax = tax;
	}

	public void setShipping(final BigDecimal shipping) {
		this.shipping = shipping;
	}

	public List<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}
