/*
 * Shows picked images full screen in a swipeable pager inside a dialog and lets the user tick or
 * untick each one. onCreateDialog inflates and binds the layout and copies the path list from the
 * arguments. init then builds the working selection, the adapter and the page listener. The right
 * action toggles the current page's path in the selection, the left action closes with isPicFinish
 * false, and text or pic_num close with it true. onDismiss hands the selection and that flag to
 * the listener, which must be set beforehand to receive them.
 */
package com.valmeza.mike.activity.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.mike.R;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.view.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 选择图片 后的图片的查看
 */
public class PhotoDialogFragment extends DialogFragment {


    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.pic_num)
    TextView picNum;
    @Bind(R.id.iv_check)
    ImageView ivCheck;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.vp_photo)
    HackyViewPager vpPhoto;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    /**
     * All paths from the arguments, indexed by pager position; selection toggles never change it,
     * only clear empties it.
     */
    private ArrayList<String> picList;
    /**
     * Current selection, a subset of picList whose size is shown in picNum and which is returned
     * on dismiss.
     */
    ArrayList<String> theLastList;
    private PicAdapter picAdapter;
    /**
     * Index of the page on screen, kept by onPageSelected and read by setRlRightAction.
     */
    private int cur = 0;
    /**
     * True only after setOk, telling the listener the user confirmed rather than backed out.
     */
    private boolean isPicFinish = false;

    private PhotoDialogListener photoDialogListener;

    public void setPhotoDialogListener(PhotoDialogListener photoDialogListener) {
        this.photoDialogListener = photoDialogListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog1 = new Dialog(this.getActivity(), R.style.DialogStyle);
        View layout = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_photo, null, false);
        // Binding must come before init, which reads picNum, vpPhoto and ivCheck.
        ButterKnife.bind(this, layout);
        dialog1.setContentView(layout);

        // The key is expected to hold an ArrayList of path strings; it is copied into a new list
        // so clear later empties only this fragment's copy.
        Bundle bundle = getArguments();
        if (bundle != null) {
            picList = new ArrayList<>();
            ArrayList<String> tempList = new ArrayList<>();
            tempList = (ArrayList<String>) bundle.getSerializable("intent_selected_picture");
            picList.addAll(tempList);
        }
        init();
        // Each newly built dialog starts unconfirmed until setOk runs.
        isPicFinish=false;
        return dialog1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 必须要使用该方法来进行dialog 的设置，不然没法设置dialog 的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the full screen width while height keeps the window's current value; the
        // dialog's window exists by onStart.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void init() {
        // Selection starts as a copy of every picture, so the check icon starts on and three paths
        // show "3".
        theLastList = new ArrayList<>();
        theLastList.addAll(picList);
        picNum.setText(theLastList.size() + "");
        picAdapter = new PicAdapter();
        vpPhoto.setAdapter(picAdapter);
        ivCheck.setSelected(true);
        vpPhoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                cur = position;
                // Syncs the check icon with whether the newly shown path is still selected.
                if (theLastList.contains(picList.get(position))) {
                    ivCheck.setSelected(true);
                } else {
                    ivCheck.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("aaaaaaaaa", "dismiss");
    }

    // 在onDismiss()方法里面通过回调接口传递选择的数据
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("aaaaaaaaaaaa", "onDismiss");
        if (photoDialogListener != null) {
            photoDialogListener.onSelected(theLastList,isPicFinish);
        }

    }

    @OnClick(R.id.rl_left_action)
    public void setRlLeftAction() {
        isPicFinish=false;
        this.dismiss();
    }


    @OnClick(R.id.rl_right_action)
    public void setRlRightAction() {
        // Toggles the current path: with [a, b, c] on page 1, one tap removes b and shows 2; a
        // second tap appends b, giving [a, c, b] and 3.
        if (!theLastList.contains(picList.get(cur))) {
            ivCheck.setSelected(true);
            theLastList.add(picList.get(cur));
        } else {
            ivCheck.setSelected(false);
            theLastList.remove(picList.get(cur));
        }
        picNum.setText(theLastList.size() + "");
    }

    @OnClick({R.id.text, R.id.pic_num})
    public void setOk() {
        isPicFinish=true;
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying picList and notifying the adapter leaves the pager with no pages before unbind
        // nulls the views.
        picAdapter.clear();
        ButterKnife.unbind(this);
    }


    // 看大图的适配器
    class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports no pages while picList is null.
            return picList == null ? 0 : picList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new zoomable view, up to 5x, that fills the pager.
            final PhotoView photoView = new PhotoView(getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setMaximumScale(5f);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setZoomTransitionDuration(400);
            try {
                // Paths are local files, so the file scheme is prefixed; a load error is only
                // printed and the view is still added.
                String s = "file://" + picList.get(position);
                ImageUtil.disaplayImage(s, photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 把当前的图片加入到容器中

            container.addView(photoView);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // At normal scale a tap closes the dialog; when zoomed it animates back to
                    // scale 1, so a second tap is needed to close.
                    if (photoView.getScale() == 1f) {
                        dismiss();
                    } else {
                        photoView.setScale(1f, true);
                    }
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the view itself, so it can be removed directly; isViewFromObject
            // relies on the same identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void clear() {
            picList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * pathList is the fragment's own selection list, and isFinish is true only when setOk closed
     * the dialog.
     */
    public interface PhotoDialogListener {
        public void onSelected(ArrayList<String> pathList, boolean isFinish);
    }

}
