package com.soldelio.showcase.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.soldelio.showcase.bean.LibFileBean;
import com.soldelio.showcase.bean.OrderBean;
import com.soldelio.showcase.bean.OrderItemBean;
import com.soldelio.showcase.bean.ShowcaseCompareBean;
import com.soldelio.showcase.bean.ShowcaseFavoriteBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedFileBean;
import com.soldelio.showcase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over one shared SQLiteDatabase. Readers use db as it stands, while every writer
 * calls openDB() before starting its transaction.
 */
public class ShowcaseDB {
 private static SQLiteDatabase  db;

public static List<LibFileBean> getListLibFiles(List<ShowcaseProductRelatedFileBean> listSprlbs){
	List<LibFileBean> listLibFiles = new ArrayList<LibFileBean>();
	
	// A null list returns an empty list without running any query.
	if(listSprlbs != null){
		String fileIds = "";
		// Joins the file ids with commas and no trailing comma, so ids 3, 7 and 12 become
		// "(3,7,12)". An empty list gives "()", which SQLite accepts and matches nothing.
		for(int idx=0; idx<listSprlbs.size();idx++){
			ShowcaseProductRelatedFileBean sprl = listSprlbs.get(idx);
			fileIds += String.valueOf(sprl.getFileId());
			if(idx != listSprlbs.size()-1){
				fileIds += ",";
			}			
		}
		fileIds = "(" + fileIds +")";		
		// There is no ORDER BY, so the result does not follow the order of listSprlbs. Unpublished
		// files are dropped.
		String sql = "select * from showcase_library_files where published=1 and id in " +fileIds;
		Cursor cur = null;
		try {
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					LibFileBean salesBean = new LibFileBean();
					salesBean.setId(cur.getInt(cur.getColumnIndex("id")));
					salesBean.setTitle(cur.getString(cur.getColumnIndex("title")));
					salesBean.setFileName(cur.getString(cur.getColumnIndex("file_name")));
					salesBean.setCategoryID(cur.getInt(cur.getColumnIndex("category")));
					salesBean.setType(cur.getString(cur.getColumnIndex("type")));
					salesBean.setDate(cur.getString(cur.getColumnIndex("date")));
					salesBean.setDescription(cur.getString(cur.getColumnIndex("description")));
					salesBean.setOrdering(cur.getInt(cur.getColumnIndex("ordering")));
					salesBean.setPublished(cur.getInt(cur.getColumnIndex("published")));
					salesBean.setCorverImage(cur.getString(cur.getColumnIndex("cover_image")));
					salesBean.setInfo(cur.getString(cur.getColumnIndex("info")));
					salesBean.setFavorite(cur.getInt(cur.getColumnIndex("favorite")));
					listLibFiles.add(salesBean);
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			// A failure partway through still returns the beans read before it.
			closeDB();
			e.printStackTrace();
		} finally {  
			if(cur != null && cur.moveToLast() && !cur.isClosed()){
				cur.close();
			}
			
		}
	}
	return listLibFiles;
}
public static ShowcaseProductBean getProductById(int productId){
	ShowcaseProductBean spb = null;
	// Returns null when no published product has this id.
	String sql = "select * from showcase_product where product_publish=1 and product_id="+productId;
	Cursor cur = null;
	try{
		cur = db.rawQuery(sql,null);
		if(cur != null &&cur.moveToFirst()){
			spb = new ShowcaseProductBean();
			spb.setProductID(cur.getInt(cur.getColumnIndex("product_id")));
			spb.setProductSKU(cur.getString(cur.getColumnIndex("product_sku")));
			
			spb.setProductName(cur.getString(cur.getColumnIndex("product_name")));
			spb.setProductShortDesc(cur.getString(cur.getColumnIndex("product_s_desc")));
			spb.setProductDesc(cur.getString(cur.getColumnIndex("product_l_desc")));
			spb.setPublish(cur.getInt(cur.getColumnIndex("product_publish")));
			spb.setProductOrdering(cur.getInt(cur.getColumnIndex("product_ordering")));
			spb.setProductStock(cur.getInt(cur.getColumnIndex("product_stock")));
			spb.setProductSale(cur.getInt(cur.getColumnIndex("product_sale")));
			spb.setProductBuy(cur.getInt(cur.getColumnIndex("product_buy")));
			spb.setProductTag(cur.getString(cur.getColumnIndex("product_tags")));
		}
	}catch(Exception e){
		e.printStackTrace();
		closeDB();
	}finally{
		if(cur != null && cur.moveToLast() && !cur.isClosed()){
			cur.close();
		}		
	}
	return spb;
}
@SuppressLint("UseSparseArrays")
public static Map<Integer, ShowcaseFavoriteBean> getMapFavoriteBean(){
	Map<Integer, ShowcaseFavoriteBean> mapSFB = new HashMap<Integer, ShowcaseFavoriteBean>();
	String sql = "select * from showcase_favorite";
	Cursor cur = null;
	try{
		cur = db.rawQuery(sql,null);
		if(cur != null){
			cur.moveToFirst();
			while(!cur.isAfterLast()){
				ShowcaseFavoriteBean sfb = new ShowcaseFavoriteBean();
				sfb.productId = cur.getInt(cur.getColumnIndex("product_id"));
				sfb.productSku = cur.getString(cur.getColumnIndex("product_sku"));
				sfb.productName = cur.getString(cur.getColumnIndex("product_name"));
				// Keyed by product_id, so if two rows share an id, the one read last wins.
				mapSFB.put(sfb.productId, sfb);
				cur.moveToNext();
			}
		}
	}catch(Exception e){
		e.printStackTrace();
		closeDB();
	}finally{
		if(cur != null && cur.moveToLast() && !cur.isClosed()){
			cur.close();
		}		
	}
	return mapSFB;
}
public static boolean addFavoriteBean(List<ShowcaseFavoriteBean> favoriteBeanList){
	boolean b;
	try {
		openDB();
		// All inserts share one transaction. Any exception leaves it unmarked, so endTransaction
		// rolls back every row and the exception reaches the caller; false is never returned. An
		// empty list commits nothing and returns true.
		db.beginTransaction();
		String sql = "INSERT into showcase_favorite(product_id, product_sku, product_name) VALUES(?,?,?);";
		for(ShowcaseFavoriteBean favoriteBean : favoriteBeanList){
			db.execSQL(sql, new Object[]{favoriteBean.productId,favoriteBean.productSku,favoriteBean.productName});
		}			
		b = true;
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return b;
}
public static boolean removeFavoriteBean(List<ShowcaseFavoriteBean> favoriteBeanList){
	boolean b;
	try{
		openDB();
		db.beginTransaction();

		// Deletes every row with this product_id, not just one.
		String sql = "delete from showcase_favorite where product_id = ? ;";
		for(ShowcaseFavoriteBean favoriteBean : favoriteBeanList){
			db.execSQL(sql, new Object[]{favoriteBean.productId});
		}
		b = true; 
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return b;
}
public static List<ShowcaseProductBean> getAllProductBean(){
	List<ShowcaseProductBean> productList = new ArrayList<ShowcaseProductBean>();
	String sql = "select * from showcase_product where product_publish=1 ;";	
	
	Cursor cur = null;
	try {
		cur = db.rawQuery(sql, null);
		// The cursor starts before the first row, so moveToNext() visits every row, including the
		// first.
		while(cur.moveToNext()) {
			ShowcaseProductBean spb = new ShowcaseProductBean();	
			
			spb.setProductID(cur.getInt(cur.getColumnIndex("product_id")));
			spb.setProductSKU(cur.getString(cur.getColumnIndex("product_sku")));
			
			spb.setProductName(cur.getString(cur.getColumnIndex("product_name")));
			spb.setProductShortDesc(cur.getString(cur.getColumnIndex("product_s_desc")));
			spb.setProductDesc(cur.getString(cur.getColumnIndex("product_l_desc")));
			spb.setPublish(cur.getInt(cur.getColumnIndex("product_publish")));
			spb.setProductOrdering(cur.getInt(cur.getColumnIndex("product_ordering")));
			spb.setProductStock(cur.getInt(cur.getColumnIndex("product_stock")));
			spb.setProductSale(cur.getInt(cur.getColumnIndex("product_sale")));
			spb.setProductBuy(cur.getInt(cur.getColumnIndex("product_buy")));
			spb.setProductTag(cur.getString(cur.getColumnIndex("product_tags")));
			
			productList.add(spb);
		}		
				
	} catch (Exception e) {
		e.printStackTrace();
		closeDB();
		
	} finally {  
		if(cur != null && cur.moveToLast() && !cur.isClosed()){
			cur.close();
		}
	}
	return productList;
}
public static boolean addCompareBean(List<ShowcaseCompareBean> compareBeanList){
	boolean b;
	try {
		openDB();
		// Same transaction rules as addFavoriteBean: all rows or none, and failures throw.
		db.beginTransaction();
		String sql = "INSERT into showcase_compare(product_id, product_sku, product_name) VALUES(?,?,?);";
		for(ShowcaseCompareBean compareBean : compareBeanList){
			db.execSQL(sql, new Object[]{compareBean.productId,compareBean.productSku,compareBean.productName});
		}			
		b = true;
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return b;
}
public static boolean removeCompareBean(List<ShowcaseCompareBean> compareBeanList){
	boolean b;
	try{
		openDB();
		db.beginTransaction();

		// Deletes every row with this product_id.
		String sql = "delete from showcase_compare where product_id = ? ;";
		for(ShowcaseCompareBean compareBean : compareBeanList){
			db.execSQL(sql, new Object[]{compareBean.productId});
		}
		b = true; 
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return b;
}
@SuppressLint("UseSparseArrays")
public static Map<Integer, ShowcaseCompareBean> getMapCompareBean(){
	Map<Integer, ShowcaseCompareBean> mapSCB = new HashMap<Integer, ShowcaseCompareBean>();
	String sql = "select * from showcase_compare";
	Cursor cur = null;
	try{
		cur = db.rawQuery(sql,null);
		if(cur != null){
			cur.moveToFirst();
			while(!cur.isAfterLast()){
				ShowcaseCompareBean scb = new ShowcaseCompareBean();
				scb.productId = cur.getInt(cur.getColumnIndex("product_id"));
				scb.productSku = cur.getString(cur.getColumnIndex("product_sku"));
				scb.productName = cur.getString(cur.getColumnIndex("product_name"));
				// Keyed by product_id, so a later duplicate row replaces an earlier one.
				mapSCB.put(scb.productId, scb);
				cur.moveToNext();
			}
		}
	}catch(Exception e){
		e.printStackTrace();
		closeDB();
	}finally{
		if(cur != null && cur.moveToLast() && !cur.isClosed()){
			cur.close();
		}		
	}
	return mapSCB;
}
public static List<OrderBean> getAllOrderList(String searchText) {
	List<OrderBean> orderList = new ArrayList<OrderBean>();
	String sql = "select * from showcase_quote_order ";
	// search text is bound as arguments, not concatenated into the SQL
	String[] args = null;
	if(StringUtils.isNotEmpty(searchText)){
		sql += " where order_number like ? or " +
				"customer_name like ? ";
		// A % or _ inside searchText is not escaped and acts as a LIKE wildcard. SQLite LIKE
		// ignores case for ASCII letters by default, so "ab" matches both order number "XAB-1" and
		// customer name "Abby".
		args = new String[]{"%" + searchText + "%", "%" + searchText + "%"};
	}
	// Newest orders come first, as ranked by the stored cdate values.
	sql += " order by cdate desc ";
	
	Cursor cur = null;
	try {
		openDB();
		cur = db.rawQuery(sql, args);
		while(cur.moveToNext()) {
			OrderBean order = new OrderBean();	
			
			order.setOrderId(cur.getInt(cur.getColumnIndex("order_id")));
			order.setCustomerId(cur.getInt(cur.getColumnIndex("customer_id")));
			order.setCustomerInfoId(cur.getString(cur.getColumnIndex("customer_info_id")));
			order.setVendorId(cur.getInt(cur.getColumnIndex("vendor_id")));
			order.setOrderNumber(cur.getString(cur.getColumnIndex("order_number")));
			order.setOrderTotal(cur.getDouble(cur.getColumnIndex("order_total")));
			order.setOrderSubTotal(cur.getDouble(cur.getColumnIndex("order_subtotal")));
			order.setOrderTax(cur.getFloat(cur.getColumnIndex("order_tax")));
			order.setOrderTaxDetail(cur.getString(cur.getColumnIndex("order_tax_details")));
			order.setOrderShopping(cur.getFloat(cur.getColumnIndex("order_shipping")));
			order.setOrderShoppingTax(cur.getFloat(cur.getColumnIndex("order_shipping_tax")));
			order.setCouponDiscount(cur.getDouble(cur.getColumnIndex("coupon_discount")));
			order.setCouponCode(cur.getString(cur.getColumnIndex("coupon_code")));
			order.setOrderDiscount(cur.getDouble(cur.getColumnIndex("order_discount")));
			order.setOrderCurrency(cur.getString(cur.getColumnIndex("order_currency")));
			order.setOrderStatus(cur.getString(cur.getColumnIndex("order_status")));
			order.setcDate(cur.getString(cur.getColumnIndex("cdate")));
			order.setmDate(cur.getString(cur.getColumnIndex("mdate")));
			order.setShipMethod(cur.getString(cur.getColumnIndex("ship_method")));
			order.setCustomerNote(cur.getString(cur.getColumnIndex("customer_note")));
			order.setIpAddress(cur.getString(cur.getColumnIndex("ip_address")));
			order.setUploaded(cur.getInt(cur.getColumnIndex("uploaded")));
			order.setCustomerName(cur.getString(cur.getColumnIndex("customer_name")));
			order.setDiscountRat(cur.getDouble(cur.getColumnIndex("discount_rat")));
			order.setSignature(cur.getString(cur.getColumnIndex("signature")));
			order.setAddress(cur.getString(cur.getColumnIndex("address")));
			order.setCity(cur.getString(cur.getColumnIndex("city")));
			order.setState(cur.getString(cur.getColumnIndex("state")));
			order.setZipCode(cur.getString(cur.getColumnIndex("zip_code")));
			order.setPhone(cur.getString(cur.getColumnIndex("phone")));
			order.setBankAccount(cur.getString(cur.getColumnIndex("bankAccount")));
			orderList.add(order);
		}		
				
	} catch (Exception e) {
		// An error returns whatever orders were read before it.
		e.printStackTrace();
		closeDB();
		
	} finally {  
		if(cur != null && cur.moveToLast() && !cur.isClosed()){
			cur.close();
		}
	}
	return orderList;
}
public static int getMinOrderId() {
	int minOrderId = 0;
	// min() over an empty table still yields one row, but its value is NULL. minOrderId keeps 0
	// only when the query itself fails.
	String sql = "select min(order_id) as min_order_id from showcase_quote_order";
	
	Cursor cur = null;
	try {
		cur = db.rawQuery(sql, null);
		if(cur != null && cur.moveToFirst()) {		
			minOrderId = cur.getInt(cur.getColumnIndex("min_order_id"));			
		}		
				
	} catch (Exception e) {
		e.printStackTrace();
		closeDB();
		
	} finally {  
		if(cur != null && cur.moveToLast() && !cur.isClosed()){
			cur.close();
		}
	}
	return minOrderId;
}
public static int getMinOrderItemId() {
	int minOrderItemId = 0;
	// As with getMinOrderId, an empty table yields one row holding NULL.
	String sql = "select min(order_item_id) as min_order_item_id from showcase_quote_order_item";
	
	Cursor cur = null;
	try {
		cur = db.rawQuery(sql, null);
		if(cur != null && cur.moveToFirst()) {		
			minOrderItemId = cur.getInt(cur.getColumnIndex("min_order_item_id"));			
		}		
				
	} catch (Exception e) {
		e.printStackTrace();
		closeDB();
		
	} finally {  
		if(cur != null && cur.moveToLast() && !cur.isClosed()){
			cur.close();
		}
	}
	return minOrderItemId;
}
public static boolean saveOrderInfo(OrderBean ob, List<OrderItemBean> listOibs){
	boolean b = false;
	// A null order returns false without touching the database. A null item list saves only the
	// order row.
	if(ob != null){
		try {
			openDB();
			db.beginTransaction();
			// The column list and the argument array below must stay in the same order and both
			// hold 31 entries, or values land in the wrong columns. OR REPLACE deletes any
			// existing row that conflicts on a unique or primary key before inserting, so saving
			// an existing order_id overwrites it.
			String SQL_INSERT_OR_REPLACE_TO_ORDER = "INSERT or REPLACE INTO showcase_quote_order(order_id,customer_id,customer_info_id,vendor_id,order_number,order_total,order_subtotal,order_tax,order_tax_details,order_shipping,order_shipping_tax,coupon_discount,coupon_code,order_discount,order_currency,order_status,cdate,mdate,ship_method,customer_note,ip_address,uploaded, customer_name, discount_rat, signature, address, city, state, zip_code, phone, bankAccount) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Every value is bound as text, so numbers go in as their String.valueOf form, for
			// example 12.5 as "12.5".
			db.execSQL(SQL_INSERT_OR_REPLACE_TO_ORDER,
					new String[]{String.valueOf(ob.getOrderId()),String.valueOf(ob.getCustomerId()),
								ob.getCustomerInfoId(),String.valueOf(ob.getVendorId()),ob.getOrderNumber(),String.valueOf(ob.getOrderTotal()),
								String.valueOf(ob.getOrderSubTotal()),String.valueOf(ob.getOrderTax()),ob.getOrderTaxDetail(),
								String.valueOf(ob.getOrderShopping()),String.valueOf(ob.getOrderShoppingTax()),
								String.valueOf(ob.getCouponDiscount()),ob.getCouponCode(),String.valueOf(ob.getOrderDiscount()),ob.getOrderCurrency(),
								ob.getOrderStatus(),ob.getcDate(),ob.getmDate(),ob.getShipMethod(),ob.getCustomerNote(),
								ob.getIpAddress(),String.valueOf(ob.getUploaded()),ob.getCustomerName(),String.valueOf(ob.getDiscountRat()),ob.getSignature(),
								ob.getAddress(),ob.getCity(),ob.getState(),ob.getZipCode(),ob.getPhone(),ob.getBankAccount()});
			if(listOibs != null){
				// Seventeen columns, with the same ordering rule as the order insert.
				String SQL_INSERT_OR_REPLACE_TO_ORDER_ITEM = "INSERT or REPLACE INTO showcase_quote_order_item(order_item_id,order_id,customer_info_id,vendor_id,product_id,order_item_sku,order_item_name,product_quantity,product_item_price,product_final_price,order_item_currency,order_item_subtotal,order_status,cdate,mdate,product_attribute, discount_rat) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				for(OrderItemBean oib : listOibs){
					db.execSQL(SQL_INSERT_OR_REPLACE_TO_ORDER_ITEM,
							new String[]{String.valueOf(oib.orderItemId),String.valueOf(ob.getOrderId()),
									oib.customerInfoId,String.valueOf(oib.vendorId),String.valueOf(oib.productId),oib.orderItemSku,
									oib.orderItemName,String.valueOf(oib.productQuantity),String.valueOf(oib.productItemPrice),
									String.valueOf(oib.productFinalPrice),oib.orderItemCurrency,
									String.valueOf(oib.orderItemSubtotal),oib.orderStatus,oib.cDate,oib.mDate,oib.productAttribute, String.valueOf(oib.discountRate)});
				}	
			}
			// The transaction is marked successful only after both the order and all its items are
			// written, so an error on any item rolls back the order row too.
			db.setTransactionSuccessful();
			b = true;
		} catch (Exception e) {
			// Errors are swallowed here, so b stays false and callers learn of a rollback only
			// from the return value.
			e.printStackTrace();
			closeDB();
			
		} finally {  
			db.endTransaction();
		}
	}
	
	return b;
}

}
