package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web pages' endpoints: article content by id (Api GET_TENCENT_ISUX), the banner view and
 * click log (HttpConfig.BANNER_SERVICE), the pages the seeds name (GET /page/{name} and
 * /articles/{page}, the config's own pages with their titles in webpages.json) and the PDF files
 * pages link to (GET /files/{name}), each a PDF with as many pages as its seed record says.
 * Seed: backend/webpages.json.
 */
public class WebPages {

    private static final JSONObject SEED = Backend.seed("webpages");
    /** The seeds whose entries name pages on the server ("/page/..." and "/articles/..."). */
    private static final String[] PAGE_SEEDS = {"webpages", "startdata", "oldshell", "communitypages", "used"};
    /** The keys that hold a seed entry's title and its text, in the seeds' spellings. */
    private static final String[] TITLE = {"title", "subject", "name", "changetitle"};
    private static final String[] TEXT = {"text", "summary", "description", "changedescription"};
    /** Views and clicks logged per banner id. */
    public static final Map<Integer, Integer> bannerViews = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> bannerClicks = new ConcurrentHashMap<>();

    public static void register(Backend backend) {
        backend.route("POST", "/fxb/api/v1/platform/article/getArticleContentById", call -> {
            int id = call.intParam("id", 0);
            JSONArray articles = SEED.getJSONArray("articles");
            for (int i = 0; i < articles.size(); i++) {
                JSONObject article = articles.getJSONObject(i);
                if (article.getIntValue("articleId") == id) {
                    JSONObject data = new JSONObject(true);
                    data.putAll(article);
                    data.put("coverImagePath", backend.image(article.getString("coverImagePath")));
                    return Backend.okgo(data);
                }
            }
            return Backend.okgoError(404, "文章不存在", null);
        });

        backend.route("POST", "/v1/banner/log", call -> {
            JSONObject body = call.json();
            int click = body.getIntValue("ClickBannerID");
            JSONArray views = body.getJSONArray("ViewBannerID");
            if (click <= 0 && (views == null || views.isEmpty())) {
                return Backend.volleyError(1, "没有要记录的广告", null);
            }
            if (click > 0) bannerClicks.merge(click, 1, Integer::sum);
            if (views != null) {
                for (int i = 0; i < views.size(); i++) bannerViews.merge(views.getIntValue(i), 1, Integer::sum);
            }
            return Backend.volley(null);
        });

        backend.route("GET", "/page/{name}", call -> page(call, "/page/" + call.path("name")));
        backend.route("GET", "/articles/{page}", call -> page(call, "/articles/" + call.path("page")));

        backend.route("GET", "/files/{name}", call -> {
            JSONArray files = SEED.getJSONArray("files");
            for (int i = 0; i < files.size(); i++) {
                JSONObject file = files.getJSONObject(i);
                if (file.getString("name").equals(call.path("name"))) {
                    call.setResponseHeader("Content-Type", "application/pdf");
                    return pdf(file.getIntValue("pages"));
                }
            }
            return null;
        });
    }

    /**
     * The page at a path that a seed entry names (a value equal to the path, or a recommended
     * article's Page under /articles/): a small HTML page with the entry's title and text, or null
     * (404) when no entry with a title names it.
     */
    static byte[] page(Backend.Call call, String path) {
        for (String seed : PAGE_SEEDS) {
            JSONObject entry = naming(Backend.seed(seed), path);
            if (entry != null) {
                return html(call, field(entry, TITLE), field(entry, TEXT));
            }
        }
        return null;
    }

    /** A small HTML page of a title and a paragraph of text. */
    static byte[] html(Backend.Call call, String title, String text) {
        call.setResponseHeader("Content-Type", "text/html; charset=utf-8");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The first object with a title under node that names the path, or null. */
    private static JSONObject naming(Object node, String path) {
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                JSONObject found = naming(item, path);
                if (found != null) return found;
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if ((object.containsValue(path) || path.equals("/articles/" + object.get("Page"))) && field(object, TITLE) != null) {
                return object;
            }
            for (Object value : object.values()) {
                JSONObject found = naming(value, path);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first of the keys (in any case) that the entry holds a value for, or null. */
    private static String field(JSONObject entry, String... keys) {
        for (String key : keys) {
            for (Map.Entry<String, Object> e : entry.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key) && e.getValue() != null) return e.getValue().toString();
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A URL on the server for a seed file. */
    public static String fileUrl(Backend backend, String name) {
        return backend.url() + "/files/" + name;
    }

    /** A minimal valid PDF of blank A4 pages. */
    static byte[] pdf(int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }
}
