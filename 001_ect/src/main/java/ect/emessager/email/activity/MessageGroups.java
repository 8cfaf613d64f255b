/*
 * Holder for two item lists, starred and other, both null until assigned.
 */
package ect.emessager.email.activity;

import java.util.List;

class MessageGroups {
	public List<MessageItem> starredItems;

	public List<MessageItem> otherItems;
}
