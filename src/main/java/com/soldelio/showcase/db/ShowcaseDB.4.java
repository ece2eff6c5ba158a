package com.soldelio.showcase.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.soldelio.showcase.bean.CustomerAddressBean;
import com.soldelio.showcase.bean.CustomerAttrBean;
import com.soldelio.showcase.bean.CustomerAttrFieldBean;
import com.soldelio.showcase.bean.CustomerBean;
import com.soldelio.showcase.bean.CustomerContactBean;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.utils.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over a single shared SQLiteDatabase field. The save methods write inside one
 * transaction per call. The readers never throw on a query failure; they call closeDB() and return
 * whatever they hold, which is an empty or partial list, a bare bean or null.
 */
public class ShowcaseDB {

    private static SQLiteDatabase db;

    public static boolean saveFieldCustomerAttribute(List<CustomerAttrFieldBean> fieldCustomerAttributeBeanList) {
        try {
            openDB();
            db.beginTransaction();
            // The table is emptied before the inserts, inside the same transaction, so afterwards
            // it holds exactly the given list. An empty list leaves it empty. If any insert
            // throws, endTransaction runs without setTransactionSuccessful and rolls back the
            // delete as well, so the previous rows survive.
            String DELETE_fields_customer_attribute = "DELETE FROM showcase_fields_customer_attribute;";

            db.execSQL(DELETE_fields_customer_attribute);
            String INSERT_OR_REPLACE_TO_FieldsCustomerAttribute = "INSERT or REPLACE INTO showcase_fields_customer_attribute(" +
                    "field_id,field_name,description,data_type,selection_list,display,published" +
                    ") VALUES(?,?,?,?,?,?,?);";
            for (CustomerAttrFieldBean fieldCustomerAttribute : fieldCustomerAttributeBeanList) {
                db.execSQL(INSERT_OR_REPLACE_TO_FieldsCustomerAttribute, new Object[]{
                        fieldCustomerAttribute.getAttributeFieldsId(), fieldCustomerAttribute.getAttributeName(),
                        fieldCustomerAttribute.getDescription(), fieldCustomerAttribute.getDataType(),
                        fieldCustomerAttribute.getSelectionList(), fieldCustomerAttribute.getDisplay(),
                        fieldCustomerAttribute.getPublished()
                });
            }
            // This must stay the last step before return. Anything thrown before it leaves the
            // transaction unmarked, and the endTransaction in finally then rolls back every write
            // made by this call.
            db.setTransactionSuccessful();
            // Reaching this line means every row was written. Failures come out as exceptions,
            // never as false.
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static boolean saveCustomerAddress(List<CustomerAddressBean> customerAddressBeanList) {
        try {
            openDB();
            db.beginTransaction();
            // Unlike the attribute-field save, nothing is deleted first. A row that conflicts with
            // an existing unique key replaces it, and stored addresses absent from the list are
            // kept.
            String INSERT_OR_REPLACE_TO_CustomerAddress = "INSERT or REPLACE INTO showcase_customer_address(" +
                    "id,customer_id,address,city,state,zip_code,isDefault" +
                    ") VALUES(?,?,?,?,?,?,?);";
            for (CustomerAddressBean customerAddress : customerAddressBeanList) {
                // Argument order has to match the seven columns named above, one per placeholder.
                db.execSQL(INSERT_OR_REPLACE_TO_CustomerAddress, new Object[]{
                        customerAddress.getIndexId(), customerAddress.getCustomerId(),
                        customerAddress.getCustomerAddress(), customerAddress.getCustomerCity(),
                        customerAddress.getCustomerState(), customerAddress.getCustomerZipCode(),
                        customerAddress.getIsDefault()
                });
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static boolean saveCustomerContact(List<CustomerContactBean> customerContactBeanList) {
        try {
            openDB();
            db.beginTransaction();
            // Same upsert rule as addresses. The eleven values below must stay in the same order
            // as this column list.
            String INSERT_OR_REPLACE_TO_CustomerContact = "INSERT or REPLACE INTO showcase_customer_contact(" +
                    "contact_id,customer_id,first_name,last_name,job_title,work_phone,mobile_phone,email,im,note,isDefault" +
                    ") VALUES(?,?,?,?,?,?,?,?,?,?,?);";
            for (CustomerContactBean customerContact : customerContactBeanList) {
                db.execSQL(INSERT_OR_REPLACE_TO_CustomerContact, new Object[]{
                        customerContact.getContactId(), customerContact.getCustomerId(),
                        customerContact.getFirstName(),customerContact.getLastName(),
                        customerContact.getJobTitle(),customerContact.getWorkPhone(),customerContact.getMobilePhone()
                        ,customerContact.getEmail(),customerContact.getIm(),customerContact.getNote(),customerContact.getIsDefault()
                });
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static List<ShowcaseImageBean> getAllShowcaseImages() {
        Cursor cursor = null;
        List<ShowcaseImageBean> imageList = new ArrayList<>();
        try {
            openDB();
            // Columns are read by name, so the "*" projection only has to include
            // image_full_address and image_thumb_address. If a read fails, the images collected so
            // far are still returned.
            cursor = db.query("showcase_image", new String[]{"*"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ShowcaseImageBean imageBean = new ShowcaseImageBean();
                    imageBean.setFullAddress(cursor.getString(cursor
                            .getColumnIndex("image_full_address")));
                    imageBean.setThumbAddress(cursor.getString(cursor
                            .getColumnIndex("image_thumb_address")));
                    imageList.add(imageBean);

                }
                return imageList;
            }
        } catch (Exception e) {
            // A failed read leaves the database closed, and the partly filled list is returned
            // instead of an exception.
            closeDB();
        } finally {
            // This runs on the success return as well as after an exception, so the cursor is
            // released either way.
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageList;
    }

    /**
     * The map keeps Integer keys in a HashMap instead of the SparseArray lint would suggest, so
     * callers can use the plain Map interface.
     */
    @SuppressLint("UseSparseArrays")

    public static Map<Integer, CustomerAttrFieldBean> getMapCustomerAttrFields() {
        Map<Integer, CustomerAttrFieldBean> mapAttrs = new HashMap<>();
        try {
            openDB();
            Cursor cursor = db.query("showcase_fields_customer_attribute", new String[]{"*"}, null, null, null, null, null);
            if (cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs and an empty map is returned.
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    CustomerAttrFieldBean bean = new CustomerAttrFieldBean();
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("field_id")));
                    bean.setAttributeName(cursor.getString(cursor.getColumnIndex("field_name")));
                    bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    bean.setDataType(cursor.getString(cursor.getColumnIndex("data_type")));
                    bean.setSelectionList(cursor.getString(cursor.getColumnIndex("selection_list")));
                    bean.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                    bean.setPublished(cursor.getInt(cursor.getColumnIndex("published")));
                    // Keyed by field_id, so a later row with the same id replaces the earlier
                    // entry.
                    mapAttrs.put(bean.getAttributeFieldsId(), bean);
                    // Besides filling the map, this records the ids of a few well-known fields in
                    // static members of CustomerAttrFieldBean, matched on the exact,
                    // case-sensitive field_name text. A name that is not present leaves the old
                    // static value untouched. If two rows share a name, the later row wins. Code
                    // that reads these static ids sees them only after this method has run.
                    if ("Address".equals(bean.getAttributeName())) {
                        CustomerAttrFieldBean.addressId = bean.getAttributeFieldsId();
                    } else if ("City".equals(bean.getAttributeName())) {
                        CustomerAttrFieldBean.cityId = bean.getAttributeFieldsId();
                    } else if ("State/Province/Region".equals(bean.getAttributeName())) {
                        CustomerAttrFieldBean.stateId = bean.getAttributeFieldsId();
                    } else if ("Zip Code".equals(bean.getAttributeName())) {
                        CustomerAttrFieldBean.zipId = bean.getAttributeFieldsId();
                    } else if ("Phone".equals(bean.getAttributeName())) {
                        CustomerAttrFieldBean.phoneId = bean.getAttributeFieldsId();
                    } else if ("Active".equals(bean.getAttributeName())) {
                        CustomerAttrFieldBean.activeId = bean.getAttributeFieldsId();
                    } else if ("Bank Account".equals(bean.getAttributeName())) {
                        CustomerAttrFieldBean.bankAccId = bean.getAttributeFieldsId();
                    }
                    cursor.moveToNext();
                }

                return mapAttrs;
            }
        } catch (Exception e) {
            closeDB();
        }
        return mapAttrs;
    }

    public static List<CustomerAttrFieldBean> getCustomerFieldIdInfo() {
        List<CustomerAttrFieldBean> customerFileBean = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query("showcase_fields_customer_attribute", new String[]{"*"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrFieldBean bean = new CustomerAttrFieldBean();
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("field_id")));
                    bean.setAttributeName(cursor.getString(cursor.getColumnIndex("field_name")));
                    bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    bean.setDataType(cursor.getString(cursor.getColumnIndex("data_type")));
                    bean.setSelectionList(cursor.getString(cursor.getColumnIndex("selection_list")));
                    bean.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                    bean.setPublished(cursor.getInt(cursor.getColumnIndex("published")));
                    customerFileBean.add(bean);
                }
                return customerFileBean;
            }
        } catch (Exception e) {
            closeDB();
        }
        return customerFileBean;


    }

    public static CustomerAttrFieldBean getCustomerFieldIdInfoByFieldId(String field_id) {
        CustomerAttrFieldBean bean = new CustomerAttrFieldBean();
        try {
            openDB();
            Cursor cursor = db.query("showcase_fields_customer_attribute", new String[]{"*"}, "field_id = ?", new String[]{field_id}, null, null, null);
            if (cursor != null) {
                // When several rows match, the bean ends up with the last row's values. With no
                // match the fresh, unfilled bean is returned, so callers never get null here.
                while (cursor.moveToNext()) {
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("field_id")));
                    bean.setAttributeName(cursor.getString(cursor.getColumnIndex("field_name")));
                    bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    bean.setDataType(cursor.getString(cursor.getColumnIndex("data_type")));
                    bean.setSelectionList(cursor.getString(cursor.getColumnIndex("selection_list")));
                    bean.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                    bean.setPublished(cursor.getInt(cursor.getColumnIndex("published")));
                }
                return bean;
            }
        } catch (Exception e) {
            closeDB();
        }
        return bean;
    }

    /**
     * Returns every address of one customer. The query has no ORDER BY, so the order is not
     * defined.
     */
    public static List<CustomerAddressBean> getCustomerAddressById(String customerid) {
        List<CustomerAddressBean> addressListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query("showcase_customer_address", new String[]{"*"}, "customer_id = ?", new String[]{customerid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAddressBean bean = new CustomerAddressBean();
                    bean.setIndexId(cursor.getInt(cursor.getColumnIndex("id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setCustomerAddress(cursor.getString(cursor.getColumnIndex("address")));
                    bean.setCustomerCity(cursor.getString(cursor.getColumnIndex("city")));
                    bean.setCustomerState(cursor.getString(cursor.getColumnIndex("state")));
                    bean.setCustomerZipCode(cursor.getString(cursor.getColumnIndex("zip_code")));
                    bean.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
                    addressListBeans.add(bean);
                }
                return addressListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return addressListBeans;
    }

    public static List<CustomerBean> getAllCustomer(int which) {
        List<CustomerBean> customerListBeans = new ArrayList<>();
        try {
            openDB();
            // Ordering is done by the database, so the list arrives already sorted by name.
            Cursor cursor = db.query("showcase_customer", new String[]{"*"}, null, null, null, null, "customer_name ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Filtering happens in Java rather than in SQL. Only rows with
                    // customer_publish equal to 1 are kept for this mode, and any other value of
                    // which returns every row. The customer_name ASC order from the query is
                    // preserved.
                    if(which == Consts.GetCustomer.SHOWCASE_CUSTOMER_GET_PUBLISH){
                        if (cursor.getInt(cursor.getColumnIndex("customer_publish")) == 1) {
                            CustomerBean bean = new CustomerBean();
                            bean.setIsHader(0);
                            bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                            bean.setCustomerInfoId(cursor.getString(cursor.getColumnIndex("customer_info_id")));
                            bean.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
                            bean.setCustomerPublish(cursor.getInt(cursor.getColumnIndex("customer_publish")));
                            bean.setCustomerOrdering(cursor.getInt(cursor.getColumnIndex("customer_ordering")));
                            bean.setCustomerDiscount(cursor.getInt(cursor.getColumnIndex("discount")));
                            bean.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
                            customerListBeans.add(bean);
                        }
                    }else{
                        CustomerBean bean = new CustomerBean();
                        bean.setIsHader(0);
                        bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                        bean.setCustomerInfoId(cursor.getString(cursor.getColumnIndex("customer_info_id")));
                        bean.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
                        bean.setCustomerPublish(cursor.getInt(cursor.getColumnIndex("customer_publish")));
                        bean.setCustomerOrdering(cursor.getInt(cursor.getColumnIndex("customer_ordering")));
                        bean.setCustomerDiscount(cursor.getInt(cursor.getColumnIndex("discount")));
                        bean.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
                        customerListBeans.add(bean);
                    }
                }
                return customerListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return customerListBeans;
    }

    public static int getMinCustomerId() {
        // min() over an empty table yields one row holding NULL, not zero rows.
        String sql = "select min(customer_id) as min_customer_id from showcase_customer";
        Cursor cur = null;
        // Stays 0 when the query fails or yields no row. This method uses db as it stands and does
        // not call openDB() itself, so db must already be open.
        int minCustomerId = 0;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null && cur.moveToFirst()) {
                minCustomerId = cur.getInt(cur.getColumnIndex("min_customer_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if(cur != null && cur.moveToLast() && !cur.isClosed()){
                cur.close();
            }
        }

        return minCustomerId;
    }

    public static CustomerBean getCustomerInfoById(String customerid) {
        // Stays null when no customer matches or the query fails, so callers must check for null.
        // With several matches the last one wins.
        CustomerBean bean = null;
        try {
            openDB();
            Cursor cursor = db.query("showcase_customer", new String[]{"*"}, "customer_id = ?", new String[]{customerid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    bean = new CustomerBean();
                    bean.setIsHader(0);
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setCustomerInfoId(cursor.getString(cursor.getColumnIndex("customer_info_id")));
                    bean.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
                    bean.setCustomerPublish(cursor.getInt(cursor.getColumnIndex("customer_publish")));
                    bean.setCustomerOrdering(cursor.getInt(cursor.getColumnIndex("customer_ordering")));
                    bean.setCustomerDiscount(cursor.getInt(cursor.getColumnIndex("discount")));
                    bean.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
                }
                return bean;
            }
        } catch (Exception e) {
            closeDB();
        }
        return bean;
    }

    public static List<CustomerAttrBean> getCustomerAttributeById(String customerid) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            // Every attribute row of the customer, across all fields.
            Cursor cursor = db.query("showcase_customer_attribute", new String[]{"*"}, "customer_id = ?", new String[]{customerid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }

    public static List<CustomerAttrBean> getCustomerAttributeByValue(String valueString, String fieldId) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            // Exact text match on the value within one attribute field, across all customers. The
            // field id is passed as a string bind argument.
            Cursor cursor = db.query("showcase_customer_attribute", new String[]{"*"}, "attribute_value = ? and attribute_fields_id = ?", new String[]{valueString, fieldId}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }
    public static List<CustomerAttrBean> getCustomerAttributeByValue(String valueString, String fieldId,String customerid) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            // Same match as the two-argument overload, narrowed to one customer.
            Cursor cursor = db.query("showcase_customer_attribute", new String[]{"*"}, "attribute_value = ? and attribute_fields_id = ? and customer_id=?", new String[]{valueString, fieldId,customerid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }

    /**
     * All attributes of one customer for a single field. An empty list means the customer has no
     * value for that field.
     */
    public static List<CustomerAttrBean> getCustomerAttributeById(String customerid, String attribute_fields_id) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query("showcase_customer_attribute", new String[]{"*"}, "customer_id = ? and attribute_fields_id = ?", new String[]{customerid, attribute_fields_id}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }

}
