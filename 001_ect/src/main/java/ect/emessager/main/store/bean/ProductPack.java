package ect.emessager.main.store.bean;

/**
 * A product pack on sale (table pps): product type and data id, whether it is on sale (isATS 1),
 * its place in the list and its Chinese and English descriptions.
 */
public class ProductPack {
	public int productTypeId;
	public int productDataId;
	public int isATS;
	public int sort;
	public String descriptionCn;
	public String descriptionEn;
}
