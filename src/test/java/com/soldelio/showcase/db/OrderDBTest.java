/*
 * Checks ShowcaseDB's order tables. saveOrderInfo stores an order with an optional item list.
 * Orders are listed newest first by cDate, searched by customer name or order number, and read by
 * string ids. The lowest stored order and item ids are reported for new local ids.
 * updateOrderAndOrderItem moves a local order and its items to the server's id after upload.
 * Deleting an order removes its items. The order and item helpers are public static.
 */
package com.soldelio.showcase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.bean.OrderBean;
import com.soldelio.showcase.bean.OrderItemBean;
import com.soldelio.showcase.engine.api.SubmitOrderApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class OrderDBTest {

	@Before
	public void setUp() {
		TestState.reset();
	}

	public static OrderBean order(int id, String number, String customer, String cdate) {
		OrderBean o = new OrderBean();
		o.setOrderId(id);
		o.setOrderNumber(number);
		o.setCustomerName(customer);
		o.setcDate(cdate);
		o.setOrderCurrency("EUR");
		// Every order gets the same currency and total, which getOrderList is checked against.
		o.setOrderTotal(12.5);
		return o;
	}

	public static OrderItemBean item(int id, int productId, String attrs) {
		OrderItemBean i = new OrderItemBean();
		i.orderItemId = id;
		i.productId = productId;
		i.productAttribute = attrs;
		// Quantity 2 and final price 9.5 are what getOrderItemList is expected to return.
		i.productQuantity = 2;
		i.productFinalPrice = 9.5;
		return i;
	}

	static List<String> numbers(List<OrderBean> orders) {
		List<String> numbers = new ArrayList<>();
		for (OrderBean o : orders) {
			numbers.add(o.getOrderNumber());
		}
		return numbers;
	}

	/** Saved orders and their items read back: list newest first, search, by ids, items and the item map. */
	@Test
	public void savedOrdersAndItemsReadBack() {
		// The negative order and item ids mark them as local.
		assertTrue(ShowcaseDB.saveOrderInfo(order(-1, "7_1700000000000", "Abby", "1700000000000"),
				Arrays.asList(item(-1, 12, "Red,M"), item(-2, 13, null))));
		// A null item list is accepted and the order alone is saved.
		assertTrue(ShowcaseDB.saveOrderInfo(order(5, "7_1710000000000", "Bob", "1710000000000"), null));
		// A null order returns false.
		assertFalse(ShowcaseDB.saveOrderInfo(null, null));

		// Order 5, with the larger cDate, comes first.
		assertEquals(Arrays.asList("7_1710000000000", "7_1700000000000"), numbers(ShowcaseDB.getAllOrderList(null)));
		// Search ignores case on the customer name.
		assertEquals(Collections.singletonList("7_1700000000000"), numbers(ShowcaseDB.getAllOrderList("ABB")));
		// The search also matches digits inside the order number.
		assertEquals(Collections.singletonList("7_1710000000000"), numbers(ShowcaseDB.getAllOrderList("171")));

		// The ids are strings. The unknown "9" is skipped, leaving one order.
		OrderBean o = ShowcaseDB.getOrderList(Arrays.asList("-1", "9")).get(0);
		assertEquals("Abby", o.getCustomerName());
		assertEquals(12.5, o.getOrderTotal(), 0);
		assertEquals("EUR", o.getOrderCurrency());
		// An empty id list gives an empty result.
		assertTrue(ShowcaseDB.getOrderList(new ArrayList<String>()).isEmpty());

		List<OrderItemBean> items = ShowcaseDB.getOrderItemList(-1);
		assertEquals(2, items.size());
		// Each item carries its order's id after saving.
		assertEquals(-1, items.get(0).orderId);
		assertEquals(2, items.get(0).productQuantity);
		assertEquals(9.5, items.get(0).productFinalPrice, 0);
		Map<String, OrderItemBean> map = ShowcaseDB.getMapOrderItems(-1);
		// The key is the product id joined with the attribute parts by "_": product 12 with
		// "Red,M" gives "12_Red_M", and product 13 with null attributes gives just "13".
		assertEquals(new TreeSet<>(Arrays.asList("12_Red_M", "13")), new TreeSet<>(map.keySet()));
		assertEquals(-2, map.get("13").orderItemId);
	}

	/** Lowest stored ids (for the next local ids) and the lookup by order number. */
	@Test
	public void minIdsAndOrderIdByNumber() {
		ShowcaseDB.saveOrderInfo(order(5, "A", "x", "1"), Collections.singletonList(item(4, 1, null)));
		ShowcaseDB.saveOrderInfo(order(-3, "B", "x", "2"), Collections.singletonList(item(-7, 1, null)));
		// Both minimums cover every stored row, positive ids included.
		assertEquals(-3, ShowcaseDB.getMinOrderId());
		assertEquals(-7, ShowcaseDB.getMinOrderItemId());
		assertEquals(-3, ShowcaseDB.getOrderIdByOrderNumber("B"));
		// An unknown number gives 0.
		assertEquals(0, ShowcaseDB.getOrderIdByOrderNumber("C"));
	}

	/** After upload the server's id replaces the local one in the order and its items, and the order is marked uploaded. */
	@Test
	public void updateOrderAndOrderItemMovesOrderToServerId() {
		ShowcaseDB.saveOrderInfo(order(-1, "N1", "x", "1"), Arrays.asList(item(-1, 1, null), item(-2, 2, null)));
		ShowcaseDB.saveOrderInfo(order(-2, "N2", "x", "2"), Collections.singletonList(item(-3, 3, null)));
		SubmitOrderApi.ResultOrderBean result = new SubmitOrderApi.ResultOrderBean();
		result.orderNumber = "N1";
		result.orderNewId = 900;
		// The result pairs an order number with the server's new id, here N1 → 900.
		assertTrue(ShowcaseDB.updateOrderAndOrderItem(Collections.singletonList(result)));
		// An empty result list returns false.
		assertFalse(ShowcaseDB.updateOrderAndOrderItem(new ArrayList<SubmitOrderApi.ResultOrderBean>()));

		assertEquals(900, ShowcaseDB.getOrderIdByOrderNumber("N1"));
		assertEquals(1, ShowcaseDB.getOrderList(Collections.singletonList("900")).get(0).getUploaded());
		assertEquals(2, ShowcaseDB.getOrderItemList(900).size());
		assertTrue(ShowcaseDB.getOrderItemList(-1).isEmpty());
		// N2 had no result, so it keeps id −2, uploaded stays 0 and its item stays put.
		assertEquals(0, ShowcaseDB.getOrderList(Collections.singletonList("-2")).get(0).getUploaded());
		assertEquals(1, ShowcaseDB.getOrderItemList(-2).size());
	}

	/** Deleting an order removes its items; deleting an item removes only that item. */
	@Test
	public void deleteOrderAndOrderItem() {
		ShowcaseDB.saveOrderInfo(order(-1, "N1", "x", "1"), Arrays.asList(item(-1, 1, null), item(-2, 2, null)));
		ShowcaseDB.saveOrderInfo(order(-2, "N2", "x", "2"), Collections.singletonList(item(-3, 3, null)));
		// The argument is an item id. Item −1 goes and order −1 keeps item −2.
		assertTrue(ShowcaseDB.deleteOrderItemInfo(-1));
		assertEquals(1, ShowcaseDB.getOrderItemList(-1).size());

		assertTrue(ShowcaseDB.deleteOrderInfo(-1));
		// An empty search lists every order. Only N2 remains.
		assertEquals(Collections.singletonList("N2"), numbers(ShowcaseDB.getAllOrderList("")));
		assertTrue(ShowcaseDB.getOrderItemList(-1).isEmpty());
		assertEquals(1, ShowcaseDB.getOrderItemList(-2).size());
	}
}
