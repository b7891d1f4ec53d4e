/*
 * Draws a two-thumb range selector: a horizontal track with a filled span between the thumbs, a
 * row of six scale bitmaps above it, and value labels below each thumb. All state lives in the
 * pixel offsets mOffsetLow and mOffsetHigh. Touch handling moves these offsets, converts them to
 * values, and feeds them back through setProgressLow and setProgressHigh, which recompute the
 * offsets and call invalidate. onDraw places every element relative to mTopPadding and
 * mScaleHeight. When a listener is set, it also turns the offsets into integer values rounded down
 * to multiples of 5, reports them, and those values choose the highlighted scale bitmaps on the
 * next draw.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.tools.UnitUtil;

import java.math.BigDecimal;

/**
 * 自定义双拖动的滚动条,从上至下依次绘制：
 * 1、刻度图片
 * 2、滚动条背景和已选择的进度
 * 3、两个拖动按钮 : mThumbLow ,mThumbHigh
 * 4、拖动按钮下方的价格文字
 */

public class DoubleSeekBar extends View {

    /**
     * Called from onDraw on every draw, not only when values change; while it is null, no progress
     * values are computed and no labels are drawn.
     */
    private OnSeekBarChangeListener mBarChangeListener;

    /**
     * Each dip2px_N field holds N dp converted to pixels by UnitUtil.dip2px in init; onDraw and
     * getAreaFlag use them as fixed layout margins.
     */
    int dip2px_40;
    int dip2px_5;
    int dip2px_10;
    int dip2px_15;
    int dip2px_20;
    int dip2px_30;
    int dip2px_34;
    int dip2px_6;
    int dip2px_12;
    int dip2px_3;
    int dip2px_25;
    int dip2px_35;

    private Context context;
    private static final String TAG = "DoubleSeekBar";

    //没有点击状态
    private static final int[] STATE_NORMAL = {};

    //正在点击状态,当按钮被点击时改变
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed,
            android.R.attr.state_window_focused, };

    private Drawable mScrollBarBgNormal;

    //滚动条已选择色
    private Drawable mScrollBarProgress;

    //最小进度上的拖动按钮
    private Drawable mThumbLow ;

    //最大进度上的拖动按钮
    private Drawable mThumbHigh ;

    //最小进度上的拖动按钮离左边的偏离距离，单位像素
    private int mOffsetLow = 0;

    //最大进度上的拖动按钮离左边的偏离距离，单位像素
    private int mOffsetHigh = 0;

    //最小进度和最大进度之间的距离，单位像素
    private int mDistance = 0;

    //最小刻度
    public static int MIN = 0;

    //最大刻度
    public static int MAX = 250;

    /**
     * Starts as the background drawable's intrinsic size in init, is then replaced by the styled
     * attribute, and is reported unchanged by onMeasure as the view width.
     */
    private int mScollBarWidth;
    private int mScollBarHeight;

    //表示张开的手指触摸到了最小进度按钮:1,最大进度按钮:2,最小进度左边的区域:3,最大进度右边的区域:4,滚动区域:0,其它区域:5
    private static final int CLICK_ON_LOW = 1;
    private static final int CLICK_ON_HIGH = 2;
    private static final int CLICK_IN_LOW_AREA = 3;
    private static final int CLICK_IN_HIGH_AREA = 4;
    private static final int CLICK_OUT_AREA = 5;
    private static final int CLICK_INVAILD = 0;

    //此变量用来判断手指按下时触摸到了哪个区域，CLICK_ON_LOW最小进度,CLICK_ON_HIGH最大进度,CLICK_INVAILD无效
    private int mFlag = 0;

    /**
     * Value range read from styled attributes; every value/offset conversion divides by mMax -
     * mMin, so the two must differ.
     */
    private float mMin = 0;
    private float mMax = 0;

    /**
     * mDuration表示两个拖动按钮之间的最小间隔距离，单位像素
     */
    private int mDuration = 0;

    Bitmap bitmap;

    /**
     * Each mark has a highlighted bitmap and an "_un" bitmap; onDraw picks one of the pair through
     * isInProgress.
     */
    Bitmap bmpScale0;
    Bitmap bmpScale0_un;
    Bitmap bmpScale50;
    Bitmap bmpScale50_un;
    Bitmap bmpScale100;
    Bitmap bmpScale100_un;
    Bitmap bmpScale150;
    Bitmap bmpScale150_un;
    Bitmap bmpScale200;
    Bitmap bmpScale200_un;
    Bitmap bmpScale250;
    Bitmap bmpScale250_un;
    /**
     * Height of the 0-mark bitmap; the track, thumbs and labels are all pushed down by it so they
     * sit below the scale row.
     */
    private int mScaleHeight;
    Resources resources;
    Paint text_Paint;
    Paint text_Paint1;
    /**
     * Integer values last stored by setProgressLow/setProgressHigh or recomputed in onDraw;
     * isInProgress reads them to decide which marks are lit.
     */
    int progressHigh;
    int progressLow;
    private int mThumbHeight;
    private int mThumbWidth;
    /**
     * mTopPadding表示刻度图片距控件顶部的距离.
     */
    private int mTopPadding;




    public DoubleSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before the attributes are read because the offset math below needs mThumbWidth,
     * and the bar size it loads is the default that the attributes may override.
     */
    public DoubleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        LogUtil.i("双节棍  构造器");

        init(context);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DoubleSeekBar, defStyle, 0);

        //获取最小刻度值
        this.mMin = a.getFloat(0, this.mMin);

        //获取最大刻度值
        this.mMax = a.getFloat(1, this.mMax);
        // The static MIN and MAX are shared by every instance, so the most recently constructed
        // bar sets them.
        MAX=((int)mMax);
        MIN=((int)mMin);

        //设置seekbar的宽度
        this.mScollBarWidth = ((int) a.getFloat(
                3, mScollBarWidth));

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;

        int gap = UnitUtil.dip2px(context,20);

        // -1 means "use the full screen width"; the height attribute below treats -1 the same way
        // with the screen height.
        if (mScollBarWidth == -1) {
            this.mScollBarWidth = screenWidth;
        }

        //设置seekbar的高度
        this.mScollBarHeight = ((int) a.getFloat(
                4,
                mScollBarHeight));
        if (mScollBarHeight == -1) {
            this.mScollBarHeight = screenHeigh;
        }

        // Track length between two 20dp margins, e.g. width 1080 px at density 3 gives gap 60 and
        // mDistance 960.
        this.mDistance = mScollBarWidth - gap*2;

        //获取刻度长度
        this.mDuration = (int) a.getFloat(2,
                mDuration);

        // Initial offsets put each thumb's center on a track end: with a 60 px thumb, mOffsetLow =
        // 60 - 30 = 30 and mOffsetHigh = 1080 - 60 - 30 = 990.
        mOffsetHigh = mScollBarWidth - gap - mThumbWidth /2;
        mOffsetLow = gap - mThumbWidth / 2;

        LogUtil.i("双截龙   mOffsetHigh="+mOffsetHigh+",  mScollBarWidth="+mScollBarWidth+" , mThumbWidth="+mThumbWidth+", mTopPadding="+mTopPadding+", mScaleHeight="+mScaleHeight);

        // Returns the TypedArray to the framework; none of its values may be read after this.
        a.recycle();
    }

    /**
     * Rounds half-up to 3 decimals from the exact binary value of the double, e.g. 12.3456 becomes
     * 12.346.
     */
    public static double formatDouble(double pDouble) {
        double dbNum = pDouble;
        BigDecimal bd = new BigDecimal(dbNum);
        BigDecimal bd1 = bd.setScale(3, BigDecimal.ROUND_HALF_UP);
        return bd1.doubleValue();
    }

    /**
     * Rounds to 3 decimals first and then truncates the fraction, so 99.9996 becomes 100 but 99.7
     * becomes 99.
     */
    public int formatDoubleToInteger(double pDouble) {
        BigDecimal bd1 = new BigDecimal(pDouble).setScale(3,BigDecimal.ROUND_HALF_UP);
        return bd1.intValue();
    }

    /**
     * 初始化Seekbar控件 , 主要是为Drawable类的变量赋值
     */
    public void init(Context context) {
        // Loads drawables, scale bitmaps, dp sizes and paints; the constructor depends on the
        // thumb and bar sizes set here.
        LogUtil.i("双节棍  init");
        resources = getResources();
        //初始化seekbar的背景
        mScrollBarBgNormal = resources.getDrawable(R.drawable.seekbar_bg);

        //已选择的背景
        mScrollBarProgress = resources.getDrawable(R.drawable.lguntiao);

        mThumbLow = resources.getDrawable(R.drawable.huadian);
        mThumbHigh = resources.getDrawable(R.drawable.huadian);

        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);

        // The background's intrinsic size is only a default; the constructor replaces it with the
        // width and height attributes.
        mScollBarWidth = mScrollBarBgNormal.getIntrinsicWidth();
        mScollBarHeight = mScrollBarBgNormal.getIntrinsicHeight();

        // Both thumbs use the same drawable resource, so the low thumb's size stands for both in
        // all later layout math.
        mThumbWidth = mThumbLow.getIntrinsicWidth();
        mThumbHeight = mThumbLow.getIntrinsicHeight();

        bmpScale0 = BitmapFactory.decodeResource(resources, R.drawable.qian0b);
        bmpScale50 = BitmapFactory.decodeResource(resources, R.drawable.qian50b);
        bmpScale100 = BitmapFactory.decodeResource(resources, R.drawable.qian100b);
        bmpScale150 = BitmapFactory.decodeResource(resources, R.drawable.qian150b);
        bmpScale200 = BitmapFactory.decodeResource(resources, R.drawable.qian200b);
        bmpScale250 = BitmapFactory.decodeResource(resources, R.drawable.buxianb);
        bmpScale0_un = BitmapFactory.decodeResource(resources, R.drawable.qian0h);
        bmpScale50_un = BitmapFactory.decodeResource(resources, R.drawable.qian50h);
        bmpScale100_un = BitmapFactory.decodeResource(resources, R.drawable.qian100h);
        bmpScale150_un = BitmapFactory.decodeResource(resources, R.drawable.qian150h);
        bmpScale200_un = BitmapFactory.decodeResource(resources, R.drawable.qian200h);
        bmpScale250_un = BitmapFactory.decodeResource(resources, R.drawable.buxianh);

        dip2px_40 = UnitUtil.dip2px(context, 40);
        dip2px_5 = UnitUtil.dip2px(context, 5);
        dip2px_10 = UnitUtil.dip2px(context, 10);
        dip2px_15 = UnitUtil.dip2px(context, 15);
        dip2px_20 = UnitUtil.dip2px(context, 20);
        dip2px_30 = UnitUtil.dip2px(context,30);
        dip2px_34 = UnitUtil.dip2px(context,34);
        dip2px_6 = UnitUtil.dip2px(context, 6);
        dip2px_3 = UnitUtil.dip2px(context, 3);
        dip2px_12 = UnitUtil.dip2px(context, 12);
        dip2px_25 = UnitUtil.dip2px(context, 25);
        dip2px_35 = UnitUtil.dip2px(context,35);

        // The scale row starts mThumbHeight - 20dp from the top, which is negative if the thumb is
        // shorter than 20dp.
        mScaleHeight = bmpScale0.getHeight();
        mTopPadding = mThumbHeight - dip2px_20;

        dip2px_40 = UnitUtil.dip2px(context, 40);
        dip2px_5 = UnitUtil.dip2px(context, 5);
        dip2px_10 = UnitUtil.dip2px(context, 10);
        dip2px_15 = UnitUtil.dip2px(context, 15);
        dip2px_20 = UnitUtil.dip2px(context, 20);
        dip2px_30 = UnitUtil.dip2px(context,30);
        dip2px_34 = UnitUtil.dip2px(context,34);
        dip2px_6 = UnitUtil.dip2px(context, 6);
        dip2px_3 = UnitUtil.dip2px(context, 3);
        dip2px_12 = UnitUtil.dip2px(context, 12);
        dip2px_25 = UnitUtil.dip2px(context, 25);
        dip2px_35 = UnitUtil.dip2px(context,35);

        mScaleHeight = bmpScale0.getHeight();
        mTopPadding = mThumbHeight - dip2px_20;

        // Gray centered paint whose color isInProgress switches between red and yellow as it
        // checks each mark.
        text_Paint1 = new Paint();
        text_Paint1.setTextAlign(Paint.Align.CENTER);
        text_Paint1.setColor(getResources().getColor(R.color.color_999999));
        text_Paint1.setTextSize(dip2px_12);

        // Black centered paint used for the value labels under the thumbs.
        text_Paint = new Paint();
        text_Paint.setTextAlign(Paint.Align.CENTER);
        text_Paint.setColor(Color.BLACK);
        text_Paint.setTextSize(dip2px_12);

    }

    /**
     * 宽度为滚动条宽度，高度为拖动按钮高度加上66dp
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the width is always mScollBarWidth and the height is the
        // thumb height plus 66dp, whatever the parent allows.
        LogUtil.i("双节棍  onMeasure");

        int h = UnitUtil.dip2px(context, 66);
        setMeasuredDimension(mScollBarWidth, mThumbHeight+h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LogUtil.i("双节棍  onDraw");

        int setps = (int) ((mMax - mMin) / 100);

        //更新seekbar的左上右下界

        mScrollBarBgNormal.setBounds(dip2px_20, mTopPadding + mScaleHeight+dip2px_15, mDistance + dip2px_20, mTopPadding + mScaleHeight +dip2px_25);
        // The track is a 10dp band from x = 20dp to 20dp + mDistance, between mScaleHeight + 15dp
        // and + 25dp below mTopPadding.
        mScrollBarBgNormal.draw(canvas);

        // The filled span runs from the center of the low thumb to the center of the high thumb,
        // in the same vertical band as the track.
        mScrollBarProgress.setBounds(mOffsetLow + mThumbWidth / 2, mTopPadding + mScaleHeight+dip2px_15, mOffsetHigh + mThumbWidth / 2, mTopPadding + mScaleHeight +dip2px_25);
        mScrollBarProgress.draw(canvas);

        //更新最小进度上的thumb的左上右下界
        mThumbLow.setBounds(mOffsetLow, mTopPadding + mScaleHeight +dip2px_20 - mThumbHeight / 2,
                mOffsetLow + mThumbWidth, mTopPadding + mScaleHeight +dip2px_20  + mThumbHeight / 2);
        // Thumbs are centered vertically at mTopPadding + mScaleHeight + 20dp, the middle of the
        // track band.
        mThumbLow.draw(canvas);

        //更新最大进度上的thumb的左上右下界
        mThumbHigh.setBounds(mOffsetHigh,mTopPadding + mScaleHeight +dip2px_20 - mThumbHeight / 2,
                mOffsetHigh + mThumbWidth , mTopPadding + mScaleHeight +dip2px_20  + mThumbHeight / 2);

        LogUtil.i("双节棍 右边砝码  左= "+mOffsetHigh+", 右="+(mOffsetHigh + mThumbWidth)+", 上="+(mTopPadding + mScaleHeight +dip2px_20  - mThumbHeight/2)+",  下="+(mTopPadding + mScaleHeight +dip2px_20   + mThumbHeight/2));

        mThumbHigh.draw(canvas);

        // The scale row is drawn at y = mTopPadding. Marks sit at fifths of mDistance plus 3dp,
        // and the last sits at mDistance. Which marks are lit depends on progressLow/progressHigh
        // as left by the previous set call or draw, because this method recomputes them only
        // further down.
        if (isInProgress(0)) {
            canvas.drawBitmap(bmpScale0, dip2px_20-mThumbWidth/2,mTopPadding, null);
        } else {
            canvas.drawBitmap(bmpScale0_un, dip2px_20-mThumbWidth/2,mTopPadding, null);
        }


        if (isInProgress(50)) {
            canvas.drawBitmap(bmpScale50, mDistance / 5 + dip2px_3,mTopPadding, null);
        } else {
            canvas.drawBitmap(bmpScale50_un, mDistance / 5 + dip2px_3,mTopPadding, null);
        }

        if (isInProgress(100)) {
            canvas.drawBitmap(bmpScale100, mDistance / 5 * 2+ dip2px_3,mTopPadding, null);
        } else {
            canvas.drawBitmap(bmpScale100_un, mDistance / 5 * 2 + dip2px_3,mTopPadding, null);
        }
        if (isInProgress(150)) {
            canvas.drawBitmap(bmpScale150, mDistance / 5 * 3 + dip2px_3,mTopPadding, null);
        } else {
            canvas.drawBitmap(bmpScale150_un, mDistance / 5 * 3 + dip2px_3,mTopPadding, null);
        }

        if (isInProgress(200)) {
            canvas.drawBitmap(bmpScale200, mDistance / 5 * 4 + dip2px_3,mTopPadding, null);
        } else {
            canvas.drawBitmap(bmpScale200_un, mDistance / 5 * 4 + dip2px_3,mTopPadding, null);
        }
        if (isInProgress(250)) {
            canvas.drawBitmap(bmpScale250, mDistance / 1 + 0,mTopPadding, null);
        } else {
            canvas.drawBitmap(bmpScale250_un, mDistance / 1 + 0,mTopPadding, null);
        }
        // Offset to value, e.g. offset 490 with range 0..250 and mDistance 960 gives 490*250/960 =
        // 127.6, which formatDoubleToInteger truncates to 127.
        if (mBarChangeListener != null) {
           progressLow = formatDoubleToInteger(((mOffsetLow * (mMax - mMin)) / mDistance) + mMin);
            progressHigh = formatDoubleToInteger((mOffsetHigh * (mMax - mMin)) / mDistance + mMin);
            // Caps the high value at mMax, e.g. offset 990 gives 257.8, then 257, then 250.
            if (progressHigh > mMax) {
                progressHigh = (int) mMax;
            }

            int half_thumbWidth = mThumbWidth / 2;

            // Snaps down to a multiple of 5 after the cap, so 127 reports as 125 and 250 stays
            // 250.
            progressLow = formatDivide5(progressLow);
            progressHigh = formatDivide5(progressHigh);

            mBarChangeListener.onProgressChanged(this,  progressLow,
                    progressHigh, mMax, mMin);

            // Labels are centered under each thumb's center, with the baseline 10dp below the
            // thumb's bottom edge.
            canvas.drawText(
                    "\uffe5"+progressLow,
                    mOffsetLow + mThumbWidth/2,
                    mTopPadding + mScaleHeight+dip2px_20 + mThumbHeight / 2+dip2px_10, text_Paint);
            // At the top of the range the high label shows a fixed text instead of the number.
            if(progressHigh == mMax){
                canvas.drawText(
                        "不限",
                        mOffsetHigh + mThumbWidth/2  ,
                        mTopPadding + mScaleHeight+dip2px_20 + mThumbHeight / 2 +dip2px_10, text_Paint);
            }else {
                canvas.drawText(
                        "\uffe5"+progressHigh,
                        mOffsetHigh + mThumbWidth/2   ,
                        mTopPadding + mScaleHeight+dip2px_20 + mThumbHeight / 2 +dip2px_10, text_Paint);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Local value shadowing the field, recomputed on every event.
        int dip2px_20 = UnitUtil.dip2px(context, 20);
        // ACTION_DOWN records which thumb was hit in mFlag; later MOVE events use it to decide
        // which offset follows the finger.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mFlag = getAreaFlag(event);
            if (mFlag == CLICK_ON_LOW) {
                //点击在最小进度按钮上
                mThumbLow.setState(STATE_PRESSED);// 设置两个状态,pressed和focused
            } else if (mFlag == CLICK_ON_HIGH) {
                //点击在最大进度按钮上
                mThumbHigh.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_IN_LOW_AREA) {
                //点击在最小进度按钮左边的区域里面
                mThumbLow.setState(STATE_PRESSED);

                // Low-area tap: it snaps to 0 near the left edge and to mDistance - mDuration near
                // the right edge; otherwise the thumb's center goes under the finger.
                if(event.getX()<0||event.getX()<=this.mThumbWidth){
                    mOffsetLow = 0;
                }else if(event.getX()>this.mScollBarWidth-this.mThumbWidth){
                    mOffsetLow = mDistance-mDuration;
                }else{
                    mOffsetLow = formatInt(event.getX() - this.mThumbWidth / 2.0);
                    // Keeps at least mDuration between the thumbs: high is pushed up (capped at
                    // mDistance), then low is set to exactly high - mDuration.
                    if((mOffsetHigh-mDuration)<=mOffsetLow){
                        mOffsetHigh = (mOffsetLow+mDuration)<=mDistance?(mOffsetLow+mDuration):(mDistance);
                        mOffsetLow = mOffsetHigh - mDuration;
                    }
                }
            } else if (mFlag == CLICK_IN_HIGH_AREA) {
                //点击在最大进度按钮右边的区域里面
                mThumbHigh.setState(STATE_PRESSED);

                // High-area tap mirrors the low case: a tap left of mDuration puts high at
                // mDuration and low at 0.
                if(event.getX()<this.mDuration){
                    mOffsetHigh=mDuration;
                    mOffsetLow =mOffsetHigh-mDuration;
                }else if(event.getX()>=this.mScollBarWidth-this.mThumbWidth){
                    mOffsetHigh = mDistance;
                }else{
                    mOffsetHigh = formatInt(event.getX() - this.mThumbWidth / 2.0);
                    if((mOffsetHigh-mDuration)<=mOffsetLow){
                        mOffsetLow = (mOffsetHigh-mDuration)>=0?(mOffsetHigh-mDuration):(0);
                        mOffsetHigh = mOffsetLow+mDuration;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mFlag == CLICK_ON_LOW) {
                //滑动在最小进度按钮上

            	if(event.getX()<0||event.getX()<=this.mThumbWidth){
                    // A finger within one thumb width of the left edge snaps the low thumb back to
                    // its start, centered on the 20dp margin.
                    mOffsetLow = dip2px_20-mThumbWidth/2;
            	}else if(event.getX()>(this.mScollBarWidth-this.mThumbWidth-this.mDuration)){
                    // Near the right end, low stops at mDistance - mDuration and high is placed
                    // exactly mDuration beyond it.
                    mOffsetLow = mDistance-mDuration;
                    mOffsetHigh = mOffsetLow+mDuration;
                }else{
                    // Otherwise the low thumb's center follows the finger (ceil). If the gap
                    // shrinks to mDuration or less, high is pushed right, capped at mDistance.
                    mOffsetLow = formatInt(event.getX() - this.mThumbWidth / 2.0);
                    if((mOffsetHigh-mOffsetLow)<=mDuration){
                        mOffsetHigh = (mOffsetLow+mDuration)<=mDistance?(mOffsetLow+mDuration):(mDistance);
                    }
                }
            } else if (mFlag == CLICK_ON_HIGH) {
                //滑动在最大进度按钮上

                if(event.getX()<this.mThumbWidth+this.mDuration){
                    // Near the left edge both thumbs collapse to the start, with high exactly
                    // mDuration to the right of low.
                    mOffsetHigh = mDuration+dip2px_20-mThumbWidth/2;
                    mOffsetLow =dip2px_20-mThumbWidth/2;
                }else if(event.getX()>(this.mScollBarWidth - dip2px_20)){
                    // Past the right margin the high thumb's center pins to the track end at 20dp
                    // + mDistance.
                    mOffsetHigh = mDistance + dip2px_20 - mThumbWidth / 2;
                }else{
                    mOffsetHigh = formatInt(event.getX() - this.mThumbWidth / 2.0);
                    if((mOffsetHigh-mOffsetLow)<=mDuration){
                        // Dragging high into low pushes low left by the same amount, never below
                        // 0.
                        mOffsetLow = (mOffsetHigh-mDuration)>=0?(mOffsetHigh-mDuration):(0);
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the pressed look is cleared; mFlag keeps its value until the next ACTION_DOWN.
            mThumbLow.setState(STATE_NORMAL);
            mThumbHigh.setState(STATE_NORMAL);
        }

        //刷新seekbar
        double progressLow =  formatDouble((mOffsetLow * (mMax - mMin)) / mDistance + mMin);
        // Offsets make a round trip through values: formatDouble turns offset 480 into 125.0, and
        // setProgressLow turns that back into 480 and stores 125. Returning true keeps MOVE and UP
        // events coming to this view.
        setProgressLow(progressLow);
        setProgressHigh(formatDouble((mOffsetHigh * (mMax - mMin)) / mDistance + mMin));
        return true;
    }

    /**
     * Sorts a touch into a hit region; only a thumb hit returned on ACTION_DOWN lets later MOVE
     * events drag.
     */
    public int getAreaFlag(MotionEvent event) {
        //按钮的触摸区域向两侧扩展的距离
        int touchSlop = UnitUtil.dip2px(context, 30);
        // The touch band starts 10dp below the scale row and is one thumb height tall.
        int top = mTopPadding + mScaleHeight + dip2px_10;
        int buttom = top + mThumbHeight;
        // The low hit zone extends 30dp to the right of the thumb only. It is tested first, so
        // where both zones overlap the low thumb wins.
        if (event.getY() >= top && event.getY() <= buttom && event.getX() >= mOffsetLow
                && event.getX() <= (mOffsetLow + mThumbWidth+touchSlop)) {// LOW按钮位置
            return CLICK_ON_LOW;
        } else if (event.getY() >= top && event.getY() <= buttom
                && event.getX() >= (mOffsetHigh - touchSlop)
                && event.getX() <= (mOffsetHigh + mThumbWidth+touchSlop)) {// HIGH按钮位置
            return CLICK_ON_HIGH;
        } else if (event.getX() >= 0 && event.getX() <= mScollBarWidth
                && event.getY() >= top && event.getY() <= buttom) {
            return CLICK_INVAILD;
        } else
            return CLICK_OUT_AREA;
    }

    /**
     * Decides whether scale mark i is lit: 0 and 50 light when progressLow is at or below them,
     * 100 to 200 when they lie within [low, high], and 250 only when progressHigh equals 250. As
     * it decides, it sets text_Paint1 to red or yellow; any other i returns false and leaves the
     * color unchanged.
     */
    private boolean isInProgress(int i){


        if (i==0){

            if (progressLow<=0){
                text_Paint1.setColor(Color.RED);
                return true;
            }else
                text_Paint1.setColor(Color.YELLOW);
                return false;
        }else if(i ==50){

            if (progressLow<=50){
                text_Paint1.setColor(Color.RED);
                return true;
            }else
                text_Paint1.setColor(Color.YELLOW);
                return false;

        }else if (i==100){

            if (progressLow<=100 &&progressHigh>=100){

                text_Paint1.setColor(Color.RED);
                return true;
            }else {
                text_Paint1.setColor(Color.YELLOW);
                return false;
            }

        }else if (i ==150){
            if (progressLow<=150 &&progressHigh>=150){

                text_Paint1.setColor(Color.RED);

                return true;
            }else {
                text_Paint1.setColor(Color.YELLOW);

                return false;
            }
        }else if (i ==200){
            if (progressLow<=200 &&progressHigh>=200){

                text_Paint1.setColor(Color.RED);
                return true;
            }else {
                text_Paint1.setColor(Color.YELLOW);
                return false;
            }
        }else if (i ==250){
            if (progressHigh==250){
                text_Paint1.setColor(Color.RED);
                return true;
            }else {
                text_Paint1.setColor(Color.YELLOW);
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Receives the snapped integer values as doubles together with the range, once per draw.
     */
    public interface OnSeekBarChangeListener {
        /**
         * 每次绘制时回调当前的最小进度、最大进度以及刻度的最大值和最小值
         */
        void onProgressChanged(DoubleSeekBar seekBar, double progressLow, double progressHigh, double max, double min);

    }

    /**
     * Changes only the value range; the static MAX, mDuration and the offsets are not recomputed
     * and no redraw is requested.
     */
    public void setMax(double max) {
        this.mMax = (float) max;
    }

    public double getMax() {
        return this.mMax;
    }

    public void setMin(double min) {
        this.mMin = (float) min;
    }

    public double getMin() {
        return this.mMin;
    }

    /**
     *
     * seekbar拖动的时候会自动调用该函数,该函数就是用来记录seekbar最新的位置，offsetLow在onDraw中起作用，
     *
     */
    public void setProgressLow(double progressLow) {
        // Value to offset: (value - min) / (max - min) * mDistance, rounded up, e.g. 125 on 0..250
        // with mDistance 960 gives 480.
        this.mOffsetLow = formatInt((progressLow - mMin) / (mMax - mMin)* mDistance);
        // A value of exactly 0 puts the thumb at its start position, 20dp minus half a thumb (30
        // px in the example above).
        if(progressLow==0){
            this.mOffsetLow = dip2px_20-mThumbWidth/2;
        }
        // The stored integer truncates the value, so 127.9 is kept as 127.
        this.progressLow = (int) progressLow;
        invalidate();
    }

    /**
     *
     * seekbar拖动的时候会自动调用该函数,该函数就是用来记录seekbar最新的位置，offsetHigh在onDraw中起作用，
     */
    public void setProgressHigh(double progressHigh) {
        // Unlike the low side, there is no special position for the top of the range; the
        // proportional offset is used as is.
        this.mOffsetHigh = formatInt((progressHigh - mMin) / (mMax - mMin)* mDistance);
        this.progressHigh = (int) progressHigh;
        invalidate();
    }

    public void setDuration(int douration) {
        // Converts a gap given in value units into pixels, e.g. 25 on a 0..250 range with
        // mDistance 960 gives 96. The division is in float because mMax - mMin is a float.
        this.mDuration = formatInt(douration / (mMax - mMin) * mDistance);
        invalidate();
    }

    public int getDuration() {
        return this.mDuration;
    }

    /**
     * Reads the value straight from the offset, rounded to 3 decimals, without the multiple-of-5
     * snap that onDraw applies.
     */
    public double getProgressLow() {
        return formatDouble((mOffsetLow * (mMax - mMin)) / mDistance + mMin);
    }

    public double getProgressHigh() {
        return formatDouble((mOffsetHigh * (mMax - mMin)) / mDistance + mMin);
    }

    public void setOnSeekBarChangeListener(
            OnSeekBarChangeListener l) {
        this.mBarChangeListener = l;
    }

    private int formatInt(double value) {
        // Rounds up before the int cast: 95.2 becomes 96 and -0.5 becomes 0.
        return (int) java.lang.Math.ceil(value);
    }

    private int formatDivide5(int value){
        // Integer division truncates toward zero, so 127 becomes 125 and -3 becomes 0.
        return (value/5)*5;

    }

}
