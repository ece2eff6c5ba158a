package com.soldelio.showcase.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.soldelio.showcase.bean.ConfigBean;
import com.soldelio.showcase.bean.LibCategoryBean;
import com.soldelio.showcase.bean.LibFileBean;
import com.soldelio.showcase.bean.LibFileUpdateBean;
import com.soldelio.showcase.bean.LoginUserBean;
import com.soldelio.showcase.utils.FileConsts;
import com.soldelio.showcase.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All access goes through one static connection shared by every caller. initDatabase must run
 * first, because openDB builds the helper from context and dbPath. Each method opens the
 * connection lazily, and any failure closes it so the next call reopens it.
 */
public class ShowcaseDB {
    private static SQLiteDatabase db;
    private static Context context;
    private static String dbPath;

    /**
     * The file path is per company: ShowcaseRootPath + companyId + FOLDER_SPLIT_CHARACTER +
     * COMMON_DB_NAME. So company "42" gets its own database file under a "42" folder.
     */
    public static void initDatabase(Context mContext, final String companyId) {
        context = mContext;
        final String companyRootPath = FileUtils.ShowcaseRootPath + companyId;
        dbPath = companyRootPath + FileConsts.FOLDER_SPLIT_CHARACTER + FileConsts.COMMON_DB_NAME;
        // openDB only opens when db is null or closed, so the old connection must be dropped here.
        // Otherwise switching company would keep using the previous company's file.
        closeDB();
    }

    /**
     * open database
     */
    private static void openDB() {
        // Reuses the current connection while it is open, so repeated calls cost nothing.
        if (db == null || !db.isOpen()) {
            try {
                // Schema version is fixed at 1 here.
                ShowcaseDBHelper fnbDBHelper = new ShowcaseDBHelper(context, dbPath, null, 1);
                db = fnbDBHelper.getWritableDatabase();
            } catch (Exception ex) {
                // On failure db stays null. A caller's next db call then throws, and its own catch
                // block handles that.
                closeDB();
            }
        }
    }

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
        // Closing is idempotent: calling this with no open connection does nothing.
        try {
            if (db != null) {
                db.close();
                db = null;
            }
        } catch (Exception e) {
        } finally {
            // Cleared even when close() throws, so openDB always builds a fresh connection
            // afterwards.
            db = null;
        }
    }


    @Override
    protected void finalize() throws Throwable {
        // Closes the shared static connection, so collecting any instance of this class closes it
        // for every static caller.
        closeDB();

        super.finalize();
    }

    /**
     * Reads every row of the login table and discards the rows. Any error closes the connection.
     */
    public static void testDB() {
        openDB();
        Cursor cursor = null;
        try {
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

    private static final String ShowcaseLoginUserTable = "showcase_login_user";

    private static final String ShowcaseComponentConfigTable = "showcase_component_config";
    private static final String ShowcaseFilesDownload = "showcase_files_download";

    private static final String ShowcaseLibraryCategoryTable = "showcase_library_category";

    /**
     * save login user info
     */
    public static boolean saveUserInfo(LoginUserBean client) {
        boolean flag = true;
        try {

            openDB();
            // Every existing row is deleted first, so the table holds at most one login user.
            // Delete and replace are not in a transaction: if the replace throws, the table is
            // left empty and false is returned.
            db.delete(ShowcaseLoginUserTable, null, null);
            ContentValues mValues = new ContentValues();
            // The column key is "useName" as spelled; both getLoginUser queries read the same key.
            mValues.put("useName", client.getUserName());
            mValues.put("password", client.getPassword());
            mValues.put("clientId", client.getClientId());
            mValues.put("deviceId", client.getDeviceId());
            mValues.put("lastLoginTime", client.getLastLoginTime());
            mValues.put("email", client.getEmail());
            mValues.put("companyName", client.getCompanyName());
            mValues.put("companyLink", client.getCompanyLink());
            db.replace(ShowcaseLoginUserTable, null, mValues);
        } catch (Exception ee) {
            flag = false;
            closeDB();
        }
        return flag;
    }

    /**
     * Returns the first row matching all three values, or null when nothing matches or the query
     * fails.
     */
    public static LoginUserBean getLoginUser(String userName, String password, String clientId) {
        try {
            LoginUserBean user = null;
            openDB();
            Cursor cur = null;
            try {
                String whereCondition = "useName = ? and password = ? and clientId = ?";
                String[] params = new String[]{userName, password, clientId};
                cur = db.query(ShowcaseLoginUserTable, new String[]{"*"}, whereCondition, params, null, null, null);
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
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Looks up by clientId alone and returns the first match, or null when there is none or on
     * error.
     */
    public static LoginUserBean getLoginUser(String clientId) {
        try {
            LoginUserBean user = null;
            openDB();
            Cursor cur = null;
            try {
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
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * save ShowcaseConfig
     */
    public static boolean saveConfig(List<ConfigBean> FNBConfigList) {
        boolean flag = true;
        // A null or empty list returns true without opening the database.
        if (FNBConfigList != null && FNBConfigList.size() > 0) {
            try {
                openDB();
                for (ConfigBean config : FNBConfigList) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("client_id", config.getClientId());
                    mValues.put("cfg_type", config.getType());
                    mValues.put("desc", config.getDesc());
                    mValues.put("update_date", config.getUpdateDate());
                    // replace inserts the row, or overwrites an existing row that conflicts on a
                    // unique key. Rows written before an exception stay written, since there is no
                    // transaction.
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
        // Never returns null. With no matching row, or on error, the caller gets an empty bean
        // whose fields were never set.
        ConfigBean result = new ConfigBean();
        openDB();
        Cursor cur = null;
        try {
            String whereCondition = "cfg_type = ?";
            String[] params = new String[]{type};
            cur = db.query(ShowcaseComponentConfigTable, new String[]{"*"}, whereCondition, params, null, null, null);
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

    private static final String ShowcaseLibraryFilesTable = "showcase_library_files";

    /**
     * save SaleLibraryCategory
     */
    public static boolean saveSaleLibraryCategory(List<LibCategoryBean> fileCategoryList) {
        boolean flag = true;
        // A null or empty list returns true without touching the database.
        if (fileCategoryList != null && fileCategoryList.size() > 0) {
            try {

                openDB();
                for (LibCategoryBean fileCategory : fileCategoryList) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("id", fileCategory.getId());
                    mValues.put("name", fileCategory.getName());
                    mValues.put("ordering", fileCategory.getOrdering());
                    mValues.put("published", fileCategory.getPublished());
                    mValues.put("parent_id", fileCategory.getParentID());
                    // Rows replaced before a failure remain; the method still returns false.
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
        boolean flag = true;
        // A null or empty list returns true. Writes are per row, so a failure partway leaves the
        // earlier rows saved.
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
        boolean flag = true;
        // A null or empty list returns true. Each entry is written with replace, row by row.
        if (filesUpdateList != null && filesUpdateList.size() > 0) {
            try {
                openDB();
                for (LibFileUpdateBean file : filesUpdateList) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("fileId", file.getFileId());
                    mValues.put("old_file_name", file.getOldFileName());
                    mValues.put("old_file_type", file.getOldFileType());
                    db.replace(ShowcaseUpdateTable, null, mValues);
                }
            } catch (Exception ex) {
                flag = false;
                closeDB();
            }
        }
        return flag;
    }

    public static List<LibFileBean> getAllSaleLibraryFiles() {
        List<LibFileBean> listLibFileBean = new ArrayList<>();
        try {
            openDB();
            // Only rows with published = 1 are returned.
            String where = "published=?";
            String[] param = new String[]{"1"};
            Cursor cur = db.query(ShowcaseLibraryFilesTable, new String[]{"*"},
                    where, param, null, null, "title ASC");
            if (cur != null) {
                while (cur.moveToNext()) {
                    // Only id, file_name and type are filled in; the other fields keep their
                    // defaults.
                    LibFileBean file = new LibFileBean();
                    file.setId(cur.getInt(cur.getColumnIndex("id")));
                    file.setFileName(cur.getString(cur.getColumnIndex("file_name")));
                    file.setType(cur.getString(cur.getColumnIndex("type")));
                    listLibFileBean.add(file);
                }
            }
        } catch (Exception ex) {
            closeDB();
        }
        return listLibFileBean;
    }

    public static List<LibCategoryBean> getListCategoryByParentId(int parentId) {
        openDB();
        Cursor cur = null;
        // Returns only published children of the given parent.
        String whereCondition = "parent_id=? and published=?";
        String[] params = new String[]{String.valueOf(parentId), "1"};
        // upper() makes the name ordering case-insensitive.
        String orderBy = " upper(name) ASC";
        List<LibCategoryBean> listMenuMode = new ArrayList<>();
        try {
            cur = db.query(ShowcaseLibraryCategoryTable, null, whereCondition, params, null, null, orderBy);
            if (cur != null) {
                // On an empty result moveToFirst fails, leaving isAfterLast true, so the loop body
                // never runs and an empty list is returned.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    LibCategoryBean mm = new LibCategoryBean();
                    mm.setId(cur.getInt(cur.getColumnIndex("id")));
                    mm.setName(cur.getString(cur.getColumnIndex("name")));
                    mm.setOrdering(cur.getInt(cur.getColumnIndex("ordering")));
                    mm.setPublished(cur.getInt(cur.getColumnIndex("published")));
                    mm.setParentID(cur.getInt(cur.getColumnIndex("parent_id")));
                    listMenuMode.add(mm);
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
            closeDB();
        } finally {
            if (cur != null && cur.moveToLast() && !cur.isClosed())
                cur.close();
        }
        return listMenuMode;
    }

    public static List<Integer> getListCategoryParentId() {
        List<Integer> listParentId = new ArrayList<>();
        String where = "published=?";
        String[] param = {"1"};
        // Grouping by parent_id yields one row per distinct parent among published categories. No
        // ORDER BY is given, so the order of the ids is not fixed.
        String groupBy = "parent_id";
        Cursor cur = null;
        try {
            openDB();
            cur = db.query(ShowcaseLibraryCategoryTable, null,
                    where, param, groupBy, null, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    Integer parentId = cur.getInt(cur.getColumnIndex("parent_id"));
                    listParentId.add(parentId);
                    cur.moveToNext();
                }
            }
        } catch (Exception ex) {
            closeDB();
        } finally {
            if (cur != null && cur.moveToLast() && !cur.isClosed())
                cur.close();
        }

        return listParentId;
    }

    public static List<LibCategoryBean> getListCategoryByParentIds(String parentIds) {
        openDB();
        List<LibCategoryBean> listMenuMode = new ArrayList<>();
        Cursor cur = null;
        // parentIds is inserted into the SQL text as-is. It must therefore be a parenthesised list
        // such as "(1,2,3)"; an empty or malformed value makes the query fail and returns an empty
        // list.
        String whereCondition = "published=? and parent_id in " + parentIds;
        String[] params = new String[]{"1"};
        try {
            cur = db.query(ShowcaseLibraryCategoryTable, null, whereCondition, params, null, null, null);
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    LibCategoryBean mm = new LibCategoryBean();
                    mm.setId(cur.getInt(cur.getColumnIndex("id")));
                    mm.setName(cur.getString(cur.getColumnIndex("name")));
                    mm.setOrdering(cur.getInt(cur.getColumnIndex("ordering")));
                    mm.setPublished(cur.getInt(cur.getColumnIndex("published")));
                    mm.setParentID(cur.getInt(cur.getColumnIndex("parent_id")));
                    listMenuMode.add(mm);
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
            closeDB();
        } finally {
            if (cur != null && cur.moveToLast() && !cur.isClosed())
                cur.close();
        }
        return listMenuMode;
    }

    public static LibCategoryBean getCategoryById(int id) {
        openDB();
        // Never returns null. A missing or unpublished id yields an empty bean with unset fields.
        LibCategoryBean category = new LibCategoryBean();
        String whereCondition = "published=? and id=?";
        // The id is bound as a string parameter; only published categories match.
        String[] params = new String[]{"1", id + ""};
        Cursor cur = null;
        try {
            cur = db.query(ShowcaseLibraryCategoryTable, null, whereCondition, params, null, null, null);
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
            if (cur != null && cur.moveToLast() && !cur.isClosed())
                cur.close();
        }
        return category;
    }

    public static List<LibFileBean> getListLibFileBeans(int categoryId) {
        openDB();
        List<LibFileBean> listLibFileBean = new ArrayList<>();
        Cursor cur = null;
        String whereCondition = "published=? and category=?";
        // Only published files in the given category are returned.
        String[] params = new String[]{"1", categoryId + ""};
        // upper() gives a case-insensitive title order.
        String orderBy = " upper(title) ASC";
        try {
            cur = db.query(ShowcaseLibraryFilesTable, null, whereCondition, params, null, null, orderBy);
            if (cur != null) {
                // An empty cursor makes isAfterLast true straight away, so an empty list is
                // returned.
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
            if (cur != null && cur.moveToLast() && !cur.isClosed())
                cur.close();
        }
        return listLibFileBean;
    }

}
