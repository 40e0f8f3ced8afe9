package com.vector.wallpaper.util;

/**
 * Holds the app's preferences; there are none yet.
 */
public class Placeholder {
}
