/*
 * Tests the Catalog tab's menu ListView, which filters the grid by category level or by tag, under
 * Robolectric on a landscape tablet screen. setUp opens the tab for every test. rows() turns each
 * row into "name count" and puts brackets around the row with an LTGRAY background, since that
 * colour is how the selection shows. Tests go down and back up category levels, switch between the
 * Category and Tag tabs and keep the choice made on each, relabel the menu for Chinese, and open
 * the tag list from a product's tag through the fragments' public methods.
 */
package com.soldelio.showcase.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelio.showcase.CatalogFixture;
import com.soldelio.showcase.TestState;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.adapter.CatalogAdapter;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.fragment.CatalogFragment;
import com.soldelio.showcase.fragment.CatalogMenuFragment;
import com.soldelio.showcase.utils.Consts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Catalog tab's menu: category levels, tags, and the fragments' public calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class CatalogMenuTest {

	private MainTabActivity activity;
	private ListView menu;

	@Before
	public void setUp() {
		TestState.reset();
		CatalogFixture.write();
		activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(R.id.tvTabCatalog);
		menu = activity.findViewById(R.id.plv_catalog);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void tapRow(int pos) {
		// The row's position is also passed as its id; the looper is idled so the grid has
		// reloaded before it is read.
		menu.performItemClick(menu.getChildAt(pos), pos, pos);
		ShadowLooper.idleMainLooper();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The menu rows as "name count", the marked (selected) one in brackets. */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			View row = menu.getChildAt(i);
			String s = text(row, R.id.tv_catalog_menu_item_name) + " " + text(row, R.id.tv_catalog_menu_item_count);
			// The cast assumes every row background is a ColorDrawable.
			boolean marked = ((ColorDrawable) row.getBackground()).getColor() == Color.LTGRAY;
			rows.add(marked ? "[" + s + "]" : s);
		}
		return rows;
	}

	private List<String> grid() {
		GridView grid = activity.findViewById(R.id.gv_catalog);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(text(grid.getChildAt(i), R.id.tv_catalog_gv_name));
		}
		return names;
	}

	private String title() {
		return text(activity.findViewById(R.id.tv_catalog_menu_title), R.id.tv_catalog_menu_title);
	}

	@Test
	public void categoryLevelsSelectAndGoBack() {
		// The top-level counts 2, 1 and 1 add up to the 4 products under "All".
		assertEquals(Arrays.asList("[All 4]", "Chairs 2", "Tables 1", "No category 1"), rows());
		assertEquals(Arrays.asList("Armchair", "Desk", "Lamp", "Stool"), grid());

		tapRow(2);
		assertEquals(Arrays.asList("All 4", "Chairs 2", "[Tables 1]", "No category 1"), rows());
		assertEquals(Arrays.asList("Desk"), grid());
		GridView grid = activity.findViewById(R.id.gv_catalog);
		List<?> shown = ((CatalogAdapter) grid.getAdapter()).getListProducts();
		// The adapter's product list is compared by identity, so the assertion fails if tapping
		// the row already selected builds a new list.
		tapRow(2); // the selected row: the grid is not reloaded
		assertSame(shown, ((CatalogAdapter) grid.getAdapter()).getListProducts());

		// Inside Chairs, "All 2" is the sum of Lounge chairs 1 and Office chairs 1.
		tapRow(1); // Chairs has children: its level opens with "All" selected
		assertEquals(Arrays.asList("[All 2]", "Lounge chairs 1", "Office chairs 1"), rows());
		assertEquals("Chairs", title());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_catalog_menu_back).getVisibility());
		assertEquals(Arrays.asList("Armchair", "Stool"), grid());
		// Office chairs holds only the Stool.
		tapRow(2);
		assertEquals(Arrays.asList("Stool"), grid());

		// Going back restores the top level with "All" selected. The arrow becomes INVISIBLE
		// rather than GONE, so the header keeps its layout.
		click(R.id.iv_catalog_menu_back);
		assertEquals(Arrays.asList("[All 4]", "Chairs 2", "Tables 1", "No category 1"), rows());
		assertEquals("Category", title());
		View back = activity.findViewById(R.id.iv_catalog_menu_back);
		assertEquals(View.INVISIBLE, back.getVisibility());
		// the "Back" word over the hidden arrow takes the header's colour, and reads on the arrow's own
		int header = ((ColorDrawable) ((View) back.getParent().getParent()).getBackground()).getColor();
		// The "Back" word is taken as the second child of the arrow's parent, and the header
		// colour as the background of the parent one level further up.
		assertEquals(header, ((TextView) ((ViewGroup) back.getParent()).getChildAt(1)).getCurrentTextColor());
		assertNotEquals(header, ((ColorDrawable) back.getBackground()).getColor());
		assertEquals(Arrays.asList("Armchair", "Desk", "Lamp", "Stool"), grid());
		// On this level index 2 is Tables, so only the Desk is shown.
		tapRow(2); // the row at the index chosen on the level below
		assertEquals(Arrays.asList("Desk"), grid());
	}

	@Test
	public void tagTabAndBackToTheCategoryChosen() {
		tapRow(1); // Chairs: its "All" is selected, then Tag and back to Category keep that level
		click(R.id.tv_catalog_menu_top_tag);
		click(R.id.tv_catalog_menu_top_category);
		assertEquals(Arrays.asList("[All 2]", "Lounge chairs 1", "Office chairs 1"), rows());
		assertEquals("Chairs", title());
		assertEquals(Arrays.asList("Armchair", "Stool"), grid());
		// Office chairs is chosen, and then the Tag tab opens with its first tag, New, selected
		// and the Desk in the grid.
		tapRow(2);
		click(R.id.tv_catalog_menu_top_tag);
		assertEquals(Arrays.asList("[New 1]", "Sale 2"), rows());
		assertEquals("Tag", title());
		// Tag names are coloured from Consts.TAG_COLORS starting at index 1, not 0.
		assertEquals(Consts.TAG_COLORS[1], ((TextView) menu.getChildAt(0).findViewById(R.id.tv_catalog_menu_item_name)).getCurrentTextColor());
		assertEquals(Consts.TAG_COLORS[2], ((TextView) menu.getChildAt(1).findViewById(R.id.tv_catalog_menu_item_name)).getCurrentTextColor());
		assertEquals(Arrays.asList("Desk"), grid());
		tapRow(1);
		assertEquals(Arrays.asList("Armchair", "Lamp"), grid());

		// Going back to Category restores the Office chairs selection and its grid, not the
		// level's "All".
		click(R.id.tv_catalog_menu_top_category);
		assertEquals(Arrays.asList("All 2", "Lounge chairs 1", "[Office chairs 1]"), rows());
		assertEquals("Chairs", title());
		assertEquals(Arrays.asList("Stool"), grid());
	}

	@Test
	public void updateLangUnderChinese() {
		// "+zh" adds a Chinese locale qualifier to the current configuration. Both fragments are
		// relabelled through updateLang, and the activity is not recreated.
		RuntimeEnvironment.setQualifiers("+zh");
		fragment(R.id.menuPanel, CatalogMenuFragment.class).updateLang();
		fragment(R.id.catalogPanel, CatalogFragment.class).updateLang();
		ShadowLooper.idleMainLooper();
		assertEquals("[全部 4]", rows().get(0));
		assertEquals("全部", text(activity.findViewById(R.id.tv_catalog_title), R.id.tv_catalog_title));
	}

	@Test
	public void detailTagShowsTheTagList() {
		CatalogMenuFragment menuFragment = fragment(R.id.menuPanel, CatalogMenuFragment.class);
		// Opens the tag list with Sale selected. Only the tag tab's underline is visible, and the
		// grid shows Sale's two products.
		menuFragment.initCatalogMenuWhenClickDetailTag("Sale", CatalogMenuFragment.CatalogMenuType.TAG);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("New 1", "[Sale 2]"), rows());
		assertEquals("Tag", title());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_catalog_menu_tag_below).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_catalog_menu_category_below).getVisibility());
		assertEquals(Arrays.asList("Armchair", "Lamp"), grid());
		tapRow(0);
		assertEquals(Arrays.asList("Desk"), grid());
	}

	/**
	 * Looks the fragment up in the platform FragmentManager by container id and casts it to the
	 * expected type.
	 */
	private <T> T fragment(int id, Class<T> type) {
		return type.cast(activity.getFragmentManager().findFragmentById(id));
	}
}
