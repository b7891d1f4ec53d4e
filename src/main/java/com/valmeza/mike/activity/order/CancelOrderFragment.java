/*
 * Lets the user cancel one order: it shows a fixed list of reasons, with a free-text field for the
 * reason valued 99, and submits the choice through OrderHelper. onCreate reads the order id from
 * the arguments. onCreateView inflates and binds the views, then builds the list. The item click
 * listener keeps selectedKey and the adapter's highlighted row in step, and setCancelOrder reads
 * selectedKey to build the request. On a successful response the screen closes and a
 * RefreshOrderEvent(true) is posted on the event bus.
 */
package com.valmeza.mike.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.CancelOrder;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.mike.Event.RefreshOrderEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.MyListView;
import com.valmeza.tools.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderFragment extends BaseFragment {
    @Bind(R.id.cancel_result)
    MyListView cancelResult;
    @Bind(R.id.other_text)
    EditText otherText;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.cancel_order)
    Button cancelOrder;
    /**
     * Id of the order to cancel. It stays null when there are no arguments and is an empty string
     * when the arguments lack the key.
     */
    String orderNo;
    ReasonAdapter reasonAdapter;
    /**
     * The reason that will be submitted. initView sets it to the first entry, so it is non-null
     * once the view exists, and setCancelOrder relies on that.
     */
    KeyValuePair selectedKey;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("取消订单");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        return commonTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderNo = getArguments().getString("EXTRA_ORDER_ID", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_cancel, container, false);
        // Binding must come before initView, which uses cancelResult and otherText.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Builds the five reasons, where value 99 marks the free-text option. The first entry is
     * preselected in both the adapter and selectedKey; both must be set together or the
     * highlighted row and the submitted reason would disagree.
     */
    private void initView() {
        List<KeyValuePair> reason = new ArrayList<>();
        KeyValuePair pair = new KeyValuePair("到店无房", 1);
        KeyValuePair pair1 = new KeyValuePair("酒店服务态度差", 2);
        KeyValuePair pair2 = new KeyValuePair("改变行程", 3);
        KeyValuePair pair3 = new KeyValuePair("环境不满意", 4);
        KeyValuePair pair4 = new KeyValuePair("其他原因", 99);
        reason.add(pair);
        reason.add(pair1);
        reason.add(pair2);
        reason.add(pair3);
        reason.add(pair4);
        reasonAdapter = new ReasonAdapter(reason);
        cancelResult.setAdapter(reasonAdapter);
        reasonAdapter.setSelected(0);
        selectedKey = reason.get(0);
        // For example, tapping position 4 (value 99) shows otherText, and tapping position 1 hides
        // it again. Text already typed stays in the field but is read only while the 99 entry is
        // selected.
        cancelResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValuePair item = (KeyValuePair) reasonAdapter.getItem(position);
                if (item.getValue() == 99) {
                    otherText.setVisibility(View.VISIBLE);
                } else {
                    otherText.setVisibility(View.GONE);
                }
                selectedKey = item;
                reasonAdapter.setSelected(position);
            }
        });
    }

    @OnClick(R.id.cancel_order)
    public void setCancelOrder() {
        String cancelReason = "";
        KeyValuePair item = selectedKey;
        if (item.getValue() == 99) {
            if (TextUtils.equals("", otherText.getText().toString().trim())) {
                ToastUtil.show(getContext(), "请填写其他原因");
                return;
            } else {
                cancelReason = otherText.getText().toString().trim();
            }
        } else {
            cancelReason = item.getName();
        }
        // The loading dialog is shown before the login check, so every branch below has to hide
        // it.
        showLoadingDialog(false);
        //取消订单
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        // With no stored user, no request is sent and the login screen opens instead.
        if (userInfo == null) {
            //未登陆
            hideLoadingDialog();
            ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else {
            // Both callbacks hide the dialog first. On an error or an unsuccessful result the user
            // stays on this screen and can submit again.
            OrderHelper.cancelOrder(orderNo, selectedKey.getValue(), cancelReason, new OrderHelper.OrderListener() {
                @Override
                public void onSuccess(Object object) {
                    CancelOrder cancel = (CancelOrder) object;
                    LogUtil.i("取消订单接口结果返回=" + cancel.toString());
                    hideLoadingDialog();
                    // On success the screen closes via handleBack and then the refresh event is
                    // posted. Otherwise the server's errmsg is shown as a toast.
                    if (cancel.isSuccess()) {
                        handleBack();
                        EventBusManager.getInstance().post(new RefreshOrderEvent(true));
                    } else {
                        ToastUtil.show(getActivity(), cancel.getErrmsg());
                    }
                }

                @Override
                public void onError(String msg) {
                    hideLoadingDialog();
                    ToastUtil.show(getActivity(), msg);
                }
            });


        }
    }

    /**
     * Holds the reason list and selectedPos, the index of the highlighted row. selectedPos starts
     * at 0 as an int default.
     */
    class ReasonAdapter extends BaseAdapter {
        List<KeyValuePair> data;
        int selectedPos;

        public ReasonAdapter(List<KeyValuePair> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the list index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // A new row is inflated, gets the font applied once and keeps its holder in the view
            // tag. A recycled row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_cancel_order, parent, false);
                hold = new ViewHolder(convertView);
                FontManager.applyFont(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            hold.text.setText(data.get(position).getName());
            // The marker is set in both branches because a recycled row may still carry the
            // selected state of the row it last showed.
            if (selectedPos == position) {
                hold.btn.setSelected(true);
            } else {
                hold.btn.setSelected(false);
            }
            return convertView;
        }

        /**
         * notifyDataSetChanged redraws every visible row, so the previously highlighted row
         * clears. pos is stored as given, with no range check.
         */
        public void setSelected(int pos) {
            selectedPos = pos;
            notifyDataSetChanged();
        }

        class ViewHolder {
            @Bind(R.id.btn)
            ImageView btn;
            @Bind(R.id.text)
            TextView text;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ButterKnife.unbind(this);
    }

    /**
     * Releases the bound view references when the fragment's view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
