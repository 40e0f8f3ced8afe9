package com.google.a;

import com.google.gson.Gson;

/** Stand-in for Gson under the obfuscated names the app calls; hands on to the real Gson. */
public class e {
    private final Gson gson = new Gson();

    /** toJson. */
    public String a(Object value) {
        return gson.toJson(value);
    }
}
