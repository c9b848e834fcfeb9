package replacementserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static replacementserver.Call.text;

/**
 * The user's own pages (api.md 2.1, 2.5, 2.7, 2.8): password change and SMS reset, profile and
 * avatar, feedback and internal recruitment, the album, and the reports of the "我的" tab.
 * Tables: "feedbacks", "recommends", "smsCodes" (the codes 56 "sends": the SMS gateway is an outside
 * service, so the code is logged and kept here), "albumTypes" and "albumImages". Users are rows of
 * AccountApi's "users" (3, 57 and 9008 change them); the reports read "customers", "tracks", the
 * sales records, "payments", "targets" and "loginEvents".
 *
 * Staff in view (team charts, staff care, sign-in statistics): a manager's or agent's team
 * (GroupID), for role 3 the users of its projects.
 */
final class UserApi {
    /** Minutes an SMS code stays valid. */
    static final int SMS_VALID_MINUTES = 10;
    /** Gaps between two login events up to this many minutes count as time online (12065/12066). */
    static final int ONLINE_GAP_MINUTES = 30;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private UserApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("3", UserApi::changePassword);
        h.put("55", UserApi::mobilePhone);
        h.put("56", UserApi::sendSmsCode);
        h.put("57", UserApi::resetPassword);
        h.put("9007", UserApi::profile);
        h.put("9008", UserApi::saveProfile);
        h.put("9009", UserApi::avatarTicket);
        h.put("12049", UserApi::feedback);
        h.put("12070", UserApi::recommend);
        h.put("12032", UserApi::albumTypes);
        h.put("12033", UserApi::albumImages);
        h.put("12080", UserApi::customersByLevel);
        h.put("12063", UserApi::completeness);
        h.put("12040", UserApi::salesBriefing);
        h.put("12072", UserApi::salesText);
        h.put("12061", UserApi::team);
        h.put("12062", UserApi::staffCare);
        h.put("12065", UserApi::signInDay);
        h.put("12066", UserApi::signInRange);
    }

    // ---- password ------------------------------------------------------------------------------

    /** 3: PassWord must be the current password; NewPassWord replaces it. */
    static Reply changePassword(Call c) {
        if (!c.str("PassWord").equals(text(c.user, "PassWord"))) return Reply.error(Reply.FAILED, "原密码错误");
        if (c.str("NewPassWord").trim().isEmpty()) return Reply.error(Reply.FAILED, "新密码不能为空");
        c.user.put("PassWord", c.str("NewPassWord"));
        return Reply.ok().message("密码修改成功");
    }

    /** 55: the mobile phone of Account ("" when it has none). */
    static Reply mobilePhone(Call c) {
        JSONObject user = c.str("Account").isEmpty() ? null : c.store.find("users", "Account", c.str("Account"));
        if (user == null) return Reply.error(Reply.FAILED, "用户名不存在");
        JSONObject r = new JSONObject(true);
        r.put("Account", text(user, "Account"));
        r.put("MobilePhone", text(user, "MobilePhone"));
        return Reply.ok(Collections.singletonList(r));
    }

    /** 56: a new 6-digit code for Account at its own MobilePhone, kept in "smsCodes" and logged. */
    static Reply sendSmsCode(Call c) {
        JSONObject user = c.str("Account").isEmpty() ? null : c.store.find("users", "Account", c.str("Account"));
        if (user == null) return Reply.error(Reply.FAILED, "用户名不存在");
        if (text(user, "MobilePhone").isEmpty() || !c.str("MobilePhone").equals(text(user, "MobilePhone"))) {
            return Reply.error(Reply.FAILED, "手机号码与账号不符");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject row = new JSONObject(true);
        row.put("Account", text(user, "Account"));
        row.put("MobilePhone", c.str("MobilePhone"));
        row.put("Code", code);
        row.put("CreateDate", Store.now());
        row.put("Used", false);
        c.store.insert("smsCodes", row);
        System.out.println("[server] SMS to " + c.str("MobilePhone") + ": 验证码 " + code);
        return Reply.ok().message("验证码发送成功");
    }

    /** 57: the newest unused code sent to Account and MobilePhone, within SMS_VALID_MINUTES, sets NewPassword. */
    static Reply resetPassword(Call c) {
        JSONObject user = c.str("Account").isEmpty() ? null : c.store.find("users", "Account", c.str("Account"));
        if (user == null) return Reply.error(Reply.FAILED, "用户名不存在");
        JSONObject sent = null;
        for (JSONObject row : c.store.findAll("smsCodes", "Account", text(user, "Account"))) {
            if (row.getBooleanValue("Used") || !c.str("MobilePhone").equals(text(row, "MobilePhone"))) continue;
            if (sent == null || row.getIntValue("ID") > sent.getIntValue("ID")) sent = row;
        }
        if (sent == null || !sent.getString("Code").equals(c.str("SMSCode"))) return Reply.error(Reply.FAILED, "验证码错误");
        Long at = Store.millis(text(sent, "CreateDate"));
        if (at == null || System.currentTimeMillis() - at > SMS_VALID_MINUTES * 60000L) {
            return Reply.error(Reply.FAILED, "验证码已过期,请重新获取");
        }
        if (c.str("NewPassword").trim().isEmpty()) return Reply.error(Reply.FAILED, "新密码不能为空");
        sent.put("Used", true);
        user.put("PassWord", c.str("NewPassword"));
        return Reply.ok().message("重置成功");
    }

    // ---- profile and avatar ------------------------------------------------------------------

    /** 9007: the caller's profile; dates as "yyyy/M/d H:mm:ss", dictionary names of Blood (4) and EduLevel (5). */
    static Reply profile(Call c) {
        JSONObject u = c.user;
        JSONObject r = new JSONObject(true);
        r.put("UserName", text(u, "UserName"));
        r.put("MobilePhone", text(u, "MobilePhone"));
        r.put("Wechat", text(u, "Wechat"));
        r.put("QQ", text(u, "QQ"));
        r.put("Birthday", slashDate(text(u, "Birthday")));
        r.put("Workdate", slashDate(text(u, "Workdate")));
        r.put("JoinWorkDate", slashDate(text(u, "JoinWorkDate")));
        r.put("Blood", text(u, "Blood"));
        r.put("BloodName", CustomerApi.dictName(c.store, "4", text(u, "Blood")));
        r.put("EduLevel", text(u, "EduLevel"));
        r.put("EduLevelName", CustomerApi.dictName(c.store, "5", text(u, "EduLevel")));
        r.put("HeadPicUrl", headPicUrl(c.store, u));
        return Reply.ok(Collections.singletonList(r));
    }

    /** 9008: MobilePhone (required), dates ("yyyy-M-d", kept as "yyyy-MM-dd"), QQ, Wechat, Blood, EduLevel. */
    static Reply saveProfile(Call c) {
        if (c.str("MobilePhone").trim().isEmpty()) return Reply.error(Reply.FAILED, "手机号码不能为空");
        c.user.put("MobilePhone", c.str("MobilePhone").trim());
        for (String key : new String[]{"Birthday", "Workdate", "JoinWorkDate"}) {
            Long ms = Store.millis(c.str(key));
            c.user.put(key, ms == null ? "" : Store.format(ms, "yyyy-MM-dd"));
        }
        for (String key : new String[]{"QQ", "Wechat", "Blood", "EduLevel"}) {
            String v = c.str(key).trim();
            c.user.put(key, v.equals("null") ? "" : v);
        }
        return Reply.ok().message("个人信息修改成功");
    }

    /**
     * 9009: a ticket for the avatar upload: a row of "files" (Kind "head", HeadUserID) that the
     * upload with this FileID fills under FilePath upload/Head/<user id>.
     */
    static Reply avatarTicket(Call c) {
        JSONObject ticket = new JSONObject(true);
        ticket.put("Kind", "head");
        ticket.put("HeadUserID", c.userId());
        ticket.put("FilePath", "upload/Head/" + c.userId());
        ticket.put("CreateDate", Store.now());
        c.store.insert("files", ticket);
        JSONObject r = new JSONObject(true);
        r.put("UploadFile", 1);
        r.put("BusinessFlag", 1);
        r.put("FilePath", ticket.getString("FilePath"));
        r.put("FileID", ticket.getIntValue("ID"));
        return Reply.ok(Collections.singletonList(r));
    }

    /** The URL of the user's newest uploaded avatar, else the row's HeadPicUrl. */
    static String headPicUrl(Store store, JSONObject user) {
        String url = text(user, "HeadPicUrl");
        int newest = 0;
        for (JSONObject f : store.findAll("files", "HeadUserID", user.getIntValue("ID"))) {
            if ("head".equals(f.getString("Kind")) && !text(f, "Url").isEmpty() && f.getIntValue("ID") > newest) {
                newest = f.getIntValue("ID");
                url = f.getString("Url");
            }
        }
        return url;
    }

    // ---- feedback and recommendation -----------------------------------------------------------

    /** 12049: keeps the feedback (Title may be empty). */
    static Reply feedback(Call c) {
        if (c.str("Content").trim().isEmpty()) return Reply.error(Reply.FAILED, "内容不能为空");
        JSONObject row = new JSONObject(true);
        row.put("UserID", c.userId());
        row.put("Title", c.str("Title"));
        row.put("Content", c.str("Content"));
        row.put("CreateDate", Store.now());
        c.store.insert("feedbacks", row);
        return Reply.ok().message("感谢您的反馈");
    }

    /** 12070: keeps the recommendation (Title = the person's phone, PositionValue = the post's name). */
    static Reply recommend(Call c) {
        if (c.str("Content").trim().isEmpty()) return Reply.error(Reply.FAILED, "内容不能为空");
        if (c.str("PositionValue").trim().isEmpty()) return Reply.error(Reply.FAILED, "请选择岗位");
        JSONObject row = new JSONObject(true);
        row.put("UserID", c.userId());
        row.put("Title", c.str("Title"));
        row.put("PositionValue", c.str("PositionValue"));
        row.put("Content", c.str("Content"));
        row.put("CreateDate", Store.now());
        c.store.insert("recommends", row);
        return Reply.ok().message("推荐成功");
    }

    // ---- album ---------------------------------------------------------------------------------

    /** 12032: every album type (OrderID order) with its count and first picture in the current project. */
    static Reply albumTypes(Call c) {
        List<JSONObject> types = new ArrayList<>(c.store.table("albumTypes"));
        types.sort(Comparator.comparingInt(t -> t.getIntValue("OrderID")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : types) {
            List<String> urls = albumUrls(c, t);
            JSONObject r = new JSONObject(true);
            r.put("TypeID", t.getIntValue("ID"));
            r.put("TypeName", text(t, "TypeName"));
            r.put("ThumbImageUrl", urls.isEmpty() ? "" : urls.get(0));
            r.put("Count", urls.size());
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** 12033: the pictures of album type TypeID in the current project. */
    static Reply albumImages(Call c) {
        JSONObject type = c.store.find("albumTypes", "ID", c.integer("TypeID"));
        List<JSONObject> out = new ArrayList<>();
        if (type != null) {
            for (String url : albumUrls(c, type)) {
                JSONObject r = new JSONObject(true);
                r.put("Url", url);
                out.add(r);
            }
        }
        return Reply.ok(out);
    }

    /**
     * The picture URLs of an album type in the request's project: for a type with Source "house"
     * the project's uploaded real-scene pictures (SaleApi's "files" of Kind "house" with HouseID =
     * the project), otherwise its rows of "albumImages".
     */
    private static List<String> albumUrls(Call c, JSONObject type) {
        int precinct = c.integer("PrecinctID");
        List<String> urls = new ArrayList<>();
        if ("house".equals(type.getString("Source"))) {
            for (JSONObject f : c.store.findAll("files", "HouseID", precinct)) {
                if ("house".equals(f.getString("Kind")) && !text(f, "Url").isEmpty()) urls.add(f.getString("Url"));
            }
        } else {
            for (JSONObject img : c.store.findAll("albumImages", "TypeID", type.getIntValue("ID"))) {
                if (img.getIntValue("PrecinctID") == precinct) urls.add(c.fileUrl(text(img, "FilePath")));
            }
        }
        return urls;
    }

    // ---- customer reports ----------------------------------------------------------------------

    /**
     * 12080: per intention level (dictionary 251020) of the caller's customers (CustomerApi.mine;
     * ConsultantID or GroupID above 0 narrow it to that consultant or team): NewCount = customers
     * created between StatisticsBeginDate and StatisticsEndDate, TrackCount = customers followed up
     * in that range.
     */
    static Reply customersByLevel(Call c) {
        String begin = c.str("StatisticsBeginDate");
        String end = c.str("StatisticsEndDate");
        Set<Integer> followed = new HashSet<>();
        for (JSONObject t : c.store.table("tracks")) {
            if (Store.inRange(text(t, "VisiteDate"), begin, end)) followed.add(t.getIntValue("ClueID"));
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JSONObject level : params(c.store, "251020")) counts.put(text(level, "ParamValue"), new int[2]);
        for (JSONObject customer : CustomerApi.mine(c)) {
            int consultant = customer.getIntValue("ConsultantID");
            if (c.integer("ConsultantID") > 0 && consultant != c.integer("ConsultantID")) continue;
            if (c.integer("GroupID") > 0 && CustomerApi.groupOf(c.store, consultant) != c.integer("GroupID")) continue;
            int[] n = counts.get(text(customer, "IntentionLevel"));
            if (n == null) continue;
            if (Store.inRange(text(customer, "CreateDate"), begin, end)) n[0]++;
            if (followed.contains(customer.getIntValue("ID"))) n[1]++;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject level : params(c.store, "251020")) {
            int[] n = counts.get(text(level, "ParamValue"));
            JSONObject r = new JSONObject(true);
            r.put("TypeID", text(level, "ParamValue"));
            r.put("TypeName", text(level, "ParamValueName"));
            r.put("NewCount", "" + n[0]);
            r.put("TrackCount", "" + n[1]);
            out.add(r);
        }
        return Reply.ok(out);
    }

    /**
     * 12063: the average profile completeness (CustomerApi.completeness) of the caller's customers:
     * TypeID "0" one rate (of project PrecinctID when above 0), "1" one row per project, "2" one
     * row per consultant of project PrecinctID. Rates are numeric text with one decimal.
     */
    static Reply completeness(Call c) {
        int precinct = c.integer("PrecinctID");
        String type = c.str("TypeID");
        Map<Integer, List<JSONObject>> groups = new LinkedHashMap<>();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject customer : CustomerApi.mine(c)) {
            int p = customer.getIntValue("PrecinctID");
            if (type.equals("1")) {
                groups.computeIfAbsent(p, k -> new ArrayList<>()).add(customer);
            } else if (precinct <= 0 || p == precinct) {
                all.add(customer);
                if (type.equals("2")) groups.computeIfAbsent(customer.getIntValue("ConsultantID"), k -> new ArrayList<>()).add(customer);
            }
        }
        if (!type.equals("1") && !type.equals("2")) {
            JSONObject r = new JSONObject(true);
            r.put("CompleteRate", averageCompleteness(all));
            return Reply.ok(Collections.singletonList(r));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Integer, List<JSONObject>> e : new TreeMap<>(groups).entrySet()) {
            JSONObject r = new JSONObject(true);
            r.put("ItemID", e.getKey());
            r.put("ItemName", type.equals("1") ? CustomerApi.precinctName(c.store, e.getKey())
                    : CustomerApi.userName(c.store, e.getKey()));
            r.put("CompleteRate", averageCompleteness(e.getValue()));
            out.add(r);
        }
        return Reply.paged(out, c);
    }

    private static String averageCompleteness(List<JSONObject> customers) {
        double sum = 0;
        for (JSONObject customer : customers) sum += CustomerApi.completeness(customer);
        return String.format(Locale.ROOT, "%.1f", customers.isEmpty() ? 0 : sum / customers.size());
    }

    // ---- sales reports -------------------------------------------------------------------------

    /**
     * 12040: today's sales of the current project (every visible one when PrecinctID is 0), rows
     * TypeID 1..9 with Count and Amount (万元): 1 today's contracts from a 认购/认筹, 2 today's contracts
     * without one, 3 contracts ended today (已解除, 已退房 or 已拒绝, decided today), 4 认购, 5 认筹 (earnest),
     * 6..9 payments of today, this month, this year, all time (已退回 ones not counted).
     */
    static Reply salesBriefing(Call c) {
        List<Integer> precincts = c.precinctOrAll(c.integer("PrecinctID"));
        LocalDate today = LocalDate.now(ZONE);
        String day = today.toString();
        double[][] v = new double[10][2];
        for (JSONObject row : rows(c.store, "contracts", precincts)) {
            boolean fromSale = row.getIntValue("ReserveID") > 0 || row.getIntValue("SmallReserveID") > 0;
            if (row.getIntValue("BStatus") != 2 && onDay(text(row, "ContractDate"), day)) {
                add(v[fromSale ? 1 : 2], row.getDoubleValue("ActualChargeSum"));
            }
            if (!counts(row, true) && row.getIntValue("BStatus") != 2 && onDay(text(row, "CheckDate"), day)) {
                add(v[3], row.getDoubleValue("ActualChargeSum"));
            }
        }
        for (JSONObject row : rows(c.store, "subscriptions", precincts)) {
            if (counts(row, false) && onDay(text(row, "ReserveDate"), day)) add(v[4], row.getDoubleValue("ActualChargeSum"));
        }
        for (JSONObject row : rows(c.store, "saleFroms", precincts)) {
            if (counts(row, false) && onDay(text(row, "SmallReserveDate"), day)) add(v[5], row.getDoubleValue("EarnestSum"));
        }
        for (JSONObject row : rows(c.store, "payments", precincts)) {
            if (row.getIntValue("IsCheck") == 2) continue;
            LocalDate paid = date(text(row, "RealDoDate"));
            double amount = row.getDoubleValue("ChargePaid");
            if (paid != null && paid.equals(today)) add(v[6], amount);
            if (paid != null && paid.getYear() == today.getYear() && paid.getMonth() == today.getMonth()) add(v[7], amount);
            if (paid != null && paid.getYear() == today.getYear()) add(v[8], amount);
            add(v[9], amount);
        }
        String[] names = {"", "认购转签约", "直接签约", "退房/解除合同", "认购", "认筹", "当日回款", "本月回款", "本年回款", "累计回款"};
        List<JSONObject> out = new ArrayList<>();
        for (int type = 1; type <= 9; type++) {
            JSONObject r = new JSONObject(true);
            r.put("TypeID", type);
            r.put("TypeName", names[type]);
            r.put("Count", (int) v[type][0]);
            r.put("Amount", (int) Math.round(v[type][1] / 10000));
            out.add(r);
        }
        return Reply.ok(out);
    }

    /**
     * 12072: the company's daily sales text, 14 amounts by position (万元, rates in %) over every
     * visible project: [0] today's contracts, [1] today's 认购, [2] 认购 not yet contracted, [3] this
     * month's contracts, [4] of AB projects (precinct IsAB 1), [5] this month's 认购, [6] of AB
     * projects, [7] this month's payments, [8] of AB projects, [9] contract and [10] payment target
     * completion this month (targets of the projects), [11] their average, [12] this year's
     * contracts, [13] this year's payments.
     */
    static Reply salesText(Call c) {
        List<Integer> precincts = c.visiblePrecinctIds();
        LocalDate today = LocalDate.now(ZONE);
        double[] a = new double[14];
        for (JSONObject row : rows(c.store, "contracts", precincts)) {
            if (!counts(row, true)) continue;
            LocalDate d = date(text(row, "ContractDate"));
            double amount = row.getDoubleValue("ActualChargeSum");
            if (d == null || d.getYear() != today.getYear()) continue;
            a[12] += amount;
            if (d.getMonth() != today.getMonth()) continue;
            a[3] += amount;
            if (isAB(c.store, row)) a[4] += amount;
            if (d.equals(today)) a[0] += amount;
        }
        for (JSONObject row : rows(c.store, "subscriptions", precincts)) {
            if (!counts(row, false)) continue;
            double amount = row.getDoubleValue("ActualChargeSum");
            if (row.getIntValue("BStatus") == 0) a[2] += amount;
            LocalDate d = date(text(row, "ReserveDate"));
            if (d == null || d.getYear() != today.getYear() || d.getMonth() != today.getMonth()) continue;
            a[5] += amount;
            if (isAB(c.store, row)) a[6] += amount;
            if (d.equals(today)) a[1] += amount;
        }
        for (JSONObject row : rows(c.store, "payments", precincts)) {
            LocalDate d = date(text(row, "RealDoDate"));
            if (row.getIntValue("IsCheck") == 2 || d == null || d.getYear() != today.getYear()) continue;
            double amount = row.getDoubleValue("ChargePaid");
            a[13] += amount;
            if (d.getMonth() != today.getMonth()) continue;
            a[7] += amount;
            if (isAB(c.store, row)) a[8] += amount;
        }
        for (int i = 0; i < a.length; i++) a[i] /= 10000;
        a[9] = rate(a[3], target(c.store, precincts, 1, today));
        a[10] = rate(a[7], target(c.store, precincts, 2, today));
        a[11] = (a[9] + a[10]) / 2;
        String[] names = {"今日新增合同", "今日新增协议", "协议未转合同", "本月合同销售额", "本月合同AB类", "本月新增协议",
                "本月协议AB类", "本月销售回款", "本月回款AB类", "合同指标完成率", "回款指标完成率", "综合指标完成率",
                "本年合同销售额", "本年销售回款"};
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            JSONObject r = new JSONObject(true);
            r.put("TypeID", i + 1);
            r.put("TypeName", names[i]);
            r.put("Amount", Math.round(a[i] * 100) / 100.0);
            r.put("PrecinctID", "0");
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** Σ IndexValue (万元) of the project targets of this month for IndexType. */
    private static double target(Store store, List<Integer> precincts, int indexType, LocalDate today) {
        double sum = 0;
        for (JSONObject t : store.table("targets")) {
            if (precincts.contains(t.getIntValue("PrecinctID")) && t.getIntValue("IndexType") == indexType
                    && t.getIntValue("Year") == today.getYear() && t.getIntValue("Month") == today.getMonthValue()) {
                sum += t.getDoubleValue("IndexValue");
            }
        }
        return sum;
    }

    private static double rate(double done, double goal) {
        return goal <= 0 ? 0 : done * 100 / goal;
    }

    private static boolean isAB(Store store, JSONObject row) {
        JSONObject p = store.find("precincts", "ID", row.getIntValue("PrecinctID"));
        return p != null && p.getIntValue("IsAB") == 1;
    }

    /**
     * A sales record that counts: not 已解除 (BStatus 1) or 无效 (2), for a contract not 已退房 (3)
     * either, and not refused in review (IsSubmitCheck 4).
     */
    private static boolean counts(JSONObject row, boolean contract) {
        int state = row.getIntValue("BStatus");
        return state != 1 && state != 2 && !(contract && state == 3) && row.getIntValue("IsSubmitCheck") != 4;
    }

    private static List<JSONObject> rows(Store store, String table, List<Integer> precincts) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : store.table(table)) {
            if (precincts.contains(row.getIntValue("PrecinctID"))) out.add(row);
        }
        return out;
    }

    private static void add(double[] cell, double amount) {
        cell[0]++;
        cell[1] += amount;
    }

    private static boolean onDay(String date, String day) {
        LocalDate d = date(date);
        return d != null && d.toString().equals(day);
    }

    // ---- team, staff care, sign-in -------------------------------------------------------------

    /**
     * 12061: the staff in view grouped by TypeID: 1 sex (dictionary 6), 2 education (5), 3 age,
     * 4 工龄 (years since JoinWorkDate), 5 司龄 (years since Workdate). Types 1 and 2 list the
     * values that occur; 3 to 5 list every band.
     */
    static Reply team(Call c) {
        int type = c.integer("TypeID");
        LocalDate today = LocalDate.now(ZONE);
        Map<String, Integer> counts = new LinkedHashMap<>();
        String[] bands = type == 3 ? new String[]{"25岁以下", "25-29岁", "30-34岁", "35-39岁", "40岁及以上"}
                : new String[]{"1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};
        if (type == 1 || type == 2) {
            for (JSONObject p : params(c.store, type == 1 ? "6" : "5")) counts.put(text(p, "ParamValue"), 0);
        } else {
            for (String band : bands) counts.put(band, 0);
        }
        for (JSONObject u : staff(c, 0)) {
            String key;
            if (type == 1 || type == 2) {
                key = text(u, type == 1 ? "Sex" : "EduLevel");
            } else {
                LocalDate since = date(text(u, type == 3 ? "Birthday" : type == 4 ? "JoinWorkDate" : "Workdate"));
                if (since == null) continue;
                long years = ChronoUnit.YEARS.between(since, today);
                int band = type == 3 ? (years < 25 ? 0 : years < 30 ? 1 : years < 35 ? 2 : years < 40 ? 3 : 4)
                        : (years < 1 ? 0 : years < 3 ? 1 : years < 5 ? 2 : years < 10 ? 3 : 4);
                key = bands[band];
            }
            if (counts.containsKey(key)) counts.put(key, counts.get(key) + 1);
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if ((type == 1 || type == 2) && e.getValue() == 0) continue;
            JSONObject r = new JSONObject(true);
            r.put("TypeID", "" + type);
            r.put("ItemName", type == 1 || type == 2 ? CustomerApi.dictName(c.store, type == 1 ? "6" : "5", e.getKey()) : e.getKey());
            r.put("ItemCount", e.getValue());
            out.add(r);
        }
        return Reply.ok(out);
    }

    /**
     * 12062: the staff in view (name containing QueryUserName) with their next birthday (TypeID 1)
     * or entry anniversary (2): DateType 0 all, 1 today, 2 within 30 days; soonest first, paged by
     * CurrentPage.
     */
    static Reply staffCare(Call c) {
        boolean birthday = c.integer("TypeID") != 2;
        int dateType = c.integer("DateType");
        LocalDate today = LocalDate.now(ZONE);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : staff(c, 0)) {
            if (!text(u, "UserName").contains(c.str("QueryUserName").trim())) continue;
            LocalDate since = date(text(u, birthday ? "Birthday" : "Workdate"));
            if (since == null) continue;
            LocalDate next = since.withYear(today.getYear());
            if (next.isBefore(today)) next = since.withYear(today.getYear() + 1);
            int days = (int) ChronoUnit.DAYS.between(today, next);
            long years = ChronoUnit.YEARS.between(since, next);
            if (!birthday && years < 1) continue;
            if ((dateType == 1 && days != 0) || (dateType == 2 && days > 30)) continue;
            String when = days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : days + "天后";
            JSONObject r = new JSONObject(true);
            putStaff(c.store, r, u);
            r.put("IsBirthday", birthday);
            r.put("IsWorkDate", !birthday);
            r.put("Birthday", birthday ? since.toString() : "");
            r.put("Workdate", birthday ? "" : since.toString());
            r.put("BirthdayDiff", birthday ? days : 0);
            r.put("WorkdateDiff", birthday ? 0 : days);
            r.put("Remark", birthday ? when + "生日" : when + "加入公司" + years + "周年");
            out.add(r);
        }
        out.sort(Comparator.comparingInt(r -> r.getIntValue(birthday ? "BirthdayDiff" : "WorkdateDiff")));
        return Reply.paged(out, c);
    }

    /**
     * 12065: sign-in on the day BeginDate (from "loginEvents") of the staff in view of project
     * PrecinctID, or of user UserID when above 0, names containing KeyName: IsSign, SignDate (time
     * of the first event), OnlineTimeTitle; signed first, paged by CurrentPage.
     */
    static Reply signInDay(Call c) {
        LocalDate day = date(c.str("BeginDate"));
        if (day == null) day = LocalDate.now(ZONE);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : signStaff(c)) {
            List<Long> events = events(c.store, u, day, day);
            JSONObject r = new JSONObject(true);
            putStaff(c.store, r, u);
            r.put("SumDate", day.toString());
            r.put("IsSign", events.isEmpty() ? 0 : 1);
            r.put("SignDate", events.isEmpty() ? "" : Store.format(events.get(0), "HH:mm:ss"));
            r.put("OnlineTimeTitle", onlineTitle(events));
            r.put("FirstEvent", events.isEmpty() ? Long.MAX_VALUE : events.get(0));
            out.add(r);
        }
        out.sort(Comparator.comparingLong(r -> r.getLongValue("FirstEvent")));
        for (JSONObject r : out) r.remove("FirstEvent");
        return Reply.paged(out, c);
    }

    /**
     * 12066: sign-in from BeginDate to EndDate (not past today) of the same staff: SignDays
     * "days signed/workdays" (Monday to Friday) and the time online; most days signed first.
     */
    static Reply signInRange(Call c) {
        LocalDate today = LocalDate.now(ZONE);
        LocalDate from = date(c.str("BeginDate"));
        LocalDate to = date(c.str("EndDate"));
        if (from == null) from = today;
        if (to == null || to.isAfter(today)) to = today;
        int workdays = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) workdays++;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : signStaff(c)) {
            List<Long> events = events(c.store, u, from, to);
            Set<LocalDate> days = new TreeSet<>();
            for (long t : events) days.add(Instant.ofEpochMilli(t).atZone(ZONE).toLocalDate());
            JSONObject r = new JSONObject(true);
            putStaff(c.store, r, u);
            r.put("SignDays", days.size() + "/" + workdays);
            r.put("OnlineTimeTitle", onlineTitle(events));
            r.put("Signed", days.size());
            out.add(r);
        }
        out.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("Signed")));
        for (JSONObject r : out) r.remove("Signed");
        return Reply.paged(out, c);
    }

    /** The users of a sign-in request: UserID when above 0 and in view, else the staff in view of PrecinctID. */
    private static List<JSONObject> signStaff(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : staff(c, c.integer("PrecinctID"))) {
            if (c.integer("UserID") > 0 && u.getIntValue("ID") != c.integer("UserID")) continue;
            if (!text(u, "UserName").contains(c.str("KeyName").trim())) continue;
            out.add(u);
        }
        return out;
    }

    /**
     * The staff in view of the caller, by ID: its team (GroupID; itself alone without one), for
     * role 3 the users of project `precinct` (every visible project when 0).
     */
    private static List<JSONObject> staff(Call c, int precinct) {
        List<JSONObject> out = new ArrayList<>();
        int group = c.user.getIntValue("GroupID");
        List<Integer> projects = c.precinctOrAll(precinct);
        for (JSONObject u : c.store.table("users")) {
            boolean inView;
            if (c.user.getIntValue("AppRoleID") >= 3) {
                inView = false;
                JSONArray own = u.getJSONArray("PrecinctIDs");
                for (int i = 0; own != null && i < own.size(); i++) inView |= projects.contains(own.getIntValue(i));
            } else {
                inView = group == 0 ? u.getIntValue("ID") == c.userId() : u.getIntValue("GroupID") == group;
            }
            if (inView) out.add(u);
        }
        out.sort(Comparator.comparingInt(u -> u.getIntValue("ID")));
        return out;
    }

    /** The fields every staff row has: UserID, UserName, HeadPicUrl, MobilePhone, PrecinctName. */
    private static void putStaff(Store store, JSONObject r, JSONObject u) {
        int precinct = u.getIntValue("DefaultPrecinctID");
        JSONArray own = u.getJSONArray("PrecinctIDs");
        if (precinct == 0 && own != null && !own.isEmpty()) precinct = own.getIntValue(0);
        r.put("UserID", u.getIntValue("ID"));
        r.put("UserName", text(u, "UserName"));
        r.put("HeadPicUrl", headPicUrl(store, u));
        r.put("MobilePhone", text(u, "MobilePhone"));
        r.put("PrecinctName", CustomerApi.precinctName(store, precinct));
    }

    /** Times (ms, ascending) of the user's login events on the days from `from` to `to`. */
    private static List<Long> events(Store store, JSONObject u, LocalDate from, LocalDate to) {
        long start = from.atStartOfDay(ZONE).toInstant().toEpochMilli();
        long end = to.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        List<Long> out = new ArrayList<>();
        for (JSONObject e : store.findAll("loginEvents", "UserID", u.getIntValue("ID"))) {
            Long t = Store.millis(text(e, "Time"));
            if (t != null && t >= start && t < end) out.add(t);
        }
        Collections.sort(out);
        return out;
    }

    /** Σ of the gaps of at most ONLINE_GAP_MINUTES between consecutive events, as "N分钟" or "H小时N分钟". */
    static String onlineTitle(List<Long> events) {
        long minutes = 0;
        for (int i = 1; i < events.size(); i++) {
            long gap = events.get(i) - events.get(i - 1);
            if (gap <= ONLINE_GAP_MINUTES * 60000L) minutes += gap / 60000;
        }
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The items of a dictionary in OrderID (else seed) order. */
    private static List<JSONObject> params(Store store, String type) {
        List<JSONObject> items = new ArrayList<>(store.findAll("params", "ParamTypeID", type));
        List<JSONObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingInt(p -> p.containsKey("OrderID") ? p.getIntValue("OrderID") : items.indexOf(p) + 1));
        return sorted;
    }

    /** A kept date ("yyyy-MM-dd" or with time) as a day, or null. */
    private static LocalDate date(String s) {
        Long ms = Store.millis(s);
        return ms == null ? null : Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    /** A kept date as "yyyy/M/d H:mm:ss" (9007), "" when blank. */
    private static String slashDate(String s) {
        Long ms = Store.millis(s);
        return ms == null ? "" : Store.slashDate(ms);
    }
}
