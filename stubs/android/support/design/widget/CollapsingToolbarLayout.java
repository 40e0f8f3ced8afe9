package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's CollapsingToolbarLayout (the design library is not served
 * here): a FrameLayout that shows its title, expanded, behind its children. It never collapses,
 * so the collapsed typeface and the content scrim have nothing to apply to.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    private final TextView titleView;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCollapsedTitleTypeface(Typeface typeface) {
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setExpandedTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    public void setContentScrimColor(int color) {
    }
}
