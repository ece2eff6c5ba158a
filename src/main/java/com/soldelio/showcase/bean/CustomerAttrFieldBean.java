/*
 * Serializable record of one customer attribute field definition (name, description, data type,
 * selection list, display and publish flags), plus class-wide ids for the well-known attribute
 * names.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

public class CustomerAttrFieldBean extends BaseBean implements Serializable{
	
	/**
	 * Fixed so serialized instances stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 3561301641185758230L;
	
	/**
	 * Names of the known customer attributes as string constants.
	 */
	public interface CustomerAttrField{
		String ADRESS = "Address";
		String CITY = "City";
		String STATE_PROVINCE_REGION = "State/Province/Region";
		String STATE = "State";
		String ZIP_CODE = "Zip Code";
		String PHONE = "Phone";
		String ACTIVE = "Active";
		String BANK_ACCOUNT = "Bank Account";
	}
	
	/**
	 * Static, so each id is one value shared by the whole app rather than per instance; each
	 * starts at 0 until assigned.
	 */
	public static int addressId = 0;
	public static int cityId = 0;
	public static int stateId = 0;
	public static int zipId = 0;
	public static int phoneId = 0;
	public static int activeId = 0;
	public static int bankAccId = 0;
	
	
	private int attributeFieldsId;
	private String attributeName;
	private String description;
	private String dataType;
	/**
	 * Raw text of the selectable values, stored as given with no parsing here.
	 */
	private String selectionList;
	/**
	 * Int flags stored as passed, with no range check.
	 */
	private int display;
	private int published;
	
	
	public int getAttributeFieldsId() {
		return attributeFieldsId;
	}
	public void setAttributeFieldsId(int attributeFieldsId) {
		this.attributeFieldsId = attributeFieldsId;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getSelectionList() {
		return selectionList;
	}
	public void setSelectionList(String selectionList) {
		this.selectionList = selectionList;
	}
	public int getDisplay() {
		return display;
	}
	public void setDisplay(int display) {
		this.display = display;
	}
	public int getPublished() {
		return published;
	}
	public void setPublished(int published) {
		this.published = published;
	}
	
	
	
}
