/*
 * Builds and shows a full-screen notice dialog with an optional icon, title, message or custom
 * view, up to two buttons and a "never show again" check box. Callers set up a Builder through its
 * chained setters and then call create, which inflates the layout, fills the views and wires the
 * click handlers; the returned dialog is shown afterwards. If auto-dismiss is on and a positive
 * listener is set, create also starts a countdown that shows the seconds left on the positive
 * button and then calls the auto-dismiss listener. That timer is a single Builder field, and the
 * button handlers and the cancel handler each stop it.
 */
package com.valmeza.mike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.tools.UnitUtil;

public class NoticeDialog extends Dialog
{

	public NoticeDialog(Context context, int theme)
	{
		super(context, theme);
		mContext = context;
	}

	public NoticeDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public NoticeDialog(Context context)
	{
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stretching the window attributes to match parent in both directions makes the dialog
		// window cover the whole screen, whatever the theme sizes it to.
		window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
	}

	@Override
	public void show()
	{
		// Showing a dialog for an Activity that is finishing would attach it to a window that is
		// going away, so the call returns silently and the dialog stays hidden.
		if (mContext instanceof Activity && ((Activity)mContext).isFinishing())
			return;
		super.show();
	}

	/**
	 * String resource id (Integer) or CharSequence
	 */
	public void setMessage(Object msg)
	{
		// The message view is looked up lazily on first use, so this needs the content view to be
		// set already. An argument that is neither Integer nor CharSequence leaves the text
		// unchanged but still makes the view visible.
		if (message == null)
		{
			message = (TextView)findViewById(R.id.message);
		}
		message.setVisibility(View.VISIBLE);
		if (msg instanceof Integer)
		{
			message.setText(((Integer)msg).intValue());
		}
		else if (msg instanceof CharSequence)
		{
			message.setText((CharSequence)msg);
		}
	}

	TextView message;
	Window window;
	Context mContext;
	/**
	 * Holds every setting until create; setters only store values and only create reads them, so
	 * setter order does not matter.
	 */
	public static class Builder
	{

		private Context mContext;
		private String title;
		private String message;
		String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		DialogInterface.OnDismissListener autoDismissListener;
		Button positiveButton;
		private Button negativeButton;
		protected NoticeDialog dialog;
		protected View layout;
		private DialogInterface.OnCancelListener cancelListener;
		private boolean cancelable = true;
		private boolean autoDismiss = false;
		CheckBox cbNeverShowAgain;
		boolean isShowCheckBox = false;

		private ImageView ivIcon;
		private TextView tvTitle;
		private TextView tvMessage;
		private int icon;
		private View btnLine;
		/**
		 * Public and shared: the positive, negative and cancel handlers all read this field at
		 * event time, and the positive and cancel handlers reset it to null after cancelling.
		 */
		public CountDownTimer timer;
		/**
		 * Defaults give a five-second countdown that ticks once per second.
		 */
		private long millisInFuture = 5000;
		private long countDownInterval = 1000;
		private boolean hasNegativeButtonColor = false;
		private int negativeButtonTextColor;
		private int negativeButtonBackground;

		public Builder(Context cx)
		{
			mContext = cx;
		}

		public Builder setIcon(int resId)
		{
			icon = resId;
			return this;
		}

		/**
		 * String or Integer
		 */
		public Builder setTitle(Object title)
		{
			// Any argument that is not a String is cast to Integer as a string resource id, so
			// null or another type fails in the cast or the unboxing; both button setters follow
			// the same rule.
			if (title instanceof String)
			{
				this.title = (String)title;
			}
			else
			{
				this.title = mContext.getString(((Integer)title).intValue());
			}
			return this;
		}

		public Builder setMessage(String message)
		{
			this.message = message;
			return this;
		}

		public Builder setMessage(int resId)
		{
			this.message = mContext.getString(resId);
			return this;
		}

		public Builder setContentView(View contentView)
		{
			this.contentView = contentView;
			return this;
		}

		/**
		 * String or Integer
		 */
		public Builder setPositiveButton(Object positiveButtonText, OnClickListener listener)
		{
			if (positiveButtonText instanceof String)
			{
				this.positiveButtonText = (String)positiveButtonText;
			}
			else
			{
				this.positiveButtonText = mContext.getString(((Integer)positiveButtonText).intValue());
			}
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(Object negativeButtonText, OnClickListener listener)
		{
			if (negativeButtonText instanceof String)
			{
				this.negativeButtonText = (String)negativeButtonText;
			}
			else
			{
				this.negativeButtonText = mContext.getString(((Integer)negativeButtonText).intValue());
			}
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setCancelListener(OnCancelListener cancelListener)
		{
			this.cancelListener = cancelListener;
			return this;
		}

		public Builder setAutoDismissListener(OnDismissListener autoDismissListener)
		{
			this.autoDismissListener = autoDismissListener;
			return this;
		}

		public Builder setCancelable(boolean cancelable)
		{
			this.cancelable = cancelable;
			return this;
		}

		public Builder setAutoDismiss(boolean autoDismiss)
		{
			this.autoDismiss = autoDismiss;
			return this;
		}

		public Builder setMillisInFuture(long millisInFuture)
		{
			this.millisInFuture = millisInFuture;
			return this;
		}

		public Builder setCountDownInterval(long countDownInterval)
		{
			this.countDownInterval = countDownInterval;
			return this;
		}

		/**
		 * Text colour and background drawable of the negative button, applied in create.
		 */
		public Builder setNegativeButtonColor(int textColor, int backgroundResId)
		{
			hasNegativeButtonColor = true;
			negativeButtonTextColor = textColor;
			negativeButtonBackground = backgroundResId;
			return this;
		}

		public Builder showCheckBox(boolean show)
		{
			isShowCheckBox = show;
			return this;
		}

		public NoticeDialog create()
		{
			// The context is cast to Activity to get its inflater, so a Builder made from a
			// non-Activity context fails here with a ClassCastException.
			LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
			dialog = new NoticeDialog(mContext, R.style.NoticeDialogStyle);
			layout = inflater.inflate(getLayoutResId(), null);

			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			FrameLayout.LayoutParams params;
			Configuration configuration = mContext.getResources().getConfiguration();
			// In landscape, or with a hardware keyboard open, width and height are swapped, so the
			// size follows the portrait screen: with a 1920x1080 landscape metric the params
			// become 1080 wide and 1920 tall.
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
					|| configuration.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO)
				params = new FrameLayout.LayoutParams(dm.heightPixels, dm.widthPixels);
			else
				params = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
			// The top margin is a quarter of the value UnitUtil.getScreenHeightPixels returns,
			// e.g. 1920 gives 480; the toast call also logs it.
			params.topMargin = UnitUtil.getScreenHeightPixels(mContext) / 4;
			MyToast.showToastAndLogInfo("对话框 margintop=" + params.topMargin, false);
			dialog.setContentView(layout, params);

			ivIcon = (ImageView)layout.findViewById(R.id.icon);
			if (icon != 0)
			{
				ivIcon.setImageResource(icon);
			}

			tvTitle = (TextView)layout.findViewById(R.id.title);
			if (title != null)
			{
				tvTitle.setText(title);
			}
			else
			{
				tvTitle.setVisibility(View.GONE);
			}
			tvMessage = (TextView)layout.findViewById(R.id.message);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// A message takes precedence over a custom content view; when both are set the custom
			// view is never added. ScrollingMovementMethod lets a long message scroll inside its
			// text view.
			if (message != null)
			{
				tvMessage.setText(message);
				tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

			}
			else if (contentView != null)
			{
				LinearLayout ll_content = (LinearLayout)layout.findViewById(R.id.contentLayout);
				ll_content.removeAllViews();
				ll_content.addView(contentView, layoutParams);
			}
			// This second setContentView call replaces the layout params from the first, so the
			// window keeps match-parent size with a 400-pixel top margin.
			layoutParams.topMargin = 400;
			dialog.setContentView(layout, layoutParams);

			btnLine = layout.findViewById(R.id.line);
			positiveButton = ((Button)layout.findViewById(R.id.enter));
			if (positiveButtonText != null)
			{
				positiveButton.setText(positiveButtonText);
				// With a listener, the positive click does not dismiss the dialog itself; the
				// listener decides, and the timer is stopped first so the countdown cannot fire
				// afterwards.
				if (positiveButtonClickListener != null)
				{
					positiveButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (timer != null)
							{
								timer.cancel();
								timer = null;
							}
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							// cbNeverShowAgain is assigned later in create, but the handler reads
							// it only at click time, by which point it is set.
							if (isShowCheckBox && cbNeverShowAgain.isChecked())
								SharedPrefsUtil.saveGPSNeverShowAgain(true);
						}
					});
					if (autoDismiss)
					{

						// Each tick shows whole seconds left by integer division, e.g. 3500 ms
						// left shows "OK(3)". onFinish restores the plain text and calls the
						// auto-dismiss listener but leaves dismissal to that listener.
						timer = new CountDownTimer(millisInFuture, countDownInterval)
						{

							@Override
							public void onTick(long millisUntilFinished)
							{
								positiveButton.setText(positiveButtonText + "("
										+ Integer.toString((int)(millisUntilFinished / 1000)) + ")");
							}

							@Override
							public void onFinish()
							{
								positiveButton.setText(positiveButtonText);
								if (autoDismissListener != null)
									autoDismissListener.onDismiss(dialog);
							}
						};
						timer.start();
					}

				}
				else
				{
					// Without a listener, the positive button simply dismisses the dialog; no
					// timer is created in this branch.
					positiveButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
				}
			}
			else
			{
				// Hiding either button also hides the divider line, since a single button needs no
				// separator.
				positiveButton.setVisibility(View.GONE);
				btnLine.setVisibility(View.GONE);
			}

			negativeButton = ((Button)layout.findViewById(R.id.cancel));
			if (negativeButtonText != null)
			{
				negativeButton.setText(negativeButtonText);
				if (hasNegativeButtonColor)
				{
					negativeButton.setTextColor(negativeButtonTextColor);
					negativeButton.setBackgroundResource(negativeButtonBackground);
				}
				// Unlike the positive handler, both negative handlers always dismiss the dialog
				// after stopping the timer.
				if (negativeButtonClickListener != null)
				{
					negativeButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (timer != null)
								timer.cancel();
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							if (isShowCheckBox && cbNeverShowAgain.isChecked())
								SharedPrefsUtil.saveGPSNeverShowAgain(true);
							dialog.dismiss();
						}
					});
				}
				else
				{
					negativeButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (timer != null)
								timer.cancel();
							dialog.dismiss();
						}
					});
				}
			}
			else
			{
				negativeButton.setVisibility(View.GONE);
				btnLine.setVisibility(View.GONE);
			}

			cbNeverShowAgain = ((CheckBox)layout.findViewById(R.id.neverShowAgain));
			// INVISIBLE rather than GONE keeps the check box's space, so the layout height does
			// not change when it is hidden.
			if (isShowCheckBox)
				cbNeverShowAgain.setVisibility(View.VISIBLE);
			else
				cbNeverShowAgain.setVisibility(View.INVISIBLE);
			
			// A lone positive button gets one colour resource and a positive button beside a
			// negative one gets another; this runs after the negative branch because it checks the
			// visibility that branch set.
			if (negativeButton.getVisibility() == View.GONE)
			{
				positiveButton.setTextColor(mContext.getResources().getColor(R.color.color_ff2d4b));
			}
			else
			{
				positiveButton.setTextColor(mContext.getResources().getColor(R.color.color_9e9e9e));
			}

			// Cancelling stops the countdown, then calls the given cancel listener, if any. The
			// cancelable flag is always applied, defaulting to true.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface d)
				{
					if (timer != null)
					{
						timer.cancel();
						timer = null;
					}
					if (cancelListener != null)
						cancelListener.onCancel(d);
				}
			});
			dialog.setCancelable(cancelable);

			return dialog;
		}

		/**
		 * Returns the layout that create inflates; a subclass can override it to use another
		 * layout, which must contain the view ids create looks up.
		 */
		public int getLayoutResId()
		{
			return R.layout.dialog_notice;
		}
	}
}
