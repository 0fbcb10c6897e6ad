/*
 * Background thread that fetches friend profiles from the remote service, saves them into the
 * owning FriendListLoader's friendCache, and then posts a CallbackRunner through the loader's
 * handler. When checkFriends is set, only the ids that the cache reports as stale are requested;
 * otherwise the whole id list is sent. The callback is posted in every case: after a successful
 * request, when there was nothing to fetch, and after a request that threw.
 */
package com.belvaza.imnew;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.imnew.model.GetFriendInfoReqData;
import com.belvaza.imnew.model.GetFriendInfoResponseData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FriendInfoTask extends Thread
{
    final FriendListLoader owner;
    final boolean checkFriends;
    final List ids;
    final com.belvaza.imnew.FriendListLoader.FriendsLoadCallback callback;

    public void run()
    {
        Object obj;
        // Filled only in the checkFriends branch; the other branch swaps it for the caller's list
        // itself.
        obj = new ArrayList();
        if(checkFriends)
        {
            for(Iterator iterator = ids.iterator(); iterator.hasNext();)
            {
                String s = (String)iterator.next();
                if(owner.friendCache.isUserStale(s))
                    ((List) (obj)).add(s);
            }

        } else
        {
            obj = ids;
        }
        try
        {
            // An empty list, for example when every checked id is fresh, skips the network call
            // but still reaches the callback post below.
            if(((List) (obj)).size() > 0)
            {
                GetFriendInfoReqData requestInfo = new GetFriendInfoReqData();
                requestInfo.setIds(((List) (obj)));
                List friends = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).request(requestInfo.getRequestMethod(), null, requestInfo.toJsonString(), new GetFriendInfoResponseData());
                owner.friendCache.saveUsers(friends);
            }
        }
        catch(Exception exception)
        {
            // Failures are only printed, so the callback cannot tell a failed load from a
            // successful one.
            exception.printStackTrace();
        }
        owner.handler.post(new CallbackRunner(this));
    }

    FriendInfoTask(FriendListLoader friendlistloader, boolean flag, List list, com.belvaza.imnew.FriendListLoader.FriendsLoadCallback friendsloadcallback)
    {
        owner = friendlistloader;
        checkFriends = flag;
        ids = list;
        callback = friendsloadcallback;
    }
}
