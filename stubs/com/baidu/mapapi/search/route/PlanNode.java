// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.PlanNode: a route end point given
// by city and place name, resolved against the local POI data when searching.
package com.baidu.mapapi.search.route;

public class PlanNode {

    final String city;
    final String place;

    private PlanNode(String city, String place) {
        this.city = city;
        this.place = place;
    }

    public static PlanNode withCityNameAndPlaceName(String city, String place) {
        return new PlanNode(city, place);
    }
}
