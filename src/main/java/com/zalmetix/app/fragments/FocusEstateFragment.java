/*
 * Lists the user's favorited houses page by page so one can be picked and returned to the hosting
 * SendFocusEstateActivity, or unfavorited through a swipe menu. onCreateView reads
 * FOCUS_HOUSE_TYPE, binds the adapter to mFavoriteList and calls init, which sets the house type,
 * loads page 1 and wires both listeners. Each page is appended to the shared list and installs a
 * paging listener for the next page number.
 */
package com.zalmetix.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.SendFocusEstateActivity;
import com.zalmetix.app.adapters.FavoriteEstateAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.FavoriteEstateModel;
import com.zalmetix.app.model.FavoriteModel;
import com.zalmetix.app.model.FavoriteRequest;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenu;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class FocusEstateFragment extends BaseFragment{

    Intent mIntent = null;
    SendFocusEstateActivity mActivity;
    
    public  final static int FAVORITE_TYPE_RENTHOUSE = 0;
    public final static int FAVORITE_TYPE_ESF = 1;

    /**
     * Sent in the request URL as the page size; being static and not final, a change affects every
     * instance.
     */
    public static int PAGE_SIZE = 10;

    
    private FavoriteEstateAdapter mFavoriteAdapter;

    SwipeMenuListView mListView;
    
    /**
     * The same list object is handed to the adapter, so addAll followed by notifyDataSetChanged
     * shows new rows, and the click handlers index into it.
     */
    private List<FavoriteModel> mFavoriteList;
    private int mHouseType;
    
    /**
     * From the FOCUS_HOUSE_TYPE argument: 1 loads with house type 1, 2 loads with house type 0,
     * and any other value, including 0 when there are no arguments, loads nothing.
     */
    private int mType;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_focus_estate, container, false);
        ButterKnife.inject(this, mView);
        mActivity= (SendFocusEstateActivity) getActivity();
        if (getArguments()!=null) {
            mType=getArguments().getInt("FOCUS_HOUSE_TYPE");
        }
        mFavoriteList=new ArrayList<FavoriteModel>();
        mFavoriteAdapter=new FavoriteEstateAdapter(mActivity, mFavoriteList);
        mListView.setAdapter(mFavoriteAdapter);
        init();
        return mView;
    }
    
    
    public void init(){
       
        if (mType==1) {
            mFavoriteList.clear();
            mHouseType=1;
            requestDataFavorite(1);
        }else if(mType==2){
            mFavoriteList.clear();
            mHouseType=0;
            requestDataFavorite(1);
        }
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list index is one less than the tapped position, so position 1 picks the
                // first favorite.
                FavoriteModel favoriteModel = mFavoriteList.get(position - 1);
                if (favoriteModel != null) {
                    UsedHouseInfoModel model= new UsedHouseInfoModel();
                    model.setHouseId(favoriteModel.getHouseID());
                    model.setHouseType(favoriteModel.getHouseType());
                    model.setHouseTitle(favoriteModel.getHouseTitle());
                    model.setRoomTypeDesc(favoriteModel.getRoomTypeDesc());
                    model.setHouseCoverImage(favoriteModel.getHouseCoverImage());
                    model.setBulidAreaDesc(favoriteModel.getBulidArea());
                    // The numeric sale price is turned into a string by concatenation; business
                    // type is fixed to "1".
                    model.setPriceDesc(""+favoriteModel.getSalePrice());
                    model.setBusinessType("1");
                    
                      Intent intent = new Intent();
                      Bundle bundle = new Bundle();
                      bundle.putSerializable("RESULT_HOUSE_MODEL", model);
                      intent.putExtras(bundle);
                      // The chosen house goes back as RESULT_OK with the model under
                      // RESULT_HOUSE_MODEL, and the activity is finished.
                      mActivity.setResult(mActivity.RESULT_OK, intent);
                      mActivity.finish();
                      
                }
            }
        });
        
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only menu button index 0 acts; it unfavorites the house at the given position
                // through its house and favorite ids.
                if (index == 0) {
                    FavoriteModel favoriteModel = mFavoriteList.get(position);
                    esfRequestCancelFocus(favoriteModel.getHouseID(), favoriteModel.getFavoriteID());
                }
                return false;
            }
        });
    }

    /**
     * Builds the URL from house type, page size and page number, for example house type 1 and page
     * 2 give the arguments "1", "10", "2". Page 1 first shows the loading state.
     */
    private void requestDataFavorite(final int pageNum) {
        
        if (pageNum == 1) {
            showLoading(mListView);
        }

        WrappedRequest.Builder<FavoriteEstateModel> builder = new WrappedRequest.Builder<FavoriteEstateModel>(
                mActivity, new TypeReference<BaseModel<FavoriteEstateModel>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.ESF_MY_HOUSE_FAVORITE, mHouseType + "", PAGE_SIZE + "", pageNum + ""));
        builder.setListener(new WrappedRequest.Listener<FavoriteEstateModel>() {
            @Override
            public void onResponse(BaseModel<FavoriteEstateModel> model) {
                // With no items, the empty message appears only when page 1 finds the list still
                // empty; otherwise content is shown for page 1 and loading more stops.
                if (model.getData() == null || model.getData().getItemList() == null || model.getData().getItemList().size() == 0) {
                    if (pageNum == 1 && mFavoriteList.size() == 0) {
                        showEmpty(mListView, getString(R.string.empty_my_esf_focus_suggestion));
                    } else {
                        if (pageNum == 1) {
                            showContent(mListView);
                        }
                        mListView.onFinishLoading(false, null);
                    }
                    return;
                }

                if (pageNum == 1){
                    showContent(mListView);
                }
                ListInfoModel listInfo = model.getData().getListInfo();
                // Rows are appended only when listInfo is present; more items follow while isEnd
                // is false, and the next request is the server's page number plus one.
                if (listInfo != null) {
                    final int newPageNum = listInfo.getPageNumber() + 1;
                    mListView.onFinishLoading(!listInfo.isEnd(), null);
                    mFavoriteList.addAll(model.getData().getItemList());
                    mFavoriteAdapter.notifyDataSetChanged();

                    mListView.setPagingableListener(new PagingListView.Pagingable() {
                        @Override
                        public void onLoadMoreItems() {
                            requestDataFavorite(newPageNum);
                        }
                    });
                }
            }

        });
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error view is shown when no rows have been loaded; otherwise loading more
                // stops and can be retried.
                if (mFavoriteList.size() == 0) {
                    // Existing rows decide the branch, not the page number, so a failed first page
                    // with rows still loaded only ends the loading state.
                    showError(mListView, error.getMessage());
                } else {
                    mListView.onFinishLoading(true, null);
                }
            }

        }).execute(mHouseType + "");
    }

    
    /**
     * Sends a POST with the house id to delete the favorite. On success a toast is shown and the
     * adapter removes the item by favorite id; on either outcome the loading dialog is dismissed,
     * and an error adds nothing more.
     */
    private void esfRequestCancelFocus(final int houseId, final int favoriteId){
        showLoadingDialog();
        FavoriteRequest favoriteRequest=new FavoriteRequest();
        favoriteRequest.setHouseID(houseId);
        WrappedRequest.Builder<Object> builder = new WrappedRequest.Builder<Object>(
                mActivity, new TypeReference<BaseModel<Object>>() {}, HttpConfig.ESF_MYHOSE_DELETEFAVORITE);
        builder.setMethod(Request.Method.POST);
        builder.setRequestInfo(favoriteRequest).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> model) {
                ToastUtil.show(mActivity, getString(R.string.fe_cancel_focus_success));
                dismissLoadingDialog();
                mFavoriteAdapter.removeItem(favoriteId);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }

        }).execute();
    }

    
    @Override
    protected void onRetry() {
        super.onRetry();
        // The list is cleared before page 1 is requested again, so the reload does not duplicate
        // rows.
        mFavoriteList.clear();
        requestDataFavorite(1);
    }


    @Override
    public void onResume() {
        super.onResume();
      }
        
}
