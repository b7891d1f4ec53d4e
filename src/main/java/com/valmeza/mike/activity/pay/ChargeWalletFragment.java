/*
 * Screen that sends a charge code to the order API and reports the outcome. The user types the
 * code into a field, or a scanner fragment opened on top fills it in. The button click reads the
 * field, shows a loading dialog and enqueues the request. The callback hides the dialog and shows
 * a custom toast; on success it also tells a registered listener and goes back. Binding in
 * onCreateView and unbinding in onDestroyView bracket the period in which the field can be read.
 */
package com.valmeza.mike.activity.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.ChargeWallet;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.usercenter.ScannerFragment;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.SharedPrefsUtil;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ChargeWalletFragment extends BaseFragment {

    @Bind(R.id.et_charge_waller)
    EditText etChargeWaller;
    private String chargeno = "";
    /**
     * The host sets this through setChargeWalletListener. While it stays null, a successful charge
     * shows the toast but neither notifies anyone nor leaves the screen.
     */
    private ChargeWalletListener chargeWalletListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activiy_charge_wallet, container, false);
        // Must run before any click handler touches etChargeWaller, since only this bind fills the
        // field.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound field back to null, so the fragment stops holding the destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("充值");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        return commonTitle;
    }

    @OnClick(R.id.saoma)
    public void setSaoma() {
        Bundle args = new Bundle();
        args.putInt("EXTRA_TAG", 1);
        ScannerFragment scannerFragment = new ScannerFragment();
        scannerFragment.setArguments(args);
        addFragment(scannerFragment);
        // The listener is attached after addFragment. Each result overwrites the charge field, and
        // the user can still edit it before pressing the charge button.
        scannerFragment.setScannerListener(new ScannerFragment.ScannerListener() {
            @Override
            public void onSelected(String result) {
                etChargeWaller.setText(result);
            }
        });
    }

    @OnClick(R.id.bt_charge_waller)
    public void setBtChargeWaller() {
        postChargeWallet();
    }

    private void postChargeWallet() {
        SharedPrefsUtil.getUserInfo();
        // The field text is sent as it is, so an empty field still produces a request with an
        // empty code.
        chargeno = etChargeWaller.getText().toString();
        showLoadingDialog(true);
        Call<ChargeWallet> call = ApiFactory.getOrderApi().getChargeWallet(chargeno);
        call.enqueue(new Callback<ChargeWallet>() {
            @Override
            public void onResponse(Response<ChargeWallet> response, Retrofit retrofitInstance) {
                hideLoadingDialog();
                // A non-2xx HTTP reply gets the generic failure toast. A 2xx reply whose body
                // reports failure shows the server's errmsg instead.
                if (null != response && response.isSuccess()) {
                    ChargeWallet result = response.body();
                    if (result.isSuccess()) {
                        showToast("充值成功", true);
                        if (chargeWalletListener != null) {
                            chargeWalletListener.onSelected(true);
                            // handleBack is reached only when a listener is registered.
                            handleBack();
                        }
                    } else {
                        showToast(result.getErrmsg(), false);
                    }
                } else {
                    showToast("充值失败", false);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network and conversion errors arrive here, and the throwable's message becomes
                // the toast text.
                hideLoadingDialog();
                showToast(t.getMessage(), false);
            }
        });

    }

    private void showToast(String info, boolean issuccess) {
        // Returns early while the fragment is detached, since both the inflater and the toast need
        // the activity.
        if (getActivity() == null) return;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_layout, null);
        TextView toast_hint = (TextView) view.findViewById(R.id.toast_hint);
        ImageView toast_image = (ImageView) view.findViewById(R.id.toast_image);
        FontManager.applyFont(view);
        toast_hint.setText(info);
        if (issuccess)
            toast_image.setBackgroundResource(R.drawable.zhifuchenggong);
        else
            toast_image.setBackgroundResource(R.drawable.shibaiku);
        // makeText only supplies a toast with the short duration; the custom view set next
        // replaces its empty text.
        Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public void setChargeWalletListener(ChargeWalletListener chargeWalletListener) {
        this.chargeWalletListener = chargeWalletListener;
    }

    /**
     * Callback for the host. The shown code calls onSelected only with true, after a successful
     * charge.
     */
    public interface ChargeWalletListener {
        void onSelected(boolean isSuccess);
    }
}
