package com.soldelio.showcase.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.bean.CustomerAddressBean;
import com.soldelio.showcase.bean.CustomerAttrBean;
import com.soldelio.showcase.bean.CustomerContactBean;
import com.soldelio.showcase.utils.Consts;
import com.soldelio.showcase.utils.ScUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All methods share the single static handle db. Each one calls openDB before use, and closeDB is
 * called only from catch blocks, so a normal return leaves the handle open for the next call.
 */
public class ShowcaseDB {
	private static SQLiteDatabase db;

	/**
	 * get CustomerContactBean by customer id
	 * 
	 * @param customerid
	 * @return the contacts of the customer
	 */
	public static List<CustomerContactBean> getCustomerContactById(String customerid) {
		List<CustomerContactBean> contactListBeans = new ArrayList<CustomerContactBean>();
		try {
			openDB();
			Cursor cursor = db.query("showcase_customer_contact", new String[] { "*" }, "customer_id = ?", new String[] { customerid }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					CustomerContactBean contactBean = new CustomerContactBean();
					contactBean.setContactId(cursor.getInt(cursor.getColumnIndex("contact_id")));
					contactBean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
					contactBean.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
					contactBean.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
					contactBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					contactBean.setWorkPhone(cursor.getString(cursor.getColumnIndex("work_phone")));
					contactBean.setMobilePhone(cursor.getString(cursor.getColumnIndex("mobile_phone")));
					contactBean.setIm(cursor.getString(cursor.getColumnIndex("im")));
					contactBean.setNote(cursor.getString(cursor.getColumnIndex("note")));
					contactBean.setJobTitle(cursor.getString(cursor.getColumnIndex("job_title")));
					contactBean.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
					contactListBeans.add(contactBean);
				}
				// An empty list is returned when the customer has no contacts. If reading fails
				// part way, the catch falls through and returns the contacts read so far.
				return contactListBeans;
			}
		} catch (Exception e) {
			closeDB();
		}
		return contactListBeans;
	}

	/**
	 * INSERT NEW CUSTOMER
	 * 
	 * @param customer_name
	 * @param customer_hidden
	 */
	public static int addNewCustomer(String customer_name, boolean customer_hidden) {
		int customer_id = -1;
		try {
			openDB();
			ContentValues cv = new ContentValues();
			// New customers are stored with an empty customer_info_id, are published, have
			// ordering 0 and have no discount.
			cv.put("customer_info_id", "");
			cv.put("customer_name", customer_name);
			cv.put("customer_publish", 1);
			cv.put("customer_ordering", 0);
			cv.put("discount", 0);
			cv.put("hidden", customer_hidden ? 1 : 0);
			// insert returns the new row id, or -1 on failure. The result also stays -1 when an
			// exception is caught.
			customer_id = (int) db.insert("showcase_customer", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		}
		return customer_id;
	}

	/**
	 * UPDATE CUSTOMER INFO BY ID
	 * 
	 * @param customer_name
	 * @param customer_hidden
	 * @param customer_id
	 */
	public static boolean updateCustomerInfoByID(String customer_name, boolean customer_hidden, int customer_id) {
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("customer_name", customer_name);
		cv.put("hidden", customer_hidden ? 1 : 0);
		// Returns true only if a customer row with this id exists.
		return db.update("showcase_customer", cv, "customer_id = ?", new String[] { customer_id + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER
	 * 
	 * @param newid
	 * @param oldid
	 */
	public static boolean updateCustomer(int oldid,int newid) {
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("customer_id ", newid);
		Log.e("newid================", newid+"");
		// Returns true only if a row with oldid existed; its key becomes newid.
		return db.update("showcase_customer", cv, "customer_id = ?", new String[] { oldid + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER INFO BY ID
	 * 
	 * @param customer_hidden
	 * @param customer_id
	 */
	public static boolean updateCustomerInfoByID(boolean customer_hidden, int customer_id) {
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("hidden", customer_hidden ? 1 : 0);
		return db.update("showcase_customer", cv, "customer_id = ?", new String[] { customer_id + "" }) > 0;
	}

	/**
	 * UPDATE CUSTOMER ATTRIBUTE BY CUSTOMER ID AND ATTRIBUTEFIELDS ID,
	 * inserting it when it does not exist yet
	 * 
	 * @param attribute_value
	 * @param customer_id
	 * @param attribute_fields_id
	 */
	public static boolean updateCustomerAttributeByCustomerIDAndFieldsId(String attribute_value, int customer_id, int attribute_fields_id) {
		openDB();
		ContentValues cv = new ContentValues();
		// This select decides between update and insert, so at most one row per customer/field
		// pair is created through this method.
		String sql = "select * from showcase_customer_attribute where customer_id = " + customer_id + " and attribute_fields_id = " + attribute_fields_id;
		Cursor cur = db.rawQuery(sql, null);
		int result = -1;
		if (cur != null && cur.getCount() > 0) {
			cv.put("attribute_value", attribute_value);
			result = db.update("showcase_customer_attribute", cv, "customer_id = ? and attribute_fields_id=?", new String[] { customer_id + "", attribute_fields_id + "" });
		} else {
			cv.put("customer_id", customer_id);
			cv.put("attribute_fields_id", attribute_fields_id);
			cv.put("attribute_value", attribute_value);
			result = (int) db.insert("showcase_customer_attribute", null, cv);
		}
		// update returns the number of rows changed, and insert returns the new row id or -1.
		// Either way, a positive value means success.
		return result > 0;
	}

	/**
	 * INSERT NEW CUSTOMER ATTRIBUTE
	 * 
	 * @param customerAttr
	 */
	public static void addNewCustomerAttribute(List<CustomerAttrBean> customerAttr) {
		try {
			openDB();
			// Rows are inserted one at a time with no transaction. If a later row throws, the
			// earlier rows stay inserted and the rest are skipped. An empty list inserts nothing.
			if (customerAttr.size() > 0) {
				for (int i = 0; i < customerAttr.size(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("customer_id", customerAttr.get(i).getCustomerId());
					cv.put("attribute_fields_id", customerAttr.get(i).getAttributeFieldsId());
					cv.put("attribute_value", customerAttr.get(i).getAttributeValue());
					long result = db.insert("showcase_customer_attribute", null, cv);
					Log.e("addNewCustomerAttribute===============", "" + result);
				}
			}
		} catch (Exception e) {
			closeDB();
		}

	}

	/**
	 * DELETE Contact BY CUSTOMER ID
	 * 
	 * @param customerID
	 */
	public static int deleteCustomerContactByCustomerID(int customerID) {
		int result = 0;
		openDB();
		try {
			// The result is the number of contacts removed. It stays 0 when none matched or the
			// delete threw.
			result = db.delete("showcase_customer_contact", "customer_id = ?", new String[] { customerID + "" });
		} catch (Exception e) {
			closeDB();
		}
		return result;
	}

	/**
	 * DELETE Address BY CUSTOMER ID
	 * 
	 * @param customerID
	 */
	public static int deleteCustomerAddressByCustomerID(int customerID) {
		int result = 0;
		openDB();
		try {
			// The result is the number of addresses removed. It stays 0 when none matched or the
			// delete threw.
			result = db.delete("showcase_customer_address", "customer_id = ?", new String[] { customerID + "" });
		} catch (Exception e) {
			closeDB();
		}
		return result;
	}

	/**
	 * UPDATE CUSTOMER ADDRESS BY CUSTOMER ID AND ADDRESS ID
	 * 
	 * @param address
	 * @param city
	 * @param state
	 * @param zipcode
	 * @param is_default
	 * @param customer_id
	 * @param address_id
	 * @return whether a row was updated
	 */
	public static boolean updateCustomerAddressByCustomerIDAndAddressId(String address, String city, String state, String zipcode, int is_default, int customer_id, int address_id) {
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("address", address);
		cv.put("city", city);
		cv.put("state", state);
		cv.put("zip_code", zipcode);
		cv.put("isDefault", is_default);
		// Both ids must match, so an address_id that belongs to a different customer updates
		// nothing and returns false.
		return db.update("showcase_customer_address", cv, "customer_id = ? and id=?", new String[] { customer_id + "", address_id + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER ADDRESS DEFAULT BY CUSTOMER ID
	 * 
	 * @param is_default
	 * @param customer_id
	 * @return whether a row was updated
	 */
	public static boolean updateCustomerAddressByCustomerIDAndAddressId( int is_default, int customer_id) {
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("isDefault", is_default);
		// This sets isDefault on every address of the customer. The three-argument overload
		// changes only the row matching address_id.
		return db.update("showcase_customer_address", cv, "customer_id = ?", new String[] { customer_id + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER ADDRESS DEFAULT BY CUSTOMER ID AND ADDRESS ID
	 */
	public static boolean updateCustomerAddressByCustomerIDAndAddressId( int is_default, int customer_id,int address_id) {
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("isDefault", is_default);
		return db.update("showcase_customer_address", cv, "customer_id = ? and id=?", new String[] { customer_id + "", address_id + "" }) > 0;
	}
	/**
	 * INSERT NEW CUSTOMER ADDRESS
	 * 
	 * @param customerAddress
	 */
	public static void addNewCustomerAddress(List<CustomerAddressBean> customerAddress) {
		try {
			openDB();
			if (customerAddress.size() > 0) {
				for (int i = 0; i < customerAddress.size(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("customer_id", customerAddress.get(i).getCustomerId());
					cv.put("address", customerAddress.get(i).getCustomerAddress());
					cv.put("city", customerAddress.get(i).getCustomerCity());
					cv.put("state", customerAddress.get(i).getCustomerState());
					cv.put("zip_code", customerAddress.get(i).getCustomerZipCode());
					cv.put("isDefault", customerAddress.get(i).getIsDefault());
					long result = db.insert("showcase_customer_address", null, cv);
					Log.e("addNewCustomerAddress===============", "" + result);
				}
			}
		} catch (Exception e) {
			closeDB();
		}
	}

	/**
	 * UPDATE CUSTOMER CONTACT BY CUSTOMER ID AND CONTACT ID
	 * 
	 * @param first_name
	 * @param last_name
	 * @param emial
	 * @param work_phone
	 * @param mobile_phone
	 * @param im
	 * @param note
	 * @param job_title
	 * @param is_default
	 * @param customer_id
	 * @param contact_id
	 * @return whether a row was updated
	 */
	public static boolean updateCustomerContactByCustomerIDAndContactId(String first_name, String last_name, String emial, String work_phone, String mobile_phone, String im, String note, String job_title, int is_default, int customer_id, int contact_id) {
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("first_name", first_name);
		cv.put("last_name", last_name);
		cv.put("email", emial);
		cv.put("work_phone", work_phone);
		cv.put("mobile_phone", mobile_phone);
		cv.put("im", im);
		cv.put("note", note);
		cv.put("job_title", job_title);
		cv.put("isDefault", is_default);
		return db.update("showcase_customer_contact", cv, "customer_id = ? and contact_id=?", new String[] { customer_id + "", contact_id + "" }) > 0;
	}

	/**
	 * INSERT NEW CUSTOMER CONTACT
	 * 
	 * @param customerContact
	 */
	public static void addNewCustomerContact(List<CustomerContactBean> customerContact) {
		try {
			openDB();
			if (customerContact.size() > 0) {
				for (int i = 0; i < customerContact.size(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("customer_id", customerContact.get(i).getCustomerId());
					cv.put("first_name", customerContact.get(i).getFirstName());
					cv.put("last_name", customerContact.get(i).getLastName());
					cv.put("email", customerContact.get(i).getEmail());
					cv.put("work_phone", customerContact.get(i).getWorkPhone());
					cv.put("mobile_phone", customerContact.get(i).getMobilePhone());
					cv.put("im", customerContact.get(i).getIm());
					cv.put("note", customerContact.get(i).getNote());
					cv.put("job_title", customerContact.get(i).getJobTitle());
					cv.put("isDefault", customerContact.get(i).getIsDefault());
					long result = db.insert("showcase_customer_contact", null, cv);
					Log.e("addNewCustomerContact===============", "" + result);
				}
			}
		} catch (Exception e) {
			closeDB();
		}

	}

	@SuppressLint("UseSparseArrays")
	public static void getListCatalogTags() {
		openDB();
		List<CatalogMenuBean> listCatalogTags = new ArrayList<CatalogMenuBean>();
		Map<String, CatalogMenuBean> mapTags = new HashMap<String, CatalogMenuBean>();
		Cursor cur = null;
		try {
			// upper() makes the tag order case-insensitive.
			String sql = "select * from showcase_product_tag  order by upper(tag_name)";
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				int idx = 0;
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					idx++;
					CatalogMenuBean cmb = new CatalogMenuBean();
					cmb.id = cur.getInt(cur.getColumnIndex("tag_id"));
					cmb.name = cur.getString(cur.getColumnIndex("tag_name"));
					// idx is incremented before it is read, so the first tag takes colour index 1,
					// not 0. With four colours, tags 1 to 5 would take indexes 1, 2, 3, 0 and 1.
					cmb.tagColor = Consts.TAG_COLORS[idx % Consts.TAG_COLORS.length];
					listCatalogTags.add(cmb);
					// The map is keyed by tag name. When two tags share a name, the later one (in
					// upper(tag_name) order) replaces the earlier in the map, while the list keeps
					// both.
					mapTags.put(cmb.name, cmb);
					cur.moveToNext();
				}
				// The shared tag collections are replaced only after the whole cursor has been
				// read. If an exception occurs, the values from the previous load stay in place.
				ScUtils.listProductTags = listCatalogTags;
				ScUtils.mapProductTags = mapTags;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}

	}

	@SuppressLint("UseSparseArrays")
	public static void getMapCatalogMenus() {
		openDB();
		Map<Integer, List<CatalogMenuBean>> mapCatalogMenus = new HashMap<Integer, List<CatalogMenuBean>>();
		Cursor cur = null;
		try {
			// Only categories with category_publish = 1 are loaded.
			String sql = "select * from showcase_category where category_publish=? order by upper(category_name)";
			String[] selectionArgs = {"1"};
			cur = db.rawQuery(sql, selectionArgs);
			if (cur != null) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					CatalogMenuBean cmb = new CatalogMenuBean();
					cmb.id = cur.getInt(cur.getColumnIndex("category_id"));
					cmb.name = cur.getString(cur.getColumnIndex("category_name"));
					cmb.code = cur.getString(cur.getColumnIndex("category_code"));
					cmb.type = cur.getString(cur.getColumnIndex("category_type"));
					cmb.publish = cur.getString(cur.getColumnIndex("category_publish"));
					cmb.ordering = cur.getString(cur.getColumnIndex("category_ordering"));
					cmb.parentId = cur.getInt(cur.getColumnIndex("category_parent_id"));
					// group categories by their parent id
					if (mapCatalogMenus.containsKey(cmb.parentId)) {
						mapCatalogMenus.get(cmb.parentId).add(cmb);
					} else {
						List<CatalogMenuBean> listCMBS = new ArrayList<CatalogMenuBean>();
						listCMBS.add(cmb);
						mapCatalogMenus.put(cmb.parentId, listCMBS);
					}
					cur.moveToNext();
				}
				ScUtils.mapProductCategorys = mapCatalogMenus;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}

	}

	public static CatalogMenuBean getCatalogMenuBeanById(int id) {
		openDB();
		CatalogMenuBean cmb = null;
		String sql = "select * from showcase_category where category_publish=? and category_id=?";
		String[] selectionArgs = {"1",String.valueOf(id)};
		Cursor cur = null;
		try {
			cur = db.rawQuery(sql, selectionArgs);
			// The result is null when no published category has this id, or when the query throws.
			if (cur != null && cur.moveToFirst()) {
				cmb = new CatalogMenuBean();
				cmb.id = cur.getInt(cur.getColumnIndex("category_id"));
				cmb.name = cur.getString(cur.getColumnIndex("category_name"));
				cmb.code = cur.getString(cur.getColumnIndex("category_code"));
				cmb.type = cur.getString(cur.getColumnIndex("category_type"));
				cmb.publish = cur.getString(cur.getColumnIndex("category_publish"));
				cmb.ordering = cur.getString(cur.getColumnIndex("category_ordering"));
				cmb.parentId = cur.getInt(cur.getColumnIndex("category_parent_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return cmb;
	}

	@SuppressLint("UseSparseArrays")
	public static List<Integer> getListCatalogProductIds(CatalogMenuBean cmb) {
		openDB();
		List<Integer> listProductIds = new ArrayList<Integer>();
		String sql = "select * from showcase_product p,showcase_product_category_xref x where p.product_id = x.product_id and p.product_publish = 1";
		if (cmb != null && cmb.childArea != null && !TextUtils.isEmpty(cmb.childArea)) {
			// childArea is appended verbatim after "in", so it must already be a bracketed id list
			// such as "(3,7,12)". When it is null or empty, every published product is returned.
			sql += " and x.category_id  in " + cmb.childArea;
		}
		Cursor cur = null;
		try {
			cur = db.rawQuery(sql, null);

			if (cur != null) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					// Each row is one product/category link, so a product linked to several
					// matching categories appears once per link.
					Integer productId = Integer.valueOf(cur.getInt(cur.getColumnIndex("product_id")));
					listProductIds.add(productId);
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return listProductIds;
	}
}
