package com.vector.wallpaper.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of screens that install no toolbar of their own.
 */
public class BaseActivity extends AppCompatActivity {
}
