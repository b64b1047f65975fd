package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The community (Volley, HttpConfig WEIBO_* and MATTER_*): the feed, posting (plain, anonymous,
 * repost, comment, live and its updates), acting on a post (praise, favourite, delete, block,
 * follow), a post's comments and a live's updates, topics, experts, contacts and estates to @.
 * Images are uploaded through Accounts. Seed: backend/community.json. Posts, comments, praises, favourites, follows,
 * blocks and what each user has read are kept per user in memory. Anonymous posts need the
 * profile's Anonymous permission, lives its Live permission.
 */
public class Community {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter LIVE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)#");

    private static final Object LOCK = new Object();
    private static final Map<Integer, JSONObject> profiles = new HashMap<>();
    private static final List<JSONObject> topics = new ArrayList<>();
    /** Posts by MsgID; a deleted post stays with Deleted set, so its reposts can tell. */
    private static final TreeMap<Integer, JSONObject> posts = new TreeMap<>();
    private static final Map<Integer, List<JSONObject>> comments = new HashMap<>();
    private static final Map<Integer, Set<Integer>> praises = new HashMap<>();
    private static final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    private static final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private static final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    /** The last comment (MsgID) on their own posts each user has read. */
    private static final Map<Integer, Integer> read = new HashMap<>();
    /** The newest post when each user's feed last loaded its first page, and when each user last opened each estate's feed. */
    private static final Map<Integer, Integer> feedLoaded = new HashMap<>();
    private static final Map<Integer, Map<Integer, Integer>> estateOpened = new HashMap<>();
    /** The newest seed post: what a user who never loaded a feed has seen. */
    private static int seedPosts;
    private static int assistant;
    private static int nextId = 1;
    private static int nextLiveId = 1;

    // For CommunityPages (homes, topic pages, articles): the shared state and how a post or a user is shown.
    static Object lock() { return LOCK; }
    static Map<Integer, JSONObject> profiles() { return profiles; }
    static List<JSONObject> topics() { return topics; }
    static java.util.Collection<JSONObject> postsNewestFirst() { return posts.descendingMap().values(); }
    static Set<Integer> followsOf(int user) { return set(follows, user); }
    static boolean visible(JSONObject post, int viewer) { return shown(post, viewer); }
    static JSONObject shownPost(Backend backend, JSONObject post, int viewer) { return item(backend, post, viewer); }
    static JSONObject shownUser(Backend backend, JSONObject profile, int viewer) { return userInfo(backend, profile, viewer); }
    static JSONObject signedInProfile(Backend backend, Backend.Call call) { return profile(backend, call); }
    static JSONObject pageInfo(int page, int start, int count, int total, int size) { return listInfo(page, start, count, total, size); }
    static void estateOpened(int viewer, int estate) { if (viewer != 0) estateOpened.computeIfAbsent(viewer, k -> new HashMap<>()).put(estate, newestPost()); }

    public static void register(Backend backend) {
        load(backend);
        route(backend, "GET", "/v1/weibo/msg/index", call -> Backend.volley(feed(backend, call)));
        route(backend, "GET", "/v1/weibo/remind", call -> Backend.volley(remind(backend, call)));
        route(backend, "POST", "/v1/weibo/msg/post", call -> post(backend, call));
        route(backend, "POST", "/v1/weibo/msg/repost", call -> repost(backend, call));
        route(backend, "POST", "/v1/weibo/comment", call -> comment(backend, call));
        route(backend, "POST", "/v1/weibo/live", call -> live(backend, call));
        route(backend, "POST", "/v1/weibo/live/detail", call -> liveUpdate(backend, call));
        route(backend, "GET", "/v1/weibo/comment/{id}", call -> commentsOf(backend, call));
        route(backend, "GET", "/v1/weibo/live/{id}", call -> liveOf(backend, call));
        route(backend, "POST", "/v1/weibo/msg/praise", call -> praise(backend, call));
        route(backend, "POST", "/v1/weibo/favorite", call -> favorite(backend, call, true));
        route(backend, "POST", "/v1/weibo/favorite/delete", call -> favorite(backend, call, false));
        route(backend, "POST", "/v1/weibo/msg/delete", call -> delete(backend, call));
        route(backend, "POST", "/v1/weibo/msg/block", call -> block(backend, call));
        route(backend, "POST", "/v1/weibo/user/follow", call -> follow(backend, call));
        route(backend, "GET", "/v1/weibo/common/experts", call -> Backend.volley(experts(backend, call)));
        route(backend, "POST", "/v1/weibo/topic/search", Community::topicSearch);
        route(backend, "GET", "/v1/weibo/topic/hots", Community::hotTopics);
        route(backend, "GET", "/v1/weibo/user/contacts", call -> contacts(backend, call));
        route(backend, "GET", "/v1/weibo/user/follow/estate", call -> atEstates(backend, call));
        route(backend, "GET", "/v1/weibo/search/estate", call -> estateSearch(backend, call));
        registerSearch(backend);
    }

    /** One request at a time over the shared state. */
    private static void route(Backend backend, String method, String path, Backend.Handler handler) {
        backend.route(method, path, call -> {
            synchronized (LOCK) {
                return handler.handle(call);
            }
        });
    }

    private static void load(Backend backend) {
        JSONObject seed = Backend.seed("community");
        assistant = seed.getIntValue("assistant");
        for (JSONObject p : seed.getJSONArray("profiles").toJavaList(JSONObject.class)) profiles.put(p.getIntValue("UserID"), p);
        for (JSONObject topic : seed.getJSONArray("topics").toJavaList(JSONObject.class)) {
            topics.add(topic.fluentPut("Thumb", backend.image("topic-" + topic.getIntValue("TopicID"))));
        }
        LocalDateTime now = LocalDateTime.now();
        for (JSONObject post : seed.getJSONArray("posts").toJavaList(JSONObject.class)) {
            post.put("Imgs", images(backend, post.getJSONArray("Imgs")));
            JSONObject live = post.getJSONObject("Live");
            if (live != null) {
                live.put("BeginTime", now.plusHours(live.getIntValue("BeginHours")).format(LIVE_TIME));
                live.put("EndTime", now.plusHours(live.getIntValue("EndHours")).format(LIVE_TIME));
                nextLiveId = Math.max(nextLiveId, live.getIntValue("LiveID") + 1);
            }
            posts.put(post.getIntValue("MsgID"), post);
            countTopics(post.getString("Content"));
            nextId = Math.max(nextId, post.getIntValue("MsgID") + 1);
        }
        for (JSONObject c : seed.getJSONArray("comments").toJavaList(JSONObject.class)) {
            comments.computeIfAbsent(c.getIntValue("PostID"), k -> new ArrayList<>()).add(c);
            nextId = Math.max(nextId, c.getIntValue("MsgID") + 1);
        }
        for (JSONObject post : posts.values()) {
            if (!post.containsKey("Live")) continue;
            for (JSONObject update : post.getJSONObject("Live").getJSONArray("Updates").toJavaList(JSONObject.class)) {
                update.put("MsgID", nextId++);
                update.put("InDate", now.minusHours(1).format(DATE));
                update.put("Imgs", images(backend, update.getJSONArray("Imgs")));
            }
        }
        sets(seed.getJSONObject("praises"), praises);
        sets(seed.getJSONObject("favorites"), favorites);
        sets(seed.getJSONObject("follows"), follows);
        sets(seed.getJSONObject("blocks"), blocks);
        for (int id : profiles.keySet()) read.put(id, nextId - 1);
        seedPosts = newestPost();
    }

    private static void sets(JSONObject from, Map<Integer, Set<Integer>> into) {
        for (String key : from.keySet()) {
            into.put(Integer.valueOf(key), new LinkedHashSet<>(from.getJSONArray(key).toJavaList(Integer.class)));
        }
    }

    private static JSONArray images(Backend backend, JSONArray names) {
        JSONArray urls = new JSONArray();
        if (names != null) for (Object name : names) urls.add(backend.image((String) name));
        return urls;
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static int viewer(Backend backend, Backend.Call call) {
        JSONObject user = backend.user(call);
        return user == null ? 0 : user.getIntValue("UserID");
    }

    /** The signed-in user's community profile, made from the account on first use. */
    private static JSONObject profile(Backend backend, Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return null;
        return profiles.computeIfAbsent(user.getIntValue("UserID"), id -> new JSONObject()
                .fluentPut("UserID", id).fluentPut("UserName", user.getString("NickName")).fluentPut("UserType", 1)
                .fluentPut("GroupName", "#").fluentPut("UserTitle", "").fluentPut("Avatar", "avatar-" + id));
    }

    private static JSONObject notSignedIn() {
        return Backend.volleyError(1, "请先登录", null);
    }

    // ---------------------------------------------------------------- the feed and a post as shown

    private static JSONObject feed(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        int start = call.intParam("start", 0);
        if (start == 0) start = posts.isEmpty() ? 0 : posts.lastKey();
        List<JSONObject> visible = new ArrayList<>();
        for (JSONObject post : posts.descendingMap().values()) {
            if (post.getIntValue("MsgID") <= start && shown(post, viewer)) visible.add(post);
        }
        int page = call.intParam("page", 1);
        int size = call.intParam("pageSize", 10);
        if (page == 1 && viewer != 0) feedLoaded.put(viewer, start);
        JSONArray items = new JSONArray();
        for (Object post : Backend.page(visible, page, size)) items.add(item(backend, (JSONObject) post, viewer));

        JSONObject data = new JSONObject(true);
        data.put("ItemList", items);
        data.put("ListInfo", listInfo(page, start, items.size(), visible.size(), size));
        JSONObject profile = profile(backend, call);
        if (profile != null) {
            data.put("MenuAuthorize", new JSONObject().fluentPut("AnonymousMenu", profile.getBooleanValue("Anonymous"))
                    .fluentPut("LiveMenu", profile.getBooleanValue("Live")));
            JSONObject helper = profiles.get(assistant);
            data.put("AssitantUser", new JSONObject().fluentPut("UserID", assistant)
                    .fluentPut("UserName", helper.getString("UserName")).fluentPut("UserType", helper.getIntValue("UserType")));
            JSONObject remind = remind(backend, call);
            data.put("NewActivityCount", remind.get("NewActivityCount"));
            data.put("NewActivityUser", remind.get("NewActivityUser"));
            if (page == 1) data.put("Recommends", new JSONObject().fluentPut("VUsers", people(backend, viewer)));
            if (!followedTags.containsKey(viewer)) data.put("RecommendTags", new JSONArray(new ArrayList<>(tags)));
        }
        return data;
    }

    /** Experts and analysts (user types 2 and 3) the viewer does not follow yet. */
    private static JSONArray people(Backend backend, int viewer) {
        JSONArray list = new JSONArray();
        for (JSONObject p : profiles.values()) {
            int id = p.getIntValue("UserID");
            if ((p.getIntValue("UserType") == 2 || p.getIntValue("UserType") == 3) && id != viewer && !set(follows, viewer).contains(id)) {
                list.add(userInfo(backend, p, viewer).fluentPut("AuthDescription", p.getString("UserTitle")));
            }
        }
        return list;
    }

    private static boolean shown(JSONObject post, int viewer) {
        return !post.getBooleanValue("Deleted") && !set(blocks, viewer).contains(post.getIntValue("UserID"));
    }

    private static JSONObject listInfo(int page, int start, int count, int total, int size) {
        return new JSONObject(true).fluentPut("PageNumber", page).fluentPut("StartIndex", start)
                .fluentPut("ListCount", count).fluentPut("TotalCount", total).fluentPut("IsEnd", page * size >= total);
    }

    /** A post as the app's ItemListEntity, as the viewer sees it. */
    private static JSONObject item(Backend backend, JSONObject post, int viewer) {
        int id = post.getIntValue("MsgID");
        JSONObject item = new JSONObject(true);
        item.put("MsgID", id);
        item.put("IsActive", !post.getBooleanValue("Deleted"));
        if (post.getBooleanValue("Deleted")) {
            item.put("TemplateType", 0);
            item.put("NormalMsg", new JSONObject().fluentPut("Content", "该动态已被删除"));
            return item;
        }
        boolean anonymous = post.getBooleanValue("Anonymous");
        JSONObject live = post.getJSONObject("Live");
        item.put("TemplateType", live != null ? 11 : 0);
        item.put("ContentType", live != null ? "发起了直播" : post.containsKey("RootMsgID") ? "转发了动态" : "发布了动态");
        item.put("Source", "来自房事儿");
        dates(item, post.getString("InDate"));
        item.put("IsAnonymous", anonymous);
        item.put("ShortAddress", post.getString("ShortAddress"));
        item.put("WBUser", user(backend, post.getIntValue("UserID"), viewer, anonymous));
        JSONObject content = new JSONObject(true);
        content.put("Content", post.getString("Content"));
        content.put("Imgs", copy(post.getJSONArray("Imgs")));
        content.put("ImgsWithSize", sizes(post));
        item.put("NormalMsg", content);
        if (live != null) {
            JSONObject liveMsg = new JSONObject(true);
            liveMsg.put("LiveID", live.getIntValue("LiveID"));
            liveMsg.put("Content", post.getString("Content"));
            liveMsg.put("Imgs", copy(post.getJSONArray("Imgs")));
            liveMsg.put("ImgsWithSize", sizes(post));
            liveMsg.put("BeginTime", live.getString("BeginTime"));
            liveMsg.put("EndTime", live.getString("EndTime"));
            liveMsg.put("IsAvailable", LocalDateTime.now().isBefore(LocalDateTime.parse(live.getString("EndTime"), LIVE_TIME)));
            item.put("LiveMsg", liveMsg);
            item.put("LiveID", "" + live.getIntValue("LiveID"));
        }
        if (post.containsKey("RootMsgID")) {
            JSONObject root = posts.get(post.getIntValue("RootMsgID"));
            item.put("RootMsgID", "" + root.getIntValue("MsgID"));
            item.put("RootMsg", item(backend, root, viewer));
        }
        item.put("CommentCount", comments.getOrDefault(id, new ArrayList<>()).size());
        item.put("RepostCount", reposts(id));
        item.put("PraiseCount", set(praises, id).size());
        item.put("IsPraise", set(praises, id).contains(viewer));
        item.put("IsFavorite", set(favorites, viewer).contains(id));
        return item;
    }

    private static int reposts(int id) {
        int count = 0;
        for (JSONObject post : posts.values()) {
            if (!post.getBooleanValue("Deleted") && post.getIntValue("RootMsgID") == id) count++;
        }
        return count;
    }

    private static void dates(JSONObject item, String inDate) {
        LocalDateTime time = LocalDateTime.parse(inDate, DATE);
        long minutes = Duration.between(time, LocalDateTime.now()).toMinutes();
        item.put("InDate", inDate);
        item.put("InDateDesc", minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 24 * 60 ? minutes / 60 + "小时前"
                : time.format(DateTimeFormatter.ofPattern("M月d日")));
        item.put("LongInDateDesc", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
    }

    /** A copy, as the answer is written with fastjson, which writes a repeated instance as a reference. */
    private static JSONArray copy(JSONArray array) {
        return array == null ? new JSONArray() : new JSONArray(new ArrayList<>(array));
    }

    /** The sizes the app sent with the images, or those of the stand-in's 16x16 pictures. */
    private static JSONArray sizes(JSONObject post) {
        JSONArray sizes = new JSONArray();
        if (post.containsKey("ImgsWithSize")) {
            for (Object size : post.getJSONArray("ImgsWithSize")) sizes.add(((JSONObject) size).clone());
        } else {
            for (Object url : copy(post.getJSONArray("Imgs"))) sizes.add(new JSONObject().fluentPut("Name", url).fluentPut("Width", 16).fluentPut("Height", 16));
        }
        return sizes;
    }

    /** A user as WBUser; an anonymous author shows no name or picture to others. */
    private static JSONObject user(Backend backend, int id, int viewer, boolean anonymous) {
        JSONObject p = profiles.get(id);
        JSONObject user = new JSONObject(true);
        if (anonymous && id != viewer) {
            return user.fluentPut("UserID", 0).fluentPut("UserName", "匿名用户").fluentPut("UserType", 0)
                    .fluentPut("Avatar", backend.image("anonymous"));
        }
        user.put("UserID", id);
        user.put("UserName", p.getString("UserName"));
        user.put("UserType", p.getIntValue("UserType"));
        user.put("UserTitle", p.getString("UserTitle"));
        user.put("Avatar", backend.image(p.getString("Avatar")));
        user.put("IsFollow", set(follows, viewer).contains(id));
        user.put("EnableHome", true);
        user.put("RelatedEstateID", p.getIntValue("EstateID"));
        return user;
    }

    /** A comment or a live update as ItemListEntity. */
    private static JSONObject note(Backend backend, JSONObject note, int viewer) {
        JSONObject item = new JSONObject(true);
        item.put("MsgID", note.getIntValue("MsgID"));
        item.put("TemplateType", 0);
        item.put("Content", note.getString("Content"));
        item.put("NormalMsg", new JSONObject().fluentPut("Content", note.getString("Content"))
                .fluentPut("Imgs", copy(note.getJSONArray("Imgs"))).fluentPut("ImgsWithSize", sizes(note)));
        item.put("WBUser", user(backend, note.getIntValue("UserID"), viewer, false));
        item.put("IsActive", true);
        dates(item, note.getString("InDate"));
        return item;
    }

    // ---------------------------------------------------------------- what is new for a user

    private static JSONObject remind(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        JSONObject latest = null;
        int count = 0;
        for (Map.Entry<Integer, List<JSONObject>> entry : comments.entrySet()) {
            JSONObject post = posts.get(entry.getKey());
            if (post == null || post.getIntValue("UserID") != viewer || post.getBooleanValue("Deleted")) continue;
            for (JSONObject c : entry.getValue()) {
                if (c.getIntValue("UserID") != viewer && c.getIntValue("MsgID") > read.getOrDefault(viewer, 0)) {
                    count++;
                    if (latest == null || c.getIntValue("MsgID") > latest.getIntValue("MsgID")) latest = c;
                }
            }
        }
        int loaded = feedLoaded.getOrDefault(viewer, seedPosts);
        JSONObject data = new JSONObject(true);
        data.put("NewActivityCount", count);
        data.put("NewMsgCount", postsWhere(viewer, post -> post.getIntValue("MsgID") > loaded && post.getIntValue("UserID") != viewer).size());
        if (latest != null) {
            JSONObject who = user(backend, latest.getIntValue("UserID"), viewer, false);
            data.put("NewActivityUser", new JSONObject().fluentPut("UserID", who.get("UserID")).fluentPut("UserType", who.get("UserType"))
                    .fluentPut("UserName", who.get("UserName")).fluentPut("Avatar", who.get("Avatar")));
        }
        return data;
    }

    // ---------------------------------------------------------------- posting

    private static JSONObject newPost(JSONObject author, Backend.Call call, JSONArray imgs) {
        JSONObject post = new JSONObject(true);
        post.put("MsgID", nextId++);
        post.put("UserID", author.getIntValue("UserID"));
        post.put("InDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE));
        post.put("Content", call.param("Content") == null ? "" : call.param("Content").trim());
        post.put("Imgs", imgs);
        if (call.json().containsKey("ImgsWithSize")) {
            JSONArray sizes = call.json().getJSONArray("ImgsWithSize");
            for (Object size : sizes) ((JSONObject) size).put("Name", uploaded(((JSONObject) size).getString("Name")));
            post.put("ImgsWithSize", sizes);
        }
        JSONObject geo = call.json().getJSONObject("Geo");
        if (geo != null) post.put("ShortAddress", geo.getString("ShortAddress"));
        countTopics(post.getString("Content"));
        posts.put(post.getIntValue("MsgID"), post);
        return post;
    }

    /** A #topic# counts one more post for the topic, new topics are added. */
    private static void countTopics(String content) {
        Matcher m = TOPIC.matcher(content);
        while (m.find()) {
            JSONObject topic = topic(m.group(1));
            if (topic == null) {
                topic = new JSONObject(true).fluentPut("TopicID", topics.size() + 1).fluentPut("Name", m.group(1)).fluentPut("Introduction", "");
                topics.add(topic);
            }
            topic.put("MsgCount", topic.getIntValue("MsgCount") + 1);
        }
    }

    private static JSONObject topic(String name) {
        for (JSONObject t : topics) if (t.getString("Name").equals(name)) return t;
        return null;
    }

    /** The images of a post: names from the upload of Accounts, as URLs on this server. */
    private static JSONArray imgs(Backend.Call call) {
        JSONArray imgs = new JSONArray();
        JSONArray names = call.json().getJSONArray("Imgs");
        if (names != null) for (Object name : names) imgs.add(uploaded(String.valueOf(name)));
        return imgs;
    }

    private static String uploaded(String name) {
        return name.startsWith("http") ? name : System.getProperty("backend.url") + "/v1/upload/" + name;
    }

    private static JSONObject post(Backend backend, Backend.Call call) {
        JSONObject profile = profile(backend, call);
        if (profile == null) return notSignedIn();
        String content = call.param("Content");
        if ((content == null || content.trim().isEmpty()) && imgs(call).isEmpty()) return Backend.volleyError(1, "内容不能为空", null);
        boolean anonymous = call.json().getBooleanValue("IsAnonymous");
        if (anonymous && !profile.getBooleanValue("Anonymous")) return Backend.volleyError(1, "您没有匿名发布的权限", null);
        newPost(profile, call, imgs(call)).put("Anonymous", anonymous);
        return Backend.volleyError(0, "发布成功", null);
    }

    private static JSONObject repost(Backend backend, Backend.Call call) {
        JSONObject profile = profile(backend, call);
        if (profile == null) return notSignedIn();
        JSONObject root = posts.get(call.intParam("RootMsgID", 0));
        if (root == null || root.getBooleanValue("Deleted")) return Backend.volleyError(1, "原动态已被删除", null);
        JSONObject post = newPost(profile, call, new JSONArray());
        if (post.getString("Content").isEmpty()) post.put("Content", "转发动态");
        post.put("RootMsgID", root.getIntValue("MsgID"));
        return Backend.volleyError(0, "转发成功", null);
    }

    private static JSONObject comment(Backend backend, Backend.Call call) {
        JSONObject profile = profile(backend, call);
        if (profile == null) return notSignedIn();
        JSONObject post = posts.get(call.intParam("RootMsgID", 0));
        if (post == null || post.getBooleanValue("Deleted")) return Backend.volleyError(1, "动态已被删除", null);
        String content = call.param("Content");
        if (content == null || content.trim().isEmpty()) return Backend.volleyError(1, "请输入评论内容", null);
        JSONObject c = new JSONObject(true).fluentPut("MsgID", nextId++).fluentPut("PostID", post.getIntValue("MsgID"))
                .fluentPut("UserID", profile.getIntValue("UserID")).fluentPut("Content", content.trim())
                .fluentPut("InDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE));
        comments.computeIfAbsent(post.getIntValue("MsgID"), k -> new ArrayList<>()).add(c);
        return Backend.volleyError(0, "评论成功", null);
    }

    private static JSONObject live(Backend backend, Backend.Call call) {
        JSONObject profile = profile(backend, call);
        if (profile == null) return notSignedIn();
        if (!profile.getBooleanValue("Live")) return Backend.volleyError(1, "您没有发起直播的权限", null);
        LocalDateTime begin, end;
        try {
            begin = LocalDateTime.parse(call.param("BeginTime"), LIVE_TIME);
            end = LocalDateTime.parse(call.param("EndTime"), LIVE_TIME);
        } catch (RuntimeException e) {
            return Backend.volleyError(1, "请选择直播时间", null);
        }
        if (!end.isAfter(begin) || end.isBefore(LocalDateTime.now())) return Backend.volleyError(1, "结束时间须晚于开始时间和当前时间", null);
        if (call.param("Content") == null || call.param("Content").trim().isEmpty()) return Backend.volleyError(1, "请输入直播主题", null);
        JSONObject post = newPost(profile, call, imgs(call));
        post.put("Live", new JSONObject(true).fluentPut("LiveID", nextLiveId++).fluentPut("BeginTime", begin.format(LIVE_TIME))
                .fluentPut("EndTime", end.format(LIVE_TIME)).fluentPut("Updates", new JSONArray()));
        return Backend.volleyError(0, "直播已发布", null);
    }

    private static JSONObject liveUpdate(Backend backend, Backend.Call call) {
        JSONObject profile = profile(backend, call);
        if (profile == null) return notSignedIn();
        JSONObject post = livePost(call.intParam("LiveID", 0));
        if (post == null) return Backend.volleyError(1, "直播不存在", null);
        if (post.getIntValue("UserID") != profile.getIntValue("UserID")) return Backend.volleyError(1, "只有主播可以更新直播", null);
        JSONObject live = post.getJSONObject("Live");
        if (LocalDateTime.now().isAfter(LocalDateTime.parse(live.getString("EndTime"), LIVE_TIME))) return Backend.volleyError(1, "直播已结束", null);
        String content = call.param("Content");
        if ((content == null || content.trim().isEmpty()) && imgs(call).isEmpty()) return Backend.volleyError(1, "请输入内容", null);
        live.getJSONArray("Updates").add(new JSONObject(true).fluentPut("MsgID", nextId++).fluentPut("UserID", profile.getIntValue("UserID"))
                .fluentPut("Content", content == null ? "" : content.trim()).fluentPut("Imgs", imgs(call))
                .fluentPut("InDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE)));
        return Backend.volleyError(0, "发布成功", null);
    }

    private static JSONObject livePost(int liveId) {
        for (JSONObject post : posts.values()) {
            JSONObject live = post.getJSONObject("Live");
            if (live != null && live.getIntValue("LiveID") == liveId && !post.getBooleanValue("Deleted")) return post;
        }
        return null;
    }

    // ---------------------------------------------------------------- a post's comments, a live's updates

    private static JSONObject commentsOf(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        JSONObject post = posts.get(Integer.valueOf(call.path("id")));
        if (post == null || post.getBooleanValue("Deleted")) return Backend.volleyError(1, "该动态已被删除", null);
        List<JSONObject> list = new ArrayList<>(comments.getOrDefault(post.getIntValue("MsgID"), new ArrayList<>()));
        java.util.Collections.reverse(list);
        seen(viewer, post);
        if (post.getIntValue("UserID") == viewer && !list.isEmpty()) {
            read.put(viewer, Math.max(read.getOrDefault(viewer, 0), list.get(0).getIntValue("MsgID")));
        }
        JSONObject data = pageOfNotes(backend, call, list, viewer);
        data.put("Msg", item(backend, post, viewer));
        data.put("Statistics", statistics(post.getIntValue("MsgID")));
        return Backend.volley(data);
    }

    private static JSONObject liveOf(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        JSONObject post = livePost(Integer.parseInt(call.path("id")));
        if (post == null) return Backend.volleyError(1, "直播不存在", null);
        List<JSONObject> updates = new ArrayList<>(post.getJSONObject("Live").getJSONArray("Updates").toJavaList(JSONObject.class));
        java.util.Collections.reverse(updates);
        JSONObject data = pageOfNotes(backend, call, updates, viewer);
        data.put("Msg", item(backend, post, viewer));
        data.put("Statistics", statistics(post.getIntValue("MsgID")));
        return Backend.volley(data);
    }

    private static JSONObject pageOfNotes(Backend backend, Backend.Call call, List<JSONObject> all, int viewer) {
        int page = call.intParam("page", 1);
        int size = call.intParam("pageSize", 20);
        JSONArray items = new JSONArray();
        for (Object note : Backend.page(all, page, size)) items.add(note(backend, (JSONObject) note, viewer));
        JSONObject data = new JSONObject(true);
        data.put("ItemList", items);
        data.put("ListInfo", listInfo(page, call.intParam("start", 0), items.size(), all.size(), size));
        return data;
    }

    private static JSONObject statistics(int id) {
        return new JSONObject(true).fluentPut("CommentCount", comments.getOrDefault(id, new ArrayList<>()).size())
                .fluentPut("PraiseCount", set(praises, id).size()).fluentPut("RepostCount", reposts(id));
    }

    // ---------------------------------------------------------------- acting on a post

    /** The post a request names, or null when it is gone. */
    private static JSONObject named(Backend.Call call) {
        JSONObject post = posts.get(call.intParam("MsgID", 0));
        return post == null || post.getBooleanValue("Deleted") ? null : post;
    }

    /** Praising again takes the praise back: each user counts once. */
    private static JSONObject praise(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONObject post = named(call);
        if (post == null) return Backend.volleyError(1, "该动态已被删除", null);
        Set<Integer> who = set(praises, post.getIntValue("MsgID"));
        boolean praised = who.add(viewer) || !who.remove(viewer);
        return Backend.volleyError(0, praised ? "已赞" : "已取消赞", null);
    }

    private static JSONObject favorite(Backend backend, Backend.Call call, boolean add) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONObject post = named(call);
        if (post == null) return Backend.volleyError(1, "该动态已被删除", null);
        if (add) set(favorites, viewer).add(post.getIntValue("MsgID"));
        else set(favorites, viewer).remove(post.getIntValue("MsgID"));
        return Backend.volleyError(0, add ? "收藏成功" : "已取消收藏", null);
    }

    private static JSONObject delete(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONObject post = named(call);
        if (post == null) return Backend.volleyError(1, "该动态已被删除", null);
        if (post.getIntValue("UserID") != viewer) return Backend.volleyError(1, "只能删除自己的动态", null);
        post.put("Deleted", true);
        return Backend.volleyError(0, "删除成功", null);
    }

    private static JSONObject block(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONObject post = named(call);
        if (post == null) return Backend.volleyError(1, "该动态已被删除", null);
        if (post.getIntValue("UserID") == viewer) return Backend.volleyError(1, "不能屏蔽自己", null);
        set(blocks, viewer).add(post.getIntValue("UserID"));
        return Backend.volleyError(0, "已屏蔽该用户的动态", null);
    }

    private static JSONObject follow(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        int who = call.intParam("FollowUserID", 0);
        if (!profiles.containsKey(who) || who == viewer) return Backend.volleyError(1, "用户不存在", null);
        boolean add = call.intParam("FollowFlag", 1) == 1;
        if (add) set(follows, viewer).add(who);
        else set(follows, viewer).remove(who);
        return Backend.volleyError(0, add ? "关注成功" : "已取消关注", null);
    }

    // ---------------------------------------------------------------- experts, topics, people and estates to @

    private static JSONArray experts(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        JSONArray list = new JSONArray();
        for (JSONObject p : profiles.values()) {
            if (p.getBooleanValue("Expert")) list.add(userInfo(backend, p, viewer));
        }
        return list;
    }

    private static JSONObject userInfo(Backend backend, JSONObject p, int viewer) {
        int id = p.getIntValue("UserID");
        return new JSONObject(true).fluentPut("UserID", id).fluentPut("UserType", p.getIntValue("UserType"))
                .fluentPut("UserName", p.getString("UserName")).fluentPut("UserTitle", p.getString("UserTitle"))
                .fluentPut("Avatar", backend.image(p.getString("Avatar"))).fluentPut("GroupName", p.getString("GroupName"))
                .fluentPut("IsFollow", set(follows, viewer).contains(id)).fluentPut("IsFans", set(follows, id).contains(viewer))
                .fluentPut("RelatedEstateID", p.getIntValue("EstateID"));
    }

    /** An empty key lists the hot topics (most posts first) and the named recently used ones. */
    private static JSONObject topicSearch(Backend.Call call) {
        String key = call.param("key") == null ? "" : call.param("key").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : topics) if (t.getString("Name").contains(key)) found.add(t.clone());
        if (key.isEmpty()) found.sort((a, b) -> b.getIntValue("MsgCount") - a.getIntValue("MsgCount"));
        int page = call.intParam("page", 1);
        int size = call.intParam("pageSize", 20);
        JSONObject data = new JSONObject(true);
        data.put("ItemList", Backend.page(found, page, size));
        data.put("ListInfo", listInfo(page, 0, Math.min(size, Math.max(0, found.size() - (page - 1) * size)), found.size(), size));
        if (key.isEmpty()) {
            JSONArray recent = new JSONArray();
            JSONArray names = call.json().getJSONArray("NameList");
            if (names != null) for (Object name : names) if (topic((String) name) != null) recent.add(topic((String) name).clone());
            data.put("RecentUsedTopics", recent);
        }
        return Backend.volley(data);
    }

    /** The topics with the most posts first (the community tab's second page), below two recommended articles. */
    private static JSONObject hotTopics(Backend.Call call) {
        List<JSONObject> hot = new ArrayList<>();
        for (JSONObject t : topics) hot.add(t.clone());
        hot.sort((a, b) -> b.getIntValue("MsgCount") - a.getIntValue("MsgCount"));
        int page = call.intParam("page", 1);
        int size = call.intParam("pageSize", 10);
        JSONArray items = Backend.page(hot, page, size);
        return Backend.volley(new JSONObject(true).fluentPut("ItemList", items)
                .fluentPut("ListInfo", listInfo(page, 0, items.size(), hot.size(), size))
                .fluentPut("RecommendMsgs", page == 1 ? CommunityPages.articles(2) : null));
    }

    /** The people the user follows. */
    private static JSONObject contacts(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONArray list = new JSONArray();
        for (int id : set(follows, viewer)) {
            if (profiles.get(id).getIntValue("UserType") != 4) list.add(userInfo(backend, profiles.get(id), viewer));
        }
        return Backend.volley(list);
    }

    /** Estates the user follows, then the others. */
    private static JSONObject atEstates(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        JSONArray followed = new JSONArray();
        JSONArray others = new JSONArray();
        for (JSONObject p : profiles.values()) {
            if (p.getIntValue("UserType") != 4) continue;
            (set(follows, viewer).contains(p.getIntValue("UserID")) ? followed : others).add(userInfo(backend, p, viewer));
        }
        return Backend.volley(new JSONObject(true).fluentPut("followEstate", followed).fluentPut("recommendEstate", others));
    }

    private static JSONObject estateSearch(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        String key = call.param("k") == null ? "" : call.param("k").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : profiles.values()) {
            if (p.getIntValue("UserType") == 4 && p.getString("UserName").contains(key)) found.add(userInfo(backend, p, viewer));
        }
        int page = call.intParam("page", 1);
        int size = call.intParam("pageSize", 20);
        JSONArray items = Backend.page(found, page, size);
        return Backend.volley(new JSONObject(true).fluentPut("ItemList", items)
                .fluentPut("ListInfo", listInfo(page, 0, items.size(), found.size(), size)));
    }

    // ---------------------------------------------------------------- search, recommendations, rankings and the user's own lists
    // The tags a new user is offered, the tags each user chose, and the topics of the posts each user opened.

    private static final List<String> tags = new ArrayList<>();
    private static final Map<Integer, List<String>> followedTags = new HashMap<>();
    private static final Map<Integer, Set<String>> seenTopics = new HashMap<>();

    private static void registerSearch(Backend backend) {
        JSONObject seed = Backend.seed("community");
        tags.addAll(seed.getJSONArray("tags").toJavaList(String.class));
        JSONObject chosen = seed.getJSONObject("followedTags");
        for (String key : chosen.keySet()) followedTags.put(Integer.valueOf(key), chosen.getJSONArray(key).toJavaList(String.class));
        route(backend, "GET", "/v1/weibo/search", call -> search(backend, call));
        route(backend, "POST", "/v1/weibo/common/recommend", call -> recommend(backend, call));
        route(backend, "GET", "/v1/weibo/user/recommend/{type}", call -> recommendMore(backend, call));
        route(backend, "GET", "/v1/weibo/topic/hot", Community::topicsHot);
        route(backend, "POST", "/v1/weibo/user/follow/tag", call -> followTags(backend, call));
        route(backend, "GET", "/v1/weibo/common/ranking", call -> ranking(backend, call));
        route(backend, "GET", "/v1/weibo/favorite/index", call -> favoriteList(backend, call));
        route(backend, "GET", "/v1/weibo/user/activity", call -> activity(backend, call));
        route(backend, "GET", "/v1/weibo/track/index", call -> track(backend, call));
        route(backend, "GET", "/v1/weibo/msg/estate/{id}", call -> estateFeed(backend, call));
    }

    /** One page of a list as {ItemList, ListInfo}. */
    private static JSONObject pageOf(Backend.Call call, List<?> all, int defaultSize) {
        int page = call.intParam("page", 1);
        int size = call.intParam("pageSize", defaultSize);
        JSONArray items = Backend.page(all, page, size);
        return new JSONObject(true).fluentPut("ItemList", items)
                .fluentPut("ListInfo", listInfo(page, call.intParam("start", 0), items.size(), all.size(), size));
    }

    /** Posts as the viewer sees them, one page. */
    private static JSONObject postPage(Backend backend, Backend.Call call, List<JSONObject> found, int viewer) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject post : found) items.add(item(backend, post, viewer));
        return pageOf(call, items, 10);
    }

    /** The shown posts that pass the test, newest first. */
    private static List<JSONObject> postsWhere(int viewer, java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : posts.descendingMap().values()) if (shown(post, viewer) && test.test(post)) found.add(post);
        return found;
    }

    /** The topics a post's text names. */
    private static Set<String> topicsOf(String content) {
        Set<String> names = new LinkedHashSet<>();
        Matcher m = TOPIC.matcher(content == null ? "" : content);
        while (m.find()) names.add(m.group(1));
        return names;
    }

    private static void seen(int viewer, JSONObject post) {
        if (viewer != 0) names(seenTopics, viewer).addAll(topicsOf(post.getString("Content")));
    }

    private static Set<String> names(Map<Integer, Set<String>> map, int key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static int fans(int id) {
        int count = 0;
        for (Set<Integer> followed : follows.values()) if (followed.contains(id)) count++;
        return count;
    }

    /** A person or estate with what the recommendation screens show. */
    private static JSONObject person(Backend backend, JSONObject p, int viewer) {
        int id = p.getIntValue("UserID");
        JSONObject user = userInfo(backend, p, viewer);
        Set<String> topics = new LinkedHashSet<>();
        for (JSONObject post : postsWhere(viewer, post -> post.getIntValue("UserID") == id && !post.getBooleanValue("Anonymous"))) {
            topics.addAll(topicsOf(post.getString("Content")));
        }
        user.put("Tags", new ArrayList<>(topics));
        user.put("FansCount", fans(id));
        user.put("SelfInstruction", p.getString("UserTitle"));
        user.put("AuthDescription", p.getString("UserTitle"));
        if (p.getIntValue("UserType") == 4) {
            String[] title = p.getString("UserTitle").split(" ");
            user.put("EstateID", p.getIntValue("EstateID"));
            user.put("EstateName", p.getString("UserName"));
            user.put("Area", title[0]);
            user.put("AveragePrice", title.length > 1 ? title[1] : "");
            user.put("CoverImageName", backend.image(p.getString("Avatar")));
        }
        return user;
    }

    /** Type 1 searches the posts' text, type 0 the names of people and estates (excludeEstate 1 or true leaves estates out). */
    private static JSONObject search(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        String key = call.param("k") == null ? "" : call.param("k").trim();
        if ("1".equals(call.param("type"))) {
            return Backend.volley(postPage(backend, call, key.isEmpty() ? new ArrayList<>()
                    : postsWhere(viewer, post -> post.getString("Content").contains(key)), viewer));
        }
        boolean noEstates = "1".equals(call.param("excludeEstate")) || "true".equals(call.param("excludeEstate"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : profiles.values()) {
            if (!key.isEmpty() && p.getString("UserName").contains(key) && !(noEstates && p.getIntValue("UserType") == 4)) {
                found.add(userInfo(backend, p, viewer).fluentPut("FansCount", fans(p.getIntValue("UserID"))));
            }
        }
        return Backend.volley(pageOf(call, found, 10));
    }

    /**
     * The recommendation deck: estates, analysts and big V (user types 4, 2 and 3) but the viewer;
     * the ids checked in the filter narrow it; filter=1 also sends the filter's options.
     */
    private static JSONObject recommend(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        Set<Integer> chosen = new LinkedHashSet<>();
        for (String group : new String[]{"Estates", "Analysers", "VUsers"}) {
            JSONArray ids = call.json().getJSONArray(group);
            if (ids != null) chosen.addAll(ids.toJavaList(Integer.class));
        }
        JSONArray cards = new JSONArray();
        JSONObject filters = new JSONObject(true).fluentPut("Estates", new JSONArray()).fluentPut("Analysers", new JSONArray()).fluentPut("VUsers", new JSONArray());
        for (JSONObject p : profiles.values()) {
            int id = p.getIntValue("UserID");
            int type = p.getIntValue("UserType");
            if (id == viewer || id == assistant || type < 2) continue;
            filters.getJSONArray(type == 4 ? "Estates" : type == 2 ? "Analysers" : "VUsers").add(new JSONObject(true)
                    .fluentPut("FilterID", id).fluentPut("FilterValue", p.getString("UserName")).fluentPut("IsChecked", chosen.contains(id)));
            if (!chosen.isEmpty() && !chosen.contains(id)) continue;
            JSONObject card = person(backend, p, viewer);
            card.put("IsFollow", set(follows, viewer).contains(id) ? 1 : 0);
            List<JSONObject> own = postsWhere(viewer, post -> post.getIntValue("UserID") == id && !post.getBooleanValue("Anonymous"));
            if (!own.isEmpty()) card.put("LatestMsg", new JSONObject(true).fluentPut("MsgID", own.get(0).getIntValue("MsgID"))
                    .fluentPut("Content", own.get(0).getString("Content")));
            cards.add(card);
        }
        JSONObject data = new JSONObject(true).fluentPut("ItemList", cards);
        if ("1".equals(call.param("filter"))) data.put("Filters", filters);
        return Backend.volley(data);
    }

    /** More people to follow, by the feed card's kind: 2 those of the feed's card, 3 analysts, 4 estates; the followed left out. */
    private static JSONObject recommendMore(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        int kind = Integer.parseInt(call.path("type"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : profiles.values()) {
            int id = p.getIntValue("UserID");
            int type = p.getIntValue("UserType");
            boolean fits = kind == 2 ? type == 2 || type == 3 : kind == 3 ? type == 2 : kind == 4 && type == 4;
            if (fits && id != viewer && id != assistant && !set(follows, viewer).contains(id)) found.add(person(backend, p, viewer));
        }
        return Backend.volley(pageOf(call, found, 20));
    }

    /** The topics with the most posts first, with the comments on their posts. */
    private static JSONObject topicsHot(Backend.Call call) {
        List<JSONObject> hot = new ArrayList<>();
        for (JSONObject t : topics) {
            int count = 0;
            for (JSONObject post : postsWhere(0, post -> topicsOf(post.getString("Content")).contains(t.getString("Name")))) {
                count += comments.getOrDefault(post.getIntValue("MsgID"), new ArrayList<>()).size();
            }
            hot.add(t.clone().fluentPut("CommentCount", count));
        }
        hot.sort((a, b) -> b.getIntValue("MsgCount") - a.getIntValue("MsgCount"));
        return Backend.volley(pageOf(call, hot, 10));
    }

    /** The tags a user chose from those offered (the body is the list of names); the feed offers them no more. */
    private static JSONObject followTags(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        List<String> chosen = new ArrayList<>();
        for (Object name : com.alibaba.fastjson.JSON.parseArray(call.body.isEmpty() ? "[]" : call.body)) {
            if (tags.contains(String.valueOf(name)) && !chosen.contains(String.valueOf(name))) chosen.add(String.valueOf(name));
        }
        followedTags.put(viewer, chosen);
        return Backend.volleyError(0, "关注成功", null);
    }

    /** Posts by praises, then comments, then newest; RankNumber is the place. */
    private static JSONObject ranking(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        List<JSONObject> ranked = postsWhere(viewer, post -> true);
        ranked.sort((a, b) -> {
            int ia = a.getIntValue("MsgID"), ib = b.getIntValue("MsgID");
            int byPraise = set(praises, ib).size() - set(praises, ia).size();
            int byComments = comments.getOrDefault(ib, new ArrayList<>()).size() - comments.getOrDefault(ia, new ArrayList<>()).size();
            return byPraise != 0 ? byPraise : byComments != 0 ? byComments : ib - ia;
        });
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject post : ranked) items.add(item(backend, post, viewer).fluentPut("RankNumber", items.size() + 1));
        return Backend.volley(pageOf(call, items, 10));
    }

    /** The viewer's favourites, the latest first. */
    private static JSONObject favoriteList(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        List<JSONObject> found = new ArrayList<>();
        for (int id : set(favorites, viewer)) if (shown(posts.get(id), viewer)) found.add(0, posts.get(id));
        return Backend.volley(postPage(backend, call, found, viewer));
    }

    /** The comments others wrote on the viewer's posts, newest first; reading them clears the feed's reminder. */
    private static JSONObject activity(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        if (viewer == 0) return notSignedIn();
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<Integer, List<JSONObject>> entry : comments.entrySet()) {
            JSONObject post = posts.get(entry.getKey());
            if (post == null || post.getIntValue("UserID") != viewer || !shown(post, viewer)) continue;
            for (JSONObject c : entry.getValue()) {
                if (c.getIntValue("UserID") == viewer) continue;
                JSONObject item = note(backend, c, viewer);
                item.put("OriginalMsgID", "" + post.getIntValue("MsgID"));
                item.put("ContentType", "评论了你的动态");
                found.add(item);
                read.put(viewer, Math.max(read.getOrDefault(viewer, 0), c.getIntValue("MsgID")));
            }
        }
        found.sort((a, b) -> b.getIntValue("MsgID") - a.getIntValue("MsgID"));
        return Backend.volley(pageOf(call, found, 20));
    }

    /** The topics of the posts the viewer opened and the estates they follow; the hot topics and all estates for others. */
    private static JSONObject track(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        JSONArray followed = new JSONArray();
        JSONArray all = new JSONArray();
        for (JSONObject p : profiles.values()) {
            if (p.getIntValue("UserType") != 4) continue;
            int id = p.getIntValue("UserID");
            List<JSONObject> own = postsWhere(viewer, post -> post.getIntValue("UserID") == id);
            Set<String> names = new LinkedHashSet<>();
            for (JSONObject post : own) names.addAll(topicsOf(post.getString("Content")));
            int opened = estateOpened.getOrDefault(viewer, new HashMap<>()).getOrDefault(id, seedPosts);
            int fresh = viewer == 0 ? 0 : postsWhere(viewer, post -> inEstateFeed(post, p)
                    && post.getIntValue("MsgID") > opened && post.getIntValue("UserID") != viewer).size();
            JSONObject estate = userInfo(backend, p, viewer).fluentPut("MsgCount", own.size())
                    .fluentPut("NewMsgCount", fresh).fluentPut("Topics", new ArrayList<>(names));
            all.add(estate);
            if (set(follows, viewer).contains(id)) followed.add(estate.clone());
        }
        List<JSONObject> hot = new ArrayList<>(topics);
        hot.sort((a, b) -> b.getIntValue("MsgCount") - a.getIntValue("MsgCount"));
        JSONArray hotNames = new JSONArray();
        for (JSONObject t : hot) hotNames.add(t.getString("Name"));
        return Backend.volley(new JSONObject(true).fluentPut("Topics", new ArrayList<>(names(seenTopics, viewer)))
                .fluentPut("EstateUserList", followed).fluentPut("RecommendTopics", hotNames).fluentPut("RecommendEstateUserList", all));
    }

    /** An estate's feed: its own posts and those that @ it. */
    private static JSONObject estateFeed(Backend backend, Backend.Call call) {
        int viewer = viewer(backend, call);
        int estateId = Integer.parseInt(call.path("id"));
        JSONObject estate = null;
        for (JSONObject p : profiles.values()) if (p.getIntValue("UserType") == 4 && p.getIntValue("EstateID") == estateId) estate = p;
        if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
        JSONObject feedOf = estate;
        if (call.intParam("page", 1) == 1) estateOpened(viewer, estate.getIntValue("UserID"));
        return Backend.volley(postPage(backend, call, postsWhere(viewer, post -> inEstateFeed(post, feedOf)), viewer));
    }

    /** An estate's feed holds its own posts and those that @ it. */
    private static boolean inEstateFeed(JSONObject post, JSONObject estate) {
        return post.getIntValue("UserID") == estate.getIntValue("UserID") || post.getString("Content").contains("@" + estate.getString("UserName"));
    }

    private static int newestPost() {
        return posts.isEmpty() ? 0 : posts.lastKey();
    }
}
