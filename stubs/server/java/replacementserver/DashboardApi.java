package replacementserver;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static replacementserver.Call.text;

/**
 * The main tabs' dashboards (api.md 2.3, 2.4, 2.7): the reminder counts (12005), the banner
 * pictures (12043, table "banners"), the follow-up counts of the customer tab (12024) and the
 * activity counts of the performance tab and the user pages (12037).
 *
 * A reminder count is the RecordCount of the very list its row opens: 12005 asks that list's
 * handler (of its owning area) with the keys the list screen sends for the current project.
 * 12024 does the same with the follow-up list the grid cells open.
 */
final class DashboardApi {
    private DashboardApi() {
    }

    /** 12024's TypeIDs 1..4 (= 251002 values): the grid labels the customer tab matches on. */
    private static final String[] VISIT_NAMES = {"", "来电", "来访", "去电", "去访"};
    private static final String[] PERFORMANCE_NAMES = {"", "新客户", "老客户", "认筹", "认购套数", "认购金额",
            "签约套数", "签约金额", "回款金额"};

    static void register(Map<String, Handler> h) {
        h.put("12005", DashboardApi::reminders);
        h.put("12043", DashboardApi::banners);
        h.put("12024", DashboardApi::visitCounts);
        h.put("12037", DashboardApi::performance);
    }

    // ---- 12005 reminders ---------------------------------------------------------------------

    /**
     * 12005: the reminder rows of the caller's role, each with the count of the list it opens and
     * the first entry of that list as the three short texts. Role 1: 9 待办流程, 2 逾期未跟进, 5 逾期未签约,
     * 10 逾期未付款, 4 客户生日, 11 工作提醒 (unread); role 2: 9, 12 待分配客户, 5, 10; other roles none.
     */
    static Reply reminders(Call c) {
        int role = c.user.getIntValue("AppRoleID");
        String precinct = String.valueOf(c.integer("PrecinctID"));
        List<JSONObject> out = new ArrayList<>();
        if (role != 1 && role != 2) return Reply.ok(out);
        out.add(matter(9, WorkApi.pendingTasks(ask(c, "12006")), "ProcessName", "Description", "ReceiveAt"));
        if (role == 1) {
            out.add(matter(2, CustomerApi.list(ask(c, "12025", "PrecinctID", precinct, "SearchSource", "2", "IsPublic", "0")),
                    "ClueName", "CustomerMPhone", null));
        } else {
            out.add(matter(12, CustomerApi.list(ask(c, "12025", "PrecinctID", precinct, "SearchSource", "0", "IsPublic", "1")),
                    "ClueName", "CustomerMPhone", null));
        }
        out.add(matter(5, SaleApi.subscriptionList(ask(c, "12007", "PrecinctID", precinct, "SearchSource", "1")),
                "HouseName", "CustomerName", "ReserveDate"));
        out.add(matter(10, SaleApi.contractList(ask(c, "12008", "PrecinctID", precinct, "SearchSource", "1")),
                "HouseName", "CustomerName", "ContractDate"));
        if (role == 1) {
            out.add(matter(4, CustomerApi.list(ask(c, "12025", "PrecinctID", precinct, "SearchSource", "4", "IsPublic", "0")),
                    "ClueName", "Remark", null));
            out.add(matter(11, WorkApi.workReminds(ask(c, "12022", "IsRead", "0")), "RemindTypeName", "Descript1", "Descript3"));
        }
        return Reply.ok(out);
    }

    /** A request of the caller to another code, with only the given keys (pairs of key, value). */
    private static Call ask(Call c, String code, String... keysAndValues) {
        JSONObject data = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        String files = c.fileUrl("");
        return new Call(code, c.head, data, c.user, c.store, files.substring(0, files.length() - "files/".length()));
    }

    /** A 12005 row: the list's count and its first record's fields as MatterTitle1..3. */
    private static JSONObject matter(int type, Reply list, String left, String center, String right) {
        boolean ok = Reply.OK.equals(list.code);
        JSONObject first = ok && !list.records.isEmpty() ? (JSONObject) list.records.get(0) : new JSONObject();
        JSONObject r = new JSONObject(true);
        r.put("MatterType", type);
        r.put("MatterCount", ok ? list.recordCount : 0);
        r.put("MatterTitle1", text(first, left));
        r.put("MatterTitle2", text(first, center));
        r.put("MatterTitle3", text(first, right));
        return r;
    }

    // ---- 12043 banners -----------------------------------------------------------------------

    /**
     * 12043: the pictures of the current project's banners (table "banners": PrecinctID, OrderID,
     * PicFile, a seed or uploaded file), in OrderID order. The app reads one bare value as {Url};
     * several are written as "u1"},{"Url":"u2" so that its rewrite gives one record each (api.md 1.7).
     */
    static Reply banners(Call c) {
        List<JSONObject> rows = new ArrayList<>(c.store.findAll("banners", "PrecinctID", c.integer("PrecinctID")));
        rows.sort(Comparator.comparingInt(b -> b.getIntValue("OrderID")));
        if (rows.isEmpty()) return Reply.ok();
        List<String> urls = new ArrayList<>();
        for (JSONObject b : rows) urls.add("\"" + c.fileUrl(text(b, "PicFile")) + "\"");
        String raw = String.join("},{\"Url\":", urls);
        return Reply.bare((JSONAware) () -> raw);
    }

    // ---- 12024 follow-up counts --------------------------------------------------------------

    /**
     * 12024: the caller's follow-ups in [BeginDate, EndDate) by way (TypeID 1 来电, 2 来访, 3 去电,
     * 4 去访): the count of the follow-up list (12029) that the grid cell opens for that way and
     * range in the current project.
     */
    static Reply visitCounts(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (int way = 1; way <= 4; way++) {
            Reply list = WorkApi.myTracks(ask(c, "12029", "PrecinctID", String.valueOf(c.integer("PrecinctID")),
                    "SearchSource", "0", "VisiteWay", String.valueOf(way),
                    "LastVisitedBeginDate", c.str("BeginDate"), "LastVisitedEndDate", c.str("EndDate")));
            JSONObject r = new JSONObject(true);
            r.put("TypeID", way);
            r.put("TypeName", VISIT_NAMES[way]);
            r.put("Count", Reply.OK.equals(list.code) ? list.recordCount : 0);
            out.add(r);
        }
        return Reply.ok(out);
    }

    // ---- 12037 activity counts ---------------------------------------------------------------

    /**
     * 12037: what the caller's scope (role 1 self, role 2 the team, role 3 all) did between
     * BeginDate and EndDate ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", Store.inRange) in the current
     * project (PrecinctID; 0 = every project the caller sees): 1 customers created, 2 customers
     * created before BeginDate and followed up in the range, 3 认筹, 4/5 认购 count and amount,
     * 6/7 签约 count and amount, 8 回款 amount (amounts in 万元, rounded), each record by its main
     * agent (as PerformanceApi counts them). Records 已解除, 无效, 退房/退认筹/退预定 or refused
     * (IsSubmitCheck 4) and payments returned on review (IsCheck 2) don't count.
     */
    static Reply performance(Call c) {
        String begin = c.str("BeginDate");
        String end = c.str("EndDate");
        Set<Integer> precincts = new HashSet<>(c.visiblePrecinctIds());
        if (c.integer("PrecinctID") > 0) precincts.retainAll(Collections.singleton(c.integer("PrecinctID")));
        long[] counts = new long[9];
        double[] sums = new double[9];

        long beginMs = Store.rangeStart(begin);
        for (JSONObject customer : c.store.table("customers")) {
            if (!precincts.contains(customer.getIntValue("PrecinctID")) || !CustomerApi.owned(c, customer)) continue;
            if (Store.inRange(text(customer, "CreateDate"), begin, end)) counts[1]++;
            Long created = Store.millis(text(customer, "CreateDate"));
            if (created != null && created < beginMs && followedUp(c.store, customer.getIntValue("ID"), begin, end)) {
                counts[2]++;
            }
        }
        counts[3] = sales(c, "saleFroms", "SmallReserveDate", "SmallReserveUserID", precincts, begin, end).size();
        for (JSONObject row : sales(c, "subscriptions", "ReserveDate", "ReserveUserID", precincts, begin, end)) {
            counts[4]++;
            sums[5] += row.getDoubleValue("ActualChargeSum");
        }
        for (JSONObject row : sales(c, "contracts", "ContractDate", "ContractUserID", precincts, begin, end)) {
            counts[6]++;
            sums[7] += row.getDoubleValue("ActualChargeSum");
        }
        for (JSONObject p : sales(c, "payments", "RealDoDate", "BusinessUserID", precincts, begin, end)) {
            sums[8] += p.getDoubleValue("ChargePaid");
        }
        List<JSONObject> out = new ArrayList<>();
        for (int type = 1; type <= 8; type++) {
            JSONObject r = new JSONObject(true);
            r.put("TypeID", type);
            r.put("TypeName", PERFORMANCE_NAMES[type]);
            r.put("Value", type == 5 || type == 7 || type == 8 ? Math.round(sums[type] / 10000) : counts[type]);
            out.add(r);
        }
        return Reply.ok(out);
    }

    private static boolean followedUp(Store store, int customerId, String begin, String end) {
        for (JSONObject t : store.findAll("tracks", "ClueID", customerId)) {
            if (Store.inRange(text(t, "VisiteDate"), begin, end)) return true;
        }
        return false;
    }

    /**
     * The sales rows of a table that count (SaleApi.counts: not 已解除, 无效, returned or refused; a
     * payment not returned on review), in the projects, dated in the range, whose main agent is in
     * the caller's scope.
     */
    private static List<JSONObject> sales(Call c, String table, String dateKey, String agentKey, Set<Integer> precincts,
                                          String begin, String end) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : c.store.table(table)) {
            if (!precincts.contains(row.getIntValue("PrecinctID")) || !SaleApi.counts(table, row)) continue;
            if (!c.inScope(row.getIntValue(agentKey))) continue;
            if (Store.inRange(text(row, dateKey), begin, end)) out.add(row);
        }
        return out;
    }
}
