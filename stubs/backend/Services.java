/*
 * Serves the services routes of a local imitation server from a single instance that register
 * builds, stores in a static field and binds to each route. delegateRequest reads that field, so
 * register must run first. Most handlers go through signedIn, which answers 401 when no user is
 * signed in. Car bookings, delegated requests, evaluation requests, fund members and invitation
 * codes are held in memory, all numbered from one shared counter. New records are inserted at the
 * front, so page lists them newest first.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The services area (Volley, HttpConfig): estate suggestions, car bookings, delegated house finding
 * with its reports and reviews, estate evaluation requests, the home-buying fund, invitation codes
 * and red bags. Seed: backend/services.json (its estates are those the lists offer, Search's, and the
 * analyst is Chat's staff); bookings, requests, reviews, evaluation requests, fund
 * members and recommender codes are kept in memory.
 */
public class Services {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Backend backend;
    private final JSONObject seed = Backend.seed("services");
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final List<JSONObject> bookings = new CopyOnWriteArrayList<>();
    private final List<JSONObject> delegates = new CopyOnWriteArrayList<>();
    private final List<JSONObject> evaluations = new CopyOnWriteArrayList<>();
    private final Map<Integer, Integer> fundMembers = new LinkedHashMap<>();
    /** Who entered whose invitation code: user id -> {Code, Date}. */
    private final Map<Integer, JSONObject> recommenders = new LinkedHashMap<>();

    private Services(Backend backend) {
        this.backend = backend;
        for (Object o : seed.getJSONArray("delegates")) delegates.add((JSONObject) o);
    }

    /** A delegated house finding by its request id (a chat's delegate card names it), or null. */
    public static JSONObject delegateRequest(int id) {
        for (JSONObject r : running.delegates) {
            if (r.getIntValue("RequestID") == id) return r;
        }
        return null;
    }

    private static Services running;

    public static void register(Backend backend) {
        Services s = running = new Services(backend);
        backend.route("POST", "/v1/search/suggest_full", s::suggest);
        backend.route("POST", "/v1/directcars/request", call -> s.signedIn(call, u -> s.book(call, u)));
        backend.route("GET", "/v1/directcars", call -> s.signedIn(call, u -> s.mine(call, s.bookings, u)));
        backend.route("GET", "/v1/delegates/tags", call -> Backend.volley(s.tags()));
        backend.route("POST", "/v1/delegates/request", call -> s.signedIn(call, u -> s.delegate(call, u)));
        backend.route("GET", "/v1/delegates", call -> s.signedIn(call, u -> s.delegateList(call, u)));
        backend.route("POST", "/v1/delegates/report/{id}/review", call -> s.signedIn(call, u -> s.review(call, u)));
        backend.route("POST", "/v1/evaluations/request", call -> s.signedIn(call, u -> s.evaluate(call, u)));
        backend.route("GET", "/v1/evaluations/{type}", call -> s.signedIn(call, u -> s.evaluationList(call, u)));
        backend.route("GET", "/v1/fund", call -> s.signedIn(call, s::fund));
        backend.route("POST", "/v1/fund/request", call -> s.signedIn(call, s::joinFund));
        backend.route("GET", "/v1/invitations", call -> s.signedIn(call, s::invitations));
        backend.route("POST", "/v1/invitations/code", call -> s.signedIn(call, u -> s.enterCode(call, u)));
        backend.route("GET", "/v1/redbag", call -> s.redBags(call, backend.user(call)));
        backend.route("GET", "/v1/redbag/myredbag", call -> s.signedIn(call, u -> s.myRedBags(call, u)));
    }

    private interface UserHandler {
        Object handle(JSONObject user) throws Exception;
    }

    private Object signedIn(Backend.Call call, UserHandler handler) throws Exception {
        JSONObject user = backend.user(call);
        return user == null ? Backend.volleyError(401, "请先登录", null) : handler.handle(user);
    }

    private static int id(JSONObject user) {
        return user.getIntValue("UserID");
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    /** One page of a list, newest first, with the paging state the app reads. */
    private static JSONObject page(Backend.Call call, List<?> all) {
        int page = call.intParam("page", 1), size = call.intParam("pagesize", 10);
        JSONObject info = new JSONObject(true);
        info.put("PageNumber", page);
        info.put("TotalCount", all.size());
        info.put("IsEnd", page * size >= all.size());
        JSONObject out = new JSONObject(true);
        out.put("ListInfo", info);
        out.put("ItemList", Backend.page(all, page, size));
        return out;
    }

    /** An estate the lists offer (Search's seed), as these screens show it, or null. */
    private JSONObject estate(int estateId) {
        JSONObject e = Search.estate(estateId);
        return e == null ? null : estateView(e);
    }

    private static JSONObject estateView(JSONObject e) {
        JSONObject out = new JSONObject(true);
        out.put("EstateID", e.get("EstateID"));
        out.put("EstateName", e.get("EstateName"));
        out.put("EstateArea", String.join(" ", Search.areaNames(e)));
        out.put("PriceInfo", new JSONObject().fluentPut("AveragePrice", e.get("AveragePrice")));
        return out;
    }

    private Object suggest(Backend.Call call) {
        String q = call.param("q") == null ? "" : call.param("q").trim();
        JSONArray found = new JSONArray();
        for (JSONObject e : Search.list("estates", e -> e.getString("EstateName").contains(q))) found.add(estateView(e));
        return Backend.volley(new JSONObject().fluentPut("EstateList", found));
    }

    private Object book(Backend.Call call, JSONObject user) {
        JSONObject estate = estate(call.intParam("EstateID", 0));
        long time = call.json().getLongValue("SubscribeTime");
        String start = call.param("StartPlace");
        if (estate == null) return Backend.volleyError(1, "请选择看房楼盘", null);
        if (start == null || start.trim().isEmpty()) return Backend.volleyError(1, "请填写出发地", null);
        if (time * 1000 < System.currentTimeMillis()) return Backend.volleyError(1, "出发时间已过", null);
        JSONObject b = new JSONObject(true);
        b.put("OrderID", ids.incrementAndGet());
        b.put("UserID", id(user));
        b.put("SubscribeTime", LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZoneId.systemDefault()).format(DATE));
        b.put("StartPlace", start);
        b.put("StartPlaceLatitude", call.json().getDoubleValue("StartPlaceLatitude"));
        b.put("StartPlaceLongitude", call.json().getDoubleValue("StartPlaceLongitude"));
        b.put("SubscribeEstateID", estate.get("EstateID"));
        b.put("SubscribeEstateName", estate.get("EstateName"));
        b.put("Status", 0);
        b.put("LastEditDate", now());
        bookings.add(0, b);
        return Backend.volley(null);
    }

    /** The signed-in user's records of a list, newest first, paged. */
    private Object mine(Backend.Call call, List<JSONObject> all, JSONObject user) {
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject o : all) if (o.getIntValue("UserID") == id(user)) own.add(o);
        return Backend.volley(page(call, own));
    }

    private JSONObject tags() {
        return new JSONObject().fluentPut("TagGroupList", seed.getJSONArray("delegateTags"));
    }

    private Object delegate(Backend.Call call, JSONObject user) {
        JSONArray tags = call.json().getJSONArray("RequirementTag");
        if (tags == null || tags.isEmpty()) return Backend.volleyError(1, "请选择您的需求", null);
        JSONObject r = new JSONObject(true);
        r.put("RequestID", ids.incrementAndGet());
        r.put("UserID", id(user));
        r.put("RequirementTag", String.join(",", tags.toJavaList(String.class)));
        r.put("Status", 0);
        r.put("SiteCode", call.intParam("sitecode", 0));
        r.put("LastEditDate", now());
        delegates.add(0, r);
        return Backend.volley(null);
    }

    private Object delegateList(Backend.Call call, JSONObject user) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject r : delegates) {
            if (r.getIntValue("UserID") != id(user)) continue;
            JSONObject request = new JSONObject(true);
            request.putAll(r);
            request.remove("Report");
            JSONObject report = r.getJSONObject("Report");
            if (report != null) {
                request.put("ReportID", report.get("ReportID"));
                report.put("ReportWebPageUrl", backend.url() + "/delegates/report/" + report.get("ReportID"));
                report.put("ReportWebSharePageUrl", backend.url() + "/delegates/report/" + report.get("ReportID") + "/share");
            }
            JSONObject item = new JSONObject(true);
            item.put("Request", request);
            item.put("Report", report);
            item.put("Analyser", r.getIntValue("Status") > 0 ? analyser() : null);
            items.add(item);
        }
        JSONObject out = page(call, items);
        out.putAll(tags());
        return Backend.volley(out);
    }

    private Object review(Backend.Call call, JSONObject user) {
        for (JSONObject r : delegates) {
            JSONObject report = r.getJSONObject("Report");
            if (report == null || r.getIntValue("UserID") != id(user)
                    || !call.path("id").equals(report.getString("ReportID"))) continue;
            float score = call.json().getFloatValue("UserScore");
            String comments = call.param("UserComments");
            if (comments == null || comments.trim().isEmpty() || score < 0 || score > 10) {
                return Backend.volleyError(1, "请填写评价", null);
            }
            if (report.getBooleanValue("IsReviewed")) return Backend.volleyError(1, "您已评价过该报告", null);
            report.put("IsReviewed", true);
            report.put("UserScore", score);
            report.put("UserComments", comments);
            return Backend.volleyError(0, "评价成功", null);
        }
        return Backend.volleyError(1, "报告不存在", null);
    }

    private JSONObject evaluatedEstate(int estateId) {
        for (Object o : seed.getJSONArray("evaluatedEstates")) {
            if (((JSONObject) o).getIntValue("EstateID") == estateId) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject evaluationReport(int estateId) {
        JSONObject done = evaluatedEstate(estateId);
        if (done == null) return null;
        JSONObject report = new JSONObject(true);
        report.putAll(done);
        report.put("EstateName", estate(estateId).get("EstateName"));
        report.put("ReportWebPageUrl", backend.url() + "/evaluations/report/" + estateId);
        return report;
    }

    /** The analyst who writes the reports (Chat's staff). */
    private JSONObject analyser() {
        return Chat.member(backend, seed.getIntValue("analyserID"), 0);
    }

    private Object evaluate(Backend.Call call, JSONObject user) {
        int estateId = call.intParam("EstateID", 0);
        if (estate(estateId) == null) return Backend.volleyError(1, "请选择楼盘", null);
        for (JSONObject e : evaluations) {
            if (e.getIntValue("UserID") == id(user) && e.getIntValue("EstateID") == estateId) {
                return Backend.volleyError(1, "您已申请过该楼盘的评测", null);
            }
        }
        JSONObject e = new JSONObject(true);
        e.put("RequestID", ids.incrementAndGet());
        e.put("UserID", id(user));
        e.put("EstateID", estateId);
        e.put("LastEditDate", now());
        evaluations.add(0, e);
        return Backend.volleyError(0, "评测申请已提交", null);
    }

    private Object evaluationList(Backend.Call call, JSONObject user) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject e : evaluations) {
            if (e.getIntValue("UserID") != id(user)) continue;
            JSONObject estate = estate(e.getIntValue("EstateID"));
            JSONObject report = evaluationReport(e.getIntValue("EstateID"));
            JSONObject request = new JSONObject(true);
            request.putAll(e);
            request.put("EstateName", estate.get("EstateName"));
            request.put("EstateArea", estate.get("EstateArea"));
            request.put("PriceInfo", estate.get("PriceInfo"));
            request.put("Status", report == null ? 0 : 2);
            JSONObject item = new JSONObject(true);
            item.put("Request", request);
            item.put("Report", report);
            item.put("Analyser", report == null ? null : analyser());
            items.add(item);
        }
        JSONArray hot = new JSONArray();
        for (Object o : seed.getJSONArray("evaluatedEstates")) {
            int estateId = ((JSONObject) o).getIntValue("EstateID");
            hot.add(estate(estateId).fluentPut("Report", evaluationReport(estateId)));
        }
        JSONObject out = page(call, items);
        out.put("HotEstateList", hot);
        return Backend.volley(out);
    }

    /** How many units of a fund task the user has earned, from what they did. */
    private int earned(int taskType, JSONObject user) {
        switch (taskType) {
            case 0: return 1;
            case 1: return mineCount(delegates, user);
            case 2: return mineCount(bookings, user);
            case 3:
                int invited = 0;
                for (JSONObject r : recommenders.values()) {
                    if (r.getString("Code").equals(code(user))) invited++;
                }
                return invited;
            default: return 0;
        }
    }

    private static int mineCount(List<JSONObject> all, JSONObject user) {
        int n = 0;
        for (JSONObject o : all) if (o.getIntValue("UserID") == id(user)) n++;
        return n;
    }

    private Object fund(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("IntroducePageUrl", backend.url() + "/fund/introduce");
        out.put("RulePageUrl", backend.url() + "/fund/rule");
        JSONArray progress = new JSONArray();
        int total = 0, max = 0;
        for (Object o : seed.getJSONArray("fundTasks")) {
            JSONObject task = (JSONObject) o;
            int unit = task.getIntValue("UnitAmount"), units = task.getIntValue("Units");
            int done = Math.min(units, earned(task.getIntValue("TaskType"), user));
            JSONArray items = new JSONArray();
            for (int i = 0; i < units; i++) {
                items.add(new JSONObject(true).fluentPut("UnitAmount", unit).fluentPut("ProgressID", i < done ? i + 1 : 0));
            }
            JSONObject p = new JSONObject(true);
            p.put("TaskType", task.get("TaskType"));
            p.put("TaskName", task.get("TaskName"));
            p.put("TotalAmount", done * unit);
            p.put("MaxAmount", units * unit);
            p.put("Items", items);
            progress.add(p);
            total += done * unit;
            max += units * unit;
        }
        out.put("MaxAmount", max);
        boolean member = fundMembers.containsKey(id(user));
        out.put("RequestID", member ? fundMembers.get(id(user)) : 0);
        out.put("TotalAmount", member ? total : 0);
        if (member) out.put("ProgressList", progress);
        return Backend.volley(out);
    }

    private Object joinFund(JSONObject user) {
        if (fundMembers.containsKey(id(user))) return Backend.volleyError(1, "您已报名", null);
        fundMembers.put(id(user), ids.incrementAndGet());
        return Backend.volley(null);
    }

    private static String code(JSONObject user) {
        return "ZX" + user.getString("UserID");
    }

    private JSONObject inviteInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("UserID", user.get("UserID"));
        info.put("CellPhone", user.get("Cellphone"));
        info.put("NickName", user.get("NickName"));
        info.put("MyInviteCode", code(user));
        JSONObject r = recommenders.get(id(user));
        if (r != null) {
            info.put("MyRecommendInviteCode", r.get("Code"));
            info.put("MyRecommendInviteDate", r.get("Date"));
        }
        return info;
    }

    private Object invitations(JSONObject user) {
        JSONArray invited = new JSONArray();
        for (JSONObject other : backend.users.values()) {
            JSONObject r = recommenders.get(id(other));
            if (r != null && r.getString("Code").equals(code(user))) invited.add(inviteInfo(other));
        }
        return Backend.volley(new JSONObject(true).fluentPut("InviteInfo", inviteInfo(user)).fluentPut("InviteList", invited));
    }

    private Object enterCode(Backend.Call call, JSONObject user) {
        String entered = call.param("MyRecommendInviteCode");
        if (recommenders.containsKey(id(user))) return Backend.volleyError(1, "您已填写过邀请码", null);
        if (entered == null || entered.equalsIgnoreCase(code(user))) return Backend.volleyError(1, "不能填写自己的邀请码", null);
        for (JSONObject other : backend.users.values()) {
            if (code(other).equalsIgnoreCase(entered.trim())) {
                recommenders.put(id(user), new JSONObject(true).fluentPut("Code", code(other)).fluentPut("Date", now()));
                return Backend.volleyError(0, "填写成功", null);
            }
        }
        return Backend.volleyError(1, "邀请码不存在", null);
    }

    private JSONObject redBag(JSONObject bag, JSONObject user) {
        boolean held = user != null && bag.getJSONArray("HolderIDs").contains(id(user));
        JSONObject out = new JSONObject(true);
        out.put("Title", bag.get("Title"));
        out.put("EstateName", Search.estate(bag.getIntValue("EstateID")).get("EstateName"));
        out.put("Amount", bag.get("Amount"));
        out.put("UserID", held ? user.getString("UserID") : "");
        out.put("ExpireStartDate", bag.get("ExpireStartDate"));
        out.put("ExpireEndDate", bag.get("ExpireEndDate"));
        out.put("StartDay", bag.get("StartDay"));
        out.put("Url", backend.url() + "/redbag/" + bag.get("Id"));
        out.put("ShareUrl", backend.url() + "/redbag/" + bag.get("Id") + "/share");
        out.put("ShareImage", backend.image("redbag" + bag.get("Id")));
        return out;
    }

    /** The gift packs grouped by the day they start, with the signed-in user's own marked. */
    private Object redBags(Backend.Call call, JSONObject user) {
        Map<String, JSONArray> byDay = new LinkedHashMap<>();
        for (Object o : seed.getJSONArray("redBags")) {
            JSONObject bag = (JSONObject) o;
            byDay.computeIfAbsent(bag.getString("StartDay"), d -> new JSONArray()).add(redBag(bag, user));
        }
        List<JSONObject> groups = new ArrayList<>();
        byDay.forEach((day, bags) -> groups.add(new JSONObject(true).fluentPut("StartDay", day).fluentPut("RedBagItems", bags)));
        return Backend.volley(page(call, groups));
    }

    private Object myRedBags(Backend.Call call, JSONObject user) {
        List<JSONObject> own = new ArrayList<>();
        for (Object o : seed.getJSONArray("redBags")) {
            JSONObject bag = (JSONObject) o;
            if (!bag.getJSONArray("HolderIDs").contains(id(user))) continue;
            JSONObject b = redBag(bag, user);
            b.put("RequestID", bag.get("Id"));
            b.put("RedBagStatus", "已入账");
            b.put("RequestDate", bag.get("ExpireStartDate"));
            b.put("ApplyStatus", 1);
            b.put("AuditStatus", 1);
            own.add(b);
        }
        return Backend.volley(page(call, own));
    }
}
