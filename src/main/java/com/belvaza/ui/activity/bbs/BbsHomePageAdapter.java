/*
 * Backs a list whose row 0 is a profile header (avatar, nickname, sex icon, custom name,
 * signature, post count and a chat or add-friend button) and whose later rows each show one post
 * through BbsListItemView. Data comes in through setters: setUserInfo, setNoteCount, setNotes and
 * appendNotes call notifyDataSetChanged, while the listener, friend and read-only setters do not
 * and only take effect at the next redraw. getCount always keeps one slot for the header, so
 * position p above 0 maps to notes index p - 1. The pageFlag given at construction decides whether
 * parts of the header are hidden.
 */
package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.bbswidget.LinkCardView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsItemListener;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子个人主页适配器
 */
public class BbsHomePageAdapter extends ItemListAdapter {

    private static final int VIEW_TYPE_TOP = 0; //带有头像资料
    private static final int VIEW_TYPE_ITEM = 1; //列表项
    /**
     * Must match the number of distinct values getItemViewType returns (0 and 1), because the list
     * recycles views separately for each type.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Header data; while null, the header row is inflated but its contents are left unbound.
     */
    BbsUserInfoResult userInfo;

    /**
     * Posts shown after the header; null counts as no posts and makes getCount return 1.
     */
    private List<BbsInfoResult> notes;
    private View.OnClickListener sortClickListener;
    private View.OnClickListener tabClickListener;
    private View.OnClickListener avatarClickListener;
    /**
     * -1 means not yet known and shows as " - " in the count label; any other value is shown as
     * is, e.g. 12 gives 全部帖子（12）.
     */
    private int noteCount = -1;
    /**
     * Logged-in user; its id and vip flag are read on every header bind.
     */
    private LoginUserResult loginUser;
    /**
     * Profile owner's id, compared against the logged-in user's id to decide whether the chat
     * button shows.
     */
    private long userId;
    /**
     * When true, the chat button is hidden.
     */
    private boolean readOnly = false;
    Context context;
    /**
     * A view id; R.id.my_notes and R.id.my_notes_like hide parts of the header when it is first
     * inflated.
     */
    private int pageFlag;
	/**
	 * Chooses the chat button label: 聊天 when true, 加好友 when false.
	 */
	boolean isFriend;

    /**
     * Reads the logged-in user once here; header binding dereferences loginUser, so the bean
     * factory must already hold a LoginUserResult.
     */
    public BbsHomePageAdapter(Context context, int pageFlag, BbsItemListener itemListener, long userId) {
        super(context);
        this.context = context;
        this.pageFlag = pageFlag;
        this.userId = userId;
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);//获取当前登陆的用户信息
    }

    /**
     * Wraps each string in images in a BbsPhotoInfo that shares the post's photosPath, keeping the
     * order; images must not be null.
     */
    private List<BbsPhotoInfo> buildPhotoList(BbsInfoResult notesItem, JSONArray images) {
        List<BbsPhotoInfo> photoInfoList = new ArrayList<BbsPhotoInfo>();
        String photosPath = notesItem.getPhotosPath();
        for (int i = 0; i < images.size(); i++) {
            BbsPhotoInfo info = new BbsPhotoInfo();
            info.setPhotosPath(photosPath);
            info.setUrl(images.getString(i));
            photoInfoList.add(info);
        }
        return photoInfoList;
    }

    /**
     * Like buildPhotoList, but parses the JSON text first; a parse that gives null or an empty
     * array yields an empty list, and ["a.jpg","b.jpg"] yields two entries.
     */
    private List<BbsPhotoInfo> buildPhotoListFromJson(BbsInfoResult notesItem, String jsonImages) {
        List<BbsPhotoInfo> photoInfoList = new ArrayList<BbsPhotoInfo>();
        JSONArray images = JSONArray.parseArray(jsonImages);
        String photosPath = notesItem.getPhotosPath();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                BbsPhotoInfo info = new BbsPhotoInfo();
                info.setPhotosPath(photosPath);
                info.setUrl(images.getString(i));
                photoInfoList.add(info);
            }
        }
        return photoInfoList;
    }

    /**
     * Opens the image viewer on a one-element array at index 0; a null or empty path does nothing.
     * The cast needs an Activity as the context.
     */
    void openImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return;
        String[] imageUrls = new String[]{imagePath};
        ImageViewPagerActivity.start((Activity) context, 0, imageUrls);
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
        notifyDataSetChanged();
    }

    public void setAvatarClickListener(View.OnClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(BbsUserInfoResult userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }


    OnStateChangeListener stateListener;

    public void setStateListener(OnStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public BbsUserInfoResult getUserInfo() {
        return userInfo;
    }

    public void setTabClickListener(View.OnClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }


    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public List<BbsInfoResult> getNotes() {
        return notes;
    }

    public void setSortClickListener(View.OnClickListener sortClickListener) {
        this.sortClickListener = sortClickListener;
    }

    /**
     * Stores the reference as given, so a later appendNotes adds into the caller's list.
     */
    public void setNotes(List<BbsInfoResult> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the passed list is adopted as is; otherwise its items are added to the end
     * of the current list.
     */
    public void appendNotes(List<BbsInfoResult> notes) {
        if (this.notes == null) {
            this.notes = notes;
        } else {
            this.notes.addAll(notes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One header row plus one row per note: null notes gives 1, three notes give 4.
        return notes == null ? 1 : notes.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_TOP) {
            HomePageTopHolder holder;
            // The holder is built only on first inflate, so the pageFlag hiding below runs once
            // per header view, not on every bind.
            if (v == null) {
                holder = new HomePageTopHolder();
                v = LayoutInflater.from(context).inflate(R.layout.bbs_home_page_top_container, null);
                holder.topContainer = v.findViewById(R.id.homepage_top);
                holder.avatar = (MarkImageView) v.findViewById(R.id.homepage_pic);
                holder.nickname = (TextView) v.findViewById(R.id.homepage_nickname);
                holder.customName = (TextView) v.findViewById(R.id.homepage_customname);
                holder.signature = (TextView) v.findViewById(R.id.homepage_signatures);
                holder.noteNum = (TextView) v.findViewById(R.id.homepage_notenum);
                holder.sexIcon = (ImageView) v.findViewById(R.id.homepage_sexpic);
                holder.chatButton = (Button) v.findViewById(R.id.btnForChat);
                // The my_notes and my_notes_like pages hide the header box, chat button and count;
                // the chat button's visibility is set again below whenever userInfo is non-null.
                if (pageFlag == R.id.my_notes) {
                    holder.topContainer.setVisibility(View.GONE);
                    holder.chatButton.setVisibility(View.GONE);
                    holder.noteNum.setVisibility(View.GONE);
                } else if (pageFlag == R.id.my_notes_like) {
                    holder.topContainer.setVisibility(View.GONE);
                    holder.chatButton.setVisibility(View.GONE);
                    holder.noteNum.setVisibility(View.GONE);
                }
                v.setTag(holder);
            } else {
                holder = (HomePageTopHolder) v.getTag();
            }
            // Nothing is bound until setUserInfo supplies data, so a recycled header keeps
            // whatever it showed before.
            if (userInfo != null) {
                // The badge follows loginUser's vip flag, with null counting as not vip; -1 clears
                // the mark.
                if (loginUser.getVip() != null && loginUser.getVip()) {
                    holder.avatar.setMarkResId(R.drawable.icon_real_v_bigger);//主要紫v显示的地方
                } else {
                    holder.avatar.setMarkResId(-1);
                }
                ImageLoader
                        .load(context, userInfo.getCustomPic())
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.icon_default_mypicture)
                        .into(holder.avatar);
                // After the nickname, the sex check picks the male icon only for the exact value
                // 男; any other value shows the female icon.
                holder.nickname.setText(userInfo.getNickName());
                //性别
                if (userInfo.getSex().equals("男")) {
                    holder.sexIcon.setImageResource(R.drawable.icon_male);
                } else {
                    holder.sexIcon.setImageResource(R.drawable.icon_femal);
                }
                holder.customName.setText(userInfo.getCustomName_());
                holder.signature.setText(userInfo.getPersionSignature());
                // Shown only when the viewer is not the profile owner, the adapter is not
                // read-only, isDefault is 0 or less and the viewer's id is not 66; e.g. viewer 5
                // on user 9's profile with isDefault 0 sees it.
                if (loginUser.getId() != userId && !readOnly && userInfo.getIsDefault() <= 0&&loginUser.getId()!=66l) {
                    holder.chatButton.setVisibility(View.VISIBLE);
                    if (isFriend) {//已经是好友
                        holder.chatButton.setText("聊天");
						holder.chatButton.setEnabled(true);
                    } else {
                        holder.chatButton.setText("加好友");
                        holder.chatButton.setEnabled(true);
                    }
                } else {
                    holder.chatButton.setVisibility(View.GONE);
                }
                // New click listeners are made on each bind, each given this adapter.
                holder.chatButton.setOnClickListener(new ClickDelegateListener(this));
                holder.avatar.setOnClickListener(new CustomPicClickListener(this));
                String notesCountForShow = " - ";
                // -1 keeps the placeholder dash; any other count is shown as a number.
                if (noteCount == -1) {
                    notesCountForShow = " - ";
                } else {
                    notesCountForShow = String.valueOf(noteCount);
                }
                holder.noteNum.setText("全部帖子（" + notesCountForShow + "）");
            }
        } else { //VIEW_TYPE_ITEM
            // Offset by one for the header; notes is non-null here, because when it is null
            // getCount is 1 and only position 0 is asked for.
            BbsInfoResult bbsInfoResult = notes.get(position - 1);
            BbsListItemView itemView;
            // A recycled view here is always a BbsListItemView, since this branch creates only
            // those and header and items use separate view types.
            if (v == null) {
                itemView = new BbsListItemView(context);
                v = itemView;
            } else {
                itemView = (BbsListItemView) v;
            }
            itemView.setSourceName("个人主页");
            // The position passed on still counts the header row, so the first note is bound with
            // position 1.
            itemView.bind(bbsInfoResult, position);
            v.setOnClickListener(new NoteDetailClickListener(this, bbsInfoResult));
        }
        return v;
    }

    /**
     * Single-method callback carrying a boolean state.
     */
    public interface OnStateChangeListener {
        public void onClick(boolean state);

    }

    private class ListItemHolder {
        MarkImageView avatar;
        TextView name;
        TextView title;
        TopicTextView content;
        TextView floor;
        TextView replyCount;
        TextView likeCount;
        TextView time;
        View actions;
        View divider;
        View footer;
        View spacer;
        MyGridView photoGrid;
        MyGridView replyGrid;
        LinkCardView linkCard;
    }

    /**
     * Caches the header's child views in the root view's tag so a recycled header skips
     * findViewById.
     */
    private class HomePageTopHolder {
        View topContainer;
        MarkImageView avatar;
        TextView nickname;
        ImageView sexIcon;
        TextView customName;
        TextView signature;
        TextView noteNum;
        Button chatButton;
    }
}
