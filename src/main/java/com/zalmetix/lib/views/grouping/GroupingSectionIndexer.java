package com.zalmetix.lib.views.grouping;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Section indexer over consecutive groups: section i holds counts[i] positions, starting right
 * after section i - 1 (both arrays have one entry per section). Positions outside the indexed range, and sections that do not exist, give
 * -1.
 */
public class GroupingSectionIndexer implements SectionIndexer {

    private final String[] mSections;
    private final int[] mPositions;
    private int mCount;

    public GroupingSectionIndexer(String[] sections, Integer[] counts) {
        mSections = sections;
        mPositions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            mSections[i] = mSections[i] == null ? "" : mSections[i].trim();
            mPositions[i] = position;
            position += counts[i];
        }
        mCount = position;
    }

    /**
     * Changes the number of indexed positions; positions from count on belong to no section.
     */
    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return -1;
        }
        return mPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions, position);
        // Empty sections share their start with the next one; the last of them owns the position.
        while (index >= 0 && index + 1 < mPositions.length && mPositions[index + 1] == position) {
            index++;
        }
        return index >= 0 ? index : -index - 2;
    }
}
