/*
 * Hands a product list from one screen to the next through a single static field, which stays null
 * until something assigns it.
 */
package com.soldelio.showcase.utils;

import com.soldelio.showcase.bean.ShowcaseProductBean;

import java.util.List;

/**
 * The products handed to SlideShowActivity.
 */
public class ProductDataCache {
	public static List<ShowcaseProductBean> productList;
}
