package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's BaiduMap, which no registry serves. There are no tiles here: the
 * map keeps the status it is given and reports each change (animateMapStatus or a pan on its
 * MapView) to its status listener on the main thread, ending with the new centre in
 * onMapStatusChangeFinish.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private OnMapStatusChangeListener statusListener;
    private MapStatus status = new MapStatus.Builder().build();
    private MyLocationData locationData;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * The new status takes effect at once and the three callbacks come together, whereas Baidu's
     * map animates to it and reports changes along the way.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus from = status;
        status = update.status;
        final MapStatus to = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(from);
                    statusListener.onMapStatusChange(to);
                    statusListener.onMapStatusChangeFinish(to);
                }
            }
        });
    }

    /** A drag on the map surface: moves the centre by the dragged pixels (1 px = 1 m at zoom 18). */
    void pan(int phase, float dx, float dy) {
        if (status.target == null) {
            return;
        }
        if (phase == 1) {
            double metres = Math.pow(2, 18 - status.zoom);
            double lat = status.target.latitude + dy * metres / 111320d;
            double lng = status.target.longitude
                    - dx * metres / (111320d * Math.cos(Math.toRadians(status.target.latitude)));
            status = new MapStatus(new LatLng(Math.max(-85, Math.min(85, lat)), lng), status.zoom);
        }
        if (statusListener == null) {
            return;
        }
        if (phase == 0) {
            statusListener.onMapStatusChangeStart(status);
        } else if (phase == 1) {
            statusListener.onMapStatusChange(status);
        } else {
            statusListener.onMapStatusChangeFinish(status);
        }
    }
}
