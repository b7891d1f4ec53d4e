/*
 * Puts around advice on the public onResume of any class named DesciptionFragment. After the
 * original method returns, it records PV.PV_HOTEL_HOTELSETTINGS through the Tracker for the
 * fragment's activity.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HotelSettingsTrace {

	@Pointcut("execution(public * *..DesciptionFragment.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in DesciptionFragment:onResumeCut~~~~~~~~~~~");
        Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		// This is skipped if onResume throws, because it runs only after proceed returns.
		Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_HOTELSETTINGS));
	}
	
}
