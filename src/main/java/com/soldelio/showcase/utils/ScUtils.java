/*
 * Holds the catalogue in static collections keyed by product, tag, category or field id, plus
 * helpers that read them. getProductWithAllInfo copies a product's images, price, tags and
 * attributes from these maps onto the bean, so the maps must be filled first. doAddToOrder then
 * adds such a bean to the static order in OrderInfoBean and reports the outcome through
 * AddOrderListener. The id helpers turn ids into a bracketed, comma-separated list.
 */
package com.soldelio.showcase.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.bean.OrderInfoBean;
import com.soldelio.showcase.bean.ShowcaseCompareBean;
import com.soldelio.showcase.bean.ShowcaseFavoriteBean;
import com.soldelio.showcase.bean.ShowcaseFieldProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.bean.ShowcaseProductPriceBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedFileBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedTagBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static catalogue state (loaded from ShowcaseDB) and the helpers that work on it. The collections
 * start empty, never null.
 */
@SuppressLint("UseSparseArrays")
public class ScUtils {

	/**
	 * The compare and favourite maps are public and not final, so callers can swap in new maps, as
	 * TestState.reset does.
	 */
	public static Map<Integer, ShowcaseCompareBean> mapSCB = new HashMap<Integer, ShowcaseCompareBean>();
	public static Map<Integer, ShowcaseFavoriteBean> mapSFB = new HashMap<Integer, ShowcaseFavoriteBean>();

	// tags, in tag-name order, and by name
	public static List<CatalogMenuBean> listProductTags = new ArrayList<CatalogMenuBean>();
	public static Map<String, CatalogMenuBean> mapProductTags = new HashMap<String, CatalogMenuBean>();
	// categories grouped by parent id
	public static Map<Integer, List<CatalogMenuBean>> mapProductCategorys = new HashMap<Integer, List<CatalogMenuBean>>();
	public static List<CatalogMenuBean> listProductChildMenus = new ArrayList<CatalogMenuBean>();
	// product-tag links by product id and by tag id
	public static Map<Integer, List<ShowcaseProductRelatedTagBean>> mapProductRelatedTags = new HashMap<Integer, List<ShowcaseProductRelatedTagBean>>();
	public static Map<Integer, List<ShowcaseProductRelatedTagBean>> mapTagRelatedProducts = new HashMap<Integer, List<ShowcaseProductRelatedTagBean>>();

	// product data by product id, read by getProductWithAllInfo
	public static Map<Integer, List<ShowcaseImageBean>> mapShowcaseImage = new HashMap<Integer, List<ShowcaseImageBean>>();
	public static Map<Integer, ShowcaseProductPriceBean> mapProductPrice = new HashMap<Integer, ShowcaseProductPriceBean>();
	public static Map<Integer, List<ShowcaseProductAttributeBean>> mapProductAttribute = new HashMap<Integer, List<ShowcaseProductAttributeBean>>();
	// attribute fields by field id
	public static Map<Integer, ShowcaseFieldProductAttributeBean> mapFieldProductAttribute = new HashMap<Integer, ShowcaseFieldProductAttributeBean>();
	public static Map<Integer, ShowcaseProductRelatedBean> mapProductRelated = new HashMap<Integer, ShowcaseProductRelatedBean>();
	public static Map<Integer, List<ShowcaseProductRelatedFileBean>> mapProductRelatedFile = new HashMap<Integer, List<ShowcaseProductRelatedFileBean>>();

	/**
	 * doAddToOrder calls exactly one of these per call: successAdded after the order has changed,
	 * or failByUnitNotCompare when it is left as it was.
	 */
	public interface AddOrderListener {
		void successAdded();

		void failByUnitNotCompare();
	}

	/**
	 * "(3,7,9)" for the ids 3, 7 and 9; "()" for null or empty.
	 */
	public static String getCatalogProductIdArea(List<Integer> productIds) {
		// The ids are copied into a List<Object> so that all three id helpers can share toIdArea.
		List<Object> ids = new ArrayList<Object>();
		if (productIds != null) {
			ids.addAll(productIds);
		}
		return toIdArea(ids);
	}

	/**
	 * The menus' ids as "(3,7,9)"; "()" for null or empty.
	 */
	public static String getCatalogCategoryIdArea(List<CatalogMenuBean> list) {
		List<Object> ids = new ArrayList<Object>();
		if (list != null) {
			for (CatalogMenuBean cmb : list) {
				ids.add(cmb.id);
			}
		}
		return toIdArea(ids);
	}

	/**
	 * The links' product ids as "(3,7,9)"; "()" for null or empty.
	 */
	public static String getTagProductIdArea(List<ShowcaseProductRelatedTagBean> list) {
		List<Object> ids = new ArrayList<Object>();
		if (list != null) {
			for (ShowcaseProductRelatedTagBean sprtb : list) {
				ids.add(sprtb.getProductId());
			}
		}
		return toIdArea(ids);
	}

	/**
	 * TextUtils.join puts the separator only between items, so one id gives "(3)" and an empty
	 * list gives "()".
	 */
	private static String toIdArea(List<Object> ids) {
		return "(" + TextUtils.join(",", ids) + ")";
	}

	/**
	 * The SKU when it is not empty, else companyId + "_" + productId.
	 */
	public static String getSKU(String sku, int productId, String companyId) {
		// TextUtils.isEmpty treats null and "" alike: sku null with productId 12 and companyId
		// "c1" gives "c1_12".
		if (TextUtils.isEmpty(sku)) {
			return companyId + "_" + productId;
		}
		return sku;
	}

	/**
	 * The product of two discount ratios, exact in decimal: 0.9 and 0.9 give 0.81.
	 */
	public static double getDiscountByCopy(double a, double b) {
		// BigDecimal.valueOf starts from each double's shortest decimal form, so the product is
		// exact before it is rounded once to a double: plain 0.1 * 0.1 gives 0.010000000000000002,
		// while this gives 0.01.
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
	}

	/**
	 * Fills spb from the cached maps: images, price, related products and files, tag names and the
	 * attributes whose field is published and displayed. Without a price row sppb stays null.
	 */
	public static ShowcaseProductBean getProductWithAllInfo(ShowcaseProductBean spb, int menuType, CatalogMenuBean cmb) {
		int productId = spb.getProductID();

		List<ShowcaseImageBean> listSibs = mapShowcaseImage.get(productId);
		// An empty image list is stored as null, so the bean never holds an empty one.
		spb.listSibs = listSibs != null && listSibs.size() > 0 ? listSibs : null;
		spb.sprb = mapProductRelated.get(productId);
		// sprb and listSprlbs are taken as stored and stay null when the product has no entry.
		spb.listSprlbs = mapProductRelatedFile.get(productId);

		// names of the product's tags (a link to a missing tag has no name)
		spb.listTags = new ArrayList<String>();
		List<ShowcaseProductRelatedTagBean> listRelatedTags = mapProductRelatedTags.get(productId);
		if (listRelatedTags != null) {
			for (ShowcaseProductRelatedTagBean sprtb : listRelatedTags) {
				if (sprtb.getTagName() != null) {
					spb.listTags.add(sprtb.getTagName());
				}
			}
		}

		// listTags and listPA are always new lists, and they are empty when nothing matches.
		spb.listPA = new ArrayList<ShowcaseProductAttributeBean>();
		List<ShowcaseProductAttributeBean> listAttributes = mapProductAttribute.get(productId);
		if (listAttributes != null) {
			for (ShowcaseProductAttributeBean spab : listAttributes) {
				// ShowcaseDB.getMapFieldProductAttribute loads only published and displayed fields
				// (it does not set those two values on the bean), so a field found here is both.
				ShowcaseFieldProductAttributeBean field = mapFieldProductAttribute.get(spab.getAttributeFieldsId());
				// A field that is missing from mapFieldProductAttribute leaves the attribute out
				// of listPA altogether.
				if (field == null) {
					continue;
				}
				List<String> selectionList = new ArrayList<String>();
				if (field.getAttributeValue() != null) {
					// Blank pieces are dropped and the rest are trimmed: "Red, ,Blue " gives [Red,
					// Blue].
					for (String value : field.getAttributeValue().split(",")) {
						if (value.trim().length() > 0) {
							selectionList.add(value.trim());
						}
					}
				}
				// The cached attribute beans themselves get the name and list set, so every
				// product bean filled later holds these same objects.
				spab.setAttributeName(field.getAttributeName());
				spab.setSelectionList(selectionList);
				spb.listPA.add(spab);
			}
		}

		ShowcaseProductPriceBean sppb = mapProductPrice.get(productId);
		spb.sppb = sppb;
		if (sppb != null) {
			// The discount counts only when it is published and now lies between start and end,
			// both ends included. A discount that ended an hour ago leaves sortPrice equal to
			// price.
			long now = System.currentTimeMillis();
			spb.initPrice = sppb.getPrice();
			spb.discountActive = sppb.getDiscountPublish() == 1 && sppb.getDiscountStartDate() <= now
					&& now <= sppb.getDiscountEndDate();
			spb.sortPrice = spb.discountActive ? sppb.getDiscountPrice() : sppb.getPrice();
			spb.currencySymbol = CurrencyUtils.getCurrencySymbol(sppb.getCurrency());
		}
		return spb;
	}

	/**
	 * Adds quantity of spb to the global order. A currency other than the order's fails and
	 * changes nothing; a line with the same orderCompareKey gains the quantity, otherwise a copy of
	 * spb is appended.
	 */
	public static void doAddToOrder(ShowcaseProductBean spb, Long quantity, AddOrderListener listener) {
		// A product with no price row has unit null. It can join only an order whose unit is still
		// empty, and the unit then stays null.
		String unit = spb.sppb != null ? spb.sppb.getCurrency() : null;
		if (!TextUtils.isEmpty(OrderInfoBean.globalUnit) && !OrderInfoBean.globalUnit.equals(unit)) {
			listener.failByUnitNotCompare();
			return;
		}

		// Runs once per order: the first add that passes the currency check marks the order as
		// begun and new and stamps globalTime.
		if (!OrderInfoBean.globalOrderInited) {
			OrderInfoBean.globalOrderInited = true;
			OrderInfoBean.globalNewOrderFirstCreate = true;
			OrderInfoBean.globalTime = System.currentTimeMillis();
		}
		if (TextUtils.isEmpty(OrderInfoBean.globalUnit)) {
			OrderInfoBean.globalUnit = unit;
		}

		ShowcaseProductBean line = null;
		// TextUtils.equals treats two null keys as equal, so beans without an orderCompareKey all
		// match the first line that also has none.
		for (ShowcaseProductBean orderSpb : OrderInfoBean.globalListProducts) {
			if (TextUtils.equals(orderSpb.orderCompareKey, spb.orderCompareKey)) {
				line = orderSpb;
				break;
			}
		}
		if (line != null) {
			line.quantity += quantity;
		} else {
			// The line is a new bean built from spb, and the quantity is set on that bean, not on
			// spb.
			line = new ShowcaseProductBean(spb);
			line.quantity = quantity;
			OrderInfoBean.globalListProducts.add(line);
		}

		// The per-product total adds up across lines: adding 2 and then 3 of product 7 under two
		// different keys gives two lines and a total of 5 for id 7.
		Long count = OrderInfoBean.globalMapProductQuntity.get(spb.getProductID());
		OrderInfoBean.globalMapProductQuntity.put(spb.getProductID(), count == null ? quantity : count + quantity);

		listener.successAdded();
	}
}
