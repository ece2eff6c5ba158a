/*
 * A lazily created singleton, bound to the application context, decodes images from the company's
 * folder in two passes: the first reads only the size, the second decodes at a reduced sample
 * size. It also decodes a bundled placeholder image.
 */
package com.soldelio.showcase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.cnbeta.R;

import java.io.File;

/**
 * Decodes the large product images, scaled down to the screen.
 */
public class BitmapUtil {

	private static BitmapUtil instance;

	private Context mContext;

	private BitmapUtil(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized so that two threads making the first call do not each build an instance; the
	 * context that ShowcaseApp.getInstance() gives on that first call is kept for the life of the
	 * process.
	 */
	public static synchronized BitmapUtil getInstance() {
		if (instance == null) {
			instance = new BitmapUtil(ShowcaseApp.getInstance());
		}
		return instance;
	}

	/**
	 * The file fileName in the company's dirName folder, decoded with a power-of-two sample size
	 * so that it is no larger than the screen. Null when the file is missing or undecodable.
	 */
	public Bitmap decodeBitmapFromFile(String fileName, String dirName) {
		if (fileName == null || fileName.length() == 0) {
			return null;
		}
		// The path is built by plain concatenation, so ShowcaseRootPath must supply any separator
		// before the company id.
		File file = new File(FileUtils.ShowcaseRootPath + ShowcaseApp.LoginInfo.COMPANY_ID + "/" + dirName + "/" + fileName);
		if (!file.isFile()) {
			return null;
		}
		String path = file.getAbsolutePath();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
		// is not an image leaves them at -1, which the next check catches.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int sampleSize = 1;
		// Doubles until both sides fit the screen: a 4000 x 3000 image on a 1080 x 1920 screen
		// goes 1 to 2 (2000 > 1080) to 4 (1000 x 750 fits), so it decodes at about 1000 x 750.
		while (options.outWidth / sampleSize > dm.widthPixels || options.outHeight / sampleSize > dm.heightPixels) {
			sampleSize *= 2;
		}

		// A fresh Options clears inJustDecodeBounds, so this pass returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The bundled placeholder shown when a product image is missing.
	 */
	public Bitmap getDefaultBigImage() {
		return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_big_image);
	}
}
