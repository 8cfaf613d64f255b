/*
 * Image view that, when tapped, looks up the contact behind a contact URI, an email address or a
 * phone number, tried in that order, through an asynchronous ContactQueryHandler, and opens the
 * platform quick-contact panel through showQuickContact. The view registers itself as its own
 * click listener and reads its panel mode from the platform QuickContactBadge style attributes.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.QuickContact;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

public class QuickContactBadge extends ImageView implements OnClickListener {

    /**
     * Each projection lists the contact id first and the lookup key second.
     */
    static final String[] emailProjection = new String[] {
            Email.CONTACT_ID, Contacts.LOOKUP_KEY
    };
    static final String[] phoneProjection = new String[] {
            Contacts._ID, Contacts.LOOKUP_KEY
    };
    static final String[] contactUriProjection = new String[] {
            Contacts._ID, Contacts.LOOKUP_KEY
    };
    Uri contactUri;
    private Drawable defaultBackground;
    private String emailAddress;
    protected String excludeMimeTypes[] = null;
    private Context appContext;
    private int mode;
    private String phoneNumber;
    private ContactQueryHandler queryHandler;

    public QuickContactBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context;
        // Reads the platform's internal styleable array; index 0 falls back to 2 when the
        // attribute is unset.
        TypedArray a = context.obtainStyledAttributes(attrs, com.android.internal.R.styleable.QuickContactBadge, defStyle, 0);
        mode = a.getInt(0, 2);
        a.recycle();
        // Sets this view as the click listener, so a later external setOnClickListener call
        // replaces the contact lookup.
        initQueryHandler();
        // Taken after the superclass applied the style, so it is the background from the layout
        // attributes.
        defaultBackground = getBackground();
    }

    public QuickContactBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initQueryHandler() {
        queryHandler = new ContactQueryHandler(this, appContext.getContentResolver());
        setOnClickListener(this);
    }

    /**
     * Either branch restores the background captured in the constructor.
     */
    final void updateBackground() {
        if (contactUri != null || emailAddress != null || phoneNumber != null) {
            setBackgroundDrawable(defaultBackground);
        } else {
            setBackgroundDrawable(defaultBackground);
        }
    }

    @Override
    public void onClick(View v) {
        if (contactUri != null) {
            // Tokens 4, 2 and 3 tell which lookup started the query; the cookie carries the email
            // or phone string, or null for a URI.
            queryHandler.startQuery(4, null, contactUri, contactUriProjection, null, null,
                    null);
        } else if (emailAddress != null) {
            // Encoding keeps characters such as '@' or spaces inside a single path segment.
            Uri uri = Uri.withAppendedPath(Email.CONTENT_LOOKUP_URI, Uri.encode(emailAddress));
            queryHandler.startQuery(2, emailAddress, uri, emailProjection, null, null, null);
        } else if (phoneNumber != null) {
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            queryHandler.startQuery(3, phoneNumber, uri, phoneProjection, null, null, null);
        }
    }

    final void showQuickContact(Uri target) {
        // A null excludeMimeTypes leaves every data kind in the panel.
        QuickContact.showQuickContact(getContext(), this, target, mode, excludeMimeTypes);
    }
}
