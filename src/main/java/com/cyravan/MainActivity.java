/*
 * Start-up activity that sets no layout of its own. On create, a background thread saves
 * category.xml into TNA on external storage, parses its id column and saves each category's id +
 * "A.xml" file beside it. The thread then posts 101 on success, or 100 on any exception, to a
 * main-thread Handler. The Handler opens ShowReal or shows a toast, and finishes this activity in
 * both cases. download is static and is also used by ImageLoader.
 */
package com.cyravan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;

public class MainActivity extends Activity {

	String _str_url = "http://www.news.example/rsxml/";

	private Handler handle = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) {
			// Any code other than 101 counts as failure, so the 100 sent from the catch block
			// shows the toast.
			if(msg.what == 101)
				startActivity(new Intent(MainActivity.this,ShowReal.class));
			else
				Toast.makeText(MainActivity.this, "Sorry No Internet Connection", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread() {
			public void run() {
				try {
					File dir = new File(Environment.getExternalStorageDirectory(), "TNA/");
					dir.mkdirs();
					String xmlCat = new File(dir, "category.xml").toString();
					download(_str_url + "category.xml", xmlCat);
					// get(0) is the id column. An id such as "Science And Technology" is
					// URL-encoded only in the request (spaces become %20), while the saved file
					// keeps the plain name with A.xml appended.
					for(String id : new Parser().parseCategories(xmlCat).get(0))
						download(_str_url + Uri.encode(id + "A.xml"), new File(dir, id + "A.xml").toString());
					handle.sendEmptyMessage(101);
				} catch(Exception e) {
					e.printStackTrace();
					handle.sendEmptyMessage(100);
				}
			}
		}.start();
	}

	static void download(String url, String fileName) throws IOException
	{
		// The URL is opened before the output file, so an unreachable server throws before any
		// local file is created or truncated.
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(fileName);
		try {
			byte[] buffer = new byte[8192];
			// read blocks until it has at least one byte or returns -1 at end of stream, so the
			// loop stops only at the end of the response.
			for(int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	public String createDate() 
	{
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1: day 5 of month index 2 gives "5.3." followed
		// by the year.
		return cal.get(Calendar.DATE)+"."+(cal.get(Calendar.MONTH)+1)+"."+cal.get(Calendar.YEAR);
	}
}
