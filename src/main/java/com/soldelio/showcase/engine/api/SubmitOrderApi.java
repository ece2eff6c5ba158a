/*
 * Holds a nested result type for order submission, with public, unchecked fields.
 */
package com.soldelio.showcase.engine.api;

public class SubmitOrderApi {

	/**
	 * The server's answer for one submitted order: the order's number and the id the server gave it.
	 */
	public static class ResultOrderBean {
		public String orderNumber;
		public int orderNewId;
	}
}
