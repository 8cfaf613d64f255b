/*
 * Serializable pair holding an unread flag and an unread count. Each has its own setter, so
 * nothing keeps the flag in step with the count. The defaults are false and 0.
 */
package ect.emessager.email.BO;

import java.io.Serializable;

public class MessageUnread implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean has_Unread = false;

    public void setHas_Unread(boolean has_Unread) {
        this.has_Unread = has_Unread;
    }

    public boolean isHas_Unread() {
        return has_Unread;
    }

    private int unread_num = 0;

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public int getUnread_num() {
        return unread_num;
    }

}
