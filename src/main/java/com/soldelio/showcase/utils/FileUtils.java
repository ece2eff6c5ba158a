/*
 * Keeps the root under which company folders live and checks whether a library file exists in the
 * folder of the company now logged in.
 */
package com.soldelio.showcase.utils;

import com.soldelio.showcase.app.ShowcaseApp;

import java.io.File;
import java.util.Locale;

public class FileUtils {

	/**
	 * The folder that holds one folder per company, ending with "/". The app sets it at start.
	 */
	public static String ShowcaseRootPath = "";

	/**
	 * Whether a sales-library file is on disk, in the library folder of the company logged in. The
	 * name on disk is fileName plus "." plus type ("brochure" and "pdf" give "brochure.pdf"), or
	 * fileName alone when it already ends with that extension or type is empty. An empty fileName
	 * gives false.
	 */
	public static boolean checkFileExistingByType(String fileName, String type) {
		if (StringUtils.isEmpty(fileName)) {
			return false;
		}
		String name = fileName;
		// The extension test ignores case, so "Brochure.PDF" with type "pdf" is looked up as it
		// stands rather than as "Brochure.PDF.pdf".
		if (StringUtils.isNotEmpty(type)
				&& !fileName.toLowerCase(Locale.US).endsWith("." + type.toLowerCase(Locale.US))) {
			name = fileName + "." + type;
		}
		File dir = new File(ShowcaseRootPath + ShowcaseApp.LoginInfo.COMPANY_ID
				+ FileConsts.FOLDER_SPLIT_CHARACTER + FileConsts.LIBRARY_DIR_NAME);
		// isFile() is false for a folder of that name as well as for a missing file.
		return new File(dir, name).isFile();
	}
}
