package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment under the obfuscated names the app calls. Its
 * subclasses have methods (onStart, onStop) that the real Fragment's lifecycle would take for its
 * own, so it is not itself a Fragment: it holds a real support-fragment 28.0.0 Fragment (Host),
 * which hands the lifecycle calls on to the short names a subclass overrides.
 */
public class f {
    private static final String OWNER_CLASS = "android.support.v4.app.f.owner";

    private Host fragment;

    public f() {
        fragment = new Host();
        fragment.owner = this;
        Bundle arguments = new Bundle();
        arguments.putString(OWNER_CLASS, getClass().getName());
        fragment.setArguments(arguments);
    }

    /** The real Fragment to add to a FragmentManager. */
    public final Fragment getFragment() {
        return fragment;
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated. */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onCreate. */
    public void f(Bundle savedInstanceState) {
    }

    /** onCreateOptionsMenu. */
    public void a(Menu menu, MenuInflater inflater) {
    }

    /** onOptionsItemSelected. */
    public boolean a(MenuItem item) {
        return false;
    }

    /** setHasOptionsMenu. */
    public final void b(boolean hasMenu) {
        fragment.setHasOptionsMenu(hasMenu);
    }

    /** getActivity. */
    public final FragmentActivity e() {
        return fragment.getActivity();
    }

    /** getContext. */
    public final Context g() {
        return fragment.getContext();
    }

    /** getResources. */
    public final Resources h() {
        return fragment.getResources();
    }

    /** The real Fragment; when the system restores it, it makes its owner anew from the class it kept. */
    public static class Host extends Fragment {
        private f owner;

        private f owner() {
            if (owner == null) {
                try {
                    owner = (f) Class.forName(getArguments().getString(OWNER_CLASS)).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                owner.fragment = this;
            }
            return owner;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            owner().f(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner().a(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            owner().a(view, savedInstanceState);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            owner().a(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return owner().a(item);
        }
    }
}
