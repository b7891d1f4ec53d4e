/*
 * Aspect that hooks user-center screens and sends an analytics record after selected methods run.
 * Each pointcut matches execution of one named method on UserCenterFragment,
 * SimpleWebViewFragment, MyNewsFragment, MyHotelsActivity or OpinionErronReportFragment. Its
 * around advice writes a debug log line, takes a Context from the intercepted object, lets the
 * original method run, then adds one LogData to the Tracker singleton. One aspect instance is
 * created in the static initializer and returned by aspectOf.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valmeza.mike.activity.web.SimpleWebViewFragment;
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
public class UserCenterTrace {
	/**
	 * Shared instance on which every advice in this class runs; it stays null if construction in
	 * the static initializer threw.
	 */
	public static UserCenterTrace ajc$perSingletonInstance = null;

	/**
	 * Keeps the exception thrown while building the instance, so aspectOf can report why no
	 * instance exists.
	 */
	private static Throwable initFailureCause;

	private static void postClinit() {
		ajc$perSingletonInstance = new UserCenterTrace();
	}

	static {
		// Any Throwable is caught rather than rethrown, so loading the class succeeds; the failure
		// only surfaces later, when aspectOf is called.
		try {
			postClinit();
		} catch (Throwable exception) {
			initFailureCause = exception;
		}

	}

	/**
	 * Returns the shared instance, or throws NoAspectBoundException carrying initFailureCause when
	 * the static initializer failed to create it.
	 */
	public static UserCenterTrace aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.valmeza.mike.track.UserCenterTrace", initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Lets callers test for the instance without triggering the exception thrown by aspectOf.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	// 注解Pointcut定义了一个连接点，我们定义一个名为onResumeCut的连接点
	// 该连接点对应UserCenterFragment的onResume()方法
	@Pointcut("execution(public * *..UserCenterFragment.onResume(..))")
	public void onResumeCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:onResumeCut~~~~~~~~~~~");
		// The Context is the fragment's host activity, read before the original method runs.
		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		// The original method runs first; if it throws, the exception propagates and the tracking
		// call below is skipped. This holds for every advice here, so a record is added only after
		// a normal return.
		joinPoint.proceed();

		// Unlike the other advice, this one builds the record with pv rather than event, so it
		// counts a page view each time the fragment resumes.
		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.pv(PV.PV_USERCENTER_FUNCTION));

	}

	@Pointcut("execution(protected * *..UserCenterFragment.handleTitleRightAction(..))")
	public void onhandleTitleRightActionCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onhandleTitleRightActionCut()")
	public void aroundOnhandleTitleRightActionCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:handleTitleRightAction~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		// Records the closed event only after the title's right-hand action has been handled.
		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_CLOSED));

	}


	@Pointcut("execution(public * *..UserCenterFragment.setLoginLayout(..))")
	public void onLoginLayoutCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onLoginLayoutCut()")
	public void aroundOnLoginLayoutCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setLoginLayout~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_LOGIN));

	}

	@Pointcut("execution(public * *..UserCenterFragment.setMyOrder(..))")
	public void onMyOrderCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onMyOrderCut()")
	public void aroundOnMyOrderCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setMyOrder~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_ORDER));

	}


	@Pointcut("execution(public * *..UserCenterFragment.setMyCost(..))")
	public void onMyCostCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onMyCostCut()")
	public void aroundOnMyCostCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setMyCost~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_ACCOUNT));

	}


	@Pointcut("execution(public * *..UserCenterFragment.setMyCoupon(..))")
	public void onMyCouponCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onMyCouponCut()")
	public void aroundOnMyCouponCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setMyCoupon~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_COUPON));

	}

	@Pointcut("execution(public * *..UserCenterFragment.setContactCustomerService(..))")
	public void onKefuCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onKefuCut()")
	public void aroundOnKefuCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setContactCustomerService~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_KEFU));

	}


	@Pointcut("execution(public * *..UserCenterFragment.setFAQ(..))")
	public void onFAQCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onFAQCut()")
	public void aroundOnFAQCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setFAQ~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_HELPBACK));

	}


	@Pointcut("execution(public * *..SimpleWebViewFragment.setTitleRightBt(..))")
	public void onFeedbackCut() {

	}

	/**
	 * Wraps the web view's title button setup; unlike the other advice, it decides whether to log
	 * at all.
	 */
	@Around("onFeedbackCut()")
	public void aroundOnFeedbackCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in SimpleWebViewFragment:onFeedbackCut~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		// The flag is read after proceed, so any change the original method makes to
		// web_from_usercenter is seen here.
		SimpleWebViewFragment binding = (SimpleWebViewFragment)joinPoint.getThis();
		// Only web views with web_from_usercenter set produce the feedback event; other uses of
		// this fragment pass through without a record.
		if(binding.web_from_usercenter){
			Tracker.getInstance(context).addLog(new LogData.Builder(context)
					.event(Event.E_USERCENTER_FUNCTION_FEEDBACK));
		}


	}

	@Pointcut("execution(public * *..UserCenterFragment.setMyNews(..))")
	public void onMyNewsCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onMyNewsCut()")
	public void aroundOnMyNewsCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setMyNews~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_MESSAGE));

	}

	@Pointcut("execution(public * *..UserCenterFragment.setMyHotel(..))")
	public void onMyHotelCut() {

	}

	@Around("onMyHotelCut()")
	public void aroundOnMyHotelCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in UserCenterFragment:setMyHotel~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_MYHOTEL));

	}


	@Pointcut("execution(public * *..MyNewsFragment.setUserNews(..))")
	public void onUserNewsCut() {

	}

	// 注解Around声明一个围绕连接点的advice。其方法体内的代码会取代原有方法
	@Around("onUserNewsCut()")
	public void aroundOnUserNewsCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in MyNewsFragment:setUserNews~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_USERMESSAGE));

	}

	@Pointcut("execution(public * *..MyHotelsActivity.selectMyCollectionButton(..))")
	public void onMyCollectionHotelCut() {

	}

	@Around("onMyCollectionHotelCut()")
	public void aroundOnMyCollectionHotelCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in MyHotelsActivity:selectMyCollectionButton~~~~~~~~~~~");

		// MyHotelsActivity is itself a Context, so the intercepted object is cast directly instead
		// of asking a fragment for its activity.
		Context context = (Context)joinPoint.getThis();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_COLLECT));

	}

	@Pointcut("execution(public * *..MyHotelsActivity.selectMyHistoryButton(..))")
	public void onMyHistoryHotelCut() {

	}

	@Around("onMyHistoryHotelCut()")
	public void aroundOnMyHistoryHotelCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in MyHotelsActivity:selectMyHistoryButton~~~~~~~~~~~");

		// The same direct cast as the collection advice, since this method also runs on the
		// activity.
		Context context = (Context)joinPoint.getThis();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_LIVED));

	}

	//建议的报错和举报的提交入口
	@Pointcut("execution(public * *..OpinionErronReportFragment.postsuggest(..))")
	public void onPostSuggestCut() {

	}

	/**
	 * Wraps the submit entry for suggestions and reports; the event is added once postsuggest
	 * returns.
	 */
	@Around("onPostSuggestCut()")
	public void aroundOnPostSuggestCut(ProceedingJoinPoint joinPoint) throws Throwable {

		Log.d("tag","in OpinionErronReportFragment:onPostSuggestCut~~~~~~~~~~~");

		Context context = ((Fragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();


		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.event(Event.E_USERCENTER_FUNCTION_BUTTON));
	}

}
