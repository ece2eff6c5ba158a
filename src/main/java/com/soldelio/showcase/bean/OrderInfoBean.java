/*
 * Holds what an order screen shows: customer details, order number, time, currency, status, items
 * and totals. Static global fields carry an in-progress new order between screens: setGlobalData
 * fills them from a bean, the no-argument constructor reads globalTime, globalUnit and globalOrder
 * to start a new order, and clearGlobalData resets them. The other constructor builds a bean from
 * a stored OrderBean and its items instead.
 */
package com.soldelio.showcase.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.db.ShowcaseDB;
import com.soldelio.showcase.utils.CurrencyUtils;
import com.soldelio.showcase.utils.ScUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 点击“NEW ORDER”或者OrderList项时展示的信息页面
 */
public class OrderInfoBean {

	public static OrderBean globalOrder;
	public static Long globalTime;
	public static String globalUnit;
	public static boolean globalOrderInited = false;
	// 若globalNewOrderFirstCreate为true，那么当通过menu点击了Home时，弹出框提示保存信息
	public static boolean globalNewOrderFirstCreate = false;
	public static List<ShowcaseProductBean> globalListProducts = new ArrayList<ShowcaseProductBean>();
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, Long> globalMapProductQuntity = new HashMap<Integer, Long>();
	
	/**
	 * 0 UNSUBM 未提交
	 * 1 SUBMI 提交
	 */
	public interface OrderStatus{
		/**
		 * Only 0 and 1 are described above; the other codes sit apart from them, and new beans
		 * start as UN_SAVED.
		 */
		int UN_SUBMITTED = 0;
		int SUBMITTED = 1;
		int SAVED = 11;
		int UN_SAVED = 22;
		int EDIT = 33;
	}
	
	public int customerId = Integer.MIN_VALUE;
	public String customerName = "";
	public String customerNote = "";
	public String customerAddress = "";
	public String customerCity = "";
	public String customerProvince = "";
	public String customerZipCode = "";
	public String customerPhone = "";
	public String customerActive = "";
	public String customerBankAccount = "";
	public String orderNumber = "";
	public Long orderTime;
	public Integer orderId;
	public int status = OrderStatus.UN_SAVED;
	public String currencyUnit;
	public String currencySymbol;
	
	public OrderBean order;
	public List<OrderItemBean> listOrderItems;
	
	// 界面展示的所有产品
	public List<ShowcaseProductBean> fragListProducts = new ArrayList<ShowcaseProductBean>();
	@SuppressLint("UseSparseArrays")
	public Map<String, OrderItemBean> mapOrderItems = new HashMap<String, OrderItemBean>();
	
	// 初始的总金额，包含折扣
	public double originalTotalAmount = 0;
	// 初始的折扣后的总金额
	public double originaDisTotalAmount = 0;
	// 折扣比例
	public double totalDiscount = 0;
	// 折扣后的总金额
	public double disTotalAmount = 0;
	
	public OrderInfoBean() {
		// Copies whatever setGlobalData last stored; with globalTime null the order number ends in
		// the text "null".
		orderTime = globalTime;
		orderNumber = ShowcaseApp.LoginInfo.ACCOUNT_ID + "_" + orderTime;
		currencyUnit = globalUnit;
		order = globalOrder;
		currencySymbol = CurrencyUtils.getCurrencySymbol(currencyUnit);
		
		//设置折扣
		totalDiscount = ScUtils.getDiscountByCopy(1.0, 1.0);
		// Gives the new order a negative id below the value returned: 5 becomes -6, -3 becomes -4,
		// 0 becomes -1.
		int orderId = ShowcaseDB.getMinOrderId();
		orderId = orderId > 0 ? -orderId : orderId;
		this.orderId = orderId - 1;
		
	}
	
	/**
	 * Order to OrderInfoBean
	 * 
	 * @param ob
	 * @param mapOis
	 */
	public OrderInfoBean(OrderBean ob, Map<String, OrderItemBean> mapOis) {
		// With a null OrderBean every field keeps its default.
		if (ob != null) {
			// The order goes through OrderBean's own constructor, while mapOis is stored by
			// reference, so changes to its entries show in the caller's map.
			order = new OrderBean(ob);
			mapOrderItems = mapOis;
			customerId = ob.getCustomerId();
			customerName = ob.getCustomerName();
			customerNote = ob.getCustomerNote();
			customerAddress = ob.getAddress();
			customerCity = ob.getCity();
			customerProvince = ob.getState();
			customerZipCode = ob.getZipCode();
			customerPhone = ob.getPhone();
			customerActive = "";
			customerBankAccount = ob.getBankAccount();
			// Long.valueOf throws NumberFormatException when cDate is not a whole number; the
			// order number below reuses the raw cDate text.
			orderTime = Long.valueOf(ob.getcDate());
			orderId = ob.getOrderId();
			// 买家账户ID加订单时间
			orderNumber = ShowcaseApp.LoginInfo.ACCOUNT_ID + "_" + ob.getcDate();
			status = ob.getUploaded();
			currencyUnit = ob.getOrderCurrency();
			currencySymbol = CurrencyUtils.getCurrencySymbol(currencyUnit);
		}
	}

	/**
	 * 清除portail中Order的全局信息
	 */
	public static void clearGlobalData() {
		globalOrderInited = false;
		globalNewOrderFirstCreate = false;
		globalTime = null;
		globalUnit = null;
		globalListProducts.clear();
		globalMapProductQuntity.clear();
		globalOrder = null;
	}
	
	/**
	 * 从OrderInfoBean中提取信息放到globalData中
	 * 
	 * @param oib
	 */
	public static void setGlobalData(OrderInfoBean oib) {
		// Without products or an order, the globals are left as they were.
		if (oib.fragListProducts == null || oib.fragListProducts.size() == 0 || oib.order == null) {
			return;
		}
		
		globalOrderInited = true;
		
		// An empty creation date falls back to the current time in milliseconds.
		if (TextUtils.isEmpty(oib.order.getcDate())) {
			globalTime = new Date().getTime();
		} else {
			globalTime = Long.valueOf(oib.order.getcDate());
		}
		globalUnit = oib.currencyUnit;
		
		// Products are appended rather than replaced, and quantities are summed per id: a product
		// already at 3 that arrives with 2 ends at 5.
		globalListProducts.addAll(oib.fragListProducts);
		for (ShowcaseProductBean spb : oib.fragListProducts) {
			Long quantity = globalMapProductQuntity.get(spb.getProductID());
			if (quantity != null) {
				quantity += spb.quantity;
			} else {
				quantity = spb.quantity;
			}
			globalMapProductQuntity.put(spb.getProductID(), quantity);
		}
		
		globalOrder = oib.order;
		
	}
}
