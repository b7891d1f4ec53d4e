/*
 * Keyword search page for hotels. The user types into etSearch, and the list below shows saved
 * history keywords while the box is blank and server suggestions for the current text otherwise.
 * Each text change goes through setEtSearchChange, which swaps the list's adapter and calls
 * httpGetReferenceSearch; that call's answer fills the suggestion list only while the box still
 * holds the queried text. The keyboard action, a list tap and cancel all end in gotoHotelList.
 * gotoHotelList either hands the choice to a registered KeywordSearchListener and goes back, or
 * posts a KeywordSearchEvent and replaces this page with HotelListFragment. Both adapters read the
 * fragment's keywordHistoryStrings and keywordRefAreas directly, so those fields must change
 * before notifyDataSetChanged.
 */
package com.valmeza.mike.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.valmeza.imike.model.ReferenceKeywordList;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.KeywordSearchEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.SearchParamsWrapper;
import com.valmeza.mike.common.HotelHelper;
import com.valmeza.mike.common.KeywordHistorySearchHelper;
import com.valmeza.mike.view.ContentsBar;
import com.valmeza.tools.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 搜索关键字页面
 */
public class KeywordSearchFragment extends BaseFragment {

    @Bind(R.id.clearhistory)
    LinearLayout clearhistory;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.search_bar)
    ContentsBar searchBar;
    @Bind(R.id.detele_etSearch)
    ImageView deteleEtSearch;
    @Bind(R.id.listview)
    ListView listview; // 历史/提示关键字列表
    @Bind(R.id.cancel)
    TextView cancel;
    HistoryKeywordAdapter adapterHistoryKeyword; //历史关键字adapter
    ReferenceKeywordAdapter adapterReferenceKeyword; //提示关键字adapter

    KeywordHistorySearchHelper keywordHistorySearchHelper;
    /**
     * Loaded in initValues; this same list object is read by HistoryKeywordAdapter and changed in
     * place by the clear-all and per-row delete handlers, which then notify the adapter.
     */
    List<String> keywordHistoryStrings;
    /**
     * Trimmed length of the box text, set on every text change; ReferenceKeywordAdapter highlights
     * that many leading characters of each suggestion.
     */
    int wordLength;
    /**
     * Suggestions from the latest accepted server answer, read by index in
     * ReferenceKeywordAdapter.
     */
    String[] keywordRefAreas;

    /**
     * Int read from the EXTRA_TAG argument; 0 selects IME option 6 for the box and any other value
     * selects 3.
     */
    int mTag;

    /**
     * Set by a screen that opens this search for itself: it then gets the choice back here.
     */
    KeywordSearchListener keywordSearchListener;

    /**
     * When a listener is set, gotoHotelList calls onSelected(String) for a chosen keyword and
     * onSelected(true) for cancel.
     */
    public interface KeywordSearchListener {
        void onSelected(String keyword);

        void onSelected(SearchArea area);

        /**
         * @param cancel_criteria true when the search was cancelled, which clears the criteria
         */
        void onSelected(boolean cancel_criteria);
    }

    public void setKeywordSearchListener(KeywordSearchListener keywordSearchListener) {
        this.keywordSearchListener = keywordSearchListener;
    }

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (v.getId() == R.id.etSearch) {
                String searchString = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchString)) {
                    keywordHistorySearchHelper.saveKeyword(searchString);
                    gotoHotelList(searchString, false);
                } else {
                    Toast.makeText(getActivity(), "请您输入一个关键字", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchString = s.toString().trim();
            wordLength = searchString.length();
            if (!TextUtils.isEmpty(searchString)) {
                httpGetReferenceSearch(MikeApplication.cityCode, searchString);
                clearhistory.setVisibility(View.GONE);
            } else {
                if (adapterHistoryKeyword != null) {
                    listview.setAdapter(adapterHistoryKeyword);
                    if (adapterHistoryKeyword.getCount() == 0) {
                        clearhistory.setVisibility(View.GONE);
                    } else {
                        clearhistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    listview.setAdapter(null);
                }
            }
        }
    };

    @OnClick(R.id.cancel)
    public void setCancel() {
        // Cancel just goes back with no result when the EXTRA_TAG argument is the string
        // "key_search". Otherwise it reports a cancel with an empty keyword through gotoHotelList,
        // which a listener receives as onSelected(true) and the event path as a KeywordSearchEvent
        // with isCancel true.
        Bundle mBundle = getArguments();
        if (mBundle != null && TextUtils.equals(mBundle.getString("EXTRA_TAG"), "key_search")) {
            handleBack();
        } else {
            gotoHotelList("", true);
        }
    }

    @OnClick(R.id.clearhistory)
    public void setClearhistory() {
        // Clears stored history first, then empties the in-memory list the adapter reads before
        // notifying it. The button stays visible only when initValues created the history adapter,
        // so adapterHistoryKeyword is set here.
        keywordHistorySearchHelper.removeAllHistoryWords();
        keywordHistoryStrings.clear();
        adapterHistoryKeyword.notifyDataSetChanged();
        clearhistory.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null; pending suggestion callbacks check getView()
        // so they don't touch them.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_advanced_search2, container, false);
        // Binding must come before initValues, which writes to etSearch and the list. Binding also
        // attaches the text listener, so the setText calls there already start suggestion
        // requests.
        ButterKnife.bind(this, v);
        searchBar.initCityListView("历史搜索");
        initValues();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus comes first because showSoftInput opens the keyboard for etSearch, which has to be
        // the focused view.
        etSearch.requestFocus();
        showSoftKeyBoard();
    }

    /**
     * 弹出软键盘
     */
    public void showSoftKeyBoard() {
        // Returns quietly when the fragment is detached or no input method service is available.
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(etSearch, 0);
            }
        }
    }

    /**
     * 初始化输入框和历史搜索关键字
     */
    public void initValues() {
        // Fills the box in rising priority, each setText replacing the last: the keyword in the
        // search_criteria argument, then custom_area_string, then the keyword held by HotelHelper,
        // which is read even without arguments.
        Bundle bun = getArguments();
        String customString = "";
        if (bun != null) {
            mTag = bun.getInt("EXTRA_TAG");
            SearchParamsWrapper mSearchParamsWrapper = (SearchParamsWrapper) bun.getSerializable("search_criteria");
            customString = bun.getString("custom_area_string");
            etSearch.setImeOptions(mTag == 0 ? 6 : 3);
            if (mSearchParamsWrapper != null && mSearchParamsWrapper.getKeyword() != null) {
                etSearch.setText(mSearchParamsWrapper.getKeyword());
                etSearch.setSelection(mSearchParamsWrapper.getKeyword().length());
            }
            if (!TextUtils.isEmpty(customString)) {
                etSearch.setText(customString);
                etSearch.setSelection(customString.length());
            }

        }
        String search_keyword = HotelHelper.getInstance(getContext()).searchParamsWrapper.getKeyword();
        if (!TextUtils.isEmpty(search_keyword)) {
            etSearch.setText(search_keyword);
        }

        // 读取历史搜索关键字
        keywordHistorySearchHelper = KeywordHistorySearchHelper.getInstance();
        keywordHistoryStrings = keywordHistorySearchHelper.loadHistroyKeywords();
        // With no saved keywords the history adapter stays null, so a later blank box shows an
        // empty list instead of history; the clear button is hidden.
        if (keywordHistoryStrings != null && keywordHistoryStrings.size() > 0) {
            adapterHistoryKeyword = new HistoryKeywordAdapter();
            listview.setAdapter(adapterHistoryKeyword);
        } else {
            clearhistory.setVisibility(View.GONE);
        }
    }

    @OnItemClick(R.id.listview)
    public void setListview(AdapterView<?> parent, View view, int position, long id) {
        String searchString = "";
        // The row's text comes from whichever adapter the list holds now; list taps don't add the
        // keyword to history, only the keyboard action does.
        if (parent.getAdapter().equals(adapterHistoryKeyword)) {
            searchString = (String) adapterHistoryKeyword.getItem(position);
        } else if (adapterReferenceKeyword.equals(parent.getAdapter())) {
            searchString = (String) adapterReferenceKeyword.getItem(position);
        }
        gotoHotelList(searchString, false);
    }

    /**
     * With a listener, the result goes back to the opener and the page closes; the return keeps
     * the event and the navigation from also running. Without one, the event is posted first, then
     * HotelListFragment replaces this page, carrying this fragment's own arguments.
     */
    public void gotoHotelList(String searchString, boolean isCancel) {
        if (keywordSearchListener != null) {
            if (isCancel) {
                keywordSearchListener.onSelected(true);
            } else {
                keywordSearchListener.onSelected(searchString);
            }
            handleBack();
            return;
        }
        EventBusManager.getInstance().post(new KeywordSearchEvent(searchString, isCancel));
        HotelListFragment hotelListFragment = new HotelListFragment();
        hotelListFragment.setArguments(getArguments());
        replaceFragment(hotelListFragment);
    }

    @OnTextChanged(R.id.etSearch)
    public void setEtSearchChange(Editable s) {
        // Runs on every edit, setText included. Example: typing "ab" sets wordLength 2, hides
        // clear-history and requests suggestions for "ab". Deleting back to "" or spaces puts the
        // history adapter back, showing the clear button only if history still has rows, or sets
        // no adapter when history was empty at start.
        String searchString = s.toString().trim();
        wordLength = searchString.length();
        if (!TextUtils.isEmpty(searchString)) {
            httpGetReferenceSearch(MikeApplication.cityCode, searchString);
            clearhistory.setVisibility(View.GONE);
        } else {
            if (adapterHistoryKeyword != null) {
                listview.setAdapter(adapterHistoryKeyword);
                if (adapterHistoryKeyword.getCount() == 0) {
                    clearhistory.setVisibility(View.GONE);
                } else {
                    clearhistory.setVisibility(View.VISIBLE);
                }
            } else {
                listview.setAdapter(null);
            }
        }
    }

    @OnEditorAction(R.id.etSearch)
    public boolean setOnEditorActionListener(TextView v, int actionId, KeyEvent event) {
        // Always returns true, so the default action handling is skipped; blank input only shows a
        // toast asking for a keyword.
        if (v.getId() == R.id.etSearch) {
            String searchString = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(searchString)) {
                // Saved before leaving, so the keyword appears in history the next time this page
                // opens.
                keywordHistorySearchHelper.saveKeyword(searchString);
                gotoHotelList(searchString, false);

            } else {
                Toast.makeText(getActivity(), "请您输入一个关键字", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }


    @OnClick(R.id.detele_etSearch)
    public void setDeteleEtSearch() {
        // Emptying the box fires setEtSearchChange, which restores the history list.
        etSearch.setText("");
    }

    /**
     * Each edit enqueues its own request; only the answer for the text now in the box fills the
     * list. Failures and empty bodies leave the list unchanged.
     */
    private void httpGetReferenceSearch(String cityId, final String queryWord) {
        // Requests are made for MikeApplication.cityCode, and an earlier call is not cancelled by
        // a newer one, so answers can arrive in any order.
        final Call<ReferenceKeywordList> call = ApiFactory.getHotelApi().getReferKeyword(cityId, queryWord);
        call.enqueue(new Callback<ReferenceKeywordList>() {
            @Override
            public void onResponse(Response<ReferenceKeywordList> response, Retrofit retrofit) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                ReferenceKeywordList referenceAreaLists = response.body();
                // An answer that comes after the page has gone (the search was already made), or
                // for other text than the box holds, is dropped.
                if (referenceAreaLists == null || getView() == null
                        || !queryWord.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                // Reuses the suggestion adapter when it is already on screen. Otherwise, for
                // example after the history list was shown, keywordRefAreas is set first because
                // the new adapter's getCount reads that field as soon as the adapter is attached.
                if (adapterReferenceKeyword != null && listview.getAdapter() != null && listview.getAdapter().equals(adapterReferenceKeyword)) {
                    adapterReferenceKeyword.setData(referenceAreaLists.getKeywords());
                } else {
                    keywordRefAreas = referenceAreaLists.getKeywords();
                    adapterReferenceKeyword = new ReferenceKeywordAdapter();
                    listview.setAdapter(adapterReferenceKeyword);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Rows come straight from keywordHistoryStrings, so edits to that list appear after
     * notifyDataSetChanged; item ids are positions.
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
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag; only new rows are inflated.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_location_field, null);

                holder = new ViewHolder(view);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String word = keywordHistoryStrings.get(position);
            holder.tvWord.setText(word);
            // The delete icon carries the row's current position, rewritten on every bind so a
            // recycled row deletes its new entry; one listener serves all rows.
            holder.ivCha.setTag(position);
            holder.ivCha.setOnClickListener(chaClickListener);
            return view;
        }

        View.OnClickListener chaClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes that entry, saves the shortened list through the helper, refreshes and
                // hides clear-history once no rows remain. Example: with [a, b, c], tapping the
                // icon on row 1 leaves [a, c] saved.
                int pos = (int) v.getTag();
                keywordHistoryStrings.remove(pos);
                keywordHistorySearchHelper.saveKeywordList((ArrayList<String>) keywordHistoryStrings);
                notifyDataSetChanged();
                if (getCount() == 0) {
                    clearhistory.setVisibility(View.GONE);
                }
            }
        };


        class ViewHolder {
            TextView tvWord;
            ImageView ivCha;

            public ViewHolder(View view) {
                tvWord = (TextView) view.findViewById(R.id.area_text);
                ivCha = (ImageView) view.findViewById(R.id.tick);
            }
        }

    }

    /**
     * Rows come from keywordRefAreas; setData swaps in a newer array and refreshes.
     */
    class ReferenceKeywordAdapter extends BaseAdapter {
        public void setData(String[] keywordRefAreas) {
            KeywordSearchFragment.this.keywordRefAreas = keywordRefAreas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return keywordRefAreas.length;
        }

        @Override
        public Object getItem(int position) {
            return keywordRefAreas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflator = LayoutInflater.from(getActivity());
                view = inflator.inflate(R.layout.item_ref_keyword, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            String name = keywordRefAreas[position];

            // 高亮长度不能超过提示词本身
            int highlightEnd = Math.min(wordLength, name.length());
            // The first highlightEnd characters are drawn black and bold. Example: typed "lake"
            // (wordLength 4) bolds "lake" in "lakeside", while the suggestion "lak" is bolded in
            // full because highlightEnd is min(4, 3) = 3.
            SpannableString ss = new SpannableString(name);
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.areaName.setText(ss);
            // The second text view shows the same name without styling.
            viewHolder.areaTypeName.setText(name);
            return view;
        }

        class ViewHolder {
            TextView areaName;
            TextView areaTypeName;

            public ViewHolder(View view) {
                areaName = (TextView) view.findViewById(R.id.area_text);
                areaTypeName = (TextView) view.findViewById(R.id.area_type_text);
            }
        }

    }
}
