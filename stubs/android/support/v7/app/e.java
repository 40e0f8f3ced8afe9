package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity under the obfuscated name the app calls;
 * hands on to the real AppCompatActivity of appcompat-v7 28.0.0.
 */
public class e extends AppCompatActivity {

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The support action bar, or null when there is none. */
    public Bar g() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new Bar(actionBar);
    }

    /** onSupportNavigateUp: the up arrow reaches this, so subclasses can override it. */
    public boolean h() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return h();
    }

    /** The action bar under its obfuscated member names. */
    public static final class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** setDisplayHomeAsUpEnabled. */
        public void a(boolean showHomeAsUp) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        /** setDisplayShowTitleEnabled. */
        public void b(boolean showTitle) {
            actionBar.setDisplayShowTitleEnabled(showTitle);
        }
    }
}
