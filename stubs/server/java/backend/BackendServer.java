// Replacement for the app's backend (its ots/... API and the statistics upload), for tests and local runs.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * A small HTTP server on 127.0.0.1 that answers the endpoints the app's screens call. Paths are relative to
 * {@link #getBaseUrl()} ("ots/..."); parameters are read from the query string and the form body alike, and the
 * "token" parameter names the user. Every answer carries the envelope success/errcode/errmsg.
 */
public class BackendServer {

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<BackendStore.Req, Map<String, Object>>> routes = new LinkedHashMap<>();
    private final BackendStore store;
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    /** @param port the port to listen on, 0 for a free one */
    public BackendServer(int port) {
        this.requestedPort = port;
        this.store = new BackendStore(line -> System.out.println("[backend] " + line));
        BackendStore s = store;
        routes.put("ots/login/code", s::sendCode);
        routes.put("ots/login/login", s::login);
        routes.put("ots/search/citylists", s::cityLists);
        routes.put("ots/search/hotcitys", s::hotCities);
        routes.put("ots/search/positions", s::positions);
        routes.put("ots/search/positionfuzzy", s::positionFuzzy);
        routes.put("ots/search/list", s::searchList);
        routes.put("ots/search/promotip", s::promoTip);
        routes.put("ots/promo/tag", s::promoTags);
        routes.put("ots/availabledate/query", s::availableDate);
        routes.put("ots/systime/query", s::sysTime);
        routes.put("ots/collection/state", s::collectionState);
        routes.put("ots/collection/add", s::collectionAdd);
        routes.put("ots/collection/delete", s::collectionDelete);
        routes.put("ots/collection/querylist", s::collectionList);
        routes.put("ots/history/querycount", s::historyCount);
        routes.put("ots/history/querylist", s::historyList);
        routes.put("ots/history/deleterecords", s::historyDelete);
        routes.put("ots/order/", s::createOrder);
        routes.put("ots/order/detail", s::orderDetail);
        routes.put("ots/order/myorder", s::myOrders);
        routes.put("ots/order/searchlist", s::searchOrders);
        routes.put("ots/order/selectcount", s::selectCount);
        routes.put("ots/order/cancel", s::cancelOrder);
        routes.put("ots/order/hidden", s::hideOrder);
        routes.put("ots/order/contacts", s::changeContacts);
        routes.put("ots/order/selectorderstatus", s::orderStates);
        routes.put("ots/order/selectcheckinuser", s::checkinUsers);
        routes.put("ots/pay/create", s::createPay);
        routes.put("ots/pay/check", s::checkPay);
        routes.put("ots/score/scoresubjectlist", s::scoreSubjects);
        routes.put("ots/score/scorelist", s::scoreList);
        routes.put("ots/score/scoregradetype", s::scoreCounts);
        routes.put("ots/score/scoreadd", s::addScore);
        routes.put("ots/info/querylist", s::messageList);
        routes.put("ots/info/modify", s::modifyMessage);
        routes.put("ots/recommend/query", s::recommends);
        routes.put("ots/suggest/push", s::suggest);
        routes.put("ots/sys/viewevent", s::viewEvent);
        // The statistics upload posts to the collector's root, which is this server's base URL.
        routes.put("", s::statisticsUpload);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        synchronized (store) {
            store.setBaseUrl(getBaseUrl());
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private int getPort() {
        return server.getAddress().getPort();
    }

    /** The app's base URL ({@code Domain.URL}); endpoint paths are relative to it. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The last login code issued for the phone, or null. */
    public String issuedCode(String phone) {
        synchronized (store) {
            return store.issuedCode(phone);
        }
    }

    /** Moves the server clock forward (e.g. past the 15-minute pay window). */
    public void advanceClock(long millis) {
        synchronized (store) {
            store.advanceClock(millis);
        }
    }

    /** The server clock in epoch milliseconds. */
    public long currentTimeMillis() {
        synchronized (store) {
            return store.now();
        }
    }

    /**
     * The payment provider reports an online order as paid (what its notification would do); ots/pay/check then
     * books it. Only for orders with a payment opened by ots/pay/create and still unpaid; returns whether it applied.
     */
    public boolean confirmPayment(String orderNo) {
        synchronized (store) {
            return store.confirmPayment(orderNo);
        }
    }

    /** All orders as the app receives them, plus phone, hidden, paid and the cancel reason. */
    public List<Map<String, Object>> orders() {
        synchronized (store) {
            return store.orderViews();
        }
    }

    /** Records received on ots/sys/viewevent. */
    public List<Map<String, Object>> viewEvents() {
        synchronized (store) {
            return store.viewEvents();
        }
    }

    /** Records received by the statistics upload (posted to the base URL itself). */
    public List<Map<String, Object>> statisticsRecords() {
        synchronized (store) {
            return store.statistics();
        }
    }

    /** Feedback received on ots/suggest/push. */
    public List<Map<String, Object>> suggestions() {
        synchronized (store) {
            return store.suggestions();
        }
    }

    /** A hotel's reviews, newest first (seeded and submitted). */
    public List<Map<String, Object>> reviews(String hotelId) {
        synchronized (store) {
            return store.reviewsOf(hotelId);
        }
    }

    /** How often a path (e.g. "ots/search/list") was requested. */
    public int requestCount(String path) {
        synchronized (store) {
            return store.requestCount(path);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> params = new LinkedHashMap<>();
            boolean readable = decodeInto(params, exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                readable &= decodeInto(params, body);
            }
            System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " " + params);
            Function<BackendStore.Req, Map<String, Object>> route = routes.get(path);
            Map<String, Object> answer;
            int status = 200;
            if (route == null || path.isEmpty() && !"POST".equals(exchange.getRequestMethod())) {
                status = 404;
                answer = envelope(false, 404, "接口不存在");
            } else if (!readable) {
                status = 400;
                answer = envelope(false, BackendStore.ERR_PARAM, "参数格式不正确");
            } else {
                BackendStore.Req req = new BackendStore.Req(params, body);
                try {
                    Map<String, Object> result;
                    synchronized (store) {
                        store.begin(path, req);
                        result = route.apply(req);
                    }
                    answer = envelope(true, 0, "");
                    answer.putAll(result);
                } catch (BackendStore.Fail f) {
                    answer = envelope(false, f.code, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    answer = envelope(false, 500, "服务器错误");
                }
            }
            byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /** The envelope every answer starts with. */
    private static Map<String, Object> envelope(boolean success, int errcode, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }

    /** Adds url-encoded pairs to params; false if the text is not url-encoded. */
    private static boolean decodeInto(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return true;
        }
        try {
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    /** Starts the server on 127.0.0.1 at the port given as the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("[backend] listening on " + server.getBaseUrl());
    }
}
