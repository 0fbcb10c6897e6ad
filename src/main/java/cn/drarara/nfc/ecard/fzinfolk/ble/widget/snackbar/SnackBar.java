/*
 * Builds a dark bar pinned to the bottom of an activity's content view, holding a weighted message
 * text and a smaller action text, and hands it to a SnackContainer for display. The Builder
 * creates the SnackBar when it is constructed, collects text and duration, and show() packs them
 * with a color list into a Snack passed to the container. View ids tie the parts together: 1001
 * finds an existing container, 1002 is the action and 1003 is the message. A click on the action
 * calls the optional Callback with null, then asks the container to hide.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.widget.snackbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;

public class SnackBar {

	/**
	 * The layout from buildLayout; display hands this same view to the container for every Snack.
	 */
	private View view;
	/**
	 * Read on each click; while it is null, a click only hides the bar.
	 */
	Callback callback;
	private StateListener listener;
	/**
	 * Either a container already in the content view under id 1001 or a new one made around that
	 * view, so bars in one activity can share it.
	 */
	SnackContainer container;
	

	public SnackBar(Activity activity) {
		View ll = buildLayout(activity);
		attach((ViewGroup) activity.findViewById(android.R.id.content), ll);
	}

	private View buildLayout(Context ctx) {
		LinearLayout ll = new LinearLayout(ctx);
		FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.BOTTOM;
		ll.setLayoutParams(llParams);
		ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// This second background color replaces the one set just above, so #494949 is what shows.
		ll.setBackgroundColor(Color.parseColor("#494949"));
		// 15 dp on every side, e.g. 30 px at density 2.0.
		int padding = UiUtil.dpToPx(ctx, 15);
		ll.setPadding(padding, padding, padding, padding);

		TextView text = new TextView(ctx);
		// The click listener compares against this id to tell the message from other views.
		text.setId(1003);
		// Width 0 with weight 1 gives the message all the width the action does not use.
		LayoutParams textParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text.setTextColor(Color.parseColor("#FFFFFF"));
		text.setGravity(Gravity.CENTER);
		ll.addView(text, textParams);

		TextView action = new TextView(ctx);
		action.setId(1002);
		LayoutParams actionParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		action.setTextColor(Color.parseColor("#999999"));
		ll.addView(action, actionParams);
		return ll;
	}

	private void attach(ViewGroup decor, View v) {
		container = (SnackContainer) decor.findViewById(1001);
		if (container == null) {
			container = new SnackContainer(decor);
		}
		view = v;
		// Found by the id set in buildLayout; only this view gets the click listener.
		TextView action = (TextView) v.findViewById(1002);
		action.setOnClickListener(clickListener);
	}

	private void display(Snack snack) {
		// The listener field is passed as it stands and may be null.
		container.showSnack(snack, view, listener);
	}

	public interface StateListener {
		public void onShown(int durationMillis);

		public void onHidden(int durationMillis);
	}

	// 对外接口
	public static class Builder {

		private Context context;
		private SnackBar snackBar;
		/**
		 * Held as a short, so durations above 32767 ms cannot be stored.
		 */
		private short duration = 3500; // ms
		private String text;
		private String action;
		private int flags = 0;
		private Parcelable extra;
		private ColorStateList colors;

		public Builder(Activity context) {
			this.context = context.getApplicationContext();
			this.snackBar = new SnackBar((Activity) context);
		}

		/**
		 * Takes a boxed Short; passing null throws a NullPointerException on unboxing.
		 */
		public Builder setDuration(Short duration) {
			this.duration = duration;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public SnackBar show() {
			// The action is upper-cased only when present, and colors fall back to the DEFAULT
			// style list.
			Snack snack = new Snack(text,
					action == null ? null : action.toUpperCase(), flags, extra,
					duration, colors != null ? colors : colorsFor(Style.DEFAULT));
			snackBar.display(snack);
			return snackBar;
		}

		/**
		 * Each style gives normal, pressed, focused and disabled colors; the default branch
		 * repeats DEFAULT.
		 */
		private ColorStateList colorsFor(Style style) {
			ColorStateList foreground;

			switch (style) {
			case DEFAULT:
				foreground = UiUtil.createColorStateList(Color.parseColor("#FFFFFF"),
						Color.parseColor("#22000000"),
						Color.parseColor("#22000000"),
						Color.parseColor("#D9D9D9"));
				break;
			case CONFIRM:
				foreground = UiUtil.createColorStateList(Color.parseColor("#99E53C"),
						Color.parseColor("#7FDA0F"),
						Color.parseColor("#7FDA0F"),
						Color.parseColor("#D9D9D9"));
				break;
			case INFO:
				foreground = UiUtil.createColorStateList(Color.parseColor("#E2F640"),
						Color.parseColor("#D3EA10"),
						Color.parseColor("#D3EA10"),
						Color.parseColor("#D9D9D9"));
				break;
			case ALERT:
				foreground = UiUtil.createColorStateList(Color.parseColor("#FB6541"),
						Color.parseColor("#EF3A0F"),
						Color.parseColor("#EF3A0F"),
						Color.parseColor("#D9D9D9"));
				break;
			default:
				foreground = UiUtil.createColorStateList(Color.parseColor("#FFFFFF"),
						Color.parseColor("#22000000"),
						Color.parseColor("#22000000"),
						Color.parseColor("#D9D9D9"));
				break;
			}
			return foreground;
		}
	}

	public static enum Style {
		DEFAULT, ALERT, CONFIRM, INFO
	}

	public static interface Callback {
		void onResult(Parcelable extra);
	}

	// 点击事件
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Copied to a local so the null check and the call use the same reference.
			Callback cb = callback;
			if (cb != null) {
				cb.onResult(null);
			}
			// The action has id 1002, so every click on it hides the bar.
			if (v.getId() != 1003) {
				container.hide(null);
			}
		}
	};

}
