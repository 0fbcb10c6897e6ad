// Stand-in for the Easemob chat SDK's path helper: b() is the folder for received pictures.
package com.easemob.util;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();

    public static PathUtil a() {
        return instance;
    }

    public File b() {
        return new File(System.getProperty("java.io.tmpdir"), "easemob/image");
    }
}
