/*
 * Registered by ImManager after login. Each friendship notice calls UnreadPoller.updateUnreadCount
 * with a fresh, empty ContentValues, and ignores the notice's source and argument.
 */
package com.belvaza.imnew;

import android.content.ContentValues;

import com.belvaza.rest.task.UnreadPoller;

import java.util.Observable;
import java.util.Observer;

class FriendshipObserver implements Observer {

    final ImManager manager;

    FriendshipObserver(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void update(Observable observable, Object o) {
        ContentValues cv = new ContentValues();
        UnreadPoller.updateUnreadCount(cv);
    }
}
