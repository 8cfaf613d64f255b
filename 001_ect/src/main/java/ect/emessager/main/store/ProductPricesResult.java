/*
 * Holds the parser, the VipInfo outcome and the parsed price list from parseProductPricesResponse,
 * read directly by fetchStoreData.
 */
package ect.emessager.main.store;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ProductPrice;

import java.util.LinkedList;

public class ProductPricesResult {
	final StoreResponseParser parser;

	VipInfo result;
	LinkedList<ProductPrice> productPrices;

	public ProductPricesResult(StoreResponseParser _parser, VipInfo _result,
			LinkedList<ProductPrice> _productPrices) {
		parser = _parser;
		result = _result;
		productPrices = _productPrices;
	}
}
