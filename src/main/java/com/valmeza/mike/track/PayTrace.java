/*
 * Traces the hotel payment flow with AspectJ around advice on classes named PayFragment,
 * OrderPayFragment, MyPayTypeView and PaymentResultFragment. Each advice first captures an Android
 * Context from the intercepted object, lets the original method run with proceed(), and then adds
 * a LogData built from that context to the Tracker singleton, so a method that throws leaves no
 * log. Resuming the pay and result screens logs page views. The rest log events, some filtered by
 * the call's arguments and some tagged with the static PayFragment.hotelid, an id or a text flag.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valmeza.mike.activity.pay.PayFragment;
import com.valmeza.mike.activity.pay.PaymentResultFragment;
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
public class PayTrace {

    /**
     * Throwable caught while the static initializer built the singleton. aspectOf() passes it on
     * as the cause.
     */
    private static Throwable ajc$initFailureCause;
    public static PayTrace ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new PayTrace();
    }

    public static PayTrace aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valmeza.mike.track.PayTrace", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * *..PayFragment matches only types named exactly PayFragment, so OrderPayFragment methods
     * need the separate pointcuts below.
     */
    @Pointcut("execution(public * *..PayFragment.onResume(..))")
    public void onResumeCut(){}
    @Around("onResumeCut()")
    public void aroundOnCreate(ProceedingJoinPoint point) throws Throwable{
        Log.v("tag","in PayFragment:onResumeCut~~~~~~~~~~~");
        // The activity is captured before proceed() because getActivity() returns null for a
        // detached fragment, and the log still needs a context afterwards.
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();


        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_PAY));
    }

    @Pointcut("execution(public * *..OrderPayFragment.handleTitleLeftAction(..))")
    public void onBackCut(){}
    @Around("onBackCut()")
    public void aroundOnBack(ProceedingJoinPoint point) throws Throwable{
        Log.v("tag","in OrderPayFragment:handleTitleLeftAction~~~~~~~~~~~");
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();

        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_BACK));
    }

    @Pointcut("execution(public * *..PayFragment.cancelOrder(..))")
    public void onCancelOrderCut(){}
    @Around("onCancelOrderCut()")
    public void aroundOnCancelOrder(ProceedingJoinPoint point) throws Throwable{
        // The advised instance must be a PayFragment for this cast. Its context comes from the
        // fragment's getContext() and is read before the cancel runs.
        PayFragment orderPayFragment = (PayFragment) point.getThis();
        Context context = orderPayFragment.getContext();
        point.proceed();
        // hotelid is a static field of PayFragment, not a value of this instance, so the event
        // carries whatever the class holds once cancelOrder has returned.
        String hotelid = PayFragment.hotelid;
        Log.v("tag","in OrderPayFragment:cancelOrder~~~~~~~~~~~hotelid="+hotelid);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_ABANDON).append("hotelid",hotelid));
    }

    @Pointcut("execution(public * *..OrderPayFragment.goonPay(..))")
    public void onPayContiuneCut(){}
    @Around("onPayContiuneCut()")
    public void aroundOnPayContiune(ProceedingJoinPoint point) throws Throwable{
        // Although the pointcut names OrderPayFragment, the instance is cast to PayFragment. An
        // advised object that is not also a PayFragment makes this cast throw before the method
        // runs.
        PayFragment orderPayFragment = (PayFragment) point.getThis();
        Context context = orderPayFragment.getContext();
        point.proceed();
        String hotelid = PayFragment.hotelid;
        Log.v("tag", "in OrderPayFragment:onPayContiuneCut~~~~~~~~~~~hotelid=" + hotelid);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_CONTINUE).append("hotelid", hotelid));
    }

    @Pointcut("execution(public * *..OrderPayFragment.postModifyUseBalance(..))")
    public void onUseMikeMoneyCut(){}
    @Around("onUseMikeMoneyCut()")
    public void aroundOnUseMikeMoney(ProceedingJoinPoint point) throws Throwable{
        Log.v("tag","in OrderPayFragment:postModifyUseBalance~~~~~~~~~~~");
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        // The first argument must be a boxed Boolean. Only true logs E_HOTEL_PAY_EXCESS, so a
        // false flag, a null array or an empty array logs nothing.
        Object[] args = point.getArgs();
        if (args != null  && args.length != 0){
            boolean isCheck = (boolean) args[0];
            if (isCheck) {
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_EXCESS));
            }
        }
    }

    /**
     * Logs E_HOTEL_PAY_COUPON on every setYouhuiList call, whatever list is passed.
     */
    @Pointcut("execution(public * *..PayFragment.setYouhuiList(..))")
    public void onYouhuiListCut(){}
    @Around("onYouhuiListCut()")
    public void aroundOnYouhuiList(ProceedingJoinPoint point) throws Throwable{
        Log.v("tag","in OrderPayFragment:setYouhuiList~~~~~~~~~~~");
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_COUPON));
    }

    @Pointcut("execution(public * *..MyPayTypeView.setBtnAlipay(..))")
    public void onAlipayCut(){}
    @Around("onAlipayCut()")
    public void aroundOnAlipay(ProceedingJoinPoint point) throws Throwable{
        Log.v("tag","in MyPayTypeView:setBtnAlipay~~~~~~~~~~~");
        // MyPayTypeView is treated as a View, so the context comes from View.getContext() instead
        // of a fragment's activity. The two setters below do the same.
        Context context = ((View)point.getThis()).getContext();
        point.proceed();
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_ALIPAY));
    }

    @Pointcut("execution(public * *..MyPayTypeView.setBtnWeiPay(..))")
    public void onWeiPayCut(){}
    @Around("onWeiPayCut()")
    public void aroundOnWeiPay(ProceedingJoinPoint point) throws Throwable{
        Log.v("tag","in MyPayTypeView:setBtnWeiPay~~~~~~~~~~~");
        Context context = ((View)point.getThis()).getContext();
        point.proceed();
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_WECHAT));

    }

    @Pointcut("execution(public * *..MyPayTypeView.setBtnHotelPay(..))")
    public void onHotelPayCut(){}
    @Around("onHotelPayCut()")
    public void aroundOnHotelPay(ProceedingJoinPoint point) throws Throwable{
        Log.v("tag","in MyPayTypeView:setBtnHotelPay~~~~~~~~~~~");
        Context context = ((View)point.getThis()).getContext();
        point.proceed();
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_ARRIVALPAY));
    }

    @Pointcut("execution(public * *..PayFragment.createPay(..))")
    public void onCreatePayCut(){}
    @Around("onCreatePayCut()")
    public void aroundOnCreatePay(ProceedingJoinPoint point) throws Throwable{
        PayFragment orderPayFragment = (PayFragment) point.getThis();
        Context context = orderPayFragment.getContext();
        point.proceed();
        String hotelid = PayFragment.hotelid;
        Log.v("tag","in OrderPayFragment:createPay~~~~~~~~~~~hotelid="+hotelid);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_SUBMIT).append("hotelid",hotelid));
    }

    @Pointcut("execution(public * *..OrderPayFragment.checkAlipayResult(..))")
    public void onCheckAlipayResultCut(){}
    @Around("onCheckAlipayResultCut()")
    public void aroundOnCheckAlipayResult(ProceedingJoinPoint point) throws Throwable{
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        Object[] args = point.getArgs();
        // Only a first argument equal to "6001" logs the cancel event, appended with id "2".
        // TextUtils.equals returns false for null against a string, so a null status, like any
        // other status, logs nothing.
        if (args != null  && args.length != 0){
            String resultStatus = (String) args[0];
            if(TextUtils.equals(resultStatus, "6001")){
                Log.v("tag","in OrderPayFragment:checkAlipayResult~~~~~~~~~~~cancel");
                Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_CANCELWECHATORALIPAY).append("id","2"));
            }
        }
    }

    @Pointcut("execution(public * *..OrderPayFragment.doPayResult(..))")
    public void onPayResultCut(){}
    @Around("onPayResultCut()")
    public void aroundOnPayResult(ProceedingJoinPoint point) throws Throwable{
        Context context = ((Fragment)point.getThis()).getActivity();
        point.proceed();
        Object[] args = point.getArgs();
        // Needs at least two arguments. A boxed Boolean success flag maps to text T or F, and a
        // boxed Integer pay type maps to id "1" for 11 and "2" for 10; any other value leaves id
        // empty. For example, (true, 10) logs id=2, text=T, and (false, 7) logs an empty id with
        // text=F.
        if (args != null  && args.length >= 2){
            String id = "";
            boolean isPaySuccess = (boolean) args[0];
            String ok = "";
            if (isPaySuccess ) ok = "T";
            else ok = "F";

            int paytype = (int) args[1];
            if (paytype == 11) id = "1";
            else if (paytype == 10) id="2";
            Log.v("tag","in OrderPayFragment:doPayResult~~~~~~~~~~id="+id+",text="+ok);
            Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_PAY_CONFIRMWECHATORALIPAY).append("id",id).append("text",ok));
        }
    }

    @Pointcut("execution(public * *..PaymentResultFragment.onResume(..))")
    public void onPayResultResumeCut(){}
    @Around("onPayResultResumeCut()")
    public void aroundOnPayResultResume(ProceedingJoinPoint point) throws Throwable{
        PaymentResultFragment paymentResultFragment = (PaymentResultFragment) point.getThis();
        Context context = paymentResultFragment.getContext();
        point.proceed();
        // isPaysucess is read after onResume has run, so the page view's id is "1" if the flag is
        // true at that point and "0" otherwise.
        String paySuccess = "0";
        if (paymentResultFragment.isPaysucess){
            paySuccess = "1";
        }
        Log.v("tag","in PaymentResultFragment:onPayResultResumeCut~~~~~~~~~~~payResult="+paySuccess);

        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_COMPLETEORFAILED).append("id",paySuccess));
    }
}
