/*
 * Serves the community's article, profile, follow and topic-hosting endpoints from static
 * in-memory state, filled once from the seed by register before any route is added. Every handler
 * runs inside a synchronized block on Community.lock(), so handlers that read or change this
 * class's maps or Community's profiles, posts and follows do not interleave. A handler resolves
 * the signed-in user through backend.user and treats 0 as nobody, then refuses, reads or mutates.
 * Host-only actions pass only when the topic's EmceeUserID equals that user. Post lists are paged
 * through Backend.page, and a start MsgID keeps only posts at or below it so that later pages stay
 * the same.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The community's pages over Community's state (Volley, HttpConfig WEIBO_* and MATTER_*): recommended
 * articles, a user's or an estate's home, follows and fans, the verification request, and a topic's
 * home with its host (emcee), the host's modules (picks, interview guests, topic experts), topic
 * follows, host applications and the host's settings. Seed: backend/communitypages.json. A topic's
 * picks are its posts by the users of its module 1; applications wait for a review the stand-in never
 * makes, so a topic gets no new host from them.
 */
public class CommunityPages {

    private static final List<JSONObject> articles = new ArrayList<>();
    /** A topic's host and modules by TopicID (topics without an entry have neither). */
    private static final Map<Integer, JSONObject> hosted = new HashMap<>();
    private static final Map<Integer, Set<Integer>> topicFans = new HashMap<>();
    /** Host applications by TopicID, then UserID. */
    private static final Map<Integer, Map<Integer, JSONObject>> applications = new HashMap<>();
    private static JSONObject modules;
    private static JSONObject estates;

    public static void register(Backend backend) {
        load(backend);
        route(backend, "GET", "/v1/weibo/msg/recommend/hot", CommunityPages::recommended);
        route(backend, "GET", "/v1/weibo/user/{id}/home", call -> home(backend, call));
        route(backend, "GET", "/v1/weibo/user/follows", call -> people(backend, call, true));
        route(backend, "GET", "/v1/weibo/user/fans", call -> people(backend, call, false));
        route(backend, "POST", "/v1/weibo/user/auth/request", call -> authRequest(backend, call));
        route(backend, "GET", "/v1/weibo/topic/{name}/home", call -> topicHome(backend, call));
        route(backend, "GET", "/v1/weibo/topic/{id}/recommendMsg", call -> picksPage(backend, call));
        route(backend, "POST", "/v1/weibo/topic/{id}/follow", call -> followTopic(backend, call));
        route(backend, "GET", "/v1/weibo/topic/{id}/emcee/check", call -> checkApply(backend, call));
        route(backend, "POST", "/v1/weibo/topic/{id}/emcee/apply", call -> apply(backend, call));
        route(backend, "POST", "/v1/weibo/topic/{id}/update", call -> updateTopic(backend, call));
        route(backend, "GET", "/v1/weibo/topic/{id}/setting", call -> settings(backend, call));
        route(backend, "GET", "/v1/weibo/topic/{id}/module/{module}", call -> module(backend, call));
        route(backend, "POST", "/v1/weibo/topic/{id}/module/{module}/switch", call -> moduleSwitch(backend, call));
        route(backend, "POST", "/v1/weibo/topic/{id}/module/{module}/updateName", call -> moduleName(backend, call));
        route(backend, "POST", "/v1/weibo/topic/{id}/users/add", call -> moduleUsers(backend, call));
    }

    /** One request at a time over Community's state and this module's. */
    private static void route(Backend backend, String method, String path, Backend.Handler handler) {
        backend.route(method, path, call -> {
            synchronized (Community.lock()) {
                return handler.handle(call);
            }
        });
    }

    private static void load(Backend backend) {
        JSONObject seed = Backend.seed("communitypages");
        for (JSONObject a : seed.getJSONArray("articles").toJavaList(JSONObject.class)) {
            articles.add(new JSONObject(true).fluentPut("RecommendID", a.getIntValue("RecommendID")).fluentPut("Title", a.getString("Title"))
                    .fluentPut("CoverImage", backend.image(a.getString("CoverImage"))).fluentPut("Summary", a.getString("Summary"))
                    .fluentPut("Url", backend.url() + "/articles/" + a.getString("Page")));
        }
        JSONObject topics = seed.getJSONObject("topics");
        for (String id : topics.keySet()) hosted.put(Integer.valueOf(id), topics.getJSONObject(id));
        modules = seed.getJSONObject("modules");
        estates = seed.getJSONObject("estates");
        JSONObject follows = seed.getJSONObject("follows");
        for (String id : follows.keySet()) Community.followsOf(Integer.parseInt(id)).addAll(follows.getJSONArray(id).toJavaList(Integer.class));
    }

    private static int viewer(Backend backend, Backend.Call call) {
        JSONObject user = backend.user(call);
        return user == null ? 0 : user.getIntValue("UserID");
    }

    private static JSONObject notSignedIn() {
        return Backend.volleyError(1, "请先登录", null);
    }

    private static JSONObject page(JSONArray items, List<?> all, Backend.Call call, int start, int size) {
        int page = call.intParam("page", 1);
        return new JSONObject(true).fluentPut("ItemList", items)
                .fluentPut("ListInfo", Community.pageInfo(page, start, items.size(), all.size(), size));
    }

    // ---------------------------------------------------------------- recommended articles

    /** The first articles (the essence page's header). */
    static JSONArray articles(int count) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < count && i < articles.size(); i++) list.add(articles.get(i).clone());
        return list;
    }

    private static JSONObject recommended(Backend.Call call) {
        int size = call.intParam("pageSize", 10);
        JSONArray items = new JSONArray();
        for (Object a : Backend.page(articles, call.intParam("page", 1), size)) items.add(((JSONObject) a).clone());
        return Backend.volley(page(items, articles, call, 0, size));
    }

    // ---------------------------------------------------------------- people

    /** The account of a community user, or null for users without one (experts, estates). */
    private static JSONObject account(Backend backend, int id) {
        for (JSONObject user : backend.users.values()) if (user.getIntValue("UserID") == id) return user;
        return null;
    }

    private static int fansCount(int id) {
        int count = 0;
        for (int other : Community.profiles().keySet()) if (Community.followsOf(other).contains(id)) count++;
        return count;
    }

    /** A user as UserInfo: the account's nickname and avatar where the user has an account. */
    private static JSONObject userInfo(Backend backend, JSONObject p, int viewer) {
        int id = p.getIntValue("UserID");
        JSONObject info = Community.shownUser(backend, p, viewer);
        JSONObject account = account(backend, id);
        if (account != null) {
            p.put("UserName", account.getString("NickName"));
            info.put("UserName", account.getString("NickName"));
            String avatar = account.getString("AvatarImageUrl");
            if (avatar != null && !avatar.isEmpty()) info.put("Avatar", avatar);
        }
        info.put("HasNickName", info.getString("UserName") != null && !info.getString("UserName").isEmpty());
        info.put("FollowCount", Community.followsOf(id).size());
        info.put("FansCount", fansCount(id));
        info.put("Status", p.get("AuthStatus"));
        return info;
    }

    /** A user as a topic module's related user. */
    private static JSONObject relatedUser(Backend backend, JSONObject p, int viewer) {
        JSONObject info = userInfo(backend, p, viewer);
        info.put("AuthTitle", p.getString("UserTitle"));
        return info;
    }

    private static JSONObject home(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        int id = Integer.parseInt(call.path("id"));
        JSONObject p = id == viewer && viewer != 0 ? Community.signedInProfile(backend, call) : Community.profiles().get(id);
        String name = call.param("name");
        if (p == null && id == 0 && name != null && !name.isEmpty()) {
            for (JSONObject other : Community.profiles().values()) if (name.equals(other.getString("UserName"))) p = other;
        }
        if (p == null) return Backend.volley(new JSONObject().fluentPut("UserInfo", null));
        int userId = p.getIntValue("UserID");
        JSONObject info = userInfo(backend, p, viewer);
        JSONObject estate = estates.getJSONObject("" + userId);
        if (estate != null) {
            info.put("RelatedPropertyTypeID", estate.getIntValue("PropertyTypeID"));
            info.put("Estate", estate.clone());
            JSONArray famous = new JSONArray();
            for (JSONObject other : Community.profiles().values()) {
                int type = other.getIntValue("UserType");
                if ((type == 2 || type == 3) && Community.followsOf(other.getIntValue("UserID")).contains(userId)) {
                    famous.add(userInfo(backend, other, viewer));
                }
            }
            info.put("FamouseUsers", famous);
        }
        int start = call.intParam("start", 0);
        if (start == 0 && p.getIntValue("UserType") == 4) Community.estateOpened(viewer, userId);
        List<JSONObject> theirs = new ArrayList<>();
        for (JSONObject post : Community.postsNewestFirst()) {
            if (post.getIntValue("UserID") == userId && Community.visible(post, viewer)
                    && (!post.getBooleanValue("Anonymous") || userId == viewer)
                    && (start == 0 || post.getIntValue("MsgID") <= start)) theirs.add(post);
        }
        int size = call.intParam("pageSize", 20);
        JSONArray items = new JSONArray();
        for (Object post : Backend.page(theirs, call.intParam("page", 1), size)) items.add(Community.shownPost(backend, (JSONObject) post, viewer));
        JSONObject data = page(items, theirs, call, theirs.isEmpty() ? 0 : theirs.get(0).getIntValue("MsgID"), size);
        data.put("UserInfo", info);
        return Backend.volley(data);
    }

    /** Whom a user follows, or who follows them (the signed-in user unless userId is given). */
    private static JSONObject people(Backend backend, Backend.Call call, boolean follows) {
        int viewer = viewer(backend, call);
        int id = call.intParam("userId", viewer);
        if (id == 0) return notSignedIn();
        JSONArray list = new JSONArray();
        for (JSONObject p : Community.profiles().values()) {
            int other = p.getIntValue("UserID");
            if (follows ? Community.followsOf(id).contains(other) : Community.followsOf(other).contains(id)) list.add(userInfo(backend, p, viewer));
        }
        return Backend.volley(list);
    }

    /** A request waits for review (Status 0); a second one is refused while it waits or once verified. */
    private static JSONObject authRequest(Backend backend, Backend.Call call) {
        JSONObject p = Community.signedInProfile(backend, call);
        if (p == null) return notSignedIn();
        String text = call.param("AuthDescription") == null ? "" : call.param("AuthDescription").trim();
        if (text.isEmpty()) return Backend.volleyError(1, "请填写认证说明", null);
        Integer status = p.getInteger("AuthStatus");
        if (status != null && (status == 0 || status == 1)) return Backend.volleyError(1, status == 0 ? "认证审核中" : "已认证", null);
        p.put("AuthStatus", 0);
        p.put("AuthDescription", text);
        return Backend.volleyError(0, "申请已提交", null);
    }

    // ---------------------------------------------------------------- topics

    private static JSONObject topic(String idOrName) {
        for (JSONObject t : Community.topics()) {
            if (t.getString("Name").equals(idOrName) || String.valueOf(t.getIntValue("TopicID")).equals(idOrName)) return t;
        }
        return null;
    }

    private static JSONObject moduleOf(int topicId, int moduleId) {
        JSONObject host = hosted.get(topicId);
        if (host == null) return null;
        for (JSONObject m : host.getJSONArray("Modules").toJavaList(JSONObject.class)) if (m.getIntValue("ModuleID") == moduleId) return m;
        return null;
    }

    private static int emcee(int topicId) {
        JSONObject host = hosted.get(topicId);
        return host == null ? 0 : host.getIntValue("EmceeUserID");
    }

    /** The topic's visible posts, newest first. */
    private static List<JSONObject> topicPosts(JSONObject topic, int viewer) {
        List<JSONObject> list = new ArrayList<>();
        String tag = "#" + topic.getString("Name") + "#";
        for (JSONObject post : Community.postsNewestFirst()) {
            if (Community.visible(post, viewer) && post.getString("Content").contains(tag)) list.add(post);
        }
        return list;
    }

    /** The host's picks: the topic's posts by the users of module 1, when it is on. */
    private static List<JSONObject> picks(JSONObject topic, int viewer) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject m = moduleOf(topic.getIntValue("TopicID"), 1);
        if (m == null || !m.getBooleanValue("IsActive")) return list;
        for (JSONObject post : topicPosts(topic, viewer)) {
            if (!post.getBooleanValue("Anonymous") && m.getJSONArray("Users").contains(post.getIntValue("UserID"))) list.add(post);
        }
        return list;
    }

    private static JSONObject moduleHead(int topicId, JSONObject m) {
        return new JSONObject(true).fluentPut("ModuleID", m.getIntValue("ModuleID")).fluentPut("ModuleName", m.getString("ModuleName"))
                .fluentPut("RelationID", topicId * 10 + m.getIntValue("ModuleID"));
    }

    private static JSONArray moduleUsers(Backend backend, JSONObject m, int viewer) {
        JSONArray users = new JSONArray();
        for (Object id : m.getJSONArray("Users")) users.add(relatedUser(backend, Community.profiles().get((Integer) id), viewer));
        return users;
    }

    /** A users module (2: interview guests, 3: topic experts) as the topic home shows it, or null when off. */
    private static JSONObject usersModule(Backend backend, int topicId, int moduleId, int viewer) {
        JSONObject m = moduleOf(topicId, moduleId);
        if (m == null || !m.getBooleanValue("IsActive")) return null;
        return moduleHead(topicId, m).fluentPut("RelatedUsers", moduleUsers(backend, m, viewer));
    }

    private static JSONObject topicHome(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        JSONObject topic = topic(call.path("name"));
        JSONObject data = new JSONObject(true);
        if (topic == null) return Backend.volley(data.fluentPut("BasicInfo", null));
        int id = topic.getIntValue("TopicID");
        List<JSONObject> all = topicPosts(topic, viewer);
        int page = call.intParam("page", 1);
        if (page == 1) {
            Set<Integer> authors = new LinkedHashSet<>();
            for (JSONObject post : all) authors.add(post.getIntValue("UserID"));
            JSONObject basic = new JSONObject(true);
            basic.put("TopicID", id);
            basic.put("Name", topic.getString("Name"));
            basic.put("Introduction", topic.getString("Introduction"));
            basic.put("Thumb", topic.getString("Thumb"));
            basic.put("MsgCount", all.size());
            basic.put("DiscussCount", authors.size());
            basic.put("FansCount", set(topicFans, id).size());
            basic.put("IsFollow", set(topicFans, id).contains(viewer));
            int emcee = emcee(id);
            basic.put("EmceeUserID", emcee);
            if (emcee != 0) {
                JSONObject host = userInfo(backend, Community.profiles().get(emcee), viewer);
                basic.put("EmceeUserName", host.getString("UserName"));
                basic.put("EmceeAvatar", host.getString("Avatar"));
            }
            data.put("BasicInfo", basic);
            JSONObject m = moduleOf(id, 1);
            if (m != null && m.getBooleanValue("IsActive")) {
                List<JSONObject> picks = picks(topic, viewer);
                JSONArray shown = new JSONArray();
                for (int i = 0; i < picks.size() && i < 5; i++) shown.add(Community.shownPost(backend, picks.get(i), viewer));
                data.put("EmceeRecommend", moduleHead(id, m).fluentPut("RecommendMsgs", shown).fluentPut("RecommendMsgsCount", picks.size()));
            }
            data.put("InterviewUsers", usersModule(backend, id, 2, viewer));
            data.put("RecommendUsers", usersModule(backend, id, 3, viewer));
        }
        data.put("AllTopicMsgs", postsPage(backend, call, all, viewer));
        return Backend.volley(data);
    }

    /** One page of posts; start (the newest MsgID of the first page) keeps later pages steady. */
    private static JSONObject postsPage(Backend backend, Backend.Call call, List<JSONObject> all, int viewer) {
        int start = call.intParam("start", 0);
        if (start == 0) start = all.isEmpty() ? 0 : all.get(0).getIntValue("MsgID");
        List<JSONObject> listed = new ArrayList<>();
        for (JSONObject post : all) if (post.getIntValue("MsgID") <= start) listed.add(post);
        int size = call.intParam("pageSize", 20);
        JSONArray items = new JSONArray();
        for (Object post : Backend.page(listed, call.intParam("page", 1), size)) items.add(Community.shownPost(backend, (JSONObject) post, viewer));
        return page(items, listed, call, start, size);
    }

    private static JSONObject picksPage(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        JSONObject topic = topic(call.path("id"));
        if (topic == null) return Backend.volleyError(1, "话题不存在", null);
        return Backend.volley(postsPage(backend, call, picks(topic, viewer), viewer));
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static JSONObject followTopic(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONObject topic = topic(call.path("id"));
        if (topic == null) return Backend.volleyError(1, "话题不存在", null);
        boolean add = call.intParam("IsActive", 1) == 1;
        if (add) set(topicFans, topic.getIntValue("TopicID")).add(viewer);
        else set(topicFans, topic.getIntValue("TopicID")).remove(viewer);
        return Backend.volleyError(0, add ? "关注成功" : "已取消关注", null);
    }

    /** Why the signed-in user may not apply to host the topic, or null when they may. */
    private static String applyRefusal(int topicId, int viewer) {
        if (emcee(topicId) != 0) return "该话题已有主持人";
        if (applications.getOrDefault(topicId, new HashMap<>()).containsKey(viewer)) return "您已提交申请，请等待审核";
        return null;
    }

    private static JSONObject checkApply(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONObject topic = topic(call.path("id"));
        if (topic == null) return Backend.volleyError(1, "话题不存在", null);
        String refusal = applyRefusal(topic.getIntValue("TopicID"), viewer);
        if (refusal != null) return Backend.volleyError(1, refusal, null);
        return Backend.volley(new JSONObject().fluentPut("IsSuccess", true));
    }

    /** A picture and an introduction of 10 to 140 characters. */
    private static String invalidIntroduction(Backend.Call call) {
        String thumb = call.param("Thumb");
        String text = call.param("Introduction") == null ? "" : call.param("Introduction").trim();
        if (thumb == null || thumb.isEmpty()) return "请上传话题图片";
        if (text.length() < 10 || text.length() > 140) return "话题介绍须为10-140个字";
        return null;
    }

    private static String uploaded(Backend backend, String name) {
        return name.startsWith("http") ? name : backend.url() + "/v1/upload/" + name;
    }

    private static JSONObject apply(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONObject topic = topic(call.path("id"));
        if (topic == null) return Backend.volleyError(1, "话题不存在", null);
        int id = topic.getIntValue("TopicID");
        String refusal = applyRefusal(id, viewer);
        if (refusal == null) refusal = invalidIntroduction(call);
        if (refusal != null) return Backend.volleyError(1, refusal, null);
        applications.computeIfAbsent(id, k -> new HashMap<>()).put(viewer, new JSONObject(true)
                .fluentPut("Thumb", uploaded(backend, call.param("Thumb"))).fluentPut("Introduction", call.param("Introduction").trim()));
        return Backend.volley(new JSONObject().fluentPut("IsSuccess", true));
    }

    /** The topic a request names, when the signed-in user hosts it; else null. */
    private static JSONObject hostedBy(Backend.Call call, int viewer) {
        JSONObject topic = topic(call.path("id"));
        return topic == null || viewer == 0 || emcee(topic.getIntValue("TopicID")) != viewer ? null : topic;
    }

    private static JSONObject notHost() {
        return Backend.volleyError(1, "只有话题主持人可以设置", null);
    }

    private static JSONObject updateTopic(Backend backend, Backend.Call call) {
        JSONObject topic = hostedBy(call, viewer(backend, call));
        if (topic == null) return notHost();
        String invalid = invalidIntroduction(call);
        if (invalid != null) return Backend.volleyError(1, invalid, null);
        topic.put("Thumb", uploaded(backend, call.param("Thumb")));
        topic.put("Introduction", call.param("Introduction").trim());
        return Backend.volley(new JSONObject().fluentPut("IsSuccess", true));
    }

    private static JSONObject settings(Backend backend, Backend.Call call) {
        JSONObject topic = hostedBy(call, viewer(backend, call));
        if (topic == null) return notHost();
        int id = topic.getIntValue("TopicID");
        JSONArray list = new JSONArray();
        for (JSONObject m : hosted.get(id).getJSONArray("Modules").toJavaList(JSONObject.class)) {
            list.add(moduleHead(id, m).fluentPut("TopicID", id).fluentPut("IsActive", m.getBooleanValue("IsActive")));
        }
        JSONObject basic = new JSONObject(true).fluentPut("TopicID", "" + id).fluentPut("Thumb", topic.getString("Thumb"))
                .fluentPut("Introduction", topic.getString("Introduction"));
        return Backend.volley(new JSONObject(true).fluentPut("BasicInfo", basic).fluentPut("Modules", list));
    }

    /** The hosted module a request names, or null. */
    private static JSONObject hostedModule(Backend backend, Backend.Call call) {
        JSONObject topic = hostedBy(call, viewer(backend, call));
        return topic == null ? null : moduleOf(topic.getIntValue("TopicID"), Integer.parseInt(call.path("module")));
    }

    private static JSONObject module(Backend backend, Backend.Call call) {
        JSONObject m = hostedModule(backend, call);
        if (m == null) return notHost();
        int topicId = Integer.parseInt(call.path("id"));
        JSONObject about = modules.getJSONObject("" + m.getIntValue("ModuleID"));
        JSONObject module = moduleHead(topicId, m).fluentPut("TopicID", "" + topicId).fluentPut("IsActive", m.getBooleanValue("IsActive"))
                .fluentPut("SourceText", about.getString("SourceText")).fluentPut("UserInstruction", about.getString("UserInstruction"));
        module.put("RelationID", "" + module.getIntValue("RelationID"));
        return Backend.volley(new JSONObject(true).fluentPut("Module", module).fluentPut("RelatedUsers", moduleUsers(backend, m, viewer(backend, call))));
    }

    private static JSONObject moduleSwitch(Backend backend, Backend.Call call) {
        JSONObject m = hostedModule(backend, call);
        if (m == null) return notHost();
        m.put("IsActive", call.intParam("IsActive", 0) == 1);
        return Backend.volleyError(0, "处理成功", null);
    }

    private static JSONObject moduleName(Backend backend, Backend.Call call) {
        JSONObject m = hostedModule(backend, call);
        if (m == null) return notHost();
        String name = call.param("Name") == null ? "" : call.param("Name").trim();
        if (name.isEmpty()) return Backend.volleyError(1, "标题不能为空", null);
        m.put("ModuleName", name);
        return Backend.volleyError(0, "更改标题成功", null);
    }

    /** The users a module shows, replaced by the list sent: at most five community users. */
    private static JSONObject moduleUsers(Backend backend, Backend.Call call) {
        JSONObject topic = hostedBy(call, viewer(backend, call));
        JSONObject m = topic == null ? null : moduleOf(topic.getIntValue("TopicID"), call.intParam("ModuleID", 0));
        if (m == null) return notHost();
        JSONArray users = call.json().getJSONArray("Users");
        List<Integer> ids = users == null ? new ArrayList<>() : users.toJavaList(Integer.class);
        if (ids.size() > 5) return Backend.volleyError(1, "最多添加5位用户", null);
        for (int id : ids) if (!Community.profiles().containsKey(id)) return Backend.volleyError(1, "用户不存在", null);
        m.put("Users", new JSONArray(new ArrayList<>(new LinkedHashSet<>(ids))));
        return Backend.volley(new JSONObject().fluentPut("IsSuccess", true));
    }
}
