/*
 * Puts around advice on the public onResume of any class named CriticalFragment. It runs the
 * original method first, then records PV.PV_HOTEL_LOOKCOMMENT through the Tracker of the hosting
 * activity.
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
public class CriticalTrace {

	@Pointcut("execution(public * *..CriticalFragment.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in CriticalFragment:onResumeCut~~~~~~~~~~~");
        // This requires the target to extend the support Fragment class, and the host activity is
        // read before onResume runs.
        Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_LOOKCOMMENT));
	}
	
}
