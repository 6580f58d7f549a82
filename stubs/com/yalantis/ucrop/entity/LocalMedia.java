package com.yalantis.ucrop.entity;

/**
 * Stand-in for ucrop's LocalMedia (as PictureSelector hands it back), which no registry serves: one
 * picked image, an absolute path to a readable file. Nothing compresses it here.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Always false here, unlike the library after compression.
     */
    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
