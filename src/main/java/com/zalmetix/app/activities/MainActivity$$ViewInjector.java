/*
 * Binds fourteen views of MainActivity's layout to its public fields, and clears those fields
 * again. inject resolves each id against the source through the ButterKnife Finder and requires
 * every view to exist, casting the typed ones to their declared class. reset sets the same fields
 * back to null. MainActivity.onCreate drives inject through ButterKnife.inject(this), so the
 * fields can be used only after that call.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.views.HomeTabLayout;
import com.zalmetix.lib.views.ParentViewPager;

/**
 * The fields it writes cannot be private, because this class assigns them directly. The type bound
 * lets the same injector fill those fields on any MainActivity subclass.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from source.
        // castView turns a view of the wrong class into an error carrying the same description,
        // instead of a bare ClassCastException.
        target.mPager = (ParentViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
        // Views held as plain View need no castView step, only the required lookup.
        target.mContainer = (View) finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mLaunchImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.launch_image, "field 'mLaunchImage'"), R.id.launch_image, "field 'mLaunchImage'");
        target.homePassBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.home_pass, "field 'homePassBtn'"), R.id.home_pass, "field 'homePassBtn'");
        target.mMessageCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.messageCount, "field 'mMessageCount'"), R.id.messageCount, "field 'mMessageCount'");
        target.mMessageCountMatter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.messageCountMatter, "field 'mMessageCountMatter'"), R.id.messageCountMatter, "field 'mMessageCountMatter'");
        target.mNewActivityCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.new_activity_count, "field 'mNewActivityCount'"), R.id.new_activity_count, "field 'mNewActivityCount'");
        target.mGuideLayout = (View) finder.findRequiredView(source, R.id.guide_layout, "field 'mGuideLayout'");
        target.mGuideAnonymityLayout = (View) finder.findRequiredView(source, R.id.guide_anonymity_layout, "field 'mGuideAnonymityLayout'");
        target.mGuideAnonymitySDLayout = (View) finder.findRequiredView(source, R.id.guide_anonymity_sd_layout, "field 'mGuideAnonymitySDLayout'");
        target.mMoreText = (View) finder.findRequiredView(source, R.id.more_text, "field 'mMoreText'");
        target.mTabLayout = (HomeTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        target.mToolbarMatterFlag = (View) finder.findRequiredView(source, R.id.toolbar_flag, "field 'mToolbarMatterFlag'");
        target.mToolbarHouseKeeperFlag = (View) finder.findRequiredView(source, R.id.toolbar_housekeeper_flag, "field 'mToolbarHouseKeeperFlag'");
    }

    @Override
    public void reset(T target) {
        // Must mirror inject's field list exactly: any field left out here keeps holding its view
        // after reset, so the activity still references the old view hierarchy.
        target.mPager = null;
        target.mContainer = null;
        target.mLaunchImage = null;
        target.homePassBtn = null;
        target.mMessageCount = null;
        target.mMessageCountMatter = null;
        target.mNewActivityCount = null;
        target.mGuideLayout = null;
        target.mGuideAnonymityLayout = null;
        target.mGuideAnonymitySDLayout = null;
        target.mMoreText = null;
        target.mTabLayout = null;
        target.mToolbarMatterFlag = null;
        target.mToolbarHouseKeeperFlag = null;
    }
}
