package utilities;

import android.webkit.WebView;

import com.brateren.biu.R;

class LinkClickTask implements Runnable {
	final LinkClickStep step;
	LinkClickTask(LinkClickStep step, WebView view){
		this.step = step;
		this.view = view;
	}
	private final WebView view;

	@Override
	public void run() {
		
		// Perform the link click by sending some JavaScript. One can only access whatever site
		// the webview is currently on.
		// The link is found by its access key and its SubmitForm click handler.
		view.loadUrl("javascript:var aTags = document.getElementById('MainFrame').contentWindow.document.getElementsByTagName(\"a\");"
				+ "var searchText = "
				                  + "\"" +  step.client.auth.activity.getResources().getString(R.string.biuAuth_link_text2) +  "\""+";"
				+ "var found;"
				+ "for (var i = 0; i < aTags.length; i++) {"
				+ "if (aTags[i].getAttribute('accesskey').trim() == 'A' && aTags[i].getAttribute('onClick').trim().indexOf('SubmitForm') == 0) " 
				+ "{found = aTags[i];break;}}; found.click();");
	}
}
