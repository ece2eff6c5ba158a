/*
 * Holds one price row for a product, with getters and setters and a copy constructor that accepts
 * null. The fields follow showcase_product_price's columns one for one and in order. Besides the
 * base price, the bean carries a discount price with start and end times and a publish flag, and a
 * tier block with its own times, flag and text tierQuantityPrice. This class never interprets any
 * of them.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * The price of a product (showcase_product_price). Dates are in milliseconds; discountPercentage
 * holds the discount_rat column.
 */
public class ShowcaseProductPriceBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * price_id is the INTEGER PRIMARY KEY; product_id is a plain column, so one product may have
	 * more than one price row.
	 */
	private int priceID;
	private int productID;
	/**
	 * The four IdList fields are free text; nothing here splits or checks them.
	 */
	private String vendorGroupIdList;
	private String vendorStateIdList;
	private String vendorIdList;
	private String customerIdList;
	/**
	 * Amounts are double, so 0.1 + 0.2 gives 0.30000000000000004; CurrencyUtils.getFormatCurrency
	 * rounds that to "0.30" for display.
	 */
	private double price;
	/**
	 * A currency code; CurrencyUtils.getCurrencySymbol turns it into a symbol and gives "$" when
	 * it is null or empty.
	 */
	private String currency;
	private double discountPrice;
	private String discountIdentifier;
	/**
	 * Milliseconds as long, matching the INTEGER columns; an unset date is 0, which nothing here
	 * tells apart from a real time of 0.
	 */
	private long discountStartDate;
	private long discountEndDate;
	private int discountPublish;
	private long tierStartDate;
	private long tierEndDate;
	private String tierQuantityPrice;
	private int tierPublish;
	private double discountPercentage;

	public ShowcaseProductPriceBean() {
	}

	/**
	 * Copies every field of other. A null other (a product without a price row) gives an empty bean,
	 * as the no-arg constructor does.
	 */
	public ShowcaseProductPriceBean(ShowcaseProductPriceBean other) {
		if (other == null) {
			return;
		}
		// Only this class's fields are copied; whatever BaseBean holds comes from its own no-arg
		// constructor.
		this.priceID = other.priceID;
		this.productID = other.productID;
		this.vendorGroupIdList = other.vendorGroupIdList;
		this.vendorStateIdList = other.vendorStateIdList;
		this.vendorIdList = other.vendorIdList;
		this.customerIdList = other.customerIdList;
		this.price = other.price;
		// The currency string is shared with other, which cannot matter because strings never
		// change.
		this.currency = other.currency;
		this.discountPrice = other.discountPrice;
		this.discountIdentifier = other.discountIdentifier;
		this.discountStartDate = other.discountStartDate;
		this.discountEndDate = other.discountEndDate;
		this.discountPublish = other.discountPublish;
		this.tierStartDate = other.tierStartDate;
		this.tierEndDate = other.tierEndDate;
		this.tierQuantityPrice = other.tierQuantityPrice;
		this.tierPublish = other.tierPublish;
		this.discountPercentage = other.discountPercentage;
	}

	public int getPriceID() {
		return priceID;
	}

	public void setPriceID(int priceID) {
		this.priceID = priceID;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public String getVendorGroupIdList() {
		return vendorGroupIdList;
	}

	public void setVendorGroupIdList(String vendorGroupIdList) {
		this.vendorGroupIdList = vendorGroupIdList;
	}

	public String getVendorStateIdList() {
		return vendorStateIdList;
	}

	public void setVendorStateIdList(String vendorStateIdList) {
		this.vendorStateIdList = vendorStateIdList;
	}

	public String getVendorIdList() {
		return vendorIdList;
	}

	public void setVendorIdList(String vendorIdList) {
		this.vendorIdList = vendorIdList;
	}

	public String getCustomerIdList() {
		return customerIdList;
	}

	public void setCustomerIdList(String customerIdList) {
		this.customerIdList = customerIdList;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getDiscountIdentifier() {
		return discountIdentifier;
	}

	public void setDiscountIdentifier(String discountIdentifier) {
		this.discountIdentifier = discountIdentifier;
	}

	public long getDiscountStartDate() {
		return discountStartDate;
	}

	public void setDiscountStartDate(long discountStartDate) {
		this.discountStartDate = discountStartDate;
	}

	public long getDiscountEndDate() {
		return discountEndDate;
	}

	public void setDiscountEndDate(long discountEndDate) {
		this.discountEndDate = discountEndDate;
	}

	public int getDiscountPublish() {
		return discountPublish;
	}

	public void setDiscountPublish(int discountPublish) {
		this.discountPublish = discountPublish;
	}

	public long getTierStartDate() {
		return tierStartDate;
	}

	public void setTierStartDate(long tierStartDate) {
		this.tierStartDate = tierStartDate;
	}

	public long getTierEndDate() {
		return tierEndDate;
	}

	public void setTierEndDate(long tierEndDate) {
		this.tierEndDate = tierEndDate;
	}

	public String getTierQuantityPrice() {
		return tierQuantityPrice;
	}

	public void setTierQuantityPrice(String tierQuantityPrice) {
		this.tierQuantityPrice = tierQuantityPrice;
	}

	public int getTierPublish() {
		return tierPublish;
	}

	public void setTierPublish(int tierPublish) {
		this.tierPublish = tierPublish;
	}

	public double getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}
}
