/*
 * Base activity showing a dialog-style window with a title, a message, a hidden text input and
 * three buttons. onCreate removes the title bar, inflates the layout and sets the window width to
 * the screen width minus 40 pixels. It then looks up the views and attaches one shared click
 * listener to all three buttons. Subclasses implement the three button callbacks and must make the
 * input field visible if they need it.
 */
package ect.emessager.email;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.widget.DialogTitle;

public abstract class MyActivityDialog extends MActivity {

  private DialogTitle titleView;
  Button firstButton;
  Button secondButton;
  Button thirdButton;
  private TextView messageView;
  /**
   * A single instance, given this activity, is attached to all three buttons.
   */
  View.OnClickListener buttonClickListener = new ButtonClickListener(this);
  private EditText inputField;
  private int dialogWidth = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because window features cannot be requested once content is
    // set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    int swidth = getWindowManager().getDefaultDisplay().getWidth();
    setContentView(R.layout.my_activity_dialog);
    // For example, a 480-pixel-wide screen gives a 440-pixel dialog; the width is also kept in
    // dialogWidth.
    dialogWidth = params.width = swidth - 40;
    getWindow().setAttributes(params);
    // Views are looked up after setContentView and before listeners are bound, or findViewById
    // would return null.
    initViews();
    bindClickListeners();
  }

  private void initViews() {
    titleView = (DialogTitle) findViewById(R.id.alertTitle);
    firstButton = (Button) findViewById(R.id.button1);
    secondButton = (Button) findViewById(R.id.button2);
    thirdButton = (Button) findViewById(R.id.button3);
    setInputField((EditText) findViewById(R.id.edt_input));
    setMessageView((TextView) findViewById(R.id.message));
    getInputField().setVisibility(View.GONE);
  }

  private void bindClickListeners() {
    firstButton.setOnClickListener(buttonClickListener);
    secondButton.setOnClickListener(buttonClickListener);
    thirdButton.setOnClickListener(buttonClickListener);
  }

  public DialogTitle getTitleView() {
    return titleView;
  }

  public Button getFirstButton() {
    return firstButton;
  }

  public Button getSecondButton() {
    return secondButton;
  }

  public Button getThirdButton() {
    return thirdButton;
  }

  public TextView getMessageView() {
    return messageView;
  }

  private void setMessageView(TextView messageView) {
    this.messageView = messageView;
  }

  public EditText getInputField() {
    return inputField;
  }

  private void setInputField(EditText inputField) {
    this.inputField = inputField;
  }

  public abstract void setBotton1Click(View v);

  public abstract void setBotton2Click(View v);

  public abstract void setBotton3Click(View v);
}
