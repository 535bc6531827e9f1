// Stand-in for PictureSelector's LocalMedia: a picked picture as a local file path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
