package ect.emessager.main.store.bean;

/**
 * A product of the store grid, read from the pps and ppr rows of one pack.
 */
public class ProductDataItem {
	public int productTypeId;
	public int productDataId;
	public String duration;
	public int sort;
	public String typeName;
	public String description;
	public String priceText;
	public String priceCNY;
	public String priceUSD;
	public String priceNote;

	public ProductDataItem(int productTypeId, int productDataId, String duration, int sort,
			String typeName, String description, String priceText, String priceCNY,
			String priceUSD, String priceNote) {
		this.productTypeId = productTypeId;
		this.productDataId = productDataId;
		this.duration = duration;
		this.sort = sort;
		this.typeName = typeName;
		this.description = description;
		this.priceText = priceText;
		this.priceCNY = priceCNY;
		this.priceUSD = priceUSD;
		this.priceNote = priceNote;
	}
}
