/*
 * Captures the generic type LinkedList<BindCause> so the JSON list parser can build typed cause
 * lists; the parser reference is only stored.
 */
package ect.emessager.main.user;

import com.google.gson.reflect.TypeToken;

import ect.emessager.main.user.model.BindCause;

import java.util.LinkedList;

class CauseListType extends TypeToken<LinkedList<BindCause>>
{
	
	final EidResponseParser eidResponseParser ;
	
	CauseListType(EidResponseParser eidResponseParser)
	{
		this.eidResponseParser = eidResponseParser;
	}
}
