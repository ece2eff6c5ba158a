package com.soldelio.showcase.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.soldelio.showcase.bean.CustomerAttrFieldBean;
import com.soldelio.showcase.bean.CustomerBean;
import com.soldelio.showcase.bean.OrderBean;
import com.soldelio.showcase.bean.OrderItemBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedTagBean;
import com.soldelio.showcase.engine.api.SubmitOrderApi;
import com.soldelio.showcase.utils.ScUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over one shared SQLiteDatabase. On any exception, each method logs the error,
 * calls closeDB and returns what it has collected so far.
 */
public class ShowcaseDB {

	private static SQLiteDatabase db;

	// ///////////////////////////订单与订单项中获取内容////////////////////////////////////

	/**
	 *  获取Order数据模型对象
	 */
	public static List<OrderBean> getOrderList(List<String> orderIdList) {
		List<OrderBean> orderList = new ArrayList<OrderBean>();
		// A null or empty list returns an empty list without touching the database.
		if(orderIdList == null || orderIdList.size() == 0)return orderList;
		StringBuffer sb = new StringBuffer();
		// Each id goes into the SQL text exactly as written, so each must be a numeric literal.
		// For example, ["3","7"] gives "order_id in (3,7)".
		for(String id : orderIdList){
			if(sb.length() > 0){
				sb.append(",");
			}
			sb.append(id);
		}
		String sql = "select * from showcase_quote_order where order_id in (" + sb.toString() +") ";

		Cursor cur = null;
		try {
			// 打开DB
			openDB();
			cur = db.rawQuery(sql, null);
			// Rows come back in database order, not in the order of orderIdList. Ids with no row
			// are skipped, and an id listed twice still yields a single order.
			while (cur.moveToNext()) {
				OrderBean order = new OrderBean();
				order.setOrderId(cur.getInt(cur.getColumnIndex("order_id")));
				order.setCustomerId(cur.getInt(cur.getColumnIndex("customer_id")));
				order.setCustomerInfoId(cur.getString(cur.getColumnIndex("customer_info_id")));
				order.setVendorId(cur.getInt(cur.getColumnIndex("vendor_id")));
				order.setOrderNumber(cur.getString(cur.getColumnIndex("order_number")));
				order.setOrderTotal(cur.getDouble(cur.getColumnIndex("order_total")));
				order.setOrderSubTotal(cur.getDouble(cur.getColumnIndex("order_subtotal")));
				// Tax, shipping and shipping tax are read as float, so they carry only float
				// precision, unlike the totals, which are read as double.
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
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return orderList;
	}

	public static List<OrderItemBean> getOrderItemList(int orderId) {
		List<OrderItemBean> orderItemList = new ArrayList<OrderItemBean>();
		String sql = "select * from showcase_quote_order_item where order_id = "+orderId;
		Cursor cur = null;
		try {
			// 打开DB
			openDB();
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				// 第一条记录
				cur.moveToFirst();
				// On an empty result isAfterLast is already true, so no item is built.
				while (!cur.isAfterLast()) {
					OrderItemBean orderItem = new OrderItemBean();
					orderItem.orderItemId = cur.getInt(cur.getColumnIndex("order_item_id"));
					orderItem.orderId = cur.getInt(cur.getColumnIndex("order_id"));
					orderItem.customerInfoId = cur.getString(cur.getColumnIndex("customer_info_id"));
					orderItem.vendorId = cur.getInt(cur.getColumnIndex("vendor_id"));
					orderItem.productId = cur.getInt(cur.getColumnIndex("product_id"));
					orderItem.orderItemSku = cur.getString(cur.getColumnIndex("order_item_sku"));
					orderItem.orderItemName = cur.getString(cur.getColumnIndex("order_item_name"));
					// Quantity is read as a long, and prices and subtotal as double.
					orderItem.productQuantity = cur.getLong(cur.getColumnIndex("product_quantity"));
					orderItem.productItemPrice = cur.getDouble(cur.getColumnIndex("product_item_price"));
					orderItem.productFinalPrice = cur.getDouble(cur.getColumnIndex("product_final_price"));
					orderItem.orderItemCurrency= cur.getString(cur.getColumnIndex("order_item_currency"));
					orderItem.orderItemSubtotal= cur.getDouble(cur.getColumnIndex("order_item_subtotal"));
					orderItem.orderStatus = cur.getString(cur.getColumnIndex("order_status"));
					orderItem.cDate = cur.getString(cur.getColumnIndex("cdate"));
					orderItem.mDate = cur.getString(cur.getColumnIndex("mdate"));
					orderItem.productAttribute = cur.getString(cur.getColumnIndex("product_attribute"));
					orderItem.discountRate = cur.getDouble(cur.getColumnIndex("discount_rat"));
					orderItemList.add(orderItem);
					// 移动到下一条记录
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return orderItemList;
	}
	
	public static Map<String,OrderItemBean> getMapOrderItems(int orderId) {
		Map<String,OrderItemBean> orderItemList = new HashMap<String,OrderItemBean>();
		String sql = "select * from showcase_quote_order_item where order_id = "+orderId;
		Cursor cur = null;
		try {
			// 打开DB
			openDB();
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				// 第一条记录
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					OrderItemBean orderItem = new OrderItemBean();
					orderItem.orderItemId = cur.getInt(cur.getColumnIndex("order_item_id"));
					orderItem.orderId = cur.getInt(cur.getColumnIndex("order_id"));
					orderItem.customerInfoId = cur.getString(cur.getColumnIndex("customer_info_id"));
					orderItem.vendorId = cur.getInt(cur.getColumnIndex("vendor_id"));
					orderItem.productId = cur.getInt(cur.getColumnIndex("product_id"));
					orderItem.orderItemSku = cur.getString(cur.getColumnIndex("order_item_sku"));
					orderItem.orderItemName = cur.getString(cur.getColumnIndex("order_item_name"));
					orderItem.productQuantity = cur.getLong(cur.getColumnIndex("product_quantity"));
					orderItem.productItemPrice = cur.getDouble(cur.getColumnIndex("product_item_price"));
					orderItem.productFinalPrice = cur.getDouble(cur.getColumnIndex("product_final_price"));
					orderItem.orderItemCurrency= cur.getString(cur.getColumnIndex("order_item_currency"));
					orderItem.orderItemSubtotal= cur.getDouble(cur.getColumnIndex("order_item_subtotal"));
					orderItem.orderStatus = cur.getString(cur.getColumnIndex("order_status"));
					orderItem.cDate = cur.getString(cur.getColumnIndex("cdate"));
					orderItem.mDate = cur.getString(cur.getColumnIndex("mdate"));
					orderItem.productAttribute = cur.getString(cur.getColumnIndex("product_attribute"));
					orderItem.discountRate = cur.getDouble(cur.getColumnIndex("discount_rat"));
					// 键为 产品ID_属性1_属性2...
					StringBuffer keySb = new StringBuffer();
					keySb.append(orderItem.productId);
					
					if(!TextUtils.isEmpty(orderItem.productAttribute) ){
						// String.split drops trailing empty parts, so "3,5," gives "12_3_5" while
						// "3,,5" gives "12_3__5". The order of the attributes changes the key, so
						// "5,3" gives "12_5_3".
						String[] attrs = orderItem.productAttribute.split(",");
						for(int jdx =0 ; jdx< attrs.length ;jdx++){
							String attr = attrs[jdx];
							keySb.append("_");
							keySb.append(attr);
						}
					}
					
					orderItemList.put(keySb.toString(), orderItem);
					// 移动到下一条记录
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return orderItemList;
	}
	
	/**
	 * Returns 0 when no order has this number or when the query fails. If several rows match, the
	 * first one is used.
	 */
	public static int getOrderIdByOrderNumber(String orderNumber){
		int orderId = 0;
		Cursor cur = null;
		try{
			openDB();
			String sql = "select order_id from showcase_quote_order where order_number = ? ";
			cur = db.rawQuery(sql, new String[]{orderNumber});
			if(cur != null && cur.moveToFirst()){
				orderId = cur.getInt(cur.getColumnIndex("order_id"));
			}
		}catch(Exception e){
			e.printStackTrace();
			ShowcaseDB.closeDB();
		}finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return orderId;
	}

	
	/**
	 *  保存从服务器上返回的新订单信息，并修改订单项中对应的订单号
	 */
	public static boolean updateOrderAndOrderItem(List<SubmitOrderApi.ResultOrderBean> list){
		boolean flag = false;
		if(list == null || list.size() == 0){
			return flag;
		}
		try {
			openDB();
			for(SubmitOrderApi.ResultOrderBean tempROB : list){
				// The local id must be read before the order row below is rewritten. The lookup is
				// by order number, which stays the same, so reading it afterwards would return the
				// new id and the item rows would never be moved. If no local order has this number
				// the result is 0, and item rows with order_id 0 are the ones rewritten.
				int oldOrderId = getOrderIdByOrderNumber(tempROB.orderNumber);
				int newOrderId = tempROB.orderNewId;
				String orderNumber  = tempROB.orderNumber;
				ContentValues cvsOrder = new ContentValues();
				cvsOrder.put("order_id", newOrderId);
				cvsOrder.put("uploaded", 1);
				db.update("showcase_quote_order", cvsOrder, "order_number=?", new String[] {orderNumber});
				
				ContentValues cvsItem = new ContentValues();
				cvsItem.put("order_id", newOrderId);
				db.update("showcase_quote_order_item", cvsItem, "order_id=?", new String[] {String.valueOf(oldOrderId)});
				
				// Returns true once at least one result is written without error. It returns false
				// for an empty or null list and whenever any step throws.
				flag = true;
			}
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		}
		return flag;
	}
	
	/**
	 *  根据订单id删除订单信息和订单项信息
	 */
	public static boolean deleteOrderInfo(int orderId){
		boolean flag = false;
		try {
			openDB();
			// Both deletes share one transaction, so the order and its items are removed together
			// or not at all.
			db.beginTransaction();
			String sql = "delete from showcase_quote_order where order_id = ?";
			String sql2 = "delete from showcase_quote_order_item where order_id = ?";
			db.execSQL(sql, new Object[]{orderId});
			db.execSQL(sql2, new Object[]{orderId});
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally{
			if(db !=null){
				// endTransaction commits only if setTransactionSuccessful was reached; otherwise
				// it rolls back.
				db.endTransaction();
			}
		}
		return flag;
	}
	
	/**
	 *  根据订单项id删除订单项信息
	 */
	public static boolean deleteOrderItemInfo(int orderItemId){
		boolean flag = false;
		try {
			openDB();
			db.beginTransaction();
			String sql = "delete from showcase_quote_order_item where order_item_id = ?";
			db.execSQL(sql, new Object[]{orderItemId});
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally{
			if(db !=null){
				db.endTransaction();
			}
		}
		return flag;
	}
	
    
	/**
	 * 获取所有产品-标签关联信息
	 */
	@SuppressLint("UseSparseArrays")
	public static void getMapProductRelatedTags() {
		// Both maps are replaced on every call, so references held from an earlier call keep the
		// old contents. After a failure they hold only the rows read so far.
		ScUtils.mapProductRelatedTags = new HashMap<Integer, List<ShowcaseProductRelatedTagBean>>();
		ScUtils.mapTagRelatedProducts = new HashMap<Integer, List<ShowcaseProductRelatedTagBean>>();
		Cursor cur = null;
		try {
			// The left join keeps links whose tag has no row in showcase_product_tag, and those
			// get a null tag_name.
			String sql = "select sprt.product_id,sprt.tag_id,spt.tag_name from showcase_product_related_tag"
					+ " as sprt left join showcase_product_tag"
					+ " as spt on sprt.tag_id=spt.tag_id";
			// Uses db as already open; this method does not call openDB itself.
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				// 第一条记录
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					ShowcaseProductRelatedTagBean sprtb = new ShowcaseProductRelatedTagBean();
					sprtb.setProductId(cur.getInt(cur.getColumnIndex("product_id")));
					sprtb.setTagId(cur.getInt(cur.getColumnIndex("tag_id")));
					sprtb.setTagName(cur.getString(cur.getColumnIndex("tag_name")));
					// Each row is added to both indexes, by product and by tag, and the same bean
					// object is shared by both lists.
					List<ShowcaseProductRelatedTagBean> listRelatedTags = ScUtils.mapProductRelatedTags.get(sprtb
							.getProductId());
					listRelatedTags = listRelatedTags == null ? new ArrayList<ShowcaseProductRelatedTagBean>()
							: listRelatedTags;
					listRelatedTags.add(sprtb);
					ScUtils.mapProductRelatedTags.put(sprtb.getProductId(), listRelatedTags);
					
					List<ShowcaseProductRelatedTagBean> listRelatedProducts = ScUtils.mapTagRelatedProducts.get(sprtb
							.getTagId());
					listRelatedProducts = listRelatedProducts == null ? new ArrayList<ShowcaseProductRelatedTagBean>()
							: listRelatedProducts;
					listRelatedProducts.add(sprtb);
					ScUtils.mapTagRelatedProducts.put(sprtb.getTagId(), listRelatedProducts);
					// 移动到下一条记录
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
	}
	
	
	public static List<CustomerBean> getListCustomerBeans(String searchStr){
		List<CustomerBean> listCustomers = new ArrayList<CustomerBean>();
		Cursor cur = null;
		try {
			openDB();
				
				// The search text is bound as a substring pattern into all six placeholders. "%"
				// and "_" inside searchStr still act as wildcards, an empty searchStr matches
				// every published customer with a non-null matched column, and a null searchStr
				// becomes "%null%".
				String likeStr = "%" + searchStr + "%";
				// customer_publish = 1 is always required. A customer matches on name, on the city
				// or state attributes, on address city or state, or on a contact's first or last
				// name. The IN subqueries keep each customer to a single row even when several
				// rows match.
				String SQL_SELECT_CUSTOMER = "select * from showcase_customer" + 
						" where customer_publish=1 and ("+
						"customer_name like ? or "+
						"customer_id in(select customer_id from showcase_customer_attribute" +
						" where attribute_value like ? and attribute_fields_id" + 
						" in("+CustomerAttrFieldBean.cityId+","+CustomerAttrFieldBean.stateId+")"+
						")  or "+
						"customer_id in(select customer_id from showcase_customer_address" +
						" where city like ? or state like ?"+
						")  or "+
						"customer_id in(select customer_id from showcase_customer_contact" +
						" where first_name like ? or last_name like ?"+
						"))";
				Log.i("SQL_SELECT_CUSTOMER","======SQL_SELECT_CUSTOMER======>>>>"+SQL_SELECT_CUSTOMER);
				cur = db.rawQuery(SQL_SELECT_CUSTOMER, new String[]{likeStr, likeStr, likeStr, likeStr, likeStr, likeStr});
				if (cur != null) {
					// 第一条记录
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						CustomerBean cb = new CustomerBean();
						cb.setCustomerId(cur.getInt(cur.getColumnIndex("customer_id")));
						cb.setCustomerInfoId(cur.getString(cur.getColumnIndex("customer_info_id")));
						cb.setCustomerName(cur.getString(cur.getColumnIndex("customer_name")));
						cb.setCustomerPublish( (cur.getInt(cur.getColumnIndex("customer_publish"))));
						cb.setCustomerOrdering(cur.getInt(cur.getColumnIndex("customer_ordering")));
						// The customer discount is read as an int.
						cb.setCustomerDiscount(cur.getInt(cur.getColumnIndex("discount")));
						cb.setHidden(cur.getInt(cur.getColumnIndex("hidden")));
						listCustomers.add(cb);
						// 移动到下一条记录
						cur.moveToNext();
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
			ShowcaseDB.closeDB();
		}
		return listCustomers;
	}
	
	/**
	 * The cast to T is erased, so x is rethrown unchanged, checked exceptions included, without a
	 * throws clause for them.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable x) throws T {
        throw (T)x;
    }
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 类说明: ShowcaseProductTags表字段的接口
	 */
	public interface ShowcaseProductTags {
		/** 唯一ID名 */
		String ID = "id";
		/** 标签ID */
		String TAG_ID = "tag_id";
		/** 标签名称 */
		String TAG_NAME = "tag_name";		
	}
	
	/**
	 * 类说明: ShowcaseProduct表字段的接口
	 */
	public interface ShowcaseProduct {
		/** 产品ID */
		String PRODUCT_ID = "product_id";
		/** 产品SKU */
		String PRODUCT_SKU = "product_sku";
		/** 产品销售价 */
		String PRODUCT_SALE = "product_sale";
		/** 零售价 */
		String PRODUCT_BUY = "product_buy";
		/** 产品排序值 */
		String PRODUCT_ORDERING = "product_ordering";
		/** 产品短描述 */
		String PRODUCT_S_DESC = "product_s_desc";
		/** 产品长描述 */
		String PRODUCT_L_DESC = "product_l_desc";
		/** 产品发布字段 */
		String PRODUCT_PUBLISH = "product_publish";
		/** 产品标签 */
		String PRODUCT_TAGS = "product_tags";
		/** 产品库存量 */
		String PRODUCT_STOCK = "product_stock";
		/**产品名称*/
		String PRODUCT_NAME="product_name";
	}

	/**
	 * 类说明: ShowcaseCategory 表字段的接口
	 */
	public interface ShowcaseCategory {
		
		/**
		 * Column  Key
		 */
		public static final String CATEGORY_ID =  "category_id";
		
		/**
		 * Column  Name
		 */
		public static final String CATEGORY_NAME =  "category_name";

		/**
		 * Column Code
		 */
		public static final String CATEGORY_CODE =  "category_code";

		/**
		 * Column  Parent_Id
		 */
		public static final String CATEGORY_PARENT_ID =  "category_parent_id";

		/**
		 * Column  Type
		 */
		public static final String CATEGORY_TYPE =  "category_type";
		
		/**
		 * Column  Publish
		 */
		public static final String CATEGORY_PUBLISH =  "category_publish";

		/**
		 * Column Ordering
		 */
		public static final String CATEGORY_ORDERING =  "category_ordering";

		
		/**
		 * Set  CATEGORY_PUBLISH Value 'YES'
		 */
		public static final String PUBLISH_ACTIVE =  "1";
		
	}
	
	/**
	 * 类说明: ShowcaseProductCategoryXref 表字段的接口
	 */
	public interface ShowcaseProductCategoryXref {
		
		/**
		 * Column  Key Category_ID
		 */
		public static final String CATEGORY_ID =  "category_id";
		/**
		 * Column  Key Product_ID
		 */
		public static final String PRODUCT_ID =  "product_id";
	}
	
	/**
	 * Category table field
	 */
	public interface CateGoryTable{
		 String ID = "id";
		 String NAME = "name";
		 String ORDERING = "ordering";
		 String PARENT_ID = "parent_id";
		 String PUBLISHED = "published";
		 /**
		  * The published value is the string "1", for comparing against the published column.
		  */
		 String PUBLISHED_VAL_ACTIVE = "1";
	}
	
	public interface DownloadBeans{
		
		 String ID= "id";
		 /**
		 * FILE Name
		 */
		 String NAME = "name";
		 /**
		 * FILE  Id
		 */
		 String FILEID = "fileId";
		 /**
		 * FILE URL
		 */
		 String DOWNLOADURL = "downloadUrl";
		
		/**
		 * FILE SAVE PATH
		 */
		 String SAVEPATH = "savePath";
		 
		 /**
		 * FILE NAME
		 */
		 String FILENAME = "fileName";
		 
		 /**
		 * FILE DOWNLOADSTATUS
		 */
		 String DOWNLOADSTATUS = "downloadStatus";
		 
		 /**
		 * FILE DOWNLOADBYTES
		 */
		 String DOWNLOADBYTES = "downloadBytes";
		 
		 /**
		 * FILE TOTAL BYTES
		 */
		 String TOTALBYTES = "totalBytes";
	}
	
	public interface LibFileUpdateBeans{
		 /**
		  * Column names here are camelCase ("fileId") while the old-file columns use underscores.
		  */
		 String FILE_ID = "fileId";
		 String OLD_FILE_NAME = "old_file_name";
		 String OLD_FILE_TYPE = "old_file_type";
	}
	
	public interface LibraryFiles{
		 /**
		  * The constant is named CATEGORY_ID, but the column is "category".
		  */
		 String CATEGORY_ID = "category";
		 String COVER_IMAGE = "cover_image";
		 String DATE = "date";
		 String DESCRIPTION = "description";
		 String FAVORITE = "favorite";
		 /**
		  * FAV_YES is an int, while PUBLISHED_VAL_ACTIVE is the string "1".
		  */
		 int FAV_YES = 1;
		 String FILE_NAME = "file_name";
		 String ID = "id";
		 String INFO = "info";
		 String ORDERING = "ordering";
		 String PUBLISHED = "published";
		 String PUBLISHED_VAL_ACTIVE = "1";
		 String TITLE = "title";
		 String TYPE = "type";
	}
}
