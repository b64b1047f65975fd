/*
 * Form for listing a second-hand home for sale: community, door number, price, contact name and
 * phone. Tapping the community field opens HouseEsfSaleSelectHouseActivity for a result.
 * onActivityResult stores the chosen id in mCommunityId and shows its name. Publishing validates
 * the fields in a fixed order, then sends them through AppContext.getApi and closes the screen
 * when the server answers with code 0.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.ResultDataResponse;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 二手房发布
 */

public class HouseEsfSaleHouseActivity extends BaseBackMVCActivity {

    private int mId;
    /**
     * A value of 0 means no community has been chosen. Only onActivityResult changes it.
     */
    private int mCommunityId;
    /**
     * Request code that onActivityResult matches to recognise the selection screen's answer.
     */
    public final static int STARTACTIVITY_TO_HOUSEESFSALESELECTHOUSEACTIVITY = 1;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_sale_house;
    }

    @Override
    protected void initView() {
        // This activity is the back button's listener. Its clicks fall to the default branch of
        // onNoDoubleClick, which closes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("我要卖房");

        setOnClickListener(this, R.id.tvName, R.id.btnPublish);
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tvName:
                Intent intent = new Intent(mContext,HouseEsfSaleSelectHouseActivity.class);
                startAnimationActivityForResult(intent,STARTACTIVITY_TO_HOUSEESFSALESELECTHOUSEACTIVITY);
                break;
            case R.id.btnPublish:
                publishHouse();
                break;
            default:
                // Every click not on the community field or the publish button ends up here,
                // including the title bar's back button.
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 发布房屋
     */
    private void publishHouse() {
        String doorplate = ((EditText) get(R.id.etDoorplate)).getText().toString().trim();
        String salePrice = ((EditText) get(R.id.etSalePrice)).getText().toString().trim();
        String userName = ((EditText) get(R.id.etUserName)).getText().toString().trim();
        String phone = ((EditText) get(R.id.etPhone)).getText().toString().trim();

        // Checks run in this order and stop at the first failure, so only one message shows at a
        // time. For example, an empty door number with no community chosen reports only the
        // community.
        if (mCommunityId == 0) {
            ToastUtil.showTextToast(getApplicationContext(), "请选择小区");
            return;
        }
        if (StringUtils.isEmpty(doorplate)) {
            ToastUtil.showTextToast(getApplicationContext(), "门牌号不能为空");
            return;
        }
        if (StringUtils.isEmpty(salePrice)) {
            ToastUtil.showTextToast(getApplicationContext(), "期望价格不能为空");
            return;
        }
        if (StringUtils.isEmpty(userName)) {
            ToastUtil.showTextToast(getApplicationContext(), "称呼不能为空");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showTextToast(getApplicationContext(), "电话号码不能为空");
            return;
        }
        // The price is parsed only after the empty checks. For example, "85.5" becomes 85.5, while
        // "85万" fails to parse and shows the format message.
        double price;
        try {
            price = Double.parseDouble(salePrice);
        } catch (NumberFormatException e) {
            ToastUtil.showTextToast(getApplicationContext(), "期望价格格式不正确");
            return;
        }
        // The loading view is hidden in onAfter, which the callback runs after success or failure,
        // so a failed request does not leave it showing.
        showLoadingView();
        AppContext.getApi().loadHouseEsfSaleHouse(mContext,phone,mCommunityId,userName,doorplate,price, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse resultDataResponse, Call call, Response response) {
                // Any code other than 0 leaves the form open with no message.
                if (0 == resultDataResponse.getCode()) {
                    ToastUtil.showTextToast(getApplicationContext(), "发布成功");
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(ResultDataResponse resultDataResponse, Exception e) {
                super.onAfter(resultDataResponse, e);
                hideLoadingView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the selection screen closes without setResult, for example on back,
        // and the current choice is then kept.
        if(data == null){
            return;
        }
        if (requestCode == STARTACTIVITY_TO_HOUSEESFSALESELECTHOUSEACTIVITY) {
            if (resultCode == RESULT_OK) {
                // A missing id gives 0, which leaves the form in its "choose a community" state.
                mCommunityId= data.getIntExtra("id",0);
                String name = data.getStringExtra("name");
                if (!StringUtils.isEmpty(name)) {
                    ((TextView) get(R.id.tvName)).setText(name);
                }
            }
        }
    }
}
