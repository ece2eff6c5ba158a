/*
 * Static ints shared app-wide; both start at 0 until set.
 */
package com.soldelio.showcase.bean;

/**
 * Flags for the main screen's order tab, set when a product is added to the order.
 */
public class MainTabBean {

	public static int orderFrontPage;
	public static int orderRefresh;
}
