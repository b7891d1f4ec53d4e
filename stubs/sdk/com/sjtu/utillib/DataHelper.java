// Stand-in for the sjtu utility library's list store: string lists kept by name in the app's SharedPreferences, as JSON arrays.
package com.sjtu.utillib;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class DataHelper {

    private static final String PREFERENCES_NAME = "com.sjtu.utillib.DataHelper";

    private DataHelper() {
    }

    /**
     * The list saved under the name, in its saved order, or null when none was saved.
     */
    public static ArrayList<String> getArrayListForName(Context context, String name) {
        String json = preferences(context).getString(name, null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalStateException("stored list " + name + " is not a JSON array", e);
        }
    }

    /**
     * Replaces the list saved under the name.
     */
    public static void saveListForName(Context context, ArrayList<String> list, String name) {
        JSONArray array = new JSONArray();
        for (String item : list) {
            array.put(item);
        }
        preferences(context).edit().putString(name, array.toString()).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
