/*
 * Public static ints shared by any code that reads them; each starts at 0 until MainTabActivity
 * sets it.
 */
package com.soldelio.showcase.utils;

/**
 * Sizes of the main screen in pixels, set by MainTabActivity from the display. catalogMainWidth
 * and catalogX are the board's width and offset from initX on the Catalog tab, which the grid's
 * zoom changes.
 */
public class BoardSizeUtils {
	public static int mainWidth;
	public static int mainHeight;
	public static int initMenuWidth;
	public static int initContentWidth;
	public static int initX;
	public static int catalogMainWidth;
	public static int catalogX;
}
