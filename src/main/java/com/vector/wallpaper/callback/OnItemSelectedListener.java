/*
 * Callback interface that hands one int position to its implementer.
 */
package com.vector.wallpaper.callback;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
