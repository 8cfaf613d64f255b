/*
 * Runs a drawing editor around an SCanvasView, with pen, eraser, text, picture insertion,
 * background colour, undo/redo and save controls. start() stores the caller's callback and bitmap
 * in static fields and launches the activity for a result. onCreate then builds the canvas
 * settings view, registers the canvas listeners and attaches shared click-listener objects, each
 * of which receives this activity. Package-visible helpers such as insertImage, saveBitmapToFile,
 * showExitDialog and updateModeButtons can be reached from those listener objects. Picked gallery
 * images come back through onActivityResult and are centred by computeImageRect, and onDestroy
 * clears the static state and closes the canvas.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.samm.common.SObjectImage;
import com.samsung.samm.common.SOptionSCanvas;
import com.samsung.spensdk.SCanvasView;

import ect.emessager.email.R;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.ImageFileSaver;
import ect.emessager.email.util.MediaUtils;
import ect.emessager.email.util.PreferencesOfSAMMOption;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class GraffitiMiniEditor extends SuperActivity {
	SCanvasView canvasView;
	private RelativeLayout canvasContainer;
	ImageView penButton;
	ImageView eraserButton;
	ImageView textButton;
	Button moveButton;
	ImageView pictureButton;
	ImageView newButton;
	ImageView backgroundColorButton;
	ImageView restoreButton;
	ImageButton closeButton;
	ImageView undoButton;
	ImageView redoButton;
	ImageView doneButton;

	/**
	 * Set by start() before the activity exists, and cleared again in onDestroy.
	 */
	static ActivityRefresher callback;
	/**
	 * Current background colour, which onCreateDialog looks up in bgColorValues to preselect a
	 * list entry. onDestroy does not reset it, so it carries over from one editor session to the
	 * next.
	 */
	static int selectedColor = Color.WHITE;
	/**
	 * Filled from a resource array in onCreate. Its order must match the R.array.bg_change_color
	 * labels, because the index of the matching value is used to preselect a label.
	 */
	static int[] bgColorValues = null;
	private final int requestCode = 100;
	static Bitmap pendingBitmap = null;
	CustomAlertDialog otherDialog;

	private CustomAlertDialog exitDialog;
	CustomAlertDialog dialog = null;

	/**
	 * Target path for saveBitmapToFile; when it is empty, the file name tempImg.jpg is used
	 * instead.
	 */
	static String imagePath = "";
	Context context = null;

	/**
	 * The context must be an Activity, because it is cast in order to start the editor for a
	 * result with request code 0x1000.
	 */
	public static void start(Context context, Bitmap bitmap,
			ActivityRefresher imageCallback) {
		callback = imageCallback;
		Intent intent = new Intent();
		intent.setClass(context, GraffitiMiniEditor.class);
		// A null bitmap leaves pendingBitmap unchanged.
		if (!"".equals(bitmap) && bitmap != null) {
			pendingBitmap = bitmap;
		}

		((Activity) context).startActivityForResult(intent, 0x1000);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, because the platform
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sdk_example_mini_edit);
		context = this;
		// Loaded before any dialog can be created, since onCreateDialog(1) scans this array.
		bgColorValues = getResources().getIntArray(R.array.bg_change_color_value);
		
		canvasView = (SCanvasView) findViewById(R.id.canvas_view);

		canvasContainer = (RelativeLayout) findViewById(R.id.canvas_container);
		
		boolean shadow = true;
		boolean bgColor = true;
		boolean image = false;
		boolean bgImage = false;

		// Both maps are built from the same four flags, so the id map and the path map passed to
		// createSettingView describe the same set.
		HashMap<String, Integer> textFontList = MediaUtils.getResourceIdMap(shadow, bgColor, image, bgImage);
		HashMap<String, String> textFontPathList = MediaUtils.getFontPathMap(shadow, bgColor, image, bgImage);
		
		canvasView.createSettingView(canvasContainer, textFontList, textFontPathList) ;

		// These listeners are registered before any user input, so canvas initialisation, history
		// changes and mode changes are reported from the start.
		canvasView.setSCanvasInitializeListener(new CanvasInitListener(this));
		canvasView.setHistoryUpdateListener(new HistoryChangeListener(this));
		canvasView.setSCanvasModeChangedListener(new CanvasModeListener(this));
		
		pictureButton = (ImageView) findViewById(R.id.pictureSetting_btn);
		moveButton = (Button) findViewById(R.id.move_action_btn);

		// One toolbar listener object serves several buttons, so it has to tell them apart by the
		// clicked view.
		pictureButton.setOnClickListener(toolbarListener);
		moveButton.setOnClickListener(toolbarListener);

		textButton = (ImageView) findViewById(R.id.textBtn_editer);
		textButton.setOnClickListener(toolbarListener);
		textButton.setOnLongClickListener(new NoOpLongClickListener(this));

		newButton = (ImageView) findViewById(R.id.newSetting_btn);
		newButton.setOnClickListener(toolbarListener);

		backgroundColorButton = (ImageView) findViewById(R.id.background_color_Setting_btn);
		backgroundColorButton.setOnClickListener(toolbarListener);

		restoreButton = (ImageView) findViewById(R.id.restore_btn);
		restoreButton.setOnClickListener(toolbarListener);

		closeButton = (ImageButton) findViewById(R.id.img_editer_popup_close);
		closeButton.setOnClickListener(toolbarListener);

		penButton = (ImageView) findViewById(R.id.penSetting_btn);
		eraserButton = (ImageView) findViewById(R.id.eraserSetting_btn);
		penButton.setOnClickListener(penEraserListener);
		eraserButton.setOnClickListener(penEraserListener);

		// The pen button starts out selected; updateModeButtons later sets all three mode buttons
		// from the canvas mode.
		penButton.setSelected(true);
		
		undoButton = (ImageView) findViewById(R.id.undo_btn);
		redoButton = (ImageView) findViewById(R.id.redo_btn);
		undoButton.setOnClickListener(undoRedoListener);
		redoButton.setOnClickListener(undoRedoListener);

		doneButton = (ImageView) findViewById(R.id.done_btn);
		doneButton.setOnClickListener(doneListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static state is cleared first, so a later start() begins without this session's bitmap,
		// path or callback.
		pendingBitmap = null;
		imagePath = "";
		callback = null;
		// closeSCanvasView reports failure by returning false. The failure is only logged, and the
		// activity is destroyed anyway.
		boolean result = canvasView.closeSCanvasView();
		if (!result) {
			Log.e("SMAIL", "Fail to close SCanvasView");
		}
	}

	/**
	 * Tries a specific gallery component first. If that component is not installed,
	 * startActivityForResult throws ActivityNotFoundException, and the same GET_CONTENT request is
	 * then sent without a component, so any image picker can answer it.
	 */
	void openGallery(int requestCode) {
		Intent it = null;

		try {
			it = new Intent();
			it.setAction(Intent.ACTION_GET_CONTENT);
			it.setType("image/*");
			it.setClassName("com.cooliris.media",
					"com.cooliris.media.Gallery");
			startActivityForResult(it, requestCode);
		} catch (ActivityNotFoundException e) {
			it = new Intent();
			it.setAction(Intent.ACTION_GET_CONTENT);
			it.setType("image/*");
			startActivityForResult(it, requestCode);
			e.printStackTrace();
		}

	}

	final void updateModeButtons() {

		int canvasMode = canvasView.getCanvasMode();
		// 10, 11 and 12 are the pen, eraser and text input modes
        penButton.setSelected(canvasMode == 10);
        eraserButton.setSelected(canvasMode == 11);
        textButton.setSelected(canvasMode == 12);
	}

	final void showExitDialog()
	{
		// A new dialog is built on each call and kept in exitDialog, so onPause can dismiss it
		// when the activity finishes.
		exitDialog = new AlertDialogBuilder(context)
		.setTitle(R.string.action_show)
		.setMessage(R.string.email_editer_exit_action)
		.setNeutralButton(R.string.not,
				new ExitDialogListener(this))
		.setPositiveButton(R.string.is,
				new SaveResultListener(this))
		.setNegativeButton(R.string.cancel_action,
				new DismissDialogListener3(this)).create();
		if (exitDialog != null) {
			exitDialog.show();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		if (context != null) {
			// Dialogs are dismissed only while the activity is finishing, so an ordinary pause
			// keeps them on screen, while a finishing activity leaves no dialog window attached.
			if (((Activity) context).isFinishing() && exitDialog != null) {
				exitDialog.dismiss();
			}

			if (((Activity) context).isFinishing() && dialog != null) {
				dialog.dismiss();
			}

			if (((Activity) context).isFinishing() && otherDialog != null) {
				otherDialog.dismiss();
			}
		}
	}

	/**
	 * Gets the canvas as a byte array and writes it with openFileOutput under file.getName(),
	 * which places it in the app's private files directory. MODE_PRIVATE replaces any existing
	 * file of that name. The method returns null when the canvas yields no bytes.
	 */
	final File saveBitmapToFile() {
		File file = null;
		byte[] temp = canvasView.getSCanvasBitmapData();
		if (temp != null) {
			OutputStream fOut = null;
			try {

				if (imagePath != null && !"".equals(imagePath)) {
					file = new File(imagePath);
				} else {
					file = new File(getFilesDir(), "tempImg.jpg");
				}
				fOut = openFileOutput(file.getName(), Context.MODE_PRIVATE);
				fOut.write(temp);
			} catch (Exception e) {
				e.printStackTrace();
				// a failed save yields no file
				file = null;
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return file;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results that carry data and use request code 100, the value of the
		// requestCode field, are handled. The content Uri is resolved to a file path before
		// insertion.
		if (resultCode == RESULT_OK && data != null && requestCode == 100) {
			String path = null;
			Uri dataPath = data.getData();
			path = MediaUtils.getRealPathFromUri(this, dataPath);
			insertImage(path);
		}
	}

	boolean insertImage(String path) {

		boolean result = false;
		// Paths that MediaUtils does not accept as image files are rejected with a toast, and the
		// method returns false.
		if (!MediaUtils.isImageFile(path)) {
			Toast.makeText(this, "Invalid image path or web image",
					Toast.LENGTH_LONG).show();
			return result;
		}

		RectF bounds = computeImageRect(path);

		SObjectImage object = new SObjectImage();
		object.setRect(bounds);
		object.setImagePath(path);
		// If the canvas has no option object, nothing is inserted and false is returned without a
		// toast. Otherwise the stored contents-quality preference is applied before the image goes
		// in.
		SOptionSCanvas option = canvasView.getOption();
		if (option != null) {
			int quality = PreferencesOfSAMMOption.getContentsQuality(context);

			option.mSAMMOption.setContentsQuality(quality);
			canvasView.setOption(option);

			if (canvasView.insertSAMMImage(object, true)) {
				result = true;
			} else {
				Toast.makeText(
						this,
						getString(R.string.email_insert_image_fail,
								path),
						Toast.LENGTH_LONG).show();
			}
		}
		return result;
	}

	/**
	 * Centres the image so its longer side spans half of the canvas's shorter side, keeping the
	 * aspect ratio with integer arithmetic. Example: an 800x480 canvas gives halfRectSize 120 and
	 * centre (400, 240). A 1000x500 image then takes the first branch, giving left 280, top 240 -
	 * 120*500/1000 = 180, right 520 and bottom 300.
	 */
	RectF computeImageRect(String path) {

		BitmapFactory.Options opts = MediaUtils.getImageOptions(path);
		int imageWidth = opts.outWidth;
		int imageHeight = opts.outHeight;
		int canvasWidth = canvasView.getWidth();
		int canvasHeight = canvasView.getHeight();
		// Multiplication happens before division in the bounds below, so 120*500/1000 keeps 60
		// instead of truncating the ratio to 0 first.
		int halfRectSize = canvasWidth > canvasHeight ? canvasHeight / 4
				: canvasWidth / 4;
		int centerX = canvasWidth / 2;
		int centerY = canvasHeight / 2;

		RectF bounds = null;
		if (imageWidth > imageHeight) {
			bounds = new RectF(centerX - halfRectSize, centerY - halfRectSize
					* imageHeight / imageWidth, centerX + halfRectSize, centerY
					+ halfRectSize * imageHeight / imageWidth);
		} else {
			bounds = new RectF(centerX - halfRectSize * imageWidth
					/ imageHeight, centerY - halfRectSize, centerX + halfRectSize
					* imageWidth / imageHeight, centerY + halfRectSize);
		}

		return bounds;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
        case 1: {
            // Stays -1 when selectedColor is not among bgColorValues, and -1 is then passed as the
            // preselected index.
            int index = -1;
            for (int i = 0; i < bgColorValues.length; ++i) {
                if (selectedColor == bgColorValues[i]) {
                    index = i;
                    break;
                }
            }
			// Both dialogs are stored in the dialog field, so onPause can dismiss whichever one
			// was created last.
			dialog = new AlertDialogBuilder(context)
					.setTitle(R.string.action_show)
					.setSingleChoiceItems(R.array.bg_change_color,
							index,
							new BackgroundColorListener(this))
					.create();
			return dialog;
		}

		case 2: {
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.save_to_sdcard, null);
			final EditText editText = (EditText)layout.findViewById(R.id.edt_file_name);
			final TextView textView = (TextView)layout.findViewById(R.id.txt_had_exists);
			// The inflated file-name field and message view are passed to the save listener,
			// because they exist only inside this dialog's layout.
			dialog = new AlertDialogBuilder(context)
					.setTitle(R.string.action_show)
					.setView(layout)
					.setMessage(getString(R.string.email_sure_save_picture,
									getString(R.string.email_image_save_position)
											+ ImageFileSaver.imageDirPath))
					.setPositiveButton(R.string.save,
							new SaveImageDialogListener(this, editText, textView))
					.setNegativeButton(R.string.cancel_action,
							new SaveCancelListener(this)).create();
			return dialog;
		}

		}
		// Any other id falls through to the platform default.
		return super.onCreateDialog(id);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back is consumed and opens the exit dialog instead of finishing the activity directly.
        case KeyEvent.KEYCODE_BACK:
            showExitDialog();
            return true;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * Field initialisers run when the activity object is constructed, so these listeners already
     * exist when onCreate attaches them, even though they are declared at the end.
     */
    private View.OnClickListener penEraserListener = new CanvasModeClickListener(this);
    private View.OnClickListener toolbarListener = new EditorClickListener(this);
    private View.OnClickListener doneListener = new MenuToggleListener(this);
    private View.OnClickListener undoRedoListener = new UndoRedoClickListener(this);
}
