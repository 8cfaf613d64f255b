/*
 * Pairs an eid with a password string in two public, mutable fields.
 */
package ect.emessager.main.user.model;

public class Credentials {
    public String eid;
    public String pwd;

    public Credentials(String eid, String pwd) {
        this.eid = eid;
        this.pwd = pwd;
    }
}
