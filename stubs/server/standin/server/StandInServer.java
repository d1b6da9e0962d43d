/*
 * Stand-in for the servers that the app calls and that can't be had here: membership
 * (members.example), rewards and withdrawals (api.example), banners and ads (banner.example,
 * banner.appmaker.example, ads.example), app settings, coupons, ranking, the version and
 * network-check files, the salt-meter food search, policy pages, images, and the shop search
 * (https://openapi.naver.com); membership, rewards and withdrawals over HTTPS alone. One JDK
 * HttpServer answers them all on this machine: the hosts file beside this folder
 * (stubs/server/hosts, given to the JVM as -Djdk.net.hosts.file) points the names that the code
 * keeps in its URLs at 127.0.0.1. It answers from its own data (stubs/server/data)
 * and keeps what it is told (accounts, points, withdrawals, reward actions, counts) in memory.
 * Plain JDK code, not part of the app. `main` runs it; tests call StandInServer.start(), which
 * runs main in a child JVM unless a server already answers.
 * Settings (system properties): standin.data (data folder), standin.http.port (80),
 * standin.https.port (443), standin.keystore (the HTTPS key, made with keytool when missing; it
 * defaults to javax.net.ssl.trustStore, else target/standin/standin.p12, so one file serves as
 * the server's key and the clients' trust).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final String KEY_PASSWORD = "standin";
    private static Process child;

    private final Path data;
    private final Properties site = new Properties();
    private final List<Map<String, String>> banners, shop, dishes, coupons;

    // What the server is told, kept in memory.
    private final List<Map<String, String>> accounts;
    private final List<Map<String, String>> withdrawals = new ArrayList<>();
    private final List<Map<String, String>> signOuts = new ArrayList<>();
    private final Map<String, String> mail = new HashMap<>();
    private final Set<String> rewarded = new LinkedHashSet<>();
    private final Set<String> installed = new LinkedHashSet<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, int[]> ranking = new HashMap<>();

    private StandInServer(Path data) throws IOException {
        this.data = data;
        try (Reader in = Files.newBufferedReader(data.resolve("site.properties"), StandardCharsets.UTF_8)) {
            site.load(in);
        }
        banners = table("banners.tsv");
        shop = table("shop.tsv");
        dishes = table("dishes.tsv");
        coupons = table("coupons.tsv");
        accounts = table("accounts.tsv");
        for (Map<String, String> account : accounts) {
            int pending = Integer.parseInt(account.remove("pending"));
            if (pending > 0) withdrawals.add(withdrawal(account.get("email"), pending, "", "", "", account.get("time")));
        }
    }

    private static int httpPort() {
        return Integer.getInteger("standin.http.port", 80);
    }

    private static int httpsPort() {
        return Integer.getInteger("standin.https.port", 443);
    }

    private static Path keystore() {
        String trust = System.getProperty("javax.net.ssl.trustStore");
        return Path.of(System.getProperty("standin.keystore", trust != null ? trust : "target/standin/standin.p12")).toAbsolutePath();
    }

    /** Runs the server in this JVM until it ends (Ctrl-C); as start()'s child, until its parent ends. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Path.of(System.getProperty("standin.data", "stubs/server/data")));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort()), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort()), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stand-in server on 127.0.0.1 ports " + httpPort() + " and " + httpsPort());
        if (Boolean.getBoolean("standin.child")) {
            while (System.in.read() >= 0) {
                // the parent holds the pipe open while it lives
            }
            System.exit(0);
        }
    }

    /**
     * For tests: makes sure the server answers. Unless one already does (a standalone run, or the
     * child of another test sandbox), it starts main in a child JVM, which ends with this one; its
     * output goes to server.log beside the key file. The server runs apart because Robolectric puts
     * Conscrypt first among the security providers, under which the JDK's TLS server can't run.
     * Where no trust store is set, this JVM is pointed at the server's key file.
     */
    public static synchronized void start() {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", keystore().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD);
        }
        if (child != null && child.isAlive() || serving()) return;
        try {
            Files.createDirectories(keystore().getParent());
            child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), "-Dstandin.child=true",
                    "-Dstandin.data=" + Path.of(System.getProperty("standin.data", "stubs/server/data")).toAbsolutePath(),
                    "-Dstandin.http.port=" + httpPort(), "-Dstandin.https.port=" + httpsPort(),
                    "-Dstandin.keystore=" + keystore(), StandInServer.class.getName())
                    .redirectErrorStream(true).redirectOutput(keystore().resolveSibling("server.log").toFile()).start();
            Process started = child;
            Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
            for (int i = 0; i < 300 && started.isAlive() && !serving(); i++) Thread.sleep(100);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        if (!serving()) {
            stop();
            throw new IllegalStateException("stand-in server did not start; see " + keystore().resolveSibling("server.log"));
        }
    }

    /** Ends the child that start() began; a server that was already running stays. */
    public static synchronized void stop() {
        if (child != null) child.destroy();
        child = null;
    }

    private static boolean serving() {
        return "standin".equals(get("/standin/ping"));
    }

    /** The last mail that the server "sent" to an address (lost-password), or "". */
    public static String mailTo(String email) {
        return get("/standin/mail?to=" + URLEncoder.encode(email, StandardCharsets.UTF_8));
    }

    /** How often the server was told a thing: "action/<type>/<banner id>" (2 = a view), "coupon/<mode>/<whereStr>". */
    public static int count(String key) {
        return Integer.parseInt(get("/standin/count?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8)));
    }

    private static String get(String path) {
        try {
            URLConnection c = new URL("http://127.0.0.1:" + httpPort() + path).openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The key for HTTPS: a self-signed certificate for the shop search, membership and reward hosts,
     * made with the JDK's keytool when the file is missing. The clients trust it through
     * javax.net.ssl.trustStore.
     */
    private static SSLContext tls() throws Exception {
        Path file = keystore();
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=openapi.naver.com", "-ext", "SAN=dns:openapi.naver.com,dns:members.example,dns:api.example,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", file.toString(),
                    "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed for " + file);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keys.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    // ---------------------------------------------------------------- requests and replies

    private record Reply(int status, String type, byte[] body) {
    }

    private static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply xml(CharSequence body) {
        return new Reply(200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static final Set<String> SECURE_ONLY = Set.of("/ssp/isExist.aspx", "/ssp/UpdateData.aspx", "/ssp/SignUp.aspx",
            "/ssp/SignOut.aspx", "/ssp/LostPWSend.aspx", "/ssp/RewardPointCheck.aspx", "/ssp/withdrawlistcheck.aspx",
            "/ssp/withdrawlist.aspx", "/ssp/reward_pointupadate_2020.aspx", "/ssp/CPIRewardProcessing.aspx");

    private static final Reply NOT_FOUND = new Reply(404, "text/plain; charset=utf-8", new byte[0]);

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            synchronized (this) {
                reply = route(ex, ex.getRequestURI().getPath(), p);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        // A fixed length: the coupon download sizes its buffer from Content-Length.
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private Reply route(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        // the membership, reward and withdrawal forms are taken over HTTPS alone
        if (SECURE_ONLY.contains(path) && !(ex instanceof HttpsExchange)) return new Reply(403, "text/plain; charset=utf-8", new byte[0]);
        switch (path) {
            case "/standin/ping": return text("standin");
            case "/standin/mail": return text(mail.getOrDefault(p.get("to"), ""));
            case "/standin/count": return text(String.valueOf(counts.getOrDefault(p.get("key"), 0)));
            // membership (members.example)
            case "/ssp/isExist.aspx": return text(isExist(p));
            case "/ssp/UpdateData.aspx": return text(updateData(p));
            case "/ssp/SignUp.aspx": return text(signUp(p));
            case "/ssp/SignOut.aspx": return text(signOut(p));
            case "/ssp/LostPWSend.aspx": return text(lostPassword(p));
            case "/ssp/RewardPointCheck.aspx": return text(rewardPoint(p));
            case "/ssp/withdrawlistcheck.aspx": return text(pendingWithdrawal(p));
            // rewards and withdrawals (api.example)
            case "/ssp/withdrawlist.aspx": return text(requestWithdrawal(p));
            case "/ssp/reward_pointupadate_2020.aspx": return text(rewardAction(p));
            case "/ssp/CPIRewardProcessing.aspx": return text(cpiSettlement(p));
            // banners, ads and settings
            case "/ssp/0428_bannerData.aspx":
                return bannerFeed(p.get("table"), p.get("whereStr"), p.get("keywords"), p.get("start"), p.get("end"), p.get("device_id"));
            case "/ssp/bannerData_app.aspx":
                return bannerFeed(site.getProperty("appfeed.table"), site.getProperty("appfeed.group"), p.get("keywords"), p.get("start"), p.get("end"), null);
            case "/ssp/bannerAdvData.aspx":
                return bannerFeed(null, "adv" + p.get("whereStr"), "", null, null, null);
            case "/ssp/new2_bannerCount.aspx":
                return text(String.valueOf(banners(p.get("table"), p.get("whereStr"), p.get("keywords")).size()));
            case "/ssp/new_bannerKeywordExtract.aspx": return text(keywords(p));
            case "/ssp/AppSetting_2020.aspx": return text(site.getProperty("settings." + p.get("ver"), ""));
            // coupons, ranking
            case "/ssp/couponDownload.aspx": return text(couponDownload(p));
            case "/ssp/couponCount.aspx":
                counts.merge("coupon/" + p.get("mode") + "/" + p.get("whereStr"), 1, Integer::sum);
                return text("1");
            case "/ssp/RankPointExist.aspx": return text(ranking.containsKey(p.get("key")) ? "1" : "0");
            case "/ssp/RankPointUpdate.aspx": return text(rankUpdate(p.get("key"), p.get("mode")));
            case "/ssp/RankPointUpdateMulti.aspx": return text(rankUpdateMulti(p));
            // salt meter, files, pages
            case "/ssp/SP3000Menu.aspx": return dishes(p.get("keyword"));
            case "/app/wifi_check.txt": return text(site.getProperty("wifi_check"));
            case "/app/policy.asp": return policy(p.get("num"));
            case "/v1/search/shop.xml": return shopSearch(ex, p);
            default: break;
        }
        if (path.startsWith("/app_files/") && path.endsWith("/check_version.txt")) {
            String versions = site.getProperty("version." + path.substring(11, path.length() - 18));
            return versions == null ? NOT_FOUND : text(String.join("\n", versions.split(" ")) + "\n");
        }
        if (path.startsWith("/coupon/thumbnail/") && path.endsWith(".jpg")) return couponThumbnail(path);
        if (path.endsWith(".png")) return png(path);
        return NOT_FOUND;
    }

    // ---------------------------------------------------------------- membership

    private List<Map<String, String>> accounts(String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> a : accounts) if (value != null && value.equals(a.get(column))) found.add(a);
        return found;
    }

    private Map<String, String> account(String email) {
        List<Map<String, String>> found = accounts("email", email);
        return found.isEmpty() ? null : found.get(0);
    }

    /** mode "count": how many rows hold item=value; any other mode: that column of the row. */
    private String isExist(Map<String, String> p) {
        List<Map<String, String>> found = accounts(p.get("item"), p.get("value"));
        String mode = p.get("mode");
        if ("count".equals(mode)) return String.valueOf(found.size());
        return found.isEmpty() ? "" : found.get(0).getOrDefault(mode, "");
    }

    /** UPDATE item=value WHERE target=target_value. */
    private String updateData(Map<String, String> p) {
        List<Map<String, String>> found = accounts(p.get("target"), p.get("target_value"));
        String item = p.get("item");
        if (found.isEmpty() || item == null || !found.get(0).containsKey(item) || p.get("value") == null) return "none";
        for (Map<String, String> a : found) a.put(item, p.get("value"));
        return "finished";
    }

    private String signUp(Map<String, String> p) {
        String email = p.get("email"), pwd = p.get("pwd");
        if (email == null || email.isEmpty() || pwd == null || pwd.isEmpty()) return "error";
        if (account(email) != null) return "exists";
        Map<String, String> a = new LinkedHashMap<>();
        a.put("email", email);
        a.put("passwordB", pwd);
        a.put("signout", "N");
        a.put("reward_point", "0");
        a.put("nickname", p.getOrDefault("nickname", "N"));
        a.put("time", p.getOrDefault("time", ""));
        accounts.add(a);
        return "finished";
    }

    /** Records a withdrawal from membership with its reason; the app sets signout=Y itself. */
    private String signOut(Map<String, String> p) {
        if (account(p.get("email")) == null) return "none";
        Map<String, String> s = new LinkedHashMap<>();
        s.put("email", p.get("email"));
        s.put("time", p.get("time"));
        s.put("reason", p.get("value"));
        signOuts.add(s);
        return "finished";
    }

    /** Stores the new hash (PW2) and "mails" the temporary password (PW1) to the address. */
    private String lostPassword(Map<String, String> p) {
        Map<String, String> a = account(p.get("Email"));
        if (a == null || p.get("PW2") == null || p.get("PW2").isEmpty()) return "none";
        a.put("passwordB", p.get("PW2"));
        mail.put(a.get("email"), "Your temporary password (" + p.get("Ntime") + "): " + p.get("PW1"));
        System.out.println("[standin] mail to " + a.get("email") + ": " + mail.get(a.get("email")));
        return "finished";
    }

    private String rewardPoint(Map<String, String> p) {
        Map<String, String> a = account(p.get("UserId"));
        return a == null ? "-1" : a.get("reward_point");
    }

    // ---------------------------------------------------------------- withdrawals and rewards

    private static Map<String, String> withdrawal(String email, int sum, String depositor, String bank, String number, String time) {
        Map<String, String> w = new LinkedHashMap<>();
        w.put("email", email);
        w.put("sum", String.valueOf(sum));
        w.put("depositor", depositor);
        w.put("bank", bank);
        w.put("account", number);
        w.put("time", time);
        return w;
    }

    private int pending(String email) {
        int sum = 0;
        for (Map<String, String> w : withdrawals) if (w.get("email").equals(email)) sum += Integer.parseInt(w.get("sum"));
        return sum;
    }

    private boolean everWithdrew(String email) {
        for (Map<String, String> w : withdrawals) if (w.get("email").equals(email)) return true;
        return false;
    }

    /** The sum of the account's withdrawal requests still waiting; -1: no such account. */
    private String pendingWithdrawal(Map<String, String> p) {
        return account(p.get("UserId")) == null ? "-1" : String.valueOf(pending(p.get("UserId")));
    }

    /**
     * A withdrawal request: the sum leaves the points at once and waits for payment.
     * 0 = the account's first request, 1 = a further one, 2 = one still waiting,
     * -3 = more than the points, -1 = no such account or a bad sum.
     */
    private String requestWithdrawal(Map<String, String> p) {
        Map<String, String> a = account(p.get("UserId"));
        int sum = number(p.get("requestSum"));
        if (a == null || sum <= 0) return "-1";
        String email = a.get("email");
        if (pending(email) > 0) return "2";
        int points = Integer.parseInt(a.get("reward_point"));
        if (sum > points) return "-3";
        boolean first = !everWithdrew(email);
        a.put("reward_point", String.valueOf(points - sum));
        withdrawals.add(withdrawal(email, sum, p.get("depositorName"), p.get("BankName"), p.get("AccountNum"), String.valueOf(System.currentTimeMillis())));
        return first ? "0" : "1";
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private Map<String, String> banner(String id) {
        for (Map<String, String> b : banners) if (b.get("id").equals(id)) return b;
        return null;
    }

    /** A device id that tells a device apart ("none": the app has no advertising id yet). */
    private static boolean known(String device) {
        return device != null && !device.isEmpty() && !device.equals("none");
    }

    private boolean rewardedOn(String kind, String bannerId, String device) {
        return known(device) && rewarded.contains(kind + "/" + bannerId + "/device:" + device);
    }

    /** Pays a banner's reward once per account and device; returns the points paid, or 0. */
    private int pay(String kind, Map<String, String> banner, String email, String device) {
        Map<String, String> a = account(email);
        int points = Integer.parseInt(banner.get(kind));
        if (a == null || !"N".equals(a.get("signout")) || points <= 0
                || rewarded.contains(kind + "/" + banner.get("id") + "/" + email) || rewardedOn(kind, banner.get("id"), device)) return 0;
        a.put("reward_point", String.valueOf(Integer.parseInt(a.get("reward_point")) + points));
        rewarded.add(kind + "/" + banner.get("id") + "/" + email);
        if (known(device)) rewarded.add(kind + "/" + banner.get("id") + "/device:" + device);
        return points;
    }

    /**
     * type 1001 pays the banner's click reward, 1002 its install reward once the install is
     * confirmed ("rewardpoint_update_cpc" or "_cpi"; "101" when nothing is paid). Other types
     * (1 click, 2 view, 3 app click) are counted for the advertiser's settlement: "1", or "0" for
     * an unknown banner.
     */
    private String rewardAction(Map<String, String> p) {
        Map<String, String> b = banner(p.get("banner_id"));
        String type = p.get("type");
        if ("1001".equals(type) || "1002".equals(type)) {
            String kind = "1001".equals(type) ? "cpc" : "cpi";
            if (b == null || kind.equals("cpi") && !installed.contains(b.get("id") + "/" + p.get("user_id"))
                    || pay(kind, b, p.get("user_id"), p.get("device_id")) == 0) return "101";
            return "rewardpoint_update_" + kind;
        }
        if (b == null) return "0";
        counts.merge("action/" + type + "/" + b.get("id"), 1, Integer::sum);
        return "1";
    }

    /**
     * Confirms the installs that the device reports for the account, of apps whose install reward is
     * still unpaid: "UpdateComplet", then each package confirmed. The app then claims each (type 1002).
     */
    private String cpiSettlement(Map<String, String> p) {
        if (account(p.get("User_Id")) == null) return "UpdateFail";
        StringBuilder out = new StringBuilder("UpdateComplet");
        int n = number(p.get("ItemCount"));
        for (int i = 0; i < n; i++) {
            String pkg = p.get("AppPackageName_" + i);
            Map<String, String> b = banner(p.get("companyId_" + i));
            if (pkg == null || b == null || !pkg.equals(packageOf(b.get("link")))) continue;
            if (number(b.get("cpi")) <= 0 || rewarded.contains("cpi/" + b.get("id") + "/" + p.get("User_Id"))) continue;
            installed.add(b.get("id") + "/" + p.get("User_Id"));
            out.append('\n').append(pkg);
        }
        return out.toString();
    }

    private static String packageOf(String link) {
        int at = link.indexOf("id=");
        return at < 0 ? null : link.substring(at + 3).split("&")[0];
    }

    // ---------------------------------------------------------------- banners

    /** The rows of a table (or of every table when null) that answer a group and match a keyword. */
    private List<Map<String, String>> banners(String table, String group, String keyword) {
        String lang = table == null ? null : site.getProperty("table." + table);
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> b : banners) {
            if (table != null && !b.get("lang").equals(lang)) continue;
            if (!List.of(b.get("groups").split(",")).contains(group)) continue;
            if (!k.isEmpty() && !(b.get("title") + "," + b.get("keywords")).toLowerCase(Locale.ROOT).contains(k)) continue;
            found.add(b);
        }
        return found;
    }

    /** The rows start..end (1-based, inclusive) as the banner XML: each value after "data:". */
    private Reply bannerFeed(String table, String group, String keyword, String start, String end, String device) {
        List<Map<String, String>> all = banners(table, group, keyword);
        int from = start == null ? 1 : Math.max(1, number(start));
        int to = end == null ? all.size() : Math.min(all.size(), number(end));
        StringBuilder x = new StringBuilder("<rss><channel><title>banners ").append(esc(group)).append("</title>");
        x.append("<total>").append(all.size()).append("</total>\n");
        for (int i = from; i <= to; i++) {
            Map<String, String> b = all.get(i - 1);
            String id = b.get("id");
            x.append("<item>");
            item(x, "banner_title", b.get("title"));
            item(x, "Img_url", "http://img.example/banner/" + id + ".png");
            item(x, "BG_url", b.get("bg"));
            item(x, "Link_url", b.get("link"));
            item(x, "tel", b.get("tel"));
            item(x, "CategoryNum", b.get("category"));
            item(x, "productData", b.get("productData"));
            item(x, "price1", b.get("price1"));
            item(x, "price2", b.get("price2"));
            item(x, "companyID", id);
            item(x, "cpc", b.get("cpc"));
            item(x, "cpm", b.get("cpi"));
            item(x, "rewardState_cpc", rewardedOn("cpc", id, device) ? "1" : "0");
            item(x, "rewardState_cpi", b.get("cpi").equals("0") ? "NULL" : rewardedOn("cpi", id, device) ? "1" : "0");
            x.append("</item>\n");
        }
        return xml(x.append("</channel></rss>"));
    }

    private static void item(StringBuilder x, String tag, String value) {
        x.append('<').append(tag).append(">data:").append(esc(value)).append("</").append(tag).append('>');
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The keywords of a group's banners that contain the typed text, as "data:kw1data:kw2...". */
    private String keywords(Map<String, String> p) {
        String typed = p.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        for (Map<String, String> b : banners(p.get("table"), p.get("whereStr"), null)) {
            for (String k : b.get("keywords").split(",")) if (k.toLowerCase(Locale.ROOT).contains(typed)) found.add(k);
        }
        StringBuilder out = new StringBuilder();
        for (String k : found) out.append("data:").append(k);
        return out.toString();
    }

    // ---------------------------------------------------------------- coupons and ranking

    private Map<String, String> coupon(String column, String value) {
        for (Map<String, String> c : coupons) if (c.get(column).equals(value)) return c;
        return null;
    }

    /** "thumbnail URL,model" of a coupon, or "" when there is none. */
    private String couponDownload(Map<String, String> p) {
        Map<String, String> c = coupon("key", p.get("mode"));
        return c == null ? "" : "http://coupon.example/coupon/thumbnail/" + c.get("model") + ".jpg," + c.get("model");
    }

    /** The coupon's picture as a JPEG whose EXIF Make is "c", the mark by which the app knows a coupon. */
    private Reply couponThumbnail(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> c = coupon("model", name.substring(0, name.length() - 4));
        if (c == null) return NOT_FOUND;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture(320, 200, Color.decode(c.get("colour")), false), "jpg", jpeg);
        byte[] plain = jpeg.toByteArray();
        // APP1 "Exif": a big-endian TIFF header and one IFD with one entry, Make (0x010F) = "c".
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x0F, 0, 2, 0, 0, 0, 2, 'c', 0, 0, 0,
                0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain, 0, 2);
        out.write(app1);
        out.write(plain, 2, plain.length - 2);
        return new Reply(200, "image/jpeg", out.toByteArray());
    }

    private String rankUpdate(String key, String mode) {
        if (key == null || key.isEmpty()) return "0";
        int[] r = ranking.computeIfAbsent(key, k -> new int[3]);
        switch (String.valueOf(mode)) {
            case "1": r[0] += 10; break;   // recommendation
            case "2": r[1] += 5; break;    // share
            case "3": r[2] += 1; break;    // default action
            default: return "0";
        }
        return "1";
    }

    private String rankUpdateMulti(Map<String, String> p) {
        String key = p.get("key");
        if (key == null || key.isEmpty()) return "0";
        int[] r = ranking.computeIfAbsent(key, k -> new int[3]);
        r[0] += Math.max(0, number(p.get("recd")));
        r[1] += Math.max(0, number(p.get("share")));
        r[2] += Math.max(0, number(p.get("def")));
        return "1";
    }

    // ---------------------------------------------------------------- salt meter, pages, shop, images

    private Reply dishes(String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        StringBuilder x = new StringBuilder("<menus>\n");
        for (Map<String, String> d : dishes) {
            if (!d.get("menu").contains(k)) continue;
            x.append("<item>");
            item(x, "menu", d.get("menu"));
            item(x, "salinity", d.get("salinity"));
            item(x, "sodium", d.get("sodium"));
            x.append("</item>\n");
        }
        return xml(x.append("</menus>"));
    }

    private Reply policy(String num) {
        String body = site.getProperty("policy." + num);
        if (body == null) return NOT_FOUND;
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The shop search in the search API's RSS form: the query's first match in each title is
     * marked with <b></b>; display items from start (1-based). It needs the client id headers.
     */
    private Reply shopSearch(HttpExchange ex, Map<String, String> p) {
        if (ex.getRequestHeaders().getFirst("X-Naver-Client-Id") == null || ex.getRequestHeaders().getFirst("X-Naver-Client-Secret") == null) {
            return new Reply(401, "text/xml; charset=utf-8", "<result><errorMessage>Authentication failed</errorMessage><errorCode>024</errorCode></result>".getBytes(StandardCharsets.UTF_8));
        }
        String query = p.getOrDefault("query", "").trim();
        int start = Math.max(1, number(p.getOrDefault("start", "1")));
        int display = number(p.getOrDefault("display", "10"));
        display = display <= 0 ? 10 : display;
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> s : shop) if (!query.isEmpty() && s.get("title").contains(query)) found.add(s);
        StringBuilder x = new StringBuilder("<rss version=\"2.0\"><channel><title>Search API - shop ::'").append(esc(query)).append("'</title>");
        x.append("<total>").append(found.size()).append("</total><start>").append(start).append("</start><display>").append(display).append("</display>\n");
        for (int i = start; i <= found.size() && i < start + display; i++) {
            Map<String, String> s = found.get(i - 1);
            String title = s.get("title").replaceFirst(java.util.regex.Pattern.quote(query), "<b>" + java.util.regex.Matcher.quoteReplacement(query) + "</b>");
            x.append("<item><title>").append(esc(title)).append("</title><link>http://shop.example/item/").append(s.get("id"))
                    .append("</link><image>http://img.example/shop/").append(s.get("id")).append(".png</image><lprice>")
                    .append(s.get("lprice")).append("</lprice><hprice>").append(s.get("hprice")).append("</hprice></item>\n");
        }
        return xml(x.append("</channel></rss>"));
    }

    /**
     * Any PNG asked for: a banner's in its BG colour, a coupon's in its colour, others in a colour
     * taken from the name.
     */
    private Reply png(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        Color colour = new Color(name.hashCode() & 0xFFFFFF);
        Map<String, String> b = path.startsWith("/banner/") ? banner(name) : null;
        Map<String, String> c = path.startsWith("/coupon/couponinfo/") ? coupon("model", name) : null;
        if (b != null && b.get("bg").startsWith("#")) colour = Color.decode(b.get("bg"));
        if (c != null) colour = Color.decode(c.get("colour"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture(c != null ? 320 : 240, c != null ? 400 : 120, colour, true), "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    /** A plain picture: the colour, with a lighter band across the middle. */
    private static BufferedImage picture(int w, int h, Color colour, boolean alpha) {
        BufferedImage img = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, w, h);
        g.setColor(colour.brighter());
        g.fillRect(0, h / 3, w, h / 3);
        g.dispose();
        return img;
    }

    // ---------------------------------------------------------------- data files

    /** A TSV file of the data folder: '#' lines are notes, the first other line names the columns. */
    private List<Map<String, String>> table(String file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] columns = null;
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (columns == null) {
                columns = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) row.put(columns[i], i < cells.length ? cells[i].replace("\\n", "\n") : "");
            rows.add(row);
        }
        return rows;
    }
}
