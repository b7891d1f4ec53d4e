/*
 * Connects HomeFragment32 to its inflated layout. bind looks up each view by resource id in source
 * through the ButterKnife Finder, casts it to the field's declared type and stores it on the
 * fragment. It also attaches debounced click listeners that forward to the fragment's handler
 * methods. unbind later sets the stored fields back to null. The binder keeps no state of its own;
 * everything lives on the target, so bind must run after the layout exists and before the fragment
 * reads any of these fields.
 */
package com.valmeza.mike.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.HorizonPanelView;
import com.valmeza.mike.view.MyScrollView;
import com.valmeza.mike.view.VerticalPanelView;
import com.valmeza.mike.view.viewflow.CircleFlowIndicator;
import com.valmeza.mike.view.viewflow.ViewFlow;

/**
 * T is bounded by HomeFragment32 so the binder can write the fragment's view fields and call its
 * click handlers directly; those members therefore cannot be private in the fragment.
 */
public class HomeFragment32$$ViewBinder<T extends HomeFragment32> implements ButterKnife.ViewBinder<T> {
   /**
    * Every lookup here is required, so a layout missing any of these ids makes bind throw part way
    * through, leaving the fields after the failing one unassigned.
    */
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // Each binding takes two steps. findRequiredView fails when the id is absent, then castView
      // fails when the found view is not the field's type; both get the same description text, so
      // the error names the field.
      View view = (View)finder.findRequiredView(source, R.id.horizonView2, "field \'horizonPanel2\'");
      // horizonPanel1 to 6 and verticalPanel1 to 6 come from ids horizonViewN and verticalViewN,
      // but they are bound in no numeric order, so find a field by its id rather than by its
      // position.
      target.horizonPanel2 = (HorizonPanelView)finder.castView(view, R.id.horizonView2, "field \'horizonPanel2\'");
      view = (View)finder.findRequiredView(source, R.id.ll_no_network_hint, "field \'ll_no_network_hint\'");
      target.ll_no_network_hint = (LinearLayout)finder.castView(view, R.id.ll_no_network_hint, "field \'ll_no_network_hint\'");
      view = (View)finder.findRequiredView(source, R.id.verticalView6, "field \'verticalPanel6\'");
      target.verticalPanel6 = (VerticalPanelView)finder.castView(view, R.id.verticalView6, "field \'verticalPanel6\'");
      view = (View)finder.findRequiredView(source, R.id.label3_text_left, "field \'tvLabel3L\'");
      target.tvLabel3L = (TextView)finder.castView(view, R.id.label3_text_left, "field \'tvLabel3L\'");
      view = (View)finder.findRequiredView(source, R.id.entrytext2, "field \'tvEntry2\'");
      target.tvEntry2 = (TextView)finder.castView(view, R.id.entrytext2, "field \'tvEntry2\'");
      view = (View)finder.findRequiredView(source, R.id.lastLabel, "field \'ll_lastLabel\'");
      target.ll_lastLabel = (LinearLayout)finder.castView(view, R.id.lastLabel, "field \'ll_lastLabel\'");
      view = (View)finder.findRequiredView(source, R.id.ll_entry4, "field \'ll_entry4\'");
      target.ll_entry4 = (LinearLayout)finder.castView(view, R.id.ll_entry4, "field \'ll_entry4\'");
      view = (View)finder.findRequiredView(source, R.id.horizonView1, "field \'horizonPanel1\'");
      target.horizonPanel1 = (HorizonPanelView)finder.castView(view, R.id.horizonView1, "field \'horizonPanel1\'");
      // ll_4_icon is bound from four_icon_panel, so the field name does not repeat the id;
      // searching the fragment for the id will not find the field.
      view = (View)finder.findRequiredView(source, R.id.four_icon_panel, "field \'ll_4_icon\'");
      target.ll_4_icon = (LinearLayout)finder.castView(view, R.id.four_icon_panel, "field \'ll_4_icon\'");
      // HomeFragment32$6$1 later calls setHomeFragment32 on this field, so it needs bind to have
      // run first.
      view = (View)finder.findRequiredView(source, R.id.scrollview, "field \'myScrollView\'");
      target.myScrollView = (MyScrollView)finder.castView(view, R.id.scrollview, "field \'myScrollView\'");
      view = (View)finder.findRequiredView(source, R.id.label1_text_left, "field \'tvLabel1L\'");
      target.tvLabel1L = (TextView)finder.castView(view, R.id.label1_text_left, "field \'tvLabel1L\'");
      view = (View)finder.findRequiredView(source, R.id.verticalView3, "field \'verticalPanel3\'");
      target.verticalPanel3 = (VerticalPanelView)finder.castView(view, R.id.verticalView3, "field \'verticalPanel3\'");
      view = (View)finder.findRequiredView(source, R.id.ll_entry3, "field \'ll_entry3\'");
      target.ll_entry3 = (LinearLayout)finder.castView(view, R.id.ll_entry3, "field \'ll_entry3\'");
      view = (View)finder.findRequiredView(source, R.id.verticalView2, "field \'verticalPanel2\'");
      target.verticalPanel2 = (VerticalPanelView)finder.castView(view, R.id.verticalView2, "field \'verticalPanel2\'");
      view = (View)finder.findRequiredView(source, R.id.horizonView4, "field \'horizonPanel4\'");
      target.horizonPanel4 = (HorizonPanelView)finder.castView(view, R.id.horizonView4, "field \'horizonPanel4\'");
      view = (View)finder.findRequiredView(source, R.id.search_text, "field \'tvSearchText\'");
      target.tvSearchText = (TextView)finder.castView(view, R.id.search_text, "field \'tvSearchText\'");
      // HomeFragment32$6$1 resizes viewFlow from its measured width after binding.
      view = (View)finder.findRequiredView(source, R.id.viewflow, "field \'viewFlow\'");
      target.viewFlow = (ViewFlow)finder.castView(view, R.id.viewflow, "field \'viewFlow\'");
      view = (View)finder.findRequiredView(source, R.id.ll_entry1, "field \'ll_entry1\'");
      target.ll_entry1 = (LinearLayout)finder.castView(view, R.id.ll_entry1, "field \'ll_entry1\'");
      view = (View)finder.findRequiredView(source, R.id.square3, "field \'ll_square3\'");
      target.ll_square3 = (LinearLayout)finder.castView(view, R.id.square3, "field \'ll_square3\'");
      view = (View)finder.findRequiredView(source, R.id.label1, "field \'ll_label1\'");
      target.ll_label1 = (LinearLayout)finder.castView(view, R.id.label1, "field \'ll_label1\'");
      view = (View)finder.findRequiredView(source, R.id.entry1, "field \'ivEntry1\'");
      target.ivEntry1 = (ImageView)finder.castView(view, R.id.entry1, "field \'ivEntry1\'");
      // tvCity is bound to tv_left_action, another case where the field and id names differ.
      view = (View)finder.findRequiredView(source, R.id.tv_left_action, "field \'tvCity\'");
      target.tvCity = (TextView)finder.castView(view, R.id.tv_left_action, "field \'tvCity\'");
      view = (View)finder.findRequiredView(source, R.id.label2_image, "field \'ivLabel2L\'");
      target.ivLabel2L = (ImageView)finder.castView(view, R.id.label2_image, "field \'ivLabel2L\'");
      view = (View)finder.findRequiredView(source, R.id.label4_text_left, "field \'tvLabel4L\'");
      target.tvLabel4L = (TextView)finder.castView(view, R.id.label4_text_left, "field \'tvLabel4L\'");
      view = (View)finder.findRequiredView(source, R.id.entry4, "field \'ivEntry4\'");
      target.ivEntry4 = (ImageView)finder.castView(view, R.id.entry4, "field \'ivEntry4\'");
      // This id serves as both a field and a click target, so the lookup description names both;
      // the cast below names only the field, since the view is already known to exist.
      view = (View)finder.findRequiredView(source, R.id.search_date, "field \'tvDate\' and method \'onClick_SearchDate\'");
      target.tvDate = (TextView)finder.castView(view, R.id.search_date, "field \'tvDate\'");
      // The listener is set on the local view, which is the same object just stored in tvDate. The
      // anonymous class reaches the fragment through target, which is why bind declares that
      // parameter final.
      view.setOnClickListener(new DebouncingOnClickListener() {
         // DebouncingOnClickListener calls doClick for the first click and ignores repeats that
         // arrive in quick succession, so a double tap runs onClick_SearchDate once.
         public void doClick(View p0) {
            target.onClick_SearchDate(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.label4_text_right, "field \'tvLabel4R\'");
      target.tvLabel4R = (TextView)finder.castView(view, R.id.label4_text_right, "field \'tvLabel4R\'");
      view = (View)finder.findRequiredView(source, R.id.label1_image, "field \'ivLabel1L\'");
      target.ivLabel1L = (ImageView)finder.castView(view, R.id.label1_image, "field \'ivLabel1L\'");
      view = (View)finder.findRequiredView(source, R.id.label2_text_left, "field \'tvLabel2L\'");
      target.tvLabel2L = (TextView)finder.castView(view, R.id.label2_text_left, "field \'tvLabel2L\'");
      view = (View)finder.findRequiredView(source, R.id.entrytext4, "field \'tvEntry4\'");
      target.tvEntry4 = (TextView)finder.castView(view, R.id.entrytext4, "field \'tvEntry4\'");
      view = (View)finder.findRequiredView(source, R.id.verticalView4, "field \'verticalPanel4\'");
      target.verticalPanel4 = (VerticalPanelView)finder.castView(view, R.id.verticalView4, "field \'verticalPanel4\'");
      // circleFlowIndicator is bound independently of viewFlow; nothing in bind links the two, so
      // any pairing between them is the fragment's job.
      view = (View)finder.findRequiredView(source, R.id.viewflowindic, "field \'circleFlowIndicator\'");
      target.circleFlowIndicator = (CircleFlowIndicator)finder.castView(view, R.id.viewflowindic, "field \'circleFlowIndicator\'");
      view = (View)finder.findRequiredView(source, R.id.verticalView5, "field \'verticalPanel5\'");
      target.verticalPanel5 = (VerticalPanelView)finder.castView(view, R.id.verticalView5, "field \'verticalPanel5\'");
      view = (View)finder.findRequiredView(source, R.id.square4, "field \'ll_square4\'");
      target.ll_square4 = (LinearLayout)finder.castView(view, R.id.square4, "field \'ll_square4\'");
      view = (View)finder.findRequiredView(source, R.id.label3, "field \'ll_label3\'");
      target.ll_label3 = (LinearLayout)finder.castView(view, R.id.label3, "field \'ll_label3\'");
      view = (View)finder.findRequiredView(source, R.id.horizonView6, "field \'horizonPanel6\'");
      target.horizonPanel6 = (HorizonPanelView)finder.castView(view, R.id.horizonView6, "field \'horizonPanel6\'");
      view = (View)finder.findRequiredView(source, R.id.ll_entry2, "field \'ll_entry2\'");
      target.ll_entry2 = (LinearLayout)finder.castView(view, R.id.ll_entry2, "field \'ll_entry2\'");
      view = (View)finder.findRequiredView(source, R.id.entry3, "field \'ivEntry3\'");
      target.ivEntry3 = (ImageView)finder.castView(view, R.id.entry3, "field \'ivEntry3\'");
      view = (View)finder.findRequiredView(source, R.id.label2, "field \'ll_label2\'");
      target.ll_label2 = (LinearLayout)finder.castView(view, R.id.label2, "field \'ll_label2\'");
      view = (View)finder.findRequiredView(source, R.id.label3_image, "field \'ivLabel3L\'");
      target.ivLabel3L = (ImageView)finder.castView(view, R.id.label3_image, "field \'ivLabel3L\'");
      view = (View)finder.findRequiredView(source, R.id.square2, "field \'ll_square2\'");
      target.ll_square2 = (LinearLayout)finder.castView(view, R.id.square2, "field \'ll_square2\'");
      // square1 to square4 and label1 to label3 become LinearLayout fields, so the cast fails at
      // bind time if the layout declares any of them as another view type.
      view = (View)finder.findRequiredView(source, R.id.square1, "field \'ll_square1\'");
      target.ll_square1 = (LinearLayout)finder.castView(view, R.id.square1, "field \'ll_square1\'");
      view = (View)finder.findRequiredView(source, R.id.label4_image, "field \'ivLabel4L\'");
      target.ivLabel4L = (ImageView)finder.castView(view, R.id.label4_image, "field \'ivLabel4L\'");
      view = (View)finder.findRequiredView(source, R.id.label3_text_right, "field \'tvLabel3R\'");
      target.tvLabel3R = (TextView)finder.castView(view, R.id.label3_text_right, "field \'tvLabel3R\'");
      view = (View)finder.findRequiredView(source, R.id.label2_text_right, "field \'tvLabel2R\'");
      target.tvLabel2R = (TextView)finder.castView(view, R.id.label2_text_right, "field \'tvLabel2R\'");
      view = (View)finder.findRequiredView(source, R.id.entrytext3, "field \'tvEntry3\'");
      target.tvEntry3 = (TextView)finder.castView(view, R.id.entrytext3, "field \'tvEntry3\'");
      view = (View)finder.findRequiredView(source, R.id.entry2, "field \'ivEntry2\'");
      target.ivEntry2 = (ImageView)finder.castView(view, R.id.entry2, "field \'ivEntry2\'");
      view = (View)finder.findRequiredView(source, R.id.horizonView5, "field \'horizonPanel5\'");
      target.horizonPanel5 = (HorizonPanelView)finder.castView(view, R.id.horizonView5, "field \'horizonPanel5\'");
      view = (View)finder.findRequiredView(source, R.id.label1_text_right, "field \'tvLabel1R\'");
      target.tvLabel1R = (TextView)finder.castView(view, R.id.label1_text_right, "field \'tvLabel1R\'");
      view = (View)finder.findRequiredView(source, R.id.entrytext1, "field \'tvEntry1\'");
      target.tvEntry1 = (TextView)finder.castView(view, R.id.entrytext1, "field \'tvEntry1\'");
      view = (View)finder.findRequiredView(source, R.id.horizonView3, "field \'horizonPanel3\'");
      target.horizonPanel3 = (HorizonPanelView)finder.castView(view, R.id.horizonView3, "field \'horizonPanel3\'");
      view = (View)finder.findRequiredView(source, R.id.verticalView1, "field \'verticalPanel1\'");
      target.verticalPanel1 = (VerticalPanelView)finder.castView(view, R.id.verticalView1, "field \'verticalPanel1\'");
      // tv_csr_name and search_white below are looked up only to attach listeners. No field holds
      // them, so unbind has nothing to clear for them, but a missing id still makes bind throw.
      view = (View)finder.findRequiredView(source, R.id.tv_csr_name, "method \'onClick\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            // Forwards to the fragment's general onClick, passing the clicked view p0.
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.search_white, "method \'onClick_SearchText\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick_SearchText(p0);
         }
      });
   }

   /**
    * Sets all 52 fields that bind assigned back to null, so the fragment stops referencing views
    * of a torn-down layout. The three click listeners stay on their views and keep capturing
    * target.
    */
   public void unbind(T target) {
      // Clearing follows the same order as binding. Order does not matter for null assignments,
      // but keeping the two lists aligned makes a field added to bind easy to add here as well.
      target.horizonPanel2 = null;
      target.ll_no_network_hint = null;
      target.verticalPanel6 = null;
      target.tvLabel3L = null;
      target.tvEntry2 = null;
      target.ll_lastLabel = null;
      target.ll_entry4 = null;
      target.horizonPanel1 = null;
      target.ll_4_icon = null;
      target.myScrollView = null;
      target.tvLabel1L = null;
      target.verticalPanel3 = null;
      target.ll_entry3 = null;
      target.verticalPanel2 = null;
      target.horizonPanel4 = null;
      target.tvSearchText = null;
      target.viewFlow = null;
      target.ll_entry1 = null;
      target.ll_square3 = null;
      target.ll_label1 = null;
      target.ivEntry1 = null;
      target.tvCity = null;
      target.ivLabel2L = null;
      target.tvLabel4L = null;
      target.ivEntry4 = null;
      target.tvDate = null;
      target.tvLabel4R = null;
      target.ivLabel1L = null;
      target.tvLabel2L = null;
      target.tvEntry4 = null;
      target.verticalPanel4 = null;
      target.circleFlowIndicator = null;
      target.verticalPanel5 = null;
      target.ll_square4 = null;
      target.ll_label3 = null;
      target.horizonPanel6 = null;
      target.ll_entry2 = null;
      target.ivEntry3 = null;
      target.ll_label2 = null;
      target.ivLabel3L = null;
      target.ll_square2 = null;
      target.ll_square1 = null;
      target.ivLabel4L = null;
      target.tvLabel3R = null;
      target.tvLabel2R = null;
      target.tvEntry3 = null;
      target.ivEntry2 = null;
      target.horizonPanel5 = null;
      target.tvLabel1R = null;
      target.tvEntry1 = null;
      target.horizonPanel3 = null;
      target.verticalPanel1 = null;
   }
}
