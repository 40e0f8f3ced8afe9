/*
 * Callback interface with two no-argument methods, for an empty result and for loaded data.
 */
package com.vector.wallpaper.callback;

public interface StateListener {
    void onNoData();
    void onDataLoaded();
}
