/*
 * Holds one parsed reply: the VipInfo with state and message, the Credentials from a successful
 * bind or null, and the option naming the request kind.
 */
package ect.emessager.main.user;

import ect.emessager.main.VipInfo;
import ect.emessager.main.user.model.Credentials;

public class EidResult
{

  final EidResponseParser eidResponseParser;
  
  VipInfo result;
  Credentials info;
  String option;

  public EidResult(EidResponseParser eidResponseParser, VipInfo result, Credentials info, String option)
  {
	this.eidResponseParser = eidResponseParser;
    this.result = result;
    this.info = info;
    this.option = option;
  }
}
