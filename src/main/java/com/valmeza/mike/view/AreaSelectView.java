/*
 * Shows a drop-down popup with up to three linked lists: the top-level keys of an area map, the
 * areas under the chosen key, and the subway stations under the chosen area. A click in one column
 * fills the next. Reaching a leaf reports a `SearchArea` and an optional `SubwayStation` to
 * `OnRangeChangedListener`, records the choice as hash codes and then dismisses the popup. When
 * the lists are built again, those hash codes are matched through `indexOf`, and posted
 * `performItemClick` calls replay the cascade. Adapter creation and automatic clicks go through
 * `mHandler`, so they run after the current call returns, in posting order.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.mike.R;
import com.valmeza.mike.common.SearchFilterHelper;
import com.valmeza.mike.util.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaSelectView {
	/**
	 * Assigned by `ButterKnife.bind` in `init`; these fields are package-private so the binder in
	 * the same package can set them directly.
	 */
	@Bind(R.id.articlesLayout)
	LinearLayout articlesLayout;
	@Bind(R.id.subDetails)
	ListView subDetails;
	@Bind(R.id.detailsLayout)
	LinearLayout detailsLayout;
	@Bind(R.id.subDetailsLayout)
	LinearLayout subDetailsLayout;
	@Bind(R.id.details)
	ListView details;
	@Bind(R.id.articles)
	ListView articles;
	private View root;
	private Context context;
	private PopupWindow mPopupWindow;
	private WindowManager.LayoutParams mLayoutParams;
	/**
	 * Each key becomes a first-column row, and its value is the `SearchArea` list shown in the
	 * second column.
	 */
	private Map<String, List> allDatas;
    /**
     * Created on the constructing thread, so posted work runs on that thread's looper once the
     * current message has finished.
     */
    private Handler mHandler = new Handler();
	private PopupWindow.OnDismissListener dismissListener;
	/**
	 * `SharedPreferences` keys used by `saveToCache` for the three stored hash codes.
	 */
	private static final String AP = "articles_id";
	private static final String DP = "details_id";
	private static final String SP = "subDetails_id";
	/**
	 * Hash code of the chosen first-column key, or 0 after `clearType`; `ArticleAdapter.initData`
	 * and `show` resolve it back to a row through `indexOf`.
	 */
	private int type;
	private ArticleAdapter articleAdapter;
	private DetailsAdapter detailsAdapter;
	private SubAdapter subAdapter;
	/**
	 * Hash codes of the chosen area and station, matched by `DetailsAdapter` and `SubAdapter` when
	 * they load a list.
	 */
	private int id_det;
	private int id_sub;
	/**
	 * Chooses whether `setOnChangedResult` snapshots the choice into preferences (`saveToCache`)
	 * or into the restore fields (`saveForResult`).
	 */
	private boolean cacheEnable = false;
	/**
	 * Row positions of the last click in each column. The click listeners set them before
	 * `setSelected` runs, and they are read when building the reported result.
	 */
	private int curApos;
	private int curDpos;
	private int curSpos;
	private OnRangeChangedListener onRangeChangedListener;
    /**
     * False when the reported choice has no station (a leaf area or the placeholder row), so the
     * stored station hash becomes 0.
     */
    private boolean subCacheEnable = true;

    /**
     * `area` is null when the extra last first-column row is chosen; `station` is null unless a
     * real station row is picked.
     */
    public interface OnRangeChangedListener {
		void onRangeChanged(SearchArea area, SubwayStation station);
	}
	public AreaSelectView(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		root = LayoutInflater.from(context).inflate(R.layout.range_layout, null);
		
		FontManager.applyFont(root);
		// Has to follow the inflate so the bound fields, above all `articles`, exist before
		// `initData` uses them.
		ButterKnife.bind(this, root);
		
		// The popup is full screen width and 60% of screen height; for example, a 1080x1920
		// display gives 1080x1152.
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
		mLayoutParams.height = (int) (context.getResources()
				.getDisplayMetrics().heightPixels * 0.6);
		initData();
	}

	private void initData() {
		allDatas = SearchFilterHelper.getInstance(context).getAreaDatas();
		setArticleAdapter(context, allDatas);
		// The listeners only record the clicked position and hand off to the adapter, whose
		// `setSelected` drives the next column. `performItemClick` calls from the adapters land
		// here too, so automatic and user clicks take the same path.
		articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				curApos = position;
				articleAdapter.setSelected(position);
			}
		});

		details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				curDpos = position;
				detailsAdapter.setSelected(position);
			}
		});

		subDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				curSpos = position;
				subAdapter.setSelected(position);
			}
		});
	}

	public void show(View anchor) {
		if (allDatas == null) {
			allDatas = SearchFilterHelper.getInstance(context).getAreaDatas();
			setArticleAdapter(context, allDatas);
		} else if (articleAdapter != null) {
			// Re-applies the saved first-column choice. The list scrolls to the row whose key hash
			// equals `type` (row 0 when none does), and `setSelected` rebuilds the following
			// columns. Exceptions from that rebuild are printed and swallowed so the popup still
			// opens.
			int pos = indexOf(articleAdapter.getData(), type);
            articles.setSelection(pos);
            try{
                articleAdapter.setSelected(pos);
            }catch (Exception e){
                e.printStackTrace();
            }
		}
		
		// The popup is created once, on the first `show`, with the size from `init`; only a
		// dismiss listener set before that first `show` is attached.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(root, mLayoutParams.width, mLayoutParams.height);
	        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bottom_line));
	        mPopupWindow.setOutsideTouchable(true);
	        mPopupWindow.setFocusable(true);
	        if (dismissListener != null)
	        	mPopupWindow.setOnDismissListener(dismissListener);
        }		
		mPopupWindow.showAsDropDown(anchor);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener l) {
		dismissListener = l;
	}

	public void dismiss() {
		// Does nothing unless a dismiss listener was set and the popup exists. The dismissal is
		// posted, so it runs after the current click handling finishes.
		if (dismissListener != null && mPopupWindow != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mPopupWindow.dismiss();
				}
			});

		}
	}

	/**
	 * Posted, so the adapter is built after the constructor returns; a `setType` call made right
	 * after construction on the same thread is therefore already visible to
	 * `ArticleAdapter.initData`. Later calls reuse the adapter through `updateData`.
	 */
	private void setArticleAdapter(final Context context, final Map<String, List> allDatas) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (articleAdapter == null) {
					articleAdapter = new ArticleAdapter(context, allDatas);
					articles.setAdapter(articleAdapter);
				} else {
					articleAdapter.updateData(allDatas);
				}
			}
		});
	}

	/**
	 * `true` shows the station column with weights 3.5:4:5; `false` hides it and sets the first
	 * two columns to 1:2, so the area column gets twice the share of the first.
	 */
	private void setLayout(boolean set){
		LinearLayout.LayoutParams artsParams  = (LinearLayout.LayoutParams)articlesLayout.getLayoutParams();
		LinearLayout.LayoutParams detsParams  = (LinearLayout.LayoutParams)detailsLayout.getLayoutParams();
		LinearLayout.LayoutParams suddParams = (LinearLayout.LayoutParams)subDetailsLayout.getLayoutParams();


		if(set){
			artsParams.weight = 3.5f;
			detsParams.weight = 4.0f;
			suddParams.weight = 5f;
			subDetailsLayout.setVisibility(View.VISIBLE);
		}else{
			artsParams.weight = 1;
			detsParams.weight = 2.0f;
			subDetailsLayout.setVisibility(View.GONE);
		}

		// The params are reassigned so the weight and visibility changes take effect in a new
		// layout pass.
		articlesLayout.setLayoutParams(artsParams);
		detailsLayout.setLayoutParams(detsParams);
		subDetailsLayout.setLayoutParams(suddParams);
	}

	/**
	 * Posted like `setArticleAdapter`. On updates the adapter is re-attached and the list scrolled
	 * to its restored row. `setLayout(false)` runs here, before the click that
	 * `DetailsAdapter.initData` posted, so a branching list is collapsed first and then expanded
	 * again by `setSubAdapter`.
	 */
	private void setDetailsAdapter(final Context context, final List<SearchArea> allDatas) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (detailsAdapter == null) {
					detailsAdapter = new DetailsAdapter(context, allDatas);
					details.setAdapter(detailsAdapter);
					details.setSelection(detailsAdapter.getCurPos());
				} else {
					detailsAdapter.updateData(allDatas);
					details.setAdapter(detailsAdapter);
					details.setSelection(detailsAdapter.getCurPos());
				}
				setLayout(false);
			}
		});
	}

	/**
	 * Decides from the first element only: a `SearchArea` with a non-null child list, or any
	 * `KeyValuePair`, means a deeper column exists; a null or non-List argument gives false.
	 */
	private boolean hasNext(Object list) {
		if (list != null && list instanceof List) {
			Object dnext = ((List) list).get(0);
			if (dnext instanceof SearchArea)
				return ((SearchArea) dnext).getChild() != null;
			else if (dnext instanceof KeyValuePair)
				return true;
		}
		return false;
	}

	/**
	 * Marks the selected row with a drawable on its right side.
	 */
	private void setCompoundDrawable(TextView v) {
		Drawable drawable = context.getResources().getDrawable(R.drawable.ddqr_btn_xuankuang_select);
		v.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	/**
	 * Runs immediately rather than posted and ignores a null station list; whenever it does bind,
	 * it switches to the three-column layout.
	 */
	private void setSubAdapter(Context context, List<SubwayStation> child) {
		if (child != null) {
			if (subAdapter == null) {
				subAdapter = new SubAdapter(context, child);
				subDetails.setAdapter(subAdapter);
				subDetails.setSelection(subAdapter.getCurPos());
			} else {
				subAdapter.updateData(child);
				subDetails.setSelection(subAdapter.getCurPos());
			}
			setLayout(true);
		}
	}

	/**
	 * The item layouts have a `TextView` as their root, so the root itself is cast and cached in
	 * the row's tag.
	 */
	static class ViewHold {
		TextView name;

		public ViewHold (View root) {
			name = (TextView) root;
		}
	}

	/**
	 * First-column adapter over the map's keys plus one extra entry appended last. Choosing that
	 * entry clears the stored choice instead of opening the second column.
	 */
	class ArticleAdapter extends BaseAdapter {
		private List<String> dataList;
		private Map<String, List> allDatas;
		private int selectedPosition = 0;
		private Context context;

		public ArticleAdapter(Context context, Map<String, List> allDatas) {
			this.context = context;
			initData(allDatas);
		}

		private void initData(Map<String, List> allDatas) {
			this.allDatas = allDatas;
			dataList = new ArrayList<String>();
			if (allDatas != null) {
				// Rows follow the map's own key iteration order, so positions depend on the `Map`
				// returned by `getAreaDatas`.
				dataList.addAll(allDatas.keySet());
				dataList.add("全城");
				selectedPosition = indexOf(dataList, type);
                // The posted click replays the restored row and cascades into the second column;
                // skipping the last entry avoids the `clearType` and report that `setSelected`
                // runs for it. Example: with keys A and B plus the extra entry, a `type` equal to
                // B's hash gives row 1 and an auto-click on B, while no match gives row 0 and an
                // auto-click on A.
                if(selectedPosition != dataList.size()-1){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            articles.performItemClick(null,selectedPosition,-1);
                        }
                    });
                }

            }
		}
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelected(int pos) {
			selectedPosition = pos;
			notifyDataSetChanged();
			// The last index is the appended entry: stored hashes and positions are reset and
			// `(null, null)` is reported. Any other row opens that key's area list.
			if (pos == dataList.size()-1){
                //全城
				clearType();
				setOnChangedResult(null,null);
			}else
				setDetailsAdapter(context, allDatas.get(dataList.get(pos)));
		}

		public void updateData(Map<String, List> allDatas) {
			// This reset is overwritten by `initData`, which recomputes the row from `type`.
			selectedPosition = 0;
			initData(allDatas);
			notifyDataSetChanged();
		}

		public int getCurPos() {
			return selectedPosition;
		}

		public List<String> getData() {
			return dataList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item_a, parent, false);
				FontManager.applyFont(convertView);
				hold = new ViewHold(convertView);
				convertView.setTag(hold);
			} else
				hold = (ViewHold) convertView.getTag();

			String typeName = dataList.get(position);
			hold.name.setText(typeName);
			// Both branches set a color (white for the selected row, grey for the rest) because
			// rows are recycled.
			if (selectedPosition == position)
				hold.name.setBackgroundColor(context.getResources().getColor(R.color.white));
			else
				hold.name.setBackgroundColor(context.getResources().getColor(R.color.color_e1e1e1));
	
			return convertView;
		}
	}

	/**
	 * Second-column adapter over one `SearchArea` list; selecting a row either opens that area's
	 * stations or reports the area as final.
	 */
	class DetailsAdapter extends BaseAdapter {
		private List<SearchArea> areaList;
		private int selectedPosition = 0;
		private Context context;

		public DetailsAdapter(Context context, List<SearchArea> areaList) {
			this.context = context;
			initData(areaList);
		}

		@Override
		public int getCount() {
			return areaList.size();
		}

		@Override
		public Object getItem(int position) {
			return areaList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelected(int pos) {
			selectedPosition = pos;
			notifyDataSetChanged();
			// `hasNext` inspects only the first area, so the whole list is treated as either all
			// branching or all leaves. The leaf branch reads `curDpos`, which the click listener
			// set to `pos` just before this call.
			if (hasNext(areaList))
				setSubAdapter(context, areaList.get(pos).getChild());
			else {
				subCacheEnable = false;
				setOnChangedResult(areaList.get(curDpos), null);
			}
		}

		public void updateData(List<SearchArea> areaList) {
            initData(areaList);
		}

		public int getCurPos() {
			return selectedPosition;
		}

		private void initData(List<SearchArea> areaList) {
			selectedPosition = 0;
			this.areaList = areaList;
			// Restores the row whose hash equals `id_det`, or row 0. The auto-click is posted only
			// for branching lists, so restoring a list of leaves never reports an area by itself.
			selectedPosition = indexOf(areaList, id_det);
			if (hasNext(areaList)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        details.performItemClick(null,selectedPosition,-1);
                    }
                });
            }
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);
				FontManager.applyFont(convertView);
				hold = new ViewHold(convertView);
				convertView.setTag(hold);
			} else
				hold = (ViewHold) convertView.getTag();
			hold.name.setText(areaList.get(position).getAreaname());

			// Both branches set the drawables so a recycled row does not keep the marker of an
			// earlier selection.
			if (selectedPosition == position) {
				setCompoundDrawable(hold.name);
			} else {
				hold.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			return convertView;
		}
	}

	/**
	 * Third-column adapter. A placeholder station carrying only a name is inserted at row 0, so
	 * the station at index i of the given list sits at row i+1.
	 */
	class SubAdapter extends BaseAdapter {
		private List<SubwayStation> dataList;
		private int selectedPosition = 0;
		private Context context;

		public SubAdapter(Context context, List<SubwayStation> list) {
			if (list != null) {
				dataList = new ArrayList<SubwayStation>();
				SubwayStation subwayStation = new SubwayStation();
				subwayStation.setcName("全部");
				dataList.add(subwayStation);
				dataList.addAll(list);
			}
			this.context = context;
			// Restores the row whose hash equals `id_sub`. After a station-less choice `id_sub` is
			// 0, so unless some station hashes to 0 the placeholder row is selected.
			selectedPosition = indexOf(dataList, id_sub);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelected(int pos) {
			selectedPosition = pos;
			notifyDataSetChanged();
            // Row 0 reports the area alone and clears `subCacheEnable`; any other row reports the
            // area plus that station. The area is looked up again in `allDatas` through `curApos`
            // and `curDpos`.
            if (pos != 0) {
				subCacheEnable = true;
                setOnChangedResult(allDatas.get(articleAdapter.getItem(curApos)).get(curDpos), dataList.get(curSpos));
            } else {
                subCacheEnable = false;
                setOnChangedResult(allDatas.get(articleAdapter.getItem(curApos)).get(curDpos), null);
            }
		}

		/**
		 * A null list keeps the previous rows but still re-resolves the selected row from
		 * `id_sub`.
		 */
		public void updateData(List<SubwayStation> list) {
			if (list != null) {
				dataList = new ArrayList<SubwayStation>();
				SubwayStation subwayStation = new SubwayStation();
				subwayStation.setcName("全部");
				dataList.add(subwayStation);
				dataList.addAll(list);
			}
			selectedPosition = indexOf(dataList, id_sub);
			notifyDataSetChanged();
		}

		public int getCurPos() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);
				FontManager.applyFont(convertView);
				hold = new ViewHold(convertView);
				convertView.setTag(hold);
			} else
				hold = (ViewHold) convertView.getTag();
			hold.name.setText(dataList.get(position).getcName());

			// Both branches set the drawables so recycled rows lose a stale selection marker.
			if (selectedPosition == position) {
				setCompoundDrawable(hold.name);
			} else {
				hold.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			return convertView;
		}
	}

	// items are matched by their hash code; falls back to 0 when nothing matches
	private int indexOf(List list, int value) {
		// Example: for a list `[x, y, z]` with `value` equal to `y.hashCode()`, it returns 1. Null
		// items are skipped. A null or empty list, or no match, also returns 0, which looks the
		// same as a match at row 0.
		if (list != null && list.size() > 0) {
			int size = list.size();

			for (int i = 0; i < size; ++i) {
                Object str = list.get(i);
                if(str!=null){
                    int hash = str.hashCode();
                    if (value == hash)
                        return i;
                }
			}
		}

		return 0;
	}

	/*
	set responce to user selected & save to cache
	 */
	private void saveToCache(int apos, int dpos, int spos) {
        // These locals shadow `id_det` and `id_sub`, so this method writes only to preferences and
        // leaves the restore fields unchanged.
        int id_art = 0;
		int id_det = 0;
		int id_sub = 0;
		if (articleAdapter != null)
            id_art = articleAdapter.getItem(apos).hashCode();
		if (detailsAdapter != null) {
			Object item = detailsAdapter.getItem(dpos);
			id_det = item.hashCode();
		}
		// The station hash is saved only when the last report included a real station; otherwise 0
		// is written.
		if (subCacheEnable) {
			if (subAdapter != null)
				id_sub = subAdapter.getItem(spos).hashCode();
		} else
			id_sub = 0;

		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("range",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(AP, id_art);
			editor.putInt(DP, id_det);
			editor.putInt(SP, id_sub);
			// `commit` writes synchronously on the calling thread.
			editor.commit();
		}
	}

	/**
	 * Takes the same hash-code snapshot as `saveToCache` but keeps it in fields, which `show` and
	 * the adapters read back through `indexOf` the next time lists are built.
	 */
	private void saveForResult() {
		if (articleAdapter != null)
			type = articleAdapter.getItem(curApos).hashCode();
		if (detailsAdapter != null) {
			Object item = detailsAdapter.getItem(curDpos);
			id_det = item.hashCode();
		}
		if (subCacheEnable) {
			if (subAdapter != null)
				id_sub = subAdapter.getItem(curSpos).hashCode();
		} else
			id_sub = 0;
	}

	/**
	 * The listener fires before the snapshot is taken, and nothing is recorded when no listener is
	 * set; `dismiss` runs either way.
	 */
	private void setOnChangedResult(Object result, SubwayStation subwayStation) {
		if (onRangeChangedListener != null) {
			onRangeChangedListener.onRangeChanged((SearchArea) result, subwayStation);
			if (cacheEnable)
				saveToCache(curApos, curDpos, curSpos);
			else
				saveForResult();
		}
		dismiss();
	}

	public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
		this.onRangeChangedListener = onRangeChangedListener;
	}

	public int getType() {
		return type;
	}

	/**
	 * Expects the hash code of a first-column key, the same form `getType` returns, since
	 * `indexOf` compares it against each key's `hashCode`.
	 */
	public void setType(int type) {
		this.type = type;
	}

    /**
     * Resets every restore field and cursor, so the next build selects rows through `indexOf`'s
     * fallback for the value 0.
     */
    private void clearType(){
        type = 0;
        id_det = 0;
        id_sub = 0;
        curApos =0;
        curDpos =0;
        curSpos =0;
    }
}
