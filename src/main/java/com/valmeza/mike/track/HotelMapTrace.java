/*
 * Traces HotelMapFragment: onResume records PV.PV_HOTEL_MAP, while the protected left and right
 * title handlers record E_HOTEL_MAP_BACK and E_HOTEL_MAP_LIST. Each advice takes the fragment's
 * activity as the context, proceeds, and logs only after a normal return.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valmeza.mike.util.LogUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HotelMapTrace {

	@Pointcut("execution(public * *..HotelMapFragment.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in HotelMapTrace:onResumeCut~~~~~~~~~~~");
        // The context is captured before proceed, and the target must be a support Fragment for
        // the cast to succeed.
        Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_MAP));
	}
	
	@Pointcut("execution(protected * *..HotelMapFragment.handleTitleLeftAction(..))")
	public void onHandleLeftCut() {};
	
	@Around("onHandleLeftCut()")
	public void aroundOnHandleLeft(ProceedingJoinPoint joinPoint) throws Throwable{
		LogUtil.v("onHandleLeftCut~~~~~~~~~~~");
		Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		// This is the same pattern as the right-hand handler below, differing only in the event
		// constant recorded.
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_MAP_BACK));
	}
	
	@Pointcut("execution(protected * *..HotelMapFragment.handleTitleRightAction(..))")
	public void onHandleRightCut() {};
	
	@Around("onHandleRightCut()")
	public void aroundOnHandleRightCut(ProceedingJoinPoint joinPoint) throws Throwable{
		LogUtil.v("onHandleRightCut~~~~~~~~~~~");
		Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_MAP_LIST));
	}
	
}
