package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Chats of a user with analysts (scene 0), consultants (scene 1) and brokers (scene 2): the staff
 * list per scene, each conversation per user, staff member and scene, and sending into it. The
 * staff member answers a sent message on the next poll with a reply computed from it; the seed's
 * unread messages from staff wait for that poll too (the broker badge counts them). Cards name a
 * house, an estate or the user's own delegated house finding (Services) by its id.
 */
public class Chat {

    static final JSONArray staffs = Backend.seed("chat").getJSONArray("staffs");
    private static final JSONObject maps = Backend.seed("maps");
    private static final JSONArray estates = Backend.seed("search").getJSONArray("estates");
    /** Messages by "user:staff:scene", oldest first. */
    static final Map<String, List<JSONObject>> conversations = new ConcurrentHashMap<>();
    /** Replies due on the next poll, by conversation. */
    static final Map<String, List<JSONObject>> pending = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /** The messages of a conversation, oldest first (for tests). */
    public static List<JSONObject> conversation(int userId, int staffId, int scene) {
        return conversations.getOrDefault(userId + ":" + staffId + ":" + scene, new ArrayList<>());
    }

    public static void register(Backend backend) {
        // The seed's unread messages wait, as replies do, for the user's next poll of that chat.
        for (Object o : Backend.seed("chat").getJSONArray("unread")) {
            JSONObject seeded = (JSONObject) o;
            int userId = seeded.getIntValue("UserID"), staffId = seeded.getIntValue("AnalyserID"), scene = seeded.getIntValue("scene");
            JSONObject item = new JSONObject();
            item.put("summary", seeded.get("summary"));
            JSONObject message = message(userId, staffId, 2, 0, item);
            message.put(new String[]{"Analyser", "Consultant", "Broker"}[scene], as(backend, staff(staffId, scene)));
            pending.computeIfAbsent(userId + ":" + staffId + ":" + scene, k -> new ArrayList<>()).add(message);
        }
        backend.route("GET", "/v1/chat/staffs", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(401, "请先登录", null);
            int scene = call.intParam("scene", 0);
            JSONArray list = new JSONArray();
            for (int i = 0; i < staffs.size(); i++) {
                JSONObject staff = staffs.getJSONObject(i);
                if (staff.getIntValue("scene") != scene) continue;
                List<JSONObject> messages = conversation(user.getIntValue("UserID"), staff.getIntValue("AnalyserID"), scene);
                JSONObject row = new JSONObject();
                row.put("UserId", user.get("UserID"));
                row.put("SiteName", staff.get("SiteName"));
                row.put(new String[]{"Analyser", "Consultant", "Broker"}[scene], as(backend, staff));
                if (!messages.isEmpty()) row.put("LastMessageItem", messages.get(messages.size() - 1).getJSONArray("items").get(0));
                list.add(row);
            }
            return Backend.volley(list);
        });
        backend.route("GET", "/v1/analysers/{id}/info", call -> {
            JSONObject staff = staff(Integer.parseInt(call.path("id")), 0);
            return staff == null ? Backend.volleyError(1, "该分析师不存在", null) : Backend.volley(as(backend, staff));
        });
        backend.route("GET", "/v1/chat/staffs/{id}/conversation", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(401, "请先登录", null);
            String key = user.get("UserID") + ":" + call.path("id") + ":" + call.intParam("scene", 0);
            List<JSONObject> messages = conversations.computeIfAbsent(key, k -> new ArrayList<>());
            synchronized (messages) {
                List<JSONObject> due = pending.remove(key);
                if (due != null) messages.addAll(due);
                int minid = call.intParam("minid", 0), maxid = call.intParam("maxid", 0);
                int size = call.intParam("pagesize", 20);
                List<JSONObject> newestFirst = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    int id = messages.get(i).getIntValue("messageID");
                    if ((maxid > 0 && id < maxid) || (maxid == 0 && id > minid)) newestFirst.add(messages.get(i));
                }
                JSONObject data = new JSONObject();
                data.put("itemList", Backend.page(newestFirst, 1, size));
                JSONObject info = new JSONObject();
                info.put("isEnd", newestFirst.size() <= size);
                info.put("TotalCount", messages.size());
                data.put("listInfo", info);
                return Backend.volley(data);
            }
        });
        backend.route("POST", "/v1/chat/staffs/{id}/conversation/send", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(401, "请先登录", null);
            int staffId = Integer.parseInt(call.path("id"));
            int scene = call.intParam("scene", 0);
            JSONObject staff = staff(staffId, scene);
            if (staff == null) return Backend.volleyError(1, "该联系人不存在", null);
            String key = user.get("UserID") + ":" + staffId + ":" + scene;
            JSONObject item = new JSONObject();
            int type = call.intParam("ConversationType", 0);
            item.put("summary", call.param("Message") != null ? call.param("Message") : call.param("Summary"));
            item.put("subject", call.param("Subject"));
            if (type == 2) {
                String image = call.param("ImageName");
                if (image == null || !Accounts.uploads.containsKey(image)) return Backend.volleyError(1, "图片不存在", null);
                item.put("imageUrlPath", backend.url() + "/v1/upload/" + image);
                item.put("ImageWidth", call.param("ImageWidth"));
                item.put("ImageHeight", call.param("ImageHeight"));
            }
            if (type == 3) {
                item.put("Longitude", call.param("Longitude"));
                item.put("Latitude", call.param("Latitude"));
            }
            if (type == 4) {
                int businessType = call.intParam("BusinessType", 0), businessId = call.intParam("BusinessID", 0);
                JSONObject record = business(backend, businessType, businessId);
                if (businessType == 6) record = delegate(user, businessId);
                if (record == null) return Backend.volleyError(1, businessType == 6 ? "委托不存在" : "房源不存在", null);
                item.put("BusinessType", businessType);
                item.put("BusinessId", businessId);
                item.put(businessType == 1 ? "HouseInfo" : businessType == 6 ? "DelegateInfo" : "EstateInfo", record);
            }
            JSONObject message = message(user.getIntValue("UserID"), staffId, 1, type, item);
            conversations.computeIfAbsent(key, k -> new ArrayList<>()).add(message);
            String text = type == 0 ? item.getString("summary") : type == 2 ? "图片" : type == 3 ? "位置"
                    : call.intParam("BusinessType", 0) == 6 ? "委托" : "房源";
            JSONObject replyItem = new JSONObject();
            replyItem.put("summary", "收到您的" + (type == 0 ? "消息：" : "") + text);
            JSONObject reply = message(user.getIntValue("UserID"), staffId, 2, 0, replyItem);
            reply.put(new String[]{"Analyser", "Consultant", "Broker"}[scene], as(backend, staff));
            pending.computeIfAbsent(key, k -> new ArrayList<>()).add(reply);
            JSONObject result = new JSONObject();
            result.put("MessageId", message.get("messageID"));
            return Backend.volley(result);
        });
    }

    /**
     * BrokerCount (the brokers the user has messages with) and BrokerNewMessageCount (the brokers'
     * messages the user has not fetched yet).
     */
    static JSONObject brokerInbox(JSONObject user) {
        int brokers = 0, unread = 0;
        for (int i = 0; user != null && i < staffs.size(); i++) {
            JSONObject staff = staffs.getJSONObject(i);
            if (staff.getIntValue("scene") != 2) continue;
            String key = user.get("UserID") + ":" + staff.get("AnalyserID") + ":2";
            int waiting = pending.getOrDefault(key, new ArrayList<>()).size();
            if (waiting > 0 || !conversations.getOrDefault(key, new ArrayList<>()).isEmpty()) brokers++;
            unread += waiting;
        }
        JSONObject o = new JSONObject(true);
        o.put("BrokerCount", brokers);
        o.put("BrokerNewMessageCount", unread);
        return o;
    }

    /** A staff member of that id and scene as the app reads them there, or null. */
    static JSONObject member(Backend backend, int id, int scene) {
        JSONObject staff = staff(id, scene);
        return staff == null ? null : as(backend, staff);
    }

    /** The staff member of that id serving that scene, or null. */
    private static JSONObject staff(int id, int scene) {
        for (int i = 0; i < staffs.size(); i++) {
            JSONObject staff = staffs.getJSONObject(i);
            if (staff.getIntValue("AnalyserID") == id && staff.getIntValue("scene") == scene) return staff;
        }
        return null;
    }

    /** A staff member as the app reads them in their scene: an analyst, a consultant or a broker. */
    static JSONObject as(Backend backend, JSONObject staff) {
        String avatar = backend.image("staff" + staff.get("AnalyserID"));
        JSONObject out = new JSONObject();
        switch (staff.getIntValue("scene")) {
            case 0:
                out.putAll(staff);
                out.put("AvatarsUrlPath", avatar);
                break;
            case 1:
                out.put("Id", staff.get("AnalyserID"));
                out.put("Name", staff.get("AnalyserDisplayName"));
                out.put("Phone", staff.get("SalesPhoneNumber"));
                out.put("Avator", avatar);
                break;
            default:
                out.put("ErpUserID", staff.get("AnalyserID"));
                out.put("Name", staff.get("AnalyserDisplayName"));
                out.put("Phone", staff.get("SalesPhoneNumber"));
                out.put("HeadPortraitUrl", avatar);
        }
        return out;
    }

    /**
     * The house (business type 1) or estate (7) a card names, as the chat shows it, or null. They
     * are the listings of the map seed (second-hand from 2001, rentals from 3001, in seed order)
     * and the estates of the search seed, the houses and estates the other lists show.
     */
    private static JSONObject business(Backend backend, int businessType, int businessId) {
        if (businessType == 7) {
            for (int i = 0; i < estates.size(); i++) {
                JSONObject e = estates.getJSONObject(i);
                if (e.getIntValue("EstateID") != businessId) continue;
                JSONObject estate = new JSONObject();
                for (String key : new String[]{"EstateID", "EstateName", "EstateAddress", "PropertyTypeID"}) estate.put(key, e.get(key));
                JSONObject price = new JSONObject();
                price.put("AveragePrice", e.get("AveragePrice"));
                estate.put("PriceInfo", price);
                estate.put("EstateArea", e.getString("EstateAddress").substring(0, 3));
                estate.put("DefaultImageUrl", backend.image("estate-" + businessId));
                estate.put("BusinessType", 7);
                return estate;
            }
            return null;
        }
        if (businessType != 1) return null;
        boolean rent = businessId >= 3001;
        JSONArray listings = maps.getJSONArray(rent ? "rents" : "sales");
        int n = businessId - (rent ? 3001 : 2001);
        if (n < 0 || n >= listings.size()) return null;
        JSONObject listing = listings.getJSONObject(n);
        String project = byId("projects", listing.getIntValue("project")).getString("name");
        int rooms = listing.getIntValue("rooms");
        JSONObject house = new JSONObject();
        house.put("HouseId", businessId);
        house.put("HouseType", rent ? 0 : 1);
        house.put("RoomTypeDesc", rooms + "室");
        if (rent) {
            house.put("HouseTitle", project + " " + rooms + "室 " + byId("rentTypes", listing.getIntValue("rentType")).getString("title"));
            house.put("PriceDesc", listing.get("rent") + "元/月");
        } else {
            house.put("HouseTitle", project + " " + rooms + "室 " + listing.get("area") + "㎡");
            house.put("BulidAreaDesc", listing.get("area") + "㎡");
            house.put("PriceDesc", listing.get("price") + "万");
        }
        house.put("HouseCoverImage", backend.image("house" + businessId));
        house.put("BusinessType", "1");
        return house;
    }

    /** The user's own delegated house finding of that request id, as its card shows it, or null. */
    private static JSONObject delegate(JSONObject user, int requestId) {
        JSONObject request = Services.delegateRequest(requestId);
        if (request == null || request.getIntValue("UserID") != user.getIntValue("UserID")) return null;
        JSONObject delegate = new JSONObject();
        delegate.put("RequestID", requestId);
        delegate.put("RequirementTag", request.get("RequirementTag"));
        delegate.put("BusinessType", 6);
        return delegate;
    }

    private static JSONObject byId(String list, int id) {
        JSONArray records = maps.getJSONArray(list);
        for (int i = 0; i < records.size(); i++) {
            if (records.getJSONObject(i).getIntValue("id") == id) return records.getJSONObject(i);
        }
        return new JSONObject();
    }

    private static JSONObject message(int userId, int staffId, int from, int type, JSONObject item) {
        int id = nextId.getAndIncrement();
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        item.put("messageID", id);
        item.put("lastEditDate", now);
        JSONObject message = new JSONObject();
        message.put("messageID", id);
        message.put("userID", userId);
        message.put("analyserID", staffId);
        message.put("issueUserType", from);
        message.put("conversationType", type);
        message.put("lastEditDate", now);
        message.put("status", 1);
        JSONArray items = new JSONArray();
        items.add(item);
        message.put("items", items);
        return message;
    }
}
