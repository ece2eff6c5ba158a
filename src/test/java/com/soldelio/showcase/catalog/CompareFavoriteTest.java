/*
 * Tests the Catalog tab's compare and favourite icons. When lists are stored, the icons start
 * CompareActivity and FavoriteActivity, whose rows are read back as "name / SKU"; when the lists
 * are empty, each icon shows a toast and starts nothing. rows() clicks the icon, checks the
 * started intent's target class, then builds the target activity from that same intent and reads
 * every adapter row. The stored lists are written before the activity is built, since the lists
 * are loaded when the tab starts.
 */
package com.soldelio.showcase.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelio.showcase.CatalogFixture;
import com.soldelio.showcase.TestState;
import com.soldelio.showcase.activity.CompareActivity;
import com.soldelio.showcase.activity.FavoriteActivity;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.cnbeta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the compare and favourite icons of the Catalog tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class CompareFavoriteTest {

	@Before
	public void setUp() {
		TestState.reset();
		CatalogFixture.write();
	}

	private MainTabActivity start() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.findViewById(R.id.tvTabCatalog).performClick();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Opens the activity the icon starts and returns its rows as "name / SKU". */
	private static String rows(MainTabActivity activity, int icon, Class<? extends Activity> expected) {
		activity.findViewById(icon).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Activity started = Robolectric.buildActivity(expected, intent).setup().get();
		// Assumes the started activity's first content child is its ListView.
		ListView list = (ListView) ((ViewGroup) started.findViewById(android.R.id.content)).getChildAt(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built through the adapter with no recycled view, so rows that are not
			// laid out are still read. The name and SKU come from the platform's text1 and text2
			// ids.
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(android.R.id.text1)).getText()).append(" / ")
					.append(((TextView) row.findViewById(android.R.id.text2)).getText()).append(";");
		}
		return sb.toString();
	}

	@Test
	public void iconsOpenTheListsLoadedAtStart() {
		CatalogFixture.writeCompareAndFavorite();
		MainTabActivity activity = start();
		assertEquals("Armchair / C-200;", rows(activity, R.id.iv_catalog_show_compare, CompareActivity.class));
		assertEquals("Desk / T-100;", rows(activity, R.id.iv_catalog_show_fav, FavoriteActivity.class));
	}

	@Test
	public void emptyListsShowToasts() {
		MainTabActivity activity = start();
		activity.findViewById(R.id.iv_catalog_show_compare).performClick();
		assertEquals(activity.getString(R.string.please_add_product_to_comparison), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.iv_catalog_show_fav).performClick();
		assertEquals(activity.getString(R.string.please_add_product_to_favorite), ShadowToast.getTextOfLatestToast());
		// Neither empty-list click started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
