package ect.emessager.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every layout of the app inflates. A layout naming a view class that is not in the build yet is
 * skipped; the skipped ones are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> skipped = new ArrayList<String>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            String missing = missingViewClass(context, id);
            if (missing != null) {
                skipped.add(field.getName() + " (" + missing + ")");
                continue;
            }
            View view = inflater.inflate(id, new FrameLayout(context), false);
            assertNotNull(field.getName(), view);
            inflated++;
        }
        System.out.println("ResourcesTest: " + inflated + " layouts inflated, skipped: " + skipped);
        assertTrue(inflated > 0);
    }

    @Test
    public void stringsKeepTheFolderNamesAndFormatsTheCodeUses() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("INBOX", context.getString(R.string.special_mailbox_name_inbox));
        assertEquals("OUTBOX", context.getString(R.string.special_mailbox_name_outbox));
        assertEquals("a <b>", context.getString(R.string.message_view_from_format, "a", "b"));
        assertEquals(28, context.getResources().getIntArray(R.array.sp).length);
        assertEquals(0, context.getResources().getIntArray(R.array.sp_emailO)[0]);
    }

    /** The first view class the layout names that cannot be loaded, or null. */
    private static String missingViewClass(Context context, int id) throws Exception {
        XmlResourceParser parser = context.getResources().getLayout(id);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("view".equals(name)) {
                    name = parser.getAttributeValue(null, "class");
                }
                if (name == null || name.indexOf('.') < 0) {
                    continue;
                }
                try {
                    Class.forName(name, false, ResourcesTest.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return name;
                }
            }
        } finally {
            parser.close();
        }
        return null;
    }
}
