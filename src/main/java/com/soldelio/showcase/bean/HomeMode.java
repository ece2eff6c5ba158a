package com.soldelio.showcase.bean;

/**
 * 首页
 * 
 */
public class HomeMode extends BaseBean{
	
}
