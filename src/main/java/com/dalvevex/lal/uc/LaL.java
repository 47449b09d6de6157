/*
 * Hosts the native game in a Cocos2d-x activity and gives native code Java calls for an embedded
 * web view, vibration, platform account and payment actions, analytics events, update install and
 * file helpers. Most calls do not touch views themselves: they store their arguments in fields,
 * then post a string-tagged Message to the Handler made in onCreate, whose handleMessage runs the
 * matching action on the main thread. onCreate must finish first, since it sets the static
 * instance and the handler that every poster uses, and openAndroidView must run before any message
 * that touches the web container. Results go back to native code through the static native
 * methods, whose library the static initializer loads.
 */
package com.dalvevex.lal.uc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.uc.gamesdk.UCGameSDK;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LaL extends Cocos2dxActivity {
	
	/**
	 * Payment arguments that logpaymoney writes and the paymoney branch reads; they are static, so
	 * a second payment posted before the first is handled overwrites them.
	 */
	static String m_productname;
	static String m_pExtern;
	static String m_orderid;
	static String m_money;
	/**
	 * Set by seturl and read once by openAndroidView when it loads the page.
	 */
	String urlpath;
	
	LinearLayout m_webLayout;
	private Handler handler;
	LinearLayout topLayout;
	/**
	 * Geometry and vibration values written by the setter methods on the caller's thread and read
	 * later by the handler; m_x2 and m_y2 hold far edges, not widths.
	 */
	int m_time,m_x1,m_x2,m_y1,m_y2,m_high,m_width;
	/**
	 * Kept by reference, so the caller's array is what the handler plays, including any changes
	 * made before the message is handled.
	 */
	long[] m_indirecttime;
	private String apkPath;
	WebView m_webView;
	private Vibrator mVibrator;
	UCJiuYou m_jiuyou;
	/**
	 * Single live instance, null until onCreate runs; every poster reaches the handler through it.
	 */
	static LaL majiang=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPushInterface.setDebugMode(false); 	//关闭调试日志
        JPushInterface.init(this);     		// 初始化 JPush
		setupdate();
		majiang = this;
		m_jiuyou = new UCJiuYou();
		m_jiuyou.initApp();
		m_webLayout = new LinearLayout(this);
		mVibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// Created on the thread running onCreate, the main thread, so each branch below runs there
		// whatever thread posted the message.
		handler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				//常用操作
				String message = (String)msg.obj;
				// Matching uses ==, so only the string literals this class posts will match; an
				// equal string built at run time falls through every branch.
				if(message == "Hide")
				{
					topLayout.setVisibility(View.GONE);
				}
				else if(message == "Show")
				{
					topLayout.setVisibility(View.VISIBLE);
				}
				else if(message == "postitionsize")
				{
					// Rebuilds the layout params from the fields that setpositionandsize last
					// wrote.
					LinearLayout.LayoutParams newparam = new LinearLayout.LayoutParams(m_width,m_high);
					newparam.setMargins(m_x1, m_y1, m_x2, m_y2);
					topLayout.setLayoutParams( newparam );
				}
				else if(message == "vibration")
				{
					mVibrator.vibrate(m_time);
				}
				else if(message == "vibrationindirect")
				{
					// The -1 plays the pattern once without repeating.
					mVibrator.vibrate(m_indirecttime, -1);
				}
				
				else if(message == "removeview")
				{
					// Detaches the container, then the web view from it, before destroying the web
					// view; the fields keep the old objects, so a later Hide, Show or resize acts
					// on a detached layout until openAndroidView makes new ones.
					m_webLayout.removeView(topLayout);
					topLayout.destroyDrawingCache();
					topLayout.removeView(m_webView);
					m_webView.destroy();
				}
				
				// 玩家账号
				else if(message ==  "accountpic")
				{
					m_jiuyou.Accountpic();
				}
				
				else if(message ==  "updateapk")
				{
					// Hands the file stored by updateapk to the system by viewing it with the APK
					// MIME type, which opens the package installer.
					File fileApk = new File(apkPath);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    intent.setAction(android.content.Intent.ACTION_VIEW);                   
				    String type = "application/vnd.android.package-archive";
				    intent.setDataAndType(Uri.fromFile(fileApk), type);
				    startActivity(intent);
				}
				else if(message ==  "changeaccount")
				{
					m_jiuyou.changeAccount();
				}

				else if(message == "logout")
				{
					m_jiuyou.accountLogout();
				}
				else if(message == "paymoney")
				{
					// Reads the static payment fields that logpaymoney set just before posting.
					m_jiuyou.recharge(m_money, m_orderid, m_pExtern); 
				}
				else if (message == "login")
				{	
					m_jiuyou.accountLogin();
				}
				else if (message == "showdaloge")
				{
					m_jiuyou.showmovedaloge();
				}
				else if (message == "hidedaloge")
				{
					m_jiuyou.hidemovedaloge();
				}
				else if (message == "exitsdk")
				{
					AlertDialog isExit = new AlertDialog.Builder(majiang).create();
					isExit.setTitle("系统提示");
					isExit.setMessage("是否要离开游戏?");
					// setButton is the positive button and setButton2 is the negative one; see
					// exitlistener.
					isExit.setButton("是", exitlistener);
					isExit.setButton2("否", exitlistener);	
					isExit.show();
				}
				
			}
		};
		
		// Default geometry: at (0, 0) with width 500 and height 400 this gives m_x2 = 500 and m_y2
		// = 400.
		setpositionandsize(0, 0, 500, 400);
		// The empty web container covers the whole window over the game view; openAndroidView
		// later adds the page into it.
		addContentView(m_webLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT)); 
	}
	/**
	 * Returns null before the first onCreate.
	 */
	public static  LaL  getInstance(){
		return majiang;
	}
	
	/**
	 * Each call builds a new web view and container on the UI thread, loading urlpath, so seturl
	 * and the geometry must be set first; repeated calls add further containers to m_webLayout and
	 * point the fields at the newest.
	 */
	public void openAndroidView()
	{
		runOnUiThread(new Runnable() 
		{
			@Override
            public void run() {
            	m_webView = new WebView(majiang);
                m_webView.getSettings().setJavaScriptEnabled(true);
                m_webView.getSettings().setSupportZoom(true);
                m_webView.getSettings().setBuiltInZoomControls(false);
                m_webView.loadUrl(urlpath);
                m_webView.requestFocus();
                m_webView.setWebViewClient(new WebViewClient(){            	 
                    @Override
                	public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                    	// Any URL containing tel: is neither loaded nor passed on, since true is
                    	// returned in both cases; every other URL loads in this same view.
                    	if(url.indexOf("tel:") < 0)
                    	{
                    		view.loadUrl(url);
                    	}
                    	return true;
                    }
                }); 
                
                topLayout= new LinearLayout(majiang);
                LinearLayout.LayoutParams newparam = new LinearLayout.LayoutParams(m_width,m_high);
        		newparam.setMargins(m_x1, m_y1, m_x2, m_y2);
                
                topLayout.setLayoutParams( newparam );
                topLayout.setOrientation(LinearLayout.VERTICAL);
                
                topLayout.addView(m_webView); 
                m_webLayout.addView(topLayout);
			}
		});		
	}
	
	/**
	 * Stores geometry only and touches no views, which is why moveposition and setsize post a
	 * message to apply it. Example: (10, 20, 300, 200) gives m_x1 = 10, m_y1 = 20, m_x2 = 310,
	 * m_y2 = 220.
	 */
	public void setpositionandsize(int x1,int y1,int width, int high)
	{	
		m_x1 = x1;
		m_x2 = x1+width;
		m_y1 = y1;
		m_y2 = y1 + high;
		m_high = high;
		m_width = width;
	}
	
	/**
	 * Keeps the current width and height and moves only the top-left corner.
	 */
	public void moveposition(int x1,int y1)
	{
		setpositionandsize(x1, y1, m_width,m_high);
	     Message message = Message.obtain();
	     message.obj = "postitionsize";
	     majiang.handler.sendMessage(message);
	}
	/**
	 * Keeps the current corner and changes only width and height.
	 */
	public void setsize(int width, int high)
	{
		setpositionandsize(m_x1, m_y1, width,high);
	     Message message = Message.obtain();
	     message.obj = "postitionsize";
	     majiang.handler.sendMessage(message);
	}
	
	public void vibration(int timenum)
	{
		// Converts seconds to the milliseconds the vibrator expects: 3 gives 3000.
		m_time = timenum*1000;
	     Message message = Message.obtain();
	     message.obj = "vibration";
	     majiang.handler.sendMessage(message);
	}
	
	public void vibrationindirect(long[] timenum)
	{
		m_indirecttime = timenum;
	     Message message = Message.obtain();
	     message.obj = "vibrationindirect";
	     majiang.handler.sendMessage(message);
	}
	
	/**
	 * Flag 1 shows the web container; any other value hides it.
	 */
	public void setViewvisable(int flag)
	{
		String str_temp ="";
		if( flag == 1)
		{
			str_temp="Show";
		}else{
			str_temp="Hide";
		}
		Message message = Message.obtain();
		message.obj = str_temp;
		majiang.handler.sendMessage(message);
	}
	
	public void removeWebView()
	{
		Message message = Message.obtain();
	    message.obj = "removeview";
	    majiang.handler.sendMessage(message);
	}
	
	public void seturl(String path)
	{
		urlpath = path ;
	}
	
	/**
	 * Posts so the confirmation dialog is built on the main thread; the player's answer returns
	 * through onExitResult.
	 */
	public void exitsdk()
	{
		Message message = Message.obtain();
	    message.obj = "exitsdk";
	    majiang.handler.sendMessage(message);		
	}
	
	// 0: MODEL, 1: SDK, 2: RELEASE
	public String getandroidinfo(int flag)
	{
		// Any flag other than 0, 1 or 2 returns the four-letter string "null", not a null
		// reference.
		String info="null";
		if(flag == 0)
		{
			info=android.os.Build.MODEL;
		}else if(flag == 1)
		{
			info=android.os.Build.VERSION.SDK;
		}else if( flag == 2)
		{
			info =android.os.Build.VERSION.RELEASE;
		}
		return info;
	}

	public void loginbaidu()
	{
		 Message message = Message.obtain();
	     message.obj = "login";
	     majiang.handler.sendMessage(message);
	}
	
	public void logoutbaidu()
	{
	     Message message = Message.obtain();
	     message.obj = "logout";
	     majiang.handler.sendMessage(message);
	}
	
	/**
	 * Stores the order fields, turning the amount into text (6 becomes "6"), then posts the
	 * payment request.
	 */
	public void logpaymoney(int money,String orderid,String pExtern,String productname)
	{
		m_productname = productname;
		m_pExtern = pExtern;
		m_orderid = orderid;
		m_money = String.valueOf(money);	
	     Message message = Message.obtain();
	     message.obj = "paymoney";
	     majiang.handler.sendMessage(message);
	}
	
	
	public void changeaccount()
	{
	    Message message = Message.obtain();
	    message.obj = "changeaccount";
	    majiang.handler.sendMessage(message);
	}
	
	public void accountpic()
	{
	    Message message = Message.obtain();
	    message.obj = "accountpic";
	    majiang.handler.sendMessage(message);
	}
	
	public void setuserinfo(String uid,String uname,String token)
	{
		
	}
	
	public void setteaminfo(String teamname,String teamlevel,String teamid)
	{
		
	}
	
	/**
	 * Flag 1 shows the platform floating dialog; any other value hides it.
	 */
	public void setxuanhuchaung(int flag)
	{
		String str_tmp = null;
		if(flag == 1)
		{
			str_tmp="showdaloge";
		}else
		{
			str_tmp="hidedaloge";
		}
		Message message = Message.obtain();
	    message.obj = str_tmp;
	    majiang.handler.sendMessage(message);
	}
	
	
	
	/**
	 * Turns off the library's automatic popup so the listener decides: the dialog is shown only
	 * for status 0, then the check is started.
	 */
	public void setupdate() //自动更新设置
	{
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() 
		{
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) 
			{
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(getContext(), updateInfo);
					break;
				default:
					break;
				}
			}
		});
		UmengUpdateAgent.update(this);
	}
	
	public String getexternalstoragedirectory()   //获取路径
	{
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	/**
	 * The path is read only when the handler runs, so the file must still exist then.
	 */
	public void updateapk(String apkpath) //安装更新包
	{
		apkPath = apkpath;
	    Message message = Message.obtain();
	    message.obj = "updateapk";
	    majiang.handler.sendMessage(message);
	}
	
	
	

	/**
	 * Callbacks into the game library loaded by the static block; of these, this class itself
	 * calls only onExitResult.
	 */
	public static native void onPayResult(boolean paySuccess, String msg,
			String orderId);

	public static native void onLoginResult(String username, String sessionId,
			String tokenKey, String nickname);
	
	public static native void onLogout();
	
	public static native void onExitResult(boolean exit);
	
	   
	DialogInterface.OnClickListener exitlistener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{        
			switch (which){        
			// The positive button leaves the SDK and reports an exit. The negative button
			// reports that the player stays.
			case DialogInterface.BUTTON_POSITIVE:    
				UCGameSDK.defaultSDK().exitSDK();
				onExitResult(true);
				break;        
			case DialogInterface.BUTTON_NEGATIVE:             
				onExitResult(false);
				break;
			default:            
				break;       
			}	
		}    
	};
	
	@Override
    public void onResume()
    {
		super.onResume(); 
		// Paired with the call in onPause so the analytics library can time each session.
		MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() 
    {
      super.onPause();       
      MobclickAgent.onPause(this);
    }
    
    public void recordevent(String event)
    {
    	MobclickAgent.onEvent(this, event);  
    }
    
    /**
     * Parameters go into a map under the fixed keys Param1, Param2 and Param3.
     */
    public void recordevent1(String event,String param1)
    {
    	HashMap<String,String> map = new HashMap<String,String> ();
    	map.put("Param1", param1);
    	MobclickAgent.onEvent(this, event, map); 
    }
    public void recordevent2(String event,String param1, String param2)
    {
    	HashMap<String,String> map = new HashMap<String,String> ();
    	map.put("Param1", param1);
    	map.put("Param2", param2);
    	MobclickAgent.onEvent(this, event, map); 
    }
    
    public void recordevent3(String event,String param1,String param2,String param3)
    {
    	HashMap<String,String> map = new HashMap<String,String> ();
    	map.put("Param1", param1);
    	map.put("Param2", param2);
    	map.put("Param3", param3);
    	MobclickAgent.onEvent(this, event, map); 
    }
    
    public void beginevent(String event)
    {
    	MobclickAgent.onEventBegin(this, event);
    }
    
    public void endevent(String event)
    {
    	MobclickAgent.onEventEnd(this, event);
    }
    
    public void beginevent1(String event,String param1)
    {
    	MobclickAgent.onEventBegin(this, event,param1);
    }
    
    public void endevent1(String event,String param1)
    {
    	MobclickAgent.onEventEnd(this, event,param1);
    }
    
    /**
     * Picks the call by flag and by the first parameter equal to "none"; once one is "none", later
     * ones are ignored. Example: ("record", "win", "a", "none", "c") calls recordevent1 with "a".
     * Each compared argument must be non-null, and an unknown flag does nothing.
     */
    public void sendeventmessage(String flag,String event,String param1,String param2,String param3)
    {
    	if(flag.compareTo("record") == 0)
    	{
    		if(param1.compareTo("none") == 0)
    		{
    			recordevent(event);
    		}else if(param2.compareTo("none") == 0)
    		{
    			recordevent1(event,param1);
    		}else if(param3.compareTo("none") == 0 )
    		{
    			recordevent2(event,param1,param2);
    		}else
    		{
    			recordevent3(event,param1,param2,param3);
    		}
    	}else if(flag.compareTo("begin") == 0)
    	{
    		if(param1.compareTo("none") == 0)
    		{
    			beginevent(event);
    		}else
    		{
    			beginevent1(event,param1);
    		}
    	}else if (flag.compareTo("end") == 0)
    	{
    		if(param1.compareTo("none") == 0)
        	{
    			endevent(event);
        	}else
        	{
        		endevent1(event,param1);
        	}
    	}
    }
	
    /**
     * Only Wi-Fi counts: a device online through mobile data returns false, as does one without
     * Wi-Fi support, where getNetworkInfo gives null.
     */
    public boolean checkNetworkConnection()
    {
        ConnectivityManager connMgr = (ConnectivityManager)majiang.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	return wifi != null && wifi.isConnected();
    }
    
    /**
     * Returns true when the folder already exists or has been made.
     */
    public boolean createfolder(String folderPath,String foldername)
    {
    	File file = new File(folderPath+"/"+foldername);
        if(!file.exists())
        {
        	try{
        		// Exceptions from mkdirs, such as a SecurityException, are turned into false.
        		return file.mkdirs();
        	}catch(Exception e)
        	{
        		return false;
        	}
        }	
        return true;
    }
    
    public boolean deletefile(String folderPath)
    {
    	File file = new File(folderPath);
		deleteDir(file);
	
		// Success is judged by whether the path is gone afterwards, so a path that never existed
		// also returns true.
		return !file.exists();
    }
    
    /**
     * Deletes children depth first, since a directory can be deleted only when empty; it stops at
     * the first child that fails, leaving the rest in place.
     */
    public static boolean deleteDir(File dir) {
    	if (dir.isDirectory()) {
    	String[] children = dir.list();
    	for (int i = 0; i < children.length; i++) {
    	boolean success = deleteDir(new File(dir, children[i]));
    	if (!success) {
    	return false;
    	}
    	}
    	}
    	return dir.delete();
    }
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int action = event.getAction(); 
	     int keyCode = event.getKeyCode(); 
	     switch (keyCode)
	     {     
		    // Volume keys are consumed here and handled in onKeyDown on key down alone, so they
		    // never reach the default dispatch.
		    case KeyEvent.KEYCODE_VOLUME_UP:
			if (action == KeyEvent.ACTION_DOWN) {
				this.onKeyDown(keyCode, event);
			}
			return true;      
		    case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				this.onKeyDown(keyCode, event);
			}
			return true;         
		    }
		    return super.dispatchKeyEvent(event); 
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Returns true for every key, so default handling, including Back closing the activity, never
	// runs here.
	AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	switch(keyCode)     
	{            
	// Back asks for confirmation through exitlistenerWeb, which only finishes the activity and
	// does not call onExitResult.
	case KeyEvent.KEYCODE_BACK:        
	AlertDialog isExit = new AlertDialog.Builder(majiang).create();
	isExit.setTitle("系统提示");              
	isExit.setMessage("是否要离开游戏?");              
	isExit.setButton("是", exitlistenerWeb);                
	isExit.setButton2("否", exitlistenerWeb);             
	isExit.show();              
	break;         
	case KeyEvent.KEYCODE_VOLUME_UP:       
	// Moves the music stream one step from its current level and shows the system volume bar.
	mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
	break;         
	case KeyEvent.KEYCODE_VOLUME_DOWN:      
	mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
	break;         
	}       
	return true; 
	}
	static {
		// Runs when the class is first loaded, before any native method here can be called.
		System.loadLibrary("game");
	}

	/**
	 * Yes finishes the activity; No and any other button just close the dialog.
	 */
	DialogInterface.OnClickListener exitlistenerWeb = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{        
			switch (which){        
			case DialogInterface.BUTTON_POSITIVE:    
				finish();
				break;        
			default:            
				break;       
			}	
		}    
	};
}
