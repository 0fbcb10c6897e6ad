/*
 * Stores user settings in one Variable store named by PREF_FILE, which setContext creates. Every
 * getter and setter uses that store, so setContext must come first, as initApp does. Data versions
 * and the test string use global keys; every other key ends with the logged-in user's id, so each
 * account keeps its own values, and those calls need a LoginUserResult bean in the factory.
 * Getters return a default when a key is absent: -1 for versions and times, an empty string for
 * text, true for the guide, crop and card-machine flags, and false for the first-chat tag.
 */
package com.belvaza.support;

import android.content.Context;

import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.belvaza.rest.entities.login.LoginUserResult;

public class UserPreference implements ContextAware {

    private static final String PREF_FILE = "com.beldatix.eden.user.pref";

    private static final String TEST_KEY = "test";

    private static final String DATA_VERSION_KEY = "data_version_";

    private static final String MSG_UPDATE_TIME_KEY = "msg_update_time_";

    private static final String NO_READ_NUMBER_KEY = "no_read_number_body_";

    private static final String NEW_FRIEND_NOTICE_KEY = "new_friend_notice";

    private static final String NEW_IM_FRIEND_NOTICE_KEY = "new_im_friend_notice";

    private static final String OVERRIDE_GUIDE_KEY = "override_guide";

    private static final String FIRST_CHAT_TAG_KEY = "user.first.chat.tag";

    private static final String OVERRIDE_CHOOSES_CROP_KEY = "override_chooses_crop";

    private static final String OVER_SHOW_ECARDMACHINE_KEY = "over_show_ecardmachine";

    private Variable prefs = null;

    /**
     * Looked up on each call, so values follow whichever user is logged in at that moment.
     */
    private long getUserId() {
        LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        return loginUser.getId();
    }

    public int getDataVersion(int dataCode) {
        // For dataCode 3 the key is data_version_3, and -1 means no version has been saved yet.
        return prefs.get(DATA_VERSION_KEY + dataCode, -1);
    }

    public String getTestString() {
        return prefs.get(TEST_KEY, "");
    }

    public void setDataVersion(int dataCode, int version) {
        prefs.put(DATA_VERSION_KEY + dataCode, version);
    }

    public void setMsgUpdateTime(long time) {
        // This prefix ends in an underscore, so user 42 gives the key msg_update_time_42.
        prefs.put(MSG_UPDATE_TIME_KEY + getUserId(), time);
    }

    public void setTestString(String value) {
        prefs.put(TEST_KEY, value);
    }

    public void setOverrideGuide(boolean first) {
        // This prefix has no underscore, so user 42 gives the key override_guide42; each key is
        // its prefix exactly as written plus the id.
        prefs.put(OVERRIDE_GUIDE_KEY + getUserId(), first);
    }

    public long getMsgUpdateTime() {
        return prefs.get(MSG_UPDATE_TIME_KEY + getUserId(), -1L);
    }

    public void setNoReadNumberBody(String body) {
        prefs.put(NO_READ_NUMBER_KEY + getUserId(), body);
    }

    public void setOverrideChoosesCrop(boolean first) {
        prefs.put(OVERRIDE_CHOOSES_CROP_KEY + getUserId(), first);
    }

    public String getNoReadNumberBody() {
        return prefs.get(NO_READ_NUMBER_KEY + getUserId(), "");
    }

    public void setNewFriendNotice(String id) {
        prefs.put(NEW_FRIEND_NOTICE_KEY + getUserId(), id);
    }

    public void setOverShowEcardMachine(boolean over) {
        prefs.put(OVER_SHOW_ECARDMACHINE_KEY + getUserId(), over);
    }

    public void setNewImFriendNotice(String id) {
        prefs.put(NEW_IM_FRIEND_NOTICE_KEY + getUserId(), id);
    }

    public void setFirstChatTag(boolean isFirst) {
        prefs.put(FIRST_CHAT_TAG_KEY + getUserId(), isFirst);
    }

    public boolean isOverrideGuide() {
        return prefs.get(OVERRIDE_GUIDE_KEY + getUserId(), true);
    }

    public boolean isOverrideChoosesCrop() {
        return prefs.get(OVERRIDE_CHOOSES_CROP_KEY + getUserId(), true);
    }

    public boolean isOverShowEcardMachine() {
        return prefs.get(OVER_SHOW_ECARDMACHINE_KEY + getUserId(), true);
    }

    public boolean isFirstChatTag() {
        return prefs.get(FIRST_CHAT_TAG_KEY + getUserId(), false);
    }

    public String getNewFriendNotice() {
        return prefs.get(NEW_FRIEND_NOTICE_KEY + getUserId(), "");
    }

    public String getNewImFriendNotice() {
        return prefs.get(NEW_IM_FRIEND_NOTICE_KEY + getUserId(), "");
    }

    @Override
    public void setContext(Context context) {
        // Each call replaces the store with a new DefaultVariable built from the given context.
        prefs = new DefaultVariable(context, PREF_FILE);
    }
}
