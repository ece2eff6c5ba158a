/*
 * Joins a product to an attribute field and carries both the stored values and the values used for
 * display and ordering. The first five fields match the five columns of
 * showcase_product_attribute. attributeName, selectionList and selectedValue have no column, so
 * they exist only in memory and are null on a bean built from a row alone.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An attribute of a product (showcase_product_attribute). defaultValue holds the attribute_value
 * column and attributeValue the selection_list column. attributeName and selectionList come from
 * the attribute's field (ScUtils.getProductWithAllInfo fills them); selectedValue is the choice
 * made when ordering.
 */
public class ShowcaseProductAttributeBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int attributeId;
	private int productID;
	private int attributeFieldsId;
	private String defaultValue;
	private String attributeValue;
	private String attributeName;
	/**
	 * Null until filled. The setter keeps the list passed in, not a copy, so later changes to that
	 * list show through this bean.
	 */
	private List<String> selectionList;
	/**
	 * Null until a choice is made; nothing here checks that it is one of selectionList.
	 */
	private String selectedValue;

	public ShowcaseProductAttributeBean() {
	}

	public int getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public int getAttributeFieldsId() {
		return attributeFieldsId;
	}

	public void setAttributeFieldsId(int attributeFieldsId) {
		this.attributeFieldsId = attributeFieldsId;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public List<String> getSelectionList() {
		return selectionList;
	}

	public void setSelectionList(List<String> selectionList) {
		this.selectionList = selectionList;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
}
