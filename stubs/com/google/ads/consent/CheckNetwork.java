package com.google.ads.consent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the ad helper's network check: whether the active network is connected. */
public class CheckNetwork {
    private final Context context;

    private CheckNetwork(Context context) {
        this.context = context;
    }

    public static CheckNetwork a(Context context) {
        return new CheckNetwork(context);
    }

    public boolean a() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
