/*
 * Carries old and new membership type codes, day counts and conversion rate.
 */
package ect.emessager.main.user.model;

public class VipSwapInfo {
    public int oldType;
    public String oldDate;
    public int newType;
    public String newDate;
    public String swapRate;
}
