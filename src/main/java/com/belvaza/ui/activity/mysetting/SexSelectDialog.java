/*
 * Dialog with male, female and cancel options that reports the chosen sex through
 * SexSelectListener. onCreate inflates dialog_sex_select and makes the dialog the click handler of
 * all three views. onClick always dismisses first and then dispatches by view id.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

public class SexSelectDialog extends com.belvaza.ui.widget.BaseDialog implements
		OnClickListener {

	public interface SexSelectListener {

		public void onMaleSelected(); // 选择男

		public void onFemaleSelected(); // 选择女
	}

	private SexSelectListener listener;
	private TextView maleView;
	private TextView femaleView;
	private TextView cancelView;

	/**
	 * The constructor is protected, so only this package or a subclass can build the dialog.
	 */
	protected SexSelectDialog(Context context) {
		super(context);
	}

	public void setSexSelectListener(SexSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.dismiss();

		// tvCancel has no case, so clicking it just closes the dialog, and with no listener set
		// the two choices do the same.
		switch (v.getId()) {
		case R.id.tvMale:
			if (listener != null)
				listener.onMaleSelected();
			break;
		case R.id.tvFemale:
			if (listener != null)
				listener.onFemaleSelected();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_sex_select);

		maleView = (TextView) findViewById(R.id.tvMale);
		maleView.setOnClickListener(this);

		femaleView = (TextView) findViewById(R.id.tvFemale);
		femaleView.setOnClickListener(this);

		cancelView = (TextView) findViewById(R.id.tvCancel);
		cancelView.setOnClickListener(this);
	}
}
