package ect.emessager.eCloud.dataobj.sms;

/**
 * An element of SmsData's lists.
 */
public class CanonicalAddressess {
}
