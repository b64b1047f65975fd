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
 * click log (HttpConfig.BANNER_SERVICE), and the PDF files pages link to (GET /files/{name}),
 * each a PDF with as many pages as its seed record says. Seed: backend/webpages.json.
 */
public class WebPages {

    private static final JSONObject SEED = Backend.seed("webpages");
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
