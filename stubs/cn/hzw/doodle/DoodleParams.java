package cn.hzw.doodle;

/** Stand-in for the doodle library's DoodleParams, which no registry serves: what DoodleActivity is to edit. */
public class DoodleParams {
    public boolean mIsFullScreen;
    public String mImagePath;
    public float mPaintUnitSize;
}
