package ect.emessager.main.user.model;

/**
 * Holds the state, option, payload and failure cause strings of a server reply.
 */
public class ActionResult {
    public String state;
    public String respBind;
    public String option;
    public String failCause;
    public String respInfo;

    public String getState() {
        return state;
    }

    public String getOption() {
        return option;
    }

    public String getRespInfo() {
        return respInfo;
    }

    public String getFailCause() {
        return failCause;
    }
}
