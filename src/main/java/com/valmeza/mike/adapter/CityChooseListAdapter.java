/*
 * Lists a fixed set of cities from two parallel string-array resources, full names and short
 * names, and marks one row as selected with a check icon. The initial selection comes from a city
 * code passed to the constructor. setSelectedPosition moves the selection and redraws the list.
 */
package com.valmeza.mike.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.common.CityHelper;

public class CityChooseListAdapter extends BaseAdapter{
	CityHelper mCityHelper;
	int mCurrentSelectedPosition;

	BaseActivity activity;
	String[] cities;
	String[] simpleCityNames;

    public CityChooseListAdapter(BaseActivity activity,String currentSelectedCityCode){
        this.activity = activity;
        mCityHelper = CityHelper.getInstance(activity);
        // Two specific codes map to rows 0 and 1; any other code leaves the int field at its
        // default 0, so row 0 is checked.
        if("3100000".equals(currentSelectedCityCode)){
			mCurrentSelectedPosition = 0;
		}else if("500000".equals(currentSelectedCityCode)){
			mCurrentSelectedPosition = 1;
		}
        Resources resource = activity.getResources();
        // getView indexes both arrays by the same position, while getCount uses only cities, so
        // the short-name array must be in the same order and at least as long.
        cities = resource.getStringArray(R.array.city_list_array);
        simpleCityNames = resource.getStringArray(R.array.city_list_simple_array);
    }

    public void getPos(String currentSelectedCityCode){
    	
    }
	
	public void setSelectedPosition(int position){
		mCurrentSelectedPosition = position;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cities.length;
	}

    @Override
    public Object getItem(int position) {
        return cities[position];
    }

    public String getCityCode(){
    	return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if(convertView == null){
        	// Inflated only for new rows; the holder caches the child views in the row's tag so
        	// recycled rows skip the lookups.
        	convertView = LayoutInflater.from(activity).inflate(R.layout.item_city_choose, null);
        	holder = new ViewHolder(convertView);
        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
		holder.tvCityName.setText(cities[position]);
		holder.tvSimpleName.setText(simpleCityNames[position]);
        // A recycled row keeps its old selected state, so the state is set explicitly either way.
        if(position == mCurrentSelectedPosition){
        	holder.ivCheck.setSelected(true);
        }else{
            holder.ivCheck.setSelected(false);
        }
        return convertView;
    }
  
    static class ViewHolder {
        TextView tvSimpleName, tvCityName;
        ImageView ivCheck;
        public ViewHolder(View view){
	        tvSimpleName = (TextView)view.findViewById(R.id.tvCitySimpleName);
	        tvCityName = (TextView)view.findViewById(R.id.tvCityName);
	        ivCheck = (ImageView)view.findViewById(R.id.check);
        }
    }
    

}
