// Stand-in for the app's own backend (MyApplication.SERVER_URL), which can't be had: a small working
// replacement on com.sun.net.httpserver that keeps real state in memory (see Routes) and answers every
// path the app posts.
//
// Use:
//   BackendServer s = BackendServer.start(0);   // 0 = a free port; main(args) takes the port from args[0], default 8080
//   s.getBaseUrl()                               // "http://127.0.0.1:<port>/" = MyApplication.SERVER_URL
//   s.getBaseUrl() + "files/"                    // picture base URL (GET files/<key>; uploads are PUT to upload/<key>)
//   s.stop()
// Requests: POST form fields (UTF-8) to base + path; the user is known by the field "token" or the cookie
// SESSIONID set by every login answer. Answers: HTTP 200, {"state":0,"msg":"…","data":{…}}; refusals state < 0.
// Paging: fields page (from 1) and rows; answers {"rows":[…],"total":n}.
// Test accessors (all keyed by phone number): smsCode, userId, balance, setBalance, payPassword, setPayPassword,
// setRealAuth, addUser, addGoal, addBankCard, support, deposit, collect, follow, addNotice,
// goalMoney, goalCover, goalState, lastOrder, profile; file(key), feedback(). SMS codes are also logged to System.out.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Routes routes;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        routes = new Routes("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", "error".getBytes("UTF-8"));
                } finally {
                    ex.close();
                }
            }
        });
        // Started from a daemon thread so that the server's dispatcher thread is a daemon too and a
        // forgotten stop() does not keep the JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening at " + s.getBaseUrl());
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public String getBaseUrl() {
        return routes.base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- test accessors (state the app cannot set up or show by itself) ----

    public String smsCode(String phone) {
        synchronized (routes) {
            return routes.latestCode(phone);
        }
    }

    public String userId(String phone) {
        synchronized (routes) {
            Routes.User u = routes.byPhone(phone);
            return u == null ? null : u.id;
        }
    }

    public long balance(String phone) {
        synchronized (routes) {
            return user(phone).money;
        }
    }

    public void setBalance(String phone, long fen) {
        synchronized (routes) {
            user(phone).money = fen;
        }
    }

    public void setPayPassword(String phone, String pwd) {
        synchronized (routes) {
            user(phone).payPass = pwd;
        }
    }

    public String payPassword(String phone) {
        synchronized (routes) {
            return user(phone).payPass;
        }
    }

    public void setRealAuth(String phone, boolean auth) {
        synchronized (routes) {
            user(phone).realAuth = auth ? 1 : 0;
        }
    }

    /** Registers a user as reg_do would; returns its userId. */
    public String addUser(String phone, String password, String nickName) {
        synchronized (routes) {
            Routes.User u = routes.newUser(phone, password);
            if (nickName != null) u.nickName = nickName;
            return u.id;
        }
    }

    /** A running goal of that user, created as appu_target/create would; returns its targetId. */
    public String addGoal(String phone, String title, long targetFen, int cycleMonths) {
        synchronized (routes) {
            return routes.newGoal(user(phone), title, Routes.COVERS[0], 750, 740, targetFen, cycleMonths).id;
        }
    }

    /** A bound card of that user (no SMS step); returns the card number. */
    public String addBankCard(String phone, String cardNum) {
        synchronized (routes) {
            routes.newCard(user(phone), cardNum);
            return cardNum;
        }
    }

    /** That user supports the goal with fen from a balance topped up by the same amount, as supportTarget by balance would. */
    public void support(String phone, String targetId, long fen) {
        payIn(phone, targetId, fen, null);
    }

    /** That user puts fen into its own goal from a balance topped up by the same amount, as addItem by balance would. */
    public void deposit(String phone, String targetId, long fen, String content) {
        Routes.Item it = new Routes.Item();
        it.remark = content;
        payIn(phone, targetId, fen, it);
    }

    private void payIn(String phone, String targetId, long fen, Routes.Item item) {
        synchronized (routes) {
            user(phone).money += fen;
            routes.pay(user(phone), goal(targetId), fen, 0, "", "", item);
        }
    }

    /** That user collects the goal, as appu_collect/add would. */
    public void collect(String phone, String targetId) {
        synchronized (routes) {
            user(phone).collects.add(0, goal(targetId).id);
        }
    }

    /** That user follows the other, as appu_follow/add would. */
    public void follow(String phone, String otherPhone) {
        synchronized (routes) {
            user(phone).follows.add(user(otherPhone).id);
        }
    }

    /** A system notice, newest first in getSysNotice, as the operators would publish it. */
    public void addNotice(String title, String content) {
        synchronized (routes) {
            routes.notices.add(new Object[]{title, content, System.currentTimeMillis()});
        }
    }

    public String goalCover(String targetId) {
        synchronized (routes) {
            return goal(targetId).cover;
        }
    }

    public long goalMoney(String targetId) {
        synchronized (routes) {
            return goal(targetId).nowMoney;
        }
    }

    /** tstate as getTargetDetails answers it: 1 running, 2 terminated, 3 completed, 4/5 = 3/2 with the money moved out. */
    public int goalState(String targetId) {
        synchronized (routes) {
            Routes.Goal g = goal(targetId);
            routes.check(g);
            return g.tstate;
        }
    }

    /** The user's latest order as "kind amount paid|unpaid" (e.g. "PingPlusRecharge 1000 unpaid"), or null. */
    public String lastOrder(String phone) {
        synchronized (routes) {
            String id = user(phone).id;
            for (int i = routes.orders.size() - 1; i >= 0; i--) {
                Routes.Order o = routes.orders.get(i);
                if (o.owner.equals(id)) return o.kind + " " + o.amount + " " + (o.paid ? "paid" : "unpaid");
            }
            return null;
        }
    }

    /** The user's profile as updateInfo keeps it: nickName, region, autograph, headPath. */
    public JSONObject profile(String phone) {
        synchronized (routes) {
            Routes.User u = user(phone);
            return new JSONObject().fluentPut("nickName", u.nickName).fluentPut("region", u.region)
                    .fluentPut("autograph", u.autograph).fluentPut("headPath", u.headPath);
        }
    }

    /** The bytes stored under a picture key, or null. */
    public byte[] file(String key) {
        synchronized (routes) {
            return routes.files.get(key);
        }
    }

    /** Feedback received so far, each "userId: content" and " <email>" when one was given. */
    public List<String> feedback() {
        synchronized (routes) {
            return new ArrayList<String>(routes.feedback);
        }
    }

    private Routes.User user(String phone) {
        Routes.User u = routes.byPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        return u;
    }

    private Routes.Goal goal(String id) {
        Routes.Goal g = routes.goals.get(id);
        if (g == null) throw new IllegalArgumentException("no goal " + id);
        return g;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("files/") && method.equals("GET")) {
            byte[] data;
            synchronized (routes) {
                data = routes.files.get(path.substring(6));
            }
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                boolean png = data.length > 1 && (data[0] & 0xff) == 0x89 && data[1] == 'P';
                send(ex, 200, png ? "image/png" : "image/jpeg", data);
            }
            return;
        }
        if (path.startsWith("h5/")) {
            send(ex, 200, "text/html; charset=UTF-8", "<html><body><h3>小目标</h3><p>定一个小目标，一步一步存入。</p></body></html>".getBytes("UTF-8"));
            return;
        }
        if (path.startsWith("upload/") && method.equals("PUT")) {
            boolean ok;
            synchronized (routes) {
                ok = routes.upload(path.substring(7), body);
            }
            send(ex, ok ? 200 : 404, "text/plain", (ok ? "ok" : "unknown key").getBytes("UTF-8"));
            return;
        }
        if (!method.equals("POST") && !method.equals("GET")) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("urlencoded")) parseForm(new String(body, "UTF-8"), form);
        String cookie = null;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                c = c.trim();
                if (c.startsWith("SESSIONID=")) cookie = c.substring(10);
            }
        }
        JSONObject answer;
        String[] setCookie = new String[1];
        synchronized (routes) {
            answer = routes.handle(path, form, cookie, setCookie);
        }
        if (answer == null) {
            send(ex, 404, "text/plain", "no such path".getBytes("UTF-8"));
            return;
        }
        System.out.println("[backend] " + path + " " + form + " -> " + answer.getIntValue("state") + " " + answer.getString("msg"));
        if (setCookie[0] != null) ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + setCookie[0] + "; Path=/");
        send(ex, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes("UTF-8"));
    }

    private static void parseForm(String s, Map<String, String> out) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
