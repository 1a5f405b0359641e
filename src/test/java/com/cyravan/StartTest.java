/*
 * Tests of MainActivity's start-up fetch. With the sample feed served, it must save each feed file
 * byte for byte into TNA on external storage and open ShowReal. With no server reachable, it must
 * show a toast and start nothing. The menu's Refresh must restart it with a refresh extra and
 * fetch again.
 */
package com.cyravan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The sample feed is the category list plus one file per category, named by its id with A.xml
	 * appended.
	 */
	static final String[] FEED = {"category.xml", "NationalA.xml", "Science And TechnologyA.xml", "SportA.xml"};

	static void assertFetched() throws Exception {
		for(String name : FEED)
			assertArrayEquals(name, Files.readAllBytes(new File("stubs/www.news.example/rsxml", name).toPath()),
					Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "TNA/" + name).toPath()));
	}

	@Test
	public void launcherFetchesTheFeedAndOpensTheHeadlines() throws Exception {
		Host.serve();
		Intent next = Host.launch(null);
		assertEquals(ShowReal.class.getName(), next.getComponent().getClassName());
		assertFetched();
	}

	@Test
	public void unreachableServerToastsAndOpensNothing() throws Exception {
		Host.serve();
		// Binds a free port and closes it, so the proxy points where nothing listens and every
		// fetch fails to connect.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		// A failed fetch posts 100, so MainActivity finishes without starting any activity.
		assertNull(Host.launch(null));
		assertEquals("Sorry No Internet Connection", ShadowToast.getTextOfLatestToast());
		// Points the proxy back at the sample server for later tests.
		Host.serve();
	}

	@Test
	public void refreshFetchesAnewAndReopensTheHeadlines() throws Exception {
		ShowReal show = Host.start();
		((ViewGroup)show.supermain.getChildAt(0)).getChildAt(0).performClick();
		((ViewGroup)((ViewGroup)show.spopUp.getContentView()).getChildAt(0)).getChildAt(6).performClick();
		// Clicking Refresh, the fourth menu item at child 6, must finish the headlines and start
		// MainActivity with refresh set to true.
		assertTrue(show.isFinishing());
		Intent refresh = shadowOf(show).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), refresh.getComponent().getClassName());
		assertTrue(refresh.getBooleanExtra("refresh", false));
		for(String name : FEED)
			new File(Environment.getExternalStorageDirectory(), "TNA/" + name).delete();
		ShowReal again = Host.headlines(Host.launch(refresh));
		assertFetched();
		assertEquals(2, again.pagesize);
	}
}
