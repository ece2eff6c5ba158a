/*
 * Resolves an image base name to a file in a folder of the logged-in company and decodes it into a
 * Drawable. One lazily created instance keeps the application context from ShowcaseApp, and that
 * context's resources are handed to each BitmapDrawable it builds.
 */
package com.soldelio.showcase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.soldelio.showcase.app.ShowcaseApp;

import java.io.File;

/**
 * Loads the company's skin and product images from its folder by base name.
 */
public class DrawableUtils {

	private static DrawableUtils instance;

	private Context mContext;

	private DrawableUtils(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized, so two threads never create two instances; the first call takes its context
	 * from ShowcaseApp.getInstance().
	 */
	public static synchronized DrawableUtils getInstance() {
		if (instance == null) {
			instance = new DrawableUtils(ShowcaseApp.getInstance());
		}
		return instance;
	}

	/**
	 * The image name + ".png", else name + ".jpg", in the company's dirName folder. A name that
	 * already carries an extension (such as "a12.gif") is tried as it stands first. Null when no
	 * such file exists or it cannot be decoded.
	 */
	public Drawable getDrawableByInitName(String name, String dirName) {
		if (name == null || name.length() == 0) {
			return null;
		}
		// The path is rebuilt on every call from the current root path and company id, so a change
		// of company needs no reset here.
		String dirPath = FileUtils.ShowcaseRootPath + ShowcaseApp.LoginInfo.COMPANY_ID + "/" + dirName + "/";
		// An extension is assumed only when the last dot comes after the last slash: "a12.gif"
		// tries "a12.gif" first, "a12" (no dot, both -1) tries only "a12.png" and "a12.jpg", and
		// "sub.d/x" tries only "sub.d/x.png" and "sub.d/x.jpg".
		String[] fileNames = name.lastIndexOf('.') > name.lastIndexOf('/')
				? new String[] { name, name + ".png", name + ".jpg" }
				: new String[] { name + ".png", name + ".jpg" };
		for (String fileName : fileNames) {
			File file = new File(dirPath + fileName);
			if (file.isFile()) {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				// A file that exists but does not decode moves the search on to the next candidate
				// instead of ending it.
				if (bitmap != null) {
					return new BitmapDrawable(mContext.getResources(), bitmap);
				}
			}
		}
		return null;
	}
}
