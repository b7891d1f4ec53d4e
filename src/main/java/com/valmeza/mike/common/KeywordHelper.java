/*
 * Shows a floating list of saved search keywords above the app window and reports which one the
 * user picks. The constructor loads the history and builds the window only when that history is
 * non-empty; otherwise wm stays null and every show or hide call returns at once. The show methods
 * reload the history (showSubHintView also filters it by prefix), pass it to the adapter and
 * attach the layout once, tracked by isShown. Touches are mapped to a row by height, and a release
 * on a valid row sends the keyword through ListenerController and removes the window.
 */
package com.valmeza.mike.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmeza.mike.R;
import com.valmeza.mike.adapter.KeywordHintAdapter;
import com.sjtu.utillib.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class KeywordHelper {
    /***
     * 主要用于搜索提示view
     */
    private WindowManager wm;
    /**
     * Built once in iniView and reused on every addView, so the position and width are fixed at
     * construction.
     */
    WindowManager.LayoutParams wmParams ;
    private LinearLayout mHintLayout = null;
    private ListView lvHints = null;
    private KeywordHintAdapter mAdapter = null;

    private ArrayList<String> itemData = null;
    private int x = 0;
    /**
     * These defaults are replaced by the constructor arguments whenever the view is built, so they
     * only remain when the history was empty.
     */
    private int y = 50;
    private int width = 0;
    /******控件滑动使用的变量*****/
    private int mTouchStartY =0;
    private int mTouchEndY =0;
    public boolean isShown = false;
    Context mContext;
    /**
     * mContext is assigned only inside this branch, so with an empty or missing history it stays
     * null along with the window objects.
     */
    public KeywordHelper(Context c,int x ,int y ,int width){
        itemData= DataHelper.getArrayListForName(c, Constants.SAVE_SEARCH_KEYWORD_HISTORY);
        if(itemData !=null && itemData.size() >0){
            mContext = c;
            this.x = x;
            this.y = y;
            this.width = width;
            iniView();
        }
    }

    private void iniView(){
        if(mHintLayout ==null){
            wm = (WindowManager)mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            mHintLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.searchkey_promptlayout, null);
            lvHints = (ListView) mHintLayout.findViewById(R.id.prompt_list);
            mAdapter = new KeywordHintAdapter(itemData, mContext);
            lvHints.setAdapter(mAdapter);
            lvHints.requestFocus();

            wmParams = new WindowManager.LayoutParams();
            // 设置type。系统提示型窗口，一般都在应用程序窗口之上.
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            // 设置flags. 不可聚焦及不可使用按钮对悬浮窗进行操控.
            wmParams.flags |=  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // 设置窗口初始停靠位置.
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
            wmParams.x = x;
            wmParams.y = y;
            // 设置悬浮窗口长宽数据.
            wmParams.width = width;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            wmParams.format=1;
            lvHints.setOnTouchListener(searchKeyTouch);
        }
    }

    View.OnTouchListener searchKeyTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            final int action = ev.getActionMasked();
            int height = lvHints.getHeight();
            int line = -1;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mTouchStartY = (int) ev.getY();
                    checkLine(height, mTouchStartY);
                    break;
                case MotionEvent.ACTION_UP:
                    mTouchEndY = (int) ev.getY();
                    line = checkLine(height, mTouchEndY);
                    // The range check drops releases at or below the last row, where the computed
                    // index reaches the item count.
                    if(line >=0 && line < itemData.size()){
                        String keyword = itemData.get(line);
                        ListenerController.sendSearchHistoryKeyClickListener(keyword);
                        hideKeyHintView();
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Assumes all rows share the list height equally. For example, height 300 with 5 items gives
     * 60 px per row, so y = 130 maps to 130 / 60 = 2, the third entry. The result also becomes the
     * adapter's highlighted position and triggers a redraw.
     */
    private int checkLine(int height, int location){
        int count = itemData.size();
        int cerHeight = (int)(height / (count*1.0f));
        int line = location/cerHeight;
        if(mAdapter !=null){
            mAdapter.selectedPos = line;
            // 通知提示控件刷新自己
            mAdapter.notifyDataSetChanged();
        }
        return line;
    }
    public void showAllHintView() {
        // isShown prevents the same view from being added twice, which WindowManager rejects with
        // an exception.
        if(wm == null || isShown){
            return;
        }
        isShown = true;
        itemData = DataHelper.getArrayListForName(mContext, Constants.SAVE_SEARCH_KEYWORD_HISTORY);
        mAdapter.setData(itemData);
        wm.addView(mHintLayout, wmParams);
    }
    public void showSubHintView(String key){
        if(wm == null){
            return;
        }
        // Re-reads storage on every call, so keywords saved since construction are included. The
        // filtered list replaces itemData, which the touch handler then indexes.
        itemData = DataHelper.getArrayListForName(mContext, Constants.SAVE_SEARCH_KEYWORD_HISTORY);
        /** 刷新提示控件状态 */
        itemData = (ArrayList<String>) getSubData(itemData, key);
        mAdapter.setData(itemData);
        // Unlike showAllHintView, this method also refreshes the content while the window is
        // already shown; only the add step is skipped.
        if(!isShown){
            wm.addView(mHintLayout, wmParams);
            isShown = true;
        }
    }
    /**
     * 根据当前的输入返回一个集合的 String list
     *
     * @param allData
     * @param input
     *            利用他来获取对应的集合
     * @return 以 input 开头的条目
     */
    private List<String> getSubData(List<String> allData, String input) {
        // Matching is case-sensitive and by prefix: an empty input keeps every entry, and a null
        // or empty history yields an empty list. input must be non-null when the history has
        // entries, because startsWith(null) throws.
        List<String> temp = new ArrayList<String>();
        if(allData!=null && allData.size()>0){
            for (String str : allData) {
                if (str.startsWith(input)) {
                    temp.add(str);
                }
            }
        }else{
            return temp;
        }
        return temp;
    }
    public void hideKeyHintView(){
        try{
            // isShown is cleared first, so the flag resets even if removeView fails; in that case
            // the exception is printed and swallowed.
            isShown = false;
            if(wm == null || mHintLayout == null){
                return;
            }
            wm.removeView(mHintLayout);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only drops the layout reference. Afterwards hideKeyHintView returns early without removing
     * anything, so hide the window before calling this.
     */
    public void destoryHintView(){
        mHintLayout = null;
    }
    public boolean isShown(){
        return isShown;
    }
}
