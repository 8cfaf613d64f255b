package ect.emessager.email.mail.store;

import android.app.Application;
import android.net.Uri;

/**
 * The content of a stored attachment, read through its content_uri (the attachment's file).
 */
public class LocalAttachmentBody extends UriBody {

	public LocalAttachmentBody(Uri uri, Application application) {
		super(uri, application);
	}
}
