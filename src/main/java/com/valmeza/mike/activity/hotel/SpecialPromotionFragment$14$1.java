/*
 * Takes the three kinds of result that KeywordSearchFragment reports and writes them into the
 * fragment's search fields. It then calls setRefreshing on the list, so the next getPromotionList
 * request carries the new criteria. A keyword sets keyWords. An area, or the area's first subway
 * child, sets points, posname and posid. A cancel clears points, posname and searchtype.
 */
package com.valmeza.mike.activity.hotel;

import android.text.TextUtils;

import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.mike.activity.search.KeywordSearchFragment;

/**
 * 搜索条件
 */
class SpecialPromotionFragment$14$1 implements KeywordSearchFragment.KeywordSearchListener {
    final SpecialPromotionFragment fragment;

    SpecialPromotionFragment$14$1(SpecialPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(String keyword) {
        fragment.keyWords = keyword;
        if (!TextUtils.isEmpty(fragment.keyWords)) {
            fragment.searchText.setText(fragment.keyWords);
        }
        fragment.mListView.setRefreshing();
    }

    @Override
    public void onSelected(SearchArea area) {
        if (area != null) {
            fragment.searchtype = area.getAreatypeid();
            // When the area has children, the first child is cast to SubwayStation, and its
            // coordinates, name and id replace the area's own values. A child of any other type
            // throws ClassCastException.
            if (area.getChild() != null && area.getChild().size() > 0) {
                fragment.points = ((SubwayStation) area.getChild().get(0)).getcCoordinates();
                fragment.posname = ((SubwayStation) area.getChild().get(0)).getcName();
                fragment.posid = ((SubwayStation) area.getChild().get(0)).getId();
            } else {
                fragment.points = area.getCoordinates();
                fragment.posname = area.getAreaname();
                fragment.posid = area.getAreaid();
            }
            // The search box keeps its previous text when posname is empty, but the refresh still
            // runs.
            if (!TextUtils.isEmpty(fragment.posname))
                fragment.searchText.setText(fragment.posname);
            fragment.mListView.setRefreshing();
        }
    }

    @Override
    public void onSelected(boolean cancel_criteria) {
        // Only true clears the criteria and refreshes; false changes nothing. keyWords and posid
        // keep their values either way.
        if (cancel_criteria) {
            fragment.points = "";
            fragment.posname = "";
            fragment.searchtype = 0;
            fragment.searchText.setText("\u9152\u5E97\u540D/\u5730\u5740/\u5173\u952E\u5B57");
            fragment.mListView.setRefreshing();
        }
    }
}
