/*
 * Acts as the fragment counterpart of the base screen. It keeps an icon id, title and text color
 * across recreation and creates a progress dialog when its view is made. On every resume it looks
 * up an optional error, empty and loading view, so the show* methods can switch which one is
 * visible. onVisibilityChangedToUser is fired from resume, pause and user-visible-hint changes, so
 * subclasses get a callback when the fragment becomes shown or hidden to the user. It also offers
 * a WeChat share dialog opened on the host activity.
 */
package com.zalmetix.app.base;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.dialog.CustomProgressDialog;
import com.zalmetix.app.utils.ImageUtil;
import com.zalmetix.app.utils.WxShareAndLoginUtils;
import com.zalmetix.lib.util.StringUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

public class BaseFragment extends Fragment {

    /**
     * 加载进度条
     */
    public CustomProgressDialog progressDialog = null;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreateView.
     */
    public static final String PARAM_ICON_RES_ID = "PARAM_ICON_RES_ID";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_FRAG_TEXT_COLOR = "PARAM_FRAG_TEXT_COLOR";

    /**
     * Plain values set through the setters; inside this class they are read only by the getters
     * and by state saving.
     */
    protected int mIconId;
    protected String mTitle;

    protected int mTextColor;
    public TextView mSearchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation, the saved values replace whatever the setters stored. A missing int key
        // reads back as 0 and a missing title as null.
        if (savedInstanceState != null) {
            mIconId = savedInstanceState.getInt(PARAM_ICON_RES_ID, 0);
            mTitle = savedInstanceState.getString(PARAM_TITLE);
            mTextColor = savedInstanceState.getInt(PARAM_FRAG_TEXT_COLOR, 0);
        }
        // A subclass that overrides onCreateView without calling super never gets a dialog, and
        // the loading-dialog methods then do nothing.
        progressDialog = new CustomProgressDialog(getActivity(), "");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up on every resume, not once, so a view rebuilt since the last resume
        // is picked up. The loading animation is posted again each time.
        initViews();
        // Only a fragment whose hint says it is shown reports itself visible; for example, a
        // resumed page with hint false stays silent until setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so every visible-true sent from resume is matched by a visible-false
        // here.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes made before resume are not reported here; onResume reports them instead,
        // which avoids a second callback.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }

    /**
     * onVisibilityChangedToUser是否可见时调用
     *
     * @param isVisibleToUser
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
    }

    public boolean isFragmentActive() {
        // True only while attached to a host activity. Check it before showShare or before using
        // getActivity from late callbacks.
        return getActivity() != null && !isDetached() && isAdded();
    }

    public int getIconId() {
        return mIconId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setIconId(int iconId) {
        this.mIconId = iconId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    protected void setSearch(View view) {
        // view must be non-null, and the field ends up null when it has no search_edittext.
        mSearchEditText = view.findViewById(R.id.search_edittext);
    }

    /**
     * 错误重试
     */
    protected void onRetry() {
    }

    protected View getErrorLayout() {
        return mErrorView;
    }

    protected void setErrorText(String message) {
        if (mErrorText != null && !StringUtil.isEmpty(message)) {
            mErrorText.setText(message);
        }
    }

    protected TextView getLoadingView() {
        return mLoadingView;
    }

    protected View getEmpty() {
        return mEmptyView;
    }

    /**
     * 空
     *
     * @param message
     */
    protected void setEmptyText(String message) {
        if (mEmptyView != null && !StringUtil.isEmpty(message)) {
            mEmptyView.setText(message);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private TextView mErrorText;

    private View mErrorView;

    private TextView mLoadingView;

    private TextView mEmptyView;

    private void initViews() {
        if (getView() != null) {
            ButterKnife.inject(getView());
            mErrorView = getView().findViewById(R.id.error_layout);//网络错误视图
            if (mErrorView != null) {
                // As in the activity, an error_layout without an error_retry button makes the
                // click wiring throw.
                Button but = mErrorView.findViewById(R.id.error_retry);
                mErrorText = mErrorView.findViewById(R.id.error_text);
                but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                });
            }
            mEmptyView = getView().findViewById(R.id.empty_text);//加载为空

            //加载动画
            mLoadingView = getView().findViewById(R.id.loading_text);

            if (mLoadingView != null) {
                // The top compound drawable must be an AnimationDrawable, or the cast fails or run
                // throws on null.
                final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
                mLoadingView.post(new Runnable() {
                    @Override
                    public void run() {
                        anim.start();
                    }
                });
            }
        }
    }

    /**
     * Uses the same four-way switch as the activity. The lookups come from the last onResume, so
     * before the first resume these calls change only contentView.
     */
    protected void showLoading(View contentView) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.VISIBLE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    protected void showContent(View contentView) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected void showError(View contentView, String message) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.VISIBLE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        setErrorText(message);
    }

    protected void showEmpty(View contentView, String message) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        setEmptyText(message);
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // Null until onCreateView has run, so earlier calls do nothing.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read back in onCreateView.
        outState.putInt(PARAM_FRAG_TEXT_COLOR, mTextColor);
        outState.putInt(PARAM_ICON_RES_ID, mIconId);
        outState.putString(PARAM_TITLE, mTitle);
    }

    public void showShare(String title, String content, String Url, String Icon) {
        showShare(title, content, Url, Icon, false);
    }

    private void showShare(String title, String content, String Url, String Icon, boolean isTemporaryPhone) {

        // Uses getActivity as the dialog's context, so call it only while the fragment is
        // attached. The icon bitmap is built once and shared by both share buttons.
        final Bitmap bitmap = ImageUtil.convertStringToIcon(Icon);
        new CommonDialog(getActivity(), R.layout.dialog_wx_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.ll_friend, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        WxShareAndLoginUtils.WxUrlShare(BaseFragment.this.getActivity(), Url, title, content, bitmap,
                                WxShareAndLoginUtils.WECHAT_FRIEND);
                        dismiss();
                    }
                }).setOnClick(R.id.ll_moment, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        WxShareAndLoginUtils.WxUrlShare(BaseFragment.this.getActivity(), Url, title, content, bitmap,
                                WxShareAndLoginUtils.WECHAT_MOMENT);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });

            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottomToMiddle()
                .fromBottom()
                .showDialog();
    }

}
