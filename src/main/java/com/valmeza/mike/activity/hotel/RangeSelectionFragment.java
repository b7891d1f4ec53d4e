/*
 * Shows a three-column picker for a hotel search range: area groups on the left, areas or nearby
 * distances in the middle, and subway stations on the right. One Retrofit call fills allDatas, a
 * LinkedHashMap from group name to its entries, and the three adapters read from it. A click
 * stores its row in curApos, curDpos or curSpos and opens the next column, until a leaf choice is
 * reported to OnRangeChangedListener. Choices are kept as hash codes in the "range"
 * SharedPreferences; on load indexOf turns those hashes back into rows and replays clicks so the
 * earlier selection reopens.
 */
package com.valmeza.mike.activity.hotel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.AreaFieldResponse;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RangeSelectionFragment extends DialogFragment {

    /**
     * The nearby key holds KeyValuePair distances, other keys hold SearchArea lists; insertion
     * order is the row order of the left column.
     */
    private Map<String, List> allDatas;
    private ArticleAdapter articleAdapter;
    private DetailsAdapter detailsAdapter;
    private SubAdapter subAdapter;
    @Bind(R.id.articles)
    ListView articles;
    @Bind(R.id.articlesLayout)
    LinearLayout articlesLayout;
    @Bind(R.id.subDetailsLayout)
    LinearLayout subDetailsLayout;
    @Bind(R.id.details)
    ListView details;
    @Bind(R.id.detailsLayout)
    LinearLayout detailsLayout;
    @Bind(R.id.subDetails)
    ListView subDetails;
    //用于获取目前的选择的范围
    private int type;//区域的类型（整数）
    /**
     * The default matches the nearby KeyValuePair whose getName() + getValue() hashes like this
     * literal, the same hash indexOf and saveToCache compute for that kind of item.
     */
    private int id_det = "附近3km3000".hashCode();//商圈的ID・或者是附近的范围
    /**
     * -1 is also what saveToCache stores when no station was chosen.
     */
    private int id_sub = -1;//地铁的id

    /**
     * Keys under which saveToCache writes and restoreFromCache reads the group, detail and station
     * hashes.
     */
    public final static String AP = "articles_id";
    public final static String DP = "details_id";
    public final static String SP = "subDetails_id";

    private OnRangeChangedListener onRangeChangedListener;
    /**
     * Key of the distance list in allDatas; DetailsAdapter compares its type against it to choose
     * between nearbyList and dataList.
     */
    public static String nearbyName = "附近";
    /**
     * Rows last clicked in each column, set by the click listeners before setSelected runs and
     * read by setSelected and saveToCache.
     */
    private int curApos;
    private int curDpos;
    private int curSpos;
    /**
     * Bound to the Looper of the thread that constructs the fragment; every adapter swap and
     * replayed click is posted through it.
     */
    private Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.range_layout, container, false);
        // Binding must come before initData, which uses the bound list views.
        ButterKnife.bind(this, content);
        initData();
        return content;
    }

    private void initData() {
        // Runs first so type, id_det and id_sub already hold the stored hashes when the adapters
        // compute their selected rows from them.
        restoreFromCache();
        articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A performItemClick with a null view also lands here, so restored selections take
                // the same path as taps.
                curApos=position;
                articleAdapter.setSelected(position);


            }
        });
        details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curDpos=position;
                detailsAdapter.setSelected(position);
            }
        });
        subDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // curSpos is set first because SubAdapter.setSelected reads curSpos, not its
                // argument.
                curSpos=position;
                subAdapter.setSelected(position);
            }
        });
        // The listeners are attached before the request so clicks replayed once data arrives reach
        // them.
        getRangeList();
    }

    private void getRangeList() {
        //获取区域的列表
        showSimpleDialog();
        Call<AreaFieldResponse> call = ApiFactory.getHotelApi()
                .getAreaFieldSearchItem(MikeApplication.realCityCode, MikeApplication.cityCode);
        call.enqueue(new Callback<AreaFieldResponse>() {
            @Override
            public void onResponse(Response<AreaFieldResponse> response, Retrofit retrofit) {
                // A response that arrives after the view is gone or while the activity finishes is
                // ignored without touching the lists.
                if (null!=getView()&&!getActivity().isFinishing()) {
                    if (null != response)
                        if ((response.isSuccess())) {
                            if ((null != response.body())) {
                                AreaFieldResponse result = response.body();
                                if (null != result) {
                                    LogUtil.i("area result=" + result.toString());
                                    //处理特殊数据
                                    allDatas = new LinkedHashMap<>();
                                    if (null != result.getDistance()) {
                                        allDatas.put(nearbyName, result.getDistance());
                                    }
                                    if (null != result.getDatas()) {
                                        // sortedDatas calls setArticleAdapter itself, so only the
                                        // branch without area data calls it here.
                                        sortedDatas(result.getDatas());
                                    } else {
                                        setArticleAdapter(getActivity(), allDatas);
                                    }

                                }
                            }
                        }
                    // Reached for unsuccessful and empty responses too, so the dialog closes
                    // whenever the view still exists.
                    dismssSimpleDialog();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure only closes the dialog and logs; the columns keep whatever adapters
                // they already had.
                dismssSimpleDialog();
                LogUtil.i("area result error=" + t.getMessage());
            }
        });
    }

    private void sortedDatas(List<SearchArea> data) {
        //处理相同的数据
        for (SearchArea area : data) {
            String typeName = area.getAreatypename();
            if (!TextUtils.isEmpty(typeName)) {
                if (allDatas.containsKey(typeName)) {
                    allDatas.get(typeName).add(area);
                } else {
                    List<SearchArea> list = new ArrayList<>();
                    list.add(area);
                    allDatas.put(typeName, list);
                }
            }
        }
        if (null != allDatas) {
            setArticleAdapter(getActivity(), allDatas);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the generated binder and closes a progress dialog left
        // open by a request still in flight.
        ButterKnife.unbind(this);
        dismssSimpleDialog();

    }

    /**
     * Created on the first showSimpleDialog and reused afterwards; content is its inflated custom
     * layout.
     */
    ProgressDialog simpleDialog;
    View content = null;

    /**
     * On first load this creates the adapter, scrolls to the restored group and clicks it. Later
     * loads reinitialise the data, reattach the adapter and scroll.
     */
    private void setArticleAdapter(final Context context, final Map<String, List> allDatas) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == articleAdapter) {
                    articleAdapter = new ArticleAdapter(context, allDatas);
                    articles.setAdapter(articleAdapter);
                    articles.setSelection(articleAdapter.getCurPos());
                    // -1 means the stored type hash matched no group name, so nothing is clicked
                    // and the middle column stays empty.
                    if (articleAdapter.getCurPos() != -1) {
                        articles.performItemClick(null,articleAdapter.getCurPos(),-1);
                    }
                } else {
                    // updateData resets the selection and recomputes it from type; setting the
                    // adapter again rebinds every row.
                    articleAdapter.updateData(allDatas);
                    articles.setAdapter(articleAdapter);
                    articles.setSelection(articleAdapter.getCurPos());

                }
            }
        });

    }

    /**
     * Gives the column weights 3.5 : 4 : 5 with the station column shown, or 1 : 2 with it gone;
     * the station weight is left unchanged when hidden because a GONE view takes no space.
     */
    private void setLayout(boolean set) {

        LinearLayout.LayoutParams lpa = (LinearLayout.LayoutParams) articlesLayout.getLayoutParams();
        LinearLayout.LayoutParams lpd = (LinearLayout.LayoutParams) detailsLayout.getLayoutParams();
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) subDetailsLayout.getLayoutParams();
        //显示第三列
        if (set) {
            lpa.weight = 3.5f;
            lpd.weight = 4;
            lps.weight = 5;
            subDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            lpa.weight = 1f;
            lpd.weight = 2;
            subDetailsLayout.setVisibility(View.GONE);
        }
        // The params are set back so each view requests a new layout with the changed weights.
        articlesLayout.setLayoutParams(lpa);
        detailsLayout.setLayoutParams(lpd);
        subDetailsLayout.setLayoutParams(lps);
    }

    /**
     * Fills the middle column for the given group name and always collapses to two columns;
     * setSubAdapter widens it again when the chosen area has stations.
     */
    private void setDetailsAdapter(final Context context, final Map<String, List> allDatas, final String type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == detailsAdapter) {
                    detailsAdapter = new DetailsAdapter(context, allDatas, type);
                    details.setAdapter(detailsAdapter);
                    details.setSelection(detailsAdapter.getCurPos());
                } else {
                    detailsAdapter.updateData(allDatas, type);
                    details.setAdapter(detailsAdapter);
                    details.setSelection(detailsAdapter.getCurPos());
                }
                setLayout(false);
            }
        });


    }
    /**
     * Judges by the first element only: a SearchArea list has a next column when that area's child
     * list is non-null, a KeyValuePair list always does, and null or other lists do not.
     * DetailsAdapter passes dataList, which is null for the nearby group, so nearby choices are
     * reported at once.
     */
    private boolean hasNext(Object list) {
        if (null != list && list instanceof List) {
            Object o = ((List) list).get(0);
            if (o instanceof SearchArea) {
                if(((SearchArea) o).getChild()!=null)
                return true;
                else return false;
            }
            if (o instanceof KeyValuePair) {
                return true;
            }

        }
        return false;

    }

    /**
     * Marks the selected row with a check drawable at the right end of its text.
     */
    private void setCompoundDrawable(TextView v) {
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ddqr_btn_xuankuang_select);
        v.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void setSubAdapter(final Context context,final List<SubwayStation> child) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null station list is ignored, so the third column stays hidden as
                // setDetailsAdapter left it.
                if(null!=child){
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
        });

    }

    //获取一个int的position
    private int indexOf(List list, int keyHash) {
        // Returns the first row whose derived hash equals keyHash, picking the hash by the type of
        // the first element: name + value for KeyValuePair, area type id followed by area id for
        // SearchArea (type id 2 and area id 15 hash the string "215"), id + cName for
        // SubwayStation, and the string itself for group names. Null, empty or other lists give
        // -1, and equal hashes resolve to the earliest row.
        int count;
        if (null != list && list.size() > 0) {
            Object o = list.get(0);
            if (o instanceof KeyValuePair) {
                count = list.size();
                for (int i = 0; i < count; i++) {
                    KeyValuePair item = (KeyValuePair) list.get(i);
                    int itemHash = (item.getName() + item.getValue()).hashCode();
                    if (keyHash == itemHash) {
                        return i;
                    }
                }
                return -1;
            }
            if (o instanceof SearchArea) {
                count = list.size();
                for (int i = 0; i < count; i++) {
                    SearchArea item = (SearchArea) list.get(i);
                    int itemHash = (item.getAreatypeid() + String.valueOf(item.getAreaid())).hashCode();
                    if (keyHash == itemHash) {
                        return i;
                    }
                }
                return -1;
            }
            if (o instanceof SubwayStation) {
                count = list.size();
                for (int i = 0; i < count; i++) {
                    SubwayStation item = (SubwayStation) list.get(i);
                    int itemHash = (item.getId() + item.getcName()).hashCode();
                    if (keyHash == itemHash) {
                        return i;
                    }
                }
                return -1;
            }
            if (o instanceof String) {
                count = list.size();
                for (int i = 0; i < count; i++) {
                    String item = (String) list.get(i);
                    int itemHash = (item).hashCode();
                    if (keyHash == itemHash) {
                        return i;
                    }
                }

            }
        }


        return -1;
    }

    private void saveToCache(int curApos, int curDpos, int curSpos) {
        // Stores each level as the same hash indexOf compares against: the group name's hashCode,
        // the detail's name + value or type id + area id hash, and the station's id + cName hash;
        // a level without an adapter, or with curSpos below 0, stores -1.
        int type = -1;
        int id_det = -1;
        int id_sub = -1;

        //取三个值
        if (null != articleAdapter) {
            Object o = articleAdapter.getItem(curApos);
            type = o.hashCode();
        }
        if (null != detailsAdapter) {
            Object o = detailsAdapter.getItem(curDpos);
            if (o instanceof KeyValuePair) {
                id_det = (((KeyValuePair) o).getName() + ((KeyValuePair) o).getValue()).hashCode();
            } else if (o instanceof SearchArea) {
                id_det = (((SearchArea) o).getAreatypeid() + String.valueOf(((SearchArea) o).getAreaid())).hashCode();
            }
        }
        if (null != subAdapter && curSpos >= 0) {
            id_sub = (((SubwayStation) subAdapter.getItem(curSpos)).getId() + ((SubwayStation) subAdapter.getItem(curSpos)).getcName()).hashCode();
        }

        if (null != getActivity()) {
            SharedPreferences sp = getActivity().getSharedPreferences("range", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(AP, type);
            editor.putInt(DP, id_det);
            editor.putInt(SP, id_sub);
            // commit writes synchronously before returning.
            editor.commit();
        }
    }

    private void restoreFromCache() {
        if (null != getActivity()) {
            SharedPreferences sp = getActivity().getSharedPreferences("range", Context.MODE_PRIVATE);
            // type falls back to the nearby hash, so a first run opens the nearby group; id_det
            // and id_sub fall back to their current values, which setIdDetail and setIdSub may
            // have set, while a stored type replaces any value given through setType.
            type = sp.getInt(AP, nearbyName.hashCode());
            id_det = sp.getInt(DP, id_det);
            id_sub = sp.getInt(SP, id_sub);
        }

    }

    private void setOnChangedResult(Object result, SubwayStation subwayStation) {
        // The detail goes to the first or second argument by its runtime type, anything else
        // passes two nulls; only with a listener set is the choice reported and then persisted,
        // with curSpos saved only when a station was passed.
        if (null != onRangeChangedListener) {
            if (result instanceof KeyValuePair) {
                onRangeChangedListener.onRangeChanged((KeyValuePair) result, null, subwayStation);
            } else if (result instanceof SearchArea) {
                onRangeChangedListener.onRangeChanged(null, (SearchArea) result, subwayStation);


            } else {
                onRangeChangedListener.onRangeChanged(null, null, subwayStation);

            }
            saveToCache(curApos,curDpos,null != subwayStation ? curSpos : -1);

        }

    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    public interface OnRangeChangedListener {
        /**
         * At most one of kv and searchArea is non-null; end is the chosen station or null.
         */
        void onRangeChanged(KeyValuePair kv, SearchArea searchArea, SubwayStation end);
    }

    //大区数据适配器
    class ArticleAdapter extends BaseAdapter {

        private Map<String, List> allDatas;
        private List<String> dataList;
        private Context context;
        private int selectedPosition = -1;

        public ArticleAdapter(Context context, Map<String, List> allDatas) {
            this.context = context;
            initData(allDatas);

        }

        /**
         * Rows are the map's keys in insertion order; when the stored type hash matches one, a
         * click on it is posted so the middle column opens for that group.
         */
        private void initData(Map<String, List> allDatas) {
            this.allDatas = allDatas;
            dataList = new ArrayList<>();
            if (null != allDatas){
                dataList.addAll(allDatas.keySet());
                selectedPosition = indexOf(dataList,type);
                if(selectedPosition!=-1){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            articles.performItemClick(null,selectedPosition,-1);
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

        public void setSelected(int pos) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
            // Highlights the row and rebuilds the middle column for that group name.
            setDetailsAdapter(context, allDatas, dataList.get(pos));

        }

        public void updateData(Map<String, List> allDatas) {
            this.selectedPosition = -1;
            initData(allDatas);
            notifyDataSetChanged();
        }

        public int getCurPos() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item_a, parent, false);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            String typeName = dataList.get(position);
            hold.name.setText(typeName);
            //选中
            if (selectedPosition == position) {
                hold.name.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                hold.name.setBackgroundColor(getResources().getColor(R.color.color_e1e1e1));
            }
            return convertView;
        }
    }

    /**
     * Lists either the nearby distances or one group's areas, switching on whether type equals
     * nearbyName; the list not in use is null.
     */
    class DetailsAdapter extends BaseAdapter {

        private Map<String, List> allDatas;
        private List<SearchArea> dataList;
        private List<KeyValuePair> nearbyList;
        private Context context;
        private String type;
        private int selectedPosition = -1;

        public DetailsAdapter(Context context, Map<String, List> allDatas, String type) {
            this.context = context;
            initData(allDatas, type);

        }

        @Override
        public int getCount() {
            return nearbyName.equals(type) ? nearbyList.size() : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return nearbyName.equals(type) ? nearbyList.get(position) : dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelected(int pos) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
            //如果有child，则显示地铁站列表，否则直接回调结果
            if (hasNext(dataList)) {
                setSubAdapter(context,dataList.get(pos).getChild());
            }else{
                // The chosen item is looked up again from curApos and curDpos, which the click
                // listeners set just before, not from pos.
                setOnChangedResult(allDatas.get(articleAdapter.getItem(curApos)).get(curDpos),null);
            }
        }

        public void updateData(Map<String, List> allDatas, String type) {
            // The caller sets the adapter again afterwards so the rows refresh.
            initData(allDatas, type);

        }

        public int getCurPos() {
            return selectedPosition;
        }

        private void initData(Map<String, List> allDatas, String type) {
            // The selection is recomputed from id_det on every switch, so a group that lacks the
            // stored detail shows no mark.
            selectedPosition = -1;
            this.allDatas = allDatas;
            this.type = type;
            if (null == allDatas) {
                dataList = new ArrayList<>();
                nearbyList = new ArrayList<>();
            } else {
                if (nearbyName.equals(type)) {
                    nearbyList = allDatas.get(type);
                    dataList=null;
                    selectedPosition = indexOf(nearbyList,id_det);
                } else {
                    dataList = allDatas.get(type);
                    nearbyList=null;
                    selectedPosition = indexOf(dataList,id_det);
                }
                // Only area lists with stations replay a click, which reopens the station column;
                // a leaf or nearby selection is just marked and not reported to the listener.
                if (selectedPosition!=-1&&hasNext(dataList)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            details.performItemClick(null,selectedPosition,-1);
                        }
                    });
                }

            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            if (type.equals(nearbyName)) {
                hold.name.setText(nearbyList.get(position).getName());
            } else {
                hold.name.setText(dataList.get(position).getAreaname());
            }
            //选中
            if (selectedPosition == position) {
                //选中状态，右边显示选中图标
                setCompoundDrawable(hold.name);
            } else {
                hold.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return convertView;
        }
    }

    //地铁站数据适配器
    class SubAdapter extends BaseAdapter {

        private List<SubwayStation> dataList;
        private Context context;
        private int selectedPosition = -1;

        public SubAdapter(Context context, List<SubwayStation> dataList) {
            // A null list is shown as empty, while the selection is searched in the list as
            // passed, so null gives -1.
            this.dataList = dataList == null ? new ArrayList<SubwayStation>() : dataList;
            this.context = context;
            selectedPosition =indexOf(dataList,id_sub);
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

        public void setSelected(int pos) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
            // Reports the current detail together with the station at curSpos, which the listener
            // set to pos just before.
            setOnChangedResult(allDatas.get(articleAdapter.getItem(curApos)).get(curDpos),dataList.get(curSpos));

        }

        public void updateData(List<SubwayStation> dataList) {
            // The selection is recomputed from id_sub against the new stations before they replace
            // the old list.
            selectedPosition =indexOf(dataList,id_sub);
            this.dataList = dataList;
            notifyDataSetChanged();

        }

        public int getCurPos() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.name.setText(dataList.get(position).getcName());
            //选中
            if (selectedPosition == position) {
                //选中状态，右边显示选中图标
                setCompoundDrawable(hold.name);
            } else {
                hold.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return convertView;
        }
    }

    /**
     * Each row layout's root must itself be the TextView, since the root is cast directly.
     */
    static class ViewHold {
        TextView name;

        public ViewHold(View root) {
            this.name = (TextView) root;
        }
    }

    public void showSimpleDialog() {

        // The dialog and its custom view are built once and reused; setContentView after show()
        // puts that view in place of the default progress content.
        if (null == simpleDialog) {
            simpleDialog = new ProgressDialog(getActivity());
            content = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog_layout, null);
        }
        simpleDialog.show();
        simpleDialog.setContentView(content);
    }

    public void dismssSimpleDialog() {
        // Does nothing when no dialog was ever created.
        if (null != simpleDialog) {
            simpleDialog.dismiss();
        }
    }


    public int getType() {
        // type is the hash of a group name, matched in ArticleAdapter against each key's hashCode.
        return type;
    }

    public void setType(int type) {
        //如果type为0的话，则默认为nearby
        if (type == 0) {
            this.type = nearbyName.hashCode();
        } else {
            this.type = type;
        }
    }

    public int getIdDetail() {
        return id_det;
    }

    public void setIdDetail(int id_det) {
        // Takes a hash in the form indexOf computes for details; restoreFromCache keeps it only
        // when no value is stored.
        this.id_det = id_det;
    }

    public int getIdSub() {
        return id_sub;
    }

    public void setIdSub(int id_sub) {
        // Takes a station hash of id + cName; restoreFromCache keeps it only when no value is
        // stored.
        this.id_sub = id_sub;
    }
}
