/*
 * Shows a PromotionFragment built from the launching intent's extras. The back key closes the
 * activity while a PromotionFragment or a SpecialPromotionFragment is visible.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.NewBaseActivity;

/**
 * 
 * 类描述：酒店查询/促销/特价房 的中转接口代码
 */
public class HotelPromotionActivity extends NewBaseActivity {
	
  /**************************************************** 变量定义区 **************************************************************/
	private int type = 0;
    private int queryType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        //促销
        PromotionFragment pf = new PromotionFragment();
        pf.setArguments(getIntent().getExtras());
        // The fragment receives the same extras the activity was started with.
        addFragment(pf);
    }
    
	
	// 判断事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && (getCurrentFragment() instanceof PromotionFragment
				||getCurrentFragment() instanceof SpecialPromotionFragment)) {
			HotelPromotionActivity.this.finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Stores a type value for the hosted fragments to read through getType.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
