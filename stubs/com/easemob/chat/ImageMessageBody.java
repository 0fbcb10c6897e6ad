// Stand-in for the Easemob chat SDK: picture content of a message. a() file name, b() local path,
// c() remote url, e() thumbnail url; the in-memory chat keeps pictures local, so both urls are the
// local path.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    private final File file;

    public ImageMessageBody(File file) {
        this.file = file;
    }

    public String a() {
        return file.getName();
    }

    public String b() {
        return file.getPath();
    }

    public String c() {
        return file.getPath();
    }

    public String e() {
        return file.getPath();
    }

    @Override
    public String toString() {
        return "[图片]";
    }
}
