/*
 * Drives a keyword search screen for three listing types (renting, ESF and new house), selected by
 * mType. Typed text fetches suggestions over HTTP. A submitted or chosen keyword opens a result
 * screen, and each saved keyword goes into a per-type history list in FileCache. When the caller
 * sets PARAM_USED_ZF_IS_OPEN, tapping the title opens a popover that switches mType and reloads
 * history, hot keywords and suggestions for the new type. mType starts at 3, which matches no type
 * constant, so without that flag every branch takes its new-house/default path and uses the shared
 * history key.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.used.UsedHouseListActivity;
import com.zalmetix.app.activities.used.ZfListActivity;
import com.zalmetix.app.adapters.HouseSearchHistoryAdapter;
import com.zalmetix.app.adapters.SuggestAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.HomeModel;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.model.HouseSearchFilter;
import com.zalmetix.app.model.SuggestModel;
import com.zalmetix.app.model.SuggestRequest;
import com.zalmetix.app.model.used.UsedSuggestRequest;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 搜索
 */
public class HouseSearchActivity extends BaseActivity {
    /**
     * Intent extra keys. HOT_KEY_WORD carries a serializable HomeModel, and SEARCH_TYPE_KEY is
     * read from the incoming intent and forwarded unchanged to HouseSearchListActivity.
     */
    public static final String HOT_KEY_WORD = "hot_key_word";
    public static final String SEARCH_TYPE_KEY = "search_type_key";
    public static final String PARAM_USED_ZF_IS_OPEN = "PARAM_USED_ZF_IS_OPEN";

    /**
     * FileCache keys for the history lists: HISTORY_KEYWORD for new houses and the default type,
     * the other two for ESF and renting.
     */
    private static final String HISTORY_KEYWORD = "history_keyword";
    private static final String HISTORY_KEYWORD_USED = "HISTORY_KEYWORD_USED";
    private static final String HISTORY_KEYWORD_ZF = "HISTORY_KEYWORD_ZF";

    /**
     * Values for mType; they also select the suggestion endpoint, the history key and the target
     * screen.
     */
    public static final int TYPE_RENTING = 0;
    public static final int TYPE_ESF = 1;
    public static final int TYPE_NEW_HOUSE = 2;

    /**
     * Filled by ButterKnife.inject in onCreate and nulled again by the injector's reset;
     * house_search_text shows the history list.
     */
    ListView house_search_text;
    ListView mSuggestList;
    LinearLayout clearHistoryLayout;
    FlowLayout mFlowLayout;
    TextView mTitle;

    private HouseSearchHistoryAdapter adapter;
    /**
     * History for the current type, stored oldest first in the cache and reversed for display. The
     * history item click indexes into it, so it must be the same list the history adapter shows.
     */
    private List<String> searModelList;
    /**
     * Read from the intent in onCreate; only when true does a title tap show the type popover.
     */
    public boolean isOpenUsed = false;

    /**
     * Rows behind the suggestion list; replaced by each accepted response and indexed by the
     * suggestion item click.
     */
    private List<SuggestModel> suggestModelList = new ArrayList();
    private SuggestAdapter mSuggestAdapter;

    /**
     * Same object as this, assigned in onCreate before any click handler builds an intent with it.
     */
    private Context activity;

    private HomeModel mHomeModel;

    private HouseSearchFilter filter;

    private MenuPopover mPop;
    /**
     * 3 matches none of the TYPE_ constants, which sends every type check below to its
     * new-house/default branch until the flag or the popover changes it.
     */
    private int mType = 3;

    public HouseSearchActivity() {
    }

    /**
     * position indexes searModelList, the list the history adapter was built from; the keyword is
     * saved again, which moves it to the newest slot.
     */
    public void houseHistoryItemClick(final int position) {
        startActivity(searModelList.get(position), true);
    }

    void cancelClick(final View view) {
        finish();
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search, true, false, false);
        // Injection must come before bindHotData and initData, which use the bound views.
        ButterKnife.inject(this);

        mHomeModel = (HomeModel) getIntent().getSerializableExtra(HOT_KEY_WORD);
        // This runs before isOpenUsed and mType are read from the intent, so at this point the
        // general hot keyword list is chosen.
        bindHotData();

        activity = this;
        initData();
        // The suggestion adapter was already built with the earlier mType; later responses pass
        // the current mType to updateView.
        isOpenUsed = getIntent().getBooleanExtra(PARAM_USED_ZF_IS_OPEN, false);
        if (isOpenUsed) {
            mType = TYPE_NEW_HOUSE;
        }
        // The popover is built even without the flag, but onClickTitle only shows it when
        // isOpenUsed is true.
        initMenuPopover();
    }

    protected void initData() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for pure IME actions, hence the null check. Only the key-down
                // half of Enter counts, so one press submits once.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    startActivity(mSearchEditText.getText().toString(), true);
                    closeKeyWord();
                }
                // Returning false lets the default editor-action handling run as well.
                return false;
            }
        });
        // The adapter gets the initial empty list; later each accepted response replaces
        // suggestModelList and hands it over through updateView.
        mSuggestAdapter = new SuggestAdapter(this, suggestModelList, mType);
        mSuggestList.setAdapter(mSuggestAdapter);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(final CharSequence charSequence, final int start,
                    final int before, final int count) {
                // The field's text is read here, not the callback's CharSequence. Each change
                // sends a request, and the response listeners drop replies whose keyword no longer
                // matches the field.
                String keyword = mSearchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    mSuggestList.setVisibility(View.GONE);
                } else {
                    mSuggestList.setVisibility(View.VISIBLE);
                    // ESF and renting use the used-house endpoints; new house and the default type
                    // use the general one.
                    if (mType == TYPE_ESF || mType == TYPE_RENTING) {
                        requestUsedData(keyword);
                    } else {
                        requestData(keyword);
                    }
                }
            }
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start,
                    final int count, final int after) { }
            @Override public void afterTextChanged(final Editable editable) { }
        });
        mSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {
                // position indexes the list last handed to the adapter through updateView.
                SuggestModel suggest = suggestModelList.get(position);
                // For used listings a detail page opens by URL and the project name is saved as
                // history; this screen is not finished here.
                if (mType == TYPE_ESF || mType == TYPE_RENTING) {
                    Intent intent = new Intent(HouseSearchActivity.this, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", suggest.getDetailPageUrl());
                    startActivity(intent);
                    addCache(suggest.getProjectName());
                } else {
                    // Item type 1 opens a result list for its keyword. Any other type opens one
                    // estate's detail page by estate and property type id. The estate name is
                    // saved to history either way.
                    if (suggest.getSuggestItemType() == 1) {
                        Intent intent = new Intent(activity, HouseSearchListActivity.class);
                        intent.putExtra("search_keyword",suggest.getKeyword());
                        // The caller's search type is forwarded, defaulting to SearchType.search.
                        intent.putExtra(SEARCH_TYPE_KEY,getIntent().getIntExtra(SEARCH_TYPE_KEY, EnumUtils.SearchType.search.getValue()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", suggest.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", suggest.getPropertyTypeID());
                        startActivity(intent);
                    }
                    addCache(suggest.getEstateName());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // History is reloaded on every resume so newly saved keywords appear. With the flag the
        // cache key follows mType; without it the shared key is used.
        if (isOpenUsed) {
            if (mType == TYPE_NEW_HOUSE || mType == TYPE_ESF || mType == TYPE_RENTING) {
                // Nested choice: ESF gives HISTORY_KEYWORD_USED, renting gives HISTORY_KEYWORD_ZF,
                // and new house gives HISTORY_KEYWORD.
                searModelList = (List<String>) FileCache.getsInstance().get(mType == TYPE_ESF
                        ? HISTORY_KEYWORD_USED : mType == TYPE_RENTING ? HISTORY_KEYWORD_ZF : HISTORY_KEYWORD);
                if (searModelList != null) {
                    // addCache appends, so the cache holds oldest first; reversing puts the newest
                    // on top. For example, stored [a, c, b] displays as b, c, a.
                    Collections.reverse(searModelList); //反序
                    adapter = new HouseSearchHistoryAdapter(this, searModelList);
                    house_search_text.setAdapter(adapter);
                } else {
                    // With no saved history only the clear control is hidden here; the popover
                    // handlers also hide the list itself.
                    clearHistoryLayout.setVisibility(View.GONE);
                }
            }
        } else {
            searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD);
            if (searModelList != null) {
                Collections.reverse(searModelList); //反序
                adapter = new HouseSearchHistoryAdapter(this, searModelList);
                house_search_text.setAdapter(adapter);
            } else {
                clearHistoryLayout.setVisibility(View.GONE);
            }
        }
        // The title depends on mType, so it is set on each resume.
        setTitle();
        super.onResume();
    }

    /**
     * Overloads the framework's startActivity with a keyword. keywordId 0 means no id extra is
     * added.
     */
    private void startActivity(String keyword, boolean addCache) {
        startActivity(keyword, addCache, 0);
    }

    private void startActivity(String keyword, boolean addCache, int keywordId) {
        // The target screen and extra key differ per type: ESF and renting get PARAM_KEYWORD,
        // while the rest get search_keyword plus the forwarded search type.
        if (mType == TYPE_ESF) {
            Intent intent = new Intent(activity, UsedHouseListActivity.class);
            intent.putExtra("PARAM_KEYWORD", keyword);
            startActivity(intent);
        } else if (mType == TYPE_RENTING) {
            Intent intent = new Intent(activity, ZfListActivity.class);
            intent.putExtra("PARAM_KEYWORD", keyword);
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, HouseSearchListActivity.class);
            intent.putExtra("search_keyword",keyword);
            intent.putExtra(SEARCH_TYPE_KEY,getIntent().getIntExtra(SEARCH_TYPE_KEY, EnumUtils.SearchType.search.getValue()));
            // Typed and history keywords pass 0, so the extra is skipped; a hot keyword adds its
            // transaction number when it is nonzero.
            if (keywordId != 0) {
                intent.putExtra("SEARCH_TYPE_KEYWORD_ID", keywordId);
            }
            startActivity(intent);
        }

        // finish only schedules closing, so the history save below still runs.
        finish();
        if (addCache) {
            addCache(keyword);
        }
    }

    /**
     * 开启新的页面
     */
    public void usedStartActivity(int keywordId, String keyword) {
        // Hot-keyword launch for used listings. It passes the id, show type 4 and the keyword as
        // PARAM_TITLE, and saves nothing to history. For any other type no screen starts, but this
        // screen still finishes.
        if (mType == TYPE_ESF) {
            Intent intent = new Intent(activity, UsedHouseListActivity.class);
            intent.putExtra("PARAM_KEYWORD_ID", keywordId);
            intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 4);
            intent.putExtra("PARAM_TITLE", keyword);
            startActivity(intent);
        } else if (mType == TYPE_RENTING) {
            Intent intent = new Intent(activity, ZfListActivity.class);
            intent.putExtra("PARAM_KEYWORD_ID", keywordId);
            intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 4);
            intent.putExtra("PARAM_TITLE", keyword);
            startActivity(intent);
        }

        finish();
    }

    public void bindHotData() {
        // Without the HOT_KEY_WORD extra, nothing here is touched, so the flow layout keeps the
        // visibility it already has.
        if (mHomeModel == null) return;

        List<HotKeyword> hotKeywords = null;
        // With the flag, each type reads its own hot list; without it, the general list is used.
        if (isOpenUsed) {
            if (mType == TYPE_NEW_HOUSE) {
                hotKeywords = mHomeModel.getHotKeywords();
            } else if (mType == TYPE_ESF){
                hotKeywords = mHomeModel.getESFHotKeywords();
            } else {
                hotKeywords = mHomeModel.getZFHotKeywords();
            }
        } else {
            hotKeywords = mHomeModel.getHotKeywords();
        }

        // A null or empty list hides the layout.
        if (hotKeywords != null && hotKeywords.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            // Old cells are removed first because each popover type switch calls this again.
            mFlowLayout.removeAllViews();
            for (final HotKeyword hot : hotKeywords) {
                // Inflating with mFlowLayout as parent but without attaching gives the cell the
                // right layout params; addView below attaches it.
                TextView textView = (TextView) LayoutInflater
                        .from(HouseSearchActivity.this)
                        .inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
                textView.setText(hot.getKeyword());

                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // mType is read at click time, not when the cell was built. Used types go
                        // through usedStartActivity. Other types search with the transaction
                        // number as keyword id and skip the history save.
                        if (mType == TYPE_ESF || mType == TYPE_RENTING) {
                            usedStartActivity(hot.getTransactionNumber(), hot.getKeyword());
                        } else {
                            startActivity(hot.getKeyword(), false, hot.getTransactionNumber());
                        }
                    }
                });
                mFlowLayout.addView(textView);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the shown list and deletes the current type's cache key, then hides the clear
     * control. It expects adapter and searModelList to have been set by an earlier history load.
     */
    public void clearHistory() {
        searModelList.clear();
        adapter.notifyDataSetChanged();
        // The key is chosen the same way as in addCache: ESF, renting, or else the shared key.
        if (mType == TYPE_ESF) {
            FileCache.getsInstance().remove(HISTORY_KEYWORD_USED);
        } else if (mType == TYPE_RENTING) {
            FileCache.getsInstance().remove(HISTORY_KEYWORD_ZF);
        } else {
            FileCache.getsInstance().remove(HISTORY_KEYWORD);
        }
        clearHistoryLayout.setVisibility(View.GONE);
    }

    public void onClickTitle() {
        // Without the flag, a title tap does nothing.
        if (isOpenUsed) {
            mPop.show(mTitle);
        }
    }

    private void requestData(String keyword) {
        // Queries the general suggestion endpoint with duplicate removal requested. The listener
        // fills the suggestion list.
        SuggestRequest request = new SuggestRequest();
        request.setKeyword(keyword);
        request.setRemoveDuplication(true);
        // The keyword and type at send time are captured so the reply can be checked against the
        // current state.
        final String requestKeyword = keyword;
        final int requestType = mType;
        new WrappedRequest.Builder<>(this,
                        new TypeReference<BaseModel<List<SuggestModel>>>() {}, HttpConfig.HOUSE_SEARCH_SUGGEST)
                        .setRequestInfo(request)
                        .setListener(new WrappedRequest.Listener<List<SuggestModel>>() {
                            @Override public void onResponse(
                                    BaseModel<List<SuggestModel>> listBaseModel) {
                                // A reply is dropped if the type changed or the field text moved
                                // on. For example, a reply for "ab" that arrives after the user
                                // typed "abc" is ignored, so only the latest query is shown.
                                if (requestType != mType
                                        || !requestKeyword.equals(mSearchEditText.getText().toString())) {
                                    return;
                                }
                                // A nonzero code is ignored and the previous suggestions stay in
                                // place.
                                if (listBaseModel.getCode() != 0) {
                                    return;
                                }
                                // An empty result hides the list rather than leaving old rows
                                // visible.
                                if (listBaseModel.getData() == null
                                        || listBaseModel.getData().size() == 0) {
                                    mSuggestList.setVisibility(View.GONE);
                                    return;
                                }
                                List<SuggestModel> list = listBaseModel.getData();
                                // The field and the adapter share this list, so the item click
                                // indexes exactly what is shown.
                                suggestModelList = list;
                                mSuggestAdapter.updateView(suggestModelList, mType);
                            }
                        }).setErrorListener(new Response.ErrorListener() {
                            // Request errors are ignored, and the list keeps its last state.
                            @Override public void onErrorResponse(VolleyError volleyError) {
                            }
                        }).execute();
    }

    private void requestUsedData(String keyword) {
        // Same flow as requestData but for ESF and renting, with a used-house request and no
        // duplicate-removal flag.
        UsedSuggestRequest request = new UsedSuggestRequest();
        request.setKeyword(keyword);
        // Any type other than ESF goes to the renting endpoint, so this is called only for ESF or
        // renting.
        String requestLabel = mType == TYPE_ESF ? HttpConfig.ESF_SEARCH_SUGGEST : HttpConfig.ZF_SEARCH_SUGGEST;
        final String requestKeyword = keyword;
        final int requestType = mType;
        new WrappedRequest.Builder<>(this,
                        new TypeReference<BaseModel<List<SuggestModel>>>() {},
                        requestLabel)
                        .setRequestInfo(request)
                        .setListener(new WrappedRequest.Listener<List<SuggestModel>>() {
                            @Override public void onResponse(
                                    BaseModel<List<SuggestModel>> listBaseModel) {
                                if (requestType != mType
                                        || !requestKeyword.equals(mSearchEditText.getText().toString())) {
                                    return;
                                }
                                if (listBaseModel.getCode() != 0) {
                                    return;
                                }
                                if (listBaseModel.getData() == null
                                        || listBaseModel.getData().size() == 0) {
                                    mSuggestList.setVisibility(View.GONE);
                                    return;
                                }
                                List<SuggestModel> list = listBaseModel.getData();
                                suggestModelList = list;
                                mSuggestAdapter.updateView(suggestModelList, mType);
                            }
                        }).setErrorListener(new Response.ErrorListener() {
                            @Override public void onErrorResponse(VolleyError volleyError) {
                            }
                        }).execute();
    }

    /**
     * Moves keyword to the end of the current type's stored history, adding it if new, writes the
     * list back and leaves it in searModelList. For example, [a, b, c] plus b gives [a, c, b].
     */
    private void addCache(String keyword) {
        //add历史记录
        if (mType == TYPE_ESF) {
            // Empty keywords are not saved for ESF or renting.
            if (StringUtil.isEmpty(keyword)) {
                return;
            }

            searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_USED);
            if (searModelList == null) {
                searModelList = new ArrayList<String>();
            }

            // Removing before re-adding keeps a single copy of each keyword.
            if (searModelList.contains(keyword)) {
                searModelList.remove(keyword);
            }

            searModelList.add(keyword);
            FileCache.getsInstance().put(HISTORY_KEYWORD_USED, searModelList);
        } else if (mType == TYPE_RENTING) {
            if (StringUtil.isEmpty(keyword)) {
                return;
            }

            searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_ZF);
            if (searModelList == null) {
                searModelList = new ArrayList<String>();
            }

            if (searModelList.contains(keyword)) {
                searModelList.remove(keyword);
            }

            searModelList.add(keyword);
            FileCache.getsInstance().put(HISTORY_KEYWORD_ZF, searModelList);
        } else {
            // This branch has no emptiness check, so any keyword that arrives is stored.
            searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD);
            if (searModelList == null) {
                searModelList = new ArrayList<String>();
            }
            if (searModelList.contains(keyword)) {
                searModelList.remove(keyword);
            }
            searModelList.add(keyword);
            FileCache.getsInstance().put(HISTORY_KEYWORD, searModelList);
        }
    }

    /**
     * Builds the title popover with three type choices. Each handler sets mType, updates the title
     * and highlights its choice, then reloads that type's history, hot keywords and suggestions
     * for the current text, and closes the popover.
     */
    public void initMenuPopover() {
        mPop = new MenuPopover(this, R.layout.view_search_menu_pop_up);
        final TextView favorite_NewHouse = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_newhouse);
        final TextView favorite_ESF = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_esf);
        final TextView favorite_Renting = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_renting);

        favorite_NewHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // mType is set first because setTitle, setTitleColor, bindHotData and requestData
                // all read it.
                mType = TYPE_NEW_HOUSE;
                setTitle();
                setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);

                // Unlike onResume, this also shows or hides the history list itself depending on
                // whether anything is stored.
                searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD);
                if (searModelList != null) {
                    clearHistoryLayout.setVisibility(View.VISIBLE);
                    house_search_text.setVisibility(View.VISIBLE);
                    Collections.reverse(searModelList); //反序
                    adapter = new HouseSearchHistoryAdapter(HouseSearchActivity.this, searModelList);
                    house_search_text.setAdapter(adapter);
                } else {
                    clearHistoryLayout.setVisibility(View.GONE);
                    house_search_text.setVisibility(View.GONE);
                }

                bindHotData();

                // The text already in the field is queried again so the suggestions match the new
                // type.
                String keyword = mSearchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    mSuggestList.setVisibility(View.GONE);
                } else {
                    mSuggestList.setVisibility(View.VISIBLE);
                    requestData(keyword);
                }

                mPop.dismiss();
            }
        });

        favorite_ESF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mType = TYPE_ESF;
                setTitle();
                setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);

                // ESF history uses its own key, separate from new-house history.
                searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_USED);
                if (searModelList != null) {
                    clearHistoryLayout.setVisibility(View.VISIBLE);
                    house_search_text.setVisibility(View.VISIBLE);
                    Collections.reverse(searModelList); //反序
                    adapter = new HouseSearchHistoryAdapter(HouseSearchActivity.this, searModelList);
                    house_search_text.setAdapter(adapter);
                }else {
                    clearHistoryLayout.setVisibility(View.GONE);
                    house_search_text.setVisibility(View.GONE);
                }

                bindHotData();
                String keyword = mSearchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    mSuggestList.setVisibility(View.GONE);
                } else {
                    mSuggestList.setVisibility(View.VISIBLE);
                    // ESF suggestions come from the used-house endpoint.
                    requestUsedData(keyword);
                }

                mPop.dismiss();
            }
        });

        favorite_Renting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mType = TYPE_RENTING;
                setTitle();
                setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);

                // Renting history uses its own key.
                searModelList = (List<String>) FileCache.getsInstance().get(HISTORY_KEYWORD_ZF);
                if (searModelList != null) {
                    clearHistoryLayout.setVisibility(View.VISIBLE);
                    house_search_text.setVisibility(View.VISIBLE);
                    Collections.reverse(searModelList); //反序
                    adapter = new HouseSearchHistoryAdapter(HouseSearchActivity.this, searModelList);
                    house_search_text.setAdapter(adapter);
                }else {
                    clearHistoryLayout.setVisibility(View.GONE);
                    house_search_text.setVisibility(View.GONE);
                }
                bindHotData();
                String keyword = mSearchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    mSuggestList.setVisibility(View.GONE);
                } else {
                    mSuggestList.setVisibility(View.VISIBLE);
                    requestUsedData(keyword);
                }

                mPop.dismiss();
            }
        });

    }

    public void setTitle() {
        // Sets the title text per type. For 3 or any other value, the text is null and the title's
        // compound drawables are removed.
        String title = null;
        if (mType == TYPE_ESF) {
            title = getString(R.string.favorite_pop_esf);
        } else if (mType == TYPE_NEW_HOUSE) {
            title = getString(R.string.home_newhouse);
        } else if (mType == TYPE_RENTING){
            title = getString(R.string.favorite_pop_renting);
        } else {
            mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        mTitle.setText(title);
    }

    public void setTitleColor(TextView favorite_NewHouse, TextView favorite_ESF, TextView favorite_Renting) {
        // The current type is shown in orange and the other two in white; for any other type the
        // colors are left unchanged.
        if (mType == TYPE_ESF) {
            favorite_NewHouse.setTextColor(getResources().getColor(R.color.white));
            favorite_ESF.setTextColor(getResources().getColor(R.color.orange_text));
            favorite_Renting.setTextColor(getResources().getColor(R.color.white));
        } else if (mType == TYPE_NEW_HOUSE) {
            favorite_NewHouse.setTextColor(getResources().getColor(R.color.orange_text));
            favorite_ESF.setTextColor(getResources().getColor(R.color.white));
            favorite_Renting.setTextColor(getResources().getColor(R.color.white));
        } else if (mType == TYPE_RENTING){
            favorite_NewHouse.setTextColor(getResources().getColor(R.color.white));
            favorite_ESF.setTextColor(getResources().getColor(R.color.white));
            favorite_Renting.setTextColor(getResources().getColor(R.color.orange_text));
        }
    }
}
