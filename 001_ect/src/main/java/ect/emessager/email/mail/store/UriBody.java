/*
 * Message body whose bytes are read on demand from a content URI through the application's
 * ContentResolver and written out Base64-encoded. Content that cannot be found is served as an
 * empty stream instead of raising an error.
 */
package ect.emessager.email.mail.store;

import android.app.Application;
import android.net.Uri;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.codec.Base64OutputStream;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriBody implements Body {

  private static final byte[] EMPTY_BYTES = new byte[0];

  private Application application;
  private Uri uri;

  public UriBody(Uri uri, Application application) {
    this.application = application;
    this.uri = uri;
  }

  /**
   * Each call opens a new stream, and the caller must close it.
   */
  @Override public InputStream getInputStream() {
    try {
      return application.getContentResolver().openInputStream(uri);
    } catch (FileNotFoundException fnfe) {
      // missing content is served as an empty stream
    }
    return new ByteArrayInputStream(EMPTY_BYTES);
  }

  /**
   * The content is written Base64-encoded. The source stream is closed once it has been read.
   */
  @Override public void writeTo(OutputStream out) throws IOException {
    InputStream in = getInputStream();
    try {
      Base64OutputStream base64Out = new Base64OutputStream(out);
      IOUtils.copy(in, base64Out);
      // base64Out is closed inside the try, before in, so if copy throws this close is skipped,
      // while in is still closed by the finally block.
      base64Out.close();
    } finally {
      in.close();
    }
  }

  public Uri getUri() {
    return uri;
  }

}
