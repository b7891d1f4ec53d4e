/*
 * Edits the check-in contact name and phone of an existing order and sends the change. The order
 * arrives as the Serializable "EXTRA_ORDER" argument and fills both fields in onViewCreated.
 * add_person opens HistorycheckinUserFragment, whose selection overwrites both fields. ok requires
 * a name and calls OrderHelper.modifyCheckinuser. On success a ModifyCheckUserEvent(true) is
 * posted on the event bus and the screen goes back; otherwise the error text is shown as a toast.
 */
package com.valmeza.mike.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.Contacts;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.mike.Event.ModifyCheckUserEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.pay.HistorycheckinUserFragment;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.tools.EventBusManager;

public class OrderModifyCheckUserFragment extends BaseFragment {

	@Bind(R.id.order_contact_name)
	EditText order_contact_name;

	@Bind(R.id.order_contact_phone)
	EditText order_contact_phone;

	/**
	 * Replaced by the argument's order; without that argument it stays a new blank Order.
	 */
	private Order order = new Order();
	String contacts;
	String phone;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activiy_modify_order_checkinuser, container, false);

		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null && bundle.containsKey("EXTRA_ORDER")) {
			order = (Order) bundle.getSerializable("EXTRA_ORDER");
		} else {
			// Without the argument initView is skipped, so both fields keep whatever the layout
			// gave them.
			return;
		}

		initView();

	}

	@Nullable
	@Override
	protected CommonTitle initializeTitle() {
		CommonTitle commonTitle = new CommonTitle();
		commonTitle.setTitle("修改订单");
		commonTitle.setLeftActionImage(R.drawable.fanhui);

		return commonTitle;
	}

	@Override
	protected void handleTitleLeftAction() {
		super.handleTitleLeftAction();
	}

	private void initView() {
		// Empty values are skipped, leaving the field as inflated instead of overwriting it.
		if (!TextUtils.isEmpty(order.getContacts()))
			order_contact_name.setText(order.getContacts() + "");
		if (!TextUtils.isEmpty(order.getContactsPhone()))
			order_contact_phone.setText(order.getContactsPhone()
					+ "");
	}

	@OnClick(R.id.ok)
	void onOkClick(View v) {
		postModifyOrder();
	}

	@OnClick(R.id.add_person)
	void onAdd_personClick(View v) {
		HistorycheckinUserFragment historycheckinUserFragment = new HistorycheckinUserFragment();
		addFragment(historycheckinUserFragment);
		// The listener is attached just after the picker is added; it replaces both the name and
		// the phone with the chosen entry.
		historycheckinUserFragment.setHistorycheckinUserListener(new HistorycheckinUserFragment.HistorycheckinUserListener() {

			@Override
			public void onSelected(String name, String phone) {
				order_contact_phone.setText(phone);
				order_contact_name.setText(name);
			}
		});
	}


    private void postModifyOrder(){
    	contacts=order_contact_name.getText().toString().trim();
    	phone=order_contact_phone.getText().toString().trim();
    	
    	// Only the name is required. The phone is sent trimmed, even when empty.
    	if (TextUtils.isEmpty(contacts)) {
			ToastUtil.show(getActivity(),"入住人不能为空");
			return;
		}
 
			showLoadingDialog(true);
			OrderHelper.modifyCheckinuser(order.getOrderNo(), contacts, phone, new OrderHelper.OrderListener() {

				@Override
				public void onSuccess(Object object) {
					// The callback result is cast to Contacts; isSuccess decides between closing
					// the screen and showing errmsg.
					Contacts resultBean = (Contacts) object;
					hideLoadingDialog();
					if (resultBean.isSuccess()) {
						// Posted before going back, so any subscriber on the bus learns that the
						// check-in user changed.
						EventBusManager.getInstance().post(new ModifyCheckUserEvent(true));
						handleBack();
					}else{
						hideLoadingDialog();
						ToastUtil.show(getActivity(), resultBean.getErrmsg());
					}
				}

				@Override
				public void onError(String errorMsg) {
					hideLoadingDialog();
					ToastUtil.show(getActivity(), errorMsg);
				}
			});
		}
    
}
