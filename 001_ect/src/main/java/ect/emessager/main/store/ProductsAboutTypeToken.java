package ect.emessager.main.store;

import com.google.gson.reflect.TypeToken;

import ect.emessager.main.store.bean.ProductsAbout;

import java.util.LinkedList;

/**
 * Captures LinkedList<ProductsAbout> so Gson keeps the element type at runtime.
 */
class ProductsAboutTypeToken extends TypeToken<LinkedList<ProductsAbout>> {
	final StoreResponseParser parser;

	ProductsAboutTypeToken(StoreResponseParser _parser) {
		parser = _parser;
	}
}
