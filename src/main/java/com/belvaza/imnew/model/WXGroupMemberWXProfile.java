/*
 * Presents a group member as a ProfileItem, copying the name card, user id, silence seconds and
 * role from TIMGroupMemberInfo. The avatar URL comes from FriendItem.parse on the id when that
 * yields a user. Otherwise it comes from a remote friend-info request whose results are also saved
 * through UserInfoDao. The display name falls back to the id when the name card is empty;
 * description, number and click handling are fixed.
 */
package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.imnew.b.UserInfoDao;
import com.belvaza.imnew.listener.ProfileItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WXGroupMemberWXProfile implements ProfileItem, Serializable {

    private String name;
    private String icon;
    private String id;

    /**
     * Seconds value copied from getSilenceSeconds; setQuietTime can overwrite it.
     */
    private long quietTime;
    private TIMGroupMemberRoleType roleType;
    private int mIconResId;

    private FriendItem mUser;

    /**
     * Created in both constructors, so downImageUrl can always save through it.
     */
    private UserInfoDao mImUserInfoDao;

    /**
     * Builds the profile from the group member info and creates the DAO used for remote avatar
     * fetches.
     */
    public WXGroupMemberWXProfile(TIMGroupMemberInfo info) {
        name = info.getNameCard();
        id = info.getUser();
        quietTime = info.getSilenceSeconds();
        roleType = info.getRole();
        mImUserInfoDao = new UserInfoDao();
    }

    /**
     * Leaves name, id and role null until the setters run; with no name set, getName returns the
     * id.
     */
    public WXGroupMemberWXProfile() {
        mImUserInfoDao = new UserInfoDao();
    }

    /**
     * Blocking remote call that saves all returned users, then returns the first user's avatar. An
     * empty result returns null.
     */
    private String downImageUrl(List<String> identifiers) {
        GetFriendInfoReqData friendInfoReqData = new GetFriendInfoReqData();
        friendInfoReqData.setIds(identifiers);
        List<FriendItem> userList = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
                .request(friendInfoReqData.getRequestMethod(), null, friendInfoReqData.toJsonString(),
                        new GetFriendInfoResponseData());
        // 入本地数据库
        mImUserInfoDao.saveUsers(userList);
        if (userList.isEmpty()) {
            return null;
        }
        return userList.get(0).getCustomPic();
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.icon_default_picture;
    }

    @Override
    public String getAvatarUrl() {
        // Resolved again on each call and stored in mUser; a non-null result skips the remote
        // request.
        mUser = FriendItem.parse(id);
        if (mUser != null) {
            return mUser.getCustomPic();
        } else {
            List<String> identifiers = new ArrayList<>();
            identifiers.add(id);

            return downImageUrl(identifiers);
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String getIdentify() {
        return id;
    }

    /**
     * Example: a name card of "Ann" gives "Ann", while an empty or null card gives the member id.
     */
    @Override
    public String getName() {
        // A null name card falls back to the id via the null-tolerant getNameCard accessor.
        return !getNameCard().equals("") ? name : id;
    }

    /**
     * Maps null to the empty string so getName can compare without a null check.
     */
    public String getNameCard() {
        if (name == null)
            return "";
        return name;
    }

    @Override
    public int getNumber() {
        return 0;
    }

    public long getQuietTime() {
        return quietTime;
    }

    public TIMGroupMemberRoleType getRole() {
        return roleType;
    }

    @Override
    public void onClick(Context context) {
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuietTime(long quietTime) {
        this.quietTime = quietTime;
    }

    public void setRoleType(TIMGroupMemberRoleType role) {
        roleType = role;
    }

}
