/*
 * Shows a dialog where the user enters a coupon code and binds it to their account through the
 * ticket API. The layout is inflated and bound in onCreateDialog, the OK handler validates the
 * code and starts an asynchronous request, and a successful bind posts a BindCouponEvent before
 * closing, which CouponFragment listens for to reload its list.
 */
package com.valmeza.mike.activity.coupon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.Tickets;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.BindCouponEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.tools.EventBusManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AddCouponDialog extends DialogFragment {
    @Bind(R.id.coupon_code)
    EditText couponCode;
    @Bind(R.id.dismiss)
    View dismiss;
    @Bind(R.id.clean_code)
    ImageView cleanCode;
    @Bind(R.id.ok_btn)
    Button okBtn;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.couponDialogStyle);
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_coupon, null, false);
        // Binding must happen before any click, since the handlers read couponCode; onDestroyView
        // undoes it.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.dismiss)
    public void setDismiss() {
        dismiss();
    }

    @OnClick(R.id.ok_btn)
    public void setOkBtn() {
        // Trimming means input made only of spaces counts as empty and gets a toast instead of a
        // request.
        String code = couponCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getContext(), "兑换码为空");
        } else {
            bindTicket(code);
        }
    }

    @OnClick(R.id.clean_code)
    public void setCleanCode() {
        couponCode.setText("");
    }


    private void bindTicket(String code) {
        Call<Tickets> call = ApiFactory.getTicketApi().bindTicket(code);
        // The callback runs later, with three outcomes: HTTP success with a successful body, HTTP
        // success with a failed body, whose server error message is appended to the toast, and
        // HTTP or network failure, which shows a generic toast.
        call.enqueue(new Callback<Tickets>() {
            @Override
            public void onResponse(Response<Tickets> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    if (response.body().isSuccess()) {
                        ToastUtil.show(getContext(), "绑定成功");
                        EventBusManager.getInstance().post(new BindCouponEvent(true));
                        // Closes only on success, leaving the dialog open so the user can correct
                        // the code after a failure.
                        AddCouponDialog.this.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "绑定失败" + response.body().getErrmsg());
                    }

                } else {

                    ToastUtil.show(getContext(), "绑定失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.show(getContext(), "绑定失败");
            }
        });
    }
}
