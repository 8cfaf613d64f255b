/*
 * Carries what PayResultParser produced: a VipInfo with the dispose flag and text, plus the saved
 * order, which may be null.
 */
package ect.emessager.main.pay;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ConsumeOrder;

public class PayResult
{
	final PayResultParser parser;
	public VipInfo result;
	public ConsumeOrder order;

	public PayResult(PayResultParser parser, VipInfo result, ConsumeOrder order)
	{
		this.parser = parser;
		this.result = result;
		this.order = order;
	}
}
