/*
 * One tag, with getters and setters. Its table has both id, the primary key, and a UNIQUE tag_id,
 * while this bean holds a single id field.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A product tag (showcase_product_tag).
 */
public class ShowcaseTagBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String tagName;

	public ShowcaseTagBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
