/*
 * Offers a price-range picker in a PopupWindow dropped below an anchor view. A grid lists an
 * unlimited range first, followed by the ranges from SearchFilterHelper, and tapping one stores
 * its min and max, notifies the OnPriceChangedListener and closes the popup. The constructor
 * inflates the layout, binds priceGv and builds the list right away, while the PopupWindow itself
 * is created only on the first show and then reused.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.PriceRange;
import com.valmeza.mike.R;
import com.valmeza.mike.common.SearchFilterHelper;

import java.util.ArrayList;
import java.util.List;

public class PriceSelectView2 {
    @Bind(R.id.price_gv)
    GridView priceGv;
    private View root;
    private PopupWindow mPopupWindow;
    private Context context;
    private Handler mHandler = new Handler();
    private PopupWindow.OnDismissListener dismissListener;
    private WindowManager.LayoutParams mLayoutParams;
    private OnPriceChangedListener onPriceChangedListener;

    /**
     * Decides which grid cell PriceAdapter highlights; it changes only through setSelectedPosition
     * and not when a cell is clicked.
     */
    private int selectedPosition = 0;

    /**
     * Start as the full range, matching the unlimited first entry, and are overwritten by each
     * click.
     */
    private int minPrice = 0;
    private int maxPrice = Integer.MAX_VALUE;
    private List<PriceRange> priceRanges;
    PriceAdapter adapter;

    public interface OnPriceChangedListener {
        public void onPriceChanged(PriceRange priceRange);
    }

    public PriceSelectView2(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        root = LayoutInflater.from(context).inflate(R.layout.hotel_price_layout2, null);
        ButterKnife.bind(this, root);
        mLayoutParams = new WindowManager.LayoutParams();
        // The popup spans the full screen width in pixels and wraps the grid's height.
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initData();
    }

    private void initData() {
        priceRanges = new ArrayList<>();
        // 先加一个不限，然后才是后端的价格区间
        PriceRange priceRange = new PriceRange();
        priceRange.setMin(0);
        priceRange.setMax(Integer.MAX_VALUE);
        priceRange.setShowText("不限");
        priceRanges.add(priceRange);
        // Ranges from the helper come after the unlimited entry; if the helper returns null, the
        // grid shows only that first entry.
        List<PriceRange> priceRanges2 = SearchFilterHelper.getInstance(context).getPriceRanges();
        if (priceRanges2 != null) {
            priceRanges.addAll(priceRanges2);
        }
        adapter = new PriceAdapter();
        priceGv.setAdapter(adapter);
        priceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is told before the close is posted, so it runs while the popup is
                // still showing.
                PriceRange priceRange = (PriceRange) adapter.getItem(position);
                minPrice = priceRange.getMin();
                maxPrice = priceRange.getMax();
                if (onPriceChangedListener != null) {
                    onPriceChangedListener.onPriceChanged(priceRange);
                }
                dismiss();

            }
        });
    }

    public void show(View anchor) {
        if (mPopupWindow == null) {
            // Built on the first call only, so the dismiss listener is read just once here; one
            // set after the first show is never attached.
            mPopupWindow = new PopupWindow(root, mLayoutParams.width, mLayoutParams.height);
            mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bottom_line));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            if (dismissListener != null) {
                mPopupWindow.setOnDismissListener(dismissListener);
            }
        }
        // 弹出在anchor控件的正下方
        mPopupWindow.showAsDropDown(anchor);
    }

    public void setOnPriceChangedListener(OnPriceChangedListener onPriceChangedListener) {
        this.onPriceChangedListener = onPriceChangedListener;
    }

    /**
     * Must be called before the first show to take effect.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        this.dismissListener = l;
    }

    /**
     * Does nothing unless show has run at least once. The close is posted to the handler, so it
     * runs after the current click handling returns.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.dismiss();
                }
            });

        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 根据price选中价格
    public void setSelectedPosition(int price) {
        selectedPosition = indexOf(priceRanges, price);
    }

    /**
     * Null entries are skipped and the first match wins, so a value equal to the hashCode of
     * several ranges selects the earliest one.
     */
    private int indexOf(List objs, int price) {
        int index = 0;
        if (objs != null && objs.size() > 0) {
            Object obj = objs.get(0);
            int size = objs.size();
            for (int i = 0; i < size; i++) {
                Object objTmp = objs.get(i);
                if (objTmp != null) {
                    int code = objTmp.hashCode();
                    if (price == code) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    class PriceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return priceRanges.size();
        }

        @Override
        public Object getItem(int position) {
            return priceRanges.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Both colour branches are needed because a recycled cell may still carry the highlight
         * colour from an earlier position; only the cell at selectedPosition gets color_ff2d4b.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_price_range, parent, false);
                hold.tv = (TextView) convertView;
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            PriceRange priceRange = priceRanges.get(position);
            hold.tv.setText(priceRange.getShowText());
            if (selectedPosition == position) {
                hold.tv.setTextColor(context.getResources().getColor(R.color.color_ff2d4b));
            } else {
                hold.tv.setTextColor(context.getResources().getColor(R.color.color_616161));
            }
            return convertView;
        }
    }

    /**
     * Caches the cell's TextView; the root of item_price_range must be a TextView, because it is
     * cast directly.
     */
    class ViewHold {
        TextView tv;
    }
}
