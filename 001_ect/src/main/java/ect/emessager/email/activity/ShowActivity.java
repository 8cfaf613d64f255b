/*
 * Shows a splash screen with a fixed background and registers itself with ShakeHandReceiver. On
 * its first resume it starts a ShowCountDownTimer that is given this activity. A static flag makes
 * any later creation forward straight to EntryActivity and finish. onStatusChanged only sets the
 * static shaken flag. Back ends the process unless the locked flag is set.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;

import ect.emessager.email.R;
import ect.emessager.email.receiver.ShakeHandReceiver;
import ect.emessager.email.receiver.StatusListener;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.LogHelper;

import java.lang.ref.SoftReference;

public class ShowActivity extends Activity implements StatusListener {
    /**
     * Whether this screen was already shown; a later start goes straight to
     * EntryActivity.
     */
    private static boolean launched = false;

    private Context context = this;
    public static boolean shaken = false;

    public static boolean useSelfProgrammer = false;

    private LinearLayout screenLayout;

    /**
     * onResume runs again each time the screen returns, so this flag makes the timer start only
     * once per instance.
     */
    private boolean timerStarted = false;

    private boolean locked = false;
    private CountDownTimer countDownTimer = null;
    boolean skipTimer = false;
    private CustomAlertDialog alertDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityRegistry.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showactivity);
        screenLayout = (LinearLayout) findViewById(R.id.lin_screen);
        SoftReference<Drawable> drawableRef = new SoftReference<Drawable>(
                getResources().getDrawable(R.drawable.email_function_bg));
        screenLayout.setBackgroundDrawable(drawableRef.get());

        // 注册摇一摇
        ShakeHandReceiver.addListener(this);

        // Once one instance has set launched, every later creation opens EntryActivity and
        // finishes this one right away.
        if (launched) {
            startActivity(new Intent(this, EntryActivity.class));
            this.finish();
        } else if (!launched) {
            launched = true;
        }
        useSelfProgrammer = AppHelper.getBoolean3(context, "use_self_pregrammer", true);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.info("statistic", "MobclickAgent onPause...");
        com.mobclick.android.a.a(this);
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While locked, every key is consumed and nothing else is done.
        if (locked) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // System.exit ends the process, so Back never reaches the default case or the
                // superclass call.
                System.exit(0);
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();

        LogHelper.info("statistic", "MobclickAgent onResume...");
        com.mobclick.android.a.b(this);
        if (!timerStarted) {
            startTimer();
            timerStarted = true;
        }
    }

    synchronized private void startTimer() {
        countDownTimer = new ShowCountDownTimer(this, 1000, 50);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only if it was created. The listener is removed to pair with the
        // addListener call in onCreate.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ShakeHandReceiver.removeListener(this);
    }

    public void launchEntry() {
        Intent intent = new Intent(this, EntryActivity.class);
        // Unlike the forward in onCreate, this start sets FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    
    @Override
    public void onStatusChanged() {
        // Static, so it stays set for the rest of the process after a single notification.
        ShowActivity.shaken = true;
    }
    
    Handler handler = new ShowFinishHandler(this);
}
