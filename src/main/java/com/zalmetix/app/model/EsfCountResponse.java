/*
 * Paging summary for a list result, extending BaseEntity: whether the end is reached, how many
 * items came back, the start index, the total count and the page number, with accessors only.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

public class EsfCountResponse extends BaseEntity {

    private boolean IsEnd;
    private int ListCount;
    private int StartIndex;
    private int TotalCount;
    private int PageNumber;

    /**
     * Named isIsEnd because the field itself starts with Is; the matching setter is setIsEnd, so
     * renaming one side alone breaks the pair.
     */
    public boolean isIsEnd() {
        return IsEnd;
    }

    public void setIsEnd(boolean IsEnd) {
        this.IsEnd = IsEnd;
    }

    public int getListCount() {
        return ListCount;
    }

    public void setListCount(int ListCount) {
        this.ListCount = ListCount;
    }

    public int getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(int StartIndex) {
        this.StartIndex = StartIndex;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int PageNumber) {
        this.PageNumber = PageNumber;
    }
}
