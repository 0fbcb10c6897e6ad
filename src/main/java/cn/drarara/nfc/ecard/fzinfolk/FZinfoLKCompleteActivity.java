/*
 * Shows a completion screen. It reads a count and an amount from its starting Intent, builds its
 * whole layout in code and closes itself on the back key, the top-bar back arrow or the bottom
 * button. LkSuccessCallback starts it, passing the size of the replacement list and the summed
 * fare divided by 100.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.base.FZBaseActivity;
import cn.drarara.nfc.ecard.fzinfolk.util.ResourceUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;

import java.util.Locale;

public class FZinfoLKCompleteActivity extends FZBaseActivity implements View.OnClickListener {
    /**
     * These keys must equal the literal extra names that LkSuccessCallback uses, and the value
     * types must match as well, since getIntExtra and getFloatExtra return the default 0 for an
     * extra of another type.
     */
    private static final String PARAM_SUCCESSNUM = "KEY_PARAM_SUCCESSNUM";
    private static final String PARAM_SUCCESSFARE = "KEY_PARAM_SUCCESSFARE";

    /**
     * Both stay 0 when the Intent lacks the extra, so the summary then shows 0 and 0.00.
     */
    private int successCount;
    private float successFare;

    private void initDimensions() {
        Intent intent = getIntent();
        if(intent.hasExtra(PARAM_SUCCESSNUM)) {
            successCount = intent.getIntExtra(PARAM_SUCCESSNUM, 0);
        }
        if(intent.hasExtra(PARAM_SUCCESSFARE)) {
            successFare = intent.getFloatExtra(PARAM_SUCCESSFARE, 0);
        }
    }

    /**
     * Returns true so that dispatchKeyEvent can report the back press as consumed after finishing.
     */
    private boolean finishAndReturn() {
        finish();
        return true;
    }

    @Override
    protected void setupViews() {
        LinearLayout linearLayout = new LinearLayout(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the root fills the screen and stacks the
        // top bar, divider, status line, summary and button vertically, in the order they are
        // added.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        linearLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(1);
        LinearLayout.LayoutParams params_0 = new LinearLayout.LayoutParams(-1, -2);
        relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        linearLayout.addView(relativeLayout, params_0);

        TextView titleTextView = new TextView(this);
        titleTextView.setId(3);
        RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(-1, -2);
        params_1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A result of 0 is treated as not found, so a fixed title string is used instead; the back
        // arrow and the status icon below also skip their image on 0.
        int titleStringId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_topbar_title");
        if(titleStringId != 0) {
            titleTextView.setText(titleStringId);
        } else {
            titleTextView.setText("NFC领款");
        }
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(Color.parseColor("#666666"));
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setPadding(
            getPaddingMedium(),
            getPaddingMedium(),
            getPaddingMedium(),
            getPaddingMedium()
        );
        relativeLayout.addView(titleTextView, params_1);

        ImageButton imageButton = new ImageButton(this);
        // Id 4 is what onClick matches for this arrow, and the bottom button gets 7; these two
        // views are the only ones with this activity as their click listener.
        imageButton.setId(4);
        RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams(-2, -2);
        params_2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params_2.addRule(RelativeLayout.CENTER_VERTICAL);
        imageButton.setPadding(
            getPaddingMedium(),
            getPaddingMedium(),
            getPaddingLarge(),
            getPaddingMedium()
        );
        // A fully transparent background leaves only the arrow image visible over the white bar.
        imageButton.setBackgroundColor(Color.parseColor("#00000000"));
        int backArrowId = ResourceUtil.getResourceId(this, "drawable", "fzinfo_drawable_topbar_back");
        if(backArrowId != 0) {
            imageButton.setImageResource(backArrowId);
        }
        imageButton.setOnClickListener(this);
        relativeLayout.addView(imageButton, params_2);
        View viewLine = new View(this);
        viewLine.setBackgroundColor(Color.parseColor("#D9D9D9"));
        // A grey view 0.8 dp tall, converted with UiUtil.dpToPx, forms the divider under the top
        // bar.
        linearLayout.addView(viewLine, new LinearLayout.LayoutParams(-1, UiUtil.dpToPx(this, 0.8F)));

        TextView textView1 = new TextView(this);
        textView1.setId(5);
        LinearLayout.LayoutParams params_4 = new LinearLayout.LayoutParams(-2, -2);
        params_4.setMargins(0,
                     UiUtil.dpToPx(this, 60),
                     0,
                     UiUtil.dpToPx(this, 30));
        params_4.gravity = Gravity.CENTER_HORIZONTAL;
        textView1.setText("领款成功");
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView1.setTextColor(Color.parseColor("#666666"));
        int drawableId = ResourceUtil.getResourceId(this, "drawable", "fzinfo_drawable_status_lksuccess");
        if(drawableId != 0) {
            textView1.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            textView1.setCompoundDrawablePadding(getPaddingMedium());
        }
        linearLayout.addView(textView1, params_4);

        TextView textView2 = new TextView(this);
        textView2.setId(6);
        LinearLayout.LayoutParams params_5 = new LinearLayout.LayoutParams(-2, -2);
        params_5.gravity = Gravity.CENTER_HORIZONTAL;
        // Locale.CHINA fixes the decimal point whatever the device locale. With successCount 3 and
        // successFare 12.5 the placeholders become 3 and 12.50, because %2$.2f rounds to two
        // decimals.
        textView2.setText(String.format(Locale.CHINA, "完成%1$d笔领款，共计%2$.2f元。首页余额更新可能会有延迟，可以在校园卡交易明细查看哦~", successCount, successFare) );
        textView2.setPadding(
            getPaddingLarge(),
            getPaddingLarge(),
            getPaddingLarge(),
            getPaddingLarge()
        );
        textView2.setGravity(Gravity.LEFT);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView2.setLineSpacing(0, 1.5F);
        textView2.setTextColor(Color.parseColor("#999999"));
        linearLayout.addView(textView2, params_5);

        Button button = new Button(context);
        button.setId(7);
        LinearLayout .LayoutParams params6 = new LinearLayout.LayoutParams(-1, UiUtil.dpToPx(this, 38) );
        params6.setMargins(
                getPaddingLarge(),
                UiUtil.dpToPx(this, 30),
                getPaddingLarge(),
                getPaddingLarge()
        );
        button.setBackgroundColor(Color.parseColor("#FFB830"));
        button.setText("回到首页");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        linearLayout.addView(button, params6);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the ACTION_DOWN half of a back press finishes the activity and is consumed;
        // ACTION_UP and all other keys go to the default dispatch.
        if( keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return finishAndReturn();
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case 4:
            case 7:
                // Both the back arrow and the bottom button only finish, which returns to the
                // activity beneath.
                finishAndReturn();
                break;
         }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setupViews, because the summary text is formatted from successCount and
        // successFare while the layout is built.
        this.initDimensions();
        this.setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
