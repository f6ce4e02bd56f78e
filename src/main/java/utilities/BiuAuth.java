package utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brateren.biu.R;

import callbacks.UserPassCallback;
import services.GetSchedule;

/**
 * Logs into the BIU student portal in a WebView
 * and retrieves the schedule and the user name.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BiuAuth {

	String username, password, loginUser;
	private WebView webView;
	int loadStep;
	Activity activity;
	private  View rootView;
	UserPassCallback callback;
	
	public BiuAuth(WebView webView,Activity activity, View rootView, UserPassCallback callback) {
		this.webView = webView;
		loadStep = 0;
		this.activity = activity;
		this.rootView = rootView;
		this.callback = callback;
	}

	/**
	 * Start automatic login into the BIU portal.
	 * The user name and password are entered in the forms once the page has loaded.
	 */
	@SuppressLint("JavascriptInterface")
	public void login(String username, String password) {
		this.username = username;
		loginUser = username;
		this.password = password;

		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setSavePassword(false); 
		webView.setScrollbarFadingEnabled(false); 
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); 

		webView.addJavascriptInterface(new WebApiInterface(activity.getBaseContext()) ,"Android");

		webView.setWebViewClient(new LoginPageClient(this));
		webView.loadUrl("https://priel.biu.ac.il/yedion/fireflyweb.aspx?prgname=login&arguments=-AH");
	}
	
	/**
	 * Interface for allowing communicating data between JavaScript to Java 
	 *
	 */
	public class WebApiInterface {

		Context context; 
		
		public WebApiInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		@SuppressLint("ShowToast")
		public void showToast(String data, String userName) {
			//Put data in preferences
			String name = 
					userName.replace(activity.getResources()
										.getString(R.string.schedule_remove_name), "")
							.replaceAll("\\s{2,}", "")
							.replace("<b></b>","").trim();
			AppHelper.writePref("raw_scheduele", data, activity.getBaseContext());
			AppHelper.writePref("BIU_user", username, activity.getBaseContext());
			AppHelper.writePref("BIU_pass", password, activity.getBaseContext());
			AppHelper.writePref("userName", name, activity.getBaseContext());
			callback.onLoginSuccess(name);
			if(activity != null){
				//Start schedule download
				Intent getSchedule = new Intent(activity, GetSchedule.class);
				if (getSchedule != null)
					activity.startService(getSchedule);
			}
			
		}				
	}

}
