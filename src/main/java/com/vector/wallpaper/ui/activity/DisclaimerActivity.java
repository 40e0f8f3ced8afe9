/*
 * Shows the disclaimer text on a gradient background under a transparent toolbar, with a button
 * that opens SupportActivity. onCreate sets the layout and toolbar first, then looks up the text
 * views to apply the title, the disclaimer string and the fonts.
 */
package com.vector.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.view.GradientHelper;
import com.vector.wallpaper.wallpapers.R;

public class DisclaimerActivity extends AppCompatActivity {

    LinearLayout contentLayout;
    RelativeLayout disclaimerLayout;
    Toolbar toolbar;
    TextView toolbarTitle, aboutUs, aboutText;
    Button supportButton;

    int mode;

    /**
     * Both branches make the status bar transparent. They differ only in which Android versions
     * also get a transparent toolbar: below Lollipop when mode is above 0, Lollipop and later
     * otherwise. mode is an int field and starts at 0 unless set.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mode > 0) {
            ActivityUtils.setTransparentStatusBar(this);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int color = getApplicationContext().getResources().getColor(android.R.color.transparent);
                toolbar.setBackgroundColor(color);
            }
        } else {
            ActivityUtils.setTransparentStatusBar(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        setupToolbar();

        // These lookups follow setContentView. The title view is found here, after setupToolbar,
        // which never touches it.
        disclaimerLayout = (RelativeLayout) findViewById(R.id.relative_disclaimer);
        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
        toolbarTitle = (TextView) findViewById(R.id.txt_toolbar);
        aboutUs = (TextView) findViewById(R.id.about_us);
        aboutText = (TextView) findViewById(R.id.about_text);
        supportButton = (Button) findViewById(R.id.btn_send_support);

        toolbarTitle.setText(getResources().getString(R.string.disclaimer));
        aboutText.setText("" + getString(R.string.disclaimer_txt));

        aboutUs.setTypeface(FontLoader.loadRobotoLight(this));
        aboutText.setTypeface(FontLoader.loadRobotoLight(this));
        toolbarTitle.setTypeface(FontLoader.loadTitleFont(this));

        GradientHelper.applyDefaultGradient(disclaimerLayout, 19);
        GradientHelper.applyDefaultGradient(contentLayout, 4);

        // Starts SupportActivity on top of this one, so pressing back returns here.
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisclaimerActivity.this,SupportActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returning true marks the up arrow as handled, so the superclass does not process it as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
