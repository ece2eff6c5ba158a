/*
 * One order line as public mutable fields with no accessors, read and written directly. The fields
 * follow showcase_quote_order_item's columns in order.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A line of a quote order (showcase_quote_order_item). productAttribute holds the chosen
 * attribute values, separated by ",".
 */
public class OrderItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int orderItemId;
	public int orderId;
	public String customerInfoId;
	public int vendorId;
	public int productId;
	public String orderItemSku;
	public String orderItemName;
	/**
	 * long, while the column is INTEGER; SQLite integers are 64-bit, so the ranges match.
	 */
	public long productQuantity;
	public double productItemPrice;
	public double productFinalPrice;
	public String orderItemCurrency;
	public double orderItemSubtotal;
	public String orderStatus;
	public String cDate;
	public String mDate;
	public String productAttribute;
	public double discountRate;

	public OrderItemBean() {
	}
}
