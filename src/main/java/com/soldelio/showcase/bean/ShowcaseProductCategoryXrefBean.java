/*
 * One product-category pairing with getters and setters. The table's key is the (category_id,
 * product_id) pair, so a product may sit in several categories but each pairing appears once.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * Links a product to a category (showcase_product_category_xref).
 */
public class ShowcaseProductCategoryXrefBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int productID;
	private int categoryId;

	public ShowcaseProductCategoryXrefBean() {
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
}
