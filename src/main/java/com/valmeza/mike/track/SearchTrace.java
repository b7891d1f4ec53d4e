/*
 * Adds a PV_HOTEL_SEARCH page view after each public onResume of a class named
 * KeywordSearchFragment completes. The AspectJ around advice uses the fragment's activity as the
 * Tracker context.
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
public class SearchTrace {
    @Pointcut("execution(public * *..KeywordSearchFragment.onResume(..))")
    public void onResumeCut() {
    }

    @Around("onResumeCut()")
    public void aroundOnCreate(ProceedingJoinPoint point) throws Throwable {
        Log.v("tag", "in SearchTrace:onResumeCut~~~~~~~~~~~");
        Context mContext = ((Fragment) point.getThis()).getActivity();
        // Logging comes after proceed, so if onResume throws, the exception propagates and no page
        // view is recorded.
        point.proceed();
        Tracker.getInstance(mContext)
                .addLog(new LogData.Builder(mContext)
                        .pv(PV.PV_HOTEL_SEARCH));
    }
}
