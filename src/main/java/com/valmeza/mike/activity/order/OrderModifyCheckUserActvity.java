/*
 * Lets the user change an order's check-in guests and contact phone. onCreate reads the Order from
 * EXTRA_ORDER, binds the views and prefills them. The ok button checks the first name, builds a
 * JSON guest list and sends it with the order id through OrderHelper.modifyCheckinuser. A
 * successful reply returns RESULT_OK to the caller and closes the screen, and a failure shows its
 * message. add_person opens HistorycheckinUserActivity, and its result refills the name and phone.
 */
package com.valmeza.mike.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmeza.imike.model.CheckinUser2;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.imike.orderCenter.CheckinUser;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改订单入住人
 * 
 */
public class OrderModifyCheckUserActvity extends BaseActivity {
	@Bind(R.id.userName2) EditText userName2;
	@Bind(R.id.order_contact_name) EditText order_contact_name;
	@Bind(R.id.order_contact_phone) EditText order_contact_phone;
	@Bind(R.id.ok) Button ok;
	@Bind(R.id.add_person) TextView add_person;

	/**
	 * Starts as an empty Order so initView still has an object when no EXTRA_ORDER extra is
	 * passed.
	 */
	private Order order = new Order();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_modify_order_checkinuser);
        getTitleRightImage().setVisibility(View.GONE);
        getTitleRightBtName().setVisibility(View.GONE);
		setTitleName("修改订单");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_ORDER")) {
				order = (Order) bundle.getSerializable("EXTRA_ORDER");
			}
		}
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		//联系人
		if (!CheckUtil.isEmpty(order.getContacts())){
			order_contact_name.setText(order.getContacts() + "");
		}
		//联系人电话
		if (!CheckUtil.isEmpty(order.getContactsphone())){
			order_contact_phone.setText(order.getContactsphone() + "");
		}

		// Guest data overrides the contact fields set above. The first guest fills the name and
		// phone, the second fills userName2, and any further guests are ignored. With exactly one
		// guest, userName2 is cleared.
		List<CheckinUser2> checkinuser = ((RoomOrder) order.getRoomorder().get(0)).getCheckinuser();
		if (checkinuser != null && checkinuser.size() > 0) {
			for (int i = 0; i < checkinuser.size(); i++) {
				if (i == 0){
					order_contact_name.setText(checkinuser.get(i).getCpname());
					order_contact_phone.setText(checkinuser.get(i).getPhone());
				} else if (i == 1){
					userName2.setText(checkinuser.get(i).getCpname());
				}
			}
			if (checkinuser.size() == 1){
				userName2.setText("");
			}
		}
	}

	@OnClick(R.id.ok) void onOkClick(View view){
		postModifyOrder();
	}

	@OnClick(R.id.add_person) void onAdd_personClick(View view){
		ActivityUtil.jump(this, HistorycheckinUserActivity.class, 0);
	}

	/**
	 * 提交修改入住人信息
	 */
	private void postModifyOrder() {
		String contacts = order_contact_name.getText().toString().trim();
		String phone = order_contact_phone.getText().toString().trim();

		// A blank first name stops here with a message, and nothing is sent.
		if (CheckUtil.isEmpty(contacts)){
			ToastUtil.show(OrderModifyCheckUserActvity.this, "入住人不能为空");
		} else {
			order_contact_phone.getText().toString();
			SharedPreferrdUtils.getUserInfo();
			showLoadingDialog(true);

			List<CheckinUser> checkinuserList = new ArrayList<CheckinUser>();
			CheckinUser checkinUserBean = new CheckinUser();
			checkinUserBean.setName(contacts);
			checkinUserBean.setPhone(phone);
			checkinuserList.add(checkinUserBean);

			// The second guest is optional and is sent with a name only. For example, two filled
			// names give a JSON array of two entries, while a blank second name gives one.
			String contacts2 = userName2.getText().toString();
			if (!CheckUtil.isEmpty(contacts2)){
				CheckinUser checkinUserBean2 = new CheckinUser();
				checkinUserBean2.setName(contacts2);
				checkinuserList.add(checkinUserBean2);
			}

			Gson gson = new Gson();
			String checkinuser = gson.toJson(checkinuserList);

			// The phone is sent both inside the first guest entry and as its own argument.
			OrderHelper.modifyCheckinuser(order.getOrderid(), checkinuser, phone, new OrderHelper.OrderListener(){

				@Override
				public void onSuccess(Object object) {
					ResultBean resultBean = (ResultBean) object;
					hideLoadingDialog();
					// The loading dialog is hidden on every reply path before the screen closes or
					// shows an error.
					if (resultBean.isSuccess()){
						setResult(RESULT_OK);
						finish();
					} else{
						hideLoadingDialog();
						ToastUtil.show(OrderModifyCheckUserActvity.this, resultBean.getErrmsg());
					}
				}

				@Override
				public void onError(String errorMsg) {
					hideLoadingDialog();
					ToastUtil.show(OrderModifyCheckUserActvity.this, errorMsg);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//入住人信息
		if (resultCode == 801){
			String contactPhone = data.getStringExtra("CONTACTPHONE");
			String contactName = data.getStringExtra("CONTACTNAME");
			order_contact_phone.setText(contactPhone);
			order_contact_name.setText(contactName);
		}
	}
}
