// Stand-in for PictureSelector's PictureMimeType: the media kind to pick (our code picks images only).
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
