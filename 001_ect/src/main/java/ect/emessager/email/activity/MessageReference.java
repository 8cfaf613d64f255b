package ect.emessager.email.activity;

import android.os.Parcel;
import android.os.Parcelable;

import ect.emessager.email.mail.Flag;

/**
 * Points at one message: the account, the folder and the uid it has there, plus an optional flag
 * to set on it. Passed between the lists, the message view and the folder chooser.
 */
public class MessageReference implements Parcelable {
    public String accountUuid;
    public String folderName;
    public String uid;
    public Flag flag = null;

    public static final Parcelable.Creator<MessageReference> CREATOR = new MessageReferenceCreator();

    /**
     * Two references are equal when account, folder and uid are; the flag is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageReference)) {
            return false;
        }
        MessageReference other = (MessageReference) o;
        return same(accountUuid, other.accountUuid) && same(folderName, other.folderName)
                && same(uid, other.uid);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = accountUuid == null ? 0 : accountUuid.hashCode();
        result = 31 * result + (folderName == null ? 0 : folderName.hashCode());
        return 31 * result + (uid == null ? 0 : uid.hashCode());
    }

    @Override
    public String toString() {
        return "MessageReference{accountUuid=" + accountUuid + ", folderName=" + folderName
                + ", uid=" + uid + ", flag=" + flag + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order MessageReferenceCreator reads: uid, account, folder, flag. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(accountUuid);
        dest.writeString(folderName);
        dest.writeString(flag == null ? null : flag.name());
    }
}
