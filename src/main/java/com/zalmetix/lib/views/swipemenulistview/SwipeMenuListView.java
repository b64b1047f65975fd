/*
 * Wraps the caller's adapter so every row is a SwipeMenuLayout holding the row view and a menu
 * built by the SwipeMenuCreator, and drives the swipe from the list's own touch handling. On each
 * down touch the list records the touched row and that row's offset. A move that passes the touch
 * slop and is more horizontal than vertical becomes a swipe that shifts the row, and on release
 * the row snaps open or shut. At most one row is tracked as open in mOpenLayout, and button clicks
 * go through onMenuItemClick to the listener.
 */
package com.zalmetix.lib.views.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.zalmetix.lib.views.paginglistview.PagingListView;

/**
 * PagingListView whose rows can be swiped to the left to reveal a menu of buttons built by the
 * SwipeMenuCreator. A swipe past half the menu width leaves it open; touching another row, or
 * clicking a button whose listener returns false, closes it again.
 */
public class SwipeMenuListView extends PagingListView {

    private static final int ANIMATION_DURATION_MS = 200;

    /**
     * Distance in pixels a finger must travel before a move counts as a drag, taken from the
     * platform's scaled touch slop.
     */
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private float mDownX;
    private float mDownY;
    /**
     * Offset of the touched row at the down touch, so a drag on a row that is already open
     * continues from where it is.
     */
    private int mDownOffset;
    /**
     * Row under the latest down touch; null when the touch hits no position or a child that is not
     * a SwipeMenuLayout.
     */
    private SwipeMenuLayout mTouchedLayout;
    /**
     * Row last left open by a swipe; cleared when it closes, when its view is recycled, or when a
     * new adapter is set.
     */
    private SwipeMenuLayout mOpenLayout;
    private boolean mSwiping;
    /**
     * Set when a touch only closed an open menu; the rest of that gesture is ignored.
     */
    private boolean mSwallowGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * Each row of the adapter is shown inside a layout that also holds its menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenLayout = null;
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a fresh gesture, so the start point, both flags and the touched
                // row are all reset here.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mSwallowGesture = false;
                mTouchedLayout = findLayoutAt(ev.getX(), ev.getY());
                mDownOffset = mTouchedLayout == null ? 0 : mTouchedLayout.getOffset();
                // A down anywhere except on the open row closes that row and intercepts the whole
                // gesture. A down on the open row itself falls through, so its buttons can still
                // be clicked or it can be dragged shut.
                if (mOpenLayout != null && mOpenLayout != mTouchedLayout) {
                    mOpenLayout.smoothMoveTo(0);
                    mOpenLayout = null;
                    mSwallowGesture = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting takes the rest of the gesture away from the child under the finger,
                // so the swipe events reach onTouchEvent.
                if (isHorizontalSwipe(ev)) {
                    mSwiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // In a gesture that only closed a menu, every remaining event is consumed with no effect.
        if (mSwallowGesture) {
            return true;
        }
        // Reached when the list handles the touch itself rather than intercepting it from a child;
        // the same test as in onInterceptTouchEvent decides when the drag becomes a swipe.
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            mSwiping = true;
            // The list has seen the start of this touch; cancel it so no click or long press
            // follows the swipe.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // The offset grows as the finger moves left. With a menu 200 px wide that is
                    // open at 200, a 60 px drag to the right gives 140; moveTo clamps the result
                    // to 0..200.
                    mTouchedLayout.moveTo(mDownOffset + (int) (mDownX - ev.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwiping = false;
                    // Snaps by the half-way rule using integer halving: with a menu 150 px wide,
                    // an offset of 76 opens it fully and 75 closes it.
                    if (mTouchedLayout.getOffset() > mTouchedLayout.getMenuWidth() / 2) {
                        mTouchedLayout.smoothMoveTo(mTouchedLayout.getMenuWidth());
                        mOpenLayout = mTouchedLayout;
                    } else {
                        mTouchedLayout.smoothMoveTo(0);
                        mOpenLayout = null;
                    }
                    break;
                default:
                    break;
            }
            // Swipe events are consumed, so the list neither scrolls nor clicks while a row moves.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Rows with no menu items have a menu width of 0 and never swipe.
        return mTouchedLayout != null && mTouchedLayout.getMenuWidth() > 0 && dx > mTouchSlop && dx > dy;
    }

    private SwipeMenuLayout findLayoutAt(float x, float y) {
        // pointToPosition gives an adapter position, so the first visible position is subtracted
        // to get the child index.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    private void onMenuItemClick(SwipeMenuLayout layout, int index) {
        // With no listener, keepOpen is false, so a click closes the menu.
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keepOpen) {
            layout.smoothMoveTo(0);
            // mOpenLayout is cleared only if it is this row, so a different open row stays
            // tracked.
            if (mOpenLayout == layout) {
                mOpenLayout = null;
            }
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * @param position the row's position in the caller's adapter
         * @param index    the button's index in the menu
         * @return true to keep the menu open, false to close it
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Wraps every row view of the caller's adapter in a SwipeMenuLayout.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // ListView hands back a recycled row of the same view type, so its menu already fits
            // and only the content is rebound.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                // The recycled row now shows another position, so it is shut at once and no longer
                // counts as open.
                layout.moveTo(0);
                if (layout == mOpenLayout) {
                    mOpenLayout = null;
                }
                layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
            } else {
                // Only newly created rows get a menu, so the creator runs once per created row
                // rather than once per bind.
                SwipeMenu menu = new SwipeMenu(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu);
                layout.setContentView(mAdapter.getView(position, null, parent));
            }
            // This position matches the caller's adapter because every call is forwarded
            // unchanged, and a button click reports it.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        /**
         * Observers are registered straight on the caller's adapter, so its change notifications
         * reach the list.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Forwarding the view type keeps recycling per type, which getView relies on to reuse
            // a row's menu.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A row: the caller's content view, with the menu buttons laid out to its right. The offset
     * (0 to the menu width) is how far both are moved to the left.
     */
    private class SwipeMenuLayout extends ViewGroup {

        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private View mContentView;
        private int mPosition;
        private int mOffset;
        private ValueAnimator mAnimator;

        SwipeMenuLayout(Context context, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            // Builds one TextView per item, each as wide as that item and as tall as the row, in
            // item order so the click index matches the menu's list.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                mMenuView.addView(createItemView(menu.getMenuItems().get(i), i),
                        new LinearLayout.LayoutParams(menu.getMenuItems().get(i).getWidth(),
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(item.getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setTextColor(item.getTitleColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            view.setBackground(item.getBackground());
            // The click handler reports this row and the captured index to the list.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            return view;
        }

        View getContentView() {
            return mContentView;
        }

        void setContentView(View contentView) {
            // If the adapter returned the view it was given, that view is already attached at the
            // right offset.
            if (contentView == mContentView) {
                return;
            }
            if (mContentView != null) {
                removeView(mContentView);
            }
            mContentView = contentView;
            // New content takes the current offset so it lines up with the menu. Adding it at
            // index 0 puts it before the menu in drawing order, so the menu draws on top.
            mContentView.setTranslationX(-mOffset);
            addView(contentView, 0);
        }

        SwipeMenu getMenu() {
            return mMenu;
        }

        int getPosition() {
            return mPosition;
        }

        void setPosition(int position) {
            mPosition = position;
        }

        int getOffset() {
            return mOffset;
        }

        int getMenuWidth() {
            // Recomputed on every call as the sum of the item widths; items of 80 and 120 px give
            // 200.
            int width = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        /**
         * Moves at once to the offset, kept between 0 and the menu width.
         */
        void moveTo(int offset) {
            // Cancelling and dropping the animation stops it from overwriting the jump.
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            setOffset(offset);
        }

        void smoothMoveTo(int offset) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // The animation starts from the current offset, so interrupting one animation
            // continues smoothly from the point it reached.
            mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(ANIMATION_DURATION_MS);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        /**
         * Moves the content and the menu by translation, with no new layout pass: a layout of the
         * list would rebind its rows before the adapter reports a change.
         */
        private void setOffset(int offset) {
            // Clamped to 0..menu width, so no drag or animation can push the row past either end.
            mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
            if (mContentView != null) {
                mContentView.setTranslationX(-mOffset);
            }
            mMenuView.setTranslationX(-mOffset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContentView != null) {
                LayoutParams lp = mContentView.getLayoutParams();
                // A fixed positive height in the content's layout params is honoured. Wrap or
                // match parent gets an unspecified height, so the content takes its natural height
                // at the row's exact width.
                int heightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
                height = mContentView.getMeasuredHeight();
            }
            // The menu is measured to its total item width and the content's height, so the
            // buttons span the row; with no content the row is 0 tall.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            if (mContentView != null) {
                mContentView.layout(0, 0, width, height);
            }
            // The menu sits just past the right edge, outside the row's bounds, until the negative
            // translation brings it into view.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }
}
