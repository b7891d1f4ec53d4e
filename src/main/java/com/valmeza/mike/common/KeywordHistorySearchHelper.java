/*
 * Keeps a most-recent-first list of search keywords, persisted through MyDataHelper. One lazily
 * created instance is shared. Each save reloads the stored list, edits it and writes the whole
 * list back.
 */
package com.valmeza.mike.common;

import android.text.TextUtils;

import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class KeywordHistorySearchHelper {
    MikeApplication app;
    /**
     * Cap on stored keywords. saveKeyword trims the list to one below this before inserting, so
     * after it runs at most ten remain.
     */
    private final int SEARCH_KEYWORD_COUNT = 10; //search history key word count

    static KeywordHistorySearchHelper instance;

    public static KeywordHistorySearchHelper getInstance() {
        if (instance == null) {
            instance = new KeywordHistorySearchHelper();
        }
        return instance;
    }

    private KeywordHistorySearchHelper() {
        app = MikeApplication.getInstance();
    }


    /**
     * 获取历史保存的搜索记录
     *
     * @return
     */
    public List<String> loadHistroyKeywords() {
        // Returns null when nothing is stored or the stored text cannot be parsed.
        List<String> history = MyDataHelper.loadList();
        return history;
    }

    public void saveKeywordList(ArrayList<String> list) {
        LogUtil.i("保存的历史记录个数=" + list.size());

        MyDataHelper.saveListForName(list);
    }


    public void removeAllHistoryWords() {
        ArrayList<String> itemData = new ArrayList<>();
        MyDataHelper.saveListForName(itemData);
    }

    /**
     * 保存单条搜索记录，不重复
     *
     * @param newKeyword
     */
    public void saveKeyword(String newKeyword) {
        if (TextUtils.isEmpty(newKeyword)) {
            return;
        }
        ArrayList<String> itemData = (ArrayList<String>) loadHistroyKeywords();
        if (itemData != null) {

            // Drops an earlier copy so a repeated keyword moves to the front instead of appearing
            // twice. Breaking right after the removal ends the loop before the iterator sees the
            // changed list.
            for (String keyword : itemData) {
                if (keyword != null && keyword.equals(newKeyword)) {
                    itemData.remove(keyword);
                    break;
                }
            }
            // With ten stored, the last and oldest is removed, leaving nine, and the insert below
            // brings the count back to ten.
            while (itemData.size() >= SEARCH_KEYWORD_COUNT) {
                itemData.remove(itemData.size() - 1);
            }
        } else {
            itemData = new ArrayList<String>();
        }
        itemData.add(0, newKeyword);
        MyDataHelper.saveListForName(itemData);
    }
}
