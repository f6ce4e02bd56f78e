package utilities;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brateren.biu.R;

import org.json.JSONObject;

class LoginPageClient extends WebViewClient {

	final BiuAuth auth;

	LoginPageClient(BiuAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Upon completion of page loading
		if (auth.loadStep == 0) {
			((TextView)auth.activity.findViewById(R.id.tvHeader)).setText(auth.activity.getResources().getString(R.string.connecting_biu));
			auth.loadStep++;

			// submit the login details, quoted as JavaScript string literals
			view.loadUrl("javascript:document.getElementById(\"R1C1\").value = "
					+ JSONObject.quote(auth.loginUser) + ";"); 
	
			view.loadUrl("javascript:document.getElementById(\"R1C2\").value = "
					+ JSONObject.quote(auth.password) + ";"); 
			view.loadUrl("javascript:document.getElementsByName(\"Upload\")[0]"
					+ ".click();");

		} else if (auth.loadStep ==  1) {
			auth.loadStep++;
		}
		else if (view.getTitle().trim().equals(auth.activity.getResources().getString(R.string.biuauth_loginTitle)) 
				&& auth.loadStep == 2) {
			((TextView)auth.activity.findViewById(R.id.tvHeader)).setText(auth.activity.getResources().getString(R.string.biu_verifying));

			auth.loadStep++;
			view.loadUrl("javascript:var aTags = document.getElementById('ContextMenuFrame').contentWindow.document.getElementsByTagName(\"a\");"
					+ "var searchText = "+ "\"" +  auth.activity.getResources().getString(R.string.biuAuth_link_text) +  "\""+";"
					+ "var found;"
					+ "for (var i = 0; i < aTags.length; i++) {"
					+ "if (aTags[i].textContent.trim() == searchText) " 
					+ "{found = aTags[i];break;}}; found.click();");	
			
			Thread clickThread = new Thread(new LinkClickStep(this,view));
			clickThread.start();
			Thread scheduleThread = new Thread(new ScheduleTableStep(this,view));
			scheduleThread.start();
		}else if(auth.loadStep != 3){
			auth.callback.onLoginReset();
		}
	}
	



}
