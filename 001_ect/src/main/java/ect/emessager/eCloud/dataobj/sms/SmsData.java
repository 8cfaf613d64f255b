package ect.emessager.eCloud.dataobj.sms;

import java.util.LinkedList;

/**
 * Holds threads, messages and canonical addresses together. Each list is null until its setter is
 * called, and getters return the stored list itself.
 */
public class SmsData {
	private LinkedList<Threads> threads;
	private LinkedList<Sms> smss;
	private LinkedList<CanonicalAddressess> canonicalAddressess;
	/**
	 * @return the threads
	 */
	public LinkedList<Threads> getThreads() {
		return threads;
	}
	/**
	 * @param threads the threads to set
	 */
	public void setThreads(LinkedList<Threads> threads) {
		this.threads = threads;
	}
	/**
	 * @return the smss
	 */
	public LinkedList<Sms> getSmss() {
		return smss;
	}
	/**
	 * @param smss the smss to set
	 */
	public void setSmss(LinkedList<Sms> smss) {
		this.smss = smss;
	}
	/**
	 * @return the canonicalAddressess
	 */
	public LinkedList<CanonicalAddressess> getCanonicalAddressess() {
		return canonicalAddressess;
	}
	/**
	 * @param canonicalAddressess the canonicalAddressess to set
	 */
	public void setCanonicalAddressess(
			LinkedList<CanonicalAddressess> canonicalAddressess) {
		this.canonicalAddressess = canonicalAddressess;
	}
	
}
