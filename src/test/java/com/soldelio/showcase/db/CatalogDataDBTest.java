/*
 * Exercises ShowcaseDB's catalog tables against a fixture that setUp saves before every test:
 * categories with parents, products with a published flag, product–category links, tags and tag
 * links. The first test runs the loaders that fill static ScUtils collections and then reads those
 * collections, so each loader must run before its fields are read. The product lists are reached
 * through a CatalogMenuBean. Its childArea is a parenthesised comma list of category ids, or null
 * for every category. Its categoryProductIdArea or tagProductIdArea is built from the ids a query
 * returned. Unpublished product 13 is the recurring check that readers skip unpublished rows.
 */
package com.soldelio.showcase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.soldelio.showcase.CatalogFixture.attribute;
import static com.soldelio.showcase.CatalogFixture.category;
import static com.soldelio.showcase.CatalogFixture.names;
import static com.soldelio.showcase.CatalogFixture.product;
import static com.soldelio.showcase.CatalogFixture.relatedTag;
import static com.soldelio.showcase.CatalogFixture.tag;
import static com.soldelio.showcase.CatalogFixture.xref;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.bean.*;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.ScUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogDataDBTest {

	@Before
	public void setUp() {
		// Reset comes first, so the saves below are the fixture that all three tests rely on.
		TestState.reset();
		// Category 3 hangs under parent 1, as the first test asserts. Category 4 has 0 in its last
		// field, and getCatalogMenuBeanById(4) is expected to return null for it.
		ShowcaseDB.saveCategory(Arrays.asList(category(1, "Chairs", 0, 1), category(2, "beds", 0, 1), category(3, "Armchairs", 1, 1),
				category(4, "Hidden", 0, 0)));
		// Product 13 is the only one whose last field is 0. Every product reader below leaves it
		// out.
		ShowcaseDB.saveProduct(Arrays.asList(product(10, "S-2", "Sofa", "", 1), product(11, "S-1", "armchair", "", 1),
				product(12, "B-9", "Bed", "", 1), product(13, "G-1", "Ghost", "", 0), product(14, "L-1", "Lamp", "", 1)));
		// product 14 has no category: its link points at category 0
		ShowcaseDB.saveProductCategoryXref(Arrays.asList(xref(10, 1), xref(11, 3), xref(12, 2), xref(13, 1), xref(14, 0)));
		// The two tag names differ in case, which lets the tag list's sort order show that it
		// ignores case.
		ShowcaseDB.saveProductTag(Arrays.asList(tag(5, "red"), tag(6, "Blue")));
		// Tag 5 (red) is linked to published 10 and unpublished 13, and tag 6 (Blue) to 12.
		ShowcaseDB.saveProductRelatedTag(Arrays.asList(relatedTag(5, 10), relatedTag(5, 13), relatedTag(6, 12)));
	}

	@Test
	public void menusTagsAndTheirProductIds() {
		// Its return value is ignored. The call fills ScUtils.mapProductCategorys, keyed by parent
		// id, with each list sorted by name ignoring case ("beds" before "Chairs").
		ShowcaseDB.getMapCatalogMenus();
		assertEquals(Arrays.asList("beds", "Chairs"), menuNames(ScUtils.mapProductCategorys.get(0)));
		assertEquals(Arrays.asList("Armchairs"), menuNames(ScUtils.mapProductCategorys.get(1)));
		assertEquals(Integer.valueOf(1), ShowcaseDB.getCatalogMenuBeanById(3).parentId);
		assertNull(ShowcaseDB.getCatalogMenuBeanById(4));

		// Fills listProductTags, sorted ignoring case, and mapProductTags, keyed by tag name.
		ShowcaseDB.getListCatalogTags();
		assertEquals(Arrays.asList("Blue", "red"), menuNames(ScUtils.listProductTags));
		assertEquals(Integer.valueOf(5), ScUtils.mapProductTags.get("red").id);
		ShowcaseDB.getMapProductRelatedTags();
		// mapProductRelatedTags is keyed by product id and holds that product's tag beans.
		assertEquals("Blue", ScUtils.mapProductRelatedTags.get(12).get(0).getTagName());
		// mapTagRelatedProducts is keyed by tag id and still holds unpublished 13, giving two
		// entries. Only the product readers filter on publishing.
		assertEquals(2, ScUtils.mapTagRelatedProducts.get(5).size());

		// a category with its child; "no category" (0); "all" (no area): unpublished product 13 never counts
		assertEquals(Arrays.asList(10, 11), sorted(ShowcaseDB.getListCatalogProductIds(menu("(1,3)"))));
		// "(0)" matches product 14, whose link row carries category 0.
		assertEquals(Arrays.asList(14), ShowcaseDB.getListCatalogProductIds(menu("(0)")));
		// A null childArea means no category limit: every published product is returned.
		assertEquals(Arrays.asList(10, 11, 12, 14), sorted(ShowcaseDB.getListCatalogProductIds(menu(null))));
		// a product saved in two categories is counted in both, and its earlier link is gone
		ShowcaseDB.saveProductCategoryXref(Arrays.asList(xref(14, 1), xref(14, 2)));
		// Saving links for 14 alone leaves the links of 10 and 11 in place, so the replacement is
		// per product.
		assertEquals(Arrays.asList(10, 11, 14), sorted(ShowcaseDB.getListCatalogProductIds(menu("(1,3)"))));
		assertEquals(Arrays.asList(12, 14), sorted(ShowcaseDB.getListCatalogProductIds(menu("(2)"))));
		assertTrue(ShowcaseDB.getListCatalogProductIds(menu("(0)")).isEmpty());

		// tag menu: its linked products, published only
		CatalogMenuBean red = ScUtils.mapProductTags.get("red");
		// The tag's id area is built from its related ids 10 and 13. Here the menu is passed with
		// 2 and tagProductIdArea, while list() passes 1 with categoryProductIdArea. Product 13 is
		// still dropped because it is unpublished.
		red.tagProductIdArea = ScUtils.getTagProductIdArea(ScUtils.mapTagRelatedProducts.get(red.id));
		assertEquals(Arrays.asList("Sofa"), names(ShowcaseDB.getListProducts(red, 2, R.string.sort_by_name, "", false)));
	}

	@Test
	public void productListsSortAndFilter() {
		CatalogMenuBean all = categoryMenu(null);
		// Sorting by name ignores case, so "armchair" comes before "Bed".
		assertEquals(Arrays.asList("armchair", "Bed", "Lamp", "Sofa"), list(all, R.string.sort_by_name, "", false));
		// Sorting by SKU orders B-9, L-1, S-1, S-2, which gives Bed, Lamp, armchair, Sofa.
		assertEquals(Arrays.asList("Bed", "Lamp", "armchair", "Sofa"), list(all, R.string.sort_by_sku, "", false));
		// other sorts keep the table order; without isDoFilter the text is ignored
		assertEquals(Arrays.asList("Sofa", "armchair", "Bed", "Lamp"), list(all, R.string.sort_by_price, "Bed", false));
		// Only product 14 sits in category 0.
		assertEquals(Arrays.asList("Lamp"), list(categoryMenu("(0)"), R.string.sort_by_name, "", false));
		// A bare bean has no id area set, so nothing is listed. categoryMenu(null) above lists
		// everything only because it fills categoryProductIdArea first.
		assertEquals(0, list(new CatalogMenuBean(), R.string.sort_by_name, "", false).size());

		// filter by SKU, name and tag name, case-blind, within the menu and published only
		assertEquals(Arrays.asList("armchair", "Sofa"), list(all, R.string.sort_by_name, "s-", true));
		// "BED" matches the name "Bed" ignoring case.
		assertEquals(Arrays.asList("Bed"), list(all, R.string.sort_by_name, "BED", true));
		// "blu" matches no SKU or name. It reaches Bed through its tag "Blue".
		assertEquals(Arrays.asList("Bed"), list(all, R.string.sort_by_name, "blu", true));
		// Tag red links 10 and 13. Only Sofa is listed because 13 is unpublished.
		assertEquals(Arrays.asList("Sofa"), list(all, R.string.sort_by_name, "red", true));
		// Category 2 holds only Bed, which has no red tag, so the filter stays inside the menu's
		// area.
		assertEquals(0, list(categoryMenu("(2)"), R.string.sort_by_name, "red", true).size());

		// The id-area overload keeps table order and drops unpublished 13 even when it is asked
		// for by id.
		assertEquals(Arrays.asList("Sofa", "Lamp"), names(ShowcaseDB.getListProducts("(10,13,14)")));
		assertEquals("Bed", ShowcaseDB.getProductById(12).getProductName());
		// Lookup by id also skips unpublished products and returns null.
		assertNull(ShowcaseDB.getProductById(13));
		// Every published product, in table order.
		assertEquals(Arrays.asList("Sofa", "armchair", "Bed", "Lamp"), names(ShowcaseDB.getAllProductBean()));
	}

	@Test
	public void perProductMapsAndRelatedProducts() {
		// Only field 7 has both display and published set to 1, and the map below holds only key
		// 7. So both flags must be 1 for a field to enter the map.
		ShowcaseDB.saveFieldProductAttribute(Arrays.asList(field(7, "Colour", 1, 1), field(8, "Wood", 0, 1),
				field(9, "Size", 1, 0)));
		// The arguments are attribute id, product id, field id and default value: product 10 gets
		// Colour=Red and product 11 gets Wood=Oak.
		ShowcaseDB.saveProductAttribute(Arrays.asList(attribute(100, 10, 7, "Red"), attribute(101, 11, 8, "Oak")));
		assertEquals(Arrays.asList(7), new ArrayList<>(ShowcaseDB.getMapFieldProductAttribute().keySet()));
		assertEquals("Red,Blue", ShowcaseDB.getMapFieldProductAttribute().get(7).getAttributeValue());
		ShowcaseProductAttributeBean pa = ShowcaseDB.getMapProductAttribute().get(10).get(0);
		assertEquals(7, pa.getAttributeFieldsId());
		assertEquals("Red", pa.getDefaultValue());
		// Saving product 10 again removes its attribute rows. Product 11's row is untouched.
		ShowcaseDB.saveProduct(Arrays.asList(product(10, "S-2", "Sofa", "", 1)));
		assertFalse(ShowcaseDB.getMapProductAttribute().containsKey(10));
		assertEquals("Oak", ShowcaseDB.getMapProductAttribute().get(11).get(0).getDefaultValue());

		// Product 11 has no price row. This is what excludes it from the related list below.
		ShowcaseDB.saveProductPrice(Arrays.asList(price(1, 10, 99.5), price(2, 12, 40), price(3, 13, 5)));
		ShowcaseProductPriceBean p = ShowcaseDB.getMapShowcaseProductPrice().get(10);
		assertEquals("EUR", p.getCurrency());
		// The helper sets the discount price to price × 0.8: 99.5 × 0.8 = 79.6.
		assertEquals(79.6, p.getDiscountPrice(), 0.001);
		assertEquals(0.8, p.getDiscountPercentage(), 0.001);
		assertEquals(2000L, p.getDiscountEndDate());

		// related SKUs: published products with a price row (11 has none, 13 is unpublished)
		ShowcaseProductRelatedBean rel = new ShowcaseProductRelatedBean();
		rel.setProductID(10);
		// The SKUs are comma-separated with a trailing comma. S-1 (11) has no price and G-1 (13)
		// is unpublished, so only B-9 (12) remains.
		rel.setRelatedSKUList("S-1,B-9,G-1,");
		ShowcaseDB.saveProductRelated(Arrays.asList(rel));
		List<RelatedProductBean> related = ShowcaseDB.getListProducts(ShowcaseDB.getMapProductRelated().get(10));
		assertEquals(1, related.size());
		assertEquals("Bed", related.get(0).name);
		assertEquals("EUR", related.get(0).currency);
		// Bed's discount price is 40 × 0.8 = 32.
		assertEquals(32.0, related.get(0).discountPrice, 0.001);
		rel.setRelatedSKUList(",");
		// A list of separators only yields no products.
		assertEquals(0, ShowcaseDB.getListProducts(rel).size());

		ShowcaseProductRelatedFileBean rf = new ShowcaseProductRelatedFileBean();
		rf.setFileId(300);
		rf.setProductSku("S-2");
		rf.setProductId(10);
		ShowcaseDB.saveProductRelatedFile(Arrays.asList(rf));
		// The related-file map is keyed by product id.
		assertEquals(300, ShowcaseDB.getMapProductRelatedFile().get(10).get(0).getFileId());

		// images: by key in image_ordering; in the map the default image first; unpublished out of both
		ShowcaseDB.saveImage(Arrays.asList(img(200, 10, 0, 1, 1, "side.jpg"), img(201, 10, 1, 2, 1, "front.jpg"),
				img(202, 10, 0, 0, 0, "old.jpg"), img(203, 12, 0, 1, 1, "bed.jpg")));
		// Rows for key 10 come in image_ordering order: side (1), then front (2). The unpublished
		// old.jpg is left out.
		assertEquals(Arrays.asList("side.jpg", "front.jpg"), files(ShowcaseDB.getImageByKeyId(10)));
		// The map moves the default image (front.jpg, isDefault 1) ahead of the ordering.
		assertEquals(Arrays.asList("front.jpg", "side.jpg"), files(ShowcaseDB.getMapShowcaseImage().get(10)));
		assertEquals(Arrays.asList("bed.jpg"), files(ShowcaseDB.getMapShowcaseImage().get(12)));
		// The full image list keeps all four rows, the unpublished one included.
		assertEquals(4, ShowcaseDB.getAllShowcaseImages().size());
	}

	/**
	 * Lists product names for a category-style menu, always passing 1 as the second argument.
	 */
	private static List<String> list(CatalogMenuBean cmb, int sortBy, String filter, boolean doFilter) {
		return names(ShowcaseDB.getListProducts(cmb, 1, sortBy, filter, doFilter));
	}

	/** A category menu as CatalogMenuFragment builds it: product ids of the category area. */
	private static CatalogMenuBean categoryMenu(String childArea) {
		// Fills categoryProductIdArea from the ids query, because getListProducts reads that area
		// rather than childArea.
		CatalogMenuBean cmb = menu(childArea);
		cmb.categoryProductIdArea = ScUtils.getCatalogProductIdArea(ShowcaseDB.getListCatalogProductIds(cmb));
		return cmb;
	}

	/**
	 * Sets only childArea. The id areas stay unset, which is the case tested for the bare bean.
	 */
	private static CatalogMenuBean menu(String childArea) {
		CatalogMenuBean cmb = new CatalogMenuBean();
		cmb.childArea = childArea;
		return cmb;
	}

	private static List<Integer> sorted(List<Integer> ids) {
		// The id queries' order is not asserted, so results are sorted in place before they are
		// compared.
		Collections.sort(ids);
		return ids;
	}

	private static List<String> menuNames(List<CatalogMenuBean> list) {
		List<String> out = new ArrayList<>();
		for (CatalogMenuBean cmb : list) {
			out.add(cmb.name);
		}
		return out;
	}

	private static List<String> files(List<ShowcaseImageBean> list) {
		List<String> out = new ArrayList<>();
		for (ShowcaseImageBean sib : list) {
			out.add(sib.getFullAddress());
		}
		return out;
	}

	private static ShowcaseFieldProductAttributeBean field(int id, String name, int display, int published) {
		ShowcaseFieldProductAttributeBean f = new ShowcaseFieldProductAttributeBean();
		f.setAttributeFieldsId(id);
		f.setAttributeName(name);
		// Every field gets the same value "Red,Blue", which is what the field map is expected to
		// return for field 7.
		f.setAttributeValue("Red,Blue");
		f.setDisplay(display);
		f.setPublished(published);
		return f;
	}

	private static ShowcaseProductPriceBean price(int id, int productId, double price) {
		ShowcaseProductPriceBean p = new ShowcaseProductPriceBean();
		p.setPriceID(id);
		p.setProductID(productId);
		p.setPrice(price);
		p.setCurrency("EUR");
		// The discount is always 0.8 of the price, which the price assertions recompute.
		p.setDiscountPrice(price * 0.8);
		p.setDiscountPercentage(0.8);
		p.setDiscountPublish(1);
		p.setDiscountStartDate(1000L);
		p.setDiscountEndDate(2000L);
		return p;
	}

	private static ShowcaseImageBean img(int id, int keyId, int isDefault, int ordering, int publish, String file) {
		ShowcaseImageBean i = new ShowcaseImageBean();
		i.setImageID(id);
		i.setKeyID(keyId);
		i.setIsDefault(isDefault);
		i.setImageOrdering(ordering);
		i.setImagePublish(publish);
		i.setFullAddress(file);
		// The thumbnail is just "t" plus the id. Only full addresses are compared.
		i.setThumbAddress("t" + id);
		return i;
	}
}
