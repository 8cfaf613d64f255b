/*
 * Shows the present-code entry screen and turns two text views into tappable links. Each gets a
 * SpannableString carrying a click span (PointsUsageLinkSpan or PointsRuleLinkSpan) and an
 * underline over its full text, and LinkMovementMethod makes the spans respond to taps.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

public class InputPersentCodeActivity extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.input_persent_code);
		
		//usage link
		TextView usageButton = (TextView) findViewById(IdResources.points_usage_text);
		SpannableString ss = new SpannableString("积分用途查看");
		// The span covers index 0 up to the text length, all six characters. EXCLUSIVE_INCLUSIVE
		// lets it extend over text inserted at its end.
		ss.setSpan(new PointsUsageLinkSpan(this), 0, "积分用途查看".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		ss.setSpan(new UnderlineSpan(), 0, "积分用途查看".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		usageButton.setText(ss);

		// Without a link movement method the TextView does not route taps to click spans.
		usageButton.setMovementMethod(LinkMovementMethod.getInstance());
		//end of usage link
		
		//rule link
		TextView ruleButton = (TextView) findViewById(IdResources.points_rule_text);
	
		// Built the same way as the usage link, but with PointsRuleLinkSpan as the click target.
		SpannableString ssr = new SpannableString("积分规则查看");
		
		ssr.setSpan(new PointsRuleLinkSpan(this), 0, "积分规则查看".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		ssr.setSpan(new UnderlineSpan(), 0, "积分规则查看".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ruleButton.setText(ssr);
		 
		ruleButton.setMovementMethod(LinkMovementMethod.getInstance());
		//end of rule link
		
	
		
	}
	
	

	@Override
	protected void onResume() {
		
		super.onResume();

		
	}

	
	

}
