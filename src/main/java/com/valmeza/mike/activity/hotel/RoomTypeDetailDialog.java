/*
 * Shows a room type in a dialog sized to part of the screen: its name, four fixed info rows, a
 * grid of facility icons and a swipeable, zoomable photo pager with one dot per photo. The
 * three-argument constructor stores the context, the room type name and the bean. onCreate sets
 * the layout, and initView then sizes the content, binds the views, builds the merged facility
 * list and attaches the adapters in setView. When there is more than one photo, the dialog listens
 * for page changes and keeps the dot for the current page selected. The back button dismisses the
 * dialog.
 */
package com.valmeza.mike.activity.hotel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.bean.ImageBean;
import com.valmeza.mike.bean.Infrastructure;
import com.valmeza.mike.bean.RoomTypeForDetailBean;
import com.valmeza.mike.bean.Valueaddedfa;
import com.valmeza.mike.util.FacilityUtil;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.view.HackyViewPager;
import com.valmeza.mike.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * [酒店房型的详细信息的dialog] <br/>
 */
public class RoomTypeDetailDialog extends Dialog implements ViewPager.OnPageChangeListener {

    /**
     * Set only by the three-argument constructor, as are bedType and roomTypeBean; initView and
     * the adapters read all three.
     */
    private Context context;

    private MyGridView bed_msg;// 床的信息
    private TextView bedtype;// 床的类型
    private ImageView btn_back;// 返回
    private GridView bed_icon;// 床的标签
    private HackyViewPager bed_image;// 床的图片
    private LinearLayout viewgroup;// 图片显示小圆点
    /**
     * One dot per picture, created only when there is more than one picture; each index matches a
     * pager page.
     */
    private ImageView[] imageViews;

    private RoomTypeForDetailBean roomTypeBean;// 房型实体类
    private String bedType;// 客房类型

    /**
     * Merged facility list shown by RoomFacilityAdapter, filled by initFacilityData before the
     * adapters are attached.
     */
    private List<Infrastructure> facilitys;

    public RoomTypeDetailDialog(Context context) {
        super(context);
    }

    public RoomTypeDetailDialog(Context context, int theme) {
        super(context, theme);
    }

    public RoomTypeDetailDialog(Context context, String bedType, RoomTypeForDetailBean roomTypeBean) {
        super(context, R.style.RoomTypeActivityStyle);
        this.context = context;
        this.bedType = bedType;
        this.roomTypeBean = roomTypeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomtype_detail);

        initView();
    }

    private void initView() {
        setFrameSize();
        bed_msg = (MyGridView) findViewById(R.id.bed_msg);
        bedtype = (TextView) findViewById(R.id.bedtype);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        bed_icon = (GridView) findViewById(R.id.bed_icon);
        bed_image = (HackyViewPager) findViewById(R.id.bed_image);
        viewgroup = (LinearLayout) findViewById(R.id.viewgroup);

        bed_msg.setSelected(false);
        bed_icon.setSelected(false);

        // Facilities must be built before setView, since RoomFacilityAdapter takes its count from
        // facilitys.size().
        initFacilityData();

        setView();
    }

    // 对话框内容区占屏幕宽 90%、高 70%
    private void setFrameSize() {
        // On a 1080×1920 screen this gives 972×1344 pixels, and the int cast drops any fraction.
        // It runs after setContentView, because the content view must already exist.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * 0.9);
        int height = (int) (dm.heightPixels * 0.7);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        findViewById(R.id.content).setLayoutParams(lp);
    }

    private void setView() {

        bedtype.setText(bedType);// 房型的名称
        bed_msg.setAdapter(new RoomMsgAdapter());
        bed_icon.setAdapter(new RoomFacilityAdapter());
        // getPic() is used without a null check, so the bean must carry a picture list. An empty
        // list gives an empty pager and hides the dots.
        bed_image.setAdapter(new ImageAdapter(roomTypeBean.getPic()));

        if (roomTypeBean.getPic().size() > 1) {
            viewgroup.setVisibility(View.VISIBLE);
            // With three pictures, three dots are added in order and dot 0 starts selected to
            // match page 0. The page listener is registered only in this branch.
            imageViews = new ImageView[roomTypeBean.getPic().size()];
            for (int i = 0; i < roomTypeBean.getPic().size(); i++) {
                ImageView imageView = new ImageView(context);
                Gallery.LayoutParams lp = new Gallery.LayoutParams(
                        Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                // Padding of 5 px on each side keeps neighbouring dots apart.
                imageView.setPadding(5, 5, 5, 5);
                imageView.setImageResource(R.drawable.btn_small_dots);
                imageView.setSelected(false);
                imageViews[i] = imageView;
                viewgroup.addView(imageViews[i]);
            }
            imageViews[0].setSelected(true);
            bed_image.setOnPageChangeListener(this);

        } else {
            viewgroup.setVisibility(View.GONE);
        }

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    private void initFacilityData() {
        facilitys = new ArrayList<Infrastructure>();
        // Infrastructure entries go first, then value-added ones, each in list order. A null list
        // is skipped, and entries for which FacilityUtil.isHaveFacility returns false are dropped.
        // An id present in both lists is added twice.
        if (roomTypeBean.getInfrastructure() != null) {
            for (int i = 0; i < roomTypeBean.getInfrastructure().size(); i++) {
                if (FacilityUtil.isHaveFacility(roomTypeBean.getInfrastructure()
                        .get(i).getInfrastructureid())) {
                    Infrastructure infrastructure = new Infrastructure();
                    infrastructure.setInfrastructureid(roomTypeBean
                            .getInfrastructure().get(i).getInfrastructureid());
                    infrastructure.setInfrastructurename(roomTypeBean
                            .getInfrastructure().get(i).getInfrastructurename());
                    facilitys.add(infrastructure);
                }
            }
        }
        if (roomTypeBean.getValueaddedfa() != null) {
            for (int i = 0; i < roomTypeBean.getValueaddedfa().size(); i++) {
                if (FacilityUtil.isHaveFacility(roomTypeBean.getValueaddedfa()
                        .get(i).getValueaddedfaid())) {
                    // Value-added entries are copied into Infrastructure objects, id and name
                    // only, so one list and one adapter can show both kinds.
                    Infrastructure infrastructure = new Infrastructure();
                    infrastructure.setInfrastructureid(roomTypeBean
                            .getValueaddedfa().get(i).getValueaddedfaid());
                    infrastructure.setInfrastructurename(roomTypeBean
                            .getValueaddedfa().get(i).getValueaddedfaname());
                    facilitys.add(infrastructure);
                }
            }
        }
    }

    /**
     * [图片适配器]
     */
    public class ImageAdapter extends PagerAdapter {

        /**
         * Pictures are kept as passed in, and the page count is their number.
         */
        private List<ImageBean> picList;

        ImageAdapter(List<ImageBean> roomPic) {
            this.picList = roomPic;
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page gets a new zoomable view fitted to the page, zooming up to 5x with a 400
            // ms transition.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setMaximumScale(5.0f);
            photoView.setZoomTransitionDuration(400);
            try {
                ImageUtil.disaplayImage(picList.get(position).getUrl(), photoView);
            } catch (Exception e) {
                photoView.setImageResource(R.drawable.hotel_image_default);
                e.printStackTrace();
            }

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;

        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Dots and this listener exist only when there is more than one picture. With three pages,
        // selecting position 2 selects dot 2 and clears dots 0 and 1.
        if (roomTypeBean.getPic().size() == 1)
            return;
        for (int i = 0; i < imageViews.length; i++) {
            if (position == i) {
                imageViews[i].setSelected(true);
            } else {
                imageViews[i].setSelected(false);
            }
        }
    }

    /**
     * Fixed four rows in order: area, bathroom type, bed type name and bed width, each a label
     * followed by the bean's value.
     */
    class RoomMsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = null;
            // Reuses convertView when the grid supplies one; the row layout's root must be a
            // TextView for the cast to hold.
            if (convertView == null) {
                view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_room_facility, parent, false);
            } else {
                view = (TextView) convertView;
            }

            switch (position) {
                case 0:
                    // Area arrives as a string and is truncated to whole square metres, e.g.
                    // "25.8" shows as 25. A missing or non-numeric value shows the label only.
                    try {
                        double area = Double.parseDouble(roomTypeBean.getArea());
                        view.setText("房间面积：约" + (int) area + "平米");
                    } catch (Exception e) {
                        view.setText("房间面积：");
                    }
                    break;
                case 1:
                    view.setText("卫浴类型：" + roomTypeBean.getBathroomtype());
                    break;
                case 2:
                    view.setText("床型：" + roomTypeBean.getBedtypename());
                    break;
                case 3:
                    view.setText("床宽：" + roomTypeBean.getBedlength());
                    break;
            }

            view.setTextColor(context.getResources().getColor(R.color.color_8b8b8b));
            // Clears compound drawables so these rows show text only, while the facility grid,
            // which uses the same row layout, sets an icon.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            return view;
        }

    }

    class RoomFacilityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the merged list built by initFacilityData.
            return facilitys.size();
        }

        @Override
        public Object getItem(int position) {
            return facilitys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = null;
            if (convertView == null) {
                view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_room_facility, parent, false);
            } else {
                view = (TextView) convertView;
            }

            view.setTextColor(context.getResources().getColor(R.color.color_8b8b8b));
            view.setText(facilitys.get(position).getInfrastructurename());
            // The icon comes from FacilityUtil by facility id and is placed left of the name at
            // its intrinsic size.
            Drawable drawable = FacilityUtil.getDrawable(context, facilitys.get(position)
                    .getInfrastructureid());
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                    null);

            return view;
        }

    }

}
