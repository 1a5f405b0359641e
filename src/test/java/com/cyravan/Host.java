/*
 * Test helpers that drive the app as a device and a network would. serve creates one server on the
 * sample feed folder for the JVM's lifetime and routes HTTP to it as a proxy. launch runs
 * MainActivity and pumps the main looper until its fetch thread has reported and the activity
 * finishes. headlines then opens the ShowReal that launch returned and waits until its scroller is
 * attached. fling and frame feed touch events and let time pass, so page turns can be read.
 */
package com.cyravan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import example.news.NewsServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Does the host's part: serves the sample feed, starts activities and runs the main looper. */
class Host {

	static NewsServer server;

	static void serve() throws IOException {
		// Created once and reused; tests that swap in another server call serve afterwards to
		// point the proxy back here.
		if(server == null)
			server = new NewsServer(new File("stubs/www.news.example"));
		proxy(server);
	}

	static void proxy(NewsServer to) {
		// URL.openStream in MainActivity uses these properties, so any request for the feed host
		// goes to this local port instead.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(to.port()));
	}

	/**
	 * Polls rather than blocks, because the fetch runs on a real thread and its Handler message
	 * runs only when the main looper is idled; gives up after 30 seconds.
	 */
	static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while(!done.getAsBoolean()) {
			if(System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch(InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void fling(Activity activity, float dx) {
		long t = SystemClock.uptimeMillis();
		// For example, dx -280 starts at x 300 and moves to x 20 in five steps of 56 px, 10 ms
		// apart.
		float x = dx < 0 ? 300 : 20;
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
		for(int i = 1; i <= 5; i++)
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, 200, 0));
		frame(activity);
	}

	/** Lets a second pass, then draws the window once, as a device's next frame would, so scrolls settle. */
	static void frame(Activity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = activity.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static Intent launch(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idleUntil(main::isFinishing);
		// null when MainActivity finished without starting anything, as after a failed fetch.
		return shadowOf(main).getNextStartedActivity();
	}

	static ShowReal headlines(Intent intent) {
		ShowReal show = Robolectric.buildActivity(ShowReal.class, intent).setup().get();
		// svh may not be attached when setup returns, so this waits until it has a parent.
		idleUntil(() -> show.svh != null && show.svh.getParent() != null);
		return show;
	}

	static ShowReal start() throws IOException {
		serve();
		return headlines(launch(null));
	}
}
