/*
 * Builds the local SQLite schema the first time a database file is opened. SQLiteOpenHelper calls
 * onCreate once for a new file, and onCreate runs every statement in CREATE_TABLES in turn. The
 * class takes any database name and version, so each company can keep its own file with the same
 * schema.
 */
package com.soldelio.showcase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables of a company's database. Ids that inserts leave out are INTEGER PRIMARY KEY,
 * so SQLite assigns them; the keys that INSERT OR REPLACE relies on are primary keys. The favorite
 * and compare tables have no key, so adding the same product twice does not fail.
 */
public class ShowcaseDBHelper extends SQLiteOpenHelper {

	/**
	 * Run in this order by onCreate; no table declares a foreign key, so the order does not change
	 * the result. The column "desc" is quoted because DESC is an SQL keyword, and any query that
	 * names it needs the same quotes. Tables with a two-column PRIMARY KEY, such as the tag,
	 * category and file links, reject a repeated pair on a plain INSERT and overwrite it under
	 * INSERT OR REPLACE. showcase_product_tag also makes tag_id UNIQUE, so a second row with the
	 * same tag_id conflicts even under a new id.
	 */
	private static final String[] CREATE_TABLES = {
		"CREATE TABLE showcase_login_user (useName TEXT, password TEXT, clientId TEXT, deviceId TEXT,"
				+ " lastLoginTime TEXT, email TEXT, companyName TEXT, companyLink TEXT)",
		"CREATE TABLE showcase_component_config (client_id TEXT, cfg_type TEXT PRIMARY KEY, \"desc\" TEXT,"
				+ " update_date TEXT)",
		"CREATE TABLE showcase_library_category (id INTEGER PRIMARY KEY, name TEXT, ordering INTEGER,"
				+ " published INTEGER, parent_id INTEGER)",
		"CREATE TABLE showcase_library_files (id INTEGER PRIMARY KEY, title TEXT, file_name TEXT,"
				+ " category INTEGER, type TEXT, date TEXT, description TEXT, ordering INTEGER, published INTEGER,"
				+ " cover_image TEXT, info TEXT, favorite INTEGER)",
		"CREATE TABLE showcase_update (fileId INTEGER PRIMARY KEY, old_file_name TEXT, old_file_type TEXT)",
		"CREATE TABLE showcase_files_download (id INTEGER PRIMARY KEY, name TEXT, downloadUrl TEXT,"
				+ " savePath TEXT, fileName TEXT, downloadBytes INTEGER, totalBytes INTEGER,"
				+ " downloadStatus INTEGER, fileId INTEGER)",
		"CREATE TABLE showcase_product (product_id INTEGER PRIMARY KEY, product_sku TEXT, product_name TEXT,"
				+ " product_s_desc TEXT, product_l_desc TEXT, product_publish INTEGER, product_ordering INTEGER,"
				+ " product_stock INTEGER, product_sale INTEGER, product_buy INTEGER, product_tags TEXT)",
		"CREATE TABLE showcase_product_attribute (attribute_id INTEGER PRIMARY KEY, product_id INTEGER,"
				+ " attribute_fields_id INTEGER, attribute_value TEXT, selection_list TEXT)",
		"CREATE TABLE showcase_fields_product_attribute (field_id INTEGER PRIMARY KEY, field_name TEXT,"
				+ " description TEXT, selection_list TEXT, display INTEGER, published INTEGER)",
		"CREATE TABLE showcase_product_related_tag (tag_id INTEGER, product_id INTEGER,"
				+ " PRIMARY KEY (tag_id, product_id))",
		"CREATE TABLE showcase_product_tag (id INTEGER PRIMARY KEY, tag_id INTEGER UNIQUE, tag_name TEXT)",
		"CREATE TABLE showcase_product_category_xref (category_id INTEGER, product_id INTEGER,"
				+ " PRIMARY KEY (category_id, product_id))",
		"CREATE TABLE showcase_product_price (price_id INTEGER PRIMARY KEY, product_id INTEGER,"
				+ " vendor_group_id_list TEXT, vendor_state_id_list TEXT, vendor_id_list TEXT, customer_id_list TEXT,"
				+ " price REAL, currency TEXT, discount_price REAL, discount_identifier TEXT,"
				+ " discount_start_date INTEGER, discount_end_date INTEGER, discount_publish INTEGER,"
				+ " tier_start_date INTEGER, tier_end_date INTEGER, tier_quantity_price TEXT, tier_publish INTEGER,"
				+ " discount_rat REAL)",
		"CREATE TABLE showcase_category (category_id INTEGER PRIMARY KEY, category_name TEXT,"
				+ " category_code TEXT, category_type TEXT, category_publish INTEGER, category_ordering INTEGER,"
				+ " category_parent_id INTEGER)",
		"CREATE TABLE showcase_product_related_file (file_id INTEGER, product_sku TEXT, product_id INTEGER,"
				+ " PRIMARY KEY (file_id, product_id))",
		"CREATE TABLE showcase_product_related (product_id INTEGER PRIMARY KEY, related_product_sku TEXT)",
		"CREATE TABLE showcase_image (image_id INTEGER PRIMARY KEY, key_id INTEGER, key_type TEXT,"
				+ " image_thumb_address TEXT, image_full_address TEXT, image_isdault INTEGER, image_s_desc TEXT,"
				+ " image_l_desc TEXT, image_publis INTEGER, image_ordering INTEGER)",
		"CREATE TABLE showcase_customer (customer_id INTEGER PRIMARY KEY, customer_info_id TEXT,"
				+ " customer_name TEXT, customer_publish INTEGER, customer_ordering INTEGER, discount INTEGER,"
				+ " hidden INTEGER DEFAULT 0)",
		"CREATE TABLE showcase_customer_attribute (attribute_id INTEGER PRIMARY KEY, customer_id INTEGER,"
				+ " attribute_fields_id INTEGER, attribute_value TEXT)",
		"CREATE TABLE showcase_customer_address (id INTEGER PRIMARY KEY, customer_id INTEGER, address TEXT,"
				+ " city TEXT, state TEXT, zip_code TEXT, isDefault INTEGER DEFAULT 0)",
		"CREATE TABLE showcase_customer_contact (contact_id INTEGER PRIMARY KEY, customer_id INTEGER,"
				+ " first_name TEXT, last_name TEXT, job_title TEXT, work_phone TEXT, mobile_phone TEXT, email TEXT,"
				+ " im TEXT, note TEXT, isDefault INTEGER DEFAULT 0)",
		"CREATE TABLE showcase_fields_customer_attribute (field_id INTEGER PRIMARY KEY, field_name TEXT,"
				+ " description TEXT, data_type TEXT, selection_list TEXT, display INTEGER, published INTEGER)",
		"CREATE TABLE showcase_favorite (product_id INTEGER, product_sku TEXT, product_name TEXT)",
		"CREATE TABLE showcase_compare (product_id INTEGER, product_sku TEXT, product_name TEXT)",
		"CREATE TABLE showcase_quote_order (order_id INTEGER PRIMARY KEY, customer_id INTEGER,"
				+ " customer_info_id TEXT, vendor_id INTEGER, order_number TEXT, order_total REAL,"
				+ " order_subtotal REAL, order_tax REAL, order_tax_details TEXT, order_shipping REAL,"
				+ " order_shipping_tax REAL, coupon_discount REAL, coupon_code TEXT, order_discount REAL,"
				+ " order_currency TEXT, order_status TEXT, cdate TEXT, mdate TEXT, ship_method TEXT,"
				+ " customer_note TEXT, ip_address TEXT, uploaded INTEGER, customer_name TEXT, discount_rat REAL,"
				+ " signature TEXT, address TEXT, city TEXT, state TEXT, zip_code TEXT, phone TEXT,"
				+ " bankAccount TEXT)",
		"CREATE TABLE showcase_quote_order_item (order_item_id INTEGER PRIMARY KEY, order_id INTEGER,"
				+ " customer_info_id TEXT, vendor_id INTEGER, product_id INTEGER, order_item_sku TEXT,"
				+ " order_item_name TEXT, product_quantity INTEGER, product_item_price REAL,"
				+ " product_final_price REAL, order_item_currency TEXT, order_item_subtotal REAL, order_status TEXT,"
				+ " cdate TEXT, mdate TEXT, product_attribute TEXT, discount_rat REAL)"
	};

	/**
	 * A null name gives an in-memory database, and a version below 1 makes SQLiteOpenHelper throw.
	 * Nothing is opened or created until getWritableDatabase or getReadableDatabase is first
	 * called.
	 */
	public ShowcaseDBHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * SQLiteOpenHelper wraps this in a transaction: if one statement throws, no tables remain and
	 * no version is recorded, so the next open runs onCreate again. Adding a statement here
	 * affects only files created afterwards.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : CREATE_TABLES) {
			db.execSQL(sql);
		}
	}

	/**
	 * Empty, so opening an existing file with a higher version records the new version and changes
	 * no table; columns added to CREATE_TABLES stay missing there, and queries that name them
	 * fail. Opening with a lower version than the file's goes to SQLiteOpenHelper's onDowngrade,
	 * which throws by default.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
