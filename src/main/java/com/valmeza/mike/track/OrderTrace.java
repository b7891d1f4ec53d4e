/*
 * Logs order screens through AspectJ around advice on classes named OrderFragment and
 * OrderDetailsFragment. Resuming either fragment is recorded as a page view. cancelOrder and
 * onDianpingClick on the details fragment are recorded as events tagged with that fragment's
 * hotelid. Each advice obtains its context first, lets the method finish via proceed(), and then
 * adds a LogData to the Tracker singleton, so a throwing method produces no log.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valmeza.mike.activity.order.OrderDetailsFragment;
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
public class OrderTrace {

    /**
     * Set only when the static initializer fails to create the singleton. aspectOf() reports it as
     * the cause.
     */
    private static Throwable ajc$initFailureCause;
    public static OrderTrace ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new OrderTrace();
    }

    public static OrderTrace aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valmeza.mike.track.OrderTrace", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * *..OrderFragment matches a type named exactly OrderFragment in any package.
     * OrderDetailsFragment is therefore not caught here and has its own pointcut below.
     */
    @Pointcut("execution(public * *..OrderFragment.onResume(..))")
    public void onResumeCut(){}
    @Around("onResumeCut()")
    public void aroundOnCreate(ProceedingJoinPoint point) throws Throwable{
        Object[] args = point.getArgs();
        Log.v("tag","in OrderFragment:onResumeCut~~~~~~~~~~~");
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_ORDER_OWNER));
    }

    @Pointcut("execution(public * *..OrderDetailsFragment.onResume(..))")
    public void onOrderDetailsResumeCut(){}
    @Around("onOrderDetailsResumeCut()")
    public void aroundonOrderDetailsResumeCut(ProceedingJoinPoint point) throws Throwable{
        Object[] args = point.getArgs();
        Log.v("tag","in OrderDetailsFragment:onResumeCut~~~~~~~~~~~");
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_ORDER_DETAIL));
    }

    @Pointcut("execution(public * *..OrderDetailsFragment.cancelOrder(..))")
    public void onOrderCancelCut(){}
    @Around("onOrderCancelCut()")
    public void aroundOnOrderCancelCut(ProceedingJoinPoint point) throws Throwable{
        // The advised instance must be an OrderDetailsFragment for this cast. Its context comes
        // from getContext() rather than getActivity() and is read before proceed(), so it reflects
        // the fragment's state on entry.
        OrderDetailsFragment orderDetailsFragment = (OrderDetailsFragment) point.getThis();
        Context context = orderDetailsFragment.getContext();
        point.proceed();
        // hotelid is read after proceed(), so the event carries the field's value as cancelOrder
        // left it, appended under the key hotelid.
        String hotelid = ((OrderDetailsFragment) (point.getThis())).hotelid;
        Log.v("tag","in OrderDetailsFragment:cancelOrder~~~~~~~~~~~hotelid="+hotelid);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_ORDER_DETAIL_CANCEL).append("hotelid",hotelid));
    }

    @Pointcut("execution(public * *..OrderDetailsFragment.onDianpingClick(..))")
    public void onOrderDianpingCut(){}
    @Around("onOrderDianpingCut()")
    public void aroundOnOrderDianpingCut(ProceedingJoinPoint point) throws Throwable{
        OrderDetailsFragment orderDetailsFragment = (OrderDetailsFragment) point.getThis();
        Context context = orderDetailsFragment.getContext();
        point.proceed();
        // As with cancelOrder, the field is read only after onDianpingClick has returned, here
        // through the instance captured before the call.
        String hotelid = orderDetailsFragment.hotelid;
        Log.v("tag","in OrderDetailsFragment:onDianpingClick~~~~~~~~~~~hotelid="+hotelid);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_ORDER_DETAIL_WRITE).append("hotelid",hotelid));
    }
}
