/*
 * A home section that shows up to three talent entries in fixed slots, each with an image, title
 * and description. bindTalents fills the slots in order and hides the unused ones. Tapping an
 * image opens that talent's target URL and logs the click.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.index.TalentInfo;
import com.belvaza.service.ClickLogHelper;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.util.List;

public class HomePeopleView extends AbsLinearLayout {

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;


    private TextView title1;
    private TextView title2;
    private TextView title3;

    private TextView desc1;
    private TextView desc2;
    private TextView desc3;

    private LinearLayout layoutContent1;
    private LinearLayout layoutContent2;
    private LinearLayout layoutContent3;


    public HomePeopleView(Context context) {
        super(context);
    }

    public HomePeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * URLs starting with "http" (which includes "https") open in the in-app web view titled with
     * the talent's name. Any other URL is sent as an implicit intent with that data URI.
     */
    void openTalent(TalentInfo talent) {
        try {
            if (!TextUtils.isEmpty(talent.getToUrl())) {
                if (talent.getToUrl().startsWith("http")) {
                    Intent intent = JsMethodWebViewActivity.newIntent(getContext(), talent.getName(), talent.getToUrl());
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    Uri content_url = Uri.parse(talent.getToUrl());
                    intent.setData(content_url);
                    getContext().startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Launch errors are printed and swallowed, so a URI that no app can handle does not
            // crash the view.
            e.printStackTrace();
        } finally {
            // The click is logged in finally, so it is recorded even when the URL is empty or the
            // launch threw.
            new ClickLogHelper(getContext()).logTalentGrowthClick(String.valueOf(talent.getId()));
        }
    }

    private void bindTalentItem(TalentInfo info, ImageView imageView, TextView tvTitle, TextView tvDesc) {
        // Glide center-crops the image and shows the default people drawable until it loads.
        Glide.with(getContext()).load(info.getImagePath()).centerCrop().placeholder(R.drawable.icon_default_homepage_people).into(imageView);
        // Each listener keeps its own TalentInfo, so rebinding a slot replaces which talent that
        // image opens.
        imageView.setOnClickListener(new TalentClickListener(this, info));

        tvTitle.setText(info.getName());
        tvDesc.setText(info.getNote());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_people;
    }

    /**
     * A null list leaves all slots as they were. Otherwise slot k is shown and bound only when the
     * list has more than k-1 entries, and the rest are hidden. For example, two entries show slots
     * 1 and 2 and hide slot 3. Entries past the third are never shown.
     */
    public void bindTalents(List<TalentInfo> infos) {
        if (infos != null) {
            if (infos.size() > 0) {
                layoutContent1.setVisibility(VISIBLE);
                bindTalentItem(infos.get(0), image1, title1, desc1);
            } else {
                layoutContent1.setVisibility(GONE);
            }

            if (infos.size() > 1) {
                layoutContent2.setVisibility(VISIBLE);
                bindTalentItem(infos.get(1), image2, title2, desc2);
            } else {
                layoutContent2.setVisibility(GONE);
            }

            if (infos.size() > 2) {
                layoutContent3.setVisibility(VISIBLE);
                bindTalentItem(infos.get(2), image3, title3, desc3);
            } else {
                layoutContent3.setVisibility(GONE);
            }
        }
    }


    @Override
    protected void initViews() {
        // All slot views are looked up here. bindTalents relies on them being set, so this must
        // run before any binding.
        layoutContent1 = (LinearLayout) findView(R.id.layout_content1);
        layoutContent2 = (LinearLayout) findView(R.id.layout_content2);
        layoutContent3 = (LinearLayout) findView(R.id.layout_content3);

        image1 = (ImageView) findView(R.id.iv_image1);
        image2 = (ImageView) findView(R.id.iv_image2);
        image3 = (ImageView) findView(R.id.iv_image3);

        title1 = (TextView) findView(R.id.tv_title1);
        title2 = (TextView) findView(R.id.tv_title2);
        title3 = (TextView) findView(R.id.tv_title3);

        desc1 = (TextView) findView(R.id.tv_desc1);
        desc2 = (TextView) findView(R.id.tv_desc2);
        desc3 = (TextView) findView(R.id.tv_desc3);
    }
}
