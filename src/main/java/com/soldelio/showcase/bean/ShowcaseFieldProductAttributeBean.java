/*
 * Holds one attribute definition that products share, with getters and setters only.
 * ShowcaseProductAttributeBean rows point at it through attributeFieldsId, and its name and
 * choices supply that bean's display fields.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A product attribute field (showcase_fields_product_attribute). attributeValue holds its
 * selection_list: the choices, separated by ",".
 */
public class ShowcaseFieldProductAttributeBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps to field_id; the column named attribute_fields_id lives in showcase_product_attribute.
	 */
	private int attributeFieldsId;
	private String attributeName;
	/**
	 * A value such as "Red,Blue" splits on "," into two choices; the bean itself never splits it.
	 */
	private String attributeValue;
	private String description;
	/**
	 * display and published are plain ints, stored unchecked.
	 */
	private int display;
	private int published;

	public ShowcaseFieldProductAttributeBean() {
	}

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

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
