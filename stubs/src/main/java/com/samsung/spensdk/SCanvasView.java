package com.samsung.spensdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.samm.common.SObjectImage;
import com.samsung.samm.common.SOptionSCanvas;
import com.samsung.spensdk.applistener.HistoryUpdateListener;
import com.samsung.spensdk.applistener.SCanvasInitializeListener;
import com.samsung.spensdk.applistener.SCanvasModeChangedListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A stand-in for the S Pen SDK's drawing canvas (the SDK is not served): a plain View that keeps
 * a bitmap the user draws on with touch (pen mode 10, eraser mode 11; text mode 12 draws
 * nothing). It has a background colour or image, takes inserted images, undoes and redoes
 * strokes and images, clears, gives the drawing back as a Bitmap and as PNG bytes, and tells its
 * listeners when it is ready, when its history changes and when its mode changes. The SDK's
 * setting popups are not drawn.
 */
public class SCanvasView extends View {
	private static final int MODE_PEN = 10;
	private static final int MODE_ERASER = 11;

	private SCanvasInitializeListener initializeListener;
	private HistoryUpdateListener historyListener;
	private SCanvasModeChangedListener modeListener;
	private SOptionSCanvas option = new SOptionSCanvas();

	private int mode = MODE_PEN;
	private int bgColor = Color.WHITE;
	private Bitmap bgImage;
	/** what was drawn and inserted, in order; the undone ones wait in redoItems */
	private final List<Item> items = new ArrayList<Item>();
	private final List<Item> redoItems = new ArrayList<Item>();
	private Bitmap layer;
	private Path stroke;
	private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SCanvasView(final Context context) {
		super(context);
		setupPaints();
	}

	public SCanvasView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setupPaints();
	}

	private void setupPaints() {
		penPaint.setStyle(Paint.Style.STROKE);
		penPaint.setStrokeCap(Paint.Cap.ROUND);
		penPaint.setStrokeWidth(4);
		penPaint.setColor(Color.BLACK);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setStrokeWidth(24);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setSCanvasInitializeListener(final SCanvasInitializeListener listener) {
		initializeListener = listener;
		if (layer != null && listener != null) {
			listener.onInitialized();
		}
	}

	public void setHistoryUpdateListener(final HistoryUpdateListener listener) {
		historyListener = listener;
	}

	public void setSCanvasModeChangedListener(final SCanvasModeChangedListener listener) {
		modeListener = listener;
	}

	/** The SDK's setting popups (pen, eraser, text); the stand-in draws none. */
	public boolean createSettingView(final ViewGroup container, final HashMap<String, Integer> fontList,
			final HashMap<String, String> fontPathList) {
		return true;
	}

	public void showSettingView(final int which, final boolean show) {
	}

	public void toggleShowSettingView(final int which) {
	}

	public void setSettingViewSizeOption(final int which, final int size) {
	}

	public int getCanvasMode() {
		return mode;
	}

	public void setCanvasMode(final int mode) {
		if (this.mode != mode) {
			this.mode = mode;
			if (modeListener != null) {
				modeListener.onModeChanged(mode);
			}
		}
	}

	public SOptionSCanvas getOption() {
		return option;
	}

	public void setOption(final SOptionSCanvas option) {
		this.option = option;
	}

	/** A colour background, in place of a background image. */
	public boolean setBGColor(final int color) {
		bgColor = color;
		bgImage = null;
		invalidate();
		return true;
	}

	public boolean setBGImage(final Bitmap image) {
		if (image == null) {
			return false;
		}
		bgImage = image;
		invalidate();
		return true;
	}

	/** Puts the image file into its rectangle; false when the file is no image. */
	public boolean insertSAMMImage(final SObjectImage image, final boolean select) {
		final Bitmap bitmap = image.getImagePath() == null ? null : BitmapFactory.decodeFile(image.getImagePath());
		if (bitmap == null || image.getRect() == null) {
			return false;
		}
		add(new Item(bitmap, new RectF(image.getRect())));
		return true;
	}

	public void undo() {
		if (!items.isEmpty()) {
			redoItems.add(items.remove(items.size() - 1));
			changed();
		}
	}

	public void redo() {
		if (!redoItems.isEmpty()) {
			items.add(redoItems.remove(redoItems.size() - 1));
			changed();
		}
	}

	/** Drops all strokes and images; the background stays. */
	public void clearAll() {
		items.clear();
		redoItems.clear();
		changed();
	}

	/** The drawing: with the background, or (onlyForeground) the strokes and images alone. */
	public Bitmap getBitmap(final boolean onlyForeground) {
		if (layer == null) {
			return null;
		}
		final Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		if (!onlyForeground) {
			drawBackground(canvas);
		}
		canvas.drawBitmap(layer, 0, 0, null);
		return bitmap;
	}

	/** The drawing with its background as PNG bytes, or null before the canvas is laid out. */
	public byte[] getSCanvasBitmapData() {
		final Bitmap bitmap = getBitmap(false);
		if (bitmap == null) {
			return null;
		}
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public boolean closeSCanvasView() {
		items.clear();
		redoItems.clear();
		layer = null;
		bgImage = null;
		return true;
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0) {
			return;
		}
		final boolean first = layer == null;
		layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		render();
		if (first && initializeListener != null) {
			initializeListener.onInitialized();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (layer == null || (mode != MODE_PEN && mode != MODE_ERASER)) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stroke = new Path();
			stroke.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (stroke != null) {
				stroke.lineTo(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (stroke != null) {
				stroke.lineTo(event.getX(), event.getY());
				add(new Item(stroke, new Paint(mode == MODE_ERASER ? eraserPaint : penPaint)));
				stroke = null;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stroke = null;
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		drawBackground(canvas);
		if (layer != null) {
			canvas.drawBitmap(layer, 0, 0, null);
		}
		if (stroke != null && mode == MODE_PEN) {
			canvas.drawPath(stroke, penPaint);
		}
	}

	private void drawBackground(final Canvas canvas) {
		canvas.drawColor(bgColor);
		if (bgImage != null) {
			canvas.drawBitmap(bgImage, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		}
	}

	private void add(final Item item) {
		items.add(item);
		redoItems.clear();
		changed();
	}

	private void changed() {
		render();
		if (historyListener != null) {
			historyListener.onHistoryChanged(!items.isEmpty(), !redoItems.isEmpty());
		}
	}

	private void render() {
		if (layer == null) {
			return;
		}
		layer.eraseColor(Color.TRANSPARENT);
		final Canvas canvas = new Canvas(layer);
		for (final Item item : items) {
			item.draw(canvas);
		}
		invalidate();
	}

	/** a stroke with its paint, or an image in its rectangle */
	private static final class Item {
		final Path path;
		final Paint paint;
		final Bitmap image;
		final RectF rect;

		Item(final Path path, final Paint paint) {
			this.path = path;
			this.paint = paint;
			this.image = null;
			this.rect = null;
		}

		Item(final Bitmap image, final RectF rect) {
			this.path = null;
			this.paint = null;
			this.image = image;
			this.rect = rect;
		}

		void draw(final Canvas canvas) {
			if (image != null) {
				canvas.drawBitmap(image, null, rect, null);
			} else {
				canvas.drawPath(path, paint);
			}
		}
	}
}
