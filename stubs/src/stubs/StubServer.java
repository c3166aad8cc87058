// Stand-in for the recharge web service the app calls; it serves every .asmx call of the app's
// tasks (form-encoded POST in, JSON out) over HTTPS on port 443 of 127.0.0.1,
// working on in-memory state: one retailer, its downline members, recharges, balance transfers,
// notifications and login sessions. Usage: java -cp classes stubs.StubServer <keystore.p12> <password>
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static stubs.Json.obj;

public final class StubServer {

    /** How the app reads every date/time in history rows. */
    static final DateTimeFormatter ROW_TIME = DateTimeFormatter.ofPattern("M/d/yyyy hh:mm:ss a", Locale.US);
    static final DateTimeFormatter HOURS = DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US);
    /** Date texts the app sends: ddMMyyyy (day and transfer reports), "dd MMMM yyyy" (statement). */
    static final String[] DATE_INPUTS = {"ddMMyyyy", "d MMMM yyyy", "d MMM yyyy", "d-MMM-yyyy",
            "d-M-yyyy", "d/M/yyyy", "yyyy-M-d"};

    static final String INVALID_USER = "Invalid user";
    static final String NO_DATA = "Data not available";
    static final String NO_RECORD = "No record found";

    /** Operator codes of the app's operator list and the names recorded for them. */
    static final Map<String, String> OPERATORS = new HashMap<>();

    static {
        String[] pairs = ("AT=Airtel,ID=Idea,VF=Vodafone,RJ=Jio,AC=Aircel,BT=BSNL Topup,BS=BSNL Recharge,"
                + "TD=Docomo Normal,TDS=Docomo Special,LP=Loop,TI=Tata Indicom,TN=Telenor Topup,"
                + "TNS=Telenor Special,RG=Reliance,PAC=Aircel Postpaid,PAT=Airtel Postpaid,PID=Idea Postpaid,"
                + "PRG=Reliance Postpaid,PVF=Vodafone Postpaid,PTD=Docomo Postpaid,PBM=BSNL Postpaid,"
                + "MTP=MTS Postpaid,ADT=Airtel DTH,TS=TATASKY,VDT=Videocon D2H,DT=Dish TV,JDT=Jio Dishtv,"
                + "SD=SUN TV,RDT=Big TV").split(",");
        for (String p : pairs) {
            String[] kv = p.split("=");
            OPERATORS.put(kv[0], kv[1]);
        }
    }

    static final class Member {
        String id, name, mobile, address, pin, userName, password;
        BigDecimal balance;
        Member parent;
    }

    /** A recharge (transfer == null) or a balance transfer to/from a downline member. */
    static final class Txn {
        long no;
        LocalDateTime time;
        Member owner, transfer;
        String operator, number, status;
        BigDecimal amount, before, after;
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String[]> sessions = new HashMap<>(); // Regid -> {member id, RechargeID}
    final List<Txn> txns = new ArrayList<>();
    final List<String> notifications = new ArrayList<>();
    int nextMemberNo = 2001;
    long nextTxnNo = 1;

    StubServer() {
        Member r = addMember("R1001", "Retail Mobile Shop", "9876543210", "Main Road", "1234",
                "5000", null);
        r.userName = "retailer";
        r.password = "pass123";
        addMember(null, "Ravi Kumar", "9812345671", "Market Street", "1111", "1500", r);
        addMember(null, "Sita Devi", "9812345672", "Station Road", "2222", "800", r);
        addMember(null, "Arjun Traders", "9812345673", "Bus Stand", "3333", "250", r);
    }

    Member addMember(String id, String name, String mobile, String address, String pin, String balance,
                     Member parent) {
        Member m = new Member();
        m.id = id != null ? id : "M" + nextMemberNo++;
        m.name = name;
        m.mobile = mobile;
        m.address = address;
        m.pin = pin;
        m.balance = new BigDecimal(balance);
        m.parent = parent;
        members.put(m.id.toUpperCase(Locale.ROOT), m);
        return m;
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one call; "call" is the last two path segments, e.g. "LoginUser.asmx/ValidateUser". */
    synchronized Object answer(String call, Map<String, String> p, Headers h) {
        Member u = session(h);
        switch (call.toLowerCase(Locale.ROOT)) {
            case "loginuser.asmx/validateuser": return login(p);
            case "loginuser.asmx/getbalance":
                return u == null ? status(INVALID_USER) : obj("Balance", money(u.balance));
            case "gprsrecharge.asmx/recharge": return recharge(u, p);
            case "lastfiveresponse.asmx/lastfiveresponce": return lastFive(p);
            case "balanetransfer.asmx/userbalancetransfer": return transfer(u, p);
            case "downlineservice.asmx/userdownline": return downline(u);
            case "balancehistory.asmx/memberbalancehistory": return balanceHistory(u, p);
            case "gprsfundtransferreport.asmx/fundtransfertopupreport": return fundReport(u, p);
            case "dayreport.asmx/dayrechargereport": return dayReport(u, p);
            case "balancestatement.asmx/getbalancestatement": return statement(u, p);
            case "gprslast10trans.asmx/last10rechargedetails": return last10(u);
            case "mobilerechargestatus.asmx/mobilenorechargestatus": return searchNumber(u, p);
            case "gprsviewticket.asmx/viewticket": return tickets(u);
            case "changepassword.asmx/changepassword": return changePassword(u, p);
            case "forgetpassword.asmx/forgotpass": return forgotPassword(p);
            case "addnotification.asmx/addnotication": return addNotification(u, p);
            case "addnotification.asmx/shownotification": return showNotification(u);
            case "useractivation.asmx/newuseractivation": return activateUser(u, p);
            default: return null;
        }
    }

    Member session(Headers h) {
        String regId = h.getFirst("Regid"), rechargeId = h.getFirst("RechargeID");
        String[] s = regId == null ? null : sessions.get(regId);
        return s != null && s[1].equals(rechargeId) ? members.get(s[0]) : null;
    }

    // ------------------------------------------------------------------ calls

    Object login(Map<String, String> p) {
        String user = p.getOrDefault("UserName", "").trim();
        for (Member m : members.values()) {
            if (m.userName != null && m.userName.equalsIgnoreCase(user) && m.password.equals(p.get("Password"))) {
                String id = UUID.randomUUID().toString();
                sessions.put(id, new String[]{m.id.toUpperCase(Locale.ROOT), id});
                return obj("Status", "Success", "Regid", id, "RechargeID", id, "LapuId", m.id);
            }
        }
        return status("Login failed");
    }

    Object recharge(Member u, Map<String, String> p) {
        if (u == null) return status(INVALID_USER);
        String refused = "Recharge request not accepted.";
        BigDecimal amount = amount(p.get("Amount"));
        String number = p.getOrDefault("MobileNumber", "").trim();
        String hlr = p.getOrDefault("HLR", "").trim();
        if (wrongCredentials(u, p) || amount == null || amount.signum() <= 0 || number.isEmpty() || hlr.isEmpty()
                || hlr.equals("-1")) {
            return status(refused);
        }
        if (u.balance.compareTo(amount) < 0) return status("Your current balance is lower than recharge amount.");
        Txn t = record(u, null, amount);
        t.operator = OPERATORS.getOrDefault(hlr.toUpperCase(Locale.ROOT), hlr);
        t.number = number;
        u.balance = u.balance.subtract(amount);
        t.after = u.balance;
        log("recharge %s %s %s by %s, balance %s", t.operator, number, money(amount), u.id, money(u.balance));
        return status("Recharge request accepted.");
    }

    Object transfer(Member u, Map<String, String> p) {
        if (u == null) return status(INVALID_USER);
        if (wrongCredentials(u, p)) return status("Balance transfer request not accepted.");
        if (!u.pin.equals(p.getOrDefault("Pin", "").trim())) return status("Invalid pin");
        Member m = members.get(p.getOrDefault("MemberID", "").trim().toUpperCase(Locale.ROOT));
        if (m == null || m.parent != u) return status("Invalid member id");
        BigDecimal amount = amount(p.get("Amount"));
        if (amount == null || amount.signum() == 0) return status("Invalid amount");
        // A positive amount goes from the retailer to the member; a negative one comes back.
        Member payer = amount.signum() > 0 ? u : m;
        if (payer.balance.compareTo(amount.abs()) < 0) return status("Insufficient balance");
        Txn t = record(u, m, amount);
        u.balance = u.balance.subtract(amount);
        m.balance = m.balance.add(amount);
        t.after = u.balance;
        log("transfer %s %s -> %s, balances %s / %s", money(amount), u.id, m.id, money(u.balance), money(m.balance));
        return status("Balance transfer request accepted.");
    }

    Object lastFive(Map<String, String> p) {
        Member m = members.get(p.getOrDefault("LapuId", "").trim().toUpperCase(Locale.ROOT));
        List<Object> rows = new ArrayList<>();
        if (m != null) {
            for (Txn t : newestFirst(t -> t.owner == m)) {
                if (rows.size() == 5) break;
                String text = t.transfer == null
                        ? t.operator + " " + t.number + " Rs." + money(t.amount) + " " + t.status
                        : (t.amount.signum() > 0 ? "Transfer to " : "Reverse from ") + t.transfer.id + " "
                        + t.transfer.name + " Rs." + money(t.amount.abs());
                rows.add(obj("DOC", t.time.format(ROW_TIME), "Pesan", text));
            }
        }
        return list(rows, NO_DATA);
    }

    Object downline(Member u) {
        if (u == null) return list(null, null);
        List<Object> rows = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.parent == u) {
                rows.add(obj("MemberID", m.id, "MemberIdName", m.id + " - " + m.name, "MemberName", m.name,
                        "MobileNo", m.mobile, "Balance", money(m.balance)));
            }
        }
        return list(rows, NO_DATA);
    }

    /** Balance transfer report: Type (received / transferred / all) and Date. */
    Object balanceHistory(Member u, Map<String, String> p) {
        if (u == null) return list(null, null);
        LocalDate day = date(p.get("Date"));
        int dir = direction(p.get("Type"));
        List<Object> rows = new ArrayList<>();
        for (Txn t : newestFirst(t -> t.owner == u && t.transfer != null && onDay(t, day) && matches(t, dir))) {
            boolean out = t.amount.signum() > 0;
            rows.add(obj("TransDate", t.time.format(ROW_TIME),
                    "Sender", out ? u.id : t.transfer.id, "Receiver", out ? t.transfer.id : u.id,
                    "Amount", money(t.amount.abs()), "Balance", money(t.after),
                    "Remarks", (out ? "Balance transfer to " : "Balance reverse from ") + t.transfer.name));
        }
        return list(rows, NO_DATA);
    }

    /** Purchase report: Type (received / transferred / all) and DayCode (number of days back). */
    Object fundReport(Member u, Map<String, String> p) {
        if (u == null) return list(null, null);
        String digits = p.getOrDefault("DayCode", "").replaceAll("\\D", "");
        LocalDate from = digits.isEmpty() ? LocalDate.MIN
                : LocalDate.now().minusDays(Math.max(0, Integer.parseInt(digits.length() > 5 ? "99999" : digits) - 1));
        int dir = direction(p.get("Type"));
        List<Object> rows = new ArrayList<>();
        for (Txn t : newestFirst(t -> t.owner == u && t.transfer != null && !t.time.toLocalDate().isBefore(from)
                && matches(t, dir))) {
            boolean out = t.amount.signum() > 0;
            rows.add(obj("TransDate", t.time.format(ROW_TIME), "Hrs", t.time.format(HOURS),
                    "Credit", out ? "0.00" : money(t.amount.abs()), "Debit", out ? money(t.amount) : "0.00",
                    "Balance", money(t.after),
                    "Remarks", (out ? "Transfer to " : "Reverse from ") + t.transfer.id + " " + t.transfer.name));
        }
        return list(rows, NO_DATA);
    }

    Object dayReport(Member u, Map<String, String> p) {
        if (u == null) return list(null, null);
        LocalDate day = date(p.get("Date"));
        return list(rechargeRows(newestFirst(t -> t.owner == u && t.transfer == null && onDay(t, day)), 0), NO_DATA);
    }

    Object last10(Member u) {
        if (u == null) return list(null, null);
        return list(rechargeRows(newestFirst(t -> t.owner == u && t.transfer == null), 10), NO_RECORD);
    }

    Object searchNumber(Member u, Map<String, String> p) {
        if (u == null) return list(null, null);
        String number = p.getOrDefault("MobileNo", "").trim();
        return list(rechargeRows(newestFirst(t -> t.owner == u && t.transfer == null && t.number.equals(number)), 0),
                NO_DATA);
    }

    Object tickets(Member u) {
        if (u == null) return list(null, null);
        List<Object> rows = new ArrayList<>();
        for (Txn t : newestFirst(t -> t.owner == u && t.transfer == null)) {
            rows.add(obj("MemberID", u.id, "MobileNo", t.number, "Network", t.operator, "Amount", money(t.amount),
                    "Status", t.status, "DOC", t.time.format(ROW_TIME)));
        }
        return list(rows, NO_DATA);
    }

    /** A bare array of rows; a single row carrying only a Status when there is nothing to show. */
    Object statement(Member u, Map<String, String> p) {
        if (u == null) return List.of(status(INVALID_USER));
        LocalDate day = date(p.get("Date"));
        List<Object> rows = new ArrayList<>();
        for (Txn t : newestFirst(t -> t.owner == u && onDay(t, day))) {
            boolean recharge = t.transfer == null;
            rows.add(obj("Status", t.status, "Date Time", t.time.format(ROW_TIME),
                    "Member Name", recharge ? u.name : t.transfer.name,
                    "OPERATOR_NAME", recharge ? t.operator : t.amount.signum() > 0 ? "Balance Transfer" : "Balance Reverse",
                    "Tujuan", recharge ? t.number : t.transfer.id, "SN", "SN" + (100000 + t.no),
                    "Amount", money(t.amount.abs()), "Commision", "0.00",
                    "Remarks", "Balance before " + money(t.before) + ", after " + money(t.after)));
        }
        return rows.isEmpty() ? List.of(status(NO_RECORD)) : rows;
    }

    Object changePassword(Member u, Map<String, String> p) {
        String id = p.getOrDefault("LapuId", "").trim();
        if (u == null || (!id.isEmpty() && !id.equalsIgnoreCase(u.id))) return status(INVALID_USER);
        String newPass = p.getOrDefault("newpass", "");
        if (!u.password.equals(p.get("oldpass")) || newPass.isEmpty()) return status("Password Not updated.");
        u.password = newPass;
        log("password of %s changed", u.id);
        return status("Password updated Successfully.");
    }

    Object forgotPassword(Map<String, String> p) {
        Member m = members.get(p.getOrDefault("LapuId", "").trim().toUpperCase(Locale.ROOT));
        if (m == null || m.userName == null || !m.mobile.equals(p.getOrDefault("MobileNo", "").trim())) {
            return status("Invalid member id or mobile number");
        }
        m.password = m.mobile.substring(Math.max(0, m.mobile.length() - 6));
        log("SMS to %s: your new password is %s", m.mobile, m.password);
        return status("Password reset successfully on register mobileno");
    }

    Object addNotification(Member u, Map<String, String> p) {
        if (u == null) return status(INVALID_USER);
        String text = p.getOrDefault("NotificationText", "").trim();
        if (text.isEmpty()) return status("Notification failed");
        notifications.add(text);
        return status("Notification added successfully");
    }

    /** "[]" when there are none, else the texts, newest first. */
    Object showNotification(Member u) {
        if (u == null) return status(INVALID_USER);
        if (notifications.isEmpty()) return List.of();
        List<Object> texts = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--) texts.add(notifications.get(i));
        return obj("Status", "Success", "Data", texts);
    }

    Object activateUser(Member u, Map<String, String> p) {
        if (u == null) return status(INVALID_USER);
        String name = p.getOrDefault("Name", "").trim(), address = p.getOrDefault("Address", "").trim();
        String mobile = p.getOrDefault("MobNumber", "").trim(), pin = p.getOrDefault("Pin", "").trim();
        boolean taken = members.values().stream().anyMatch(m -> m.mobile.equals(mobile));
        if (wrongCredentials(u, p) || name.isEmpty() || address.isEmpty() || pin.isEmpty()
                || !mobile.matches("\\d{10}") || taken) {
            return status("Activation request not accepted");
        }
        Member m = addMember(null, name, mobile, address, pin, "0", u);
        log("new downline member %s %s %s", m.id, name, mobile);
        return obj("Status", "Activation request accepted", "MemberID", m.id);
    }

    // ------------------------------------------------------------------ helpers

    Txn record(Member owner, Member other, BigDecimal amount) {
        Txn t = new Txn();
        t.no = nextTxnNo++;
        t.time = LocalDateTime.now().withNano(0);
        t.owner = owner;
        t.transfer = other;
        t.amount = amount;
        t.status = "SUCCESS";
        t.before = owner.balance;
        txns.add(t);
        return t;
    }

    List<Txn> newestFirst(Predicate<Txn> filter) {
        List<Txn> out = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            if (filter.test(txns.get(i))) out.add(txns.get(i));
        }
        return out;
    }

    List<Object> rechargeRows(List<Txn> list, int max) {
        List<Object> rows = new ArrayList<>();
        for (Txn t : list) {
            if (max > 0 && rows.size() == max) break;
            rows.add(obj("Operator", t.operator, "DateTime", t.time.format(ROW_TIME), "MobileNo", t.number,
                    "MemberID", t.owner.id, "Status", t.status, "PreviousBalance", money(t.before),
                    "Amount", money(t.amount)));
        }
        return rows;
    }

    /** {"Status":"Success","Data":rows}, or the empty status (Invalid user when rows is null). */
    static Object list(List<Object> rows, String emptyStatus) {
        if (rows == null) return obj("Status", INVALID_USER, "Data", List.of());
        return rows.isEmpty() ? obj("Status", emptyStatus, "Data", List.of()) : obj("Status", "Success", "Data", rows);
    }

    static Map<String, Object> status(String s) {
        return obj("Status", s);
    }

    /** The tasks send the session's UserName/Password too; a non-empty mismatch is refused. */
    static boolean wrongCredentials(Member u, Map<String, String> p) {
        String name = p.get("UserName"), pass = p.get("Password");
        return (given(name) && !name.trim().equalsIgnoreCase(u.userName)) || (given(pass) && !pass.equals(u.password));
    }

    static boolean given(String s) {
        return s != null && !s.isEmpty() && !s.equals("null");
    }

    /** 1 = money the retailer received (reverses), 2 = money it transferred, 0 = both. */
    static int direction(String type) {
        String t = type == null ? "" : type.trim().toLowerCase(Locale.ROOT);
        if (t.equals("1") || t.startsWith("r") || t.startsWith("c") || t.startsWith("in")) return 1;
        if (t.equals("2") || t.startsWith("t") || t.startsWith("s") || t.startsWith("d") || t.startsWith("o")) return 2;
        return 0;
    }

    static boolean matches(Txn t, int dir) {
        return dir == 0 || (dir == 1) == (t.amount.signum() < 0);
    }

    static boolean onDay(Txn t, LocalDate day) {
        return day == null || t.time.toLocalDate().equals(day);
    }

    /** The date in any of the app's forms; null (no filter) when missing or unreadable. */
    static LocalDate date(String text) {
        if (text == null || text.isBlank()) return null;
        for (String pattern : DATE_INPUTS) {
            try {
                return LocalDate.parse(text.trim(), new DateTimeFormatterBuilder().parseCaseInsensitive()
                        .appendPattern(pattern).toFormatter(Locale.ENGLISH));
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static void log(String format, Object... args) {
        System.out.println(LocalDateTime.now().withNano(0) + " " + String.format(format, args));
    }

    // ------------------------------------------------------------------ HTTP

    static Map<String, String> form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return into;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
        return into;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return s; // a stray '%' in an unencoded field: keep the raw text
        }
    }

    void handle(HttpExchange ex) throws java.io.IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            String call = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : path;
            Map<String, String> params = form(ex.getRequestURI().getRawQuery(), new LinkedHashMap<>());
            try (InputStream in = ex.getRequestBody()) {
                form(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            Object reply = answer(call, params, ex.getRequestHeaders());
            int code = reply == null ? 404 : 200;
            String body = Json.write(reply == null ? status("Unknown call " + call) : reply);
            log("%s %s %s -> %s", ex.getRequestMethod(), path, params.keySet(), body.length() > 300
                    ? body.substring(0, 300) + "..." : body);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        String keystore = args.length > 0 ? args[0] : "stubs/target/stub.p12";
        char[] password = (args.length > 1 ? args[1] : "stubpass").toCharArray();
        StubServer stub = new StubServer();

        String address = System.getenv().getOrDefault("STUB_ADDR", "127.0.0.1");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", stub::handle);
        https.setExecutor(Executors.newFixedThreadPool(8));

        https.start();
        log("recharge service stand-in listening on " + address + ":443 (https); "
                + "retailer user 'retailer', password 'pass123', PIN 1234, member id R1001, balance 5000.00");
    }
}
