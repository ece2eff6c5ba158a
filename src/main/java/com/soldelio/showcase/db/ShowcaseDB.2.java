package com.soldelio.showcase.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.DownloadBean;
import com.soldelio.showcase.bean.LibFileBean;
import com.soldelio.showcase.bean.LibFileUpdateBean;
import com.soldelio.showcase.bean.SalesFileterBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers over one shared SQLiteDatabase; every method calls openDB() before touching db,
 * and most close it again through closeDB() when a query throws.
 */
public class ShowcaseDB {
	private static SQLiteDatabase db;
	/*** 库文件 **/
	public static List<LibFileBean> getListLibFileBean(String categoryIdArea) {
		openDB();
		List<LibFileBean> listLibFileBean = new ArrayList<LibFileBean>();
		String selection = "published=1";
		// categoryIdArea is appended to the SQL as is, so it must already be a parenthesised list
		// such as "(3,7)".
		if (categoryIdArea != null)
			selection += " and category in " + categoryIdArea;

		Cursor cur = null;
		try {
			cur = db.query("showcase_library_files", null, selection, null,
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
			// On failure the rows read so far are still returned, and the shared database is
			// closed.
			closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return listLibFileBean;
	}

	public static List<LibFileBean> getListLibFileBean(
			SalesFileterBean sfb,
			boolean showClouds,
			Map<Integer, LibFileUpdateBean> mapLibFileUpdateBeans,
			Set<String> newFileIdsSet
	) {

		String where = "published=1 ";
		// An empty categoryIdArea or "()" means no category filter, so every published file is
		// returned rather than none.
		if (!TextUtils.isEmpty(sfb.categoryIdArea) && !"()".equals(sfb.categoryIdArea))
			where += " and category in " + sfb.categoryIdArea;

		String[] whereArgs = null;
		if (!TextUtils.isEmpty(sfb.titleLike)) {
			where += " and title like ?";
			// The text is bound as an argument and wrapped in % for a substring match: "cat"
			// matches "Catalog A".
			whereArgs = new String[] { "%" + sfb.titleLike + "%" };
		}

		String sortBy = "";
		// A null sortBy is replaced below by upper(title) ASC, so the default sort is
		// case-insensitive by title. The other choices sort by the raw column, ascending.
		if (sfb.sortBy == R.string.sort_by_default) sortBy = null;

		else if (sfb.sortBy == R.string.sort_by_title) sortBy += " title";
		else if (sfb.sortBy == R.string.sort_by_type) sortBy += " type";
		else if (sfb.sortBy == R.string.sort_by_date) sortBy += " date";

		if (TextUtils.isEmpty(where)) where = null;
		if (TextUtils.isEmpty(sortBy)) sortBy = " upper(title) ASC";
		List<LibFileBean> listLibFileBeans = new ArrayList<LibFileBean>();
		openDB();
		Cursor cur = null;
		try {
			cur = db.query("showcase_library_files", null, where, whereArgs, null, null, sortBy);
			if (cur != null) {
				// Default sort groups files into favorites, then new, then updated, then the rest.
				// Each bucket keeps the upper(title) order of the query, so a favorite that is
				// also new appears once, among the favorites.
				if (sfb.sortBy == R.string.sort_by_default) {// 默认排序，Favorites最前，再是New，再是update，最后是others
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
						// A file whose current version is on disk is never an update. Otherwise,
						// if showcase_update records an older file for this id and that old file
						// is on disk, the file counts as downloaded and as an update.
						if (lfb.isDownload) lfb.isUpdate = false;
						else if (!lfb.isDownload && mapLibFileUpdateBeans != null &&
								mapLibFileUpdateBeans.size() > 0 &&
								mapLibFileUpdateBeans.containsKey(lfb.getId())) {
							LibFileUpdateBean lfub = mapLibFileUpdateBeans.get(lfb.getId());
							lfb.isDownload = FileUtils.checkFileExistingByType(
									lfub.getOldFileName(), lfub.getOldFileType()
							);
							if (lfb.isDownload) lfb.isUpdate = true;
						}

						// 检查是否是新文件
						if (newFileIdsSet != null && newFileIdsSet.contains(String.valueOf(lfb.getId())))
							lfb.isNew = true;

						// With showClouds every published file is a candidate. Without it, only
						// files on disk or whose id is a key in ShowcaseApp.mapTask are listed.
						if (showClouds) {

							// Downloaded files are dropped here under hide_downloaded, so the
							// hide_downloaded branch below only sees files that are not on disk.
							if (sfb.filter == R.string.hide_downloaded && lfb.isDownload) {
								continue;
							} else if (sfb.filter == R.string.all) {
								boolean hasAdd = false;
								// hasAdd makes the first matching bucket win. For example, a
								// favorite that is also new goes only into listMarkedLibFileBeans.
								if(lfb.getFavorite() == 1 && !hasAdd) { hasAdd = true; listMarkedLibFileBeans.add(lfb);}
								if(lfb.isNew && !hasAdd) { hasAdd = true; listNewLibFileBeans.add(lfb);}
								if(lfb.isUpdate && !hasAdd) { hasAdd = true; listUpdateLibFileBeans.add(lfb);}
								if(!hasAdd) { listOtherLibFileBean.add(lfb); }
							} else if(sfb.filter == R.string.new_one) {
								if(lfb.isNew) listNewLibFileBeans.add(lfb);
							} else if(sfb.filter == R.string.favorites_filter) {
								if(lfb.getFavorite() == 1) listMarkedLibFileBeans.add(lfb);
							} else if(sfb.filter == R.string.hide_downloaded) {
								boolean hasAdd = false;
								if(!lfb.isDownload) {
									// Under hide_downloaded there is no favorites or update
									// bucket: new files come first, then everything else.
									if (lfb.isNew && !hasAdd) { hasAdd = true; listNewLibFileBeans.add(lfb); }
									if (!hasAdd) { listOtherLibFileBean.add(lfb); }
								}
							}

						} else {

							// In this branch only all, new_one and favorites_filter add files, and
							// there is no update bucket.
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
					// The order of these addAll calls is the display order of the default sort.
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
					// For non-default sorts the rows keep the query's column order, with no
					// bucketing.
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
								listLibFileBeans.add(lfb);
							}
						} else {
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
			closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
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
		openDB();
		int downloadedLength = 0;
		try {
			String selection = "downloadUrl = ?" + " AND name = ?";
			// 查询数据
			Cursor cursor = db.query("showcase_files_download",
					new String[] { "downloadBytes" }, selection,
					new String[] { url, name }, null, null, null);

			// 如果存在相应的下载记录，就返回相应的长度
			while (cursor.moveToNext()) {
				downloadedLength = cursor.getInt(0);
			}
		} catch (Exception e) {
			closeDB();
		}
		return downloadedLength;
	}
	/**
	 * 取得下载失败的文件信息：已下载的文件大小和文件总大小
	 */
	public static int[] getDownloadedFileInfo(String url, String name) {
		openDB();
		int downloadedLength = 0;
		int totalLength = 0;
		String selection = "downloadUrl = ?" + " AND name = ?";
		// 查询数据
		int[] result = { 100, 100 };
		try {
			Log.i("test", "-----------------");
			Cursor cursor = db.query("showcase_files_download", new String[] {
					"downloadBytes", "totalBytes" }, selection, new String[] {
					url, name }, null, null, null);
			Log.i("test", "=================");
			// 如果存在相应的下载记录，就返回相应的长度
			if (cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					downloadedLength = cursor.getInt(0);
					totalLength = cursor.getInt(1);
				}
			} else {
				downloadedLength = 100;
				totalLength = 100;
			}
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
		DownloadBean bean = null;
		try {
			openDB();
			// 查询条件
			String selection = "fileId = ? ";
			// 查询数据
			Cursor cursor = db.query("showcase_files_download", new String[] { "*" }, selection, new String[] { String.valueOf(fileId) }, null, null, null);
			// Only the first row for this fileId is used; the result is null when there is none or
			// the query fails.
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
		} catch (Exception e) {
			closeDB();
		}
		return bean;
	}
	/**
	 * 保存下载中断信息
	 */
	public static void saveDownloading(String name, String url, int fileId, String savePath, String fileName, long downloadBytes, long totalBytes, int status) {
		openDB();
		try {
			// Every call inserts a new row; nothing here removes an earlier row for the same url
			// and name.
			String sql = "INSERT INTO showcase_files_download(name,  downloadUrl, savePath, fileName, downloadBytes, totalBytes, downloadStatus, fileId) values(?,?,?,?,?,?,?,?)";
			// The values follow the column list above, so fileId comes last.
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
		openDB();
		int result = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put("downloadBytes", cursize);
			String whereClause = "fileId = ? ";
			// Every row with this fileId is updated; the result is the number of rows changed, 0
			// when none match or on error.
			result = db.update("showcase_files_download", cv, whereClause, new String[] { String.valueOf(fileId) });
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
		int result = 0;
		openDB();
		try {
			String whereClause = "downloadUrl = ? " + "AND name =? ";
			// Returns the number of rows removed, 0 when none match or on error.
			result = db.delete("showcase_files_download", whereClause, new String[]{ url, name });
		} catch (Exception e) {
			closeDB();
		}
		return result;
	}

	/*** downloaded update file list **/
	@SuppressLint("UseSparseArrays")
    public static Map<Integer, LibFileUpdateBean> getMapLibFileUpdateBeans() {
		Map<Integer, LibFileUpdateBean> mapLibFileUpdateBeans = new HashMap<Integer, LibFileUpdateBean>();
		openDB();

		Cursor cur = null;
		try {
			cur = db.query("showcase_update", null, null, null, null, null, null);
			if (cur != null) {
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					LibFileUpdateBean lub = new LibFileUpdateBean();
					lub.setFileId(cur.getInt(cur.getColumnIndex("fileId")));
					lub.setOldFileName(cur.getString(cur.getColumnIndex("old_file_name")));
					lub.setOldFileType(cur.getString(cur.getColumnIndex("old_file_type")));
					// Keyed by fileId, so a later row with the same fileId replaces an earlier
					// one.
					mapLibFileUpdateBeans.put(lub.getFileId(), lub);
				}
			}
		} catch (Exception e) {
			closeDB();
		} finally {
			if (cur != null && cur.moveToLast() && !cur.isClosed()) {
				cur.close();
			}
		}
		return mapLibFileUpdateBeans;
	}

	/**
	 * 保存产品信息
	 */
	public static boolean saveProduct(List<ShowcaseProductBean> productBeanList) {
		try {
			openDB();
			// All products are written in one transaction. Unlike the other methods, exceptions
			// here are not caught and reach the caller.
			db.beginTransaction();
			// INSERT or REPLACE overwrites an existing row that clashes on a unique key instead of
			// failing.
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
				// Each product's attribute rows are cleared after its upsert, so the caller must
				// write the current attributes afterwards.
				db.execSQL(deleteSql, new Object[] { product.getProductID() });
			}
			db.setTransactionSuccessful();
			return true;
		} finally {
			// Without setTransactionSuccessful() having run, endTransaction() rolls back every
			// product written in this call.
			db.endTransaction();
		}
	}
}
