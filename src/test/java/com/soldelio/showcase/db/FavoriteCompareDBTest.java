/*
 * Checks the favorite and compare lists, which behave alike. Adding the same product twice
 * succeeds, the map keyed by product id shows it once, and one remove by product drops all of its
 * rows.
 */
package com.soldelio.showcase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.bean.ShowcaseCompareBean;
import com.soldelio.showcase.bean.ShowcaseFavoriteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoriteCompareDBTest {

	@Before
	public void setUp() {
		TestState.reset();
	}

	private static ShowcaseFavoriteBean favorite(int id) {
		ShowcaseFavoriteBean b = new ShowcaseFavoriteBean();
		// The beans' fields are set directly. The SKU and name are derived from the id so the map
		// values can be checked.
		b.productId = id;
		b.productSku = "SKU" + id;
		b.productName = "Chair " + id;
		return b;
	}

	private static ShowcaseCompareBean compare(int id) {
		ShowcaseCompareBean b = new ShowcaseCompareBean();
		b.productId = id;
		b.productSku = "SKU" + id;
		b.productName = "Chair " + id;
		return b;
	}

	@Test
	public void favoritesAddTwiceMapAndRemove() {
		assertTrue(ShowcaseDB.addFavoriteBean(Arrays.asList(favorite(1), favorite(2))));
		// Adding an existing product still returns true.
		assertTrue(ShowcaseDB.addFavoriteBean(Collections.singletonList(favorite(1))));

		Map<Integer, ShowcaseFavoriteBean> map = ShowcaseDB.getMapFavoriteBean();
		// The map is keyed by productId, so product 1, added twice, gives one entry and the size
		// is 2.
		assertEquals(2, map.size());
		assertEquals("SKU1", map.get(1).productSku);
		assertEquals("Chair 2", map.get(2).productName);

		// one remove drops every row of the product, the repeat included
		ShowcaseDB.removeFavoriteBean(Collections.singletonList(favorite(1)));
		assertEquals(Collections.singleton(2), ShowcaseDB.getMapFavoriteBean().keySet());
	}

	@Test
	public void compareAddTwiceMapAndRemove() {
		assertTrue(ShowcaseDB.addCompareBean(Arrays.asList(compare(3), compare(4))));
		// Compare behaves like favorites: a repeat add also returns true.
		assertTrue(ShowcaseDB.addCompareBean(Collections.singletonList(compare(3))));

		Map<Integer, ShowcaseCompareBean> map = ShowcaseDB.getMapCompareBean();
		assertEquals(2, map.size());
		assertEquals("SKU3", map.get(3).productSku);
		assertEquals("Chair 4", map.get(4).productName);

		// Removing product 3 leaves only 4.
		ShowcaseDB.removeCompareBean(Collections.singletonList(compare(3)));
		assertEquals(Collections.singleton(4), ShowcaseDB.getMapCompareBean().keySet());
	}
}
