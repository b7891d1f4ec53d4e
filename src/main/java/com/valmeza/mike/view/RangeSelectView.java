/*
 * Shows a drop-down popup of up to three linked list columns for choosing a search range and
 * reports the chosen items to an OnRangeChangedListener. The first show() loads a map from
 * SearchFilterHelper whose keys fill the first column. Picking a key fills the second column with
 * that key's list, and picking an item there either fills the third column with its children or
 * ends the choice. Selections are remembered as hashCode values in type, id_det and id_sub;
 * indexOf matches them against list items to preselect and auto-click the same entries when data
 * is rebuilt or the popup reopens. Adapter work and preselecting clicks are posted to a Handler,
 * so each column is rebuilt after the click that caused it returns.
 */
package com.valmeza.mike.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.mike.R;
import com.valmeza.mike.common.SearchFilterHelper;
import com.valmeza.mike.util.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RangeSelectView {
    private Context context;
    private PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Keyed by first-column label. The adapters read the list under the nearbyName key as
     * KeyValuePair items and every other list as SearchArea items. Null until a show() gets data.
     */
    private Map<String,List> allDatas;
    private ArticleAdapter articleAdapter;
    private DetailsAdapter detailsAdapter;
    private SubAdapter subAdapter;
    /**
     * Only width and height are used: full screen width and 60% of screen height, so a 1920 px
     * tall screen gives 1152 px, passed to the PopupWindow.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Remembered selection as item hash codes: type for the first column, id_det for the second,
     * id_sub for the third, where -1 means none.
     */
    private int type;
    private int id_det;
    private int id_sub;
    private View root;
    @Bind(R.id.articlesLayout)
    LinearLayout articlesLayout;
    @Bind(R.id.articles)
    ListView articles;
    @Bind(R.id.subDetailsLayout)
    LinearLayout subDetailsLayout;
    @Bind(R.id.details)
    ListView details;
    @Bind(R.id.subDetails)
    ListView subDetails;
    @Bind(R.id.detailsLayout)
    LinearLayout detailsLayout;

    private static final String AP = "articles_id";
    private static final String DP = "details_id";
    private static final String SP = "subDetails_id";
    /**
     * Positions last clicked in each column. The click listeners set them before setSelected,
     * which reads them to pick the reported items.
     */
    private int  curApos;
    private int  curDpos;
    private int  curSpos;
    private String nearbyName = "附近";
    private OnRangeChangedListener onRangeChangedListener;
    private Handler mHandler = new Handler();
    /**
     * When true, a result is written to SharedPreferences by saveToCache; otherwise saveForResult
     * keeps it only in type, id_det and id_sub.
     */
    private boolean cacheEnable = false;
    /**
     * Set false when the chosen second-column item has no children and true when a third-column
     * item is chosen, so the saved id_sub becomes -1 or that item's hash.
     */
    private boolean subCacheEnable = true;
    private int queryType;
    public interface OnRangeChangedListener{
        /**
         * pos is the first-column position. det is filled when the second-column item is a
         * KeyValuePair and subDet when it is a SearchArea. sub holds the third-column item, or
         * null when none was chosen.
         */
        void onRangeChanged(int pos,KeyValuePair det,SearchArea subDet,SubwayStation sub);
    }
    public RangeSelectView(Context context) {
        this.context = context;
        init();
    }

    /**
     * Binding must come before initData, which sets listeners on the bound lists.
     */
    private void init(){
        root = LayoutInflater.from(context).inflate(R.layout.range_layout, null);
        FontManager.applyFont(root);
        ButterKnife.bind(this,root);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height =  (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
        initData();
    }

    private void initData(){
        initRange();
        // Each listener stores the position before calling setSelected, because setSelected and
        // setOnChangedResult read curApos, curDpos and curSpos. The listeners also fire from
        // performItemClick calls that preselect remembered items.
        articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 curApos = position;
                 articleAdapter.setSelected(position);
            }
        });
        details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curDpos = position;
                detailsAdapter.setSelected(position);
            }
        });
        subDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curSpos= position;
                subAdapter.setSelected(position);
            }
        });

    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    /**
     * The first call with data builds the first column. Later calls instead reselect the key whose
     * hash equals type, which rebuilds the second column from the current id_det. The popup is
     * created once and reused, and the dismiss listener is attached only if it was set before that
     * first creation.
     */
    public void show(View anchor){

        if (allDatas == null){
            allDatas = SearchFilterHelper.getInstance(context).getAreaDatas();
            if (allDatas != null){
                setArticleAdapter(context,allDatas);
            }
        }else{
           if (articleAdapter != null) {
               // Example: with type = nearbyName.hashCode() from initRange, the String key equal
               // to nearbyName matches, since equal strings share a hash.
               int pos = indexOf(articleAdapter.getData(), type);
               if (pos != -1) {
                   curApos = pos;
                   articles.setSelection(pos);
                   articleAdapter.setSelected(pos);
               }
           }
        }
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(root, mLayoutParams.width, mLayoutParams.height);
            mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bottom_line));

            // Outside touches and focus are enabled so a tap outside the popup closes it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            if (dismissListener !=null) {

                mPopupWindow.setOnDismissListener(dismissListener);
            }
        }

        mPopupWindow.showAsDropDown(anchor);

    }

    public void setOnDismissListener( PopupWindow.OnDismissListener l){
        dismissListener = l;
    }

    /**
     * Closes the popup on a later Handler turn. It does so only when a dismiss listener was set
     * and the popup exists.
     */
    public void dismiss(){
        if (dismissListener !=null) {
           if (mPopupWindow != null){
               mHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       mPopupWindow.dismiss();
                   }
               });

           }
        }


    }

    /**
     * Posted to the Handler. An existing adapter keeps its instance and reloads from the map
     * instead of being replaced.
     */
    private void setArticleAdapter(final Context context, final Map<String, List> allDatas) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (articleAdapter == null) {
                    articleAdapter = new ArticleAdapter(context, allDatas);
                    articles.setAdapter(articleAdapter);
                } else {
                    articleAdapter.updateData(allDatas);
                }
            }
        });
    }

    /**
     * First column: the map's keys in keySet order. Building the data looks up type and, if it is
     * found, posts a click on that row, which runs the normal selection path and fills the second
     * column.
     */
    class ArticleAdapter extends BaseAdapter{
        private List<String> dataList;
        private Map<String,List> allDatas;
        private Context context;
        public ArticleAdapter(Context context,Map<String,List> allDatas) {
            this.context = context;
            initData(allDatas);
        }

        private void initData(Map<String,List> allDatas){
            this.allDatas = allDatas;
            dataList = new ArrayList<>();
            if (allDatas != null) {
                dataList.addAll(allDatas.keySet());
               // indexOf compares hashes, so type must be the String key's hashCode. A result of
               // -1 leaves no row selected and posts no click.
               selectedPosition= indexOf(dataList,type);
                if (selectedPosition != -1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            articles.performItemClick(null, selectedPosition, -1);
                        }
                    });
                }

            }
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
         private int selectedPosition  = -1;
        /**
         * Highlights pos and rebuilds the second column for that key. pos must be a valid index
         * into dataList.
         */
        public void setSelected(int pos){
             selectedPosition = pos;
             notifyDataSetChanged();
             setDetailsAdapter(context, allDatas, dataList.get(pos));
        }
        public void updateData(Map<String,List> allDatas){
            // Clears the highlight before initData recomputes it from type.
            selectedPosition = -1;
            initData(allDatas);
            notifyDataSetChanged();
        }
        public int getCurPos(){
            return selectedPosition;
        }
        public List<String> getData (){
            return dataList;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item_a,parent,false);
                FontManager.applyFont(convertView);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            }else{
                hold = (ViewHold) convertView.getTag();
            }
            String typeName =dataList.get(position);
            hold.name.setText(typeName);
            // The selected row is drawn white and the others use color_e1e1e1. Both branches set a
            // colour because rows are recycled.
            if (selectedPosition == position){
                hold.name.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else{
                hold.name.setBackgroundColor(context.getResources().getColor(R.color.color_e1e1e1));
            }

            return convertView;
        }
    }


    /**
     * With true, three columns show at weights 3.5, 4.0 and 5.0, so out of 12.5 the columns get
     * 28%, 32% and 40%. With false, the third column is hidden and the first two get 1 and 2, a
     * third and two thirds of the width. The third column keeps its old weight while hidden.
     */
    private void setLayout(boolean set){
        LinearLayout.LayoutParams lpa = (LinearLayout.LayoutParams) articlesLayout.getLayoutParams();
        LinearLayout.LayoutParams lpd = (LinearLayout.LayoutParams) detailsLayout.getLayoutParams();
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) subDetailsLayout.getLayoutParams();
        if (set){
           lpa.weight =3.5f;
           lpd.weight =4.0f;
           lps.weight = 5.0f;
           subDetailsLayout.setVisibility(View.VISIBLE);
        }else{
            lpa.weight =1.0f;
            lpd.weight =2.0f;
            subDetailsLayout.setVisibility(View.GONE);
        }
        // The params are set back on each layout so the changed weights take effect.
        articlesLayout.setLayoutParams(lpa);
        detailsLayout.setLayoutParams(lpd);
        subDetailsLayout.setLayoutParams(lps);
    }
    /**
     * Posted, so when the details adapter posts its own auto-click, setLayout(false) here runs
     * first and a following setSubAdapter can then widen to three columns. The adapter is set on
     * the list again even when reused, and the list scrolls to the preselected row.
     */
    private void setDetailsAdapter(final Context context, final Map<String,List> allDatas, final String type){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (detailsAdapter == null){
                    detailsAdapter= new DetailsAdapter(context,allDatas, type);
                    details.setAdapter(detailsAdapter);
                    details.setSelection(detailsAdapter.getCurPos());
                }else{
                    detailsAdapter.updateData(allDatas, type);
                    details.setAdapter(detailsAdapter);
                    details.setSelection(detailsAdapter.getCurPos());
                }
                setLayout(false);

            }
        });
    }

    /**
     * Second column. For the nearbyName key it shows KeyValuePair names from nearbyList; for any
     * other key it shows SearchArea area names from dataList. Only one of the two lists is filled,
     * chosen by comparing type to nearbyName.
     */
    class DetailsAdapter extends BaseAdapter{
        private List<SearchArea> dataList;
        private List<KeyValuePair> nearbyList;
        private Map<String,List> allDatas;
        private Context context;
        private String type;
        public DetailsAdapter(Context context,Map<String,List> allDatas,String type) {
            this.context = context;
            initData(allDatas,type);
        }

        @Override
        public int getCount() {
            return  nearbyName.equals(type)?nearbyList.size(): dataList.size() ;
        }

        @Override
        public Object getItem(int position) {
            return nearbyName.equals(type)? nearbyList.get(position):dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * When the SearchArea list has children, the third column is filled from the chosen item.
         * Otherwise, including every nearbyName row because dataList is null there, the choice is
         * final. The item is then fetched again from allDatas by curApos and curDpos and reported
         * without a third-column item.
         */
        public void setSelected(int pos){
            selectedPosition = pos;
            notifyDataSetChanged();
            if (hasNext(dataList)){
                setSubAdapter(context,dataList.get(pos).getChild());

            }else{
                // Marks that no third-column item applies, so a save stores id_sub as -1.
                subCacheEnable = false;
               setOnChangedResult( allDatas.get(articleAdapter.getItem(curApos)).get(curDpos),null);

            }


        }

        public void updateData(Map<String,List> allDatas,String type){
           initData(allDatas,type);
        }

        public int getCurPos(){
            return selectedPosition;
        }

        private int selectedPosition  = -1;
        /**
         * Resets the selection, then looks up id_det by hash in whichever list the key selects. A
         * click is posted to reopen the third column only when the list has children. A matching
         * nearbyName row is highlighted but not clicked, so no result is sent automatically.
         */
        private void initData(Map<String,List> allDatas,String type){
            selectedPosition = -1;
            this.allDatas = allDatas;
            this.type = type;
            if (allDatas != null) {

                if (nearbyName.equals(type)){
                    nearbyList = allDatas.get(type);
                    dataList = null;
                    selectedPosition=indexOf(nearbyList, id_det);
                }else{
                    dataList = allDatas.get(type);
                    nearbyList = null;
                    selectedPosition= indexOf(dataList,id_det);
                }

                if (selectedPosition!= -1){

                    if (hasNext(dataList)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                details.performItemClick(null, selectedPosition, -1);
                            }
                        });
                    }

                }

            } else{
                // With no data both lists are empty, so getCount returns 0.
                dataList = new ArrayList<>();
                nearbyList = new ArrayList<>();
            }

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item,parent,false);
                FontManager.applyFont(convertView);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            }else{
                hold = (ViewHold) convertView.getTag();
            }


           // Reads from the same list that getCount chose. type here is this adapter's String key,
           // not the outer int type.
           if (type.equals(nearbyName)){
               hold.name.setText(nearbyList.get(position).getName());
            }else{
               hold.name.setText(dataList.get(position).getAreaname());
           }

           // The selected row gets a drawable at its right end. Other rows have theirs cleared
           // because rows are recycled.
           if (selectedPosition == position){
               setCompoundDrawable(hold.name);
            }else{
               hold.name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
           }

            return convertView;
        }
    }

    /**
     * Returns true when the first element is a SearchArea with a non-null child list, or is any
     * KeyValuePair. Returns false for null, a non-list, or other element types. Only element 0 is
     * examined, so the whole list is judged by it.
     */
    private boolean hasNext(Object list) {
        if (list!=null && list instanceof  List) {
            List l = (List)list;
            Object o = l.get(0);
            if (o instanceof SearchArea){
              return ((SearchArea)o).getChild() != null;

            }else if(o instanceof KeyValuePair){
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the selection drawable at the right end of the row text.
     */
    private void setCompoundDrawable(TextView v){
        Drawable drawable = context.getResources().getDrawable(R.drawable.ddqr_btn_xuankuang_select);
        // 这一步必须要做,否则不会显示.
        v.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
    }

    /**
     * A null child list is ignored and leaves the layout unchanged. Otherwise the third column is
     * created or refreshed, scrolled to the remembered item and shown.
     */
    private void setSubAdapter( Context context,List<SubwayStation> child) {
        if (child != null) {
            if (subAdapter == null) {
                subAdapter = new SubAdapter(context, child);
                subDetails.setAdapter(subAdapter);
                subDetails.setSelection(subAdapter.getCurPos());
            } else {
                subAdapter.updateData(child);
                subDetails.setSelection(subAdapter.getCurPos());
            }
            setLayout(true);
        }
    }

    /**
     * Returns the first index whose element's hashCode equals value, skipping null elements.
     * Returns -1 for a null or empty list or when nothing matches. Because only hashes are
     * compared, items with equal hashes cannot be told apart and the first one wins.
     */
    private int indexOf(List list, int value){
        if (list != null && list.size() > 0) {
            Object dp = list.get(0);
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Object item = list.get(i);
                if (item != null) {
                    int hash = item.hashCode();
                    if (value == hash) {
                        return i;
                    }

                }
            }
        }
        return -1;
     }

    /**
     * Third column of SubwayStation names. The preselected row is found by id_sub.
     */
    class SubAdapter extends BaseAdapter {
        private List<SubwayStation> dataList;
        private Context context;
        public SubAdapter(Context context,List<SubwayStation> dataList) {
            this.dataList = dataList ==null?new ArrayList<SubwayStation>():dataList;
            this.context = context;
            // Uses the argument rather than the field; indexOf returns -1 for a null list, so no
            // row is preselected.
            selectedPosition= indexOf(dataList,id_sub);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        private int selectedPosition  = -1;
        public void setSelected(int pos){
            selectedPosition = pos;
            notifyDataSetChanged();
            // Choosing a third-column item reports the second-column item together with this
            // station and allows id_sub to be saved.
            subCacheEnable = true;
            setOnChangedResult(allDatas.get(articleAdapter.getItem(curApos)).get(curDpos),dataList.get(curSpos));

        }
        public void updateData(List<SubwayStation> dataList){
            // The preselected row is recomputed from id_sub before the new list replaces the old
            // one.
            selectedPosition= indexOf(dataList,id_sub);
            this.dataList = dataList;
            notifyDataSetChanged();
        }
        public int getCurPos(){
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item,parent,false);
                FontManager.applyFont(convertView);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            }else{
                hold = (ViewHold) convertView.getTag();
            }
            hold.name.setText(dataList.get(position).getcName());
            if (selectedPosition == position){
                setCompoundDrawable(hold.name);
            }else{
                hold.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }


            return convertView;
        }
    }
    /**
     * Default selection: the nearbyName key, the hash of a KeyValuePair built from a fixed label
     * and 3000 for the second column, and no third-column item. It runs before any adapter exists,
     * so the first show() can preselect from it.
     */
    private void initRange(){
        type = nearbyName.hashCode();
        id_det = new KeyValuePair("附近3km",3000).hashCode();
        id_sub = -1;
    }
    /**
     * Selects the nearbyName key with det as the second-column hash and clears the third column.
     * It takes effect on the next show() or data rebuild.
     */
    public void setRange(int det){

        type = nearbyName.hashCode();
        id_det = det;
        id_sub = -1;
    }


    /**
     * A type of -1 keeps the current key; the other two values are replaced as given.
     */
    public void setRange(int type,int id_det,int id_sub){
        if (type != -1){
            this.type = type;
        }
        this.id_det = id_det;
        this.id_sub = id_sub;

    }
    /**
     * Reads the values saveToCache wrote to the range preferences, falling back to the nearbyName
     * key and fixed defaults when they are absent.
     */
    private void restoreFromCache(){
        if (context !=null) {
            SharedPreferences sp = context.getSharedPreferences("range", Context.MODE_PRIVATE);

           type=sp.getInt(AP, nearbyName.hashCode());
           id_det =sp.getInt(DP, "附近3km3000".hashCode());
           id_sub = sp.getInt(SP, -1);
        }
    }
    /**
     * Dispatches by the class of the second-column item, then records the choice by hash and
     * dismisses. Example: a KeyValuePair yields onRangeChanged(curApos, det, null, null). Dismiss
     * runs even with no listener, but nothing is recorded then.
     */
    private void setOnChangedResult(Object result,SubwayStation subwayStation){
        if (onRangeChangedListener != null) {

            if (result instanceof KeyValuePair) {
                onRangeChangedListener.onRangeChanged(curApos,(KeyValuePair) result, null,null);
            } else if (result instanceof SearchArea) {
                onRangeChangedListener.onRangeChanged(curApos,null,(SearchArea) result,subwayStation);
            }else{
                onRangeChangedListener.onRangeChanged(curApos,null,null,subwayStation);
            }
           if (cacheEnable) {
               saveToCache(curApos, curDpos, curSpos);
           }else{
              saveForResult();
           }
        }
        dismiss();
    }
    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    ProgressDialog simpleDialog;
    View content = null;
    /**
     * The dialog and its content view are created once. setContentView follows show() so the
     * dialog's own layout, installed when it is first shown, does not replace the custom one.
     */
    public void showSimpleDialog(){
        if (simpleDialog == null){
            simpleDialog = new ProgressDialog(context);
            content = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout,null);
        }
        simpleDialog.show();
        simpleDialog.setContentView(content);
    }
    public void dismssSimpleDialog(){
        if (simpleDialog != null){
            simpleDialog.dismiss();
        }
    }

    /**
     * Local variables shadow the fields, so this writes hashes of the current items to
     * SharedPreferences and leaves the in-memory selection unchanged. Each value stays -1 when its
     * adapter does not exist.
     */
    private void saveToCache(int curApos,int curDpos,int curSpos){
        int type= -1;
        int id_det = -1;
        int id_sub = -1;
        if (articleAdapter != null) {
            type = articleAdapter.getItem(curApos).hashCode();
        }
        Object o;
        if (detailsAdapter != null) {
            o = detailsAdapter.getItem(curDpos);
            id_det = o.hashCode();
        }
        if (subCacheEnable){
            if (subAdapter != null) {
                id_sub = subAdapter.getItem(curSpos).hashCode();
            }
        }else{
            id_sub = -1;
        }
        if (context !=null) {
            SharedPreferences sp = context.getSharedPreferences("range", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(AP, type);
            editor.putInt(DP, id_det);
            editor.putInt(SP, id_sub);
            editor.commit();
        }

    }
    /**
     * Computes the same hashes as saveToCache but stores them in type, id_det and id_sub, so the
     * next show() or rebuild preselects the items just chosen.
     */
    private void saveForResult(){
        Object o;
        if (articleAdapter != null) {
            type = articleAdapter.getItem(curApos).hashCode();
        }

        if (detailsAdapter != null) {
            o = detailsAdapter.getItem(curDpos);
            id_det = o.hashCode();
        }
        if (subCacheEnable){
            if (subAdapter != null) {
                id_sub = subAdapter.getItem(curSpos).hashCode();
            }
        }else{
            id_sub = -1;
        }


    }
    /**
     * These accessors expose the hash-based selection; values set here apply on the next show() or
     * data rebuild.
     */
    public int getId_det() {
        return id_det;
    }

    public void setId_det(int id_det) {
        this.id_det = id_det;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId_sub() {
        return id_sub;
    }

    public void setId_sub(int id_sub) {
        this.id_sub = id_sub;
    }

    /**
     * Holds the row's root view cast to TextView, so each row layout's root must be a TextView.
     */
    static class ViewHold {
        TextView name;
        public ViewHold(View root){
            name = (TextView) root;
        }

    }
}
