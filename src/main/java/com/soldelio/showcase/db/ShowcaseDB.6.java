package com.soldelio.showcase.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.bean.RelatedProductBean;
import com.soldelio.showcase.bean.ShowcaseFieldProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.bean.ShowcaseProductPriceBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedFileBean;
import com.soldelio.showcase.cnbeta.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static query helpers over one shared database handle. Every method returns a new collection,
 * empty when nothing matches or the query fails, and never null.
 */
public class ShowcaseDB {
    
    /**
     * Shared by all methods and set through openDB(); closeDB() after an error affects every later
     * caller.
     */
    private static SQLiteDatabase db;
    
    /*查询方法*************************************************************************************/
    /**
     * 根据菜单查询所属的产品信息
     * 
     * @param cmb
     *            菜单
     * @param menuType
     *            菜单类型
     * 
     * @return
     */
    public static List<ShowcaseProductBean> getListProducts(CatalogMenuBean cmb,
            int menuType, int sortBy, String filter, boolean isDoFilter) {
        openDB();
        List<ShowcaseProductBean> listProducts = new ArrayList<ShowcaseProductBean>();
        List<String> selectionArgs = new ArrayList<String>();
        String sql = "select * from showcase_product where product_publish=1";
        
        // 根据类别ID查询类别下的所有产品
        if (menuType == 1 && cmb != null && !TextUtils.isEmpty(cmb.categoryProductIdArea)) {
            // The id list is pasted into the SQL text as it stands, so it must already be a
            // parenthesised list such as "(3,7,9)".
            sql += " and product_id in " + cmb.categoryProductIdArea;
        }
        
        // 根据标签ID查询类别下的所有产品
        if (menuType == 2 && cmb != null && !TextUtils.isEmpty(cmb.tagProductIdArea)) {
            sql += " and product_id in " + cmb.tagProductIdArea;
        }
        
        // 过滤
        if (isDoFilter && !TextUtils.isEmpty(filter)) {
            // The three ? marks are bound in order from selectionArgs; the pattern is added three
            // times below to stay in step with them. For filter "abc" each argument is "%abc%".
            sql += " and (product_name like ? or product_sku like ?) ";
            sql += " or product_id in (select product_id from showcase_product_related_tag where tag_id in (select tag_id from showcase_product_tag where tag_name like ?))";
            String pattern = "%" + filter + "%";
            selectionArgs.add(pattern);
            selectionArgs.add(pattern);
            selectionArgs.add(pattern);
        }
        
        // 排序
        if (sortBy == R.string.sort_by_name) {
            sql += " order by upper(product_name)";
        }
        else if (sortBy == R.string.sort_by_sku) {
            sql += " order by upper(product_sku)";
        }
        
        Cursor cur = null;
        try {
            // With no filter the argument array is empty, matching a statement that has no
            // placeholders.
            cur = db.rawQuery(sql, selectionArgs.toArray(new String[selectionArgs.size()]));
            if (cur != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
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
                    listProducts.add(spb);
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (null != cur) {
                if (cur.moveToLast()) {
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                }
            }
        }
        return listProducts;
    }
    
    /**
     * 根据产品Id区域查询产品列表
     * 
     * @param productIdArea
     * @return
     */
    public static List<ShowcaseProductBean> getListProducts(String productIdArea) {
        openDB();
        List<ShowcaseProductBean> listProducts = new ArrayList<ShowcaseProductBean>();
        // productIdArea must be a parenthesised id list. A null or malformed value makes the SQL
        // fail; the error is caught and an empty list is returned.
        String sql = "select * from showcase_product where product_publish=1 and product_id in "
                + productIdArea;
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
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
                    listProducts.add(spb);
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (null != cur) {
                if (cur.moveToLast()) {
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                }
            }
        }
        return listProducts;
    }
    
    /**
     * 根据产品Id查询该产品所有的图片
     * 
     * @param keyId
     * @return
     */
    public static List<ShowcaseImageBean> getImageByKeyId(int keyId) {
        List<ShowcaseImageBean> imageList = new ArrayList<ShowcaseImageBean>();
        Cursor cursor = null;
        try {
            // openDB() sits inside the try, so a failure while opening is caught too and yields an
            // empty list.
            openDB();
            cursor = db.query("showcase_image", new String[] {
                "*"
            }, "key_id = ? and image_publis = '1'", new String[] {
                String.valueOf(keyId)
            }, null, null, "image_ordering");
            if (cursor != null) {
                // The cursor starts before the first row, so moveToNext alone visits every row and
                // skips the loop when there are none.
                while (cursor.moveToNext()) {
                    ShowcaseImageBean imageBean = new ShowcaseImageBean();
                    imageBean.setFullAddress(cursor.getString(cursor.getColumnIndex("image_full_address")));
                    
                    imageBean.setThumbAddress(cursor.getString(cursor.getColumnIndex("image_thumb_address")));
                    imageBean.setIsDefault(cursor.getInt(cursor.getColumnIndex("image_isdault")));
                    imageList.add(imageBean);
                }
            }
        }
        catch (Exception e) {
            closeDB();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageList;
    }
    
    /**
     * 获取产品属性字段表数据
     * 
     * @return
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, ShowcaseFieldProductAttributeBean> getMapFieldProductAttribute() {
        Map<Integer, ShowcaseFieldProductAttributeBean> map = new HashMap<Integer, ShowcaseFieldProductAttributeBean>();
        // Only fields that are both displayed and published are loaded.
        String sql = "select * from showcase_fields_product_attribute where display = 1 and published = 1";
        Cursor cur = null;
        try {
            // This method does not call openDB(), so db must already be open from an earlier call.
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    ShowcaseFieldProductAttributeBean bean = new ShowcaseFieldProductAttributeBean();
                    
                    bean.setAttributeFieldsId(cur.getInt(cur.getColumnIndex("field_id")));
                    bean.setAttributeName(cur.getString(cur.getColumnIndex("field_name")));
                    bean.setAttributeValue(cur.getString(cur.getColumnIndex("selection_list")));
                    // Keyed by field_id; a duplicate id keeps the last row read.
                    map.put(bean.getAttributeFieldsId(), bean);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (cur != null && cur.moveToLast()) {
                if (!cur.isClosed()) {
                    cur.close();
                }
            }
        }
        return map;
    }
    
    /**
     * 获取产品属性值表
     * 
     * @return
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, List<ShowcaseProductAttributeBean>> getMapProductAttribute() {
        Map<Integer, List<ShowcaseProductAttributeBean>> map = new HashMap<Integer, List<ShowcaseProductAttributeBean>>();
        String sql = "select * from showcase_product_attribute";
        Cursor cur = null;
        try {
            // Like the other map loaders, this uses db without opening it first.
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    ShowcaseProductAttributeBean bean = new ShowcaseProductAttributeBean();
                    bean.setProductID(cur.getInt(cur.getColumnIndex("product_id")));
                    bean.setAttributeFieldsId(cur.getInt(cur.getColumnIndex("attribute_fields_id")));
                    bean.setDefaultValue(cur.getString(cur.getColumnIndex("attribute_value")));
                    // Groups attribute rows by product, in cursor order. Products with no
                    // attribute rows have no key in the map.
                    if (map.containsKey(bean.getProductID())) {
                        map.get(bean.getProductID()).add(bean);
                    }
                    else {
                        List<ShowcaseProductAttributeBean> list = new ArrayList<ShowcaseProductAttributeBean>();
                        list.add(bean);
                        map.put(bean.getProductID(), list);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (cur != null && cur.moveToLast()) {
                if (!cur.isClosed()) {
                    cur.close();
                }
            }
        }
        return map;
    }
    
    /**
     * 获取产品价格表
     * 
     * @return
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, ShowcaseProductPriceBean> getMapShowcaseProductPrice() {
        Map<Integer, ShowcaseProductPriceBean> mapSPPB = new HashMap<Integer, ShowcaseProductPriceBean>();
        String sql = "select * from showcase_product_price";
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    ShowcaseProductPriceBean sppb = new ShowcaseProductPriceBean();
                    sppb.setPriceID(cur.getInt(cur.getColumnIndex("price_id")));
                    sppb.setProductID(cur.getInt(cur.getColumnIndex("product_id")));
                    sppb.setVendorGroupIdList(cur.getString(cur.getColumnIndex("vendor_group_id_list")));
                    sppb.setVendorStateIdList(cur.getString(cur.getColumnIndex("vendor_state_id_list")));
                    sppb.setVendorIdList(cur.getString(cur.getColumnIndex("vendor_id_list")));
                    sppb.setCustomerIdList(cur.getString(cur.getColumnIndex("customer_id_list")));
                    sppb.setPrice(cur.getDouble(cur.getColumnIndex("price")));
                    sppb.setCurrency(cur.getString(cur.getColumnIndex("currency")));
                    sppb.setDiscountPrice(cur.getDouble(cur.getColumnIndex("discount_price")));
                    sppb.setDiscountIdentifier(cur.getString(cur.getColumnIndex("discount_identifier")));
                    sppb.setDiscountStartDate(cur.getLong(cur.getColumnIndex("discount_start_date")));
                    sppb.setDiscountEndDate(cur.getLong(cur.getColumnIndex("discount_end_date")));
                    sppb.setDiscountPublish(cur.getInt(cur.getColumnIndex("discount_publish")));
                    sppb.setTierStartDate(cur.getLong(cur.getColumnIndex("tier_start_date")));
                    sppb.setTierEndDate(cur.getLong(cur.getColumnIndex("tier_end_date")));
                    sppb.setTierQuantityPrice(cur.getString(cur.getColumnIndex("tier_quantity_price")));
                    sppb.setTierPublish(cur.getInt(cur.getColumnIndex("tier_publish")));
                    // The discount_rat column feeds the discount percentage.
                    sppb.setDiscountPercentage(cur.getDouble(cur.getColumnIndex("discount_rat")));
                    // Keyed by product_id, so when a product has several price rows, only the last
                    // one read is kept.
                    mapSPPB.put(sppb.getProductID(), sppb);
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (null != cur) {
                if (cur.moveToLast()) {
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                }
            }
        }
        return mapSPPB;
    }
    
    /**
     * 查询产品图片对应表
     * 
     * @return
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, List<ShowcaseImageBean>> getMapShowcaseImage() {
        Map<Integer, List<ShowcaseImageBean>> mapSIB = new HashMap<Integer, List<ShowcaseImageBean>>();
        // Sorting by image_isdault desc puts default images first in each product's list, with
        // ties ordered by thumbnail address. Rows are appended in cursor order, so this order is
        // kept.
        String sql = "select * from showcase_image where image_publis=1 order by image_isdault desc,image_thumb_address";
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    ShowcaseImageBean sib = new ShowcaseImageBean();
                    sib.setImageID(cur.getInt(cur.getColumnIndex("image_id")));
                    sib.setKeyID(cur.getInt(cur.getColumnIndex("key_id")));
                    sib.setKeyType(cur.getString(cur.getColumnIndex("key_type")));
                    sib.setThumbAddress(cur.getString(cur.getColumnIndex("image_thumb_address")));
                    sib.setFullAddress(cur.getString(cur.getColumnIndex("image_full_address")));
                    sib.setIsDefault(cur.getInt(cur.getColumnIndex("image_isdault")));
                    sib.setImageShortDesc(cur.getString(cur.getColumnIndex("image_s_desc")));
                    sib.setImageDesc(cur.getString(cur.getColumnIndex("image_l_desc")));
                    sib.setImagePublish(cur.getInt(cur.getColumnIndex("image_publis")));
                    sib.setImageOrdering(cur.getInt(cur.getColumnIndex("image_ordering")));
                    // Grouped by key_id alone, so images with different key_type but the same
                    // key_id land in one list.
                    if (mapSIB.containsKey(sib.getKeyID())) {
                        mapSIB.get(sib.getKeyID()).add(sib);
                    }
                    else {
                        List<ShowcaseImageBean> listSIBs = new ArrayList<ShowcaseImageBean>();
                        listSIBs.add(sib);
                        mapSIB.put(sib.getKeyID(), listSIBs);
                    }
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (null != cur) {
                if (cur.moveToLast()) {
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                }
            }
        }
        return mapSIB;
    }
    
    /**
     * 获取产品关联对应表
     * 
     * @return
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, ShowcaseProductRelatedBean> getMapProductRelated() {
        Map<Integer, ShowcaseProductRelatedBean> mapSPRB = new HashMap<Integer, ShowcaseProductRelatedBean>();
        String sql = "select * from showcase_product_related ";
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    ShowcaseProductRelatedBean sprb = new ShowcaseProductRelatedBean();
                    sprb.setProductID(cur.getInt(cur.getColumnIndex("product_id")));
                    sprb.setRelatedSKUList(cur.getString(cur.getColumnIndex("related_product_sku")));
                    // One entry per product; a later row for the same product_id replaces an
                    // earlier one.
                    mapSPRB.put(sprb.getProductID(), sprb);
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (null != cur) {
                if (cur.moveToLast()) {
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                }
            }
        }
        return mapSPRB;
    }
    
    /**
     * 获取产品关联附件对应表
     * 
     * @return
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, List<ShowcaseProductRelatedFileBean>> getMapProductRelatedFile() {
        Map<Integer, List<ShowcaseProductRelatedFileBean>> mapSPRLB = new HashMap<Integer, List<ShowcaseProductRelatedFileBean>>();
        String sql = "select * from showcase_product_related_file";
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    ShowcaseProductRelatedFileBean sprlb = new ShowcaseProductRelatedFileBean();
                    sprlb.setFileId(cur.getInt(cur.getColumnIndex("file_id")));
                    sprlb.setProductId(cur.getInt(cur.getColumnIndex("product_id")));
                    sprlb.setProductSku(cur.getString(cur.getColumnIndex("product_sku")));
                    // Files are grouped per product id; products without files are absent from the
                    // map.
                    if (mapSPRLB.containsKey(sprlb.getProductId())) {
                        mapSPRLB.get(sprlb.getProductId()).add(sprlb);
                    }
                    else {
                        List<ShowcaseProductRelatedFileBean> listSprlbs = new ArrayList<ShowcaseProductRelatedFileBean>();
                        listSprlbs.add(sprlb);
                        mapSPRLB.put(sprlb.getProductId(), listSprlbs);
                    }
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (null != cur) {
                if (cur.moveToLast()) {
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                }
            }
        }
        return mapSPRLB;
    }
    
    /**
     * 根据相关SKU列表获取产品列表
     * 
     * @param sprb
     * @return
     */
    public static List<RelatedProductBean> getListProducts(ShowcaseProductRelatedBean sprb) {
        List<RelatedProductBean> listRelatedProducts = new ArrayList<RelatedProductBean>();
        // A null, empty or lone "," SKU list runs no query and returns an empty list.
        if (sprb != null && !TextUtils.isEmpty(sprb.getRelatedSKUList())
                && !",".equals(sprb.getRelatedSKUList())) {
            // split drops trailing empty strings, so "A1,B2," gives ["A1","B2"] and the loop
            // builds "(?,?)". Each SKU gets its own placeholder, so the count of ? always equals
            // skus.length.
            String[] skus = sprb.getRelatedSKUList().split(",");
            String skuAreas = "";
            for (int idx = 0; idx < skus.length; idx++) {
                skuAreas += "?";
                if (idx != skus.length - 1) {
                    skuAreas += ",";
                }
            }
            skuAreas = "(" + skuAreas + ")";
            // The inner join on showcase_product_price leaves out products that have no price row.
            String sql = "select sp.product_id,sp.product_sku,sp.product_name,spp.price,spp.currency,spp.discount_price,spp.discount_start_date,spp.discount_end_date from showcase_product sp,showcase_product_price spp where spp.product_id=sp.product_id and sp.product_publish=1";
            String[] selectionArgs = null;
            // When the split yields no SKUs, as for ",,", skuAreas is "()". No SKU clause is added
            // then, and the query returns every published product that has a price row.
            if (!TextUtils.isEmpty(skuAreas) && !"()".equals(skuAreas) && !"(,)".equals(skuAreas)) {
                sql += " and sp.product_sku in " + skuAreas;
                // The skus array is passed as the arguments directly; its order and length match
                // the placeholders built above.
                selectionArgs = skus;
            }
            Cursor cur = null;
            try {
                // No openDB() here either; the shared db must already be open.
                cur = db.rawQuery(sql, selectionArgs);
                if (cur != null) {
                    cur.moveToFirst();
                    while (!cur.isAfterLast()) {
                        RelatedProductBean rpb = new RelatedProductBean();
                        rpb.id = cur.getInt(cur.getColumnIndex("product_id"));
                        rpb.sku = cur.getString(cur.getColumnIndex("product_sku"));
                        rpb.name = cur.getString(cur.getColumnIndex("product_name"));
                        rpb.price = cur.getDouble(cur.getColumnIndex("price"));
                        rpb.discountPrice = cur.getDouble(cur.getColumnIndex("discount_price"));
                        rpb.discountStartDate = cur.getLong(cur.getColumnIndex("discount_start_date"));
                        rpb.discountEndDate = cur.getLong(cur.getColumnIndex("discount_end_date"));
                        listRelatedProducts.add(rpb);
                        cur.moveToNext();
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                closeDB();
            }
            finally {
                if (null != cur) {
                    if (cur.moveToLast()) {
                        if (!cur.isClosed()) {
                            cur.close();
                        }
                    }
                }
            }
            
        }
        
        return listRelatedProducts;
    }
}
