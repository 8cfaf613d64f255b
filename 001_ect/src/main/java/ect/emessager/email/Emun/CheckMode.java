/*
 * Three email checking modes, each carrying a fixed lower-case string that getMode returns.
 */
package ect.emessager.email.Emun;

public enum CheckMode {

    AUTO_CHECK_EMAIL("auto_check_email"), AUTO_CHECK_EMAIL_IN_WIFI(
            "auto_check_email_in_wifi"), MANUAL_CHECK_EMAIL(
            "manual_check_email");

    private String mode = "";

    private CheckMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

}
