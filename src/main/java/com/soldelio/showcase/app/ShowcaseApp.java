/*
 * On start the Application stores itself for getInstance and sets FileUtils.ShowcaseRootPath, with
 * a trailing slash, to the app's external files folder, or to the internal files folder when
 * getExternalFilesDir returns null.
 */
package com.soldelio.showcase.app;

import android.app.Application;

import com.soldelio.showcase.bean.DownloadBean;
import com.soldelio.showcase.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the application instance as the Context of the utilities and sets the root folder that
 * holds every company's data.
 */
public class ShowcaseApp extends Application {

	private static ShowcaseApp instance;

	/**
	 * Downloads under way, by file id.
	 */
	public static Map<Integer, DownloadBean> mapTask = new HashMap<Integer, DownloadBean>();

	/**
	 * Filled by the login, which is not part of this code, so they stay empty here.
	 */
	public static class LoginInfo {
		public static String ACCOUNT_ID = "";
		public static String COMPANY_ID = "";
		public static String COMPANY_LINK = "";
	}

	public static ShowcaseApp getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		File root = getExternalFilesDir(null);
		if (root == null) {
			root = getFilesDir();
		}
		root.mkdirs();
		// The trailing slash lets callers append a relative path directly, for example
		// ".../files/" followed by a company folder.
		FileUtils.ShowcaseRootPath = root.getAbsolutePath() + "/";
	}
}
