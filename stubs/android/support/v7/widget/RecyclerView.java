package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView under the obfuscated member names the app
 * calls. The real recyclerview-v7 cannot serve those names, so this hands on to the framework's
 * GridView: the layout manager gives the column count and the adapter's holders give the cells.
 */
public class RecyclerView extends GridView {
    private final List<m> touchListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(1);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setNumColumns(Math.max(1, layoutManager.spanCount));
    }

    public void setAdapter(a adapter) {
        super.setAdapter(adapter.cells);
        adapter.a(this);
    }

    /** Every cell has the size its layout gives, so there is nothing to do. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** GridView keeps its own scrap views, so there is nothing to do. */
    public void setItemViewCacheSize(int size) {
    }

    /** addOnItemTouchListener. */
    public void a(m listener) {
        touchListeners.add(listener);
    }

    /** findChildViewUnder. */
    public View a(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /** getChildAdapterPosition. */
    public int f(View child) {
        return getPositionForView(child);
    }

    /**
     * The item-touch listeners see every touch before the cells do, as RecyclerView's intercept
     * does; one that claims the touch takes it from the cells.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (m listener : touchListeners) {
            if (listener.a(this, event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** LayoutManager: how many columns the list shows. */
    public abstract static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    /** Adapter. */
    public abstract static class a {
        final BaseAdapter cells = new BaseAdapter() {
            @Override
            public int getCount() {
                return a.this.a();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                x holder = convertView == null ? null : (x) convertView.getTag();
                if (holder == null) {
                    holder = newHolder(parent);
                }
                holder.position = position;
                a.this.a(holder, position);
                return holder.itemView;
            }
        };

        private x newHolder(ViewGroup parent) {
            final x holder = b(parent, 0);
            holder.itemView.setTag(holder);
            holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    c(holder);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
            return holder;
        }

        /** getItemCount. */
        public abstract int a();

        /** onCreateViewHolder. */
        public abstract x b(ViewGroup parent, int viewType);

        /** onBindViewHolder. */
        public abstract void a(x holder, int position);

        /** onAttachedToRecyclerView. */
        public void a(RecyclerView recyclerView) {
        }

        /** onViewAttachedToWindow. */
        public void c(x holder) {
        }

        /** notifyDataSetChanged. */
        public final void f() {
            cells.notifyDataSetChanged();
        }

        public final void notifyDataSetChanged() {
            cells.notifyDataSetChanged();
        }

        /** notifyItemRemoved: the cells after it move up one place. */
        public final void c(int position) {
            cells.notifyDataSetChanged();
        }

        public final int getItemCount() {
            return a();
        }
    }

    /** ViewHolder. */
    public abstract static class x {
        public final View itemView;
        int position = -1;

        public x(View itemView) {
            this.itemView = itemView;
        }

        /** getAdapterPosition. */
        public final int e() {
            return position;
        }

        /** getLayoutPosition. */
        public final int d() {
            return position;
        }
    }

    /** OnItemTouchListener: a intercept, b touch, a(boolean) disallow intercept. */
    public interface m {
        boolean a(RecyclerView recyclerView, MotionEvent event);

        void b(RecyclerView recyclerView, MotionEvent event);

        void a(boolean disallowIntercept);
    }

    /** State: the layout state handed to a layout manager. */
    public static class u {
    }
}
