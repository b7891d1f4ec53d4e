/*
 * Builds a dropdown popup in which the user picks a hotel type and a bed type, each from a list
 * fetched with Retrofit. The left list shows the keys of allDatas as category names. Choosing a
 * category fills the right list through a single DetailsAdapter, which is reused for both
 * categories and told which one it shows by TYPE_HOTEL or TYPE_ROOM. Picks in the right list stay
 * in curHpos and curRpos until Done copies them into the committed positions and SortItems, calls
 * the listener and closes the popup. show fetches whatever has not loaded yet, and reopening the
 * popup restores the committed selections.
 */
package com.valmeza.mike.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.SortItem;
import com.valmeza.imike.model.SortList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TypeSelectView {
    /**
     * Tags passed to DetailsAdapter to say which category's list and selection it is showing.
     */
    private static final int TYPE_HOTEL = 11;
    private static final int TYPE_ROOM = 12;

    private WindowManager.LayoutParams mLayoutParams;
    private PopupWindow mPopupWindow;

    private DetailsAdapter detailsAdapter;

    @Bind(R.id.progress)
    LinearLayout progress;
    @Bind(R.id.details)
    ListView details;
    @Bind(R.id.done)
    Button done;
    @Bind(R.id.articles)
    ListView articles;
    private View root;
    private Context context;
    private ArticleAdapter articleAdapter;

    /**
     * Maps each category label to its fetched list, which is null until loaded; the LinkedHashMap
     * keeps insertion order, so the hotel category is listed before the bed category.
     */
    private Map<String, List> allDatas;
    private OnDoubleSortChangedListener onDoubleSortChangedListener;
    private PopupWindow.OnDismissListener dismissListener;

    private final String HOTEL_TYPE = "酒店类型";
    private final String ROOM_TYPE = "床型";

    ProgressDialog simpleDialog;
    private Handler mHandler = new Handler();
    /**
     * Last SortItems committed by Done and handed to the listener; they keep their old values if a
     * later Done fails while reading the lists.
     */
    private SortItem preHtype;
    private SortItem preRtype;
    /**
     * Committed category position, restored on show so the same category is reselected.
     */
    private int typePos;
    /**
     * Pending right-list positions, changed by clicks and by reset and committed into hotelPos and
     * roomPos only by Done.
     */
    private int curRpos;
    private int curHpos;

    /**
     * Cleared when the user opens the bed category before its list has arrived, which tells the
     * room-type response to display the list at once.
     */
    private boolean preloadEnable = true;
    private boolean isHotelTypeEnable = true;
    @Bind(R.id.contentView)
    FrameLayout contentView;
    @Bind(R.id.reset)
    Button reset;
    private int hotelPos;
    private int roomPos;

    public TypeSelectView(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        root = LayoutInflater.from(context).inflate(R.layout.type_layout, null);
        FontManager.applyFont(root);
        // Binding must come before initData, which sets listeners on the bound views.
        ButterKnife.bind(this, root);

        mLayoutParams = new WindowManager.LayoutParams();

        // The popup spans the full screen width and wraps its content height; setWindowHeight
        // later caps the content height.
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;//动态设置屏幕宽度
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initData();
    }

    private void initData() {
        allDatas = new LinkedHashMap<>();
        // Both keys are inserted with null lists up front, so both labels exist in a fixed order
        // even before the bed-type list arrives.
        allDatas.put(HOTEL_TYPE, null);
        allDatas.put(ROOM_TYPE, null);

        articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // setSelected fills the right list only when this category's data is already
                // loaded.
                articleAdapter.setSelected(position);
                if (TextUtils.equals((String) articleAdapter.getItem(position),ROOM_TYPE)) {
                    // If the bed list is not loaded yet, it is fetched now and preloadEnable is
                    // cleared so that the response shows it immediately.
                    if (allDatas != null && allDatas.get(ROOM_TYPE) == null ) {
                        preloadEnable = false;
                        getRoomTypeList();
                    }
                }
            }
        });

        details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
               // The adapter's current type tells which list the click belongs to, so the position
               // goes to curHpos or curRpos.
               int type= detailsAdapter.getType();
               detailsAdapter.setSelected(position,type);
                if(type == TYPE_HOTEL){
                    curHpos= position;
                }else {
                    curRpos= position;
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting selects the first item of both lists but commits nothing until Done.
                curHpos= 0;
                curRpos= 0;

                if(detailsAdapter != null){
                    detailsAdapter.reset();
                }
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allDatas != null) {
                    try {
                        // Any exception here, for example when the hotel list has not loaded,
                        // stops the copying at that step and the catch keeps the values assigned
                        // so far; the listener below is still called.
                        preHtype = (SortItem) allDatas.get(HOTEL_TYPE).get(curHpos);
                        // The bed list may still be null if its fetch has not completed, in which
                        // case preRtype is left unchanged.
                        if(allDatas.get(ROOM_TYPE)!=null) {
                            preRtype = (SortItem) allDatas.get(ROOM_TYPE).get(curRpos);
                        }
                        typePos = articleAdapter.getCurPos();
                        hotelPos = curHpos;
                        roomPos = curRpos;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (onDoubleSortChangedListener != null) {
                    onDoubleSortChangedListener.onDoubleSortChanged(preHtype, preRtype);

                }
                dismiss();
            }
        });

    }

    public void show(View anchor) {
        // When both lists are loaded, only the committed category is reselected, which also
        // redisplays its right list; otherwise the progress view is shown and both lists are
        // fetched.
        if (allDatas.get(HOTEL_TYPE) !=null && allDatas.get(ROOM_TYPE) !=null ) {
            if (allDatas == null) {
                getHotelTypeList();
                getRoomTypeList();
            } else if(articleAdapter!=null){
                articleAdapter.setSelected(typePos);
                articles.setSelection(typePos);
            }
        }else{
            progress.setVisibility(View.VISIBLE);
            getHotelTypeList();
            getRoomTypeList();
        }

        // The window opens right away; the lists fill in as the responses arrive.
        initWindow(anchor);
    }




    private void initWindow(View anchor) {
        // The PopupWindow is created once and reused, so a dismiss listener set after the first
        // show is never attached to it.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(root, mLayoutParams.width, mLayoutParams.height);
            // A background drawable combined with outside-touchable lets taps outside the window
            // close it.
            mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            if (dismissListener != null)
                mPopupWindow.setOnDismissListener(dismissListener);
        }
        mPopupWindow.showAsDropDown(anchor);
    }

    private int indexOf(List l, SortItem s) {
        if (l == null || l.size() <= 0 || s == null) {
            return 0;
        }

        Object o = l.get(0);
        if (!(o instanceof SortItem)) {
            return 0;
        }

        for (int i = 0; i < l.size(); i++) {
            SortItem item = (SortItem) l.get(i);

            if (s.getId() == item.getId() && TextUtils.equals(s.getName(), item.getName())) {
                return i;

            }

        }

        return 0;
    }

    private void getRoomTypeList() {
        Call<SortList> call = ApiFactory.getHotelApi().getRoomType();
        call.enqueue(new Callback<SortList>() {
            @Override
            public void onResponse(Response<SortList> response, Retrofit retrofit) {

                // A non-empty result is always stored; it is shown right away only when
                // preloadEnable was cleared by a click on the bed category, and the flag is then
                // restored.
                if (response != null && response.isSuccess()) {
                    SortList body = response.body();
                    if (body != null) {
                        if(body.getDatas()!=null && body.getDatas().size()>0){
                            TypeSelectView.this.allDatas.put(ROOM_TYPE, body.getDatas());
                            if(!preloadEnable){
                                preloadEnable = true;
                            TypeSelectView.this.setDetailsAdapter(body.getDatas(), TYPE_ROOM);
                        }
                    }
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the bed list stays null, so the next click on the bed category
                // fetches it again.
                TypeSelectView.this.dismssSimpleDialog();

            }
        });
    }

    private void getHotelTypeList() {
        Call<SortList> call = ApiFactory.getHotelApi().getHotelType();
        call.enqueue(new Callback<SortList>() {
            @Override
            public void onResponse(Response<SortList> response, Retrofit retrofit) {

                if (response != null && response.isSuccess()) {
                    SortList body = response.body();
                    if (body != null) {
                        // The map is recreated if it is null, so the hotel list always has
                        // somewhere to go.
                        if(TypeSelectView.this.allDatas==null){
                            TypeSelectView.this.allDatas=new LinkedHashMap<>();
                        }
                        if(body.getDatas()!=null && body.getDatas().size()>0){
                            TypeSelectView.this.allDatas.put(HOTEL_TYPE, body.getDatas());
                            // The category adapter is built only on the first successful response;
                            // building it posts a click on the first category, which shows the
                            // hotel list.
                            setArticleAdapter();
                        }
                    }

                }
                // After any response, successful or not, the content replaces the progress view;
                // on failure only the progress view is hidden.
                contentView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Throwable t) {
                progress.setVisibility(View.GONE);

            }

        });
    }

    private void setArticleAdapter() {
        if (articleAdapter == null) {
            articleAdapter = new ArticleAdapter(context, allDatas);
            articles.setAdapter(articleAdapter);
        }
    }

    private void setDetailsAdapter(final List<SortItem> list, final int type) {

        // Posted to mHandler so the height adjustment and the adapter change run after the current
        // callback or click handler returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setWindowHeight();
                // One DetailsAdapter serves both categories; later calls swap its list and type
                // instead of creating a new adapter.
                if (detailsAdapter == null) {
                    detailsAdapter = new DetailsAdapter(context, list, type);
                    details.setAdapter(detailsAdapter);

                } else {
                    detailsAdapter.updateData(list, type);
                }
                // The committed position for this type is highlighted and scrolled to; for
                // example, after Done with hotelPos 2, showing the hotel list again checks and
                // reveals its third row.
                detailsAdapter.setSelected(getDetPos(type), type);//还原选中位置

                details.setSelection(getDetPos(type));
            }
        });




    }


    /**
     * Returns -1 for any type other than TYPE_HOTEL or TYPE_ROOM.
     */
    private int getDetPos(int type) {
        if(type == TYPE_HOTEL){
            return hotelPos;
        }else if(type == TYPE_ROOM){
            return roomPos;
        }
        return -1;
    }


    public void showSimpleDialog() {

        // The dialog and its custom layout are created once and reused on later calls.
        if (simpleDialog == null) {

            simpleDialog = new ProgressDialog(context);
            content = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout, null);

        }

        simpleDialog.show();
        // The content view is set after show because the dialog installs its own layout when it is
        // first shown, which would replace a view set earlier.
        simpleDialog.setContentView(content);

    }

    View content = null;


    public void dismssSimpleDialog() {
        if (simpleDialog != null) {
            simpleDialog.dismiss();
        }
    }


    public void setOnDoubleSortChangedListener(OnDoubleSortChangedListener onDoubleSortChangedListener) {
        this.onDoubleSortChangedListener = onDoubleSortChangedListener;
    }


    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        dismissListener = l;
    }

    public void dismiss() {
        if (dismissListener != null) {
            if (mPopupWindow != null) {
                // Closing is posted to mHandler so that it runs after the current click handling
                // completes.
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
     * 分类列表的适配器
     */
    class ArticleAdapter extends BaseAdapter {
        /**
         * Category labels in allDatas key order, which is also the row order.
         */
        private List<String> dataList;
        private Map<String, List> allDatas;
        private int selectedPosition = 0;
        private Context context;

        public ArticleAdapter(Context context, Map<String, List> allDatas) {
            this.context = context;
            initData(allDatas);// 初始化数据
        }

        private void initData(Map<String, List> allDatas) {
            this.allDatas = allDatas;

            dataList = new ArrayList<>();
            if (allDatas != null) {
                dataList.addAll(allDatas.keySet());

                // A click on the current position is posted so that it runs after the adapter has
                // been attached; the articles listener then fills the right list without user
                // input.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        articles.performItemClick(null,selectedPosition,-1);
                    }
                });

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

        /**
         * Redraws the highlight, then fills the right list only when the chosen category's data is
         * loaded, so a null list leaves the right list as it was. pos must be a valid index into
         * dataList.
         */
        public void setSelected(int pos) {
            selectedPosition = pos;
            this.notifyDataSetChanged();

            if (allDatas.get(dataList.get(pos)) != null){

                if (TextUtils.equals(dataList.get(pos), HOTEL_TYPE)) {
                    setDetailsAdapter(allDatas.get(dataList.get(pos)), TYPE_HOTEL);
                } else {
                    setDetailsAdapter(allDatas.get(dataList.get(pos)), TYPE_ROOM);
                }
            }
        }

        public void updateData(Map<String, List> allDatas) {
            initData(allDatas);
            this.notifyDataSetChanged();
        }

        public int getCurPos(){
           return  selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item_a, parent, false);
                FontManager.applyFont(convertView);

                viewHold = new ViewHold(convertView);

                convertView.setTag(viewHold);

            } else {
                viewHold = (ViewHold) convertView.getTag();

            }
            String typeName = dataList.get(position);
            viewHold.name.setText(typeName);
            if (selectedPosition == position) {
                viewHold.name.setBackgroundColor(context.getResources().getColor(R.color.white));

            } else {
                viewHold.name.setBackgroundColor(context.getResources().getColor(R.color.color_e1e1e1));

            }
            return convertView;
        }


    }

    /**
     * Assumes that the root view of the row layout is itself the TextView.
     */
    static class ViewHold {
        TextView name;

        public ViewHold(View root) {

            name = (TextView) root;
        }
    }

    class DetailsAdapter extends BaseAdapter {
        private List<SortItem> dataList;

        /**
         * Separate highlight positions for each category, since one adapter shows either list
         * depending on type.
         */
        private int hotelSelectedPosition=-1;
        private int roomSelectedPosition=-1;
        private Context context;
        private int type;

        public DetailsAdapter(Context context, List<SortItem> dataList, int type) {
            this.context = context;
            this.type = type;
            initData(dataList,type);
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

        public void setSelected(int pos, int type) {
            this.type = type;
           if(type == TYPE_HOTEL){
            hotelSelectedPosition = pos;
           }else {
               roomSelectedPosition=pos;
           }
            this.notifyDataSetChanged();
        }

        public void updateData(List<SortItem> dataList, int type) {
            initData(dataList,type);
            this.notifyDataSetChanged();
        }

        public int getCurPos(int type){
          return   type == TYPE_HOTEL ? hotelSelectedPosition :roomSelectedPosition;
        }

        public int getType(){
            return type;
        }

        private void initData(List<SortItem> dataList,  int type) {
            // An empty list replaces the given one only when the enclosing view's allDatas map is
            // null. Both highlights are restored from the committed hotelPos and roomPos.
            this.dataList = allDatas ==null ? new ArrayList<SortItem>() : dataList;
            this.type = type;
            hotelSelectedPosition= hotelPos;
            roomSelectedPosition=roomPos;
        }

        public void setCurrrentPosision(int pos,int type){
            if(type == TYPE_HOTEL) {
                hotelSelectedPosition = pos;
            }else{
                roomSelectedPosition = pos;
            }

        }

        /**
         * Highlights the first row of both lists; the pending positions are reset separately, by
         * the reset button's listener.
         */
        public void reset(){
            roomSelectedPosition=0;
            hotelSelectedPosition=0;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);
                FontManager.applyFont(convertView);

                viewHold = new ViewHold(convertView);

                convertView.setTag(viewHold);

            } else {
                viewHold = (ViewHold) convertView.getTag();

            }
            viewHold.name.setText(dataList.get(position).getName());
            // Only the highlight for the type currently shown is used. The selected row gets a
            // check drawable on its right side, and every other row has its drawables cleared,
            // which is needed because rows are recycled.
            if (type == TYPE_HOTEL) {
                if (hotelSelectedPosition == position) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ddqr_btn_xuankuang_select);
                    viewHold.name.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable, null);
                } else {
                    viewHold.name.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                }

            } else {
                if (roomSelectedPosition == position) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ddqr_btn_xuankuang_select);
                    viewHold.name.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable, null);
                } else {
                    viewHold.name.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                }

            }
            return convertView;
        }


    }

    /**
     * Receives the committed hotel and bed SortItems when Done is pressed; either one may be null
     * if it was never set.
     */
    public interface OnDoubleSortChangedListener {
        void onDoubleSortChanged(SortItem hotelType, SortItem roomType);
    }

    /**
     * 设置windows的高度
     */
    private void setWindowHeight() {
        // Waits for the next layout pass, then caps contentView at 60% of the screen height: on a
        // 1920-pixel screen the cap is 1152, so a height of 1400 becomes 1152 while 800 stays 800.
        if(contentView != null){
            ViewTreeObserver vto = contentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = contentView.getHeight();
                    int maxheight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);

                    // The listener removes itself on its first call, so it runs once per
                    // setWindowHeight call.
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (height > maxheight) {
                        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxheight));
                    } else {
                        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    }
                }
            });
        }
    }

}
