/*
 * Base class for the app's fragments. It forwards navigation and dialog requests to the hosting
 * BaseActivity, reports page start and end to MobclickAgent, and fills a shared title bar from a
 * CommonTitle. onResume and onPause each build a JoinPoint from a static part set up in the class
 * initializer. They hand it to a private advice method that logs the concrete class name, calls
 * the Fragment super method and reports the page. onViewCreated applies fonts and calls
 * setupTitle, which asks the subclass for a CommonTitle through initializeTitle. Each method that
 * forwards to BaseActivity first returns or does nothing when getActivity() is null, and casts the
 * host to BaseActivity.
 */
package com.valmeza.mike.activity.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.dialog.NoticeDialog;
import com.valmeza.mike.track.BaseTrace;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseFragment extends Fragment {
    private NoticeDialog mNoticeDialog;
    private LoadingDialog mLoadingDialog;
    private AlertDialog alertDialog;
    ProgressDialog dialog;
    
    @Override
    public void onPause() {
    	// Pairs the static part made in ajc$preClinit with this instance as both the this and the
    	// target object. The same JoinPoint goes to the advice twice, once cast to
    	// ProceedingJoinPoint, from which the advice reads the class name.
    	JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
    	onPauseAdvice(point, BaseTrace.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Empty hook; nothing in this class calls it.
	 */
	public void onStackTop(boolean isBack){
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Joins the runtime class name with hashCode, so two live instances of one subclass get
     * different names unless their hash codes match.
     */
    public String getName() {
        return this.getClass().getName() + this.hashCode();
    }
    
    @Override
    public void onResume() {
    	// Same pattern as onPause, using the onResume static part.
    	JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
    	onResumeAdvice(point, BaseTrace.aspectOf(), (ProceedingJoinPoint) point);
    }

    /** 公共埋点 */
	private void onResumeAdvice(JoinPoint thisJoinPoint, BaseTrace aspect,
			ProceedingJoinPoint proceedingJoinPoint) {

		// getThis() is this fragment, so the name is the concrete subclass's simple name, and the
		// same string becomes the page name sent to MobclickAgent.
		String name = proceedingJoinPoint.getThis().getClass().getSimpleName();
		Log.d("tag", "~~~~~~~~~~~in aroundOnFragmentResume " + name);

		// onResume does not call super itself, so the call must happen here; the Fragment
		// framework requires it.
		super.onResume();

			// The page is opened after the super call; onPauseAdvice closes it under the same
			// name, so each resume and pause pair brackets one visit.
			MobclickAgent.onPageStart(name);

	}

	private void onPauseAdvice(JoinPoint thisJoinPoint, BaseTrace aspect,
			ProceedingJoinPoint proceedingJoinPoint) {

		String name = proceedingJoinPoint.getThis().getClass().getSimpleName();
		Log.d("tag", "~~~~~~~~~~~in aroundOnFragmentPause " + name);

		// Runs first so the Fragment bookkeeping for pause is complete before the keyboard and
		// analytics steps.
		super.onPause();

		// Hides the keyboard on every pause, before the page end is reported.
		hideSoftKeyboard();

			MobclickAgent.onPageEnd(name);

	}

	/**
	 * Uses the root view's window token; before the view exists or after it is destroyed getView()
	 * is null and nothing happens. HIDE_NOT_ALWAYS does not close a keyboard that was opened with
	 * SHOW_FORCED.
	 */
	protected void hideSoftKeyboard() {
        View currentRoot = getView();

        if (currentRoot != null) {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(currentRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns false when detached; otherwise returns whatever BaseActivity.popFragment reports.
     */
    public boolean handleBack() {
        if (getActivity() == null) {
            return false;
        }

        return ((BaseActivity) getActivity()).popFragment();
    }

    /**
     * Does nothing when detached.
     */
    public void pushFragment(BaseFragment fragment) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).pushFragment(fragment);
        }
    }

    public void replaceFragment(BaseFragment fragment) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).replaceFragment(fragment);
        }
    }

    /**
     * Empty hooks for a no-network hint; the base class shows nothing.
     */
    public void showNoNetHint() {

    }

    public void hideNoNetHint() {

    }

    public void addFragment(BaseFragment baseFragment) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).addFragment(baseFragment);
        }
    }

    public void onFragmentEmpty() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onFragmentEmpty();
        }
    }

    /**
     * Skips the start when detached, where the super call would throw IllegalStateException.
     * overridePendingTransition(0, 0) right after the start turns off the enter and exit
     * animations.
     */
    @Override
    public void startActivity(Intent intent) {
        if (getActivity() != null) {
            super.startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fonts are applied to the whole root before setupTitle fills in the title texts.
        FontManager.applyFont(view);
        setupTitle(view);

        // 禁止事件下沉
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Children still receive touches first; only touches that reach the root unhandled
                // are consumed here.
                return true;
            }
        });
    }

    /**
     * Reports every key event as not handled unless a subclass overrides it.
     */
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Runs only when the layout has rl_common_title and initializeTitle returns non-null. Texts
     * apply only when non-empty, and images only when the resource id is above zero, so 0 means
     * unset. leftVisible and rightVisible record whether a side got text or an image. That decides
     * whether its container is shown and wired to a click handler.
     */
    protected void setupTitle(final View v) {
        if (v.findViewById(R.id.rl_common_title) != null) {
            CommonTitle commonTitle = initializeTitle();
            if (commonTitle != null) {

                boolean leftVisible = false;
                boolean rightVisible = false;

                if (!TextUtils.isEmpty(commonTitle.leftActionText)) {
                    TextView tvLeftText = (TextView) v.findViewById(R.id.tv_left_action);
                    tvLeftText.setVisibility(View.VISIBLE);
                    tvLeftText.setText(commonTitle.getLeftActionText());
                    leftVisible = true;
                } else {
                    v.findViewById(R.id.tv_left_action).setVisibility(View.GONE);
                }

                // Only the resource is set; the visibility of iv_left_action stays as the layout
                // defines it.
                if (commonTitle.leftActionImage > 0) {
                    ImageView ivLeftImg = (ImageView) v.findViewById(R.id.iv_left_action);
                    ivLeftImg.setImageResource(commonTitle.getLeftActionImage());
                    leftVisible = true;
                }
                if (commonTitle.titlebgImage>0) {
                	v.findViewById(R.id.rl_common_title).setBackgroundResource(commonTitle.titlebgImage);
				}
                if (!TextUtils.isEmpty(commonTitle.rightActionText)) {
                    v.findViewById(R.id.tv_right_action).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.tv_right_action)).setText(commonTitle.getRightActionText());
                    rightVisible = true;
                } else {
                    v.findViewById(R.id.tv_right_action).setVisibility(View.GONE);
                }
                if (commonTitle.rightActionImage > 0) {
                    ((ImageView) v.findViewById(R.id.iv_right_action)).setImageResource(commonTitle.getRightActionImage());
                    v.findViewById(R.id.iv_right_action).setVisibility(View.VISIBLE);
                    rightVisible = true;
                } else {
                    v.findViewById(R.id.iv_right_action).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(commonTitle.getTitle())) {
                    TextView titleText = ((TextView) v.findViewById(R.id.tv_csr_name));
                    titleText.setText(commonTitle.getTitle());
                }
                // Color.parseColor takes strings such as "#FF0000" or "#80FF0000"; an unparsable
                // string throws IllegalArgumentException here.
                if (!TextUtils.isEmpty(commonTitle.titleTextColor)) {
                    ((TextView) v.findViewById(R.id.tv_csr_name)).setTextColor(Color.parseColor(commonTitle.titleTextColor));
                }
                if (!TextUtils.isEmpty(commonTitle.titleHintTextColor)) {
                    ((TextView) v.findViewById(R.id.tv_csr_name_hint)).setTextColor(Color.parseColor(commonTitle.titleHintTextColor));
                }
                if (!TextUtils.isEmpty(commonTitle.leftTextColor)) {
                    ((TextView) v.findViewById(R.id.tv_left_action)).setTextColor(Color.parseColor(commonTitle.leftTextColor));
                }
                if (!TextUtils.isEmpty(commonTitle.rightTextColor)) {
                    ((TextView) v.findViewById(R.id.tv_right_action)).setTextColor(Color.parseColor(commonTitle.rightTextColor));
                }

                if (!TextUtils.isEmpty(commonTitle.titleHint)) {
                    v.findViewById(R.id.tv_csr_name_hint).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.tv_csr_name_hint)).setText(commonTitle.getTitleHint());
                } else {
                    v.findViewById(R.id.tv_csr_name_hint).setVisibility(View.GONE);
                }

                // addView appends each time setupTitle runs. A widget that already has a parent
                // makes addView throw IllegalStateException.
                if (commonTitle.customTitleWidget != null) {
                    ((ViewGroup) v.findViewById(R.id.rl_custom_widget)).addView(commonTitle.customTitleWidget);
                }

                // A side with neither text nor image becomes INVISIBLE, which hides it but keeps
                // its space in the layout, and it gets no click listener.
                if (leftVisible) {
                    v.findViewById(R.id.rl_left_action).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rl_left_action).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            handleTitleLeftAction();
                        }
                    });
                } else {
                    v.findViewById(R.id.rl_left_action).setVisibility(View.INVISIBLE);
                }
                if (rightVisible) {
                    v.findViewById(R.id.rl_right_action).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rl_right_action).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            handleTitleRightAction();
                        }
                    });
                } else {
                    v.findViewById(R.id.rl_right_action).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Nullable
    protected CommonTitle initializeTitle() {
        return null;
    }

    /**
     * By default the left button pops the fragment through handleBack; its boolean result is
     * dropped.
     */
    protected void handleTitleLeftAction() {
        handleBack();
    }

    /**
     * Empty by default; the right button does nothing unless overridden.
     */
    protected void handleTitleRightAction() {
    }	
    
    /**
     * The dialog methods below pass their arguments unchanged to the same-named BaseActivity
     * methods and are ignored when detached.
     */
    public void showHintDialog(final String hintText, final DialogInterface.OnClickListener confirm) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showHintDialog(hintText, confirm);
        }
    }

    public void showHintDialog(final String hintText, final boolean isCancle, final DialogInterface.OnClickListener confirm) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showHintDialog(hintText, isCancle, confirm);
        }
    }

    /**
     * The given context is passed on as is, not replaced with getActivity().
     */
    public void showHintDoubleBtnDialog(final Context context, final int icon, final String msg,
                                        final String positiveText, final DialogInterface.OnClickListener positiveListener,
                                        final String negativeText, final DialogInterface.OnClickListener negativeListener) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showHintDoubleBtnDialog(context, icon, msg, positiveText, positiveListener, negativeText, negativeListener);
        }
    }

    public void showCheckGPSDialog(final int icon, final String msg, final String positiveText,
                                   final DialogInterface.OnClickListener positiveListener, final String negativeText,
                                   final DialogInterface.OnClickListener negativeListener) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showCheckGPSDialog(icon, msg, positiveText, positiveListener, negativeText,
                    negativeListener);
        }
    }

    /**
     * Forwards dialog hiding to the activity.
     */
    public void hideNoticeDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideNoticeDialog();
        }
    }

    public void showLoadingDialog(boolean isCancelable) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(isCancelable);
        }
    }

    public void hideLoadingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }
    public void showDefaultDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showDefaultDialog();
        }
    }

    public void hideDefaultDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideDefaultDialog();
        }
    }


    public void showAlertDialog(final String title, final String message, final String positiveText,
                                final DialogInterface.OnClickListener positiveListener, final String negativeText,
                                final DialogInterface.OnClickListener negativeListener) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showAlertDialog(title, message, positiveText, positiveListener, negativeText,
                    negativeListener);
        }
    }

    public void showAlertDialog(final String title, final String message, final String positiveText,
                                final DialogInterface.OnClickListener positiveListener) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showAlertDialog(title, message, positiveText, positiveListener);
        }
    }
    // Log 用
    private static JoinPoint.StaticPart onPauseJoinPoint;
    /**
     * Filled by ajc$preClinit and shared by all instances; onPause and onResume read these static
     * parts.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;
    static {
        // Runs when the class initializes, before any instance exists, so both static parts are
        // set by the time onPause or onResume runs.
        ajc$preClinit();
    }private static void ajc$preClinit() {
        // Each static part describes execution of onPause or onResume in BaseFragment; the
        // instance is supplied per call in makeJP.
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause",
                        "com.valmeza.mike.activity.base.BaseFragment", "", "", "", "void"), 49);

        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.valmeza.mike.activity.base.BaseFragment", "", "", "", "void"), 55);
    }
}
