/*
 * Puts around advice on the protected onResume of any class named MyHotelsActivity. After the
 * original returns, it records PV.PV_USERCENTER_COLLECT.
 */
package com.valmeza.mike.track;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HotelCollectTrace {

	@Pointcut("execution(protected * *..MyHotelsActivity.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in MyHotelsActivity:onResumeCut~~~~~~~~~~~");
        // The application context is passed to both Tracker.getInstance and the LogData builder,
        // rather than the activity itself.
        Context context =   ((Activity) joinPoint.getThis()).getApplicationContext();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_USERCENTER_COLLECT));
	}
	
	
}
