package com.luck.picture.lib.model;

/**
 * Stand-in for PictureSelector's FunctionConfig, which no registry serves. Only the number of
 * images to pick is used: the system picker has no camera, preview, crop, copy or compression
 * options, so those settings are accepted and have no effect.
 */
public class FunctionConfig {
    int maxSelectNum = 9;

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setType(int type) {
    }

    public void setSelectMode(int selectMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setEnableCrop(boolean enableCrop) {
    }

    public void setCopyMode(int copyMode) {
    }

    public void setCompress(boolean compress) {
    }

    public void setCompressFlag(int compressFlag) {
    }

    public void setCompressW(int compressW) {
    }

    public void setCompressH(int compressH) {
    }

    public void setThemeStyle(int themeStyle) {
    }
}
