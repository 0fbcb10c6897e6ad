/*
 * Tencent image message. It either wraps an existing TIMMessage or builds a new one holding a
 * single image element from a local path. Its preview is the image label and its title is the
 * first image URL.
 */
package com.belvaza.imnew.model.tencent;

import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

public class ImageMessage extends TIMMessageItem {

    public ImageMessage(TIMMessage message) {
        super(message);
    }

    public ImageMessage(String path, boolean zoom) {
        this.message = new TIMMessage();
        TIMImageElem image = new TIMImageElem();
        image.setPath(path);
        // zoom true sets level 0; false sets level 1.
        image.setLevel(zoom ? 0 : 1);
        message.addElement(image);
    }

    @Override
    public String getId2() {
        return "[图片]";
    }



    @Override
    public String getTitle() {
        String title = "";
        // Any failure, such as a non-image first element or an empty image list, is printed and
        // leaves the title empty.
        try {
            TIMImageElem elem = (TIMImageElem) message.getElement(0);
            title = elem.getImageList().get(0).getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

}
