package ect.emessager.main.user.model;

/**
 * Holds the state, option and failure cause strings of a server reply.
 */
public class ActionResult {
    public String state;
    public String respBind;
    public String option;
    public String failCause;
}
