/*
 * Puts around advice on the public onResume of any class named CityListFragment. After the
 * original method returns, it adds a LogData built with pv(PV.PV_HOTEL_CITY) to the Tracker
 * obtained for the fragment's activity.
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
public class CitySelectTrace {

	@Pointcut("execution(public * *..CityListFragment.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in CitySelectTrace:onResumeCut~~~~~~~~~~~");
        // The context is taken before proceed. The cast throws ClassCastException if the target is
        // not a support-library Fragment.
        Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_CITY));
	}
	
}
