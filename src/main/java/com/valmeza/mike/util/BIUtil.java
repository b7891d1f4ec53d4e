/*
 * Stores analytics events in a local SQLite table and uploads them as JSON. insertEvent writes
 * each event straight to the table until it holds RECORD (15) rows. At that point it sets the
 * static lock, holds the new event in tempInfos and posts 15 queried rows. The upload callback
 * then deletes those rows and writes the held events in one transaction. While the lock is set,
 * new events only go to tempInfos. sendPostBI uploads the whole table and clears it on success or
 * on error codes 405 or 0.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.db.BiDatabaseHelper;
import com.valmeza.mike.db.tb.BiInfoTable;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:统计
 */
public final class BIUtil {
    private BIUtil() {
    }

    /**
     * Key of the JSON array expected in queryAllEvents' text; queryEventsList reads each event
     * from it.
     */
    public static final String BI_PARAM_NAME = "data";

    /**
     * Set from the start of a batch upload until its callback runs; while it is true, insertEvent
     * queues events in tempInfos instead of writing to the table.
     */
    private static boolean lock = false;

    /**
     * Events that arrive while an upload is in flight; the upload callback writes them to the
     * table and clears the list. It is static, so all callers share it.
     */
    private static List<BiInfoBean> tempInfos = new ArrayList<BiInfoBean>();

    /**
     * 发送数据库中全部统计事件
     *
     * @param context
     */
    public static void sendPostBI(final Context context) {
        // No request is made when the table is empty.
        long count = BiInfoTable.queryCount(context);
        if (count > 0) {
            String eventData = queryAllEvents(context);
            StringEntity sEntity = null;
            try {
                sEntity = new StringEntity(eventData, "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sEntity.setContentType("application/json");
            // Sent as a JSON body. The table is cleared on success and on error codes 405 or 0.
            // Any other error leaves the rows in place, so they are sent again on the next call.
            HttpCilent.sendPostForBi(context, "http://bi.example:8000/", sEntity,
                    new JsonResultCallBack() {

                        @Override
                        public void onSuccess(Object object) {
                            // 删除数据
                            deleteAllEvents(context);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            if (errorCode == 405) {
                                // 删除数据
                                deleteAllEvents(context);
                            } else if (errorCode == 0) {
                                deleteAllEvents(context);
                            }
                        }
                    });
        }
    }

    /**
     * Batch size: the row count that triggers an upload in insertEvent, and the count passed to
     * both the batch query and the batch delete.
     */
    private static final int RECORD = 15;

    /**
     * 插入统计事件
     *
     * @param context
     * @param info
     */
    public static void insertEvent(final Context context, BiInfoBean info) {
        // The upload callbacks below capture this handle and run the delete and re-insert in one
        // transaction on it.
        final SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getWritableDatabase();
        if (lock) {
            tempInfos.add(info);
            return;
        }

        long count = BiInfoTable.queryCount(context);// 数据条数达到15条时先发送，否则插入数据库
        // At 15 or more stored rows the new event is held back and a batch is sent; e.g. with 15
        // rows stored, the sixteenth event goes to tempInfos and a RECORD-sized query is posted.
        if (count >= RECORD) {
            lock = true;
            tempInfos.add(info);
            String queryEvents = queryEvents(context);
            if (queryEvents != null) {
                StringEntity sEntity = null;
                try {
                    sEntity = new StringEntity(queryEvents, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sEntity.setContentType("application/json");
                HttpCilent.sendPostForBi(context, "http://bi.example:8000/",
                        sEntity, new JsonResultCallBack() {

                            @Override
                            public void onSuccess(Object object) {
                                // setTransactionSuccessful and tempInfos.clear run only if both
                                // the delete and the insert return, so on an exception the held
                                // events stay in tempInfos. The finally block always releases
                                // lock.
                                try {
                                    db.beginTransaction();
                                    deleteEvents(context);
                                    BiInfoTable.insert(context, tempInfos); // 插入新的数据
                                    db.setTransactionSuccessful();
                                    tempInfos.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    db.endTransaction();
                                    lock = false;
                                }

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // Codes 405 and 0 are handled like success, so the sent rows are
                                // dropped. Any other error keeps them and appends the held events,
                                // so the table grows past 15 and the next insertEvent tries
                                // another batch.
                                if (errorCode == 405 || errorCode == 0) {
                                    try {
                                        db.beginTransaction();
                                        deleteEvents(context);
                                        BiInfoTable.insert(context, tempInfos); // 插入新的数据
                                        db.setTransactionSuccessful();
                                        tempInfos.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        db.endTransaction();
                                        lock = false;
                                    }
                                } else {
                                    lock = false;
                                    BiInfoTable.insert(context, tempInfos); // 插入新的数据
                                    tempInfos.clear();
                                }

                            }

                        });
            }
        } else {
            BiInfoTable.insert(context, info);
        }
    }

    /**
     * 删除已发送的统计事件
     *
     * @param context
     */
    public static void deleteEvents(Context context) {
        // Passes RECORD, the same count queryEvents uses for the batch it returns.
        BiInfoTable.deleteInfo(context, RECORD);
    }

    /**
     * 删除全部统计事件
     *
     * @param context
     */
    public static void deleteAllEvents(Context context) {
        BiInfoTable.deleteAllInfo(context);
    }

    /**
     * 查询待发送的统计事件
     *
     * @param context
     */
    public static String queryEvents(Context context) {
        // JSON text used as the request body; a null result makes insertEvent skip the upload.
        String biInfoString = BiInfoTable.queryInfo(context, RECORD);
        return biInfoString;
    }

    /**
     * 查询全部统计事件
     *
     * @param context
     */
    public static String queryAllEvents(Context context) {
        String biInfoString = BiInfoTable.queryAllInfo(context);
        return biInfoString;
    }

    /**
     * @param context
     */
    public static List<String> queryAllEventsList(Context context) {
        // Passes RECORD to the table query, unlike queryAllEvents.
        List<String> biInfolist = BiInfoTable.queryAllInfoList(context, RECORD);
        return biInfolist;
    }

    /**
     * 将全部统计事件解析为列表
     *
     * @param context
     */
    public static List<BiInfoBean> queryEventsList(Context context) {
        List<BiInfoBean> list = new ArrayList<BiInfoBean>();
        // Expects an object whose "data" array holds one object per event; getString throws if any
        // listed field is missing. On a JSON error, the events parsed up to that point are
        // returned.
        String biInfoString = queryAllEvents(context);
        JSONObject obj;
        JSONArray array;
        try {
            obj = new JSONObject(biInfoString);
            array = obj.getJSONArray(BI_PARAM_NAME);
            for (int i = 0; i < array.length(); i++) {
                JSONObject biInfoObj = array.getJSONObject(i);
                BiInfoBean biInfoBean = new BiInfoBean();
                biInfoBean.setClickElement(biInfoObj.getString("clickElement"));
                biInfoBean.setClickModule(biInfoObj.getString("clickModule"));
                biInfoBean.setClickPage(biInfoObj.getString("clickPage"));
                biInfoBean.setClickPosition(biInfoObj.getString("clickPosition"));
                biInfoBean.setClickTime(biInfoObj.getString("clickTime"));
                biInfoBean.setDuration(biInfoObj.getString("duration"));
                biInfoBean.setUserAgent(biInfoObj.getString("userAgent"));
                biInfoBean.setUserId(biInfoObj.getString("userId"));
                biInfoBean.setProduct(biInfoObj.getString("product"));
                list.add(biInfoBean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 计算两个时间相差的秒数
     *
     * @param newTime
     * @param oldTime
     * @return
     */
    public static int calcTime(long newTime, long oldTime) {
        // Takes the absolute difference, so argument order does not matter; integer division
        // truncates, e.g. 1000 and 3500 ms give 2.
        long abs = Math.abs(newTime - oldTime);
        return (int) (abs / 1000);
    }

    /**
     * @param context
     */
    public static void closeDB(Context context) {
        // Gets the database from the helper and closes it; any later use has to obtain it again
        // through the helper.
        SQLiteDatabase db = BiDatabaseHelper.getDBHelper(context).getReadableDatabase();
        db.close();
    }

}
