/*
 * A MIME body part that also carries an explicit size, set by the constructor or the setter;
 * toString returns only that number.
 */
package ect.emessager.email.mail.store;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.internet.MimeBodyPart;

public class SizedPart extends MimeBodyPart {

  private long size = -1;

  public SizedPart(Body body, long size) {
    super(body);
    this.size = size;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public String toString() {
    return size + "";
  }
}
