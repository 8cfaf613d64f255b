/*
 * Public class with only an empty constructor; it has no state and no behaviour.
 */
package ect.emessager.email.activity;

public class Placeholder {

	public Placeholder(){}

}
