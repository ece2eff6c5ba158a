/*
 * Serializable product record for the display layer: core fields behind getters and setters, plus
 * public fields for images, price, related items and files, attributes, tags, display price state
 * and an order quantity. The copy constructor builds one bean from another, and compareTo orders
 * beans by sortPrice.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 展示层显示对应的商品实体
 * 
 */
public class ShowcaseProductBean extends BaseBean implements Serializable, Comparable<ShowcaseProductBean> {
	/**
	 * Fixed so serialized beans stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -7308101799056067407L;
	public List<ShowcaseImageBean> listSibs;
	public ShowcaseProductPriceBean sppb;
	public ShowcaseProductRelatedBean sprb;
	public List<ShowcaseProductRelatedFileBean> listSprlbs;
	public List<ShowcaseProductAttributeBean> listPA;
	/**
	 * Key used by compareTo; 0.00 until set.
	 */
	public double sortPrice = 0.00;
	public boolean priceShow = true;
	public boolean discountActive = false;
	public double initPrice = 0.00;
	public String currencySymbol = "$";
	public List<String> listTags;
	public String orderCompareKey;
	public String[] orderAttributeArr;
	/**
	 * Summed per product id by OrderInfoBean.setGlobalData; starting at 0 means a new bean adds
	 * nothing.
	 */
	public Long quantity = 0L;
	
	private int productBuy;
	private String productDesc;
	private int productID;
	private String productName;
	private int productOrdering;
	private String productSKU;
	private int productSale;
	private String productShortDesc;
	private int productStock;
	private int publish;
	private String productTag;
	
	public ShowcaseProductBean() {
	}
	
	/**
	 * Copies private and public fields one by one; sppb is rebuilt through
	 * ShowcaseProductPriceBean's constructor, while listSibs, sprb, listSprlbs, listPA, listTags
	 * and orderAttributeArr are shared by reference, so editing one of those in either bean shows
	 * in the other.
	 */
	public ShowcaseProductBean(ShowcaseProductBean spb) {
		this.productBuy = spb.productBuy;
		this.productDesc = spb.productDesc;
		this.productID = spb.productID;
		this.productName = spb.productName;
		this.productOrdering = spb.productOrdering;
		this.productSKU = spb.productSKU;
		this.productSale = spb.productSale;
		this.productShortDesc = spb.productShortDesc;
		this.productStock = spb.productStock;
		this.publish = spb.publish;
		this.productTag = spb.productTag;
		listSibs = spb.listSibs;
		// spb.sppb is passed as is, so what happens for a null price bean depends on that
		// constructor.
		sppb = new ShowcaseProductPriceBean(spb.sppb);
		sprb = spb.sprb;
		listSprlbs = spb.listSprlbs;
		listPA = spb.listPA;
		
		this.priceShow = spb.priceShow;
		this.discountActive = spb.discountActive;
		this.sortPrice = spb.sortPrice;
		this.initPrice = spb.initPrice;
		this.currencySymbol = spb.currencySymbol;
		this.listTags = spb.listTags;
		this.orderCompareKey = spb.orderCompareKey;
		this.orderAttributeArr = spb.orderAttributeArr;
		// Long values cannot change, so sharing this reference does not tie the two beans' counts
		// together.
		this.quantity = spb.quantity;
		
	}
	
	
	
	public int getProductBuy() {
		return productBuy;
	}
	public void setProductBuy(int productBuy) {
		this.productBuy = productBuy;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public int getProductID() {
		return productID;
	}
	public void setProductID(int productID) {
		this.productID = productID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public int getProductOrdering() {
		return productOrdering;
	}
	public void setProductOrdering(int productOrdering) {
		this.productOrdering = productOrdering;
	}
	public String getProductSKU() {
		return productSKU;
	}
	public void setProductSKU(String productSKU) {
		this.productSKU = productSKU;
	}
	public int getProductSale() {
		return productSale;
	}
	public void setProductSale(int productSale) {
		this.productSale = productSale;
	}
	public String getProductShortDesc() {
		return productShortDesc;
	}
	public void setProductShortDesc(String productShortDesc) {
		this.productShortDesc = productShortDesc;
	}
	public int getProductStock() {
		return productStock;
	}
	public void setProductStock(int productStock) {
		this.productStock = productStock;
	}
	public int getPublish() {
		return publish;
	}
	public void setPublish(int publish) {
		this.publish = publish;
	}
	public String getProductTag() {
		return productTag;
	}
	public void setProductTag(String productTag) {
		this.productTag = productTag;
	}
	@Override
	public int compareTo(ShowcaseProductBean another) {
		// Lowest sortPrice first.
		return Double.compare(sortPrice, another.sortPrice);
	}
	
	

}
