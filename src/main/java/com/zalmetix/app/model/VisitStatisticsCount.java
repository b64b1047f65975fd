/*
 * Holds two visit totals, a last-month count and an overall count, as ints that read 0 when unset.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class VisitStatisticsCount implements Serializable {

    /**
     * Nothing here checks that it stays at or below TotalCount.
     */
    private int LastMonthCount;

    private int TotalCount;

    public int getLastMonthCount() {
        return LastMonthCount;
    }

    public void setLastMonthCount(int lastMonthCount) {
        LastMonthCount = lastMonthCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
