/*
 * A LinearLayout that inflates the search layout with an edit field and a clear button, and hides
 * the button at first. It attaches a text watcher (NicknameUpdateCallback) and a click listener
 * (SchoolUpdateCallback) that receive this view. setHint and clearText act on whichever EditText
 * is currently stored.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;

public class SearchView extends LinearLayout {
	OnSearchListener listener;
	EditText searchEdit;
	ImageView clearButton;

	public SearchView(Context context) {
		super(context);
		initView();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		// Attaching to this view makes the inflated children its own, so the findViewById calls
		// below locate them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_search, this,true);
		searchEdit = (EditText) findViewById(R.id.txtSearchKey);
		clearButton = (ImageView) findViewById(R.id.imgClear);
		clearButton.setVisibility(View.GONE);
		searchEdit.addTextChangedListener(new NicknameUpdateCallback(this));
		clearButton.setOnClickListener(new SchoolUpdateCallback(this));
	}
	
	public EditText getSearchEdit() {
		return searchEdit;
	}
	
	/**
	 * Replacing the field does not move the watcher or change the layout; later calls just use the
	 * new reference.
	 */
	public void setSearchEdit(EditText searchEdit) {
		this.searchEdit = searchEdit;
	}
	
	public void setOnSearchListener(OnSearchListener listener){
		this.listener = listener;
	}
	
	public void setHint(CharSequence hint){
		searchEdit.setHint(hint);
	}
	
	public void clearText(){
		searchEdit.setText("");
	}

public static interface OnSearchListener{
		void onSearch(String search);
	}
}
