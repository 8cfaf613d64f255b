/*
 * Runs a compose screen where the user edits mail text that can hold inline images, then hands the
 * result back through a static callback. start puts the callback, a copy of the text and the
 * decrypt and draft flags into static fields before launching the activity, so they are in place
 * when onCreate and onResume run. onCreate binds the views, restores the saved text and attaches
 * the listeners. onResume switches editing and the encrypt button label according to decryptMode.
 * Images come back in onActivityResult and are either inserted as spans or passed to
 * GraffitiMiniEditor. The back key reports the text and decrypt state to the callback, and
 * onDestroy resets the static state.
 */
package ect.emessager.email.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images.Media;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.voice.ComposeHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.TitleBarManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 涂鸦邮件
 */
public class GraffitiEmailActivity extends SuperActivity {

    /**
     * Static because start assigns it before any instance exists; onKeyDown reads it on back and
     * onDestroy sets it to null.
     */
    static EditCallback callback; // 回调

    static boolean pendingFlag = false;

    /**
     * Holds a new Editable built from the caller's text in start, and onCreate restores it into
     * the editor.
     */
    private static Editable savedText; // 已经保存的编辑文本

    /**
     * When true, onResume disables the editor and labels the encryption button with the decrypt
     * string; onDestroy resets it to false.
     */
    private static boolean decryptMode = false; // 处于解密模式

    EditText editText; // 编辑框

    Context context = this; // 上下文

    ComposeHelper helper; // 帮助类

    static boolean draftFlag = false;

    CustomAlertDialog dialog = null;

    private CustomAlertDialog secondDialog = null;

    /** 退出确认对话框 */
    CustomAlertDialog viewHelper = null;

    /** 启动涂鸦邮件界面 */
    public static void start(Context context, EditCallback callback,
            Editable text, boolean decrypt, boolean draftMode) {
        Intent intent = new Intent();
        intent.setClass(context, GraffitiEmailActivity.class);
        // All statics are assigned before startActivity, so the new activity's onCreate and
        // onResume already see them.
        GraffitiEmailActivity.callback = callback;
        GraffitiEmailActivity.savedText = Editable.Factory.getInstance().newEditable(text);
        GraffitiEmailActivity.decryptMode = decrypt;
        GraffitiEmailActivity.draftFlag = draftMode;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, and the theme is applied
        // before super.onCreate so the title bar style takes effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.graffiti_email_activity);

        // bindViews must run first because bindListeners uses the button fields it fills.
        bindViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the editor and button label match decryptMode again after
        // returning from another screen.
        if (decryptMode) {
            editText.setEnabled(false);
            encryptionButton.setText(getString(R.string.btn_decrypt));
        }
        else {
            editText.setEnabled(true);
            encryptionButton.setText(getString(R.string.btn_encrypt));
        }

        // If the preference is missing, the default false hides both the graffiti button and its
        // spacer.
        if (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("auto_start_s_pen_funcation", false)) {
            graffitiButton.setVisibility(View.GONE);

            findViewById(R.id.TextSpace).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4096 returns an image URI, which is decoded at a reduced size and placed at
        // the cursor.
        if (requestCode == 4096) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();

                if (uri != null) {
                    Bitmap bitmap = loadScaledBitmap(uri);
                    if (bitmap != null) {
                        int start = editText.getSelectionStart();
                        int end = editText.getSelectionEnd();
                        // A selection made backwards has start greater than end, so min and max
                        // put them in order; a missing cursor reports -1, which is clamped to 0.
                        int selectionStart = Math.min(start, end);
                        int selectionEnd = Math.max(start, end);
                        if (selectionStart < 0) {
                            selectionStart = 0;
                        }
                        if (selectionEnd < 0) {
                            selectionEnd = 0;
                        }
                        Selection.setSelection(editText.getText(), selectionEnd);
                        // The selected range is replaced by a single full-width space, which is
                        // the one character the image span covers.
                        editText.getText().replace(selectionStart, selectionEnd, "　");
                        ImageSpan imageSpan = new ImageSpan(this, bitmap);
                        int len = editText.getText().length();
                        // For an empty editor with no cursor, start and end become 0, the replace
                        // makes the length 1, and the span covers 0 to 1; the clamp keeps the span
                        // inside the text.
                        if (selectionStart >= len) {
                            selectionStart = len - 1;
                        }
                        // With EXCLUSIVE_EXCLUSIVE, text typed right before or after the image
                        // does not become part of the image span.
                        editText.getText().setSpan(imageSpan, selectionStart,
                                selectionStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else if (requestCode == pickRequestCode) {
            // For the pick request, the file path is read from the DATA column of the first row,
            // decoded at full size and handed to GraffitiMiniEditor along with an
            // ActivityRefresher for this activity.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                ContentResolver resolver = getContentResolver();
                Cursor cursor = resolver.query(uri, new String[] {
                        Media.DISPLAY_NAME,
                        Media.SIZE, Media.DATA }, null, null, null);
                if (cursor == null) {
                    return;
                }
                cursor.moveToFirst();
                int nameIndex = cursor.getColumnIndex(Media.DATA);
                String realPath = cursor.getString(nameIndex);
                Bitmap bitmap = BitmapFactory.decodeFile(realPath);

                if (uri != null) {
                    GraffitiMiniEditor.start(context, bitmap, new ActivityRefresher(this));
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /** 绑定视图 */
    private void bindViews() {
        editText = (EditText) findViewById(R.id.edt_compose_email);
        // 有了保存的文本，恢复编辑器
        if (savedText != null) {
            editText.setText(savedText);
        }

        TextView titleText = (TextView) findViewById(R.id.mail_title_scrolling);
        titleText.setText(R.string.compose_action);

        editText.setOnClickListener(editClickListener);

        breakButton = (Button) findViewById(R.id.break_scrolling);
        breakButton.setBackgroundResource(TitleBarManager.getBackIconResource());

        voiceButton = (Button) findViewById(R.id.btn_voice);
        voiceButton.setVisibility(View.VISIBLE);

        graffitiButton = (Button) findViewById(R.id.btn_s_pen_graffiti);
        giveUpButton = (Button) findViewById(R.id.btn_give_up);
        saveDraftButton = (Button) findViewById(R.id.btn_save_to_draft);
        encryptionButton = (Button) findViewById(R.id.btn_encryption);
        okButton = (Button) findViewById(R.id.btn_s_ok);
    }

    /** 编辑框被点击监听器 */
    private View.OnClickListener editClickListener = new EditTextClickListener(this);

    /**
     * 删除编辑框中记录的位置之间的文字段
     */
    final void clearSelection() {
        // A start of -1 means no range is recorded. Both positions are reset afterwards, so a
        // second call deletes nothing.
        if (selectionStartPos >= 0) {
            editText.getText().delete(selectionStartPos, selectionEndPos);
        }
        selectionStartPos = -1;
        selectionEndPos = -1;
    }

    /** 记录的文字段位置 */
    int selectionStartPos = -1;

    /**
     * Paired with selectionStartPos; -1 means unset.
     */
    int selectionEndPos = -1;

    /** 返回按钮 */
    Button breakButton;

    /** 语音按钮 */
    Button voiceButton;

    /** 确定按钮 */
    Button okButton;

    /** 涂鸦按钮 */
    Button graffitiButton;

    /** 放弃编写按钮 */
    Button giveUpButton;

    /** 保存到草稿箱 */
    Button saveDraftButton;

    /** 加密按钮 */
    Button encryptionButton;

    /** 消息处理 */
    Handler mainHandler = new TextUpdateHandler(this);

    /** 文本变化观察者 */
    TextWatcher textWatcher = new DecryptTextWatcher(this);

    Handler handler = new ResetDialogHandler(this);

    /** 图片缩放的最大尺寸 */
    private final int maxImageSize = 380;

    /**
     * Compared in onActivityResult to send a picked gallery image to GraffitiMiniEditor.
     */
    private final int pickRequestCode = 100;

    /** 按钮点击监听器 */
    private View.OnClickListener buttonClickListener = new EmailClickListener(this);

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // Every button, including the share button looked up below, uses the same listener
        // instance.
        okButton.setOnClickListener(buttonClickListener);
        graffitiButton.setOnClickListener(buttonClickListener);
        giveUpButton.setOnClickListener(buttonClickListener);
        saveDraftButton.setOnClickListener(buttonClickListener);
        encryptionButton.setOnClickListener(buttonClickListener);
        ((Button) findViewById(R.id.btn_title_share_to_wx))
                .setOnClickListener(buttonClickListener);
        breakButton.setOnClickListener(buttonClickListener);

        editText.setOnEditorActionListener(new HideKeyboardListener(this));
        voiceButton.setOnClickListener(buttonClickListener);
    }

    /**
     * 加载图片
     */
    private Bitmap loadScaledBitmap(Uri uri) {
        // Decodes in two passes: the first reads only the bounds, the second decodes with a sample
        // size so that neither side greatly exceeds maxImageSize. The result is null if the URI
        // cannot be opened or reading fails.
        AssetFileDescriptor descriptor = null;
        Bitmap bitmap = null;
        try {
            descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (descriptor != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;

            try {
                InputStream inputStream = descriptor.createInputStream();
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                options.inJustDecodeBounds = false;
                // For 1520x760: widthScale is 0.25, heightScale is 0.5, the smaller is 0.25, and
                // inSampleSize is 4, giving about 380x190. An image already within 380 on both
                // sides gets scale 1 and sample size 1. For 1000x500, 1/0.38 truncates to 2.
                float widthScale = (float) maxImageSize / options.outWidth;
                float heightScale = (float) maxImageSize / options.outHeight;
                float scale = Math.min(widthScale, heightScale);
                if (scale >= 1.0f) {
                    scale = 1.0f;
                }
                options.inSampleSize = (int) (1 / scale);
                try {
                    // The first stream was read and closed during the bounds pass, so the
                    // descriptor is opened again to get fresh data for the real decode.
                    descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                InputStream stream = descriptor.createInputStream();
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (IOException e) {
                // On an IOException the bitmap stays null, and onActivityResult then inserts
                // nothing.
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The view is looked up again by the id of the focused view and asked for focus, so focus
        // stays on the same widget across the configuration change.
        View focused = getCurrentFocus();
        if (focused != null && focused.getId() != View.NO_ID) {
            findViewById(focused.getId()).requestFocus();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editText.destroyDrawingCache();

        // The callback is dropped so the static field does not keep the caller alive after this
        // screen closes.
        callback = null;
        // The copy of the text passed to start is emptied in place, including its spans, before the
        // static reference is dropped; the caller's own text stays.
        if (savedText != null) {
            savedText.clear();
            savedText.clearSpans();
        }
        // Both are reset so the next start begins from clean static state.
        decryptMode = false;
        savedText = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // 返回键
            case KeyEvent.KEYCODE_BACK:
                // 返回的时候回调，传回内容及是否处于解密状态
                if (callback != null) {
                    // The decrypt state is inferred by comparing the button label with the decrypt
                    // string that onResume sets.
                    callback.setContent(editText.getText(), getString(R.string.btn_decrypt).equals(
                            encryptionButton.getText().toString()));
                }
                return super.onKeyDown(keyCode, event);
            // 搜索键，不做任何反应
            case KeyEvent.KEYCODE_SEARCH:
                // Returning true consumes the search key so nothing else reacts to it.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
