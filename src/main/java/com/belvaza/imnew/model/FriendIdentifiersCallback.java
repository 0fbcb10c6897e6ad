/*
 * Rebuilds FriendshipManager's cached friends from its local user DAO once FriendListLoader
 * finishes, using the identifiers gathered in refreshFriends.
 */
package com.belvaza.imnew.model;

import com.belvaza.imnew.FriendListLoader;

import java.util.Collections;
import java.util.List;

class FriendIdentifiersCallback implements FriendListLoader.FriendsLoadCallback {

    final FriendshipManager manager;

    final List identifiers;

    FriendIdentifiersCallback(FriendshipManager manager, List identifiers) {

        this.manager = manager;
        this.identifiers = identifiers;
    }

    @Override
    public void onLoaded() {

        // Cleared first, so an empty identifier list leaves no friends. Otherwise each identifier
        // maps to one DAO item, and the result is sorted.
        manager.friends.clear();
        if (identifiers.size() > 0) {
            for (String identifier : (List<String>) identifiers) {
                FriendItem item = manager.friendDao.getUser(identifier);
                manager.friends.add(item);
            }
            Collections.sort(manager.friends);
        }
    }
}
