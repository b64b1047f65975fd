package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An estate's detail and its pages (Volley, HttpConfig): HOUSE_DETAIL, HOUSE_REVIEW_LIST,
 * POST_REVIEW, ARTICLE_INFO_LIST and HOUSE_DETAIL_LOOK_RECORD, over the seed estates of
 * backend/estatedetail.json and, for the other estates the lists and the map offer (backend/search.json,
 * backend/maps.json), a plain detail built from their list entry. Consultants and the analyst are Chat's staff, by id.
 * Posted reviews are kept and change the review list and the scores.
 */
public class EstateDetail {

    private static final String[] SCORES = {"AreaReviewScore", "PriceReviewScore", "HouseTypeReviewScore",
            "FacilityReviewScore", "EnvironmentReviewScore"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private static final Map<String, JSONObject> estates = new LinkedHashMap<>();
    private static JSONArray intentions;
    private static int nextReviewId = 1;

    public static void register(Backend backend) {
        JSONObject seed = Backend.seed("estatedetail");
        intentions = seed.getJSONArray("purchaseIntentions");
        estates.clear();
        for (Object o : seed.getJSONArray("estates")) {
            JSONObject estate = (JSONObject) o;
            estates.put(estate.getJSONObject("basic").getString("EstateID"), estate);
            for (Object r : estate.getJSONArray("reviews")) {
                nextReviewId = Math.max(nextReviewId, ((JSONObject) r).getIntValue("ReviewID") + 1);
            }
        }

        backend.route("GET", "/v1/estates/{id}", call -> {
            JSONObject estate = estate(call.path("id"));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            return Backend.volley(detail(backend, estate, call.intParam("propertyTypeId", 1)));
        });

        backend.route("GET", "/v1/estates/{id}/reviews", call -> {
            JSONObject estate = estate(call.path("id"));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            List<JSONObject> reviews = reviews(backend, estate);
            JSONObject data = new JSONObject(true);
            data.put("itemList", pageOf(reviews, call, data));
            return Backend.volley(data);
        });

        backend.route("POST", "/v1/estates/review", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(401, "请先登录", null);
            JSONObject estate = estate(call.param("EstateID"));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            String comments = call.param("Comments");
            if (comments == null || comments.trim().isEmpty()) return Backend.volleyError(1, "请填写点评内容", null);
            JSONObject review = new JSONObject(true);
            for (String score : SCORES) {
                int value = call.intParam(score, 0);
                if (value < 1 || value > 10) return Backend.volleyError(1, "请为每一项评分", null);
                review.put(score, value);
            }
            int intention = call.intParam("PurchaseIntentionID", 0);
            if (intention != 0 && intention(intention) == null) return Backend.volleyError(1, "购买目的无效", null);
            boolean anonymous = Boolean.parseBoolean(call.param("IsAnonymous"));
            review.put("ReviewID", nextReviewId++);
            review.put("UserID", user.getIntValue("UserID"));
            review.put("UserName", user.getString("NickName"));
            review.put("IsAnonymous", anonymous ? 1 : 0);
            review.put("Comments", comments.trim());
            review.put("PurchaseIntentionID", intention);
            review.put("InDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE));
            synchronized (estate) {
                estate.getJSONArray("reviews").add(review);
            }
            return Backend.volley(null);
        });

        backend.route("GET", "/v1/articles/estate/{id}", call -> {
            JSONObject estate = estate(call.path("id"));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            List<JSONObject> articles = articles(backend, estate, call.intParam("categoryid", 0));
            JSONObject data = new JSONObject(true);
            data.put("ItemList", pageOf(articles, call, data));
            return Backend.volley(data);
        });

        backend.route("GET", "/v1/estates/{id}/visit_record", call -> {
            JSONObject estate = estate(call.path("id"));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            List<JSONObject> visits = visits(estate);
            JSONObject data = new JSONObject(true);
            data.put("Statistics", visitStatistics(visits));
            data.put("itemList", pageOf(visits, call, data));
            return Backend.volley(data);
        });
    }

    /**
     * The estate of that id: its seed entry, else one built from the search seed's estate (the
     * estate the lists offer) or the map's, with no photos, house types, consultants or records yet; or null.
     */
    private static synchronized JSONObject estate(String id) {
        if (id == null || estates.containsKey(id) || !id.matches("\\d+")) return estates.get(id);
        JSONObject listed = Search.estate(Integer.parseInt(id));
        if (listed == null) listed = Maps.listed(Integer.parseInt(id));
        if (listed == null) return null;
        List<String> areas = listed.containsKey("AreaIds") ? Search.areaNames(listed) : listed.getJSONArray("AreaNames").toJavaList(String.class);
        JSONObject basic = new JSONObject(true);
        for (String key : new String[]{"EstateID", "EstateName", "EstateAddress", "PropertyTypeID"}) basic.put(key, listed.get(key));
        basic.put("FirstAreaName", areas.isEmpty() ? "" : areas.get(0));
        basic.put("SecondAreaName", areas.size() < 2 ? "" : areas.get(1));
        basic.put("SalesPhoneNumber", "--");
        basic.put("SaleStatus", 1);
        JSONObject price = new JSONObject(true);
        price.put("averagePrice", listed.getIntValue("AveragePrice"));
        price.put("IsDefaultPrice", false);
        price.put("PriceIsNotSure", listed.getIntValue("AveragePrice") == 0);
        basic.put("priceInfo", price);
        basic.put("DirectcarPageUrl", "/h5/car/" + id);
        basic.put("HouseDetailPageUrl", "/h5/estates/" + id);
        JSONObject estate = new JSONObject(true);
        estate.put("basic", basic);
        for (String list : new String[]{"albums", "types", "consultants", "reviews", "articles", "visits"}) estate.put(list, new JSONArray());
        estates.put(id, estate);
        return estate;
    }

    /** The estate as HOUSE_DETAIL gives it, with the house types of the asked property type. */
    private static JSONObject detail(Backend backend, JSONObject estate, int propertyTypeId) {
        JSONObject basic = estate.getJSONObject("basic").clone();
        basic.put("PropertyTypeID", propertyTypeId);
        basic.put("HouseDetailPageUrl", backend.url() + basic.getString("HouseDetailPageUrl"));
        basic.put("DirectcarPageUrl", backend.url() + basic.getString("DirectcarPageUrl"));
        if (basic.containsKey("AnalyserID")) {
            JSONObject analyst = Chat.member(backend, basic.getIntValue("AnalyserID"), 0);
            basic.put("AnalyserDisplayName", analyst.get("AnalyserDisplayName"));
            basic.put("AnalyserSalesPhoneNumber", analyst.get("SalesPhoneNumber"));
        }

        JSONArray albums = new JSONArray();
        for (Object o : estate.getJSONArray("albums")) {
            JSONObject album = ((JSONObject) o).clone();
            JSONArray images = new JSONArray();
            for (Object name : album.getJSONArray("imageList")) images.add(backend.image((String) name));
            album.put("imageList", images);
            albums.add(album);
        }

        JSONArray types = new JSONArray();
        for (Object o : estate.getJSONArray("types")) {
            JSONObject group = (JSONObject) o;
            JSONArray list = new JSONArray();
            for (Object t : group.getJSONArray("list")) {
                JSONObject type = (JSONObject) t;
                if (type.getIntValue("propertyTypeID") != propertyTypeId) continue;
                type = withImage(backend, type, "houseTypeImage");
                type.put("estateID", basic.getIntValue("EstateID"));
                JSONArray rooms = new JSONArray();
                for (Object r : type.getJSONArray("protoRooms") == null ? new JSONArray() : type.getJSONArray("protoRooms")) {
                    rooms.add(withImage(backend, (JSONObject) r, "protoRoomImage"));
                }
                type.put("protoRooms", rooms);
                list.add(type);
            }
            if (list.isEmpty()) continue;
            JSONObject typeGroup = new JSONObject(true);
            typeGroup.put("title", group.getString("title"));
            typeGroup.put("list", list);
            types.add(typeGroup);
        }

        List<JSONObject> reviews = reviews(backend, estate);
        JSONArray consultants = new JSONArray();
        for (Object id : estate.getJSONArray("consultants")) consultants.add(Chat.member(backend, (Integer) id, 1));

        JSONObject model = new JSONObject(true);
        model.put("basic", basic);
        model.put("albums", albums);
        model.put("types", types);
        model.put("extend", extend(basic, reviews));
        model.put("reviews", reviews.subList(0, Math.min(3, reviews.size())));
        JSONObject article = new JSONObject(true);
        List<JSONObject> news = articles(backend, estate, 0);
        article.put("News", news.subList(0, Math.min(3, news.size())));
        model.put("article", article);
        model.put("PurchaseIntentions", intentions);
        model.put("VisitStatistics", visitStatistics(visits(estate)));
        model.put("Consultants", consultants);
        model.put("ExternalEstateInfo", estate.get("ExternalEstateInfo"));
        return model;
    }

    /** Review counts and average scores (of 10) over the estate's reviews. */
    private static JSONObject extend(JSONObject basic, List<JSONObject> reviews) {
        JSONObject extend = new JSONObject(true);
        extend.put("EstateID", basic.getIntValue("EstateID"));
        extend.put("TotalReviewCount", reviews.size());
        double total = 0;
        for (String score : SCORES) {
            double sum = 0;
            for (JSONObject review : reviews) sum += review.getIntValue(score);
            double average = reviews.isEmpty() ? 0 : Math.round(sum / reviews.size() * 10) / 10.0;
            extend.put("Total" + score, average);
            total += average;
        }
        extend.put("TotalReviewScore", Math.round(total / SCORES.length * 10) / 10.0);
        String[] counts = {"PurchaseCount", "PlanedPurchaseCount", "NotInterestedCount", "UndeterminedCount"};
        for (int i = 0; i < counts.length; i++) {
            int count = 0;
            for (JSONObject review : reviews) if (review.getIntValue("PurchaseIntentionID") == i + 1) count++;
            extend.put(counts[i], count);
        }
        return extend;
    }

    /** The estate's reviews, newest first, as the app shows them. */
    private static List<JSONObject> reviews(Backend backend, JSONObject estate) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (estate) {
            for (Object o : estate.getJSONArray("reviews")) {
                JSONObject review = ((JSONObject) o).clone();
                double sum = 0;
                for (String score : SCORES) sum += review.getIntValue(score);
                review.put("AvgScore", Math.round(sum / SCORES.length * 10) / 10.0);
                review.put("TotalReviewScore", sum);
                review.put("EstateID", estate.getJSONObject("basic").getIntValue("EstateID"));
                JSONObject intention = intention(review.getIntValue("PurchaseIntentionID"));
                review.put("PurchaseIntentionDescription", intention == null ? "" : intention.getString("PurchaseIntentionDescription"));
                if (review.getIntValue("IsAnonymous") == 1) review.put("UserName", "匿名用户");
                review.put("AvatarImage", backend.image("avatar" + review.getIntValue("UserID")));
                out.add(review);
            }
        }
        out.sort((a, b) -> b.getString("InDate").compareTo(a.getString("InDate")));
        return out;
    }

    /** The estate's articles of a category (0: all), newest first. */
    private static List<JSONObject> articles(Backend backend, JSONObject estate, int category) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : estate.getJSONArray("articles")) {
            JSONObject article = (JSONObject) o;
            if (category != 0 && article.getIntValue("ArticleCategoryID") != category) continue;
            JSONObject copy = withImage(backend, article, "ThumbnailImage");
            copy.put("ArticleUrl", backend.url() + article.getString("ArticleUrl"));
            out.add(copy);
        }
        out.sort((a, b) -> b.getString("PublishDate").compareTo(a.getString("PublishDate")));
        return out;
    }

    /** The visit records, newest first. */
    private static List<JSONObject> visits(JSONObject estate) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : estate.getJSONArray("visits")) out.add((JSONObject) o);
        out.sort((a, b) -> b.getString("VisitDate").compareTo(a.getString("VisitDate")));
        return out;
    }

    /** Visits of the last calendar month and in all. */
    private static JSONObject visitStatistics(List<JSONObject> visits) {
        YearMonth lastMonth = YearMonth.now().minusMonths(1);
        int lastMonthCount = 0;
        for (JSONObject visit : visits) {
            LocalDate date = LocalDate.parse(visit.getString("VisitDate").substring(0, 10));
            if (YearMonth.from(date).equals(lastMonth)) lastMonthCount++;
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("LastMonthCount", lastMonthCount);
        statistics.put("TotalCount", visits.size());
        return statistics;
    }

    /** One page of a list (page and pagesize of the request); its listInfo goes into data. */
    private static JSONArray pageOf(List<JSONObject> all, Backend.Call call, JSONObject data) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        JSONArray items = Backend.page(all, page, size);
        data.put("listInfo", Backend.listInfo(page, size, items.size(), all.size()));
        return items;
    }

    private static JSONObject intention(int id) {
        for (Object o : intentions) {
            if (((JSONObject) o).getIntValue("PurchaseIntentionID") == id) return (JSONObject) o;
        }
        return null;
    }

    /** A copy of item whose image name (if any) is an image URL on this server. */
    private static JSONObject withImage(Backend backend, JSONObject item, String key) {
        JSONObject copy = item.clone();
        String name = copy.getString(key);
        copy.put(key, name == null || name.isEmpty() ? "" : backend.image(name));
        return copy;
    }
}
