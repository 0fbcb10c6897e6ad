/*
 * Shows a short "---" toast on every click, and the clicked view's id does not change the outcome.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class TestToastClickListener implements OnClickListener {

	final TestActivity2 activity;
	
	TestToastClickListener(TestActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(activity.getApplicationContext(), "---", Toast.LENGTH_SHORT).show();
		switch(v.getId()) {
		}
		
	}

}
