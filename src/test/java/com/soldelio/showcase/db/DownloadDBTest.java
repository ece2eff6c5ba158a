/*
 * Checks ShowcaseDB's download records: saving one by file id, updating the downloaded length,
 * reading progress by URL plus name, deleting, and the defaults returned when no record matches,
 * with each reader closing its cursors.
 */
package com.soldelio.showcase.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.bean.DownloadBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadDBTest {

	private static final String URL = "http://files.example.com/b.pdf";

	@Before
	public void setUp() {
		TestState.reset();
	}

	@Test
	public void downloadIsSavedResumedAndDeleted() {
		// The arguments are name, URL, file id, directory, file name, two numbers and a status.
		// The test reads back 200 as the total and 1 as the status.
		ShowcaseDB.saveDownloading("brochure", URL, 7, "/lib", "b.pdf", 10, 200, 1);

		DownloadBean bean = ShowcaseDB.getDownloadInfo(7);
		assertEquals(7, bean.getFileId());
		assertEquals("brochure", bean.getName());
		assertEquals(URL, bean.getDownloadUrl());
		assertEquals("b.pdf", bean.getFileName());
		assertEquals(200, bean.getTotalBytes());
		assertEquals(1, bean.getDownloadStatus());

		// Returns the number of rows changed. For a file id with no record it returns 0.
		assertEquals(1, ShowcaseDB.updateDownloading(150, 7));
		assertEquals(150, ShowcaseDB.getDownloadedLength(URL, "brochure"));
		// The array holds the downloaded length, then the total.
		assertArrayEquals(new int[] { 150, 200 }, ShowcaseDB.getDownloadedFileInfo(URL, "brochure"));

		assertEquals(1, ShowcaseDB.deleteDownloading(URL, "brochure"));
		assertNull(ShowcaseDB.getDownloadInfo(7));
		assertEquals(0, ShowcaseDB.getDownloadedLength(URL, "brochure"));
	}

	@Test
	public void noRecordGivesDefaults() {
		// On a miss, getDownloadedFileInfo returns {100, 100}, while getDownloadedLength returns
		// 0.
		ShowcaseDB.saveDownloading("brochure", URL, 7, "/lib", "b.pdf", 10, 200, 1);

		// url and name must both match
		assertArrayEquals(new int[] { 100, 100 }, ShowcaseDB.getDownloadedFileInfo(URL, "other"));
		assertEquals(0, ShowcaseDB.getDownloadedLength("http://else", "brochure"));
		assertNull(ShowcaseDB.getDownloadInfo(8));
		assertEquals(0, ShowcaseDB.updateDownloading(5, 8));
	}

	@Test
	public void readersCloseTheirCursors() {
		ShowcaseDB.saveDownloading("brochure", URL, 7, "/lib", "b.pdf", 10, 200, 1);

		assertEquals(0, TestState.leftOpenBy(() -> ShowcaseDB.getDownloadedLength(URL, "brochure")).size());
		assertEquals(0, TestState.leftOpenBy(() -> ShowcaseDB.getDownloadedFileInfo(URL, "brochure")).size());
		assertEquals(0, TestState.leftOpenBy(() -> ShowcaseDB.getDownloadInfo(7)).size());
	}
}
