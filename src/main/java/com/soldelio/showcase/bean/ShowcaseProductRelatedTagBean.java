/*
 * A tag link with its display name attached. showcase_product_related_tag has only tag_id and
 * product_id, so tagName has no column there; showcase_product_tag holds tag_name.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * Links a tag to a product (showcase_product_related_tag), with the tag's name.
 */
public class ShowcaseProductRelatedTagBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int productId;
	private int tagId;
	private String tagName;

	public ShowcaseProductRelatedTagBean() {
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
