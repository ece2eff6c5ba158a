/*
 * Builds a fixed test catalogue and saves it through ShowcaseDB into the company database that
 * TestState.reset opens, so reset runs first. write() stores categories, products, category links,
 * tags, prices, images and attributes; writeCompareAndFavorite() adds list entries; writePng()
 * puts real image files into the company folder. The public builders let tests make their own
 * rows, and names() turns query results into name lists that are easy to compare.
 */
package com.soldelio.showcase;

import android.graphics.Bitmap;

import com.soldelio.showcase.bean.ShowcaseCategoryBean;
import com.soldelio.showcase.bean.ShowcaseCompareBean;
import com.soldelio.showcase.bean.ShowcaseFavoriteBean;
import com.soldelio.showcase.bean.ShowcaseFieldProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.bean.ShowcaseProductCategoryXrefBean;
import com.soldelio.showcase.bean.ShowcaseProductPriceBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedTagBean;
import com.soldelio.showcase.bean.ShowcaseTagBean;
import com.soldelio.showcase.db.ShowcaseDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A small company catalogue written through ShowcaseDB's own save calls, as the app's sync would leave it:
 * <pre>
 * Chairs (10)           Lounge chairs (12): Armchair (2)    Office chairs (11): Stool (3)
 * Tables (20): Desk (1), Bench (4, unpublished)             Hidden (30, unpublished)
 * no category (linked to category 0): Lamp (5)
 * tags: Sale (100): Armchair, Lamp     New (101): Desk
 * </pre>
 * Prices: Desk 250 USD; Armchair 120 USD, discount 99 active now; Stool 40 EUR; Lamp 30 USD.
 * Images: Desk 1001, 1002; Armchair 2001; Lamp 5001; Stool none. Armchair has attributes Color (Red,Blue)
 * and Size (S,M). Stool has no SKU.
 */
public final class CatalogFixture {

	/**
	 * Each product id also serves as its ordering, because product() sets productOrdering to the
	 * id, so ascending order is Desk, Armchair, Stool, Bench, Lamp.
	 */
	public static final int DESK = 1, ARMCHAIR = 2, STOOL = 3, BENCH = 4, LAMP = 5;
	/**
	 * Category ids likewise serve as categoryOrdering; a parent id of 0 marks a top-level
	 * category.
	 */
	public static final int CHAIRS = 10, OFFICE = 11, LOUNGE = 12, TABLES = 20, HIDDEN = 30;
	public static final int SALE = 100, NEW = 101;

	private CatalogFixture() {
	}

	public static void write() {
		// Hidden is a top-level category with publish 0, and no product is linked to it.
		ShowcaseDB.saveCategory(Arrays.asList(category(CHAIRS, "Chairs", 0, 1), category(OFFICE, "Office chairs", CHAIRS, 1),
				category(LOUNGE, "Lounge chairs", CHAIRS, 1), category(TABLES, "Tables", 0, 1),
				category(HIDDEN, "Hidden", 0, 0)));
		// Stool gets an empty SKU, so getSKU would build one from the company id and 3; Armchair
		// and Bench get an empty description.
		ShowcaseDB.saveProduct(Arrays.asList(product(DESK, "T-100", "Desk", "A wide desk", 1),
				product(ARMCHAIR, "C-200", "Armchair", "", 1), product(STOOL, "", "Stool", "A stool", 1),
				product(BENCH, "T-400", "Bench", "", 0), product(LAMP, "L-500", "Lamp", "A lamp", 1)));
		ShowcaseDB.saveProductCategoryXref(Arrays.asList(xref(DESK, TABLES), xref(BENCH, TABLES), xref(ARMCHAIR, LOUNGE),
				xref(STOOL, OFFICE), xref(LAMP, 0)));
		ShowcaseDB.saveProductTag(Arrays.asList(tag(SALE, "Sale"), tag(NEW, "New")));
		ShowcaseDB.saveProductRelatedTag(Arrays.asList(relatedTag(SALE, ARMCHAIR), relatedTag(SALE, LAMP),
				relatedTag(NEW, DESK)));
		// The Armchair discount runs from one day (86400000 ms) before this moment to one day
		// after, so it stays active while the test runs.
		long now = System.currentTimeMillis();
		// Each price row reuses the product id as its price id. Only Armchair has a published
		// discount, so getProductWithAllInfo gives it sortPrice 99, and the others keep their list
		// price.
		ShowcaseDB.saveProductPrice(Arrays.asList(price(DESK, 250, "USD", 0, 0, 0, 0),
				price(ARMCHAIR, 120, "USD", 99, 1, now - 86400000L, now + 86400000L),
				price(STOOL, 40, "EUR", 0, 0, 0, 0), price(LAMP, 30, "USD", 0, 0, 0, 0)));
		ShowcaseDB.saveImage(Arrays.asList(image(1001, DESK, "desk1"), image(1002, DESK, "desk2"),
				image(2001, ARMCHAIR, "armchair1"), image(5001, LAMP, "lamp1")));
		// The field values are comma lists, which getProductWithAllInfo splits into the selection
		// lists [Red, Blue] and [S, M].
		ShowcaseDB.saveFieldProductAttribute(Arrays.asList(field(500, "Color", "Red,Blue"), field(501, "Size", "S,M")));
		ShowcaseDB.saveProductAttribute(Arrays.asList(attribute(900, ARMCHAIR, 500, "Red"),
				attribute(901, ARMCHAIR, 501, "S")));
	}

	/** Puts the Armchair in the compare list and the Desk in the favourites. */
	public static void writeCompareAndFavorite() {
		ShowcaseCompareBean scb = new ShowcaseCompareBean();
		scb.productId = ARMCHAIR;
		scb.productSku = "C-200";
		scb.productName = "Armchair";
		ShowcaseDB.addCompareBean(Collections.singletonList(scb));
		ShowcaseFavoriteBean sfb = new ShowcaseFavoriteBean();
		sfb.productId = DESK;
		sfb.productSku = "T-100";
		sfb.productName = "Desk";
		ShowcaseDB.addFavoriteBean(Collections.singletonList(sfb));
	}

	/** Writes a solid PNG of the given size and colour (needs native graphics). */
	public static File writePng(File dir, String fileName, int width, int height, int color) throws IOException {
		// mkdirs comes first because a folder such as the company's skin folder may not exist yet;
		// PNG is lossless and ignores the quality value of 100.
		dir.mkdirs();
		File file = new File(dir, fileName);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	public static ShowcaseCategoryBean category(int id, String name, int parentId, int publish) {
		ShowcaseCategoryBean b = new ShowcaseCategoryBean();
		b.setCategoryID(id);
		b.setCategoryName(name);
		// Code and type are derived from the arguments so no category row has them null: category
		// 12 gets code "c12".
		b.setCategoryCode("c" + id);
		b.setCategoryType("product");
		b.setCategoryPublish(publish);
		b.setCategoryOrdering(id);
		b.setCategoryParentID(parentId);
		return b;
	}

	public static ShowcaseProductBean product(int id, String sku, String name, String desc, int publish) {
		ShowcaseProductBean b = new ShowcaseProductBean();
		b.setProductID(id);
		b.setProductSKU(sku);
		b.setProductName(name);
		b.setProductShortDesc(desc);
		// The same text fills both the short and the full description.
		b.setProductDesc(desc);
		b.setPublish(publish);
		b.setProductOrdering(id);
		return b;
	}

	public static ShowcaseProductCategoryXrefBean xref(int productId, int categoryId) {
		ShowcaseProductCategoryXrefBean b = new ShowcaseProductCategoryXrefBean();
		b.setProductID(productId);
		b.setCategoryId(categoryId);
		return b;
	}

	public static ShowcaseTagBean tag(int id, String name) {
		ShowcaseTagBean b = new ShowcaseTagBean();
		b.setId(id);
		b.setTagName(name);
		return b;
	}

	public static ShowcaseProductRelatedTagBean relatedTag(int tagId, int productId) {
		ShowcaseProductRelatedTagBean b = new ShowcaseProductRelatedTagBean();
		b.setTagId(tagId);
		b.setProductId(productId);
		return b;
	}

	private static ShowcaseProductPriceBean price(int productId, double price, String currency, double discountPrice,
			int discountPublish, long start, long end) {
		ShowcaseProductPriceBean b = new ShowcaseProductPriceBean();
		b.setPriceID(productId);
		b.setProductID(productId);
		b.setPrice(price);
		b.setCurrency(currency);
		b.setDiscountPrice(discountPrice);
		b.setDiscountPublish(discountPublish);
		b.setDiscountStartDate(start);
		b.setDiscountEndDate(end);
		return b;
	}

	private static ShowcaseImageBean image(int id, int productId, String name) {
		ShowcaseImageBean b = new ShowcaseImageBean();
		b.setImageID(id);
		b.setKeyID(productId);
		b.setKeyType("product");
		// File names come from the base: "desk1" gives thumb "desk1_s.png" and full image
		// "desk1.png". Every image is published and keyed to a product.
		b.setThumbAddress(name + "_s.png");
		b.setFullAddress(name + ".png");
		b.setImagePublish(1);
		b.setImageOrdering(id);
		return b;
	}

	private static ShowcaseFieldProductAttributeBean field(int id, String name, String selectionList) {
		ShowcaseFieldProductAttributeBean b = new ShowcaseFieldProductAttributeBean();
		b.setAttributeFieldsId(id);
		b.setAttributeName(name);
		b.setAttributeValue(selectionList);
		// Both flags are 1, so the field passes the published-and-displayed filter that
		// getProductWithAllInfo relies on.
		b.setDisplay(1);
		b.setPublished(1);
		return b;
	}

	public static ShowcaseProductAttributeBean attribute(int id, int productId, int fieldId, String value) {
		ShowcaseProductAttributeBean b = new ShowcaseProductAttributeBean();
		b.setAttributeId(id);
		b.setProductID(productId);
		b.setAttributeFieldsId(fieldId);
		b.setDefaultValue(value);
		return b;
	}

	/** The products of a list, by name, in order. */
	public static List<String> names(List<ShowcaseProductBean> list) {
		// List order and duplicates are kept, so a test can assert the order of a query result.
		List<String> names = new ArrayList<String>();
		for (ShowcaseProductBean spb : list) {
			names.add(spb.getProductName());
		}
		return names;
	}
}
