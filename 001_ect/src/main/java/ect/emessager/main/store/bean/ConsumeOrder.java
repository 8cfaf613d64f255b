package ect.emessager.main.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order (buy record) as the server sends it. payChannelID is the pay type as text (101
 * Alipay, 111/112 PayPal).
 */
public class ConsumeOrder implements Parcelable {
	public String id;
	public String time;
	public String amount;
	public String item;
	public String payPartner;
	public String payChannelID;
	public String body;
	public String state;

	public static final Parcelable.Creator<ConsumeOrder> CREATOR = new ConsumeOrderCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match ConsumeOrderCreator.createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(time);
		dest.writeString(amount);
		dest.writeString(item);
		dest.writeString(payPartner);
		dest.writeString(payChannelID);
		dest.writeString(body);
		dest.writeString(state);
	}
}
