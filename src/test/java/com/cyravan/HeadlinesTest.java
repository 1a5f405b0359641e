/*
 * Robolectric tests of the headline screen, ShowReal, reached through MainActivity's fetch from a
 * local feed server. Each page is a scroll view whose child alternates a category title with a
 * block of five rows. The tests check that layout against the Global data, and also paging by
 * fling, the category menu popup and the search list. startOn builds a made-up feed in a temp
 * folder to check that categories keep their slots when story counts differ or a file is cut off.
 */
package com.cyravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import example.news.NewsServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

	@Test
	public void pagesShowEveryCategoryWithItsRows() throws Exception {
		// Host.start serves the sample feed, runs MainActivity until it finishes, and opens the
		// ShowReal it started.
		ShowReal show = Host.start();
		// Rows on page k show stories 5k to 5k+4, so two pages cover story indexes 0 to 9.
		assertEquals(2, show.pagesize);
		Global g = Global.getInstance();
		String[] categories = {"National", "Science And Technology", "Sport"};
		for(int k = 0; k < 2; k++) {
			// Child 0 of a page's scroll view holds category i's title at child 2i and its block
			// of rows at child 2i+1.
			ViewGroup page = (ViewGroup)show.sv[k].getChildAt(0);
			for(int i = 0; i < 3; i++) {
				assertEquals(categories[i], ((TextView)page.getChildAt(2 * i)).getText().toString());
				for(int r = 0; r < 5; r++) {
					// j is the story index in row r of page k; for example, page 1, row 2 shows
					// story 7.
					int j = 5 * k + r;
					// Rows past the end of a category are still present, with empty texts and no
					// bitmap, so every block has five rows.
					boolean filled = j < g.listheadlinen.get(i).size();
					ViewGroup row = (ViewGroup)((ViewGroup)page.getChildAt(2 * i + 1)).getChildAt(r);
					// A row holds its headline at child 0 and a body at child 1; the body holds
					// the image at child 0 and, at child 1, a group with the date and then the
					// synopsis.
					ViewGroup body = (ViewGroup)row.getChildAt(1);
					ViewGroup text = (ViewGroup)body.getChildAt(1);
					assertEquals(filled ? g.listheadlinen.get(i).get(j) : "", ((TextView)row.getChildAt(0)).getText().toString());
					assertEquals(filled ? g.listStoryDaten.get(i).get(j) : "", ((TextView)text.getChildAt(0)).getText().toString());
					assertEquals(filled ? g.listsynon.get(i).get(j) : "", ((TextView)text.getChildAt(1)).getText().toString());
					// A filled row must show a decoded bitmap, which needs its image fetched and
					// cached; an empty row must have no bitmap.
					assertEquals(filled, ((ImageView)body.getChildAt(0)).getDrawable() instanceof BitmapDrawable
							&& ((BitmapDrawable)((ImageView)body.getChildAt(0)).getDrawable()).getBitmap() != null);
				}
			}
			// The page dots are child 1 of ml[k]'s first child; only dot k may be red, and the
			// other dot uses the inactive drawable.
			ViewGroup dots = (ViewGroup)((ViewGroup)show.ml[k].getChildAt(0)).getChildAt(1);
			for(int d = 0; d < 2; d++)
				assertEquals(d == k ? R.drawable.reddot : R.drawable.dotinact,
						shadowOf(((ImageView)dots.getChildAt(d)).getDrawable()).getCreatedFromResId());
		}
	}

	/** Serves a feed of categories C0, C1, ... holding stories[c] stories each, or a cut-off file where stories[c] < 0. */
	static ShowReal startOn(int... stories) throws Exception {
		// The server maps the request path, which starts with /rsxml/, onto its root, so the files
		// go into rsxml and the server is given its parent.
		File rsxml = new File(Files.createTempDirectory("feed").toFile(), "rsxml");
		rsxml.mkdirs();
		String categories = "";
		for(int c = 0; c < stories.length; c++) {
			// Only an id is written, so categories are C0, C1 and so on, and MainActivity fetches
			// C0A.xml, C1A.xml and so on.
			categories += "<category><id>C" + c + "</id></category>";
			String items = "";
			for(int s = 0; s < stories[c]; s++)
				items += "<story><headline>C" + c + " story " + s + "</headline><storydate/><imgpath/><synopsis/></story>";
			// A negative count writes an unclosed "<stories><story>", a file the parser cannot
			// complete.
			Files.writeString(new File(rsxml, "C" + c + "A.xml").toPath(), stories[c] < 0 ? "<stories><story>" : "<stories>" + items + "</stories>");
		}
		Files.writeString(new File(rsxml, "category.xml").toPath(), "<categories>" + categories + "</categories>");
		NewsServer server = new NewsServer(rsxml.getParentFile());
		// Points the JVM's HTTP proxy at this server, so MainActivity's requests to the feed host
		// arrive here.
		Host.proxy(server);
		try {
			return Host.headlines(Host.launch(null));
		} finally {
			// Stops this server and points the proxy back at the shared sample server, so later
			// tests in the same JVM get the sample feed again.
			server.stop();
			Host.serve();
		}
	}

	@Test
	public void feedsOfManyCategoriesOrABrokenFileKeepEachCategoryInItsPlace() throws Exception {
		// Seven categories with one story each: page 0 must show every category's first headline,
		// in feed order.
		ShowReal show = startOn(1, 1, 1, 1, 1, 1, 1);
		ViewGroup page = (ViewGroup)show.sv[0].getChildAt(0);
		for(int i = 0; i < 7; i++)
			assertEquals("C" + i + " story 0", ((TextView)((ViewGroup)((ViewGroup)page.getChildAt(2 * i + 1)).getChildAt(0)).getChildAt(0)).getText().toString());
		// Category 1's file is cut off. It must end up empty, while category 2 keeps its three
		// stories in slot 2 rather than moving into slot 1.
		show = startOn(2, -1, 3);
		Global g = Global.getInstance();
		assertEquals(0, g.listheadlinen.get(1).size());
		assertEquals("C2 story 2", g.listheadlinen.get(2).get(2));
	}

	@Test
	public void flingTurnsPagesWithinTheEdgesKeepingTheVerticalPosition() throws Exception {
		ShowReal show = Host.start();
		// Page 0 is scrolled down 120 px first, to check that the page turned to takes the same
		// vertical position.
		show.sv[0].setScrollY(120);
		// A negative dx drags from right to left, which must turn to the next page.
		Host.fling(show, -280);
		assertEquals(1, show.currentPage);
		// The horizontal scroller must rest exactly at page 1's left edge.
		assertEquals((int)show.ml[1].getX(), show.svh.getScrollX());
		assertEquals(120, show.sv[1].getScrollY());
		// A leftward fling on the last page stays there, just as a rightward fling on page 0 below
		// stays at page 0.
		Host.fling(show, -280);
		assertEquals(1, show.currentPage);
		Host.fling(show, 280);
		assertEquals(0, show.currentPage);
		assertEquals(0, show.svh.getScrollX());
		Host.fling(show, 280);
		assertEquals(0, show.currentPage);
	}

	@Test
	public void menuListsCategoriesScrollsToOneAndClosesOnTheIconAgain() throws Exception {
		ShowReal show = Host.start();
		// The top bar is child 0 of supermain: child 0 is the menu icon, child 2 holds the search
		// field, and child 3 is the search icon.
		ImageView menu = (ImageView)((ViewGroup)show.supermain.getChildAt(0)).getChildAt(0);
		menu.performClick();
		assertTrue(show.spopUp.isShowing());
		// Items sit at even indexes with another child after each, eight children in all, so item
		// s is child 2s.
		ViewGroup rows = (ViewGroup)((ViewGroup)show.spopUp.getContentView()).getChildAt(0);
		String[] names = {"National", "Science And Technology", "Sport", "Refresh"};
		int[] icons = {R.drawable.national, R.drawable.sciencetech, R.drawable.sport, R.drawable.refresh};
		assertEquals(8, rows.getChildCount());
		for(int s = 0; s < 4; s++) {
			ViewGroup row = (ViewGroup)rows.getChildAt(2 * s);
			assertEquals(icons[s], shadowOf(((ImageView)row.getChildAt(0)).getDrawable()).getCreatedFromResId());
			assertEquals(names[s], ((TextView)row.getChildAt(1)).getText().toString());
		}
		// Child 2 is the second item, Science And Technology, and clicking it must close the
		// popup.
		rows.getChildAt(2).performClick();
		assertFalse(show.spopUp.isShowing());
		// Lets time pass and draws once, so the scroll to the header has settled before it is
		// read.
		Host.frame(show);
		// Every page must scroll to the same y, the top of category 1's header cati[1], which must
		// lie below the top of the page.
		int header = (int)show.cati[1].getY();
		assertTrue(header > 0);
		for(int k = 0; k < show.pagesize; k++)
			assertEquals(header, show.sv[k].getScrollY());
		// The menu icon toggles: a second click while the popup shows dismisses it.
		menu.performClick();
		assertTrue(show.spopUp.isShowing());
		menu.performClick();
		assertFalse(show.spopUp.isShowing());
	}

	@Test
	public void searchListsMatchesOpensOneAndClosesCleared() throws Exception {
		ShowReal show = Host.start();
		ViewGroup bar = (ViewGroup)show.supermain.getChildAt(0);
		ImageView icon = (ImageView)bar.getChildAt(3);
		EditText field = (EditText)((ViewGroup)bar.getChildAt(2)).getChildAt(0);
		// Opening search swaps the icon to closeico and widens the field to a layout weight of 7.
		icon.performClick();
		assertEquals(R.drawable.closeico, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(7, ((LinearLayout.LayoutParams)field.getLayoutParams()).weight, 0);
		// An upper-case query finds the headline with the lower-case word, so matching must ignore
		// case.
		field.setText("BRIDGE");
		assertEquals(1, show.mListView.getAdapter().getCount());
		assertEquals("New bridge opens in the north", show.mListView.getAdapter().getItem(0));
		// A query with no match lists a single "No Results" entry, which on click only shows a
		// toast and starts no activity.
		field.setText("empty");
		assertEquals(1, show.mListView.getAdapter().getCount());
		assertEquals("No Results", show.mListView.getAdapter().getItem(0));
		show.mListView.performItemClick(null, 0, 0);
		assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(show).getNextStartedActivity());
		// The single match for solar must open Clickpage with X 10, which is 10 × category +
		// story, so category 1, story 0. The category name is passed with spaces turned into
		// underscores.
		field.setText("solar");
		show.mListView.performItemClick(null, 0, 0);
		Intent story = shadowOf(show).getNextStartedActivity();
		assertEquals(Clickpage.class.getName(), story.getComponent().getClassName());
		assertEquals(10, story.getIntExtra("X", -1));
		assertEquals("Science_And_Technology", story.getStringExtra("value_of_cate"));
		// Closing search must clear the field and restore the search icon.
		icon.performClick();
		assertEquals("", field.getText().toString());
		assertEquals(R.drawable.searchico, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
