/*
 * Opens the user agreement with an ACTION_VIEW intent. The link string is chosen by the default
 * locale's language and passed through ServerSetting.url before it is parsed into a Uri. Only one
 * of the two link resources is used on each click.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ect.emessager.email.R;
import ect.emessager.serve.utils.ServerSetting;

import java.util.Locale;

class AgreementLinkListener2 implements View.OnClickListener {
	
	final ImageHelpActivity activity;
	
	AgreementLinkListener2(ImageHelpActivity activity){
		this.activity = activity;
	}

	/**
	 * Opens the user agreement link matching the current language.
	 */
	@Override
	public void onClick(View v) {

		// Both checks compare only the language code, not the country. So any device set to
		// Chinese gets the first link, whatever its region, and every other language gets the
		// second.
		if (Locale.getDefault().getLanguage()
				.equals(Locale.CHINA.getLanguage())
				|| Locale.getDefault().getLanguage()
						.equals(Locale.TAIWAN.getLanguage())) {
			Uri uri = Uri.parse(ServerSetting.url(activity, activity.getString(R.string.user_agreement_introduction_link01)));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			activity.startActivity(intent);
		} else {
			Uri uri = Uri.parse(ServerSetting.url(activity, activity.getString(R.string.user_agreement_introduction_link02)));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			activity.startActivity(intent);
		}
	}

}
