/*
 * Loads one estate's detail in a single request keyed by estate ID and property type, then fills
 * the scroll body and the inherited photo header from the response. onCreate resolves the ID from
 * either extra, inflates the body into the scroll view and caches its views before requesting. The
 * response is kept in mModel, which bindData, every row click and toH5Activity read afterwards.
 * bindData also records the estate in the browsing cache, wires the share button, and shows or
 * hides each row from counts in the model.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.AlbumGroup;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HouseDetailArticleNews;
import com.zalmetix.app.model.HouseDetailBasicInfo;
import com.zalmetix.app.model.HouseDetailModel;
import com.zalmetix.app.model.HouseDetailReviewsInfo;
import com.zalmetix.app.model.HouseTypeGroup;
import com.zalmetix.app.model.PriceInfo;
import com.zalmetix.app.utils.EstateCacheUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Estate detail: the album header from PhotoScrollerActivity, the price, the address, the current
 * offer, and one row per sub-page (photos, house types, reviews with the latest few, articles with
 * the latest few, visit records, consultants). The estate comes as PARAM_ESTATE_ID (int), or as
 * PARAM_ESTATE_ID_STRING from a parsed link, plus PARAM_PROPERTY_TYPE_ID (default 1).
 */
public class HousesDetailActivity extends PhotoScrollerActivity {

    /**
     * Assigned by HousesDetailActivity$$ViewInjector.
     */
    View mContainer;
    /**
     * Shown only for estates whose analyser ID is positive; bindData sets its visibility and click
     * on each run.
     */
    View mConsultAnalyzerView;

    /**
     * Kept as a string because it comes from either the int or the string extra and is only
     * formatted into the URL.
     */
    private String mEstateID;
    /**
     * Defaults to 1 when the extra is missing; sent with the ID in the detail URL and stored in
     * the browsing entry.
     */
    private int mPropertyTypeID;
    /**
     * Null until a response with a basic section arrives; the row clicks and toH5Activity read it
     * afterwards.
     */
    private HouseDetailModel mModel;

    private TextView mPrice;
    private TextView mAddress;
    private TextView mActivity;
    private LinearLayout mLatestReviews;
    private LinearLayout mLatestArticles;
    private TextView mPhotosRow;
    private TextView mHouseTypesRow;
    private TextView mReviewsRow;
    private TextView mArticlesRow;
    private TextView mVisitRecordsRow;
    private TextView mConsultantsRow;

    /**
     * isFybid is passed on as PARAM_IS_FYBID, as HouseDetailTransferActivity receives it.
     */
    public static void actionStart(Context context, int estateId, int propertyTypeId, boolean isFybid) {
        // The ID is put as an int extra, the form onCreate reads first.
        Intent intent = new Intent(context, HousesDetailActivity.class);
        intent.putExtra("PARAM_ESTATE_ID", estateId);
        intent.putExtra("PARAM_PROPERTY_TYPE_ID", propertyTypeId);
        intent.putExtra("PARAM_IS_FYBID", isFybid);
        context.startActivity(intent);
    }

    @Override
    protected int getRootViewLayoutId() {
        // The layout this subclass hands to PhotoScrollerActivity for its root view.
        return R.layout.activity_houses_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means no usable int extra, so the string extra is used instead; e.g. an int 1234
        // becomes "1234", while 0 or none falls back to the string extra, which may itself be
        // null.
        int estateId = getIntent().getIntExtra("PARAM_ESTATE_ID", 0);
        mEstateID = estateId != 0 ? "" + estateId : getIntent().getStringExtra("PARAM_ESTATE_ID_STRING");
        mPropertyTypeID = getIntent().getIntExtra("PARAM_PROPERTY_TYPE_ID", 1);

        // Inflated against the scroll view for its layout params; setScrollContentView attaches it.
        View body = getLayoutInflater().inflate(R.layout.view_houses_detail_body, mScrollView, false);
        getScrollView().setScrollContentView(body);
        mPrice = (TextView) body.findViewById(R.id.hd_price);
        mAddress = (TextView) body.findViewById(R.id.hd_address);
        mActivity = (TextView) body.findViewById(R.id.hd_activity);
        mLatestReviews = (LinearLayout) body.findViewById(R.id.hd_latest_reviews);
        mLatestArticles = (LinearLayout) body.findViewById(R.id.hd_latest_articles);
        mPhotosRow = (TextView) body.findViewById(R.id.hd_photos);
        mHouseTypesRow = (TextView) body.findViewById(R.id.hd_house_types);
        mReviewsRow = (TextView) body.findViewById(R.id.hd_reviews);
        mArticlesRow = (TextView) body.findViewById(R.id.hd_articles);
        mVisitRecordsRow = (TextView) body.findViewById(R.id.hd_visit_records);
        mConsultantsRow = (TextView) body.findViewById(R.id.hd_consultants);

        // Runs after the views are looked up, since bindData writes into them.
        requestData();
    }

    private void requestData() {
        // Called by both onCreate and onRetry, so every attempt starts behind the loading view.
        showLoading(mContainer);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<HouseDetailModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.HOUSE_DETAIL, mEstateID, "" + mPropertyTypeID))
                .setListener(new WrappedRequest.Listener<HouseDetailModel>() {
                    @Override
                    public void onResponse(BaseModel<HouseDetailModel> response) {
                        // A detail with no basic section is treated as empty, since bindData reads
                        // basic first; the server's message is shown.
                        if (response.getData() == null || response.getData().getBasic() == null) {
                            showEmpty(mContainer, response.getMessage());
                            return;
                        }
                        mModel = response.getData();
                        // Bound before the content view is shown, so the content never appears
                        // half-filled.
                        bindData();
                        showContent(mContainer);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError(mContainer, error.getMessage());
                    }
                })
                .execute();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData();
    }

    private void bindData() {
        final HouseDetailBasicInfo basic = mModel.getBasic();
        setTitle(basic.getEstateName());
        // The estate goes into the browsing history (BrowsingHistoryActivity reads it back).
        EstateModel browsed = new EstateModel();
        browsed.setEstateID(basic.getEstateID());
        browsed.setPropertyTypeID(mPropertyTypeID);
        browsed.setEstateName(basic.getEstateName());
        browsed.setEstateArea(basic.getAreaName());
        browsed.setDefaultImageUrl(basic.getCoverImageName());
        // An empty PriceInfo stands in for a missing one, so the cached entry always has a price
        // object.
        browsed.setPriceInfo(basic.getPriceInfo() == null ? new PriceInfo() : basic.getPriceInfo());
        EstateCacheUtils.putEstate(browsed);
        setEstateName(basic.getEstateName());
        // Missing price info shows the not-provided string instead of a formatted price.
        mPrice.setText(basic.getPriceInfo() == null ? getString(R.string.price_not_provide) : basic.getPriceInfo().getPriceComplete(this));
        mAddress.setText(basic.getEstateAddress());
        // The offer row opens the offer's detail, as the home list's offer rows do.
        bindRow(mActivity, Boolean.TRUE.equals(basic.getHasActivity()) && basic.getActivityID() != null,
                getString(R.string.hd_activity, basic.getActivityTitle()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, FavorableDetailActivity.class);
                // The ID is sent as a string; the offer row is visible only when hasActivity is
                // TRUE (null counts as false) and this ID is non-null.
                intent.putExtra("activity_id_key", "" + basic.getActivityID());
                startActivity(intent);
            }
        });

        // Both the photos row and the share image come from this flattened list.
        final List<AlbumGroup> albums = mModel.getAlbums();
        final ArrayList<String> allImages = new ArrayList<>();
        if (albums != null && albums.size() > 0) {
            // The header is given the albums only when there is at least one.
            setPhotos(albums, true, null, true);
            for (AlbumGroup album : albums) {
                // Flattens every album, e.g. albums of 3 and 5 images give 8, which the photos row
                // shows; the row hides at 0.
                allImages.addAll(album.getImageList());
            }
        }
        bindRow(mPhotosRow, allImages.size() > 0, getString(R.string.hd_row_photos, allImages.size()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImages(allImages);
            }
        });

        // Sums the houses across all groups, counting a group with a null list as 0, e.g. groups
        // of 2 and 3 give 5; the row hides at 0.
        int typeCount = 0;
        if (mModel.getTypes() != null) {
            for (HouseTypeGroup group : mModel.getTypes()) {
                typeCount += group.getList() == null ? 0 : group.getList().size();
            }
        }
        bindRow(mHouseTypesRow, typeCount > 0, getString(R.string.hd_row_house_types, typeCount), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, HouseTypeListActivity.class);
                // The whole group list is passed, cast to Serializable for the extra.
                intent.putExtra(HouseTypeListActivity.PARAM_HOUSE_TYPE_GROUP_LIST, (Serializable) mModel.getTypes());
                intent.putExtra("PARAM_HOUSE_DETAIL_BASIC", basic);
                startActivity(intent);
            }
        });

        // Null when either the extend section or its total is missing; the row then reads 0 but is
        // still shown.
        Integer reviewCount = mModel.getExtend() == null ? null : mModel.getExtend().getTotalReviewCount();
        bindRow(mReviewsRow, true, getString(R.string.hd_row_reviews, reviewCount == null ? 0 : reviewCount), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, CommentListActivity.class);
                // An int extra: CommentListActivity reads it with getIntExtra.
                intent.putExtra(CommentListActivity.PARAM_ESTATE_ID, basic.getEstateID().intValue());
                intent.putExtra("PARAM_PURCHASE_INTENSION", (Serializable) mModel.getPurchaseIntentions());
                intent.putExtra(CommentListActivity.PARAM_COMMENT_OVERALL, mModel.getExtend());
                startActivity(intent);
            }
        });

        // Cleared before filling so binding again after a retry does not duplicate lines; one line
        // per review, in the order returned.
        mLatestReviews.removeAllViews();
        if (mModel.getReviews() != null) {
            for (HouseDetailReviewsInfo review : mModel.getReviews()) {
                addLine(mLatestReviews, getString(R.string.hd_review_line, review.getUserName(), review.getComments()));
            }
        }

        // Cleared the same way; lines are added only when both the article section and its news
        // list are present.
        mLatestArticles.removeAllViews();
        if (mModel.getArticle() != null && mModel.getArticle().getNews() != null) {
            for (HouseDetailArticleNews news : mModel.getArticle().getNews()) {
                addLine(mLatestArticles, news.getTitle());
            }
        }

        bindRow(mArticlesRow, true, getString(R.string.hd_row_articles), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, NewsListsActivity.class);
                // Sent here as a string, unlike the int extra the comment list takes.
                intent.putExtra(NewsListsActivity.PARAM_ESTATE_ID, "" + basic.getEstateID());
                startActivity(intent);
            }
        });

        // 0 when the visit statistics are missing; the row shows either way.
        int visitCount = mModel.getVisitStatistics() == null ? 0 : mModel.getVisitStatistics().getTotalCount();
        bindRow(mVisitRecordsRow, true, getString(R.string.hd_row_visit_records, visitCount), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, LookHouseRecordListActivity.class);
                intent.putExtra("EstateID", "" + basic.getEstateID());
                intent.putExtra("DirectcarPageUrl", basic.getDirectcarPageUrl());
                startActivity(intent);
            }
        });

        // The consultant row hides when the list is missing or empty.
        int consultantCount = mModel.getConsultants() == null ? 0 : mModel.getConsultants().size();
        bindRow(mConsultantsRow, consultantCount > 0, getString(R.string.hd_row_consultants, consultantCount), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, ConsultantListActivity.class);
                intent.putExtra(ConsultantListActivity.PARAM_CONSULTANTS_DATA, (Serializable) mModel.getConsultants());
                intent.putExtra(ConsultantListActivity.PARAM_ESTATE_NAME, basic.getEstateName());
                startActivity(intent);
            }
        });

        // The analyser chat is offered only when the estate has an analyser.
        if (basic.getAnalyserID() != null && basic.getAnalyserID() > 0) {
            mConsultAnalyzerView.setVisibility(View.VISIBLE);
            mConsultAnalyzerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat gets a fresh AnalyserInfoItem built from the analyser fields of
                    // basic.
                    AnalyserInfoItem item = new AnalyserInfoItem();
                    item.setAnalyserID(basic.getAnalyserID());
                    item.setAnalyserDisplayName(basic.getAnalyserDisplayName());
                    item.setSalesPhoneNumber(basic.getAnalyserSalesPhoneNumber());
                    Intent intent = new Intent(HousesDetailActivity.this, AnalyserChatActivity.class);
                    intent.putExtra("ANALYSER_KEY", item);
                    intent.putExtra("PARAM_ESTATE_NAME", basic.getEstateName());
                    intent.putExtra("PARAM_IS_ESTATE_DETAIL", true);
                    intent.putExtra("PARAM_HOME_PAGE_URL", basic.getAnalyserHomePageWapUrl());
                    startActivity(intent);
                }
            });
        } else {
            // A null or non-positive analyser ID hides the entry.
            mConsultAnalyzerView.setVisibility(View.GONE);
        }

        // The first image of the flattened list, which is the first album's first image, or an
        // empty string when there are none.
        final String shareImage = allImages.size() > 0 ? allImages.get(0) : "";
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(basic.getEstateName(), basic.getEstateAddress(), basic.getHouseDetailPageUrl(), shareImage);
            }
        });
    }

    private void bindRow(TextView row, boolean enabled, String text, View.OnClickListener listener) {
        // Text and listener are set even when the row is hidden.
        row.setVisibility(enabled ? View.VISIBLE : View.GONE);
        row.setText(text);
        row.setOnClickListener(listener);
    }

    private void addLine(LinearLayout container, String text) {
        // Inflated against the container for its layout params but not attached; addView attaches
        // it.
        TextView line = (TextView) getLayoutInflater().inflate(R.layout.view_houses_detail_line, container, false);
        line.setText(text);
        container.addView(line);
    }

    private void openImages(ArrayList<String> images) {
        Intent intent = new Intent(this, ImageViewActivity.class);
        // PARAM_IMAGES is given an ArrayList, so toH5Activity copies an album's list into a new
        // one before calling.
        intent.putExtra(ImageViewActivity.PARAM_IMAGES, images);
        startActivity(intent);
    }

    /**
     * Tapping the first header photo opens that album's pictures.
     */
    @Override
    protected void toH5Activity(int id, String title) {
        // Matches by album ID and opens the first album with that ID; with no match nothing opens.
        for (AlbumGroup album : mModel.getAlbums()) {
            if (album.getAlbumID() == id) {
                openImages(new ArrayList<>(album.getImageList()));
                return;
            }
        }
    }

    /**
     * Left empty: pulling the header has no further effect on this screen.
     */
    @Override
    protected void onPulling(int scrollDelta) {
    }

    /**
     * Left empty: the end of a pull needs no handling here.
     */
    @Override
    protected void onPullEnd(boolean expanding) {
    }

    /**
     * Left empty: selecting a header photo needs no handling here.
     */
    @Override
    protected void onPhotoSelected(int position) {
    }
}
