/*
 * Checks ScUtils rules the catalogue grid relies on: prices and discount windows set by
 * getProductWithAllInfo, filtering of product attributes, and adding to an order already loaded.
 * ScUtils keeps static maps of prices and attributes, and OrderInfoBean keeps static order fields,
 * so tests fill those maps directly. setUp resets the shared state before each test so nothing
 * leaks between them.
 */
package com.soldelio.showcase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldelio.showcase.CatalogFixture;
import com.soldelio.showcase.TestState;
import com.soldelio.showcase.bean.OrderInfoBean;
import com.soldelio.showcase.bean.ShowcaseFieldProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.bean.ShowcaseProductPriceBean;
import com.soldelio.showcase.db.ShowcaseDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The rules ordering from the grid rests on, where the catalogue tests do not reach them. */
@RunWith(RobolectricTestRunner.class)
public class ScUtilsTest {

	/**
	 * One day in milliseconds, used to place discount windows around the current time.
	 */
	private static final long DAY = 86400000L;

	@Before
	public void setUp() {
		TestState.reset();
	}

	private static ShowcaseProductBean product(int id) {
		ShowcaseProductBean spb = new ShowcaseProductBean();
		spb.setProductID(id);
		// Fills the bean from ScUtils' static maps, so any price or attribute must be put in place
		// before this call.
		return ScUtils.getProductWithAllInfo(spb, 0, null);
	}

	private static ShowcaseProductBean priced(int id, int publish, long start, long end) {
		ShowcaseProductPriceBean p = new ShowcaseProductPriceBean();
		p.setProductID(id);
		p.setPrice(100);
		p.setCurrency("EUR");
		p.setDiscountPrice(80);
		p.setDiscountPublish(publish);
		p.setDiscountStartDate(start);
		p.setDiscountEndDate(end);
		// The price is put into the static map before product() reads it; list 100 EUR, discount
		// 80.
		ScUtils.mapProductPrice.put(id, p);
		return product(id);
	}

	/** A discount counts only published and inside its window; no price row sets nothing; ratios multiply exactly. */
	@Test
	public void discountWindowAndMissingPrice() {
		long now = System.currentTimeMillis();
		ShowcaseProductBean active = priced(1, 1, now - DAY, now + DAY);
		assertTrue(active.discountActive);
		// With an active discount the sort price is the discount, 80, while initPrice keeps the
		// list price, 100.
		assertEquals(80, active.sortPrice, 0);
		assertEquals(100, active.initPrice, 0);
		assertEquals("\u20ac", active.currencySymbol);
		for (ShowcaseProductBean off : Arrays.asList(priced(2, 1, now - 2 * DAY, now - DAY),
				priced(3, 1, now + DAY, now + 2 * DAY), priced(4, 0, now - DAY, now + DAY))) {
			assertFalse(off.discountActive);
			assertEquals(100, off.sortPrice, 0);
		}
		ShowcaseProductBean none = product(5);
		// With no price row, no price bean is set and the sort price stays 0.
		assertNull(none.sppb);
		assertEquals(0, none.sortPrice, 0);

		// 0.7 × 0.7 must come out as exactly 0.49, as the delta is 0.
		assertEquals(0.49, ScUtils.getDiscountByCopy(0.7, 0.7), 0);
	}

	/** Only attributes of published, displayed fields are kept, with their field's name and choices. */
	@Test
	public void attributesOfHiddenFieldsAreDropped() {
		CatalogFixture.write();
		ShowcaseFieldProductAttributeBean hidden = new ShowcaseFieldProductAttributeBean();
		// A field row that sets display but no published flag; attribute 902 below ties the
		// armchair to it.
		hidden.setAttributeFieldsId(502);
		hidden.setAttributeName("Wood");
		hidden.setAttributeValue("Oak");
		hidden.setDisplay(1);
		ShowcaseDB.saveFieldProductAttribute(Collections.singletonList(hidden));
		ShowcaseProductAttributeBean wood = new ShowcaseProductAttributeBean();
		wood.setAttributeId(902);
		wood.setProductID(CatalogFixture.ARMCHAIR);
		wood.setAttributeFieldsId(502);
		ShowcaseDB.saveProductAttribute(Collections.singletonList(wood));
		// ScUtils reads its attribute maps, not the database, so they are reloaded after the save.
		ScUtils.mapProductAttribute = ShowcaseDB.getMapProductAttribute();
		ScUtils.mapFieldProductAttribute = ShowcaseDB.getMapFieldProductAttribute();

		ShowcaseProductBean armchair = product(CatalogFixture.ARMCHAIR);
		// Only the fixture's two attributes remain; the Wood one on field 502 is dropped.
		assertEquals(2, armchair.listPA.size());
		for (ShowcaseProductAttributeBean pa : armchair.listPA) {
			assertEquals(pa.getAttributeName().equals("Color") ? Arrays.asList("Red", "Blue") : Arrays.asList("S", "M"),
					pa.getSelectionList());
		}
		assertTrue(product(CatalogFixture.DESK).listPA.isEmpty());
	}

	/** Adding to an order loaded before continues it (no new start) and appends a copy with the quantity. */
	@Test
	public void addToLoadedOrderContinuesIt() {
		// Marks an order as already loaded, with time 5 and unit EUR to match the product's
		// currency.
		OrderInfoBean.globalOrderInited = true;
		OrderInfoBean.globalTime = 5L;
		OrderInfoBean.globalUnit = "EUR";
		final boolean[] added = new boolean[1];
		// A price row with no discount, in EUR, so the unit check passes.
		ShowcaseProductBean spb = priced(1, 0, 0, 0);
		spb.orderCompareKey = "1";
		ScUtils.doAddToOrder(spb, 3L, new ScUtils.AddOrderListener() {
			public void successAdded() {
				added[0] = true;
			}

			public void failByUnitNotCompare() {
			}
		});
		assertTrue(added[0]);
		assertFalse(OrderInfoBean.globalNewOrderFirstCreate);
		assertEquals(Long.valueOf(5), OrderInfoBean.globalTime);
		// The order entry holds quantity 3 while the passed bean keeps 0, so a copy is appended.
		assertEquals(Long.valueOf(3), OrderInfoBean.globalListProducts.get(0).quantity);
		assertEquals(0L, (long) spb.quantity);
	}
}
