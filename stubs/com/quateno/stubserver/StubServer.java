// Stands in for the app's backend API server (HomeService, SystemService hosts): in-memory state, data from data.json.
package com.quateno.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves the endpoints the app calls under any base path (routes match the path's tail), with the
 * envelope {"code", "msg", "data"} and code 200 for success. Generated placeholder files are served
 * under /files/. The device is told apart by the "deviceId" header or query parameter.
 */
public class StubServer {
    private static final String DATA = "/com/quateno/stubserver/data.json";
    private static final String DEFAULT_DEVICE = "default";
    /** Order status as BN_OrderStatus and WXPayEntryActivity read it: 1 placed, 2 paid, 3 cancelled. */
    private static final int ORDER_PLACED = 1, ORDER_PAID = 2;
    /** Routes, longest first, so "ttdtbz/api/device/bindWx" is tried before "device". */
    private static final String[] ROUTES = {
            "wallPaper/saveUserDynamicWallPaperCategory", "wallPaper/listCustomerWallPaperCategories",
            "ttdtbz/api/wallPaper/getBuyWallPaperStatus", "ttdtbz/api/wallPaper/purchaseWallPaper",
            "ttdtbz/api/order/listOrderWallpaper", "ttdtbz/api/order/getOrderStatus", "ttdtbz/api/device/bindWx",
            "wallPaper/pageCollectWallPaper", "wallPaper/pageCollectByType", "wallPaper/dynamicCategory",
            "wallPaper/staticCategory", "wallPaper/categoryByType", "wallPaper/pageByCategory",
            "wallPaper/download/page", "wallPaper/download/add", "wallPaper/setting/add", "wallPaper/removeCollect",
            "wallPaper/collect", "log/addUserContentLogV2", "userRawFeedback/save", "common/feedback",
            "common/appUpgradeInfo", "common/currentTimeMillis", "adsdk/api/control/cfg", "product/listProduct",
            "product/list", "flyer/getFlyerProduct", "order/prePayOrder", "order/placeOrder", "config/loadAppConfig",
            "sys/appConfig", "sys/time", "ring/listRings", "user/info", "device/sync", "device/boot", "device"};

    /** One wallpaper of the data file. */
    private static class Item {
        String id, title, type, category, categoryName, kind;
    }

    /** One category of the data file. */
    private static class Cat {
        String type, value, name, kind;
        int sort;
        final List<Item> items = new ArrayList<>();
    }

    /** Per-device state: collections, download log, saved category order, WeChat binding. */
    private static class Device {
        final LinkedHashSet<String> collects = new LinkedHashSet<>();
        final List<String> downloads = new ArrayList<>();
        final Map<String, List<String>> order = new HashMap<>();
        String name, avatarUrl;
    }

    private static class Order {
        String orderNo, device, productId;
        int orderProduct, status;
        double payPrice;
        long time = System.currentTimeMillis();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final List<Cat> cats = new ArrayList<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String baseUrl;
    private int orderSeq;

    private StubServer(int port) throws IOException {
        data = JsonParser.parseString(readData()).getAsJsonObject();
        int sort = 0;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Cat c = new Cat();
            c.type = o.get("type").getAsString();
            c.value = o.get("value").getAsString();
            c.name = o.get("name").getAsString();
            c.kind = o.get("kind").getAsString();
            c.sort = ++sort;
            int n = 0;
            for (JsonElement t : o.getAsJsonArray("items")) {
                Item it = new Item();
                it.id = c.value + "_" + (++n);
                it.title = t.getAsString();
                it.type = c.type;
                it.category = c.value;
                it.categoryName = c.name;
                it.kind = c.kind;
                c.items.add(it);
                items.put(it.id, it);
                makeFiles(it, n);
            }
            cats.add(c);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The served data (data.json) for tests to change: e.g. "user" (served by user/info) or "upgrade". */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.baseUrl());
    }

    /** data.json from the class path, else from the source folder (command-line runs from the project root). */
    private static String readData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(DATA);
        if (in == null) {
            return new String(Files.readAllBytes(new File("stubs" + DATA).toPath()), StandardCharsets.UTF_8);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- placeholder files

    /** Preview image for every item, plus its source: a JPEG, a tiny MP4 blob or a 3D zip. */
    private void makeFiles(Item it, int n) throws IOException {
        int rgb = 0x203040 + (Math.abs(it.id.hashCode()) % 0xC0C0C0);
        files.put("img/" + it.id + ".png", image(rgb, "png"));
        if ("video".equals(it.kind)) {
            files.put("video/" + it.id + ".mp4", mp4());
        } else if ("3d".equals(it.kind)) {
            files.put("3d/" + it.id + ".zip", zip3d(rgb, n));
        } else {
            files.put("img/" + it.id + ".jpg", image(rgb, "jpg"));
        }
    }

    private static byte[] image(int rgb, String format) throws IOException {
        BufferedImage img = new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 9; x++) {
                img.setRGB(x, y, y < 12 ? rgb : 0xFFFFFF - rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** Just an ISO-BMFF "ftyp" box: enough for a download to save and for a type sniffer. */
    private static byte[] mp4() {
        byte[] b = new byte[24];
        System.arraycopy(new byte[]{0, 0, 0, 24}, 0, b, 0, 4);
        System.arraycopy("ftypisom\0\0\2\0isommp42".getBytes(StandardCharsets.ISO_8859_1), 0, b, 4, 20);
        return b;
    }

    /** A 3D item: config.json naming two layer images (back to front) with their depth, and the images. */
    private static byte[] zip3d(int rgb, int n) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        String config = "{\"name\":\"3d_" + n + "\",\"layers\":[{\"image\":\"layer0.png\",\"depth\":0.2},"
                + "{\"image\":\"layer1.png\",\"depth\":0.8}]}";
        zip.putNextEntry(new ZipEntry("config.json"));
        zip.write(config.getBytes(StandardCharsets.UTF_8));
        zip.putNextEntry(new ZipEntry("layer0.png"));
        zip.write(image(rgb, "png"));
        zip.putNextEntry(new ZipEntry("layer1.png"));
        zip.write(image(0xFFFFFF - rgb, "png"));
        zip.close();
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring(7));
                String ext = path.substring(path.lastIndexOf('.') + 1);
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "png".equals(ext) ? "image/png"
                        : "jpg".equals(ext) ? "image/jpeg" : "mp4".equals(ext) ? "video/mp4" : "application/zip");
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonElement json = body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            String device = ex.getRequestHeaders().getFirst("deviceId");
            device = device != null ? device : q.containsKey("deviceId") ? q.get("deviceId") : DEFAULT_DEVICE;
            String route = null;
            for (String r : ROUTES) {
                if (path.endsWith("/" + r)) {
                    route = r;
                    break;
                }
            }
            Map<String, Object> result;
            if (route == null) {
                result = envelope(404, "no such endpoint: " + path, null);
            } else {
                synchronized (this) {
                    result = call(route, device, q, json);
                }
            }
            send(ex, route == null ? 404 : 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            send(ex, 500, gson.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> call(String route, String deviceId, Map<String, String> q, JsonElement body) {
        Device d = devices.get(deviceId);
        if (d == null) {
            d = new Device();
            devices.put(deviceId, d);
        }
        switch (route) {
            case "user/info":
                return ok(data.has("user") ? data.get("user") : userInfo(deviceId));
            case "wallPaper/dynamicCategory":
                return ok(categories(d, "image_dynamic_category"));
            case "wallPaper/staticCategory":
                return ok(categories(d, "image_static_category"));
            case "wallPaper/categoryByType":
                return ok(categories(d, q.get("type")));
            case "wallPaper/listCustomerWallPaperCategories": {
                Map<String, Object> all = new LinkedHashMap<>();
                for (Cat c : cats) {
                    all.put(c.type, categories(d, c.type));
                }
                return ok(all);
            }
            case "wallPaper/pageByCategory": {
                List<Item> list = new ArrayList<>();
                for (Cat c : cats) {
                    if (c.value.equals(q.get("category"))) {
                        list.addAll(c.items);
                    }
                }
                return ok(page(d, list, q));
            }
            case "wallPaper/pageCollectByType":
            case "wallPaper/pageCollectWallPaper":
                return ok(page(d, ofType(latestFirst(d.collects), q.get("type")), q));
            case "wallPaper/download/page":
                return ok(page(d, ofType(latestFirst(d.downloads), q.get("type")), q));
            case "ring/listRings":
                return ok(page(d, new ArrayList<Item>(), q)); // the stand-in holds no rings
            case "wallPaper/collect":
            case "wallPaper/removeCollect":
            case "wallPaper/download/add":
            case "wallPaper/setting/add": {
                String id = str(body, "imageId");
                if (!items.containsKey(id)) {
                    return fail(404, "wallpaper not found: " + id);
                }
                if (route.equals("wallPaper/collect")) {
                    d.collects.remove(id); // re-collecting moves it to the front of the list
                    d.collects.add(id);
                } else if (route.equals("wallPaper/removeCollect")) {
                    d.collects.remove(id);
                } else if (route.equals("wallPaper/download/add")) {
                    d.downloads.add(id);
                }
                return ok(new JsonObject());
            }
            case "wallPaper/saveUserDynamicWallPaperCategory":
                for (JsonElement e : body.getAsJsonArray()) {
                    List<String> values = new ArrayList<>();
                    JsonElement v = e.getAsJsonObject().get("values");
                    for (JsonElement s : v == null || v.isJsonNull() ? new JsonArray() : v.getAsJsonArray()) {
                        values.add(s.getAsString());
                    }
                    d.order.put(str(e, "type"), values);
                }
                return ok(new JsonObject());
            case "userRawFeedback/save":
            case "common/feedback": {
                // a refund request (tag apply_refund) carries the contact only, as FG_Feedback sends it
                String need = "apply_refund".equals(str(body, "tag")) ? "contact" : "content";
                if (str(body, need) == null || str(body, need).trim().isEmpty()) {
                    return fail(400, need + " is empty");
                }
                return ok(new JsonObject());
            }
            case "log/addUserContentLogV2":
                return ok(new JsonObject());
            case "product/listProduct": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement p : data.getAsJsonArray("products")) {
                    if (q.get("position") == null || q.get("position").equals(str(p, "position"))) {
                        list.add(p.getAsJsonObject());
                    }
                }
                return ok(list);
            }
            case "product/list": { // the VIP products (ProductList of PayProductItem)
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement p : data.getAsJsonArray("products")) {
                    if (p.getAsJsonObject().get("orderProduct").getAsInt() == 1) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", str(p, "id"));
                        m.put("productName", str(p, "name"));
                        m.put("sellPrice", str(p, "price"));
                        m.put("tag", str(p, "tag"));
                        list.add(m);
                    }
                }
                return ok(Collections.singletonMap("list", list));
            }
            case "flyer/getFlyerProduct":
                for (JsonElement p : data.getAsJsonArray("products")) {
                    if ("flyer".equals(str(p, "position"))) {
                        JsonObject vip = p.getAsJsonObject().deepCopy();
                        vip.addProperty("sellPrice", String.format("%.2f", vip.get("price").getAsDouble()));
                        return ok(vip);
                    }
                }
                return fail(404, "no flyer product");
            case "order/prePayOrder":
            case "order/placeOrder": {
                String productId = str(body, "productItemId") != null ? str(body, "productItemId") : str(body, "productId");
                JsonObject p = product(productId);
                if (p == null) {
                    return fail(404, "product not found: " + productId);
                }
                int count = Math.max(1, body.getAsJsonObject().has("count") ? body.getAsJsonObject().get("count").getAsInt() : 1);
                Order o = order(deviceId, productId, p.get("orderProduct").getAsInt(), p.get("price").getAsDouble() * count);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("orderNo", o.orderNo);
                if (route.equals("order/prePayOrder")) {
                    r.put("payData", payBody(o));
                } else { // OrderResult.payBody: the WeChat pay JSON as a string, echoing device and order in extData
                    Map<String, Object> pay = payBody(o);
                    pay.put("extData", deviceId + "#_#" + productId + "#_#" + o.orderNo);
                    r.put("payBody", gson.toJson(pay));
                }
                return ok(r);
            }
            case "ttdtbz/api/wallPaper/purchaseWallPaper": {
                String id = str(body, "productId");
                if (!items.containsKey(id)) {
                    return fail(404, "wallpaper not found: " + id);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("needPay", !paidWallpapers(deviceId).contains(id));
                if ((Boolean) r.get("needPay")) {
                    String kind = str(body, "orderProduct");
                    Order o = order(deviceId, id, kind == null ? 2 : Integer.parseInt(kind), data.get("wallpaperPrice").getAsDouble());
                    r.put("orderNo", o.orderNo);
                    r.put("payBody", payBody(o));
                }
                return ok(r);
            }
            case "ttdtbz/api/order/getOrderStatus": {
                Order o = orders.get(q.get("orderNo"));
                if (o == null) {
                    return fail(404, "order not found: " + q.get("orderNo"));
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("orderProduct", o.orderProduct);
                r.put("payPrice", o.payPrice);
                r.put("status", o.status);
                return ok(r);
            }
            case "ttdtbz/api/order/listOrderWallpaper": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : paidWallpapers(deviceId)) {
                    list.add(wallpaper(d, items.get(id)));
                }
                return ok(list);
            }
            case "ttdtbz/api/wallPaper/getBuyWallPaperStatus":
                return ok(paidWallpapers(deviceId).contains(q.get("wallPaperId")));
            case "ttdtbz/api/device/bindWx": {
                d.name = str(body, "name");
                d.avatarUrl = str(body, "avatarUrl");
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("deviceId", deviceId);
                u.put("name", d.name);
                u.put("avatarUrl", d.avatarUrl);
                u.put("memberVip", null); // no VIP was ever bought
                u.put("todayAdShowTimes", 0);
                u.put("deviceGroup", 0);
                return ok(u);
            }
            case "device":
            case "device/sync":
            case "device/boot":
                return ok(new JsonObject());
            case "common/appUpgradeInfo": {
                JsonObject up = data.getAsJsonObject("upgrade").deepCopy();
                if (!up.has("version")) { // no newer version: echo the caller's own
                    up.addProperty("version", q.get("appVersion"));
                    up.addProperty("isEnabled", false);
                    up.addProperty("isForcedUpgrade", false);
                }
                return ok(up);
            }
            case "sys/appConfig":
            case "config/loadAppConfig": {
                Map<String, String> config = new LinkedHashMap<>(); // each item is itself a JSON string
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("appConfig").entrySet()) {
                    config.put(e.getKey(), e.getValue().toString());
                }
                return ok(config);
            }
            case "sys/time": {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("time", System.currentTimeMillis());
                return ok(t);
            }
            case "common/currentTimeMillis":
                return ok(System.currentTimeMillis());
            case "adsdk/api/control/cfg": {
                JsonObject cfg = data.getAsJsonObject("adConfig").deepCopy();
                cfg.addProperty("appId", q.get("appId"));
                return ok(cfg);
            }
            default:
                return fail(404, "no such endpoint: " + route);
        }
    }

    /** The user (UserEntity): VIP a year from a paid VIP order, else expired, not permanent, no VIP dates; no refund. */
    private Map<String, Object> userInfo(String device) {
        Map<String, Object> u = new LinkedHashMap<>();
        for (Order o : orders.values()) { // a paid VIP order (never, as billing never pays) makes a year of VIP
            if (o.device.equals(device) && o.status == ORDER_PAID && o.orderProduct == 1) {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                u.put("isExpired", false);
                u.put("isPermanent", false);
                u.put("showRefundBtn", false);
                u.put("startDateTime", f.format(new java.util.Date(o.time)));
                u.put("endDateTime", f.format(new java.util.Date(o.time + 365L * 24 * 3600 * 1000)));
                return u;
            }
        }
        u.put("isExpired", true);
        u.put("isPermanent", false);
        u.put("showRefundBtn", false);
        u.put("startDateTime", null);
        u.put("endDateTime", null);
        return u;
    }

    /** Categories of a type (BN_Wallpager_Category), in the device's saved order, the rest after it. */
    private List<Map<String, Object>> categories(Device d, String type) {
        List<Cat> list = new ArrayList<>();
        for (Cat c : cats) {
            if (c.type.equals(type)) {
                list.add(c);
            }
        }
        final List<String> saved = d.order.containsKey(type) ? d.order.get(type) : new ArrayList<String>();
        Collections.sort(list, (a, b) -> {
            int ia = saved.indexOf(a.value), ib = saved.indexOf(b.value);
            ia = ia < 0 ? saved.size() + a.sort : ia;
            ib = ib < 0 ? saved.size() + b.sort : ib;
            return ia - ib;
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category", list.get(i).name);
            m.put("value", list.get(i).value);
            m.put("sort", i + 1);
            out.add(m);
        }
        return out;
    }

    /** Distinct ids, most recent first. */
    private static List<String> latestFirst(Iterable<String> log) {
        List<String> out = new ArrayList<>();
        for (String id : log) {
            out.remove(id);
            out.add(0, id);
        }
        return out;
    }

    private List<Item> ofType(List<String> ids, String type) {
        List<Item> out = new ArrayList<>();
        for (String id : ids) {
            Item it = items.get(id);
            if (type == null || type.isEmpty() || it.type.equals(type)) {
                out.add(it);
            }
        }
        return out;
    }

    /** BN_WallpagerBody: pages count from 1 (a page below 1 reads as 1); size defaults to 15. */
    private Map<String, Object> page(Device d, List<Item> all, Map<String, String> q) {
        int page = Math.max(1, q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1);
        int size = q.containsKey("size") && Integer.parseInt(q.get("size")) > 0 ? Integer.parseInt(q.get("size")) : 15;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(wallpaper(d, all.get(i)));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("list", list);
        body.put("currPage", page);
        body.put("pageSize", size);
        body.put("totalCount", all.size());
        body.put("totalPage", (all.size() + size - 1) / size);
        return body;
    }

    /** BN_Wallpager with absolute URLs of this server's generated files. */
    private Map<String, Object> wallpaper(Device d, Item it) {
        String root = baseUrl + "/files/";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", it.id);
        m.put("title", it.title);
        m.put("category", it.category);
        m.put("categoryName", it.categoryName);
        m.put("isDynamic", "video".equals(it.kind));
        m.put("collected", d.collects.contains(it.id));
        m.put("smallUrl", root + "img/" + it.id + ".png");
        m.put("middleUrl", root + "img/" + it.id + ".png");
        m.put("sourceUrl", root + ("video".equals(it.kind) ? "video/" + it.id + ".mp4"
                : "3d".equals(it.kind) ? "3d/" + it.id + ".zip" : "img/" + it.id + ".jpg"));
        return m;
    }

    private JsonObject product(String id) {
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (str(p, "id").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new order; the billing side never pays, so it stays placed. */
    private Order order(String device, String productId, int orderProduct, double price) {
        Order o = new Order();
        o.orderNo = "SO" + System.currentTimeMillis() + (++orderSeq);
        o.device = device;
        o.productId = productId;
        o.orderProduct = orderProduct;
        o.payPrice = price;
        o.status = ORDER_PLACED;
        orders.put(o.orderNo, o);
        return o;
    }

    /** WeChat pay request fields (PayBodyBean) for an order. */
    private Map<String, Object> payBody(Order o) {
        JsonObject pay = data.getAsJsonObject("payment");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appid", str(pay, "appid"));
        m.put("partnerid", str(pay, "partnerid"));
        m.put("prepayid", "prepay_" + o.orderNo);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", Long.toHexString(o.orderNo.hashCode() & 0xffffffffL));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // sign is a Java string hash of the order number and appid. It is not the signature WeChat
        // Pay computes over the sorted request fields with the merchant key.
        m.put("sign", Integer.toHexString((o.orderNo + str(pay, "appid")).hashCode()));
        return m;
    }

    private List<String> paidWallpapers(String device) {
        List<String> ids = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.device.equals(device) && o.status == ORDER_PAID && o.orderProduct == 2) {
                ids.add(o.productId);
            }
        }
        return ids;
    }

    private static String str(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) {
            return null;
        }
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
