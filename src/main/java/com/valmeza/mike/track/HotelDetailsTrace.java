/*
 * Records PV.PV_HOTEL_DETAIL after HotelDetailFragment.onResume and the event E_HOTEL_DETAIL_SHARE
 * after its protected handleTitleRightAction. Both advices run the original method first. The
 * static block creates a single shared instance and keeps any failure, and aspectOf returns that
 * instance or rethrows the failure wrapped in NoAspectBoundException.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valmeza.mike.util.LogUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HotelDetailsTrace {

	private static Throwable ajc$initFailureCause;
	public static HotelDetailsTrace ajc$perSingletonInstance;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new HotelDetailsTrace();
	}

	/**
	 * Fails on every call, not just the first, once initialization has failed, because the field
	 * is never assigned again.
	 */
	public static HotelDetailsTrace aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.valmeza.mike.track.HotelDetailsTrace", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	
	
	@Pointcut("execution(public * *..HotelDetailFragment.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		LogUtil.v("onResumeCut~~~~~~~~~~~");
        // The host activity must be read through a support Fragment cast, so a target of another
        // type fails before onResume runs.
        Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_DETAIL));
	}
	
	@Pointcut("execution(protected * *..HotelDetailFragment.handleTitleRightAction(..))")
	public void onHandleRightCut() {};
	
	@Around("onHandleRightCut()")
	public void aroundOnHandleRightCut(ProceedingJoinPoint joinPoint) throws Throwable{
		LogUtil.v("onHandleRightCut~~~~~~~~~~~");
		Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		// No event is logged if the share handler throws, since this line follows proceed.
		Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_DETAIL_SHARE));
	}
	
}
