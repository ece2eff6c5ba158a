/*
 * Plain holder for a related product's SKU, name, id, images, price and discount price with its
 * time window, and a currency defaulting to USD.
 */
package com.soldelio.showcase.bean;

import java.util.List;

/**
 * 相关商品信息
 * 
 */
public class RelatedProductBean {
	public String sku = "";
	public String name = "";
	public long discountEndDate;
	public long discountStartDate;
	public double price;
	public double discountPrice;
	public String currency = "USD";
	public int id;
	public List<ShowcaseImageBean> listSibs;
}
