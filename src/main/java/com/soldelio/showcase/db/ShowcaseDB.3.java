package com.soldelio.showcase.db;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.soldelio.showcase.bean.CustomerAddressBean;
import com.soldelio.showcase.bean.CustomerAttrBean;
import com.soldelio.showcase.bean.CustomerBean;
import com.soldelio.showcase.bean.CustomerContactBean;
import com.soldelio.showcase.bean.ShowcaseCategoryBean;
import com.soldelio.showcase.bean.ShowcaseFieldProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductCategoryXrefBean;
import com.soldelio.showcase.bean.ShowcaseProductPriceBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedFileBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedTagBean;
import com.soldelio.showcase.bean.ShowcaseTagBean;
import java.util.List;

/**
 * Static helpers that write server data into the local SQLite tables. Each call runs in one
 * transaction on the shared db handle. endTransaction commits only if setTransactionSuccessful was
 * reached; otherwise everything written in that call is rolled back.
 */
public class ShowcaseDB 
{
	/**
	 * This handle is shared by every method here, and each method calls openDB() before using it.
	 */
	private static SQLiteDatabase db = null;
	
	/*
	 * Save Model's Database Operation(insert or replace)
	 */
	//product attribute value table
	public static boolean saveProductAttribute(List<ShowcaseProductAttributeBean> productAttributeBeanList)
	{
		// INSERT OR REPLACE deletes any row that conflicts on a primary key or unique constraint
		// and inserts the new one. Columns not listed therefore come back with their defaults, not
		// their old values.
		try
		{
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_PRODUCT_ATTRIBUTE = "INSERT or REPLACE INTO showcase_product_attribute(" +
																	"attribute_id,"+
																	"product_id," +
																	"attribute_fields_id," +
																	"attribute_value," +
																	"selection_list" +
																    ") VALUES(?,?,?,?,?);";
			
			// A null list throws NullPointerException after beginTransaction; the finally block
			// then rolls back and the exception reaches the caller. An empty list commits an empty
			// transaction.
			for(ShowcaseProductAttributeBean productAttribute : productAttributeBeanList)
			{
				// The order of the bind values must match the column list. attribute_value takes
				// getDefaultValue() and selection_list takes getAttributeValue().
				db.execSQL(INSERT_OR_REPLACE_TO_PRODUCT_ATTRIBUTE, new Object[]{
																		  productAttribute.getAttributeId(),
																		  productAttribute.getProductID(),
																		  productAttribute.getAttributeFieldsId(),
																		  productAttribute.getDefaultValue(),
																		  productAttribute.getAttributeValue()
																		});
			}
			// Reached only after every row is written, so a partial list is never committed.
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	}
	//product attribute table
	public static boolean saveFieldProductAttribute(List<ShowcaseFieldProductAttributeBean> fieldAttributeBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			final String INSERT_OR_REPLACE_TO_FIELDS_PRODUCT_ATTRIBUTE = "INSERT or REPLACE INTO showcase_fields_product_attribute(" +
																	"field_id," +
																	"field_name," +
																	"description,"+
																	"selection_list,"+
																	"display,"+
																	"published"+
																	")"+
																	" VALUES(?,?,?,?,?,?);";
			for(ShowcaseFieldProductAttributeBean fieldProductAttribute : fieldAttributeBeanList)
			{
				db.execSQL(INSERT_OR_REPLACE_TO_FIELDS_PRODUCT_ATTRIBUTE, new Object[]{fieldProductAttribute.getAttributeFieldsId(),
																						fieldProductAttribute.getAttributeName(),
																						fieldProductAttribute.getDescription(),
																						fieldProductAttribute.getAttributeValue(),
																						fieldProductAttribute.getDisplay(),
																						fieldProductAttribute.getPublished()
																						  });
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	} 
	//product related tag table
	public static boolean saveProductRelatedTag(List<ShowcaseProductRelatedTagBean> productRelatedTagBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			
			// The whole table is cleared first, so after a commit it holds exactly the rows in the
			// list, and an empty list leaves it empty. Because the delete is inside the
			// transaction, a failure during the inserts restores the old rows.
			final String DELETE_PRODUCT_RELATED_TAG = "delete from showcase_product_related_tag;";
			db.execSQL(DELETE_PRODUCT_RELATED_TAG);
			
			final String INSERT_OR_REPLACE_TO_PRODUCT_RELATED_TAG = "INSERT or REPLACE INTO showcase_product_related_tag(tag_id," +
																	"product_id" +
																	") VALUES(?,?);";
			for(ShowcaseProductRelatedTagBean productRelatedTag : productRelatedTagBeanList)
			{
				db.execSQL(INSERT_OR_REPLACE_TO_PRODUCT_RELATED_TAG, new Object[]{productRelatedTag.getTagId(),
																					  productRelatedTag.getProductId()
																					  });
			}
			db.setTransactionSuccessful();
			return true;
			
		}
		finally
		{
			db.endTransaction();
		}
	}
	//product tag table
	public static boolean saveProductTag(List<ShowcaseTagBean> tagBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			
			// The table is emptied before the reload, and a failure rolls the delete back with the
			// inserts.
			final String DELETE_PRODUCT_TAG = "delete from showcase_product_tag;";
			db.execSQL(DELETE_PRODUCT_TAG);
			
			final String INSERT_OR_REPLACE_TO_PRODUCT_TAG = "INSERT or REPLACE INTO showcase_product_tag(tag_id," +
																"tag_name" +
																") VALUES(?,?);";
			for(ShowcaseTagBean productTag : tagBeanList)
			{
				db.execSQL(INSERT_OR_REPLACE_TO_PRODUCT_TAG, new Object[]{productTag.getId(),
																					  productTag.getTagName()
																					  });
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	}
	//product category Xref table
	public static boolean saveProductCategoryXref(List<ShowcaseProductCategoryXrefBean> productCategoryXrefBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			
				final String DELETE_PxrefC = "DELETE FROM showcase_product_category_xref WHERE product_id = ?;";
			final String INSERT_OR_REPLACE_TO_PxrefC = "INSERT or REPLACE INTO showcase_product_category_xref(category_id," +
																	  "product_id" +
																		") VALUES(?,?);";
			// The delete and the insert for one entry run in the same transaction, so a failure
			// part way through keeps every product's previous links.
			for(ShowcaseProductCategoryXrefBean productCategoryXref : productCategoryXrefBeanList)
			{
				// The product's existing category links are removed before each insert. If one
				// product appears several times in the list, only its last entry's category
				// remains.
				db.execSQL(DELETE_PxrefC,new Object[]{productCategoryXref.getProductID()});
				db.execSQL(INSERT_OR_REPLACE_TO_PxrefC, new Object[]{productCategoryXref.getCategoryId(),
																		 productCategoryXref.getProductID()
																		 });
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	}
	//product Price table
	public static boolean saveProductPrice(List<ShowcaseProductPriceBean> productPriceBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_Price = "INSERT or REPLACE INTO showcase_product_price("+
														"price_id,"+
														 "product_id," +
														 "vendor_group_id_list," +
														 "vendor_state_id_list,"+
														 "vendor_id_list," +
														 "customer_id_list," +
														 "price,"+
														 "currency,"+
														 "discount_price," +
														 "discount_identifier,"+
														 "discount_start_date,"+
														 "discount_end_date,"+
														 "discount_publish," +
														 "tier_start_date,"+
														 "tier_end_date,"+
														 "tier_quantity_price,"+
														 "tier_publish,"+
														 "discount_rat" +
														 ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
			for(ShowcaseProductPriceBean productPrice : productPriceBeanList)
			{
				// There are 18 placeholders, bound in column order, and discount_rat takes
				// getDiscountPercentage(). Adding a column means changing the column list, the
				// VALUES count and this array together.
				db.execSQL(INSERT_OR_REPLACE_TO_Price, new Object[]{
																productPrice.getPriceID(),
																productPrice.getProductID(),
																productPrice.getVendorGroupIdList(),
																productPrice.getVendorStateIdList(),
																productPrice.getVendorIdList(),
																  productPrice.getCustomerIdList(),
																  productPrice.getPrice(),
																  productPrice.getCurrency(),
																  productPrice.getDiscountPrice(),
																  productPrice.getDiscountIdentifier(),
																  productPrice.getDiscountStartDate(),
																  productPrice.getDiscountEndDate(),
																  productPrice.getDiscountPublish(),
																  productPrice.getTierStartDate(),
																  productPrice.getTierEndDate(),
																  productPrice.getTierQuantityPrice(),
																  productPrice.getTierPublish(),
																  productPrice.getDiscountPercentage()
																  });
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	} 
	
	public static boolean saveCategory(List<ShowcaseCategoryBean> categoryBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_CATEGORY = "INSERT or REPLACE INTO showcase_category(" +
															"category_id," +
															"category_name," +
															"category_code,"+
															"category_type," +
															"category_publish," +
															"category_ordering,"+
															"category_parent_id" +
															") VALUES(?,?,?,?,?,?,?);";
			for(ShowcaseCategoryBean category : categoryBeanList)
			{
				db.execSQL(INSERT_OR_REPLACE_TO_CATEGORY, new Object[]{category.getCategoryID(),
																		    category.getCategoryName(),
																		    category.getCategoryCode(),
																		    category.getCategoryType(),
																		    category.getCategoryPublish(),
																		    category.getCategoryOrdering(),
																		    category.getCategoryParentID()
																		  });
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	public static boolean saveProductRelatedFile(List<ShowcaseProductRelatedFileBean> productRelatedFileBeanList)
	{
		try{
			
			openDB();
			db.beginTransaction();
			
			// The table is fully replaced by the list, and an empty list clears it.
			final String DELETE_RELATED_FILE = "delete from showcase_product_related_file;";
			db.execSQL(DELETE_RELATED_FILE);
			
			final String INSERT_OR_REPLACE_TO_ProductRelatedFile = "INSERT or REPLACE INTO showcase_product_related_file(" +
																	"file_id," +
																	"product_sku," +
																	"product_id" +
																	") VALUES(?,?,?);";
			for(ShowcaseProductRelatedFileBean productRelatedFile : productRelatedFileBeanList)
			{
				db.execSQL(INSERT_OR_REPLACE_TO_ProductRelatedFile, new Object[]{productRelatedFile.getFileId(),
																				 productRelatedFile.getProductSku(),
																				 productRelatedFile.getProductId()
																		 });
				
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	public static boolean saveProductRelated(List<ShowcaseProductRelatedBean> productRelatedBeanList)
	{
		try{
			
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_Productrelated = "INSERT or REPLACE INTO showcase_product_related(" +
																	"product_id," +
																	"related_product_sku" +
																	") VALUES(?,?);";
			for(ShowcaseProductRelatedBean productRelated : productRelatedBeanList)
			{
				// The related SKU list is stored as one value per product row.
				db.execSQL(INSERT_OR_REPLACE_TO_Productrelated, new Object[]{productRelated.getProductID(),
																		  		 productRelated.getRelatedSKUList()
																		 });
				
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	} 
	
	public static boolean saveImage(List<ShowcaseImageBean> imageBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_Image = "INSERT or REPLACE INTO showcase_image(" +
														"image_id,"+
														 "key_id," +
														 "key_type," +
														 "image_thumb_address,"+
														 "image_full_address," +
														 "image_isdault," +
														 "image_s_desc,"+
														 "image_l_desc,"+
														 "image_publis," +
														 "image_ordering"+
														 ") VALUES(?,?,?,?,?,?,?,?,?,?);";
			for(ShowcaseImageBean image : imageBeanList)
			{
				db.execSQL(INSERT_OR_REPLACE_TO_Image, new Object[]{image.getImageID(),
																	image.getKeyID(),
																	image.getKeyType(),
																	image.getThumbAddress(),
																	image.getFullAddress(),
																	image.getIsDefault(),
																	image.getImageShortDesc(),
																	image.getImageDesc(),
																	image.getImagePublish(),
																	image.getImageOrdering()																	
																  });
			}
			db.setTransactionSuccessful();
			return true;
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	public static boolean saveCustomer(List<CustomerBean> customerBeanList)
	{
		try
		{
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_Customer = "INSERT or REPLACE INTO showcase_customer(customer_id," +
															"customer_info_id," +
															"customer_name," +
															"customer_publish," +
															"customer_ordering,"+
															"discount"+
															") VALUES(?,?,?,?,?,?);";
			// The customer row is upserted first and its child rows are cleared next, all under
			// one commit.
			for(CustomerBean customer: customerBeanList)
			{
				db.execSQL(INSERT_OR_REPLACE_TO_Customer, new Object[]{customer.getCustomerId(),
																							customer.getCustomerInfoId(),
																							customer.getCustomerName(),
																							customer.getCustomerPublish(),																							
																							customer.getCustomerOrdering(),																							
																							customer.getCustomerDiscount()															  						
																							  });
				// The attribute, address and contact rows of each saved customer are removed here.
				// They stay absent until they are saved again, for example through
				// saveCustomerAttribute.
				final String DELETE_CustomerAttribute = "DELETE FROM showcase_customer_attribute WHERE customer_id = ? ;";
				db.execSQL(DELETE_CustomerAttribute,new Object[]{customer.getCustomerId()});
				
				final String DELETE_CustomerAddress = "DELETE FROM showcase_customer_address WHERE customer_id = ? ;";
				db.execSQL(DELETE_CustomerAddress,new Object[]{customer.getCustomerId()});
				
				final String DELETE_CustomerContact = "DELETE FROM showcase_customer_contact WHERE customer_id = ? ;";
				db.execSQL(DELETE_CustomerContact,new Object[]{customer.getCustomerId()});
				
			}
			db.setTransactionSuccessful();			
			return true;

		}

		finally
		{
			db.endTransaction();
		}
	}
	//save customer information from server
	public static boolean saveCustomerInfoFromServer(List<CustomerBean> customerBeanList,
															List<CustomerAddressBean> customerAddressBeanBeans,
															List<CustomerAttrBean> customerAttributeBeanBeans,
															List<CustomerContactBean> customerContactBeanBeans
	)
	{
		try
		{
			openDB();
			db.beginTransaction();
		  
				  for(CustomerBean customer: customerBeanList)
				  {
					  ContentValues cv=new ContentValues();
					  // ContentValues lists only the columns that update changes; any other column
					  // keeps its stored value.
					  cv.put("customer_id", customer.getCustomerId());
					  cv.put("customer_info_id", customer.getCustomerInfoId());
					  cv.put("customer_name", customer.getCustomerName());
					  cv.put("customer_publish", customer.getCustomerPublish());
					  cv.put("customer_ordering", customer.getCustomerOrdering());
					  cv.put("discount", customer.getCustomerDiscount());
					  // Each customer row is found by its old id and rewritten with the bean's
					  // values, so its customer_id can change; for example, old id 12 and new id
					  // 57 turns the row keyed 12 into 57. A customer with no row under its old id
					  // is skipped, and no row is inserted.
					  db.update("showcase_customer", cv, "customer_id = ?", new String[]{customer.getCustomerOldId()+""});
					  // An empty list skips this table and leaves its rows untouched.
					  if(customerAddressBeanBeans.size()>0)
					  {
						  for(CustomerAddressBean addressCustomer :customerAddressBeanBeans)
						  {
							  ContentValues cvAddress=new ContentValues();
							  // The address's id is rewritten to the bean's new index id.
							  cvAddress.put("id", addressCustomer.getIndexId());
							  cvAddress.put("customer_id", addressCustomer.getCustomerId());
							  cvAddress.put("address", addressCustomer.getCustomerAddress());
							  cvAddress.put("city", addressCustomer.getCustomerCity());
							  cvAddress.put("state", addressCustomer.getCustomerState());
							  cvAddress.put("zip_code", addressCustomer.getCustomerZipCode());
							  // Every address bean is tried under every customer's old id, but
							  // only rows whose customer_id equals that old id and whose id equals
							  // the bean's old index id change. The same bean list is therefore
							  // scanned once per customer.
							  db.update("showcase_customer_address", cvAddress, "customer_id = ? and id= ?", new String[]{customer.getCustomerOldId()+"",addressCustomer.getIndexOldId()+""});
						  }
					  }
					  if(customerAttributeBeanBeans.size()>0)
					  {
						  for(CustomerAttrBean attributeBeanCustomer :customerAttributeBeanBeans)
						  {
							  ContentValues cvAttribute=new ContentValues();
							  cvAttribute.put("attribute_id", attributeBeanCustomer.getAttributeOldId());
							  cvAttribute.put("customer_id", attributeBeanCustomer.getCustomerId());
							  cvAttribute.put("attribute_fields_id", attributeBeanCustomer.getAttributeFieldsId());
							  cvAttribute.put("attribute_value", attributeBeanCustomer.getAttributeValue());
							  // Rows are matched on the attribute's old id, and attribute_id is
							  // written back with that same old id.
							  db.update("showcase_customer_attribute", cvAttribute, "customer_id = ? and attribute_id= ?", new String[]{customer.getCustomerOldId()+"",attributeBeanCustomer.getAttributeOldId()+""});
						  }
					  }
					  if(customerContactBeanBeans.size()>0)
					  {
						  for(CustomerContactBean contactBeanCustomer :customerContactBeanBeans)
						  {
							  ContentValues cvContent=new ContentValues();
							  cvContent.put("contact_id", contactBeanCustomer.getContactId());
							  cvContent.put("customer_id", contactBeanCustomer.getCustomerId());
							  cvContent.put("first_name", contactBeanCustomer.getFirstName());
							  cvContent.put("last_name", contactBeanCustomer.getLastName());
							  cvContent.put("email", contactBeanCustomer.getEmail());
							  cvContent.put("work_phone", contactBeanCustomer.getWorkPhone());
							  cvContent.put("mobile_phone", contactBeanCustomer.getMobilePhone());
							  cvContent.put("im", contactBeanCustomer.getIm());
							  cvContent.put("note", contactBeanCustomer.getNote());
							  cvContent.put("job_title", contactBeanCustomer.getJobTitle());
							  // Contact rows are matched on the customer's old id and the
							  // contact's old id, then rewritten with the bean's new ids.
							  db.update("showcase_customer_contact", cvContent, "customer_id = ? and contact_id= ?", new String[]{customer.getCustomerOldId()+"",contactBeanCustomer.getContactOldId()+""});
						  }
					  }
				  }
			    db.setTransactionSuccessful();
			    return true;
			}
		 catch(Exception e)
		{
			
		return false;
		}

		
		finally
		{
			db.endTransaction();
		}

	}
	
	public static boolean deleteCustomerInfoById(int customerid)
	{
		try
		{
			// All four deletes commit together or not at all, so no customer is left with only
			// some of its rows removed. An id with no rows commits without changing anything.
			openDB();
			db.beginTransaction();
			final String DELETE_Customer = "DELETE FROM showcase_customer WHERE customer_id = ?;";
			db.execSQL(DELETE_Customer,new Object[]{customerid});							
			
			final String DELETE_CustomerAttribute = "DELETE FROM showcase_customer_attribute WHERE customer_id = ? ;";
			db.execSQL(DELETE_CustomerAttribute,new Object[]{customerid});
			
			final String DELETE_CustomerAddress = "DELETE FROM showcase_customer_address WHERE customer_id = ? ;";
			db.execSQL(DELETE_CustomerAddress,new Object[]{customerid});
			
			final String DELETE_CustomerContact = "DELETE FROM showcase_customer_contact WHERE customer_id = ? ;";
			db.execSQL(DELETE_CustomerContact,new Object[]{customerid});
		    
			db.setTransactionSuccessful();			
			return true;

		}

		finally
		{
			db.endTransaction();
		}
	}
	//save Customer Attribute
	public static boolean saveCustomerAttribute(List<CustomerAttrBean> customerAttributeBeanList)
	{
			try
			{
				openDB();
				db.beginTransaction();
				
				// The upsert is keyed on the table's constraints. saveCustomer clears this table
				// per customer, so attributes are written back after the customers are saved.
				final String INSERT_OR_REPLACE_TO_CustomerAttribute = "INSERT or REPLACE INTO showcase_customer_attribute(attribute_id,customer_id,attribute_fields_id,attribute_value) VALUES(?,?,?,?);";
				for(CustomerAttrBean customerAttribute : customerAttributeBeanList)
				{
					db.execSQL(INSERT_OR_REPLACE_TO_CustomerAttribute, new Object[]{customerAttribute.getAttributeId(),
																					customerAttribute.getCustomerId(),
																					customerAttribute.getAttributeFieldsId(),
																					customerAttribute.getAttributeValue()
																					  });
				}
				
				db.setTransactionSuccessful();
				return true;
			}
			finally
			{
				db.endTransaction();
			}
	}
}
