/*
 * Starts MainTabActivity in a landscape tablet configuration over a fresh company from TestState,
 * then checks the home screen, the company link and switching between the home and catalogue tabs.
 * start() builds a new activity each time, click() runs posted work so the views are settled
 * before checks, and texts() collects the shown TextViews for assertions.
 */
package com.soldelio.showcase.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelio.showcase.CatalogFixture;
import com.soldelio.showcase.TestState;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.cnbeta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Start, home screen and tab switching of MainTabActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class MainTabActivityTest {

	private File company;

	@Before
	public void setUp() {
		company = TestState.reset();
	}

	private static MainTabActivity start() {
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	private static void click(MainTabActivity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static List<String> texts(View v, List<String> out) {
		// isShown also needs every ancestor to be visible, so text inside a hidden group is
		// skipped even though the walk still enters it.
		if (v instanceof TextView && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	private static int left(View v) {
		int[] xy = new int[2];
		// Screen x includes every parent's offset, so the checks below see where a view sits in
		// the window.
		v.getLocationOnScreen(xy);
		return xy[0];
	}

	@Test
	public void startsOnHomeAndReadsTheCompanyFolderItIsGiven() throws Exception {
		// A catalogue written elsewhere, then copied into the current company's folder as StartApp does.
		CatalogFixture.write();
		File copied = TestState.reset();
		for (File f : company.listFiles()) {
			Files.copy(f.toPath(), new File(copied, f.getName()).toPath());
		}
		MainTabActivity a = start();
		assertTrue(a.findViewById(R.id.iv_home_main).isShown());
		assertFalse(a.findViewById(R.id.gv_catalog).isShown());

		click(a, R.id.tvTabCatalog);
		// The fixture has no category named "No category", so finding it means the menu adds an
		// entry for products linked to category 0, such as Lamp.
		assertTrue(texts(a.findViewById(R.id.plv_catalog), new ArrayList<String>()).containsAll(
				Arrays.asList("Chairs", "Tables", "No category")));
		assertTrue(texts(a.findViewById(R.id.gv_catalog), new ArrayList<String>()).contains("Desk"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeShowsSkinImageAndOpensCompanyLinkWithScheme() throws Exception {
		// A 64×48 opaque green PNG with base name "bg-home" goes in the skin folder. The width and
		// the pixel checks pass only if this file is decoded and shown.
		CatalogFixture.writePng(new File(company, "skin"), "bg-home.png", 64, 48, 0xFF00FF00);
		ShowcaseApp.LoginInfo.COMPANY_LINK = "www.example.com";
		MainTabActivity a = start();
		Bitmap bg = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_home_main)).getDrawable()).getBitmap();
		assertEquals(64, bg.getWidth());
		assertEquals(0xFF00FF00, bg.getPixel(10, 10));
		TextView link = (TextView) a.findViewById(R.id.tv_home_company_link);
		assertEquals("www.example.com", link.getText().toString());
		assertTrue(link.isShown());
		link.performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.example.com", intent.getDataString());
	}

	@Test
	public void linkWithSchemeOpensAsItIsAndEmptyLinkShowsNothing() {
		ShowcaseApp.LoginInfo.COMPANY_LINK = "https://x";
		MainTabActivity a = start();
		a.findViewById(R.id.tv_home_company_link).performClick();
		assertEquals("https://x", shadowOf(a).getNextStartedActivity().getDataString());

		ShowcaseApp.LoginInfo.COMPANY_LINK = "";
		a = start();
		TextView link = (TextView) a.findViewById(R.id.tv_home_company_link);
		assertEquals("", link.getText().toString());
		link.performClick();
		// With an empty link the text is empty and a click starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void tabsSwitchBetweenCatalogAndHome() {
		CatalogFixture.write();
		MainTabActivity a = start();
		View home = a.findViewById(R.id.iv_home_main), menu = a.findViewById(R.id.plv_catalog),
				grid = a.findViewById(R.id.gv_catalog);
		// The window width is read once, and two rounds show that switching back and forth gives
		// the same layout each time.
		int width = a.getWindow().getDecorView().getWidth();
		for (int round = 0; round < 2; round++) {
			click(a, R.id.tvTabCatalog);
			assertTrue(a.isShowLeftMenu);
			assertTrue(menu.isShown() && grid.isShown());
			assertFalse(home.isShown());
			// On the catalogue tab the grid starts a quarter of the way across: 320 for a width of
			// 1280.
			assertEquals(width / 4, left(grid));
			assertTrue(texts(grid, new ArrayList<String>()).contains("Armchair"));

			click(a, R.id.tvTabHome);
			assertFalse(a.isShowLeftMenu);
			assertFalse(menu.isShown() || grid.isShown());
			assertTrue(home.isShown());
			// On the home tab the image fills the whole width from x = 0, so no space is kept for
			// the hidden menu.
			assertEquals(0, left(home));
			assertEquals(width, home.getWidth());
		}
	}
}
