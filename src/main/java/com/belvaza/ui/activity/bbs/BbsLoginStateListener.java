/*
 * Routes the home page adapter's state-change click. True opens a chat and false shows the
 * add-friend dialog, so each click triggers exactly one of the two actions.
 */
package com.belvaza.ui.activity.bbs;

class BbsLoginStateListener
    implements com.belvaza.ui.activity.bbs.BbsHomePageAdapter.OnStateChangeListener
{

    final BbsHomePageActivity activity;

    BbsLoginStateListener(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    @Override
    public void onClick(boolean isOnStart)
    {
        if (isOnStart)
        {
            activity.openChat();
            return;
        } else
        {
            activity.showAddFriendDialog();
            return;
        }
    }
}
