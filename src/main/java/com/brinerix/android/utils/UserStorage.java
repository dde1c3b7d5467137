/*
 * Reads the user's data from the private "user" preferences, where it is stored as Gson JSON under
 * the key "userData".
 */
package com.brinerix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinerix.android.rest.models.response.UserData;
import com.google.gson.Gson;

public class UserStorage {
    private static UserStorage instance;
    private final SharedPreferences preferences;

    private UserStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static UserStorage getInstance(Context context) {
        // Each call builds a new object and replaces the shared one. getInstance() without a
        // context returns null until this method has run once.
        return instance = new UserStorage(context);
    }

    public static UserStorage getInstance() {
        return instance;
    }

    public UserData getUserData() {
        final String json = preferences.getString("userData", null);
        // When nothing is stored, an empty UserData is returned instead of null.
        return json == null ? new UserData() : new Gson().fromJson(json, UserData.class);
    }
}
