/*
 * Builds a floating menu of ImageButtons inside a FrameLayout the caller supplies, and moves them
 * with view property animators. setup must come first, because createButton needs the activity for
 * its context and density, and adding items needs the container. Every button sits in the same
 * bottom-end corner, so the items start stacked under the main button. Opening lifts item i by (i
 * + 1) times 56 dp, and closing slides them back, then hides them once the slide ends. One open
 * flag is shared by the click handler and both animations.
 */
package com.zalmetix.lib.views.MenuAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating action menu in the bottom-right corner of a FrameLayout: a main button that, when
 * tapped, fans the action buttons out upwards above it (and shows its close icon) or folds them
 * back.
 */
public class PromotedActionsLibrary {

    private static final int ANIMATION_DURATION_MS = 200;
    private static final int MARGIN_DP = 16;
    private static final int ITEM_SPACING_DP = 56;

    /**
     * Kept in insertion order, so when the menu is open the first item added sits nearest the main
     * button.
     */
    private final List<ImageButton> mItems = new ArrayList<ImageButton>();
    private Activity mActivity;
    private FrameLayout mContainer;
    private ImageButton mMainButton;
    private Drawable mOpenIcon;
    private Drawable mCloseIcon;
    private boolean mMenuOpened;
    private PromotedListener mPromotedListener;

    public void setup(Activity activity, FrameLayout container) {
        mActivity = activity;
        mContainer = container;
    }

    public void setmPromtedLister(PromotedListener listener) {
        mPromotedListener = listener;
    }

    /**
     * Adds an action button, hidden until the menu opens.
     */
    public void addItem(Drawable drawable, View.OnClickListener onClickListener) {
        ImageButton button = createButton(drawable);
        button.setOnClickListener(onClickListener);
        button.setVisibility(View.GONE);
        mItems.add(button);
        mContainer.addView(button);
    }

    /**
     * Adds the main button, shown with openIcon while the menu is closed and closeIcon while it is
     * open. Add it after the items so it is drawn over them.
     */
    public void addMainItem(Drawable openIcon, Drawable closeIcon) {
        mOpenIcon = openIcon;
        mCloseIcon = closeIcon;
        mMainButton = createButton(openIcon);
        mMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu, then tells the listener on every tap, whether the menu opened
                // or closed.
                if (mMenuOpened) {
                    closeMenu();
                } else {
                    openMenu();
                }
                if (mPromotedListener != null) {
                    mPromotedListener.onPromotedClick();
                }
            }
        });
        mContainer.addView(mMainButton);
    }

    /**
     * Folds the action buttons back behind the main button.
     */
    public void closeMenu() {
        // Already closed: nothing to animate, so a call before any opening does nothing.
        if (!mMenuOpened) {
            return;
        }
        mMenuOpened = false;
        if (mMainButton != null) {
            mMainButton.setImageDrawable(mOpenIcon);
        }
        for (final ImageButton item : mItems) {
            item.animate().translationY(0).setDuration(ANIMATION_DURATION_MS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checked when the slide ends, so an item is left visible if the menu
                            // was opened again during the slide.
                            if (!mMenuOpened) {
                                item.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Only reached from the main button's click handler, so mMainButton is set here.
     */
    private void openMenu() {
        mMenuOpened = true;
        mMainButton.setImageDrawable(mCloseIcon);
        // Spacing is in pixels: at a density of 2 it is 112 px, so the first item rises 112 px and
        // the second 224 px.
        float spacing = ITEM_SPACING_DP * mActivity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < mItems.size(); i++) {
            ImageButton item = mItems.get(i);
            item.setVisibility(View.VISIBLE);
            // Clearing the listener keeps the hide-on-end callback from closeMenu off this opening
            // slide.
            item.animate().translationY(-spacing * (i + 1)).setDuration(ANIMATION_DURATION_MS).setListener(null);
        }
    }

    private ImageButton createButton(Drawable drawable) {
        ImageButton button = new ImageButton(mActivity);
        button.setImageDrawable(drawable);
        button.setBackground(null);
        int margin = Math.round(MARGIN_DP * mActivity.getResources().getDisplayMetrics().density);
        // Bottom-end gravity with equal margins puts every button at the same spot, and only the
        // translation spreads them apart.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(params);
        return button;
    }

    public interface PromotedListener {
        void onPromotedClick();
    }
}
