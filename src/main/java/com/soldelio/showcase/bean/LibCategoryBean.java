/*
 * A plain holder for one library category: id, name, ordering, published flag and parent id, set
 * and read through accessors without checks.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A category of the sales library (showcase_library_category); parentID 0 is the top level.
 */
public class LibCategoryBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int ordering;
	private int published;
	/**
	 * Categories link to their parents only by id, so a tree is built by matching parentID values
	 * against ids.
	 */
	private int parentID;

	public LibCategoryBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrdering() {
		return ordering;
	}

	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}

	public int getPublished() {
		return published;
	}

	public void setPublished(int published) {
		this.published = published;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
}
