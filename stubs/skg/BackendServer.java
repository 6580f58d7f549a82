package skg;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's backend server (http://203.0.113.10/skg/..., which can't be had): a small
 * HTTP server on NanoHTTPD that answers every path of net/UserAPI and net/ProjectAPI under
 * skg/index.php/Myapi/ (see Api), stores uploaded files and serves them back under skg/uploads/,
 * and serves the agreement, about, coupon-rule, consult-rule and points-shop pages.
 * Start alone: java skg.BackendServer [port]; in-process: BackendServer.ensureStarted(18080).
 */
public class BackendServer extends NanoHTTPD {

    static final String PREFIX = "/skg/index.php/myapi/";
    /** WeChat's access-token path (net/WxNetConfig reaches it on the app's base URL), answered by Api too. */
    static final String WX_TOKEN = "/sns/oauth2/access_token";
    /** A small blue square, served for the seed's pictures (seed_*.png) and the img.example placeholders. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAOklEQVR42u3OQQ0AAAgEoGtmQUMaxRbOBxsBSPW8EiEhISEhISEhISEhISEhISEhISEhISEhISGhOwsviQPiGQIrdAAAAABJRU5ErkJggg==");

    /** The static pages, by path (lower case, without the leading /skg). */
    static final Map<String, String> PAGES = new HashMap<>();

    static {
        page("/public/agreement/aboutus.html", "关于我们", "本平台是数控机床维修服务平台：发布维修项目、找技术人员、电话咨询、查询报警代码与维修案例。");
        page("/public/agreement/coupon_instructions.html", "优惠券说明", "优惠券在有效期内可用于项目支付和电话咨询支付，每次限用一张，不可兑换现金，过期作废。");
        page("/public/agreement/consult_agreement.html", "中介咨询费协议", "咨询费由平台代收，咨询结束后结算给被咨询者；未接通或未提供服务的可申请退款，由被咨询者同意后原路退回余额。");
        page("/public/agreement/user_agreement.html", "用户协议", "使用本平台即表示您同意遵守平台规则，如实填写认证资料，文明交流，按约定完成服务与付款。");
        page("/public/agreement/user_ys.html", "隐私政策", "我们仅为提供服务收集必要的信息（手机号、位置、认证资料），不会向第三方出售您的个人信息。");
        page("/public/download/index.html", "下载最新版", "安卓版安装包下载页。");
        page("/public/shop/index.html", "积分商城", "积分可用于解锁维修案例。签到、上传案例、分享和完成积分任务均可获得积分。商品兑换即将开放。");
    }

    private static void page(String path, String title, String text) {
        PAGES.put(path, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>");
    }

    private static BackendServer running;
    final Store store;
    final Api api;

    public BackendServer(int port, Store store) {
        super("127.0.0.1", port);
        this.store = store;
        this.api = new Api(store);
    }

    /** How long an idle keep-alive connection stays open: longer than NanoHTTPD's 5 s, so the app's client seldom reuses one the server is closing. */
    private static final int KEEP_ALIVE = 60000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = new BackendServer(port, Store.load());
        s.start(KEEP_ALIVE, false);
        System.out.println("[skg] backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server in this process (daemon threads) unless one already listens on the port. */
    public static synchronized void ensureStarted(int port) {
        if (running != null && running.getListeningPort() == port && running.isAlive()) {
            return;
        }
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return; // another server (e.g. one started alone) already answers there
        } catch (IOException free) {
            // nothing listens: start ours
        }
        try {
            BackendServer s = new BackendServer(port, Store.load());
            s.start(KEEP_ALIVE, true);
            running = s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The store of the server started in this process (null if none). */
    public static Store store() {
        return running == null ? null : running.store;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String host = session.getHeaders().get("host");
        String base = "http://" + (host == null ? "127.0.0.1:" + getListeningPort() : host);
        try {
            Map<String, String> tmp = new HashMap<>();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                // text parts are UTF-8 (OkHttp's text/plain); without a charset NanoHTTPD would read them as ASCII
                String ct = session.getHeaders().get("content-type");
                if (ct != null && ct.startsWith("multipart/") && !ct.toLowerCase().contains("charset")) {
                    session.getHeaders().put("content-type", ct + "; charset=UTF-8");
                }
                session.parseBody(tmp);
            }
            String low = uri.toLowerCase();
            if (low.startsWith(PREFIX) || low.startsWith(WX_TOKEN)) {
                Map<String, List<String>> all = session.getParameters();
                Map<String, String> params = new HashMap<>();
                for (Map.Entry<String, List<String>> e : all.entrySet()) {
                    if (!tmp.containsKey(e.getKey()) && !e.getValue().isEmpty()) {
                        params.put(e.getKey(), e.getValue().get(0) == null ? "" : e.getValue().get(0));
                    }
                }
                // NanoHTTPD keeps every part that has a Content-Type as a temp file (a repeated name gets 2, 3, ..);
                // a part without a file name is a text part (OkHttp's text/plain RequestBody)
                Map<String, String> uploads = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : tmp.entrySet()) {
                    String k = e.getKey();
                    if ("postData".equals(k)) {
                        continue;
                    }
                    String name = all.containsKey(k) ? k : k.replaceAll("\\d+$", "");
                    int i = name.equals(k) ? 0 : Integer.parseInt(k.substring(name.length())) - 1;
                    List<String> names = all.get(name);
                    String fileName = names != null && i < names.size() ? names.get(i) : null;
                    if (fileName == null || fileName.isEmpty()) {
                        // an empty part has no temp file (path "")
                        params.put(name, e.getValue().isEmpty() ? "" : new String(Files.readAllBytes(new File(e.getValue()).toPath()), "UTF-8"));
                    } else {
                        uploads.put(k, e.getValue());
                    }
                }
                String json = api.handle(low.substring(low.startsWith(PREFIX) ? PREFIX.length() : 1).replaceAll("[/?]+$", ""), params, saveUploads(uploads));
                return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", json.replace(Store.HOST, base));
            }
            if (low.startsWith("/skg/uploads/") || low.startsWith("/data/img/")) {
                String name = uri.substring(uri.lastIndexOf('/') + 1);
                byte[] b = store.files.get(name);
                if (b == null && (name.startsWith("seed_") || low.startsWith("/data/img/"))) {
                    b = PNG;
                }
                if (b != null) {
                    return newFixedLengthResponse(Response.Status.OK, mime(name), new ByteArrayInputStream(b), b.length);
                }
            }
            String page = PAGES.get(low.replaceFirst("^/skg/", "/"));
            if (page != null) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page);
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found: " + uri);
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                    "{\"success\":false,\"code\":500,\"status\":0,\"msg\":\"服务器错误\",\"data\":null}");
        }
    }

    /** Keeps each non-empty uploaded file; returns part name (without "[]" and NanoHTTPD's 2,3.. suffix) -> URLs. */
    private Map<String, List<String>> saveUploads(Map<String, String> tmp) throws IOException {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : tmp.entrySet()) {
            File f = new File(e.getValue());
            if (!f.isFile() || f.length() == 0) {
                continue;
            }
            byte[] b = Files.readAllBytes(f.toPath());
            String ext = sniff(b);
            String name = store.nextId() + "_" + Long.toHexString(System.nanoTime()) + ext;
            synchronized (store) {
                store.files.put(name, b);
            }
            String part = e.getKey().replaceAll("\\[\\]\\d*$", "").replaceAll("\\d+$", "");
            List<String> l = out.get(part);
            if (l == null) {
                l = new ArrayList<>();
                out.put(part, l);
            }
            l.add(Store.HOST + "/skg/uploads/" + name);
        }
        return out;
    }

    private static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return ".png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if (b.length > 11 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') {
            return ".mp4";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return ".gif";
        }
        return ".bin";
    }

    private static String mime(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }
}
