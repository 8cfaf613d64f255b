/*
 * Opens the user agreement page in a viewer when tapped on the About screen. One of two link
 * strings is chosen by the device's default language. ServerSetting.url turns it into an address,
 * with the About activity as context. An ACTION_VIEW intent for that address is then started from
 * About.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import ect.emessager.email.R;
import ect.emessager.serve.utils.ServerSetting;

import java.util.Locale;

class AgreementLinkListener implements OnClickListener
{
    /**
     * The About activity supplies the link strings, the context for ServerSetting.url and the
     * startActivity call.
     */
    final About about;

    AgreementLinkListener(About about)
    {
        this.about = about;
    }

    public void onClick(View v)
    {
        Intent intent;
        Uri uri;
        // Locale.CHINA and Locale.TAIWAN both report the language code "zh", so any Chinese locale
        // takes the else branch and link01; every other language uses link02.
        if (!Locale.getDefault().getLanguage()
                .equals(Locale.CHINA.getLanguage())
                && !Locale.getDefault().getLanguage()
                        .equals(Locale.TAIWAN.getLanguage()))
        {
            uri = Uri
                    .parse(ServerSetting.url(about, about
                            .getString(R.string.user_agreement_introduction_link02)));
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            about.startActivity(intent);
        } else
        {
            uri = Uri
                    .parse(ServerSetting.url(about, about
                            .getString(R.string.user_agreement_introduction_link01)));
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            about.startActivity(intent);
        }
    }
}
