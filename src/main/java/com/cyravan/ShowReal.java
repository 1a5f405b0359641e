/*
 * Builds and runs a paged headline screen: onCreate shows a progress dialog and starts
 * threadRender, which reads a category XML file and one story XML file per category from external
 * storage. That thread splits the parsed columns into per-category lists on the Global instance
 * and builds every view off the main thread; handler message 102 then attaches the tree. Each page
 * is a screen-wide vertical ScrollView holding, for every category, a header and maxnews rows, and
 * horizontal flings move between pages while keeping all pages at the same vertical offset. A
 * header bar holds a menu icon that opens a category popup, a search field whose text filters
 * slotHeadlines into a ListView, and a search icon that expands or collapses that field. Tapping a
 * row or a search result turns it into a slot index, and openStory passes that slot with list data
 * to Clickpage.
 */
package com.cyravan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("unused")
public class ShowReal extends Activity implements View.OnClickListener ,TextView.OnEditorActionListener , AdapterView.OnItemClickListener{

	static String _str_url = " ";
	/**
	 * Reassigned with a new ImageLoader for every row that has a headline, so it only ever refers
	 * to the last one created.
	 */
	private ImageLoader imgLoader;

	private LayoutParams params;
	private Point point;
	LinearLayout _ll_MIDDLE,_ll_Bottom,_ll_bottom_inside;
	LinearLayout _lin_lay_main,_ll_category_name,_ll_main;
	LinearLayout[] _ll_middle_img;
	Matrix _mat;
	StringBuffer _s_buff;
	ScrollView _scr_vw_mn;
	String _str_err_mss="";
	SQLiteDatabase _db;
	Cursor _cur,_cur_2;
	private ArrayList<String> listboxid=new ArrayList<String>();
	private ArrayList<String> listheadline=new ArrayList<String>();
	private ArrayList<String> listimgpath=new ArrayList<String>();
	private ArrayList<String> listCatName=new ArrayList<String>();
	private ArrayList<String> listCatId=new ArrayList<String>();
	private ArrayList<String> listCatImg=new ArrayList<String>();
	private ArrayList<String> listCatLargeImg=new ArrayList<String>();
	HorizontalScrollView svh;
	ScrollView[] sv;
	private Context context;
	/**
	 * True while the category popup is closed; the menu icon, headline rows and popup items all
	 * read it and reset it when they show or dismiss spopUp.
	 */
	boolean flagpopw = true;
	int screen_Width;
	private ProgressDialog pd;
	int h=0,w=0;
	LinearLayout[] ml; 
	String _str_tbl_="";
	public String xml_date="";
	LinearLayout supermain;
	/**
	 * Only used as the max of the progress dialog, which is indeterminate, so it has no visible
	 * effect.
	 */
	private int size = 10;
	String cat0,cat1,cat2,cat3;
	LinearLayout img_main;
	/**
	 * Indexed by slot number pagesize*maxnews*category + headline index; slots past the end of a
	 * category hold "%Empty%", and search and onItemClick read this array.
	 */
	String slotHeadlines[];
	ProgressDialog _prog_diag;
	float _fl_scl_wd,_fl_scl_hgt;
	/**
	 * maxnews is the number of rows each category shows per page, totalheadlines is the length of
	 * slotHeadlines, and consize ends up as the smallest headline count over all categories.
	 */
	int maxnews=5,totalheadlines,consize;
	private String[] Catcontents;
	String[] _s_extras,table_name;
	int _i_img_wd=150,_i_img_hgt=130;
	int[] boxid;

	private int j;

	private String xmlCat,dir;
	LinearLayout mh;
	 
	int i=1;
	String arr;
	String arrt="";
	String ss;

	/**
	 * The Global instance through which the parsed category and story lists are stored and read.
	 */
	private Global g=Global.getInstance();

	TextView[] cati;

	private int pageStart;
	/**
	 * pagesize is the page count, scrw the screen width used as each page's width, and currentPage
	 * the visible page, kept in 0..pagesize-1 by onFling.
	 */
	int pagesize,scrw,currentPage=0,currentCategory=0;
	/**
	 * Set by setSearchResult when at least one slot matched the query, so the text watcher can
	 * fall back to the "No Results" row.
	 */
	boolean flagsch=false;
	/**
	 * While false, svh consumes its own touches, so the pages cannot be dragged and only onFling
	 * moves between them.
	 */
	boolean enable  = false;
	int categoryCount;
	LinearLayout[] layoutconmain;
	LinearLayout layoutline;
	Intent _int;
	ArrayList<String> mAllData;
	private ImageView im;
	MySimpleSearchAdapter mAdapter;
	ListView mListView;
	private LinearLayout srchl,srchl2;
	private EditText edit;
	int i_btmp_wd,thumbuttontag=0;
	int _i_btmp_wd,_i_btmp_hgt;
	Bundle _bun;
	/**
	 * True while the search field is expanded by changestate; undostate is paired with resetting
	 * it.
	 */
	private boolean flag=false;
	/**
	 * cate_name maps each slot index to its category name with spaces turned into underscores;
	 * category_name holds the first list of g.listCategory.
	 */
	String[] cate_name, category_name;
	String value_of_cate;
	int value_of_id;
	PopupWindow spopUp; 
	/**
	 * Created as the activity is constructed, so it is bound to the main thread and handleMessage
	 * runs there; threadRender sends message 102 so that svh is added and the content view is set
	 * on the UI thread.
	 */
	private	Handler handle=new Handler() 
	{
		@Override
		public void handleMessage(final Message msg) {

			switch (msg.what) {
			
			case 102:

				pd.dismiss();
				// svh is added last, so it sits below the header bar and the search ListView that
				// threadRender already added to supermain.
				supermain.addView(svh);
				setContentView(supermain);
				break;

			}
		}
	};


	/**
	 * Pages change only by horizontal flings. The edge checks below keep currentPage within
	 * 0..pagesize-1.
	 */
	GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {


		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {

			// Absolute speeds, used to decide which axis dominates the fling.
			float vx=velocityX,vy=velocityY;
			int scrollY, isc;

			if(velocityX < 0)
				vx = -vx;
			if(velocityY < 0)
				vy = -vy;
			try
			{
				// An upward, vertically dominant fling with little sideways speed changes nothing.
				if(velocityY < 0 && vy > vx && velocityX < 3000  && velocityX > -3000 )	{	}

				else if(velocityX > 0 && vx > vy  && velocityY < 3000 && velocityY > -3000 && vx > 1500)
				{
					if(currentPage == 0)	{		}
					else			
					{
						// Every page gets the leaving page's vertical offset, so the new page
						// shows the same category rows.
						scrollY = sv[currentPage].getScrollY();
						currentPage--;
						for(isc = 0;isc < pagesize; isc++)
							sv[isc].setScrollY(scrollY);
						// Scrolls the horizontal container to the left edge of the new page's
						// screen-wide layout.
						svh.smoothScrollTo((int)ml[currentPage].getX(), 0);
					}
				}
				if(velocityY > 0 && vy > vx && velocityX < 3000 && velocityX > -1500 ) {		}

				else if(velocityX < 0 && vx > vy  && velocityY < 3000 && velocityY > -3000 && vx > 3000 )
				{
					if(currentPage == pagesize-1)							{		}
					else			
					{
						scrollY=sv[currentPage].getScrollY();
						currentPage++;
						for(isc=0;isc<pagesize;isc++)
							sv[isc].setScrollY(scrollY);
						svh.smoothScrollTo((int)ml[currentPage].getX(), 0);
					}
				}
			}
			catch(Exception e){}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
	};

	GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Views receive the event first, then it is always fed to the gesture detector, and the
		// detector's result is returned instead of the one from super.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content view is set, which here happens much later in the 102
		// handler.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context=this;
		supermain=new LinearLayout(context);
		supermain.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		supermain.setOrientation(LinearLayout.VERTICAL);
		pd = new ProgressDialog(context,R.style.MyTheme);





		pd.setCancelable(false);
		pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		pd.setIndeterminate(true);

		pd.setMax(size);

		pd.show();



		try 
		{
			// The catch covers only a failure to start the thread; exceptions inside run are not
			// caught here.
			new threadRender().start();
		}catch(Exception ex)
		{
			Toast.makeText(this, "Sorry No Internet Connection", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	/**
	 * Builds and shows the category popup: one row per category_name entry plus a final "Refresh"
	 * row, each with an icon and a touch highlight; row tags hold the row index that the click
	 * listeners use.
	 */
	private void initialPopupWindow()
	{
		// One extra slot for the trailing "Refresh" row.
		final TextView[] tx = new TextView[ category_name.length + 1];
		try 
		{
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					ScrollView scroll = new ScrollView(this);
					scroll.setVerticalScrollBarEnabled(false);
					scroll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
					LinearLayout layout = new LinearLayout(this);

					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setBackgroundColor(Color.parseColor("#E6009ACD"));

					layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
					ImageView arr[] = new ImageView[ category_name.length + 1];

						for(int s = 0;s < category_name.length + 1;s++)
						{
							layoutconmain = new LinearLayout[ category_name.length + 1];
							layoutconmain[s] = new LinearLayout(this);

							layoutconmain[s].setOrientation(LinearLayout.HORIZONTAL);
							layoutconmain[s].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,50));

							layoutline = new LinearLayout(this);
							layoutline.setOrientation(LinearLayout.HORIZONTAL);
							layoutline.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,1));
							layoutline.setBackgroundColor(Color.BLACK);

							tx[s] = new TextView(this);
							tx[s].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
							tx[s].setGravity(Gravity.CENTER_VERTICAL);
							tx[s].setPadding(5, 0, 5, 0);
							tx[s].setTextSize(12);

							arr[s] = new ImageView(this);
							// Icon and row sizes are fractions of the screen height h measured by
							// threadRender, so this must run after that thread has set h.
							arr[s].setLayoutParams(new LayoutParams((int) (h*0.04),(int) (h*0.04)));

							layoutconmain[s].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,(int) (h*0.05)));

							if(s < category_name.length)
							{
								// The icon is chosen by a case-insensitive match on the category
								// text; any other name gets the generic news icon.
								if(category_name[s].equalsIgnoreCase("National"))
									arr[s].setImageResource(R.drawable.national);
								else if(category_name[s].equalsIgnoreCase("Zimbabwe"))
									arr[s].setImageResource(R.drawable.zimbabwe);
								else if(category_name[s].equalsIgnoreCase("Africa"))
									arr[s].setImageResource(R.drawable.africa);
								else if(category_name[s].equalsIgnoreCase("Brics"))
									arr[s].setImageResource(R.drawable.brics);
								else if(category_name[s].equalsIgnoreCase("World"))
									arr[s].setImageResource(R.drawable.world);
								else if(category_name[s].equalsIgnoreCase("Science And Technology"))
									arr[s].setImageResource(R.drawable.sciencetech);
								else if(category_name[s].equalsIgnoreCase("Music"))
									arr[s].setImageResource(R.drawable.music);
								else if(category_name[s].equalsIgnoreCase("Entertainment"))
									arr[s].setImageResource(R.drawable.entertainment);
								else if(category_name[s].equalsIgnoreCase("Business"))
									arr[s].setImageResource(R.drawable.business);
								else if(category_name[s].equalsIgnoreCase("Sport"))
									arr[s].setImageResource(R.drawable.sport);
								else if(category_name[s].equalsIgnoreCase("Life And Style"))
									arr[s].setImageResource(R.drawable.lifestyle);
								else
									arr[s].setImageResource(R.drawable.news);
							}
							else if(s == category_name.length)
							{
								tx[s].setText("Refresh");
								arr[s].setImageResource(R.drawable.refresh);
							}
							if(s < category_name.length)
								tx[s].setText(category_name[s]);

							// The row index tag lets the click listener find the matching header
							// in cati.
							layoutconmain[s].setTag(s);	
							layoutconmain[s].setOnTouchListener(new OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									switch(event.getAction()){
									case MotionEvent.ACTION_DOWN:
										v.setBackgroundColor(Color.RED);
										break;

									case MotionEvent.ACTION_CANCEL:
									case MotionEvent.ACTION_UP:
										v.setBackgroundColor(Color.parseColor("#00000000"));
										break;

									}

									// Returns false so the click listener still runs after the
									// highlight.
									return false;
								}
							});
							if(s < category_name.length)
							{
								layoutconmain[s].setOnClickListener(new OnClickListener(){
									public void onClick(View v){

										spopUp.dismiss();
										flagpopw = true;

										int id =Integer.parseInt(v.getTag().toString());
										// cati holds the headers built for the last page; its
										// vertical offset is applied to every page's ScrollView.
										int headerY = (int)cati[id].getY();
										currentCategory = id;
										for(int iee = 0;iee < pagesize;iee++)
											sv[iee].smoothScrollTo(0, headerY);
									}	

								});
							}
							else if(s == category_name.length)
							{
								layoutconmain[s].setOnClickListener(new OnClickListener(){
									public void onClick(View v){
										spopUp.dismiss();
										flagpopw = true;
										// Refresh reopens MainActivity with the "refresh" extra
										// set and closes this screen.
										_int = new Intent(ShowReal.this,MainActivity.class);
										_int.putExtra("refresh",true);
										startActivity(_int);
										finish();
									}

								});
							}
							layoutconmain[s].setGravity(Gravity.CENTER_VERTICAL);
							layoutconmain[s].addView(arr[s]);
							layoutconmain[s].addView(tx[s]);
							layout.addView(layoutconmain[s]);
							layout.addView(layoutline);
						}

					scroll.addView(layout);

					// Not focusable and 90% of the screen height tall.
					spopUp = new PopupWindow(scroll, LayoutParams.WRAP_CONTENT, (int)(h*0.9), false);
					// Placed at the menu icon's screen position captured in its click listener,
					// shifted down by 3% of the screen height.
					spopUp.showAtLocation(scroll, Gravity.NO_GRAVITY, point.x, point.y+(int)(h*0.03));

		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Opens Clickpage for slot x: it records the slot's category name and passes the slot, list
	 * fields, paging constants and each category's box-id count. _int must already hold the
	 * Clickpage intent; both callers create it right before.
	 */
	void openStory(int x)
	{
		int newsize[];
		// One entry per category; each holds the size of that category's box-id list.
		newsize = new int[g.listboxidn.size()];
		int i;
		value_of_cate = cate_name[x];
		
		_bun =new Bundle();
		_bun.putInt("X", x);
		_bun.putString("value_of_cate", value_of_cate);
		_bun.putStringArrayList("listCatId", listCatId);
		_bun.putStringArrayList("listimgpath", listimgpath);
		_bun.putStringArrayList("listheadline", listheadline);
		_bun.putStringArrayList("listboxid", listboxid);
		_bun.putInt("maxnews", maxnews);
		_bun.putInt("consize", consize);
		for(i = 0;i<g.listboxidn.size();i++)			
			newsize[i] = g.listboxidn.get(i).size();
		_bun.putIntArray("newsize", newsize);
		_int.putExtras(_bun);
		startActivity(_int);
		
	}

	/**
	 * Passes only a category string and index; it reuses _int, so the caller must set it first.
	 */
	void openStory(String str,int x)
	{
		 
		value_of_cate = str;
		_bun =new Bundle(); 
		_bun.putInt("X", x);
		_bun.putString("value_of_cate", value_of_cate);
		_int.putExtras(_bun);
		startActivity(_int); 
	}
	/**
	 * Collapses the search field: restores the search icon, hides the keyboard, gives weight 7
	 * back to the logo area and clears the text, which also empties the result list through the
	 * text watcher.
	 */
	public void undostate()
	{

		im.setImageResource(R.drawable.searchico);
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		srchl.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,7));
		srchl2.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
		edit.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
		edit.setText("");
	}

	/**
	 * Expands the search field by moving the weight of 7 from the logo area to the search
	 * container and the EditText.
	 */
	public void changestate()
	{

		im.setImageResource(R.drawable.closeico);
		srchl.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
		srchl2.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,7));
		edit.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,7));
	}
	/**
	 * Opens the URL and decodes a Bitmap from the stream; an IOException is printed and null is
	 * returned.
	 */
	private Bitmap DownloadImage1(String URL)
	{        
		Bitmap bitmap = null;
		InputStream in = null;

		try {
			in = OpenHttpConnection1(URL);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bitmap;                

	}

	/**
	 * Issues a GET and returns the response stream only for HTTP 200; any other status or an
	 * exception after the connection is opened yields null.
	 */
	private static InputStream OpenHttpConnection1(String strURL) throws IOException{
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();
		try {
			HttpURLConnection httpConn = (HttpURLConnection)conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Same steps as DownloadImage1, using OpenHttpConnection.
	 */
	private Bitmap DownloadImage(String URL)
	{        
		Bitmap bitmap = null;
		InputStream in = null;

		try {
			in = OpenHttpConnection(URL);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bitmap;                

	}

	/**
	 * Same steps as OpenHttpConnection1: a stream only for HTTP 200, otherwise null.
	 */
	private static InputStream OpenHttpConnection(String strURL) throws IOException{
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();
		try {
			HttpURLConnection httpConn = (HttpURLConnection)conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Wraps parseCategories and prints any exception, so loading continues with whatever
	 * g.listCategory already holds.
	 */
	private void loadCategories(String fileName)
	{
		try 
		{
			parseCategories(fileName);

		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Wraps parseStories and prints any exception.
	 */
	private void loadStories(String fileName,int x)
	{

		try {
				parseStories(fileName,x);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Joins dir and fileName directly, so callers pass names that start with "/"; a missing file
	 * is created empty so the parser always gets an existing path.
	 */
	public String getFile(String dir,String fileName)
	{
		File file = new File(dir + fileName);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.toString();
	}
	/**
	 * Returns a folder under external storage, creating it and any parents when absent.
	 */
	public String getDir()
	{
		File directory = new File (Environment.getExternalStorageDirectory(), "TNA/");
		if(!directory.exists())
		{
			directory.mkdirs();
		}
		return directory.toString();
	}
	/**
	 * Builds a "day.month.year" string without zero padding; Calendar.MONTH is zero-based, hence
	 * the +1.
	 */
	private String createDate() 
	{
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		int month = cal.get(Calendar.MONTH)+1;
		int year = cal.get(Calendar.YEAR);
		return day+"."+month+"."+year;
	}
	/**
	 * Replaces g.listCategory with the parsed lists; on a parse or I/O error the previous value is
	 * left in place.
	 */
	public void parseCategories(String fileName) 
	{
		Parser p = new Parser();
		try {
			g.listCategory=p.parseCategories(fileName);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the parsed lists for category x at index x; on failure it inserts p.emptyStories()
	 * instead, so indexes stay aligned with the category order.
	 */
	public void parseStories(String fileName,int x) 
	{
		Parser p = new Parser();
		try {
			g.listCatContent.add(x,p.parseStories(fileName));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			g.listCatContent.add(x,p.emptyStories());
		} catch (IOException e) {
			e.printStackTrace();
			g.listCatContent.add(x,p.emptyStories());
		}
	}


	/**
	 * Same format as createDate, but for today shifted by a days; a negative a moves back in time.
	 */
	protected String getXMLDate(int a)
	{
		Calendar c = Calendar.getInstance(); 
		c.add(Calendar.DAY_OF_MONTH, a);
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		return mDay+"."+mMonth+"."+mYear;
	}



	/**
	 * Does all file loading and view building for the screen on a background thread, then hands
	 * the finished tree to handle with message 102.
	 */
	public class threadRender extends Thread
	{

		public void run()
		{
			// Gives this thread a Looper, so objects built here that require one, such as a
			// Handler, do not throw.
			Looper.prepare();
			new MainActivity().createDate();
			dir = getDir();
			xmlCat = getFile(dir,"/category.xml");
			loadCategories(xmlCat);
			// The first category list supplies the names used to build each category's story file
			// name.
			ArrayList<String> ss = g.listCategory.get(0);
			int cats = ss.size();
			Catcontents = new String[cats];
			int i;

			for(i = 0;i < cats;i++)
			{		
				// Category i's file is its name plus "A.xml"; getFile creates it empty if it is
				// missing.
				Catcontents[i] = getFile(dir,"/"+ss.get(i)+"A.xml");
				loadStories(Catcontents[i],i);		
			}
			for(i = 0;i < cats;i++)
			{
				// Splits each category's 13 parsed columns into separate per-category lists, so
				// every parse result needs at least 13 lists.
				g.listboxidn.add(i,g.listCatContent.get(i).get(0));
				g.listparentidn.add(i,g.listCatContent.get(i).get(1));
				g.listheadlinen.add(i,g.listCatContent.get(i).get(2));
				g.listStoryDaten.add(i,g.listCatContent.get(i).get(3));
				g.listimgpathn.add(i,g.listCatContent.get(i).get(4));
				g.listthumimgn.add(i,g.listCatContent.get(i).get(5));
				g.listlargeimgpathn.add(i,g.listCatContent.get(i).get(6));
				g.listlargeimgn.add(i,g.listCatContent.get(i).get(7));
				g.listdescripn.add(i,g.listCatContent.get(i).get(8));
				g.listsynon.add(i,g.listCatContent.get(i).get(9));
				g.listautorn.add(i,g.listCatContent.get(i).get(10));
				g.listvideon.add(i,g.listCatContent.get(i).get(11));
				g.listindexnon.add(i,g.listCatContent.get(i).get(12));
			}

			listCatId = g.listCategory.get(0);
			listCatName = g.listCategory.get(1);
			listCatImg = g.listCategory.get(2);
			listCatLargeImg = g.listCategory.get(3);
			cat0 = listCatId.toString();
			cat1 = listCatName.toString();
			cat2 = listCatImg.toString();
			cat3 = listCatLargeImg.toString();
			// Fixed capacities; cate_name is indexed by slot number, so the slot count must stay
			// below 700.
			boxid = new int[300];
			cate_name = new String[700];

			int orientation = getResources().getConfiguration().orientation;
			Display dis = getWindowManager().getDefaultDisplay();
			w = dis.getWidth();
			h = dis.getHeight();
			scrw = dis.getWidth();
			int cons = g.listheadlinen.get(0).size();
			consize = g.listheadlinen.get(0).size();

			// Finds the smallest headline count; for counts 12, 8 and 15, cons and consize become
			// 8.
			for(i = 0;i < cats;i++)
				if(cons > g.listheadlinen.get(i).size()) {
					cons = g.listheadlinen.get(i).size();
					consize = g.listheadlinen.get(i).size();
				}

			// number of pages: headline count divided by maxnews, rounded up
			double cons2 = (double)cons/maxnews;
			// For example, 12 headlines gives 12/5 = 2, and since 2.4 > 2 the result is 3 pages.
			// 10 headlines gives exactly 2 pages.
			cons = cons/maxnews;
			if(cons2 > cons)
				cons = cons+1;
			// If any category has no headlines, pagesize is 0 and no pages are built. With counts
			// 8 and 15 and maxnews 5 there are 2 pages, so only headlines 0..9 of the larger
			// category get a slot.
			pagesize = cons;
			totalheadlines = 0;

			// Each category owns pagesize*maxnews slots. For example, 4 categories with 3 pages of
			// 5 give 60 slots in slotHeadlines.
			for(i = 0;i < cats;i++)
				totalheadlines += pagesize*maxnews;
	        // Every slot is filled below, either with a headline or with "%Empty%".
	        slotHeadlines = new String[totalheadlines];
			mh = new LinearLayout(context);
			mh.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			mh.setOrientation(LinearLayout.HORIZONTAL);
			svh = new HorizontalScrollView(context);
			svh.setHorizontalScrollBarEnabled(false);
			LinearLayout l2[] = new LinearLayout[pagesize];
			LinearLayout l9[] = new LinearLayout[pagesize];

			category_name = g.listCategory.get(0).toArray(new String[g.listCategory.get(0).size()]);

			cati = new TextView[category_name.length];

			LinearLayout ll = new LinearLayout(context);
			LinearLayout pil[] = new LinearLayout[pagesize];
			ImageView pimg[];
			ImageView imgbg = new ImageView(context);
			Typeface face = Typeface.createFromAsset(getAssets(), "TimesNewRoman.ttf");
			Typeface faceb = Typeface.createFromAsset(getAssets(), "TimesNewRoman.ttf");

			// The logo image depends on the orientation at build time.
			if(orientation == Configuration.ORIENTATION_LANDSCAPE)
				imgbg.setImageResource(R.drawable.tnalogo600);
			else
				imgbg.setImageResource(R.drawable.tnalogo400);

			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setBackgroundColor(Color.WHITE);
			// The header bar is 6% of the screen height tall.
			ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(h*0.06)));
			ll.setPadding(5, 0, 5, 0);
			ll.setGravity(Gravity.CENTER_VERTICAL);

			final ImageView im2 = new ImageView(context);
			im2.setLayoutParams(new LinearLayout.LayoutParams((int)(w*0.2),(int)(h*0.03)));
			im2.setImageResource(R.drawable.menuico);
			im2.setScaleType(ScaleType.FIT_XY);
			im2.setPadding(0, 0, 5, 0);
			ll.addView(im2);

			srchl = new LinearLayout(context);
			srchl.addView(imgbg);
			srchl.setGravity(Gravity.CENTER);
			srchl2 = new LinearLayout(context);
			// The search field starts collapsed: the logo area has weight 7 and the search
			// container weight 0.
			srchl.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,7));
			edit = new EditText(context);
			edit.setTextSize(12);
			edit.setTextColor(Color.BLACK);
			edit.setHint("Search");
			edit.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
			srchl2.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));

			srchl2.setBackgroundResource(R.drawable.border4);
			edit.setBackgroundResource(R.drawable.border3);
			ll.addView(srchl);
			srchl2.addView(edit);

			ll.addView(srchl2);

			im = new ImageView(context);
			im.setLayoutParams(new LinearLayout.LayoutParams((int)(h*0.04),(int)(h*0.04)));

			im.setImageResource(R.drawable.searchico);
			ll.addView(im);

			supermain.addView(ll);
			mListView = new ListView(context);
			mListView.setBackgroundColor(Color.parseColor("#A6009ACD"));
			mListView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			mAdapter = new MySimpleSearchAdapter(ShowReal.this);

			edit.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before,int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}

				public void afterTextChanged(Editable s) {
					// Non-empty text rebuilds the full slot list, then filters it. When nothing
					// matches, the list shows a single "No Results" row, and empty text shows an
					// empty list.
					if(edit.getText().length() != 0) 
					{		       
						setData();
						setSearchResult(edit.getText().toString());

						if(!flagsch)
							defaultdata();
					}
					else
						defaultdata2();
				}
			});
			supermain.addView(mListView);
			// Ten dot views reused across pages; each page creates pagesize new ones in this
			// array.
			pimg = new ImageView[10];
			pageStart = 0;
			sv = new ScrollView[pagesize];

			ml = new LinearLayout[pagesize];
			// One pass per page; cons equals pagesize here.
			for(int k = 0;k < cons;k++)
			{
				pil[k] = new LinearLayout(context);
				pil[k].setOrientation(LinearLayout.HORIZONTAL);
				pil[k].setBackgroundColor(Color.parseColor("#A6009ACD"));
				pil[k].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				pil[k].setGravity(Gravity.CENTER);
				pil[k].setPadding(0, 0, 0, 0);

				// The indicator row has one dot per page, and the dot at index k is red.
				for(int pind =0;pind < pagesize;pind++)
				{
					pimg[pind] = new ImageView(context);
					pimg[pind].setLayoutParams(new LayoutParams((int)(h*0.014),(int)(h*0.014)));
					pimg[pind].setPadding(0, 0, 4, 0);
					if(pind == k)
						pimg[pind].setImageResource(R.drawable.reddot);
					else
						pimg[pind].setImageResource(R.drawable.dotinact);
					pil[k].addView(pimg[pind]);
				}
				l2[k] = new LinearLayout(context);
				l2[k].setOrientation(LinearLayout.VERTICAL);
				l2[k].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

				// Both icon listeners are set again on every page pass; the last assignment is the
				// one that stays, with the same behavior.
				im.setOnClickListener(new OnClickListener() 
				{

					public void onClick(View v)
					{
						// The search icon toggles: it closes an open popup and expands the search
						// when collapsed, otherwise it clears the results and collapses it.
						if(!flag)
						{
							if(!flagpopw)
							{
								spopUp.dismiss();
								flagpopw = true;
							}
							changestate();
							flag = true;
						}
						else
						{
							defaultdata2();
							undostate();
							flag = false;
						}

					}
				});
				im2.setOnClickListener(new OnClickListener() 
				{

					public void onClick(View v)
					{
						// The menu icon toggles the popup, collapsing an expanded search first and
						// recording the icon's screen position for placement.
						if(flagpopw)
						{
							if(flag)
							{
								undostate();
								flag = false;
							}
							final int[] location = new int[2];
							v.getLocationOnScreen(location);
							point = new Point();
							point.x = location[0];
							point.y = location[1];
							initialPopupWindow();
							flagpopw = false;
						}
						else
						{
							spopUp.dismiss();
							flagpopw = true;
						}

					}
				});
				ml[k] = new LinearLayout(context);
				ml[k].setOrientation(LinearLayout.VERTICAL);
				// Each page is exactly one screen wide, so the horizontal container scrolls one
				// page per screen.
				ml[k].setLayoutParams(new LayoutParams(scrw,LayoutParams.MATCH_PARENT));

				sv[k] = new ScrollView(context);
				sv[k].setVerticalScrollBarEnabled(false);
				// Zero height with weight 112 makes the ScrollView take the height left above the
				// page dots.
				sv[k].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,0,112));

				l9[k] = new LinearLayout(context);
				l9[k].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
				l9[k].setOrientation(LinearLayout.VERTICAL);
				sv[k].addView(l9[k]);

				LinearLayout l10[] = new LinearLayout[cats];
				// Indexed by j, which reaches pagesize*maxnews-1; that is always below
				// consize+maxnews because pagesize is consize/maxnews rounded up.
				LinearLayout l11[] = new LinearLayout[consize+maxnews];
				LinearLayout lsy[] = new LinearLayout[consize+maxnews];
				LinearLayout ldy[] = new LinearLayout[consize+maxnews];

				categoryCount = category_name.length;

				TextView pi = new TextView(context);
				pi.setTextColor(Color.parseColor("#009ACD"));
				pi.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				pi.setTextSize(15);
				pi.setText("Page"+(k+1)+"of"+pagesize);
				pi.setGravity(Gravity.CENTER);
				pi.setBackgroundColor(Color.parseColor("#CCffffff"));

				for(i = 0;i < cats;i++)
				{
					// cati is rebuilt on every page, so after the loop it holds the last page's
					// headers.
					cati[i] = new TextView(context);
					cati[i].setTypeface(face);
					cati[i].setGravity(Gravity.CENTER);
					cati[i].setBackgroundColor(Color.parseColor("#A6009ACD"));
					cati[i].setText(category_name[i]);
					l9[k].addView(cati[i]);
					l10[i] = new LinearLayout(context);
					l10[i].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
					l10[i].setOrientation(LinearLayout.VERTICAL);

					ImageView bi[] = new ImageView[consize+maxnews];
					TextView b[] = new TextView[consize+maxnews];
					TextView bd[] = new TextView[consize+maxnews];

					TextView bsy[] = new TextView[consize+maxnews];

					// Splits the screen height minus 131 among maxnews rows; for h 1280 and
					// maxnews 5 this gives 1149/5 = 229 pixels.
					int rowHeight = (h-131)/maxnews;


					// j continues from the previous page through pageStart. Page k shows headlines
					// k*maxnews to k*maxnews+maxnews-1 of every category.
					for(j = pageStart;j < pageStart+maxnews;j++)
					{
						// Unique slot per category and headline; with pagesize 3 and maxnews 5,
						// category 2 and headline 7 give 30 + 7 = 37.
						thumbuttontag = pagesize*maxnews*i+j;
						cate_name[thumbuttontag] = category_name[i].replace(" ","_");
						l11[j] = new LinearLayout(context);
						l11[j].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,rowHeight));
						l11[j].setOrientation(LinearLayout.HORIZONTAL);
						lsy[j] = new LinearLayout(context);
						ldy[j] = new LinearLayout(context);
						ldy[j].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
						lsy[j].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
						lsy[j].setOrientation(LinearLayout.VERTICAL);
						ldy[j].setOrientation(LinearLayout.VERTICAL);
						bi[j] = new ImageView(context);
						bi[j].setPadding(0, 0, 5, 0);
						bi[j].setLayoutParams(new LinearLayout.LayoutParams(scrw/3,LayoutParams.FILL_PARENT));
						b[j] = new TextView(context);
						b[j].setTypeface(faceb);
						bd[j] = new TextView(context);
						b[j].setTextColor(Color.RED);
						String listdata = "",listdata2 = "",listdata4 = "";

							// slots past the end of a category are marked so search skips them
							slotHeadlines[thumbuttontag] = "%Empty%";
							// Only slots backed by a real headline get text, a synopsis, a date
							// and an image.
							if(g.listheadlinen.get(i).size() > j)
							{
								slotHeadlines[thumbuttontag] = g.listheadlinen.get(i).get(j);
								listdata = g.listheadlinen.get(i).get(j);
								listdata2 = g.listsynon.get(i).get(j);
								imgLoader = new ImageLoader(context); 
								imgLoader.DisplayImage(g.listimgpathn.get(i).get(j), bi[j]);
								listdata4 = g.listStoryDaten.get(i).get(j);
							}
							b[j].setText(listdata);
							bd[j].setText(listdata4);
							b[j].setTextSize(12);
							bd[j].setTextSize(8);
							bsy[j] = new TextView(context);
							bsy[j].setTypeface(face);
							bsy[j].setText(listdata2);
							bsy[j].setTextSize(10);
							bsy[j].setTextColor(Color.BLACK);
							bsy[j].setMaxLines(4);
							bsy[j].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
							bsy[j].setHorizontalFadingEdgeEnabled(true);
							b[j].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
							b[j].setHorizontalFadingEdgeEnabled(true);
							bd[j].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

								l11[j].setBackgroundResource(R.drawable.border1);
								lsy[j].setPadding(0, 0, 0, 0);
								l11[j].setOrientation(LinearLayout.VERTICAL);
								lsy[j].setOrientation(LinearLayout.HORIZONTAL);
								l11[j].addView(b[j]);
								ldy[j].addView(bd[j]);
								ldy[j].addView(bsy[j]);
								lsy[j].addView(bi[j]);
								lsy[j].addView(ldy[j]);
								l11[j].addView(lsy[j]);
								// The slot number tag is read back by the click listener.
								l11[j].setTag(thumbuttontag);

								l10[i].addView(l11[j]);
							
							// Only real headlines get touch highlighting and a click listener;
							// placeholder rows stay inert.
							if(j < g.listheadlinen.get(i).size())
								l11[j].setOnTouchListener(new OnTouchListener() {
									public boolean onTouch(View v, MotionEvent event)
									{
										switch(event.getAction()){

										case MotionEvent.ACTION_DOWN:
											v.setBackgroundColor(Color.parseColor("#009ACD"));
											break;
										case MotionEvent.ACTION_CANCEL:
										case MotionEvent.ACTION_UP:
											v.setBackgroundColor(Color.WHITE);
											break;

										}

										return false;
									}
								});
							if(j < g.listheadlinen.get(i).size())
								l11[j].setOnClickListener(new OnClickListener(){
									public void onClick(View v){


										// A tap while the popup is open only closes the popup.
										if(!flagpopw)
										{
											spopUp.dismiss();
											flagpopw = true;

										}
										else
										{
											int x =Integer.parseInt(v.getTag().toString());
											_int = new Intent(ShowReal.this,Clickpage.class);
											openStory(x);
										}
									}

								});
					}
					l9[k].addView(l10[i]);

				}
				sv[k].setSmoothScrollingEnabled(true);
				// After the category loop, j equals pageStart+maxnews, so the next page starts
				// maxnews headlines further on.
				pageStart = j;
				l2[k].addView(sv[k]);
				l2[k].setPadding(0, 0, 0, 2);
				l2[k].addView(pil[k]);
				ml[k].addView(l2[k]);
				mh.addView(ml[k]);

			}
			svh.addView(mh);
			for(int h1 = 0; h1 < pagesize; h1++)
			{
				// These listeners return false and leave the ScrollViews' own handling in place.
				sv[h1].setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event)
					{
						return false;
					}
				});
			}
			svh.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true while enable is false stops svh from scrolling by drag.
					if(enable)
						return false;
					else
						return true;
				}
			});

			pd.dismiss();
			// The handler attaches svh and sets the content view on the UI thread.
			handle.sendEmptyMessage(102);


		}}

	/**
	 * Rebuilds the adapter and mAllData from every slot, "%Empty%" placeholders included, so
	 * setSearchResult always filters the full set.
	 */
	public void setData() {

		mAllData = new ArrayList<String>();

		mAdapter = new MySimpleSearchAdapter(ShowReal.this);
		for(int i = 0; i<slotHeadlines.length;i++){
			mAdapter.addItem(slotHeadlines[i]);
			mAllData.add(slotHeadlines[i]);

		}
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);

	}
	/**
	 * Shows a single "No Results" row, which onItemClick recognizes.
	 */
	public void defaultdata()
	{
		mAdapter = new MySimpleSearchAdapter(ShowReal.this);
		mAdapter.addItem("No Results");
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}
	/**
	 * Installs an empty adapter, which clears the visible results.
	 */
	public void defaultdata2()
	{
		mAdapter = new MySimpleSearchAdapter(ShowReal.this);

		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}
	/**
	 * Keeps entries whose lowercase text contains the lowercase query and skips placeholders; for
	 * example "vote" matches "Voters queue". flagsch reports whether anything matched.
	 */
	public void setSearchResult(String str) 
	{

		mAdapter = new MySimpleSearchAdapter(ShowReal.this);
		flagsch = false;
		for(String temp : mAllData)
		{  	

			if(temp.toLowerCase().contains(str.toLowerCase()) && !temp.contains("%Empty%")){
				mAdapter.addItem(temp);
				flagsch=true;
			}

		}

		mListView.setAdapter(mAdapter);
	}
	/**
	 * Returning false lets the editor's default action handling proceed.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Maps a tapped result back to a slot by searching slotHeadlines for the first
	 * case-insensitive match, so with duplicate headlines the first slot wins.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
	long arg3) 
	{
		_int = new Intent(ShowReal.this,Clickpage.class);
		String str1 = mAdapter.getItem(position);
		if(str1.equalsIgnoreCase("No Results"))
		{
			Toast.makeText(ShowReal.this, "No Result Found", Toast.LENGTH_SHORT).show();
		}
		else
		{
			int i;
			for(i = 0;i < totalheadlines;i++)
				if(slotHeadlines[i].equalsIgnoreCase(str1))
					break;
			// i is the matched slot index, which openStory uses with the Clickpage intent created
			// above.
			openStory(i);

		}
	}

	@Override
	public void onClick(View v) {

	}
}
