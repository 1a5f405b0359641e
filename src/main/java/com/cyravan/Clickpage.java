/*
 * Shows one story of a chosen category in a full-screen WebView and lets the user swipe between
 * that category's stories or share the current one. Story text, synopsis, date and image path come
 * from the shared Global lists, which are indexed by category position and then by story position.
 * The intent extras supply the category list, page sizes and the starting slot X. default_web2
 * turns X into a story, lights its page dot and renders HTML, and each fling changes X and calls
 * it again. Sharing goes either through a mail chooser or through Facebook, with the token kept in
 * private SharedPreferences.
 */
package com.cyravan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.File;
import java.util.ArrayList;

public class Clickpage extends Activity implements Fetchdata{
	private Global g=Global.getInstance();
	boolean flag=false;
	String _str_tbl_category = "_str_tbl_category";
	String[] _s_arr_str_tbl_category;
	Cursor _cur;
	Cursor cur1;
	Cursor cur2;
	Cursor cur3;
	SQLiteDatabase _db;
	int value_of_id ;
	String Tag;
	/**
	 * SharedPreferences file name and keys are shared by restoreCredentials and saveCredentials;
	 * changing them loses tokens already stored.
	 */
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";
	/**
	 * This permission is requested in loginAndPostToWall so that the feed post in postToWall can
	 * succeed.
	 */
	private static final String[] PERMISSIONS =  new String[] {"publish_stream"};
	Facebook mFacebook;
	ProgressDialog _prog_diag;
	int id = 0;
    String _str_db, data,col8,col9,col3,dd,desc;
    ArrayList<String> listimgpath;
    String[] sss,cate_name,category_name,_s_arr_str_tbl_Africa,_s_arr_str_tbl_BizBrief,_s_arr_str_tbl_Business,_s_arr_str_tbl_world,_s_arr_str_tbl_LatestNews,_s_arr_str_tbl_Sports,_s_arr_str_tbl_Entertain,_s_arr_str_tbl_Brics,_s_arr_str_tbl_SpecialZim,_s_arr_str_tbl_SpotliteSyria,_s_arr_str_tbl_RoadMagum
    ,_s_arr_str_tbl_Provinces,_s_arr_str_tbl_ANCNational,_s_arr_str_tbl_National,_s_arr_str_tbl_LifeStyle,_s_arr_str_tbl_ScieTech;
    String value_of_cate,AfricaCol,arr1;
    String _s_extras;
    int call,tb_ind;
    
    String storyDate = "";
    int _i_img_wd = 150,_i_img_hgt = 130;
	private Point point;
	String _s_title = "TNA PORTAL";
    String _s_web_data_1 = "",_s_web_data_2 = "",_s_web_data_3 = "",_s_sub="",_s_sub1="",_s_sub2="",_s_mess="";
	
	Matrix _mat;
    Bitmap _btmp1,_btmp;
    
    String story = "";
	WebView _web_vw;
	LinearLayout _ll_bottom,pil;
	float _fl_scl_wd;
	float _fl_scl_hgt;
	int _i_btmp_wd;
	int _i_btmp_hgt;
	String storySyn = "";
	int _i_head_zoom_val = 20;
	int _i_story_zoom_val = 17;
	String storyimgpath;
	int[] boxid=new int[100];
	String _str_url = "http://www.news.example/rsxml/";
	int width,height, orientation,consize;
	int w,h,scrw;
	String _str_tbl_National = "_str_tbl_National",_str_tbl_ANC_National = "_str_tbl_ANC_National";
	ArrayList<String> listboxid = new ArrayList<String>(),listheadline=new ArrayList<String>(),listCatId=new ArrayList<String>();
	private ArrayList<ArrayList<String>> listCategory = new ArrayList<ArrayList<String>>();
	String facebookMessage ;
	String arrt = "";
	String World0 = "";
    String worldCol0 = "";
    /**
     * X is the absolute story slot across all categories; maxnews and consize come from the intent
     * and set how slots are spaced per category in default_web2.
     */
    int X, maxnews;
    ImageView[] pimg;
    int[] newsize;
    ArrayList<ArrayList<String>> listdiscription=new ArrayList<ArrayList<String>>(),listLifeSysn=new ArrayList<ArrayList<String>>(),listLifeimg=new ArrayList<ArrayList<String>>(),listLifedate=new ArrayList<ArrayList<String>>();
    String fdescrs=null,fsysns=null,fLimgs=null,fLdates=null;
    /**
     * Set by default_web2: storyNumber is the 1-based position of the shown story, storyCount is
     * its category's story count, and firstSlot is the X of that category's first story; the fling
     * handler uses them as bounds.
     */
    int storyNumber,storyCount,firstSlot;
    
    
    /**
     * A mostly horizontal fling moves X one slot and redraws; the other gestures only fall through
     * to the default behaviour.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener
    = new GestureDetector.SimpleOnGestureListener() {

    	@Override
    	public boolean onDoubleTap(MotionEvent e) {


    		return super.onDoubleTap(e);
    	}

    	@Override
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    		// Absolute speeds, so the test below can ask whether the fling was more horizontal
    		// than vertical.
    		float velX=velocityX;
    		float velY=velocityY;
    		if(velocityX<0)
    			velX=-velX;
    		if(velocityY<0)
    			velY=-velY;
    		// A rightward fling (positive velocityX) goes back one story when horizontal speed
    		// beats vertical and vertical speed stays under 3000 in either direction.
    		if(velocityX>0 && velX>velY && velocityY<3000 && velocityY>-3000)
    		{
    			// previous story
    			if(X>firstSlot){
    			// Only runs while X is above firstSlot, so X stays at or above the first story of
    			// the category.
    			X--;


    			// The dot of the story being left is reset here, because default_web2 only turns
    			// the new story's dot red; storyNumber is 1-based, hence the minus one.
    			pimg[storyNumber-1].setImageResource(R.drawable.dotinact);

    			default_web2(value_of_cate);
    			}
    		}
    		else if (velocityX<0 && velX>velY && velocityY<3000 && velocityY>-3000) 
    		{
    			// next story
    			if(storyNumber<storyCount){
    			// Allowed only while storyNumber is below storyCount; with 5 stories, for example,
    			// X can rise to firstSlot+4 and no further.
    			X++;

    			pimg[storyNumber-1].setImageResource(R.drawable.dotinact);

    			default_web2(value_of_cate);
    			}
    		}
    		return super.onFling(e1, e2, velocityX, velocityY);
    	}

    	@Override
    	public void onLongPress(MotionEvent e) {

    		super.onLongPress(e);
    	}

    	@Override
    	public boolean onSingleTapConfirmed(MotionEvent e) {
    		return super.onSingleTapConfirmed(e);
    	}
    };
    /**
     * Receives touch events through dispatchTouchEvent and onTouchEvent below.
     */
    GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {		
    	// A window feature has to be requested before setContentView, so this comes ahead of the
    	// layout code.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	final Display dis = getWindowManager().getDefaultDisplay(); 
    	// w and h are the display size in pixels; h scales the bar heights, icons and page dots,
    	// and w together with h picks small or large text.
    	w = dis.getWidth();
		h = dis.getHeight();
		scrw = dis.getWidth();

		// Logic for getting the screen dimensions
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		width = display.getWidth();
		Log.i("the screen width", String.valueOf(width));
		height = display.getHeight();
		Log.i("the screen height", String.valueOf(height));
		  orientation =display.getOrientation();
		Log.i("the screen orientation", String.valueOf(orientation));
		    
		    
		super.onCreate(savedInstanceState);
		
		    Typeface.createFromAsset(getAssets(), "TimesNewRoman.ttf");
		    
		    

		     // The launching activity must supply all these extras; listCatId holds category names
		     // whose spaces correspond to the underscores in value_of_cate.
		     _bun = getIntent().getExtras();
		    listCatId = _bun.getStringArrayList("listCatId");
		    listimgpath = _bun.getStringArrayList("listimgpath");
		    listheadline = _bun.getStringArrayList("listheadline");
		    listboxid = _bun.getStringArrayList("listboxid");
		    newsize = _bun.getIntArray("newsize");
		    X = _bun.getInt("X");
		    maxnews = _bun.getInt("maxnews");
		    consize = _bun.getInt("consize");
		    value_of_cate = _bun.getString("value_of_cate");
		    
		    
		    boxid=new int[300];
		    
		    LinearLayout _ll_main = new LinearLayout(this);
			_ll_main.setGravity(Gravity.CENTER);
			_ll_main.setOrientation(LinearLayout.VERTICAL);
			 _ll_main.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			  LinearLayout _ll_TOP1,_ll_TOP2,layout,popwl,popwl2;
		
			 _ll_TOP1 = new LinearLayout(this);
			 _ll_TOP2 = new LinearLayout(this);
			 final PopupWindow popw = new PopupWindow(this);
					_ll_TOP2.setOrientation(LinearLayout.HORIZONTAL);
					_ll_TOP2.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,(int) (h * 0.06)));
					_ll_TOP2.setBackgroundColor(Color.WHITE);
					_ll_TOP2.setPadding(0, 0, 0, 0);
					
					_ll_TOP1.setOrientation(LinearLayout.HORIZONTAL);
					_ll_TOP1.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,(int) (h * 0.06)));
					_ll_TOP1.setBackgroundColor(Color.BLACK);
					_ll_TOP1.setPadding(0, 0, 0, 2);
					
				LinearLayout supermain= new LinearLayout(this);
				supermain.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				supermain.setOrientation(LinearLayout.VERTICAL);
				 
				TextView tt = new TextView(this);
				// Screens up to 500 by 900 pixels get the smaller title size.
				if(w <= 500 && h <= 900)
                {
                       tt.setTextSize(16);
                }
				else
				{
                       tt.setTextSize(18);
				}
	               tt.setTextColor(Color.BLACK);
	               tt.setTypeface(Typeface.DEFAULT_BOLD);
	               tt.setGravity(Gravity.CENTER);
	               // The category key is shown with underscores turned back into spaces, so
	               // Latest_News becomes Latest News.
	               tt.setText(value_of_cate.replace("_", " "));
	               tt.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT,7));
	
	               ImageView img1 = new ImageView(this);
					img1.setLayoutParams(new LinearLayout.LayoutParams((int) (h * 0.05),(int) (h * 0.05)));
					img1.setImageResource(R.drawable.backico);
					img1.setPadding(5, 0, 0, 0);
					
					ImageView img2 = new ImageView(this);
					img2.setLayoutParams(new LinearLayout.LayoutParams((int) (h * 0.05),(int) (h * 0.05)));
					img2.setImageResource(R.drawable.socialmedia);
					img2.setPadding(0, 0, 5, 0);
					
	               // Any touch event on the back icon closes the activity; returning false leaves
	               // the event unconsumed.
	               img1.setOnTouchListener (new View.OnTouchListener() {
	 					
	 					@Override
	 					public boolean onTouch(View arg0, MotionEvent arg1) {onback();
	 						return false;
	 					}
	 				});
					
					 layout = new LinearLayout(this);
					
					final TextView popwe=new TextView(this);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
					
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setBackgroundColor(Color.parseColor("#E6009ACD"));
					
					 popwl=new LinearLayout(this);
					popwl.setOrientation(LinearLayout.HORIZONTAL);
					popwl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,50));
					
					 popwl2=new LinearLayout(this);
					popwl2.setOrientation(LinearLayout.HORIZONTAL);
					popwl2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,50));
					
					  final ImageView popim=new ImageView(this);
						popim.setImageResource(R.drawable.fbimg);
						popim.setLayoutParams(new LinearLayout.LayoutParams((int) (h * 0.04), (int) (h * 0.04)));
						final ImageView popim2=new ImageView(this);
						popim2.setImageResource(R.drawable.mail2);
						popim2.setLayoutParams(new LinearLayout.LayoutParams((int) (h * 0.04), (int) (h * 0.04)));
					   popwe.setLayoutParams(new LinearLayout.LayoutParams(0,(int) (h * 0.06),7));
					   popwe.setText("Facebook");
					   popwl.setPadding(0, 5, 0, 5);
                       popwl2.setPadding(0, 5, 0, 5);
					
					   popwl.addView(popim,params);
					   popwl2.addView(popim2,params);
						
					   layout.addView(popwl);
					   layout.addView(popwl2);
						
					   popw.setContentView(layout);
	
	                   popim.setOnClickListener(new View.OnClickListener() {	

							@Override
							public void onClick(View v) {
								// A new client is built on each tap and given any token stored
								// earlier, before share decides between posting and logging in.
								mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
								// The message is the plain story text last rendered by
								// default_web2.
								facebookMessage  = _s_mess;
								restoreCredentials(mFacebook);
								     share();
								  }
						
					});

	                   img2
					.setOnTouchListener (new View.OnTouchListener() {
	

						@Override
						public boolean onTouch(View arg0, MotionEvent arg1) {
                                // Each touch on the share icon opens a chooser for a plain-text
                                // mail, with the synopsis as subject, the story as body and the
                                // category name as chooser title.
                                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								  
								  emailIntent.setType("text/plain");
								  emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "@gmail.com" });
								  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, _s_sub);
								  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,_s_mess);
									    startActivity(Intent.createChooser(emailIntent,value_of_cate.replace("_", " ")));
							return false;
						}
					});
					
					   _ll_TOP1.setGravity(Gravity.CENTER_VERTICAL);
				        _ll_TOP2.setGravity(Gravity.CENTER_VERTICAL);

				        _ll_TOP2.addView(img1);
				        _ll_TOP2.addView(tt);
						_ll_TOP2.addView(img2);
						
						ImageButton  img= new ImageButton(this);
						LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,60);
						img.setLayoutParams(params1);
						img.setBackgroundResource(R.drawable.tna_logo);
						_ll_bottom = new LinearLayout(this);
						_ll_bottom.setOrientation(LinearLayout.VERTICAL);

						// Zero height with weight 112 lets the story area take all the height left
						// over by the top bar and the dot strip, which have no weight.
						_ll_bottom.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT, 0, 112));
				
				_web_vw = new WebView(this); 
				_web_vw.getSettings().setBuiltInZoomControls(true);
				_web_vw.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
				_web_vw.getSettings().setJavaScriptEnabled(true);
				
				pil = new LinearLayout(this);
				pil.setOrientation(LinearLayout.HORIZONTAL);
				if(w <= 500 && h <= 900)
				{
				      pil.setBackgroundColor(Color.parseColor("#A6009ACD"));
				}
				else
				{
					
					pil.setBackgroundColor(Color.parseColor("#A6009ACD"));
				}
				pil.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				pil.setGravity(Gravity.CENTER);
				pil.setPadding(0, 0, 0, 0);
				
				// one page indicator dot per headline of the selected category
				for (int i3 = 0; i3 < listCatId.size(); i3++) {
					if (value_of_cate.equalsIgnoreCase(listCatId.get(i3).replace(" ", "_"))) {
						pimg = new ImageView[g.listheadlinen.get(i3).size()];
					for (int pind = 0; pind < g.listheadlinen.get(i3).size(); pind++) {
						pimg[pind]=new ImageView(this);
						if(w <= 500 && h <= 900)
							pimg[pind].setLayoutParams(new LinearLayout.LayoutParams((int) (h * 0.014),(int) (h * 0.014)));
						else
							pimg[pind].setLayoutParams(new LinearLayout.LayoutParams((int) (h * 0.016),(int) (h * 0.016)));
								pimg[pind].setPadding(0, 0, 4, 0);
								pimg[pind].setImageResource(R.drawable.dotinact);
								pil.addView(pimg[pind]);
						}
					  }
				}
				// Renders the story at the starting X before the views are attached to the screen.
				default_web2(value_of_cate);
				
				_ll_bottom.addView(_web_vw);
				_ll_TOP1.addView(_ll_TOP2);
			       _ll_main.addView(_ll_TOP1);
			      _ll_main.addView(_ll_bottom);
			       pil.setPadding(0, 0, 0, 2);
			       _ll_main.addView(pil);
				setContentView(_ll_main);			
		    }
	
    void onback()
    {
    	finish();
    }
    
    	/**
    	 * Children, including the WebView, get the event first and the detector then sees it too,
    	 * so swipes work over the page; the return value comes from the detector alone.
    	 */
    	@Override
    	public boolean dispatchTouchEvent(MotionEvent ev) {
 		super.dispatchTouchEvent(ev);
 		return gestureDetector.onTouchEvent(ev);
 	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Missing entries give a null token and an expiry of 0; the return value is the client's own
	 * session check on what was restored.
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}	     
		
	/**
	 * Completes the login started by loginAndPostToWall: on success the token is stored before
	 * posting, so later shares can skip the login, while failure and cancel only show a toast.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			
			
			saveCredentials(mFacebook);
			postToWall(facebookMessage);
		}

		public void onFacebookError(FacebookError e) {
			showToast("Authentication with Facebook failed!");
			
		}

		public void onError(DialogError e) {
			showToast("Authentication with Facebook failed!");
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
			
		}
	}
	
	/**
	 * mFacebook must already be set here, and only the Facebook icon's click handler sets it.
	 */
	public void share() {
		if (!mFacebook.isSessionValid()) {
			// not logged in, so either:
			// 1) authorize session - allows you to post to wall
			loginAndPostToWall();
		} else {
			// 2) post directly to wall
			postToWall(facebookMessage);
		}
	}
	
	
	private void showToast(String message) {
		Toast toast = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void loginAndPostToWall() {
		// The login outcome arrives through LoginDialogListener, after onActivityResult has handed
		// the SDK its result.
		mFacebook.authorize(this, PERMISSIONS, new LoginDialogListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the SDK, which needs it to finish an authorize that
		// ran in a separate activity.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**
	 * Posts synchronously on the calling thread: a null, empty or "false" reply gives a warning
	 * toast, while an exception shows a failure toast and closes the activity.
	 */
	public void postToWall(String message) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		parameters.putString("description", "topic share");
		try {
			mFacebook.request("me");
			String response = mFacebook.request("me/feed", parameters, "POST");
			Log.d("Tests", "got response: " + response);
			if (response == null || response.equals("")
					|| response.equals("false")) {
				showToast("Blank response.");
			} else {
				showToast("Message posted to your facebook wall!");
			}
		} catch (Exception e) {
			showToast("Failed to post to wall!");
			e.printStackTrace();
			finish();
		}
	}
	
	/**
	 * Stores the token and expiry under the keys that restoreCredentials reads, and returns
	 * whether the commit was written.
	 */
	public boolean saveCredentials(Facebook facebook) {
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}
    Bundle _bun;
    Intent _int;
    
	
    /**
     * Finds the story at slot X within the category named str_post_nam, records its fields,
     * position and bounds, then builds and loads the HTML page. Slots are laid out as maxnews*cons
     * per category, so category i starts at maxnews*cons*i.
     */
    void default_web2(String str_post_nam)
	{
		_web_vw.removeAllViews();
	    
				    		// pages per category: consize / maxnews, rounded up
				    		int cons = consize;
				    		// Ceiling division: with consize 25 and maxnews 10, datum1 is 2.5,
				    		// cons becomes 2 and is then raised to 3.
				    		double datum1 = (double)cons / maxnews;
				    		cons /= maxnews;

				    		if ((datum1 >cons) )
				    		{
				    			cons++;
				    		}
				          for (int i = 0; i < listCatId.size(); i++) {
								if (
										 str_post_nam
												.equalsIgnoreCase(listCatId
														.get(i).replace(" ", "_"))) {
									// With maxnews 10 and cons 3, category index 2 begins at slot
									// 60.
									firstSlot = maxnews*cons*i;
									for (int j = 0; j < g.listheadlinen.get(i).size(); j++) {
										// An X of 60+j picks story j; for example, X 62 shows the
										// third story of that category.
										if (X == maxnews*cons*i+j) {
											story = g.listdescripn.get(i).get(j);
											storySyn = g.listsynon.get(i).get(j);
											storyDate = g.listStoryDaten.get(i).get(j);
											storyimgpath = g.listimgpathn.get(i).get(j);
											 
											FileCache filecach=new FileCache(this);
											if(i==0&&j==0){
												storyimgpath="file://"+filecach.getsavedimage(g.listimgpathn.get(i).get(j));
											}else{
											storyimgpath="file://"+filecach.getsavedimage(g.listimgpathn.get(i).get(j));
											}
											 
										    // The scheme is stripped again so the file can be
										    // tested on disk.
										    File file = new File(storyimgpath.replace("file://", ""));
										    
											 // fall back to the bundled icon when the cached image is missing
											 if(!(file.exists()) && !(file.isDirectory()))
											 {
												   storyimgpath = "file:///android_res/drawable/ticon.png";
											 }

											// storyNumber is 1-based, and the matched dot turns
											// red; the fling handler resets that dot before
											// moving.
											storyNumber=j+1;
											pimg[j].setImageResource(R.drawable.reddot);
									}
									// Set on every pass, so after the loop storyCount equals the
									// category's story count.
									storyCount=j+1;
								}
								}
								// The page is built even when no category or slot matched, in
								// which case the story fields keep their previous values.
								_s_web_data_1 = "<html><body>";
								  _s_sub = storySyn;
								  _s_sub1 = storyDate;
								  _s_sub2 = storyimgpath;
								  
								  // Kept in fields so the mail and Facebook handlers share what is
								  // on screen.
								  _s_mess = story;
									  // The isTablet resource picks 17px and 15px text on tablets
									  // and 12px and 10px elsewhere; the image floats left at 35%
									  // width.
									  boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
									  if(tabletSize)
									  {
										  // The text parts are HTML-escaped, while the image path
										  // goes into the src attribute as it is.
										  _s_web_data_2 = "<div style='font-size:17px;font-family:Times New Roman;text-align:justify;'>"+TextUtils.htmlEncode(_s_sub)
												     +"<br/><br/>"
												     +TextUtils.htmlEncode(_s_sub1)
												     +"</div><hr/><img src="+_s_sub2+" style='float:left;padding:0px 5px 5px 0px;' width=35%/><div";
									    _s_web_data_3 = " style='font-size:15px;font-weight:normal;font-family:Times New Roman;text-align:justify;'>"
				     + TextUtils.htmlEncode(_s_mess)+"</div></body></html>";
									    
									  }
									  else
									  {
										  _s_web_data_2 = "<div style='font-size:12px;font-family:Times New Roman;text-align:justify;'>"+TextUtils.htmlEncode(_s_sub)
											     +"<br/><br/>"
											     +TextUtils.htmlEncode(_s_sub1)
											     +"</div><hr/><img src="+_s_sub2+" style='float:left;padding:0px 5px 5px 0px;' width=35%/><div";
									    _s_web_data_3 = " style='font-size:10px;font-weight:normal;font-family:Times New Roman;text-align:justify;'>"
				     + TextUtils.htmlEncode(_s_mess)+"</div></body></html>";
									    
										  
									  }
									
				      _web_vw.loadDataWithBaseURL("file:///", _s_web_data_1 + _s_web_data_2 + _s_web_data_3, "text/html", Xml.Encoding.UTF_8.toString(), null);
							}

	}


	/**
	 * Empty, so nothing reaches this activity through Fetchdata.
	 */
	@Override
	public void fetch(int id, String value) {
		
	}


}
