package com.vector.wallpaper.ui.popular;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vector.wallpaper.AppTestCase;
import com.vector.wallpaper.ui.activity.MainActivity;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.wallpapers.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The popular list's parse of the server's answer. */
public class PopularParseTest extends AppTestCase {

    @Test
    public void badJsonKeepsTheWallpapersReadBeforeIt() throws Exception {
        final MainActivity main = start(MainActivity.class);
        PopularFragment fragment = new PopularFragment();
        ActivityUtils.replaceFragment(main, R.id.container_all, fragment, "parse", false);
        main.getSupportFragmentManager().executePendingTransactions();
        PopularFragment.LoadWallpapersTask task = fragment.new LoadWallpapersTask("http://localhost:8089/wallpapers/", "GET");
        task.onPreExecute();
        task.parseResponse("[{\"name\":\"a\",\"count\":2,\"images\":[{\"image\":\"http://x/1.png\"},{\"image\":\"http://x/2.png\"}]},"
                + "{\"name\":\"b\",\"count\":1,\"images\":[{\"image\":\"http://x/3.png\"}]},{\"name\":\"c\"}]");
        assertEquals(3, fragment.wallpapers.size());
        assertEquals(0, fragment.wallpapers.get(2).getId());
        assertEquals("b", fragment.wallpapers.get(2).getName());
        RecyclerView grid = fragment.rootView.findViewById(R.id.recyclerView_pop);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.linear_check_data).getVisibility());
    }
}
