/*
 * Lets a signed-in user send free-text feedback from the title bar's right button. A click reads
 * the stored user and sends the trimmed text with the token to the suggestion endpoint. The screen
 * closes once the server accepts it; a failure only shows a toast, so the text stays in place for
 * another try.
 */
package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.bean.ResultBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.loopj.android.http.RequestParams;

public class OpinionErronReportActivity extends BaseActivity {
	private EditText opinion_error_report;
	private Button opinon_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion_erron_report);
		setTitleName("建议反馈");
		initView();
	}

	private void initView() {
		opinion_error_report = (EditText) contentView
				.findViewById(R.id.opinion_error_report);
		
		// The right image is hidden and the text button is shown, so the title bar offers a single
		// submit action.
		getTitleRightImage().setVisibility(View.GONE);
		getTitleRightBt().setVisibility(View.VISIBLE);
		getTitleRightBtName().setVisibility(View.VISIBLE);
		getTitleRightBtName().setText("提交");
		getTitleRightBt().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				postsuggest();
			}
		});

	}

	/**
	 * Without a stored user, the login screen opens instead of sending anything. Blank or
	 * whitespace-only text is rejected locally with a toast, so no empty suggestion reaches the
	 * server.
	 */
	private void postsuggest() {
		UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
		if (userInfoBean == null) {
			// 跳转登录界面
			ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
		} else {
			if (opinion_error_report.getText().toString().trim()
					.equals("")) {
				Toast.makeText(this, "请填写您的建议", Toast.LENGTH_SHORT).show();
			} else {
				// The trimmed text that passed the empty check is the value sent as "suggest".
				RequestParams params = ParamsUtil.getInstance(mActivity);
				params.put("token", userInfoBean.getToken());
				params.put("suggest", opinion_error_report.getText()
						.toString().trim());

				HttpCilent.sendHttpPost(Url.POST_SUGGEST, params,
						ResultBean.class, new JsonResultCallBack() {

							@Override
							public void onSuccess(Object object) {
								Toast.makeText(
										OpinionErronReportActivity.this,
										"建议提交成功，谢谢", Toast.LENGTH_SHORT)
										.show();

								// The activity is closed only on success, after the confirmation
								// toast is queued.
								finish();
							}

							@Override 
							public void onError(int statusCode, String errorMsg) {
								Toast.makeText(
										OpinionErronReportActivity.this,
										"建议提交失败,请重新提交", Toast.LENGTH_SHORT)
										.show();
							}

						});
			}
		}
	}

}
