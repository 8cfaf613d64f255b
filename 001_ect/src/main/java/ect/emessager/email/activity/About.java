/*
 * Shows an about screen with a tappable policy line and the installed app's version name. onCreate
 * registers the screen with ActivityRegistry, then requests a custom title and sets a theme before
 * super.onCreate and setContentView. The title text itself is filled in each time onResume runs,
 * through TitleBarManager. The back key finishes the screen and plays the return transition.
 */
package ect.emessager.email.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;
import ect.emessager.serve.utils.ServerSetting;

public class About extends MActivity {
	private TextView policyView;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.getInstance().addActivity(this);	//save quit 退出
		// Window features must be requested before setContentView; the custom title bar asked for
		// here is filled in later, in onResume.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		policyView = (TextView) findViewById(R.id.tv_policy_privacy);
			String policyString = getString(R.string.user_copyright_cn);
			SpannableString ss = new SpannableString(policyString);
			// The URLSpan runs from 0 to the string's length, so the whole policy text is one link
			// whose target comes from ServerSetting.url.
			ss.setSpan(new URLSpan(ServerSetting.url(this, "http://m.example/about/agreement.jsp")),
					0, policyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			policyView.setText(ss);
			policyView.setOnClickListener(new AgreementLinkListener(this));
		
		versionView = (TextView) findViewById(R.id.tv_ver);
			String versionString = null;
			PackageManager pm = null;
			try {
				pm = getPackageManager();
				// Looks up this package's own info by its fixed name; if the lookup throws, the
				// trace is printed and the version view keeps whatever the layout gave it.
				PackageInfo info = pm.getPackageInfo("ect.emessager.email", 0);
				versionString = info.versionName;
				versionView.setText(versionString);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		TitleBarManager.getInstance(this)
			.setTitleResource(R.string.about, true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// finish is called before the transition is played, and the key event still goes on to
			// super.onKeyDown.
			AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
