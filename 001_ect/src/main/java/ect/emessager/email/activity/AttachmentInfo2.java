/*
 * Serializable holder for one attachment's name, MIME type, size, URI and path.
 */
package ect.emessager.email.activity;

import android.net.Uri;

import java.io.Serializable;

class AttachmentInfo2 implements Serializable{
	public String name;
	public String mimeType;
	public long size;
	public Uri uri;
	public String path;
}
