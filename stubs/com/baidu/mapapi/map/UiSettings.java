package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's UiSettings, which no registry serves: the map has no rotate or overlook gestures here. */
public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
