/*
 * A plain holder for one library file row, together with three computed flags that are filled in
 * when the list is read. The setters store values without checks, unset strings read null and
 * unset ints read 0.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * A file of the sales library (showcase_library_files). The public flags are worked out when the
 * list is read: isDownload, the file (or the older file it replaced) is on disk; isUpdate, only
 * that older file is; isNew, the file is among the new ones.
 */
public class LibFileBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These flags default to false, so a bean built outside the list reader shows as not
	 * downloaded, not updated and not new.
	 */
	public boolean isDownload;
	public boolean isUpdate;
	public boolean isNew;

	private int id;
	private String title;
	private String fileName;
	/**
	 * Refers to a category by id, to be matched with a category bean's id.
	 */
	private int categoryID;
	private String type;
	private String date;
	private String description;
	private int ordering;
	private int published;
	/**
	 * Stored as a string and read back unchanged.
	 */
	private String corverImage;
	private String info;
	/**
	 * Stored as an int to match the column rather than as a boolean.
	 */
	private int favorite;

	public LibFileBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getCorverImage() {
		return corverImage;
	}

	public void setCorverImage(String corverImage) {
		this.corverImage = corverImage;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
}
