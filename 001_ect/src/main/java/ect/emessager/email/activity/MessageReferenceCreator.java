/*
 * Parcelable creator that rebuilds a MessageReference from a Parcel. It reads the uid, account
 * UUID, folder name and an optional flag name, in that order.
 */
package ect.emessager.email.activity;

import android.os.Parcel;
import android.os.Parcelable;

import ect.emessager.email.mail.Flag;

class MessageReferenceCreator implements Parcelable.Creator<MessageReference> {

    @Override
    public MessageReference createFromParcel(Parcel parcel) {
        return readMessageReference(parcel);
    }

    @Override
    public MessageReference[] newArray(int size) {
        return newMessageReferenceArray(size);
    }

    /**
     * Parcel values are positional, so this read order must match the order they were written in.
     */
    public MessageReference readMessageReference(Parcel parcel) {

        MessageReference ref = new MessageReference();
        ref.uid = parcel.readString();
        ref.accountUuid = parcel.readString();
        ref.folderName = parcel.readString();

        String flagString = parcel.readString();
        // A null string leaves flag unset; a name that is not a Flag constant makes valueOf throw
        // IllegalArgumentException.
        if (flagString != null) {
            ref.flag = Flag.valueOf(flagString);
        }

        return ref;
    }

    public MessageReference[] newMessageReferenceArray(
            int size) {
        return new MessageReference[size];
    }
}
