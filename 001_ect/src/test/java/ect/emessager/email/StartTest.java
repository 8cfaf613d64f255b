package ect.emessager.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import ect.emessager.email.Scroll.MyScrollLayout;
import ect.emessager.email.activity.EMailFunctionList;
import ect.emessager.email.activity.EntryActivity;
import ect.emessager.email.activity.EntryPassword;
import ect.emessager.email.activity.FcJump;
import ect.emessager.email.activity.ImageHelpActivity;
import ect.emessager.email.activity.ShowActivity;
import ect.emessager.email.util.SettingsHelper;
import java.security.Permission;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void applicationFromTheManifestIsMailApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MailApp);
    }

    @Test
    public void firstRunShowsTheGuideSetsThePasswordAndOpensTheHub() {
        Activity entry = Robolectric.buildActivity(EntryPassword.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(ImageHelpActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(ImageHelpActivity.class, next).setup().get();
        ((MyScrollLayout) guide.findViewById(R.id.ScrollLayout)).snapToPage(2);
        guide.findViewById(R.id.continue_using).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(FcJump.class.getName(), next.getComponent().getClassName());

        Activity fcJump = Robolectric.buildActivity(FcJump.class, next).setup().get();
        assertEquals(View.VISIBLE, fcJump.findViewById(R.id.edt_entry_password_again).getVisibility());
        assertNull(typeAndConfirm(fcJump, "1234", "1243"));
        assertNull(typeAndConfirm(fcJump, "12", "12"));
        next = typeAndConfirm(fcJump, "1234", "1234");
        assertEquals(EMailFunctionList.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", SettingsHelper.getStringSetting("ESEC10030", ""));
    }

    @Test
    public void laterStartAsksForThePasswordAndRefusesAWrongOne() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isImageHelpShow", false).putBoolean("first_action_when_new", true).commit();
        SettingsHelper.putStringSetting("ESEC10030", "2580");
        Activity entry = Robolectric.buildActivity(EntryPassword.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), next.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(ShowActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());

        Activity gate = Robolectric.buildActivity(EntryActivity.class, next).setup().get();
        assertNull(typeAndConfirm(gate, "2581", null));
        assertEquals(gate.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        next = typeAndConfirm(gate, "2580", null);
        assertEquals(EMailFunctionList.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hubCellsOpenTheirScreensOrInstallPrompts() {
        EMailFunctionList hub = Robolectric.buildActivity(EMailFunctionList.class).setup().get();
        shadowOf(hub).clearNextStartedActivities();
        assertEquals("ect.emessager.email.activity.Accounts", clickCell(hub, R.string.email_function_0_1));
        assertEquals("ect.emessager.email.activity.EMailContactList", clickCell(hub, R.string.email_function_0_2));
        assertEquals("ect.emessager.email.activity.Settings", clickCell(hub, R.string.email_function_0_4));
        // eShop not installed and no SD card: the app says so
        assertNull(clickCell(hub, R.string.email_function_0_8));
        assertEquals(hub.getString(R.string.yycall_install_no_sd), ShadowToast.getTextOfLatestToast());
        // companion apps not installed, no Wi-Fi: each asks before downloading
        for (int cell : new int[] { R.string.email_function_0_5_2, R.string.email_function_0_7 }) {
            Dialog before = ShadowDialog.getLatestDialog();
            assertNull(clickCell(hub, cell));
            assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void exitButtonAndSecondBackEndTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        EMailFunctionList hub = Robolectric.buildActivity(EMailFunctionList.class).setup().get();
        shadowOf(app).clearStartedServices();
        hub.findViewById(R.id.imb_function_exit).performClick();
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.button1);
        assertTrue(exits(() -> { ok.performClick(); ShadowLooper.idleMainLooper(); }));
        assertEquals("[ect.emessager.email.service.ExistMomentService]", startedServices(app));

        EMailFunctionList list = Robolectric.buildActivity(EMailFunctionList.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(app).clearStartedServices();
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(exits(() -> list.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals("[ect.emessager.email.service.SendSMTSService, ect.emessager.email.service.ExistMomentService]",
                startedServices(app));
    }

    /** Clicks the hub cell labelled with the string; the class name of the screen it started, or null. */
    private static String clickCell(EMailFunctionList hub, int label) {
        GridView grid = (GridView) hub.findViewById(R.id.gdv_email_function);
        ListAdapter cells = grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            View view = cells.getView(i, null, grid);
            if (hub.getString(label).equals(((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString())) {
                view.performClick();
            }
        }
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the action with System.exit turned into an exception; true when it tried to exit. */
    private static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(old);
        }
    }

    private static String startedServices(Application app) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            names.add(i.getComponent().getClassName());
        }
        return names.toString();
    }

    /** Types the password (and its confirmation when given) and presses button1. */
    private static Intent typeAndConfirm(Activity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.edt_entry_password)).setText(password);
        if (again != null) {
            ((EditText) screen.findViewById(R.id.edt_entry_password_again)).setText(again);
        }
        screen.findViewById(R.id.button1).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }
}
