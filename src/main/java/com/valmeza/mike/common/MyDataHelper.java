/*
 * Stores the keyword list in shared preferences as the JSON of a HistoryWordListModel, and reads
 * it back. Saving always replaces the whole stored list.
 */
package com.valmeza.mike.common;

import com.valmeza.mike.bean.HistoryWordListModel;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDataHelper {
    public static void saveListForName(ArrayList<String> itemData) {
        HistoryWordListModel model = new HistoryWordListModel();
        model.setStrings(itemData);

        String strModel = CommonUtils.objectToJson(model);
        SharedPrefsUtil.saveHistoryWordList(strModel);
    }

    public static List<String> loadList() {
        List<String> list = null;

        // Any failure in reading or parsing is swallowed, so callers get null instead of an
        // exception. A missing model also gives null.
        try {
            String strModel = SharedPrefsUtil.loadHistoryWordList();
            HistoryWordListModel model = (HistoryWordListModel) CommonUtils.jsonToObject(strModel, HistoryWordListModel.class);
            if (model != null) {
                list = model.getStrings();

            }
        } catch (Exception e) {
        }
        return list;
    }

}
