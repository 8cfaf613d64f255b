/*
 * Holds what parseProductPacksResponse produced: the parser, the locale code it was given, the
 * VipInfo outcome and the parsed packs, read directly by fetchStoreData.
 */
package ect.emessager.main.store;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ProductPack;

import java.util.LinkedList;

public class ProductPacksResult {
	final StoreResponseParser parser;

	String locale;
	VipInfo result;
	LinkedList<ProductPack> productPacks;

	public ProductPacksResult(StoreResponseParser _parser, String _locale, VipInfo _result,
			LinkedList<ProductPack> _productPacks) {
		parser = _parser;
		locale = _locale;
		result = _result;
		productPacks = _productPacks;
	}
}
