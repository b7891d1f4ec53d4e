/*
 * A price range popup whose layout is sized to the screen width and holds a double seek bar and a
 * done button. Moving the seek bar updates minPrice and maxPrice, and done passes them to the
 * listener and then dismisses. The PopupWindow is created on the first show and reused, and it
 * drops down below the given anchor. Dismissal is posted to a Handler rather than run at once.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;

public class PriceSelectView {
    @Bind(R.id.div)
    View div;
    @Bind(R.id.done)
    Button done;
    @Bind(R.id.priceSelect)
    DoubleSeekBar priceSelect;

    private Context context;
    private View root;
    private PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Only width and height are used, as the popup's size.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private OnPriceChangedListener onPriceChangedListener;
    /**
     * These defaults place the thumbs at first and are what done reports if the bar is never
     * moved.
     */
    int minPrice = 0;
    int maxPrice = 250;
    /**
     * A Handler made with no arguments uses the looper of the thread that builds this view.
     */
    private Handler mHandler = new Handler();

    public PriceSelectView(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        root = LayoutInflater.from(context).inflate(R.layout.hotel_price_layout, null);
        FontManager.applyFont(root);
        ButterKnife.bind(this, root);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initData();
    }

    private void initData() {
            priceSelect.setMin(0.0);
            priceSelect.setProgressLow(minPrice);
            priceSelect.setProgressHigh(maxPrice);
            priceSelect.setOnSeekBarChangeListener(new DoubleSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(DoubleSeekBar seekBar, double progressLow, double progressHigh, double max, double min) {
                    // The casts truncate, so a low value of 99.7 becomes 99.
                    minPrice=(int)progressLow;
                    maxPrice=(int)progressHigh;
                }
            });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPriceChangedListener != null) {
                    onPriceChangedListener.onPriceChanged(minPrice, maxPrice);
                }
                dismiss();
            }
        });
    }

    public void show(View anchor) {
        if (mPopupWindow == null) {
            // The dismiss listener is attached only here, so setOnDismissListener must be called
            // before the first show.
            mPopupWindow = new PopupWindow(root, mLayoutParams.width, mLayoutParams.height);
            // A background drawable with outside touch enabled lets a tap outside the popup close
            // it.
            mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bottom_line));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            if (dismissListener != null) {
                mPopupWindow.setOnDismissListener(dismissListener);
            }
        }
        mPopupWindow.showAsDropDown(anchor);
    }

    public void setOnPriceChangedListener(OnPriceChangedListener onPriceChangedListener) {
        this.onPriceChangedListener = onPriceChangedListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        dismissListener = l;
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            // Posting runs the dismissal after the current event, such as the done click, has been
            // handled.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    public void setPrice(int minPrice, int maxPrice) {
        // Ranges whose minimum is not above zero, or whose maximum is not above it, are ignored;
        // (0, 200) changes nothing, while (50, 200) moves both thumbs.
        if (minPrice > 0 && maxPrice > minPrice) {
            priceSelect.setProgressLow(minPrice);
            priceSelect.setProgressHigh(maxPrice);
        }
    }

    /**
     * Called with the truncated range when done is tapped.
     */
    public interface OnPriceChangedListener {
        void onPriceChanged(int minPrice, int maxPrice);
    }
}
