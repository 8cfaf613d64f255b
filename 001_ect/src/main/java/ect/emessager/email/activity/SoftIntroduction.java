/*
 * Shows the FAQ and help screen. It uses a fixed layout; onCreate sets the title text and back
 * icon and gives the back button a click listener built from this activity.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;

public class SoftIntroduction extends MActivity{ 
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      ActivityRegistry.getInstance().addActivity(this);
      super.onCreate(savedInstanceState);
      // No-title is requested before setContentView, since Android needs window features set
      // before content is added.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.soft_introduction);
      ((TextView)findViewById(R.id.activity_title)).setText(R.string.fqa_and_help);
      ((Button)findViewById(R.id.activity_break)).setBackgroundResource(ect.emessager.email.util.TitleBarManager.getBackIconResource());
      findViewById(R.id.activity_break).setOnClickListener(new IntroductionFinishClickListener(this));
  }
}
