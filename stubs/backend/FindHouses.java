package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The Find tab's endpoints (Api HOUSE_*): filter options, new-house estates and second-hand
 * listings filtered and paged from backend/findhouses.json, the communities a seller picks from,
 * and the sale requests of signed-in users. The city is the request's platformId header (the
 * first city when there is none).
 */
public class FindHouses {

    private static final long DAY = 24L * 3600 * 1000;
    private static final JSONObject SEED = Backend.seed("findhouses");
    /** Sale requests submitted with HOUSE_ESF_SALE_HOUSE, in order. */
    public static final List<JSONObject> sales = new CopyOnWriteArrayList<>();

    public static void register(Backend backend) {
        backend.route("POST", "/api/v1/platform/houseResource/filter", call -> Backend.okgo(filter(call, "newFilter")));
        backend.route("GET", "/api/v1/platform/house/sell/filter", call -> Backend.okgo(filter(call, "esfFilter")));
        backend.route("POST", "/api/v1/platform/houseResource/listV2", call -> estates(backend, call));
        backend.route("POST", "/api/v1/platform/house/sell/list", call -> listings(backend, call));
        backend.route("GET", "/api/v1/platform/house/sell/community/list", FindHouses::communities);
        backend.route("POST", "/api/v1/platform/house/sell/create", call -> sell(backend, call));
    }

    private static int city(Backend.Call call) {
        String id = call.header("platformId");
        return id != null ? Integer.parseInt(id) : SEED.getJSONArray("cities").getJSONObject(0).getIntValue("platformId");
    }

    private static JSONObject region(int id) {
        for (JSONObject r : SEED.getJSONArray("regions").toJavaList(JSONObject.class)) {
            if (r.getIntValue("id") == id) return r;
        }
        return null;
    }

    /** The seed's option lists with the regions of the request's city. */
    private static JSONObject filter(Backend.Call call, String which) {
        JSONObject out = JSON.parseObject(SEED.getJSONObject(which).toJSONString());
        JSONArray regions = new JSONArray();
        for (JSONObject r : SEED.getJSONArray("regions").toJavaList(JSONObject.class)) {
            if (r.getIntValue("platformId") == city(call)) regions.add(new JSONObject().fluentPut("id", r.getString("id")).fluentPut("name", r.getString("name")));
        }
        out.put("regionNodeList", regions);
        return out;
    }

    /** True when the request names none of the list, or one that matches. */
    private static boolean any(JSONArray wanted, Predicate<Object> matches) {
        if (wanted == null || wanted.isEmpty()) return true;
        for (Object w : wanted) {
            if (matches.test(w)) return true;
        }
        return false;
    }

    /** The option of a filter list (with children, one level deep) that has this id. */
    private static JSONObject option(JSONArray options, String id) {
        for (JSONObject o : options.toJavaList(JSONObject.class)) {
            if (id.equals(o.getString("id"))) return o;
            if (o.containsKey("children")) {
                JSONObject child = option(o.getJSONArray("children"), id);
                if (child != null) return child.clone().fluentPut("group", o.getString("id"));
            }
        }
        return null;
    }

    private static boolean overlaps(JSONObject range, double from, double to) {
        return range != null && from < range.getDoubleValue("max") && to >= range.getDoubleValue("min");
    }

    private static Object estates(Backend backend, Backend.Call call) {
        JSONObject q = call.json();
        JSONObject options = SEED.getJSONObject("newFilter");
        String keyword = q.getString("keyword");
        String tag = q.getString("tagType");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : SEED.getJSONArray("estates").toJavaList(JSONObject.class)) {
            JSONObject region = region(e.getIntValue("areaId"));
            int status = e.getIntValue("saleStatus");
            int days = e.getIntValue("openDays");
            boolean recent = days <= 0 && days >= -90;
            boolean match = region.getIntValue("platformId") == city(call)
                    && (keyword == null || keyword.isEmpty() || e.getString("estateName").contains(keyword) || region.getString("name").contains(keyword))
                    && (tag == null || ("2".equals(tag) ? status == 2 : "3".equals(tag) ? recent : "5".equals(tag) ? status == 3
                        : e.getJSONArray("tagIds").contains(Integer.parseInt(tag))))
                    && any(q.getJSONArray("regionList"), id -> id.equals(region.getString("id")))
                    && any(q.getJSONArray("priceIntervalList"), id -> {
                        JSONObject range = option(options.getJSONArray("priceNodeList"), (String) id);
                        return range != null && ("1".equals(range.getString("group"))
                                ? overlaps(range, e.getDoubleValue("unitPrice"), e.getDoubleValue("unitPrice"))
                                : overlaps(range, e.getDoubleValue("totalFrom"), e.getDoubleValue("totalTo")));
                    })
                    && any(q.getJSONArray("squareMeasureList"), id -> overlaps(option(options.getJSONArray("squareMeasureNodeList"), (String) id),
                        e.getDoubleValue("houseAreaFrom"), e.getDoubleValue("houseAreaTo")))
                    && any(q.getJSONArray("houseTypeList"), id -> e.getJSONArray("propertyTypeList").contains(Integer.parseInt((String) id)))
                    && any(q.getJSONArray("saleStatusList"), id -> status == Integer.parseInt((String) id))
                    && any(q.getJSONArray("openDateTypeList"), id -> "1".equals(id) ? recent
                        : days > 0 && days <= ("2".equals(id) ? 30 : 90));
            if (match) found.add(estateView(backend, e, region, options));
        }
        return Backend.okgo(Backend.page(found, q.getIntValue("pageNum"), q.getIntValue("pageSize")));
    }

    private static JSONObject estateView(Backend backend, JSONObject e, JSONObject region, JSONObject options) {
        JSONObject v = e.clone();
        int days = e.getIntValue("openDays");
        long openDate = System.currentTimeMillis() + days * DAY;
        v.put("estateImage", backend.image("estate" + e.getIntValue("estateId")));
        v.put("regionName", region.getString("name"));
        v.put("openDate", openDate);
        if (Math.abs(days) <= 90) {
            v.put("openDesc", (days > 0 ? "预计" : "") + new SimpleDateFormat("yyyy年M月d日").format(new Date(openDate)) + "开盘");
        }
        List<String> types = new ArrayList<>();
        for (Object id : e.getJSONArray("propertyTypeList")) {
            types.add(option(options.getJSONArray("houseTypeNodeList"), id.toString()).getString("name"));
        }
        v.put("propertyTypeStrList", types);
        v.put("priceItems", JSON.parseArray("[{\"priceType\":1},{\"priceType\":2}]"));
        v.getJSONArray("priceItems").getJSONObject(0).fluentPut("priceFrom", e.get("unitPrice")).fluentPut("priceTo", e.get("unitPrice"));
        v.getJSONArray("priceItems").getJSONObject(1).fluentPut("priceFrom", e.get("totalFrom")).fluentPut("priceTo", e.get("totalTo"));
        v.put("priceInfoList", List.of("均价 " + e.get("unitPrice") + "元/㎡", "总价 " + e.get("totalFrom") + "-" + e.get("totalTo") + "万/套"));
        return v;
    }

    private static boolean within(JSONArray ranges, double value) {
        return any(ranges, r -> ((JSONObject) r).getDoubleValue("min") <= value && value <= ((JSONObject) r).getDoubleValue("max"));
    }

    private static Object listings(Backend backend, Backend.Call call) {
        JSONObject q = call.json();
        String keyword = q.getString("keyword");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject l : SEED.getJSONArray("listings").toJavaList(JSONObject.class)) {
            JSONObject region = region(l.getIntValue("areaId"));
            int rooms = l.getIntValue("bedRoomQuantity");
            boolean match = region.getIntValue("platformId") == city(call)
                    && (keyword == null || keyword.isEmpty() || l.getString("title").contains(keyword) || region.getString("name").contains(keyword))
                    && any(q.getJSONArray("areaIds"), id -> id.equals(region.getInteger("id")))
                    && within(q.getJSONArray("priceLimit"), l.getDoubleValue("listingPrice"))
                    && any(q.getJSONArray("bedRoomQuantity"), n -> "5".equals(n) ? rooms > 4 : String.valueOf(rooms).equals(n))
                    && within(q.getJSONArray("buildingAreaLimit"), l.getDoubleValue("buildingArea"))
                    && within(q.getJSONArray("houseYearList"), year - l.getIntValue("builtYear"))
                    && any(q.getJSONArray("houseLabel"), name -> l.getJSONArray("labels").contains(name))
                    && any(q.getJSONArray("floorLocationDescList"), name -> name.equals(l.getString("floor")))
                    && any(q.getJSONArray("orientations"), id -> id.equals(l.getString("orientation")))
                    && any(q.getJSONArray("decorations"), id -> id.equals(l.getString("decoration")))
                    && any(q.getJSONArray("propertyTypeList"), id -> id.equals(l.getString("propertyType")))
                    && any(q.getJSONArray("propertyRightTypeList"), id -> id.equals(l.getString("propertyRightType")));
            if (!match) continue;
            JSONObject v = l.clone();
            v.put("houseImage", backend.image("listing" + l.getIntValue("id")));
            v.put("regionName", region.getString("name"));
            v.put("unitPrice", Math.round(l.getDoubleValue("listingPrice") * 10000 / l.getDoubleValue("buildingArea")));
            v.put("newHouseLabels", l.get("labels"));
            found.add(v);
        }
        String field = q.getString("orderField");
        String key = "4".equals(field) ? "listingPrice" : "12".equals(field) ? "unitPrice" : "3".equals(field) ? "buildingArea" : null;
        if (key != null) {
            Comparator<JSONObject> order = Comparator.comparingDouble(v -> v.getDoubleValue(key));
            found.sort("desc".equals(q.getString("orderType")) ? order.reversed() : order);
        }
        JSONObject data = new JSONObject();
        data.put("list", Backend.page(found, q.getIntValue("pageNum"), q.getIntValue("pageSize")));
        return Backend.okgo(data);
    }

    private static Object communities(Backend.Call call) {
        String name = call.param("communityName");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : SEED.getJSONArray("communities").toJavaList(JSONObject.class)) {
            if (c.getIntValue("platformId") == city(call) && (name == null || c.getString("communityName").contains(name))) found.add(c);
        }
        JSONObject data = new JSONObject();
        data.put("list", Backend.page(found, call.intParam("pageNum", 1), call.intParam("pageSize", 12)));
        return Backend.okgo(data);
    }

    private static Object sell(Backend backend, Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.okgoError(401, "请先登录", null);
        JSONObject q = call.json();
        JSONObject community = null;
        for (JSONObject c : SEED.getJSONArray("communities").toJavaList(JSONObject.class)) {
            if (c.getIntValue("id") == q.getIntValue("communityId")) community = c;
        }
        if (community == null) return Backend.okgoError(1, "请选择小区", null);
        for (String field : new String[]{"houseNo", "customerName", "cellPhone"}) {
            if (q.getString(field) == null || q.getString(field).trim().isEmpty()) return Backend.okgoError(1, field + " 不能为空", null);
        }
        if (q.getDoubleValue("salePrice") <= 0) return Backend.okgoError(1, "期望价格不正确", null);
        JSONObject sale = new JSONObject(true);
        sale.put("id", sales.size() + 1);
        sale.put("customerId", user.get("CustomerID"));
        sale.put("communityName", community.getString("communityName"));
        sale.putAll(q);
        sales.add(sale);
        return Backend.okgo(sale.get("id"));
    }
}
