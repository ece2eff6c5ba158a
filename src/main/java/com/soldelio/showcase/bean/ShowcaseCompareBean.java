package com.soldelio.showcase.bean;

/**
 * 比较实体
 * 
 */
public class ShowcaseCompareBean {

	// 商品id
	public int productId;
	// ShowcaseProduct.sku
	public String productSku;
	// ShowcaseProduct.productName
	public String productName;
}
