/*
 * Builds a header block of hotel photos by inflating a layout, binding its views, and filling an
 * auto-scrolling pager with images. The images are either passed in ready-made or gathered from
 * the pictures of each PhotoInfo. The constructor does all setup through init, so a caller only
 * adds the root to a header with show and later calls clearPicView to stop scrolling and detach
 * the pager. A text label shows the page as position plus one over the total.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.Image;
import com.valmeza.imike.model.PhotoInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.adapter.HotelImagePagerAdapter;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.AutoScrollViewPager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RoomPicView {
    private View root;
    private Context context;
    @Bind(R.id.hotel_pic_num)
    TextView hotelPicNum;
    @Bind(R.id.image_viewpager)
    AutoScrollViewPager imageViewpager;
    private List<PhotoInfo> photoInfos;
    private ArrayList<Image> imageList;
    private int hotelPicTotalNum;
    private HotelImagePagerAdapter myImagePagerAdapter;

    public RoomPicView(Context context, List<PhotoInfo> photoInfos, ArrayList<Image> imageList) {
        this.context = context;
        this.photoInfos = photoInfos;
        this.imageList = imageList;
        // Setup runs right away, so the views exist and scrolling may already have started before
        // show is called.
        init();
    }

    public void show(LinearLayout headerLayout) {
        headerLayout.addView(root);
    }

    private void init() {
        // The root is inflated without a parent, so it has no layout params until show adds it to
        // the header.
        root = LayoutInflater.from(context).inflate(R.layout.view_room_pic, null);
        ButterKnife.bind(this,root);
        FontManager.applyFont(root);
        // A non-null list, even an empty one, skips gathering; an empty list leaves the pager
        // without an adapter.
        if (imageList == null){
            getPicList();
        }else{
            setImageViewpagerAdapter();
        }
    }
    private void getPicList() {
        // With no photo info, imageList stays null and the pager is left empty.
        if (photoInfos == null || photoInfos.size() == 0){
            return;
        }
        imageList = new ArrayList<Image>();
        int infos_num = photoInfos.size();
        for (int i = 0;i < infos_num;i++){
            imageList.addAll(photoInfos.get(i).getPic());
        }

        setImageViewpagerAdapter();
    }

    //图片滚动器
    public void setImageViewpagerAdapter() {

        if (imageList != null && imageList.size() > 0){
            hotelPicTotalNum = imageList.size();
            // An adapter that already exists is kept, so it keeps the list it was first built
            // with.
            if (myImagePagerAdapter == null){
                myImagePagerAdapter = new HotelImagePagerAdapter(context,imageList);
            }

            imageViewpager.setAdapter(myImagePagerAdapter);
            // With 12 images and the pager at item 0, this reads 1/12.
            hotelPicNum.setText((imageViewpager.getCurrentItem()+1) + "/" + hotelPicTotalNum);
            imageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // The check is needed because the binder's unbind sets the label to null.
                    if (hotelPicNum !=null){
                        hotelPicNum.setText((position+1) + "/" + hotelPicTotalNum);
                   }
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            imageViewpager.setInterval(3000);
            imageViewpager.setBorderAnimation(false);
            imageViewpager.startAutoScroll();
        }
    }
    /**
     * 释放资源
     **/
    public void clearPicView(){

        // Auto-scroll is stopped before the pager is detached and emptied, which ends the timed
        // page changes. Setting the field to null makes a repeat call skip this block.
        if (imageViewpager !=null){
            imageViewpager.stopAutoScroll();
            if (imageViewpager.getParent() != null){
                ((ViewGroup)imageViewpager.getParent()).removeView(imageViewpager);
            }
            imageViewpager.removeAllViews();
            imageViewpager = null;
        }

        if (myImagePagerAdapter!=null){
            myImagePagerAdapter.clear();
            myImagePagerAdapter = null;
        }
    }
}
