/*
 * Shows the user's own hotel reviews in a pull-to-refresh list and loads them page by page from
 * the score API. onCreateView binds the views, installs the refresh listener and starts the first
 * request. A pull-down goes back to page 1 and reloads. A pull-up moves to the next page only when
 * the current adapter reports that more can be loaded. The callback in getComment either builds a
 * CommentAdapter from the first data, passes later pages to the existing adapter, or swaps in a
 * no-data view. It then closes the top or the bottom refresh indicator according to page. adapter
 * and page are state shared by the listener and the callback, and a null adapter means no rows are
 * shown.
 */
package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.MyComment;
import com.valmeza.imike.model.MyCommentList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.adapter.CriticalImageAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.adapter.ProgressAdapter;
import com.valmeza.mike.adapter.PullListAdapterBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyCommentFragment extends BaseFragment {
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.title_line)
    View titleLine;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    /**
     * Null before the first rows arrive, after reset and after setNoData. Both pull-up and the
     * response handler branch on it.
     */
    private CommentAdapter adapter;
    /**
     * Page number sent to the API, starting at 1. Pull-up increments it and reset returns it to 1.
     * The callback also reads it to choose which indicator to close.
     */
    private int page = 1;
    /**
     * Page size sent as the limit on every request.
     */
    private int limit = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mycomment,container, false);
        ButterKnife.bind(this, root);
        // OnRefreshListener2 reports pull-down and pull-up separately, so each direction gets its
        // own handling.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reset();
                getComment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(adapter == null){
                    // With no adapter there are no rows to extend, so the pull-up indicator is
                    // only closed, queued on the list through post, and no request is made.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                }else {
                    // page advances only when the adapter reports more rows. Otherwise no request
                    // is sent and the adapter ends the pull-up.
                    if (adapter.isLoadMore()) {
                        page++;
                        getComment();
                    } else {
                        adapter.postRefreshComplete();
                    }
                }
            }
        });
        // First load, for page 1, each time the view is created.
        getComment();
        return root;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle t = new CommonTitle();
        t.setLeftActionImage(R.drawable.fanhui);
        t.setTitle("我的评价");
        return t;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, including mListView. The callbacks check getView() before they
        // touch the list.
        ButterKnife.unbind(this);
    }

    private void reset(){
        // The progress placeholder replaces the rows only when the list exists and is not
        // refreshing. During a refresh the current rows stay until the response replaces them.
        if(mListView!=null && !mListView.isRefreshing()){
            mListView.setAdapter(new ProgressAdapter());
        }
        // With the adapter dropped, the next successful response builds a new adapter instead of
        // adding to the old rows.
        adapter = null;
        page = 1;
    }

    private void getComment(){
        // page and limit are read when the call is made. The callback reads page again when the
        // response arrives, to pick the indicator.
        Call<MyCommentList> call = ApiFactory.getScoreApi().getMyCommentList(page,limit);
        call.enqueue(new Callback<MyCommentList>() {
            @Override
            public void onResponse(Response<MyCommentList> response, Retrofit retrofit) {
                // The response can arrive after the view is destroyed, and everything below uses
                // mListView.
                if(getView()==null)return;
                // Response.isSuccess reflects the HTTP status, and the body's isSuccess is the
                // API's own result. A failure at either level shows the no-data view.
                if(response.isSuccess()){
                    MyCommentList myCommentList = response.body();
                    if(myCommentList.isSuccess()){
                        if(adapter!=null){
                            // An empty or null later page leaves the existing rows as they are.
                            if(myCommentList.getData()!=null&&myCommentList.getData().size()>0)
                            adapter.updateList(myCommentList.getData());
                        }else{
                            if(myCommentList.getData()!=null&&myCommentList.getData().size()>0) {
                                // maxTotal is getSize() times this first page's row count. For
                                // example, a getSize() of 3 with 10 rows gives 30.
                                adapter = new CommentAdapter(mListView,myCommentList.getData(),myCommentList.getSize() * myCommentList.getData().size());
                                mListView.setAdapter(adapter);
                            } else {
                                // A first page that succeeds but has no rows shows the no-data
                                // view.
                                setNoData();
                            }
                        }
                    }else {
                        setNoData();
                    }
                }else {
                    setNoData();
                }
                // Page 1 comes from the first load or a pull-down, so the top indicator is closed.
                // Any later page closes the bottom one.
                if(page==1){
                    mListView.onRefreshComplete();
                }else {
                    mListView.onRefreshCompletePullUp();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // setNoData checks getView() itself, so it can run before the check below. Any
                // failure, even on a later page, replaces the loaded rows with the no-data view.
                setNoData();
                if(getView()==null)return;
                if(page==1){
                    mListView.onRefreshComplete();
                }else {
                    mListView.onRefreshCompletePullUp();
                }
            }
        });
    }

    /**
     * After this, a pull-up only closes its indicator, and the next result starts a new adapter.
     */
    private void setNoData(){
        if(getView()==null)return;
        adapter = null;
        mListView.setAdapter(new NoDataAdapter(getContext()));
    }

    /**
     * Rows live in baseData, which is passed to PullListAdapterBase, and a row's position indexes
     * it directly.
     */
    class CommentAdapter extends PullListAdapterBase<MyComment> {
        public CommentAdapter(PullToRefreshListView baseView, List<MyComment> baseData, int maxTotal) {
            super(baseView, baseData, maxTotal);
        }

        @Override
        public int getCount() {
            return baseData.size();
        }

        @Override
        public Object getItem(int position) {
            return baseData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids follow a row's place in the list, not the
            // comment.
            return position;
        }

        /**
         * Appends the given comments after the current rows and redraws the list.
         */
        public void update(List<MyComment> list){
            baseData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // A row view and its ViewHolder are created only when there is no view to reuse. A
            // reused row gets its holder back from the tag.
            if(convertView == null){
                convertView = LayoutInflater.from(MyCommentFragment.this.getContext()).inflate(R.layout.item_mycomment,parent,false);
                hold = new ViewHolder(convertView);
                convertView.setTag(hold);
            }else {
                hold = (ViewHolder) convertView.getTag();
            }
            MyComment myComment= baseData.get(position);
            hold.hotelName.setText(myComment.getHotelName());
            hold.hotelRoomNum.setText(myComment.getRoomTypeName());  //房型
            // Shows the grade and its description, joined by a single space.
            hold.grade.setText(myComment.getGrade()+" "+myComment.getGradeDescription());
            hold.date.setText(myComment.getCreateTime());
            hold.comment.setText(myComment.getComment());

            // The else branch hides the grid again, so a reused row does not keep the photos of an
            // earlier comment.
            if (myComment.getCommentPic() != null&&myComment.getCommentPic().size()>0) {
                // Any exception while setting up the photo grid is printed, and the rest of the
                // row is still filled.
                try {
                    hold.picGv.setVisibility(View.VISIBLE);
                    hold.picGv.setAdapter(new CriticalImageAdapter(MyCommentFragment.this,myComment.getCommentPic()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                hold.picGv.setVisibility(View.GONE);
            }

            try {
                // Stay dates arrive as year-month-day and are shown as month-day only. If either
                // fails to parse, they are shown as they came.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date begin=  sdf.parse(myComment.getBeginTime());
                Date end= sdf.parse(myComment.getEndTime());
                SimpleDateFormat newsdf = new SimpleDateFormat("MM-dd");
                hold.orderDate.setText("入住:"+newsdf.format(begin)+"   |   "+"退房:"+newsdf.format(end));
                // The night count comes from getDays, not from the two dates, and is shown the
                // same way in both branches.
                hold.orderDay.setText("   |   "+"共"+myComment.getDays()+"晚");
            } catch (ParseException e) {
                e.printStackTrace();
                hold.orderDate.setText("入住:"+myComment.getBeginTime()+"   |   "+"退房:"+myComment.getEndTime());
                hold.orderDay.setText("   |   "+"共"+myComment.getDays()+"晚");
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.hotel_name)
            TextView hotelName;
            @Bind(R.id.pic_gv)
            GridView picGv;
            @Bind(R.id.date)
            TextView date;
            @Bind(R.id.order_day)
            TextView orderDay;
            @Bind(R.id.comment)
            TextView comment;
            @Bind(R.id.grade)
            TextView grade;
            @Bind(R.id.order_date)
            TextView orderDate;
            @Bind(R.id.hotel_room_num)
            TextView hotelRoomNum;

            /**
             * Binding with the row view fills the eight fields above through the matching
             * ViewBinder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
