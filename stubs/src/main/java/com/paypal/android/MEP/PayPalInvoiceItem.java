package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * A stand-in for the PayPal library's invoice item (the library is not served).
 */
public class PayPalInvoiceItem {
	String name;
	String id;
	BigDecimal totalPrice;
	BigDecimal unitPrice;
	int quantity;

	public void setName(final String name) {
		this.name = name;
	}

	public void setID(final String id) {
		this.id = id;
	}

	public void setTotalPrice(final BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUnitPrice(final BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setQuantity(final int quantity) {
		this.quantity = quantity;
	}
}
