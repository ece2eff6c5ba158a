/*
 * Puts the app's static state back to a fresh start before each test: login values, tasks, order
 * globals, every ScUtils collection and the product cache. Each reset uses a new company id, so
 * every test gets its own folder and database and sees nothing written earlier. leftOpenBy reports
 * the resources a database call left open.
 */
package com.soldelio.showcase;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.OrderInfoBean;
import com.soldelio.showcase.db.ShowcaseDB;
import com.soldelio.showcase.utils.FileUtils;
import com.soldelio.showcase.utils.ProductDataCache;
import com.soldelio.showcase.utils.ScUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static state survives between Robolectric tests: this puts it back as a fresh start has it and points the
 * app at a new, empty company folder.
 */
public final class TestState {

	/**
	 * Counts resets in this JVM. Together with System.nanoTime it keeps company ids unique, even
	 * across runs that reuse the same root folder.
	 */
	private static int companies;

	private TestState() {
	}

	/** Resets the globals and opens a new company database; returns the company folder. */
	public static File reset() {
		ShowcaseApp.LoginInfo.ACCOUNT_ID = "";
		ShowcaseApp.LoginInfo.COMPANY_LINK = "";
		ShowcaseApp.LoginInfo.COMPANY_ID = "company" + (++companies) + "_" + System.nanoTime();
		ShowcaseApp.mapTask.clear();
		File companyDir = new File(FileUtils.ShowcaseRootPath + ShowcaseApp.LoginInfo.COMPANY_ID);
		companyDir.mkdirs();
		ShowcaseDB.initDatabase(RuntimeEnvironment.getApplication(), ShowcaseApp.LoginInfo.COMPANY_ID);

		OrderInfoBean.globalOrder = null;
		OrderInfoBean.globalTime = null;
		OrderInfoBean.globalUnit = null;
		OrderInfoBean.globalOrderInited = false;
		OrderInfoBean.globalNewOrderFirstCreate = false;
		// The order list and the quantity map are cleared in place rather than replaced, so
		// anything still holding them sees them empty.
		OrderInfoBean.globalListProducts.clear();
		OrderInfoBean.globalMapProductQuntity.clear();

		// The ScUtils collections get new instances instead of clear(), so a reference kept from
		// an earlier test keeps its old contents without carrying them into this one.
		ScUtils.mapSCB = new HashMap<>();
		ScUtils.mapSFB = new HashMap<>();
		ScUtils.listProductTags = new ArrayList<>();
		ScUtils.mapProductTags = new HashMap<>();
		ScUtils.mapProductCategorys = new HashMap<>();
		ScUtils.listProductChildMenus = new ArrayList<>();
		ScUtils.mapProductRelatedTags = new HashMap<>();
		ScUtils.mapTagRelatedProducts = new HashMap<>();
		ScUtils.mapShowcaseImage = new HashMap<>();
		ScUtils.mapProductPrice = new HashMap<>();
		ScUtils.mapProductAttribute = new HashMap<>();
		ScUtils.mapFieldProductAttribute = new HashMap<>();
		ScUtils.mapProductRelated = new HashMap<>();
		ScUtils.mapProductRelatedFile = new HashMap<>();
		ProductDataCache.productList = null;
		return companyDir;
	}

	/** Runs a database call, then closes the database: what is still open then (cursors, their windows) was left open by the call. */
	public static List<Throwable> leftOpenBy(Runnable call) {
		// reset() drops earlier reports, so the list holds only what this call left open; an empty
		// list means it left nothing open.
		ShadowCloseGuard.reset();
		call.run();
		ShowcaseDB.closeDB();
		return ShadowCloseGuard.getErrors();
	}
}
