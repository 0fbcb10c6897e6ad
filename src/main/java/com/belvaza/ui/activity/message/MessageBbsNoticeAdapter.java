/*
 * Feeds a list view of forum notices. Row 0 is a MessageMenuView header that shows four unread
 * counts, and each later row binds one notice into a recycled item layout. Callers fill the list
 * through replaceNotices or appendNotices and set the counts with setMenuCounts, and each of these
 * redraws the list. getView picks a branch by notice type: 0 for a post comment, 1/5 and 2/6 for
 * replies, 3 for a like, and 7 to 10 for official items. Each branch fills the author, content and
 * quote views and attaches small listener objects that call back into openNoteDetail,
 * openFloorDetail or openUserHome.
 */
package com.belvaza.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.emoji.KeyedSpannableCache;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.notice.BbsCommentInfo;
import com.belvaza.rest.entities.notice.BbsLikeInfo;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.rest.entities.notice.BbsOfficalInfo;
import com.belvaza.rest.entities.notice.BbsRelyInfo;
import com.belvaza.rest.entities.notice.BbsShareInfo;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsNoteFloorDetailActivity;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are counted and bound from the notices field, through the overridden getCount and getView.
 */
public class MessageBbsNoticeAdapter extends ItemListAdapter<BbsNoticeInfo> {

    /**
     * These are the two values getItemViewType returns: 0 only for the menu header at position 0,
     * and 1 for every notice row below it.
     */
    private static final int TYPE_REPLY_POST = 0;
    private static final int TYPE_REPLY_COMMENT = 1;
    /**
     * Set to 2 to match those two values. The list view keeps recycled views in a separate pool
     * per type, so a menu view is never handed back for a notice row, and a notice row is never
     * handed back for the header.
     */
    private final int viewTypeCount;

    /**
     * Used for inflating rows, reading colors and drawables, and starting activities.
     * ImagePreviewClickListener reads it directly and casts it to Activity.
     */
    Context context;
    /**
     * Set through setNoticeClickListener and read by NoticeItemClickListener only at tap time, so
     * it may be set or replaced after rows are bound. While it is null, reply-text taps do
     * nothing.
     */
    OnNoticeClickListener noticeClickListener;
    /**
     * Backing list for every notice row. The row at list position p shows notices.get(p - 1),
     * because position 0 is the header.
     */
    private List<BbsNoticeInfo> notices;
    private LoginUserResult loginUser;
    /**
     * Unread counts for the header menu. They are only stored here and reach the MessageMenuView
     * the next time row 0 is bound.
     */
    private int unreadReplyCount;
    private int unreadLikeCount;
    private int unreadAtCount;
    private int unreadNoticeCount;


    /**
     * Caches the emoji-rendered text by the text itself, so the same post, comment or reply is not
     * re-parsed on every scroll, and entities of different kinds never share an entry.
     */
    private KeyedSpannableCache<String> emojiCache;

    /**
     * Starts with an empty list and a fresh emoji cache, and looks up the logged-in user from the
     * bean factory. The context passed in is kept for every later inflation and navigation.
     */
    public MessageBbsNoticeAdapter(Context contexts) {
        super(contexts);
        viewTypeCount = 2;
        notices = new ArrayList<>();
        context = contexts;
        notices = new ArrayList<>();
        emojiCache = new KeyedSpannableCache<String>(context);
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }


    /**
     * Fills the one-line quote under a notice: a prefix chosen by notice type, colored
     * text_orange2e, followed by the quoted sequence, colored text_66. Only types 2 and 6 put
     * toName into the prefix, so the other callers pass an empty string.
     */
    private void setReplyPrefix(int type, String toName, CharSequence sequence, TextView textView) {

        // Made visible here because the like and official branches hide this view, and a recycled
        // row may arrive with it hidden.
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Every call from getView passes a type from one of these cases, so the builder holds a
        // prefix before the span is set on it.
        switch (type) {
            case 0:
                builder.append("回复我的帖子：");
                break;
            case 1:
            case 5:
                builder.append("回复我的评论：");
                break;
            case 2:
            case 6:
                builder.append("回复" + toName + "的评论：");
                break;
        }
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_orange2e)),
                0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The quote starts where the prefix ends. For type 0 the prefix is seven characters, so a
        // ten-character quote is colored over offsets 7 to 17, while the prefix keeps 0 to 7.
        int start = builder.length();
        // With a null sequence, only the colored prefix is shown.
        if(sequence != null) {
            builder.append(sequence);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_66)),
                    start, start + sequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // valueOf("END") gives TruncateAt.END. Together with single-line mode, a long quote is cut
        // with an ellipsis at its end instead of wrapping.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setSingleLine(true);
        textView.setText(builder);

    }

    /**
     * Opens the post screen for the given post id under the extra key bbsId. Every tap that leads
     * to a post ends here.
     */
    void openNoteDetail(long shareId) {
        Intent intent = new Intent(context, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", shareId);
        context.startActivity(intent);
    }

    /**
     * Called from the row taps of reply notices (types 1, 2, 5 and 6), with the post id and the id
     * of the comment the reply belongs to.
     */
    final void openFloorDetail(long shareId, long commentId) {
        Intent intent = new Intent(context, BbsNoteFloorDetailActivity.class);
        intent.putExtra("BUNDLE_KEY_FROM", "from_message");
        intent.putExtra("BUNDLE_KEY_SHAREID",shareId);
        intent.putExtra("BUNDLE_KEY_REPLAYID",commentId);
        context.startActivity(intent);
    }

    /**
     * Opens a user's home page. Every avatar listener calls this with the user id of the person
     * shown in the row, and the flag extra carries the R.id.my_top resource id.
     */
    void openUserHome(long id) {
        Intent intent = new Intent(context, BbsHomePageActivity.class);
        intent.putExtra("flag", R.id.my_top);
        intent.putExtra("user_id", id);
        context.startActivity(intent);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<BbsNoticeInfo> getNotices() {
        return notices;
    }

    /**
     * Stores the four header counts and redraws. getView passes them, in this order, to the ecard,
     * school notice, chat notice and app notice setters of the menu view.
     */
    public void setMenuCounts(int unreadReplyCount, int unreadLikeCount,
                              int unreadAtCount, int unreadNoticeCount) {
        this.unreadReplyCount = unreadReplyCount;
        this.unreadLikeCount = unreadLikeCount;
        this.unreadAtCount = unreadAtCount;
        this.unreadNoticeCount = unreadNoticeCount;
        notifyDataSetChanged();
    }

    public void setNoticeClickListener(OnNoticeClickListener l) {
        this.noticeClickListener = l;
    }

    /**
     * Replaces the contents in place rather than swapping the list object, so a list obtained from
     * getNotices stays the one being shown. Passing null throws from addAll.
     */
    public void replaceNotices(List<BbsNoticeInfo> list) {
        notices.clear();
        notices.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds a further page after the current rows, keeping existing rows and their positions.
     * Duplicates are not filtered out.
     */
    public void appendNotices(List<BbsNoticeInfo> list) {
        notices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one row for the header. With 3 notices the count is 4, and with none it is 1, so
        // the menu is shown even for an empty list.
        return notices == null ? 1 : notices.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_REPLY_POST : TYPE_REPLY_COMMENT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position 0 is the menu header. A given convertView can be cast directly, because the
        // view-type split only recycles header views into this position.
        if (getItemViewType(position) == TYPE_REPLY_POST) {
            MessageMenuView menuView;
            if (convertView == null) {
                menuView = new MessageMenuView(context);
            } else {
                menuView = (MessageMenuView) convertView;
            }
            menuView.setEcardCount(unreadReplyCount);
            menuView.setSchoolNoticeCount(unreadLikeCount);
            menuView.setChatNoticeCount(unreadAtCount);
            menuView.setAppNoticeCount(unreadNoticeCount);
            convertView = menuView;
        } else {
            NoticeViewHolder holder;
            // A recycled view is reused only if its id matches the notice layout. Otherwise a
            // fresh row is inflated, its children are looked up once, and the holder is kept in
            // the view's tag for the else branch to read back.
            if (convertView == null || convertView.getId() != R.id.item_message_bbs_notify) {
                // Inflated with no parent, so the list view supplies the layout params when it
                // adds the row.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_message_bbs_notify, null);
                holder = new NoticeViewHolder();

                holder.container = convertView.findViewById(R.id.bbs_author_container);
                holder.replyPicture = (ImageView) convertView.findViewById(R.id.message_reply_picture);
                holder.container.setBackgroundResource(R.color.white);
                holder.avatar = (MarkImageView) convertView.findViewById(R.id.bbs_author_img);
                holder.authorName = (TextView) convertView.findViewById(R.id.bbs_note_author);
                holder.schoolName = (TextView) convertView.findViewById(R.id.bbs_note_author_customname);
                holder.replyText = (TextView) convertView.findViewById(R.id.act_bbs_note_reply);
                holder.shareImage = (ImageView) convertView.findViewById(R.id.message_bbs_note_img);
                holder.contentText = (TextView) convertView.findViewById(R.id.message_bbs_notify_content);
                holder.noteContentText = (TextView) convertView.findViewById(R.id.message_bbs_notify_note_content);
                holder.replyContentText = (TextView) convertView.findViewById(R.id.message_bbs_notify_note_contentorreply);
                holder.timeText = (TextView) convertView.findViewById(R.id.message_bbs_notify_note_time);
                convertView.setTag(holder);
            } else {
                holder = (NoticeViewHolder) convertView.getTag();
            }
            // Shifted by one for the header, so position 1 shows the first notice.
            BbsNoticeInfo item = notices.get(position - 1);
            BbsShareInfo share = item.getShare();

            // The post area shows the post's picture when the post exists and has a photos string,
            // and its text otherwise. A null share falls to the text side and shows the fixed
            // deleted-post text.
            if (share == null || !StringUtils.isNotEmpty(share.getPhotos())) {
                holder.shareImage.setVisibility(View.GONE);
                holder.noteContentText.setVisibility(View.VISIBLE);


                // Attached even when share is null, because ShareTextClickListener ignores the tap
                // in that case.
                holder.noteContentText.setOnClickListener(new ShareTextClickListener(this, share));
                if (share != null) {
                    holder.noteContentText.setText(emojiCache.getOrCreate(share.getContent(), share.getContent()));
                } else {
                    holder.noteContentText.setText("帖子已被删除");
                }
            } else {
                holder.shareImage.setVisibility(View.VISIBLE);
                // share is non-null in this branch, so ShareImageClickListener can read its id
                // directly.
                holder.shareImage.setOnClickListener(new ShareImageClickListener(this, share));
                holder.noteContentText.setVisibility(View.GONE);
                // The photos string itself is handed to ImageLoader as the image address, with a
                // default picture shown while it loads.
                ImageLoader.load(context, share.getPhotos()).placeholder(R.drawable.icon_default_picture).into(holder.shareImage);
            }

            // The time is shown for every notice, whichever type branch follows.
            holder.timeText.setText(DateFormatHelper.formatTime(Long.valueOf(item.getTime())));

            // Tapping the reply text reports the notice and its list position to the external
            // listener. The position counts the header.
            holder.replyText.setOnClickListener(new NoticeItemClickListener(this, item,position));

            // Type 0: a comment on the post. Each branch below needs its payload object to be
            // non-null. A notice whose type matches no branch, or whose payload is null, keeps the
            // author, avatar and content views as the recycled row left them.
            if (item.getType() == 0 && item.getComment() != null) {
                holder.replyText.setVisibility(View.VISIBLE);
                BbsCommentInfo comment = item.getComment();

                // 头像
                if (comment.getVip() != null && comment.getVip()) {
                    // The VIP mark is set only when getVip() is non-null and true. The null test
                    // comes first because unboxing a null Boolean throws.
                    holder.avatar.setMarkResId(R.drawable.icon_real_v_bigger);
                } else {
                    // Set to -1 on all other rows, so the mark is rebound on every row rather than
                    // inherited from a recycled one.
                    holder.avatar.setMarkResId(-1);
                }

                // With no custom avatar, the default avatar is shown.
                if (comment.getCustomAvatar()) {
                    // A custom avatar is loaded cropped to a circle, with the default avatar as
                    // placeholder.
                    ImageLoader.load(context, comment.getIcon()).circle(true).placeholder(R.drawable.icon_default_avator).into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.icon_default_avator);
                }

                holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));

                // Stays empty when the comment has no picture. The preview listener below still
                // receives it, but the picture view is hidden in that case.
                String photoUrl = "";
                if (!TextUtils.isEmpty(comment.getPhotosPath()) && !TextUtils.isEmpty(comment.getPhotos())) {
                    // Only the first entry of the photos JSON array is used. With path P/ and
                    // photos ["a.jpg","b.jpg"], the URL is P/a.jpg; an empty array leaves just P/.
                    JSONArray jsonArray = JSONArray.parseArray(comment.getPhotos());
                    String photoStr = jsonArray.size() > 0 && jsonArray.get(0) != null ? jsonArray.get(0).toString() : "";
                    photoUrl = comment.getPhotosPath() + photoStr;
                    holder.replyPicture.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, photoUrl).placeholder(R.drawable.icon_default_picture).into(holder.replyPicture);
                } else {
                    holder.replyPicture.setVisibility(View.GONE);
                }

                holder.replyPicture.setOnClickListener(new ImagePreviewClickListener(this, photoUrl));

                holder.authorName.setText(comment.getName());
                holder.schoolName.setText(comment.getSchoolName());
                // The female icon is used only when getSex() equals exactly this text. Any other
                // value gets the male icon.
                if (comment.getSex().equals("女")) {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_femal), null, null, null);
                } else {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_male), null, null, null);
                }

                holder.contentText.setText(emojiCache.getOrCreate(comment.getContent(), comment.getContent()));
                // The quote is the post's content, or the fixed deleted-post text when share is
                // null. toName plays no part for type 0.
                setReplyPrefix(item.getType(), "",
                        share != null ? emojiCache.getOrCreate(share.getContent(), share.getContent()) : "帖子已被删除", holder.replyContentText);

                // Tapping the row opens the post. ShareFooterClickListener ignores the tap when
                // the post is gone.
                convertView.setOnClickListener(new ShareFooterClickListener(this, share));

            } else if ((item.getType() == 1 || item.getType() == 5) && item.getReply() != null) {

                // Types 1 and 5: the row shows the replier's avatar, name and text. The quote
                // comes from the comment for type 1, or from the answered reply for type 5.
                holder.replyText.setVisibility(View.VISIBLE);
                BbsRelyInfo reply = item.getReply();
                BbsCommentInfo comment = item.getComment();
                BbsRelyInfo toReply = item.getToReply();

                // 头像
                if (reply != null && reply.getVip() != null && reply.getVip()) {
                    holder.avatar.setMarkResId(R.drawable.icon_real_v_bigger);
                } else {
                    holder.avatar.setMarkResId(-1);
                }

                if (reply.getCustomAvatar()) {
                    ImageLoader.load(context, reply.getIcon()).circle(true).placeholder(R.drawable.icon_default_avator).into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.icon_default_avator);
                }

                // Both reply branches open the replier's home page. This branch uses
                // ReplyBranchAvatarClickListener, and the 2/6 branch uses
                // ReplyAvatarClickListener.
                holder.avatar.setOnClickListener(new ReplyBranchAvatarClickListener(this, reply));

                holder.authorName.setText(reply.getName());
                holder.schoolName.setText(reply.getSchoolName());

                if (reply.getSex().equals("女")) {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_femal), null, null, null);
                } else {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_male), null, null, null);
                }
                holder.contentText.setText(emojiCache.getOrCreate(reply.getContent(), reply.getContent()));
                // Records whether the comment carries photos. For type 1 it decides whether the
                // quote gets the picture suffix.
                boolean hasPicture = false;
                if (!TextUtils.isEmpty(comment.getPhotosPath()) && !TextUtils.isEmpty(comment.getPhotos())) {
                    hasPicture = true;
                    holder.replyPicture.setVisibility(View.VISIBLE);
                } else {
                    holder.replyPicture.setVisibility(View.GONE);
                }
                // For type 1 the text "[图片]" is added to the quote when the comment has a picture.
                if (item.getType() == 1) {
                    if (hasPicture) {
                        setReplyPrefix(item.getType(), "",
                                emojiCache.getOrCreate(comment.getContent() + "[图片]", comment.getContent() + "[图片]"), holder.replyContentText);
                    } else {
                        setReplyPrefix(item.getType(), "",
                                emojiCache.getOrCreate(comment.getContent(), comment.getContent()), holder.replyContentText);
                    }
                } else {
                    // Type 5 quotes the reply being answered when the notice carries one, and
                    // falls back to the comment's content otherwise.
                    if (toReply != null) {
                        setReplyPrefix(item.getType(), "",
                                emojiCache.getOrCreate(toReply.getContent(), toReply.getContent()), holder.replyContentText);
                    } else {
                        setReplyPrefix(item.getType(), "",
                                emojiCache.getOrCreate(comment.getContent(), comment.getContent()), holder.replyContentText);
                    }
                }
                holder.replyPicture.setVisibility(View.GONE);

                // Tapping the row opens the floor screen for this post and comment.
                convertView.setOnClickListener(new CommentFloorClickListener(this, share, comment));

            } else if ((item.getType() == 2 || item.getType() == 6) && item.getReply() != null) {

                // Types 2 and 6 use the same layout as 1/5, but the prefix names the person
                // replied to, taken from reply.getToName().
                holder.replyText.setVisibility(View.VISIBLE);
                BbsRelyInfo reply = item.getReply();
                BbsCommentInfo comment = item.getComment();
                BbsRelyInfo toReply = item.getToReply();


                // 头像
                if (reply.getVip() != null && reply.getVip()) {
                    holder.avatar.setMarkResId(R.drawable.icon_real_v_bigger);
                } else {
                    holder.avatar.setMarkResId(-1);
                }

                if (reply.getCustomAvatar()) {
                    ImageLoader.load(context, reply.getIcon()).circle(true).placeholder(R.drawable.icon_default_avator).into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.icon_default_avator);
                }

                holder.avatar.setOnClickListener(new ReplyAvatarClickListener(this, reply));

                holder.authorName.setText(reply.getName());
                holder.schoolName.setText(reply.getSchoolName());

                if (reply.getSex().equals("女")) {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_femal), null, null, null);
                } else {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_male), null, null, null);
                }

                holder.contentText.setText(emojiCache.getOrCreate(reply.getContent(), reply.getContent()));
                // Type 2 quotes the comment. Type 6 quotes the answered reply when present, and
                // the comment otherwise.
                if (item.getType() == 2) {
                    setReplyPrefix(item.getType(), reply.getToName(),
                            emojiCache.getOrCreate(comment.getContent(), comment.getContent()), holder.replyContentText);
                } else {
                    if (toReply != null) {
                        setReplyPrefix(item.getType(), reply.getToName(),
                                emojiCache.getOrCreate(toReply.getContent(), toReply.getContent()), holder.replyContentText);
                    } else {
                        setReplyPrefix(item.getType(), reply.getToName(),
                                emojiCache.getOrCreate(comment.getContent(), comment.getContent()), holder.replyContentText);
                    }
                }
                holder.replyPicture.setVisibility(View.GONE);

                // Tapping the row opens the floor screen for this post and comment, through
                // ReplyFloorClickListener.
                convertView.setOnClickListener(new ReplyFloorClickListener(this, share, comment));

            } else if (item.getType() == 3 && item.getLike() != null) {

                // Type 3: a like. There is no quote, so the reply text and quote views are hidden,
                // and the content is a fixed line.
                holder.replyText.setVisibility(View.GONE);
                BbsLikeInfo like = item.getLike();

                // 头像
                if (like.getVip() != null && like.getVip()) {
                    holder.avatar.setMarkResId(R.drawable.icon_real_v_bigger);
                } else {
                    holder.avatar.setMarkResId(-1);
                }

                if (like.getCustomAvatar()) {
                    ImageLoader.load(context, like.getIcon()).circle(true).placeholder(R.drawable.icon_default_avator).into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.icon_default_avator);
                }

                holder.avatar.setOnClickListener(new LikeAvatarClickListener(this, like));

                holder.authorName.setText(like.getName());
                holder.schoolName.setText(like.getSchoolName());

                if (like.getSex().equals("女")) {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_femal), null, null, null);
                } else {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_male), null, null, null);
                }

                holder.contentText.setText("赞了这个帖子");
                // Hidden here. setReplyPrefix makes it visible again when this view is recycled
                // into a reply row.
                holder.replyContentText.setVisibility(View.GONE);
                holder.replyPicture.setVisibility(View.GONE);
                // Tapping the row opens the liked post.
                convertView.setOnClickListener(new LikeNoteClickListener(this, share));

            } else if ((item.getType() == 7 || item.getType() == 8 || item.getType() == 9 || item.getType() == 10) && item.getHotAndTop() != null) {
                // Types 7 to 10: rows built from a BbsOfficalInfo. Their content is its message,
                // and, as with a like, no quote or reply text is shown.
                holder.replyText.setVisibility(View.GONE);
                BbsOfficalInfo hotAndTop = item.getHotAndTop();
                // 头像
                if (hotAndTop.getVip() != null && hotAndTop.getVip()) {
                    holder.avatar.setMarkResId(R.drawable.icon_real_v_bigger);
                } else {
                    holder.avatar.setMarkResId(-1);
                }

                if (hotAndTop.getCustomAvatar()) {
                    ImageLoader.load(context, hotAndTop.getIcon()).circle(true).placeholder(R.drawable.icon_default_avator).into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.icon_default_avator);
                }
                holder.avatar.setOnClickListener(new OfficialAvatarClickListener(this, hotAndTop));

                holder.authorName.setText(hotAndTop.getName());
                holder.schoolName.setText(hotAndTop.getSchoolName());

                if (hotAndTop.getSex().equals("女")) {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_femal), null, null, null);
                } else {
                    holder.schoolName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_male), null, null, null);
                }

                holder.contentText.setText(hotAndTop.getMessage());
                holder.replyContentText.setVisibility(View.GONE);
                holder.replyPicture.setVisibility(View.GONE);
                // Tapping the row opens the post the notice refers to.
                convertView.setOnClickListener(new HotTopNoteClickListener(this, share));
            }
        }
        // Header rows return the MessageMenuView, and notice rows return the inflated or recycled
        // item layout.
        return convertView;
    }

    /**
     * Receives reply-text taps: the tapped notice and its list position, which is one more than
     * its index in the notices list.
     */
    public interface OnNoticeClickListener {
        void onClick(BbsNoticeInfo item, int position);
    }

    /**
     * Holds one row's child views, so a recycled row is rebound without repeated findViewById. One
     * is created per inflated row and stored in its tag.
     */
    private class NoticeViewHolder {
        View container;
        MarkImageView avatar;
        TextView authorName;
        TextView schoolName;
        TextView replyText;
        TextView extraText;
        ImageView shareImage;
        TextView contentText;
        TextView noteContentText;
        TextView replyContentText;
        TextView timeText;
        ImageView replyPicture;
    }

}
