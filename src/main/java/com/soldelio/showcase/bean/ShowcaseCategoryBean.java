/*
 * Holds one category row with getters and setters and no logic. Categories form a tree through
 * categoryParentID; categoryOrdering and categoryPublish are plain ints with no range checks here.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A catalogue category (showcase_category); categoryParentID 0 is the top level.
 */
public class ShowcaseCategoryBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps to category_id, the table's INTEGER PRIMARY KEY, so SQLite assigns it when an insert
	 * leaves it out.
	 */
	private int categoryID;
	private String categoryName;
	private String categoryCode;
	private String categoryType;
	private int categoryPublish;
	private int categoryOrdering;
	/**
	 * Defaults to 0, so a bean whose parent is never set counts as top level.
	 */
	private int categoryParentID;

	public ShowcaseCategoryBean() {
	}

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public int getCategoryPublish() {
		return categoryPublish;
	}

	public void setCategoryPublish(int categoryPublish) {
		this.categoryPublish = categoryPublish;
	}

	public int getCategoryOrdering() {
		return categoryOrdering;
	}

	public void setCategoryOrdering(int categoryOrdering) {
		this.categoryOrdering = categoryOrdering;
	}

	public int getCategoryParentID() {
		return categoryParentID;
	}

	public void setCategoryParentID(int categoryParentID) {
		this.categoryParentID = categoryParentID;
	}
}
