/*
 * A plain holder for one customer row. The setters store values without checks, unset ints read 0
 * and unset strings read null. customerInfoId is a string, unlike the int customerId.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A customer (showcase_customer). customerOldId is the local id that the server's sync replaces
 * with customerId.
 */
public class CustomerBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int customerId;
	private String customerInfoId;
	private String customerName;
	/**
	 * The publish, ordering and discount values are raw ints; this class gives them no range or
	 * meaning, so a discount of 0 and an unset discount look the same.
	 */
	private int customerPublish;
	private int customerOrdering;
	private int customerDiscount;
	private int isHader;
	/**
	 * An int flag that maps the column directly; nothing here turns it into a boolean.
	 */
	private int hidden;
	/**
	 * Stays 0 unless a caller sets it, so 0 cannot be told apart from "never set".
	 */
	private int customerOldId;

	public CustomerBean() {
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

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public int getCustomerPublish() {
		return customerPublish;
	}

	public void setCustomerPublish(int customerPublish) {
		this.customerPublish = customerPublish;
	}

	public int getCustomerOrdering() {
		return customerOrdering;
	}

	public void setCustomerOrdering(int customerOrdering) {
		this.customerOrdering = customerOrdering;
	}

	public int getCustomerDiscount() {
		return customerDiscount;
	}

	public void setCustomerDiscount(int customerDiscount) {
		this.customerDiscount = customerDiscount;
	}

	public void setIsHader(int isHader) {
		this.isHader = isHader;
	}

	public int getHidden() {
		return hidden;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	public int getCustomerOldId() {
		return customerOldId;
	}

	public void setCustomerOldId(int customerOldId) {
		this.customerOldId = customerOldId;
	}
}
