/*
 * Collects LogData records into a batch in memory. Each record is stamped with shared device and
 * app parameters and, when set, the user id. Once the batch reaches the threshold, it is
 * serialised to JSON and handed to Sender. save() flushes a partial batch through Sender before
 * asking Sender to persist.
 */
package com.valmeza.track;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valmeza.tools.AppUtil;
import com.valmeza.tools.ChannelUtil;
import com.valmeza.tools.HardwareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";

    /**
     * In debug mode every record would form its own batch; otherwise batches hold 10 records.
     */
    private static final int THRESHOLD_FOR_DEBUG = 1;
    private static final int THRESHOLD_FOR_PRODUCT = 10;

    private static volatile Tracker instance;

    /**
     * The first caller's context builds the instance, and later contexts are ignored.
     */
    public static Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(context);
        }
        return instance;
    }

    private Context context;

    private int threshold = THRESHOLD_FOR_PRODUCT;

    private List<Map<String, String>> data;
    /**
     * Shared fields merged into every record; "district" is added or replaced by
     * setCurrentCityName.
     */
    private Map<String, String> defaultParam = new HashMap<>();
    private boolean debug;
    private String userId;

    private Tracker(Context context) {
        this.context = context;
        data = new ArrayList<>();
        defaultParam.put("version", AppUtil.getAppVersion(context));
        defaultParam.put("deviceId", HardwareUtil.getDeviceId(context));
        defaultParam.put("os", "android");
        defaultParam.put("model", Build.MODEL);
        defaultParam.put("packageName", context.getPackageName());
        defaultParam.put("channel", ChannelUtil.getChannel(context));
    }

    /**
     * Returns this, so it can be chained after getInstance.
     */
    public Tracker withDebug(boolean debug) {
        this.debug = debug;
        if (this.debug) {
            threshold = THRESHOLD_FOR_DEBUG;
        } else {
            threshold = THRESHOLD_FOR_PRODUCT;
        }

        return this;
    }

    public void start() {
        Sender.getInstance(context).start();
    }

    public void setCurrentCityName(String cityName) {
        defaultParam.put("district", cityName);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void addLog(LogData logData) {
        //debug模式下不收集
        if (debug) {
            return;
        }

        // A later put with the same key overwrites, so defaultParam values replace any same-named
        // entries already in the record.
        logData.append(defaultParam);
        if (!TextUtils.isEmpty(userId)) {
            logData.append("userId", userId);
        }

        data.add(logData.getData());
        Log.d("tracker", "add tracker: " + new Gson().toJson(logData.getData()));
        // With threshold 10, the tenth added record sends all ten as one JSON array and starts a
        // new list.
        if (data.size() >= threshold) {
            Sender.getInstance(context).addToQueue(new Gson().toJson(data));
            clear();
        }
    }

    /**
     * Flushes a partial batch even when it is smaller than the threshold, then always calls
     * Sender.save.
     */
    public void save() {
        Log.d("tag", "====tracker::save");
        if (context != null && data.size() > 0) {
            Sender.getInstance(context).saveListToDB(new Gson().toJson(data));
            clear();
        }

        Sender.getInstance(context).save();
    }

    private void clear() {
        // Assigns a new list; the old one has already been serialised to a string.
        data = new ArrayList<>();
    }
}
