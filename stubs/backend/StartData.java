package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Start-up data, the home feed and the cities (seed backend/startdata.json): the app's config with
 * its site list and the newest release, the IP city lookup, the city list and the user's site
 * binding, and each city's home feed (banner, navigation, tags, analysts, articles, estates by tag,
 * second-hand count, deal volume and price ratios). The city of an OkGo request is its platformId
 * header. A string in the seed that starts with "/" is a path on this server.
 */
public class StartData {

    private static Backend backend;
    private static JSONObject seed;
    /** Published releases: Version, Feature, ForceUpgrade. */
    private static final List<JSONObject> releases = new CopyOnWriteArrayList<>();
    /** The site code each signed-in user bound to (BIND_USER), by cell phone. */
    public static final Map<String, String> boundSites = new ConcurrentHashMap<>();

    public static void register(Backend b) {
        backend = b;
        seed = Backend.seed("startdata");
        for (int i = 0; i < seed.getJSONArray("releases").size(); i++) {
            releases.add(seed.getJSONArray("releases").getJSONObject(i));
        }
        b.route("GET", "/v1/config", StartData::config);
        b.route("GET", "/download/app-{version}.apk", StartData::download);
        b.route("POST", "/v1/account/create_user_relation", StartData::bindUser);
        // The server listens on 127.0.0.1 only, so every caller is local: localCity is that city.
        b.route("GET", "/api/v1/platform/login/location", call -> {
            JSONObject city = platform(seed.getIntValue("localCity"));
            JSONObject data = new JSONObject(true);
            data.put("platformId", city.get("id"));
            data.put("platformName", city.get("name"));
            data.put("cmsSiteCode", city.get("cmsSiteCode"));
            return Backend.okgo(data);
        });
        b.route("GET", "/api/v1/platform/home/platform", call -> Backend.okgo(seed.getJSONArray("platforms")));
        b.route("POST", "/api/v1/platform/home/getPlatformHomePageAdvert", call -> Backend.okgo(onServer(select("adverts",
                a -> a.getIntValue("platformId") == city(call) && a.getIntValue("advertType") == call.intParam("advertType", 0)))));
        b.route("GET", "/api/v1/platform/houseResource/navigation", call -> {
            JSONObject data = new JSONObject(true);
            data.put("tagList", onServer(select("navigationTags", t -> t.getIntValue("platformId") == city(call))));
            data.put("toolList", onServer(select("navigationTools", t -> t.getIntValue("platformId") == city(call))));
            return Backend.okgo(data);
        });
        b.route("GET", "/api/v1/platform/houseResource/tags", StartData::tags);
        b.route("POST", "/api/v1/platform/home/getRecommendAuth", call -> Backend.okgo(onServer(select("analysts",
                a -> a.getIntValue("platformId") == city(call)))));
        b.route("POST", "/api/v1/platform/article/getPlatformRecommendArticleList", call -> {
            List<JSONObject> articles = select("articles", a -> a.getIntValue("platformId") == city(call));
            articles.sort(Comparator.comparing((JSONObject a) -> a.getString("publishDate")).reversed());
            return Backend.okgo(onServer(articles));
        });
        b.route("POST", "/api/v1/platform/home/getEstatePageByTag", call -> {
            List<JSONObject> estates = estates(city(call), call.intParam("tagId", 0));
            JSONObject data = new JSONObject(true);
            data.put("total", estates.size());
            data.put("list", onServer(Backend.page(estates, call.intParam("pageNum", 1), call.intParam("pageSize", 12))));
            return Backend.okgo(data);
        });
        b.route("POST", "/v1/esf/count", call -> {
            int total = 0;
            for (JSONObject estate : select("estates", e -> e.getIntValue("platformId") == city(call))) {
                total += estate.getIntValue("esfCount");
            }
            int page = call.intParam("page", 1);
            int size = call.intParam("pageSize", 0);
            return Backend.listInfo(page, size, Math.max(0, Math.min(size, total - (page - 1) * size)), total);
        });
        b.route("POST", "/portal/api/EstateOtherInfo/GetDealVolumeByDate", StartData::dealVolume);
        b.route("POST", "/api/v1/fm/house/trend/public/latestLinkRatio", StartData::linkRatio);
    }

    /** Publishes a release; the config then offers it to older clients. */
    public static void publish(String version, String feature, boolean force) {
        JSONObject release = new JSONObject(true);
        release.put("Version", version);
        release.put("Feature", feature);
        release.put("ForceUpgrade", force);
        releases.add(release);
    }

    public static void withdraw(String version) {
        releases.removeIf(r -> r.getString("Version").equals(version));
    }

    /**
     * The config; NewVersionInfo only when a release is newer than the client's version (from its
     * x-user-agent "... App/v1.0;..."), forced when any newer release is forced.
     */
    private static Object config(Backend.Call call) {
        JSONObject config = (JSONObject) onServer(seed.getJSONObject("config"));
        Matcher m = Pattern.compile("/v([0-9.]+);").matcher(String.valueOf(call.header("x-user-agent")));
        String client = m.find() ? m.group(1) : "0";
        JSONObject latest = null;
        boolean force = false;
        for (JSONObject release : releases) {
            if (compare(release.getString("Version"), client) <= 0) continue;
            force |= release.getBooleanValue("ForceUpgrade");
            if (latest == null || compare(release.getString("Version"), latest.getString("Version")) > 0) latest = release;
        }
        if (latest != null) {
            JSONObject info = new JSONObject(true);
            info.put("Version", latest.getString("Version"));
            info.put("Feature", latest.getString("Feature"));
            info.put("Url", backend.url() + "/download/app-" + latest.getString("Version") + ".apk");
            info.put("ForceUpgrade", force);
            config.put("NewVersionInfo", info);
        }
        return Backend.volley(config);
    }

    /** A release's package: a zip that names its version and features. */
    private static Object download(Backend.Call call) throws Exception {
        String version = call.path("version");
        JSONObject release = releases.stream().filter(r -> r.getString("Version").equals(version)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no release " + version));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write((release.getString("Version") + "\n" + release.getString("Feature")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        call.setResponseHeader("Content-Type", "application/vnd.android.package-archive");
        return bytes.toByteArray();
    }

    /** Binds the signed-in user to the site of the request (x-sitecode). */
    private static Object bindUser(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        String site = call.header("x-sitecode");
        if (site == null) return Backend.volleyError(400, "没有站点", null);
        boundSites.put(user.getString("Cellphone"), site);
        return Backend.volley(null);
    }

    /** The city's three tag lists; a hot-estate tag (list 2) carries its first four estates. */
    private static Object tags(Backend.Call call) {
        int city = city(call);
        JSONObject data = new JSONObject(true);
        for (int list = 1; list <= 3; list++) {
            final int n = list;
            JSONArray tags = new JSONArray();
            for (JSONObject tag : select("tags", t -> t.getIntValue("platformId") == city && t.getIntValue("list") == n)) {
                JSONObject copy = (JSONObject) onServer(tag);
                if (n == 2) copy.put("estateList", onServer(Backend.page(estates(city, tag.getIntValue("id")), 1, 4)));
                tags.add(copy);
            }
            data.put("tag" + n + "List", tags);
        }
        return Backend.okgo(data);
    }

    /** A site's deal counts of the latest day on or before QueryTime (yyyy-MM-dd). */
    private static Object dealVolume(Backend.Call call) {
        String day = call.param("QueryTime");
        String site = call.param("SiteCode");
        JSONObject found = null;
        for (JSONObject deal : select("deals", d -> d.getString("siteCode").equals(site)
                && day != null && d.getString("date").compareTo(day) <= 0)) {
            if (found == null || deal.getString("date").compareTo(found.getString("date")) > 0) found = deal;
        }
        if (found == null) return Backend.volley(null);
        JSONObject data = new JSONObject(true);
        data.put("UpdateDate", found.getString("date"));
        data.put("CenterCHDealCount", found.getIntValue("newCenter"));
        data.put("NewCityCHDealCount", found.getIntValue("newNewCity"));
        data.put("TotalCHDealCount", found.getIntValue("newCenter") + found.getIntValue("newNewCity"));
        data.put("CenterSHDealCount", found.getIntValue("esfCenter"));
        data.put("NewCitySHDealCount", found.getIntValue("esfNewCity"));
        data.put("TotalSHDealCount", found.getIntValue("esfCenter") + found.getIntValue("esfNewCity"));
        return Backend.volley(data);
    }

    /**
     * A city's average prices of one type (2 second-hand, 4 new), newest month first, each with
     * its change to the month before and to the same month a year before ("+1.25%"), where known.
     */
    private static Object linkRatio(Backend.Call call) {
        String city = call.param("city");
        int type = call.intParam("type", 0);
        List<JSONObject> prices = select("prices", p -> p.getString("city").equals(city) && p.getIntValue("type") == type);
        prices.sort(Comparator.comparing((JSONObject p) -> p.getString("month")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject p : prices) {
            YearMonth month = YearMonth.parse(p.getString("month"));
            JSONObject row = new JSONObject(true);
            row.put("month", p.getString("month"));
            row.put("price", p.getDoubleValue("price"));
            row.put("monthUpRatio", ratio(p, price(prices, month.minusMonths(1))));
            row.put("upperYearMonthRatio", ratio(p, price(prices, month.minusYears(1))));
            rows.add(row);
        }
        return Backend.okgo(rows);
    }

    private static JSONObject price(List<JSONObject> prices, YearMonth month) {
        return prices.stream().filter(p -> p.getString("month").equals(month.toString())).findFirst().orElse(null);
    }

    private static String ratio(JSONObject now, JSONObject before) {
        if (before == null) return null;
        double change = (now.getDoubleValue("price") - before.getDoubleValue("price")) * 100 / before.getDoubleValue("price");
        return Math.abs(change) < 0.005 ? "0.00%" : String.format("%+.2f%%", change);
    }

    /** The city of an OkGo request (platformId header); without one, the local city. */
    private static int city(Backend.Call call) {
        try {
            return Integer.parseInt(call.header("platformId"));
        } catch (NumberFormatException e) {
            return seed.getIntValue("localCity");
        }
    }

    private static JSONObject platform(int id) {
        return select("platforms", p -> p.getIntValue("id") == id).get(0);
    }

    private static List<JSONObject> estates(int city, int tagId) {
        return select("estates", e -> e.getIntValue("platformId") == city && e.getJSONArray("tags").contains(tagId));
    }

    private static List<JSONObject> select(String name, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = seed.getJSONArray(name);
        for (int i = 0; i < all.size(); i++) {
            if (filter.test(all.getJSONObject(i))) out.add(all.getJSONObject(i));
        }
        return out;
    }

    /** A copy of the value with every string that starts with "/" made a URL on this server. */
    private static Object onServer(Object value) {
        if (value instanceof String && ((String) value).startsWith("/")) return backend.url() + value;
        if (value instanceof Map) {
            JSONObject copy = new JSONObject(true);
            ((Map<?, ?>) value).forEach((k, v) -> copy.put(String.valueOf(k), onServer(v)));
            return copy;
        }
        if (value instanceof List) {
            JSONArray copy = new JSONArray();
            for (Object item : (List<?>) value) copy.add(onServer(item));
            return copy;
        }
        return value;
    }

    /** Compares dotted version numbers: 1.10 is newer than 1.9. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
