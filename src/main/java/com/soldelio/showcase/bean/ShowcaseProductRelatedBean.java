/*
 * One row per product, since product_id is the primary key. The related products are named by SKU,
 * not by id, so finding them needs a lookup on product_sku; the bean stores the text unsplit.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * The products related to a product (showcase_product_related): their SKUs, separated by ",".
 */
public class ShowcaseProductRelatedBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int productID;
	private String relatedSKUList;

	public ShowcaseProductRelatedBean() {
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public String getRelatedSKUList() {
		return relatedSKUList;
	}

	public void setRelatedSKUList(String relatedSKUList) {
		this.relatedSKUList = relatedSKUList;
	}
}
