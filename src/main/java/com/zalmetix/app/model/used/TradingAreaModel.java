/*
 * Pairs a trading area's int ID with its name; UsedFindHouseInfoModel keeps a list of these as its
 * TradingAreaList, and an unset ID reads as 0.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

/**
 * 带看房屋的交易区域
 */
public class TradingAreaModel implements Serializable {

    private int TradingID;
    private String TradingName;

    public int getTradingID() {
        return TradingID;
    }

    public void setTradingID(int tradingID) {
        TradingID = tradingID;
    }

    public String getTradingName() {
        return TradingName;
    }

    public void setTradingName(String tradingName) {
        TradingName = tradingName;
    }
}
