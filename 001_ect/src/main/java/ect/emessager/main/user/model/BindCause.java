package ect.emessager.main.user.model;

/**
 * One entry of a reply's failCause list: the cause type and its first argument.
 */
public class BindCause {
    public String causeType;
    public String cause1;

    public String getCauseType() {
        return causeType;
    }

    public String getCause1() {
        return cause1;
    }
}
