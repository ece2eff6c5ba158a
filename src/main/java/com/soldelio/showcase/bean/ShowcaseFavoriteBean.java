package com.soldelio.showcase.bean;

/**
 * 收藏实体
 * 
 */
public class ShowcaseFavoriteBean {
	
	//商品id
	public int productId;
	//ShowcaseProduct.sku
	public String productSku;
	//ShowcaseProduct.productName
	public String productName;
}
