/*
 * A drop-down sort chooser shown in a PopupWindow below an anchor view. Rows come either from a
 * fixed local list of four SortItems, when roomTypeEnable is false, or from a list loaded
 * asynchronously through ApiFactory's hotel API, when it is true. The data field marks the list as
 * loaded: whichever path fills it first supplies the rows on later shows. The selection is held
 * only in memory in selectedPosition, shared with SortAdapter. A click marks the row, then posted
 * runnables report the SortItem and close the popup. The room-type flag and dismiss listener
 * should be set before the first show.
 */
package com.valmeza.mike.view;

import android.content.Context;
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

import com.valmeza.imike.model.SortItem;
import com.valmeza.imike.model.SortList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SortSelectView {
    @Bind(R.id.progress)
    LinearLayout progress;
    @Bind(R.id.mListView)
    ListView mListView;
    private View root;
    private WindowManager.LayoutParams mLayoutParams;
    private PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private SortAdapter adapter;
    private OnSortSelectedChangedListener onSortSelectedChangedListener;
    private Handler mHandler = new Handler();
    private int selectedPosition = 0;
    /**
     * Read on every show, but because data is shared, the source that fills data first keeps
     * supplying the rows even if this flag later changes.
     */
    private boolean roomTypeEnable = false;
    private Context context;
    List<SortItem> data;

    public SortSelectView(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        root = LayoutInflater.from(context).inflate(R.layout.sort_select_layout, null);
        FontManager.applyFont(root);
        ButterKnife.bind(this, root);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initData();
    }

    private void initData() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows exist only once an adapter is set, so adapter is non-null here.
                adapter.setSelected(position);
                // dismiss posts a second runnable, so the listener is called before the popup
                // actually closes.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (onSortSelectedChangedListener != null)
                            onSortSelectedChangedListener.onSortSelectedChanged((SortItem) adapter.getItem(position));
                    }
                });
            }
        });
    }

    private void initDefault() {
        // The list is built once. Values differ from positions: the last row is position 3 but its
        // item carries 5.
        if (data == null) {

            data = new ArrayList<>();
            data.add(new SortItem("默认排序", 0));
            data.add(new SortItem("距离优先", 1));
            data.add(new SortItem("价格优先", 3));
            data.add(new SortItem("人气优先", 5));

            adapter = new SortAdapter(context, data);
            mListView.setAdapter(adapter);
        }
    }

    public void show(View anchor) {
        // In remote mode the request is made only while data is still null; the popup opens at
        // once with the progress view showing, and rows appear when the response arrives.
        if (roomTypeEnable) {
            if (data == null) {
                progress.setVisibility(View.VISIBLE);
                getRoomTypeList();
            }
        } else {
            initDefault();
        }
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(root,
                    mLayoutParams.width,
                    mLayoutParams.height);
            mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bottom_line));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            if (dismissListener != null) mPopupWindow.setOnDismissListener(dismissListener);
        }
        mPopupWindow.showAsDropDown(anchor);
    }

    /**
     * Negative positions are ignored. The selection is neither saved nor redrawn here, so rows
     * reflect it when next drawn.
     */
    public void setSelectPosition(int pos) {
        if (pos >= 0)
            this.selectedPosition = pos;
    }

    public void setOnSortSelectedChangedListener(OnSortSelectedChangedListener listener) {
        this.onSortSelectedChangedListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        this.dismissListener = l;
    }

    public void dismiss() {
        if (mPopupWindow != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.dismiss();
                }
            });
    }

    public interface OnSortSelectedChangedListener {
        void onSortSelectedChanged(SortItem item);
    }

    private void getRoomTypeList() {
        // enqueue runs the request asynchronously, and its callbacks update the list and the
        // progress view.
        Call<SortList> call = ApiFactory.getHotelApi().getRoomType();

        call.enqueue(new Callback<SortList>() {
            @Override
            public void onResponse(Response<SortList> response, Retrofit retrofit1) {
                if (response != null && response.isSuccess()) {
                    SortList body = response.body();
                    // A missing or empty list leaves data null, so the next show issues the
                    // request again.
                    if (body != null && body.getDatas() != null && body.getDatas().size() > 0) {
                        SortSelectView.this.data = body.getDatas();

                        if (adapter == null) {
                            adapter = new SortAdapter(context, data);
                        }
                        mListView.setAdapter(adapter);
                    }
                }
                // Hidden on every response, whether or not it succeeded; onFailure hides it as
                // well.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    class SortAdapter extends BaseAdapter {
        private Context context;
        private List<SortItem> list;

        public SortAdapter(Context context, List<SortItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Unlike setSelectPosition, this redraws the rows so the check mark moves at once.
         */
        public void setSelected(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);
                FontManager.applyFont(convertView);
                hold.tv = (TextView) convertView;
                convertView.setTag(hold);

            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.tv.setText(list.get(position).getName());
            // Non-selected rows are cleared explicitly because a recycled row may still carry the
            // check drawable.
            if (selectedPosition == position) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ddqr_btn_xuankuang_select);
                hold.tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                hold.tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return convertView;
        }

    }

    class ViewHold {
        TextView tv;
    }

    /**
     * Reports which row source show will use when data is still empty.
     */
    public boolean isRoomTypeEnable() {
        return roomTypeEnable;
    }

    public void setRoomTypeEnable(boolean roomTypeEnable) {
        this.roomTypeEnable = roomTypeEnable;
    }
}
