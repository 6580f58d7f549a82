package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MapStatusUpdate, which no registry serves: the status the map is to take. */
public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
