/*
 * Records login-screen analytics by wrapping five public methods of any class named LoginFragment
 * with AspectJ around advice. Each advice takes the fragment's activity as the context, runs the
 * intercepted method through proceed(), and only after it returns adds a LogData built from that
 * context to the Tracker singleton. Resuming the screen is logged as a page view and the other
 * four calls as events. If the intercepted method throws, the exception propagates and nothing is
 * logged.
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
public class LoginTrace {

    /**
     * Keeps the Throwable caught while the static initializer built the instance, so aspectOf()
     * can pass it on as the cause.
     */
    private static Throwable ajc$initFailureCause;
    public static LoginTrace ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new LoginTrace();
    }

    /**
     * Returns the one shared aspect instance. If construction failed during class initialization,
     * the field stays null and this throws NoAspectBoundException carrying the saved cause.
     */
    public static LoginTrace aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valmeza.mike.track.LoginTrace", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Pointcut("execution(public * *..LoginFragment.onResume(..))")
    public void onResumeCut(){}
    @Around("onResumeCut()")
    public void aroundOnCreate(ProceedingJoinPoint point) throws Throwable{
        Log.d("tag","in LoginFragment:onResumeCut~~~~~~~~~~~");

        // The activity is read before proceed() so the log keeps the context the fragment had on
        // entry. getActivity() returns null once a fragment is detached, which the intercepted
        // call could cause.
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();

        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_USERCENTER_LOGIN));
    }

    @Pointcut("execution(public * *..LoginFragment.setBack(..))")
    public void onBackCut(){}
    @Around("onBackCut()")
    public void aroundOnBack(ProceedingJoinPoint point) throws Throwable{
        Log.d("tag","in LoginFragment:setBack~~~~~~~~~~~");

        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();

        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_USERCENTER_LOGIN_CLOSED));
    }

    @Pointcut("execution(public * *..LoginFragment.sendMessageByPhone(..))")
    public void onCodeCut(){}
    @Around("onCodeCut()")
    public void aroundOnCode(ProceedingJoinPoint point) throws Throwable{

        Log.d("tag","in LoginFragment:sendMessageByPhone~~~~~~~~~~~");

        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();


        // The event depends on the call's second argument, which must be a boxed Integer for the
        // cast. A value of 2 logs E_USERCENTER_LOGIN_VOICE, and any other value, e.g. 1, logs
        // E_USERCENTER_LOGIN_VERIFY. A call with fewer than two arguments logs nothing.
        Object[] args = point.getArgs();
        if (args.length >= 2){
            int type = (int) args[1];
            if (type == 2){
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_USERCENTER_LOGIN_VOICE));
            }else {
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_USERCENTER_LOGIN_VERIFY));
            }
        }
    }

    @Pointcut("execution(public * *..LoginFragment.checkPhone(..))")
    public void onCheckPhoneCut(){}
    @Around("onCheckPhoneCut()")
    public void aroundOnCheckPhone(ProceedingJoinPoint point) throws Throwable{

        Log.d("tag","in LoginFragment:checkPhone~~~~~~~~~~~");

        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();

        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_USERCENTER_LOGIN_CONFIRM));
    }

    @Pointcut("execution(public * *..LoginFragment.checkUnionId(..))")
    public void onCheckUnionIdCut(){}
    @Around("onCheckUnionIdCut()")
    public void aroundOnCheckUnionId(ProceedingJoinPoint point) throws Throwable{

        Log.d("tag","in LoginFragment:checkUnionId~~~~~~~~~~~");

        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();

        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_USERCENTER_LOGIN_WECHAT));
    }
}
