/*
 * Shows a swipeable guide whose dot indicators and side arrows follow the current page, and moves
 * on to another screen once the last page is swiped past. The install_again extra sets the page
 * count: when it is true, frameLayoutSix and the third dot are removed, so page 1 becomes the last
 * page. MyScrollLayout reports page changes to onPageSelected and the final swipe to
 * onLastPageSwiped. onLastPageSwiped chooses FcJump target 1 or 2 from a stored setting.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.Scroll.MyScrollLayout;
import ect.emessager.email.Scroll.PageScrollListener;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.SettingsHelper;

public class ImageHelpActivity extends SuperActivity implements
		PageScrollListener  {

	private ImageView leftImage, rightImage;
	private ImageView choiceOneImage, choiceTwoImage, choiceThreeImage;
	private Button continueButton;
	private FrameLayout frameLayoutSix;
	private MyScrollLayout scrollLayout;
	/**
	 * Static, so the value read in onLastPageSwiped outlives this instance.
	 */
	private static String pendingTarget = "";
	private boolean installAgain = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_scroll);
		this.leftImage = ((ImageView) findViewById(R.id.img_left));
		this.rightImage = ((ImageView) findViewById(R.id.img_right_1));
		this.choiceOneImage = ((ImageView) findViewById(R.id.ChoiceOne));
		this.choiceTwoImage = ((ImageView) findViewById(R.id.ChoiceTwo));
		this.choiceThreeImage = ((ImageView) findViewById(R.id.ChoiceThree));
		this.continueButton = ((Button) findViewById(R.id.continue_using));
		this.frameLayoutSix = ((FrameLayout) findViewById(R.id.FrameLayoutSix));

		// Read before setupScrollLayout, which relies on it to decide whether to drop a page.
		installAgain = getIntent().getBooleanExtra("install_again", false);

		TextView textView = (TextView)findViewById(R.id.agreement_textview);
		textView.setOnClickListener(new AgreementLinkListener2(this));
		
		setupScrollLayout();
	}
	
	private void setupScrollLayout() {
		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		scrollLayout.setPageListener(this);
		// Drops frameLayoutSix from the scroll layout together with the third dot.
		if (installAgain) {
			choiceThreeImage.setVisibility(View.GONE);
			scrollLayout.removeView(frameLayoutSix);
		}
	}

	@Override
	public void onPageSelected(int index) {
		// Each page change first resets all dots and both arrows, then highlights one dot. Index 0
		// hides the left arrow, and the last page hides the right arrow: index 1 when installAgain
		// is true, otherwise index 2.
		resetGuideImages();
		if (index == 0) {
			leftImage.setVisibility(View.GONE);
			choiceOneImage.setImageDrawable(getResources().getDrawable(
					R.drawable.guide_green));
		} else if (index == 1) {
			if (installAgain) {
				rightImage.setVisibility(View.GONE);
			}
			choiceTwoImage.setImageDrawable(getResources().getDrawable(
					R.drawable.guide_green));
		} else if (index == 2) {
			rightImage.setVisibility(View.GONE);
			choiceThreeImage.setImageDrawable(getResources().getDrawable(
					R.drawable.guide_green));
			// The continue button only gets its listener once the third page has been shown.
			continueButton.setOnClickListener(new HelpRetryListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Search is swallowed on both key down and key up.
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onLastPageSwiped() {
		// The setting is emptied locally when the AppHelper check passes. An empty value launches
		// FcJump with 1, and any other value launches it with 2.
		pendingTarget = SettingsHelper.getStringSetting(
				"ESEC10030", "");
		if (installAgain) {
			// A repeat viewing of the guide just closes without launching anything.
			finish();
		}
		else {
			if(AppHelper.getInstance(this).isEsmsInstalled() || AppHelper.isVersionAtLeast(this, "ect.emessager.main", 5)) {
				pendingTarget = "";
			}
			if (pendingTarget.equals("")) {
				FcJump.launch(this, 1);
			} else {
				FcJump.launch(this, 2);
			}
			finish();
			// Applied right after finish() so this closing animation replaces the default one.
			overridePendingTransition(0, R.anim.zoom_out);
		}
	}

	@Override
	public boolean onFirstPageSwiped() {
		return false;
	}

	private void resetGuideImages() {
		this.leftImage.setVisibility(View.VISIBLE);
		this.rightImage.setVisibility(View.VISIBLE);
		this.choiceOneImage.setImageDrawable(getResources().getDrawable(
				R.drawable.guide_round));
		this.choiceTwoImage.setImageDrawable(getResources().getDrawable(
				R.drawable.guide_round));
		this.choiceThreeImage.setImageDrawable(getResources().getDrawable(
				R.drawable.guide_round));
	}
}
