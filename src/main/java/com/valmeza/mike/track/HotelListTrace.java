/*
 * Records a list-page view after HotelListActivity.onResume, choosing the PV constant from the
 * activity's sortedType. It also logs E_HOTEL_LIST_MAP after HotelListFragment's protected
 * handleTitleRightAction. The activity is used directly as the Tracker context, while the fragment
 * advice goes through getActivity.
 */
package com.valmeza.mike.track;

import android.content.Context;

import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HotelListTrace {

	@Pointcut("execution(protected * *..HotelListActivity.onResume(..))")
	public void onResumeCut() {};
	
	@Around("onResumeCut()")
	public void aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable{
		LogUtil.v("in HotelListTrace:onResumeCut~~~~~~~~~~~" + joinPoint.toString());
        HotelListActivity target = (HotelListActivity) joinPoint.getThis();
		joinPoint.proceed();
		// sortedType is read after proceed, so a value set inside onResume counts. For example, 1
		// selects PV_HOTEL_LISTNEARST, 5 selects PV_HOTEL_LISTPOPULAR, and any other value such as
		// 3 falls through to PV_HOME_LIST.
		if(target.sortedType == 1){
			Tracker.getInstance(target).addLog(new LogData.Builder(target).pv(PV.PV_HOTEL_LISTNEARST));
		}else if(target.sortedType == 5){
			Tracker.getInstance(target).addLog(new LogData.Builder(target).pv(PV.PV_HOTEL_LISTPOPULAR));
		}else{
			Tracker.getInstance(target).addLog(new LogData.Builder(target).pv(PV.PV_HOME_LIST));
		}
	}
	
	@Pointcut("execution(protected * *..HotelListFragment.handleTitleRightAction(..))")
	public void onChangeToMapCut() {};
	
	@Around("onChangeToMapCut()")
	public void aroundOnChangeToMap(ProceedingJoinPoint joinPoint) throws Throwable{
		LogUtil.v("aroundOnChangeToMap~~~~~~~~~~~");
		// The target is cast to BaseFragment, so the pointcut only works for a HotelListFragment
		// that extends it.
		Context context = ((BaseFragment)joinPoint.getThis()).getActivity();
		joinPoint.proceed();
		Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_LIST_MAP));
	}
	
}
