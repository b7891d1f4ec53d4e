// Replacement for the app's backend (tests and local runs): the data set, the stored state and the work behind each endpoint.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Holds the data set loaded from /backend-data.json and everything the server stores (login codes and tokens,
 * orders, favourites, stays, reviews, read flags, feedback, statistics). Each endpoint method takes the request and
 * returns the response body without the envelope; a refused request throws {@link Fail}. Callers hold the store's lock.
 */
final class BackendStore {

    /** A refused request: becomes {"success":false,"errcode":code,"errmsg":message}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int ERR_PARAM = 400;
    static final int ERR_LOGIN = 401;
    static final int ERR_NOT_FOUND = 404;
    static final int ERR_STATE = 409;

    // Order status codes as the app's screens read them.
    static final int ST_TO_CONFIRM = 50;
    static final int ST_TO_PAY = 110;
    static final int ST_BOOKED = 200;
    static final int ST_TO_REVIEW = 300;
    static final int ST_DONE = 400;
    static final int ST_CANCELLED = 500;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final double EARTH_RADIUS = 6371000.0;
    /** A point this far from the city centre is not in the city (used when the request says isLocate=F). */
    private static final double OUT_OF_CITY = 50000.0;

    // ---- data file model ----

    static final class Data {
        int bookableDays, payWindowMinutes, codeValidMinutes, stationRadius, reviewPageSize;
        String defaultAvatar;
        Map<String, String> payment;
        List<City> cities;
        Map<String, String> areaTypes;
        List<Distance> distances;
        List<Area> areas;
        Map<String, Facility> facilities;
        Map<String, Highlight> highlights;
        List<PromoTag> promoTags;
        List<Hotel> hotels;
        List<Subject> scoreSubjects;
        List<Review> reviews;
        List<Message> messages;
        List<Recommend> recommends;
    }

    static final class City { String cityCode, cityName, letter; double latitude, longitude; boolean hot; }
    static final class Distance { String name; int value; }
    static final class Area { int id, type, radius; String cityCode, name; double latitude, longitude; List<Station> stations; }
    static final class Station { int id; String name; double latitude, longitude; }
    static final class Facility { String name; int type; }
    static final class Highlight { String name, icon; }
    static final class PromoTag { int promoOption, type; String promoName; }
    static final class PicGroup { String name, key; int count; }
    static final class PriceOption { int payType, promoOption, price, originPrice; }
    static final class Subject { String subjectId, name; int defaultGrade; }
    static final class Review { String hotelId, phone, comment, createTime, orderNo; double grade; }
    static final class Message { String msgId, title, text, msgTime, msgType, url, phone; }
    static final class Recommend { String position, cityCode, title, description, imageUrl, link, detailId; int viewType; }

    static final class Hotel {
        String hotelId, cityCode, name, address, phone, introduction, retentionTime, defaultLeaveTime, repairInfo;
        double latitude, longitude;
        List<PicGroup> pics;
        List<String> highlights, facilities;
        List<RoomType> roomTypes;
    }

    static final class RoomType {
        String roomTypeId, name, area, bedName, bedLength;
        int rooms, weekendRaise;
        List<PriceOption> options;
    }

    // ---- stored state ----

    static final class Order {
        String orderNo, orderId, phone, hotelId, roomTypeId, contacts, contactsPhone, cancelReasonCode, cancelReason;
        LocalDate begin, end;
        int type, status;
        List<Integer> nightly = new ArrayList<>();
        long createTime, timeOutTime, confirmTime;
        boolean hidden, paid;
        String paymentNo;
        final List<Object[]> log = new ArrayList<>(); // {description, epoch millis}

        int price() {
            return nightly.stream().mapToInt(Integer::intValue).sum();
        }
    }

    private final Data data;
    private final Map<String, Hotel> hotels = new LinkedHashMap<>();
    private final Map<String, City> cities = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final ZoneId zone = ZoneId.systemDefault();
    private final Consumer<String> log;
    private long clockOffset;
    private String baseUrl = "http://127.0.0.1/";
    private int orderSeq, paymentSeq, messageSeq;

    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, issued millis}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> phone
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, LinkedHashSet<String>> favourites = new HashMap<>();
    private final Map<String, Map<String, Long>> deletedStays = new HashMap<>(); // phone -> hotelId -> deleted at
    private final List<Review> reviews = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Set<String>> readMessages = new HashMap<>();
    private final List<Map<String, Object>> suggestions = new ArrayList<>();
    private final List<Map<String, Object>> viewEvents = new ArrayList<>();
    private final List<Map<String, Object>> statistics = new ArrayList<>();
    private final Map<String, Integer> requestCounts = new LinkedHashMap<>();

    BackendStore(Consumer<String> log) {
        this.log = log;
        try (InputStream in = BackendStore.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-data.json is not on the class path");
            }
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (City c : data.cities) {
            cities.put(c.cityCode, c);
        }
        for (Hotel h : data.hotels) {
            hotels.put(h.hotelId, h);
        }
        reviews.addAll(data.reviews);
        messages.addAll(data.messages);
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Picture paths in the data are relative to the server's base URL. */
    private String abs(String path) {
        return baseUrl + path;
    }

    // ---- clock ----

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    void advanceClock(long millis) {
        clockOffset += millis;
    }

    private LocalDate today() {
        return LocalDate.ofInstant(Instant.ofEpochMilli(now()), zone);
    }

    private String stamp(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), zone).format(STAMP);
    }

    private static String day(LocalDate d) {
        return d.format(DAY);
    }

    // ---- request access ----

    /** One request: its merged query and form parameters, its raw body and the user its token names (or null). */
    static final class Req {
        final Map<String, String> params;
        final String body;
        String phone;

        Req(Map<String, String> params, String body) {
            this.params = params;
            this.body = body;
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? null : v.trim();
        }

        boolean has(String name) {
            String v = str(name);
            return v != null && !v.isEmpty();
        }

        String need(String name) {
            if (!has(name)) {
                throw new Fail(ERR_PARAM, "缺少参数 " + name);
            }
            return str(name);
        }

        int num(String name, int def) {
            Double d = dbl(name);
            return d == null ? def : (int) d.doubleValue();
        }

        Double dbl(String name) {
            if (!has(name)) {
                return null;
            }
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw new Fail(ERR_PARAM, "参数 " + name + " 不是数字");
            }
        }

        boolean flag(String name) {
            return "T".equals(str(name));
        }

        String user() {
            if (phone == null) {
                throw new Fail(ERR_LOGIN, "请先登录");
            }
            return phone;
        }
    }

    /** Resolves the token, applies the clock to the orders and counts the call. */
    void begin(String path, Req r) {
        requestCounts.merge(path, 1, Integer::sum);
        String token = r.str("token");
        r.phone = token == null ? null : tokens.get(token);
        tick();
    }

    // ---- users ----

    Map<String, Object> sendCode(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(ERR_PARAM, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, Long.toString(now())});
        lastCodes.put(phone, code);
        log.accept("code for " + phone + ": " + code + ("2".equals(r.str("type")) ? " (voice)" : " (sms)"));
        return map();
    }

    Map<String, Object> login(Req r) {
        String phone = r.need("phone");
        String code = r.need("code");
        String[] issued = codes.get(phone);
        if (issued == null || !issued[0].equals(code)) {
            throw new Fail(1001, "验证码错误");
        }
        if (now() - Long.parseLong(issued[1]) > data.codeValidMinutes * 60000L) {
            codes.remove(phone);
            throw new Fail(1002, "验证码已过期，请重新获取");
        }
        codes.remove(phone);
        String token = HexFormat.of().formatHex(randomBytes(16));
        tokens.put(token, phone);
        // No WeChat account is ever bound to a phone here, so the union id is empty.
        return map("token", token, "phone", phone, "unionId", "");
    }

    String issuedCode(String phone) {
        return lastCodes.get(phone);
    }

    // ---- places and hotels ----

    Map<String, Object> cityLists(Req r) {
        Map<String, List<Object>> byLetter = new TreeMap<>();
        for (City c : data.cities) {
            byLetter.computeIfAbsent(c.letter, k -> new ArrayList<>()).add(cityView(c));
        }
        return map("cityLists", byLetter);
    }

    Map<String, Object> hotCities(Req r) {
        return map("citys", data.cities.stream().filter(c -> c.hot).map(this::cityView).collect(Collectors.toList()));
    }

    private Map<String, Object> cityView(City c) {
        return map("cityCode", c.cityCode, "cityName", c.cityName, "latitude", c.latitude, "longitude", c.longitude);
    }

    Map<String, Object> positions(Req r) {
        String city = r.need("citycode");
        List<Object> distance = new ArrayList<>();
        boolean located = city.equals(r.str("localcitycode"));
        for (Distance d : data.distances) {
            if (located || d.value == 0) {
                distance.add(map("name", d.name, "value", d.value));
            }
        }
        List<Object> datas = new ArrayList<>();
        for (Area a : data.areas) {
            if (!a.cityCode.equals(city)) {
                continue;
            }
            // Only a metro line has stations; the app opens a station column whenever "child" is present.
            List<Object> child = new ArrayList<>();
            if (a.stations != null) {
                for (Station s : a.stations) {
                    child.add(map("id", s.id, "pid", a.id, "cName", s.name, "cCoordinates", s.longitude + "," + s.latitude));
                }
            }
            String coordinates = a.stations == null ? a.longitude + "," + a.latitude
                    : a.stations.stream().map(s -> s.longitude + "," + s.latitude).collect(Collectors.joining(";"));
            datas.add(map("type", a.type, "tname", data.areaTypes.get(String.valueOf(a.type)), "id", a.id,
                    "name", a.name, "coordinates", coordinates, "child", a.stations == null ? null : child));
        }
        return map("distance", distance, "datas", datas);
    }

    Map<String, Object> positionFuzzy(Req r) {
        String city = r.need("cityCode");
        String word = r.has("word") ? r.str("word").toLowerCase(Locale.ROOT) : "";
        Set<String> words = new LinkedHashSet<>();
        if (!word.isEmpty()) {
            for (Area a : data.areas) {
                if (!a.cityCode.equals(city)) {
                    continue;
                }
                addIfMatches(words, a.name, word);
                if (a.stations != null) {
                    for (Station s : a.stations) {
                        addIfMatches(words, s.name, word);
                    }
                }
            }
            for (Hotel h : hotels.values()) {
                if (h.cityCode.equals(city)) {
                    addIfMatches(words, h.name, word);
                    addIfMatches(words, h.address, word);
                }
            }
        }
        return map("keywords", words.stream().limit(10).collect(Collectors.toList()));
    }

    private static void addIfMatches(Set<String> into, String text, String word) {
        if (text.toLowerCase(Locale.ROOT).contains(word)) {
            into.add(text);
        }
    }

    Map<String, Object> promoTags(Req r) {
        String city = r.need("cityCode");
        int type = r.num("type", 1);
        List<Object> tags = new ArrayList<>();
        for (PromoTag t : data.promoTags) {
            boolean offered = hotels.values().stream().anyMatch(h -> h.cityCode.equals(city) && hasPromo(h, t.promoOption));
            if (t.type == type && offered) {
                tags.add(map("promoOption", t.promoOption, "type", t.type, "promoName", t.promoName));
            }
        }
        return map("tags", tags);
    }

    Map<String, Object> promoTip(Req r) {
        String cityCode = r.need("cityCode");
        City city = city(cityCode);
        double[] ref = referencePoint(r, city);
        LocalDate begin = today();
        int count = 0;
        double price = 0;
        for (Hotel h : hotels.values()) {
            if (h.cityCode.equals(cityCode) && hasPromo(h, 1) && distance(ref, h) <= 3000) {
                Quote q = quote(h, begin, begin.plusDays(1), 1);
                count++;
                price = count == 1 ? q.price : Math.min(price, q.price);
            }
        }
        return map("tip", map("count", count, "price", price, "promoOption", "1"));
    }

    Map<String, Object> availableDate(Req r) {
        return map("sysTime", stamp(now()), "availableDate", day(today()), "availableDays", data.bookableDays);
    }

    Map<String, Object> sysTime(Req r) {
        return map("systime", stamp(now()));
    }

    /** ots/search/list: filters, sorts and pages the hotels; prices and stock follow the dates. */
    Map<String, Object> searchList(Req r) {
        LocalDate[] stay = stay(r, "startDateDay", "endDateDay");
        String hotelId = r.str("hotelId");
        String cityCode = r.str("cityCode");
        City city = r.has("cityCode") ? city(cityCode) : null;
        String exclude = r.str("excludeHotelId");
        String keyword = r.has("keyword") ? r.str("keyword").toLowerCase(Locale.ROOT) : null;
        int searchType = r.num("searchType", 0);
        int range = r.num("range", 0);
        String posId = r.str("posId");
        Integer promo = r.has("promoOption") ? r.num("promoOption", 0) : null;
        int minPrice = r.num("minPrice", 0);
        int maxPrice = r.num("maxPrice", Integer.MAX_VALUE);
        double[] ref = referencePoint(r, city);

        List<Found> found = new ArrayList<>();
        for (Hotel h : hotels.values()) {
            if (r.has("hotelId") ? !h.hotelId.equals(hotelId) : city != null && !h.cityCode.equals(cityCode)) {
                continue;
            }
            if (h.hotelId.equals(exclude) || keyword != null && !matchesKeyword(h, keyword)) {
                continue;
            }
            double dist = distance(ref, h);
            if (searchType == 0 ? range > 0 && dist > range : posId != null && !posId.isEmpty() && !inPosition(h, posId)) {
                continue;
            }
            if (promo != null && promo != 0 && !hasPromo(h, promo)) {
                continue;
            }
            Quote q = quote(h, stay[0], stay[1], promo);
            if (q.price < minPrice || q.price > maxPrice) {
                continue;
            }
            found.add(new Found(h, q, dist, grade(h.hotelId)));
        }
        Comparator<Found> byDistance = Comparator.comparingDouble(Found::distance);
        Comparator<Found> order = switch (r.num("orderBy", 0)) {
            case 1 -> byDistance;
            case 3 -> Comparator.<Found>comparingInt(o -> o.quote().price).thenComparing(byDistance);
            default -> Comparator.<Found>comparingDouble(o -> -o.grade()).thenComparing(byDistance);
        };
        found.sort(order);
        List<Object> page = new ArrayList<>();
        for (Found o : page(found, r.num("page", 1), r.num("limit", 10))) {
            page.add(hotelView(o.hotel(), o.quote(), o.distance(), o.grade(),
                    r.flag("isHotelPic"), r.flag("isRoomType"), r.flag("isFacility")));
        }
        return map("hotel", page, "count", found.size());
    }

    /** A search result row. */
    private record Found(Hotel hotel, Quote quote, double distance, double grade) {
    }

    private boolean matchesKeyword(Hotel h, String keyword) {
        if (h.name.toLowerCase(Locale.ROOT).contains(keyword) || h.address.toLowerCase(Locale.ROOT).contains(keyword)) {
            return true;
        }
        for (Area a : data.areas) {
            if (a.cityCode.equals(h.cityCode)) {
                if (a.name.toLowerCase(Locale.ROOT).contains(keyword) && inArea(h, a)) {
                    return true;
                }
                if (a.stations != null) {
                    for (Station s : a.stations) {
                        if (s.name.toLowerCase(Locale.ROOT).contains(keyword) && nearStation(h, s)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean inPosition(Hotel h, String posId) {
        for (Area a : data.areas) {
            if (String.valueOf(a.id).equals(posId)) {
                return a.cityCode.equals(h.cityCode) && inArea(h, a);
            }
            if (a.stations != null) {
                for (Station s : a.stations) {
                    if (String.valueOf(s.id).equals(posId)) {
                        return a.cityCode.equals(h.cityCode) && nearStation(h, s);
                    }
                }
            }
        }
        return false;
    }

    /** An area with stations (a metro line) covers the hotels near any of its stations. */
    private boolean inArea(Hotel h, Area a) {
        if (a.stations != null) {
            return a.stations.stream().anyMatch(s -> nearStation(h, s));
        }
        return metres(a.latitude, a.longitude, h.latitude, h.longitude) <= a.radius;
    }

    private boolean nearStation(Hotel h, Station s) {
        return metres(s.latitude, s.longitude, h.latitude, h.longitude) <= data.stationRadius;
    }

    private static boolean hasPromo(Hotel h, int promoOption) {
        return h.roomTypes.stream().flatMap(t -> t.options.stream()).anyMatch(o -> o.promoOption == promoOption);
    }

    /**
     * The point distances are measured from: the request's latitude/longitude; with isLocate=F a point that is not
     * in the city (the user is elsewhere) is replaced by the city centre. Null means each hotel's own city centre.
     */
    private double[] referencePoint(Req r, City city) {
        Double lat = r.dbl("latitude");
        Double lng = r.dbl("longitude");
        if (lat == null || lng == null || lat == 0 && lng == 0) {
            lat = r.dbl("userLatitude");
            lng = r.dbl("userLongitude");
        }
        if (lat == null || lng == null || lat == 0 && lng == 0) {
            return city == null ? null : new double[]{city.latitude, city.longitude};
        }
        if (city != null && "F".equals(r.str("isLocate")) && metres(lat, lng, city.latitude, city.longitude) > OUT_OF_CITY) {
            return new double[]{city.latitude, city.longitude};
        }
        return new double[]{lat, lng};
    }

    private double distance(double[] ref, Hotel h) {
        if (ref == null) {
            City c = cities.get(h.cityCode);
            ref = new double[]{c.latitude, c.longitude};
        }
        return Math.round(metres(ref[0], ref[1], h.latitude, h.longitude));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    private City city(String cityCode) {
        City c = cities.get(cityCode);
        if (c == null) {
            throw new Fail(ERR_NOT_FOUND, "暂未开通该城市");
        }
        return c;
    }

    /** The stay from two day parameters (yyyyMMdd); absent means tonight. */
    private LocalDate[] stay(Req r, String beginName, String endName) {
        if (!r.has(beginName) || !r.has(endName)) {
            return new LocalDate[]{today(), today().plusDays(1)};
        }
        LocalDate begin = parseDay(r.str(beginName));
        LocalDate end = parseDay(r.str(endName));
        if (!end.isAfter(begin)) {
            throw new Fail(ERR_PARAM, "离店日期须晚于入住日期");
        }
        return new LocalDate[]{begin, end};
    }

    private static LocalDate parseDay(String s) {
        try {
            return LocalDate.parse(s.length() > 8 ? s.substring(0, 8) : s, DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(ERR_PARAM, "日期格式不正确: " + s);
        }
    }

    // ---- prices and stock ----

    /** Prices of a hotel for a stay: per room type its free rooms and, per option, the first night's price. */
    private static final class Quote {
        int price, originPrice, promoOption;
        LocalDate firstNight;
        final Map<String, Integer> stock = new HashMap<>();
    }

    private Quote quote(Hotel h, LocalDate begin, LocalDate end, Integer promo) {
        Quote q = new Quote();
        q.firstNight = begin;
        PriceOption best = null;
        RoomType bestType = null;
        int bestPrice = 0;
        boolean bestFree = false;
        for (RoomType t : h.roomTypes) {
            int free = stock(t, begin, end);
            q.stock.put(t.roomTypeId, free);
            for (PriceOption o : t.options) {
                if (promo != null && promo != 0 && o.promoOption != promo) {
                    continue;
                }
                int price = nightPrice(t, o.price, begin);
                boolean better = best == null || free > 0 && !bestFree
                        || (free > 0) == bestFree && price < bestPrice;
                if (better) {
                    best = o;
                    bestType = t;
                    bestPrice = price;
                    bestFree = free > 0;
                }
            }
        }
        if (best != null) {
            q.price = bestPrice;
            q.originPrice = nightPrice(bestType, best.originPrice, begin);
            q.promoOption = best.promoOption;
        }
        return q;
    }

    /** Friday and Saturday nights cost the room type's weekend raise more. */
    private static int nightPrice(RoomType t, int base, LocalDate night) {
        DayOfWeek d = night.getDayOfWeek();
        return base + (d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY ? t.weekendRaise : 0);
    }

    /** Rooms of the type free on every night of the stay: its rooms less the busiest night's bookings. */
    private int stock(RoomType t, LocalDate begin, LocalDate end) {
        int busiest = 0;
        for (LocalDate d = begin; d.isBefore(end); d = d.plusDays(1)) {
            int booked = 0;
            for (Order o : orders.values()) {
                if (o.roomTypeId.equals(t.roomTypeId) && o.status != ST_CANCELLED && !d.isBefore(o.begin) && d.isBefore(o.end)) {
                    booked++;
                }
            }
            busiest = Math.max(busiest, booked);
        }
        return Math.max(0, t.rooms - busiest);
    }

    private double grade(String hotelId) {
        double sum = 0;
        int n = 0;
        for (Review v : reviews) {
            if (v.hotelId.equals(hotelId)) {
                sum += v.grade;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    private Map<String, Object> hotelView(Hotel h, Quote q, double distance, double grade, boolean pics, boolean rooms,
            boolean facilities) {
        Map<String, Object> v = map("hotelId", h.hotelId, "hotelName", h.name, "detailAddr", h.address, "hotelPhone", h.phone,
                "hotelCity", cities.get(h.cityCode).cityName, "latitude", h.latitude, "longitude", h.longitude,
                "distance", distance, "grade", grade, "price", String.valueOf(q.price),
                "originPrice", String.valueOf(q.originPrice), "promoOption", q.promoOption, "repairInfo", h.repairInfo,
                "retentionTime", h.retentionTime, "defaultLeavlTime", h.defaultLeaveTime, "introduction", h.introduction);
        List<Object> highlights = new ArrayList<>();
        for (String key : h.highlights) {
            Highlight hl = data.highlights.get(key);
            highlights.add(map("name", hl.name, "icon", abs(hl.icon)));
        }
        v.put("highlights", highlights);
        if (pics) {
            List<Object> groups = new ArrayList<>();
            for (PicGroup g : h.pics) {
                List<Object> images = new ArrayList<>();
                for (int i = 1; i <= g.count; i++) {
                    images.add(map("url", abs("img/hotel/" + h.hotelId + "/" + g.key + "-" + i + ".jpg"), "name", g.name));
                }
                groups.add(map("name", g.name, "pic", images));
            }
            v.put("hotelPics", groups);
        }
        if (rooms) {
            List<Object> types = new ArrayList<>();
            for (RoomType t : h.roomTypes) {
                int free = q.stock.get(t.roomTypeId);
                List<Object> options = new ArrayList<>();
                int lowest = Integer.MAX_VALUE;
                for (PriceOption o : t.options) {
                    LocalDate first = q.firstNight;
                    int price = nightPrice(t, o.price, first);
                    lowest = Math.min(lowest, price);
                    options.add(map("price", String.valueOf(price), "originPrice", String.valueOf(nightPrice(t, o.originPrice, first)),
                            "payType", o.payType, "promoOption", o.promoOption, "stock", free));
                }
                Map<String, Object> bed = map("beds", List.of(map("name", t.bedName, "length", t.bedLength)));
                List<Object> pic = List.of(map("pic", List.of(map("url", abs("img/room/" + t.roomTypeId + "-1.jpg"), "name", t.name))));
                types.add(map("roomTypeId", t.roomTypeId, "roomTypeName", t.name, "area", t.area, "price", String.valueOf(lowest),
                        "bed", bed, "roomTypePic", pic, "priceOption", options));
            }
            v.put("roomTypes", types);
        }
        if (facilities) {
            List<Object> list = new ArrayList<>();
            for (String key : h.facilities) {
                Facility f = data.facilities.get(key);
                list.add(map("facName", f.name, "facType", f.type));
            }
            v.put("hotelFacility", list);
        }
        return v;
    }

    private Hotel hotel(String hotelId) {
        Hotel h = hotelId == null ? null : hotels.get(hotelId);
        if (h == null) {
            throw new Fail(ERR_NOT_FOUND, "酒店不存在");
        }
        return h;
    }

    /** The hotel rows of a user's own lists (favourites, stays): tonight's prices, pictures, no room types. */
    private Map<String, Object> hotelList(Req r, List<String> hotelIds) {
        City city = r.has("cityCode") ? cities.get(r.str("cityCode")) : null;
        double[] ref = referencePoint(r, city);
        List<Object> page = new ArrayList<>();
        for (String id : page(hotelIds, r.num("page", 1), r.num("limit", 10))) {
            Hotel h = hotels.get(id);
            page.add(hotelView(h, quote(h, today(), today().plusDays(1), null), distance(ref, h), grade(h.hotelId), true, false, false));
        }
        return map("hotel", page, "count", hotelIds.size());
    }

    // ---- favourites and stays ----

    Map<String, Object> collectionState(Req r) {
        Set<String> set = favourites.computeIfAbsent(r.user(), p -> new LinkedHashSet<>());
        return map("state", set.contains(hotel(r.str("hotelId")).hotelId) ? "T" : "F");
    }

    Map<String, Object> collectionAdd(Req r) {
        Set<String> set = favourites.computeIfAbsent(r.user(), p -> new LinkedHashSet<>());
        set.add(hotel(r.str("hotelId")).hotelId);
        return map("state", "T");
    }

    Map<String, Object> collectionDelete(Req r) {
        Set<String> set = favourites.computeIfAbsent(r.user(), p -> new LinkedHashSet<>());
        set.remove(r.need("hotelid"));
        return map("state", "F");
    }

    Map<String, Object> collectionList(Req r) {
        List<String> ids = new ArrayList<>(favourites.getOrDefault(r.user(), new LinkedHashSet<>()));
        java.util.Collections.reverse(ids);
        return hotelList(r, ids);
    }

    /**
     * Hotels of the user's confirmed bookings (booked, to review, done), latest booking first, less those deleted
     * from the list since; a city code narrows them to that city.
     */
    private List<String> stayedHotels(String phone, String cityCode) {
        Map<String, Long> latest = new HashMap<>();
        for (Order o : orders.values()) {
            if (o.phone.equals(phone) && settled(o)) {
                latest.merge(o.hotelId, o.confirmTime, Math::max);
            }
        }
        Map<String, Long> deleted = deletedStays.getOrDefault(phone, Map.of());
        return latest.entrySet().stream()
                .filter(e -> e.getValue() > deleted.getOrDefault(e.getKey(), Long.MIN_VALUE))
                .filter(e -> cityCode == null || cityCode.isEmpty() || hotels.get(e.getKey()).cityCode.equals(cityCode))
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    Map<String, Object> historyCount(Req r) {
        return map("count", stayedHotels(r.user(), r.str("citycode")).size());
    }

    Map<String, Object> historyList(Req r) {
        return hotelList(r, stayedHotels(r.user(), null));
    }

    Map<String, Object> historyDelete(Req r) {
        String phone = r.user();
        Map<String, Long> deleted = deletedStays.computeIfAbsent(phone, p -> new HashMap<>());
        for (String hotelId : r.has("hotelId") ? List.of(r.str("hotelId")) : stayedHotels(phone, null)) {
            deleted.put(hotelId, now());
        }
        return map();
    }

    // ---- orders ----

    /** ots/order/ : checks dates and stock, prices the nights from the chosen price option. */
    Map<String, Object> createOrder(Req r) {
        String phone = r.user();
        Hotel h = hotel(r.str("hotelId"));
        String roomTypeId = r.need("roomTypeId");
        RoomType t = h.roomTypes.stream().filter(x -> x.roomTypeId.equals(roomTypeId)).findFirst()
                .orElseThrow(() -> new Fail(ERR_NOT_FOUND, "房型不存在"));
        int type = r.num("type", 0);
        int promo = r.num("promoOption", 0);
        PriceOption option = t.options.stream().filter(o -> o.payType == type && o.promoOption == promo).findFirst()
                .orElseThrow(() -> new Fail(ERR_PARAM, "该价格已不可预订，请重新选择"));
        if (!r.has("beginTime") || !r.has("endTime")) {
            throw new Fail(ERR_PARAM, "请选择入住和离店日期");
        }
        LocalDate[] stay = stay(r, "beginTime", "endTime");
        if (stay[0].isBefore(today()) || stay[1].isAfter(today().plusDays(data.bookableDays))) {
            throw new Fail(ERR_PARAM, "只能预订今天起" + data.bookableDays + "天内的房间");
        }
        if (stock(t, stay[0], stay[1]) < 1) {
            throw new Fail(ERR_STATE, "该房型已满房，请选择其他房型或日期");
        }
        Order o = new Order();
        orderSeq++;
        o.createTime = now();
        o.orderNo = stamp(o.createTime).substring(0, 8) + String.format("%06d", orderSeq);
        o.orderId = String.valueOf(100000 + orderSeq);
        o.phone = phone;
        o.hotelId = h.hotelId;
        o.roomTypeId = t.roomTypeId;
        o.begin = stay[0];
        o.end = stay[1];
        o.type = type;
        for (LocalDate d = stay[0]; d.isBefore(stay[1]); d = d.plusDays(1)) {
            o.nightly.add(nightPrice(t, option.price, d));
        }
        o.contacts = r.str("contacts") == null ? "" : r.str("contacts");
        o.contactsPhone = r.has("contactsPhone") ? r.str("contactsPhone") : phone;
        o.timeOutTime = o.createTime + data.payWindowMinutes * 60000L;
        o.status = type == 1 ? ST_TO_PAY : ST_TO_CONFIRM;
        o.log.add(new Object[]{"订单已提交", o.createTime});
        orders.put(o.orderNo, o);
        return orderView(o);
    }

    private Order order(Req r, String param) {
        String phone = r.user();
        String key = r.need(param);
        Order o = orders.get(key);
        if (o == null) {
            o = orders.values().stream().filter(x -> x.orderId.equals(key)).findFirst().orElse(null);
        }
        if (o == null || !o.phone.equals(phone)) {
            throw new Fail(ERR_NOT_FOUND, "订单不存在");
        }
        return o;
    }

    Map<String, Object> orderDetail(Req r) {
        return orderView(order(r, "orderNo"));
    }

    Map<String, Object> myOrders(Req r) {
        List<Order> list = userOrders(r.user(), o -> o.status != ST_DONE && o.status != ST_CANCELLED);
        List<Object> views = page(list, r.num("page", 1), r.num("limit", 10)).stream().map(this::orderView).collect(Collectors.toList());
        return map("data", views.isEmpty() ? List.of() : List.of(map("orders", views)));
    }

    Map<String, Object> searchOrders(Req r) {
        String listType = r.str("listType") == null ? "" : r.str("listType");
        List<Order> list = userOrders(r.user(), o -> inList(o, listType));
        List<Object> views = page(list, r.num("page", 1), r.num("limit", 10)).stream().map(this::orderView).collect(Collectors.toList());
        return map("order", views, "count", list.size());
    }

    /** listType "1" in progress, "2" to review, "3" done or cancelled, anything else all. */
    private static boolean inList(Order o, String listType) {
        return switch (listType) {
            case "1" -> o.status == ST_TO_CONFIRM || o.status == ST_TO_PAY || o.status == ST_BOOKED;
            case "2" -> o.status == ST_TO_REVIEW;
            case "3" -> o.status == ST_DONE || o.status == ST_CANCELLED;
            default -> true;
        };
    }

    /** Booked, to review or done: the booking was confirmed. */
    private static boolean settled(Order o) {
        return o.status == ST_BOOKED || o.status == ST_TO_REVIEW || o.status == ST_DONE;
    }

    Map<String, Object> selectCount(Req r) {
        String phone = r.user();
        JsonElement parsed = r.has("status") ? parseLenient(r.str("status")) : null;
        if (parsed == null || !parsed.isJsonArray()) {
            throw new Fail(ERR_PARAM, "参数 status 不正确");
        }
        Map<String, String> kinds = Map.of("all", "", "doing", "1", "commenting", "2", "done", "3");
        List<Object> counts = new ArrayList<>();
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String listType = kinds.get(item.has("statetype") ? item.get("statetype").getAsString() : "all");
            if (listType != null) {
                int n = userOrders(phone, o -> inList(o, listType)).size();
                counts.add(map("sqnum", item.get("sqnum").getAsString(), "ordercount", n));
            }
        }
        return map("statuscount", counts);
    }

    private List<Order> userOrders(String phone, java.util.function.Predicate<Order> filter) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.phone.equals(phone) && !o.hidden && filter.test(o)) {
                list.add(0, o);
            }
        }
        return list;
    }

    Map<String, Object> cancelOrder(Req r) {
        Order o = order(r, "orderNo");
        if (!inList(o, "1")) {
            throw new Fail(ERR_STATE, "当前订单不能取消");
        }
        o.cancelReasonCode = r.str("cancelReasonCode");
        o.cancelReason = r.str("cancelReason") == null ? "" : r.str("cancelReason");
        int cancelPay = o.paid ? o.price() : 0;
        cancel(o, "订单已取消" + (o.cancelReason.isEmpty() ? "" : "：" + o.cancelReason), now());
        if (cancelPay > 0) {
            o.log.add(new Object[]{"退款 ¥" + cancelPay + " 将原路退回", now()});
        }
        return map("cancelpay", cancelPay);
    }

    private void cancel(Order o, String why, long at) {
        o.status = ST_CANCELLED;
        o.log.add(new Object[]{why, at});
        Hotel h = hotels.get(o.hotelId);
        userMessage(o, "订单已取消", "您在" + h.name + "的订单（" + o.orderNo + "）" + why.replace("订单", "") + "。", at);
    }

    Map<String, Object> hideOrder(Req r) {
        Order o = order(r, "orderNo");
        if (inList(o, "1")) {
            throw new Fail(ERR_STATE, "进行中的订单不能删除");
        }
        o.hidden = true;
        return map();
    }

    Map<String, Object> changeContacts(Req r) {
        Order o = order(r, "orderNo");
        if (!inList(o, "1")) {
            throw new Fail(ERR_STATE, "当前订单不能修改入住人");
        }
        if (!r.has("contacts")) {
            throw new Fail(ERR_PARAM, "请填写入住人姓名");
        }
        if (!r.has("contactsPhone")) {
            throw new Fail(ERR_PARAM, "请填写联系电话");
        }
        if (!r.str("contactsPhone").matches("1\\d{10}")) {
            throw new Fail(ERR_PARAM, "请输入正确的手机号");
        }
        o.contacts = r.str("contacts");
        o.contactsPhone = r.str("contactsPhone");
        o.log.add(new Object[]{"入住人改为 " + o.contacts, now()});
        return map();
    }

    Map<String, Object> orderStates(Req r) {
        Order o = order(r, "orderid");
        List<Object> datas = new ArrayList<>();
        for (int i = o.log.size() - 1; i >= 0; i--) {
            datas.add(map("statusname", o.log.get(i)[0], "time", stamp((Long) o.log.get(i)[1])));
        }
        return map("datas", datas);
    }

    Map<String, Object> checkinUsers(Req r) {
        Map<String, Object> seen = new LinkedHashMap<>();
        for (Order o : userOrders(r.user(), o -> true)) {
            if (!o.contacts.isEmpty()) {
                seen.putIfAbsent(o.contacts + "\n" + o.contactsPhone, map("name", o.contacts, "phone", o.contactsPhone));
            }
        }
        return map("data", new ArrayList<>(seen.values()));
    }

    /** Pay at hotel confirms the booking; online pay opens a payment that stays unpaid until the provider reports it. */
    Map<String, Object> createPay(Req r) {
        Order o = order(r, "orderNo");
        String payType = r.need("payType");
        if (!payType.equals(String.valueOf(o.type))) {
            throw new Fail(ERR_PARAM, "支付方式与订单不符");
        }
        if (o.type == 2) {
            if (o.status != ST_TO_CONFIRM) {
                throw new Fail(ERR_STATE, o.status == ST_CANCELLED ? "订单已失效" : "订单已确认");
            }
            confirm(o, "预订已确认，请到店支付", now());
            return map("onlinePay", "0");
        }
        if (o.status != ST_TO_PAY || o.paid) {
            throw new Fail(ERR_STATE, o.status == ST_CANCELLED ? "订单已失效" : "订单已支付");
        }
        String channel = r.str("onlinePayType");
        if (!"1".equals(channel) && !"2".equals(channel)) {
            throw new Fail(ERR_PARAM, "请选择支付方式");
        }
        paymentSeq++;
        o.paymentNo = "P" + o.orderNo + paymentSeq;
        o.log.add(new Object[]{("1".equals(channel) ? "发起微信支付" : "发起支付宝支付") + " ¥" + o.price(), now()});
        Map<String, Object> result = map("onlinePay", String.valueOf(o.price()));
        Hotel h = hotels.get(o.hotelId);
        if ("1".equals(channel)) {
            String nonce = HexFormat.of().formatHex(randomBytes(8));
            String timeStamp = String.valueOf(now() / 1000);
            Map<String, Object> wx = map("appId", data.payment.get("wechatAppId"), "partnerId", data.payment.get("wechatPartnerId"),
                    "prepayId", o.paymentNo, "nonceStr", nonce, "timeStamp", timeStamp, "packageValue", "Sign=WXPay");
            wx.put("sign", digest(new TreeMap<>(wx).toString()));
            result.put("weinxinPay", wx);
        } else {
            result.put("aliPay", map("aliPayKey", "partner=\"" + data.payment.get("alipayPartner") + "\"&out_trade_no=\"" + o.paymentNo
                    + "\"&subject=\"" + h.name + "\"&total_fee=\"" + o.price() + "\""));
        }
        return result;
    }

    /** Success only once the order is paid (online) or confirmed (pay at hotel); a reported payment books the room. */
    Map<String, Object> checkPay(Req r) {
        Order o = order(r, "orderNo");
        if (o.type == 1 && o.paid && o.status == ST_TO_PAY) {
            confirm(o, "支付成功，预订已确认", now());
        }
        if (!settled(o) || o.type == 1 && !o.paid) {
            throw new Fail(ERR_STATE, o.status == ST_CANCELLED ? "订单已失效" : "订单尚未支付");
        }
        return map();
    }

    /** The payment provider reports the order's payment as paid (test side only). */
    boolean confirmPayment(String orderNo) {
        tick();
        Order o = orders.get(orderNo);
        if (o == null || o.type != 1 || o.paymentNo == null || o.paid || o.status != ST_TO_PAY) {
            return false;
        }
        o.paid = true;
        o.log.add(new Object[]{"已收到支付 ¥" + o.price(), now()});
        return true;
    }

    private void confirm(Order o, String why, long at) {
        o.status = ST_BOOKED;
        o.confirmTime = at;
        o.log.add(new Object[]{why, at});
        Hotel h = hotels.get(o.hotelId);
        RoomType t = roomType(o);
        userMessage(o, "预订成功", "您预订的" + h.name + t.name + "已确认，" + o.begin.getMonthValue() + "月" + o.begin.getDayOfMonth()
                + "日入住，共" + o.nightly.size() + "晚，请于" + retention(h) + "前到店。", at);
    }

    /** Unpaid orders time out at their time-out time; booked stays wait for a review from the check-out day on. */
    private void tick() {
        long now = now();
        LocalDate today = today();
        for (Order o : orders.values()) {
            if ((o.status == ST_TO_PAY || o.status == ST_TO_CONFIRM) && !o.paid && now >= o.timeOutTime) {
                o.cancelReasonCode = "5";
                o.cancelReason = "超时未支付";
                cancel(o, "订单超时未" + (o.type == 1 ? "支付" : "确认") + "，已自动取消", o.timeOutTime);
            } else if (o.status == ST_BOOKED && !today.isBefore(o.end)) {
                o.status = ST_TO_REVIEW;
                o.log.add(new Object[]{"已离店，欢迎评价", Math.max(now, o.createTime)});
            }
        }
    }

    private RoomType roomType(Order o) {
        return hotels.get(o.hotelId).roomTypes.stream().filter(t -> t.roomTypeId.equals(o.roomTypeId)).findFirst().orElseThrow();
    }

    private static String retention(Hotel h) {
        return h.retentionTime.substring(0, 2) + ":" + h.retentionTime.substring(2, 4);
    }

    private static final Map<Integer, String> STATUS_NAMES = Map.of(ST_TO_CONFIRM, "待确认", ST_TO_PAY, "待支付",
            ST_BOOKED, "预订成功", ST_TO_REVIEW, "待评价", ST_DONE, "已完成", ST_CANCELLED, "已取消");

    private static List<String> buttons(int status) {
        return switch (status) {
            case ST_TO_CONFIRM -> List.of("cancel", "confirm");
            case ST_TO_PAY -> List.of("cancel", "pay");
            case ST_BOOKED -> List.of("cancel");
            case ST_TO_REVIEW -> List.of("comment", "again", "delete");
            default -> List.of("again", "delete");
        };
    }

    Map<String, Object> orderView(Order o) {
        Hotel h = hotels.get(o.hotelId);
        List<Object> costs = new ArrayList<>();
        for (int i = 0; i < o.nightly.size(); i++) {
            costs.add(map("date", day(o.begin.plusDays(i)) + "000000", "price", o.nightly.get(i)));
        }
        List<Object> log = new ArrayList<>();
        for (int i = o.log.size() - 1; i >= 0; i--) {
            log.add(map("businessDesc", o.log.get(i)[0], "createTime", stamp((Long) o.log.get(i)[1])));
        }
        String hint = o.type == 1 ? "请在" + data.payWindowMinutes + "分钟内完成支付，超时订单将自动取消"
                : "请于入住当日" + retention(h) + "前到店，超时酒店将不再保留房间";
        return map("orderNo", o.orderNo, "orderId", o.orderId, "hotelId", h.hotelId, "hotelName", h.name, "hotelAddr", h.address,
                "hotelPhone", h.phone, "cityCode", h.cityCode, "latitude", String.valueOf(h.latitude), "longitude", String.valueOf(h.longitude),
                "roomTypeId", o.roomTypeId, "roomTypeName", roomType(o).name, "beginTime", day(o.begin), "endTime", day(o.end),
                "dayNumber", o.nightly.size(), "orderPrice", o.price(), "payPrice", o.type == 1 ? o.price() : 0, "type", o.type,
                "status", o.status, "statusName", STATUS_NAMES.get(o.status),
                "createTime", stamp(o.createTime), "timeOutTime", stamp(o.timeOutTime), "retentionTime", retention(h),
                "contacts", o.contacts, "contactsPhone", o.contactsPhone, "userMessage", hint, "costs", costs,
                "button", buttons(o.status).stream().map(c -> map("code", c)).collect(Collectors.toList()), "businessLog", log);
    }

    // ---- reviews ----

    Map<String, Object> scoreSubjects(Req r) {
        return map("list", data.scoreSubjects.stream()
                .map(s -> map("subjectId", s.subjectId, "subjectName", s.name, "subjectGrade", s.defaultGrade))
                .collect(Collectors.toList()));
    }

    private static String bucket(double grade) {
        return grade >= 4 ? "G" : grade >= 3 ? "M" : "B";
    }

    private List<Review> hotelReviews(String hotelId, String gradeType) {
        return reviews.stream()
                .filter(v -> v.hotelId.equals(hotelId) && (gradeType == null || "A".equals(gradeType) || bucket(v.grade).equals(gradeType)))
                .sorted(Comparator.comparing((Review v) -> v.createTime).reversed())
                .collect(Collectors.toList());
    }

    Map<String, Object> scoreList(Req r) {
        String hotelId = hotel(r.str("hotelId")).hotelId;
        List<Review> list = hotelReviews(hotelId, r.str("gradeType"));
        int size = data.reviewPageSize;
        List<Object> page = new ArrayList<>();
        for (Review v : page(list, r.num("page", 1), size)) {
            page.add(map("pic", abs(data.defaultAvatar), "grade", String.valueOf(v.grade), "comment", v.comment,
                    "createTime", v.createTime, "telphone", v.phone));
        }
        return map("list", page, "size", (list.size() + size - 1) / size);
    }

    Map<String, Object> scoreCounts(Req r) {
        String hotelId = hotel(r.str("hotelId")).hotelId;
        List<Review> all = hotelReviews(hotelId, "A");
        Map<String, Long> counts = all.stream().collect(Collectors.groupingBy(v -> bucket(v.grade), Collectors.counting()));
        return map("allNumber", String.valueOf(all.size()),
                "goodNumber", String.valueOf(counts.getOrDefault("G", 0L)),
                "nomerNumber", String.valueOf(counts.getOrDefault("M", 0L)),
                "badNumber", String.valueOf(counts.getOrDefault("B", 0L)));
    }

    Map<String, Object> addScore(Req r) {
        Order o = order(r, "orderNo");
        if (o.status != ST_TO_REVIEW) {
            throw new Fail(ERR_STATE, o.status == ST_DONE ? "该订单已评价" : "离店后才能评价");
        }
        JsonElement parsed = r.has("subjectGrade") ? parseLenient(r.str("subjectGrade")) : null;
        if (parsed == null || !parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            throw new Fail(ERR_PARAM, "请为每一项打分");
        }
        Set<String> known = data.scoreSubjects.stream().map(s -> s.subjectId).collect(Collectors.toSet());
        double sum = 0;
        JsonArray grades = parsed.getAsJsonArray();
        for (JsonElement e : grades) {
            JsonObject g = e.getAsJsonObject();
            double grade = g.has("grade") && !g.get("grade").isJsonNull() ? g.get("grade").getAsDouble() : 0;
            if (!g.has("subjectId") || !known.contains(g.get("subjectId").getAsString()) || grade < 1 || grade > 5) {
                throw new Fail(ERR_PARAM, "评分不正确");
            }
            sum += grade;
        }
        Review v = new Review();
        v.hotelId = o.hotelId;
        v.phone = o.phone;
        v.orderNo = o.orderNo;
        v.comment = r.str("comment") == null ? "" : r.str("comment");
        v.grade = Math.round(sum / grades.size() * 10) / 10.0;
        v.createTime = stamp(now());
        reviews.add(v);
        o.status = ST_DONE;
        o.log.add(new Object[]{"已评价，感谢您的点评", now()});
        return map();
    }

    // ---- messages, content, feedback, statistics ----

    private void userMessage(Order o, String title, String text, long at) {
        Message m = new Message();
        messageSeq++;
        m.msgId = "m" + messageSeq;
        m.phone = o.phone;
        m.title = title;
        m.text = text;
        m.msgTime = stamp(at);
        m.msgType = "1";
        m.url = "{\"android\":{\"androidActivity\":\"order.OrderActivity\",\"androidFragment\":\"OrderDetailsFragment\"},"
                + "\"param\":{\"orderNo\":\"" + o.orderNo + "\"}}";
        messages.add(m);
    }

    private List<Message> visibleMessages(String phone) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) { // the latest first among messages of the same second
            Message m = messages.get(i);
            if (m.phone == null || m.phone.equals(phone)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Message m) -> m.msgTime).reversed());
        return list;
    }

    Map<String, Object> messageList(Req r) {
        String phone = r.user();
        Set<String> read = readMessages.getOrDefault(phone, Set.of());
        String type = r.str("msgType");
        String status = r.has("msgStatus") ? r.str("msgStatus") : r.str("msgstatus");
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (Message m : visibleMessages(phone)) {
            boolean isRead = read.contains(m.msgId);
            unread += isRead ? 0 : 1;
            boolean typeOk = type == null || type.isEmpty() || type.equals(m.msgType);
            boolean statusOk = status == null || status.isEmpty() || status.equals(isRead ? "2" : "1");
            if (typeOk && statusOk) {
                list.add(map("msgId", m.msgId, "title", m.title, "text", m.text, "msgTime", m.msgTime, "msgStatus", isRead,
                        "msgType", m.msgType, "url", m.url));
            }
        }
        return map("messages", list, "unReadCount", unread);
    }

    Map<String, Object> modifyMessage(Req r) {
        String phone = r.user();
        String id = r.need("msgid");
        if (visibleMessages(phone).stream().noneMatch(m -> m.msgId.equals(id))) {
            throw new Fail(ERR_NOT_FOUND, "消息不存在");
        }
        Set<String> read = readMessages.computeIfAbsent(phone, p -> new HashSet<>());
        if ("1".equals(r.str("msgstatus"))) {
            read.remove(id);
        } else {
            read.add(id);
        }
        return map();
    }

    Map<String, Object> recommends(Req r) {
        String position = r.need("position");
        String city = r.str("cityCode");
        List<Object> list = new ArrayList<>();
        for (Recommend c : data.recommends) {
            if (c.position.equals(position) && (c.cityCode.isEmpty() || c.cityCode.equals(city))) {
                list.add(map("title", c.title, "description", c.description, "imageUrl", abs(c.imageUrl),
                        "viewType", c.viewType, "link", c.link, "detailId", c.detailId));
            }
        }
        return map("recommend", list);
    }

    Map<String, Object> suggest(Req r) {
        String phone = r.user();
        String text = r.need("suggest");
        suggestions.add(map("phone", phone, "suggest", text, "time", stamp(now())));
        return map();
    }

    /** ots/sys/viewevent: {"data":[records]}, possibly sent as a JSON string holding that JSON. */
    Map<String, Object> viewEvent(Req r) {
        JsonElement e = parseLenient(r.body);
        if (e != null && e.isJsonPrimitive()) {
            e = parseLenient(e.getAsString());
        }
        if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has("data")) {
            throw new Fail(ERR_PARAM, "数据格式不正确");
        }
        viewEvents.addAll(records(e.getAsJsonObject().get("data")));
        return map();
    }

    /** The statistics upload: a JSON array of records, written with single quotes. */
    Map<String, Object> statisticsUpload(Req r) {
        JsonElement e = parseLenient(r.body);
        if (e == null) {
            throw new Fail(ERR_PARAM, "数据格式不正确");
        }
        statistics.addAll(records(e));
        return map();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> records(JsonElement e) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (e.isJsonPrimitive()) {
            e = parseLenient(e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.addAll(records(item));
            }
        } else if (e != null && e.isJsonObject()) {
            out.add(new LinkedHashMap<String, Object>(gson.fromJson(e, Map.class)));
        }
        return out;
    }

    private static JsonElement parseLenient(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    // ---- what tests read ----

    List<Map<String, Object>> orderViews() {
        tick();
        return orders.values().stream().map(o -> {
            Map<String, Object> v = orderView(o);
            v.put("phone", o.phone);
            v.put("hidden", o.hidden);
            v.put("paid", o.paid);
            v.put("cancelReasonCode", o.cancelReasonCode);
            v.put("cancelReason", o.cancelReason);
            return v;
        }).collect(Collectors.toList());
    }

    List<Map<String, Object>> viewEvents() {
        return new ArrayList<>(viewEvents);
    }

    List<Map<String, Object>> statistics() {
        return new ArrayList<>(statistics);
    }

    List<Map<String, Object>> suggestions() {
        return new ArrayList<>(suggestions);
    }

    List<Map<String, Object>> reviewsOf(String hotelId) {
        return hotelReviews(hotelId, "A").stream()
                .map(v -> map("phone", v.phone, "grade", v.grade, "comment", v.comment, "createTime", v.createTime, "orderNo", v.orderNo))
                .collect(Collectors.toList());
    }

    int requestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> list, int page, int limit) {
        long from = (long) Math.max(page, 1) - 1;
        from *= Math.max(limit, 1);
        if (from >= list.size()) {
            return List.of();
        }
        return list.subList((int) from, (int) Math.min(list.size(), from + Math.max(limit, 1)));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(hash);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
