/*
 * Renders a list of ResReplacementBean entries whose rows are built entirely in code, plus one
 * marker entry at the end drawn as a full-width button. replaceItems swaps in the new list without
 * notifying, appends the marker and notifies once through addItem. getView builds a vertical
 * container with a description/amount row and a hidden button on first use, and caches them in an
 * ItemViewHolder tag. Each bind shows either the row or the button, depending on whether the
 * item's ID is -2. accountType is only stored and returned here.
 */
package cn.drarara.nfc.ecard.fzinfolk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;

import java.util.List;

public class ReplacementAdapter extends BaseListAdapter<ResReplacementBean> {
    /**
     * Attached to the marker's button at each bind, so a listener set later takes effect at the
     * next getView.
     */
    View.OnClickListener buttonClickListener;
    private String accountType;
    private int buttonMinHeight;
    private int margin;
    private int padding;

    /**
     * Sizes are converted from dp to pixels once, at construction: padding 15 dp and button
     * minimum height 38 dp.
     */
    public ReplacementAdapter(Context context) {
        super(context);
        this.padding = UiUtil.dpToPx(context, 15.0f);
        this.margin = UiUtil.dpToPx(context, 30.0f);
        this.buttonMinHeight = UiUtil.dpToPx(context, 38.0f);
    }

    public void setButtonClickListener(View.OnClickListener onClickListener) {
        this.buttonClickListener = onClickListener;
    }

    public void setAccountType(String str) {
        this.accountType = str;
    }

    // Appends a marker item (ID -2) that is rendered as the "take all" button
    @Override
    public void replaceItems(List<ResReplacementBean> list) {
        // Refills without notifying so that only addItem below triggers a refresh. An empty input
        // still leaves one item, the marker.
        super.replaceItemsWithoutNotify(list);
        ResReplacementBean resReplacementBean = new ResReplacementBean();
        resReplacementBean.ID = -2;
        addItem(resReplacementBean);
    }

    public String getAccountType() {
        return this.accountType;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // A recycled view carries the holder set by view.setTag at the end of the build branch.
        if (view != null) {
            itemViewHolder = (ItemViewHolder) view.getTag();
        } else {
            itemViewHolder = new ItemViewHolder(this);
            LinearLayout linearLayout = new LinearLayout(this.context);
            view = linearLayout;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Orientation 1 is vertical, and gravity
            // 16 centers children vertically.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(1);
            linearLayout.setGravity(16);
            linearLayout.setPadding(this.padding, this.padding, this.padding, this.padding);
            LinearLayout row = new LinearLayout(this.context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            row.setLayoutParams(layoutParams);
            row.setOrientation(0);
            row.setGravity(16);
            linearLayout.addView(row, layoutParams2);
            itemViewHolder.row = row;
            TextView textView = new TextView(this.context);
            // Zero width with weight 1 lets the description fill whatever width the count view
            // leaves.
            layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
            textView.setGravity(3);
            textView.setTextSize(2, 16.0f);
            textView.setTextColor(Color.parseColor("#666666"));
            row.addView(textView, layoutParams2);
            itemViewHolder.descView = textView;
            TextView textView2 = new TextView(this.context);
            layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            textView2.setGravity(5);
            textView2.setTextSize(2, 16.0f);
            textView2.setTextColor(Color.parseColor("#666666"));
            row.addView(textView2, layoutParams2);
            itemViewHolder.countView = textView2;
            Button button = new Button(this.context);
            button.setId(7);
            layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.setMargins(0, this.padding, 0, 0);
            button.setBackgroundColor(Color.parseColor("#FFB830"));
            button.setText("全部领取");
            button.setTextSize(2, 16.0f);
            button.setTextColor(Color.parseColor("#FFFFFF"));
            button.setMinHeight(this.buttonMinHeight);
            button.setGravity(17);
            // Starts hidden (8 is GONE); only a marker item makes it visible.
            button.setVisibility(8);
            linearLayout.addView(button, layoutParams2);
            itemViewHolder.actionButton = button;
            view.setTag(itemViewHolder);
        }
        ResReplacementBean resReplacementBean = (ResReplacementBean) getItem(i);
        // Each bind resets visibility, listener and background on both branches, because a
        // recycled view may last have shown the other kind of item.
        if (resReplacementBean.ID != -2) {
            itemViewHolder.actionButton.setVisibility(8);
            itemViewHolder.row.setVisibility(0);
            itemViewHolder.actionButton.setOnClickListener(null);
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // A positive COUNT is shown as the count with the 笔 suffix. Otherwise OPFARE is shown
            // scaled by 1/100 with a plus sign and two decimals; for example, 1250 becomes
            // "+12.50".
            if (resReplacementBean.COUNT > 0) {
                itemViewHolder.countView.setText(String.format("%1$d笔", new Object[]{Integer.valueOf(resReplacementBean.COUNT)}));
            } else {
                itemViewHolder.countView.setText(String.format("+%1$.2f", new Object[]{Float.valueOf(((float) resReplacementBean.OPFARE) / 100.0f)}));
            }
            if (StringUtil.isEmpty(resReplacementBean.ACCDESCRP)) {
                // With an empty ACCDESCRP, NOTECASE 1 or BUSINESSTYPE 6 gives the 补助钱包 label, and
                // any other value gives 主钱包.
                itemViewHolder.descView.setText((resReplacementBean.NOTECASE == 1 || resReplacementBean.BUSINESSTYPE == 6) ? "补助钱包" : "主钱包");
            } else {
                itemViewHolder.descView.setText(resReplacementBean.ACCDESCRP);
            }
        } else {
            itemViewHolder.actionButton.setVisibility(0);
            itemViewHolder.row.setVisibility(8);
            // A transparent background leaves only the button visible for the marker row.
            view.setBackgroundColor(Color.parseColor("#00000000"));
            itemViewHolder.actionButton.setOnClickListener(this.buttonClickListener);
        }
        return view;
    }
}
