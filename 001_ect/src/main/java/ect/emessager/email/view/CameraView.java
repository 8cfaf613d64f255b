package ect.emessager.email.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;
import ect.emessager.email.R;
import ect.emessager.email.activity.ComposeEMail;
import ect.emessager.email.util.AttachmentConverter;
import ect.emessager.email.util.LogHelper;

/**
 * The camera preview of the picture screen. A touch takes the picture; it is stored with the
 * composer's attachment files and handed to the composer, and the screen closes.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {

	private final Activity activity;
	private Camera camera;
	private boolean taking;

	public CameraView(Activity activity) {
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			LogHelper.logException("CameraView", "camera unavailable", e);
			release();
			Toast.makeText(activity, R.string.screens_camera_unavailable, Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && camera != null && !taking) {
			taking = true;
			camera.takePicture(null, null, this);
		}
		return true;
	}

	public void onPictureTaken(byte[] data, Camera unused) {
		File dir = new File(AttachmentConverter.ATTACH_DIR);
		dir.mkdirs();
		File file = new File(dir, AttachmentConverter.generateUuid() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			ComposeEMail.cameraPicture = Uri.fromFile(file);
		} catch (IOException e) {
			LogHelper.logException("CameraView", "picture not saved", e);
			Toast.makeText(activity, R.string.email_save_fail, Toast.LENGTH_LONG).show();
		}
		release();
		activity.finish();
	}

	private void release() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
