// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;

    /** "bd09ll" (Baidu coordinates, as the device reports them) or "gcj02" (the default). */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Below 1000 ms each start() gives one fix; from 1000 ms up fixes repeat at that interval. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
