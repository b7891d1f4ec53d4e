/*
 * Shows the rooms of one RoomStateType as clickable cells, where the count field, not the list
 * size, sets how many cells appear. update() collapses the grid to at most five rooms, or none
 * when getVcroomnum() is zero or less, unless the type is expanded. Each bound cell is written
 * into the caller's tempViews map under its group and position, and clicks and pre-selected rooms
 * are reported through the listener, which must be set before binding for onPreSelected to fire.
 */
package com.valmeza.mike.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.imike.model.Room;
import com.valmeza.imike.model.RoomStateType;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomSelectAdapter extends BaseAdapter {
    
	private List<Room>list;
	private int count;
	private Context context;
	private RoomStateType typeBean;
	/**
	 * When false every cell is bound disabled without a marker, whatever the room's own status.
	 */
	boolean online = true;
	/**
	 * Owned by the caller and written here: group position maps to a map of cell position to the
	 * last view bound there.
	 */
	private Map<Integer, Map<Integer, View>> tempViews;
	    

	private int groupPosition;
	public RoomSelectAdapter(Context context,RoomStateType typeBean,boolean online,
			int groupPosition,Map<Integer, Map<Integer, View>> tempViews) {
		this.context = context;
		this.typeBean = typeBean;
		this.list = typeBean.getRooms();
		this.online = online;
		this.groupPosition = groupPosition;
		this.tempViews = tempViews;
		// Must come after list is assigned, because setData counts the list field rather than its
		// argument.
		setData(typeBean);
	}
	
	private void setData(RoomStateType typeBean){
		count = list.size();
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index boxed as an Integer, not the Room.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void update(){
		if(typeBean.isExpand()){
			count = list.size();
		}else{
			if(typeBean.getVcroomnum()<=0){
				count = 0;
			}else{
				// Collapsed view caps the grid, e.g. 8 rooms show 5 and 3 rooms show 3.
				count = list.size()<=5? list.size():5 ;  
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Recounts from the list already held, so it undoes any cap set by update().
	 */
	public void update(RoomStateType typeBean){
		setData(typeBean);
		notifyDataSetChanged();
	}
	public void refreshData(RoomStateType typeBean,boolean online,int groupPosition,
			Map<Integer, Map<Integer, View>> tempViews){
		this.typeBean = typeBean;
		this.list = typeBean.getRooms();
		this.online = online;
		this.tempViews = tempViews;
		this.groupPosition = groupPosition;
		setData(typeBean);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return getItemView(position,convertView,parent);
	}
	
	@SuppressLint("UseSparseArrays")
	private View getItemView(final int position, View view, ViewGroup parent){
		RoomViewHold holder;
		if(view == null){
			holder = new RoomViewHold();
			view = LayoutInflater.from(context).inflate(R.layout.item_room_select_single, parent,false);
			
			FontManager.applyFont(view);
			holder.roomNum = (TextView) view.findViewById(R.id.roomNum);
			holder.window = (ImageView) view.findViewById(R.id.window);
			
			view.setTag(holder);
		}else{
			holder = (RoomViewHold) view.getTag();
		}
		setItem(position, view, holder);	
		// A new listener is set on each bind so the captured position matches the row now shown in
		// this recycled view.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setSelected(true);
				if(listener!=null)
					listener.onRoomSelected(v,typeBean,groupPosition,position);
				
			}
		});
		
		// 按分组记录每个位置的房间视图
		if(!tempViews.containsKey(groupPosition)){
			LogUtil.i("groupPosition--->"+groupPosition);
			Map<Integer, View> viewsPosition = new HashMap<Integer, View>();
			viewsPosition.put(position, view);
			tempViews.put(groupPosition, viewsPosition);
		}else{
			tempViews.get(groupPosition).put(position, view);
		}
		
		return view;
	}

	private void setItem(int position,View view, RoomViewHold holder){
		
		holder.roomNum.setText(list.get(position).getRoomno().trim());
		// Offline cells are disabled before any status check, and the window icon keeps its
		// previous visibility.
		if(!online){
			view.setEnabled(false);
			setRoomInfoEnable(holder,false);			
		}else{
			if(list.get(position).hasWindow() == 1){
				holder.window.setVisibility(View.VISIBLE);
			}else{
				holder.window.setVisibility(View.INVISIBLE);
			}
			
			if(!list.get(position).getRoomstatus()){
				view.setEnabled(false);
				setRoomInfoEnable(holder,false);
			}else{
				view.setEnabled(true);
				setRoomInfoEnable(holder,true);
				
				// Fires on every bind of an available pre-selected room, not just the first, so
				// the handler may run repeatedly.
				if(list.get(position).isSselected() && listener!=null){
					listener.onPreSelected(view,typeBean,groupPosition,position);
				}
			}
		}
	}
	
	
	
	// 设置房间信息的可用与选中状态
	private void setRoomInfoEnable(RoomViewHold holder,boolean bln){
		
		holder.window.setEnabled(bln);
		holder.roomNum.setEnabled(bln);
		// Online cells show selector_room_mark under the number and mark it selected when the room
		// is unavailable; offline cells lose the drawable.
		if(!online){
			holder.window.setSelected(false);
			holder.roomNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			holder.window.setSelected(true);
			Drawable drawable = context.getResources().getDrawable(R.drawable.selector_room_mark);
			holder.roomNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
			if(bln){
				holder.roomNum.setSelected(false);
			}else
				holder.roomNum.setSelected(true);
		}		
	}
	
	
	/**
	 * ORs every room's selected flag; an empty list returns false.
	 */
	boolean findIfSelected(List<Room> list){
		boolean find = false;
		for(int i=0;i< list.size();i++){
			find |= list.get(i).isSselected();
		}
		return find;
	}
	
	public void setOnRoomSelectListener(OnRoomSelectLisener listener){
		this.listener = listener;
	}		
	OnRoomSelectLisener listener; 
	public interface OnRoomSelectLisener{
		/**
		 * Declared for callers to implement; the shown adapter never invokes it.
		 */
		public void onDisSelected(View v);
		public void onPreSelected(View v,RoomStateType typeBean,int groupPosition,int position);
		public void onRoomSelected(View v,RoomStateType typeBean,int groupPosition,int position);
	}
				
	public static class RoomViewHold{
		public TextView roomNum;// 房间号
		public ImageView window;
		public Room rb;
	}
}
