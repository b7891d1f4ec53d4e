/*
 * Shows one hotel order for review and submits the user's comment and per-subject grades.
 * onCreateView binds the views, reads the order from the arguments, fills the order summary and
 * requests the list of scoring subjects. The reply travels as a GET_SCORE_SUBJECT message to
 * mHandler, which fills the rating list and builds gradesList with one entry per subject.
 * setScoreGrade updates one of those entries, and the submit click copies text, tags and grades
 * into modifyScore and sends them. onResume and setScoreGrade pass through SubmitCommentTrace join
 * points, so each also records a tracking log.
 */
package com.valmeza.mike.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.ScoreSubject;
import com.valmeza.imike.model.ScoreSubjectResult;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.RefreshOrderEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.adapter.ScoreSubjectListAdapter;
import com.valmeza.mike.bean.ModifyHotelScoreBean;
import com.valmeza.mike.bean.ScoreSubjectBean;
import com.valmeza.mike.dialog.NoticeDialog;
import com.valmeza.mike.track.SubmitCommentTrace;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.MyGridView;
import com.valmeza.mike.view.MyListView;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AddHotelCommentFragment extends BaseFragment {

    private static final int REQUEST_PICK = 0;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.hotel_name)
    TextView hotelName;
    @Bind(R.id.hotel_room_price)
    TextView hotelRoomPrice;
    @Bind(R.id.reback_mikebi)
    TextView rebackMikebi;
    @Bind(R.id.my_comment)
    EditText myComment;
    @Bind(R.id.add_hotel_comment)
    Button addHotelComment;
    @Bind(R.id.comment_tag)
    MyGridView commentTag;
    @Bind(R.id.hint1)
    TextView hint1;

    @Bind(R.id.ratingList)
    MyListView ratingList;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.room_type)
    TextView roomType;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.yuan)
    TextView yuan;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.order_day)
    TextView orderDay;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;

    private NoticeDialog noticeDialog;
    private ArrayList<String> selectedPicture = new ArrayList<>();
    private Order order;

    /**
     * Scoring subjects from the server, replaced as a whole on each successful reply; the adapter
     * on ratingList is built over this list.
     */
    private ArrayList<ScoreSubject> subjectBeanList = new ArrayList<>();
    /**
     * Request state reused across submits, so a value set by one attempt, such as markids, stays
     * for the next attempt unless it is overwritten.
     */
    private ModifyHotelScoreBean modifyScore = new ModifyHotelScoreBean();
    /**
     * Grades to send, one per subject in subjectBeanList order; setScoreGrade indexes it by list
     * position.
     */
    private ArrayList<ScoreSubjectBean> gradesList = new ArrayList<>();
    private static final int GET_SCORE_SUBJECT = 3;
    private static final int MODIFY_SUCCESS = 1;
    private static final int MODIFY_ERR = 2;
    private boolean isDealut = true;
    /**
     * Maps a tag id to its selected flag; only entries whose flag is true go into the submitted
     * markids.
     */
    private HashMap<Integer, Boolean> selectedTagMap;
    /**
     * Static descriptors for the two traced methods, built once by initJoinPoints in the static
     * initializer before any instance exists.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart setScoreGradeJoinPoint;

    private String costBack = "";
    /**
     * Created with the no-argument constructor, so it delivers messages on the looper of the
     * thread that builds the fragment. The network callbacks post here instead of touching views
     * themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_SCORE_SUBJECT:

                    // arg1 is 1 only for a successful body. Otherwise it holds 0 for a
                    // server-reported or transport error, or the HTTP status code, and obj holds
                    // the text to show. For example, 404 with message Not Found toasts "404:Not
                    // Found".
                    if (msg.arg1 == 1) {

                        ScoreSubjectResult subResult = (ScoreSubjectResult) msg.obj;
                        // gradesList must line up index for index with this list, because
                        // setScoreGrade writes gradesList.get(pos). addScoreGrade rebuilds it, so it
                        // runs after this assignment.
                        subjectBeanList = subResult.getList();
                        ScoreSubjectListAdapter adapter = new ScoreSubjectListAdapter(AddHotelCommentFragment.this, subjectBeanList);
                        hideLoadingDialog();
                        ratingList.setAdapter(adapter);
                        addScoreGrade();
                    } else {

                        hideLoadingDialog();
                        ToastUtil.show(getActivity(), msg.arg1 + ":" + msg.obj);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    static {
        initJoinPoints();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.activity_add_hotel_comment, container, false);
        // Views must be bound before initData, because setView writes into them.
        ButterKnife.bind(this, view);
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone. Replies to the two requests that
        // arrive later see getView() return null, and onResponse drops them.
        ButterKnife.unbind(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments or no EXTRA_ORDER key, order stays null, setView fills nothing, and
        // only the subject list is loaded.
        if (bundle != null) {

            if (bundle.containsKey("EXTRA_ORDER")) {

                // Expects a Serializable Order under that key. The log line dereferences it, so a
                // null value stored under the key throws here.
                order = (Order) bundle.getSerializable("EXTRA_ORDER");
                LogUtil.i("评价界面－－－" + order.getOrderId());

            }
        }
        setView();


        // Called last so that the loading dialog covers the subject request.
        initScoreSubjectData();
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle simpleTitle = new CommonTitle();
        simpleTitle.setTitle("评价");
        simpleTitle.setLeftActionImage(R.drawable.fanhui);
        return simpleTitle;
    }

    private void setView() {
        if (order != null) {

           hotelName.setText(order.getHotelName());
            // Type 1 selects one payment label and any other value selects the other. The price
            // text is the same in both branches: the order price turned into a string by
            // concatenation.
            if (order.getType() == 1) {
                payType.setText("在线支付");
                hotelRoomPrice.setText(order.getOrderPrice() + "");
            } else {
                payType.setText("前台现付");
                hotelRoomPrice.setText(order.getOrderPrice() + "");
            }

            roomType.setText(order.getRoomTypeName() + "");
            // The night count and both dates are wrapped in fixed text, and the dates go through
            // CalendarUtil.absMonthAndDay first.
            orderDay.setText("共" + order.getDayNumber() + "晚");
            tvBeginTime.setText(CalendarUtil.absMonthAndDay(order.getBeginTime()) + "入住");
            tvEndTime.setText(CalendarUtil.absMonthAndDay(order.getEndTime()) + "退房");

        }

    }

    private void initScoreSubjectData() {
        // mHandler hides this dialog in both of its branches once the reply has arrived.
        showLoadingDialog(true);
        Call<ScoreSubjectResult> call = ApiFactory.getScoreApi().getScoreSubject();

        call.enqueue(new Callback<ScoreSubjectResult>() {
            @Override
            public void onResponse(Response<ScoreSubjectResult> response, Retrofit retrofit) {

                // A reply that arrives after the view is destroyed, or while the activity is
                // finishing, is dropped without posting a message.
                if (getView() != null && !getActivity().isFinishing()) {

                    if (response.isSuccess()) {
                        ScoreSubjectResult subjectResult = response.body();
                        // An HTTP success whose body flag is false is reported as arg1 0, with the
                        // server's errmsg as the text.
                        if (subjectResult.isSuccess()) {

                            Message msg = new Message();
                            msg.what = GET_SCORE_SUBJECT;
                            msg.arg1 = 1;
                            msg.obj = subjectResult;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = GET_SCORE_SUBJECT;
                            msg.arg1 = 0;
                            msg.obj = subjectResult.getErrmsg();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = GET_SCORE_SUBJECT;
                        // A non-2xx reply passes its HTTP code as arg1 and the HTTP message as
                        // obj.
                        msg.arg1 = response.code();
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure posts arg1 0 with the throwable's message, with no view
                // check here; the handler then shows that message in a toast.
                Message msg = new Message();
                msg.what = GET_SCORE_SUBJECT;
                msg.arg1 = 0;
                msg.obj = t.getMessage();
                mHandler.sendMessage(msg);
            }
        });
    }

    private void addScoreGrade() {

        // Cleared first so that a repeated reply rebuilds the list instead of appending to it.
        // Each entry copies the subject id and its starting grade, so subjects the user never
        // touches are still sent with their initial grade. For example, three subjects give
        // entries at positions 0, 1 and 2.
        gradesList.clear();
        for (int i = 0; i < subjectBeanList.size(); i++) {

            ScoreSubjectBean gradesBean = new ScoreSubjectBean();

            gradesBean.setSubjectid(subjectBeanList.get(i).getSubjectId());
            gradesBean.setGrade(subjectBeanList.get(i).getSubjectGrade());
            gradesList.add(gradesBean);
        }
    }

    @OnClick(R.id.add_hotel_comment)
    public void setAddHotelComment() {
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();


        // No stored user means the user is not logged in, so the click opens the login screen and
        // submits nothing.
        if (userInfo == null) {
            ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else {
            showLoadingDialog(true);
            String score = myComment.getEditableText().toString();
            // An empty comment is replaced with the noScoreHint string resource before it is sent.
            if (TextUtils.isEmpty(score)) {
                score = getString(R.string.noScoreHint);
            }


            // Joins the ids of the tags whose flag is true, separated by commas. For example,
            // {3=true, 5=false, 7=true} builds "3,7," and the trailing comma is cut to give "3,7",
            // in HashMap iteration order. If no flag is true, markids keeps whatever it held
            // before.
            if (selectedTagMap != null && selectedTagMap.size() != 0) {
                String tag = "";

                Iterator<Map.Entry<Integer, Boolean>> iterator = selectedTagMap.entrySet().iterator();
                Map.Entry<Integer, Boolean> mapEntry;
                boolean isSuccess;
                while (iterator.hasNext()) {
                    mapEntry = iterator.next();
                    isSuccess = mapEntry.getValue();
                    if (isSuccess) {
                        tag = tag + mapEntry.getKey().toString() + ",";
                    }
                }
                if (tag.length() > 0) {

                    modifyScore.setMarkids(tag.substring(0, tag.length() - 1));
                }

            }

            isDealut = TextUtils.isEmpty(score) && modifyScore.getScorepics().size() == 0;
            // Uses the order number, not the getOrderId value used in logging, as the submitted
            // order id.
            modifyScore.setOrderid(order.getOrderNo());
            modifyScore.setToken(userInfo.getToken());
            modifyScore.setScore(score);
            // Shares the gradesList instance, so later setScoreGrade calls also change what
            // modifyScore holds.
            modifyScore.setGrades(gradesList);
            scoreModify();
        }

    }

    /**
     * Serializes gradesList as a JSON array of objects with "subjectId" and "grade", in list
     * order; an empty list gives "[]". scoreModify sends the array's string form as a single
     * request parameter.
     */
    private JsonArray getScoreGradeParams() {
        JsonArray jsonArray = new JsonArray();

        for (int i = 0; i < gradesList.size(); i++) {

            JsonObject gradeObj = new JsonObject();
            gradeObj.addProperty("subjectId", gradesList.get(i).getSubjectid());
            gradeObj.addProperty("grade", gradesList.get(i).getGrade());
            jsonArray.add(gradeObj);
        }

        return jsonArray;
    }

    private void scoreModify() {


        // The call takes the order id, the comment text and the grade JSON built from gradesList
        // at this moment.
        Call<ResultBean> call = ApiFactory.getScoreApi().modifyScore(modifyScore.getOrderid(), modifyScore.getScore(), getScoreGradeParams().toString());

        call.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
                // Same guard as the subject request: with no view or a finishing activity, the
                // reply is ignored.
                if (getView() != null && !getActivity().isFinishing()) {
                    hideLoadingDialog();

                    LogUtil.v("提交评价成功");
                    if (response.isSuccess()) {
                        ResultBean resultBean = response.body();
                        // Only a body flagged as success shows the thank-you dialog. A false flag
                        // toasts the server's errmsg, and a non-2xx reply toasts the HTTP message.
                        if (resultBean.isSuccess()) {

                            showSucessDialog();

                        } else {
                            ToastUtil.show(getActivity(), response.body().getErrmsg());
                        }
                    } else {
                        ToastUtil.show(getActivity(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure toasts the throwable's message and hides the loading dialog.
                ToastUtil.show(getActivity(), t.getMessage());
                hideLoadingDialog();
            }
        });

    }

    private void showSucessDialog() {

        // Builds gray HTML text with a line break between two lines, then renders it with
        // Html.fromHtml in a centered 16sp TextView inside a full-width LinearLayout.
        StringBuilder sp = new StringBuilder();
        sp.append("<font color=#9e9e9e>" + "感谢您的评价" + "</font>");
        sp.append("<font color=#9e9e9e>" + "<br> </br>" + "</font>");
        sp.append("<font color=#9e9e9e>" + "枕头君期待与您再相会" + "</font>");
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView views = new TextView(getActivity());
        views.setText(Html.fromHtml(sp.toString()));
        views.setGravity(Gravity.CENTER);
        views.setTextSize(16);


        linearLayout.addView(views);

        // Pressing the positive button dismisses the dialog, posts RefreshOrderEvent(true) on the
        // event bus and then calls onFragmentEmpty from BaseFragment, in that order.
        noticeDialog = new NoticeDialog.Builder(getActivity())

                .setTitle("提醒")
                .setContentView(linearLayout)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();
                        EventBusManager.getInstance().post(new RefreshOrderEvent(true));
                        onFragmentEmpty();
                    }


                })
                .create();
        // Touches outside the dialog do not cancel it.
        noticeDialog.setCanceledOnTouchOutside(false);
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    private static void initJoinPoints() {
        // Builds the static join-point descriptors for onResume and for setScoreGrade, the latter
        // with an int pos and a float grade; makeJP uses them on each call.
        Factory factory = new Factory("AddHotelCommentFragment.java", AddHotelCommentFragment.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.valmeza.mike.activity.order.AddHotelCommentFragment", "", "", "", "void"), 205);
        setScoreGradeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setScoreGrade", "com.valmeza.mike.activity.order.AddHotelCommentFragment", "int:float", "pos:grade", "", "void"), 333);

    }

    @Override
    public void onResume() {
        // Doesn't call super directly. It wraps the call in a join point and hands it to
        // onResumeAdvice, which calls onResumeBody and so super.onResume. Android requires that
        // super call, so the advice must keep invoking the body.
        JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
        onResumeAdvice(this, point, SubmitCommentTrace.aspectOf(), (ProceedingJoinPoint) point);
    }

    public void setScoreGrade(int pos, float grade) {
        // Boxes pos and grade into the join point so that the advice can read pos back from
        // getArgs() to choose the tracking event.
        JoinPoint point = Factory.makeJP(setScoreGradeJoinPoint, this, this, Conversions.intObject(pos), Conversions.floatObject(grade));
        setScoreGradeAdvice(this, pos, grade, point, SubmitCommentTrace.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Runs the real body first, then records a page view for the comment screen, using the
     * fragment's activity as the context.
     */
    private static final void onResumeAdvice(AddHotelCommentFragment fragment, JoinPoint joinPoint, SubmitCommentTrace aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.v("tag", "in AddHotelCommentFragment:onResumeCut~~~~~~~~~~~");

        Object[] args = proceedingJoinPoint.getArgs();
        Context context = ((Fragment) proceedingJoinPoint.getThis()).getActivity();
        fragment.onResumeBody();
        Tracker.getInstance(context).addLog((new LogData.Builder(context)).pv(PV.PV_HOTEL_COMMENT));
    }

    private static final void setScoreGradeAdvice(AddHotelCommentFragment fragment, int pos, float grade, JoinPoint joinPoint, SubmitCommentTrace aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.v("tag", "in AddHotelCommentFragment:setScoreGrade~~~~~~~~~~~");

        Object[] args = proceedingJoinPoint.getArgs();
        Context context = ((Fragment) proceedingJoinPoint.getThis()).getActivity();
        // The grade is stored before any logging. If pos is out of range for gradesList, the get
        // throws and no event is logged.
        setScoreGradeBody(fragment, pos, grade, proceedingJoinPoint);
        // Positions 0, 1 and 2 each log their own event. For example, setScoreGrade(1, 4.5f)
        // stores 4.5 in gradesList entry 1 and logs E_ORDER_COMMENT_TRAFFIC; any other position
        // logs nothing.
        if (args != null && args.length >= 2) {
            if (((Integer) args[0]).intValue() == 0) {
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_ORDER_COMMENT_CLEAN));
            } else if (((Integer) args[0]).intValue() == 1) {
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_ORDER_COMMENT_TRAFFIC));
            } else if (((Integer) args[0]).intValue() == 2) {
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_ORDER_COMMENT_SERVICE));
            }
        }

    }

    private void onResumeBody() {
        // Reached only through onResumeAdvice.
        super.onResume();


    }

    private static final void setScoreGradeBody(AddHotelCommentFragment fragment, int pos, float grade, JoinPoint joinPoint) {

        // Requires 0 <= pos < gradesList.size(), which holds once addScoreGrade has run for the
        // current subject list. Before the subject reply arrives the list is empty, so any call
        // throws IndexOutOfBoundsException.
        fragment.gradesList.get(pos).setGrade(grade);
    }
}
