package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older home shell and crash logs (seed backend/oldshell.json): each site's home modules and
 * banners (its newest articles as the info list), articles and evaluations by page, the
 * housekeeper's service modules with the signed-in user's analysts and consultants (Chat's staff),
 * each article's page and the crash logs the app posts (the config, banner clicks and the
 * push binding are StartData's, WebPages' and Accounts'). The site of a request is its x-sitecode header. Image
 * names in the seed become URLs on this server, and paths starting with "/" pages on it.
 */
public class OldShell {

    private static Backend backend;
    private static JSONObject seed;
    /** Crash logs in the order they came. */
    public static final List<JSONObject> logs = new CopyOnWriteArrayList<>();

    public static void register(Backend b) {
        backend = b;
        seed = Backend.seed("oldshell");
        b.route("GET", "/v1/home", OldShell::home);
        b.route("GET", "/v1/articles", call -> {
            int category = call.intParam("categoryid", 0);
            List<JSONObject> articles = articles(site(call));
            articles.removeIf(a -> category != 0 && a.getIntValue("ArticleCategoryID") != category);
            JSONObject data = new JSONObject(true);
            data.put("ItemList", page(articles, call));
            data.put("listInfo", listInfo(articles.size(), call));
            return Backend.volley(data);
        });
        b.route("GET", "/page/article/{id}", call -> {
            List<JSONObject> found = select("articles", "ArticleID", Integer.parseInt(call.path("id")));
            return found.isEmpty() ? null : WebPages.html(call, found.get(0).getString("Title"), found.get(0).getString("Summary"));
        });
        b.route("GET", "/v1/evaluations", call -> {
            List<JSONObject> evaluations = select("evaluations", "siteCode", site(call));
            JSONObject data = new JSONObject(true);
            data.put("itemList", page(evaluations, call));
            data.put("listInfo", listInfo(evaluations.size(), call));
            return Backend.volley(data);
        });
        b.route("GET", "/v1/butler", call -> {
            JSONObject data = new JSONObject(true);
            for (JSONObject group : select("butler", "SiteCode", site(call))) {
                JSONObject out = new JSONObject(true);
                out.put("GroupName", group.get("GroupName"));
                out.put("Items", group.get("Items"));
                if (!data.containsKey(group.getString("Grouped"))) data.put(group.getString("Grouped"), new JSONArray());
                data.getJSONArray(group.getString("Grouped")).add(out);
            }
            JSONObject user = backend.user(call);
            if (user != null) {
                staff(data, user, 0, "Analyser");
                staff(data, user, 1, "Consultant");
            }
            data.putAll(Chat.brokerInbox(user));
            return Backend.volley(data);
        });
        b.route("POST", "/v1/log", call -> {
            logs.add(call.json());
            return Backend.volley(null);
        });
    }

    /** The site's home: its banners and modules, its newest articles as the info list, and the
     *  second-hand and rent hot keywords only when esf=1 asks for them. */
    private static Object home(Backend.Call call) {
        List<JSONObject> homes = select("homes", "SiteCode", site(call));
        if (homes.isEmpty()) return Backend.volley(null);
        JSONObject home = onServer(homes.get(0));
        home.remove("SiteCode");
        if (call.intParam("esf", 0) != 1) {
            home.remove("ESFHotKeywords");
            home.remove("ZFHotKeywords");
        }
        JSONArray items = new JSONArray();
        List<JSONObject> articles = articles(site(call));
        for (JSONObject article : articles.subList(0, Math.min(3, articles.size()))) {
            JSONObject item = new JSONObject(true);
            item.put("InfoType", 2);
            item.put("Article", article);
            items.add(item);
        }
        home.put("InfoItems", items);
        return Backend.volley(home);
    }

    /**
     * The user's staff of a chat scene (chat.json, as the chat lists show them): the first as the
     * entry (an analyst as the chat reads one, a consultant as a row of the consultant list), their
     * count and the replies the user has not yet fetched.
     */
    private static void staff(JSONObject data, JSONObject user, int scene, String kind) {
        int count = 0, unread = 0;
        for (int i = 0; i < Chat.staffs.size(); i++) {
            JSONObject staff = Chat.staffs.getJSONObject(i);
            if (staff.getIntValue("scene") != scene) continue;
            List<JSONObject> due = Chat.pending.get(user.get("UserID") + ":" + staff.get("AnalyserID") + ":" + scene);
            int fresh = due == null ? 0 : due.size();
            if (count++ == 0) {
                JSONObject row = new JSONObject(true);
                row.put("UserId", user.get("UserID"));
                row.put("SiteName", staff.get("SiteName"));
                row.put("NewMessageCount", fresh);
                row.put(kind, Chat.as(backend, staff));
                data.put(kind, scene == 0 ? Chat.as(backend, staff) : row);
            }
            unread += fresh;
        }
        if (count == 0) return;
        data.put(kind + "Count", count);
        data.put(kind + "NewMessageCount", unread);
    }

    private static int site(Backend.Call call) {
        String code = call.header("x-sitecode");
        return code == null ? 0 : Integer.parseInt(code);
    }

    /** The site's articles, newest first, each with its page URL. */
    private static List<JSONObject> articles(int site) {
        List<JSONObject> articles = select("articles", "SiteCode", site);
        articles.sort(Comparator.comparing((JSONObject a) -> a.getString("PublishDate")).reversed());
        for (JSONObject article : articles) {
            article.put("ArticleUrl", backend.url() + "/page/article/" + article.get("ArticleID"));
        }
        return articles;
    }

    private static List<JSONObject> select(String list, String key, int site) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = seed.getJSONArray(list);
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue(key) == site) out.add(onServer(all.getJSONObject(i)));
        }
        return out;
    }

    private static JSONArray page(List<JSONObject> all, Backend.Call call) {
        return Backend.page(all, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    private static JSONObject listInfo(int total, Backend.Call call) {
        int page = call.intParam("page", 1);
        int size = call.intParam("pagesize", 10);
        JSONObject info = new JSONObject(true);
        info.put("PageNumber", page);
        info.put("TotalCount", total);
        info.put("IsEnd", page * size >= total);
        return info;
    }

    /** A copy of a seed record with its image names as image URLs and its "/" paths as pages here. */
    private static JSONObject onServer(JSONObject record) {
        JSONObject copy = JSON.parseObject(record.toJSONString());
        for (String key : new ArrayList<>(copy.keySet())) {
            Object value = copy.get(key);
            if (value instanceof JSONObject) {
                copy.put(key, onServer((JSONObject) value));
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.size(); i++) {
                    if (array.get(i) instanceof JSONObject) array.set(i, onServer(array.getJSONObject(i)));
                }
            } else if (value instanceof String && key.matches("(?i).*image(url)?")) {
                copy.put(key, backend.image((String) value));
            } else if (value instanceof String && ((String) value).startsWith("/")) {
                copy.put(key, backend.url() + value);
            }
        }
        return copy;
    }
}
