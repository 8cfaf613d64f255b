/*
 * Screen where the user enters an inviting eid, with a verify button handled by
 * InviteClickListener and a second button that just closes the screen. onCreate requests a custom
 * title and sets the title-bar theme before super.onCreate and setContentView, since Android needs
 * window features requested before content is set. onResume then fills that custom title bar with
 * a title and a back control.
 */
package ect.emessager.main.emoney;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.email.R;
import ect.emessager.main.TitleBarHelper;

public class InputInviteEidActivity extends Activity{
    private Button verifyButton;
    private Button noVerifyButton;
    EditText eidInput;
    Context activityContext;
    String eidText = "";
    boolean autoVerify = true;
    Handler handler = new InviteResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_eid_invite);
        // Runs after setContentView, since findViewById needs the inflated layout.
        bindViews();
    }

    private void bindViews(){
        activityContext = this;
        eidInput = (EditText)findViewById(R.id.emoney_input_eid_invite);
        verifyButton = (Button)findViewById(R.id.eid_verifyButton);
        noVerifyButton = (Button)findViewById(R.id.eid_noVerifyButton);
        
        verifyButton.setOnClickListener(new InviteClickListener(this));
        noVerifyButton.setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    protected void onResume(){
        TitleBarHelper helper = TitleBarHelper.getInstance(this);
        helper.setTitleAndBack(R.string.emoney_input_eid, true);

        super.onResume();
    }
}
