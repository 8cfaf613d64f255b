package ect.emessager.email;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeScreenStartsTheEntryPasswordScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        assertEquals("ect.emessager.email.activity.EntryPassword",
                app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
    }
}
