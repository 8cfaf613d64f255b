/*
 * Fills the camera_picture layout's container with a new CameraView built on this activity, adding
 * it in onCreate once the content view is set.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.view.CameraView;

public class CameraPictureActivity extends MActivity{
	private Context context= this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_picture);
		LinearLayout linCamera = (LinearLayout)findViewById(R.id.lin_camera_view);
		linCamera.addView(new CameraView(this));
	}
}
