/*
 * Holds the fixed names that helpers join onto a company folder to reach its database, skin
 * images, product images and library files.
 */
package com.soldelio.showcase.utils;

/**
 * Names of the files and folders under a company's folder (FileUtils.ShowcaseRootPath + company
 * id).
 */
public class FileConsts {

	/**
	 * Placed between the company id and a folder name, as checkFileExistingByType does.
	 */
	public static final String FOLDER_SPLIT_CHARACTER = "/";
	/** The company's database file. */
	public static final String COMMON_DB_NAME = "showcase.db";
	/** Images of the app's skin ("bg-home", "btn-cart", ...). */
	public static final String SKIN_IMG_DIR_NAME = "skin";
	/** Product images. */
	public static final String PRODUCT_IMG_DIR_NAME = "product";
	/** Files of the sales library. */
	public static final String LIBRARY_DIR_NAME = "library";
}
