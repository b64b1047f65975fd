package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The estate search (seed backend/search.json): keyword suggestions for new houses and for the
 * second-hand and rental projects, the filtered and paged estate search with its filter groups,
 * hot keywords and recommended estates, the estate lists behind hot keywords, and each user's
 * wishlist. A keyword matches an estate's name, the start of its pinyin or one of its keywords.
 * The city of a request is its x-sitecode header.
 */
public class Search {

    private static final int PAGE_SIZE = 10;
    private static Backend backend;
    private static JSONObject seed;
    /** Each user's favourite estates (ids), by cell phone. */
    public static final Map<String, Set<Integer>> wishlists = new ConcurrentHashMap<>();

    public static void register(Backend b) {
        backend = b;
        seed = Backend.seed("search");
        b.route("POST", "/v1/search/suggest", Search::suggest);
        b.route("POST", "/v1/esf/search/suggest", call -> projectSuggest(call, "HouseSaleCount"));
        b.route("POST", "/v1/zf/search/suggest", call -> projectSuggest(call, "HouseRentCount"));
        b.route("POST", "/v1/search", Search::search);
        b.route("POST", "/v1/search/byHotKeyword", Search::byHotKeyword);
        b.route("POST", "/v1/wishlist/create", call -> wish(call, true));
        b.route("POST", "/v1/wishlist/destroy", call -> wish(call, false));
    }

    /** The estate ids in a user's wishlist (an empty set for none). */
    public static Set<Integer> wishlist(String phone) {
        return wishlists.computeIfAbsent(phone, p -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /** Hot keywords matching the text come first (item type 1), then the matching estates (type 2). */
    private static Object suggest(Backend.Call call) {
        String q = text(call, "keyword");
        JSONArray out = new JSONArray();
        if (q.isEmpty()) return Backend.volley(out);
        for (JSONObject hot : list("hotKeywords", h -> h.getString("Keyword").contains(q))) {
            JSONObject item = new JSONObject(true);
            item.put("SuggestItemType", 1);
            item.put("Keyword", hot.getString("Keyword"));
            out.add(item);
        }
        boolean dedupe = Boolean.parseBoolean(text(call, "removeDuplication"));
        Set<String> names = new LinkedHashSet<>();
        for (JSONObject e : list("estates", e -> inCity(call, e) && matches(e, q))) {
            if (!names.add(e.getString("EstateName")) && dedupe) continue;
            JSONObject item = new JSONObject(true);
            item.put("SuggestItemType", 2);
            for (String key : new String[]{"EstateID", "EstateName", "PropertyTypeID", "PropertyTypeName"}) {
                item.put(key, e.get(key));
            }
            out.add(item);
        }
        return Backend.volley(out);
    }

    /** Second-hand (sale) or rental projects that match and have listings of that kind. */
    private static Object projectSuggest(Backend.Call call, String countKey) {
        String q = text(call, "keyword");
        JSONArray out = new JSONArray();
        for (JSONObject p : list("projects", p -> !q.isEmpty() && inCity(call, p) && p.getIntValue(countKey) > 0
                && (p.getString("ProjectName").contains(q) || p.getString("Pinyin").startsWith(q.toLowerCase())))) {
            JSONObject item = new JSONObject(true);
            item.putAll(p);
            item.remove("Pinyin");
            item.remove("SiteCode");
            item.put("DetailPageUrl", backend.url() + "/esf/projects/" + p.get("ProjectID"));
            out.add(item);
        }
        return Backend.volley(out);
    }

    private static Object search(Backend.Call call) {
        int searchType = call.intParam("searchType", 0);
        String q = text(call, "q");
        int keywordId = call.intParam("keywordId", 0);
        int propertyType = call.intParam("propertyTypeID", 0);
        JSONObject price = option("price", call.intParam("price", 0));
        int area = call.intParam("area", 0);
        int room = call.intParam("roomtype", 0);
        int tag = call.intParam("tag", 0);
        int traffic = call.intParam("traffic", 0);
        boolean activity = call.intParam("activity", 0) == 1;
        boolean product = call.intParam("product", 0) == 1;
        List<JSONObject> found = list("estates", e -> inCity(call, e) && ofSearchType(e, searchType)
                && (q.isEmpty() || matches(e, q))
                && (keywordId == 0 || e.getJSONArray("HotKeywords").contains(keywordId))
                && (propertyType == 0 || e.getIntValue("PropertyTypeID") == propertyType)
                && (price == null || e.getIntValue("AveragePrice") >= price.getIntValue("Min")
                        && e.getIntValue("AveragePrice") < price.getIntValue("Max"))
                && (area == 0 || e.getJSONArray("AreaIds").contains(area))
                && (room == 0 || e.getJSONArray("Rooms").contains(room))
                && (tag == 0 || e.getJSONArray("Tags").contains(tag))
                && (traffic == 0 || e.getIntValue("Traffic") == traffic)
                && (!activity || e.getBooleanValue("HasActivity"))
                && (!product || Orders.hasUnits(e.getIntValue("EstateID"))));
        JSONObject data = pageOf(call, found, call.intParam("page", 1), call.intParam("pageSize", PAGE_SIZE));
        if (found.isEmpty()) {
            data.put("RecommendEstateList", estates(call, list("estates",
                    e -> inCity(call, e) && ofSearchType(e, searchType) && e.getBooleanValue("Recommend"))));
        }
        data.put("FilterGroups", seed.getJSONArray("filterGroups"));
        data.put("HotKeywords", list("hotKeywords", h -> searchType < 0 || searchType > 4
                || h.getIntValue("PropertyTypeID") == propertyTypeOf(searchType)));
        return Backend.volley(data);
    }

    private static Object byHotKeyword(Backend.Call call) {
        int keywordId = call.intParam("KeywordID", 0);
        int propertyType = call.intParam("PropertyTypeID", 0);
        List<JSONObject> found = list("estates", e -> inCity(call, e)
                && e.getJSONArray("HotKeywords").contains(keywordId)
                && (propertyType == 0 || e.getIntValue("PropertyTypeID") == propertyType));
        return Backend.volley(pageOf(call, found, call.intParam("Page", 1), PAGE_SIZE));
    }

    private static Object wish(Backend.Call call, boolean add) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        int id = call.intParam("EstateID", 0);
        if (list("estates", e -> e.getIntValue("EstateID") == id).isEmpty()) {
            return Backend.volleyError(404, "楼盘不存在", null);
        }
        Set<Integer> wishlist = wishlist(user.getString("Cellphone"));
        if (add) wishlist.add(id);
        else wishlist.remove(id);
        JSONObject data = new JSONObject(true);
        data.put("EstateID", id);
        data.put("IsFavorited", add);
        return Backend.volleyError(0, add ? "关注成功" : "已取消关注", data);
    }

    /** Search types: 0 new houses, 1 unsold remainders, 2 villas, 3 shops, 4 offices; others all. */
    private static boolean ofSearchType(JSONObject e, int searchType) {
        switch (searchType) {
            case 1: return e.getBooleanValue("Ending");
            case 2: return e.getBooleanValue("Villa");
            case 0: case 3: case 4: return e.getIntValue("PropertyTypeID") == propertyTypeOf(searchType);
            default: return true;
        }
    }

    private static int propertyTypeOf(int searchType) {
        return searchType == 3 ? 2 : searchType == 4 ? 3 : 1;
    }

    private static boolean matches(JSONObject e, String q) {
        if (e.getString("EstateName").contains(q) || e.getString("Pinyin").startsWith(q.toLowerCase())) return true;
        for (Object keyword : e.getJSONArray("Keywords")) {
            if (keyword.toString().contains(q)) return true;
        }
        return false;
    }

    private static boolean inCity(Backend.Call call, JSONObject e) {
        String site = call.header("x-sitecode");
        return site == null || site.equals(e.getString("SiteCode"));
    }

    /** One page of estates as the app reads them, with the paging state. */
    private static JSONObject pageOf(Backend.Call call, List<JSONObject> found, int page, int size) {
        JSONObject data = new JSONObject(true);
        List<JSONObject> items = new ArrayList<>();
        for (Object o : Backend.page(found, page, size)) items.add((JSONObject) o);
        data.put("EstateList", estates(call, items));
        data.put("ListInfo", Backend.listInfo(page, size, items.size(), found.size()));
        return data;
    }

    private static JSONArray estates(Backend.Call call, List<JSONObject> items) {
        JSONObject user = backend.user(call);
        Set<Integer> favourites = user == null ? Collections.emptySet() : wishlist(user.getString("Cellphone"));
        JSONArray out = new JSONArray();
        for (JSONObject e : items) {
            JSONObject o = new JSONObject(true);
            for (String key : new String[]{"EstateID", "EstateName", "EstateAddress", "PropertyTypeID",
                    "PropertyTypeName", "HasActivity", "ActivityTitle", "RoomAndSaleStatus"}) {
                o.put(key, e.get(key));
            }
            o.put("HasProduct", Orders.hasUnits(e.getIntValue("EstateID")));
            o.put("HasExternalEstate", Orders.hasExternalTable(e.getIntValue("EstateID")));
            JSONObject price = new JSONObject(true);
            price.put("AveragePrice", e.get("AveragePrice"));
            price.put("IsDefaultPrice", false);
            o.put("PriceInfo", price);
            o.put("EstateArea", String.join(" ", areaNames(e)));
            List<String> tagNames = new ArrayList<>();
            for (Object id : e.getJSONArray("Tags")) tagNames.add(title("tag", (Integer) id));
            o.put("TagNames", tagNames);
            o.put("DefaultImageUrl", backend.image("estate-" + e.get("EstateID")));
            o.put("IsFavorited", favourites.contains(e.getIntValue("EstateID")));
            out.add(o);
        }
        return out;
    }

    /** The seed estate of that id, or null. */
    static JSONObject estate(int id) {
        List<JSONObject> found = list("estates", e -> e.getIntValue("EstateID") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The names of the estate's area and sub-area. */
    static List<String> areaNames(JSONObject e) {
        List<String> names = new ArrayList<>();
        for (Object id : e.getJSONArray("AreaIds")) names.add(title("area", (Integer) id));
        return names;
    }

    /** The option of a filter group by id (areas include their sub-areas), or null. */
    private static JSONObject option(String group, int id) {
        for (Object g : seed.getJSONArray("filterGroups")) {
            if (!((JSONObject) g).getString("GroupKey").equals(group)) continue;
            List<Object> options = new ArrayList<>(((JSONObject) g).getJSONArray("Filters"));
            for (int i = 0; i < options.size(); i++) {
                JSONObject option = (JSONObject) options.get(i);
                if (option.getIntValue("Id") == id) return option;
                if (option.containsKey("SubFilters")) options.addAll(option.getJSONArray("SubFilters"));
            }
        }
        return null;
    }

    private static String title(String group, int id) {
        JSONObject option = option(group, id);
        return option == null ? "" : option.getString("Title");
    }

    static List<JSONObject> list(String key, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray(key)) {
            if (filter.test((JSONObject) o)) out.add((JSONObject) o);
        }
        return out;
    }

    /** A text parameter, trimmed ("" for none), under its name or its capitalised name. */
    private static String text(Backend.Call call, String name) {
        String value = call.param(name);
        if (value == null) value = call.param(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        return value == null ? "" : value.trim();
    }
}
