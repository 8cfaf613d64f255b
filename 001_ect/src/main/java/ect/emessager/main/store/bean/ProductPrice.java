package ect.emessager.main.store.bean;

/**
 * The price of a product pack (table ppr): the duration in days, the CNY price with its note and
 * the USD price.
 */
public class ProductPrice {
	public int productTypeId;
	public int productDataId;
	public String duration;
	public String priceCNY;
	public String priceNote;
	public String priceUSD;
}
