/*
 * Serializable record with public fields: a total count, an unread count, a label and a Long time
 * for the most recent entry.
 */
package ect.emessager.email.BO;

import java.io.Serializable;

public class MMSMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public int total_count;
	public int unread_count;
	public String recent_lable;
	public Long recent_time;
}
