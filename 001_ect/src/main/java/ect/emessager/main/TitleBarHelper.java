/*
 * Sets a custom window title and a locale-dependent back button on the context passed to
 * getInstance. There is one shared instance, but each getInstance call replaces the static
 * context, so later calls act on the latest one. That context must be an Activity, because each
 * method casts it. BackClickListener reads the same static context when the back image is clicked.
 */
package ect.emessager.main;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.serve.AppDrawables;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

import java.util.Locale;

public class TitleBarHelper {
    private String title = "";
    static Context context;
    private TextView titleView;
    private ImageView backImage;

    private static TitleBarHelper instance = null;

    private TitleBarHelper() {
    }

    public static TitleBarHelper getInstance(Context myContext) {
        context = myContext;
        if (instance == null) {
            instance = new TitleBarHelper();
        }
        return instance;
    }

    public void setTitleAndBack(int id, boolean isVisibleBackImage) {
        this.setTitle(id);
        if (isVisibleBackImage) {
            this.bindBackClick();
        }
    }

    /**
     * The activity must already have requested the custom title feature, or setFeatureInt cannot
     * install the custom title layout.
     */
    public void setTitle(int id) {
        ((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.customTitle);
        titleView = (TextView) ((Activity) context).getWindow().findViewById(IdResources.titleText);
        titleView.setText(context.getResources().getString(id));

    }

    public ImageView getBackImage() {
        this.backImage = (ImageView) ((Activity) context).getWindow().findViewById(IdResources.backImage);
        // Locale.CHINA and Locale.TAIWAN both have the language "zh", so any Chinese locale, for
        // example zh_TW or zh_HK, gets the Chinese back drawable; every other language gets the
        // default one.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage()) || Locale.getDefault().getLanguage().equals(Locale.TAIWAN.getLanguage())) {
            backImage.setBackgroundResource(AppDrawables.backButtonChinese);
        } else {
            backImage.setBackgroundResource(AppDrawables.backButton);
        }
        return backImage;
    }

    public void bindBackClick() {
        this.getBackImage().setOnClickListener(new BackClickListener(this));
    }
}
