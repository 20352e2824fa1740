// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// content read from data.json (CMS menus, articles, questions, per-city insurance settings, query
// guide, hot cities, SI summary, base info and version), the SI calculator and the built-in files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the content, insurance-calculator and mail routes from one JSON document, loaded at
 * construction with every "{base}" replaced by the server URL. The constructor also registers
 * generated HTML pages for each article and question, a placeholder PNG for each article icon and
 * each "files/….png" named in the text, and a zip update package with its version map, and only
 * then registers the routes. The calculator checks that the insured city is open and that the base
 * lies within its min and max. It then sums base times ratio plus a fixed amount per category for
 * the person and the company, and taxes the income base less the person's total and 5000. The
 * routes share mutable state: the version map, which setVersion replaces; the set of issued query
 * tokens, which si_SearchResult requires to come from si_JwtToken; and the last mail per address.
 * reset clears the mails and tokens but not the version.
 */
final class Content {
    private final StandInServer srv;
    private final JsonObject data;
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<String, Object> version;
    private final Map<String, String> mails = new HashMap<>();
    private final Set<String> jwts = new HashSet<>();

    Content(StandInServer s) {
        srv = s;
        String text = load().replace("{base}", s.url());
        data = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) {
            page(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("id").getAsString();
            String url = s.url() + "/files/article_" + id + ".html";
            String icon = "files/article_" + id + ".png";
            JsonObject o = Api.GSON.toJsonTree(Api.obj("id", a.get("id").getAsLong(), "title", str(a, "title"),
                    "summary", str(a, "summary"), "time", str(a, "date"), "source", str(a, "source"), "url", url,
                    "type", str(a, "tab"), "shareUrl", url, "createdDate", str(a, "date"), "icon", icon,
                    "shareTitle", str(a, "title"), "shareSummary", str(a, "summary"), "shareIcon", icon,
                    "isTop", a.get("isTop").getAsInt(), "pv", "0", "updatedDate", str(a, "date"))).getAsJsonObject();
            o.addProperty("_city", a.get("city").getAsInt());
            articles.add(o);
            page("article_" + id + ".html", "<h1>" + str(a, "title") + "</h1><p>" + str(a, "summary") + "</p>");
            image(icon);
        }
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            page("question_" + q.get("id").getAsString() + ".html",
                    "<h1>" + str(q, "name") + "</h1><p>" + str(q, "content") + "</p>");
        }
        Matcher m = Pattern.compile("files/([A-Za-z0-9_.-]+\\.png)").matcher(text);
        while (m.find()) {
            image(m.group(0));
        }
        JsonObject v = data.getAsJsonObject("version");
        byte[] apk = updatePackage(str(v, "version"));
        s.files.put(str(v, "file"), apk, true);
        version = Api.obj("os", "android", "downloadurl", s.url() + "/files/" + str(v, "file"),
                "downloadmd5", Api.md5(apk), "version", str(v, "version"), "updateversion", str(v, "updateversion"),
                "needLogin", v.get("needLogin").getAsBoolean());
        routes(s);
    }

    private void routes(StandInServer s) {
        s.dot("base_AppBaseInfo", false, r -> {
            JsonObject b = data.getAsJsonObject("appBase").deepCopy();
            b.addProperty("imgUrl", srv.url() + "/");
            b.addProperty("cmsImageUrl", srv.url() + "/");
            b.add("version", Api.GSON.toJsonTree(version));
            return b;
        });
        s.dot("cms_AppCodeList", false, r -> {
            List<Object> items = new ArrayList<>();
            for (String code : r.need("codes", "编码为空").split("\\|")) {
                JsonArray menus = data.getAsJsonObject("menus").getAsJsonArray(code.trim());
                if (menus != null) {
                    JsonArray out = new JsonArray();
                    for (JsonElement e : menus) {
                        JsonObject menu = e.getAsJsonObject().deepCopy();
                        menu.addProperty("params", menu.has("params") ? menu.get("params").toString() : "");
                        out.add(menu);
                    }
                    items.add(Api.obj("code", code.trim(), "value", out.toString()));
                }
            }
            return Api.list(items.size(), items);
        });
        s.dot("cms_HomeArticles", false, r -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject a : articles) {
                if (a.get("isTop").getAsInt() == 1 && r.integer("type", 1) == 1) {
                    top.add(article(a));
                }
            }
            return Api.list(top.size(), top);
        });
        s.dot("cms_ArticleList", false, r -> {
            int city = r.integer("cityId", 0);
            String tab = String.valueOf(r.integer("tabType", 0));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : articles) {
                if (a.get("_city").getAsInt() == city && a.get("type").getAsString().equals(tab)) {
                    list.add(article(a));
                }
            }
            list.sort((x, y) -> y.get("createdDate").getAsString().compareTo(x.get("createdDate").getAsString()));
            return Api.list(list.size(), Api.page(list, r.integer("pageIndex", 1), r.integer("pageCount", 10)));
        });
        s.dot("cms_LabelList", false, r -> {
            List<Object> labels = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("labels")) {
                JsonObject l = e.getAsJsonObject();
                labels.add(Api.obj("id", l.get("id").getAsInt(), "name", str(l, "name"), "isShow", false));
            }
            return Api.list(labels.size(), labels);
        });
        s.dot("cms_QuestionList", false, r -> {
            int label = r.integer("labelId", 0);
            int city = r.integer("cityId", 0);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                int qc = q.get("city").getAsInt();
                if (q.get("label").getAsInt() == label && (qc == 0 || qc == city)) {
                    String url = srv.url() + "/files/question_" + q.get("id") + ".html";
                    list.add(Api.obj("id", q.get("id").getAsLong(), "content", str(q, "content"),
                            "name", str(q, "name"), "isTop", q.get("isTop").getAsInt(), "pv", "0",
                            "createdDate", str(q, "date"), "updatedDate", str(q, "date"), "url", url, "isShow", false));
                }
            }
            return Api.list(list.size(), Api.page(list, r.integer("pageIndex", 1), r.integer("pageCount", 10)));
        });
        s.dot("si_JwtToken", false, r -> {
            String jwt = "jwt-" + Api.randomHex(16);
            jwts.add(jwt);
            return Api.obj("task_agency_jwt", jwt);
        });
        s.dot("si_SearchResult", false, r -> {
            if (!jwts.contains(r.str("jwt"))) {
                throw new Api.Fail("401", "查询凭证无效");
            }
            JsonObject rec = data.getAsJsonObject("siRecords").getAsJsonObject(String.valueOf(r.integer("agentId", 0)));
            return rec != null ? rec : Api.obj("isSearched", false);
        });
        s.dot("city_SearchBusinessInfo", false, r -> {
            int id = r.integer("cityId", 0);
            JsonObject c = city(id);
            JsonObject q = c != null ? c.getAsJsonObject("query").deepCopy() : Api.GSON.toJsonTree(
                    Api.obj("searchurl", "", "isqqxb", 0, "description", "", "androidurl", "")).getAsJsonObject();
            q.addProperty("cityId", id);
            return q;
        });
        s.dot("city_HotCityList", false, r -> Api.obj("itemList", data.get("hotCities")));
        s.dot("xtools_getSecurityNumberCfg", false, r -> {
            JsonObject c = open(r);
            return Api.obj("si_MinSecurityNumber", c == null ? 0.0 : c.get("min").getAsDouble(),
                    "si_MaxSecurityNumber", c == null ? 0.0 : c.get("max").getAsDouble());
        });
        s.dot("base_calcPayLine", false, this::calc);
        s.dot("xtools_SendEmail", true, r -> {
            String to = r.need("toemail", "请输入邮箱");
            Api.failIf(!Api.isEmail(to), "请输入正确的邮箱");
            Map<String, Object> c = calc(r);
            String mail = "社保计算结果 (" + str(city(needCity(r)), "name") + "): " + Api.GSON.toJson(c);
            mails.put(to, mail);
            System.out.println("[stand-in] E-mail to " + to + ": " + mail);
            return null;
        });
    }

    /** DtoCalcPayLine plus the totals: each line is base x ratio (+ fixed amount) for personal and company. */
    private Map<String, Object> calc(Api.Req r) {
        JsonObject c = open(r);
        Api.failIf(c == null, "该城市暂未开通");
        double min = c.get("min").getAsDouble();
        double max = c.get("max").getAsDouble();
        double si = r.dbl("sibasenumber", min);
        Api.failIf(si < min || si > max, "社保基数应在" + Api.money(min) + "~" + Api.money(max) + "之间");
        int res = r.integer("fromPerResidenceProperty", 0);
        double af = r.dbl("afbasenumber", 0);
        List<Map<String, Object>> siList = lines(c.getAsJsonArray("si"), si, res);
        List<Map<String, Object>> afList = af > 0 ? lines(c.getAsJsonArray("af"), af, res)
                : new ArrayList<Map<String, Object>>();
        double person = 0;
        double company = 0;
        for (List<Map<String, Object>> l : java.util.Arrays.asList(siList, afList)) {
            for (Map<String, Object> x : l) {
                person += (Double) x.get("personalPayment");
                company += (Double) x.get("enterprisePayment");
            }
        }
        double it = r.dbl("itbasenumber", 0);
        return Api.obj("itPayment", it > 0 ? tax(it - person - 5000) : 0.0, "siList", siList, "afList", afList,
                "totalPersonPayment", Api.round2(person), "totalEnterprisePayment", Api.round2(company),
                "totalPayment", Api.round2(person + company));
    }

    private static List<Map<String, Object>> lines(JsonArray cats, double base, int res) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : cats) {
            JsonObject k = e.getAsJsonObject();
            double p = k.get("p").getAsDouble();
            JsonObject pRes = k.getAsJsonObject("pRes");
            if (pRes != null && pRes.has(String.valueOf(res))) {
                p = pRes.get(String.valueOf(res)).getAsDouble();
            }
            double cr = k.get("c").getAsDouble();
            double pv = k.has("pv") ? k.get("pv").getAsDouble() : 0;
            double cv = k.has("cv") ? k.get("cv").getAsDouble() : 0;
            double pay = Api.round2(base * p + pv);
            out.add(Api.obj("categoryValue", k.get("v").getAsInt(), "categoryName", str(k, "name"),
                    "securityNumber", base, "personalBase", base, "enterpriseBase", base,
                    "personalPayment", pay, "personPayment", pay, "personalRatio", p,
                    "enterprisePayment", Api.round2(base * cr + cv), "enterpriseRatio", cr,
                    "enterpriseVariable", cv, "personalVariable", pv, "fromPerResidenceProperty", res));
        }
        return out;
    }

    /** Monthly individual income tax on the taxable amount (brackets of 3% .. 45%). */
    private static double tax(double taxable) {
        double[][] b = {{3000, 0.03, 0}, {12000, 0.10, 210}, {25000, 0.20, 1410}, {35000, 0.25, 2660},
                {55000, 0.30, 4410}, {80000, 0.35, 7160}, {Double.MAX_VALUE, 0.45, 15160}};
        if (taxable <= 0) {
            return 0.0;
        }
        for (double[] x : b) {
            if (taxable <= x[0]) {
                return Api.round2(taxable * x[1] - x[2]);
            }
        }
        return 0.0;
    }

    /**
     * The insured city's settings, or null when the service is closed there: a city without
     * settings or with min 0, or a household city (fromPerCityId) that is itself closed.
     */
    private JsonObject open(Api.Req r) {
        JsonObject c = city(needCity(r));
        JsonObject from = city(r.integer("fromPerCityId", 0));
        boolean closed = c == null || c.get("min").getAsDouble() <= 0
                || (from != null && from.get("min").getAsDouble() <= 0);
        return closed ? null : c;
    }

    private static int needCity(Api.Req r) {
        int id = r.integer("toBizAreaId", 0);
        Api.failIf(id <= 0, "请选择要参保的城市");
        return id;
    }

    private JsonObject city(int id) {
        return data.getAsJsonObject("cities").getAsJsonObject(String.valueOf(id));
    }

    private static JsonObject article(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("_city");
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    // ---------------------------------------------------------------- used by the other areas

    JsonObject counselor() {
        return data.getAsJsonObject("counselor").deepCopy();
    }

    int counselorId() {
        return data.getAsJsonObject("counselor").get("systemMemberId").getAsInt();
    }

    String counselorImId() {
        return str(data.getAsJsonObject("counselor"), "ryManagerUserId");
    }

    JsonObject product(String id) {
        return data.getAsJsonObject("products").getAsJsonObject(id);
    }

    /** The app's current version becomes v (a new package for it) and the forced-update one uv. */
    void setVersion(String v, String uv) {
        byte[] apk = updatePackage(v);
        srv.files.put("pelvirel-" + v + ".apk", apk, true);
        version.put("downloadurl", srv.url() + "/files/pelvirel-" + v + ".apk");
        version.put("downloadmd5", Api.md5(apk));
        version.put("version", v);
        version.put("updateversion", uv);
    }

    JsonElement data(String key) {
        return data.get(key);
    }

    String lastMail(String email) {
        return mails.get(email);
    }

    void reset() {
        mails.clear();
        jwts.clear();
    }

    // ---------------------------------------------------------------- built-in files

    private void page(String name, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + body + "</body></html>";
        srv.files.put(name, html.getBytes(StandardCharsets.UTF_8), true);
    }

    /** A generated placeholder PNG (colour from the name) for an image named in the content. */
    private void image(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (srv.files.get(name) != null) {
            return;
        }
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xbfbfbf)));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        g.fillRect(8, 38, 144, 14);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        srv.files.put(name, out.toByteArray(), true);
    }

    /** The update package: a small zip archive standing in for the APK of that version. */
    private static byte[] updatePackage(String ver) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            ZipEntry e = new ZipEntry("README.txt");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(("Pelvirel stand-in update package, version " + ver + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** data.json from the class path ("backend/data.json") or from a file beside the sources. */
    private static String load() {
        try {
            InputStream in = Content.class.getClassLoader().getResourceAsStream("backend/data.json");
            if (in != null) {
                return read(in);
            }
            List<File> candidates = new ArrayList<>();
            if (System.getProperty("pelvirel.data") != null) {
                candidates.add(new File(System.getProperty("pelvirel.data")));
            }
            File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
            for (int up = 0; dir != null && up < 4; up++, dir = dir.getParentFile()) {
                candidates.add(new File(dir, "stubs/server/backend/data.json"));
                candidates.add(new File(dir, "backend/data.json"));
            }
            for (File f : candidates) {
                if (f.isFile()) {
                    return read(new FileInputStream(f));
                }
            }
            throw new IllegalStateException("backend/data.json not found (class path or " + candidates + ")");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            return new String(StandInServer.readAll(i), StandardCharsets.UTF_8);
        }
    }
}
