/*
 * A drop-down filter list shown in a PopupWindow under an anchor view. Construction inflates the
 * layout, binds mListView and progress through Butter Knife, sizes the popup to the screen width
 * and wires row clicks. selectedPosition is shared by the outer class and SortAdapter, and each
 * selection is also saved through SearchFilterHelper under the current searchType. On a click the
 * adapter marks the row, then a posted runnable dismisses the popup and reports the chosen
 * KeyValuePair and searchType. The search type and dismiss listener should be set before show,
 * because the type decides whether the list is filled and the dismiss listener is attached only
 * when the popup is first created.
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

import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.mike.R;
import com.valmeza.mike.common.SearchFilterHelper;
import com.valmeza.mike.util.FontManager;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterView {
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.progress)
    LinearLayout progress;
    /**
     * Passed to SearchFilterHelper when saving a position and to the listener with each chosen
     * item.
     */
    private int searchType;
    private View root;
    private WindowManager.LayoutParams mLayoutParams;
    private PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private SortAdapter adapter;
    private OnFilterChangedListener onFilterChangedListener;
    private Handler mHandler = new Handler();
    /**
     * Row index that getView draws with the check drawable; it is written by setSelectPosition, by
     * SortAdapter.setSelected, and by show for the sort type.
     */
    private int selectedPosition = 0;
    private Context context;
    List<KeyValuePair> data;

    public SearchFilterView(Context context) {
        this.context = context;
        init();
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    private void init() {
        root = LayoutInflater.from(context).inflate(R.layout.sort_select_layout, null);
        FontManager.applyFont(root);
        ButterKnife.bind(this, root);
        mLayoutParams = new WindowManager.LayoutParams();
        // The popup spans the full display width in pixels, and its height wraps the list.
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initData();
    }

    private void initData() {
        // Rows exist only after an adapter is set on the list, so adapter is non-null whenever
        // this fires.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                adapter.setSelected(position);
                // Posting runs this after the click returns; since dismiss posts again, the
                // listener is called before the popup actually closes.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (onFilterChangedListener != null)
                            onFilterChangedListener.onFilterChanged((KeyValuePair) adapter.getItem(position), searchType);
                    }
                });
            }
        });
    }

    private void initDefault() {

        // A new list and adapter are built on every call. Item values are not row indexes: picking
        // the third row saves position 2, but the listener receives the pair carrying 3.
        data = new ArrayList<>();
        data.add(new KeyValuePair("推荐排序", 0));
        data.add(new KeyValuePair("距离优先", 1));
        data.add(new KeyValuePair("价格优先", 3));

        adapter = new SortAdapter(context, data);
        mListView.setAdapter(adapter);
    }

    private void initRanges() {
        adapter = new SortAdapter(context, SearchFilterHelper.getInstance(context).getRanges());
        mListView.setAdapter(adapter);
    }

    public void show(View anchor) {
        // Only TYPE_SORT fills the list here. It is rebuilt on every show, and the stored
        // sort position is restored. Any other type shows whatever adapter the list already holds.
        if (searchType == SearchFilterHelper.TYPE_SORT) {
            initDefault();
            // Read after the rows are rebuilt; getView checks selectedPosition at draw time, so
            // the check mark follows this stored value.
            selectedPosition = SearchFilterHelper.getInstance(context).getSelectedSortPos();
        }
        // The popup is created once and reused, so its size, background and dismiss listener are
        // fixed at creation.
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
     * Negative positions are ignored. The list is not notified here, so visible rows pick up the
     * new value only when they are next drawn.
     */
    public void setSelectPosition(int pos) {
        if (pos >= 0) {
            selectedPosition = pos;
            SearchFilterHelper.getInstance(context).setSelectedPos(pos, searchType);
        }
    }

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        this.onFilterChangedListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        this.dismissListener = l;
    }

    /**
     * Does nothing before the first show; otherwise the close runs on a later pass of the
     * handler's queue.
     */
    public void dismiss() {
        if (mPopupWindow != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.dismiss();
                }
            });
    }

    public interface OnFilterChangedListener {
        void onFilterChanged(KeyValuePair item, int searchtype);
    }

    class SortAdapter extends BaseAdapter {
        private Context context;
        private List<KeyValuePair> list;

        public SortAdapter(Context context, List<KeyValuePair> list) {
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
         * Updates the outer selectedPosition, saves it for the current searchType, then redraws
         * the rows so the check mark moves.
         */
        public void setSelected(int pos) {
            selectedPosition = pos;
            SearchFilterHelper.getInstance(context).setSelectedPos(pos, searchType);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the TextView stored in the tag; the row layout's root must be a
            // TextView for the cast to succeed.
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
}
