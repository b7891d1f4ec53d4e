/*
 * Sets the fragment's viewFlow to a fixed aspect once its width is known. The height becomes 0.4
 * of the width and is saved in viewflowHeight; only then is the fragment handed to myScrollView.
 */
package com.valmeza.mike.activity.main;

import android.view.ViewGroup;

import com.valmeza.mike.util.LogUtil;

class HomeFragment32$6$1 implements Runnable {
   final HomeFragment32$6 this$1;

   HomeFragment32$6$1(HomeFragment32$6 outer) {
      this.this$1 = outer;
   }

   public void run() {
      ViewGroup.LayoutParams viewflow_params = this.this$1.this$0.viewFlow.getLayoutParams();
      LogUtil.i("viewflow高=" + this.this$1.this$0.viewFlow.getHeight() + ",viewflow宽=" + this.this$1.this$0.viewFlow.getWidth());
      viewflow_params.width = this.this$1.this$0.viewFlow.getWidth();
      // The cast truncates: a width of 1080 gives 432 and a width of 333 gives 133. A width of
      // zero, before layout, gives zero.
      viewflow_params.height = (int)((double)viewflow_params.width * 0.4D);
      this.this$1.this$0.viewflowHeight = viewflow_params.height;
      LogUtil.i("viewflow 调整后的高度=" + viewflow_params.height);
      this.this$1.this$0.viewFlow.setLayoutParams(viewflow_params);
      this.this$1.this$0.myScrollView.setHomeFragment32(this.this$1.this$0);
   }
}
