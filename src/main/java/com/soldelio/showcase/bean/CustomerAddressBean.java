/*
 * A plain holder for a customer address; the setters store values without checks, unset ints read
 * 0 and unset strings read null. The address, city, state and zip fields are free text, and the
 * customer link goes through the customerId field.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * An address of a customer (showcase_customer_address). indexId is the row id; indexOldId the
 * local id that the server's sync replaces.
 */
public class CustomerAddressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The row id, with indexOldId holding the local id it replaced.
	 */
	private int indexId;
	private int customerId;
	private String customerAddress;
	private String customerCity;
	private String customerState;
	private String customerZipCode;
	/**
	 * Stored as an int to match the column; this class gives no meaning to its values.
	 */
	private int isDefault;
	/**
	 * Stays 0 unless a caller sets it, so 0 cannot be told apart from "never set".
	 */
	private int indexOldId;

	public CustomerAddressBean() {
	}

	public int getIndexId() {
		return indexId;
	}

	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getCustomerCity() {
		return customerCity;
	}

	public void setCustomerCity(String customerCity) {
		this.customerCity = customerCity;
	}

	public String getCustomerState() {
		return customerState;
	}

	public void setCustomerState(String customerState) {
		this.customerState = customerState;
	}

	public String getCustomerZipCode() {
		return customerZipCode;
	}

	public void setCustomerZipCode(String customerZipCode) {
		this.customerZipCode = customerZipCode;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getIndexOldId() {
		return indexOldId;
	}

	public void setIndexOldId(int indexOldId) {
		this.indexOldId = indexOldId;
	}
}
