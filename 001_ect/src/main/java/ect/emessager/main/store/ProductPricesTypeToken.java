package ect.emessager.main.store;

import com.google.gson.reflect.TypeToken;

import ect.emessager.main.store.bean.ProductPrice;

import java.util.LinkedList;

/**
 * Captures LinkedList<ProductPrice> so Gson keeps the element type at runtime.
 */
class ProductPricesTypeToken extends TypeToken<LinkedList<ProductPrice>> {
	final StoreResponseParser parser;

	ProductPricesTypeToken(StoreResponseParser _parser) {
		parser = _parser;
	}
}
