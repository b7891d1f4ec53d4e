/*
 * Shows a range-selection calendar for picking a hotel check-in and check-out date and returns the
 * chosen pair. onCreate binds the views, then initDate builds the selectable window and
 * pre-selected dates from the DateInfo passed in the intent, falling back to today and tomorrow.
 * If the calendar throws during that setup, it is reset with no selection and syncServerTime
 * fetches the available date, day count and system time, after which refreshDate rebuilds the
 * calendar from those fields. Confirming at least two dates hands the DateInfo back through the
 * activity result, DateInfoHelper and an event bus post.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calendar.view.CalendarPickerView;
import com.valmeza.imike.model.DatePrice;
import com.valmeza.imike.model.ServerTime;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.DateSelectEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.common.DateInfoHelper;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 功能：日历选择页面
 */
public class CalendarViewActivity extends BaseActivity implements CalendarPickerView.OnItemViewCreatedListener, View.OnClickListener {

    /**
     * 选择日历的请求码
     */
    public static final int DATA_REQUEST_CODE = 11;

    /**
     * Assigned directly by the generated view binder during ButterKnife.bind, so these fields
     * cannot be private.
     */
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;
    @Bind(R.id.back)
    ImageButton back;
    /**
     * 上个页面传入的日期对象
     */
    private DateInfo dateInfo;

    /**
     * The first element is treated as check-in and the last as check-out.
     */
    private List<Date> dates;

    private Date today;
    /**
     * 日历可选择的天数
     */
    private int availableDateCount = 30;
    /**
     * 从服务器获取到的时间
     */
    private String serverTime;
    /**
     * 格式化日期
     */
    private String params_format;
    /**
     * 可订房天数
     */
    private int dayCount;

    /** 入住日期字符串*/
    private String startDate;
    /** 离店日期字符串*/
    private String endDate;

    /** 服务器系统时间*/
    private String mToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_picker_layout);
        // Binding must follow setContentView and precede initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();

        initDate();
    }

    private void initView() {
        // refreshDate parses the server's date strings with this format, so initView must run
        // before any server sync.
        params_format = getString(R.string.params_date_format);
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        calendarView.setOnItemViewCreatedListener(this);
    }


    private void initDate() {

        // Without a DateInfo extra, dates and today stay null and the today/tomorrow defaults
        // below apply.
        dateInfo = (DateInfo) getIntent().getSerializableExtra("date");

        if (dateInfo != null) {
            dates = dateInfo.getDates();
            today = dateInfo.getToday();
        }
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();

        Calendar preSelectStartdate = Calendar.getInstance();
        Calendar preSelectEnddate = Calendar.getInstance();//设置默认选中入住日期为今天
        preSelectEnddate.add(Calendar.DATE, 1);//默认离店日期为明天
        // With caller dates, the window starts at the DateInfo's default start date, and the first
        // and last caller dates become the pre-selected range.
        if (dates != null) {
            minDate.setTime(dateInfo.getDefaultStartDate());
            maxDate.setTime(dateInfo.getDefaultStartDate());
            preSelectStartdate.setTime(dates.get(0));
            preSelectEnddate.setTime(dates.get(dates.size() - 1));

            // A day count of 0 keeps the default 30; e.g. dayCount 0 gives a window from the start
            // to 30 days later, dayCount 14 to 14 days later.
            availableDateCount = dateInfo.getDayCount() == 0 ? availableDateCount : dateInfo.getDayCount();
        }
        maxDate.add(Calendar.DATE, availableDateCount);//可选日期范围
        selectDates = new ArrayList<Date>();
        selectDates.add(preSelectStartdate.getTime());
        selectDates.add(preSelectEnddate.getTime());
        try {
            calendarView.init(minDate.getTime(), maxDate.getTime(), today)//
                    .inMode(CalendarPickerView.SelectionMode.RANGE)//
                    .withSelectedDates(selectDates);
        }catch (Exception e){//容错，不选中日期并从服务器重新获取时间
            e.printStackTrace();
            // If init or the selection throws, the calendar is set up again with no today and no
            // selection, and the server time is fetched so refreshDate can rebuild it.
            calendarView.init(minDate.getTime(), maxDate.getTime(), null)//
                    .inMode(CalendarPickerView.SelectionMode.RANGE)//
                    .withSelectedDates(null);
            syncServerTime();

        }
    }

    //根据服务器返回的时间重新初始化日历
    private void refreshDate() {
        // dateInfo and dates are created only if missing, so the DateInfo returned on confirm
        // carries the server-based values.
        if (dateInfo == null) {
            dateInfo = new DateInfo();
        }
        if (dates == null) {
            dates = new ArrayList<Date>();
        }
        dates.clear();
        Calendar scal = Calendar.getInstance();
        Calendar ecal = Calendar.getInstance();
        // Both dates come from the same server string and the leave date is moved one day later,
        // e.g. check-in on the 5th gives check-out on the 6th.
        Date startdate = CalendarUtil.parseDate(serverTime, params_format);
        Date leavedate = CalendarUtil.parseDate(serverTime, params_format);
        scal.setTime(startdate);//serverTime是服务器返回的可选时间
        ecal.setTime(leavedate);
        ecal.add(Calendar.DATE, 1);
        // This local shadows the field, which keeps its value from initDate; only dateInfo
        // receives the server's system time.
        Date today = CalendarUtil.parseDate(mToday, params_format);
        dates.add(scal.getTime());//默认添加日期
        dates.add(ecal.getTime());//默认添加日期
        dateInfo.setDates(dates);
        dateInfo.setDayCount(dayCount == 0 ? 30 : dayCount);
        dateInfo.setToday(today);

        if (selectDates == null) {
            selectDates = new ArrayList<Date>();
        }
        selectDates.clear();
        selectDates.add(dates.get(0));
        selectDates.add(dates.get(dates.size() - 1));

        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // As in initDate, the window runs from the default start date to that date plus the day
        // count, which is 30 when the server gave 0.
        minDate.setTime(dateInfo.getDefaultStartDate());
        maxDate.setTime(dateInfo.getDefaultStartDate());
        maxDate.add(Calendar.DATE, dateInfo.getDayCount());//可选日期范围
        calendarView.init(minDate.getTime(), maxDate.getTime(), today)//
                .inMode(CalendarPickerView.SelectionMode.RANGE)//
                .withSelectedDates(selectDates);
    }

    private void syncServerTime() {
        Call<ServerTime> call = ApiFactory.getHotelApi().getServerTime();
        // Every callback path calls refreshDate; only a successful body updates serverTime,
        // dayCount and mToday first, so the others rebuild from whatever those fields already
        // hold.
        call.enqueue(new Callback<ServerTime>() {
            @Override
            public void onResponse(Response<ServerTime> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    ServerTime body = response.body();
                    if (body != null && body.isSuccess()) {
                        serverTime = body.getAvailableDate();
                        dayCount=body.getAvailableDays();
                        mToday=body.getSysTime();
                        refreshDate();
                    } else {//请求到的数据失败
                        refreshDate();
                    }
                } else {//当请求的时候网络有响应但是服务器有问题
                    refreshDate();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                refreshDate();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // The dates field is replaced by the current selection on every tap, even when the
                // selection is then rejected.
                dates = calendarView.getSelectedDates();
                // Two or more dates form a range; one date means check-out is missing and none
                // means check-in is missing, each reported as a toast.
                if (dates.size() > 1) {
                    if (dateInfo == null) {
                        dateInfo = new DateInfo();
                    }
                    dateInfo.setDates(dates);
                    Intent data = new Intent();
                    // The caller can receive the result under the key date, from the
                    // DateInfoHelper singleton or as a DateSelectEvent.
                    data.putExtra("date", dateInfo);
                    setResult(RESULT_OK, data);
                    DateInfoHelper.getInstance(getApplicationContext()).setDateInfo(dateInfo);
                    EventBusManager.getInstance().post(new DateSelectEvent(dateInfo));
                    finish();
                }
                else if (dates.size() == 1) {
                    ToastUtil.show(mActivity, getString(R.string.leave_date_tips));
                } else if (dates.size() == 0) {
                    ToastUtil.show(mActivity, getString(R.string.start_date_tips));
                }

                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Initial start and end selection for the calendar, built in initDate and rebuilt in
     * refreshDate.
     */
    private List<Date> selectDates;

    @Override
    public void onItemViewCreated(final int position, View view) {//这里的view就是当前日期所代表的view
        LogUtil.i("view-->" + view);
        FontManager.applyFont(view);
    }

     private void getDatePrice(String hotelId,String roomTypeId ,String startDate,String endDate){
        // Requests per-date prices for one room type of a hotel over the given date range.
        Call<DatePrice> call = ApiFactory.getHotelApi().getDatePrice(hotelId, roomTypeId, startDate, endDate);
         call.enqueue(new Callback<DatePrice>() {
             @Override
             public void onResponse(Response<DatePrice> response, Retrofit retrofit) {
                 if (response!=null){
                     final DatePrice datePrice = response.body();
                     if (datePrice!=null){
                         // View.post runs the update on the UI thread, where the calendar view may
                         // be changed.
                         calendarView.post(new Runnable() {
                             @Override
                             public void run() {
                                 calendarView.setDatePrice(datePrice.getPricemap());
                             }
                         });


                     }

                 }
             }

             @Override
             public void onFailure(Throwable t) {
             }
         });


    }

}
