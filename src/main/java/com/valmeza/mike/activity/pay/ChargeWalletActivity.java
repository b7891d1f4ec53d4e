/*
 * Lets the user type or scan a wallet top-up number and submit it to the order API. The scan icon
 * opens ScannerActivity for a result with request code 100, and onActivityResult copies the
 * returned EXTRA_CHARGE_NUM string into the input field. The submit button reads that field, shows
 * a loading dialog and enqueues an asynchronous charge call. The callback hides the dialog and
 * shows a custom toast, and on a successful body it returns RESULT_OK and closes the screen.
 */
package com.valmeza.mike.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.imike.model.ChargeWallet;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.ScannerActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ChargeWalletActivity extends BaseActivity {
	private EditText et_charge_waller;
	private Button bt_charge_waller;
	private ImageView saoma;
	/**
	 * Holds the last submitted charge number and is overwritten from the input field on each
	 * submit.
	 */
	private String chargeno = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_charge_wallet);
		getTitleRightImage().setVisibility(View.GONE);
		getTitleRightBtName().setVisibility(View.GONE);
		setTitleName("充值");
		initView();

	}

	private void initView() {
		et_charge_waller = (EditText) contentView
				.findViewById(R.id.et_charge_waller);
		bt_charge_waller = (Button) contentView
				.findViewById(R.id.bt_charge_waller);
		saoma = (ImageView) contentView.findViewById(R.id.saoma);
		// The scanner gets EXTRA_TAG 1, and request code 100 must match the check in
		// onActivityResult for the scanned value to reach the field.
		saoma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("EXTRA_TAG", 1);
				ActivityUtil.jump(ChargeWalletActivity.this,
						ScannerActivity.class, 100, bundle);
			}
		});
		bt_charge_waller.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postChargeWallet();
			}
		});

	}

	/**
	 * Sends whatever text is in the field, including an empty string, because nothing is checked
	 * here before the call.
	 */
	private void postChargeWallet() {
		SharedPreferrdUtils.getUserInfo();
		chargeno = et_charge_waller.getText().toString();
		showLoadingDialog(true);
		Call<ChargeWallet> call = ApiFactory.getOrderApi().getChargeWallet(
				chargeno);
		call.enqueue(new Callback<ChargeWallet>() {

			@Override
			public void onResponse(Response<ChargeWallet> response,
					Retrofit retrofit) {
				hideLoadingDialog();
				// Success is checked on two levels: the HTTP response must succeed, then the
				// body's own flag decides, and a failed body shows the server's errmsg.
				if (response != null && response.isSuccess()) {
					ChargeWallet body = response.body();
					if (body.isSuccess()) {
						showToast("充值成功", true);
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						showToast(body.getErrmsg(), false);
					}
				} else {
					showToast("充值失败", false);
				}
			}
			@Override
			public void onFailure(Throwable t) {
				hideLoadingDialog();
				// onFailure covers network or conversion errors, and the throwable's message is
				// shown as it is.
				showToast(t.getMessage(), false);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 100, so any other result, such as a
		// cancel, leaves the field untouched.
		if (requestCode == 100 && resultCode == 100 && data != null) {
			String extraCode = data.getStringExtra("EXTRA_CHARGE_NUM");
			et_charge_waller.setText(extraCode);
		}
	}
	/**
	 * Builds a new toast view on each call: the font is applied before the text is set, and
	 * issuccess picks the success or failure icon.
	 */
	private void showToast(String info, boolean issuccess) {
		View view = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
		TextView toast_hint = (TextView) view.findViewById(R.id.toast_hint);
		ImageView toast_image = (ImageView) view.findViewById(R.id.toast_image);
		FontManager.applyFont(view);
		toast_hint.setText(info);
		if (issuccess) {
			toast_image.setBackgroundResource(R.drawable.zhifuchenggong);
		}else {
			toast_image.setBackgroundResource(R.drawable.shibaiku);
		}
		ToastUtil.show(this, view);
	}
}
