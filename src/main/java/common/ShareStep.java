package common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.facebook.model.GraphUser;

import java.util.List;

/**
 * One row of the share screen: its status text, the result its picker returns, and the users
 * that result selects.
 */
public abstract class ShareStep {

	protected String statusText;
	private BaseAdapter adapter;

	protected ShareStep(String statusText) {
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}

	/**
	 * Also redraws the list the step is shown in, so it must come after setAdapter.
	 */
	public void setStatusText(String statusText) {
		this.statusText = statusText;
		adapter.notifyDataSetChanged();
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public abstract void handleResult(Intent data);

	public abstract List<GraphUser> getSelectedUsers();

	public abstract void saveState(Bundle bundle);

	public abstract void restoreState(Bundle bundle);
}
