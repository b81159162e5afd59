/*
 * Lets the user type a place keyword, shows live AMap input tips or saved history under the box,
 * and runs a POI keyword search. Each text change sends an Inputtips request, and its reply
 * refills tipList, which TipAdapter displays; empty text clears the list. The search button clears
 * the tips and starts an asynchronous PoiSearch for page 0. onPoiSearched copies the found items
 * into VideoNavigationFragment.poiItems, sets result code 2 and finishes. Tips passed to
 * handleTipSelected go into a history of at most ten entries, which AppConfig stores.
 */
package com.dalridor.travel.navigation.gaode;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalridor.travel.R;
import com.dalridor.travel.accident.VideoNavigationFragment;
import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.StringUtil;
import com.dalridor.travel.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiKeywordSearchActivity extends FragmentActivity implements
        TextWatcher, View.OnClickListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    private ImageView backButton;
    private EditText searchEdit;
    private Button searchBtn;
    private ListView tipListView;
    private TipAdapter tipAdapter;
    /**
     * Holds the text of the last search. showProgress reads it, so it must be set before
     * doSearchQuery runs.
     */
    private String keyword = "";
    private ProgressDialog progressDialog = null;// 进度框

    private int pageNum = 0;

    /**
     * This is the list object that TipAdapter shows. It is changed in place and then followed by
     * notifyDataSetChanged, never replaced, so the adapter keeps the same reference.
     */
    List<Tip> tipList = new ArrayList<Tip>();// 提示结果列表
    /**
     * Loaded once in initViews and changed in place by saveHistory, which then writes the whole
     * list back through AppConfig.
     */
    private List<Tip> historyTips;

    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Set to true on the first text change. Nothing in this class sets it back to false, so after
     * any typing every selected tip is saved.
     */
    private boolean inputChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poikeywordsearch_activity);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        backButton.setOnClickListener(PoiKeywordSearchActivity.this);
        searchEdit.addTextChangedListener(PoiKeywordSearchActivity.this);
        searchBtn = (Button) findViewById(R.id.searchButton);
        searchBtn.setOnClickListener(this);
        tipListView = (ListView) findViewById(R.id.lv_text_tip);
        tipAdapter = new TipAdapter(this, tipList);
        tipListView.setAdapter(tipAdapter);
        tipListView.setOnItemClickListener(new PoiSearchItemClickListener(this));
        //历史记录
        historyTips = AppConfig.getConfig(this).getPOIHistoryList(Tip[].class);
        // Until the user types, the list shows the saved history tips.
        tipList.addAll(historyTips);
        tipAdapter.notifyDataSetChanged();
    }

    /**
     * The tip goes first, and above 10 entries the last (oldest) one is dropped. Example: [J..A]
     * plus K becomes [K, J, ..., A], 11 items, so A is removed.
     */
    private void saveHistory(Tip tip) {
        // A tip chosen before any text change, such as one from the history list itself, is not
        // saved again.
        if (inputChanged) {

            historyTips.add(0, tip);

            if (historyTips.size() > 10) {
                historyTips.remove(historyTips.size() - 1);
            }
            AppConfig.getConfig(this).setPOIHistoryList(historyTips);
        }
    }

    /**
     * Lets code outside this class reach the private saveHistory, for example an item listener
     * holding this activity.
     */
    static void handleTipSelected(PoiKeywordSearchActivity activity, Tip tip) {
        activity.saveHistory(tip);
    }

    public void searchButton(){
        // The tips are cleared and the keyboard hidden before the check, so this happens even when
        // the keyword is empty.
        clearTips();
        keyword = InputUtil.checkEditText(searchEdit);
        // Only an exact empty string is rejected. Any other value from checkEditText starts a
        // search.
        if ("".equals(keyword)) {
            ToastUtil.show(PoiKeywordSearchActivity.this, "请输入搜索关键字");
            return;
        } else {
            doSearchQuery();
        }
    }

    final void clearTips() {
        //隐藏输入法
        tipList.clear();
        tipAdapter.notifyDataSetChanged();
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the search box's window token.
        im.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
    }

    /**
     * 显示进度条对话框
     */
    private void showProgress() {
        // A single dialog is created the first time and reused, with its message updated for each
        // search.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在搜索:\n" + keyword);
        progressDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        showProgress();// 显示进度框
        // Each new search begins again at page 0 with at most 10 items per page.
        pageNum = 0;

        query = new PoiSearch.Query(keyword, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        // ，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        poiSearch = new PoiSearch(this, query);
        // The query is kept in a field so that onPoiSearched can drop replies to an earlier query.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 显示城市列表
     */
    private void showSuggestCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        // Each city name is appended after its label with no separator, and the whole text is
        // shown as one toast.
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName();
        }
        ToastUtil.show(PoiKeywordSearchActivity.this, infomation);

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change starts its own asynchronous tips request. Replies can arrive in any order,
        // and each one replaces the list.
        String newText = s.toString().trim();
        inputChanged = true;
        if (!InputUtil.IsEmptyOrNullString(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(PoiKeywordSearchActivity.this,
                    inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            tipList.clear();
            tipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only tips with a non-blank POI id are kept. Failed replies, and replies that arrive after
        // the input was emptied, leave the list untouched.
        if (rCode == AMapException.CODE_AMAP_SUCCESS
                && !InputUtil.IsEmptyOrNullString(searchEdit.getText().toString().trim())) {// 正确返回
            // The parameter hides the field, so this.tipList is the displayed list and tipList is
            // the reply.
            this.tipList.clear();
            for (int i = 0; i < tipList.size(); i++) {
                Tip tip = tipList.get(i);
                if (!StringUtil.isBlank(tip.getPoiID())) {
                    this.tipList.add(tip);
                }
            }

            tipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // The dialog is hidden for every reply, including failed ones. A failed rcode shows no
        // message.
        hideProgress();
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // A reply whose query does not equal the current one is ignored, with no toast.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        // The shared static list is emptied and refilled, then result code 2 tells
                        // the caller that the list holds new items.
                        VideoNavigationFragment.poiItems.clear();
                        VideoNavigationFragment.poiItems.addAll(poiItems);

                        setResult(0x2);
                        finish();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // When there are no items but suggested cities exist, the activity stays
                        // open and lists them.
                        showSuggestCities(suggestionCities);
                    } else {
                        ToastUtil.show(PoiKeywordSearchActivity.this,
                                R.string.no_result);
                    }
                }
            } else {
                // A successful reply with no result or no query is reported as "no result".
                ToastUtil.show(PoiKeywordSearchActivity.this,
                        R.string.no_result);
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen without setting a result. The search button runs the
        // same path as searchButton.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.searchButton:
                searchButton();
                break;
            default:
                break;
        }
    }

}
