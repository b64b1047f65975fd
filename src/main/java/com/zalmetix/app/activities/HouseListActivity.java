/*
 * Shows a paged, filterable list of estates with a search field, hot-keyword chips, a filter bar
 * and a top bar that slides away while scrolling. onCreate wires up the list and calls
 * requestData(1); search, filter changes and pull-to-refresh go through initQuery, which empties
 * the shared items list and asks for page 1 again, while later pages are appended through the
 * paging listener that each response installs. The HouseSearchFilter object holds the query state
 * that every control changes before a reload. Swiping a row flips its favorite flag locally, then
 * posts it to the server, going through login first when no user is signed in.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.HouseListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.model.HouseSearchFilter;
import com.zalmetix.app.model.HouseSearchModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.views.FilterViews;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenu;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuCreator;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuItem;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuListView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源列表Activity
 */
public class HouseListActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {

    /**
     * Intent extra keys read in onCreate: SEARCH_TYPE_KEY also becomes the filter's search type,
     * and a value of 1 under either key hides the map button.
     */
    public static final String SEARCH_FOCUS = "SEARCH_FOCUS";
    public static final String SEARCH_TYPE_KEY = "search_type_key";
    /**
     * Request code for the login screen started by isLogin; onActivityResult matches it to resume
     * a pending favorite change.
     */
    private final static int REQUEST_CODE = 2000;
    /**
     * These view fields are package-private so HouseListActivity$$ViewInjector can write and reset
     * them.
     */
    SwipeMenuListView mListView;
    FilterViews mFilterview;
    FlowLayout mFlowLayout;
    FrameLayout mMainBackground;
    RelativeLayout mTopContainer;
    LinearLayout mFilterLayout;
    RelativeLayout mBottomContainer;
    TextView house_maplist_type;
    private View mHeader;
    /**
     * Backing list shared with listAdapter: requestData appends to it, initQuery clears it, and
     * the swipe menu indexes into it by position.
     */
    private List<EstateModel> items;
    private HouseListAdapter listAdapter;
    /**
     * Changed by the search, filter and more-filter callbacks; requestData stores the page number
     * on it and sends it with each search request.
     */
    private HouseSearchFilter filter;
    /**
     * Last first-visible position seen by onScroll; a change against it decides the scroll
     * direction.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private int bottomHeight;
    private boolean mIsScrollToUp = false;

    //判断是否绑定数据头部
    private boolean isBindHotData = true;
    /**
     * Both sets are built in bindHotData from the measured top container height: Down slides the
     * top and bottom bars back into place, Up slides them out.
     */
    private AnimatorSet mDownAnimatorSet;
    private AnimatorSet mUpAnimatorSet;

    /**
     * Together with selectedIndex, remembers the row whose favorite flag was just flipped, so
     * onActivityResult can send the request after a login.
     */
    EstateModel estateModel;

    private int selectedIndex;//查看结果时，取消和加关注用到

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list, false, true, false);

        // Alpha 0 means no dimming until a filter popover opens.
        mMainBackground.getForeground().setAlpha(0);
        filter = new HouseSearchFilter();
        // Defaults to 0 when the extra is absent.
        filter.setSearchType(getIntent().getIntExtra(SEARCH_TYPE_KEY, 0));

        // Hidden until data arrives; the filter layout is shown on the first non-empty page 1.
        mFilterLayout.setVisibility(View.GONE);
        mFlowLayout.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);

        // initList must run before requestData, because the response handlers add to items and
        // refresh listAdapter, both created there.
        initList();
        requestData(1);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the field from ever being empty: once cleared, it is reset to a single
                // space and the query is set to match. The setText call re-enters this method, but
                // the text is no longer empty, so it stops after one round.
                if (TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                    mSearchEditText.setText(" ");
                    filter.setQ(" ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        int type = getIntent().getIntExtra(SEARCH_FOCUS, 0);
        if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 0) == 1 || type == 1) {
            house_maplist_type.setVisibility(View.GONE);
        }
        house_maplist_type.setText("地图");
        Drawable drawable = getResources().getDrawable(R.drawable.toolbar_map_houselist);
        house_maplist_type.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        house_maplist_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseListActivity.this, HouseMapActivity.class);
                // REORDER_TO_FRONT brings an existing HouseMapActivity forward instead of stacking
                // another instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }


    private void initList() {
        // Placeholder header; bindHotData later sets its height to the top container's height,
        // reserving that space at the top of the list.
        mHeader = getLayoutInflater().inflate(R.layout.view_list_header_place_holder, mListView, false);
        mListView.addHeaderView(mHeader);
        // 44dp converted to pixels for this screen's density.
        bottomHeight = ScreenUtil.getPxByDp(44, this);
        items = new ArrayList<>();
        listAdapter = new HouseListAdapter(HouseListActivity.this, items);
        mListView.setAdapter(listAdapter);
        // Paging starts enabled; each successful response then sets it from ListInfo.isEnd.
        mListView.setHasMoreItems(true);

        // The wrapper keeps the image loader running during scroll and fling (both pause flags are
        // false) and forwards scroll events to the inner listener.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, false, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (mListView.getChildCount() > 0) {
                    View firstVisibileChild = view.getChildAt(firstVisibleItem);
                    int[] array = new int[2];

                    if (firstVisibileChild != null) {
                        firstVisibileChild.getLocationOnScreen(array);
                    }
                    // The direction only updates when the first visible position changes. Example:
                    // 3 to 5 sets mIsScrollToUp, so onScrollDown hides the bars; 0 to 1 leaves it
                    // false because the old value is 0, so the bars stay shown near the top; 5 to
                    // 4 also gives false.
                    if (firstVisibleItem != mListViewFirstItem) {
                        if (firstVisibleItem > mListViewFirstItem && mListViewFirstItem > 0) {
                            mIsScrollToUp = true;
                        } else {
                            mIsScrollToUp = false;
                        }
                        mListViewFirstItem = firstVisibleItem;
                        mScreenY = array[1];
                    }

                    // Runs on every scroll event; the position and isRunning checks in the two
                    // helpers keep an animation from restarting while it plays.
                    if (mIsScrollToUp) {
                        onScrollDown();
                    } else {
                        onScrollUp();
                    }
                }

            }

        });
        mListView.setOnScrollListener(listener);
        // 进入列表房源详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are skipped: position 2 opens item 0, and taps at 0
                // or 1 do nothing.
                position = position - 2;
                if (position < 0) return;
                EstateModel info1 = (EstateModel) listAdapter.getItem(position);
                Intent intent = new Intent(HouseListActivity.this, HousesDetailActivity.class);
                intent.putExtra("PARAM_ESTATE_ID", info1.getEstateID());
                intent.putExtra("PARAM_PROPERTY_TYPE_ID", info1.getPropertyTypeID());
                startActivity(intent);
            }
        });
        //搜索监听
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键产生的触发
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == event.ACTION_DOWN) {
                    filter.setQ(mSearchEditText.getText().toString());
                    initQuery();
                    closeKeyWord();
                }
                return false;
            }
        });
        setSwipeMenu();
    }

    private void onScrollDown() {
        // Hides only from the fully shown position, where the top container's Y is exactly 0.
        if (ViewHelper.getY(mTopContainer) == 0 && !mUpAnimatorSet.isRunning()) {
            mUpAnimatorSet.start();
        }
    }

    private void onScrollUp() {
        // Shows again only when the top container sits above 0, that is, hidden or partly hidden.
        if (ViewHelper.getY(mTopContainer) < 0 && !mDownAnimatorSet.isRunning()) {
            mDownAnimatorSet.start();
        }
    }

    private void setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                int type = menu.getViewType();
                SwipeMenuItem open = new SwipeMenuItem(
                        HouseListActivity.this);
                // set item background
                open.setBackground(R.color.red_light_text);
                // set item width
                open.setWidth(ScreenUtil.getPxByDp(90, HouseListActivity.this));
                // set item title
                if (type == 0) {
                    open.setTitle(getString(R.string.fe_cancel_focus));
                } else if (type == 1) {
                    open.setTitle(getString(R.string.fe_focus));
                }

                // set item title fontsize
                open.setTitleSize(16);
                // set item title font color
                open.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(open);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The same view types as the creator decide the action: 0 removes the favorite, 1
                // adds it.
                int type = menu.getViewType();
                final EstateModel item = items.get(position);
                // Saved with estateModel so onActivityResult can finish this action after a login.
                selectedIndex = position;
                if (type == 0) {//点击取消加关注
                    // The flag is flipped before the request so the row shows the change at once;
                    // postData's error handler flips it back.
                    item.setFavorited(false);
                    estateModel = item;
                    if (isLogin()) {
                        // Posts after 200ms. When no user is signed in, isLogin opens login
                        // instead and the request is replayed from onActivityResult.
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postData(HttpConfig.WISHLIST_DESTROY, item, position);
                            }
                        }, 200);
                    }

                } else if (type == 1) {//点击加入关注
                    item.setFavorited(true);
                    estateModel = item;
                    if (isLogin()) {
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postData(HttpConfig.WISHLIST_CREATE, item, position);
                            }
                        }, 200);
                    }

                }
                return false;
            }
        });
    }

    private void initFilterView(List<FilterGroup> filterGroups) {
        // A null group list leaves the filter bar as it was.
        if (filterGroups == null) {
            return;
        }
        mFilterview.setData(filterGroups, this);
        mFilterview.setPopListener(new FilterViews.OnPopListener() {
            @Override
            public void onOpened(MenuPopover popover) {
                // Alpha 80 out of 255 dims the list behind the open popover; dismissing it sets
                // the alpha back to 0.
                mMainBackground.getForeground().setAlpha(80);
            }

            @Override
            public void onDismissed(MenuPopover popover) {
                mMainBackground.getForeground().setAlpha(0);

            }
        });
        mFilterview.setOnItemClick(new FilterViews.OnListener() {
            @Override
            public void onItemListener(Filter filter1, String id) {
                UmengUtils.event(HouseListActivity.this, "house_list_tag");
                // Only the "price" and "area" ids store a value and reload; any other id does
                // nothing.
                if (id.equals("price")) {
                    filter.setPrice(filter1.getId());
                    initQuery();
                } else if (id.equals("area")) {
                    filter.setArea(filter1.getId());
                    initQuery();
                }
            }

            @Override
            public void onMoreListener(Map<String, Integer> filterMap, int mType) {
                UmengUtils.event(HouseListActivity.this, "house_list_tag");
                // All seven more-filter fields are zeroed before the map is applied, so a key
                // missing from this selection is cleared. Example: {"brt":3,"foo":7} gives brt 3
                // and other 7, with the rest 0. Every unrecognized key writes to other, so with
                // several such keys the last one iterated wins. A null map, or an mType other than
                // 1, clears all seven.
                if (filterMap != null && mType == 1) {


                    filter.setBrt(0);
                    filter.setRingroad(0);
                    filter.setRoomtype(0);
                    filter.setType(0);
                    filter.setTag(0);
                    filter.setTraffic(0);
                    filter.setOther(0);

                    for (String key : filterMap.keySet()) {
                        if (key.equals("brt")) {
                            filter.setBrt(filterMap.get(key));
                        } else if (key.equals("ringroad")) {
                            filter.setRingroad(filterMap.get(key));
                        } else if (key.equals("roomtype")) {
                            filter.setRoomtype(filterMap.get(key));
                        } else if (key.equals("type")) {
                            filter.setType(filterMap.get(key));
                        } else if (key.equals("tag")) {
                            filter.setTag(filterMap.get(key));
                        } else if (key.equals("traffic")) {
                            filter.setTraffic(filterMap.get(key));
                        } else {
                            filter.setOther(filterMap.get(key));
                        }

                        System.out.println("key= " + key + " and value= " + filterMap.get(key));

                    }
                } else {
                    filter.setBrt(0);
                    filter.setRingroad(0);
                    filter.setRoomtype(0);
                    filter.setType(0);
                    filter.setTag(0);
                    filter.setTraffic(0);
                    filter.setOther(0);
                }

                //点击按钮后重新计算，
                initQuery();
            }

            @Override
            public void onIsChecked(int is) {
                UmengUtils.event(HouseListActivity.this, "house_list_tag");
                // The checked value is stored as-is in the activity field before the reload.
                filter.setActivity(is);
                initQuery();
            }
        });

    }

    private void requestData(final int pageNum) {
        // Page 1 first swaps the list for the loading view; later pages keep the list shown under
        // its paging footer.
        if (pageNum == 1) {
            initView();
        }

        // The page number is stored on the shared filter, so it travels with the other search
        // criteria.
        filter.setPage(pageNum);
        new WrappedRequest.Builder<HouseSearchModel>(
                HouseListActivity.this,
                new TypeReference<BaseModel<HouseSearchModel>>() {
                },
                HttpConfig.HOUSE_SEARCH).setRequestInfo(filter)
                .setListener(new WrappedRequest.Listener<HouseSearchModel>() {
                    @Override
                    public void onResponse(BaseModel<HouseSearchModel> response) {
                        // An empty or missing list shows the empty view only on page 1. On later
                        // pages it ends paging and keeps the loaded rows.
                        if (response.getData() == null ||
                                response.getData().getEstateList() == null ||
                                response.getData().getEstateList().size() == 0) {
                            if (pageNum == 1) {
                                showEmpty(mListView, getString(R.string.empty_term_content));
                            } else {
                                mListView.onFinishLoading(false, null);
                            }
                        } else {
                            if (pageNum == 1) {
                                // The filter bar is built only from page 1 responses.
                                initFilterView(response.getData().getFilterGroups());
                                mListView.onRefreshCompleteHeader();
                                getLoadingView().setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                mFilterLayout.setVisibility(View.VISIBLE);
                            }
                            // bindHotData sets isBindHotData to false and nothing in this class
                            // sets it back, so chips, animators and header height come from the
                            // first non-empty response only.
                            if (isBindHotData) {
                                bindHotData(response.getData());
                            }
                            // Rows are always appended here; only initQuery clears them for a new
                            // query.
                            items.addAll(response.getData().getEstateList());
                            listAdapter.updateView();

                            final ListInfoModel listInfo = response.getData().getListInfo();
                            if (listInfo != null) {
                                // The next page is the server's reported page plus one, so page 3
                                // leads to a request for page 4. Each response installs a new
                                // listener, and when listInfo is null the paging state stays as it
                                // was.
                                final int finalNewPageNum = listInfo.getPageNumber() + 1;
                                // isEnd true turns paging off.
                                mListView.onFinishLoading(!listInfo.isEnd(), null);
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        int pageNum = finalNewPageNum;
                                        requestData(pageNum);
                                    }
                                });
                            }
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors on later pages end the loading footer and the loaded rows stay visible.
                        if (pageNum == 1) {
                            // A page 1 failure replaces the loading view with the error layout and
                            // the error's message; onRetry then requests page 1 again.
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mListView.onRefreshCompleteHeader();
                            mListView.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        } else {
                            // Passing true keeps paging on, and the listener from the last
                            // successful page still holds the same page number, so the next load
                            // attempt asks for the failed page again.
                            mListView.onFinishLoading(true, null);
                        }
                    }
                }).execute();
    }

    /**
     * 初始化ListView
     */
    private void initQuery() {
        // Clear the rows, turn paging off, redraw empty, then fetch. This keeps page 1 results
        // from landing after old rows, and the footer from asking for a stale next page in the
        // meantime.
        items.clear();
        mListView.onFinishLoading(false, null);
        listAdapter.notifyDataSetChanged();
        requestData(1);
    }

    /**
     * Sends the estate's two ids to the given wishlist url; the caller has already set the
     * favorite flag on item.
     */
    private void postData(String url, final EstateModel item, final int position) {
        Map<String, Object> params;

        // Only the create call logs an analytics event.
        if (HttpConfig.WISHLIST_CREATE.equals(url)) {
            UmengUtils.event(this, "butler_wish_add");
        }
        params = new HashMap<String, Object>();
        params.put("EstateID", item.getEstateID());
        params.put("PropertyTypeID", item.getPropertyTypeID());

        // 发送请求
        new WrappedRequest.Builder<>(
                HouseListActivity.this,
                new TypeReference<BaseModel<Object>>() {
                },
                url)
                .setRequestInfo(params)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // A null response hides the list and leaves items untouched.
                        if (response == null) {
                            mListView.setVisibility(View.GONE);
                            return;
                        }
                        ToastUtil.show(HouseListActivity.this, response.getMessage());
                        // Removes and reinserts the same object at the same index, then updateView
                        // redraws the row with its new favorite flag.
                        items.remove(position);
                        items.add(position, item);
                        listAdapter.updateView();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Flips the flag back to its state before the swipe.
                        item.setFavorited(!item.isFavorited());
                        listAdapter.updateView();
                        ToastUtil.show(HouseListActivity.this, "关注失败");
                    }
                })
                .execute("HouseListActivity_postData");

    }

    public void bindHotData(HouseSearchModel model) {
        // With no keywords the chip area is hidden, but the animator and header setup below still
        // runs.
        if (model != null && model.getHotKeywords() != null && model.getHotKeywords().size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (final HotKeyword hot : model.getHotKeywords()) {
                // Inflated with mFlowLayout as parent for its layout params, and attached only by
                // addView below.
                TextView cellButton = (TextView) LayoutInflater.from(this).inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
                cellButton.setText(hot.getKeyword());
                cellButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(HouseListActivity.this, NewHouseListActivity.class);
                        // Each chip captures its own keyword and opens NewHouseListActivity with
                        // it.
                        intent.putExtra("hot_keyword_key", hot);
                        startActivity(intent);
                    }
                });
                mFlowLayout.addView(cellButton);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        int screenY = ScreenUtil.getPxByDp(44, this);
        // UNSPECIFIED specs measure the top container at its natural height, even before it has
        // been laid out. Example: a measured 120px gives a hide distance of -120 for the top bar,
        // while the bottom bar moves 44dp down.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTopContainer.measure(w, h);
        int height = mTopContainer.getMeasuredHeight();
        mDownAnimatorSet = new AnimatorSet();
        mDownAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", -height, 0),
                ObjectAnimator.ofFloat(mBottomContainer, "translationY", screenY, 0));
        mDownAnimatorSet.setDuration(300);
        mUpAnimatorSet = new AnimatorSet();
        mUpAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", 0, -height),
                ObjectAnimator.ofFloat(mBottomContainer, "translationY", 0, screenY));
        mUpAnimatorSet.setDuration(300);

        // The placeholder header gets the same measured height as the top bar.
        mHeader.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                height));
        // Clearing the flag keeps later pages from rebuilding the chips and animators.
        isBindHotData = false;
    }

    @Override
    public void onRefresh() {
        initQuery();
    }

    public void estateClick() {
        UmengUtils.event(this, "house_list_delegate");
        Intent intent = new Intent(HouseListActivity.this, SeekEstateListActivity.class);
        // A signed-in user opens the list screen; otherwise the sub screen opens. carAppointClick
        // follows the same pattern.
        if (DataUtil.getUser() != null) {//判断登陆状态跳转页面

            startActivity(intent);
        } else {
            intent = new Intent(HouseListActivity.this, SeekEstateSubActivity.class);
            startActivity(intent);
        }
    }

    public void carAppointClick() {
        UmengUtils.event(this, "house_list_contact_car");
        Intent intent = new Intent(HouseListActivity.this, CarInfoListActivity.class);
        if (DataUtil.getUser() != null) {//判断登陆状态跳转页面

            startActivity(intent);
        } else {
            intent = new Intent(HouseListActivity.this, CarAppointActivity.class);
            startActivity(intent);
        }
    }


    /**
     * With no user, opens login for a result and returns false, so the caller skips its request.
     */
    private boolean isLogin() {
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(HouseListActivity.this, LoginActivity.class);//判断登陆状态跳转页面
            startActivityForResult(intent, REQUEST_CODE);
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login replays the action. The swipe already flipped the flag, so not
        // favorited sends destroy and favorited sends create, for the row saved in selectedIndex.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (!estateModel.isFavorited()) {

                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postData(HttpConfig.WISHLIST_DESTROY, estateModel, selectedIndex);
                    }
                }, 200);
            } else {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postData(HttpConfig.WISHLIST_CREATE, estateModel, selectedIndex);
                    }
                }, 200);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // After the base retry handling, reloads from page 1.
        requestData(1);
    }

    private void initView() {
        // Page 1 loading state; the response and error handlers later show the list, empty view or
        // error layout.
        getLoadingView().setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
