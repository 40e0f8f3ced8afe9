package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's LinearLayoutManager: one column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
        this(1);
    }

    LinearLayoutManager(int spanCount) {
        super(spanCount);
    }

    /** getExtraLayoutSpace: GridView lays out no cells beyond the visible area. */
    protected int b(RecyclerView.u state) {
        return 0;
    }
}
