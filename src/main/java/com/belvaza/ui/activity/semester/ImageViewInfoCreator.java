/*
 * Rebuilds an ImageViewInfo from a Parcel for ImageViewInfo.CREATOR, reading four ints and then
 * two Uris in the same order writeToParcel wrote them.
 */
package com.belvaza.ui.activity.semester;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class ImageViewInfoCreator implements Parcelable.Creator {
    public ImageViewInfo readInfo(Parcel p) {
        ImageViewInfo vo = new ImageViewInfo();
        vo.screenX = p.readInt();
        vo.screenY = p.readInt();
        vo.width = p.readInt();
        vo.height = p.readInt();
        // Uri's class loader is passed so the parcelled Uri can be recreated; a Uri written as
        // null reads back as null.
        vo.thumbUri = p.readParcelable(Uri.class.getClassLoader());
        vo.originalUri = p.readParcelable(Uri.class.getClassLoader());
        return vo;
    }

    public ImageViewInfo[] newInfoArray(int size) {
        return new ImageViewInfo[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {
		return readInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newInfoArray(size);
	}
}
