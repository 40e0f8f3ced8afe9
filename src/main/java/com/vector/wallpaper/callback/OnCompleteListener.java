/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package com.vector.wallpaper.callback;

public interface OnCompleteListener {
     void onComplete();
}
