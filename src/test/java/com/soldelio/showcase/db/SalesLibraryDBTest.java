/*
 * Checks ShowcaseDB's sales-library queries: saving categories, files and file updates, then
 * reading them back through the category lookups, the plain file lists and the filtered, sorted
 * list the library screen uses. setUp resets the shared test state and recreates the library
 * directory under the directory that reset returns. saveLibrary fills the tables and puts three
 * files on disk, so "downloaded" can be judged from real files. Every file test calls saveLibrary
 * first, and the filtered list reads the update map back from the database before each query.
 */
package com.soldelio.showcase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.DownloadBean;
import com.soldelio.showcase.bean.LibCategoryBean;
import com.soldelio.showcase.bean.LibFileBean;
import com.soldelio.showcase.bean.LibFileUpdateBean;
import com.soldelio.showcase.bean.SalesFileterBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedFileBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.FileConsts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SalesLibraryDBTest {

	private File library;

	@Before
	public void setUp() {
		// The library folder must exist before saveLibrary creates files in it, or createNewFile
		// would throw.
		library = new File(TestState.reset(), FileConsts.LIBRARY_DIR_NAME);
		library.mkdirs();
	}

	/**
	 * Builds a category row; published is 1 for shown and 0 for hidden, as the tests use it.
	 */
	private static LibCategoryBean category(int id, String name, int parent, int published) {
		LibCategoryBean c = new LibCategoryBean();
		c.setId(id);
		c.setName(name);
		c.setParentID(parent);
		c.setPublished(published);
		return c;
	}

	/**
	 * Builds a file row of type pdf, so it lives on disk as fileName plus ".pdf" in the library
	 * folder.
	 */
	private static LibFileBean file(int id, String title, String fileName, int category, int published, int favorite) {
		LibFileBean f = new LibFileBean();
		f.setId(id);
		f.setTitle(title);
		f.setFileName(fileName);
		f.setType("pdf");
		f.setCategoryID(category);
		f.setPublished(published);
		f.setFavorite(favorite);
		return f;
	}

	private static List<Integer> ids(List<LibFileBean> files) {
		List<Integer> ids = new ArrayList<>();
		for (LibFileBean f : files) ids.add(f.getId());
		return ids;
	}

	/**
	 * 1 favourite and new, 2 new, 3 updated (its old file on disk), 4 plain in category 2, 5 on disk,
	 * 6 unpublished favourite.
	 */
	private void saveLibrary() throws Exception {
		// File 3's current name is x2, but only its old x1.pdf is written to disk. That is what
		// makes it count as updated and downloaded at once.
		ShowcaseDB.saveSaleLibraryFiles(Arrays.asList(file(1, "Zeta", "zeta", 1, 1, 1),
				file(2, "Yank", "yank", 1, 1, 0), file(3, "Xray", "x2", 1, 1, 0),
				file(4, "alpha", "alpha", 2, 1, 0), file(5, "Beta", "beta", 1, 1, 0),
				file(6, "Aaa", "aaa", 1, 0, 1)));
		LibFileUpdateBean update = new LibFileUpdateBean();
		update.setFileId(3);
		update.setOldFileName("x1");
		update.setOldFileType("pdf");
		ShowcaseDB.saveSaleLibraryFilesUpdate(Collections.singletonList(update));
		// assertTrue guards that each file is new, since setUp empties the state before every
		// test.
		assertTrue(new File(library, "x1.pdf").createNewFile());
		assertTrue(new File(library, "beta.pdf").createNewFile());
		assertTrue(new File(library, "aaa.pdf").createNewFile());
	}

	private static List<Integer> list(int sortBy, int filter, boolean showClouds) {
		SalesFileterBean sfb = new SalesFileterBean();
		sfb.sortBy = sortBy;
		sfb.filter = filter;
		return ids(list(sfb, showClouds));
	}

	/**
	 * The update map comes from the database on each call, so it sees the update row saved in
	 * saveLibrary.
	 */
	private static List<LibFileBean> list(SalesFileterBean sfb, boolean showClouds) {
		Map<Integer, LibFileUpdateBean> updates = ShowcaseDB.getMapLibFileUpdateBeans();
		// New ids are passed as strings; here they mark files 1 and 2 as new.
		Set<String> newIds = new HashSet<>(Arrays.asList("1", "2"));
		return ShowcaseDB.getListLibFileBean(sfb, showClouds, updates, newIds);
	}

	@Test
	public void categoriesByParentAndId() {
		// Category 3 is unpublished and hangs under parent 9, which has no row; it shows how
		// hidden rows drop out of every lookup.
		ShowcaseDB.saveSaleLibraryCategory(Arrays.asList(category(1, "catalogues", 0, 1),
				category(2, "Manuals", 0, 1), category(3, "Archive", 9, 0), category(4, "Specs", 1, 1)));

		List<LibCategoryBean> top = ShowcaseDB.getListCategoryByParentId(0);
		assertEquals(2, top.size());
		assertEquals("catalogues", top.get(0).getName());
		assertEquals("Manuals", top.get(1).getName());
		// Parent 9 is missing from the parent ids because its only child, category 3, is
		// unpublished.
		assertEquals(new HashSet<>(Arrays.asList(0, 1)), new HashSet<>(ShowcaseDB.getListCategoryParentId()));
		// The argument is a parenthesised id list; only the published child 4 comes back.
		List<LibCategoryBean> children = ShowcaseDB.getListCategoryByParentIds("(1,9)");
		assertEquals(1, children.size());
		assertEquals(4, children.get(0).getId());
		assertEquals("Specs", ShowcaseDB.getCategoryById(4).getName());
		// An unpublished id still yields a bean, just one whose name is null.
		assertNull(ShowcaseDB.getCategoryById(3).getName());
	}

	/** No updated files is the usual state: the update map is empty and its cursor closed. */
	@Test
	public void emptyUpdateListClosesItsCursor() {
		assertEquals(0, TestState.leftOpenBy(ShowcaseDB::getMapLibFileUpdateBeans).size());
	}

	@Test
	public void fileListsKeepPublishedFilesOnly() throws Exception {
		saveLibrary();

		// Published files of category 1 come ordered by title with capitals before lowercase. That
		// gives Beta, Xray, Yank, Zeta; unpublished 6 is left out.
		assertEquals(Arrays.asList(5, 3, 2, 1), ids(ShowcaseDB.getListLibFileBeans(1)));
		// Under the same title order the lowercase "alpha" (4) sorts after "Zeta".
		assertEquals(Arrays.asList(5, 3, 2, 1, 4), ids(ShowcaseDB.getAllSaleLibraryFiles()));
		assertEquals(Collections.singletonList(4), ids(ShowcaseDB.getListLibFileBean("(2)")));
		ShowcaseProductRelatedFileBean related4 = new ShowcaseProductRelatedFileBean();
		related4.setFileId(4);
		ShowcaseProductRelatedFileBean related6 = new ShowcaseProductRelatedFileBean();
		related6.setFileId(6);
		// Related file 6 is unpublished, so only 4 is returned, with its title filled in.
		List<LibFileBean> related = ShowcaseDB.getListLibFiles(Arrays.asList(related4, related6));
		assertEquals(Collections.singletonList(4), ids(related));
		assertEquals("alpha", related.get(0).getTitle());
	}

	@Test
	public void defaultSortPutsFavouritesThenNewThenUpdatedThenRest() throws Exception {
		saveLibrary();

		List<LibFileBean> files = list(new SalesFileterBean(), true);
		// the rest keeps upper(title) order; a favourite that is new is listed once
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids(files));
		// Item 2 is file 3: it is in the update bucket, and it counts as downloaded because its
		// old file x1.pdf is on disk.
		assertTrue(files.get(2).isUpdate && files.get(2).isDownload);
		assertTrue(files.get(4).isDownload);
	}

	@Test
	public void filtersAndCloudRules() throws Exception {
		saveLibrary();
		int def = R.string.sort_by_default;

		// Hiding downloaded files drops 3 (old file on disk) and 5 (beta.pdf), leaving 2, 1 and 4.
		assertEquals(Arrays.asList(2, 1, 4), list(def, R.string.hide_downloaded, true));
		assertEquals(Arrays.asList(2, 1), list(def, R.string.new_one, true));
		// File 6 is a favourite too, but it is unpublished.
		assertEquals(Collections.singletonList(1), list(def, R.string.favorites_filter, true));
		// Title sort ignores the favourite, new and updated buckets and gives the same
		// capitals-first order as getAllSaleLibraryFiles.
		assertEquals(Arrays.asList(5, 3, 2, 1, 4), list(R.string.sort_by_title, R.string.all, true));

		// without clouds: on disk (3 through its old file, 5) or downloading (4); no update bucket
		ShowcaseApp.mapTask.put(4, new DownloadBean());
		assertEquals(Arrays.asList(4, 5, 3), list(def, R.string.all, false));
		assertEquals(Arrays.asList(5, 3, 4), list(R.string.sort_by_title, R.string.all, false));

		SalesFileterBean sfb = new SalesFileterBean();
		// "ET" matches both Zeta and Beta, so the match ignores case; the favourite 1 still leads.
		sfb.titleLike = "ET";
		assertEquals(Arrays.asList(1, 5), ids(list(sfb, true)));
		sfb.titleLike = "";
		// An empty titleLike no longer filters, and the category list narrows to category 2.
		sfb.categoryIdArea = "(2)";
		assertEquals(Collections.singletonList(4), ids(list(sfb, true)));
	}
}
