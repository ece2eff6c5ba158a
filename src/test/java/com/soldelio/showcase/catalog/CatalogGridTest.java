/*
 * Tests the Catalog tab's product grid in MainTabActivity under Robolectric on a 1280 by 800
 * landscape screen, using catalog data from CatalogFixture. Helpers open the tab, click a view and
 * then drain the main looper so posted work has run, and read one TextView per laid-out grid cell.
 * Tests cover cell content (names, SKUs, prices, strike-through, order counts, cover bitmaps),
 * sorting through the sort popup, the filter popup, zoom by button and by fling, popups swallowing
 * taps, and the reload after an order is saved. Popups are looked up by key in the activity's
 * mapPopWindow.
 */
package com.soldelio.showcase.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldelio.showcase.CatalogFixture;
import com.soldelio.showcase.TestState;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.activity.SlideShowActivity;
import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.OrderInfoBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.fragment.CatalogFragment;
import com.soldelio.showcase.utils.ProductDataCache;
import com.soldelio.showcase.utils.ScUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Catalog tab's grid: cells, sort, filter, zoom and popups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class CatalogGridTest {

	/**
	 * This is the directory TestState.reset returns; the image test writes files under its skin
	 * and product folders.
	 */
	private File company;
	private MainTabActivity activity;
	private GridView grid;

	@Before
	public void setUp() {
		// The fixture is written after the reset so the catalog starts from the same four products
		// in every test.
		company = TestState.reset();
		CatalogFixture.write();
	}

	private void open() {
		// setup() drives the activity through its lifecycle to a resumed, visible state; the grid
		// is looked up only after the Catalog tab has been clicked.
		activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(R.id.tvTabCatalog);
		grid = activity.findViewById(R.id.gv_catalog);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper lets work posted by the click, such as popups or adapter
		// refreshes, finish before anything is asserted.
		ShadowLooper.idleMainLooper();
	}

	/** The text of view id in each grid cell. */
	private List<String> cells(int id) {
		List<String> texts = new ArrayList<String>();
		// getChildCount counts only laid-out cells; with the fixture's four products on this
		// screen, that is every product.
		for (int i = 0; i < grid.getChildCount(); i++) {
			texts.add(text(grid.getChildAt(i), id));
		}
		return texts;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private PopupWindow popup(String key) {
		return activity.mapPopWindow.get(key);
	}

	private void sortBy(int id) {
		click(R.id.btn_catalog_sort);
		// The sort popup must open on the button click and close once a sort choice is made.
		assertTrue(popup("CATALOG_GRID_SORT").isShowing());
		popup("CATALOG_GRID_SORT").getContentView().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(popup("CATALOG_GRID_SORT").isShowing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cellsShowProductsAndSortRelabels() throws Exception {
		// Native graphics mode makes the decoded PNGs keep their real sizes, so a 3 pixel wide
		// bitmap shows the skin default and a 5 pixel wide one shows the Desk's own image.
		CatalogFixture.writePng(new File(company, "skin"), "fileDefault.png", 3, 3, Color.RED);
		CatalogFixture.writePng(new File(company, "product"), "desk1_s.png", 5, 5, Color.BLUE);
		// Two Desk units are placed in the global quantity map before the tab opens, so the Desk
		// cell's count shows "2".
		OrderInfoBean.globalMapProductQuntity.put(CatalogFixture.DESK, 2L);
		open();
		assertEquals(4, grid.getNumColumns());
		assertEquals(Arrays.asList("Armchair", "Desk", "Lamp", "Stool"), cells(R.id.tv_catalog_gv_name));
		// The Stool's expected SKU is built from the login company id plus "_3", so this
		// expectation follows that id.
		assertEquals(Arrays.asList("C-200", "T-100", "L-500", ShowcaseApp.LoginInfo.COMPANY_ID + "_3"),
				cells(R.id.tv_catalog_gv_sku));
		// The Stool is priced in euros while the others use dollars; CatalogOrderTest relies on
		// this for the currency conflict.
		assertEquals(Arrays.asList("$120.00", "$250.00", "$30.00", "€40.00"), cells(R.id.tv_catalog_gv_price));
		assertEquals(Arrays.asList("$99.00", "", "", ""), cells(R.id.tv_catalog_gv_discount_price));
		TextView armchairPrice = grid.getChildAt(0).findViewById(R.id.tv_catalog_gv_price);
		TextView deskPrice = grid.getChildAt(1).findViewById(R.id.tv_catalog_gv_price);
		// Only the Armchair has a discount price, and only its regular price is struck through.
		assertTrue((armchairPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(0, deskPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		// Products missing from the quantity map show an empty count.
		assertEquals(Arrays.asList("", "2", "", ""), cells(R.id.tv_catalog_gv_count));
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.tv_catalog_gv_count).getVisibility());
		assertEquals(5, coverWidth(1)); // Desk's own image
		assertEquals(3, coverWidth(0)); // Armchair's image file is missing: the skin's default
		assertEquals(3, coverWidth(3)); // Stool has no image

		// Sorting by price orders by the shown prices, 30, 40, 120 and 250. Sorting by SKU puts
		// the Stool's company-id SKU first, then C-200, L-500 and T-100. The sort button takes the
		// chosen label each time.
		sortBy(R.id.tv_catalog_sort_by_price);
		assertEquals(Arrays.asList("Lamp", "Stool", "Armchair", "Desk"), cells(R.id.tv_catalog_gv_name));
		assertEquals("Price", text(activity.findViewById(R.id.btn_catalog_sort), R.id.btn_catalog_sort));
		sortBy(R.id.tv_catalog_sort_by_sku);
		assertEquals(Arrays.asList("Stool", "Armchair", "Lamp", "Desk"), cells(R.id.tv_catalog_gv_name));
		assertEquals("SKU", text(activity.findViewById(R.id.btn_catalog_sort), R.id.btn_catalog_sort));
		sortBy(R.id.tv_catalog_sort_by_name);
		assertEquals(Arrays.asList("Armchair", "Desk", "Lamp", "Stool"), cells(R.id.tv_catalog_gv_name));
		assertEquals("Name", text(activity.findViewById(R.id.btn_catalog_sort), R.id.btn_catalog_sort));
	}

	/**
	 * The cast assumes the cover holds a BitmapDrawable; its bitmap width shows which image file
	 * was used.
	 */
	private int coverWidth(int cell) {
		ImageView cover = grid.getChildAt(cell).findViewById(R.id.iv_catalog_gv_cover);
		return ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void filterPopupListsMatchesAndOpensTheProduct() {
		open();
		// The price is removed after the grid is built, so only the filter rows created afterwards
		// lose it.
		ScUtils.mapProductPrice.remove(CatalogFixture.LAMP); // the Lamp's price hidden
		EditText filter = activity.findViewById(R.id.et_catalog_filter);
		// "sale" is in none of the product names, yet the Armchair and the Lamp are listed, so the
		// filter also matches something other than the name.
		filter.setText("sale");
		ShadowLooper.idleMainLooper();
		PopupWindow popup = popup("CATALOG_GRID_FILTER");
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(R.id.plv_catalog_filter);
		assertEquals(2, list.getChildCount());
		assertEquals("Armchair", text(list.getChildAt(0), R.id.tv_catalog_pop_name));
		assertEquals("$99.00", text(list.getChildAt(0), R.id.tv_catalog_pop_discount_price));
		assertEquals("Lamp", text(list.getChildAt(1), R.id.tv_catalog_pop_name));

		filter.setText("lamp"); // the Armchair's row is reused for the Lamp
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(0);
		assertEquals(1, list.getChildCount());
		assertEquals("Lamp", text(row, R.id.tv_catalog_pop_name));
		// Both price fields are empty because the Lamp's price was removed from mapProductPrice.
		assertEquals("", text(row, R.id.tv_catalog_pop_price));
		assertEquals("", text(row, R.id.tv_catalog_pop_discount_price));

		// Tapping the row starts SlideShowActivity with the Lamp's ImageId. It also leaves
		// ProductDataCache.productList holding only the Lamp and closes the popup.
		row.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SlideShowActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(5001, started.getIntExtra("ImageId", 0));
		assertEquals(Arrays.asList("Lamp"), CatalogFixture.names(ProductDataCache.productList));
		assertFalse(popup.isShowing());
	}

	/**
	 * Sends a down, move and up sequence 20 ms long that starts at (500, 300) and moves by dx and
	 * dy, with the move event halfway along.
	 */
	private void fling(float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 + dx / 2, 300 + dy / 2, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500 + dx, 300 + dy, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void zoomButtonAndFlingWidenTheGrid() {
		open();
		// Zooming in shows 5 columns and widens mainBoard to the full 1280 width at x 0. Zooming
		// out gives back 4 columns and a width of 960, placed at x 320, which is 1280 minus 960.
		click(R.id.iv_catalog_zoom);
		assertEquals(5, grid.getNumColumns());
		assertEquals(1280, activity.mainBoard.getLayoutParams().width);
		assertEquals(0f, activity.mainBoard.getX(), 0f);
		click(R.id.iv_catalog_zoom);
		assertEquals(4, grid.getNumColumns());
		assertEquals(960, activity.mainBoard.getLayoutParams().width);
		assertEquals(320f, activity.mainBoard.getX(), 0f);

		// A leftward fling zooms in and a rightward fling zooms out, the same as the button does.
		fling(-400, 10);
		assertEquals(5, grid.getNumColumns());
		fling(400, 10);
		assertEquals(4, grid.getNumColumns());
		fling(-100, 400); // mostly vertical: a scroll, no zoom
		assertEquals(4, grid.getNumColumns());
	}

	@Test
	public void aTapWhileAPopupIsOpenOnlyClosesIt() {
		open();
		ListView menu = activity.findViewById(R.id.plv_catalog);
		click(R.id.btn_catalog_sort);
		// The Tables row holds only one product, so the grid still having 4 cells shows that the
		// tap only closed the popup and did not filter.
		menu.performItemClick(menu.getChildAt(2), 2, 2); // Tables
		ShadowLooper.idleMainLooper();
		assertFalse(popup("CATALOG_GRID_SORT").isShowing());
		assertEquals(4, grid.getChildCount());

		click(R.id.btn_catalog_sort);
		// While the sort popup is open, the zoom tap only closes it and the column count stays at
		// 4.
		click(R.id.iv_catalog_zoom);
		assertFalse(popup("CATALOG_GRID_SORT").isShowing());
		assertEquals(4, grid.getNumColumns());

		click(R.id.btn_catalog_sort);
		// The first grid tap only closes the popup and starts nothing; the second tap opens the
		// first cell's product.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertFalse(popup("CATALOG_GRID_SORT").isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		grid.performItemClick(grid.getChildAt(0), 0, 0); // no popup: the tap opens the product
		assertEquals(2001, shadowOf(activity).getNextStartedActivity().getIntExtra("ImageId", 0));
	}

	@Test
	public void initCatalogAfterOrderSavedReloadsTheGrid() {
		open();
		// Price sorting is chosen before the reload so the test shows that
		// InitCatalogAfterOrderSaved keeps the sort and picks up the Lamp's new count of 3.
		sortBy(R.id.tv_catalog_sort_by_price);
		OrderInfoBean.globalMapProductQuntity.put(CatalogFixture.LAMP, 3L);
		((CatalogFragment) activity.getFragmentManager().findFragmentById(R.id.catalogPanel)).InitCatalogAfterOrderSaved();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("Lamp", "Stool", "Armchair", "Desk"), cells(R.id.tv_catalog_gv_name));
		assertEquals(Arrays.asList("3", "", "", ""), cells(R.id.tv_catalog_gv_count));
	}
}
