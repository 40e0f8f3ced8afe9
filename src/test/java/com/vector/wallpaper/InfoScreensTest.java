/*
 * Checks the secondary screens: the About list, the disclaimer, the contact form, the store, the
 * wishlist and invite friends. Most tests tap a view and compare the next started intent through
 * target, which reduces it to a component's simple class name, else its data URI, else its action.
 * The wishlist tests reach a row's popup menu through the adapter's menu field, where popup checks
 * that Install comes first and choose fires the second item.
 */
package com.vector.wallpaper;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vector.wallpaper.adapter.MoreAppsAdapter;
import com.vector.wallpaper.database.WishlistDatabase;
import com.vector.wallpaper.model.AppItem;
import com.vector.wallpaper.ui.activity.AboutActivity;
import com.vector.wallpaper.ui.activity.DisclaimerActivity;
import com.vector.wallpaper.ui.activity.InviteFriendsActivity;
import com.vector.wallpaper.ui.activity.StoreActivity;
import com.vector.wallpaper.ui.activity.SupportActivity;
import com.vector.wallpaper.ui.activity.WishlistActivity;
import com.vector.wallpaper.wallpapers.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, disclaimer, contact form, store, wishlist, invite friends. */
public class InfoScreensTest extends AppTestCase {

    /**
     * Example: component com.vector.wallpaper.ui.activity.SupportActivity gives "SupportActivity";
     * a name with no dot stays whole, since lastIndexOf gives -1 and the substring starts at 0; a
     * chooser with no data gives android.intent.action.CHOOSER.
     */
    private static String target(Intent intent) {
        if (intent.getComponent() != null) {
            String name = intent.getComponent().getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return intent.getData() != null ? intent.getData().toString() : intent.getAction();
    }

    /** A finger's tap on the list, which the About list's item-touch listener turns into a click. */
    private static void touch(RecyclerView list, View row) {
        // Both events share one down time and hit the row's centre; getLeft and getTop are
        // relative to the list, which is where the events are sent, and the up follows 50 ms after
        // the down.
        long time = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idle(10) gives queued work time to run before the caller looks for a dialog or a started
        // intent.
        idle(10);
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void aboutRowsAct() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals(string(R.string.about_us), ((CollapsingToolbarLayout) about.findViewById(R.id.collapsing_toolbar)).getTitle());
        RecyclerView list = about.findViewById(R.id.scrollableview);
        assertEquals(8, list.getChildCount());
        assertEquals("Version", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText());
        // One entry per row in order: null marks rows expected to show a dialog, the others hold
        // what target should return for the intent that row starts.
        String[] started = {null, Intent.ACTION_CHOOSER, "market://details?id=" + about.getPackageName(), null,
                string(R.string.privacy_url), "DisclaimerActivity",
                "market://search?q=pub:Vector%20Wallpapers", "SupportActivity"};
        for (int i = 0; i < 8; i++) {
            touch(list, list.getChildAt(i));
            if (started[i] == null) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                assertEquals(started[i], target(nextStarted(about)));
            }
        }
        // No intent may be left after the loop, so no row started more than it was checked for.
        assertNull(nextStarted(about));
    }

    @Test
    public void disclaimerShowsItsTextAndOpensTheContactForm() {
        DisclaimerActivity disclaimer = start(DisclaimerActivity.class);
        assertEquals(string(R.string.disclaimer), ((TextView) disclaimer.findViewById(R.id.txt_toolbar)).getText());
        assertEquals(string(R.string.disclaimer_txt), ((TextView) disclaimer.findViewById(R.id.about_text)).getText());
        disclaimer.findViewById(R.id.btn_send_support).performClick();
        assertEquals("SupportActivity", target(nextStarted(disclaimer)));
    }

    @Test
    public void contactFormNeedsBothFieldsThenMailsTheDeveloper() {
        SupportActivity support = start(SupportActivity.class);
        EditText name = support.findViewById(R.id.txt_name);
        EditText message = support.findViewById(R.id.txt_message);
        View send = support.findViewById(R.id.btn_send);
        // A name of one space counts as empty, so with the message also empty the form reports all
        // fields as missing.
        name.setText(" ");
        send.performClick();
        assertEquals("All the information are required, Please fill in all the fields", toast());
        // Each case fills a single field: a name alone gives the message error, a message alone
        // gives the name error.
        name.setText("Ann");
        send.performClick();
        assertEquals("Message input Empty, Please fill in all the fields", toast());
        name.setText("");
        message.setText("Hello");
        send.performClick();
        assertEquals("Name input Empty, Please fill in all the fields", toast());

        name.setText("Ann");
        send.performClick();
        // The started intent is a chooser whose EXTRA_INTENT holds the mail intent.
        Intent mail = nextStarted(support).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The developer address is URI-encoded into the mailto data; the name becomes the subject
        // and the message the body.
        assertEquals("mailto:" + android.net.Uri.encode(string(R.string.developer_email)), mail.getDataString());
        assertEquals("Ann", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
        // idle(100) gives the form time to clear both fields after sending.
        idle(100);
        assertEquals("", name.getText().toString());
        assertEquals("", message.getText().toString());
    }

    @Test
    public void storeShowsItsTitleWishlistToastAndOfflinePanel() {
        StoreActivity store = start(StoreActivity.class);
        assertEquals(string(R.string.other_apps), ((TextView) store.findViewById(R.id.txt_toolbar)).getText());
        // With the wishlist table empty, the toolbar's wishlist item shows the no-wishlist toast.
        shadowOf(store).clickMenuItem(R.id.wishlist);
        assertEquals(string(R.string.no_wishlist_found), toast());

        // offline() affects activities started after it, so a second store screen is started to
        // see the network panel in place of the list.
        offline();
        StoreActivity offlineStore = start(StoreActivity.class);
        assertEquals(View.VISIBLE, offlineStore.findViewById(R.id.linear_check_network).getVisibility());
        assertEquals(View.GONE, offlineStore.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(string(R.string.no_network_found), toast());
    }

    /** The menu that a row's dots opened: Install, then the wishlist item. */
    private static Menu popup(RecyclerView list) {
        // Index 0 must be Install, which fixes index 1 as the wishlist item that choose fires.
        Menu menu = ((MoreAppsAdapter) list.getAdapter()).menu;
        assertEquals(string(R.string.install), menu.getItem(0).getTitle());
        return menu;
    }

    /** Chooses the menu's wishlist item, as a tap on its row does. */
    private static MenuItem choose(Menu menu) {
        MenuItem item = menu.getItem(1);
        // performIdentifierAction runs the item as a tap would; the returned item lets the caller
        // check which action the menu offered.
        menu.performIdentifierAction(item.getItemId(), 0);
        return item;
    }

    @Test
    public void wishlistRowsOpenTheStoreAndToggleFromTheMenu() throws Exception {
        // The served image's link is stored as the app's icon, so the row's profile image loads
        // from it.
        String icon = serve("icons", 0x0000FF);
        WishlistDatabase wishlist = new WishlistDatabase(context());
        wishlist.insert(new AppItem(7, "Paint", "store", "draws", "com.example.paint", icon, "5"));
        final WishlistActivity screen = start(WishlistActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        final View row = list.getChildAt(0);
        assertEquals("Paint", ((TextView) row.findViewById(R.id.txtRecipeName)).getText());
        // The wait ends only when the icon's intrinsic width is 100, not at the first drawable set
        // on the view.
        waitFor(() -> ((ImageView) row.findViewById(R.id.profile_image)).getDrawable() != null
                && ((ImageView) row.findViewById(R.id.profile_image)).getDrawable().getIntrinsicWidth() == 100);

        row.findViewById(R.id.frame_layout).performClick();
        assertEquals("market://details?id=com.example.paint", target(nextStarted(screen)));

        // For a stored row the menu offers Remove; choosing it deletes the package row, and the
        // next menu offers Add and restores it: count 0, then 1.
        row.findViewById(R.id.img_dots).performClick();
        assertEquals(string(R.string.remove_from_wishlist), choose(popup(list)).getTitle());
        assertEquals(string(R.string.removed_from_wishlist), toast());
        assertEquals(0, wishlist.countByPackage("com.example.paint"));

        row.findViewById(R.id.img_dots).performClick();
        assertEquals(string(R.string.add_to_wishlist), choose(popup(list)).getTitle());
        assertEquals
(string(R.string.added_to_wishlist), toast());
        assertEquals(1, wishlist.countByPackage("com.example.paint"));
    }

    @Test
    public void wishlistEmptyAndOffline() {
        WishlistActivity empty = start(WishlistActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linear_wishlist_no_found).getVisibility());
        android.support.v7.widget.Toolbar toolbar = empty.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found by type among its children, and clicking it
        // finishes the empty screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(empty.isFinishing());

        offline();
        WishlistActivity offlineScreen = start(WishlistActivity.class);
        assertEquals(View.VISIBLE, offlineScreen.findViewById(R.id.linear_check_network).getVisibility());
        assertEquals(string(R.string.no_network_found), toast());
        // Try again finishes this screen and starts a fresh WishlistActivity.
        offlineScreen.findViewById(R.id.linear_connection_try_again).performClick();
        assertTrue(offlineScreen.isFinishing());
        assertEquals("WishlistActivity", target(nextStarted(offlineScreen)));
    }

    @Test
    public void inviteFriendsSharesTheInvitationAndFinishes() {
        InviteFriendsActivity invite = start(InviteFriendsActivity.class);
        // Starting the screen is enough: it at once starts a chooser wrapping an ACTION_SEND with
        // the share text, then finishes.
        Intent chooser = nextStarted(invite);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(string(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(invite.isFinishing());
    }
}
