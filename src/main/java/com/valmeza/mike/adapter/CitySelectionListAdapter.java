/*
 * Shows the city list held by CityHelper, mixing alphabet heading rows with city rows, and tracks
 * one selected city. The constructor asks the helper for the position of the given city code, and
 * getCityCode maps the selected position back to a code, so the selection is stored as a list
 * index rather than a code. Both row kinds share one layout, whose halves are shown or hidden for
 * each row.
 */
package com.valmeza.mike.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.bean.CityBean;
import com.valmeza.mike.common.CityHelper;

import java.util.List;

public class CitySelectionListAdapter extends BaseAdapter{
	CityHelper mCityHelper;
	int mCurrentSelectedPosition;

	BaseActivity activity;
	List<CityBean> cities;
	
    public CitySelectionListAdapter(BaseActivity activity,String currentSelectedCityCode){
        this.activity = activity;
        mCityHelper = CityHelper.getInstance(activity);
        // The position is an index into the same mCityList, which includes heading entries, so
        // those entries are counted in it.
        mCurrentSelectedPosition = mCityHelper.getCityPosition(currentSelectedCityCode);
        // Holds the helper's list reference directly; getCount, getItem and getView all read it.
        cities = mCityHelper.mCityList;
    }

    public void getPos(String currentSelectedCityCode){
    	mCityHelper.getCityPosition(currentSelectedCityCode);
    }
	
	public void setSelectedPosition(int position){
		mCurrentSelectedPosition = position;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    /**
     * Returns the code of whatever entry sits at the stored selected position in the shared list.
     */
    public String getCityCode(){
    	return cities.get(mCurrentSelectedPosition).getCitycode();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Two view types let the list recycle heading rows and city rows separately: type 0 for
     * headings, type 1 for cities.
     */
    @Override
    public int getViewTypeCount() {
    	return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
		CityBean city = (CityBean) getItem(position);
    	return city.isTitle()?0:1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // Both types inflate the same layout, so the visibility of each half is reset on every
        // bind instead of relying on what the recycled view last showed.
        if(convertView == null){
        	convertView = LayoutInflater.from(activity).inflate(R.layout.item_city_selection, null);
        	holder = new ViewHolder(convertView);
        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        
		CityBean city = (CityBean) getItem(position);
        // City rows show the lower half with both names and the check state and hide the letter;
        // heading rows show only the capital letter.
        if(!city.isTitle()){
        	holder.ll_halfBottom.setVisibility(View.VISIBLE);
        	holder.tvAlphbetica.setVisibility(View.GONE);
            holder.tvCityName.setText(city.getCityname());
            holder.tvSimpleName.setText(city.getSimplename());
            
            // Only city rows compare against the selected position, so a heading entry never
            // appears checked.
            if(position == mCurrentSelectedPosition){
            	holder.ivCheck.setSelected(true);
            }else{
                holder.ivCheck.setSelected(false);
            }
        }else{
        	holder.tvAlphbetica.setText(city.getCapital());
        	holder.tvAlphbetica.setVisibility(View.VISIBLE);
        	holder.ll_halfBottom.setVisibility(View.GONE);
        }
        return convertView;
    }
  
    static class ViewHolder {
        TextView tvSimpleName, tvCityName, tvAlphbetica;
        ImageView ivCheck;
        LinearLayout ll_halfBottom;
        public ViewHolder(View view){
	        tvSimpleName = (TextView)view.findViewById(R.id.tvCitySimpleName);
	        tvCityName = (TextView)view.findViewById(R.id.tvCityName);
	        ivCheck = (ImageView)view.findViewById(R.id.check);
	        ll_halfBottom = (LinearLayout) view.findViewById(R.id.halfBottom);
	        tvAlphbetica = (TextView) view.findViewById(R.id.alphbetica); 
        }
    }
    

}
