/*
 * onCreate works in a fixed order: it sizes the board from the display, inflates the layout, opens
 * the company database and fills the static catalogue caches, then adds the menu, home and
 * catalogue fragments if they are not already present. onPostCreate runs once the fragments have
 * views, sets up the category menu and grid, and shows the Home tab. selectTab switches the panels
 * and resizes and shifts mainBoard using the shared BoardSizeUtils values. The fragments call back
 * through onArticleSelected to reload the grid or to open the slide show, and closePopWindow
 * dismisses the popups registered in mapPopWindow.
 */
package com.soldelio.showcase.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.bean.OrderInfoBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.db.ShowcaseDB;
import com.soldelio.showcase.fragment.CatalogFragment;
import com.soldelio.showcase.fragment.CatalogMenuFragment;
import com.soldelio.showcase.fragment.HomeFragment;
import com.soldelio.showcase.utils.BoardSizeUtils;
import com.soldelio.showcase.utils.ProductDataCache;
import com.soldelio.showcase.utils.ScUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher. The catalogue menu sits on the left; mainBoard holds the tab bar and the Home or
 * Catalog content. On the Home tab the board covers the whole screen, menu included.
 */
public class MainTabActivity extends BaseActivity {

	public TextView tvOrderItemNumber;
	/**
	 * Popups are registered here by name, and closePopWindow dismisses every one that is showing
	 * on each tab switch.
	 */
	public Map<String, PopupWindow> mapPopWindow = new HashMap<String, PopupWindow>();
	/**
	 * Nothing in this class sets it; onPostCreate passes whatever it holds to
	 * CatalogFragment.initCatalog, which is null unless it was filled elsewhere.
	 */
	public CatalogMenuBean initCatalogMenuBean;
	public View mainBoard;
	public View contentPanel;
	/**
	 * Set by selectTab: true on the Catalog tab, false on Home.
	 */
	public boolean isShowLeftMenu = false;

	private View menuPanel;
	private View homePanel;
	private View catalogPanel;
	private TextView tvTabHome;
	private TextView tvTabCatalog;
	private CatalogMenuFragment catalogMenuFragment;
	private CatalogFragment catalogFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CatalogAdapter reads the sizes in its constructor, so they are set before any fragment.
		initBoardSize();
		setContentView(R.layout.activity_main_tab);
		initView();

		// COMPANY_ID comes from ShowcaseApp.LoginInfo and stays empty until a login fills it. This
		// call must come before loadCatalogCaches, which reads the database it opens.
		ShowcaseDB.initDatabase(this, ShowcaseApp.LoginInfo.COMPANY_ID);
		loadCatalogCaches();

		// After a recreation the fragments come back on their own.
		FragmentManager fm = getFragmentManager();
		if (fm.findFragmentById(R.id.menuPanel) == null) {
			fm.beginTransaction()
					.add(R.id.menuPanel, new CatalogMenuFragment())
					.add(R.id.homePanel, new HomeFragment())
					.add(R.id.catalogPanel, new CatalogFragment())
					.commit();
			// Runs the pending add at once, so the findFragmentById calls below return the new
			// fragments instead of null.
			fm.executePendingTransactions();
		}
		// The casts assume that menuPanel and catalogPanel hold exactly these fragment types.
		catalogMenuFragment = (CatalogMenuFragment) fm.findFragmentById(R.id.menuPanel);
		catalogFragment = (CatalogFragment) fm.findFragmentById(R.id.catalogPanel);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The fragments build their views in onActivityCreated, which runs only after onCreate
		// has returned.
		catalogMenuFragment.initCatelogMenuStyle(CatalogMenuFragment.CatalogMenuType.CATEGORY);
		catalogMenuFragment.initCatalogMenu(0, 0, CatalogMenuFragment.CatalogMenuType.CATEGORY);
		catalogFragment.initCatalog(initCatalogMenuBean, CatalogMenuFragment.CatalogMenuType.CATEGORY);
		// The screen starts on Home, so the board covers the menu until the Catalog tab is chosen.
		selectTab(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed each time the screen comes back to the front, because the static
		// order list may have changed while another screen was on top.
		updateOrderItemNumber();
	}

	/**
	 * For example, on a 1280x800 display: menu width and initX are 320; main, content and
	 * catalogue widths are 960; height is 800; catalogX is 0. Integer division drops the
	 * remainder, so at 1281 px the menu gets 320 and the main area 961, still adding up to the
	 * full width.
	 */
	private void initBoardSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		BoardSizeUtils.initMenuWidth = dm.widthPixels / 4;
		BoardSizeUtils.initX = BoardSizeUtils.initMenuWidth;
		BoardSizeUtils.mainWidth = dm.widthPixels - BoardSizeUtils.initMenuWidth;
		BoardSizeUtils.initContentWidth = BoardSizeUtils.mainWidth;
		BoardSizeUtils.mainHeight = dm.heightPixels;
		BoardSizeUtils.catalogMainWidth = BoardSizeUtils.mainWidth;
		BoardSizeUtils.catalogX = 0;
	}

	private void initView() {
		menuPanel = findViewById(R.id.menuPanel);
		menuPanel.getLayoutParams().width = BoardSizeUtils.initMenuWidth;

		// The board's left edge stays at initX; CatalogFragment's setX and selectTab move it by
		// translation only.
		mainBoard = findViewById(R.id.mainBoard);
		// mainBoard's parent must be a FrameLayout, or this cast throws ClassCastException.
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mainBoard.getLayoutParams();
		flp.leftMargin = BoardSizeUtils.initX;
		flp.width = BoardSizeUtils.mainWidth;

		contentPanel = findViewById(R.id.contentPanel);
		contentPanel.getLayoutParams().width = BoardSizeUtils.initContentWidth;

		homePanel = findViewById(R.id.homePanel);
		catalogPanel = findViewById(R.id.catalogPanel);
		tvOrderItemNumber = (TextView) findViewById(R.id.tvOrderItemNumber);

		tvTabHome = (TextView) findViewById(R.id.tvTabHome);
		tvTabHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(false);
			}
		});
		tvTabCatalog = (TextView) findViewById(R.id.tvTabCatalog);
		tvTabCatalog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(true);
			}
		});
	}

	/**
	 * Home: the board over the whole screen, menu and grid hidden. Catalog: the menu and the grid,
	 * the board at the size and place the grid's zoom left it (catalogMainWidth, initX + catalogX).
	 */
	private void selectTab(boolean catalog) {
		// Any open popup is dismissed first, so none stays above a panel that is about to be
		// hidden.
		closePopWindow();
		isShowLeftMenu = catalog;
		tvTabHome.setSelected(!catalog);
		tvTabHome.setBackgroundColor(catalog ? Color.TRANSPARENT : Color.LTGRAY);
		tvTabCatalog.setSelected(catalog);
		tvTabCatalog.setBackgroundColor(catalog ? Color.LTGRAY : Color.TRANSPARENT);
		menuPanel.setVisibility(catalog ? View.VISIBLE : View.GONE);
		homePanel.setVisibility(catalog ? View.GONE : View.VISIBLE);
		catalogPanel.setVisibility(catalog ? View.VISIBLE : View.GONE);

		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mainBoard.getLayoutParams();
		// On a 1280 px screen, Home gives 960 + 320 = 1280, the full width; Catalog gives
		// catalogMainWidth, which is 960 until the grid's zoom changes it.
		flp.width = catalog ? BoardSizeUtils.catalogMainWidth
				: BoardSizeUtils.mainWidth + BoardSizeUtils.initMenuWidth;
		// setLayoutParams is called because the views are already laid out and have to measure
		// again.
		mainBoard.setLayoutParams(flp);
		// initContentWidth equals mainWidth, so the content is as wide as the board in both cases.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) contentPanel.getLayoutParams();
		// contentPanel's parent must be a RelativeLayout for this cast to succeed.
		rlp.width = flp.width;
		contentPanel.setLayoutParams(rlp);
		// Home shifts the board left by initX (for example -320), so its left edge, laid out at
		// initX, lands at 0 and the board covers the menu area. Catalog shifts it by catalogX,
		// which is 0 at start.
		mainBoard.setTranslationX(catalog ? BoardSizeUtils.catalogX : -BoardSizeUtils.initX);
	}

	/**
	 * Loads the catalogue caches the fragments and ScUtils.getProductWithAllInfo read. The first
	 * call opens the database; the later readers use it open.
	 */
	public void loadCatalogCaches() {
		// The first three results are discarded; these calls are made for their side effects.
		ShowcaseDB.getMapCatalogMenus();
		ShowcaseDB.getListCatalogTags();
		ShowcaseDB.getMapProductRelatedTags();
		// Each ScUtils map is replaced as a whole, so a screen that built its rows from the old
		// maps keeps showing them until it is rebuilt.
		ScUtils.mapSCB = ShowcaseDB.getMapCompareBean();
		ScUtils.mapSFB = ShowcaseDB.getMapFavoriteBean();
		ScUtils.mapShowcaseImage = ShowcaseDB.getMapShowcaseImage();
		ScUtils.mapProductPrice = ShowcaseDB.getMapShowcaseProductPrice();
		ScUtils.mapProductAttribute = ShowcaseDB.getMapProductAttribute();
		ScUtils.mapFieldProductAttribute = ShowcaseDB.getMapFieldProductAttribute();
		ScUtils.mapProductRelated = ShowcaseDB.getMapProductRelated();
		ScUtils.mapProductRelatedFile = ShowcaseDB.getMapProductRelatedFile();
	}

	private void updateOrderItemNumber() {
		List<ShowcaseProductBean> list = OrderInfoBean.globalListProducts;
		// Both null and an empty list hide the badge; otherwise the badge shows the count, for
		// example "3" for three products.
		if (list != null && list.size() > 0) {
			tvOrderItemNumber.setText(String.valueOf(list.size()));
			tvOrderItemNumber.setVisibility(View.VISIBLE);
		} else {
			tvOrderItemNumber.setText("");
			tvOrderItemNumber.setVisibility(View.GONE);
		}
	}

	/**
	 * Ordering is on; nothing in this code turns it off.
	 */
	public boolean isOrderShow() {
		return true;
	}

	/**
	 * Dismisses every showing popup; true when one was dismissed.
	 */
	public boolean closePopWindow() {
		// Every popup is checked, not only the first: two open popups are both dismissed, null
		// entries are skipped, and the result is true.
		boolean closed = false;
		for (PopupWindow pWindow : mapPopWindow.values()) {
			if (pWindow != null && pWindow.isShowing()) {
				pWindow.dismiss();
				closed = true;
			}
		}
		return closed;
	}

	/**
	 * Reloads CatalogFragment's grid for cmb; menuType gives the kind of menu entry, and the
	 * start-up code passes CATEGORY.
	 */
	public void onArticleSelected(CatalogMenuBean cmb, int menuType) {
		catalogFragment.initCatalog(cmb, menuType);
	}

	/**
	 * Opens the slide show over list at spb's first image (ImageId 0 when it has none).
	 */
	public void onArticleSelected(ShowcaseProductBean spb, List<ShowcaseProductBean> list) {
		// The list is handed over through this static field rather than the Intent, which carries
		// only the image id.
		ProductDataCache.productList = list;
		int imageId = 0;
		if (spb.listSibs != null && spb.listSibs.size() > 0) {
			imageId = spb.listSibs.get(0).getImageID();
		}
		Intent intent = new Intent(this, SlideShowActivity.class);
		intent.putExtra("ImageId", imageId);
		startActivity(intent);
	}
}
