package utilities;

import android.webkit.WebView;

import com.brateren.biu.R;

class ScheduleTableTask implements Runnable {
	final ScheduleTableStep step;
	ScheduleTableTask(ScheduleTableStep step, WebView view){
		this.step = step;
		this.view = view;
	}
	private final WebView view;

	@Override
	public void run() {
		
		// Read the schedule table and the user name by sending some JavaScript. One can only access
		// whatever site the webview is currently on.
		// The user name is taken from the cell that follows the one with the given text,
		// and both are passed to the Java interface.
		view.loadUrl("javascript:var aTags = document.getElementById('MainFrame').contentWindow.document.getElementsByTagName(\"td\");"
				+ "var searchText = "
				                  + "\"" +  step.client.auth.activity.getResources().getString(R.string.biuAuth_link_text3) +  "\""+";"
				+ "var found2;"
				+ "for (var i = 0; i < aTags.length; i++) {"
				+ "if (aTags[i].textContent.trim() == searchText) " 
				+ "{found2 = aTags[i+1];break;}}; Android.showToast(document.getElementById('MainFrame').contentWindow.document.getElementById(\"myTable0\").outerHTML,found2.textContent.trim());");	
				
	}
}
