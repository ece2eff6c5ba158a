/*
 * Tests ordering from the Catalog grid's cart icons and checks the cell counts, the order badge,
 * the toasts and alerts, and the static order state in OrderInfoBean. Helpers find a laid-out cell
 * by product name, tap its cart icon and drain the looper, and read a hidden badge as empty text.
 * Products without attributes go straight into the global order, one unit per tap. Products with
 * attributes open a popup whose chosen values and quantity make an order line keyed by
 * orderCompareKey.
 */
package com.soldelio.showcase.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soldelio.showcase.CatalogFixture;
import com.soldelio.showcase.TestState;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.bean.OrderInfoBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.db.ShowcaseDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Ordering from the grid's cart icon, with and without the attribute popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class CatalogOrderTest {

	private MainTabActivity activity;

	@Before
	public void setUp() {
		TestState.reset();
		CatalogFixture.write();
		setUpActivity();
	}

	private void setUpActivity() {
		activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.findViewById(R.id.tvTabCatalog).performClick();
		idle();
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Throws an AssertionError naming the product when no laid-out cell shows it, so a missing
	 * product fails with a clear message.
	 */
	private View cell(String name) {
		GridView grid = (GridView) activity.findViewById(R.id.gv_catalog);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (name.equals(text(cell, R.id.tv_catalog_gv_name))) {
				return cell;
			}
		}
		throw new AssertionError(name + " not in the grid");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private View cart(String name) {
		View cell = cell(name);
		cell.findViewById(R.id.iv_catalog_gv_shoppingcart).performClick();
		idle();
		return cell;
	}

	private String badge() {
		// A hidden badge reads as "" so each assertion compares a single string.
		return activity.tvOrderItemNumber.getVisibility() == View.VISIBLE ? activity.tvOrderItemNumber.getText().toString() : "";
	}

	/** Job 6: one unit per tap, same product on one line; another currency is refused. */
	@Test
	public void cartAddsOneUnitAndRefusesOtherCurrency() {
		cart("Desk");
		View desk = cart("Desk");
		cart("Lamp");
		assertEquals("2", text(desk, R.id.tv_catalog_gv_count));
		assertEquals("1", text(cell("Lamp"), R.id.tv_catalog_gv_count));
		assertEquals("2", badge());
		List<ShowcaseProductBean> lines = OrderInfoBean.globalListProducts;
		assertEquals(Long.valueOf(2), lines.get(0).quantity);
		assertEquals(Long.valueOf(1), lines.get(1).quantity);
		// The first add starts the global order, marks it newly created and takes its currency,
		// USD, from the first product.
		assertTrue(OrderInfoBean.globalOrderInited && OrderInfoBean.globalNewOrderFirstCreate);
		assertEquals("USD", OrderInfoBean.globalUnit);

		// The Stool is priced in euros, so adding it to a USD order shows the conflict toast and
		// leaves the cell count, the badge, the lines and the quantity map unchanged.
		View stool = cart("Stool");
		assertEquals(activity.getString(R.string.currency_conflict_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, stool.findViewById(R.id.tv_catalog_gv_count).getVisibility());
		assertEquals("2", badge());
		assertEquals(2, lines.size());
		assertNull(OrderInfoBean.globalMapProductQuntity.get(CatalogFixture.STOOL));
	}

	private PopupWindow openAttributePopup(String name) {
		cart(name);
		// The popup is taken from the application shadow's latest popup window, not from the
		// activity's mapPopWindow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Job 7: rows preset to the first choice, pick a value, set the quantity, Add puts the keyed line. */
	@Test
	public void attributePopupAddsKeyedLine() {
		PopupWindow popup = openAttributePopup("Armchair");
		View pop = popup.getContentView();
		ViewGroup rows = (ViewGroup) pop.findViewById(R.id.attributeContainer);
		// The Armchair has two attribute rows, Color and Size, each preset to its first value, Red
		// and S.
		assertEquals(2, rows.getChildCount());
		assertEquals("Color", text(rows.getChildAt(0), R.id.tvName));
		assertEquals("Red", text(rows.getChildAt(0), R.id.tvValue));
		View size = rows.getChildAt(1);
		assertEquals("S", text(size, R.id.tvValue));

		// Tapping a row flips to child 1, the list of that attribute's choices. Picking "M" flips
		// back to child 0 and updates the row.
		size.performClick();
		ViewFlipper flipper = (ViewFlipper) pop.findViewById(R.id.attributeViewFlipper);
		assertEquals(1, flipper.getDisplayedChild());
		ListView choices = (ListView) flipper.getChildAt(1);
		assertEquals(2, choices.getAdapter().getCount());
		assertEquals("M", choices.getAdapter().getItem(1));
		choices.performItemClick(null, 1, 1);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("M", text(size, R.id.tvValue));

		EditText qty = (EditText) pop.findViewById(R.id.etOrderNumber);
		View minus = pop.findViewById(R.id.btnMinusOrderNumber);
		View plus = pop.findViewById(R.id.btnAddOrderNumber);
		// Minus at 1 leaves 1, so the quantity does not go below one. Plus, plus and minus then
		// give 2.
		minus.performClick();
		assertEquals("1", qty.getText().toString());
		plus.performClick();
		plus.performClick();
		minus.performClick();
		assertEquals("2", qty.getText().toString());

		pop.findViewById(R.id.ll_catalog_add_to_order).performClick();
		idle();
		assertFalse(popup.isShowing());
		ShowcaseProductBean line = OrderInfoBean.globalListProducts.get(0);
		// The key is the product id followed by Name:Value pairs in row order, all joined by
		// underscores.
		assertEquals("2_Color:Red_Size:M", line.orderCompareKey);
		assertEquals(Long.valueOf(2), line.quantity);
		// The cell counts the 2 units while the badge counts the 1 line.
		assertEquals("2", text(cell("Armchair"), R.id.tv_catalog_gv_count));
		assertEquals("1", badge());

		// another choice of the same product is a line of its own; the cell counts the product's units
		openAttributePopup("Armchair").getContentView().findViewById(R.id.ll_catalog_add_to_order).performClick();
		idle();
		// The second add keeps the preset S, so it becomes a separate line. The cell shows 2 + 1 =
		// 3 units and the badge shows 2 lines.
		assertEquals("2_Color:Red_Size:S", OrderInfoBean.globalListProducts.get(1).orderCompareKey);
		assertEquals("3", text(cell("Armchair"), R.id.tv_catalog_gv_count));
		assertEquals("2", badge());
	}

	/** Job 7: a product with attributes and no price row is added from the popup. */
	@Test
	public void attributeProductWithoutPriceIsAdded() {
		ShowcaseDB.saveProduct(Collections.singletonList(CatalogFixture.product(6, "R-600", "Rug", "", 1)));
		ShowcaseDB.saveProductCategoryXref(Collections.singletonList(CatalogFixture.xref(6, CatalogFixture.TABLES)));
		ShowcaseDB.saveProductAttribute(Collections.singletonList(CatalogFixture.attribute(902, 6, 500, "Red")));
		// The activity is built again so the Rug stored after setUp appears in the grid.
		setUpActivity();
		PopupWindow popup = openAttributePopup("Rug");
		popup.getContentView().findViewById(R.id.ll_catalog_add_to_order).performClick();
		idle();
		assertFalse(popup.isShowing());
		// The key comes from the Rug's single attribute.
		assertEquals("6_Color:Red", OrderInfoBean.globalListProducts.get(0).orderCompareKey);
		assertEquals("1", badge());
	}

	/** Job 7: a quantity of 0 or text gives the invalid_input alert and the popup stays open. */
	@Test
	public void invalidQuantityAlertsAndKeepsPopup() {
		PopupWindow popup = openAttributePopup("Armchair");
		View pop = popup.getContentView();
		for (String input : new String[] { "0", "two" }) {
			((EditText) pop.findViewById(R.id.etOrderNumber)).setText(input);
			pop.findViewById(R.id.ll_catalog_add_to_order).performClick();
			idle();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.invalid_input), shadowOf(alert).getTitle().toString());
			alert.dismiss();
			ShadowAlertDialog.reset();
			assertTrue(popup.isShowing());
		}
		// Neither attempt added a line.
		assertTrue(OrderInfoBean.globalListProducts.isEmpty());
	}
}
