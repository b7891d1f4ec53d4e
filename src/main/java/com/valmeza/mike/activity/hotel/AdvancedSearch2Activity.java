/*
 * Keyword search screen that returns the user's choice to the screen that opened it. Saved history
 * keywords are listed while the field is blank; each non-blank edit asks the server for fuzzy area
 * matches and swaps the list over to a suggestion adapter. The two inner adapters read the
 * activity's keywordHistoryStrings, keywordRefAreas and wordLength fields directly rather than
 * holding copies. Tapping a history row or pressing the keyboard action returns the typed text,
 * tapping a suggestion returns the AreaModel, and the cancel link returns a cancel flag; all of
 * these finish with RESULT_OK.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.AreaModel;
import com.valmeza.mike.bean.LocationFieldModel;
import com.valmeza.mike.bean.ReferenceKeywordListBean;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.common.KeywordHistorySearchHelper;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.ParamsUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSearch2Activity extends BaseActivity {

	EditText etKeyword;
	TextView tvCancel;
	ListView lvKeyword;
	TextView tvClearHistoryWords;

	List<String> keywordHistoryStrings;
	List<AreaModel> keywordRefAreas;
	ReferenceKeywordAdapter adapterReferenceKeyword;
	HistoryKeywordAdapter adapterHistoryKeyword;
	KeywordHistorySearchHelper keywordHistorySearchHelper;
	/**
	 * Length of the trimmed text at the last edit, set by the text watcher; the suggestion adapter
	 * bolds this many leading characters of each area name.
	 */
	int wordLength;

	int mTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addEvent registers listeners on the view fields, so those views must already have been
		// looked up by findView.
		setContentViewWithDefaultTitle(R.layout.activity_advanced_search2, -1,
				true);

		addEvent();
	}

	@Override
	protected void initValues() {

		Bundle bun = ActivityUtil.getComingBundle(mActivity);
		if (bun != null) {
			mTag = bun.getInt("EXTRA_TAG");
			// The action only changes the keyboard's button label; onEditorActionListener ignores
			// actionId and treats Done and Search the same way.
			etKeyword.setImeOptions(mTag == 0 ? EditorInfo.IME_ACTION_DONE
					: EditorInfo.IME_ACTION_SEARCH);

			SearchCriteriaModel criteria = (SearchCriteriaModel) bun
					.getSerializable("search_criteria");
			if (criteria != null && criteria.getKeyword() != null) {
				etKeyword.setText(criteria.getKeyword());
				etKeyword.setSelection(criteria.getKeyword().length());
			}

			// A non-blank custom_area_string is set after the criteria keyword, so when both are
			// present it is what the field ends up showing.
			String customString = bun.getString("custom_area_string");
			if (CommonUtils.checkString(customString)) {
				etKeyword.setText(customString);
				etKeyword.setSelection(customString.length());
			}

		}

		keywordHistorySearchHelper = KeywordHistorySearchHelper.getInstance();
		keywordHistoryStrings = keywordHistorySearchHelper
				.loadHistroyKeywords();
		// With no saved history no adapter is created and the clear link is hidden; a later blank
		// field then leaves the list empty.
		if (keywordHistoryStrings != null && keywordHistoryStrings.size() > 0) {
			adapterHistoryKeyword = new HistoryKeywordAdapter();
			lvKeyword.setAdapter(adapterHistoryKeyword);
		} else
			tvClearHistoryWords.setVisibility(View.GONE);

	}

	private void addEvent() {

		etKeyword.addTextChangedListener(textWatcher);
		etKeyword.setOnEditorActionListener(onEditorActionListener);
		tvClearHistoryWords.setOnClickListener(clickListener);
		tvCancel.setOnClickListener(clickListener);
		lvKeyword.setOnItemClickListener(onItemClickListener);

	}

	@Override
	protected void findView() {
		etKeyword = (EditText) findViewById(R.id.etSearch);
		tvCancel = (TextView) findViewById(R.id.cancel);
		lvKeyword = (ListView) findViewById(R.id.listview);
		tvClearHistoryWords = (TextView) findViewById(R.id.clearhistory);

		tvClearHistoryWords.setText(Html.fromHtml("<u>清除搜索历史</u>"));

	}

	/**
	 * 模糊关键词搜索
	 * 
	 * @param cityCode
	 * @param word
	 */
	private void httpGetReferenceSearch(String cityCode, final String word) {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put(ConnectContants.CITY_CODE, cityCode);
		params.put(ConnectContants.WORD, word);
		HttpCilent.sendHttpPost(Url.SEARCH_CITY_AREA_FUZZY, params,
				ReferenceKeywordListBean.class, new JsonResultCallBack() {

					@Override
					public void onSuccess(Object object) {
						// Responses can arrive out of order: if "ab" was sent and the field now
						// reads "abc", the "ab" reply is dropped here.
						if (!word.equals(etKeyword.getText().toString().trim()))
							return;
						ReferenceKeywordListBean resonse = (ReferenceKeywordListBean) object;
						// Reuse the suggestion adapter only while it is the one attached; if the
						// history adapter is showing, a fresh adapter is built and attached so the
						// list switches back to suggestions.
						if (adapterReferenceKeyword != null
								&& lvKeyword.getAdapter() != null
								&& lvKeyword.getAdapter().equals(
										adapterReferenceKeyword)) {
							adapterReferenceKeyword.setData(resonse.getDatas());
						} else {
							if (keywordRefAreas == null)
								keywordRefAreas = new ArrayList<AreaModel>();
							keywordRefAreas = resonse.getDatas();
							adapterReferenceKeyword = new ReferenceKeywordAdapter();
							lvKeyword.setAdapter(adapterReferenceKeyword);
						}

					}

					@Override
					public void onError(int errorCode, String errorMsg) {

					}
				});
	}

	/**
	 * Lists saved history keywords, each row carrying a delete icon that removes its word.
	 */
	class HistoryKeywordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return keywordHistoryStrings.size();
		}

		@Override
		public Object getItem(int position) {
			return keywordHistoryStrings.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_location_field, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			String text = keywordHistoryStrings.get(position);
			holder.tvWord.setText(text);
			// The row position is stored on the icon so the shared click listener knows which
			// entry to remove; the tag is rewritten on every bind.
			holder.ivCha.setTag(position);
			holder.ivCha.setOnClickListener(chaClickListener);
			return convertView;
		}

		View.OnClickListener chaClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing shifts later entries down, and notifyDataSetChanged rebinds the rows so
				// each icon's tag matches its new position.
				int pos = (Integer) v.getTag();
				keywordHistoryStrings.remove(pos);

				// The cast expects the loaded history list to be an ArrayList; the whole remaining
				// list is saved, not just the removal.
				keywordHistorySearchHelper
						.saveKeywordList((ArrayList<String>) keywordHistoryStrings);
				notifyDataSetChanged();
			}
		};

		class ViewHolder {
			TextView tvWord;
			ImageView ivCha;

			public ViewHolder(View v) {
				tvWord = (TextView) v.findViewById(R.id.area_text);
				ivCha = (ImageView) v.findViewById(R.id.tick);
				ivCha.setImageResource(R.drawable.ic_cha);
			}
		}
	}

	class ReferenceKeywordAdapter extends BaseAdapter {

		/**
		 * Copies the new results into keywordRefAreas in place, so getCount and getView read the
		 * updated rows.
		 */
		public void setData(List<AreaModel> areas) {
			keywordRefAreas.clear();
			keywordRefAreas.addAll(areas);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return keywordRefAreas.size();
		}

		@Override
		public Object getItem(int position) {
			return keywordRefAreas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_ref_keyword, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// For example, after typing "ab" (wordLength 2) in a reply to "ab", an area named
			// "abcd" renders "ab" bold and black with "cd" in the default style.
			AreaModel model = keywordRefAreas.get(position);
			String source = model.getAreaname();
			SpannableString span = new SpannableString(source);
			// highlight the typed prefix, never beyond the area name
			int highlightEnd = Math.min(wordLength, span.length());
			span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, highlightEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new StyleSpan(Typeface.BOLD), 0, highlightEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.areaName.setText(span);
			holder.areaTypeName.setText(model.getAreatypename());
			return convertView;
		}

		class ViewHolder {
			TextView areaName, areaTypeName;

			public ViewHolder(View v) {
				areaName = (TextView) v.findViewById(R.id.area_text);
				areaTypeName = (TextView) v.findViewById(R.id.area_type_text);
			}
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list's current adapter tells which mode was tapped; history rows return the word
			// as free text.
			if (parent.getAdapter().equals(adapterHistoryKeyword)) {
				String customString = (String) adapterHistoryKeyword
						.getItem(position);

				Intent data = new Intent();
				data.putExtra("custom_area_string", customString);
				// A free-text choice clears the application-wide saved field and station so no
				// earlier area selection stays attached to it.
				app.lastSavedFieldInfo = null;
				app.lastSelectedStation = null;
				setResult(RESULT_OK, data);
				finish();
			} else if (adapterReferenceKeyword.equals(parent.getAdapter())) {
				AreaModel area = (AreaModel) adapterReferenceKeyword
						.getItem(position);

				// An area choice records its id and type id in the application's last saved field
				// before the area is sent back in the result.
				app.lastSavedFieldInfo = new LocationFieldModel(
						area.getAreaid(), area.getAreatypeid(), -1);
				int typeId = area.getAreatypeid();
				int station_type_id = AreaModel.AREA_TYPE_ID_SUBWAY;
				Intent data = new Intent();
				data.putExtra("selected_area", area);
				setResult(RESULT_OK, data);
				finish();

			}
		}
	};

	TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// The text is trimmed first, so input of only spaces shows the prompt and keeps the
			// screen open.
			if (v.getId() == R.id.etSearch) {
				String customString = etKeyword.getText().toString().trim();
				if (CommonUtils.checkString(customString)) {
					Intent data = new Intent();
					data.putExtra("custom_area_string", customString);

					// Only keywords submitted from the keyboard are added to history; picking an
					// existing history row does not re-save it.
					keywordHistorySearchHelper.saveKeyword(customString);

					app.lastSavedFieldInfo = null;
					app.lastSelectedStation = null;
					setResult(RESULT_OK, data);
					finish();
				} else {
					tip("请您输入一个关键字");
				}
			}
			// Returning true consumes every editor action, including when the prompt is shown.
			return true;
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clearhistory:
				// Clears the stored history and the in-memory list together; the link is only
				// visible while the history adapter exists, so the adapter is not null here.
				keywordHistorySearchHelper.removeAllHistoryWords();
				keywordHistoryStrings.clear();
				adapterHistoryKeyword.notifyDataSetChanged();
				break;

			case R.id.cancel: {
				Intent data = new Intent();
				// Cancel still reports RESULT_OK, so the caller must read the cancel_criteria
				// extra to tell it apart from a real selection.
				data.putExtra("cancel_criteria", true);
				setResult(RESULT_OK, data);
				finish();
			}

				break;

			}
		}
	};

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String word = s.toString().trim();
			// Stored before the request goes out so suggestion rows know how many leading
			// characters to highlight.
			wordLength = word.length();
			if (CommonUtils.checkString(word)) {

				// Every edit with non-blank text sends a new request, and only a response for the
				// text still in the field replaces the shown suggestions.
				httpGetReferenceSearch(MikeApplication.cityCode, word);
				// The clear link is hidden while suggestions are in use because it only applies to
				// the history list.
				tvClearHistoryWords.setVisibility(View.GONE);
			} else {
				// A blank field switches back to the history list if one exists; otherwise the
				// list is cleared so stale suggestions disappear.
				if (adapterHistoryKeyword != null) {
					lvKeyword.setAdapter(adapterHistoryKeyword);
					tvClearHistoryWords.setVisibility(View.VISIBLE);
				} else {
					lvKeyword.setAdapter(null);
				}
			}

		}
	};

}
