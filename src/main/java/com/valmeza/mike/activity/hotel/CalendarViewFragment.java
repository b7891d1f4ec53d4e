/*
 * Hosts a range-selecting calendar for picking hotel start and leave dates and reports the chosen
 * DateInfo to a CalendarViewListener. The initial range and selection come from the DateInfo
 * passed as the "date" argument. Without it, they default to now through tomorrow within a 30-day
 * window. If setting up the calendar throws, the fragment shows an unselected calendar, asks the
 * hotel API for server time, and rebuilds the range from that reply in refreshDate. Confirm and
 * back both hand a DateInfo to the listener and call handleBack, but only when a listener has been
 * set.
 */
package com.valmeza.mike.activity.hotel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calendar.view.CalendarPickerView;
import com.valmeza.imike.model.ServerTime;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CalendarViewFragment extends BaseFragment implements CalendarPickerView.OnItemViewCreatedListener  {

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;

    @Bind(R.id.back)
    ImageButton back;

    @Bind(R.id.confirm)
    TextView confirm;

    private List<Date> dates;

    private List<Date> selectDates;

    private String mToday;

    private String params_format;

    private String serverTime;

    private int dayCount;

    private Date today;

    private DateInfo dateInfo;

    /**
     * Days selectable after the range start. The argument's day count replaces it unless that
     * count is 0.
     */
    private int availableDateCount = 30;

    private CalendarViewListener calendarViewListener;

    public static final int DATA_REQUEST_CODE = 11;

    public ProgressDialog simpleDialog;

    public View content = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_picker_layout, container, false);
        ButterKnife.bind(this, view);
        // Read before initDate, because refreshDate later parses the server dates with this
        // pattern.
        params_format = getString(R.string.params_date_format);
        initDate();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views. refreshDate's calendarView check relies on this when a
        // server reply arrives late.
        ButterKnife.unbind(this);
    }

    private void initDate() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("date")) {
                dateInfo = (DateInfo) bundle.get("date");
            }
        }
        if (dateInfo != null) {
            dates = dateInfo.getDates();
            today = dateInfo.getToday();
        }

        // Defaults when no dates are passed: the range starts now and the selection runs from now
        // to the same time tomorrow.
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        Calendar preSelectStartdate = Calendar.getInstance();
        Calendar preSelectEnddate = Calendar.getInstance();
        preSelectEnddate.add(Calendar.DATE, 1);
        // A passed list must hold at least one date. Its first and last entries become the
        // preselected start and end, and the range starts at the DateInfo start date.
        if (dates != null) {
            minDate.setTime(dateInfo.getStartDate());
            maxDate.setTime(dateInfo.getStartDate());
            preSelectStartdate.setTime(dates.get(0));
            preSelectEnddate.setTime(dates.get(dates.size() - 1));
            availableDateCount = dateInfo.getDayCount() == 0 ? availableDateCount : dateInfo.getDayCount();
        }
        // Example: with no DateInfo the range ends 30 days from now; with a day count of 14 it
        // ends 14 days after the start date.
        maxDate.add(Calendar.DATE, availableDateCount);
        selectDates = new ArrayList<>();
        selectDates.add(preSelectStartdate.getTime());
        selectDates.add(preSelectEnddate.getTime());
        try {
            calendarView.init(minDate.getTime(), maxDate.getTime(), today)
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(selectDates);
        } catch (Exception e) {
            // 本地日期不可用时先显示空日历，再按服务器时间刷新
            calendarView.init(minDate.getTime(), maxDate.getTime(), null)
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(null);
            syncServerTime();
        }
    }

    private void refreshDate() {
        // Returns early when a server reply arrives after onDestroyView has unbound the views.
        if (calendarView == null) {
            return;
        }
        if (dateInfo == null) {
            dateInfo = new DateInfo();
        }
        if (dates == null) {
            dates = new ArrayList<>();
        }
        // Rebuilt as exactly two dates: the server's available order date D and D plus one day,
        // which become the preselected start and end.
        dates.clear();
        Calendar scal = Calendar.getInstance();
        Calendar ecal = Calendar.getInstance();
        Date startdate = DateUtil.parseDate(serverTime, params_format);
        Date leavedate = DateUtil.parseDate(serverTime, params_format);
        scal.setTime(startdate);
        ecal.setTime(leavedate);
        ecal.add(Calendar.DATE, 1);
        Date today = DateUtil.parseDate(mToday, params_format);
        dates.add(scal.getTime());
        dates.add(ecal.getTime());
        dateInfo.setDates(dates);
        // A zero day count, including when no server reply set it, falls back to 30 days.
        dateInfo.setDayCount(dayCount == 0 ? 30 : dayCount);
        dateInfo.setToday(today);
        if (selectDates == null) {
            selectDates = new ArrayList<>();
        }
        selectDates.clear();
        selectDates.add(dates.get(0));
        selectDates.add(dates.get(dates.size() - 1));
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.setTime(dateInfo.getStartDate());
        maxDate.setTime(dateInfo.getStartDate());
        // The range spans dayCount days from the start date, the same rule initDate uses.
        maxDate.add(Calendar.DATE, dateInfo.getDayCount());
        calendarView.init(minDate.getTime(), maxDate.getTime(), today)
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(selectDates);
    }

    private void syncServerTime() {
        showSimpleDialog();
        Call<ServerTime> call = ApiFactory.getHotelApi().getServerTime();
        call.enqueue(new Callback<ServerTime>() {
            @Override
            public void onResponse(Response<ServerTime> response, Retrofit retrofit) {
                // Every outcome closes the dialog and rebuilds the calendar. Only a successful
                // body first updates serverTime, mToday and dayCount.
                if (response == null || !response.isSuccess()) {
                    dismssSimpleDialog();
                    refreshDate();
                    return;
                }
                ServerTime body = response.body();
                if (body == null || !body.isSuccess()) {
                    dismssSimpleDialog();
                    refreshDate();
                    return;
                }
                dismssSimpleDialog();
                serverTime = body.getAvlblodrdate();//服务器时间
                mToday = body.getSystime();
                dayCount = body.getAvlblodrdays();
                refreshDate();

            }

            @Override
            public void onFailure(Throwable t) {
                dismssSimpleDialog();
                refreshDate();
            }
        });
    }

    @OnClick(R.id.confirm)
    public void setConfirm() {
        // The calendar's current selection replaces dates. In range mode, two or more entries mean
        // both start and leave are chosen.
        dates = calendarView.getSelectedDates();
        if (dates.size() > 1) {
            if (dateInfo == null) {
                dateInfo = new DateInfo();
            }
            dateInfo.setDates(dates);
            // Without a listener, the selection is stored in dateInfo but the fragment stays open.
            if (calendarViewListener != null) {
                calendarViewListener.onSelected(dateInfo);
                handleBack();
            }
        } else if (dates.size() == 1) {

            // One date means only the start is picked, so the user is asked for a leave date.
            ToastUtil.show(getActivity(), getString(R.string.leave_date_tips));
        } else if (dates.size() == 0) {
            ToastUtil.show(getActivity(), getString(R.string.start_date_tips));
        }
    }

    @OnClick(R.id.back)
    public void setBack() {
        // Back returns the last DateInfo unchanged, which is null when none was passed, confirmed
        // or built by refreshDate.
        if (calendarViewListener != null) {
            calendarViewListener.onSelected(dateInfo);
            handleBack();
        }
    }

    @Override
    public void onItemViewCreated(int position, View view) {
        LogUtil.i("view-->" + view);
        // Each calendar item view gets the app font as it is created.
        FontManager.applyFont(view);
    }

    public void showSimpleDialog() {
        // The dialog and its layout are built once and reused on later calls.
        if (simpleDialog == null) {
            simpleDialog = new ProgressDialog(getActivity());
            content = LayoutInflater.from(getActivity())
                    .inflate(R.layout.progress_dialog_layout, null);
        }
        simpleDialog.show();
        // Set after show(), since ProgressDialog installs its own layout when first shown and
        // would replace a view set earlier.
        simpleDialog.setContentView(content);
    }

    public void dismssSimpleDialog() {

        // Does nothing if showSimpleDialog was never called.
        if (simpleDialog != null) {
            simpleDialog.dismiss();
        }
    }

    public void setCalendarViewListener(CalendarViewListener calendarViewListener) {
        this.calendarViewListener = calendarViewListener;
    }

    /**
     * Implemented by the host to receive the DateInfo from confirm or back.
     */
    public interface CalendarViewListener {

        void onSelected(DateInfo dateInfo);
    }
}
