package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Paging state the server returns with a list: the page number, the first index, the counts and
 * whether this is the last page.
 */
public class ListInfoModel implements Serializable {
    private int PageNumber;
    private int StartIndex;
    private int ListCount;
    private int TotalCount;
    @JSONField(name = "IsEnd")
    private boolean isEnd;

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public int getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(int startIndex) {
        StartIndex = startIndex;
    }

    public int getListCount() {
        return ListCount;
    }

    public void setListCount(int listCount) {
        ListCount = listCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
