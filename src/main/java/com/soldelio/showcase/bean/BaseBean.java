/*
 * An empty superclass that the beans here extend; it adds no state or behaviour.
 */
package com.soldelio.showcase.bean;

/**
 * Common superclass of the beans.
 */
public class BaseBean {

	public BaseBean() {
	}
}
