/*
 * Stores the app's local data for one company in SQLite: catalog products, categories, tags,
 * prices and images, sales library files and their download progress, customers with their
 * attributes, addresses and contacts, the saved login, favorites, comparisons and quote orders.
 * Server data comes in through the save methods, which replace rows by key, or wipe a table and
 * refill it, and screens read it back through queries that map each row onto a bean. A few readers
 * publish their results into static maps on ScUtils instead of returning them. Some saves clear
 * the child rows of the parents they write, so the matching child saves must run after them.
 * Several readers, mostly the catalog map builders, query db without calling openDB and rely on an
 * earlier call having opened it.
 */
package com.soldelio.showcase.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.bean.ConfigBean;
import com.soldelio.showcase.bean.CustomerAddressBean;
import com.soldelio.showcase.bean.CustomerAttrBean;
import com.soldelio.showcase.bean.CustomerAttrFieldBean;
import com.soldelio.showcase.bean.CustomerBean;
import com.soldelio.showcase.bean.CustomerContactBean;
import com.soldelio.showcase.bean.DownloadBean;
import com.soldelio.showcase.bean.LibCategoryBean;
import com.soldelio.showcase.bean.LibFileBean;
import com.soldelio.showcase.bean.LibFileUpdateBean;
import com.soldelio.showcase.bean.LoginUserBean;
import com.soldelio.showcase.bean.OrderBean;
import com.soldelio.showcase.bean.OrderItemBean;
import com.soldelio.showcase.bean.RelatedProductBean;
import com.soldelio.showcase.bean.SalesFileterBean;
import com.soldelio.showcase.bean.ShowcaseCategoryBean;
import com.soldelio.showcase.bean.ShowcaseCompareBean;
import com.soldelio.showcase.bean.ShowcaseFavoriteBean;
import com.soldelio.showcase.bean.ShowcaseFieldProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.bean.ShowcaseProductCategoryXrefBean;
import com.soldelio.showcase.bean.ShowcaseProductPriceBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedFileBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedTagBean;
import com.soldelio.showcase.bean.ShowcaseTagBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.engine.api.SubmitOrderApi;
import com.soldelio.showcase.fragment.CatalogMenuFragment.CatalogMenuType;
import com.soldelio.showcase.utils.Consts;
import com.soldelio.showcase.utils.FileConsts;
import com.soldelio.showcase.utils.FileUtils;
import com.soldelio.showcase.utils.ScUtils;
import com.soldelio.showcase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All access goes through one static connection shared by every caller. initDatabase must run
 * first, because openDB builds the helper from context and dbPath. Each method opens the
 * connection lazily, and any failure closes it so the next call reopens it.
 *
 * The save methods write server data into the local tables inside one transaction per call:
 * endTransaction commits only if setTransactionSuccessful was reached, otherwise everything written
 * in that call is rolled back. The readers do not throw on a query failure; they call closeDB() and
 * return what they hold, which is an empty or partial list, a bare bean or null.
 */
public class ShowcaseDB {
    /**
     * The one connection that every static method uses. When it is null or closed, the next openDB
     * call builds a new helper and reopens it.
     */
    private static SQLiteDatabase db;
    /**
     * Context handed to the database helper. Only initDatabase sets it, so an openDB before that
     * call passes a null context.
     */
    private static Context context;
    /**
     * Full path of the current company's database file. Each initDatabase call rebuilds it.
     */
    private static String dbPath;

    /**
     * Points the store at one company's database file. The path is ShowcaseRootPath followed
     * directly by companyId, then the folder separator and the common database name. With
     * companyId "42", the file sits in the folder whose name ends in "42". Nothing is opened here;
     * the first later call that needs the database opens it.
     */
    public static void initDatabase(Context mContext, final String companyId) {
        context = mContext;
        // companyId is appended with no separator of its own, so any separator must already end
        // ShowcaseRootPath.
        final String companyRootPath = FileUtils.ShowcaseRootPath + companyId;
        dbPath = companyRootPath + FileConsts.FOLDER_SPLIT_CHARACTER + FileConsts.COMMON_DB_NAME;
        // Closing here drops a connection still open on the previous company's file. Without it,
        // openDB would see an open handle and keep reading the old file instead of the new dbPath.
        closeDB();
    }

    /**
     * open database
     */
    private static void openDB() {
        // An open connection is reused as it is, so repeated calls are cheap. Only a missing or
        // closed connection is rebuilt.
        if (db == null || !db.isOpen()) {
            try {
                // The helper receives the company's full path as its name and version 1. The
                // handle comes from getWritableDatabase, so the same handle serves both reads and
                // writes.
                ShowcaseDBHelper fnbDBHelper = new ShowcaseDBHelper(context, dbPath, null, 1);
                db = fnbDBHelper.getWritableDatabase();
            } catch (Exception ex) {
                // After a failure, db stays null, so the caller's next db call throws a
                // NullPointerException. Most callers catch it and treat it as a failed read or
                // write.
                closeDB();
            }
        }
    }

    /**
     * Table names for the query, update and replace calls. Many raw SQL strings further down spell
     * their table names out instead of using these constants.
     */
    private static final String ShowcaseUpdateTable = "showcase_update";
    private static final String ShowcaseProductTag = "showcase_product_tag";
    private static final String ShowcaseCategoryTable = "showcase_category";
    private static final String ShowcaseCustomerAddressTable = "showcase_customer_address";
    private static final String ShowcaseCustomerAttributeTable = "showcase_customer_attribute";
    private static final String ShowcaseCustomerContactTable = "showcase_customer_contact";
    private static final String ShowcaseCustomerFieldsAttributeTable = "showcase_fields_customer_attribute";
    private static final String ShowcaseCustomerTable = "showcase_customer";

    /**
     * close database
     */
    public static void closeDB() {
        // Closing can be called at any time, including when nothing is open; a null db is simply
        // skipped.
        try {
            if (db != null) {
                db.close();
                db = null;
            }
        } catch (Exception e) {
        } finally {
            // db is also nulled in finally, so even when close throws, the next openDB opens a
            // fresh connection rather than reusing a half-closed one.
            db = null;
        }
    }


    /**
     * Runs only when some ShowcaseDB instance is garbage-collected. Because db is static, it
     * closes the connection shared by every caller, and the next static call reopens it.
     */
    @Override
    protected void finalize() throws Throwable {
        closeDB();

        super.finalize();
    }

    /**
     * Opens the connection and walks every row of the login user table without using the data. A
     * query failure prints the trace and closes the connection so the next call reopens it.
     */
    public static void testDB() {
        openDB();
        Cursor cursor = null;
        try {
            // The query reads every column of the login user table with no filter.
            cursor = db.query(ShowcaseLoginUserTable, new String[]{"*"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeDB();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Holds the saved login. saveUserInfo writes it and both getLoginUser overloads read it.
     */
    private static final String ShowcaseLoginUserTable = "showcase_login_user";

    /**
     * Component configuration rows, written by saveConfig and looked up by type in
     * getConfigByType.
     */
    private static final String ShowcaseComponentConfigTable = "showcase_component_config";
    /**
     * Resume records for library downloads. saveDownloading inserts one row per call; the download
     * methods below read, update and delete them.
     */
    private static final String ShowcaseFilesDownload = "showcase_files_download";

    /**
     * Library categories, linked into a tree through parent_id. The readers below list children,
     * parents and single nodes from it.
     */
    private static final String ShowcaseLibraryCategoryTable = "showcase_library_category";

    /**
     * save login user info
     */
    public static boolean saveUserInfo(LoginUserBean client) {
        // flag turns false only when an exception is thrown, for example a null client, or db left
        // null by a failed openDB. If the exception comes after the delete, the table has already
        // been emptied.
        boolean flag = true;
        try {

            openDB();
            // Every stored login is deleted first. After a successful call the table therefore
            // holds only this user, and getLoginUser(clientId) can find at most this one row.
            db.delete(ShowcaseLoginUserTable, null, null);
            ContentValues mValues = new ContentValues();
            // The user name goes into the column spelled useName, and both readers below read that
            // same column.
            mValues.put("useName", client.getUserName());
            mValues.put("password", client.getPassword());
            mValues.put("clientId", client.getClientId());
            mValues.put("deviceId", client.getDeviceId());
            mValues.put("lastLoginTime", client.getLastLoginTime());
            mValues.put("email", client.getEmail());
            mValues.put("companyName", client.getCompanyName());
            mValues.put("companyLink", client.getCompanyLink());
            // replace inserts the row, or removes any row that clashes on a unique constraint and
            // inserts this one. It runs right after the delete, outside any transaction.
            db.replace(ShowcaseLoginUserTable, null, mValues);
        } catch (Exception ee) {
            flag = false;
            // Closing after a failure means the next call reopens the connection instead of
            // reusing one in an unknown state.
            closeDB();
        }
        return flag;
    }

    /**
     * Returns the stored user only when user name, password and client id all match exactly. With
     * no match, or on a query error, it returns null.
     */
    public static LoginUserBean getLoginUser(String userName, String password, String clientId) {
        LoginUserBean user = null;
        openDB();
        Cursor cur = null;
        try {
            String whereCondition = "useName = ? and password = ? and clientId = ?";
            String[] params = new String[]{userName, password, clientId};
            cur = db.query(ShowcaseLoginUserTable, new String[]{"*"}, whereCondition, params, null, null, null);
            // Only the first matching row is read. Any further rows with the same three values are
            // ignored.
            if (cur != null && cur.moveToNext()) {
                user = new LoginUserBean();
                user.setUserName(cur.getString(cur.getColumnIndex("useName")));
                user.setPassword(cur.getString(cur.getColumnIndex("password")));
                user.setClientId(cur.getString(cur.getColumnIndex("clientId")));
                user.setDeviceId(cur.getString(cur.getColumnIndex("deviceId")));
                user.setLastLoginTime(cur.getString(cur.getColumnIndex("lastLoginTime")));
                user.setEmail(cur.getString(cur.getColumnIndex("email")));
                user.setCompanyName(cur.getString(cur.getColumnIndex("companyName")));
                user.setCompanyLink(cur.getString(cur.getColumnIndex("companyLink")));
            }
        } catch (Exception e) {
            // A failure after the bean was created still yields null, so callers never receive a
            // half-filled user.
            user = null;
            e.printStackTrace();
            closeDB();
        } finally {
            if (cur != null)
                cur.close();
        }
        return user;
    }

    /**
     * Looks up the stored user by client id alone. Returns null when no row matches or the query
     * fails, and the first row when several match.
     */
    public static LoginUserBean getLoginUser(String clientId) {
        LoginUserBean user = null;
        openDB();
        Cursor cur = null;
        try {
            // The client id is bound as an argument, so any characters in it are compared
            // literally.
            cur = db.query(ShowcaseLoginUserTable, new String[]{"*"}, "clientId = ?", new String[]{clientId}, null, null, null);
            if (cur != null && cur.moveToNext()) {
                user = new LoginUserBean();
                user.setUserName(cur.getString(cur.getColumnIndex("useName")));
                user.setPassword(cur.getString(cur.getColumnIndex("password")));
                user.setClientId(cur.getString(cur.getColumnIndex("clientId")));
                user.setDeviceId(cur.getString(cur.getColumnIndex("deviceId")));
                user.setLastLoginTime(cur.getString(cur.getColumnIndex("lastLoginTime")));
                user.setEmail(cur.getString(cur.getColumnIndex("email")));
                user.setCompanyName(cur.getString(cur.getColumnIndex("companyName")));
                user.setCompanyLink(cur.getString(cur.getColumnIndex("companyLink")));
            }
        } catch (Exception e) {
            user = null;
            e.printStackTrace();
            closeDB();
        } finally {
            if (cur != null)
                cur.close();
        }
        return user;
    }

    /**
     * save ShowcaseConfig
     */
    public static boolean saveConfig(List<ConfigBean> FNBConfigList) {
        // A null or empty list writes nothing and still returns true, without opening the
        // database. flag turns false only when an exception escapes, such as db left null by
        // openDB or a null element in the list.
        boolean flag = true;
        if (FNBConfigList != null && FNBConfigList.size() > 0) {
            try {
                openDB();
                // No transaction wraps the loop. Configs written before a failure stay written,
                // and those after it are skipped.
                for (ConfigBean config : FNBConfigList) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("client_id", config.getClientId());
                    mValues.put("cfg_type", config.getType());
                    mValues.put("desc", config.getDesc());
                    mValues.put("update_date", config.getUpdateDate());
                    // replace removes any existing row that clashes on a unique constraint before
                    // inserting, so re-sending a config updates it rather than adding a copy.
                    db.replace(ShowcaseComponentConfigTable, null, mValues);
                }
            } catch (Exception ex) {
                flag = false;
                closeDB();
            }
        }
        return flag;
    }

    /**
     * get ShowcaseConfig by type
     */
    public static ConfigBean getConfigByType(String type) {
        // The bean is created before the query, so a type with no row, or a failed query, still
        // returns a non-null bean with its fields unset. Callers must check a field, not null, to
        // detect absence.
        ConfigBean result = new ConfigBean();
        openDB();
        Cursor cur = null;
        try {
            String whereCondition = "cfg_type = ?";
            String[] params = new String[]{type};
            cur = db.query(ShowcaseComponentConfigTable, new String[]{"*"}, whereCondition, params, null, null, null);
            // When several rows share the type, only the first row the cursor returns is used.
            if (cur != null && cur.moveToNext()) {
                result.setClientId(cur.getString(cur.getColumnIndex("client_id")));
                result.setType(cur.getString(cur.getColumnIndex("cfg_type")));
                result.setDesc(cur.getString(cur.getColumnIndex("desc")));
                result.setUpdateDate(cur.getString(cur.getColumnIndex("update_date")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            closeDB();
        } finally {
            if (cur != null)
                cur.close();
        }
        return result;
    }

    /**
     * Library files. Each row carries its category id in the category column, which the library
     * readers filter on.
     */
    private static final String ShowcaseLibraryFilesTable = "showcase_library_files";

    /**
     * save SaleLibraryCategory
     */
    public static boolean saveSaleLibraryCategory(List<LibCategoryBean> fileCategoryList) {
        // Follows the saveConfig pattern. Null or empty input returns true without opening the
        // database, and rows are written one by one with replace outside any transaction.
        boolean flag = true;
        if (fileCategoryList != null && fileCategoryList.size() > 0) {
            try {

                openDB();
                // Each category keeps the server's id and parent id, so the tree shape read later
                // comes straight from the server data.
                for (LibCategoryBean fileCategory : fileCategoryList) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("id", fileCategory.getId());
                    mValues.put("name", fileCategory.getName());
                    mValues.put("ordering", fileCategory.getOrdering());
                    mValues.put("published", fileCategory.getPublished());
                    mValues.put("parent_id", fileCategory.getParentID());
                    // replace removes any row clashing on a unique constraint and inserts the new
                    // one. Columns not set in mValues therefore end up with their defaults rather
                    // than their old values.
                    db.replace(ShowcaseLibraryCategoryTable, null, mValues);
                }
            } catch (Exception ex) {
                flag = false;
                closeDB();
            }
        }
        return flag;
    }

    /**
     * save LibraryFiles
     */
    public static boolean saveSaleLibraryFiles(List<LibFileBean> filesList) {
        // Writes library file metadata the same way: null or empty input returns true, there is no
        // transaction, and each file is stored with replace.
        boolean flag = true;
        if (filesList != null && filesList.size() > 0) {
            try {
                openDB();
                for (LibFileBean file : filesList) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("id", file.getId());
                    mValues.put("title", file.getTitle());
                    mValues.put("file_name", file.getFileName());
                    mValues.put("category", file.getCategoryID());
                    mValues.put("type", file.getType());
                    mValues.put("date", file.getDate());
                    mValues.put("description", file.getDescription());
                    mValues.put("ordering", file.getOrdering());
                    mValues.put("published", file.getPublished());
                    mValues.put("cover_image", file.getCorverImage());
                    mValues.put("info", file.getInfo());
                    mValues.put("favorite", file.getFavorite());
                    // Each file is written separately. An exception part way through keeps the
                    // files written so far and returns false.
                    db.replace(ShowcaseLibraryFilesTable, null, mValues);
                }
            } catch (Exception ex) {
                flag = false;
                closeDB();
            }
        }
        return flag;
    }

    /**
     * save LibraryFiles updates
     */
    public static boolean saveSaleLibraryFilesUpdate(List<LibFileUpdateBean> filesUpdateList) {
        // Records, per library file, the file name and type its earlier version was stored under.
        // getMapLibFileUpdateBeans turns these rows into the map that getListLibFileBean uses to
        // find an older local copy.
        boolean flag = true;
        if (filesUpdateList != null && filesUpdateList.size() > 0) {
            try {
                openDB();
                for (LibFileUpdateBean file : filesUpdateList) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("fileId", file.getFileId());
                    mValues.put("old_file_name", file.getOldFileName());
                    mValues.put("old_file_type", file.getOldFileType());
                    // replace keeps one record per unique key, so a newer update record for the
                    // same file overwrites the previous one.
                    db.replace(ShowcaseUpdateTable, null, mValues);
                }
            } catch (Exception ex) {
                flag = false;
                closeDB();
            }
        }
        return flag;
    }

    /**
     * Returns published library files sorted by title. Only id, file name and type are filled;
     * every other bean field stays unset.
     */
    public static List<LibFileBean> getAllSaleLibraryFiles() {
        List<LibFileBean> listLibFileBean = new ArrayList<>();
        try {
            openDB();
            String where = "published=?";
            String[] param = new String[]{"1"};
            Cursor cur = db.query(ShowcaseLibraryFilesTable, new String[]{"*"},
                    where, param, null, null, "title ASC");
            // Rows are read in the title order requested in the query, so the returned list keeps
            // that order.
            if (cur != null) {
                while (cur.moveToNext()) {
                    LibFileBean file = new LibFileBean();
                    file.setId(cur.getInt(cur.getColumnIndex("id")));
                    file.setFileName(cur.getString(cur.getColumnIndex("file_name")));
                    file.setType(cur.getString(cur.getColumnIndex("type")));
                    listLibFileBean.add(file);
                }
                cur.close();
            }
        } catch (Exception ex) {
            closeDB();
        }
        return listLibFileBean;
    }

    /**
     * Lists the published children of one library category, sorted by name ignoring case. For
     * example, "apple" sorts before "Banana", whereas plain ascending order would put "Banana"
     * first.
     */
    public static List<LibCategoryBean> getListCategoryByParentId(int parentId) {
        openDB();
        Cursor cur = null;
        String whereCondition = "parent_id=? and published=?";
        String[] params = new String[]{String.valueOf(parentId), "1"};
        // upper() makes the sort ignore case. Names differing only in case end up next to each
        // other in whatever order SQLite leaves ties.
        String orderBy = " upper(name) ASC";
        List<LibCategoryBean> listLibCategory = new ArrayList<>();
        try {
            cur = db.query(ShowcaseLibraryCategoryTable, null, whereCondition, params, null, null, orderBy);
            if (cur != null) {
                // moveToFirst on an empty cursor leaves isAfterLast true, so the loop body never
                // runs and the list comes back empty.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    LibCategoryBean category = new LibCategoryBean();
                    category.setId(cur.getInt(cur.getColumnIndex("id")));
                    category.setName(cur.getString(cur.getColumnIndex("name")));
                    category.setOrdering(cur.getInt(cur.getColumnIndex("ordering")));
                    category.setPublished(cur.getInt(cur.getColumnIndex("published")));
                    category.setParentID(cur.getInt(cur.getColumnIndex("parent_id")));
                    listLibCategory.add(category);
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
            closeDB();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
        }
        return listLibCategory;
    }

    /**
     * Returns each distinct parent_id among published categories once, because the query groups by
     * parent_id. Published categories with parents 0, 0 and 5 give [0, 5], in the order SQLite
     * yields the groups.
     */
    public static List<Integer> getListCategoryParentId() {
        List<Integer> listParentId = new ArrayList<>();
        String where = "published=?";
        String[] param = {"1"};
        // Grouping collapses the rows that share a parent into one row, which is all this method
        // reads.
        String groupBy = "parent_id";
        Cursor cur = null;
        try {
            openDB();
            cur = db.query(ShowcaseLibraryCategoryTable, null,
                    where, param, groupBy, null, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    listParentId.add(cur.getInt(cur.getColumnIndex("parent_id")));
                    cur.moveToNext();
                }
            }
        } catch (Exception ex) {
            closeDB();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
        }

        return listParentId;
    }

    /**
     * parentIds is inserted into the SQL exactly as given, so it must be a parenthesised,
     * comma-separated list such as "(0,5)". Only the published flag is bound as an argument. No
     * ordering is applied.
     */
    public static List<LibCategoryBean> getListCategoryByParentIds(String parentIds) {
        openDB();
        List<LibCategoryBean> listLibCategory = new ArrayList<>();
        Cursor cur = null;
        // With parentIds "(0,5)", the condition becomes "published=? and parent_id in (0,5)".
        String whereCondition = "published=? and parent_id in " + parentIds;
        String[] params = new String[]{"1"};
        try {
            cur = db.query(ShowcaseLibraryCategoryTable, null, whereCondition, params, null, null, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    LibCategoryBean category = new LibCategoryBean();
                    category.setId(cur.getInt(cur.getColumnIndex("id")));
                    category.setName(cur.getString(cur.getColumnIndex("name")));
                    category.setOrdering(cur.getInt(cur.getColumnIndex("ordering")));
                    category.setPublished(cur.getInt(cur.getColumnIndex("published")));
                    category.setParentID(cur.getInt(cur.getColumnIndex("parent_id")));
                    listLibCategory.add(category);
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
            closeDB();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
        }
        return listLibCategory;
    }

    /**
     * Returns a bean even when no published category has this id; its fields are then unset.
     * Callers have to check its id or name, not null.
     */
    public static LibCategoryBean getCategoryById(int id) {
        openDB();
        LibCategoryBean category = new LibCategoryBean();
        String whereCondition = "published=? and id=?";
        String[] params = new String[]{"1", id + ""};
        Cursor cur = null;
        try {
            cur = db.query(ShowcaseLibraryCategoryTable, null, whereCondition, params, null, null, null);
            // Only the first match is read; id is expected to identify one category.
            if (cur != null && cur.moveToFirst()) {
                category.setId(cur.getInt(cur.getColumnIndex("id")));
                category.setName(cur.getString(cur.getColumnIndex("name")));
                category.setOrdering(cur.getInt(cur.getColumnIndex("ordering")));
                category.setPublished(cur.getInt(cur.getColumnIndex("published")));
                category.setParentID(cur.getInt(cur.getColumnIndex("parent_id")));
            }
        } catch (Exception e) {
            closeDB();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
        }
        return category;
    }

    /**
     * Lists the published files of one category, ordered by title ignoring case, with every column
     * copied onto the bean.
     */
    public static List<LibFileBean> getListLibFileBeans(int categoryId) {
        openDB();
        List<LibFileBean> listLibFileBean = new ArrayList<>();
        Cursor cur = null;
        String whereCondition = "published=? and category=?";
        String[] params = new String[]{"1", categoryId + ""};
        // The leading space in the order clause is harmless; the query builder places it after
        // ORDER BY.
        String orderBy = " upper(title) ASC";
        try {
            cur = db.query(ShowcaseLibraryFilesTable, null, whereCondition, params, null, null, orderBy);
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
                    listLibFileBean.add(salesBean);
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
            closeDB();
        } finally {
            if (cur != null && !cur.isClosed())
                cur.close();
        }
        return listLibFileBean;
    }

	/*** 库文件 **/
	public static List<LibFileBean> getListLibFileBean(String categoryIdArea) {
		// With a null categoryIdArea, every published file is returned. Otherwise the value must
		// be a parenthesised id list such as "(3,4)", and it is appended to the SQL as given. No
		// ORDER BY is set, so rows come in SQLite's own order.
		openDB();
		List<LibFileBean> listLibFileBean = new ArrayList<LibFileBean>();
		// The published test is written as a literal, so this query binds no arguments at all.
		String selection = "published=1";
		if (categoryIdArea != null)
			selection += " and category in " + categoryIdArea;

		Cursor cur = null;
		try {
			cur = db.query(ShowcaseLibraryFilesTable, null, selection, null,
					null, null, null);
			if (cur != null) {
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

					LibFileBean salesBean = new LibFileBean();
					salesBean.setId((cur.getInt(cur.getColumnIndex("id"))));
					salesBean.setTitle(cur.getString(cur.getColumnIndex("title")));
					salesBean.setFileName(cur.getString(cur.getColumnIndex("file_name")));
					salesBean.setCategoryID((cur.getInt(cur.getColumnIndex("category"))));
					salesBean.setType((cur.getString(cur.getColumnIndex("type"))));
					salesBean.setDate((cur.getString(cur.getColumnIndex("date"))));
					salesBean.setDescription((cur.getString(cur.getColumnIndex("description"))));
					salesBean.setOrdering((cur.getInt(cur.getColumnIndex("ordering"))));
					salesBean.setPublished((cur.getInt(cur.getColumnIndex("published"))));
					salesBean.setCorverImage((cur.getString(cur.getColumnIndex("cover_image"))));
					salesBean.setInfo((cur.getString(cur.getColumnIndex("info"))));
					salesBean.setFavorite(cur.getInt(cur.getColumnIndex("favorite")));

					listLibFileBean.add(salesBean);
				}
			}
		} catch (Exception e) {
			closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return listLibFileBean;
	}

	/**
	 * Builds the library list for the browsing screen. The SQL narrows rows by category list and
	 * title. Each row is then marked as downloaded, updated or new, filtered by sfb.filter and
	 * showClouds, and, for the default sort, regrouped into favorites, new, updated and other
	 * files in that order. mapLibFileUpdateBeans maps file ids to the name and type of an earlier
	 * version, and newFileIdsSet holds file ids as strings.
	 */
	public static List<LibFileBean> getListLibFileBean(
			SalesFileterBean sfb,
			boolean showClouds,
			Map<Integer, LibFileUpdateBean> mapLibFileUpdateBeans,
			Set<String> newFileIdsSet
	) {

		String where = "published=1 ";
		// An empty area, or the empty list "()", adds no category condition, so every published
		// file matches instead of none.
		if (!TextUtils.isEmpty(sfb.categoryIdArea) && !"()".equals(sfb.categoryIdArea))
			where += " and category in " + sfb.categoryIdArea;

		String[] whereArgs = null;
		// The title term is bound as a LIKE pattern wrapped in %, so "cat" matches "Product
		// Catalog". SQLite's default LIKE ignores case for ASCII letters.
		if (!TextUtils.isEmpty(sfb.titleLike)) {
			where += " and title like ?";
			whereArgs = new String[] { "%" + sfb.titleLike + "%" };
		}

		// sortBy holds an ORDER BY clause built from Android string resource ids that are compared
		// by value.
		String sortBy = "";
		// The title, type and date sorts use the raw column values in ascending order. Only the
		// title fallback below uses upper().
		if (sfb.sortBy == R.string.sort_by_default) sortBy = null;

		else if (sfb.sortBy == R.string.sort_by_title) sortBy += " title";
		else if (sfb.sortBy == R.string.sort_by_type) sortBy += " type";
		else if (sfb.sortBy == R.string.sort_by_date) sortBy += " date";

		if (TextUtils.isEmpty(where)) where = null;
		// Both null and an empty string count as empty. The default sort and any sortBy value not
		// matched above therefore order by title ignoring case.
		if (TextUtils.isEmpty(sortBy)) sortBy = " upper(title) ASC";
		List<LibFileBean> listLibFileBeans = new ArrayList<LibFileBean>();
		openDB();
		Cursor cur = null;
		try {
			cur = db.query(ShowcaseLibraryFilesTable, null, where, whereArgs, null, null, sortBy);
			if (cur != null) {
				// The default sort reads the rows in title order and then regroups them in Java,
				// so the SQL order decides the order inside each group.
				if (sfb.sortBy == R.string.sort_by_default) {// 默认排序，Favorites最前，再是New，再是update，最后是others
					// The four buckets are filled in cursor order. Once concatenated, each group
					// therefore stays sorted by title.
					List<LibFileBean> listMarkedLibFileBeans = new ArrayList<>();
					List<LibFileBean> listNewLibFileBeans = new ArrayList<>();
					List<LibFileBean> listUpdateLibFileBeans = new ArrayList<>();
					List<LibFileBean> listOtherLibFileBean = new ArrayList<>();
					for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
						LibFileBean lfb = new LibFileBean();
						lfb.setId((cur.getInt(cur.getColumnIndex("id"))));
						lfb.setTitle(cur.getString(cur.getColumnIndex("title")));
						lfb.setFileName(cur.getString(cur.getColumnIndex("file_name")));
						lfb.setCategoryID((cur.getInt(cur.getColumnIndex("category"))));
						lfb.setType((cur.getString(cur.getColumnIndex("type"))));
						lfb.setDate((cur.getString(cur.getColumnIndex("date"))));
						lfb.setDescription((cur.getString(cur.getColumnIndex("description"))));
						lfb.setOrdering((cur.getInt(cur.getColumnIndex("ordering"))));
						lfb.setPublished((cur.getInt(cur.getColumnIndex("published"))));
						lfb.setCorverImage((cur.getString(cur.getColumnIndex("cover_image"))));
						lfb.setInfo((cur.getString(cur.getColumnIndex("info"))));
						lfb.setFavorite(cur.getInt(cur.getColumnIndex("favorite")));

						// 是否已经下载
						lfb.isDownload = FileUtils.checkFileExistingByType(
								lfb.getFileName(), lfb.getType());
						// A file found under its current name and type counts as downloaded, never
						// as an update. Otherwise, if the file has an update record, the old name
						// and type are checked, and a hit marks it both downloaded and updated.
						// Example: file 7 is now b.pdf and its record names a.pdf. If only a.pdf
						// is reported as existing, isDownload and isUpdate are both true.
						if (lfb.isDownload) lfb.isUpdate = false;
						else if (!lfb.isDownload && mapLibFileUpdateBeans != null &&
								mapLibFileUpdateBeans.size() > 0 &&
								mapLibFileUpdateBeans.containsKey(lfb.getId())) {
							// The get cannot return null here, because containsKey was checked on
							// the same id in the condition just above.
							LibFileUpdateBean lfub = mapLibFileUpdateBeans.get(lfb.getId());
							lfb.isDownload = FileUtils.checkFileExistingByType(
									lfub.getOldFileName(), lfub.getOldFileType()
							);
							if (lfb.isDownload) lfb.isUpdate = true;
						}

						// 检查是否是新文件
						if (newFileIdsSet != null && newFileIdsSet.contains(String.valueOf(lfb.getId())))
							lfb.isNew = true;

						// With showClouds true, files are listed whether or not they count as
						// downloaded. With it false, only downloaded files and those with an entry
						// in ShowcaseApp.mapTask, keyed by file id, are kept.
						if (showClouds) {

							// Under hide_downloaded, a downloaded file is dropped here. continue
							// skips the rest of the body, and the for loop's moveToNext still
							// advances the cursor.
							if (sfb.filter == R.string.hide_downloaded && lfb.isDownload) {
								continue;
							} else if (sfb.filter == R.string.all) {
								// Each file lands in exactly one bucket: the first that applies of
								// favorite, new, updated, other. A favorite that is also new goes
								// only to the favorites group.
								boolean hasAdd = false;
								if(lfb.getFavorite() == 1 && !hasAdd) { hasAdd = true; listMarkedLibFileBeans.add(lfb);}
								if(lfb.isNew && !hasAdd) { hasAdd = true; listNewLibFileBeans.add(lfb);}
								if(lfb.isUpdate && !hasAdd) { hasAdd = true; listUpdateLibFileBeans.add(lfb);}
								if(!hasAdd) { listOtherLibFileBean.add(lfb); }
							} else if(sfb.filter == R.string.new_one) {
								// The new and favorites filters fill a single bucket each, so
								// files that fail the test are simply left out.
								if(lfb.isNew) listNewLibFileBeans.add(lfb);
							} else if(sfb.filter == R.string.favorites_filter) {
								if(lfb.getFavorite() == 1) listMarkedLibFileBeans.add(lfb);
							} else if(sfb.filter == R.string.hide_downloaded) {
								// Under hide_downloaded, only files not downloaded reach here.
								// They go to new or to other; no updated or favorites bucket is
								// filled under this filter.
								boolean hasAdd = false;
								if(!lfb.isDownload) {
									if (lfb.isNew && !hasAdd) { hasAdd = true; listNewLibFileBeans.add(lfb); }
									if (!hasAdd) { listOtherLibFileBean.add(lfb); }
								}
							}

						} else {

							// In this branch the updated bucket is never filled, so updated files
							// fall into favorites, new or other. The hide_downloaded filter has no
							// case here and adds nothing.
							if (lfb.isDownload || ShowcaseApp.mapTask.containsKey(lfb.getId())) {
								if(sfb.filter == R.string.all) {
									boolean hasAdd = false;
									if(lfb.getFavorite() == 1 && !hasAdd) { hasAdd = true; listMarkedLibFileBeans.add(lfb);}
									if(lfb.isNew && !hasAdd) { hasAdd = true; listNewLibFileBeans.add(lfb);}
									if(!hasAdd) { listOtherLibFileBean.add(lfb); }
								} else if(sfb.filter == R.string.new_one) {
									if(lfb.isNew) listNewLibFileBeans.add(lfb);
								} else if(sfb.filter == R.string.favorites_filter) {
									if(lfb.getFavorite() == 1) listMarkedLibFileBeans.add(lfb);
								}
							}
						}

					}
					// For the all filter, the buckets are joined in a fixed order; each other
					// filter uses only the buckets it fills. A filter id that matches none of the
					// four leaves the result empty.
					if(sfb.filter == R.string.all) {
						listLibFileBeans.addAll(listMarkedLibFileBeans);
						listLibFileBeans.addAll(listNewLibFileBeans);
						listLibFileBeans.addAll(listUpdateLibFileBeans);
						listLibFileBeans.addAll(listOtherLibFileBean);
					} else if(sfb.filter == R.string.new_one) {
						listLibFileBeans.addAll(listNewLibFileBeans);
					} else if(sfb.filter == R.string.favorites_filter) {
						listLibFileBeans.addAll(listMarkedLibFileBeans);
					} else if (sfb.filter == R.string.hide_downloaded) {
						listLibFileBeans.addAll(listNewLibFileBeans);
						listLibFileBeans.addAll(listOtherLibFileBean);
					}
				} else {
					// For an explicit sort, the SQL order is kept. Each row that passes the filter
					// is appended directly, with no grouping.
					for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
						LibFileBean lfb = new LibFileBean();
						lfb.setId((cur.getInt(cur.getColumnIndex("id"))));
						lfb.setTitle(cur.getString(cur.getColumnIndex("title")));
						lfb.setFileName(cur.getString(cur.getColumnIndex("file_name")));
						lfb.setCategoryID((cur.getInt(cur.getColumnIndex("category"))));
						lfb.setType((cur.getString(cur.getColumnIndex("type"))));
						lfb.setDate((cur.getString(cur.getColumnIndex("date"))));
						lfb.setDescription((cur.getString(cur.getColumnIndex("description"))));
						lfb.setOrdering((cur.getInt(cur.getColumnIndex("ordering"))));
						lfb.setPublished((cur.getInt(cur.getColumnIndex("published"))));
						lfb.setCorverImage((cur.getString(cur.getColumnIndex("cover_image"))));
						lfb.setInfo((cur.getString(cur.getColumnIndex("info"))));
						lfb.setFavorite(cur.getInt(cur.getColumnIndex("favorite")));

						// 是否已经下载
						lfb.isDownload = FileUtils.checkFileExistingByType(lfb.getFileName(), lfb.getType());

						// Uses the same download and update detection as the default branch: the
						// old name and type are checked only when the current copy is not found.
						if (!lfb.isDownload && mapLibFileUpdateBeans != null &&
								mapLibFileUpdateBeans.size() > 0 &&
								mapLibFileUpdateBeans.containsKey(lfb.getId())) {
							LibFileUpdateBean lfub = mapLibFileUpdateBeans.get(lfb.getId());
							lfb.isDownload = FileUtils.checkFileExistingByType(lfub.getOldFileName(), lfub.getOldFileType());
							if (lfb.isDownload) lfb.isUpdate = true;
						}

						// 检查是否是新文件
						if (newFileIdsSet != null &&
								newFileIdsSet.contains(String.valueOf(lfb.getId())))
							lfb.isNew = true;

						// The filters behave as in the default branch, except that matching files
						// go straight into the result.
						if (showClouds) {
							if (sfb.filter == R.string.hide_downloaded && lfb.isDownload) {
								continue;
							} else if (sfb.filter == R.string.all) {
								listLibFileBeans.add(lfb);
							} else if (sfb.filter == R.string.new_one) {
								if (lfb.isNew) {
									listLibFileBeans.add(lfb);
								}
							} else if (sfb.filter == R.string.favorites_filter) {
								if (lfb.getFavorite() == 1) {
									listLibFileBeans.add(lfb);
								}
							} else if (sfb.filter == R.string.hide_downloaded && !lfb.isDownload) {
								// Only files that are not downloaded reach this test, because
								// downloaded ones were already skipped by the first condition of
								// the chain.
								listLibFileBeans.add(lfb);
							}
						} else {
							// Files neither downloaded nor in ShowcaseApp.mapTask are dropped
							// whatever the filter. Among the filters, hide_downloaded adds nothing
							// here.
							if (lfb.isDownload || ShowcaseApp.mapTask.containsKey(lfb.getId())) {
								if (sfb.filter == R.string.all) {
									listLibFileBeans.add(lfb);
								} else if (sfb.filter == R.string.new_one) {
									if (lfb.isNew) {
										listLibFileBeans.add(lfb);
									}
								} else if (sfb.filter == R.string.favorites_filter) {
									if (lfb.getFavorite() == 1) {
										listLibFileBeans.add(lfb);
									}
								}
							}
						}

					}
				}
			}
		} catch (Exception e) {
			// Files collected before the failure are still returned, because the result list is
			// not cleared.
			closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return listLibFileBeans;
	}

	/*** 文件下载 **/
	/**
	 * 取得下载失败的信息，方便下次从断点下载
	 */
	public static int getDownloadedLength(String url, String name) {
		// Returns the downloadBytes of the resume record matching both url and name. With several
		// matches, the loop keeps the last row read; with none, or on failure, it returns 0.
		openDB();
		int downloadedLength = 0;
		try {
			String selection = "downloadUrl = ?" + " AND name = ?";
			// 查询数据
			Cursor cursor = db.query(ShowcaseFilesDownload,
					new String[] { "downloadBytes" }, selection,
					new String[] { url, name }, null, null, null);

			// 如果存在相应的下载记录，就返回相应的长度
			while (cursor.moveToNext()) {
				// Column 0 is downloadBytes, the only column requested.
				downloadedLength = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			closeDB();
		}
		return downloadedLength;
	}
	/**
	 * 取得下载失败的文件信息：已下载的文件大小和文件总大小
	 */
	public static int[] getDownloadedFileInfo(String url, String name) {
		// Returns {downloaded, total} for the record matching url and name. With no record, both
		// values are set to 100. If the query throws, the initial {100, 100} is returned, so in
		// those cases the two values are equal.
		openDB();
		int downloadedLength = 0;
		int totalLength = 0;
		String selection = "downloadUrl = ?" + " AND name = ?";
		// 查询数据
		int[] result = { 100, 100 };
		// The three Log.i calls only mark progress in the log under the tag "test"; they do not
		// affect the result.
		try {
			Log.i("test", "-----------------");
			Cursor cursor = db.query(ShowcaseFilesDownload, new String[] {
					"downloadBytes", "totalBytes" }, selection, new String[] {
					url, name }, null, null, null);
			Log.i("test", "=================");
			// 如果存在相应的下载记录，就返回相应的长度
			if (cursor.getCount() >= 1) {
				// With several matching records, the loop leaves the values of the last row read.
				while (cursor.moveToNext()) {
					downloadedLength = cursor.getInt(0);
					totalLength = cursor.getInt(1);
				}
			} else {
				// Both values are set equal when nothing is recorded for this url and name.
				downloadedLength = 100;
				totalLength = 100;
			}
			cursor.close();
			Log.i("test", "-----------------");
			result = new int[] { downloadedLength, totalLength };
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		}
		return result;
	}
	/**
	 * 根据fileId取得下载的文件信息
	 */
	public static DownloadBean getDownloadInfo(int fileId) {
		// Looks up the resume record by file id. Returns null when none exists or the query fails,
		// and only the first row when several match.
		DownloadBean bean = null;
		try {
			openDB();
			// 查询条件
			String selection = "fileId = ? ";
			// 查询数据
			Cursor cursor = db.query(ShowcaseFilesDownload, new String[] { "*" }, selection, new String[] { String.valueOf(fileId) }, null, null, null);
			// The bean is created only when a row exists, so null reliably means no record.
			if (cursor.moveToNext()) {
				bean = new DownloadBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setFileId(cursor.getInt(cursor.getColumnIndex("fileId")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
				bean.setSavePath(cursor.getString(cursor.getColumnIndex("savePath")));
				bean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
				bean.setDownloadBytes(cursor.getInt(cursor.getColumnIndex("downloadBytes")));
				bean.setTotalBytes(cursor.getInt(cursor.getColumnIndex("totalBytes")));
				bean.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
			}
			cursor.close();
		} catch (Exception e) {
			closeDB();
		}
		return bean;
	}
	/**
	 * 保存下载中断信息
	 */
	public static void saveDownloading(String name, String url, int fileId, String savePath, String fileName, long downloadBytes, long totalBytes, int status) {
		// Each call inserts a new row; no earlier record for the same file is replaced. Older
		// records for the same url and name remain until deleteDownloading removes them.
		openDB();
		try {
			String sql = "INSERT INTO showcase_files_download(name,  downloadUrl, savePath, fileName, downloadBytes, totalBytes, downloadStatus, fileId) values(?,?,?,?,?,?,?,?)";
			// The values are bound in the column order of the INSERT list, which puts fileId last,
			// not in the order of this method's parameters.
			db.execSQL(sql, new Object[] { name, url, savePath, fileName, downloadBytes, totalBytes, status, fileId });
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		}
	}

	/**
	 * 更新数据库中的下载信息
	 */
	public static int updateDownloading(long cursize, int fileId) {
		// Writes the new byte count into every record with this file id and returns how many rows
		// changed. The result is 0 when none matched or the update threw.
		openDB();
		int result = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put("downloadBytes", cursize);
			String whereClause = "fileId = ? ";
			// fileId is bound as a string, and SQLite converts it for comparison according to the
			// column's type.
			result = db.update(ShowcaseFilesDownload, cv, whereClause, new String[] { String.valueOf(fileId) });
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		}
		return result;
	}
	/**
	 * 删除数据库中的下载信息
	 */
	public static int deleteDownloading(String url, String name) {
		// Deletes every record matching both url and name and returns how many were removed, or 0
		// after a failure.
		int result = 0;
		openDB();
		try {
			String whereClause = "downloadUrl = ? " + "AND name =? ";
			// Both values must match exactly; a record for the same url under another name stays.
			result = db.delete(ShowcaseFilesDownload, whereClause, new String[]{ url, name });
		} catch (Exception e) {
			closeDB();
		}
		return result;
	}

	/*** downloaded update file list **/
	@SuppressLint("UseSparseArrays")
    public static Map<Integer, LibFileUpdateBean> getMapLibFileUpdateBeans() {
		// Maps each file id to the name and type its previous version was stored under, as written
		// by saveSaleLibraryFilesUpdate. The map is the update argument that getListLibFileBean
		// expects.
		Map<Integer, LibFileUpdateBean> mapLibFileUpdateBeans = new HashMap<Integer, LibFileUpdateBean>();
		openDB();

		Cursor cur = null;
		try {
			cur = db.query(ShowcaseUpdateTable, null, null, null, null, null, null);
			if (cur != null) {
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					LibFileUpdateBean lub = new LibFileUpdateBean();
					lub.setFileId(cur.getInt(cur.getColumnIndex("fileId")));
					lub.setOldFileName(cur.getString(cur.getColumnIndex("old_file_name")));
					lub.setOldFileType(cur.getString(cur.getColumnIndex("old_file_type")));
					// A later row with the same file id replaces the earlier one in the map.
					mapLibFileUpdateBeans.put(lub.getFileId(), lub);
				}
			}
		} catch (Exception e) {
			closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return mapLibFileUpdateBeans;
	}

	/**
	 * 保存产品信息
	 */
	public static boolean saveProduct(List<ShowcaseProductBean> productBeanList) {
		// Writes all products in one transaction and, for each, deletes its attribute rows, so
		// saveProductAttribute must run afterwards to refill them. There is no catch. An error,
		// including a null list, rolls the whole batch back in endTransaction and then propagates
		// to the caller.
		try {
			openDB();
			db.beginTransaction();
			// INSERT OR REPLACE deletes any row that clashes on a unique constraint and inserts
			// the new one. Re-saving a product therefore overwrites every listed column rather
			// than merging.
			String sql = "INSERT or REPLACE INTO showcase_product"
					+ "(product_id,product_sku,product_name,product_s_desc,product_l_desc,"
					+ "product_publish,product_ordering,product_stock,product_sale,product_buy,product_tags)"
					+ " VALUES(?,?,?,?,?,?,?,?,?,?,?);";
			for (ShowcaseProductBean product : productBeanList) {
				db.execSQL(sql, new Object[] {
						product.getProductID(), product.getProductSKU(), product.getProductName(),
						product.getProductShortDesc(), product.getProductDesc(), product.getPublish(),
						product.getProductOrdering(), product.getProductStock(), product.getProductSale(),
						product.getProductBuy(), product.getProductTag() });

				// clear product Attribute by productId
				String deleteSql = "delete from showcase_product_attribute where product_id = ?;";
				// Old attributes are cleared because saveProductAttribute only adds or replaces
				// rows. Without this delete, attributes the server dropped would remain.
				db.execSQL(deleteSql, new Object[] { product.getProductID() });
			}
			// Marking success is what lets endTransaction commit. An exception before this line
			// skips it, and the batch is rolled back.
			db.setTransactionSuccessful();
			return true;
		} finally {
			// endTransaction runs on both the normal and the exception path, so the transaction
			// begun above is always closed.
			db.endTransaction();
		}
	}
	
	/*
	 * Save Model's Database Operation(insert or replace)
	 */
	//product attribute value table
	public static boolean saveProductAttribute(List<ShowcaseProductAttributeBean> productAttributeBeanList)
	{
		try
		{
			// Adds or replaces product attribute values without deleting any; removing stale
			// values is left to saveProduct. Errors roll back the batch and propagate.
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_PRODUCT_ATTRIBUTE = "INSERT or REPLACE INTO showcase_product_attribute(" +
																	"attribute_id,"+
																	"product_id," +
																	"attribute_fields_id," +
																	"attribute_value," +
																	"selection_list" +
																    ") VALUES(?,?,?,?,?);";
			
			// A null list makes the loop throw, which ends the transaction without success and
			// propagates.
			for(ShowcaseProductAttributeBean productAttribute : productAttributeBeanList)
			{
				// attribute_value receives getDefaultValue and selection_list receives
				// getAttributeValue. getMapProductAttribute reads attribute_value back through
				// setDefaultValue, so both sides use the same pairing.
				db.execSQL(INSERT_OR_REPLACE_TO_PRODUCT_ATTRIBUTE, new Object[]{
																		  productAttribute.getAttributeId(),
																		  productAttribute.getProductID(),
																		  productAttribute.getAttributeFieldsId(),
																		  productAttribute.getDefaultValue(),
																		  productAttribute.getAttributeValue()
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
	//product attribute table
	public static boolean saveFieldProductAttribute(List<ShowcaseFieldProductAttributeBean> fieldAttributeBeanList)
	{
		try
		{
			// Adds or replaces product attribute field definitions. Fields absent from the list
			// keep their existing rows.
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
				// selection_list is filled from getAttributeValue, and getMapFieldProductAttribute
				// reads it back through setAttributeValue.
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
			// Replaces the whole product-to-tag link table in one transaction. An empty list
			// leaves it empty, and a failure rolls back to the previous links.
			openDB();
			db.beginTransaction();
			
			final String DELETE_PRODUCT_RELATED_TAG = "delete from showcase_product_related_tag;";
			// Every link is deleted before the inserts, so links the server no longer sends
			// disappear. The delete commits only together with the new rows.
			db.execSQL(DELETE_PRODUCT_RELATED_TAG);
			
			final String INSERT_OR_REPLACE_TO_PRODUCT_RELATED_TAG = "INSERT or REPLACE INTO showcase_product_related_tag(tag_id," +
																	"product_id" +
																	") VALUES(?,?);";
			// Each bean becomes one link row of tag id and product id.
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
			// Replaces the whole tag table in one transaction, the same way as
			// saveProductRelatedTag. getListCatalogTags later reads the table back sorted by name.
			openDB();
			db.beginTransaction();
			
			final String DELETE_PRODUCT_TAG = "delete from showcase_product_tag;";
			// Tags not in the new list are removed because the table is emptied first. A failure
			// restores them through the rollback.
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
			// The catalog readers getListCatalogProductIds and getListProducts depend on these
			// links to find the products of a category.
			openDB();
			db.beginTransaction();
			
				final String DELETE_PRODUCT_CATEGORY_XREF = "DELETE FROM showcase_product_category_xref WHERE product_id = ?;";
			final String INSERT_OR_REPLACE_TO_PRODUCT_CATEGORY_XREF = "INSERT or REPLACE INTO showcase_product_category_xref(category_id," +
																	  "product_id" +
																		") VALUES(?,?);";
			// The deletes and the inserts run in the same transaction, so a failure
			// part way through keeps every product's previous links.
			// The listed products' existing category links are removed once, before the inserts,
			// so a product listed in several categories keeps all of them.
			for(ShowcaseProductCategoryXrefBean productCategoryXref : productCategoryXrefBeanList)
			{
				db.execSQL(DELETE_PRODUCT_CATEGORY_XREF,new Object[]{productCategoryXref.getProductID()});
			}
			for(ShowcaseProductCategoryXrefBean productCategoryXref : productCategoryXrefBeanList)
			{
				// Example: product 5 in categories 1 and 2 arrives as two beans. The delete pass
				// clears product 5's links twice, and the insert pass writes (1,5) and (2,5).
				db.execSQL(INSERT_OR_REPLACE_TO_PRODUCT_CATEGORY_XREF, new Object[]{productCategoryXref.getCategoryId(),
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
			// Adds or replaces price rows without deleting others. getMapShowcaseProductPrice
			// later keeps one price per product.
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
				// The discount_rat column is filled from getDiscountPercentage, and
				// getMapShowcaseProductPrice reads it back through setDiscountPercentage.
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
			// Adds or replaces catalog categories; categories absent from the list stay in the
			// table. The catalog readers show only rows whose category_publish matches
			// ShowcaseCategory.PUBLISH_ACTIVE.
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
			// Parent ids are stored as given. getMapCatalogMenus later groups the categories by
			// them.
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
			
			// Replaces every product-to-file link in one transaction. getMapProductRelatedFile and
			// getListLibFiles read the new set.
			openDB();
			db.beginTransaction();
			
			final String DELETE_RELATED_FILE = "delete from showcase_product_related_file;";
			// The table is emptied first, so links absent from the list disappear once the
			// transaction commits.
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
			
			// Stores, per product, the related SKUs as one string.
			// getListProducts(ShowcaseProductRelatedBean) later splits that string on commas.
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_Productrelated = "INSERT or REPLACE INTO showcase_product_related(" +
																	"product_id," +
																	"related_product_sku" +
																	") VALUES(?,?);";
			for(ShowcaseProductRelatedBean productRelated : productRelatedBeanList)
			{
				// The whole SKU list goes into one column of one row, rather than one row per
				// related product.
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
			// Adds or replaces images; images absent from the list remain.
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
				// key_id carries the owner's id; getImageByKeyId and getMapShowcaseImage look
				// images up by it.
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
			// Writes customers and, for each one, deletes its attribute, address and contact rows
			// in the same transaction. The three child saves must therefore run after this one to
			// refill them.
			openDB();
			db.beginTransaction();
			
			final String INSERT_OR_REPLACE_TO_Customer = "INSERT or REPLACE INTO showcase_customer(customer_id," +
															"customer_info_id," +
															"customer_name," +
															"customer_publish," +
															"customer_ordering,"+
															"discount"+
															") VALUES(?,?,?,?,?,?);";
			for(CustomerBean customer: customerBeanList)
			{
				// The customer row is written first, and its child rows are then cleared within
				// the same transaction. Either all of it commits or none of it does.
				db.execSQL(INSERT_OR_REPLACE_TO_Customer, new Object[]{customer.getCustomerId(),
																							customer.getCustomerInfoId(),
																							customer.getCustomerName(),
																							customer.getCustomerPublish(),																							
																							customer.getCustomerOrdering(),																							
																							customer.getCustomerDiscount()															  						
																							  });
				// These deletes also remove locally added attributes, addresses and contacts of
				// the listed customers, not only rows that came from the server.
				final String DELETE_CustomerAttribute = "DELETE FROM showcase_customer_attribute WHERE customer_id = ? ;";
				db.execSQL(DELETE_CustomerAttribute,new Object[]{customer.getCustomerId()});
				
				final String DELETE_CustomerAddress = "DELETE FROM showcase_customer_address WHERE customer_id = ? ;";
				db.execSQL(DELETE_CustomerAddress,new Object[]{customer.getCustomerId()});
				
				final String DELETE_CustomerContact = "DELETE FROM showcase_customer_contact WHERE customer_id = ? ;";
				db.execSQL(DELETE_CustomerContact,new Object[]{customer.getCustomerId()});
				
			}
			// Reached only when every customer and every delete succeeded. Any exception
			// propagates and rolls back the batch.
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
															List<CustomerAddressBean> customerAddressBeans,
															List<CustomerAttrBean> customerAttributeBeans,
															List<CustomerContactBean> customerContactBeans
	)
	{
		try
		{
			// Rewrites locally created customers and their child rows with the values the server
			// returned, including the new ids. Each row is found by its old id and updated in
			// place. Unlike most saves, it catches errors: it prints the trace and returns false,
			// and because setTransactionSuccessful was not reached, endTransaction rolls
			// everything back.
			openDB();
			db.beginTransaction();
		  
				  // The three child lists must be non-null. Their size is read inside the loop,
				  // and a null list throws, which leads to the false return.
				  for(CustomerBean customer: customerBeanList)
				  {
					  ContentValues cv=new ContentValues();
					  cv.put("customer_id", customer.getCustomerId());
					  cv.put("customer_info_id", customer.getCustomerInfoId());
					  cv.put("customer_name", customer.getCustomerName());
					  cv.put("customer_publish", customer.getCustomerPublish());
					  cv.put("customer_ordering", customer.getCustomerOrdering());
					  cv.put("discount", customer.getCustomerDiscount());
					  // update changes nothing, and raises no error, when no row has the old id,
					  // so customers already renumbered are skipped silently.
					  db.update(ShowcaseCustomerTable, cv, "customer_id = ?", new String[]{customer.getCustomerOldId()+""});
					  // Every address in the list is tried under each customer. Because the where
					  // clause also requires that customer's old id, only that customer's rows
					  // change. Example: customer -3 becomes 17, and its address with old id -8
					  // receives the id and customer_id carried by its bean.
					  if(customerAddressBeans.size()>0)
					  {
						  for(CustomerAddressBean addressCustomer :customerAddressBeans)
						  {
							  ContentValues cvAddress=new ContentValues();
							  cvAddress.put("id", addressCustomer.getIndexId());
							  cvAddress.put("customer_id", addressCustomer.getCustomerId());
							  cvAddress.put("address", addressCustomer.getCustomerAddress());
							  cvAddress.put("city", addressCustomer.getCustomerCity());
							  cvAddress.put("state", addressCustomer.getCustomerState());
							  cvAddress.put("zip_code", addressCustomer.getCustomerZipCode());
							  // Matching on both customer and address id leaves same-numbered
							  // addresses of other customers untouched.
							  db.update(ShowcaseCustomerAddressTable, cvAddress, "customer_id = ? and id= ?", new String[]{customer.getCustomerOldId()+"",addressCustomer.getIndexOldId()+""});
						  }
					  }
					  if(customerAttributeBeans.size()>0)
					  {
						  for(CustomerAttrBean attributeBeanCustomer :customerAttributeBeans)
						  {
							  ContentValues cvAttribute=new ContentValues();
							  cvAttribute.put("attribute_id", attributeBeanCustomer.getAttributeId());
							  cvAttribute.put("customer_id", attributeBeanCustomer.getCustomerId());
							  cvAttribute.put("attribute_fields_id", attributeBeanCustomer.getAttributeFieldsId());
							  cvAttribute.put("attribute_value", attributeBeanCustomer.getAttributeValue());
							  // Rows are matched on the attribute's old id, and attribute_id is
							  // rewritten to the server's id.
							  db.update(ShowcaseCustomerAttributeTable, cvAttribute, "customer_id = ? and attribute_id= ?", new String[]{customer.getCustomerOldId()+"",attributeBeanCustomer.getAttributeOldId()+""});
						  }
					  }
					  // Contacts follow the same rule, matched on the customer's old id and the
					  // contact's old id.
					  if(customerContactBeans.size()>0)
					  {
						  for(CustomerContactBean contactBeanCustomer :customerContactBeans)
						  {
							  ContentValues cvContact=new ContentValues();
							  cvContact.put("contact_id", contactBeanCustomer.getContactId());
							  cvContact.put("customer_id", contactBeanCustomer.getCustomerId());
							  cvContact.put("first_name", contactBeanCustomer.getFirstName());
							  cvContact.put("last_name", contactBeanCustomer.getLastName());
							  cvContact.put("email", contactBeanCustomer.getEmail());
							  cvContact.put("work_phone", contactBeanCustomer.getWorkPhone());
							  cvContact.put("mobile_phone", contactBeanCustomer.getMobilePhone());
							  cvContact.put("im", contactBeanCustomer.getIm());
							  cvContact.put("note", contactBeanCustomer.getNote());
							  cvContact.put("job_title", contactBeanCustomer.getJobTitle());
							  // contact_id and customer_id in cvContact take the server's new
							  // values, so the row moves to the new ids.
							  db.update(ShowcaseCustomerContactTable, cvContact, "customer_id = ? and contact_id= ?", new String[]{customer.getCustomerOldId()+"",contactBeanCustomer.getContactOldId()+""});
						  }
					  }
				  }
			    // Committing happens only after every customer and child row has been processed.
			    db.setTransactionSuccessful();
			    return true;
			}
		 catch(Exception e)
		{
			// The failure is reported only through the return value; the connection is not closed
			// here.
			e.printStackTrace();
		return false;
		}

		
		finally
		{
			// Closes the transaction on every path. A commit happens only if
			// setTransactionSuccessful was reached.
			db.endTransaction();
		}

	}
	
	public static boolean deleteCustomerInfoById(int customerid)
	{
		try
		{
			// Removes the customer and every attribute, address and contact row for it in one
			// transaction. Errors roll back and propagate.
			openDB();
			db.beginTransaction();
			// The customer row is deleted first, but nothing is final until the transaction
			// commits after the three child deletes.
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
				// Adds or replaces customer attribute rows keyed by attribute_id. Old rows for the
				// listed customers were already cleared by saveCustomer.
				openDB();
				db.beginTransaction();
				
				final String INSERT_OR_REPLACE_TO_CustomerAttribute = "INSERT or REPLACE INTO showcase_customer_attribute(attribute_id,customer_id,attribute_fields_id,attribute_value) VALUES(?,?,?,?);";
				// No per-row check is made. One failing row rolls back every attribute in the
				// list.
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


    public static boolean saveFieldCustomerAttribute(List<CustomerAttrFieldBean> fieldCustomerAttributeBeanList) {
        try {
            // Replaces the whole customer attribute field table in one transaction.
            // getMapCustomerAttrFields rebuilds the static field ids from it.
            openDB();
            db.beginTransaction();
            String DELETE_fields_customer_attribute = "DELETE FROM showcase_fields_customer_attribute;";

            // Emptying the table first removes fields the server no longer sends.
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
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static boolean saveCustomerAddress(List<CustomerAddressBean> customerAddressBeanList) {
        try {
            // Adds or replaces customer addresses by their id, keeping addresses absent from the
            // list.
            openDB();
            db.beginTransaction();
            String INSERT_OR_REPLACE_TO_CustomerAddress = "INSERT or REPLACE INTO showcase_customer_address(" +
                    "id,customer_id,address,city,state,zip_code,isDefault" +
                    ") VALUES(?,?,?,?,?,?,?);";
            for (CustomerAddressBean customerAddress : customerAddressBeanList) {
                // isDefault is stored as given. Nothing here limits a customer to a single default
                // address.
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
            // Adds or replaces contacts by contact id in one transaction; failures roll back and
            // propagate.
            openDB();
            db.beginTransaction();
            String INSERT_OR_REPLACE_TO_CustomerContact = "INSERT or REPLACE INTO showcase_customer_contact(" +
                    "contact_id,customer_id,first_name,last_name,job_title,work_phone,mobile_phone,email,im,note,isDefault" +
                    ") VALUES(?,?,?,?,?,?,?,?,?,?,?);";
            for (CustomerContactBean customerContact : customerContactBeanList) {
                // The values are bound in the column order of the INSERT list, which puts
                // job_title before the phones and email.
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

    /**
     * Returns every image row, published or not, with only the full and thumbnail addresses
     * filled.
     */
    public static List<ShowcaseImageBean> getAllShowcaseImages() {
        Cursor cursor = null;
        List<ShowcaseImageBean> imageList = new ArrayList<>();
        try {
            openDB();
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
                // The return inside try still runs finally, so the cursor is closed before the
                // list is handed back.
                return imageList;
            }
        } catch (Exception e) {
            closeDB();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageList;
    }

    @SuppressLint("UseSparseArrays")

    public static Map<Integer, CustomerAttrFieldBean> getMapCustomerAttrFields() {
        // Builds a field-id map of customer attribute definitions. As a side effect, it stores the
        // ids of the fields named Address, City, State/Province/Region, Zip Code, Phone, Active
        // and Bank Account in static fields of CustomerAttrFieldBean. getListCustomerBeans builds
        // its SQL from cityId and stateId, so this method must run before a customer search.
        Map<Integer, CustomerAttrFieldBean> mapAttrs = new HashMap<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerFieldsAttributeTable, new String[]{"*"}, null, null, null, null, null);
            if (cursor != null) {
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
                    mapAttrs.put(bean.getAttributeFieldsId(), bean);
                    // Names must match exactly, including case. A field renamed on the server
                    // leaves its static id holding whatever value it had before.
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

                cursor.close();
                return mapAttrs;
            }
        } catch (Exception e) {
            closeDB();
        }
        return mapAttrs;
    }

    /**
     * Reads the same rows as getMapCustomerAttrFields, but as a list in table order, and sets no
     * static ids.
     */
    public static List<CustomerAttrFieldBean> getCustomerFieldIdInfo() {
        List<CustomerAttrFieldBean> listCustomerAttrFields = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerFieldsAttributeTable, new String[]{"*"}, null, null, null, null, null);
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
                    listCustomerAttrFields.add(bean);
                }
                cursor.close();
                return listCustomerAttrFields;
            }
        } catch (Exception e) {
            closeDB();
        }
        return listCustomerAttrFields;


    }

    /**
     * Returns a bean even when no field has this id, with its fields unset.
     */
    public static CustomerAttrFieldBean getCustomerFieldIdInfoByFieldId(String field_id) {
        CustomerAttrFieldBean bean = new CustomerAttrFieldBean();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerFieldsAttributeTable, new String[]{"*"}, "field_id = ?", new String[]{field_id}, null, null, null);
            if (cursor != null) {
                // If several rows match, each overwrites the same bean, so the last row read wins.
                while (cursor.moveToNext()) {
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("field_id")));
                    bean.setAttributeName(cursor.getString(cursor.getColumnIndex("field_name")));
                    bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    bean.setDataType(cursor.getString(cursor.getColumnIndex("data_type")));
                    bean.setSelectionList(cursor.getString(cursor.getColumnIndex("selection_list")));
                    bean.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
                    bean.setPublished(cursor.getInt(cursor.getColumnIndex("published")));
                }
                cursor.close();
                return bean;
            }
        } catch (Exception e) {
            closeDB();
        }
        return bean;
    }

    /**
     * Returns every address of one customer, or an empty list when none exist or the query fails.
     */
    public static List<CustomerAddressBean> getCustomerAddressById(String customerid) {
        List<CustomerAddressBean> addressListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerAddressTable, new String[]{"*"}, "customer_id = ?", new String[]{customerid}, null, null, null);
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
                cursor.close();
                return addressListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return addressListBeans;
    }

    /**
     * If which equals SHOWCASE_CUSTOMER_GET_PUBLISH, only customers with customer_publish 1 are
     * kept; any other value returns all customers. Filtering happens in Java after reading every
     * row sorted by customer_name.
     */
    public static List<CustomerBean> getAllCustomer(int which) {
        List<CustomerBean> customerListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerTable, new String[]{"*"}, null, null, null, null, "customer_name ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Every row is read either way, and unpublished rows are simply skipped when
                    // the publish filter applies.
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
                cursor.close();
                return customerListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return customerListBeans;
    }

    /**
     * Returns the lowest customer_id in the table, read as an int. It calls no openDB of its own
     * and uses db as an earlier call left it.
     */
    public static int getMinCustomerId() {
        String sql = "select min(customer_id) as min_customer_id from showcase_customer";
        Cursor cur = null;
        int minCustomerId = 0;
        try {
            // MIN returns a single row whose value is read through the alias min_customer_id.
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

    /**
     * Returns null when no customer has this id or the query fails.
     */
    public static CustomerBean getCustomerInfoById(String customerid) {
        CustomerBean bean = null;
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerTable, new String[]{"*"}, "customer_id = ?", new String[]{customerid}, null, null, null);
            if (cursor != null) {
                // If several rows match, a new bean is made for each, and the last one is
                // returned.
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
                cursor.close();
                return bean;
            }
        } catch (Exception e) {
            closeDB();
        }
        return bean;
    }

    /**
     * Lists every attribute row of one customer, whatever the field.
     */
    public static List<CustomerAttrBean> getCustomerAttributeById(String customerid) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerAttributeTable, new String[]{"*"}, "customer_id = ?", new String[]{customerid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                cursor.close();
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }

    /**
     * Matches attribute_value exactly, not with LIKE, within one field. The result lists every
     * customer holding that value, which lets a caller check whether a value is already in use.
     */
    public static List<CustomerAttrBean> getCustomerAttributeByValue(String valueString, String fieldId) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerAttributeTable, new String[]{"*"}, "attribute_value = ? and attribute_fields_id = ?", new String[]{valueString, fieldId}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                cursor.close();
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }
    /**
     * Uses the same exact match, restricted to a single customer.
     */
    public static List<CustomerAttrBean> getCustomerAttributeByValue(String valueString, String fieldId,String customerid) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerAttributeTable, new String[]{"*"}, "attribute_value = ? and attribute_fields_id = ? and customer_id=?", new String[]{valueString, fieldId,customerid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                cursor.close();
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }

    /**
     * Returns the rows of one customer for one field. Nothing here limits the result to a single
     * row.
     */
    public static List<CustomerAttrBean> getCustomerAttributeById(String customerid, String attribute_fields_id) {
        List<CustomerAttrBean> attributeListBeans = new ArrayList<>();
        try {
            openDB();
            Cursor cursor = db.query(ShowcaseCustomerAttributeTable, new String[]{"*"}, "customer_id = ? and attribute_fields_id = ?", new String[]{customerid, attribute_fields_id}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CustomerAttrBean bean = new CustomerAttrBean();
                    bean.setAttributeId(cursor.getInt(cursor.getColumnIndex("attribute_id")));
                    bean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
                    bean.setAttributeFieldsId(cursor.getInt(cursor.getColumnIndex("attribute_fields_id")));
                    bean.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                    attributeListBeans.add(bean);
                }
                cursor.close();
                return attributeListBeans;
            }
        } catch (Exception e) {
            closeDB();
        }
        return attributeListBeans;
    }


	/**
	 * get CustomerContactBean by customer id
	 * 
	 * @param customerid
	 * @return the contacts of the customer
	 */
	public static List<CustomerContactBean> getCustomerContactById(String customerid) {
		List<CustomerContactBean> contactListBeans = new ArrayList<CustomerContactBean>();
		try {
			openDB();
			// An empty list means the customer has no contacts, or that the query failed.
			Cursor cursor = db.query(ShowcaseCustomerContactTable, new String[] { "*" }, "customer_id = ?", new String[] { customerid }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					CustomerContactBean contactBean = new CustomerContactBean();
					contactBean.setContactId(cursor.getInt(cursor.getColumnIndex("contact_id")));
					contactBean.setCustomerId(cursor.getInt(cursor.getColumnIndex("customer_id")));
					contactBean.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
					contactBean.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
					contactBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					contactBean.setWorkPhone(cursor.getString(cursor.getColumnIndex("work_phone")));
					contactBean.setMobilePhone(cursor.getString(cursor.getColumnIndex("mobile_phone")));
					contactBean.setIm(cursor.getString(cursor.getColumnIndex("im")));
					contactBean.setNote(cursor.getString(cursor.getColumnIndex("note")));
					contactBean.setJobTitle(cursor.getString(cursor.getColumnIndex("job_title")));
					contactBean.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
					contactListBeans.add(contactBean);
				}
				cursor.close();
				return contactListBeans;
			}
		} catch (Exception e) {
			closeDB();
		}
		return contactListBeans;
	}

	/**
	 * INSERT NEW CUSTOMER
	 * 
	 * @param customer_name
	 * @param customer_hidden
	 */
	public static int addNewCustomer(String customer_name, boolean customer_hidden) {
		// customer_id is not supplied, so SQLite assigns it, and insert returns the new row id,
		// narrowed to int. The result is -1 when the insert fails or throws.
		int customer_id = -1;
		try {
			openDB();
			ContentValues cv = new ContentValues();
			// A new customer starts with an empty customer_info_id and is published with ordering
			// 0 and discount 0, so the published filters list it.
			cv.put("customer_info_id", "");
			cv.put("customer_name", customer_name);
			cv.put("customer_publish", 1);
			cv.put("customer_ordering", 0);
			cv.put("discount", 0);
			cv.put("hidden", customer_hidden ? 1 : 0);
			// insert returns -1 on failure without throwing, so -1 comes back on that path as
			// well.
			customer_id = (int) db.insert(ShowcaseCustomerTable, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		}
		return customer_id;
	}

	/**
	 * UPDATE CUSTOMER INFO BY ID
	 * 
	 * @param customer_name
	 * @param customer_hidden
	 * @param customer_id
	 */
	public static boolean updateCustomerInfoByID(String customer_name, boolean customer_hidden, int customer_id) {
		// Changes the name and the hidden flag of one customer. There is no try/catch, so an
		// exception reaches the caller.
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("customer_name", customer_name);
		cv.put("hidden", customer_hidden ? 1 : 0);
		// The result is true when at least one row had this id, judged from update's count of
		// changed rows.
		return db.update(ShowcaseCustomerTable, cv, "customer_id = ?", new String[] { customer_id + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER
	 * 
	 * @param newid
	 * @param oldid
	 */
	public static boolean updateCustomer(int oldid,int newid) {
		// Changes a customer's id from oldid to newid. Only showcase_customer is touched;
		// attribute, address and contact rows still refer to oldid.
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("customer_id ", newid);
		Log.e("newid================", newid+"");
		// Returns true when a row with oldid existed and was changed.
		return db.update(ShowcaseCustomerTable, cv, "customer_id = ?", new String[] { oldid + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER INFO BY ID
	 * 
	 * @param customer_hidden
	 * @param customer_id
	 */
	public static boolean updateCustomerInfoByID(boolean customer_hidden, int customer_id) {
		// Changes only the hidden flag, leaving the name as it is.
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("hidden", customer_hidden ? 1 : 0);
		return db.update(ShowcaseCustomerTable, cv, "customer_id = ?", new String[] { customer_id + "" }) > 0;
	}

	/**
	 * UPDATE CUSTOMER ATTRIBUTE BY CUSTOMER ID AND ATTRIBUTEFIELDS ID,
	 * inserting it when it does not exist yet
	 * 
	 * @param attribute_value
	 * @param customer_id
	 * @param attribute_fields_id
	 */
	public static boolean updateCustomerAttributeByCustomerIDAndFieldsId(String attribute_value, int customer_id, int attribute_fields_id) {
		// Looks for an existing row for this customer and field, then updates its value or inserts
		// a new row. It returns true when the update changed a row or the insert gave a positive
		// row id. Example: an existing row gives 1 and true; a failed insert gives -1 and false.
		openDB();
		ContentValues cv = new ContentValues();
		String sql = "select * from showcase_customer_attribute where customer_id = " + customer_id + " and attribute_fields_id = " + attribute_fields_id;
		Cursor cur = db.rawQuery(sql, null);
		int result = -1;
		// Any row counts, so every row of this customer and field receives the new value.
		if (cur != null && cur.getCount() > 0) {
			cv.put("attribute_value", attribute_value);
			result = db.update(ShowcaseCustomerAttributeTable, cv, "customer_id = ? and attribute_fields_id=?", new String[] { customer_id + "", attribute_fields_id + "" });
		} else {
			cv.put("customer_id", customer_id);
			cv.put("attribute_fields_id", attribute_fields_id);
			cv.put("attribute_value", attribute_value);
			result = (int) db.insert(ShowcaseCustomerAttributeTable, null, cv);
		}
		cur.close();
		// Both update counts and insert row ids are read the same way: positive means the write
		// happened.
		return result > 0;
	}

	/**
	 * INSERT NEW CUSTOMER ATTRIBUTE
	 * 
	 * @param customerAttr
	 */
	public static void addNewCustomerAttribute(List<CustomerAttrBean> customerAttr) {
		// Inserts each attribute with a database-assigned attribute_id, outside any transaction.
		try {
			openDB();
			if (customerAttr.size() > 0) {
				for (int i = 0; i < customerAttr.size(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("customer_id", customerAttr.get(i).getCustomerId());
					cv.put("attribute_fields_id", customerAttr.get(i).getAttributeFieldsId());
					cv.put("attribute_value", customerAttr.get(i).getAttributeValue());
					// A failed insert returns -1, which is only logged, and the loop carries on.
					// An exception stops the loop and leaves the earlier rows in place.
					long result = db.insert(ShowcaseCustomerAttributeTable, null, cv);
					Log.e("addNewCustomerAttribute===============", "" + result);
				}
			}
		} catch (Exception e) {
			closeDB();
		}

	}

	/**
	 * DELETE Contact BY CUSTOMER ID
	 * 
	 * @param customerID
	 */
	public static int deleteCustomerContactByCustomerID(int customerID) {
		// Deletes every contact of one customer and returns the count, or 0 after a failure.
		int result = 0;
		openDB();
		try {
			result = db.delete(ShowcaseCustomerContactTable, "customer_id = ?", new String[] { customerID + "" });
		} catch (Exception e) {
			closeDB();
		}
		return result;
	}

	/**
	 * DELETE Address BY CUSTOMER ID
	 * 
	 * @param customerID
	 */
	public static int deleteCustomerAddressByCustomerID(int customerID) {
		// Deletes every address of one customer and returns the count, or 0 after a failure.
		int result = 0;
		openDB();
		try {
			result = db.delete(ShowcaseCustomerAddressTable, "customer_id = ?", new String[] { customerID + "" });
		} catch (Exception e) {
			closeDB();
		}
		return result;
	}

	/**
	 * UPDATE CUSTOMER ADDRESS BY CUSTOMER ID AND ADDRESS ID
	 * 
	 * @param address
	 * @param city
	 * @param state
	 * @param zipcode
	 * @param is_default
	 * @param customer_id
	 * @param address_id
	 * @return whether a row was updated
	 */
	public static boolean updateCustomerAddressByCustomerIDAndAddressId(String address, String city, String state, String zipcode, int is_default, int customer_id, int address_id) {
		// Overwrites all five fields of one address and returns true when a row matched.
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("address", address);
		cv.put("city", city);
		cv.put("state", state);
		cv.put("zip_code", zipcode);
		cv.put("isDefault", is_default);
		return db.update(ShowcaseCustomerAddressTable, cv, "customer_id = ? and id=?", new String[] { customer_id + "", address_id + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER ADDRESS DEFAULT BY CUSTOMER ID
	 * 
	 * @param is_default
	 * @param customer_id
	 * @return whether a row was updated
	 */
	public static boolean updateCustomerAddressByCustomerIDAndAddressId( int is_default, int customer_id) {
		// Sets isDefault on every address of the customer at once, whatever the address id.
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("isDefault", is_default);
		return db.update(ShowcaseCustomerAddressTable, cv, "customer_id = ?", new String[] { customer_id + "" }) > 0;
	}
	/**
	 * UPDATE CUSTOMER ADDRESS DEFAULT BY CUSTOMER ID AND ADDRESS ID
	 */
	public static boolean updateCustomerAddressByCustomerIDAndAddressId( int is_default, int customer_id,int address_id) {
		// Changes isDefault on one address only, leaving the customer's other addresses as they
		// are.
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("isDefault", is_default);
		return db.update(ShowcaseCustomerAddressTable, cv, "customer_id = ? and id=?", new String[] { customer_id + "", address_id + "" }) > 0;
	}
	/**
	 * INSERT NEW CUSTOMER ADDRESS
	 * 
	 * @param customerAddress
	 */
	public static void addNewCustomerAddress(List<CustomerAddressBean> customerAddress) {
		// Inserts addresses with database-assigned ids, one by one, outside any transaction.
		try {
			openDB();
			if (customerAddress.size() > 0) {
				for (int i = 0; i < customerAddress.size(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("customer_id", customerAddress.get(i).getCustomerId());
					cv.put("address", customerAddress.get(i).getCustomerAddress());
					cv.put("city", customerAddress.get(i).getCustomerCity());
					cv.put("state", customerAddress.get(i).getCustomerState());
					cv.put("zip_code", customerAddress.get(i).getCustomerZipCode());
					cv.put("isDefault", customerAddress.get(i).getIsDefault());
					// A failed insert is only logged as -1. Earlier inserts stay, and the loop
					// continues.
					long result = db.insert(ShowcaseCustomerAddressTable, null, cv);
					Log.e("addNewCustomerAddress===============", "" + result);
				}
			}
		} catch (Exception e) {
			closeDB();
		}
	}

	/**
	 * UPDATE CUSTOMER CONTACT BY CUSTOMER ID AND CONTACT ID
	 * 
	 * @param first_name
	 * @param last_name
	 * @param emial
	 * @param work_phone
	 * @param mobile_phone
	 * @param im
	 * @param note
	 * @param job_title
	 * @param is_default
	 * @param customer_id
	 * @param contact_id
	 * @return whether a row was updated
	 */
	public static boolean updateCustomerContactByCustomerIDAndContactId(String first_name, String last_name, String emial, String work_phone, String mobile_phone, String im, String note, String job_title, int is_default, int customer_id, int contact_id) {
		// Overwrites every contact field of one contact and returns true when a row matched.
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("first_name", first_name);
		cv.put("last_name", last_name);
		cv.put("email", emial);
		cv.put("work_phone", work_phone);
		cv.put("mobile_phone", mobile_phone);
		cv.put("im", im);
		cv.put("note", note);
		cv.put("job_title", job_title);
		cv.put("isDefault", is_default);
		return db.update(ShowcaseCustomerContactTable, cv, "customer_id = ? and contact_id=?", new String[] { customer_id + "", contact_id + "" }) > 0;
	}

	/**
	 * INSERT NEW CUSTOMER CONTACT
	 * 
	 * @param customerContact
	 */
	public static void addNewCustomerContact(List<CustomerContactBean> customerContact) {
		// Inserts contacts with database-assigned ids, one by one, outside any transaction.
		try {
			openDB();
			if (customerContact.size() > 0) {
				for (int i = 0; i < customerContact.size(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("customer_id", customerContact.get(i).getCustomerId());
					cv.put("first_name", customerContact.get(i).getFirstName());
					cv.put("last_name", customerContact.get(i).getLastName());
					cv.put("email", customerContact.get(i).getEmail());
					cv.put("work_phone", customerContact.get(i).getWorkPhone());
					cv.put("mobile_phone", customerContact.get(i).getMobilePhone());
					cv.put("im", customerContact.get(i).getIm());
					cv.put("note", customerContact.get(i).getNote());
					cv.put("job_title", customerContact.get(i).getJobTitle());
					cv.put("isDefault", customerContact.get(i).getIsDefault());
					// Each insert stands alone. An exception stops the loop, but rows written
					// before it remain.
					long result = db.insert(ShowcaseCustomerContactTable, null, cv);
					Log.e("addNewCustomerContact===============", "" + result);
				}
			}
		} catch (Exception e) {
			closeDB();
		}

	}

	@SuppressLint("UseSparseArrays")
	public static void getListCatalogTags() {
		// Loads all tags sorted by name ignoring case. It publishes them as
		// ScUtils.listProductTags and, keyed by name, as ScUtils.mapProductTags. Both are replaced
		// only when the query succeeds; after a failure, the previous values stay.
		openDB();
		List<CatalogMenuBean> listCatalogTags = new ArrayList<CatalogMenuBean>();
		Map<String, CatalogMenuBean> mapTags = new HashMap<String, CatalogMenuBean>();
		Cursor cur = null;
		try {
			// Every tag is read, whether or not any product uses it.
			String sql = "select * from showcase_product_tag  order by upper(tag_name)";
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				int idx = 0;
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					// idx is incremented before use, so the first tag takes colour 1, not 0. With
					// five colours, the tags get indices 1, 2, 3, 4, 0, 1 and so on.
					idx++;
					CatalogMenuBean cmb = new CatalogMenuBean();
					cmb.id = cur.getInt(cur.getColumnIndex("tag_id"));
					cmb.name = cur.getString(cur.getColumnIndex("tag_name"));
					cmb.tagColor = Consts.TAG_COLORS[idx % Consts.TAG_COLORS.length];
					listCatalogTags.add(cmb);
					// Tags that share a name share one map entry, and the later tag wins. The list
					// still holds both.
					mapTags.put(cmb.name, cmb);
					cur.moveToNext();
				}
				// Both static fields are set together, so the list and the map always come from
				// the same read.
				ScUtils.listProductTags = listCatalogTags;
				ScUtils.mapProductTags = mapTags;
				// The return still runs finally, which closes the cursor.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}

	}

	@SuppressLint("UseSparseArrays")
	public static void getMapCatalogMenus() {
		// Reads published catalog categories sorted by name ignoring case and groups them by
		// parent id into ScUtils.mapProductCategorys. Example: A (parent 0), B (parent 0) and C
		// (parent 2) become {0: [A, B], 2: [C]}, each list already in name order.
		openDB();
		Map<Integer, List<CatalogMenuBean>> mapCatalogMenus = new HashMap<Integer, List<CatalogMenuBean>>();
		Cursor cur = null;
		try {
			// Only rows whose category_publish equals PUBLISH_ACTIVE are read, so unpublished
			// categories and everything grouped under them drop out of the menus.
			String sql = "select * from showcase_category where category_publish=? order by upper(category_name)";
			String[] selectionArgs = {ShowcaseCategory.PUBLISH_ACTIVE};
			cur = db.rawQuery(sql, selectionArgs);
			if (cur != null) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					CatalogMenuBean cmb = new CatalogMenuBean();
					cmb.id = cur.getInt(cur.getColumnIndex("category_id"));
					cmb.name = cur.getString(cur.getColumnIndex("category_name"));
					cmb.code = cur.getString(cur.getColumnIndex("category_code"));
					cmb.type = cur.getString(cur.getColumnIndex("category_type"));
					cmb.publish = cur.getString(cur.getColumnIndex("category_publish"));
					cmb.ordering = cur.getString(cur.getColumnIndex("category_ordering"));
					cmb.parentId = cur.getInt(cur.getColumnIndex("category_parent_id"));
					// group categories by their parent id
					if (mapCatalogMenus.containsKey(cmb.parentId)) {
						// The first child of a parent creates the list in the branch below, and
						// later children are appended, so the name order is kept.
						mapCatalogMenus.get(cmb.parentId).add(cmb);
					} else {
						List<CatalogMenuBean> listCMBS = new ArrayList<CatalogMenuBean>();
						listCMBS.add(cmb);
						mapCatalogMenus.put(cmb.parentId, listCMBS);
					}
					cur.moveToNext();
				}
				// The static map is replaced only after every row was grouped. A failure leaves
				// the previous map in place.
				ScUtils.mapProductCategorys = mapCatalogMenus;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}

	}

	/**
	 * Returns null when the category is missing or unpublished, or when the query fails.
	 */
	public static CatalogMenuBean getCatalogMenuBeanById(int id) {
		openDB();
		CatalogMenuBean cmb = null;
		// Both values are bound as strings; SQLite converts the id for comparison with the stored
		// value.
		String sql = "select * from showcase_category where category_publish=? and category_id=?";
		String[] selectionArgs = {ShowcaseCategory.PUBLISH_ACTIVE,String.valueOf(id)};
		Cursor cur = null;
		try {
			cur = db.rawQuery(sql, selectionArgs);
			if (cur != null && cur.moveToFirst()) {
				cmb = new CatalogMenuBean();
				cmb.id = cur.getInt(cur.getColumnIndex("category_id"));
				cmb.name = cur.getString(cur.getColumnIndex("category_name"));
				cmb.code = cur.getString(cur.getColumnIndex("category_code"));
				cmb.type = cur.getString(cur.getColumnIndex("category_type"));
				cmb.publish = cur.getString(cur.getColumnIndex("category_publish"));
				cmb.ordering = cur.getString(cur.getColumnIndex("category_ordering"));
				cmb.parentId = cur.getInt(cur.getColumnIndex("category_parent_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return cmb;
	}

	@SuppressLint("UseSparseArrays")
	public static List<Integer> getListCatalogProductIds(CatalogMenuBean cmb) {
		// Lists the ids of published products that are linked to a category. With a childArea such
		// as "(4,9)", only links to those categories count.
		openDB();
		List<Integer> listProductIds = new ArrayList<Integer>();
		// The join yields one row per link, so a product linked to two matching categories appears
		// twice in the result.
		String sql = "select * from showcase_product p,showcase_product_category_xref x where p.product_id = x.product_id and p.product_publish = 1";
		// childArea is appended as given and must be a parenthesised id list. Without it, links to
		// every category count.
		if (cmb != null && cmb.childArea != null && !TextUtils.isEmpty(cmb.childArea)) {
			sql += " and x.category_id  in " + cmb.childArea;
		}
		Cursor cur = null;
		try {
			cur = db.rawQuery(sql, null);

			if (cur != null) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					listProductIds.add(cur.getInt(cur.getColumnIndex("product_id")));
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return listProductIds;
	}
    
    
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
        // Builds the SQL in steps: published products, narrowed by the category or tag id list
        // according to menuType, then optionally by a search term, then sorted. Example: the
        // filter "red" matches a product named "Red Chair", one with SKU "RED-1", or one tagged
        // "Reds".
        openDB();
        List<ShowcaseProductBean> listProducts = new ArrayList<ShowcaseProductBean>();
        List<String> selectionArgs = new ArrayList<String>();
        String sql = "select * from showcase_product where product_publish=1";
        
        // 根据类别ID查询类别下的所有产品
        if (menuType == CatalogMenuType.CATEGORY && cmb != null && !TextUtils.isEmpty(cmb.categoryProductIdArea)) {
            // categoryProductIdArea is a parenthesised id list placed into the SQL as given. When
            // it is empty, no category condition is added and every published product is returned.
            sql += " and product_id in " + cmb.categoryProductIdArea;
        }
        
        // 根据标签ID查询类别下的所有产品
        if (menuType == CatalogMenuType.TAG && cmb != null && !TextUtils.isEmpty(cmb.tagProductIdArea)) {
            // The tag id list works the same way, but only when menuType is TAG; the two
            // conditions never both apply.
            sql += " and product_id in " + cmb.tagProductIdArea;
        }
        
        // 过滤
        if (isDoFilter && !TextUtils.isEmpty(filter)) {
            // The three alternatives are wrapped in one pair of parentheses, so the OR does not
            // escape the published and id-list conditions that precede it.
            sql += " and (product_name like ? or product_sku like ? ";
            sql += " or product_id in (select product_id from showcase_product_related_tag where tag_id in (select tag_id from showcase_product_tag where tag_name like ?)))";
            // The same pattern is bound three times, once each for name, SKU and tag name,
            // matching the order of the three placeholders.
            String pattern = "%" + filter + "%";
            selectionArgs.add(pattern);
            selectionArgs.add(pattern);
            selectionArgs.add(pattern);
        }
        
        // 排序
        if (sortBy == R.string.sort_by_name) {
            // Only the name and SKU sorts add ORDER BY; any other sortBy leaves the order to
            // SQLite.
            sql += " order by upper(product_name)";
        }
        else if (sortBy == R.string.sort_by_sku) {
            sql += " order by upper(product_sku)";
        }
        
        Cursor cur = null;
        try {
            // With no filter, the argument list is empty and an empty array is passed.
            cur = db.rawQuery(sql, selectionArgs.toArray(new String[selectionArgs.size()]));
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
                if (!cur.isClosed()) {
                    cur.close();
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
        // productIdArea must be a parenthesised list such as "(1,2)". The result contains only
        // published products, in no particular order.
        openDB();
        List<ShowcaseProductBean> listProducts = new ArrayList<ShowcaseProductBean>();
        // An empty productIdArea leaves "in" with nothing after it, and the resulting SQL error is
        // caught below, giving an empty list.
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
                if (!cur.isClosed()) {
                    cur.close();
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
        // Returns the published images of one key in image_ordering order, filling the addresses
        // and the default flag.
        List<ShowcaseImageBean> imageList = new ArrayList<ShowcaseImageBean>();
        Cursor cursor = null;
        try {
            openDB();
            // image_publis is compared with the text '1'. SQLite applies the column's affinity
            // before comparing.
            cursor = db.query("showcase_image", new String[] {
                "*"
            }, "key_id = ? and image_publis = '1'", new String[] {
                String.valueOf(keyId)
            }, null, null, "image_ordering");
            if (cursor != null) {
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
        // Keeps only fields that are both displayed and published, keyed by field id.
        Map<Integer, ShowcaseFieldProductAttributeBean> map = new HashMap<Integer, ShowcaseFieldProductAttributeBean>();
        // Hidden or unpublished fields are left out here, so callers looking up such a field id
        // get null.
        String sql = "select * from showcase_fields_product_attribute where display = 1 and published = 1";
        Cursor cur = null;
        try {
            // Queries db directly; it calls no openDB of its own.
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    ShowcaseFieldProductAttributeBean bean = new ShowcaseFieldProductAttributeBean();
                    
                    bean.setAttributeFieldsId(cur.getInt(cur.getColumnIndex("field_id")));
                    bean.setAttributeName(cur.getString(cur.getColumnIndex("field_name")));
                    bean.setAttributeValue(cur.getString(cur.getColumnIndex("selection_list")));
                    map.put(bean.getAttributeFieldsId(), bean);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            closeDB();
        }
        finally {
            if (cur != null) {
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
        // Groups attribute values by product id, each list keeping the table's row order. The
        // stored attribute_value goes into the bean's default value.
        Map<Integer, List<ShowcaseProductAttributeBean>> map = new HashMap<Integer, List<ShowcaseProductAttributeBean>>();
        String sql = "select * from showcase_product_attribute";
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    ShowcaseProductAttributeBean bean = new ShowcaseProductAttributeBean();
                    bean.setProductID(cur.getInt(cur.getColumnIndex("product_id")));
                    bean.setAttributeFieldsId(cur.getInt(cur.getColumnIndex("attribute_fields_id")));
                    bean.setDefaultValue(cur.getString(cur.getColumnIndex("attribute_value")));
                    // The first value of a product creates its list, and later values are
                    // appended.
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
            if (cur != null) {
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
        // Keeps one price per product: when a product has several price rows, the last row read
        // replaces the others in the map. Dates are read as longs and amounts as doubles.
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
                    sppb.setDiscountPercentage(cur.getDouble(cur.getColumnIndex("discount_rat")));
                    // The key is the product id, not the price id, which is why later rows replace
                    // earlier ones.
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
                if (!cur.isClosed()) {
                    cur.close();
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
        // Groups published images by key id. Rows come default-first and then by thumbnail
        // address, so each key's list starts with its default images.
        Map<Integer, List<ShowcaseImageBean>> mapSIB = new HashMap<Integer, List<ShowcaseImageBean>>();
        // Sorting by image_isdault descending puts rows with the higher flag value first.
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
                    // Appending keeps the SQL order inside each key's list.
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
                if (!cur.isClosed()) {
                    cur.close();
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
        // One related-SKU row per product. If a product has several rows, the last one read
        // replaces the others.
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
                    // The SKU list is kept as the raw string. It is only split later, in
                    // getListProducts(ShowcaseProductRelatedBean).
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
                if (!cur.isClosed()) {
                    cur.close();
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
        // Groups the linked library files by product id. Each list holds only ids and SKU;
        // getListLibFiles turns it into file beans.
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
                    // A product's first link creates its list, and later links are appended in
                    // table order.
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
                if (!cur.isClosed()) {
                    cur.close();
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
        // Looks up the products named in a related-SKU string together with their price data.
        // Example: "A1,B2" splits into two SKUs, giving "(?,?)" with A1 and B2 bound. A null bean,
        // an empty string or "," returns an empty list without querying.
        List<RelatedProductBean> listRelatedProducts = new ArrayList<RelatedProductBean>();
        if (sprb != null && !TextUtils.isEmpty(sprb.getRelatedSKUList())
                && !",".equals(sprb.getRelatedSKUList())) {
            // split drops trailing empty strings, so "A1,B2," gives two SKUs, while ",,", which
            // has only empty parts, gives none.
            String[] skus = sprb.getRelatedSKUList().split(",");
            String skuAreas = "";
            for (int idx = 0; idx < skus.length; idx++) {
                // One placeholder is added per SKU, and a comma between each pair, so the SKUs are
                // bound rather than spliced into the SQL.
                skuAreas += "?";
                if (idx != skus.length - 1) {
                    skuAreas += ",";
                }
            }
            skuAreas = "(" + skuAreas + ")";
            String sql = "select sp.product_id,sp.product_sku,sp.product_name,spp.price,spp.currency,spp.discount_price,spp.discount_start_date,spp.discount_end_date from showcase_product sp,showcase_product_price spp where spp.product_id=sp.product_id and sp.product_publish=1";
            String[] selectionArgs = null;
            // When splitting leaves no SKUs, as with ",,", the list is "()". No SKU condition is
            // then added, and every published product with a price row is returned.
            if (!TextUtils.isEmpty(skuAreas) && !"()".equals(skuAreas) && !"(,)".equals(skuAreas)) {
                sql += " and sp.product_sku in " + skuAreas;
                // The split array itself becomes the argument array, matching the placeholders one
                // for one.
                selectionArgs = skus;
            }
            Cursor cur = null;
            try {
                // The join with the price table yields one row per price, so a product with two
                // price rows appears twice, and a product with none is left out.
                cur = db.rawQuery(sql, selectionArgs);
                if (cur != null) {
                    cur.moveToFirst();
                    while (!cur.isAfterLast()) {
                        RelatedProductBean rpb = new RelatedProductBean();
                        rpb.id = cur.getInt(cur.getColumnIndex("product_id"));
                        rpb.sku = cur.getString(cur.getColumnIndex("product_sku"));
                        rpb.name = cur.getString(cur.getColumnIndex("product_name"));
                        rpb.price = cur.getDouble(cur.getColumnIndex("price"));
                        rpb.currency = cur.getString(cur.getColumnIndex("currency"));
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
                    if (!cur.isClosed()) {
                        cur.close();
                    }
                }
            }
            
        }
        
        return listRelatedProducts;
    }

/**
 * Fetches the published library files whose ids appear in the link list, unsorted. A null list
 * returns an empty list without querying.
 */
public static List<LibFileBean> getListLibFiles(List<ShowcaseProductRelatedFileBean> listSprlbs){
	List<LibFileBean> listLibFiles = new ArrayList<LibFileBean>();
	
	// An empty but non-null list still builds the SQL, with nothing inside the parentheses.
	if(listSprlbs != null){
		String fileIds = "";
		for(int idx=0; idx<listSprlbs.size();idx++){
			ShowcaseProductRelatedFileBean sprl = listSprlbs.get(idx);
			fileIds += String.valueOf(sprl.getFileId());
			if(idx != listSprlbs.size()-1){
				fileIds += ",";
			}			
		}
		// For links to files 3 and 8, the condition becomes "id in (3,8)". The ids are ints, so
		// only digits and signs reach the SQL.
		fileIds = "(" + fileIds +")";		
		String sql = "select * from showcase_library_files where published=1 and id in " +fileIds;
		Cursor cur = null;
		try {
			// Queries db directly; it calls no openDB of its own.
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
			closeDB();
			e.printStackTrace();
		} finally {  
			if(cur != null && !cur.isClosed()){
				cur.close();
			}
			
		}
	}
	return listLibFiles;
}
/**
 * Returns null when the product is missing or unpublished, or when the query fails.
 */
public static ShowcaseProductBean getProductById(int productId){
	ShowcaseProductBean spb = null;
	// productId is an int concatenated into the SQL, so only a number can appear there.
	String sql = "select * from showcase_product where product_publish=1 and product_id="+productId;
	Cursor cur = null;
	try{
		// Queries db directly; it calls no openDB of its own.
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
		if(cur != null && !cur.isClosed()){
			cur.close();
		}		
	}
	return spb;
}
@SuppressLint("UseSparseArrays")
public static Map<Integer, ShowcaseFavoriteBean> getMapFavoriteBean(){
	// Maps favorite products by product id.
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
				// A later row with the same product id replaces the earlier one in the map.
				mapSFB.put(sfb.productId, sfb);
				cur.moveToNext();
			}
		}
	}catch(Exception e){
		e.printStackTrace();
		closeDB();
	}finally{
		if(cur != null && !cur.isClosed()){
			cur.close();
		}		
	}
	return mapSFB;
}
/**
 * Inserts the favorites in one transaction and returns true. Any failure rolls back the whole list
 * and propagates instead of returning false.
 */
public static boolean addFavoriteBean(List<ShowcaseFavoriteBean> favoriteBeanList){
	try {
		openDB();
		db.beginTransaction();
		// A plain INSERT: the favorites are added without any check for existing rows.
		String sql = "INSERT into showcase_favorite(product_id, product_sku, product_name) VALUES(?,?,?);";
		for(ShowcaseFavoriteBean favoriteBean : favoriteBeanList){
			db.execSQL(sql, new Object[]{favoriteBean.productId,favoriteBean.productSku,favoriteBean.productName});
		}			
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return true;
}
/**
 * Deletes every favorite row of each listed product in one transaction. Any failure rolls back and
 * propagates.
 */
public static boolean removeFavoriteBean(List<ShowcaseFavoriteBean> favoriteBeanList){
	try{
		openDB();
		db.beginTransaction();

		// Only the product id is used to match; the SKU and name in the beans are ignored.
		String sql = "delete from showcase_favorite where product_id = ? ;";
		for(ShowcaseFavoriteBean favoriteBean : favoriteBeanList){
			db.execSQL(sql, new Object[]{favoriteBean.productId});
		}
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return true;
}
/**
 * Returns every published product, in no particular order, with every column copied onto the bean.
 */
public static List<ShowcaseProductBean> getAllProductBean(){
	List<ShowcaseProductBean> productList = new ArrayList<ShowcaseProductBean>();
	String sql = "select * from showcase_product where product_publish=1 ;";	
	
	Cursor cur = null;
	try {
		// Queries db directly; it calls no openDB of its own.
		cur = db.rawQuery(sql, null);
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
		if(cur != null && !cur.isClosed()){
			cur.close();
		}
	}
	return productList;
}
/**
 * Inserts comparison entries in one transaction and returns true. Failures roll back and
 * propagate.
 */
public static boolean addCompareBean(List<ShowcaseCompareBean> compareBeanList){
	try {
		openDB();
		db.beginTransaction();
		// A plain INSERT: the entries are added without any check for existing rows.
		String sql = "INSERT into showcase_compare(product_id, product_sku, product_name) VALUES(?,?,?);";
		for(ShowcaseCompareBean compareBean : compareBeanList){
			db.execSQL(sql, new Object[]{compareBean.productId,compareBean.productSku,compareBean.productName});
		}			
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return true;
}
/**
 * Removes comparison entries by product id in one transaction.
 */
public static boolean removeCompareBean(List<ShowcaseCompareBean> compareBeanList){
	try{
		openDB();
		db.beginTransaction();

		String sql = "delete from showcase_compare where product_id = ? ;";
		for(ShowcaseCompareBean compareBean : compareBeanList){
			db.execSQL(sql, new Object[]{compareBean.productId});
		}
		db.setTransactionSuccessful();
	} finally{
		db.endTransaction();
	}
	return true;
}
@SuppressLint("UseSparseArrays")
public static Map<Integer, ShowcaseCompareBean> getMapCompareBean(){
	// Maps comparison products by product id.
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
				// A later row with the same product id replaces the earlier one in the map.
				mapSCB.put(scb.productId, scb);
				cur.moveToNext();
			}
		}
	}catch(Exception e){
		e.printStackTrace();
		closeDB();
	}finally{
		if(cur != null && !cur.isClosed()){
			cur.close();
		}		
	}
	return mapSCB;
}
public static List<OrderBean> getAllOrderList(String searchText) {
	// Matches orders whose number or customer name contains searchText. With an empty text, every
	// order is listed.
	List<OrderBean> orderList = new ArrayList<OrderBean>();
	String sql = "select * from showcase_quote_order ";
	// search text is bound as arguments, not concatenated into the SQL
	String[] args = null;
	// Both LIKE patterns wrap the text in %, so "104" matches order numbers such as "A1045".
	if(StringUtils.isNotEmpty(searchText)){
		sql += " where order_number like ? or " +
				"customer_name like ? ";
		args = new String[]{"%" + searchText + "%", "%" + searchText + "%"};
	}
	// Orders are sorted on the stored cdate values, highest first.
	sql += " order by cdate desc ";
	
	Cursor cur = null;
	try {
		openDB();
		cur = db.rawQuery(sql, args);
		// Every column of the order row is copied onto the bean, in the same way as getOrderList.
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
		e.printStackTrace();
		closeDB();
		
	} finally {  
		if(cur != null && !cur.isClosed()){
			cur.close();
		}
	}
	return orderList;
}
/**
 * Returns the lowest order_id, read as an int. It calls no openDB of its own.
 */
public static int getMinOrderId() {
	int minOrderId = 0;
	// MIN returns a single row whose value is read through the alias min_order_id.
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
/**
 * Returns the lowest order_item_id, read in the same way as getMinOrderId.
 */
public static int getMinOrderItemId() {
	int minOrderItemId = 0;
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
	// Stays false unless the order and its items were written and marked successful.
	boolean b = false;
	// A null order returns false without touching the database.
	if(ob != null){
		try {
			openDB();
			db.beginTransaction();
			// INSERT OR REPLACE overwrites an existing order with the same id, so saving an edited
			// order rewrites it in full.
			String SQL_INSERT_OR_REPLACE_TO_ORDER = "INSERT or REPLACE INTO showcase_quote_order(order_id,customer_id,customer_info_id,vendor_id,order_number,order_total,order_subtotal,order_tax,order_tax_details,order_shipping,order_shipping_tax,coupon_discount,coupon_code,order_discount,order_currency,order_status,cdate,mdate,ship_method,customer_note,ip_address,uploaded, customer_name, discount_rat, signature, address, city, state, zip_code, phone, bankAccount) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Every value is bound as a string, numbers through String.valueOf. SQLite converts
			// them according to each column's type.
			db.execSQL(SQL_INSERT_OR_REPLACE_TO_ORDER,
					new String[]{String.valueOf(ob.getOrderId()),String.valueOf(ob.getCustomerId()),
								ob.getCustomerInfoId(),String.valueOf(ob.getVendorId()),ob.getOrderNumber(),String.valueOf(ob.getOrderTotal()),
								String.valueOf(ob.getOrderSubTotal()),String.valueOf(ob.getOrderTax()),ob.getOrderTaxDetail(),
								String.valueOf(ob.getOrderShopping()),String.valueOf(ob.getOrderShoppingTax()),
								String.valueOf(ob.getCouponDiscount()),ob.getCouponCode(),String.valueOf(ob.getOrderDiscount()),ob.getOrderCurrency(),
								ob.getOrderStatus(),ob.getcDate(),ob.getmDate(),ob.getShipMethod(),ob.getCustomerNote(),
								ob.getIpAddress(),String.valueOf(ob.getUploaded()),ob.getCustomerName(),String.valueOf(ob.getDiscountRat()),ob.getSignature(),
								ob.getAddress(),ob.getCity(),ob.getState(),ob.getZipCode(),ob.getPhone(),ob.getBankAccount()});
			// A null item list saves just the order.
			if(listOibs != null){
				String SQL_INSERT_OR_REPLACE_TO_ORDER_ITEM = "INSERT or REPLACE INTO showcase_quote_order_item(order_item_id,order_id,customer_info_id,vendor_id,product_id,order_item_sku,order_item_name,product_quantity,product_item_price,product_final_price,order_item_currency,order_item_subtotal,order_status,cdate,mdate,product_attribute, discount_rat) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				for(OrderItemBean oib : listOibs){
					// Each item is stored under the order's id, not under its own orderId field,
					// so every item attaches to the order just written.
					db.execSQL(SQL_INSERT_OR_REPLACE_TO_ORDER_ITEM,
							new String[]{String.valueOf(oib.orderItemId),String.valueOf(ob.getOrderId()),
									oib.customerInfoId,String.valueOf(oib.vendorId),String.valueOf(oib.productId),oib.orderItemSku,
									oib.orderItemName,String.valueOf(oib.productQuantity),String.valueOf(oib.productItemPrice),
									String.valueOf(oib.productFinalPrice),oib.orderItemCurrency,
									String.valueOf(oib.orderItemSubtotal),oib.orderStatus,oib.cDate,oib.mDate,oib.productAttribute, String.valueOf(oib.discountRate)});
				}	
			}
			// Reached only after the order and every item were written. The order and its items
			// therefore commit together.
			db.setTransactionSuccessful();
			b = true;
		} catch (Exception e) {
			e.printStackTrace();
			closeDB();
			
		} finally {  
			db.endTransaction();
		}
	}
	
	return b;
}



	// ///////////////////////////订单与订单项中获取内容////////////////////////////////////

	/**
	 *  获取Order数据模型对象
	 */
	public static List<OrderBean> getOrderList(List<String> orderIdList) {
		// Loads the orders whose ids are listed. An empty or null list returns at once without a
		// query.
		List<OrderBean> orderList = new ArrayList<OrderBean>();
		// Returning early avoids building an empty "in ()" list.
		if(orderIdList == null || orderIdList.size() == 0)return orderList;
		StringBuffer sb = new StringBuffer();
		for(String id : orderIdList){
			if(sb.length() > 0){
				sb.append(",");
			}
			sb.append(id);
		}
		// The ids are joined with commas into the IN list, so ["5","9"] gives "order_id in (5,9)".
		// Each id is placed into the SQL as given.
		String sql = "select * from showcase_quote_order where order_id in (" + sb.toString() +") ";

		Cursor cur = null;
		try {
			// 打开DB
			openDB();
			cur = db.rawQuery(sql, null);
			// Rows come back in SQLite's order, not in the order of orderIdList.
			while (cur.moveToNext()) {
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
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return orderList;
	}

	public static List<OrderItemBean> getOrderItemList(int orderId) {
		// Returns every item of one order in table order, or an empty list when there are none or
		// the query fails.
		List<OrderItemBean> orderItemList = new ArrayList<OrderItemBean>();
		// orderId is an int concatenated into the SQL, so only a number can appear there.
		String sql = "select * from showcase_quote_order_item where order_id = "+orderId;
		Cursor cur = null;
		try {
			// 打开DB
			openDB();
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				// 第一条记录
				cur.moveToFirst();
				// The loop starts after moveToFirst; on an empty cursor isAfterLast is already
				// true and nothing is added.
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
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return orderItemList;
	}
	
	public static Map<String,OrderItemBean> getMapOrderItems(int orderId) {
		// Maps the items of one order by product and attributes. The key is the product id
		// followed by "_" and each comma-separated attribute.
		Map<String,OrderItemBean> mapOrderItems = new HashMap<String,OrderItemBean>();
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
					// The product id starts every key. Example: product 12 with attributes "3,7"
					// gives "12_3_7", and with no attributes just "12".
					keySb.append(orderItem.productId);
					
					// Items with the same product and attribute string share a key, and the later
					// row replaces the earlier.
					if(!TextUtils.isEmpty(orderItem.productAttribute) ){
						String[] attrs = orderItem.productAttribute.split(",");
						for(int jdx =0 ; jdx< attrs.length ;jdx++){
							String attr = attrs[jdx];
							keySb.append("_");
							keySb.append(attr);
						}
					}
					
					// The key depends only on product and attributes. Two items that differ in
					// price or quantity but share both collapse into one entry.
					mapOrderItems.put(keySb.toString(), orderItem);
					// 移动到下一条记录
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return mapOrderItems;
	}
	
	public static int getOrderIdByOrderNumber(String orderNumber){
		// Returns 0 when no order has this number or the query fails.
		int orderId = 0;
		Cursor cur = null;
		try{
			openDB();
			String sql = "select order_id from showcase_quote_order where order_number = ? ";
			cur = db.rawQuery(sql, new String[]{orderNumber});
			// Only the first matching order is read.
			if(cur != null && cur.moveToFirst()){
				orderId = cur.getInt(cur.getColumnIndex("order_id"));
			}
		}catch(Exception e){
			e.printStackTrace();
			ShowcaseDB.closeDB();
		}finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return orderId;
	}

	
	/**
	 *  保存从服务器上返回的新订单信息，并修改订单项中对应的订单号
	 */
	public static boolean updateOrderAndOrderItem(List<SubmitOrderApi.ResultOrderBean> list){
		// Applies the ids the server assigned to uploaded orders. Each order row gets its new id
		// and is marked uploaded, and its items are moved from the old id to the new one. No
		// transaction is used, so each update commits on its own.
		boolean flag = false;
		// A null or empty list returns false without opening the database.
		if(list == null || list.size() == 0){
			return flag;
		}
		try {
			openDB();
			for(SubmitOrderApi.ResultOrderBean resultOrder : list){
				// The old id must be read before the order row is updated. Afterwards the order
				// number leads to the new id, and the items could no longer be found.
				int oldOrderId = getOrderIdByOrderNumber(resultOrder.orderNumber);
				int newOrderId = resultOrder.orderNewId;
				String orderNumber  = resultOrder.orderNumber;
				ContentValues cvsOrder = new ContentValues();
				cvsOrder.put("order_id", newOrderId);
				cvsOrder.put("uploaded", 1);
				// The order is matched by its number, not its id, so the number must be unique for
				// the right row to change.
				db.update("showcase_quote_order", cvsOrder, "order_number=?", new String[] {orderNumber});
				
				ContentValues cvsItem = new ContentValues();
				cvsItem.put("order_id", newOrderId);
				// Example: order "Q-7" stored locally as id -2 and given 130 by the server. Its
				// items with order_id -2 move to 130.
				db.update("showcase_quote_order_item", cvsItem, "order_id=?", new String[] {String.valueOf(oldOrderId)});
				
				// flag ends true when the loop completes. An exception sets it back to false, but
				// updates already run stay in place.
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
		// Deletes one order and all of its items in one transaction and returns true when both
		// deletes committed.
		boolean flag = false;
		try {
			openDB();
			// Both deletes commit together, so an order is never removed while leaving its items
			// behind.
			db.beginTransaction();
			String sql = "delete from showcase_quote_order where order_id = ?";
			String sql2 = "delete from showcase_quote_order_item where order_id = ?";
			db.execSQL(sql, new Object[]{orderId});
			// Items are removed by order id, so every item of the order goes, whatever its own id.
			db.execSQL(sql2, new Object[]{orderId});
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			// 关闭DB
			ShowcaseDB.closeDB();
		} finally{
			// closeDB in the catch sets db to null, and this check then skips endTransaction.
			if(db !=null){
				db.endTransaction();
			}
		}
		return flag;
	}
	
	/**
	 *  根据订单项id删除订单项信息
	 */
	public static boolean deleteOrderItemInfo(int orderItemId){
		// Deletes a single order item in its own transaction and returns true once committed.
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
		// Both static maps are replaced before the query, so after a failure they hold whatever
		// rows were read until then. Each link row goes into both maps: by product for the
		// product's tags, and by tag for the tag's products.
		ScUtils.mapProductRelatedTags = new HashMap<Integer, List<ShowcaseProductRelatedTagBean>>();
		ScUtils.mapTagRelatedProducts = new HashMap<Integer, List<ShowcaseProductRelatedTagBean>>();
		Cursor cur = null;
		try {
			// The left join keeps links whose tag is absent from the tag table, with a null
			// tag_name.
			String sql = "select sprt.product_id,sprt.tag_id,spt.tag_name from showcase_product_related_tag"
					+ " as sprt left join showcase_product_tag"
					+ " as spt on sprt.tag_id=spt.tag_id";
			// Queries db directly; it calls no openDB of its own.
			cur = db.rawQuery(sql, null);
			if (cur != null) {
				// 第一条记录
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					ShowcaseProductRelatedTagBean sprtb = new ShowcaseProductRelatedTagBean();
					sprtb.setProductId(cur.getInt(cur.getColumnIndex("product_id")));
					sprtb.setTagId(cur.getInt(cur.getColumnIndex("tag_id")));
					sprtb.setTagName(cur.getString(cur.getColumnIndex("tag_name")));
					// The product's list is fetched, created on first use, appended to and put
					// back, so the map always holds the list that was updated.
					List<ShowcaseProductRelatedTagBean> listRelatedTags = ScUtils.mapProductRelatedTags.get(sprtb
							.getProductId());
					listRelatedTags = listRelatedTags == null ? new ArrayList<ShowcaseProductRelatedTagBean>()
							: listRelatedTags;
					listRelatedTags.add(sprtb);
					ScUtils.mapProductRelatedTags.put(sprtb.getProductId(), listRelatedTags);
					
					// The same bean is added to the tag's list as well, so both maps share one
					// bean per link.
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
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
	}
	
	
	public static List<CustomerBean> getListCustomerBeans(String searchStr){
		// Returns published customers matching the search, or an empty list after a failure.
		List<CustomerBean> listCustomers = new ArrayList<CustomerBean>();
		Cursor cur = null;
		try {
			openDB();
				
				// The same LIKE pattern is bound six times. A published customer matches on its
				// name, a city or state attribute value, an address city or state, or a contact's
				// first or last name.
				String likeStr = "%" + searchStr + "%";
				// The city and state field ids come from the CustomerAttrFieldBean statics that
				// getMapCustomerAttrFields fills; they are concatenated into the SQL as numbers.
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
				// Six placeholders take six copies of the pattern, in the order they appear in the
				// SQL.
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
						cb.setCustomerDiscount(cur.getInt(cur.getColumnIndex("discount")));
						cb.setHidden(cur.getInt(cur.getColumnIndex("hidden")));
						listCustomers.add(cb);
						// 移动到下一条记录
						cur.moveToNext();
					}
					cur.close();
				}
		} catch (Exception e) {
			e.printStackTrace();
			ShowcaseDB.closeDB();
		}
		return listCustomers;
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
		 /**
		  * Column names of showcase_library_category, matching the strings that the category
		  * readers above pass to getColumnIndex.
		  */
		 String ID = "id";
		 String NAME = "name";
		 String ORDERING = "ordering";
		 String PARENT_ID = "parent_id";
		 String PUBLISHED = "published";
		 /**
		  * The same "1" that the category queries bind as the published filter.
		  */
		 String PUBLISHED_VAL_ACTIVE = "1";
	}
	
	/**
	 * Column names of showcase_files_download, matching the columns that saveDownloading inserts
	 * and getDownloadInfo reads.
	 */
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
	
	/**
	 * Column names of showcase_update, as written by saveSaleLibraryFilesUpdate and read by
	 * getMapLibFileUpdateBeans.
	 */
	public interface LibFileUpdateBeans{
		 String FILE_ID = "fileId";
		 String OLD_FILE_NAME = "old_file_name";
		 String OLD_FILE_TYPE = "old_file_type";
	}
	
	/**
	 * Column names of showcase_library_files, matching the strings that the library file readers
	 * use.
	 */
	public interface LibraryFiles{
		 String CATEGORY_ID = "category";
		 String COVER_IMAGE = "cover_image";
		 String DATE = "date";
		 String DESCRIPTION = "description";
		 String FAVORITE = "favorite";
		 /**
		  * Matches the favorite == 1 checks in getListLibFileBean.
		  */
		 int FAV_YES = 1;
		 String FILE_NAME = "file_name";
		 String ID = "id";
		 String INFO = "info";
		 String ORDERING = "ordering";
		 String PUBLISHED = "published";
		 /**
		  * The same "1" that the library file queries use as their published filter.
		  */
		 String PUBLISHED_VAL_ACTIVE = "1";
		 String TITLE = "title";
		 String TYPE = "type";
	}
}
