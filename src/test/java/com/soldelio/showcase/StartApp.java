/*
 * Runs the launcher activity under Robolectric with native graphics, prints the visible text of
 * the home screen and then of the catalogue tab, and writes each screen as a PNG. An optional
 * system property names a folder whose tree is copied into the current company folder before the
 * activity starts, so the run uses real data. print and collect walk the view tree, and save lays
 * the window out at its own size before drawing it.
 */
package com.soldelio.showcase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The start: runs the app's launcher in its host (Robolectric) on a landscape tablet, prints what the screen
 * shows and saves screenshots under target/screenshots. Asserts nothing; left out of the plain test run.
 * <p>
 * mvn -B test -Dtest=StartApp [-Dshowcase.company=DIR] (DIR: a company folder, copied in first, as one pushes
 * files to a device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		// The copy happens before the activity is built, so whatever the activity reads at
		// start-up is already in place.
		String company = System.getProperty("showcase.company");
		if (company != null && !company.isEmpty()) {
			copyTree(new File(company).toPath(),
					new File(FileUtils.ShowcaseRootPath + ShowcaseApp.LoginInfo.COMPANY_ID).toPath());
		}
		// setup() takes the activity through create, start, resume and visible, so the decor view
		// has a size by the time save runs.
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		print("Home", root);
		save(root, "start.png");

		activity.findViewById(R.id.tvTabCatalog).performClick();
		// The click may post work to the main looper; idling it runs that work so the catalogue
		// views are filled before they are read.
		ShadowLooper.idleMainLooper();
		print("Catalog: tab bar", activity.findViewById(R.id.tabBar));
		print("Catalog: menu rows", activity.findViewById(R.id.plv_catalog));
		print("Catalog: grid cells", activity.findViewById(R.id.gv_catalog));
		save(root, "catalog.png");
	}

	private static void print(String title, View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		System.out.println("== " + title + " ==");
		System.out.println(String.join(" | ", texts));
	}

	private static void collect(View view, List<String> texts) {
		// Hidden views are skipped together with their whole subtrees. A null view from an id the
		// layout lacks prints an empty line.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews without text are left out, and the children of a group are visited in index
		// order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static void save(View root, String name) throws IOException {
		// Measuring and laying out at the current size with EXACTLY keeps the size but places
		// views changed by the click before drawing; a root of zero size would make createBitmap
		// throw.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which under Maven is the module folder.
		File dir = new File("target/screenshots");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + new File(dir, name).getAbsolutePath());
	}

	private static void copyTree(Path from, Path to) throws IOException {
		try (Stream<Path> paths = Files.walk(from)) {
			// Files.walk visits a folder before its contents, so each target folder exists before
			// files are copied into it. Existing files are overwritten, and other files already in
			// the target stay.
			for (Path p : (Iterable<Path>) paths::iterator) {
				// relativize is turned into a string before resolve so that source and target may
				// sit on different file systems.
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
