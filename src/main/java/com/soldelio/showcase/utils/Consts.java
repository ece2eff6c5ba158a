/*
 * Holds a colour table and the filter codes for customer lookups.
 */
package com.soldelio.showcase.utils;

public class Consts {

	/**
	 * Colours of the tags in the catalogue menu (opaque ARGB), used in turn.
	 */
	public static int[] TAG_COLORS = { 0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B };

	/**
	 * Which customers ShowcaseDB.getAllCustomer returns.
	 */
	public interface GetCustomer {
		/** Every customer. */
		int SHOWCASE_CUSTOMER_GET_ALL = 0;
		/** Only published customers. */
		int SHOWCASE_CUSTOMER_GET_PUBLISH = 1;
	}
}
