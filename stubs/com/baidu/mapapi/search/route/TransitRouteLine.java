// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRouteLine: one transit route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class TransitRouteLine {

    /** One ride of the route. */
    public static class TransitStep {

        private final List<LatLng> wayPoints;

        TransitStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        /** The points the step's line passes through, in travel order. */
        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<TransitStep> steps;

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }
}
