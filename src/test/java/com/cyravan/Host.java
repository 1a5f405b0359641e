package com.cyravan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import example.news.NewsServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Does the host's part: serves the sample feed, starts activities and runs the main looper. */
class Host {

	static NewsServer server;

	static void serve() throws IOException {
		if(server == null)
			server = new NewsServer(new File("stubs/www.news.example"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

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

	static Intent launch(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idleUntil(main::isFinishing);
		return shadowOf(main).getNextStartedActivity();
	}

	static ShowReal headlines(Intent intent) {
		ShowReal show = Robolectric.buildActivity(ShowReal.class, intent).setup().get();
		idleUntil(() -> show.svh != null && show.svh.getParent() != null);
		return show;
	}

	static ShowReal start() throws IOException {
		serve();
		return headlines(launch(null));
	}
}
