/*
 * Wraps the onResume and onPause bodies declared in BaseActivity and BaseFragment. Each around
 * advice logs the receiver's simple class name, runs the original method, and then reports to
 * MobclickAgent. Activities are reported by instance through onResume and onPause, and fragments
 * by class name through onPageStart and onPageEnd. A single instance, created when the class
 * initializes, is handed out by aspectOf.
 */
package com.valmeza.mike.track;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class BaseTrace {

	/**
	 * Keeps whatever the static initializer threw while building the instance, so aspectOf can
	 * attach it as the cause.
	 */
	private static Throwable ajc$initFailureCause;
	public static BaseTrace ajc$perSingletonInstance;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new BaseTrace();
	}

	/**
	 * Returns the one shared instance. If creating it failed, every call throws
	 * NoAspectBoundException carrying the stored cause.
	 */
	public static BaseTrace aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.valmeza.mike.track.BaseTrace", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * The within clause limits matches to code inside BaseActivity itself. A subclass override
	 * therefore triggers this advice only when it calls super.onResume().
	 */
	@Pointcut("execution(protected * *..BaseActivity.onResume(..))&&within(com.valmeza.mike.activity.base.BaseActivity)")
	public void onActivityResumeCut() {};
	
	@Around("onActivityResumeCut()")
	public void aroundActivityOnResume(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.d("tag", "~~~~~~~~~~~in aroundActivityOnResume "+joinPoint.getThis().getClass().getSimpleName());
		joinPoint.getArgs();
		// Reporting runs only after proceed returns, so if the original method throws, the
		// exception propagates and nothing is sent.
		joinPoint.proceed();
		MobclickAgent.onResume((Activity)joinPoint.getThis());
	}
	
	@Pointcut("execution(protected * *..BaseActivity.onPause(..))&&within(com.valmeza.mike.activity.base.BaseActivity)")
	public void onActivityPauseCut() {}
	
	@Around("onActivityPauseCut()")
	public void aroundActivityOnPause(ProceedingJoinPoint joinPoint) throws Throwable{
		Log.d("tag", "~~~~~~~~~~~in aroundActivityOnPause "+joinPoint.getThis().getClass().getSimpleName());
		joinPoint.getArgs();
		joinPoint.proceed();
		MobclickAgent.onPause((Activity)joinPoint.getThis());
	}
	
	
    /**
    * 友盟fragment页面统计
    */
	@Pointcut("execution(public * *..BaseFragment.onResume(..))&&within(com.valmeza.mike.activity.base.BaseFragment)")
	public void onFragmentResume(){}
	@Around("onFragmentResume()")
	public void aroundOnFragmentResume(ProceedingJoinPoint joinPoint) throws Throwable{
		// This name is reused for onPageStart. The pause advice derives the same string, so each
		// start and end pair up by class name.
		String simpleName = joinPoint.getThis().getClass().getSimpleName();
		Log.d("tag", "~~~~~~~~~~~in aroundOnFragmentResume "+simpleName);
		joinPoint.proceed();
		MobclickAgent.onPageStart(simpleName);
	}
	
	@Pointcut("execution(public * *..BaseFragment.onPause(..))&&within(com.valmeza.mike.activity.base.BaseFragment)")
	public void onFragmentPause(){}
	@Around("onFragmentPause()")
	public void aroundOnFragmentPause(ProceedingJoinPoint joinPoint) throws Throwable{
		String simpleName = joinPoint.getThis().getClass().getSimpleName();
		Log.d("tag", "~~~~~~~~~~~in aroundOnFragmentPause "+simpleName);
		joinPoint.proceed();
		MobclickAgent.onPageEnd(simpleName);
	}
}
