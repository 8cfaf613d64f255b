/*
 * Plays activity transition animations: each static array holds an {enter, exit} pair of animation
 * resources, and playTransition applies a pair to the next activity switch unless the shared
 * enabled flag is off.
 */
package ect.emessager.email.util;

import android.app.Activity;
import android.content.Context;

import ect.emessager.email.R;

public class AnimationHelper {

    /**
     * Global switch read on every playTransition call; false turns the method into a no-op.
     */
    public static boolean enabled = true;

    /**
     * Order is enter first, exit second, as overridePendingTransition expects.
     */
    public static final int[] sendMailAnimIds = new int[] {
            R.anim.my_scale_action_sendmail, R.anim.my_alpha_action
    };

    public static final int[] setAnimIds = new int[] {
            R.anim.my_scale_action_set, R.anim.my_alpha_action
    };

    public static final int[] returnAnimIds = new int[] {
            R.anim.fade, R.anim.my_scale_action_return
    };

    public static final int[] setReturnAnimIds = new int[] {
            R.anim.fade, R.anim.my_scale_action_set_return
    };

    /**
     * @param animRes 动画效果
     */
    public static void playTransition(Context context, int ... animRes) {
        if(animRes.length != 2){
            throw new IllegalArgumentException("");
        }
        if (enabled && animRes != null) {
            try {
                // A context that is not an Activity throws ClassCastException here, which the
                // catch below logs and swallows.
                Activity activity = (Activity)context;
                activity.overridePendingTransition(animRes[0], animRes[1]);

            } catch (Exception e) {
                LogHelper.logStackTrace("Animation", e.getStackTrace());
            }
        }
    }

}
