/*
 * Renders one feed post: author header, time with a scope icon, topic text that can collapse,
 * photo grid, link card, liker avatars, like button, reply count and a publish-status overlay.
 * Construction inflates the layout and wires listener objects that call back into this view, so
 * bind can be invoked again when the item is reused. bind stores the post and fills every child,
 * tagging the clickable ones with the list position so their listeners know which row was tapped.
 * The compact flag switches between full-length content with a grid sized to the photo count and a
 * six-line preview with a three-column grid.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.activity.bbs.BbsPhotoInfo;
import com.belvaza.ui.activity.bbs.CardLinkMovementMethod;
import com.belvaza.ui.activity.bbs.PhotoGridAdapter;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.CountFormatter;
import com.belvaza.utils.GridUtils;

import java.util.ArrayList;
import java.util.List;

public class BbsListItemView extends LinearLayout {
  private static final String TAG_KEY_POSITION = "TAG_POSITION";
  private View.OnClickListener replyClickListener = null;
  private AuthorInfoView authorInfo;
  private TopicTextView contentView;
  BbsInfoResult bbsInfo;
  TextView showAllView;
  private MyGridView photoGrid;
  BbsLikeAvatarList likeAvatars;
  private BbsLikeButton likeButton;
  private View topView;
  private TextView timeView;
  private LinkCardView linkCardView;
  private TextView replyCountView;
  LinearLayout tipsLayout;
  private boolean measured;
  private TextView retryTipsView;
  /**
   * Read during bind; setCompact must run before bind for the photo source and grid columns to
   * follow it.
   */
  boolean compact;
  String sourceName;
  PayLogDao store;
  private boolean simpleMode;

  public BbsListItemView(Context context) {
    super(context);
    initViews();
    bindListeners();
  }

  public BbsListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
    bindListeners();
  }

  /**
   * mode is stored before initViews because that method reads it to make topic links in the
   * content not clickable.
   */
  public BbsListItemView(Context context, boolean mode) {
    super(context);
    simpleMode = mode;
    initViews();
    bindListeners();
  }

  /**
   * Same pairing as parsePhotosFromJson, but over an array that is already parsed; a null or empty
   * array yields an empty list.
   */
  private List<BbsPhotoInfo> parsePhotosFromArray(BbsInfoResult item, JSONArray array) {
    List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();
    String parentPath = item.getPhotosPath();
    if (array != null && array.size() > 0) {
      for (int i = 0; i < array.size(); ++i) {
        BbsPhotoInfo info = new BbsPhotoInfo();
        info.setPhotosPath(parentPath);
        info.setUrl(array.getString(i));
        photos.add(info);
      }
    }
    return photos;
  }

  /**
   * Parses a JSON array string of photo names and pairs each with the post's shared photo path; a
   * null or empty parsed array yields an empty list.
   */
  private List<BbsPhotoInfo> parsePhotosFromJson(BbsInfoResult item, String json) {
    List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();
    JSONArray array = JSONArray.parseArray(json);
    String parentPath = item.getPhotosPath();
    if (array != null && array.size() > 0) {
      for (int i = 0; i < array.size(); ++i) {
        BbsPhotoInfo info = new BbsPhotoInfo();
        info.setPhotosPath(parentPath);
        info.setUrl(array.getString(i));
        photos.add(info);
      }
    }
    return photos;
  }

  /**
   * For posts still being published asynchronously: each entry holds a local path as photosPath
   * with an empty url, unlike server photos, which split a parent path and a name.
   */
  private List<BbsPhotoInfo> toPhotoInfos(ArrayList<String> photos) {
    List<BbsPhotoInfo> infos = new ArrayList<BbsPhotoInfo>();
    for (int i = 0; i < photos.size(); ++i) {
      String photo = photos.get(i);
      BbsPhotoInfo info = new BbsPhotoInfo();
      info.setPhotosPath(photo);
      info.setUrl("");
      infos.add(info);
    }
    return infos;
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.widget_bbs_list_item, this, true);

    linkCardView = (LinkCardView) findViewById(R.id.bbs_item_linkCard);
    timeView = (TextView) findViewById(R.id.bbs_note_time_note);
    authorInfo = (AuthorInfoView) findViewById(R.id.authorInfoView);
    contentView = (TopicTextView) findViewById(R.id.tv_content);
    // compact is still false here because the constructors run before any setter, so content
    // starts capped at six lines; setCompact later lifts the cap.
    if (!compact) {
      contentView.setMaxLines(6);
    }
    if (simpleMode) {
      contentView.setTopicClickable(false);
    }
    showAllView = (TextView) findViewById(R.id.bbs_reply_showAllContent);
    photoGrid = (MyGridView) findViewById(R.id.myGridView);
    likeAvatars = (BbsLikeAvatarList) findViewById(R.id.likeAvatarList);
    likeAvatars.setMaxAvatars(6);
    likeButton = (BbsLikeButton) findViewById(R.id.likeButton);
    replyCountView = (TextView) findViewById(R.id.replayNumber);
    topView = findViewById(R.id.tv_top);
    tipsLayout = (LinearLayout) findViewById(R.id.bbs_frameLayout_tips);
    retryTipsView = (TextView) findViewById(R.id.bbs_frameLayout_retryTips);
    contentView.setEllipsizeListener(new EllipsizeVisibilityListener(this));

    // sourceName defaults to the hosting context's class name until setSourceName replaces it.
    store = new PayLogDao();
    sourceName = getContext().getClass().getSimpleName();
  }

  private void bindLinkCard(int position) {
    if (bbsInfo.getLinkCard() == null) {
      linkCardView.setVisibility(View.GONE);
    } else {
      linkCardView.setVisibility(View.VISIBLE);
      LinkCardInfo info = bbsInfo.getLinkCard();
      if (info.getShowType() == 0) {
        linkCardView.setStyle(0);
      } else {
        linkCardView.setStyle(1);
      }
      linkCardView.bind(info);
    }
  }

  private void bindListeners() {
    contentView.setOnClickListener(new NoteDetailClickListener(this));

    authorInfo.setAvatarClickListener(new HomePageClickListener(this));

    contentView.setMovementMethod(new CardLinkMovementMethod());
    contentView.setEmojiProvider(new EmojiTextProvider(this));
    likeButton.setLikeListener(new LikeButtonListener(this));

    // replyClickListener is still null during construction, so the detail-opening listener is
    // installed; setReplyClickListener replaces it afterwards.
    if (replyClickListener != null) {
      replyCountView.setOnClickListener(replyClickListener);
    } else {
      //进入详情
      replyCountView.setOnClickListener(new NoteDetailIntentListener(this));
    }
    tipsLayout.setOnClickListener(new RetryPublishClickListener(this));
    linkCardView.setCallback(new LinkCardClickListener(this));
  }

  public void setReplyClickListener(View.OnClickListener replytClickListener) {
    replyClickListener = replytClickListener;
    replyCountView.setOnClickListener(replyClickListener);
  }

  public void bind(BbsInfoResult dataItem, int position) {
    bbsInfo = dataItem;

    bindLinkCard(position);
    // A null VIP flag counts as not VIP.
    authorInfo.loadAvatar(bbsInfo.getIcon(), bbsInfo.getVip() == null ? false : bbsInfo.getVip());
    authorInfo.setTag(authorInfo.getId(), position);
    authorInfo.setAuthorName(bbsInfo.getName());
    authorInfo.setGender(bbsInfo.getSex());
    authorInfo.setSchoolName(bbsInfo.getSchoolName());
    authorInfo.setTime(bbsInfo.getTime());
    authorInfo.setStretchVisible(false);
    authorInfo.setFloorVisible(false);

    // getTime is a string and is parsed to a long before formatting; a see-scope of 1 adds the
    // school-scope icon, any other value clears it.
    timeView.setText(DateFormatHelper.formatTime(Long.valueOf(bbsInfo.getTime())));
    if (bbsInfo.getSeeScope() == 1) {
      timeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose_scope_school, 0, 0, 0);
    } else {
      timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    contentView.setContentText((CharSequence) bbsInfo.getContent());
    contentView.setTag(contentView.getId(), position);
    contentView.setTopic(bbsInfo.getTopic());
    PhotoGridAdapter adapter = new PhotoGridAdapter(getContext(), compact);
    // Pending async posts show their local image paths; published posts use photo names when
    // compact and thumbnails otherwise.
    if (bbsInfo.isAsyncPublishBbs()) {
      if (bbsInfo.getImagePath() != null && bbsInfo.getImagePath().size() > 0) {
        adapter.replaceItems(toPhotoInfos(bbsInfo.getImagePath()));
      }
    } else {
      if (compact && !TextUtils.isEmpty(bbsInfo.getPhotos())) {
        JSONArray array = JSON.parseArray(bbsInfo.getPhotos());
        if (!TextUtils.isEmpty(bbsInfo.getOneImageSize())) {
          adapter.setPhotoSize(bbsInfo.getOneImageSize());
        }
        adapter.setPhotos(parsePhotosFromJson(bbsInfo, bbsInfo.getPhotos()));
        adapter.replaceItems(parsePhotosFromArray(bbsInfo, array));
        // Columns follow the photo count up to three; e.g. 2 photos give 2 columns and 5 give 3.
        photoGrid.setNumColumns(array.size() >= 3 ? 3 : array.size());
      } else {
        if (bbsInfo.getThumbnails() != null) {
          JSONArray array = JSON.parseArray(bbsInfo.getThumbnails());
          adapter.setPhotos(parsePhotosFromJson(bbsInfo, bbsInfo.getPhotos()));
          adapter.replaceItems(parsePhotosFromArray(bbsInfo, array));
        }
      }
    }
    photoGrid.setAdapter(adapter);
    // Non-compact items use a three-column grid regardless of photo count.
    if (!compact) {
      GridUtils.setColumns(photoGrid, 3);
    }
    likeAvatars.setBbsInfo(bbsInfo);
    likeButton.setBbsInfo(bbsInfo);
    likeButton.setTag(likeButton.getId(), position);
    replyCountView.setText(CountFormatter.format(bbsInfo.getReply()));
    replyCountView.setTag(replyCountView.getId(), position);
    topView.setVisibility(View.GONE);
    // An async post shows the tips overlay, transparent while publishing and darkened with the
    // retry text once publishing failed; taps on it go to the retry listener.
    if (bbsInfo.isAsyncPublishBbs()) {
      tipsLayout.setVisibility(View.VISIBLE);
      tipsLayout.setBackgroundColor(getContext().getResources().getColor(
          android.R.color.transparent));

      if (bbsInfo.isAsyncPublishFailed()) {
        tipsLayout.setBackgroundColor(Color.parseColor("#30000000"));
        retryTipsView.setVisibility(View.VISIBLE);
      } else {
        retryTipsView.setVisibility(View.GONE);
      }
    } else {
      tipsLayout.setVisibility(View.GONE);
    }
    tipsLayout.setTag(tipsLayout.getId(), position);

    // Any of the three pin counters being positive shows the top badge, overriding the GONE set
    // above.
    if (bbsInfo.getAllTop() > 0 || bbsInfo.getHotTop() > 0 || bbsInfo.getSchoolTop() > 0) {
      topView.setVisibility(View.VISIBLE);
    } else {
      topView.setVisibility(View.GONE);
    }
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  /**
   * Compact mode turns off collapsing and allows up to 1000 lines.
   */
  public void setCompact(boolean compact) {
    this.compact = compact;
    contentView.setCollapsible(!this.compact);
    contentView.setMaxLines(1000);
  }

  public void setTopVisible(boolean visible) {
    if (visible) {
      topView.setVisibility(View.VISIBLE);
    } else {
      topView.setVisibility(View.GONE);
    }
  }

  /**
   * On the first measure only, the height spec is replaced by an AT_MOST bound of 0x1FFFFFFF,
   * letting the view take its full content height regardless of what the parent offered; later
   * passes use the parent's spec unchanged.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!measured) {
      //重新计算高度
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(0x1FFFFFFF,
          MeasureSpec.AT_MOST);
      measured = true;
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
