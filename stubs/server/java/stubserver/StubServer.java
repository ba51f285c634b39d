/*
 * Stand-in for the app's server, which can't be had: the mobile API under ClassGlobal.Base_Url
 * (http://backend.example/app/mobileapi/mobile_app/<path>, form-encoded POSTs from Volley and
 * Retrofit) and the images under ClassGlobal.IMAGE_URL (.../app/uploads/<folder>/<file>).
 * Written from the app's callers: each handler takes the form fields the app sends and answers in
 * the shape the app parses. Records live in memory, seeded from stubs/server/data.json; images are
 * served from stubs/server/uploads/. The data directory is the system property "stubserver.dir"
 * (default "stubs/server", relative to the working directory).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String API = "/app/mobileapi/mobile_app/";
    private static final String UPLOADS = "/app/uploads/";
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The 16 product keys of getCategorySubCategoryNew (FragmentCategoryProduct). */
    private static final String[] CATALOGUE_KEYS = {"fld_product_id", "fld_product_name", "fld_product_path",
            "fld_product_contents", "fld_product_dosage", "fld_product_short_details", "fld_product_content_hindi",
            "fld_product_content_marathi", "fld_product_name_marathi", "fld_product_name_hindi", "fld_for_list_color",
            "fld_product_path_list", "fld_product_light_color", "fld_product_dark_color", "fld_for_title_color",
            "fld_sequence_no"};
    /** Form field of pin_location / update_pin_location, then the outlet key it is kept under. */
    private static final String[] OUTLET_FIELDS = {"outlet_name", "fld_outlet_name", "contact_person", "fld_outlet_person",
            "gst_no", "fld_gst_no", "mobile_no", "fld_outletper_mobile", "mobile_no2", "fld_outlet_mobile",
            "email_id", "fld_outletper_email", "fertilizer_licence", "fld_fertilizer_licence",
            "fertilizer_licence", "fld_pesticides_licence", "fertilizer_licence_end_date", "fld_ferti_license_end_date",
            "address", "fld_outlet_address", "state", "fld_outlet_state", "district", "fld_outlet_district",
            "taluka", "fld_outlet_taluka", "city", "fld_outlet_city", "remark", "fld_remark",
            "latitude", "fld_latitude", "longitude", "fld_longitude", "strCreditLimit", "fld_credit_limit"};
    /** Form field of add_farmer / update_farmer, then the FarmerDetails key. */
    private static final String[] FARMER_FIELDS = {"farmer_name", "fld_farmer_name", "mobile_no", "fld_mobile_no",
            "mobile_no2", "fld_mobile_no2", "email_id", "fld_email_id", "address", "fld_address", "city", "fld_city",
            "state", "fld_state_id", "district", "fld_dist_id", "taluka", "fld_taluka_id", "crop_id", "fld_crop_id",
            "acre", "fld_acre", "product_id", "fld_product_id", "product_used", "fld_current_product_used",
            "irrigation_id", "fld_irrigation_id", "category_id", "fld_category_id",
            "contact_person_name", "fld_contact_person_name", "meeting_location", "fld_meeting_location",
            "latitude", "fld_latitude", "longitude", "fld_longitude"};

    private final File dir;
    private final JsonObject db;
    private final Map<String, List<Map<String, String>>> posted = new LinkedHashMap<>();
    /** "userId:notificationId" of each notification that a user has read. */
    private final Set<String> readNotifications = new HashSet<>();
    /** Notification id, then the users it was pushed to that have not read it yet. */
    private final Map<String, Set<String>> pushedTo = new LinkedHashMap<>();
    /** Path, then the milliseconds that its next reply waits, as over a slow network. */
    private final Map<String, Long> slowNext = new LinkedHashMap<>();
    private int lastId = 9000;
    private int lastOrderId = 1000;
    private HttpServer server;
    private ExecutorService executor;

    private StubServer(File dir) throws IOException {
        this.dir = dir;
        try (Reader reader = Files.newBufferedReader(new File(dir, "data.json").toPath(), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Seeds dated relative to today, so the current and the last months always have data.
        LocalDate today = LocalDate.now();
        for (JsonObject o : list("schemes")) {
            LocalDate month = today.withDayOfMonth(1).minusMonths(o.get("monthsAgo").getAsInt());
            o.addProperty("fld_from_date", month.format(DMY));
            o.addProperty("fld_to_date", month.plusMonths(1).minusDays(1).format(DMY));
        }
        for (JsonObject o : list("empOfMonth")) {
            LocalDate month = today.minusMonths(o.get("monthsAgo").getAsInt());
            o.addProperty("fld_month", String.valueOf(month.getMonthValue()));
            o.addProperty("fld_year", String.valueOf(month.getYear()));
        }
        for (JsonObject o : list("targets")) {
            LocalDate month = today.minusMonths(o.get("monthsAgo").getAsInt());
            o.addProperty("month", String.valueOf(month.getMonthValue()));
            o.addProperty("year", String.valueOf(month.getYear()));
        }
        for (JsonObject o : list("expenses")) {
            o.addProperty("fld_expense_date", today.minusDays(o.get("daysAgo").getAsInt()).format(DMY));
        }
        List<JsonObject> seedOrders = list("orders");
        db.add("orders", new JsonArray());
        for (JsonObject o : seedOrders) {
            int monthsAgo = o.get("monthsAgo").getAsInt();
            LocalDate date = monthsAgo == 0 ? today : today.withDayOfMonth(10).minusMonths(monthsAgo);
            JsonObject order = addOrder(s(o, "empId"), s(o, "outletId"), s(o, "orderType"), date, o.getAsJsonArray("lines"));
            order.addProperty("fld_status", s(o, "status"));
            order.addProperty("dispatchAmount", money(o.get("dispatchAmount").getAsDouble()));
            order.addProperty("totalPaid", money(o.get("totalPaid").getAsDouble()));
        }
    }

    // ---------------------------------------------------------------- API used by tests and main

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        final StubServer stub = new StubServer(new File(System.getProperty("stubserver.dir", "stubs/server")));
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.serve(exchange);
            }
        });
        stub.executor = Executors.newCachedThreadPool();
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    public String imageUrl() {
        return "http://127.0.0.1:" + getPort() + UPLOADS;
    }

    /** The form fields of each request made to that path, in order. */
    public synchronized List<Map<String, String>> posted(String path) {
        List<Map<String, String>> requests = posted.get(path);
        return requests == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(requests);
    }

    /**
     * The server's push of one notification to a user's device: records it as unread by that user
     * and answers the message's data, which Firebase would carry to the app's messaging service.
     */
    public synchronized Map<String, String> push(String userId, String notificationId) {
        JsonObject n = find("notifications", "fld_notification_id", notificationId);
        pushedTo.computeIfAbsent(notificationId, id -> new HashSet<>()).add(userId);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("fld_notification_id", notificationId);
        data.put("fld_title", s(n, "fld_title"));
        data.put("fld_message", s(n, "fld_message"));
        return data;
    }

    /** Makes the next reply to that path come the given milliseconds late, as over a slow network. */
    public synchronized void slowNext(String path, long millis) {
        slowNext.put(path, millis);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server: " + stub.baseUrl() + "  images: " + stub.imageUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        try {
            if (path.startsWith(UPLOADS)) {
                File file = new File(new File(dir, "uploads"), path.substring(UPLOADS.length()));
                if (file.isFile()) {
                    out = Files.readAllBytes(file.toPath());
                    String name = file.getName().toLowerCase();
                    type = name.endsWith(".png") ? "image/png"
                            : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                } else {
                    code = 404;
                    out = null;
                }
            } else if (path.startsWith(API)) {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Object reply;
                Long wait;
                synchronized (this) {
                    String name = path.substring(API.length());
                    wait = slowNext.remove(name);
                    List<Map<String, String>> requests = posted.get(name);
                    if (requests == null) {
                        requests = new ArrayList<>();
                        posted.put(name, requests);
                    }
                    requests.add(form);
                    reply = answer(name, form);
                }
                if (wait != null) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (reply instanceof String) {
                    type = "text/plain; charset=UTF-8";
                    out = ((String) reply).getBytes(StandardCharsets.UTF_8);
                } else if (reply != null) {
                    out = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
                } else {
                    code = 404;
                    out = null;
                }
            } else {
                code = 404;
                out = null;
            }
        } catch (RuntimeException e) {
            code = 500;
            type = "text/plain; charset=UTF-8";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            type = "text/plain; charset=UTF-8";
            out = "Not Found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** application/x-www-form-urlencoded body, UTF-8. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The reply for one path: a JsonElement, a plain-text String, or null for an unknown path. */
    private Object answer(String path, Map<String, String> f) {
        switch (path) {
            case "user_login": return userLogin(f);
            case "getOrganizationDetails": return db.get("organization");
            case "getBannerImages": return base(true, "Record Found", db.get("banners"));
            case "getSoftwareParameterField": return getSoftwareParameterField();
            case "getNotificationList": return getNotificationList(f);
            case "updateNotificationId": return updateNotificationId(f);
            case "updateMobileInfo": return updateMobileInfo(f);
            case "getCategorySubCategoryNew": return getCategorySubCategoryNew();
            case "getProductsById": return getProductsById(f);
            case "getCropsSchedule": return base(true, "Record Found", db.get("crops"));
            case "get_state": return db.get("states");
            case "get_district_taluka": return getDistrictTaluka(f);
            case "submitEnquiry": return submitEnquiry(f);
            case "getTalukaWiseOutletForOrder": return getTalukaWiseOutletForOrder();
            case "getCategoriesForOrder": return getCategoriesForOrder();
            case "getProductDetailRates": return getProductDetailRates(f);
            case "placeOrder": return placeOrder(f);
            case "getOrderList": return getOrderList(f);
            case "addComplaintGrievances": return addComplaintGrievances(f);
            case "getOrderComplaints": return getOrderComplaints(f);
            case "getProductsForStock": return getProductsForStock();
            case "getProductStock": return getProductStock(f);
            case "addStock": return addStock(f);
            case "getSchemes": return getSchemes(f);
            case "getEmpOfMonth": return getEmpOfMonth(f);
            case "getEmployeeAchievementProductWise": return getEmployeeAchievement(f);
            case "getDealerOutstanding": return getDealerOutstanding(f);
            case "getDealerwiseOutstanding": return getDealerwiseOutstanding(f);
            case "getExpenses": return getExpenses(f);
            case "getDashboardData": return getDashboardData(f);
            case "add_in_out_details": return addInOutDetails(f);
            case "getNearByOutlets": return getNearByOutlets(f);
            case "pin_location": return pinLocation(f);
            case "update_pin_location": return updatePinLocation(f);
            case "remark_list": return remarkList(f.get("outlet_id"), "remarks", "outlet_id");
            case "add_remark": return addRemark(f, "remarks", "outlet_id", find("outlets", "fld_outlet_id", f.get("outlet_id")));
            case "getFarmerDetails": return getFarmerDetails(f);
            case "add_farmer": return addFarmer(f);
            case "update_farmer": return updateFarmer(f);
            case "farmer_remark_list": return remarkList(f.get("farmer_id"), "farmerRemarks", "farmer_id");
            case "add_farmer_remark": return addRemark(f, "farmerRemarks", "farmer_id", find("farmers", "fld_farmer_id", f.get("farmer_id")));
            case "getGallery": return base(true, "Record Found", db.get("gallery"));
            case "getSocialMediaLinks": return db.get("socialMediaLinks");
            default: return null;
        }
    }

    // ---------------------------------------------------------------- login, home, notifications

    private JsonObject userLogin(Map<String, String> f) {
        JsonObject user = find("users", "username", f.get("username"));
        if (user == null || !s(user, "password").equals(f.get("password"))) return obj("status", "invalid_user");
        if (!user.get("active").getAsBoolean()) return obj("status", "deactive_user");
        JsonObject reply = obj("status", "success", "user_id", s(user, "user_id"), "user_name", s(user, "user_name"),
                "user_type", s(user, "user_type"));
        if (!"Dealer".equals(s(user, "user_type"))) {
            JsonObject settings = db.getAsJsonObject("settings");
            JsonObject punch = lastPunch(s(user, "user_id"));
            reply.add("minLocationRadius", settings.get("minLocationRadius"));
            reply.add("minLocationCheckCount", settings.get("minLocationCheckCount"));
            reply.add("locationTryTimeout", settings.get("locationTryTimeout"));
            reply.addProperty("lastLatitude", punch == null ? 0 : Double.parseDouble(s(punch, "latitude")));
            reply.addProperty("lastLongitude", punch == null ? 0 : Double.parseDouble(s(punch, "longitude")));
            reply.addProperty("inPunch", String.valueOf(punch != null && "1".equals(s(punch, "in_out_status"))));
        }
        return reply;
    }

    private JsonObject getSoftwareParameterField() {
        JsonArray result = new JsonArray();
        result.add(obj("fld_screen_refresh_mobile", db.getAsJsonObject("settings").get("screenRefreshMinutes")));
        return base(true, "Record Found", result);
    }

    private JsonArray getNotificationList(Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonObject n : list("notifications")) {
            JsonObject o = n.deepCopy();
            String key = f.get("userId") + ":" + s(n, "fld_notification_id");
            o.addProperty("fld_is_notification_read", readNotifications.contains(key) ? "1" : "0");
            result.add(o);
        }
        return result;
    }

    private JsonObject updateNotificationId(Map<String, String> f) {
        // The app hands back the ids of the pushes it received; each is read by the users it went to.
        for (JsonElement e : JsonParser.parseString(f.get("updateNotificationIdArray")).getAsJsonArray()) {
            String id = s(e.getAsJsonObject(), "fldUnreadNotificationId");
            Set<String> users = pushedTo.remove(id);
            if (users == null) continue;
            for (String user : users) readNotifications.add(user + ":" + id);
        }
        return base(true, "Notifications updated", "success");
    }

    private String updateMobileInfo(Map<String, String> f) {
        JsonObject user = find("users", "user_id", f.get("userId"));
        // A device with nobody logged in registers too (userId "", UpdateMobileInfo's key ends in "_").
        if (user == null) return f.get("userId").isEmpty() ? "success" : "error";
        user.addProperty("mobileInfo", f.get("mobileInfo"));
        user.addProperty("fcmId", f.get("fcmId"));
        return "success";
    }

    private JsonObject getDashboardData(Map<String, String> f) {
        Set<String> days = new HashSet<>();
        int dealer = 0, farmer = 0;
        for (JsonObject r : list("remarks")) {
            if (s(r, "user_id").equals(f.get("userId"))) { dealer++; days.add(s(r, "fld_date")); }
        }
        for (JsonObject r : list("farmerRemarks")) {
            if (s(r, "user_id").equals(f.get("userId"))) { farmer++; days.add(s(r, "fld_date")); }
        }
        double n = Math.max(1, days.size());
        return obj("allVisits", String.valueOf(dealer + farmer), "farmerVisits", String.valueOf(farmer),
                "dealerVisits", String.valueOf(dealer), "avgVisits", money((dealer + farmer) / n),
                "avgFarmerVisits", money(farmer / n), "avgDealerVisits", money(dealer / n));
    }

    // ---------------------------------------------------------------- catalogue, areas, enquiry

    private JsonArray getCategorySubCategoryNew() {
        JsonArray result = new JsonArray();
        for (JsonObject c : list("categories")) {
            JsonObject category = c.deepCopy();
            JsonArray subcategories = new JsonArray();
            for (JsonObject sc : list("subcategories")) {
                if (!s(sc, "fld_category_id").equals(s(c, "fld_category_id"))) continue;
                JsonObject sub = pick(sc, "fld_subcategory_id", "fld_subcategory_name", "fld_sub_category_path");
                JsonArray products = new JsonArray();
                for (JsonObject p : list("products")) {
                    if (s(p, "fld_subcategory_id").equals(s(sc, "fld_subcategory_id"))) products.add(pick(p, CATALOGUE_KEYS));
                }
                sub.add("products", products);
                subcategories.add(sub);
            }
            category.add("subcategories", subcategories);
            result.add(category);
        }
        return result;
    }

    private JsonObject getProductsById(Map<String, String> f) {
        JsonObject p = find("products", "fld_product_id", f.get("productId"));
        JsonArray result = new JsonArray();
        if (p == null) return base(false, "No product found", result);
        JsonObject product = p.deepCopy();
        product.remove("productDetails");
        JsonObject packing = p.getAsJsonArray("productDetails").get(0).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : packing.entrySet()) product.add(e.getKey(), e.getValue());
        result.add(product);
        return base(true, "Record Found", result);
    }

    private JsonArray getDistrictTaluka(Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonObject d : list("districts")) {
            if (s(d, "fld_state_id").equals(f.get("state_id"))) result.add(pick(d, "fld_dist_id", "fld_dist_name", "taluka"));
        }
        return result;
    }

    private JsonObject submitEnquiry(Map<String, String> f) {
        JsonObject enquiry = GSON.toJsonTree(f).getAsJsonObject();
        enquiry.addProperty("fld_enquiry_id", nextId());
        enquiry.addProperty("fld_date", LocalDate.now().format(YMD));
        add("enquiries", enquiry);
        return obj("status", "success", "message", "Enquiry submitted successfully");
    }

    // ---------------------------------------------------------------- orders

    private JsonObject getTalukaWiseOutletForOrder() {
        JsonArray result = new JsonArray();
        for (JsonObject o : list("outlets")) {
            result.add(pick(o, "fld_outlet_id", "fld_outlet_name", "fld_outlet_person", "fld_outlet_state"));
        }
        return base(result.size() > 0, result.size() > 0 ? "Record Found" : "No Record Found", result);
    }

    private JsonObject getCategoriesForOrder() {
        JsonArray result = new JsonArray();
        for (JsonObject c : list("categories")) {
            JsonObject category = pick(c, "fld_category_id", "fld_category_name", "fld_category_path");
            category.add("product", new JsonArray());
            result.add(category);
        }
        return base(true, "Record Found", result);
    }

    private JsonObject getProductDetailRates(Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonObject p : list("products")) {
            if (!s(p, "fld_category_id").equals(f.get("categoryId"))) continue;
            JsonObject product = p.deepCopy();
            product.addProperty("fld_product_id", Long.parseLong(s(p, "fld_product_id")));
            JsonArray packings = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("productDetails")) {
                JsonObject packing = e.getAsJsonObject().deepCopy();
                for (Map.Entry<String, JsonElement> field : p.entrySet()) {
                    if (field.getValue().isJsonPrimitive() && !packing.has(field.getKey())) packing.add(field.getKey(), field.getValue());
                }
                packings.add(packing);
            }
            product.add("productDetails", packings);
            result.add(product);
        }
        return base(true, "Record Found", result);
    }

    private JsonObject placeOrder(Map<String, String> f) {
        JsonArray lines = JsonParser.parseString(f.get("productJsonString")).getAsJsonArray();
        if (lines.size() == 0) return base(false, "Order should contain at least one product.!", "error");
        JsonObject order = addOrder(f.get("empId"), f.get("orderTypeId"), f.get("orderType"), LocalDate.now(), lines);
        if (order == null) return base(false, "Unknown product in order.!", "error");
        return base(true, "Order placed successfully.! Order No. " + s(order, "fld_order_no"), "success");
    }

    /** Stores an order from cart lines ({productDetailsId, quantity[, totalAmount]}); null if a packing is unknown. */
    private JsonObject addOrder(String empId, String outletId, String orderType, LocalDate date, JsonArray lines) {
        JsonArray details = new JsonArray();
        int totalQty = 0;
        double grandTotal = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = null, packing = null;
            for (JsonObject p : list("products")) {
                for (JsonElement pd : p.getAsJsonArray("productDetails")) {
                    if (s(pd.getAsJsonObject(), "fld_product_details_id").equals(s(line, "productDetailsId"))) {
                        product = p;
                        packing = pd.getAsJsonObject();
                    }
                }
            }
            if (packing == null) return null;
            int qty = line.get("quantity").getAsInt();
            double amount = line.has("totalAmount") ? line.get("totalAmount").getAsDouble()
                    : qty * packing.get("fld_rate_with_gst").getAsDouble();
            totalQty += qty;
            grandTotal += amount;
            details.add(obj("fld_details_id", nextId(), "fld_product_id", s(product, "fld_product_id"),
                    "fld_product_details_id", s(packing, "fld_product_details_id"), "fld_product_qty", String.valueOf(qty),
                    "fld_product_amt", money(amount), "fld_product_name", s(product, "fld_product_name"),
                    "fld_product_path", s(product, "fld_product_path"), "fld_packing", s(packing, "fld_packing"),
                    "fld_unit", s(packing, "fld_unit")));
        }
        String id = String.valueOf(++lastOrderId);
        JsonObject outlet = find("outlets", "fld_outlet_id", outletId);
        JsonObject emp = find("users", "user_id", empId);
        JsonObject order = obj("fld_order_id", id, "fld_order_no", "ORD" + id, "fld_order_date", date.format(DMY),
                "fld_emp_id", empId, "fld_outlet_id", outletId, "fld_order_type", orderType,
                "fld_total_qty", String.valueOf(totalQty), "fld_grand_total", money(grandTotal),
                "fld_address", outlet == null ? "" : s(outlet, "fld_outlet_address"),
                "fld_adm_name", emp == null ? "" : s(emp, "user_name"), "fld_status", "0",
                "dispatchAmount", money(0), "totalPaid", money(0), "orderDetails", details);
        add("orders", order);
        return order;
    }

    private JsonObject getOrderList(Map<String, String> f) {
        String empId = f.get("empId");
        boolean dealer = isDealer(empId);
        JsonArray result = new JsonArray();
        List<JsonObject> orders = list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (s(o, "fld_emp_id").equals(empId) || (dealer && s(o, "fld_outlet_id").equals(empId))) result.add(o);
        }
        return base(result.size() > 0, result.size() > 0 ? "Record Found" : "No Orders found.!", result);
    }

    /** True when the user is a Dealer, whose user id is its outlet's id. */
    private boolean isDealer(String userId) {
        JsonObject user = find("users", "user_id", userId);
        return user != null && "Dealer".equals(s(user, "user_type"));
    }

    private JsonObject addComplaintGrievances(Map<String, String> f) {
        if (find("orders", "fld_order_id", f.get("orderId")) == null) return base(false, "Order not found.!", "error");
        add("complaints", obj("fld_complaint_id", nextId(), "fld_date", f.get("date"),
                "fld_time", LocalTime.now().format(HMS), "fld_type", f.get("type"), "fld_emp_id", f.get("empId"),
                "fld_order_id", f.get("orderId"), "fld_description", f.get("message"), "fld_status", "Pending",
                "fld_complaint_remark", "", "fld_dealer_id", f.get("dealerId")));
        return base(true, "Complaint submitted successfully.!", "success");
    }

    private JsonObject getOrderComplaints(Map<String, String> f) {
        String empId = f.get("empId");
        boolean dealer = isDealer(empId);
        JsonArray result = new JsonArray();
        for (JsonObject c : list("complaints")) {
            JsonObject order = find("orders", "fld_order_id", s(c, "fld_order_id"));
            // A Dealer's complaints are those on its outlet's orders, whoever placed them.
            if (!s(c, "fld_emp_id").equals(empId) && !(dealer && s(order, "fld_outlet_id").equals(empId))) continue;
            JsonObject complaint = c.deepCopy();
            JsonObject outlet = find("outlets", "fld_outlet_id", s(order, "fld_outlet_id"));
            complaint.addProperty("fld_order_date", s(order, "fld_order_date"));
            complaint.addProperty("fld_order_no", s(order, "fld_order_no"));
            complaint.addProperty("fld_order_type", s(order, "fld_order_type"));
            complaint.addProperty("fld_outlet_name", outlet == null ? "" : s(outlet, "fld_outlet_name"));
            complaint.addProperty("fld_business_center_id", outlet == null ? "" : s(outlet, "fld_business_center_id"));
            result.add(complaint);
        }
        return base(result.size() > 0, result.size() > 0 ? "Record Found" : "No complaints found.!", result);
    }

    // ---------------------------------------------------------------- stock

    private JsonObject getProductsForStock() {
        JsonArray result = new JsonArray();
        for (JsonObject c : list("categories")) {
            result.add(obj("fld_category_id", Integer.parseInt(s(c, "fld_category_id")), "fld_category_name", s(c, "fld_category_name")));
        }
        return base(true, "Record Found", result);
    }

    private JsonObject getProductStock(Map<String, String> f) {
        JsonObject last = null;
        for (JsonObject entry : list("stock")) {
            if (s(entry, "dealerId").equals(f.get("dealerId")) && s(entry, "categoryId").equals(f.get("categoryId"))) last = entry;
        }
        JsonArray result = new JsonArray();
        for (JsonObject p : list("products")) {
            if (!s(p, "fld_category_id").equals(f.get("categoryId"))) continue;
            for (JsonElement e : p.getAsJsonArray("productDetails")) {
                JsonObject packing = e.getAsJsonObject();
                double units = 0, cases = 0;
                if (last != null) {
                    for (JsonElement se : last.getAsJsonArray("products")) {
                        JsonObject line = se.getAsJsonObject();
                        if (s(line, "productDetailsId").equals(s(packing, "fld_product_details_id"))) {
                            units = line.has("closingStockUnits") ? line.get("closingStockUnits").getAsDouble() : 0;
                            cases = line.has("closingStockCases") ? line.get("closingStockCases").getAsDouble() : 0;
                        }
                    }
                }
                result.add(obj("fld_product_id", Long.parseLong(s(p, "fld_product_id")),
                        "fld_product_details_id", packing.get("fld_product_details_id").getAsInt(),
                        "fld_product_name", s(p, "fld_product_name"), "fld_packing", s(packing, "fld_packing"),
                        "fld_unit", s(packing, "fld_unit"), "fld_units_per_case", Float.parseFloat(s(packing, "fld_units_per_case")),
                        "fld_closing_stock", units, "fld_closing_stock_units", units, "fld_closing_stock_cases", cases));
            }
        }
        if (result.size() == 0) return base(false, "No products found in this category.!", result);
        return base(true, "Record Found", result);
    }

    private JsonObject addStock(Map<String, String> f) {
        JsonArray products = JsonParser.parseString(f.get("productsJson")).getAsJsonArray();
        List<JsonObject> entries = list("stock");
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject e = entries.get(i);
            if (s(e, "dealerId").equals(f.get("dealerId")) && s(e, "categoryId").equals(f.get("categoryId"))
                    && s(e, "stockDate").equals(f.get("stockDate"))) db.getAsJsonArray("stock").remove(i);
        }
        add("stock", obj("empId", f.get("empId"), "dealerId", f.get("dealerId"), "categoryId", f.get("categoryId"),
                "stockDate", f.get("stockDate"), "latitude", f.get("latitude"), "longitude", f.get("longitude"),
                "geoAddress", f.get("geoAddress"), "products", products));
        return base(true, "Stock added successfully.!", "success");
    }

    // ---------------------------------------------------------------- schemes, employees, reports

    private JsonObject getSchemes(Map<String, String> f) {
        JsonArray result = new JsonArray();
        int month = num(f.get("month")), year = num(f.get("year"));
        if (month >= 1 && month <= 12 && year > 0) {
            LocalDate start = LocalDate.of(year, month, 1), end = start.plusMonths(1).minusDays(1);
            boolean dealer = "Dealer".equals(f.get("userType"));
            for (JsonObject sc : list("schemes")) {
                LocalDate from = date(s(sc, "fld_from_date")), to = date(s(sc, "fld_to_date"));
                if (from.isAfter(end) || to.isBefore(start)) continue;
                if (dealer && !s(sc, "fld_outlet_id").equals(f.get("dealerId"))) continue;
                JsonObject outlet = find("outlets", "fld_outlet_id", s(sc, "fld_outlet_id"));
                JsonObject scheme = pick(sc, "fld_image", "fld_remark", "fld_from_date", "fld_to_date");
                scheme.addProperty("fld_outlet_name", outlet == null ? "" : s(outlet, "fld_outlet_name"));
                result.add(scheme);
            }
        }
        return base(result.size() > 0, result.size() > 0 ? "Record Found" : "No scheme found.!", result);
    }

    private JsonObject getEmpOfMonth(Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonObject e : list("empOfMonth")) {
            if (!f.get("month").isEmpty() && !s(e, "fld_month").equals(f.get("month"))) continue;
            if (!f.get("year").isEmpty() && !s(e, "fld_year").equals(f.get("year"))) continue;
            result.add(pick(e, "fld_emp_of_month_id", "fld_employee_name", "fld_employee_id", "fld_month", "fld_year",
                    "fld_attachment", "fld_remark"));
        }
        return base(result.size() > 0, result.size() > 0 ? "Record Found" : "No Record Found", result);
    }

    private JsonObject getEmployeeAchievement(Map<String, String> f) {
        String empId = f.get("empId");
        JsonArray details = new JsonArray();
        for (JsonObject t : list("targets")) {
            if (!s(t, "empId").equals(empId) || !s(t, "month").equals(f.get("monthNo")) || !s(t, "year").equals(f.get("targetForYear"))) continue;
            int achieved = 0;
            for (JsonObject o : list("orders")) {
                LocalDate date = date(s(o, "fld_order_date"));
                if (!s(o, "fld_emp_id").equals(empId) || "3".equals(s(o, "fld_status"))
                        || !String.valueOf(date.getMonthValue()).equals(s(t, "month")) || !String.valueOf(date.getYear()).equals(s(t, "year"))) continue;
                for (JsonElement d : o.getAsJsonArray("orderDetails")) {
                    if (s(d.getAsJsonObject(), "fld_product_id").equals(s(t, "productId"))) achieved += num(s(d.getAsJsonObject(), "fld_product_qty"));
                }
            }
            double target = t.get("target").getAsDouble();
            JsonObject product = find("products", "fld_product_id", s(t, "productId"));
            details.add(obj("fld_product_id", Long.parseLong(s(t, "productId")), "fld_product_name", s(product, "fld_product_name"),
                    "target", s(t, "target"), "achieved", String.valueOf(achieved),
                    "achievedPercentage", money(target > 0 ? achieved * 100 / target : 0)));
        }
        return base(true, details.size() > 0 ? "Record Found" : "No Record Found", obj("details", details));
    }

    private JsonObject getDealerOutstanding(Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonObject o : list("orders")) {
            if (!s(o, "fld_outlet_id").equals(f.get("dealerId")) || "3".equals(s(o, "fld_status"))) continue;
            JsonObject row = pick(o, "fld_order_id", "fld_order_no", "fld_order_date", "totalPaid", "dispatchAmount");
            row.addProperty("orderAmount", s(o, "fld_grand_total"));
            result.add(row);
        }
        return base(true, result.size() > 0 ? "Record Found" : "No Record Found", result);
    }

    private JsonObject getDealerwiseOutstanding(Map<String, String> f) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonObject o : list("orders")) {
            if (!s(o, "fld_emp_id").equals(f.get("empId")) || "3".equals(s(o, "fld_status"))) continue;
            double[] sum = sums.get(s(o, "fld_outlet_id"));
            if (sum == null) sums.put(s(o, "fld_outlet_id"), sum = new double[2]);
            sum[0] += Double.parseDouble(s(o, "dispatchAmount"));
            sum[1] += Double.parseDouble(s(o, "totalPaid"));
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            JsonObject outlet = find("outlets", "fld_outlet_id", e.getKey());
            result.add(obj("fld_dealer_id", e.getKey(), "fld_outlet_name", outlet == null ? "" : s(outlet, "fld_outlet_name"),
                    "dispatchAmount", money(e.getValue()[0]), "totalPaid", money(e.getValue()[1])));
        }
        return base(true, result.size() > 0 ? "Record Found" : "No Record Found", result);
    }

    private JsonObject getExpenses(Map<String, String> f) {
        JsonArray result = new JsonArray();
        LocalDate from = date(f.get("fromDate")), to = date(f.get("toDate"));
        for (JsonObject e : list("expenses")) {
            LocalDate date = date(s(e, "fld_expense_date"));
            if (from != null && to != null && s(e, "user_id").equals(f.get("userId")) && !date.isBefore(from) && !date.isAfter(to)) result.add(e);
        }
        return obj("response", result.size() > 0, "message", result.size() > 0 ? "Record Found" : "No Record Found", "result", result);
    }

    // ---------------------------------------------------------------- punches, outlets, remarks

    private JsonObject addInOutDetails(Map<String, String> f) {
        if (find("users", "user_id", f.get("user_id")) == null) return obj("status", false, "message", "Invalid user");
        JsonObject last = lastPunch(f.get("user_id"));
        String status = last != null && "1".equals(s(last, "in_out_status")) ? "2" : "1";
        add("punches", obj("user_id", f.get("user_id"), "in_out_status", status,
                "latitude", f.get("latitude"), "longitude", f.get("longitude"),
                "fld_date", LocalDate.now().format(YMD), "fld_time", LocalTime.now().format(HMS)));
        return obj("status", true, "message", status);
    }

    private JsonObject lastPunch(String userId) {
        JsonObject last = null;
        for (JsonObject p : list("punches")) {
            if (s(p, "user_id").equals(userId)) last = p;
        }
        return last;
    }

    private JsonArray getNearByOutlets(Map<String, String> f) {
        double lat = Double.parseDouble(f.get("latitude")), lon = Double.parseDouble(f.get("longitude"));
        JsonObject settings = db.getAsJsonObject("settings");
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject o : list("outlets")) {
            double d = metres(lat, lon, Double.parseDouble(s(o, "fld_latitude")), Double.parseDouble(s(o, "fld_longitude")));
            if (d > settings.get("nearbyRangeMetres").getAsDouble()) continue;
            JsonObject outlet = o.deepCopy();
            JsonObject district = find("districts", "fld_dist_id", s(o, "fld_outlet_district"));
            outlet.addProperty("fld_dist_name", district == null ? "" : s(district, "fld_dist_name"));
            outlet.addProperty("fld_name", talukaName(s(o, "fld_outlet_taluka")));
            outlet.addProperty("definedRadius", s(settings, "definedRadius"));
            outlet.addProperty("outletDistance", money(d));
            int i = 0;
            while (i < near.size() && Double.parseDouble(s(near.get(i), "outletDistance")) <= d) i++;
            near.add(i, outlet);
        }
        JsonArray result = new JsonArray();
        for (JsonObject o : near) result.add(o);
        return result;
    }

    private JsonObject pinLocation(Map<String, String> f) {
        if (!f.get("mobile_no").isEmpty() && find("outlets", "fld_outletper_mobile", f.get("mobile_no")) != null) {
            return obj("status", "already_exists_delar");
        }
        JsonObject outlet = obj("fld_outlet_id", nextId(), "fld_user_id", f.get("user_id"), "fld_business_center_id", "",
                "fld_credit_limit", "");
        copy(f, outlet, OUTLET_FIELDS);
        add("outlets", outlet);
        return obj("status", "success");
    }

    private JsonObject updatePinLocation(Map<String, String> f) {
        JsonObject outlet = find("outlets", "fld_outlet_id", f.get("outlet_id"));
        if (outlet == null) return obj("status", "error");
        copy(f, outlet, OUTLET_FIELDS);
        return obj("status", "success");
    }

    /** remark_list (outlet remarks) and farmer_remark_list (farmer remarks), newest first. */
    private JsonObject remarkList(String id, String remarks, String idKey) {
        JsonArray data = new JsonArray();
        List<JsonObject> all = list(remarks);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i);
            if (!s(r, idKey).equals(id)) continue;
            JsonObject user = find("users", "user_id", s(r, "user_id"));
            JsonObject row = obj("fld_adm_name", user == null ? "" : s(user, "user_name"));
            if (idKey.equals("outlet_id")) row.addProperty("fld_outlet_name", s(find("outlets", "fld_outlet_id", id), "fld_outlet_name"));
            else row.addProperty("fld_farmer_name", s(find("farmers", "fld_farmer_id", id), "fld_farmer_name"));
            row.add("fld_date", r.get("fld_date"));
            row.add("fld_time", r.get("fld_time"));
            row.add("fld_remark", r.get("fld_remark"));
            data.add(row);
        }
        if (data.size() == 0) return obj("status", "no_records");
        return obj("status", "success", "data", data);
    }

    /** add_remark and add_farmer_remark: stored against an existing outlet or farmer. */
    private JsonObject addRemark(Map<String, String> f, String remarks, String idKey, JsonObject target) {
        if (target == null || find("users", "user_id", f.get("user_id")) == null) return obj("status", "error");
        add(remarks, obj(idKey, f.get(idKey), "user_id", f.get("user_id"), "fld_remark", f.get("remark"),
                "fld_date", LocalDate.now().format(YMD), "fld_time", LocalTime.now().format(HMS),
                "latitude", f.get("latitude"), "longitude", f.get("longitude")));
        return obj("status", "success");
    }

    // ---------------------------------------------------------------- farmers

    private JsonObject getFarmerDetails(Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonObject fa : list("farmers")) {
            if (!s(fa, "fld_user_id").equals(f.get("user_id"))) continue;
            JsonObject farmer = fa.deepCopy();
            JsonObject category = find("categories", "fld_category_id", s(fa, "fld_category_id"));
            JsonObject state = find("states", "fld_state_id", s(fa, "fld_state_id"));
            JsonObject district = find("districts", "fld_dist_id", s(fa, "fld_dist_id"));
            farmer.addProperty("fld_category_name", category == null ? "" : s(category, "fld_category_name"));
            farmer.addProperty("stateName", state == null ? "" : s(state, "fld_name"));
            farmer.addProperty("fld_dist_name", district == null ? "" : s(district, "fld_dist_name"));
            farmer.addProperty("talukaName", talukaName(s(fa, "fld_taluka_id")));
            result.add(farmer);
        }
        return obj("response", result.size() > 0, "message", result.size() > 0 ? "Record Found" : "No Record Found", "result", result);
    }

    private JsonObject addFarmer(Map<String, String> f) {
        if (find("users", "user_id", f.get("user_id")) == null || f.get("farmer_name").trim().isEmpty()) return obj("status", "error");
        JsonObject farmer = obj("fld_farmer_id", nextId(), "fld_user_id", f.get("user_id"));
        copy(f, farmer, FARMER_FIELDS);
        add("farmers", farmer);
        return obj("status", "success");
    }

    private JsonObject updateFarmer(Map<String, String> f) {
        JsonObject farmer = find("farmers", "fld_farmer_id", f.get("farmer_id"));
        if (farmer == null) return obj("status", "error");
        copy(f, farmer, FARMER_FIELDS);
        return obj("status", "success");
    }

    // ---------------------------------------------------------------- small helpers

    /** The objects of a top-level array of the data (created empty when missing). */
    private List<JsonObject> list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) objects.add(e.getAsJsonObject());
        return objects;
    }

    private void add(String name, JsonObject record) {
        list(name);
        db.getAsJsonArray(name).add(record);
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private String talukaName(String talukaId) {
        for (JsonObject d : list("districts")) {
            for (JsonElement t : d.getAsJsonArray("taluka")) {
                if (s(t.getAsJsonObject(), "fld_taluka_id").equals(talukaId)) return s(t.getAsJsonObject(), "fld_name");
            }
        }
        return "";
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    /** A primitive value as text, "" when absent or when the object itself is null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A dd-MM-yyyy date, or null when the text is not one. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DMY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A JSON object from key, value pairs (JsonElement, Number, Boolean or text). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
            else o.addProperty(key, value == null ? "" : String.valueOf(value));
        }
        return o;
    }

    /** The {status, message, result} wrapper of BaseRetroResponse. */
    private static JsonObject base(boolean status, String message, Object result) {
        return obj("status", status, "message", message, "result", result);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) o.add(key, from.get(key).deepCopy());
        }
        return o;
    }

    /** Copies the form fields that were sent into the record, by (form key, record key) pairs. */
    private static void copy(Map<String, String> form, JsonObject to, String[] pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (form.containsKey(pairs[i])) to.addProperty(pairs[i + 1], form.get(pairs[i]));
        }
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
