/*
 * Dialog offering capture, pick from SD card and cancel, which reports the first two choices to a
 * HeaderSelectListener. onCreate inflates the layout and makes the dialog itself the click handler
 * of all three text views. onClick dismisses the dialog first and then dispatches by view id.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

public class HeaderSelectDialog extends com.belvaza.ui.widget.BaseDialog implements
		OnClickListener {

	/**
	 * Callback contract for the two non-cancel choices; cancel has no method here.
	 */
	public interface HeaderSelectListener {

		public void onCaptureSelected();

		public void onSdCardSelected();
	}

	private HeaderSelectListener listener;

	private TextView captureView;
	private TextView sdCardView;
	private TextView cancelView;

	public HeaderSelectDialog(Context context) {
		super(context);
	}

	public void setHeaderSelectListener(HeaderSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissal runs for every click, so tvCancel, which has no case below, simply closes the
		// dialog.
		this.dismiss();

		switch (v.getId()) {
		case R.id.tvCapture:
			// With no listener set, a choice only closes the dialog.
			if (listener != null)
				listener.onCaptureSelected();
			break;
		case R.id.tvImageSdCard:
			if (listener != null)
				listener.onSdCardSelected();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_header_select);

		captureView = (TextView) findViewById(R.id.tvCapture);
		captureView.setOnClickListener(this);

		sdCardView = (TextView) findViewById(R.id.tvImageSdCard);
		sdCardView.setOnClickListener(this);

		cancelView = (TextView) findViewById(R.id.tvCancel);
		cancelView.setOnClickListener(this);
	}
}
