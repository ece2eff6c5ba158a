/*
 * A plain holder for one contact person of a customer: names, email, phones, messaging handle,
 * note, job title and a default flag. The setters store values without checks, unset strings read
 * null and unset ints read 0.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A contact person of a customer (showcase_customer_contact). contactOldId is the local id that
 * the server's sync replaces.
 */
public class CustomerContactBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The contact's own row id; customerId below ties the contact to its customer.
	 */
	private int contactId;
	private int customerId;
	private String firstName;
	private String lastName;
	private String email;
	private String workPhone;
	private String mobilePhone;
	/**
	 * All contact channels are free-form strings, so phone numbers and email addresses are not
	 * checked here.
	 */
	private String im;
	private String note;
	private String jobTitle;
	/**
	 * Stored as an int to match the column; this class gives no meaning to its values.
	 */
	private int isDefault;
	/**
	 * Stays 0 unless a caller sets it, so 0 cannot be told apart from "never set".
	 */
	private int contactOldId;

	public CustomerContactBean() {
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getContactOldId() {
		return contactOldId;
	}

	public void setContactOldId(int contactOldId) {
		this.contactOldId = contactOldId;
	}
}
