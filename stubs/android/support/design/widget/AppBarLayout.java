package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's AppBarLayout under the obfuscated member names the app calls
 * (the design library is not served here): a vertical LinearLayout that reports its vertical
 * offset to its listeners whenever a layout finds it changed.
 */
public class AppBarLayout extends LinearLayout {
    private final List<c> listeners = new ArrayList<>();
    private Integer reportedOffset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** addOnOffsetChangedListener. */
    public void a(c listener) {
        listeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int offset = (int) getTranslationY();
        if (reportedOffset == null || reportedOffset != offset) {
            reportedOffset = offset;
            for (c listener : listeners) {
                listener.a(this, offset);
            }
        }
    }

    /** OnOffsetChangedListener. */
    public interface c {
        void a(AppBarLayout appBarLayout, int verticalOffset);
    }
}
