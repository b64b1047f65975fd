package com.dorvenor.sheep.mvc.base;

/**
 * A secondary screen: it shows the title bar unless told otherwise, and the back key closes it with
 * the same exit animation as finishAnimationActivity.
 */
public abstract class BaseBackMVCActivity extends BaseMVCActivity {

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        finishAnimationActivity();
    }
}
