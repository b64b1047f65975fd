package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finding houses on a map: new estates (SOTAO_MAP) and second-hand and rental listings grouped by
 * their residential project (USED_HOUSE_SEARCH_BY_MAP, RENT_HOUSE_SEARCH_BY_MAP), seed
 * backend/maps.json. The zoom level picks what is drawn: the city below LEVEL1_ZOOM, districts
 * below LEVEL2_ZOOM, trading areas below ITEM_ZOOM, single estates or projects from there on; each
 * answer holds only what lies inside the requested bounds, counted over what the filters let pass.
 * A search key drops the bounds and answers the matching estates or projects.
 */
public class Maps {

    static final int LEVEL1_ZOOM = 12;
    static final int LEVEL2_ZOOM = 14;
    static final int ITEM_ZOOM = 16;
    /** Projects within this many metres of a station of the chosen metro line count as on it. */
    static final double METRO_REACH = 1000;

    private final Backend backend;
    private static final JSONObject seed = Backend.seed("maps");

    private Maps(Backend backend) {
        this.backend = backend;
    }

    public static void register(Backend backend) {
        Maps maps = new Maps(backend);
        backend.route("POST", "/v1/search/byMap", maps::newHouses);
        backend.route("POST", "/v1/esf/search/byMap", call -> maps.usedHouses(call, false));
        backend.route("POST", "/v1/zf/search/byMap", call -> maps.usedHouses(call, true));
    }

    // ---- new estates ----

    private Object newHouses(Backend.Call call) {
        JSONObject body = call.json();
        String q = text(get(body, "q"));
        int price = number(get(body, "price"));
        int area = number(get(body, "area"));
        boolean activity = number(get(body, "activity")) == 1;
        int zoom = number(get(body, "mapZoomLevel"));
        double[] box = q.isEmpty() ? box(get(body, "bounds")) : null;

        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject e : list("estates")) {
            int trading = e.getIntValue("trading");
            if (!q.isEmpty() && !e.getString("name").contains(q)) continue;
            if (price != 0 && !inBand("prices", price, e.getIntValue("price"))) continue;
            if (area != 0 && area != trading && area != districtOf(trading)) continue;
            if (activity && !e.getBooleanValue("activity")) continue;
            matching.add(e);
        }

        JSONObject mapData = new JSONObject(true);
        int mode = !q.isEmpty() ? 4 : zoom < LEVEL1_ZOOM ? 0 : zoom < LEVEL2_ZOOM ? 1 : zoom < ITEM_ZOOM ? 2 : 4;
        mapData.put("ModelType", mode);
        if (mode == 0) {
            mapData.put("CityInfo", city(matching.size()));
        } else if (mode == 1 || mode == 2) {
            JSONArray areas = new JSONArray();
            for (JSONObject a : list(mode == 1 ? "districts" : "tradings")) {
                List<JSONObject> in = new ArrayList<>();
                for (JSONObject e : matching) {
                    int trading = e.getIntValue("trading");
                    if ((mode == 1 ? districtOf(trading) : trading) == a.getIntValue("id")) in.add(e);
                }
                if (in.isEmpty() || !inside(box, a)) continue;
                int sum = 0;
                for (JSONObject e : in) sum += e.getIntValue("price");
                JSONObject info = new JSONObject(true);
                info.put("EstateAreaID", a.getIntValue("id"));
                info.put("EstateAreaName", a.getString("name"));
                info.put("Latitude", a.getDoubleValue("lat"));
                info.put("Longitude", a.getDoubleValue("lng"));
                info.put("EstateCount", in.size());
                info.put("AveragePrice", sum / in.size());
                info.put("NearestEstate", point(in.get(0)));
                areas.add(info);
            }
            mapData.put(mode == 1 ? "Level1AreaInfo" : "Level2AreaInfo", areas);
        } else {
            List<JSONObject> estates = new ArrayList<>();
            for (JSONObject e : matching) {
                if (inside(box, e)) estates.add(estate(e));
            }
            mapData.put("PriceInfo", Backend.page(estates, Math.max(1, number(get(body, "page"))),
                    Math.max(1, number(get(body, "pageSize")))));
        }

        JSONObject configuration = new JSONObject(true);
        configuration.put("Level1AreaZoomLevel", LEVEL1_ZOOM);
        configuration.put("Level2AreaZoomLevel", LEVEL2_ZOOM);
        configuration.put("PriceInfoZoomLevel", ITEM_ZOOM);
        configuration.put("EstateInfoZoomLevel", ITEM_ZOOM + 1);

        JSONArray groups = new JSONArray();
        JSONArray districts = new JSONArray();
        for (JSONObject d : list("districts")) {
            JSONArray subs = new JSONArray();
            for (JSONObject t : list("tradings")) {
                if (t.getIntValue("district") == d.getIntValue("id")) subs.add(areaFilter(t));
            }
            JSONObject filter = areaFilter(d);
            filter.put("SubFilters", subs);
            districts.add(filter);
        }
        groups.add(group("area", "区域", districts));
        groups.add(group("price", "价格", bands(seed, "prices")));

        JSONObject data = new JSONObject(true);
        data.put("MapData", mapData);
        data.put("FilterGroups", groups);
        data.put("Configuration", configuration);
        return Backend.volley(data);
    }

    private JSONObject estate(JSONObject e) {
        JSONObject priceInfo = new JSONObject(true);
        priceInfo.put("AveragePrice", e.getIntValue("price"));
        priceInfo.put("RoomMinPrice", e.getIntValue("minPrice"));
        priceInfo.put("IsDefaultPrice", e.containsKey("minPrice"));
        priceInfo.put("PriceIsNotSure", false);
        JSONObject o = new JSONObject(true);
        o.put("EstateID", e.getIntValue("id"));
        o.put("EstateName", e.getString("name"));
        o.put("EstateAddress", e.getString("address"));
        o.put("PropertyTypeID", 1);
        o.put("Latitude", e.getDoubleValue("lat"));
        o.put("Longitude", e.getDoubleValue("lng"));
        o.put("HasActivity", e.getBooleanValue("activity"));
        o.put("DefaultImageUrl", backend.image("estate" + e.getIntValue("id")));
        o.put("PriceInfo", priceInfo);
        o.put("SaleStatus", 1);
        return o;
    }

    /** The map's estate of that id as the search seed lists an estate, its areas named, or null. */
    static JSONObject listed(int id) {
        JSONObject e = byId("estates", id);
        if (e == null) return null;
        JSONObject trading = byId("tradings", e.getIntValue("trading"));
        JSONObject o = new JSONObject(true);
        o.put("EstateID", id);
        o.put("EstateName", e.getString("name"));
        o.put("EstateAddress", e.getString("address"));
        o.put("PropertyTypeID", 1);
        o.put("AveragePrice", e.getIntValue("price"));
        o.put("AreaNames", List.of(byId("districts", trading.getIntValue("district")).getString("name"), trading.getString("name")));
        return o;
    }

    private JSONObject areaFilter(JSONObject area) {
        JSONObject filter = new JSONObject(true);
        filter.put("Id", area.getIntValue("id"));
        filter.put("Title", area.getString("name"));
        filter.put("Latitude", area.getDoubleValue("lat"));
        filter.put("Longitude", area.getDoubleValue("lng"));
        filter.put("SubFilters", new JSONArray());
        return filter;
    }

    // ---- second-hand and rental listings ----

    private Object usedHouses(Backend.Call call, boolean rent) {
        JSONObject body = call.json();
        String q = text(get(body, "q"));
        int zoom = number(get(body, "MapZoomLevel"));
        JSONObject filters = get(body, "filters") instanceof JSONObject ? (JSONObject) get(body, "filters") : new JSONObject();
        int price = first(filters, "price");
        int rooms = first(filters, "roomtype");
        int rentType = first(filters, "renttype");
        int metro = first(filters, "metro");
        List<JSONObject> stations = stations(metro);
        double[] box = q.isEmpty() ? box(get(body, "Bounds")) : null;

        // Listings the filters let pass, counted per project.
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JSONObject l : list(rent ? "rents" : "sales")) {
            if (price != 0 && !inBand(rent ? "rentPrices" : "salePrices", price, l.getIntValue(rent ? "rent" : "price"))) continue;
            if (rooms != 0 && !inBand("roomTypes", rooms, l.getIntValue("rooms"))) continue;
            if (rent && rentType > 0 && rentType != l.getIntValue("rentType")) continue;
            counts.merge(l.getIntValue("project"), 1, Integer::sum);
        }
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject p : list("projects")) {
            if (!counts.containsKey(p.getIntValue("id"))) continue;
            if (!q.isEmpty() && !p.getString("name").contains(q)) continue;
            if (metro != 0 && !nearAny(p, stations)) continue;
            matching.add(p);
        }

        JSONObject mapData = new JSONObject(true);
        int mode = !q.isEmpty() ? 3 : metro != 0 ? 5 : zoom < LEVEL1_ZOOM ? 0 : zoom < LEVEL2_ZOOM ? 1 : zoom < ITEM_ZOOM ? 2 : 3;
        mapData.put("ModelType", mode);
        if (mode == 0) {
            int total = 0;
            for (JSONObject p : matching) total += counts.get(p.getIntValue("id"));
            mapData.put("CityInfo", city(total));
        } else if (mode == 1 || mode == 2) {
            JSONArray areas = new JSONArray();
            for (JSONObject a : list(mode == 1 ? "districts" : "tradings")) {
                int total = 0;
                JSONObject nearest = null;
                for (JSONObject p : matching) {
                    int trading = p.getIntValue("trading");
                    if ((mode == 1 ? districtOf(trading) : trading) != a.getIntValue("id")) continue;
                    total += counts.get(p.getIntValue("id"));
                    if (nearest == null) nearest = p;
                }
                if (total == 0 || !inside(box, a)) continue;
                JSONObject info = new JSONObject(true);
                info.put("TradingID", a.getIntValue("id"));
                info.put("TradingName", a.getString("name"));
                info.put("ParentID", mode == 1 ? 0 : a.getIntValue("district"));
                info.put("Latitude", a.getDoubleValue("lat"));
                info.put("Longitude", a.getDoubleValue("lng"));
                info.put("HouseCount", total);
                info.put("NearestHouse", point(nearest));
                areas.add(info);
            }
            mapData.put(mode == 1 ? "Level1AreaInfo" : "Level2AreaInfo", areas);
        } else {
            JSONArray xqs = new JSONArray();
            for (JSONObject p : matching) {
                if (inside(box, p)) xqs.add(project(p, counts.get(p.getIntValue("id")), rent));
            }
            mapData.put("XQList", xqs);
        }

        JSONObject configuration = new JSONObject(true);
        configuration.put("CityInfoZoomLevel", LEVEL1_ZOOM - 2);
        configuration.put("Level1AreaZoomLevel", LEVEL1_ZOOM);
        configuration.put("Level2AreaZoomLevel", LEVEL2_ZOOM);
        configuration.put("XQInfoZoomLevel", ITEM_ZOOM);
        configuration.put("MetroStationZoomLevel", LEVEL2_ZOOM);
        configuration.put("MetroAndXQinfoZoomLevel", ITEM_ZOOM - 1);

        JSONObject data = new JSONObject(true);
        data.put("MapData", mapData);
        data.put("Configuration", configuration);
        if (Boolean.TRUE.equals(get(body, "NeedFilters"))) {
            JSONArray groups = new JSONArray();
            groups.add(group("price", rent ? "租金" : "总价", bands(seed, rent ? "rentPrices" : "salePrices")));
            groups.add(group("roomtype", "居室", bands(seed, "roomTypes")));
            if (rent) groups.add(group("renttype", "出租方式", bands(seed, "rentTypes")));
            JSONArray lines = new JSONArray();
            for (JSONObject line : list("metro")) {
                JSONArray subs = new JSONArray();
                for (Object s : line.getJSONArray("stations")) {
                    JSONObject station = (JSONObject) s;
                    JSONObject filter = new JSONObject(true);
                    filter.put("Id", station.getIntValue("id"));
                    filter.put("Title", station.getString("title"));
                    filter.put("Latitude", station.getDoubleValue("lat"));
                    filter.put("Longitude", station.getDoubleValue("lng"));
                    subs.add(filter);
                }
                JSONObject filter = new JSONObject(true);
                filter.put("Id", line.getIntValue("id"));
                filter.put("Title", line.getString("title"));
                filter.put("SubFilters", subs);
                lines.add(filter);
            }
            groups.add(group("metro", "地铁", lines));
            data.put("FilterGroups", groups);
        }
        return Backend.volley(data);
    }

    private JSONObject project(JSONObject p, int count, boolean rent) {
        int id = p.getIntValue("id");
        int sales = 0;
        int rents = 0;
        long unitPrices = 0;
        for (JSONObject l : list("sales")) {
            if (l.getIntValue("project") != id) continue;
            sales++;
            unitPrices += l.getIntValue("price") * 10000L / l.getIntValue("area");
        }
        for (JSONObject l : list("rents")) {
            if (l.getIntValue("project") == id) rents++;
        }
        int average = sales == 0 ? 0 : (int) (unitPrices / sales);
        JSONObject trading = byId("tradings", p.getIntValue("trading"));
        JSONObject o = new JSONObject(true);
        o.put("ProjectID", id);
        o.put("ProjectName", p.getString("name"));
        o.put("ProjectAddress", p.getString("address"));
        o.put("ProjectBuildingYear", p.getString("year"));
        o.put("Latitude", p.getDoubleValue("lat"));
        o.put("Longitude", p.getDoubleValue("lng"));
        o.put("AveragePrice", average);
        o.put("DisplayAveragePrice", average + "元/㎡");
        o.put("HouseSaleCount", rent ? sales : count);
        o.put("HouseRentCount", rent ? count : rents);
        o.put("FirstTradingID", trading.getIntValue("id"));
        o.put("FirstTradingName", trading.getString("name"));
        o.put("ProjectCoverImageUrl", backend.image("project" + id));
        return o;
    }

    /** The stations of a metro line (by line id) or the one station (by station id). */
    private List<JSONObject> stations(int id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject line : list("metro")) {
            for (Object s : line.getJSONArray("stations")) {
                if (line.getIntValue("id") == id || ((JSONObject) s).getIntValue("id") == id) out.add((JSONObject) s);
            }
        }
        return out;
    }

    private static boolean nearAny(JSONObject p, List<JSONObject> stations) {
        for (JSONObject s : stations) {
            if (distance(p.getDoubleValue("lat"), p.getDoubleValue("lng"),
                    s.getDoubleValue("lat"), s.getDoubleValue("lng")) <= METRO_REACH) return true;
        }
        return false;
    }

    // ---- shared ----

    private static List<JSONObject> list(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray(name)) out.add((JSONObject) o);
        return out;
    }

    private static JSONObject byId(String list, int id) {
        for (JSONObject o : list(list)) {
            if (o.getIntValue("id") == id) return o;
        }
        return null;
    }

    private int districtOf(int trading) {
        return byId("tradings", trading).getIntValue("district");
    }

    /** True when the band with this id of the named list holds the value (min inclusive, max exclusive; max inclusive for counts of rooms). */
    private boolean inBand(String list, int id, int value) {
        JSONObject band = byId(list, id);
        if (band == null) return false;
        int max = band.getIntValue("max");
        return value >= band.getIntValue("min") && (list.equals("roomTypes") ? value <= max : value < max);
    }

    /** The filters of one of the seed's bands (prices, room types, rent types): their ids and titles. */
    static JSONArray bands(JSONObject seed, String list) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray(list)) {
            JSONObject band = (JSONObject) o;
            JSONObject filter = new JSONObject(true);
            filter.put("Id", band.getIntValue("id"));
            filter.put("Title", band.getString("title"));
            out.add(filter);
        }
        return out;
    }

    /** A group of the filter menus: its key, title and filters. */
    static JSONObject group(String key, String title, JSONArray filters) {
        JSONObject group = new JSONObject(true);
        group.put("GroupKey", key);
        group.put("GroupTitle", title);
        group.put("Filters", filters);
        return group;
    }

    private JSONObject city(int count) {
        JSONObject city = seed.getJSONObject("city");
        JSONObject o = new JSONObject(true);
        o.put("CityName", city.getString("CityName"));
        o.put("Count", count);
        o.put("Latitude", city.getDoubleValue("Latitude"));
        o.put("Longitude", city.getDoubleValue("Longitude"));
        return o;
    }

    private static JSONObject point(JSONObject o) {
        JSONObject p = new JSONObject(true);
        p.put("Latitude", o.getDoubleValue("lat"));
        p.put("Longitude", o.getDoubleValue("lng"));
        return p;
    }

    /** A key of the request body, matched without regard to case (the app's classes name them either way). */
    private static Object get(JSONObject o, String key) {
        if (o == null) return null;
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString().trim();
    }

    private static int number(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private static int first(JSONObject filters, String key) {
        Object list = get(filters, key);
        return list instanceof JSONArray && !((JSONArray) list).isEmpty() ? ((JSONArray) list).getIntValue(0) : 0;
    }

    /** {south, west, north, east} of a Bounds object ({NorthEast, SouthWest} of {latitude, longitude}), or null. */
    private static double[] box(Object bounds) {
        if (!(bounds instanceof JSONObject)) return null;
        Object ne = get((JSONObject) bounds, "northEast");
        Object sw = get((JSONObject) bounds, "southWest");
        if (!(ne instanceof JSONObject) || !(sw instanceof JSONObject)) return null;
        return new double[]{coordinate(sw, "latitude"), coordinate(sw, "longitude"),
                coordinate(ne, "latitude"), coordinate(ne, "longitude")};
    }

    private static double coordinate(Object latLng, String key) {
        Object v = get((JSONObject) latLng, key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static boolean inside(double[] box, JSONObject o) {
        if (box == null) return true;
        double lat = o.getDoubleValue("lat");
        double lng = o.getDoubleValue("lng");
        return lat >= box[0] && lat <= box[2] && lng >= box[1] && lng <= box[3];
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137d * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
