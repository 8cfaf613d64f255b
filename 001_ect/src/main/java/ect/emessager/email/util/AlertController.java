/*
 * Lays out and fills a dialog window from the app's alert_dialog layout. Callers store a title or
 * custom title, a message, an icon, a custom view, a list and up to three buttons through the
 * setters, then call installContent. installContent sets the layout and runs setupLayouts, which
 * calls setupScrollView, setupButtons, setupTitle and setupList to bind the stored values into
 * views found by id. After that, setTitle, setMessage and setIcon also update those views
 * directly. Button listeners become Messages from a DialogHandler built on the DialogInterface,
 * all three buttons share buttonHandler, and key events go to the message scroll view.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import ect.emessager.email.R;

/**
 * AlertDialog 相关
 */
public class AlertController {

    private final Context context;

    final DialogInterface dialogInterface;

    private final Window window;

    private CharSequence title;

    private CharSequence message;

    /**
     * Package-visible and not assigned in this class. If it is present when there is no message,
     * it takes the scroll view's place in the content panel, and setupList gives it adapter and
     * checkedItem.
     */
    ListView listView;

    private View view;

    /**
     * -1 means no resource was chosen, a positive id is an image resource and 0 hides the icon.
     * setupTitle prefers a positive id over the drawable.
     */
    private int iconId = -1;

    private Drawable icon;

    private ImageView iconView;

    private TextView titleView;

    private TextView messageView;

    /**
     * When set before installContent, it goes into the top panel in place of the standard title
     * template. titleView and iconView then stay null, so setTitle and setIcon only store their
     * values.
     */
    private View customTitleView;

    Button buttonPositive;

    private CharSequence buttonPositiveText;

    /**
     * Built in setButton from the listener when no message is given, and null if neither was
     * given. The negative and neutral messages follow the same rule.
     */
    Message buttonPositiveMessage;

    Button buttonNegative;

    private CharSequence buttonNegativeText;

    Message buttonNegativeMessage;

    Button buttonNeutral;

    private CharSequence buttonNeutralText;

    Message buttonNeutralMessage;

    private ScrollView scrollView;

    private boolean forceInverseBackground;

    ListAdapter adapter;

    int checkedItem = -1;

    private int viewSpacingLeft;

    private int viewSpacingTop;

    private int viewSpacingRight;

    private int viewSpacingBottom;

    private boolean viewSpacingSpecified = false;

    private LinearLayout buttonPositivePanel;
    
    private LinearLayout buttonNegativePanel;
    
    private LinearLayout buttonNeutralPanel;

    Handler handler;

    public AlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialogInterface = di;
        this.window = window;
        handler = new ect.emessager.main.shareui.DialogHandler(di);
    }

    /**
     * Depth-first search that returns true as soon as the view itself or any descendant reports
     * onCheckIsTextEditor. A plain view that is not a group and not an editor gives false.
     */
    static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int i = vg.getChildCount();
            while (i > 0) {
                if (containsTextEditor(vg.getChildAt(--i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void installContent() {
        // The platform only accepts requestFeature before content is set, so this must come before
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // On a focusable window, FLAG_ALT_FOCUSABLE_IM keeps it from interacting with the soft
        // input method. The flag is left off when the custom view holds an editor, so that field
        // can still bring up the keyboard.
        if (view == null || !containsTextEditor(view)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(R.layout.alert_dialog);
        setupLayouts();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setView(View view) {
        this.view = view;
        viewSpacingSpecified = false;
    }

    public void setViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop,
            int viewSpacingRight, int viewSpacingBottom) {
        this.view = view;
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * whichButton must be one of the three DialogInterface button constants, and any other value
     * throws. An empty or null text hides that button when the layout is set up.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener,
            Message msg) {
        // An explicit msg wins and the listener is only wrapped when no message is given. With
        // neither, the stored message stays null.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                this.buttonPositiveText = text;
                this.buttonPositiveMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                this.buttonNegativeText = text;
                this.buttonNegativeMessage = msg;
                break;
                
            case DialogInterface.BUTTON_NEUTRAL:
                this.buttonNeutralText = text;
                this.buttonNeutralMessage = msg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * After installContent, a positive id replaces the image and 0 hides the view, while negative
     * ids are only stored. With a custom title, iconView stays null and this only stores the id.
     */
    public void setIcon(int resId) {
        iconId = resId;
        if (iconView != null) {
            if (resId > 0) {
                iconView.setImageResource(iconId);
            } else if (resId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if ((iconView != null) && (icon != null)) {
            iconView.setImageDrawable(icon);
        }
    }
    
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    /**
     * Returns false before installContent, while scrollView is still null. Otherwise it reports
     * whether the scroll view used the event. forwardKeyUp works the same way.
     */
    public boolean forwardKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean forwardKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public static class RecycleListView extends ListView {
        boolean recycleOnMeasure = true;
        
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        
        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
    }

    /**
     * Runs from installContent. The message area is set up first because it may swap the list view
     * into the content panel. The buttons and title then report whether they are shown, which
     * decides whether the button panel is hidden and the title divider is shown.
     */
    private void setupLayouts() {

        LinearLayout contentPanel = (LinearLayout) window.findViewById(R.id.contentPanel);

        setupScrollView(contentPanel);
        boolean hasButtons = setupButtons();

        LinearLayout topPanel = (LinearLayout) window.findViewById(R.id.topPanel);
        TypedArray a = context.obtainStyledAttributes(
                null, com.android.internal.R.styleable.AlertDialog, android.R.attr.alertDialogStyle, 0);
        boolean hasTitle = setupTitle(topPanel);

        View buttonPanel = window.findViewById(R.id.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        FrameLayout customPanel = null;
        if (view != null) {
            customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
            FrameLayout custom = (FrameLayout) window.findViewById(R.id.custom);
            custom.addView(view, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
            if (viewSpacingSpecified) {
                custom.setPadding(
                        viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            // With a list also present, weight 0 keeps the custom panel from taking a share of the
            // leftover height.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            window.findViewById(R.id.customPanel).setVisibility(View.GONE);
        }

        // The divider appears only under a shown title that has a message or custom view below it.
        if (hasTitle && (message != null || view != null)) {
            window.findViewById(R.id.titleDivider).setVisibility(View.VISIBLE);
        }

        setupList(topPanel, contentPanel, customPanel, hasButtons, a, hasTitle, buttonPanel);

        a.recycle();
    }

    /**
     * Returns true when a custom title is used or the title text is non-empty. Without a custom
     * title it looks up iconView and, when there is text, titleView, which lets the setters update
     * them later.
     */
    private boolean setupTitle(LinearLayout topPanel) {

        boolean hasTitle = true;

        if (customTitleView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customTitleView, lp);
            window.findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {

            final boolean hasTextTitle = !TextUtils.isEmpty(title);

            iconView = (ImageView) window.findViewById(R.id.icon);

            if (hasTextTitle) {

                titleView = (TextView) window.findViewById(R.id.alertTitle);
                titleView.setText(title);
                
                // The default icon is set first and then overridden: a positive iconId wins, else
                // a non-null drawable, else iconId 0 hides the icon and gives its padding to the
                // title. With the initial -1 and no drawable, the default icon stays.
                iconView.setImageResource(R.drawable.dia_icon);
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else if (iconId == 0) {
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(),
                            iconView.getPaddingRight(), iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                window.findViewById(R.id.title_template).setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                hasTitle = false;
            }
        }
        return hasTitle;
    }

    /**
     * Binds the message. Without one, it removes the message view and either puts the list view
     * into the content panel in the scroll view's place or hides the whole panel.
     */
    private void setupScrollView(LinearLayout contentPanel) {

        scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);

        messageView = (TextView) window.findViewById(R.id.message);
        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);
            if (listView != null) {
                contentPanel.removeView(window.findViewById(R.id.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                // Height 0 with weight 1 lets the content panel take the space left over in its
                // parent LinearLayout.
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows each button and its panel only when its text is non-empty, and records the shown
     * buttons as bits 1, 2 and 4. Returns true when at least one button is shown.
     */
    private boolean setupButtons() {

        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;

        buttonPositive = (Button) window.findViewById(R.id.button1);
        buttonPositive.setOnClickListener(buttonHandler);
        buttonPositivePanel = (LinearLayout) window.findViewById(R.id.lin_button1);
        buttonNegativePanel = (LinearLayout) window.findViewById(R.id.lin_button2);

        if (TextUtils.isEmpty(buttonPositiveText)) {

            buttonPositive.setVisibility(View.GONE);
            buttonPositivePanel.setVisibility(View.GONE);

        } else {
            buttonPositive.setText(buttonPositiveText);
            buttonPositivePanel.setVisibility(View.VISIBLE);
            buttonPositive.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        buttonNegative = (Button) window.findViewById(R.id.button2);
        buttonNegative.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(buttonNegativeText)) {
            buttonNegative.setVisibility(View.GONE);
            buttonNegativePanel.setVisibility(View.GONE);
        } else {
            buttonNegative.setText(buttonNegativeText);
            buttonNegative.setVisibility(View.VISIBLE);
            buttonNegativePanel.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        buttonNeutral = (Button) window.findViewById(R.id.button3);
        buttonNeutralPanel = (LinearLayout) window.findViewById(R.id.lin_button3);
        buttonNeutral.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(buttonNeutralText)) {
            buttonNeutral.setVisibility(View.GONE);
            buttonNeutralPanel.setVisibility(View.GONE);
        } else {
            buttonNeutral.setText(buttonNeutralText);
            buttonNeutral.setVisibility(View.VISIBLE);
            buttonNeutralPanel.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        // Only a lone button is centred. Positive and neutral together give 1|4 = 5, which matches
        // none of these cases, so both keep their default layout.
        if (whichButtons == 1) {
            centerButton(buttonPositive);
        } else if (whichButtons == 2) {
            centerButton(buttonNegative);
        } else if (whichButtons == 4) {
            centerButton(buttonNeutral);
        }

        return whichButtons != 0;
    }

    private void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
        window.findViewById(R.id.leftSpacer).setVisibility(View.VISIBLE);
        window.findViewById(R.id.rightSpacer).setVisibility(View.VISIBLE);
    }

    /**
     * Gives the list its adapter only when both are set, then checks and scrolls to checkedItem if
     * it is 0 or more.
     */
    private void setupList(LinearLayout topPanel, LinearLayout contentPanel, View customPanel, boolean hasButtons,
            TypedArray a, boolean hasTitle, View buttonPanel) {

        if ((listView != null) && (adapter != null)) {
            listView.setAdapter(adapter);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        } 
    }

    /**
     * Built once per controller and attached to all three buttons by setupButtons.
     */
    View.OnClickListener buttonHandler = new ButtonClickHandler(this);

}
