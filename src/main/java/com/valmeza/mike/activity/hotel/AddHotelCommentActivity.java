/*
 * Lets a user score and comment on a hotel order passed in the intent extras, with pictures picked
 * through a grid whose add tile disappears once four are chosen. On creation it fills the order
 * summary, then requests the city's cashback amount and the rating subjects. Subject results come
 * back through mHandler, which builds one default grade per subject. Submitting either posts the
 * comment at once or first fetches an upload token; PicThread then encodes each selected picture
 * off the main thread and posts each upload back onto mHandler. Upload results collect in
 * modifyScore until they match the selected count, then scoreModify sends everything and shows a
 * cashback dialog.
 */
package com.valmeza.mike.activity.hotel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.adapter.ScoreSubjectListAdapter;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.CostBean;
import com.valmeza.mike.bean.ModifyHotelScoreBean;
import com.valmeza.mike.bean.OrderBean;
import com.valmeza.mike.bean.QiniuResultBean;
import com.valmeza.mike.bean.ResultBean;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.mike.bean.ScorePicBean;
import com.valmeza.mike.bean.ScoreSubjectBean;
import com.valmeza.mike.bean.ScoreSubjectResultBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.dialog.NoticeDialog;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.qiniu.QiniuUpload;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.MyGridView;
import com.valmeza.mike.view.MyListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AddHotelCommentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult when the picture picker is opened from the add
	 * tile.
	 */
	private final static int REQUEST_PICK = 0;
	private final static int MODIFY_SUCCESS = 1;
	private final static int MODIFY_ERR = 2;
	/**
	 * Message code for the rating-subject response, kept apart from the literal codes 21 (upload
	 * token) and 22 (single picture result) that mHandler also handles.
	 */
	private final static int GET_SCORE_SUBJECT = 3; 

	private EditText myComment;
	private Button addComment;
	private MyGridView add_hotel_image_GV;
	private MyListView ratingList;
	private GridAdapter adapter;
	private TextView hotel_name;
	private TextView hotel_room_num;
	private TextView hotel_room_price;
	private TextView order_date;
	private TextView order_day;
	private OrderBean orderBean;
	private NoticeDialog noticeDialog;
	private PicThread picThread;
	private TextView reback_mikebi;


	/**
	 * Local file paths of the chosen pictures. The picker's result replaces it wholesale, the
	 * delete badge removes from it, and GridAdapter, PicThread and the submit check all read it.
	 */
	private ArrayList<String> selectedPicture = new ArrayList<String>();
	private ArrayList<ScoreSubjectBean> subjectBeanList = new ArrayList<ScoreSubjectBean>();//评分项目列表
	/**
	 * Collects the request fields; its scorepics list is cleared on every submit and refilled by
	 * upload results before scoreModify reads it.
	 */
	private ModifyHotelScoreBean modifyScore = new ModifyHotelScoreBean();
	/**
	 * One grade per rating subject, index-aligned with subjectBeanList, which setScoreGrade relies
	 * on when it writes by position.
	 */
	private ArrayList<ScoreSubjectBean> gradesList = new ArrayList<ScoreSubjectBean>();
	
	/**
	 * Recomputed on each submit and sent as isdefault "T" when true, "F" otherwise.
	 */
	private boolean isDealut = true;//是否有评价内容和图片
	/**
	 * Cashback amount as the server returned it, or "0" after a failed request or a failure while
	 * reading it; the success dialog shows it again.
	 */
	private String costBack ="";// 返还的红包数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_hotel_comment);
		setTitleName("评价");
		hideRightButton();
		leftButtonClickForOrder();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("EXTRA_ORDER")){
			orderBean = (OrderBean) bundle.getSerializable("EXTRA_ORDER");
		}
		// The views must be found before initData fills them. Both requests after it show the
		// loading dialog, but only the subject request hides it, on success or failure.
		initView();
		initData();
		getScoreBackCost();
		initScoreSubjectData();
	}

	/**
	 * With a null order nothing is filled. The price line shows the online price for ordertype 1
	 * and the front-desk price for any other value; only the first room order supplies room type,
	 * room number and night count.
	 */
	private void initData(){
		if(orderBean != null && !orderBean.equals("")){
			hotel_name.setText(orderBean.getHotelname());
			if(orderBean.getOrdertype() == 1){
				hotel_room_price.setText("在线支付  " + "￥" + orderBean.getOnlinepay());
			}else{
				hotel_room_price.setText("前台现付  " + "￥" + orderBean.getOfflinepay());
			}
			if(orderBean.getRoomorder() != null){
				if(orderBean.getRoomorder().size() != 0){
					RoomOrder roomOrderBean = orderBean.getRoomorder().get(0);
					hotel_room_num.setText(roomOrderBean.getRoomtypename() + roomOrderBean.getRoomno());
					order_day.setText("(共" + roomOrderBean.getOrderday() + "晚)");
				}
			}
			order_date.setText(CalendarUtil.getInstance().absMonthAndDay(orderBean.getBegintime()) + "入住   " +
					CalendarUtil.getInstance().absMonthAndDay(orderBean.getEndtime()) + "退房");
		}
	}

	/**
	 * Builds the notice as HTML so the amount is underlined in red between grey text; for example
	 * cost "5" renders as a red underlined 5 inside the sentence.
	 */
	private void setReBackMikeB(String cost){
		String backMiBi = "<font color=#ff0000><u>"+ cost + "</u></font>"; 
		reback_mikebi.setText(Html.fromHtml("<font color=#333333>审核通过后会返</font>"+backMiBi+"<font color=#333333>红包至您的账号余额</font>"));
	}


	private void initView(){

		ratingList =(MyListView)findViewById(R.id.ratingList);
		myComment = (EditText)findViewById(R.id.my_comment);
		addComment = (Button)findViewById(R.id.add_hotel_comment);
		hotel_name = (TextView)findViewById(R.id.hotel_name);
		hotel_room_num = (TextView)findViewById(R.id.room_type);
		hotel_room_price = (TextView)findViewById(R.id.hotel_room_price);
		order_date = (TextView)findViewById(R.id.order_date);
		order_day = (TextView)findViewById(R.id.order_day);
		reback_mikebi = (TextView)findViewById(R.id.reback_mikebi);

		addComment.setOnClickListener(this);
		add_hotel_image_GV = (MyGridView) findViewById(R.id.add_hotel_image_list);
		adapter = new GridAdapter();
		add_hotel_image_GV.setAdapter(adapter);

		// Losing focus hides the cursor and the soft keyboard; gaining focus records a
		// comment-writing analytics event.
		myComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b) {
					myComment.setCursorVisible(false);
					// 强制隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				} else {
					BIUtil.insertEvent(getApplicationContext(),
							new BiInfoBean(BIConstants.P_ORDER, 
									BIConstants.M_ORDER_COMMENT, 
									BIConstants.E_ORDER_COMMENT_WRITE,
									null));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, and the returned list replaces the selection instead of
		// adding to it, which is why the picker is given the current list when opened.
		if (resultCode == RESULT_OK) {
			// 拿到选中的图片，在GridView里显示
			selectedPicture = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both outcomes are forwarded to mHandler, with arg1 set to 1 on success or to the error code
	 * on failure, so parsing and view updates happen in handleMessage.
	 */
	private void initScoreSubjectData(){
		showLoadingDialog(true);
		RequestParams params = ParamsUtil.getInstance(mActivity);
		HttpCilent.sendHttpPost(Url.GET_RATING_ITEMS,params, ScoreSubjectResultBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				Message msg  = new Message();
				msg.what = GET_SCORE_SUBJECT;
				msg.arg1 = 1;
				msg.obj = object;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Message msg  = new Message();
				msg.what = GET_SCORE_SUBJECT;
				msg.arg1 = errorCode;
				msg.obj = errorMsg;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Reads the city code from orderBean and the token from the stored user info; the amount it
	 * gets is shown in the notice line under the form.
	 */
	private void getScoreBackCost(){
		showLoadingDialog(true);
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", SharedPreferrdUtils.getUserInfo().getToken());
		params.put("citycode", orderBean.getCitycode());
		HttpCilent.sendHttpPost(Url.CASHBACK_CITY,params, CostBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				CostBean cost = (CostBean) object;
				// A missing cost body or any exception while showing it falls back to displaying
				// 0.
				try{
					costBack = cost.getCost();
					setReBackMikeB(costBack+"");
				}catch(Exception e){
					costBack = "0";
					setReBackMikeB(costBack+"");
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				costBack = "0";//后台如果给不了具体数目，那显示不了具体数字
				setReBackMikeB(costBack+"");
			}
		});
	}


	/**
	 * Keeps a cell's two image views in the view tag so recycled cells skip findViewById.
	 */
	class ViewHold {
		ImageView scorePic;
		ImageView deleteScorePic;
	}

	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per picture plus a trailing add tile, except at four pictures: with 2
			// pictures this returns 3 and position 2 is the add tile; with 4 it returns 4 and
			// position 3 is the last picture.
			return selectedPicture.size() == 4?selectedPicture.size():selectedPicture.size() + 1;
		}


		@Override
		public Object getItem(int position) {
			return null;
		}


		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHold holder = null;
			if (convertView == null) {
				holder = new ViewHold();
				convertView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.item_score_pic, parent,false);
				holder.scorePic = (ImageView) convertView.findViewById(R.id.score_pic);
				holder.deleteScorePic = (ImageView) convertView.findViewById(R.id.delete_score_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold)convertView.getTag();
			}
			// Both conditions amount to position being the last cell: with no pictures the only
			// cell, at 0, is also the last.
			if ((getCount() == 1 && position == 0) || ((getCount() != 1) && (position == (getCount() - 1)))) {
				if(selectedPicture.size() != 4){
					// 添加图片按钮
					ImageUtil.disaplayImage("drawable://2130838099", holder.scorePic, null);
					holder.deleteScorePic.setVisibility(View.GONE);
					holder.scorePic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The picker receives the current selection so it can show what is
							// already chosen; its answer arrives in onActivityResult.
							Intent intent = new Intent(AddHotelCommentActivity.this, SelectPictureActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("intent_selected_picture", selectedPicture);
							intent.putExtras(bundle);
							startActivityForResult(intent, REQUEST_PICK);
						}
					});
				}else{
					// At four pictures the last cell is the fourth picture, so it gets its delete
					// badge and tap-to-enlarge like the others.
					ImageUtil.disaplayImage("file://" + selectedPicture.get(position), holder.scorePic, null);
					holder.deleteScorePic.setVisibility(View.VISIBLE);
					holder.scorePic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showBigImage("file://" + selectedPicture.get(position));
						}
					});
				}
			} else {
				ImageUtil.disaplayImage("file://" + selectedPicture.get(position), holder.scorePic, null);
				holder.deleteScorePic.setVisibility(View.VISIBLE);
				holder.scorePic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showBigImage("file://" + selectedPicture.get(position));
					}
				});
			}
			// Uses the position captured when the cell was bound; removing shifts later pictures
			// down, and notifyDataSetChanged rebinds every cell with the new positions. On the add
			// tile the badge is hidden, so it is not tapped there.
			holder.deleteScorePic.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					selectedPicture.remove(position);
					adapter.notifyDataSetChanged();
				}});
			return convertView;
		}
	}

	/**
	 * Appends one grade per subject preset to that subject's maxno, so an untouched subject is
	 * sent with its highest score. Because it appends, it must run once per loaded subject list to
	 * stay aligned with the rows.
	 */
	public void addScoreGrade(){
		for(int i = 0; i < subjectBeanList.size(); i++){
			ScoreSubjectBean gradesBean = new ScoreSubjectBean();
			gradesBean.setSubjectid(subjectBeanList.get(i).getSubjectid());
			gradesBean.setGrade(subjectBeanList.get(i).getMaxno());  //默认分数为最高分
			gradesList.add(gradesBean);
		}
	}
	
	/**
	 * pos indexes gradesList directly, so it must lie within the loaded subjects or get throws
	 * IndexOutOfBoundsException.
	 */
	public void setScoreGrade(int pos, float grade){
		gradesList.get(pos).setGrade(grade);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_hotel_comment:
			//发表评论接口
			UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
			if(userInfoBean == null){
				ActivityUtil.jump(this, LoginActivity.class,0, new Bundle());
				return;
			} else {
				showLoadingDialog(true);
				String score  = myComment.getEditableText().toString();
				// An empty comment is replaced by the hint text before isDealut is worked out. The
				// "isdefault" flag still follows the typed text.
				if(CheckUtil.isEmpty(score)){
					score = getString(R.string.noScoreHint);
				}
				// Scorepics is filled only by upload results in handleMessage, and those arrive
				// after this check, so the selected pictures are checked instead.
				modifyScore.getScorepics().clear();
				if(CheckUtil.isEmpty(myComment.getEditableText().toString())&&selectedPicture.size()==0){
					isDealut = true;
				}else{
					isDealut = false;
				}
				modifyScore.setOrderid(orderBean.getOrderid());
				modifyScore.setToken(userInfoBean.getToken());
				modifyScore.setScore(score);
				modifyScore.setGrades(gradesList);
				
				// Pictures force the token round trip through mHandler (message 21); with none the
				// comment is posted right away. Throwables are only printed here.
				try{
					if(selectedPicture.size()>0){
						QiniuUpload.getInstance().postQiniuToken(mHandler, mActivity);
					}else{
						scoreModify();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			break;
		}
		super.onClick(v);
	}

	/**
	 * Created during activity construction, so it runs on the main thread; its cases change views
	 * and start uploads there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 21:// 七牛上传token返回
				// An empty picwindinfo ends the attempt: loading is hidden and a toast shown, and
				// nothing is submitted.
				QiniuResultBean result = (QiniuResultBean) msg.obj;
				if(!CheckUtil.isEmpty(result.getPicwindinfo())){
					picThread  =  new PicThread(result.getPicwindinfo());
					// Pictures are encoded on a worker thread, and every upload starts on the thread
					// this handler runs on, one picture after another.
					new Thread(picThread).start();
				}else{
					hideLoadingDialog();
					ToastUtil.show(getApplicationContext(), R.string.QinniuTokenHint);
				}
				break;
			case  GET_SCORE_SUBJECT:
				if(msg.arg1 == 1){
					// The server's list replaces subjectBeanList, a fresh adapter is bound, and
					// only then are default grades built, so gradesList lines up with the rows
					// shown.
					ScoreSubjectResultBean subResult = (ScoreSubjectResultBean) msg.obj;
					subjectBeanList = subResult.getSubjects();
					ScoreSubjectListAdapter adapter = new ScoreSubjectListAdapter(AddHotelCommentActivity.this, subjectBeanList);
					hideLoadingDialog();
					ratingList.setAdapter(adapter);
					addScoreGrade();
				}else{
					hideLoadingDialog();
					// The toast reads as "code:message", built from the error code in arg1 and the
					// message in obj.
					ToastUtil.show(getApplicationContext(), msg.arg1 +":"+ msg.obj);
				}
				break;
			case 22:// 单张图片上传结果
				if (msg.arg1 == 1) {
					// The comment is submitted only when the result completing the selected
					// pictures arrives. Earlier results are just appended, so the pictures are
					// stored in arrival order.
					if(modifyScore.getScorepics().size() == selectedPicture.size()-1){ 
						// For 3 pictures: the first two results arrive with sizes 0 and 1 and are
						// only stored; the third sees size 2, equal to 3 - 1, completes the list
						// and triggers submission.
						ScorePicBean picBean = (ScorePicBean) msg.obj;
						modifyScore.getScorepics().add(picBean);
						scoreModify();
					}else{
						ScorePicBean picBean = (ScorePicBean) msg.obj;
						modifyScore.getScorepics().add(picBean);
					}
				} else {
					// A failed picture never adds to scorepics, so the count that triggers
					// submission is not reached and no comment is sent for this attempt.
					hideLoadingDialog();//我们需要针对图片上传失败去判断
					String showMsg = "图片上传失败！";
					ToastUtil.show(getApplicationContext(), showMsg);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Turns the stored upload results into the JSON array sent as scorepics, one title and url
	 * pair per picture; it is empty when no pictures were uploaded.
	 */
	private JsonArray getScorePicsParams(){
		JsonArray jsonArray = new JsonArray();
		for(int i= 0; i < modifyScore.getScorepics().size(); i++){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("scorepictitle", modifyScore.getScorepics().get(i).getScorepictitle());  
			jsonObject.addProperty("scorepicurl", modifyScore.getScorepics().get(i).getPicurl());  
			jsonArray.add(jsonObject);
		}
		return jsonArray;
	}
	
	/**
	 * Serializes gradesList as subjectid and grade pairs for the grades field; it is empty if the
	 * subjects never loaded.
	 */
	private JsonArray getScoreGradeParams(){
		JsonArray jsonArray = new JsonArray();
		for(int i= 0; i < gradesList.size(); i++){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("subjectid", gradesList.get(i).getSubjectid());  
			jsonObject.addProperty("grade", gradesList.get(i).getGrade());  
			jsonArray.add(jsonObject);
		}
		return jsonArray;
	}
	
	private void test(){
		getScorePicsParams();
	}

	/**
	 * Sends the assembled comment; actiontype is taken from modifyScore as it stands, since
	 * nothing here sets it. Success hands over to the dialog; an error shows a toast and closes
	 * the activity without setting a result here.
	 */
	private void scoreModify(){
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("orderid", modifyScore.getOrderid());
		params.put("token", modifyScore.getToken());
		params.put("actiontype", modifyScore.getActiontype());
		params.put("score", modifyScore.getScore());
		
		if(isDealut){
			params.put("isdefault", "T");//用户没有填写评论并且没有上传图片
		}else{
			params.put("isdefault", "F");//用户已经填写了评论或上传了图片之一
			
		}
		params.put("scorepics", getScorePicsParams());
		params.put("grades", getScoreGradeParams());

		HttpCilent.sendHttpPost(Url.MODIFY_HOTEL_SCORE,params, ResultBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				hideLoadingDialog();
				showSucessDialog();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				ToastUtil.show(getApplicationContext(), "ERROR:" + errorCode + "。" +errorMsg);
				hideLoadingDialog();
				finish();
			}
		});
	}

	/**
	 * The dialog repeats the cashback amount in red and explains its value; its button sets result
	 * code 999 and finishes. Touching outside does not close it, and it is shown only while the
	 * activity is not finishing, so no window is opened for an activity that is going away.
	 */
	private void showSucessDialog() {
		String hongBao = "<font color=#ff4646>"+"" + costBack + ""+ "</font>"; 
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(mActivity);
		text.setText(Html.fromHtml("<font color=#ff4646>感谢您的评价</font>"
				+ "<font color=#ff4646><br> </br></font>" 
				+ "<font color=#ff4646><br> 审核通过后会返</font>" 
				+ hongBao 
				+ "<font color=#ff4646>红包至您的账户</br></font>" 
				+ "<font color=#333333><br>(在线预订酒店</br></font>" 
				+ "<font color=#ff4646>1红包可抵￥1</font>" 
				+ "<font color=#333333>)</font>"));
		text.setGravity(Gravity.CENTER);
		text.setTextSize(16);
		layout.addView(text);
		noticeDialog = new NoticeDialog.Builder(mActivity)
		.setIcon(R.drawable.xingtishi)
		.setContentView(layout)
		.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setResult(999);
				finish();
				dismiss();      	   
			}
		})
		.create();
		noticeDialog.setCanceledOnTouchOutside(false);
		if(!isFinishing()){
			noticeDialog.show();
		}
	}

	/** 监听返回键 **/  
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Back sets result -1, which equals RESULT_OK, and finishes; super still handles the key
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){  
			backActivity();
		}  
		return super.onKeyDown(keyCode, event);  
	}  
	  
	private void backActivity(){  
		setResult(-1);
		this.finish();  
	}
	
	/**
	 * Encodes each selected path to bytes off the main thread and posts one upload per picture to
	 * mHandler with its index. It reads selectedPicture while running, so the list has to stay
	 * unchanged until all uploads are posted.
	 */
	public class PicThread implements Runnable{
		String upToken;
		public PicThread(String token){
			upToken = token;
		}

		@Override
		public void run(){
			for (int i = 0; i < selectedPicture.size(); i++) {
				final byte[] uploadString = FileUtils.getInstance().bitmapToByte(selectedPicture.get(i));
				final String path = selectedPicture.get(i);
				final int index = i;
				// The final copies of bytes, path and index keep each posted upload tied to its
				// own picture while the loop moves on.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						QiniuUpload.getInstance().upLoadFile(mActivity, mHandler, upToken,
								uploadString, path, index);
					}
				});
			}
		}
	}

	@SuppressLint("NewApi")
	public void showBigImage(String path) {
		final PhotoView photoView = new PhotoView(getApplicationContext());
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoView.setMaximumScale(5f);
		photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		photoView.setZoomTransitionDuration(400);
		try{
			ImageUtil.disaplayImage(path, photoView);
		}catch(Exception e){
			photoView.setImageResource(R.drawable.hotel_image_default);
			e.printStackTrace();
		}
		final Dialog dialog = new Dialog(this, R.style.imageDialogStyle);
		dialog.setContentView(photoView);
		dialog.show();
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				if (photoView.getScale() == 1.0f) {
					dialog.dismiss();
				} else {
					photoView.setScale(1.0f, true);
				}
			}
		});
	}
}
