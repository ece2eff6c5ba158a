/*
 * Tests OrderInfoBean's two ways of being built and the static global-order fields it shares,
 * using ShowcaseDB and the order and item builders from OrderDBTest for stored data. The
 * no-argument constructor is checked to copy the static global fields and to choose an id from the
 * orders already stored. The two-argument constructor is checked to fill a bean from an OrderBean
 * and item map read back from the database. setGlobalData and clearGlobalData are checked to fill
 * and empty the statics. Every test first resets state and sets account id "7", which the expected
 * order numbers begin with.
 */
package com.soldelio.showcase.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.db.OrderDBTest;
import com.soldelio.showcase.db.ShowcaseDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoBeanTest {

	@Before
	public void setUp() {
		// Reset comes first so that neither stored orders nor global fields left by another test
		// change the ids and flags asserted here.
		TestState.reset();
		// The order numbers asserted below are this account id, an underscore and the order time,
		// so changing it changes "7_1700000000000".
		ShowcaseApp.LoginInfo.ACCOUNT_ID = "7";
	}

	/**
	 * Builds a bare product line with only an id and a quantity, which is enough to test the
	 * per-product quantity sums in setGlobalData.
	 */
	static ShowcaseProductBean product(int id, long quantity) {
		ShowcaseProductBean p = new ShowcaseProductBean();
		p.setProductID(id);
		p.quantity = quantity;
		return p;
	}

	/** A new order takes the global order and gets a local id below every stored order id. */
	@Test
	public void newOrderTakesGlobalDataAndAnIdBelowStoredOnes() {
		// The global fields are set before the bean is built because the no-argument constructor
		// copies them into the new bean.
		OrderBean global = new OrderBean();
		OrderInfoBean.globalOrder = global;
		OrderInfoBean.globalTime = 1700000000000L;
		OrderInfoBean.globalUnit = "EUR";
		// Stored ids 5 and -3 make the expected new id -4.
		ShowcaseDB.saveOrderInfo(OrderDBTest.order(5, "A", "x", "1"), null);
		ShowcaseDB.saveOrderInfo(OrderDBTest.order(-3, "B", "x", "2"), null);

		OrderInfoBean oib = new OrderInfoBean();
		assertEquals(Integer.valueOf(-4), oib.orderId);
		assertEquals("7_1700000000000", oib.orderNumber);
		assertEquals(Long.valueOf(1700000000000L), oib.orderTime);
		assertSame(global, oib.order);
		assertEquals("EUR", oib.currencyUnit);
		assertEquals("\u20ac", oib.currencySymbol);
		assertEquals(OrderInfoBean.OrderStatus.UN_SAVED, oib.status);

		// With both rows deleted the expected id is -1; with only id 5 stored again it is -6, so a
		// positive stored id also pushes the new id down.
		ShowcaseDB.deleteOrderInfo(-3);
		ShowcaseDB.deleteOrderInfo(5);
		assertEquals(Integer.valueOf(-1), new OrderInfoBean().orderId);
		ShowcaseDB.saveOrderInfo(OrderDBTest.order(5, "A", "x", "1"), null);
		assertEquals(Integer.valueOf(-6), new OrderInfoBean().orderId);
	}

	/** A saved order loads back with its customer, time, status, currency and items. */
	@Test
	public void savedOrderLoadsIntoOrderInfoBean() {
		// The builder's arguments line up with the id, order number, customer name and time
		// asserted after loading.
		OrderBean saved = OrderDBTest.order(-2, "7_1700000000000", "Abby", "1700000000000");
		saved.setCustomerId(40);
		saved.setCity("Rome");
		// An uploaded flag of 1 is what the later status assertion expects.
		saved.setUploaded(1);
		// One item for product 12 with value "Red" is stored, and it comes back in the map under
		// the key "12_Red".
		ShowcaseDB.saveOrderInfo(saved, Collections.singletonList(OrderDBTest.item(-1, 12, "Red")));

		// The bean is built from what the database returns, not from the object that was saved, so
		// the test covers the save and load round trip.
		OrderBean ob = ShowcaseDB.getOrderList(Collections.singletonList("-2")).get(0);
		Map<String, OrderItemBean> items = ShowcaseDB.getMapOrderItems(-2);
		OrderInfoBean oib = new OrderInfoBean(ob, items);
		assertEquals(Integer.valueOf(-2), oib.orderId);
		assertEquals(40, oib.customerId);
		assertEquals("Abby", oib.customerName);
		assertEquals("Rome", oib.customerCity);
		assertEquals(Long.valueOf(1700000000000L), oib.orderTime);
		assertEquals("7_1700000000000", oib.orderNumber);
		assertEquals(1, oib.status);
		assertEquals("\u20ac", oib.currencySymbol);
		// The bean keeps its own OrderBean rather than the one passed in.
		assertNotSame(ob, oib.order);
		assertEquals(12, oib.mapOrderItems.get("12_Red").productId);
	}

	/** setGlobalData makes an opened order the global one (quantities per product summed); clearGlobalData empties it. */
	@Test
	public void setAndClearGlobalData() {
		// An order with no product lines does not become the global order: the flag stays false
		// and globalOrder stays null.
		OrderInfoBean empty = new OrderInfoBean(OrderDBTest.order(-1, "N", "x", "1000"), null);
		OrderInfoBean.setGlobalData(empty);
		assertFalse(OrderInfoBean.globalOrderInited);
		assertNull(OrderInfoBean.globalOrder);

		OrderInfoBean oib = new OrderInfoBean(OrderDBTest.order(-1, "N", "x", "1000"), null);
		// Product 1 appears twice, with 2 and 1 units, and product 2 once with 3 units. The list
		// keeps all three lines, but the map sums each product's units: 1 gives 3 and 2 gives 3.
		oib.fragListProducts.addAll(Arrays.asList(product(1, 2), product(2, 3), product(1, 1)));
		OrderInfoBean.setGlobalData(oib);
		assertTrue(OrderInfoBean.globalOrderInited);
		assertEquals(Long.valueOf(1000), OrderInfoBean.globalTime);
		assertEquals("EUR", OrderInfoBean.globalUnit);
		assertSame(oib.order, OrderInfoBean.globalOrder);
		assertEquals(3, OrderInfoBean.globalListProducts.size());
		assertEquals(Long.valueOf(3), OrderInfoBean.globalMapProductQuntity.get(1));
		assertEquals(Long.valueOf(3), OrderInfoBean.globalMapProductQuntity.get(2));

		// The flag is set first so that clearGlobalData is shown to reset it as well.
		OrderInfoBean.globalNewOrderFirstCreate = true;
		OrderInfoBean.clearGlobalData();
		assertFalse(OrderInfoBean.globalOrderInited);
		assertFalse(OrderInfoBean.globalNewOrderFirstCreate);
		assertNull(OrderInfoBean.globalOrder);
		assertNull(OrderInfoBean.globalTime);
		assertNull(OrderInfoBean.globalUnit);
		assertTrue(OrderInfoBean.globalListProducts.isEmpty());
		assertTrue(OrderInfoBean.globalMapProductQuntity.isEmpty());
	}
}
