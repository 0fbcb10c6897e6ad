/*
 * Answers whether a given identifier appears in a list of TIM user profiles. On success it scans
 * the returned list for a profile whose identifier equals the stored one and passes the outcome to
 * the FriendListCallback. On error the callback gets false. If the callback is null, the result is
 * dropped.
 */
package com.belvaza.ui.activity.bbs;

import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.Iterator;
import java.util.List;

class BbsFriendCheckCallback
    implements TIMValueCallBack
{

    final String identifier;
    final BbsHomePageActivity activity;
    final com.belvaza.ui.activity.bbs.BbsHomePageActivity.FriendListCallback callback;
    
    BbsFriendCheckCallback(BbsHomePageActivity bbshomepageactivity, com.belvaza.ui.activity.bbs.BbsHomePageActivity.FriendListCallback friendlistcallback, String s)
    {
        activity = bbshomepageactivity;
        callback = friendlistcallback;
        identifier = s;
    }

    @Override
    public void onError(int i, String s)
    {
        if (callback != null)
            callback.onResult(false);
    }

    @Override
    public void onSuccess(Object obj)
    {
        checkFriendInList((List)obj);
    }

    public void checkFriendInList(List list)
    {
        boolean flag = false;
        Iterator iterator = list.iterator();
        do
        {
            // The scan stops at the first match, so duplicate profiles do not matter, and an empty
            // list leaves the flag false.
            if (!iterator.hasNext())
                break;
            if (!((TIMUserProfile)iterator.next()).getIdentifier().equals(identifier))
                continue;
            flag = true;
            break;
        } while (true);
        if (callback != null)
            callback.onResult(flag);
    }
}
