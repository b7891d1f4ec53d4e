/*
 * Supplies the four pages of the help pager, each built from one inflated layout whose background,
 * caption and animations depend on the position. Page 0 starts its entrance animation whenever it
 * is bound, while the other launch methods and closeEye are public for outside callers to start. A
 * Handler drives TransitionDrawable changes on a page background through chains of delayed
 * messages. The last page leaves the help screen, either through its entry button or a left swipe,
 * after saving the current app version.
 */
package com.valmeza.mike.adapter;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.main.HelperActivity;
import com.valmeza.mike.activity.main.Loading10plus1Activity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.UnitUtil;

public class HelperAdapter extends BaseAdapter {
    /**
     * One background per page, indexed by position; its length is what getCount returns, so there
     * are four pages.
     */
    private static final int[] picutre_ids = {R.drawable.help1, R.drawable.help2, R.drawable.help3_3, R.drawable.close_eye};

    /**
     * The constructor casts its context to this type, so any other Activity throws
     * ClassCastException there; the field is set to null after leaving so that a later swipe skips
     * the jump.
     */
    private HelperActivity activity;
    private LayoutInflater mInflater;
    /**
     * One Animation instance shared by every launch method and started on whichever holder's
     * caption is being animated.
     */
    Animation textAnimation;
    private boolean isFromMenu;
    /**
     * Taken from the first msg_showShining holder and reused for every later blink, so it stays
     * bound to that holder's background.
     */
    TransitionDrawable shiningStar;
    ImageView ivStar;

    public HelperAdapter(final Activity context, boolean isFromMenu) {
        activity = (HelperActivity) context;
        this.isFromMenu = isFromMenu;
        mInflater = context.getLayoutInflater();
        textAnimation = AnimationUtils.loadAnimation(context, R.anim.text_popup);

    }

    @Override
    public int getCount() {
        return picutre_ids.length;
    }

    @Override
    public Object getItem(int position) {
        return picutre_ids[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set only when a new view is inflated; a recycled view passed in does not update it.
     */
    View mConvertView;

    public View getConvertView() {
        return mConvertView;
    }


    /**
     * Recycled views arrive with whatever page they last showed, so the entry button and the
     * root's touch listener are reset on every bind and only position 3 turns them back on. For
     * example, position 2 gets the help3_3 background, the help3_text caption, a hidden button and
     * no swipe handling.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.i("position=" + position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_recommend_item, null);
            mConvertView = convertView;
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivBg.setImageResource(picutre_ids[position]);
        holder.btnEntry.setVisibility(View.GONE);
        convertView.findViewById(R.id.root).setOnTouchListener(null);
        // Only page 0 starts its animation here, and it restarts each time that page is bound.
        switch (position) {
            case 0:
                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.ivText.setImageResource(R.drawable.help1_text);
                launchFirstAnim(holder);
                break;
            case 1:
                holder.ivText.setImageResource(R.drawable.help2_text);
                break;
            case 2:
                holder.ivText.setImageResource(R.drawable.help3_text);
                break;
            case 3:
                if (holder.btnEntry != null) {
                    holder.btnEntry.setVisibility(View.VISIBLE);
                    holder.btnEntry.setOnClickListener(clickListener);
                }
                // The swipe-to-leave handler is attached to the root only on the last page.
                convertView.findViewById(R.id.root).setOnTouchListener(onTouchListener);
                break;
        }
        return convertView;
    }

    /**
     * Slides the door right by 1.8 of its own width over 500 ms and holds it there through
     * fill-after, runs the boy and caption animations, and adds the star once the boy's slide
     * ends.
     */
    public void launchThirdAnim(final ViewHolder holder) {
        Animation doorSlide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        doorSlide.setFillAfter(true);
        doorSlide.setDuration(500);
        doorSlide.setInterpolator(new LinearInterpolator());
        holder.ivDoor.startAnimation(doorSlide);
        Animation boyslide = AnimationUtils.loadAnimation(activity, R.anim.boy_slide_right);
        holder.ivBoy.startAnimation(boyslide);
        holder.ivText.startAnimation(textAnimation);
        boyslide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The null check means the star is created and added only once per adapter, to the
                // first holder that finishes this animation.
                if (ivStar == null) {
                    ivStar = new ImageView(activity);
                    ivStar.setImageResource(R.drawable.ic_shining_star);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Places the star at 34% of the screen width; for a width of 1080 this gives
                    // 367 pixels.
                    params.leftMargin = (int) (UnitUtil.getScreenWidthPixels(activity) * 34 / 100 + 0.5);
                    params.topMargin = (int) (UnitUtil.getScreenHeightPixels(activity) * 38 / 100 + 0.5);
                    holder.frameLayout3.addView(ivStar, params);
                    ivStar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_alpha_star));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Shows the second layer and drops it in from the top, then starts a separate drifting
     * animation on each cloud, including the hidden extra cloud.
     */
    public void launchSecondAnim(final ViewHolder holder) {
        holder.ivText.startAnimation(textAnimation);

        holder.frameLayout2.setVisibility(View.VISIBLE);
        Animation topDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        holder.frameLayout2.startAnimation(topDown);

        int[] location1 = new int[2];
        holder.ivCloudLeft.getLocationOnScreen(location1);
        holder.ivCloudLeft.startAnimation(getAnimation(location1[0], location1[1]));

        int[] location2 = new int[2];
        holder.ivCloudMiddle.getLocationOnScreen(location2);
        holder.ivCloudMiddle.startAnimation(getAnimation(location2[0], location2[1]));

        int[] location3 = new int[2];
        holder.ivCloudRight.getLocationOnScreen(location3);
        holder.ivCloudRight.startAnimation(getAnimation(location3[0], location3[1]));

        holder.ivCloudInvisible.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.testslide));

    }

    /**
     * Each call builds a new animation that slides the view ten of its own widths left over 3 s
     * after a 1 s delay, then plays back and forth forever with REVERSE mode.
     */
    private Animation getAnimation(float x, float y) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -10.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(3000);
        animation.setStartOffset(1000);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Slides the building right and the girl-and-phone frame left, both held at their end
     * positions, and starts the caption animation.
     */
    public void launchFirstAnim(final ViewHolder holder) {
        Animation rightSlide = AnimationUtils.loadAnimation(activity, R.anim.architecture_slide_right);
        rightSlide.setFillAfter(true);
        holder.ivArchitechture.startAnimation(rightSlide);
        Animation lefttSlideAnimation = AnimationUtils.loadAnimation(activity, R.anim.girl_slide_left);
        lefttSlideAnimation.setFillAfter(true);
        holder.frameLayout.startAnimation(lefttSlideAnimation);
        holder.ivText.startAnimation(textAnimation);
        final Animation phoneAnimation = AnimationUtils.loadAnimation(activity, R.anim.cellphone_rotate);
        // The phone rotation is given a 20 ms duration and no fill-after, so the phone snaps back
        // to its layout position once the rotation finishes.
        phoneAnimation.setFillAfter(false);
        phoneAnimation.setDuration(20);
        // Chaining through the listener makes the phone rotate only after the frame carrying it
        // has finished sliding in.
        lefttSlideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.ivCellPhone.startAnimation(phoneAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void launchShiningStar(ViewHolder holder) {
    }


    /**
     * Sends the message with zero delay, so the transition runs on the handler's looper after the
     * current message instead of inside this call.
     */
    public void closeEye(ViewHolder holder) {
        Message msg = Message.obtain(mHandler, msg_CloseEye, holder);
        mHandler.sendMessageDelayed(msg, 0);
    }

    /**
     * These message codes select the branch in mHandler; the showShining and closeShining pair
     * call each other, and CloseEye leads to CloseEyeComplete.
     */
    private static final int msg_CloseEye = 3;
    private static final int msg_CloseEyeComplete = 4;
    private static final int msg_showShining = 2;
    private static final int msg_closeShining = 5;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter. Every
     * branch that casts ivBg's drawable needs it to be a TransitionDrawable, otherwise
     * ClassCastException is thrown. The shining pair runs a 500 ms forward transition, then a
     * reverse after 500 ms, then forward again, with nothing here removing those messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msg_showShining:
                    ViewHolder holderStar = null;
                    if (msg != null) {
                        holderStar = (ViewHolder) msg.obj;
                    }
                    if (shiningStar == null)
                        shiningStar = (TransitionDrawable) holderStar.ivBg.getDrawable();
                    shiningStar.startTransition(500);
                    mHandler.sendEmptyMessageDelayed(msg_closeShining, 500);
                    break;
                case msg_CloseEye:
                    ViewHolder holder = (ViewHolder) msg.obj;
                    TransitionDrawable transitionDrawable = (TransitionDrawable) holder.ivBg.getDrawable();
                    transitionDrawable.startTransition(500);
                    Message msgComplete = Message.obtain(mHandler, msg_CloseEyeComplete, holder);
                    mHandler.sendMessageDelayed(msgComplete, 500);
                    break;
                // Enabling is deferred until the 500 ms close transition has had time to finish;
                // ViewHolder disables the button when it is built.
                case msg_CloseEyeComplete:
                    ViewHolder holder1 = (ViewHolder) msg.obj;
                    holder1.btnEntry.setEnabled(true);
                    break;
                case msg_closeShining:
                    shiningStar.reverseTransition(500);
                    mHandler.sendEmptyMessageDelayed(msg_showShining, 500);
                    break;
            }
        }
    };

    /**
     * x1 is the touch-down position and x2 the latest move position, both in the root view's
     * coordinates.
     */
    float x1, x2;

    /**
     * Saves the current version first, then opens the loading screen and finishes this one;
     * nulling activity makes the swipe check in onTouchListener skip any later jump.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferrdUtils.saveHelperVersion(CommonUtils.getCurrentVersion(activity));
            ActivityUtil.jump(activity, Loading10plus1Activity.class, 0);
            activity.finish();
            activity = null;
        }
    };

    /**
     * Returning true consumes every event, so the root receives the whole gesture, including the
     * up event.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    LogUtil.i("=====onTouch=====down");
                    x1 = event.getX();
                    x2 = x1;
                    break;
                }
                // UP and CANCEL compare against the last MOVE position, not the release point. A
                // down at 400 and a last move at 350 gives 350 + 30 < 400, so the screen is left;
                // a last move at 380 gives 410, so nothing happens.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.i("=====onTouch=====CANCEL");
                    // A swipe to the left on the last page opens the main screen
                    if (x2 + 30 < x1 && activity != null) {
                        SharedPreferrdUtils.saveHelperVersion(CommonUtils.getCurrentVersion(activity));
                        ActivityUtil.jump(activity, MainActivity.class, 0);
                        activity.finish();
                        activity = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    LogUtil.i("=====onTouch=====move");
                    x2 = event.getX();
                    break;
                }
                default:
                    break;
            }
            LogUtil.i("=====onTouch=====\n" + "x1=" + x1 + "\nx2=" + x2);

            return true;
        }
    };

    /**
     * Looks the child views up once per inflated view so that rebinding skips findViewById. The
     * entry button starts disabled and is enabled in this class only by msg_CloseEyeComplete.
     */
    public static class ViewHolder {
        public ImageView ivBg;
        public ImageButton btnEntry;
        public ImageView ivText;
        public ImageView ivArchitechture, ivCellPhone, girl;
        public FrameLayout frameLayout, frameLayout2, frameLayout3;
        public ImageView ivCloudLeft, ivCloudMiddle, ivCloudRight, ivCloudInvisible;
        public ImageView ivDoor, ivBoy;

        public ViewHolder(View view) {
            ivBg = (ImageView) view.findViewById(R.id.imgView);
            btnEntry = (ImageButton) view.findViewById(R.id.help_entry);
            btnEntry.setEnabled(false);
            ivText = (ImageView) view.findViewById(R.id.help_desc_text);
            ivArchitechture = (ImageView) view.findViewById(R.id.architecture);
            ivCellPhone = (ImageView) view.findViewById(R.id.cellphone);
            girl = (ImageView) view.findViewById(R.id.girl);
            frameLayout = (FrameLayout) view.findViewById(R.id.girl_cellphone);

            frameLayout2 = (FrameLayout) view.findViewById(R.id.layer_help2);
            frameLayout3 = (FrameLayout) view.findViewById(R.id.layer_help3);
            ivCloudLeft = (ImageView) view.findViewById(R.id.cloudLeft);
            ivCloudMiddle = (ImageView) view.findViewById(R.id.cloudMiddle);
            ivCloudRight = (ImageView) view.findViewById(R.id.cloudRight);
            ivCloudInvisible = (ImageView) view.findViewById(R.id.cloud_extra);
            // The extra cloud is hidden from the start, yet launchSecondAnim still starts an
            // animation on it.
            ivCloudInvisible.setVisibility(View.INVISIBLE);
            ivDoor = (ImageView) view.findViewById(R.id.door);
            ivBoy = (ImageView) view.findViewById(R.id.boy);
        }
    }


}
