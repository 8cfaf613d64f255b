package ect.emessager.eshop.app;

import android.app.Activity;

/**
 * 所有界面的基类
 */
public class ECTActivity extends Activity {
}
