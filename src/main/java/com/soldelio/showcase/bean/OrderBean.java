/*
 * A plain data holder for one quote order, read and written only through its getters and setters.
 * The fields follow the columns of showcase_quote_order one for one and in the same order, so a
 * row maps onto the bean field by field. Nothing is checked: null strings and negative amounts are
 * stored as given. The copy constructor gives a second bean for the same order that can be changed
 * without touching the first.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A quote order (showcase_quote_order). cDate and mDate hold times in milliseconds as text;
 * orderShopping is the shipping cost.
 */
public class OrderBean extends BaseBean implements Serializable {

	/**
	 * Fixed rather than computed, so adding a field does not change the serial identifier; an
	 * object serialized before such a change still reads back, with the new field at its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Maps to order_id, the table's INTEGER PRIMARY KEY, so SQLite picks a value when an insert
	 * leaves it out; a new bean holds 0 until set.
	 */
	private int orderId;
	private int customerId;
	/**
	 * Text, unlike the int customerId, as customer_info_id is a TEXT column.
	 */
	private String customerInfoId;
	private int vendorId;
	private String orderNumber;
	/**
	 * Totals, discounts and the coupon amount are double, while the tax and shipping amounts are
	 * float; a double must be cast to store those, which keeps about seven significant digits.
	 */
	private double orderTotal;
	private double orderSubTotal;
	private float orderTax;
	private String orderTaxDetail;
	private float orderShopping;
	private float orderShoppingTax;
	private double couponDiscount;
	private String couponCode;
	private double orderDiscount;
	private String orderCurrency;
	private String orderStatus;
	/**
	 * Held as text, matching the TEXT cdate and mdate columns, so a millisecond value must be
	 * parsed before it is compared: as strings, "9" sorts after "10".
	 */
	private String cDate;
	private String mDate;
	private String shipMethod;
	private String customerNote;
	private String ipAddress;
	/**
	 * 0 until set, like every int field of a new bean.
	 */
	private int uploaded;
	private String customerName;
	/**
	 * Named after the discount_rat column, which showcase_quote_order_item and
	 * showcase_product_price also have.
	 */
	private double discountRat;
	private String signature;
	private String address;
	private String city;
	private String state;
	private String zipCode;
	private String phone;
	/**
	 * The column is spelled bankAccount in camel case, unlike the snake-case columns around it,
	 * and SQL that names it must use that spelling.
	 */
	private String bankAccount;

	/**
	 * Leaves numbers at 0 and strings null.
	 */
	public OrderBean() {
	}

	/**
	 * Copies every field of other.
	 */
	public OrderBean(OrderBean other) {
		// other must not be null, since the first read throws NullPointerException;
		// ShowcaseProductPriceBean's copy constructor handles null instead. Only fields declared
		// here are copied, and whatever BaseBean holds comes from its own no-arg constructor.
		this.orderId = other.orderId;
		this.customerId = other.customerId;
		this.customerInfoId = other.customerInfoId;
		this.vendorId = other.vendorId;
		this.orderNumber = other.orderNumber;
		this.orderTotal = other.orderTotal;
		this.orderSubTotal = other.orderSubTotal;
		this.orderTax = other.orderTax;
		this.orderTaxDetail = other.orderTaxDetail;
		this.orderShopping = other.orderShopping;
		this.orderShoppingTax = other.orderShoppingTax;
		this.couponDiscount = other.couponDiscount;
		this.couponCode = other.couponCode;
		this.orderDiscount = other.orderDiscount;
		this.orderCurrency = other.orderCurrency;
		this.orderStatus = other.orderStatus;
		// Strings are shared by the two beans; they are immutable, so calling a setter on either
		// bean never changes the other.
		this.cDate = other.cDate;
		this.mDate = other.mDate;
		this.shipMethod = other.shipMethod;
		this.customerNote = other.customerNote;
		this.ipAddress = other.ipAddress;
		this.uploaded = other.uploaded;
		this.customerName = other.customerName;
		this.discountRat = other.discountRat;
		this.signature = other.signature;
		this.address = other.address;
		this.city = other.city;
		this.state = other.state;
		this.zipCode = other.zipCode;
		this.phone = other.phone;
		this.bankAccount = other.bankAccount;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerInfoId() {
		return customerInfoId;
	}

	public void setCustomerInfoId(String customerInfoId) {
		this.customerInfoId = customerInfoId;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public double getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(double orderTotal) {
		this.orderTotal = orderTotal;
	}

	public double getOrderSubTotal() {
		return orderSubTotal;
	}

	public void setOrderSubTotal(double orderSubTotal) {
		this.orderSubTotal = orderSubTotal;
	}

	public float getOrderTax() {
		return orderTax;
	}

	public void setOrderTax(float orderTax) {
		this.orderTax = orderTax;
	}

	public String getOrderTaxDetail() {
		return orderTaxDetail;
	}

	public void setOrderTaxDetail(String orderTaxDetail) {
		this.orderTaxDetail = orderTaxDetail;
	}

	public float getOrderShopping() {
		return orderShopping;
	}

	public void setOrderShopping(float orderShopping) {
		this.orderShopping = orderShopping;
	}

	public float getOrderShoppingTax() {
		return orderShoppingTax;
	}

	public void setOrderShoppingTax(float orderShoppingTax) {
		this.orderShoppingTax = orderShoppingTax;
	}

	public double getCouponDiscount() {
		return couponDiscount;
	}

	public void setCouponDiscount(double couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public double getOrderDiscount() {
		return orderDiscount;
	}

	public void setOrderDiscount(double orderDiscount) {
		this.orderDiscount = orderDiscount;
	}

	public String getOrderCurrency() {
		return orderCurrency;
	}

	public void setOrderCurrency(String orderCurrency) {
		this.orderCurrency = orderCurrency;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * The lower-case c after get follows the field name cDate; code that finds accessors by name
	 * must use this spelling, and getmDate follows the same pattern.
	 */
	public String getcDate() {
		return cDate;
	}

	public void setcDate(String cDate) {
		this.cDate = cDate;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public String getShipMethod() {
		return shipMethod;
	}

	public void setShipMethod(String shipMethod) {
		this.shipMethod = shipMethod;
	}

	public String getCustomerNote() {
		return customerNote;
	}

	public void setCustomerNote(String customerNote) {
		this.customerNote = customerNote;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getUploaded() {
		return uploaded;
	}

	public void setUploaded(int uploaded) {
		this.uploaded = uploaded;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public double getDiscountRat() {
		return discountRat;
	}

	public void setDiscountRat(double discountRat) {
		this.discountRat = discountRat;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
}
