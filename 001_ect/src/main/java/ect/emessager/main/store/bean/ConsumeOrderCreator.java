/*
 * Rebuilds a ConsumeOrder from a Parcel by reading its eight string fields, and allocates typed
 * arrays when a Parcelable array is unmarshalled.
 */
package ect.emessager.main.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ConsumeOrderCreator implements Parcelable.Creator<ConsumeOrder> {

	@Override
	public ConsumeOrder createFromParcel(Parcel source) {
		// Parcel reads are positional, so this read sequence must match the order in which the
		// fields were written.
		ConsumeOrder r = new ConsumeOrder();
		r.id = source.readString();
		r.time = source.readString();
		r.amount = source.readString();
		r.item = source.readString();
		r.payPartner = source.readString();
		r.payChannelID = source.readString();
		r.body = source.readString();
		r.state = source.readString();
		return r;
	}

	@Override
	public ConsumeOrder[] newArray(int size) {
		
		return new ConsumeOrder[size];
	}

}
