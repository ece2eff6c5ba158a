/*
 * A plain holder linking a customer to the value of one attribute field; the setters store values
 * without checks, and unset ints read 0.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * The value of one attribute field for a customer (showcase_customer_attribute). attributeOldId is
 * the local id that the server's sync replaces.
 */
public class CustomerAttrBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int attributeId;
	private int customerId;
	/**
	 * Identifies which attribute field the value belongs to; the value itself is stored as a
	 * string whatever the field's type.
	 */
	private int attributeFieldsId;
	private String attributeValue;
	/**
	 * Stays 0 unless a caller sets it, so 0 cannot be told apart from "never set".
	 */
	private int attributeOldId;

	public CustomerAttrBean() {
	}

	public int getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getAttributeFieldsId() {
		return attributeFieldsId;
	}

	public void setAttributeFieldsId(int attributeFieldsId) {
		this.attributeFieldsId = attributeFieldsId;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public int getAttributeOldId() {
		return attributeOldId;
	}

	public void setAttributeOldId(int attributeOldId) {
		this.attributeOldId = attributeOldId;
	}
}
