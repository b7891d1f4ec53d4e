/*
 * Adds navigation-screen analytics by wrapping three methods of any class named MapRouteFragment
 * with AspectJ around advice. Each advice captures the fragment's activity, runs the method via
 * proceed(), then hands a LogData to the Tracker singleton. Resuming logs a page view, a search
 * logs one of two events chosen by its query text, and the title's right action logs a button
 * event. A method that throws skips the log.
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
public class MapNavigationTrace {


    /**
     * Cause saved by the static initializer if creating the singleton fails. aspectOf() attaches
     * it to the NoAspectBoundException it throws.
     */
    private static Throwable ajc$initFailureCause;
    public static MapNavigationTrace ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new MapNavigationTrace();
    }

    public static MapNavigationTrace aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valmeza.mike.track.MapNavigationTrace", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Pointcut("execution(public * *..MapRouteFragment.onResume(..))")
    public void onResumeCut(){}
    @Around("onResumeCut()")
    public void aroundOnCreate(ProceedingJoinPoint point) throws Throwable{
        Object[] args = point.getArgs();
        Log.v("tag","in MapRouteFragment:onResumeCut~~~~~~~~~~~");
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();

        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_NAVIGATION));
    }

    @Pointcut("execution(public * *..MapRouteFragment.doSearchQuery(..))")
    public void onSearchQueryCut(){}
    @Around("onSearchQueryCut()")
    public void aroundOnSearchQuery(ProceedingJoinPoint point) throws Throwable{
        Object[] args = point.getArgs();
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        // Only the first argument, cast to String, is examined, and it must match one of the two
        // literals exactly. The first literal logs E_HOTEL_NAVIGATION_FOOD and the second logs
        // E_HOTEL_NAVIGATION_PARKING. Any other text, such as an empty string, and a call with no
        // arguments log nothing.
        if (args!=null && args.length >= 1) {
            String s = (String) args[0];
            if (s.equals("餐饮")) {
                Log.v("tag","in MapRouteFragment:doSearchQuery~~~~~~~~~~~餐饮");
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_NAVIGATION_FOOD));
            }else if (s.equals("停车场")){
                Log.v("tag","in MapRouteFragment:doSearchQuery~~~~~~~~~~~停车场");
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_NAVIGATION_PARKING));
            }
        }
    }

    /**
     * Unlike the other pointcuts, this one matches a protected method. The modifier here must
     * agree with handleTitleRightAction's declaration, or the advice no longer applies.
     */
    @Pointcut("execution(protected * *..MapRouteFragment.handleTitleRightAction(..))")
    public void onHandleTitleRightActionCut(){}
    @Around("onHandleTitleRightActionCut()")
    public void aroundOnTitleRightAction(ProceedingJoinPoint point) throws Throwable{
        Object[] args = point.getArgs();
        Log.v("tag","in MapRouteFragment:MapNavigation~~~~~~~~~~~");
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_NAVIGATION_BUTTON));
    }
}
