/*
 * FlagUpdateHandler subclass that adds no behaviour, only a second reference to the list.
 */
package ect.emessager.email.activity;

class StarListFlagUpdater extends FlagUpdateHandler {
	final MessageStarList starList2;


	StarListFlagUpdater(MessageStarList starList) {
		super(starList);
		starList2 = starList;
	}
}
