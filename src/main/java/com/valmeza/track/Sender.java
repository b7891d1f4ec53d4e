package com.valmeza.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valmeza.imike.provider.StatisticsApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Uploads the Tracker's batches (each a JSON array of records) through StatisticsApi, one at a
 * time on a worker thread. A batch that cannot be sent, and every batch still waiting when the
 * app leaves the foreground, is kept in a small database and queued again on the next start.
 */
public class Sender {
    private static final String TAG = "track";

    private static Sender instance;

    private final PendingDatabase database;
    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private Thread worker;

    private Sender(Context context) {
        database = new PendingDatabase(context.getApplicationContext());
    }

    public static synchronized Sender getInstance(Context context) {
        if (instance == null) {
            instance = new Sender(context);
        }
        return instance;
    }

    /**
     * Queues the saved batches again and makes sure the worker runs.
     */
    public synchronized void start() {
        queue.addAll(database.takeAll());
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    upload();
                }
            }, "track-sender");
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void addToQueue(String batch) {
        queue.offer(batch);
    }

    public void saveListToDB(String batch) {
        database.add(batch);
    }

    /**
     * Moves the batches still waiting into the database.
     */
    public void save() {
        List<String> waiting = new ArrayList<>();
        queue.drainTo(waiting);
        for (String batch : waiting) {
            database.add(batch);
        }
    }

    private void upload() {
        while (true) {
            String batch;
            try {
                batch = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            boolean sent = false;
            try {
                sent = StatisticsApi.postStatistics(batch);
            } catch (RuntimeException e) {
                Log.d(TAG, "track upload failed: " + e.getMessage());
            }
            if (!sent) {
                database.add(batch);
            }
        }
    }

    /**
     * Batches waiting to be sent, oldest first.
     */
    private static class PendingDatabase extends SQLiteOpenHelper {
        private static final String TABLE = "pending";

        PendingDatabase(Context context) {
            super(context, "track.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized void add(String batch) {
            ContentValues values = new ContentValues();
            values.put("data", batch);
            getWritableDatabase().insert(TABLE, null, values);
        }

        /**
         * Removes and returns every saved batch.
         */
        synchronized List<String> takeAll() {
            List<String> batches = new ArrayList<>();
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.query(TABLE, new String[] {"data"}, null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    batches.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            db.delete(TABLE, null, null);
            return batches;
        }
    }
}
