/*
 * Tracks the hotel comment screen with AspectJ around advice on three methods of a class named
 * AddHotelCommentFragment. onResume logs a PV_HOTEL_COMMENT page view, setScoreGrade logs a
 * category event chosen by its first argument, and scoreModify logs a submit event. Each advice
 * lets the original method finish before adding to the shared Tracker. The class also keeps one
 * instance, built when the class loads and returned by aspectOf.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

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
public class SubmitCommentTrace {

    private static Throwable ajc$initFailureCause;
    /**
     * This is set once when the class loads and stays null only if building the instance threw.
     */
    public static SubmitCommentTrace ajc$perSingletonInstance;

    static {
        // Static init never throws. A failure while creating the instance is kept in
        // ajc$initFailureCause, and aspectOf later reports it as the cause.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SubmitCommentTrace();
    }

    /**
     * Throws NoAspectBoundException when the instance was not created, carrying the stored init
     * failure.
     */
    public static SubmitCommentTrace aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valmeza.mike.track.SubmitCommentTrace", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    @Pointcut("execution(public * *..AddHotelCommentFragment.onResume(..))")
    public void onResumeCut() {
    }

    @Around("onResumeCut()")
    public void aroundOnCreate(ProceedingJoinPoint point) throws Throwable {
        Log.v("tag", "in AddHotelCommentFragment:onResumeCut~~~~~~~~~~~");
        point.getArgs();
        Context mContext = ((Fragment) point.getThis()).getActivity();
        point.proceed();
        Tracker.getInstance(mContext)
                .addLog(new LogData.Builder(mContext)
                        .pv(PV.PV_HOTEL_COMMENT));

    }

    @Pointcut("execution(public * *..AddHotelCommentFragment.setScoreGrade(..))")
    public void onScoreGradeCut() {
    }

    @Around("onScoreGradeCut()")
    public void aroundOnScoreGrade(ProceedingJoinPoint point) throws Throwable {
        Log.v("tag", "in AddHotelCommentFragment:setScoreGrade~~~~~~~~~~~");
        Object[] args = point.getArgs();
        Context mContext = ((Fragment) point.getThis()).getActivity();
        point.proceed();
        // At least two arguments are required, though only the first is read. Its value picks the
        // event: 0 logs E_ORDER_COMMENT_CLEAN, 1 logs E_ORDER_COMMENT_TRAFFIC, 2 logs
        // E_ORDER_COMMENT_SERVICE, and any other value logs nothing. For example, setScoreGrade(1,
        // x) records E_ORDER_COMMENT_TRAFFIC.
        if (args != null && args.length >= 2) {

            // args[0] is cast to Integer and unboxed, so a null or non-Integer first argument
            // throws here, after the original method has already run.
            if (((Integer) args[0]) == 0) {
                Tracker.getInstance(mContext)
                        .addLog(new LogData.Builder(mContext)
                                .event(Event.E_ORDER_COMMENT_CLEAN));
            } else if (((Integer) args[0]) == 1) {
                Tracker.getInstance(mContext)
                        .addLog(new LogData.Builder(mContext)
                                .event(Event.E_ORDER_COMMENT_TRAFFIC));
            } else if (((Integer) args[0]) == 2) {
                Tracker.getInstance(mContext)
                        .addLog(new LogData.Builder(mContext)
                                .event(Event.E_ORDER_COMMENT_SERVICE));
            }

         }

    }
        @Pointcut("execution(public * *..AddHotelCommentFragment.scoreModify(..))")
        public void onScoreModifyCut () {
        }

        @Around("onScoreModifyCut()")
        public void aroundOnScoreModify (ProceedingJoinPoint point) throws Throwable {
            Log.v("tag", "in AddHotelCommentFragment:scoreModify~~~~~~~~~~~");
            point.getArgs();
            Context mContext = ((Fragment) point.getThis()).getActivity();
            point.proceed();
            Tracker.getInstance(mContext)
                    .addLog(new LogData.Builder(mContext)
                                    .event(Event.E_ORDER_COMMENT_SUBMIT)
                    );
        }

    }
