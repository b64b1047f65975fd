// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRoutePlanOption.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    public enum TransitPolicy {
        EBUS_TRANSFER_FIRST
    }

    String city;
    PlanNode from;
    PlanNode to;

    /** The stand-in plans one direct ride, which has no transfers to trade off, so every policy gives the same route. */
    public TransitRoutePlanOption policy(TransitPolicy policy) {
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
