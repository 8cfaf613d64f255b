/*
 * Shows a choice of three UID types for password retrieval. onCreate hides the title bar and loads
 * the layout at full display width. initViews gives each type button its own
 * RetrieveUidChooseListener, which opens retrievePwdActivity with the chosen type and then
 * finishes this screen. Cancel gets RetrieveUidFinishListener, which only finishes.
 */
package ect.emessager.main.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

public class retrievePwdChooseUidActivity extends Activity {
	private Button uidType1Button;
	private Button uidType2Button;
	private Button uidType3Button;
	private Button cancelButton;

	/**
	 * The Handler wraps this activity, and RetrieveUidHandler passes every message to the base
	 * Handler.
	 */
	private Handler messageHandler = new RetrieveUidHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FEATURE_NO_TITLE comes after super.onCreate but still before setContentView, the point
		// after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams p = getWindow().getAttributes();

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		setContentView(LayoutIds.retrievePwdChooseUid);
		// Only the width is replaced, so the chooser spans the display width with its themed
		// height.
		p.width = width;
		getWindow().setAttributes(p);

		initViews();
	}

	private void initViews() {
		uidType1Button = (Button) this.findViewById(IdResources.uidType1Button);
		uidType1Button.setOnClickListener(new RetrieveUidChooseListener(this));
		uidType2Button = (Button) this.findViewById(IdResources.uidType2Button);
		uidType2Button.setOnClickListener(new RetrieveUidChooseListener(this));
		uidType3Button = (Button) this.findViewById(IdResources.uidType3Button);
		uidType3Button.setOnClickListener(new RetrieveUidChooseListener(this));

		// Cancel has the chooseUidCancelButton id, which RetrieveUidChooseListener also checks,
		// but here it gets RetrieveUidFinishListener instead.
		cancelButton = (Button) this.findViewById(IdResources.chooseUidCancelButton);
		cancelButton.setOnClickListener(new RetrieveUidFinishListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
