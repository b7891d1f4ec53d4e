/*
 * Wraps four room-screen methods with AspectJ around advice and adds one Tracker entry after each
 * original method returns. The themed and regular room fragments log page views tagged with a
 * fixed roomtype value. A bed-facilities toggle on a view logs an event, and handling an order
 * result logs a submit event carrying the hotel id. Each advice takes its context from the
 * intercepted object before calling proceed. If the original method throws, the exception
 * propagates and nothing is logged.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.valmeza.imike.model.Order;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class RoomTrace {
    @Pointcut("execution(public * *..StyleRoomFragment.onResume(..))")
    public void onStyleRoomResumeCut() {
    }

    @Around("onStyleRoomResumeCut()")
    public void aroundOnStyleRoomResume(ProceedingJoinPoint point) throws Throwable {
        Log.v("tag", "in StyleRoomFragment:onResumeCut~~~~~~~~~~~");
        point.getArgs();
        Context mContext = ((Fragment) point.getThis()).getActivity();
        point.proceed();
        // This uses the same PV_HOTEL_SELECT key as the regular-room advice below, so only the
        // appended roomtype value separates the two screens in the log.
        Tracker.getInstance(mContext)
                .addLog(new LogData.Builder(mContext)
                        .pv(PV.PV_HOTEL_SELECT).append("roomtype","主题房"));
    }

    @Pointcut("execution(public * *..RoomDetailRegularFragment.onResume(..))")
    public void onResumeCut() {
    }

    @Around("onResumeCut()")
    public void aroundOnCreate(ProceedingJoinPoint point) throws Throwable {
        Log.v("tag", "in RoomDetailRegularFragment:onResumeCut~~~~~~~~~~~");
        point.getArgs();
        Context mContext = ((Fragment) point.getThis()).getActivity();
        point.proceed();
        Tracker.getInstance(mContext)
                .addLog(new LogData.Builder(mContext)
                        .pv(PV.PV_HOTEL_SELECT).append("roomtype", "常规房"));

    }

    @Pointcut("execution(public * *..RoomFacilitiesView.setLlHideBedFacilities(..))")
    public void onShowBedFacilitiesCut() {
    }

    @Around("onShowBedFacilitiesCut()")
    public void aroundOnShowBedFacilities(ProceedingJoinPoint point) throws Throwable {
        Log.v("tag", "in RoomFacilitiesView:onShowBedFacilitiesCut~~~~~~~~~~~");
        point.getArgs();
        // The intercepted object here is a View, not a Fragment, so the context comes from the
        // view itself.
        Context mContext = ((View) point.getThis()).getContext();
        point.proceed();
        Tracker.getInstance(mContext)
                .addLog(new LogData.Builder(mContext)
                        .event(Event.E_HOTEL_SELECTROOM_INFO));

    }

    @Pointcut("execution(public * *..RoomDetailRegularFragment.doCreateOrderResult(..))")
    public void onCreateOrderCut() {
    }

    @Around("onCreateOrderCut()")
    public void aroundOnCreateOrder(ProceedingJoinPoint point) throws Throwable {
        Log.d("tag", "in RoomDetailRegularFragment:onCreateOrderCut~~~~~~~~~~~");
        // The first argument is expected to be an Order, and its hotel id is read only after the
        // original method has run.
        Object[] args = point.getArgs();
        Context mContext = ((Fragment) point.getThis()).getActivity();
        point.proceed();
        // hotelid stays empty when there are no arguments or the first one is null, and the submit
        // event is still logged with an empty hotelid. A first argument that is not an Order
        // throws ClassCastException at the cast, after proceed has already run.
        String hotelid="";
        if(args!=null&&args.length>=1){
            Order o = (Order) args[0];

            if(o!=null){
                hotelid=o.getHotelId();
            }
        }
        Log.d("tag","in RoomDetailRegularFragment:onCreateOrderCut~~~~~~~~~~~"+hotelid);
        Tracker.getInstance(mContext)
                .addLog(new LogData.Builder(mContext)
                        .event(Event.E_HOTEL_SELECTROOM_SUBMIT).append("hotelid", hotelid));

    }
}
