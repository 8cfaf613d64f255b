package ect.emessager.email.activity;

/**
 * The composer as other apps reach it (SEND, SENDTO, mailto:); the same screen as ComposeEMail.
 * It is enabled only while an account exists.
 */
public class MessageCompose extends ComposeEMail {
}
