/*
 * Every request reaches handle, which keeps only the path after customer_v1/. A files/ path
 * returns the stored bytes without any token check. Any other path merges the query with the form
 * or multipart fields and answers 403 on a wrong access-token. answer then runs under the object's
 * lock and reads or changes the one data tree, returning a JsonElement or a bare string. A
 * RuntimeException becomes 400 and an unknown endpoint becomes 404. Every "files/ in the reply is
 * rewritten to an absolute URL on the request's Host. A phone must pass user/get_code and then
 * user/check_code, and that verified mark is used up by one register or get_pwd.
 */
package backend;

import com.dormerex.shipcustom.app.StaticValues;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shipping-tender platform's backend (the customer_v1 API the app calls at
 * Url.BASE_URL), written from the app's callers. It serves every endpoint the screens call, keeps
 * accounts, companies, ships, bids, contracts, bills, messages and uploaded pictures in memory
 * while it runs, starting from backend/seed.json, and refuses a request whose access-token is not
 * StaticValues.ACCESS_TOKEN. Verification codes stand in for SMS: each is printed on the console
 * and readable through codeFor. The app reaches it through the JVM settings
 * http.proxyHost=127.0.0.1 and http.proxyPort=its port.
 */
public class Backend implements HttpHandler {
    private static final String[] SHIP_FIELDS = {"ship_name", "ship_no", "ship_capacity", "ship_capacity_num", "ship_long",
            "ship_wide", "ship_tonnage", "ship_depth", "ship_cargo"};
    private static final String[] PICTURES = {"head_pic", "transport_card", "business_card", "mechanism", "tax_card",
            "open_account_card"};
    private static final Pattern SHIP_PARAM = Pattern.compile("ship\\[(\\d+)]\\[(\\w+)]");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> verified = new HashSet<String>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in on 127.0.0.1:" + backend.port()
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.port());
    }

    /** Starts a server with the seed data on port (0 picks a free one). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    private Backend(int port) throws IOException {
        InputStream seed = Backend.class.getResourceAsStream("seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The verification code last sent to phone. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The server's state, for a test to look at or to set up. */
    public JsonObject data() {
        return data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.indexOf("customer_v1/") + "customer_v1/".length());
        if (endpoint.startsWith("files/")) {
            byte[] file = files.get(endpoint.substring("files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? "no such file".getBytes(StandardCharsets.UTF_8) : file);
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params, uploads);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (!StaticValues.ACCESS_TOKEN.equals(params.get("access-token"))) {
            send(exchange, 403, "access-token 无效".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object answer;
        try {
            synchronized (this) {
                answer = answer(endpoint, params, uploads);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) {
            send(exchange, 404, ("no endpoint " + endpoint).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = answer instanceof String ? (String) answer : new Gson().toJson((JsonElement) answer);
        text = text.replace("\"files/", "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/customer_v1/files/");
        send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String endpoint, Map<String, String> p, Map<String, byte[]> uploads) {
        int companyId = p.containsKey("company_id") ? Integer.parseInt(p.get("company_id")) : 0;
        JsonObject company = find("companies", "company_id", companyId);
        switch (endpoint) {
            case "user/login": {
                JsonObject account = find("companies", "phone", p.get("phone"));
                if (account == null || !account.get("password").getAsString().equals(p.get("password"))) {
                    return result(0, "手机号或密码错误");
                }
                JsonObject ok = result(1, "登录成功");
                ok.add("company_id", account.get("company_id"));
                return ok;
            }
            case "user/get_code": {
                boolean findPassword = "1".equals(p.get("status"));
                if (findPassword != (find("companies", "phone", p.get("phone")) != null)) {
                    return result(0, findPassword ? "该手机号未注册" : "该手机号已注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("phone"), code);
                System.out.println("[sms] code for " + p.get("phone") + ": " + code);
                return result(1, "验证码已发送");
            }
            case "user/check_code":
                if (p.get("code") == null || !p.get("code").equals(codes.get(p.get("phone")))) {
                    return result(0, "验证码错误");
                }
                verified.add(p.get("phone"));
                return result(1, "验证成功");
            case "user/upload_img": {
                JsonObject ok = result(1, "上传成功");
                ok.addProperty("url", store(uploads.keySet().iterator().next(), uploads.values().iterator().next()));
                return ok;
            }
            case "user/register": {
                String phone = p.get("phone");
                if (!verified.remove(phone) || find("companies", "phone", phone) != null) {
                    return result(0, "手机号未验证或已注册");
                }
                JsonObject account = new JsonObject();
                account.addProperty("company_id", nextId("companies", "company_id"));
                copy(p, account, "phone", "password", "company_name", "fax", "link");
                for (String picture : PICTURES) {
                    account.addProperty(picture, p.containsKey(picture) ? p.get(picture).replaceFirst(".*(files/)", "$1") : "");
                }
                account.addProperty("star", 1);
                data.getAsJsonArray("companies").add(account);
                Map<String, JsonObject> ships = new LinkedHashMap<String, JsonObject>();
                for (Map.Entry<String, String> param : p.entrySet()) {
                    Matcher ship = SHIP_PARAM.matcher(param.getKey());
                    if (ship.matches()) {
                        if (!ships.containsKey(ship.group(1))) {
                            ships.put(ship.group(1), newShip(account.get("company_id").getAsInt()));
                        }
                        ships.get(ship.group(1)).addProperty(ship.group(2), param.getValue());
                    }
                }
                account.addProperty("ship_num", ships.size());
                return result(1, "注册成功");
            }
            case "user/get_pwd": {
                JsonObject account = find("companies", "phone", p.get("phone"));
                if (account == null || !verified.remove(p.get("phone"))) {
                    return result(0, "请先验证手机号");
                }
                account.addProperty("password", p.get("password"));
                return result(1, "密码已重置");
            }
            case "user/update_pwd": {
                JsonObject account = find("companies", "phone", p.get("phone"));
                if (account == null || !account.get("password").getAsString().equals(p.get("oldpassword"))) {
                    return result(0, "原密码错误");
                }
                account.addProperty("password", p.get("newpassword"));
                return result(1, "密码修改成功");
            }
            case "user/get_info": {
                JsonObject info = new JsonObject();
                copy(company, info, "company_name", "head_pic", "star");
                return info;
            }
            case "user/company_info": {
                JsonObject info = company.deepCopy();
                info.remove("password");
                return info;
            }
            case "user/edit_new":
                copy(p, company, "company_name", "phone", "fax", "link", "ship_num");
                for (Map.Entry<String, byte[]> upload : uploads.entrySet()) {
                    company.addProperty(upload.getKey(), store(upload.getKey(), upload.getValue()));
                }
                return result(1, "修改成功");
            case "ship/ship_list":
            case "tenderbid/shipslist": {
                int lastId = p.containsKey("last_id") ? Integer.parseInt(p.get("last_id")) : 0;
                JsonArray ships = new JsonArray();
                for (JsonObject ship : all("ships", "company_id", companyId)) {
                    if (ship.get("ship_id").getAsInt() > lastId) {
                        ships.add(ship);
                    }
                }
                return ships;
            }
            case "ship/ship_add":
                copy(p, newShip(companyId), SHIP_FIELDS);
                return result(1, "添加成功");
            case "ship/ship_edit": {
                JsonObject ship = find("ships", "ship_id", Integer.parseInt(p.get("ship_id")));
                if (ship == null) {
                    return result(0, "船舶不存在");
                }
                copy(p, ship, SHIP_FIELDS);
                return result(1, "修改成功");
            }
            case "ship/ship_del": {
                JsonObject ship = find("ships", "ship_id", Integer.parseInt(p.get("ship_id")));
                if (ship == null) {
                    return result(0, "船舶不存在");
                }
                data.getAsJsonArray("ships").remove(ship);
                return result(1, "删除成功");
            }
            case "tende/list": {
                List<JsonObject> tenders = all("tenders", null, null);
                int size = Integer.parseInt(p.containsKey("pageSie") ? p.get("pageSie") : "5");
                JsonArray page = new JsonArray();
                for (JsonObject tender : page(tenders, p.get("page"), size)) {
                    page.add(withStatus(tender, companyId));
                }
                JsonObject list = new JsonObject();
                list.add("tendes_list", page);
                list.add("banners_list", data.get("banners"));
                list.addProperty("pageNum", (tenders.size() + size - 1) / size);
                return list;
            }
            case "tende/info":
                return withStatus(find("tenders", "id", p.get("id")), companyId);
            case "tenderbid/save": {
                JsonObject tender = find("tenders", "id", p.get("tender_id"));
                JsonObject ship = find("ships", "ship_id", Integer.parseInt(p.get("ship_id")));
                if (tender == null || ship == null || !"0".equals(withStatus(tender, companyId).get("status").getAsString())) {
                    return "0";
                }
                JsonObject bid = new JsonObject();
                bid.addProperty("b_id", nextId("bids", "b_id"));
                bid.addProperty("company_id", companyId);
                bid.addProperty("tender_id", tender.get("id").getAsString());
                bid.addProperty("ship_id", ship.get("ship_id").getAsInt());
                copy(p, bid, "ship_name", "ship_no", "weight", "price", "stranded_price", "ship_time", "dispatch_rate");
                bid.addProperty("send_install_ship", p.get("install_ship"));
                bid.addProperty("send_uninstall_ship", p.get("uninstall_ship"));
                bid.addProperty("creat_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                bid.addProperty("status", 0);
                data.getAsJsonArray("bids").add(bid);
                return "1";
            }
            case "tenderbid/list": {
                List<JsonObject> bids = new ArrayList<JsonObject>();
                for (JsonObject bid : all("bids", "company_id", companyId)) {
                    if (p.get("status") == null || p.get("status").isEmpty() || p.get("status").equals(bid.get("status").getAsString())) {
                        bids.add(0, bid);
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject bid : page(bids, p.get("page"), Integer.parseInt(p.get("pageSize")))) {
                    list.add(bidder(bid));
                }
                return list;
            }
            case "tenderbid/info": {
                JsonObject bid = find("bids", "b_id", Integer.parseInt(p.get("b_id")));
                return bid == null ? new JsonObject() : bidder(bid);
            }
            case "contract/list": {
                List<JsonObject> contracts = new ArrayList<JsonObject>();
                for (JsonObject contract : all("contracts", "company_id", companyId)) {
                    if (contract.get("status").getAsString().equals(p.get("status"))) {
                        contracts.add(0, contract);
                    }
                }
                String size = p.get("pageSize");
                return toArray(page(contracts, p.get("page"), size == null || size.isEmpty() ? 5 : Integer.parseInt(size)));
            }
            case "contract/info": {
                JsonObject contract = find("contracts", "contract_id", p.get("contract_id"));
                return contract == null || contract.get("company_id").getAsInt() != companyId ? "-1" : contract;
            }
            case "contract/ok": {
                JsonObject contract = find("contracts", "contract_id", p.get("contract_id"));
                if (contract == null || contract.get("company_id").getAsInt() != companyId) {
                    return "-1";
                }
                contract.addProperty("status", "1");
                return result(1, "确认成功");
            }
            case "cost/cost_list": {
                JsonArray bills = new JsonArray();
                for (JsonObject bill : all("bills", "company_id", companyId)) {
                    if (bill.get("confirmed").getAsBoolean() == "1".equals(p.get("status"))) {
                        bills.add(bill);
                    }
                }
                return bills;
            }
            case "cost/cost_info":
                return find("bills", "cost_id", Integer.parseInt(p.get("cost_id")));
            case "cost/create_cost": {
                JsonObject bill = find("bills", "cost_id", Integer.parseInt(p.get("cost_id")));
                if (bill == null || bill.get("company_id").getAsInt() != companyId || bill.get("status").getAsInt() == 1
                        || bill.get("confirmed").getAsBoolean()) {
                    return result(0, "账单不能提交");
                }
                copy(p, bill, "voyage_price", "voyage_num", "stranded_price", "total_price", "cost_remarks");
                if (uploads.containsKey("statements")) {
                    bill.addProperty("statements", store("statements", uploads.get("statements")));
                }
                bill.addProperty("status", 1);
                return result(1, "提交成功");
            }
            case "user/msg": {
                int lostId = Integer.parseInt(p.get("lost_id"));
                JsonArray messages = new JsonArray();
                for (JsonObject message : all("messages", "company_id", companyId)) {
                    if (message.get("id").getAsInt() > lostId && messages.size() < 10) {
                        messages.add(message);
                    }
                }
                return messages;
            }
            case "article/view": {
                JsonElement article = data.getAsJsonObject("articles").get(p.get("id"));
                return article == null ? new JsonObject() : article;
            }
            case "user/version": {
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("url", "files/" + version.remove("file").getAsString());
                return version;
            }
            default:
                return null;
        }
    }

    /** The tender as the company sees it: 0 open, 1 won, 2 ended, 3 expired, 4 already bid. */
    private JsonObject withStatus(JsonObject tender, int companyId) {
        JsonObject seen = tender.deepCopy();
        String state = tender.get("state").getAsString();
        if (tender.get("winner").getAsInt() == companyId && companyId != 0) {
            state = "1";
        } else if ("0".equals(state)) {
            for (JsonObject bid : all("bids", "company_id", companyId)) {
                if (bid.get("tender_id").getAsString().equals(tender.get("id").getAsString())) {
                    state = "4";
                }
            }
        }
        seen.addProperty("status", state);
        return seen;
    }

    /** A bid with its tender's fields, as BidderEntity reads it. */
    private JsonObject bidder(JsonObject bid) {
        JsonObject bidder = find("tenders", "id", bid.get("tender_id").getAsString()).deepCopy();
        for (Map.Entry<String, JsonElement> field : bid.entrySet()) {
            bidder.add(field.getKey(), field.getValue());
        }
        return bidder;
    }

    private JsonObject newShip(int companyId) {
        JsonObject ship = new JsonObject();
        ship.addProperty("ship_id", nextId("ships", "ship_id"));
        ship.addProperty("company_id", companyId);
        data.getAsJsonArray("ships").add(ship);
        return ship;
    }

    private String store(String field, byte[] content) {
        String name = "upload" + files.size() + "_" + field + ".jpg";
        files.put(name, content);
        return "files/" + name;
    }

    private static JsonObject result(int status, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("msg", msg);
        return result;
    }

    private static void copy(Map<String, String> from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.containsKey(field)) {
                to.addProperty(field, from.get(field));
            }
        }
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            to.add(field, from.get(field));
        }
    }

    private JsonObject find(String collection, String key, Object value) {
        List<JsonObject> found = all(collection, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The objects of a collection whose key holds value (all of them when key is null). */
    private List<JsonObject> all(String collection, String key, Object value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : data.getAsJsonArray(collection)) {
            JsonObject object = element.getAsJsonObject();
            if (key == null || object.has(key) && object.get(key).getAsString().equals(String.valueOf(value))) {
                found.add(object);
            }
        }
        return found;
    }

    private int nextId(String collection, String key) {
        int max = 0;
        for (JsonObject object : all(collection, null, null)) {
            max = Math.max(max, object.get(key).getAsInt());
        }
        return max + 1;
    }

    /** Page number page (from 1; empty or below 1 is 1) of size rows. */
    private static List<JsonObject> page(List<JsonObject> rows, String page, int size) {
        int number = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(rows.size(), (number - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> uploads) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headerEnd).contains("filename=")) {
                uploads.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
