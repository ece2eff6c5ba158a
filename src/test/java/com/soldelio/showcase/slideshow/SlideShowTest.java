/*
 * Drives the catalogue grid of MainTabActivity until it starts SlideShowActivity, then checks
 * paging, indicator dots, arrows, the info popup, auto-play, closing and pinch zoom. setUp writes
 * the catalogue fixture and three PNGs of distinct widths, so each page is identified by its
 * bitmap's width. open clicks a grid cell, and startShow builds the slide show from the intent
 * that click started. state() folds the title, dots, arrows and pager index into one string that
 * each test compares against. Every step that posts work is followed by idling the main looper, so
 * the views are settled before they are read.
 */
package com.soldelio.showcase.slideshow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldelio.showcase.CatalogFixture;
import com.soldelio.showcase.TestState;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.activity.SlideShowActivity;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.FileConsts;
import com.soldelio.showcase.utils.ProductDataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The slide show as a tap on a grid cell opens it. Grid: Armchair, Desk, Lamp, Stool; images in the pager:
 * armchair1 (160 px wide), desk1 (170), desk2 (file missing: the 200 px default), lamp1 (190), Stool's none (default).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideShowTest {

	private MainTabActivity main;
	private SlideShowActivity show;

	@Before
	public void setUp() throws Exception {
		File dir = new File(TestState.reset(), FileConsts.PRODUCT_IMG_DIR_NAME);
		CatalogFixture.write();
		CatalogFixture.writePng(dir, "armchair1.png", 160, 100, Color.RED);
		CatalogFixture.writePng(dir, "desk1.png", 170, 100, Color.GREEN);
		CatalogFixture.writePng(dir, "lamp1.png", 190, 100, Color.BLUE);
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The catalogue tab must be shown before the grid is looked up in open.
		main.findViewById(R.id.tvTabCatalog).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void open(int cell) {
		GridView grid = main.findViewById(R.id.gv_catalog);
		// Position and id are both the cell index; cell 1 is the Desk.
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		startShow();
	}

	private void startShow() {
		// Takes the intent the last click started; the click must have launched the slide show, or
		// buildActivity gets no intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		show = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
	}

	/** Title, dots (o on, - off), arrows (< and > when shown) and the pager's item. */
	private String state() {
		// The title already carries the product's place, e.g. "Desk ( 2 / 4 )".
		StringBuilder s = new StringBuilder(((TextView) show.findViewById(R.id.tvTopBarTitle)).getText() + " ");
		ViewGroup dots = show.findViewById(R.id.llIndicatorContainer);
		for (int i = 0; i < dots.getChildCount(); i++) {
			int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			// One character per image of the current product; "?" flags any other drawable.
			s.append(res == R.drawable.icon_page_on ? "o" : res == R.drawable.icon_page_off ? "-" : "?");
		}
		s.append(show.findViewById(R.id.btnPrevious).getVisibility() == View.VISIBLE ? " <" : " _");
		s.append(show.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE ? ">" : "_");
		// The full string for the Desk opened from cell 1 is "Desk ( 2 / 4 ) o- <> #1": first of
		// its two images lit, both arrows shown, pager item 1.
		return s + " #" + ((ViewPager) show.findViewById(R.id.viewPager)).getCurrentItem();
	}

	/** The image view of the pager's current page. */
	private ImageView page() {
		ViewPager pager = show.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager lays pages side by side, so page n starts at n times the pager's width;
			// the one at that left edge is the current page.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i).findViewById(R.id.imageView);
			}
		}
		throw new AssertionError("no page laid out");
	}

	private static int width(View imageView) {
		// Assumes the page holds a BitmapDrawable; the missing desk2 and Stool's image give the
		// 200 px default.
		return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getWidth();
	}

	private void click(int id) {
		show.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void openShowsTappedProductAtItsPlace() {
		open(1);
		assertEquals("Desk ( 2 / 4 ) o- <> #1", state());
		assertEquals(170, width(page()));

		open(0);
		// At pager item 0 the previous arrow is hidden, shown as "_".
		assertEquals("Armchair ( 1 / 4 ) o _> #0", state());
		assertEquals(160, width(page()));

		// the filter's list holds the Lamp alone: one image, no arrows
		((EditText) main.findViewById(R.id.et_catalog_filter)).setText("Lamp");
		ShadowLooper.idleMainLooper();
		// The filter popup is looked up under its key in main's popup map; clicking its first row
		// starts a show holding only the Lamp.
		ListView rows = main.mapPopWindow.get("CATALOG_GRID_FILTER").getContentView().findViewById(R.id.plv_catalog_filter);
		rows.getAdapter().getView(0, null, rows).performClick();
		startShow();
		assertEquals("Lamp ( 1 / 1 ) o __ #0", state());
	}

	@Test
	public void nextPreviousAndSwipeWalkAllImages() {
		open(1);
		click(R.id.btnNext);
		// Next stays on the Desk but moves to its second image, desk2, at pager item 2.
		assertEquals("Desk ( 2 / 4 ) -o <> #2", state());
		assertEquals(200, width(page()));
		swipeLeft();
		assertEquals("Lamp ( 3 / 4 ) o <> #3", state());
		click(R.id.btnNext);
		// On the last item, 4, the next arrow is hidden.
		assertEquals("Stool ( 4 / 4 ) o <_ #4", state());
		assertEquals(200, width(page()));
		click(R.id.btnPrevious);
		click(R.id.btnPrevious);
		assertEquals("Desk ( 2 / 4 ) -o <> #2", state());
	}

	private void swipeLeft() {
		ViewPager pager = show.findViewById(R.id.viewPager);
		long t = android.os.SystemClock.uptimeMillis();
		// A fast leftward drag from x 1000 to 200: eight 100 px moves 10 ms apart, then up at 90
		// ms. That is far and quick enough for the pager to move one page on.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, 400, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 1000 - 100 * i, 400, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 200, 400, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void infoShowsProductAndPrices() {
		open(0);
		TextView price = info(R.id.tvProductPriceValue);
		assertEquals("Armchair", info(R.id.tvProductNameValue).getText().toString());
		assertEquals("C-200", info(R.id.tvProductSKUValue).getText().toString());
		assertEquals(show.getString(R.string.no_description), info(R.id.tvProductDescValue).getText().toString());
		assertEquals("$120.00", price.getText().toString());
		// The list price is struck through because a discount price is shown beside it.
		assertTrue((price.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("$99.00", info(R.id.tvProductDiscountPriceValue).getText().toString());
		assertEquals(View.VISIBLE, info(R.id.tvProductDiscountPriceValue).getVisibility());

		click(R.id.btnNext);
		// After Next the Desk is current. info() clicks Info again only when no popup shows, so
		// the fields read below are the Desk's.
		click(R.id.btnInfo);
		price = info(R.id.tvProductPriceValue);
		assertEquals("A wide desk", info(R.id.tvProductDescValue).getText().toString());
		assertEquals("$250.00", price.getText().toString());
		assertEquals(0, price.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		// Without a discount the price has no strike and the discount field is hidden but keeps
		// its space.
		assertEquals(View.INVISIBLE, info(R.id.tvProductDiscountPriceValue).getVisibility());
	}

	/** A view of the latest popup, opening it with Info first when none shows. */
	private TextView info(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Reuses a popup that is already showing rather than clicking Info, which is why the first
		// info() call opens it and later ones only read it.
		if (popup == null || !popup.isShowing()) {
			click(R.id.btnInfo);
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		}
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void playFadesOnWrapsAndStopsOnTap() throws Exception {
		// Cell 2 is the Lamp, pager item 3, whose image is 190 px wide.
		open(2);
		click(R.id.btnPlay);
		ViewGroup root = (ViewGroup) show.findViewById(R.id.viewPager).getParent();
		// The image switcher is added as the last child of the pager's parent, over the pager.
		ImageSwitcher switcher = (ImageSwitcher) root.getChildAt(root.getChildCount() - 1);
		assertEquals(190, width(switcher.getCurrentView().findViewById(R.id.imageView)));

		// the first switch comes from the real Timer thread after 5 s, posted to the main looper
		for (int i = 0; i < 300 && switcher.getInAnimation() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(switcher.getInAnimation() != null);
		// The switch moved from lamp1 to Stool's default image.
		assertEquals(200, width(switcher.getCurrentView().findViewById(R.id.imageView)));

		// the next tick, run at once: after the last image it wraps to the first
		Field task = SlideShowActivity.class.getDeclaredField("task");
		task.setAccessible(true);
		((TimerTask) task.get(show)).run();
		ShadowLooper.idleMainLooper();
		assertEquals(160, width(switcher.getCurrentView().findViewById(R.id.imageView)));
		// The switcher still holds just its two views after wrapping.
		assertEquals(2, switcher.getChildCount());

		switcher.performClick();
		ShadowLooper.idleMainLooper();
		// A tap removes the switcher, and the pager shows the image that was playing, Armchair at
		// item 0.
		assertNull(switcher.getParent());
		assertEquals("Armchair ( 1 / 4 ) o _> #0", state());
		assertEquals(160, width(page()));
	}

	@Test
	public void closeFinishesAndEmptiesTheList() {
		open(0);
		click(R.id.btnClose);
		assertTrue(show.isFinishing());
		// Closing also clears the shared product list in ProductDataCache.
		assertNull(ProductDataCache.productList);
	}

	@Test
	public void pinchScalesInStepsWithinLimits() {
		open(0);
		ImageView image = page();
		// First gesture: fingers at 100 and 105 are 5 px apart, so moving the second finger does
		// not zoom.
		touch(image, MotionEvent.ACTION_DOWN, 100);
		touch(image, MotionEvent.ACTION_POINTER_DOWN, 100, 105);
		touch(image, MotionEvent.ACTION_MOVE, 100, 400);
		assertEquals("fingers 10 px apart or less do not zoom", 160, width(image));
		touch(image, MotionEvent.ACTION_UP, 100);

		touch(image, MotionEvent.ACTION_DOWN, 100);
		touch(image, MotionEvent.ACTION_POINTER_DOWN, 100, 200);
		touch(image, MotionEvent.ACTION_MOVE, 100, 300);
		touch(image, MotionEvent.ACTION_MOVE, 100, 400);
		// Fingers start 100 px apart, then move to 200 and 300 apart; 192 is 160 × 1.2, one step
		// up.
		assertEquals(192, width(image));
		for (int i = 5; i < 12; i++) {
			touch(image, MotionEvent.ACTION_MOVE, 100, 100 * i);
		}
		touch(image, MotionEvent.ACTION_POINTER_UP, 100, 1100);
		// Spreading further stops at 240, 160 × 1.5, however far the fingers go.
		assertEquals(240, width(image));
		touch(image, MotionEvent.ACTION_UP, 100);

		touch(image, MotionEvent.ACTION_DOWN, 100);
		touch(image, MotionEvent.ACTION_POINTER_DOWN, 100, 1100);
		for (int i = 10; i > 0; i--) {
			touch(image, MotionEvent.ACTION_MOVE, 100, 120 + 80 * i);
		}
		touch(image, MotionEvent.ACTION_MOVE, 100, 150);
		touch(image, MotionEvent.ACTION_MOVE, 100, 130);
		touch(image, MotionEvent.ACTION_POINTER_UP, 100, 130);
		// Pinching from 1000 px apart down to 30 stops at 80, 160 × 0.5.
		assertEquals(80, width(image));
	}

	/** One touch event with a finger at each x (y 50); the second finger is pointer 1. */
	private static void touch(View v, int action, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 50;
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			// Pointer down and up carry pointer index 1 in the action, so the second finger is the
			// one that goes down or up.
			action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		// Down and event times are 0, since the image view is only fed the pointer positions.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
