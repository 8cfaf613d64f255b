package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;

import ect.emessager.email.mail.Flag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A message reference travels to the folder chooser and the message view inside an Intent, read
 * back by its existing creator.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReferenceTest {

    private static MessageReference ref(String folder, Flag flag) {
        MessageReference ref = new MessageReference();
        ref.accountUuid = "acc";
        ref.folderName = folder;
        ref.uid = "7";
        ref.flag = flag;
        return ref;
    }

    private static MessageReference throughIntent(MessageReference ref) {
        Intent intent = new Intent().putExtra("ect.emessager.email.ChooseFolder_message", ref);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        read.setExtrasClassLoader(MessageReference.class.getClassLoader());
        parcel.recycle();
        return read.getParcelableExtra("ect.emessager.email.ChooseFolder_message");
    }

    @Test
    public void referenceSurvivesAnIntentWithAndWithoutFlag() {
        MessageReference back = throughIntent(ref("INBOX", Flag.FLAGGED));
        assertEquals(ref("INBOX", null), back);
        assertEquals("7", back.uid);
        assertEquals(Flag.FLAGGED, back.flag);
        assertNull(throughIntent(ref("INBOX", null)).flag);
        assertNotEquals(ref("INBOX", null), ref("Trash", null));
    }
}
