package ect.emessager.email.mail;

/**
 * A part that holds content the user sees: a text part or an attachment (MimeBodyPart), or a
 * single-part message itself.
 */
public interface MessageBody extends Part {
}
