// Stand-in for PictureSelector's PictureConfig: the selection mode our code uses (one picture).
package com.luck.picture.lib.config;

public class PictureConfig {

    public static final int SINGLE = 1;
}
