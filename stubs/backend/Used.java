/*
 * Serves an in-memory housing backend: register loads the used, maps and search seeds, seeds the
 * per-phone favourites and binds seven routes, so it must run before any handler or helper reads
 * the static backend and seed fields. Each house lookup or search rebuilds the house records from
 * the map seed's sales or rents, numbering them 2001 or 3001 upward by position, and joins their
 * projects, trading areas, districts and used-seed extras. Searches filter those records against
 * the request body and then page them. Favourites live only in the shared concurrent map, with ids
 * from one counter.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * My favourites and the followed estates' news (over Search's wishlists and its seed estates), the
 * favourite second-hand and rental houses (the suggested estates are those of the request's city, its
 * x-sitecode header), and the second-hand and rental lists with their filters
 * (seed backend/used.json). The listings are the map's (backend/maps.json sales and rents, with its
 * projects, trading areas, price bands and metro lines): sale n is house 2001+n, rent n house
 * 3001+n; used.json adds their tags, floors and brokers (Chat's broker staff).
 */
public class Used {

    private static final int PAGE_SIZE = 10;
    /** "Nearby" means within this many metres of the user's location. */
    static final double NEARBY = 3000;
    private static Backend backend;
    private static JSONObject seed;
    private static JSONObject maps;
    private static JSONObject search;
    /** Each user's favourite houses ({FavoriteID, HouseID}), by cell phone, oldest first. */
    public static final Map<String, List<JSONObject>> favorites = new ConcurrentHashMap<>();
    private static final AtomicInteger nextFavoriteId = new AtomicInteger(1);

    public static void register(Backend b) {
        backend = b;
        seed = Backend.seed("used");
        maps = Backend.seed("maps");
        search = Backend.seed("search");
        for (Object o : seed.getJSONArray("favorites")) {
            JSONObject f = (JSONObject) o;
            addFavorite(f.getString("Cellphone"), f.getIntValue("HouseID"));
        }
        b.route("GET", "/v1/wishlist", Used::wishlist);
        b.route("GET", "/v1/wishlist/news", Used::news);
        b.route("GET", "/v1/esf/myhouse/favorite", Used::myFavorites);
        b.route("POST", "/v1/esf/myhouse/createfavorite", Used::createFavorite);
        b.route("POST", "/v1/esf/myhouse/deletefavorite", Used::deleteFavorite);
        b.route("POST", "/v1/esf/search", call -> search(call, false));
        b.route("POST", "/v1/zf/search", call -> search(call, true));
    }

    /** A user's favourite houses (an empty list for none). */
    public static List<JSONObject> favorites(String phone) {
        return favorites.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>());
    }

    /** Adds a house to the user's favourites (once) and returns its favourite. */
    public static JSONObject addFavorite(String phone, int houseId) {
        List<JSONObject> mine = favorites(phone);
        synchronized (mine) {
            for (JSONObject f : mine) {
                if (f.getIntValue("HouseID") == houseId) return f;
            }
            JSONObject f = new JSONObject(true);
            f.put("FavoriteID", nextFavoriteId.getAndIncrement());
            f.put("HouseID", houseId);
            mine.add(f);
            return f;
        }
    }

    // ---- my favourite estates and their news ----

    /** The estates of the user's wishlist, the latest followed first. */
    private static Object wishlist(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        List<Integer> ids = new ArrayList<>(Search.wishlist(user.getString("Cellphone")));
        Collections.reverse(ids);
        List<JSONObject> found = new ArrayList<>();
        for (int id : ids) {
            JSONObject e = Search.estate(id);
            if (e != null) found.add(estateModel(e, true));
        }
        return Backend.volley(page(found, call.intParam("page", 1), call.intParam("pagesize", PAGE_SIZE)));
    }

    /**
     * The news of the followed estates, newest first; with none, the recommended estates not yet
     * followed (hotEstateList).
     */
    private static Object news(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        Set<Integer> followed = Search.wishlist(user.getString("Cellphone"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject n : list(seed, "estateNews")) {
            if (!followed.contains(n.getIntValue("EstateID"))) continue;
            JSONObject item = new JSONObject(true);
            item.putAll(n);
            item.put("PropertyTypeID", Search.estate(n.getIntValue("EstateID")).get("PropertyTypeID"));
            if (n.containsKey("Url")) item.put("Url", backend.url() + n.getString("Url"));
            found.add(item);
        }
        found.sort((a, b) -> b.getString("LastEditDate").compareTo(a.getString("LastEditDate")));
        JSONObject data = page(found, call.intParam("page", 1), call.intParam("pagesize", PAGE_SIZE));
        if (found.isEmpty()) {
            JSONArray hot = new JSONArray();
            for (JSONObject e : list(search, "estates")) {
                String site = call.header("x-sitecode");
                if (e.getBooleanValue("Recommend") && !followed.contains(e.getIntValue("EstateID"))
                        && (site == null || site.equals(e.getString("SiteCode")))) hot.add(estateModel(e, false));
            }
            data.put("hotEstateList", hot);
        }
        return Backend.volley(data);
    }

    /** A search seed estate as the app's EstateModel reads it. */
    private static JSONObject estateModel(JSONObject e, boolean favorited) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"EstateID", "EstateName", "EstateAddress", "PropertyTypeID", "PropertyTypeName", "HasActivity"}) {
            o.put(key, e.get(key));
        }
        JSONObject price = new JSONObject(true);
        price.put("AveragePrice", e.get("AveragePrice"));
        price.put("IsDefaultPrice", false);
        o.put("PriceInfo", price);
        o.put("EstateArea", e.getString("EstateAddress").substring(0, 3));
        o.put("DefaultImageUrl", backend.image("estate-" + e.get("EstateID")));
        o.put("IsFavorited", favorited);
        return o;
    }

    // ---- my favourite houses ----

    /** The user's favourite houses of one kind (houseType 1 second-hand, 0 rental), latest first. */
    private static Object myFavorites(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        int houseType = call.intParam("houseType", 1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : favorites(user.getString("Cellphone"))) {
            JSONObject house = house(f.getIntValue("HouseID"));
            if (house == null || house.getIntValue("HouseType") != houseType) continue;
            JSONObject o = new JSONObject(true);
            o.put("FavoriteID", f.get("FavoriteID"));
            for (String key : new String[]{"HouseID", "ProjectID", "ProjectName", "HouseType", "HouseTitle", "FloorNum",
                    "TotalFloor", "SalePrice", "RentPrice", "RentPriceUnitDesc", "RoomTypeDesc", "BedRoomNum", "DetailPageUrl"}) {
                o.put(key, house.get(key));
            }
            o.put("BedroomNum", house.get("BedRoomNum"));
            o.put("BulidArea", house.get("BulidArea") + "㎡");
            o.put("RegionName", house.get("TradingAreaName"));
            o.put("HouseCoverImage", house.get("CoverImageUrl"));
            o.put("WapUrl", house.get("DetailPageUrl"));
            found.add(0, o);
        }
        return Backend.volley(page(found, call.intParam("page", 1), call.intParam("pageSize", PAGE_SIZE)));
    }

    private static Object createFavorite(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        int houseId = call.intParam("HouseID", 0);
        if (house(houseId) == null) return Backend.volleyError(404, "房源不存在", null);
        return Backend.volleyError(0, "关注成功", addFavorite(user.getString("Cellphone"), houseId));
    }

    private static Object deleteFavorite(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        int houseId = call.intParam("HouseID", 0);
        List<JSONObject> mine = favorites(user.getString("Cellphone"));
        if (!mine.removeIf(f -> f.getIntValue("HouseID") == houseId)) {
            return Backend.volleyError(404, "未关注该房源", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("HouseID", houseId);
        return Backend.volleyError(0, "已取消关注", data);
    }

    // ---- second-hand and rental lists ----

    private static Object search(Backend.Call call, boolean rent) {
        JSONObject body = call.json();
        String q = body.getString("q") == null ? "" : body.getString("q").trim();
        JSONObject filters = body.getJSONObject("filters") == null ? new JSONObject() : body.getJSONObject("filters");
        int project = body.getIntValue("project");
        int keyword = body.getIntValue("keywordID");
        int broker = body.getIntValue("erpUser");
        JSONObject location = body.getBooleanValue("OnlyNearBy") ? body.getJSONObject("UserLocation") : null;
        List<JSONObject> stations = stations(first(filters, "metro"));

        List<JSONObject> found = new ArrayList<>();
        for (JSONObject h : houses(rent)) {
            JSONObject p = byId(maps, "projects", h.getIntValue("ProjectID"));
            int trading = p.getIntValue("trading");
            int area = first(filters, "tradingarea");
            if (!q.isEmpty() && !(h.getString("ProjectName") + h.getString("TradingAreaName")).contains(q)) continue;
            if (project != 0 && project != h.getIntValue("ProjectID")) continue;
            if (keyword != 0 && !h.getJSONArray("TagIds").contains(keyword)) continue;
            if (broker != 0 && broker != h.getIntValue("ErpUserID")) continue;
            if (area != 0 && area != trading && area != byId(maps, "tradings", trading).getIntValue("district")) continue;
            if (!stations.isEmpty() && !near(p, stations, Maps.METRO_REACH)) continue;
            if (!inBand(rent ? "rentPrices" : "salePrices", first(filters, "price"), rent ? h.getIntValue("RentPrice") : h.getIntValue("SalePrice") / 10000)) continue;
            if (!inBand("roomTypes", first(filters, "roomtype"), h.getIntValue("BedRoomNum"))) continue;
            int rentType = first(filters, "renttype");
            if (rent && rentType > 0 && rentType != h.getIntValue("RentType")) continue;
            if (filters.getJSONArray("tag") != null && !h.getJSONArray("TagIds").containsAll(withoutZero(filters.getJSONArray("tag")))) continue;
            if (location != null && !near(p, Collections.singletonList(location), NEARBY)) continue;
            found.add(h);
        }
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : PAGE_SIZE;
        JSONObject data = page(found, Math.max(1, body.getIntValue("page")), size);
        if (body.getBooleanValue("NeedFilters")) data.put("FilterGroups", filterGroups(rent));
        data.put("HotKeywords", seed.getJSONArray(rent ? "zfHotKeywords" : "esfHotKeywords"));
        return Backend.volley(data);
    }

    /** The listings of one kind as the app's UsedHouseItemEntity reads them. */
    private static List<JSONObject> houses(boolean rent) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> listings = list(maps, rent ? "rents" : "sales");
        for (int n = 0; n < listings.size(); n++) {
            JSONObject l = listings.get(n);
            int id = (rent ? 3001 : 2001) + n;
            JSONObject extra = seed.getJSONObject("houses").getJSONObject(String.valueOf(id));
            if (extra == null) extra = new JSONObject();
            JSONObject p = byId(maps, "projects", l.getIntValue("project"));
            JSONObject trading = byId(maps, "tradings", p.getIntValue("trading"));
            JSONObject district = byId(maps, "districts", trading.getIntValue("district"));
            int rooms = l.getIntValue("rooms");
            JSONObject h = new JSONObject(true);
            h.put("HouseID", id);
            h.put("HouseType", rent ? 0 : 1);
            h.put("ProjectID", p.getIntValue("id"));
            h.put("ProjectName", p.getString("name"));
            h.put("FirstTradingID", trading.getIntValue("id"));
            h.put("FirstTradingName", trading.getString("name"));
            h.put("TradingAreaName", district.getString("name") + " " + trading.getString("name"));
            h.put("BedRoomNum", rooms);
            h.put("RoomTypeDesc", rooms + "室");
            h.put("RoomsDescription", rooms + "室");
            if (extra.containsKey("FloorNum")) {
                h.put("FloorNum", extra.get("FloorNum"));
                h.put("TotalFloor", extra.get("TotalFloor"));
                h.put("FloorDescription", extra.get("FloorNum") + "/" + extra.get("TotalFloor") + "层");
            }
            if (rent) {
                h.put("RentPrice", l.getIntValue("rent"));
                h.put("RentPriceUnitDesc", "元/月");
                h.put("RentType", l.getIntValue("rentType"));
                h.put("RentTypeDescription", byId(maps, "rentTypes", l.getIntValue("rentType")).getString("title"));
                h.put("HouseTitle", p.getString("name") + " " + rooms + "室 " + h.getString("RentTypeDescription"));
            } else {
                h.put("SalePrice", l.getIntValue("price") * 10000);
                h.put("BulidArea", l.getIntValue("area"));
                h.put("HouseTitle", p.getString("name") + " " + rooms + "室 " + l.getIntValue("area") + "㎡");
            }
            h.put("ErpUserID", extra.getIntValue("ErpUserID"));
            JSONArray tagIds = extra.containsKey("Tags") ? extra.getJSONArray("Tags") : new JSONArray();
            h.put("TagIds", tagIds);
            JSONArray tags = new JSONArray();
            for (Object t : tagIds) tags.add(byKey(seed, "tags", "TagID", (Integer) t));
            h.put("Tags", tags);
            h.put("TaxFree", tagIds.contains(1));
            h.put("CoverImageUrl", backend.image("house" + id));
            h.put("DetailPageUrl", backend.url() + (rent ? "/zf/houses/" : "/esf/houses/") + id);
            out.add(h);
        }
        return out;
    }

    private static JSONObject house(int id) {
        for (JSONObject h : houses(id >= 3001)) {
            if (h.getIntValue("HouseID") == id) return h;
        }
        return null;
    }

    /** Areas (districts with their trading areas), metro lines, price, rooms, rent type and tags. */
    private static JSONArray filterGroups(boolean rent) {
        JSONArray groups = new JSONArray();
        JSONArray areas = new JSONArray();
        for (JSONObject d : list(maps, "districts")) {
            JSONArray subs = new JSONArray();
            for (JSONObject t : list(maps, "tradings")) {
                if (t.getIntValue("district") == d.getIntValue("id")) subs.add(filter(t.getIntValue("id"), t.getString("name"), new JSONArray()));
            }
            areas.add(filter(d.getIntValue("id"), d.getString("name"), subs));
        }
        groups.add(Maps.group("tradingarea", "区域", areas));
        JSONArray lines = new JSONArray();
        for (JSONObject line : list(maps, "metro")) {
            lines.add(filter(line.getIntValue("id"), line.getString("title"), new JSONArray()));
        }
        groups.add(Maps.group("metro", "地铁", lines));
        groups.add(Maps.group("price", rent ? "租金" : "总价", Maps.bands(maps, rent ? "rentPrices" : "salePrices")));
        groups.add(Maps.group("roomtype", "居室", Maps.bands(maps, "roomTypes")));
        if (rent) groups.add(Maps.group("renttype", "出租方式", Maps.bands(maps, "rentTypes")));
        JSONArray tags = new JSONArray();
        for (JSONObject t : list(seed, "tags")) tags.add(filter(t.getIntValue("TagID"), t.getString("TagName"), null));
        groups.add(Maps.group("tag", "特色", tags));
        return groups;
    }

    private static JSONObject filter(int id, String title, JSONArray subs) {
        JSONObject f = new JSONObject(true);
        f.put("Id", id);
        f.put("Title", title);
        if (subs != null) f.put("SubFilters", subs);
        return f;
    }

    /** True when no band is chosen (0) or the band holds the value (rooms: max inclusive). */
    private static boolean inBand(String name, int id, int value) {
        if (id == 0) return true;
        JSONObject band = byId(maps, name, id);
        if (band == null) return false;
        int max = band.getIntValue("max");
        return value >= band.getIntValue("min") && (name.equals("roomTypes") ? value <= max : value < max);
    }

    /** The stations of a metro line (by line id) or the one station (by station id); none for 0. */
    private static List<JSONObject> stations(int id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject line : list(maps, "metro")) {
            for (Object s : line.getJSONArray("stations")) {
                JSONObject station = (JSONObject) s;
                if (id != 0 && (line.getIntValue("id") == id || station.getIntValue("id") == id)) {
                    JSONObject point = new JSONObject();
                    point.put("Latitude", station.get("lat"));
                    point.put("Longitude", station.get("lng"));
                    out.add(point);
                }
            }
        }
        return out;
    }

    /** True when the project lies within reach of one of the points ({Latitude, Longitude}). */
    private static boolean near(JSONObject project, List<JSONObject> points, double reach) {
        for (JSONObject p : points) {
            if (Maps.distance(project.getDoubleValue("lat"), project.getDoubleValue("lng"),
                    p.getDoubleValue("Latitude"), p.getDoubleValue("Longitude")) <= reach) return true;
        }
        return false;
    }

    private static int first(JSONObject filters, String key) {
        JSONArray values = filters.getJSONArray(key);
        return values == null || values.isEmpty() ? 0 : values.getIntValue(0);
    }

    private static List<Object> withoutZero(JSONArray values) {
        List<Object> out = new ArrayList<>(values);
        out.removeIf(v -> ((Number) v).intValue() == 0);
        return out;
    }

    /** One page of items with the paging state (itemList, listInfo). */
    private static JSONObject page(List<JSONObject> all, int page, int size) {
        JSONObject data = new JSONObject(true);
        JSONArray items = Backend.page(all, page, size);
        data.put("ItemList", items);
        data.put("ListInfo", Backend.listInfo(page, size, items.size(), all.size()));
        return data;
    }

    private static JSONObject byId(JSONObject from, String name, int id) {
        return byKey(from, name, "id", id);
    }

    private static JSONObject byKey(JSONObject from, String name, String key, int id) {
        for (JSONObject o : list(from, name)) {
            if (o.getIntValue(key) == id) return o;
        }
        return null;
    }

    private static List<JSONObject> list(JSONObject from, String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : from.getJSONArray(name)) out.add((JSONObject) o);
        return out;
    }
}
