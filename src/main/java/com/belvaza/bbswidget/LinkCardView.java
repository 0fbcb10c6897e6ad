/*
 * Draws a link preview card with an image and a column holding a title and a summary, laid out
 * side by side or stacked. The constructor reads the orientation attribute, then builds the image
 * view and text column in code. setStyle picks the orientation and placeholder, bind fills the
 * text and loads the first photo, and openLink starts the target. Each measure pass derives an
 * image height from the width and reapplies padding, margins and image size through
 * applyLayoutParams, which setCardOrientation also calls.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.utils.ImageLoader;
import com.belvaza.web.api.JsMethodWebViewActivity;

public class LinkCardView extends LinearLayout
{

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL   = 1;
    /**
     * The field defaults to vertical, but the constructor overwrites it with the attribute value,
     * whose own default is horizontal.
     */
    int orientation                                = ORIENTATION_VERTICAL;
    private int margin;
    private int padding;

    TextView titleView;

    TextView summaryView;

    private int imageWidth;

    private int imageHeight;

    private int bigImageHeight;

    private ImageView imageView;

    private int imageResId;

    private LinearLayout textContainer;

    int innerPadding;

    private int measuredWidth;
    private float ratio                              = 2.17f;
    private LinkCardInfo linkCardInfo;
    private int layoutSize;
    private View.OnClickListener clickListener = new LinkCardExpandListener(this);
    LinkCardCallback callback;

    public LinkCardView(Context context)
    {
        this(context, null);
    }

    public LinkCardView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LinkCardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Index 0 is the orientation attribute; 0 maps to HORIZONTAL and anything else to
        // VERTICAL.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.LinkCardView);
        orientation = a.getInt(0, ORIENTATION_HORIZONTAL);
        setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL
                : LinearLayout.VERTICAL);
        a.recycle();
        init();
    }

    /**
     * initDimensions must run first because initTextViews reads margin; bind(null) only clears the
     * stored card.
     */
    private void init()
    {
        initDimensions();
        initImageView();
        initTextViews();
        bind(null);
    }

    /**
     * The TextView has no Layout until it has been laid out, so before that this returns false.
     */
    boolean isLayoutMultiLine(TextView tv)
    {
        Layout layout = tv.getLayout();
        if (layout == null || layout.getLineCount() <= 1)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Lays the text out at the TextView's current measured width and paint; that width is 0 before
     * the first measure.
     */
    @Deprecated
    private boolean isStringMultiLine(String text, TextView tv)
    {
        Layout layout = new StaticLayout(text, tv.getPaint(),
                tv.getMeasuredWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        if (layout == null || layout.getLineCount() <= 1)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Json数组转String数组
     */
    private String[] parseStringArray(String jsonString)
    {
        // The result has exactly as many entries as the JSON array, in the same order.
        JSONArray array = JSON.parseArray(jsonString);
        String[] strings = new String[array.size()];
        for (int i = 0; i < array.size(); i++)
        {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    private void initDimensions()
    {
        // padding and margin share one value. At density 3.0, 9dp is 27px, 60dp is 180px, 145dp is
        // 435px and 5dp is 15px, each cast down to an int.
        if (padding == 0)
        {
            margin = padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 9, getResources()
                            .getDisplayMetrics());
        }

        imageHeight = imageWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
                        .getDisplayMetrics());

        bigImageHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 145, getResources()
                        .getDisplayMetrics());

        innerPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                        .getDisplayMetrics());

        setBackgroundColor(getResources().getColor(R.color.linkCard_bg));
    }

    private void initImageView()
    {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    private void applyLayoutParams(int imageHeight)
    {
        // Needs textContainer to exist, so it can only run after initTextViews. Side by side uses
        // the small inner padding and pushes the text right of the image; stacked uses the full
        // padding and pushes the text below it.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) textContainer.getLayoutParams();
        if (orientation == ORIENTATION_HORIZONTAL)
        {
            setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
            layoutParams.setMargins(margin, 0, 0, 0);
        }
        else
        {
            setPadding(padding, padding, padding, padding);
            layoutParams.setMargins(0, margin, 0, 0);
        }
        updateImageLayout(imageHeight);

    }

    private void initTextViews()
    {
        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(orientation == ORIENTATION_HORIZONTAL ? margin : 0, orientation == ORIENTATION_HORIZONTAL ? 0 : margin, 0, 0);
        textContainer.setLayoutParams(layoutParams);
        titleView = new TextView(getContext());
        // With COMPLEX_UNIT_PX, applyDimension returns 14 unchanged, and setTextSize(float) reads
        // it as sp, so the title is 14sp and the summary 12sp.
        titleView.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 14, getResources()
                        .getDisplayMetrics()));
        titleView
                .setTextColor(getResources().getColor(R.color.linkCard_Title_color));

        summaryView = new TextView(getContext());
        summaryView.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 12, getResources()
                        .getDisplayMetrics()));
        summaryView.setTextColor(getResources()
                .getColor(R.color.linkCard_Content_color));

        textContainer.addView(titleView);
        textContainer.addView(summaryView);
        addView(textContainer);

        // The global layout listener is registered on the title's view tree, so it fires after
        // each layout of that tree.
        setOnClickListener(clickListener);
        addLayoutListener();

    }

    private void updateImageLayout(int height)
    {
        // Side by side, the image is a fixed 60dp square and height is ignored. Stacked, it fills
        // the width and is height tall, or 145dp when height is 0.
        LayoutParams layoutParams = orientation == ORIENTATION_HORIZONTAL ? new LayoutParams(
                imageWidth, imageHeight)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height == 0 ? bigImageHeight : height);
        imageView.setLayoutParams(layoutParams);
    }

    private void addLayoutListener()
    {
        if (titleView != null)
        {
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new LinkCardLayoutListener(this));
        }
    }

    /**
     * Requires a bound card. Type 0 opens the URL in JsMethodWebViewActivity with the title and
     * the app version code, and type 1 starts an Intent that carries only the URL as data. Any
     * other type, or an empty URL, does nothing.
     */
    final void openLink()
    {
        int urlType = linkCardInfo.getUrlType();
        String url = linkCardInfo.getToUrl();
        if (!TextUtils.isEmpty(url))
        {
            switch (urlType)
            {
                case 0:
                    Intent intent = new Intent (getContext(), JsMethodWebViewActivity.class);
                    intent.putExtra ("title", linkCardInfo.getTitle());
                    intent.putExtra ("webpath", url);
                    intent.putExtra ("versioncode", AppUtils.getVersionCode(getContext()));
                    getContext ().startActivity(intent);
                    break;

                case 1:
                    intent = new Intent ();
                    intent.setData (Uri.parse (url));
                    getContext ().startActivity (intent);
                    break;
                default:

            }
        }
    }

    /**
     * Only 0 and 1 are accepted, and these equal LinearLayout's HORIZONTAL and VERTICAL, so the
     * value goes straight to setOrientation. Before the first measure layoutSize is 0, so a
     * stacked image starts at 145dp.
     */
    public void setCardOrientation (int orientation)
    {
        if (orientation < 0 || orientation > 1)
        {
            throw new IllegalArgumentException ("orientation not correct");
        }

        this.orientation = orientation;
        setOrientation(orientation);
        applyLayoutParams(layoutSize);
    }

    public void setCallback (LinkCardCallback callback)
    {
        this.callback = callback;
    }

    /**
     * 绑定数据
     */
    public void bind(LinkCardInfo linkCardInfo)
    {
        this.linkCardInfo = linkCardInfo;
        if (linkCardInfo != null)
        {
            titleView.setText (TextUtils.isEmpty(linkCardInfo.getTitle()) ? "" : linkCardInfo.getTitle());
            summaryView.setText (TextUtils.isEmpty(linkCardInfo.getSummary()) ? "" : linkCardInfo.getSummary());
            // The photos JSON must hold at least one entry; only the first is used, appended to
            // the path.
            String imageUrl = linkCardInfo.getPath() + parseStringArray(linkCardInfo.getPhotos())[0];
            // imageResId is set only by setStyle, so binding before any style passes 0 as the
            // placeholder.
            ImageLoader.load(getContext() ,imageUrl).placeholder(imageResId).into(imageView);
        }

    }

    /**
     * 设置样式,目前只有2中
     * 
     * @param style
     */
    public void setStyle(int style)
    {

        // Styles other than 0 and 1 change nothing, and the placeholder applies only to later bind
        // calls.
        if (style == 0)
        {
            setCardOrientation(ORIENTATION_HORIZONTAL);
            imageResId = R.drawable.imge_linkcard_small;
        }
        else if (style == 1)
        {
            setCardOrientation(ORIENTATION_VERTICAL);
            imageResId = R.drawable.imge_linkcard_big;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow ();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        // 如果是横向,图片固定大小
        layoutSize = (int) ((measuredWidth - padding) / ratio);

        // For example, a width of 1080px with 27px padding gives (1080 - 27) / 2.17, cast down to
        // 485px, as the stacked image height. Side by side the size is still computed, but
        // updateImageLayout ignores it.
        applyLayoutParams(layoutSize);
    }

    public interface LinkCardCallback
    {
        boolean onLinkCardClicked();
    }

}
