/*
 * Empty abstract base; TaggedMessageCrypto extends it but gains no members from it.
 */
package ect.emessager.email.crypto;

public abstract class CryptoBase {

}
