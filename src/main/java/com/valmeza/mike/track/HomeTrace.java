/*
 * Traces three HomeFragment methods with around advice. The public onResume records
 * PV.PV_HOTEL_HOME, and the protected title-bar handlers record events E_HOTEL_HOME_DISTRICT and
 * E_HOTEL_HOME_USERCENTER. Each advice reads the fragment's activity as the Tracker context, calls
 * proceed, and logs only if the original method returns normally.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HomeTrace {

	@Pointcut("execution(public * *..HomeFragment.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in HomeTrace:onResumeCut~~~~~~~~~~~");
		joinPoint.getArgs();
        Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_HOME));
	}
	
	@Pointcut("execution(protected * *..HomeFragment.handleTitleLeftAction(..))")
	public void onHandleLeftCut() {};
	
	@Around("onHandleLeftCut()")
	public void aroundOnHandleLeft(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in HomeTrace:onHandleLeftCut~~~~~~~~~~~");
		// Both handler pointcuts require protected visibility. A public override in a subclass
		// would not match.
		Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		// This logs an event entry rather than a pv entry, since the builder's event method is
		// used here.
		Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_HOME_DISTRICT));
	}
	
	@Pointcut("execution(protected * *..HomeFragment.handleTitleRightAction(..))")
	public void onHandleRightCut() {};
	
	@Around("onHandleRightCut()")
	public void aroundOnHandleRightCut(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.v("tag", "in HomeTrace:onHandleRightCut~~~~~~~~~~~");
		Context context = (Context) ((Fragment) joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_HOME_USERCENTER));
	}
	
}
