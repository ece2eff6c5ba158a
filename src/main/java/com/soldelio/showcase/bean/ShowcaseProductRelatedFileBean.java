/*
 * One file-to-product link. The key is (file_id, product_id), so one file may attach to many
 * products. productSku is stored beside productId, and nothing here keeps the two in agreement.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * Links a sales-library file to a product (showcase_product_related_file).
 */
public class ShowcaseProductRelatedFileBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int fileId;
	private String productSku;
	private int productId;

	public ShowcaseProductRelatedFileBean() {
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getProductSku() {
		return productSku;
	}

	public void setProductSku(String productSku) {
		this.productSku = productSku;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
}
