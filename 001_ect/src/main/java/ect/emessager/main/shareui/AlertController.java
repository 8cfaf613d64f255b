package ect.emessager.main.shareui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.android.internal.R;

import ect.emessager.serve.AppDrawables;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * The Class AlertController.
 */
public class AlertController {
    
    /** The context. */
    private final Context context;
    
    /** The dialog interface. */
    final DialogInterface dialogInterface;
    
    /** The window. */
    private final Window window;
    
    /** The title. */
    private CharSequence title;
    
    /** The message. */
    private CharSequence message;
    
    /** The message view. */
    private TextView messageView;
    
    /** The positive button text. */
    private CharSequence positiveButtonText;
    
    /** The negative button text. */
    private CharSequence negativeButtonText;
    
    /** The neutral button text. */
    private CharSequence neutralButtonText;
    
    /** The scroll view. */
    private ScrollView scrollView;
    
    /** The cancelable. */
    private boolean cancelable;
    
    /** The custom view. */
    private View customView;
    
    /** The icon id. */
    private int iconId = -1;
    
    /** The icon. */
    private Drawable icon;
    
    /** The icon view. */
    private ImageView iconView;
    
    /** The positive button. */
    Button positiveButton;
    
    /** The negative button. */
    Button negativeButton;
    
    /** The neutral button. */
    Button neutralButton;

    /** The positive button message. */
    Message positiveButtonMessage;
    
    /** The negative button message. */
    Message negativeButtonMessage;
    
    /** The neutral button message. */
    Message neutralButtonMessage;

    /** The list view. */
    ListView listView;
    
    /** The content view. */
    private View contentView;

    /** The view spacing specified. */
    private boolean viewSpacingSpecified = false;
    
    /** The view paddings. */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /** The checked item. */
    int checkedItem = -1;
    
    /**  Adapter used to show items in the alert dialog's list. */
    ListAdapter listAdapter;

    /** The button handler. */
    View.OnClickListener buttonHandler = new AlertButtonListener(
	    			this);

    /** The handler. */
    Handler handler;

    /**
     * Instantiates a new alert controller.
     *
     * @param context the context
     * @param di the di
     * @param window the window
     */
    public AlertController(Context context, DialogInterface di, Window window) {
        // Button messages built in setButton target this handler, so it must exist before any
        // button is set.
        this.context = context;
        this.dialogInterface = di;
        this.window = window;
        
    	handler = new DialogHandler(di);
    }

    /**
     * Can text input.
     *
     * @param v the v
     * @return true, if successful
     */
    static boolean canTextInput(View v) {
        // This is a depth-first search that checks children from last to first. It stops at the
        // first view that accepts text editing, and a leaf that is not an editor gives false.
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup)v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            v = vg.getChildAt(i);
            if (canTextInput(v)) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Install content.
     */
    public void installContent() {
        // The window feature has to be requested before setContentView. Android throws if a
        // feature is requested after content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // When the custom view has no text field, or there is none, FLAG_ALT_FOCUSABLE_IM keeps
        // the input method from treating the dialog as a text target. This check only sees a view
        // set with setView before this call.
        if (contentView == null || !canTextInput(contentView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                                  WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // setupView looks up every panel by id inside this layout, so the layout must be set
        // first.
        window.setContentView(LayoutIds.alertDialog);
        setupView();
    }

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(CharSequence title) {
        // Before installContent the title is only stored. Afterwards titleView exists only if a
        // non-empty title was present at setup, so a title added later to an untitled dialog is
        // not shown.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Sets the custom title.
     *
     * @param customTitleView the new custom title
     */
    public void setCustomTitle(View customTitleView) {
        customView = customTitleView;
    }

    /**
     * Sets the message.
     *
     * @param message the new message
     */
    public void setMessage(CharSequence message) {
    	// Text set after setup is forced to one line. If the message was null at setup, the view
    	// was already hidden and removed, so later text does not appear.
    	this.message = message;
        if (messageView != null) {
        	messageView.setSingleLine();
        	messageView.setText(message);
        }
    }

    /**
     * Sets the view.
     *
     * @param view the new view
     */
    public void setView(View view) {
        // Clears the padding flag so padding from an earlier setViewWithPadding is not applied to
        // this view.
        contentView = view;
        viewSpacingSpecified = false;
    }

    /**
     * Sets the view with padding.
     *
     * @param view the view
     * @param viewLeftPadding the view left padding
     * @param viewTopPadding the view top padding
     * @param viewRightPadding the view right padding
     * @param viewBottomPadding the view bottom padding
     */
    public void setViewWithPadding(View view, int viewLeftPadding, int viewTopPadding,
            int viewRightPadding, int viewBottomPadding) {
        contentView = view;
        viewSpacingSpecified = true;
        paddingLeft = viewLeftPadding;
        paddingTop = viewTopPadding;
        paddingRight = viewRightPadding;
        paddingBottom = viewBottomPadding;
    }

    
    /**
     * Sets the button.
     *
     * @param whichButton the which button
     * @param text the text
     * @param listener the listener
     * @param msg the msg
     */
    public void setButton(int whichButton, CharSequence text,
            DialogInterface.OnClickListener listener, Message msg) {

        // A listener alone is wrapped in a handler message whose what is the button constant. An
        // explicit msg takes precedence and the listener is then ignored.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralButtonMessage = msg;
                break;

            default:
                // Only the positive, negative and neutral constants are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Sets the icon.
     *
     * @param resId the new icon
     */
    public void setIcon(int resId) {
        // iconId above 0 shows that resource and 0 hides the icon. A negative value, -1 by
        // default, changes nothing.
        iconId = resId;
        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the icon.
     *
     * @param icon the new icon
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        // A null drawable is ignored once the view exists.
        if ((iconView != null) && (icon != null)) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Sets the cancelable.
     *
     * @param flag the new cancelable
     */
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    /**
     * Scroll key down.
     *
     * @param keyCode the key code
     * @param event the event
     * @return true, if successful
     */
    public boolean scrollKeyDown(int keyCode, KeyEvent event) {
        // Returns false until setup has found the scroll view, and also when the scroll view does
        // not consume the key.
        return (scrollView != null && scrollView.executeKeyEvent(event));
    }

    /**
     * Scroll key up.
     *
     * @param keyCode the key code
     * @param event the event
     * @return true, if successful
     */
    public boolean scrollKeyUp(int keyCode, KeyEvent event) {
        return (scrollView != null && scrollView.executeKeyEvent(event));
    }

    /**
     * Setup view.
     */
    private void setupView() {
        // Order matters. The message step may replace the scroll view with the list, and button
        // setup must finish before the button panel's visibility is decided.
        LinearLayout contentPanel = (LinearLayout) window.findViewById(
                IdResources.contentPanel);
        setupMessage(contentPanel);

        boolean hasButtons = setupButtons();

        LinearLayout topPanel = (LinearLayout) window.findViewById(
                IdResources.topPanel);
        // These attributes are passed to setupList and recycled exactly once at the end of this
        // method.
        TypedArray a = context.obtainStyledAttributes(
                null, R.styleable.AlertDialog, android.R.attr.alertDialogStyle, 0);
        boolean hasTitle = setupTitle(topPanel);

        View buttonPanel = window.findViewById(IdResources.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        FrameLayout customPanel = null;
        if (contentView != null) {
            customPanel = (FrameLayout) window.findViewById(IdResources.customPanel);
            FrameLayout custom = (FrameLayout) window.findViewById(IdResources.custom);
            // The custom view fills its frame. Padding is applied only when setViewWithPadding was
            // used.
            custom.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            if (viewSpacingSpecified) {
                custom.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // With a list present, the custom panel's weight is set to 0 so it takes no share of
            // the leftover height.
            if (listView != null) {
                final LinearLayout.LayoutParams customParams = (LinearLayout.LayoutParams)
                        customPanel.getLayoutParams();
                customParams.weight = 0.0f;
            }
        } else {
            window.findViewById(IdResources.customPanel).setVisibility(View.GONE);
        }

        // The divider appears only when a title sits above a message or a custom view.
        if (hasTitle && (message != null || contentView != null)) {
            window.findViewById(IdResources.titleDivider).setVisibility(View.VISIBLE);
        }

        setupList(topPanel, contentPanel, customPanel, hasButtons, a, hasTitle, buttonPanel);
        a.recycle();
    }

    
    /** The title view. */
    private TextView titleView;
    
    /**
     * Setup title.
     *
     * @param topPanel the top panel
     * @return true, if successful
     */
    private boolean setupTitle(LinearLayout topPanel) {
        // A custom title view replaces the standard title template and counts as a title even
        // without text.
        boolean hasTitle = true;

        if (customView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customView, lp);
            window.findViewById(IdResources.titleTemplate).setVisibility(View.GONE);
        } else {
            boolean hasTextTitle = !TextUtils.isEmpty(title);

            // iconView is assigned only on this path, so setIcon after setup has no effect when a
            // custom title is used.
            iconView = (ImageView) window.findViewById(IdResources.icon);

            if (hasTextTitle) {
            	titleView = (TextView) window.findViewById(IdResources.alertTitle);
                titleView.setText(title);

                // The default dialog icon is set first and then overridden. iconId above 0 wins
                // over a drawable, and iconId 0 hides the icon and gives its padding to the title
                // so the text keeps its position.
                iconView.setImageResource(AppDrawables.dialogIcon);

                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else if (iconId == 0) {
                	titleView.setPadding(iconView.getPaddingLeft(),
                        iconView.getPaddingTop(),
                        iconView.getPaddingRight(),
                        iconView.getPaddingBottom());
                	iconView.setVisibility(View.GONE);
                }
            } else {
                // A null or empty title hides the whole title area, including the icon.
                window.findViewById(IdResources.titleTemplate).setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                hasTitle = false;
            }
        }
        return hasTitle;
    }

    /**
     * Setup message.
     *
     * @param contentPanel the content panel
     */
    private void setupMessage(LinearLayout contentPanel) {
        // The scroll view does not take focus. Key scrolling reaches it through scrollKeyDown and
        // scrollKeyUp.
        scrollView = (ScrollView)window.findViewById(IdResources.scrollView);
        scrollView.setFocusable(false);

        messageView = (TextView)window.findViewById(IdResources.message);
        // When the layout has no message view, the content panel is left untouched.
        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            // With no message, a list takes the scroll view's place and the content panel gets
            // weight 1 to fill the remaining height. Without a list the whole content panel is
            // hidden.
            scrollView.removeView(messageView);

            if (listView != null) {
                contentPanel.removeView(window.findViewById(IdResources.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setup buttons.
     *
     * @return true, if successful
     */
    private boolean setupButtons() {
        // Bit flags record which buttons have text, for example positive plus neutral gives 5.
        // Centering applies only when exactly one bit is set.
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL  = 4;
        int whichButtons = 0;
        positiveButton = (Button) window.findViewById(IdResources.button1);
        // The shared click handler is attached before visibility is decided, so every button
        // reports through the same listener.
        positiveButton.setOnClickListener(buttonHandler);

        // Null or empty text hides both the button and its surrounding layout.
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
            window.findViewById(IdResources.positiveLayout).setVisibility(View.GONE);
        } else {
        	window.findViewById(IdResources.positiveLayout).setVisibility(View.VISIBLE);
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        negativeButton = (Button) window.findViewById(IdResources.button2);
        negativeButton.setOnClickListener(buttonHandler);

        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
            window.findViewById(IdResources.negativeLayout).setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            window.findViewById(IdResources.negativeLayout).setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        neutralButton = (Button) window.findViewById(IdResources.button3);
        neutralButton.setOnClickListener(buttonHandler);

        if (TextUtils.isEmpty(neutralButtonText)) {
            window.findViewById(IdResources.neutralLayout).setVisibility(View.GONE);
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            window.findViewById(IdResources.neutralLayout).setVisibility(View.VISIBLE);
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        /* 如果只有一个buttun显示， 居中显示 */
        if (whichButtons == BIT_BUTTON_POSITIVE)
        {
    		// A lone button gets weight 0.5 and the spacers on both sides are shown.
    		centerButton(positiveButton);
        }
        else if (whichButtons == BIT_BUTTON_NEGATIVE)
        {
        	centerButton(negativeButton);
        }
        else if (whichButtons == BIT_BUTTON_NEUTRAL)
        {
        	centerButton(neutralButton);
        }
        
        // False when no button has text, and setupView then hides the button panel.
        return whichButtons != 0;
    }

    /**
     * Center button.
     *
     * @param button the button
     */
    private void centerButton(Button button)
    {
        // The cast requires the button's parent to be a LinearLayout. Any other parent throws a
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);

        window.findViewById(IdResources.leftSpacer).setVisibility(View.VISIBLE);
        window.findViewById(IdResources.rightSpacer).setVisibility(View.VISIBLE);
    }
    
    /**
     * Setup list.
     *
     * @param topPanel the top panel
     * @param contentPanel the content panel
     * @param customPanel the custom panel
     * @param hasButtons the has buttons
     * @param a the a
     * @param hasTitle the has title
     * @param buttonPanel the button panel
     */
    private void setupList(LinearLayout topPanel, LinearLayout contentPanel,
            View customPanel, boolean hasButtons, TypedArray a, boolean hasTitle, View buttonPanel) {
        // The list is filled only when both the view and the adapter are set. checkedItem -1 means
        // no item is pre-checked, and otherwise that item is checked and scrolled to.
        boolean hasList = (listView != null && listAdapter != null);

        if (hasList) {
            ListView lv = listView;
            lv.setAdapter(listAdapter);
            if (checkedItem > -1) {
                lv.setItemChecked(checkedItem, true);
                lv.setSelection(checkedItem);
            }
        }
    }

}
