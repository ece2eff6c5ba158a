/*
 * Exercises ShowcaseDB's customer tables: attribute fields, customers, attributes, addresses and
 * contacts. setUp saves three fields and loads them, after which CustomerAttrFieldBean.cityId and
 * stateId hold the City and State field ids. Readers take ids as strings and writers take them as
 * ints. Customers made on the tablet get negative ids, and saveCustomerInfoFromServer later moves
 * them and their rows to the server's ids. The last test wraps each reader and checks through
 * TestState that it leaves no cursor open.
 */
package com.soldelio.showcase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.bean.CustomerAddressBean;
import com.soldelio.showcase.bean.CustomerAttrBean;
import com.soldelio.showcase.bean.CustomerAttrFieldBean;
import com.soldelio.showcase.bean.CustomerBean;
import com.soldelio.showcase.bean.CustomerContactBean;
import com.soldelio.showcase.utils.Consts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerDBTest {

	/**
	 * These field ids are used both to save rows and as the expected values of the static cityId
	 * and stateId.
	 */
	private static final int CITY = 2, STATE = 3, PHONE = 5;

	@Before
	public void setUp() {
		TestState.reset();
		assertTrue(ShowcaseDB.saveFieldCustomerAttribute(Arrays.asList(field(CITY, "City"),
				field(STATE, "State/Province/Region"), field(PHONE, "Phone"))));
		// Loading must follow the save, because it is what sets the static field ids the first
		// test checks.
		ShowcaseDB.getMapCustomerAttrFields();
	}

	static CustomerAttrFieldBean field(int id, String name) {
		CustomerAttrFieldBean f = new CustomerAttrFieldBean();
		f.setAttributeFieldsId(id);
		f.setAttributeName(name);
		return f;
	}

	static CustomerBean customer(int id, String name, int publish) {
		CustomerBean c = new CustomerBean();
		c.setCustomerId(id);
		c.setCustomerName(name);
		c.setCustomerPublish(publish);
		return c;
	}

	static CustomerAttrBean attr(int id, int customerId, int field, String value) {
		CustomerAttrBean a = new CustomerAttrBean();
		a.setAttributeId(id);
		a.setCustomerId(customerId);
		a.setAttributeFieldsId(field);
		a.setAttributeValue(value);
		return a;
	}

	static CustomerAddressBean address(int id, int customerId, String city, String state) {
		CustomerAddressBean a = new CustomerAddressBean();
		a.setIndexId(id);
		a.setCustomerId(customerId);
		a.setCustomerCity(city);
		a.setCustomerState(state);
		return a;
	}

	static CustomerContactBean contact(int id, int customerId, String first, String last) {
		CustomerContactBean c = new CustomerContactBean();
		c.setContactId(id);
		c.setCustomerId(customerId);
		c.setFirstName(first);
		c.setLastName(last);
		return c;
	}

	static List<String> names(List<CustomerBean> list) {
		List<String> names = new ArrayList<>();
		for (CustomerBean c : list) {
			names.add(c.getCustomerName());
		}
		return names;
	}

	static List<String> found(String search) {
		List<String> names = names(ShowcaseDB.getListCustomerBeans(search));
		Collections.sort(names);
		return names;
	}

	/** Sync: customers with their attributes, addresses and contacts, read back; saving a customer again clears its rows. */
	@Test
	public void savedCustomersReadBackAndResaveClearsTheirRows() {
		assertEquals(CITY, CustomerAttrFieldBean.cityId);
		assertEquals(STATE, CustomerAttrFieldBean.stateId);
		assertEquals(3, ShowcaseDB.getCustomerFieldIdInfo().size());
		assertEquals("Phone", ShowcaseDB.getCustomerFieldIdInfoByFieldId("5").getAttributeName());

		// Customer 11 (Abe) has publish 0, so only the "get all" listing includes it.
		ShowcaseDB.saveCustomer(Arrays.asList(customer(10, "Zed", 1), customer(11, "Abe", 0), customer(12, "Bo", 1)));
		ShowcaseDB.saveCustomerAttribute(Arrays.asList(attr(1, 10, CITY, "Rome"), attr(2, 10, PHONE, "555"), attr(3, 12, CITY, "Rome")));
		ShowcaseDB.saveCustomerAddress(Collections.singletonList(address(1, 10, "Rome", "RM")));
		ShowcaseDB.saveCustomerContact(Collections.singletonList(contact(1, 10, "Ann", "Lee")));

		// The published listing is sorted by name and omits Abe.
		assertEquals(Arrays.asList("Bo", "Zed"), names(ShowcaseDB.getAllCustomer(Consts.GetCustomer.SHOWCASE_CUSTOMER_GET_PUBLISH)));
		assertEquals(Arrays.asList("Abe", "Bo", "Zed"), names(ShowcaseDB.getAllCustomer(Consts.GetCustomer.SHOWCASE_CUSTOMER_GET_ALL)));
		assertEquals("Zed", ShowcaseDB.getCustomerInfoById("10").getCustomerName());
		// An unknown id returns null.
		assertNull(ShowcaseDB.getCustomerInfoById("99"));
		assertEquals(2, ShowcaseDB.getCustomerAttributeById("10").size());
		assertEquals("555", ShowcaseDB.getCustomerAttributeById("10", "5").get(0).getAttributeValue());
		// Matches value and field together: "Rome" under field 2 belongs to customers 10 and 12.
		assertEquals(2, ShowcaseDB.getCustomerAttributeByValue("Rome", "2").size());
		// The third argument narrows the match to one customer id.
		assertEquals(12, ShowcaseDB.getCustomerAttributeByValue("Rome", "2", "12").get(0).getCustomerId());
		assertEquals("RM", ShowcaseDB.getCustomerAddressById("10").get(0).getCustomerState());
		assertEquals("Lee", ShowcaseDB.getCustomerContactById("10").get(0).getLastName());

		// Saving customer 10 again clears its attributes, addresses and contacts. Customer 12's
		// row stays.
		ShowcaseDB.saveCustomer(Collections.singletonList(customer(10, "Zed", 1)));
		assertTrue(ShowcaseDB.getCustomerAttributeById("10").isEmpty());
		assertTrue(ShowcaseDB.getCustomerAddressById("10").isEmpty());
		assertTrue(ShowcaseDB.getCustomerContactById("10").isEmpty());
		assertEquals(1, ShowcaseDB.getCustomerAttributeById("12").size());
	}

	/** A customer made on the tablet: added, given a local id below every other, edited, then deleted with its rows. */
	@Test
	public void localCustomerIsAddedEditedAndDeleted() {
		// The new customer is the only one stored, so it heads the published listing.
		int id = ShowcaseDB.addNewCustomer("Ann", false);
		assertEquals(id, ShowcaseDB.getAllCustomer(Consts.GetCustomer.SHOWCASE_CUSTOMER_GET_PUBLISH).get(0).getCustomerId());
		// The local id is one below the smallest stored id, and never above -1. With a minimum of
		// 1 it is min(1, 0) − 1 = −1; with a minimum of −3 it would be −4.
		int local = Math.min(ShowcaseDB.getMinCustomerId(), 0) - 1;
		assertTrue(ShowcaseDB.updateCustomer(id, local));
		// The row no longer carries the old id, so a second move from it reports false.
		assertFalse(ShowcaseDB.updateCustomer(id, local - 1));
		assertNull(ShowcaseDB.getCustomerInfoById(id + ""));
		assertEquals(local, ShowcaseDB.getMinCustomerId());

		// The row ids are given as 0. The address and contact ids are read back from the database
		// below rather than assumed.
		ShowcaseDB.addNewCustomerAttribute(Collections.singletonList(attr(0, local, CITY, "Oslo")));
		ShowcaseDB.addNewCustomerAddress(Collections.singletonList(address(0, local, "Oslo", "OS")));
		ShowcaseDB.addNewCustomerContact(Collections.singletonList(contact(0, local, "Kari", "Nord")));
		String key = local + "";
		// Passing true sets hidden to 1, as the next read shows.
		assertTrue(ShowcaseDB.updateCustomerInfoByID("Anna", true, local));
		CustomerBean c = ShowcaseDB.getCustomerInfoById(key);
		assertEquals("Anna", c.getCustomerName());
		assertEquals(1, c.getHidden());

		assertTrue(ShowcaseDB.updateCustomerAttributeByCustomerIDAndFieldsId("Bergen", local, CITY));
		// The customer had no Phone row, yet the update succeeds and the count becomes 2, so a
		// missing row is inserted.
		assertTrue(ShowcaseDB.updateCustomerAttributeByCustomerIDAndFieldsId("1234", local, PHONE));
		assertEquals(2, ShowcaseDB.getCustomerAttributeById(key).size());
		assertEquals("Bergen", ShowcaseDB.getCustomerAttributeById(key, CITY + "").get(0).getAttributeValue());

		int addressId = ShowcaseDB.getCustomerAddressById(key).get(0).getIndexId();
		// The arguments run street, city, state, zip, a flag, customer id and address id.
		assertTrue(ShowcaseDB.updateCustomerAddressByCustomerIDAndAddressId("Main 1", "Bergen", "VL", "5003", 1, local, addressId));
		assertEquals("Bergen", ShowcaseDB.getCustomerAddressById(key).get(0).getCustomerCity());
		int contactId = ShowcaseDB.getCustomerContactById(key).get(0).getContactId();
		assertTrue(ShowcaseDB.updateCustomerContactByCustomerIDAndContactId("Kari", "Sor", "", "", "", "", "", "", 1, local, contactId));
		assertEquals("Sor", ShowcaseDB.getCustomerContactById(key).get(0).getLastName());

		// Returns the number of address rows removed.
		assertEquals(1, ShowcaseDB.deleteCustomerAddressByCustomerID(local));
		// Deleting the customer also removes its attributes and contacts, as the asserts after it
		// check.
		assertTrue(ShowcaseDB.deleteCustomerInfoById(local));
		assertNull(ShowcaseDB.getCustomerInfoById(key));
		assertTrue(ShowcaseDB.getCustomerAttributeById(key).isEmpty());
		assertTrue(ShowcaseDB.getCustomerContactById(key).isEmpty());
	}

	/** The server's answer moves a local customer and its address, contact and attribute rows to the server's ids. */
	@Test
	public void saveCustomerInfoFromServerMovesLocalCustomerToServerIds() {
		// Negative ids mark the rows as local. Customer 8 and its address serve as the bystander
		// that must not change.
		ShowcaseDB.saveCustomer(Arrays.asList(customer(-2, "Local", 1), customer(8, "Other", 1)));
		ShowcaseDB.saveCustomerAttribute(Collections.singletonList(attr(-4, -2, CITY, "Lima")));
		ShowcaseDB.saveCustomerAddress(Arrays.asList(address(-5, -2, "Lima", "LI"), address(95, 8, "Ica", "IC")));
		ShowcaseDB.saveCustomerContact(Collections.singletonList(contact(-6, -2, "Eva", "Paz")));

		// The old id on each server bean ties it to the local row it replaces: customer −2 becomes
		// 57, address −5 becomes 70, attribute −4 becomes 90 and contact −6 becomes 80.
		CustomerBean server = customer(57, "Local", 1);
		server.setCustomerOldId(-2);
		CustomerAddressBean ad = address(70, 57, "Lima", "LI");
		ad.setIndexOldId(-5);
		CustomerAttrBean at = attr(90, 57, CITY, "Lima");
		at.setAttributeOldId(-4);
		CustomerContactBean co = contact(80, 57, "Eva", "Paz");
		co.setContactOldId(-6);
		assertTrue(ShowcaseDB.saveCustomerInfoFromServer(Collections.singletonList(server),
				Collections.singletonList(ad), Collections.singletonList(at), Collections.singletonList(co)));

		assertNull(ShowcaseDB.getCustomerInfoById("-2"));
		assertEquals("Local", ShowcaseDB.getCustomerInfoById("57").getCustomerName());
		assertEquals(70, ShowcaseDB.getCustomerAddressById("57").get(0).getIndexId());
		assertEquals(80, ShowcaseDB.getCustomerContactById("57").get(0).getContactId());
		assertEquals("Lima", ShowcaseDB.getCustomerAttributeById("57").get(0).getAttributeValue());
		assertEquals(90, ShowcaseDB.getCustomerAttributeById("57").get(0).getAttributeId());
		// Nothing is left under −2, so the rows were moved, not copied.
		assertTrue(ShowcaseDB.getCustomerAddressById("-2").isEmpty());
		assertEquals("Ica", ShowcaseDB.getCustomerAddressById("8").get(0).getCustomerCity());
	}

	/** Search: published customers by name, city/state attribute, address city or state, or contact name. */
	@Test
	public void getListCustomerBeansSearchesNameAttributesAddressesAndContacts() {
		// Alpaca has publish 0, so "alp" must find only Alpine Ltd.
		ShowcaseDB.saveCustomer(Arrays.asList(customer(1, "Alpine Ltd", 1), customer(2, "Alpaca", 0),
				customer(3, "Bravo", 1), customer(4, "Charlie", 1), customer(5, "Delta", 1), customer(6, "Echo", 1),
				customer(7, "Fox", 1)));
		// Fox's "Springfield" sits under the Phone field, and "spring" does not find Fox: only
		// city and state attributes are searched.
		ShowcaseDB.saveCustomerAttribute(Arrays.asList(attr(1, 3, CITY, "Springfield"), attr(2, 4, STATE, "Oregon"),
				attr(3, 7, PHONE, "Springfield")));
		ShowcaseDB.saveCustomerAddress(Arrays.asList(address(1, 5, "Austin", "Texas"), address(2, 6, "Springvale", "X")));
		ShowcaseDB.saveCustomerContact(Collections.singletonList(contact(1, 1, "Tom", "Ore")));

		assertEquals(Collections.singletonList("Alpine Ltd"), found("alp"));
		// Bravo matches through its city attribute and Echo through its address city Springvale.
		assertEquals(Arrays.asList("Bravo", "Echo"), found("spring"));
		// "ore" finds Charlie through the state Oregon and Alpine Ltd through the contact surname
		// Ore.
		assertEquals(Arrays.asList("Alpine Ltd", "Charlie"), found("ore"));
		// Matching ignores case: "TEX" finds the address state Texas.
		assertEquals(Collections.singletonList("Delta"), found("TEX"));
		assertTrue(found("zz").isEmpty());
	}

	/** Each customer reader, the search and the attribute update close their cursors. */
	@Test
	public void readersCloseTheirCursors() {
		ShowcaseDB.saveCustomer(Collections.singletonList(customer(10, "Zed", 1)));
		// Each entry discards its result. Only the cursors it leaves open matter.
		List<Runnable> calls = Arrays.asList(
				ShowcaseDB::getMapCustomerAttrFields,
				ShowcaseDB::getCustomerFieldIdInfo,
				() -> ShowcaseDB.getCustomerFieldIdInfoByFieldId("5"),
				() -> ShowcaseDB.getAllCustomer(Consts.GetCustomer.SHOWCASE_CUSTOMER_GET_ALL),
				() -> ShowcaseDB.getCustomerInfoById("10"),
				() -> ShowcaseDB.getCustomerAttributeById("10"),
				() -> ShowcaseDB.getCustomerAttributeById("10", "5"),
				() -> ShowcaseDB.getCustomerAttributeByValue("Rome", "2"),
				() -> ShowcaseDB.getCustomerAttributeByValue("Rome", "2", "10"),
				() -> ShowcaseDB.getCustomerAddressById("10"),
				() -> ShowcaseDB.getCustomerContactById("10"),
				() -> ShowcaseDB.getListCustomerBeans("Zed"),
				() -> ShowcaseDB.updateCustomerAttributeByCustomerIDAndFieldsId("555", 10, PHONE));
		for (int i = 0; i < calls.size(); i++) {
			// leftOpenBy runs the call and returns the cursors it left open. The message names the
			// failing entry by its index.
			assertEquals("call " + i, 0, TestState.leftOpenBy(calls.get(i)).size());
		}
	}
}
