package ect.emessager.main.pay.paypal;

import android.app.Activity;
import android.content.Context;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.LogHelper;

import java.math.BigDecimal;

/**
 * The Class PayPalPaymentBuilder.
 */
public class PayPalPaymentBuilder {
    
    /** The context. */
    private Context context = null;

    /**
     * Instantiates a new pay pal payment builder.
     *
     * @param context the context
     */
    public PayPalPaymentBuilder(Context context) {
        this.context = context;
    }
    
    /**
     * Inits the pay pal.
     *
     * @param context the context
     */
    public void initPayPal(Context context) {
        // Setup runs only when no instance exists yet. On later calls the existing instance and
        // its settings are kept and the context argument is not used.
        PayPal epal = PayPal.getInstance();
        if (epal == null) {
            epal = PayPal.initWithAppID(context, "YOUR_PAYPAL_APP_ID", 1);
            epal.a("en_US");
            epal.a(0);
            epal.b(false);
            epal.c(false);
        }
    }
    
    /**
     * Builds the payment.
     *
     * @param activity the activity
     * @param orderId the order id
     * @param customId the custom id
     * @param ipnUrl the ipn url
     * @param description the description
     * @param memo the memo
     * @param amout the amout
     * @return the pay pal payment
     */
    public PayPalPayment buildPayment(Activity activity, String orderId, String customId , String ipnUrl , 
    		String description , String memo , String amout) {
        PayPalPayment payment = new PayPalPayment();
        payment.setCurrencyType("USD");
        payment.setRecipient("merchant@payee.example");
        // The amount string is parsed as a BigDecimal. A null or non-numeric value throws here,
        // before any payment is returned.
        payment.setSubtotal(new BigDecimal(amout));
        payment.setMerchantName(activity.getString(ResStrings.merchantName));
        
        payment.setCustomID(customId);
        payment.setPaymentType(1);
        LogHelper.logInfo("pay", "ipnUrl:"+ipnUrl);
        payment.setIpnUrl(ipnUrl);
        
        payment.setDescription(description);
        payment.setMemo(memo);

        // Tax and shipping are zero and the one item carries the whole amount, so the invoice adds
        // up to the subtotal. For amout "9.99" that is one item of quantity 1 priced at 9.99.
        PayPalInvoiceData invoice = new PayPalInvoiceData();
        invoice.setTax(new BigDecimal("0"));
        invoice.setShipping(new BigDecimal("0.00"));

        final PayPalInvoiceItem item = new PayPalInvoiceItem();
        item.setName(description);
        item.setID(orderId);
        // Total and unit price match because the quantity is always 1.
        item.setTotalPrice(new BigDecimal(amout));
        item.setUnitPrice(new BigDecimal(amout));
        item.setQuantity(1);
        invoice.getInvoiceItems().add(item);

        payment.setInvoiceData(invoice);
        return payment;
    }
}
