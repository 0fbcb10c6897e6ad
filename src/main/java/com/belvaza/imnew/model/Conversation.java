package com.belvaza.imnew.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class Conversation implements Comparable {
    protected int type;
    protected String name;
    protected FriendItem record;

    public FriendItem getRecord() {
        if (this.record == null && this.name != null) {
            this.record = FriendItem.parse(this.name);
        }

        return this.record;
    }

    public abstract void onClick(Context context);

    public abstract String getLastMessage();

    public abstract long getTime();

    public abstract void refresh();

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public int compareTo(Object another) {
        if (!(another instanceof Conversation)) {
            throw new ClassCastException();
        } else {
            Conversation convo = (Conversation)another;
            long ret = convo.getSortTime() - this.getSortTime();
            if (ret > 0L) {
                return 1;
            } else {
                return ret < 0L ? -1 : 0;
            }
        }
    }

    public abstract long getSortTime();

    public String getDisplayName() {
        return this.type == 0 ? (this.getRecord() != null ? this.getRecord().getDisplayName() : this.name) : (this.type == 1 ? GroupCacheManager.getInstance().getGroupName(this.name) : "");
    }

    public String getDescription() {
        return this.getRecord() != null ? this.getRecord().getPhoneNumber() : "";
    }

    public Drawable getIcon() {
        return null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            Conversation that = (Conversation)obj;
            if (!this.name.equals(that.name)) {
                return false;
            } else {
                return this.type == that.type;
            }
        } else {
            return false;
        }
    }

    public String getSubtitle() {
        return this.getRecord() != null ? this.getRecord().getProfileName() : "";
    }

    public String getSummary() {
        return this.getRecord() != null ? this.getRecord().getIdentifier() : "";
    }
}
