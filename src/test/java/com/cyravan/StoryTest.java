/*
 * Tests of the story screen, Clickpage, opened by clicking a headline on ShowReal. A headline's
 * tag is 10 × category + story, and it becomes Clickpage's X. The tests check the story HTML
 * loaded into its WebView, the page dots, flings between stories of one category, the back and
 * share icons, and posting to Facebook, read back through Facebook.posted.
 */
package com.cyravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.android.Facebook;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	/**
	 * Expected texts are read from Global's lists, indexed [category][story].
	 */
	static Global g = Global.getInstance();

	static Clickpage open(ShowReal show, int slot) {
		// Finds the headline by its tag, then builds Clickpage from the Intent the click started.
		show.svh.findViewWithTag(slot).performClick();
		return Robolectric.buildActivity(Clickpage.class, shadowOf(show).getNextStartedActivity()).setup().get();
	}

	static ViewGroup top(Clickpage story) {
		// Clickpage's top bar holds the back icon at child 0, the category title at child 1 and
		// the share icon at child 2.
		ViewGroup main = (ViewGroup)((ViewGroup)story.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup)((ViewGroup)main.getChildAt(0)).getChildAt(0);
	}

	static String page(Clickpage story) {
		// The HTML last passed to loadDataWithBaseURL, that is, the story page.
		return shadowOf(story._web_vw).getLastLoadDataWithBaseURL().data;
	}

	static void touch(android.view.View view) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so the icons must act on the touch down alone.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	static int dot(Clickpage story, int j) {
		return shadowOf(story.pimg[j].getDrawable()).getCreatedFromResId();
	}

	@Test
	public void storyShowsItsCategoryTextDateAndCachedImage() throws Exception {
		// Slot 11 is category 1, story 1.
		Clickpage story = open(Host.start(), 11);
		assertEquals("Science And Technology", ((TextView)top(story).getChildAt(1)).getText().toString());
		String html = page(story);
		String text = Html.fromHtml(html).toString();
		assertTrue(text.contains(g.listsynon.get(1).get(1)));
		assertTrue(text.contains(g.listStoryDaten.get(1).get(1)));
		assertTrue(text.contains(g.listdescripn.get(1).get(1)));
		// The img must point at FileCache's path for the story's imgpath URL, the same file
		// ImageLoader fills.
		assertTrue(html.contains("<img src=file://" + new FileCache(story).getsavedimage(g.listimgpathn.get(1).get(1)) + " "));
		// Phone-sized screens get 12px text; the sw600dp test expects 17px.
		assertTrue(html.contains("font-size:12px"));
		assertEquals(R.drawable.reddot, dot(story, 1));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletSizesTheText() throws Exception {
		assertTrue(page(open(Host.start(), 0)).contains("font-size:17px"));
	}

	@Test
	public void uncachedImageFallsBackToTheIcon() throws Exception {
		ShowReal show = Host.start();
		// Deleting the cached image of category 2, story 0 must make slot 20 fall back to the
		// bundled ticon.png.
		new File(new FileCache(show).getsavedimage(g.listimgpathn.get(2).get(0))).delete();
		assertTrue(page(open(show, 20)).contains("<img src=file:///android_res/drawable/ticon.png "));
	}

	@Test
	public void flingMovesWithinTheCategoryOfALaterCategory() throws Exception {
		// Slot 10 is category 1's first story, so a rightward fling stays on it.
		Clickpage story = open(Host.start(), 10);
		Host.fling(story, 280);
		assertEquals(10, story.X);
		assertEquals(R.drawable.reddot, dot(story, 0));
		Host.fling(story, -280);
		// A leftward fling moves to the next story, and the red dot moves with it.
		assertEquals(11, story.X);
		assertTrue(Html.fromHtml(page(story)).toString().contains(g.listdescripn.get(1).get(1)));
		assertEquals(R.drawable.dotinact, dot(story, 0));
		assertEquals(R.drawable.reddot, dot(story, 1));
		for(int i = 0; i < 5; i++)
			Host.fling(story, -280);
		// Starting from 11, five flings would reach 16, but X stops at 15. So story 5 is category
		// 1's last story, and flings past it are ignored.
		assertEquals(15, story.X);
		assertEquals(R.drawable.reddot, dot(story, 5));
		Host.fling(story, 280);
		assertEquals(14, story.X);
		assertTrue(page(story).contains(g.listdescripn.get(1).get(4)));
	}

	@Test
	public void backIconClosesTheStory() throws Exception {
		Clickpage story = open(Host.start(), 0);
		// Touching the back icon must finish the story screen.
		touch(top(story).getChildAt(0));
		assertTrue(story.isFinishing());
	}

	@Test
	public void shareIconSendsTheStoryByMail() throws Exception {
		Clickpage story = open(Host.start(), 2);
		touch(top(story).getChildAt(2));
		// Share must send a chooser wrapping ACTION_SEND, with the synopsis as subject and the
		// description as body.
		Intent chooser = shadowOf(story).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(g.listsynon.get(0).get(2), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(g.listdescripn.get(0).get(2), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	static boolean facebook(Clickpage story) {
		story.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		story.facebookMessage = story._s_mess;
		// Returns false before any sign-in and true once an access_token has been saved under
		// facebook-credentials.
		return story.restoreCredentials(story.mFacebook);
	}

	@Test
	public void facebookSignsInOnceThenPostsAtOnce() throws Exception {
		ShowReal show = Host.start();
		Clickpage story = open(show, 0);
		// With no saved token, share must sign in, save the token to preferences and post the
		// story's description.
		assertFalse(facebook(story));
		story.share();
		String token = story.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).getString("access_token", null);
		assertNotNull(token);
		assertEquals(g.listdescripn.get(0).get(0), Facebook.posted.get(Facebook.posted.size() - 1));
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());

		Clickpage next = open(show, 3);
		assertTrue(facebook(next));
		// Facebook.posted is static and keeps entries from earlier tests, so the count is taken
		// just before this post.
		int posts = Facebook.posted.size();
		next.share();
		assertEquals(posts + 1, Facebook.posted.size());
		assertEquals(g.listdescripn.get(0).get(3), Facebook.posted.get(posts));
		assertEquals(token, next.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).getString("access_token", null));
	}
}
