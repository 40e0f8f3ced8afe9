/*
 * Fetches a JSON list of wallpaper groups from a configured URL and shows their images in a
 * three-column staggered grid. onViewCreated calls initViews, which sets up the grid and starts
 * loadWallpapers. LoadWallpapersTask then parses each entry's name, count and images into
 * WallpaperItem objects and installs a new RemoteWallpaperAdapter. The fragment is its own
 * StateListener, switching between the grid, a no-network overlay and a no-data overlay. Tapping
 * either overlay plays a short shrink animation and then calls the static OnCompleteListener, so
 * setCallback must have been called before such a tap.
 */
package com.vector.wallpaper.ui.popular;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.vector.wallpaper.adapter.RemoteWallpaperAdapter;
import com.vector.wallpaper.callback.OnCompleteListener;
import com.vector.wallpaper.callback.StateListener;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.network.HttpTask;
import com.vector.wallpaper.util.AppBase;
import com.vector.wallpaper.util.ConnectivityChecker;
import com.vector.wallpaper.util.InterpolatorCompat;
import com.vector.wallpaper.util.Logger;
import com.vector.wallpaper.util.NetworkUtils;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.wallpapers.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends Fragment implements StateListener {

    /**
     * Static, so one listener is shared by every instance of this fragment and outlives any one of
     * them.
     */
    public static OnCompleteListener callback;
    /**
     * Number of columns in the staggered grid built in initViews.
     */
    int spanCount = 3;
    List<WallpaperItem> wallpapers;
    List<Object> items;
    RecyclerView recyclerView;
    RemoteWallpaperAdapter adapter;
    LoadWallpapersTask loadTask;
    LinearLayout networkCheckLayout;
    LinearLayout dataCheckLayout;
    LinearLayout tryAgainLayout;
    View rootView;
    private ProgressDialog progressDialog;
    StateListener loadListener;

    public static void setCallback(OnCompleteListener callback) {
        PopularFragment.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hidden delete action
        MenuItem itemDelete = menu.add(0, 1048321, Menu.CATEGORY_SECONDARY, "Delete")
                .setIcon(R.drawable.ic_delete_black_24dp);

        // Added but hidden, so it never shows in the bar; if it is selected, onOptionsItemSelected
        // consumes its ID and returns true.
        itemDelete.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    public void setLoadListener(StateListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1048321) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The URL is the repository URL resource, then the folder name, then a slash. This fragment is
     * registered as listener after execute, and that still comes before onPostExecute, because
     * onPostExecute is posted to the main thread this method runs on.
     */
    public void loadWallpapers() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadTask = new LoadWallpapersTask(getResources().getString(R.string.github_url) + getResources().getString(R.string.github_folder_name) + "/", "GET");
            loadTask.execute();
            setLoadListener(this);
        } else {
            // Switches to the no-network overlay only while the grid is showing, so repeated calls
            // leave an overlay that is already shown as it is.
            if (networkCheckLayout.getVisibility() == View.GONE && recyclerView.getVisibility() == View.VISIBLE) {
                networkCheckLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            ToastUtils.showToast(getResources().getString(R.string.no_network_found), false);
        }

    }


    @Override
    public void onNoData() {
        recyclerView.setVisibility(View.GONE);
        dataCheckLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataLoaded() {
        if (networkCheckLayout.getVisibility() == View.VISIBLE && recyclerView.getVisibility() == View.GONE) {
            networkCheckLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void initViews(View rootView) {
        networkCheckLayout = (LinearLayout) rootView.findViewById(R.id.linear_check_network);
        dataCheckLayout = (LinearLayout) rootView.findViewById(R.id.linear_check_data);
        tryAgainLayout = (LinearLayout) rootView.findViewById(R.id.linear_connection_try_again);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_pop);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views that can be reused without rebinding through the
        // adapter.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        items = new ArrayList<>();

        loadWallpapers();

        networkCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The connection is rechecked when the animation ends. The completion
                // callback runs and the overlay hides only when a connection is found.
                ViewCompat.animate(v).setDuration(200L).scaleX(0.9F).scaleY(0.9F).setInterpolator(new InterpolatorCompat()).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (ConnectivityChecker.getInstance(getContext()).isConnected()) {
                            callback.onComplete();
                            networkCheckLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.no_network_found), false);
                        }

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });

            }
        });

        dataCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ViewCompat.animate(v).setDuration(200L).scaleX(0.9F).scaleY(0.9F).setInterpolator(new InterpolatorCompat()).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Unlike the network overlay, this one calls back and hides without
                        // checking anything first.
                        callback.onComplete();
                        dataCheckLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Keeps the request method so that parseResponse parses the body only for GET; for any other
     * method the listener is told the data loaded, without parsing.
     */
    public class LoadWallpapersTask extends HttpTask {
        private String requestMethod;

        public LoadWallpapersTask(String url, String method) {
            super(url, method);
            Logger.warn("SERVER_API_URL", url);
            requestMethod = method;
        }

        @Override
        protected void onPreExecute() {
            // A fresh list for each run, so items from an earlier load are not carried into the
            // rebuilt adapter.
            wallpapers = new ArrayList<>();
            progressDialog = new ProgressDialog(AppBase.getContext());
            progressDialog.setMessage("Doing something, please wait.");
            progressDialog.show();
        }

        protected void parseResponse(String result) {
            if (requestMethod.equals("GET")) {
                // An empty body counts as no data: nothing is parsed, and the adapter is then
                // built over the empty list.
                if (result.isEmpty()) {
                    loadListener.onNoData();
                } else {
                    Logger.warn("ResultToGson", new Gson().toJson(result));
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // Each entry carries a name, a count and an images array, and every image
                        // becomes one WallpaperItem with the entry's name and count. For example,
                        // two entries with 3 and 2 images yield 5 items with ids 0,1,2,0,1,
                        // because the id is the index inside its own entry.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject entry = jsonArray.getJSONObject(j);

                            String name = entry.getString("name");
                            int count = entry.getInt("count");

                            JSONArray jsonImagesArray = entry.getJSONArray("images");
                            for (int i = 0; i < jsonImagesArray.length(); i++) {
                                JSONObject imageObject = jsonImagesArray.getJSONObject(i);
                                int id = i;
                                String imageUrl = imageObject.getString("image");

                                WallpaperItem wallpaper = new WallpaperItem(id, name, count, imageUrl);
                                wallpapers.add(wallpaper);


                            }
                            // Called once per entry, after that entry's images have been added.
                            loadListener.onDataLoaded();
                        }

                    } catch (JSONException e) {
                        Logger.warn("log_tag", "Error parsing data " + e.toString());
                    }
                }
            } else {
                loadListener.onDataLoaded();
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The adapter is rebuilt after each run, so the grid shows the list built by this run.
            adapter = new RemoteWallpaperAdapter(getContext(), wallpapers);
            recyclerView.setAdapter(adapter);


        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, which is why parseResponse can touch views and the dialog.
            parseResponse((String) result);
        }
    }
}
