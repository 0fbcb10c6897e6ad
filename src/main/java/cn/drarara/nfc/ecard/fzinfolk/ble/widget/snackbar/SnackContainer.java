package cn.drarara.nfc.ecard.fzinfolk.ble.widget.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Frame (id 1001) at the bottom of the content view that shows one Snack at a time and hides it
 * after its duration.
 */
class SnackContainer extends FrameLayout {

	private SnackBar.StateListener listener;
	private Snack current;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide(current);
		}
	};

	SnackContainer(ViewGroup container) {
		super(container.getContext());
		setId(1001);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		container.addView(this, params);
		setVisibility(View.GONE);
	}

	void showSnack(Snack snack, View snackView, SnackBar.StateListener listener) {
		removeCallbacks(hideRunnable);
		removeAllViews();
		if (snackView.getParent() instanceof ViewGroup) {
			((ViewGroup) snackView.getParent()).removeView(snackView);
		}
		TextView text = (TextView) snackView.findViewById(1003);
		text.setText(snack.message);
		TextView action = (TextView) snackView.findViewById(1002);
		if (snack.actionMessage != null) {
			action.setText(snack.actionMessage);
			action.setTextColor(snack.btnTextColor);
			action.setVisibility(View.VISIBLE);
		} else {
			action.setVisibility(View.GONE);
		}
		addView(snackView);
		setVisibility(View.VISIBLE);
		bringToFront();
		this.current = snack;
		this.listener = listener;
		if (listener != null) {
			listener.onShown(snack.duration);
		}
		postDelayed(hideRunnable, snack.duration);
	}

	void hide(Snack snack) {
		removeCallbacks(hideRunnable);
		removeAllViews();
		setVisibility(View.GONE);
		if (listener != null && current != null) {
			listener.onHidden(current.duration);
		}
		current = null;
	}
}
