/*
 * Holds the sales screen's filter and search state; sortBy and filter store string resource ids
 * rather than text.
 */
package com.soldelio.showcase.bean;

import com.soldelio.showcase.cnbeta.R;

/**
 * sales界面的筛选、搜索条件
 * 
 */
public class SalesFileterBean extends BaseBean {

	public String categoryIdArea  = "";
	public String categoryInitIdArea  = "";
	public String titleLike = "";
	public int sortBy = R.string.sort_by_default;
	// 筛选条件
	public int filter = R.string.all;

}
