// Stand-in for the Tencent IM SDK (TIM): image element of a message. The in-process service keeps
// the picture where it is, so once sent the image's url is the local file path.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {

    private String path;
    private int level;
    final List<TIMImage> images = new ArrayList<TIMImage>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Empty until the message holding this element has been sent. */
    public List<TIMImage> getImageList() {
        return images;
    }
}
