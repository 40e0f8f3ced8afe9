package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.MenuBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the design library's NavigationView (the design library is not served here): a
 * FrameLayout that shows each visible item of its menu (appcompat's MenuBuilder) as a row with
 * icon and title, marks the checked one, and hands a tapped item to its listener.
 */
public class NavigationView extends FrameLayout {
    private final MenuBuilder menu;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;
    private ColorStateList iconTint;
    private ColorStateList textColor;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                showItems();
            }
        };
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCheckedItem(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setCheckable(true).setChecked(true);
        }
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        showItems();
    }

    public void setItemTextColor(ColorStateList color) {
        textColor = color;
        showItems();
    }

    private void showItems() {
        rows.removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(size / 2, 0, size / 2, 0);
            row.setCompoundDrawablePadding(size);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setBounds(0, 0, size, size);
                if (iconTint != null) {
                    icon.setTintList(iconTint);
                }
                row.setCompoundDrawables(icon, null, null, null);
            }
            if (textColor != null) {
                row.setTextColor(textColor);
            }
            if (item.isChecked()) {
                row.setBackgroundColor(Color.argb(60, 255, 255, 255));
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener.onNavigationItemSelected(item)) {
                        setCheckedItem(item.getItemId());
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, size * 2));
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
