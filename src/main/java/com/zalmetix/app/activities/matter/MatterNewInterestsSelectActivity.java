/*
 * Shows up to four pages of seven tappable tag bubbles, built from a list of tag names passed in
 * the launching intent, and posts the names the user selects. onCreate runs initData, which deals
 * the names into four page lists and pads each to seven (getData), then inflates one view per
 * needed page and fills its BubbleLayout (initViewPager, setDataView); setListener then wires the
 * confirm and next-batch buttons. A bubble's click toggles both the view's selected flag and its
 * RecommendTags model, and the confirm button gathers the selected models from all four lists.
 * mViewPageIndex, updated by the pager's page listener, decides where the next-batch button moves.
 * A successful post closes the screen and sends a broadcast.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterInterestsViewPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.RecommendFilter;
import com.zalmetix.app.model.matter.RecommendTags;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.views.BubbleLayout.BubbleLayout;
import com.zalmetix.app.views.BubbleLayout.BubbleView;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MatterNewInterestsSelectActivity extends BaseActivity {

    //最多4页
    private static final int VIEW_PAGE_COUNT = 4;
    //ViewPage Index
    /**
     * 第一页索引
     */
    private static final int VIEW_PAGER_INDEX_ONE = 0;
    /**
     * 第二页索引
     */
    private static final int VIEW_PAGER_INDEX_TWO = 1;
    /**
     * 第三页索引
     */
    private static final int VIEW_PAGER_INDEX_THREE = 2;
    /**
     * 第四页索引
     */
    private static final int VIEW_PAGER_INDEX_TOUR = 3;
    //每页7个数据
    private static final int VIEW_PAGER_SIZE = 7;
    /**
     * 前一个页面传过来的参数KEY
     */
    public static final String PARAM_INTERESTS_DATA = "PARAM_INTERESTS_DATA";

    /**
     * These are bound by the view injector, so they stay package-private and are usable only after
     * binding; setListener and initViewPager both dereference them.
     */
    TextView iv_matter_go; //选择按钮
    TextView interests_refresh; //顶部刷新
    ViewPager mPager;  //标签分页

    //存放每页的布局
    private List<View> listViews;
    //推荐标签
    private List<String> mRecommendTags;
    //第一页数据
    private List<RecommendTags> mStartTags;
    //第二页数据
    private List<RecommendTags> mEndTags;
    //第三页数据
    private List<RecommendTags> mTwoTags;
    //第四页数据
    private List<RecommendTags> mThreeTags;
    //选中的的标签
    private List<String> mTagList;
    //字母大小适配
    private static final int TEXT_LENGTH_TWO = 2;
    /**
     * Name lengths up to two, exactly three, exactly four, and longer each select their own text
     * size and padding in setBubbleViewData.
     */
    private static final int TEXT_LENGTH_THREE = 3;
    private static final int TEXT_LENGTH_FOUR = 4;
    //当前页索引
    private int mViewPageIndex;
    //圈子选中状态
    private static final int SELECT_STATE_YES = 1;
    private static final int SELECT_STATE_NO = 2;
    /**
     * Holds the activity itself; it is used for the dp-to-pixel conversions.
     */
    private Context mContext;
    //圈子文字颜色资源
    private int[] mItemTextColor;
    //圈子背景资源
    private int[] mItemBgColor;
    //圈子文字
    private int[] mNewItemTextsColor;
    //带圈的图片
    private int[] mNewItemBgColor;
    //页码
    private int mCountPageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first because initData and setListener both use the bound pager
        // and buttons.
        setContentView(R.layout.activity_new_interests_select, true, true);
        mContext = this;
        initData();
        setListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen cannot be left that way; the only finish call in this
        // class follows a successful post.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 初始化数据
     */
    private void initData() {
        mRecommendTags = new ArrayList<>();
        mStartTags = new ArrayList<>();
        mEndTags = new ArrayList<>();
        mTwoTags = new ArrayList<>();
        mThreeTags = new ArrayList<>();
        // The launching intent must supply this list of names, since getData reads its size
        // without a null check.
        mRecommendTags = (List<String>) getIntent().getSerializableExtra(PARAM_INTERESTS_DATA);
        // The two arrays are parallel: index k pairs a text color selector with a background
        // selector, and getRandomTexResources draws from both with the same index.
        mItemTextColor = new int[]{R.drawable.circle_selector_textcolor_one, R.drawable.circle_selector_textcolor_two, R.drawable.circle_selector_textcolor_three, R.drawable.circle_selector_textcolor_four, R.drawable.circle_selector_textcolor_five, R.drawable.circle_selector_textcolor_six, R.drawable.circle_selector_textcolor_seven};
        mItemBgColor = new int[]{R.drawable.circle_selector_one, R.drawable.circle_selector_two, R.drawable.circle_selector_three, R.drawable.circle_selector_four, R.drawable.circle_selector_five, R.drawable.circle_selector_six, R.drawable.circle_selector_seven};
        // getData must fill the page lists and mCountPageNumber before initViewPager inflates that
        // many pages.
        getData();
        initViewPager();
    }

    /**
     * 监听事件集合
     */
    private void setListener() {
        //选中
        iv_matter_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list on each tap, so a repeated tap sends the current selection instead of
                // appending to the previous one.
                mTagList = new ArrayList<>();
                // The lists are scanned in page order; because padding copies names onto several
                // pages, one name selected on two pages is added twice.
                for (int i = 0; i < mStartTags.size(); i++) {
                    RecommendTags recommendStartTags = mStartTags.get(i);
                    if (recommendStartTags.isSelectState()) {
                        mTagList.add(recommendStartTags.getTagName());
                    }
                }
                for (int i = 0; i < mEndTags.size(); i++) {
                    RecommendTags recommendEndTags = mEndTags.get(i);
                    if (recommendEndTags.isSelectState()) {
                        mTagList.add(recommendEndTags.getTagName());
                    }
                }
                for (int i = 0; i < mTwoTags.size(); i++) {
                    RecommendTags tagTwoTags = mTwoTags.get(i);
                    if (tagTwoTags.isSelectState()) {
                        mTagList.add(tagTwoTags.getTagName());
                    }
                }
                for (int i = 0; i < mThreeTags.size(); i++) {
                    RecommendTags tagThreeTags = mThreeTags.get(i);
                    if (tagThreeTags.isSelectState()) {
                        mTagList.add(tagThreeTags.getTagName());
                    }
                }
                // The post happens even with nothing selected; only the analytics event in the
                // response handler is skipped then.
                requestData();
            }
        });
        //换一批
        interests_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(MatterNewInterestsSelectActivity.this, "weibo_start_switch");
                // Moves to the next page and wraps to the first after the last inflated one: with
                // three pages 0 goes to 1, 1 to 2 and 2 back to 0; with one page it stays put.
                switch (mViewPageIndex) {
                    case VIEW_PAGER_INDEX_ONE:
                        if (mCountPageNumber != 1) {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_TWO);
                        }
                        break;
                    case VIEW_PAGER_INDEX_TWO:
                        if (mCountPageNumber == 2) {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_ONE);
                        } else {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_THREE);
                        }
                        break;
                    case VIEW_PAGER_INDEX_THREE:
                        if (mCountPageNumber == 3) {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_ONE);
                        } else {
                            mPager.setCurrentItem(VIEW_PAGER_INDEX_TOUR);
                        }
                        break;
                    case VIEW_PAGER_INDEX_TOUR:
                        mPager.setCurrentItem(VIEW_PAGER_INDEX_ONE);
                        break;
                }
            }
        });
    }

    /*
   * 初始化ViewPager
   */
    private void initViewPager() {
        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        // One page view per computed page, from zero to four; padded lists beyond that count get
        // no views.
        for (int i = 0; i < mCountPageNumber; i++) {
            listViews.add(mInflater.inflate(R.layout.activity_new_interests_select_item, mPager, false));
        }
        // Bubbles are added before the adapter is set, so each page is complete when the pager
        // first shows it.
        setDataView();
        MatterInterestsViewPagerAdapter mAdapter = new MatterInterestsViewPagerAdapter(listViews);
        mPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page inside the pager's retained range.
        mPager.setOffscreenPageLimit(mCountPageNumber);//设置页面数量
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 滑动中
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // 划动当前页
            @Override
            public void onPageSelected(int arg0) {
                // Records the shown page for the next-batch button; positions outside 0 to 3 leave
                // the index unchanged.
                switch (arg0) {
                    case VIEW_PAGER_INDEX_ONE:
                        mViewPageIndex = VIEW_PAGER_INDEX_ONE;
                        break;
                    case VIEW_PAGER_INDEX_TWO:
                        mViewPageIndex = VIEW_PAGER_INDEX_TWO;
                        break;
                    case VIEW_PAGER_INDEX_THREE:
                        mViewPageIndex = VIEW_PAGER_INDEX_THREE;
                        break;
                    case VIEW_PAGER_INDEX_TOUR:
                        mViewPageIndex = VIEW_PAGER_INDEX_TOUR;
                        break;
                }
            }

            //滑动状态改变
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 创建相应立圆形数据
     */
    public void setDataView() {
        // Page i takes its bubbles from the list with the same index: mStartTags, mEndTags,
        // mTwoTags and mThreeTags for pages 0 to 3.
        for (int i = 0; i < listViews.size(); i++) {
            View view = listViews.get(i);
            BubbleLayout bubbleLayout = (BubbleLayout) view.findViewById(R.id.bl_interests_select);
            // Colors are drawn again per page, so each page gets its own assignment; bubble j uses
            // entry j, which stays below seven because no page list holds more than seven items.
            getRandomTexResources();
            if (i == VIEW_PAGER_INDEX_ONE) {
                for (int j = 0; j < mStartTags.size(); j++) {
                    RecommendTags locaDataTags = mStartTags.get(j);
                    BubbleView bubbleView = new BubbleView(this);
                    //设置数据
                    setBubbleLayout(bubbleLayout, bubbleView, locaDataTags, j);
                }
            } else if (i == VIEW_PAGER_INDEX_TWO) {
                for (int j = 0; j < mEndTags.size(); j++) {
                    RecommendTags locaDataTags = mEndTags.get(j);
                    BubbleView bubbleView = new BubbleView(this);
                    //设置数据
                    setBubbleLayout(bubbleLayout, bubbleView, locaDataTags, j);
                }
            } else if (i == VIEW_PAGER_INDEX_THREE) {
                for (int j = 0; j < mTwoTags.size(); j++) {
                    RecommendTags locaDataTags = mTwoTags.get(j);
                    BubbleView bubbleView = new BubbleView(this);
                    //设置数据
                    setBubbleLayout(bubbleLayout, bubbleView, locaDataTags, j);
                }
            } else if (i == VIEW_PAGER_INDEX_TOUR) {
                for (int j = 0; j < mThreeTags.size(); j++) {
                    RecommendTags locaDataTags = mThreeTags.get(j);
                    BubbleView bubbleView = new BubbleView(this);
                    //设置数据
                    setBubbleLayout(bubbleLayout, bubbleView, locaDataTags, j);
                }
            }
        }
    }

    /**
     * 设置显示数据
     *
     * @param bubbleLayout
     * @param bubbleView
     * @param locaDataTags
     */
    public void setBubbleLayout(BubbleLayout bubbleLayout, BubbleView bubbleView, RecommendTags locaDataTags, int j) {
        //圆圈详细属性
        setBubbleViewData(bubbleView, locaDataTags, j);
        //设置事件监听
        setTagOnClickListener(bubbleView, locaDataTags);
        // The bubble is added only after its text and padding are set, since those determine its
        // width.
        bubbleLayout.addViewSortByWidth(bubbleView);
    }

    /**
     * 字体，圈子颜色随机自定义
     */
    public void getRandomTexResources() {
        // Fresh seven-entry arrays replace the previous page's assignment on every call.
        mNewItemTextsColor = new int[VIEW_PAGER_SIZE];
        mNewItemBgColor = new int[VIEW_PAGER_SIZE];
        // StringUtil.numberFormat must return at least seven indexes, each from 0 to 6, because
        // they index the seven-entry selector arrays.
        int[] mIndexRandom = StringUtil.numberFormat();
        for (int i = 0; i < VIEW_PAGER_SIZE; i++) {
            mNewItemTextsColor[i] = mItemTextColor[mIndexRandom[i]];
            mNewItemBgColor[i] = mItemBgColor[mIndexRandom[i]];
        }
    }

    /**
     * 设置字体、大小和圈子颜色
     *
     * @param bubbleView
     * @param locaDataTags
     */
    public void setBubbleViewData(BubbleView bubbleView, RecommendTags locaDataTags, int j) {
        String name = locaDataTags.getTagName();
        int textLengh = name.length();
        bubbleView.setText(name);
        // The text color is loaded as a color state list, so it can change with the selected flag
        // toggled on click.
        bubbleView.setTextColor(getResources().getColorStateList(mNewItemTextsColor[j]));
        bubbleView.setBackgroundResource(mNewItemBgColor[j]);
        bubbleView.setCircleColor(R.color.transparent);
        bubbleView.setGravity(Gravity.CENTER);
        // A name of one or two characters uses text_size_xxs with 25 dp left and right and 10 dp
        // top and bottom; five or more characters use text_size_xxxs with 10 dp on every side.
        if (textLengh <= TEXT_LENGTH_TWO) {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxs, 25, 10, 25, 10);
        } else if (textLengh == TEXT_LENGTH_THREE) {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxm, 18, 18, 18, 18);
        } else if (textLengh == TEXT_LENGTH_FOUR) {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxxs, 15, 15, 15, 15);
        } else {
            setBubbleViewTextSize(bubbleView, R.dimen.text_size_xxxs, 10, 10, 10, 10);
        }
    }

    /**
     * 适配TextSize
     *
     * @param view
     * @param textSize
     * @param one
     * @param two
     * @param three
     * @param four
     */
    public void setBubbleViewTextSize(BubbleView view, int textSize, int one, int two, int three, int four) {
        // Padding values are given in dp, in left, top, right, bottom order, and converted to
        // pixels through mContext.
        view.setPadding(ScreenUtil.getPxByDp(one, mContext), ScreenUtil.getPxByDp(two, mContext), ScreenUtil.getPxByDp(three, mContext), ScreenUtil.getPxByDp(four, mContext));
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));
    }

    /**
     * 点击事件
     *
     * @param tagsView
     * @param locaDataTags
     */
    public void setTagOnClickListener(final BubbleView tagsView, final RecommendTags locaDataTags) {
        tagsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected flag drives the toggle; the model flag is written to match
                // it so the confirm button can read selections from the lists alone.
                if (tagsView.isSelected()) {
                    setSeletor(tagsView, SELECT_STATE_NO);
                    tagsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    locaDataTags.setSelectState(false);
                } else {
                    setSeletor(tagsView, SELECT_STATE_YES);
                    // Selecting adds the interests_selected drawable below the text; deselecting
                    // clears all compound drawables.
                    tagsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.interests_selected));
                    locaDataTags.setSelectState(true);
                }
            }
        });
    }

    /**
     * Maps the two state constants onto the view's selected flag; any other value leaves the flag
     * unchanged.
     */
    private void setSeletor(BubbleView tagsView, int selectState) {
        switch (selectState) {
            case SELECT_STATE_YES:
                tagsView.setSelected(true);
                break;
            case SELECT_STATE_NO:
                tagsView.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * 业务逻辑处理标签，按每页7条分页，不足7条的页补全
     */
    public void getData() {
        //总几页
        int dataSize = mRecommendTags.size();
        // Pages are ceil(size / 7), capped at four. For example, 10 tags give 2
        // pages, and 30 tags give 5, capped to 4.
        if (dataSize % VIEW_PAGER_SIZE == 0) {
            mCountPageNumber = dataSize / VIEW_PAGER_SIZE;
        } else {
            mCountPageNumber = (dataSize / VIEW_PAGER_SIZE) + 1;
        }
        mCountPageNumber = mCountPageNumber > VIEW_PAGE_COUNT ? VIEW_PAGE_COUNT : mCountPageNumber;
        if (mRecommendTags.size() > 0) {
            // Names are dealt out in order, seven per page: indexes 0 to 6 go to mStartTags, 7 to
            // 13 to mEndTags, 14 to 20 to mTwoTags, 21 to 27 to mThreeTags, and anything from 28
            // on is dropped.
            for (int i = 0; i < mRecommendTags.size(); i++) {
                RecommendTags locaDataTags = new RecommendTags();
                if (i < VIEW_PAGER_SIZE) {
                    locaDataTags.setTagName(mRecommendTags.get(i));
                    mStartTags.add(locaDataTags);
                } else if (VIEW_PAGER_SIZE <= i && i < 2 * VIEW_PAGER_SIZE) {
                    locaDataTags.setTagName(mRecommendTags.get(i));
                    mEndTags.add(locaDataTags);
                } else if (2 * VIEW_PAGER_SIZE <= i && i < 3 * VIEW_PAGER_SIZE) {
                    locaDataTags.setTagName(mRecommendTags.get(i));
                    mTwoTags.add(locaDataTags);
                } else if (3 * VIEW_PAGER_SIZE <= i && i < 4 * VIEW_PAGER_SIZE) {
                    locaDataTags.setTagName(mRecommendTags.get(i));
                    mThreeTags.add(locaDataTags);
                }
            }
        }
        //每页都补全到7条数据
        for (int i = 0; i < VIEW_PAGE_COUNT; ) {
            // i is raised before the switch, so the cases see 1 to 4 and map to the four lists in
            // page order.
            i++;
            switch (i) {
                case 1:
                    int startZero = mStartTags.size();
                    tagsDataCompetion(i, startZero);
                    break;
                case 2:
                    int startTwo = mEndTags.size();
                    tagsDataCompetion(i, startTwo);
                    break;
                case 3:
                    int startOne = mTwoTags.size();
                    tagsDataCompetion(i, startOne);
                    break;
                case 4:
                    int startThree = mThreeTags.size();
                    tagsDataCompetion(i, startThree);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 数据补全，用推荐标签中靠前的数据补足7条
     */
    public void tagsDataCompetion(int index, int startSize) {
        // Pads the list picked by index 1 to 4 with seven minus startSize names from the start of
        // mRecommendTags, wrapping with modulo when names run short. With ten names the second
        // page holds names 7 to 9 and gains names 0 to 3, while the third and fourth each get
        // names 0 to 6; with three names the first page gains 0, 1, 2, 0. With no names nothing is
        // added.
        if (startSize < VIEW_PAGER_SIZE && !mRecommendTags.isEmpty()) {
            for (int j = 0; j < VIEW_PAGER_SIZE - startSize; j++) {
                RecommendTags locaDataTags = new RecommendTags();
                locaDataTags.setTagName(mRecommendTags.get(j % mRecommendTags.size()));
                switch (index) {
                    case 1:
                        mStartTags.add(locaDataTags);
                        break;
                    case 2:
                        mEndTags.add(locaDataTags);
                        break;
                    case 3:
                        mTwoTags.add(locaDataTags);
                        break;
                    case 4:
                        mThreeTags.add(locaDataTags);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //上传
    private void requestData() {
        // Posts mTagList to HttpConfig.WEIBO_USER_FOLLOW_TAG with a BaseModel<RecommendFilter>
        // type reference; only the arrival of a response is used.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<RecommendFilter>>() {
        }, HttpConfig.WEIBO_USER_FOLLOW_TAG)
                .setRequestInfo(mTagList)
                .setMethod(Request.Method.POST)
                .setListener(new WrappedRequest.Listener<RecommendFilter>() {
                    @Override
                    public void onResponse(BaseModel<RecommendFilter> responseInfo) {
                        // The event is logged only when at least one name was chosen.
                        if (mTagList.size() > 0) {
                            UmengUtils.event(MatterNewInterestsSelectActivity.this, "weibo_start_follow");
                        }
                        // After finishing, a broadcast with action ACTION_MATTER_NAME and
                        // RESULT_TYPE 3 goes out to any registered receiver.
                        finish();
                        Intent intent = new Intent("ACTION_MATTER_NAME");
                        intent.putExtra("RESULT_TYPE", 3);
                        sendBroadcast(intent);
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute();
    }
}
