package replacementserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static replacementserver.Call.text;

/**
 * Performance: target completion, rankings and the new/old-customer report (api.md 2.7, 4.2).
 * Table "targets" (seed performance.json): one target of one month, of an agent (UserID), a team
 * (GroupID) or a project (neither), always within a project (PrecinctID): IndexType 1 sales,
 * 2 payment, 3 composite; Year (0 = the current year, -1 the one before), Month 1..12;
 * IndexValue in 万元. Completion is computed from SaleApi's sales rows (contracts for sales,
 * payments for payment, both together for the composite target), rankings from the sales rows
 * and WorkApi's tracks, the report from CustomerApi's customers and the tracks.
 *
 * A record counts for its main agent (ContractUserID, ReserveUserID, SmallReserveUserID, a
 * payment's BusinessUserID), for that agent's team (GroupID) and for its project; records
 * cancelled, invalid, returned or refused (as SaleApi's lists mark them) and payments returned on
 * review (IsCheck 2) do not count.
 */
final class PerformanceApi {
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String[] TYPE_NAMES = {"", "销售", "回款", "综合"};

    private PerformanceApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("12030", PerformanceApi::completion);
        h.put("12009", PerformanceApi::months);
        h.put("12039", PerformanceApi::projects);
        h.put("12082", PerformanceApi::agents);
        h.put("12038", PerformanceApi::saleRank);
        h.put("12057", PerformanceApi::agentServiceRank);
        h.put("12058", PerformanceApi::teamServiceRank);
        h.put("12064", PerformanceApi::customerReport);
        h.put("12067", PerformanceApi::customerReportByProject);
    }

    // ---- targets and completion ------------------------------------------------------------

    /**
     * Whose targets and records: an agent's (userId), a team's (groupId) or the projects' own
     * (neither), within the projects.
     */
    private static final class Scope {
        final int userId;
        final int groupId;
        final List<Integer> precincts;

        Scope(int userId, int groupId, List<Integer> precincts) {
            this.userId = userId;
            this.groupId = groupId;
            this.precincts = precincts;
        }

        boolean target(JSONObject t) {
            if (!precincts.contains(t.getIntValue("PrecinctID"))) return false;
            if (userId > 0) return t.getIntValue("UserID") == userId;
            if (groupId > 0) return t.getIntValue("UserID") == 0 && t.getIntValue("GroupID") == groupId;
            return t.getIntValue("UserID") == 0 && t.getIntValue("GroupID") == 0;
        }

        boolean record(Store store, JSONObject row, int agent) {
            if (!precincts.contains(row.getIntValue("PrecinctID"))) return false;
            if (userId > 0) return agent == userId;
            return groupId <= 0 || CustomerApi.groupOf(store, agent) == groupId;
        }
    }

    /**
     * The caller's own scope: an agent its own, a manager its team's, role 3 the projects'; in
     * the current project (base PrecinctID), or in every project the caller sees when none.
     */
    private static Scope own(Call c) {
        int role = c.user.getIntValue("AppRoleID");
        List<Integer> precincts = c.precinctOrAll(c.integer("PrecinctID"));
        if (role <= 1) return new Scope(c.userId(), 0, precincts);
        if (role == 2) return new Scope(0, c.user.getIntValue("GroupID"), precincts);
        return new Scope(0, 0, precincts);
    }

    /** A period: [from, to) in ms and its months of one year. */
    private static final class Period {
        final int year;
        final int firstMonth;
        final int lastMonth;

        Period(int year, int firstMonth, int lastMonth) {
            this.year = year;
            this.firstMonth = firstMonth;
            this.lastMonth = lastMonth;
        }

        long from() {
            return LocalDate.of(year, firstMonth, 1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        }

        long to() {
            return LocalDate.of(year, lastMonth, 1).plusMonths(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        }
    }

    /** DateType "2" the current year, anything else the current month. */
    private static Period period(String dateType) {
        LocalDate today = LocalDate.now(ZONE);
        if ("2".equals(dateType)) return new Period(today.getYear(), 1, 12);
        return new Period(today.getYear(), today.getMonthValue(), today.getMonthValue());
    }

    /** Σ IndexValue (万) of the scope's targets of the type in the period. */
    private static double goal(Store store, int type, Scope scope, Period p) {
        double sum = 0;
        for (JSONObject t : store.table("targets")) {
            int month = t.getIntValue("Month");
            if (t.getIntValue("IndexType") != type || targetYear(t) != p.year || month < p.firstMonth
                    || month > p.lastMonth || !scope.target(t)) continue;
            sum += t.getDoubleValue("IndexValue");
        }
        return sum;
    }

    /** A target's year: Year as kept, or relative to the current year when 0 or less. */
    private static int targetYear(JSONObject t) {
        int year = t.getIntValue("Year");
        return year > 0 ? year : LocalDate.now(ZONE).getYear() + year;
    }

    /** 万 done by the scope in [from, to): contracts (type 1), payments (2) or both (3). */
    private static double done(Store store, int type, Scope scope, long from, long to) {
        double sum = 0;
        if (type == 1 || type == 3) {
            for (JSONObject row : store.table("contracts")) {
                if (SaleApi.counts("contracts", row) && in(row, "ContractDate", from, to)
                        && scope.record(store, row, row.getIntValue("ContractUserID"))) sum += amount(row);
            }
        }
        if (type == 2 || type == 3) {
            for (JSONObject row : store.table("payments")) {
                if (SaleApi.counts("payments", row) && in(row, "RealDoDate", from, to)
                        && scope.record(store, row, row.getIntValue("BusinessUserID"))) sum += row.getDoubleValue("ChargePaid");
            }
        }
        return sum / 10000;
    }

    /** Complete / goal × 100 with 2 decimals; "0.00" without a goal. */
    private static String rate(double done, double goal) {
        return goal <= 0 ? "0.00" : decimal(done * 100 / goal);
    }

    /** One completion row: TypeID, TypeName, Goal, Complete, CompletionRate of the scope. */
    private static JSONObject completionRow(Store store, int type, Scope scope, Period p, String dateType) {
        double goal = goal(store, type, scope, p);
        double done = done(store, type, scope, p.from(), p.to());
        JSONObject r = new JSONObject(true);
        r.put("TypeID", type);
        r.put("TypeName", TYPE_NAMES[type]);
        r.put("DateType", dateType);
        r.put("Goal", decimal(goal));
        r.put("Complete", decimal(done));
        r.put("CompletionRate", rate(done, goal));
        return r;
    }

    /**
     * 12030: the caller's completion of the month (DateType 1) or year (2): one row of TypeID
     * 1 sales, 2 payment or 3 composite, or the three for TypeID "0". Complete is whole 万.
     */
    static Reply completion(Call c) {
        Period p = period(c.str("DateType"));
        Scope scope = own(c);
        List<JSONObject> rows = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            if (c.integer("TypeID") != 0 && c.integer("TypeID") != type) continue;
            JSONObject r = completionRow(c.store, type, scope, p, c.str("DateType"));
            r.put("Complete", new BigDecimal(r.getString("Complete")).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
            rows.add(r);
        }
        return Reply.ok(rows);
    }

    /** 12009: the caller's twelve months of this year for IndexType: target, done, rate. */
    static Reply months(Call c) {
        int type = c.integer("IndexType");
        if (type < 1 || type > 3) return Reply.ok(new ArrayList<>());
        Scope scope = own(c);
        int year = LocalDate.now(ZONE).getYear();
        List<JSONObject> rows = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            Period p = new Period(year, month, month);
            double goal = goal(c.store, type, scope, p);
            double done = done(c.store, type, scope, p.from(), p.to());
            JSONObject r = new JSONObject(true);
            r.put("MonthValue", String.valueOf(month));
            r.put("IndexType", String.valueOf(type));
            r.put("IndexValue", whole(goal));
            r.put("CompleteValue", whole(done));
            r.put("CompleteRate", rate(done, goal));
            rows.add(r);
        }
        return Reply.ok(rows);
    }

    /**
     * 12039: every project the caller sees with its completion of TypeID in the month or year,
     * by Complete (OrderValue 1, the default) or by rate (2), highest first; paged when
     * PageSize/CurrentPage come.
     */
    static Reply projects(Call c) {
        int type = c.integer("TypeID");
        if (type < 1 || type > 3) return Reply.ok(new ArrayList<>());
        Period p = period(c.str("DateType"));
        List<JSONObject> rows = new ArrayList<>();
        for (int precinct : c.visiblePrecinctIds()) {
            JSONObject r = completionRow(c.store, type, new Scope(0, 0, List.of(precinct)), p, c.str("DateType"));
            r.put("TypeID", String.valueOf(type));
            r.put("PrecinctID", precinct);
            r.put("PrecinctName", CustomerApi.precinctName(c.store, precinct));
            rows.add(r);
        }
        sortDesc(rows, "2".equals(c.str("OrderValue")) ? "CompletionRate" : "Complete");
        return Reply.paged(rows, c);
    }

    /**
     * 12082: the agents (roles 1 and 2) of project PrecinctID with their completion of TypeID in
     * the month or year, highest Complete first.
     */
    static Reply agents(Call c) {
        int type = c.integer("TypeID");
        int precinct = c.integer("PrecinctID");
        if (type < 1 || type > 3 || !c.visiblePrecinctIds().contains(precinct)) return Reply.ok(new ArrayList<>());
        Period p = period(c.str("DateType"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : agentsOf(c.store, precinct)) {
            JSONObject r = completionRow(c.store, type, new Scope(user.getIntValue("ID"), 0, List.of(precinct)), p,
                    c.str("DateType"));
            r.put("TypeID", String.valueOf(type));
            r.put("ID", user.getString("ID"));
            r.put("Name", text(user, "UserName"));
            rows.add(r);
        }
        sortDesc(rows, "Complete");
        return Reply.ok(rows);
    }

    // ---- sales ranking -----------------------------------------------------------------------

    /** The business of a 12038 BusinessID: its table, date, agent key and amount. */
    private static final String[][] BUSINESS = {{}, {"saleFroms", "SmallReserveDate", "SmallReserveUserID"},
            {"subscriptions", "ReserveDate", "ReserveUserID"}, {"contracts", "ContractDate", "ContractUserID"},
            {"payments", "RealDoDate", "BusinessUserID"}};

    /**
     * 12038: the sales of BusinessID (1 认筹 count, 2 认购 and 3 签约 count and 万, 4 回款 万, 5 应收款: plans
     * due in the range less the payments of the range, per contract) in [BeginDate, EndDate),
     * ranked by OrderValue (1 Count, the default; 2 Amount): TypeID "1" per agent of the
     * projects in PrecinctID ("0": all the caller sees), "2" per team of those projects, "3" per
     * project the caller sees. Paged when PageSize/CurrentPage come.
     */
    static Reply saleRank(Call c) {
        int business = c.integer("BusinessID");
        long from = Store.rangeStart(c.str("BeginDate"));
        long to = Store.rangeEnd(c.str("EndDate"));
        String type = c.str("TypeID");
        List<JSONObject> rows = new ArrayList<>();
        if (type.equals("3")) {
            for (int precinct : c.visiblePrecinctIds()) {
                JSONObject r = rankRow(CustomerApi.precinctName(c.store, precinct), precinct, c.store);
                addSales(c.store, r, business, new Scope(0, 0, List.of(precinct)), from, to);
                rows.add(r);
            }
        } else {
            for (int precinct : c.requestedPrecincts()) {
                if (type.equals("2")) {
                    for (Map.Entry<Integer, String> team : teams(c.store, precinct).entrySet()) {
                        JSONObject r = rankRow(team.getValue(), precinct, c.store);
                        r.put("ID", String.valueOf(team.getKey()));
                        r.put("GroupID", team.getKey());
                        r.put("GroupName", team.getValue());
                        addSales(c.store, r, business, new Scope(0, team.getKey(), List.of(precinct)), from, to);
                        rows.add(r);
                    }
                } else {
                    for (JSONObject agent : agentsOf(c.store, precinct)) {
                        JSONObject r = rankRow(text(agent, "UserName"), precinct, c.store);
                        putAgent(c.store, r, agent);
                        addSales(c.store, r, business, new Scope(agent.getIntValue("ID"), 0, List.of(precinct)), from, to);
                        rows.add(r);
                    }
                }
            }
        }
        Comparator<JSONObject> byCount = Comparator.comparingDouble(r -> r.getDoubleValue("Count"));
        Comparator<JSONObject> byAmount = Comparator.comparingDouble(r -> r.getDoubleValue("Amount"));
        rows.sort("2".equals(c.str("OrderValue")) ? byAmount.thenComparing(byCount).reversed()
                : byCount.thenComparing(byAmount).reversed());
        for (JSONObject r : rows) r.put("Amount", whole(r.getDoubleValue("Amount") / 10000));
        return Reply.paged(rows, c);
    }

    private static JSONObject rankRow(String title, int precinct, Store store) {
        JSONObject r = new JSONObject(true);
        r.put("ID", String.valueOf(precinct));
        r.put("Title", title);
        r.put("PrecinctID", precinct);
        r.put("PrecinctName", CustomerApi.precinctName(store, precinct));
        return r;
    }

    private static void putAgent(Store store, JSONObject r, JSONObject agent) {
        r.put("ID", agent.getString("ID"));
        r.put("ConsultantID", agent.getIntValue("ID"));
        r.put("ConsultantName", text(agent, "UserName"));
        r.put("GroupID", agent.getIntValue("GroupID"));
        r.put("GroupName", teamName(store, agent.getIntValue("GroupID")));
    }

    /** Count and Amount (元, made 万 when answered) of the scope's business in [from, to). */
    private static void addSales(Store store, JSONObject r, int business, Scope scope, long from, long to) {
        int count = 0;
        double amount = 0;
        if (business >= 1 && business <= 4) {
            String[] b = BUSINESS[business];
            for (JSONObject row : store.table(b[0])) {
                if (!SaleApi.counts(b[0], row) || !in(row, b[1], from, to)
                        || !scope.record(store, row, row.getIntValue(b[2]))) continue;
                count++;
                amount += business == 4 ? row.getDoubleValue("ChargePaid") : business == 1 ? 0 : amount(row);
            }
        } else if (business == 5) {
            for (JSONObject contract : store.table("contracts")) {
                if (!SaleApi.counts("contracts", contract)
                        || !scope.record(store, contract, contract.getIntValue("ContractUserID"))) continue;
                double due = 0;
                for (JSONObject plan : store.findAll("chargePlans", "ContractID", contract.getIntValue("ID"))) {
                    if (in(plan, "ShouldChargeDate", from, to)) due += plan.getDoubleValue("ShouldChargeSum");
                }
                for (JSONObject p : SaleApi.payments(store, SaleApi.CONTRACT, contract.getIntValue("ID"))) {
                    if (SaleApi.counts("payments", p) && in(p, "RealDoDate", from, to)) due -= p.getDoubleValue("ChargePaid");
                }
                if (due > 0) {
                    count++;
                    amount += due;
                }
            }
        }
        r.put("Count", count);
        r.put("Amount", amount);
    }

    // ---- customer-service rankings ---------------------------------------------------------

    /**
     * 12057: per agent of the projects in PrecinctID ("0": all the caller sees), the customers
     * the agent followed up there in [BeginDate, EndDate) by VisiteWay (0 all, 1 来电, 2 来访,
     * 3 去电, 4 去访), most first; paged.
     */
    static Reply agentServiceRank(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (int precinct : c.requestedPrecincts()) {
            for (JSONObject agent : agentsOf(c.store, precinct)) {
                JSONObject r = new JSONObject(true);
                putAgent(c.store, r, agent);
                r.put("PrecinctID", precinct);
                r.put("PrecinctName", CustomerApi.precinctName(c.store, precinct));
                r.put("VisiteCount", served(c, List.of(agent.getIntValue("ID")), List.of(precinct)));
                rows.add(r);
            }
        }
        sortDesc(rows, "VisiteCount");
        return Reply.paged(rows, c);
    }

    /**
     * 12058: PrecinctID a project ("0": all the caller sees): per team of it, the customers its
     * members followed up there; PrecinctID a team (RankDetail's drill-down; team and project
     * ids never overlap): per member of it (GroupID the user's ID, GroupName the name) in the
     * projects the caller sees. Range and VisiteWay as 12057; most first; paged.
     */
    static Reply teamServiceRank(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        int id = c.integer("PrecinctID");
        if (id != 0 && c.store.find("precincts", "ID", id) == null) {
            for (JSONObject member : c.store.findAll("users", "GroupID", id)) {
                if (member.getIntValue("AppRoleID") > 2) continue;
                JSONObject r = new JSONObject(true);
                r.put("GroupID", member.getIntValue("ID"));
                r.put("GroupName", text(member, "UserName"));
                r.put("ConsultantID", member.getIntValue("ID"));
                r.put("ConsultantName", text(member, "UserName"));
                r.put("VisiteCount", served(c, List.of(member.getIntValue("ID")), c.visiblePrecinctIds()));
                rows.add(r);
            }
        } else {
            List<Integer> precincts = c.requestedPrecincts();
            Map<Integer, String> teams = new LinkedHashMap<>();
            for (int precinct : precincts) teams.putAll(teams(c.store, precinct));
            for (Map.Entry<Integer, String> team : teams.entrySet()) {
                List<Integer> members = new ArrayList<>();
                for (JSONObject u : c.store.findAll("users", "GroupID", team.getKey())) members.add(u.getIntValue("ID"));
                JSONObject r = new JSONObject(true);
                r.put("GroupID", team.getKey());
                r.put("GroupName", team.getValue());
                r.put("VisiteCount", served(c, members, precincts));
                rows.add(r);
            }
        }
        sortDesc(rows, "VisiteCount");
        return Reply.paged(rows, c);
    }

    /** Distinct customers the users followed up in the projects, in the request's range and VisiteWay. */
    private static int served(Call c, List<Integer> users, List<Integer> precincts) {
        String way = c.integer("VisiteWay") == 0 ? "" : String.valueOf(c.integer("VisiteWay"));
        List<String> customers = new ArrayList<>();
        for (JSONObject t : c.store.table("tracks")) {
            if (!users.contains(t.getIntValue("ReceptionUserID")) || !precincts.contains(t.getIntValue("PrecinctID"))) continue;
            if (!way.isEmpty() && !way.equals(text(t, "VisiteWay"))) continue;
            if (!Store.inRange(text(t, "VisiteDate"), c.str("BeginDate"), c.str("EndDate"))) continue;
            if (!customers.contains(text(t, "ClueID"))) customers.add(text(t, "ClueID"));
        }
        return customers.size();
    }

    // ---- new and old customers ---------------------------------------------------------------

    /**
     * 12064: TypeID 1, the caller's new customers (first contact in the range) per first-visit
     * way (dictionary 251066); otherwise the old customers (created before the range) followed
     * up in the range by the caller's scope, per follow-up way (251002). Value counts customers.
     */
    static Reply customerReport(Call c) {
        boolean fresh = c.integer("TypeID") == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject way : c.store.findAll("params", "ParamTypeID", fresh ? "251066" : "251002")) {
            JSONObject r = new JSONObject(true);
            r.put("ID", way.getIntValue("ParamValue"));
            r.put("Name", text(way, "ParamValueName"));
            r.put("Value", String.valueOf(customers(c, fresh, text(way, "ParamValue"), c.visiblePrecinctIds())));
            r.put("TypeID", c.str("TypeID"));
            rows.add(r);
        }
        return Reply.ok(rows);
    }

    /** 12067: the 12064 count of one VisiteWayID ("0": every way) per project the caller sees, most first; paged. */
    static Reply customerReportByProject(Call c) {
        boolean fresh = c.integer("TypeID") == 1;
        String way = c.integer("VisiteWayID") == 0 ? "" : String.valueOf(c.integer("VisiteWayID"));
        List<JSONObject> rows = new ArrayList<>();
        for (int precinct : c.visiblePrecinctIds()) {
            JSONObject r = new JSONObject(true);
            r.put("ID", precinct);
            r.put("Name", CustomerApi.precinctName(c.store, precinct));
            r.put("Value", String.valueOf(customers(c, fresh, way, List.of(precinct))));
            r.put("TypeID", c.str("TypeID"));
            r.put("VisiteWayID", c.str("VisiteWayID"));
            rows.add(r);
        }
        sortDesc(rows, "Value");
        return Reply.paged(rows, c);
    }

    /** The report's count: new customers of a first-visit way or old customers of a follow-up way ("" any). */
    private static int customers(Call c, boolean fresh, String way, List<Integer> precincts) {
        String begin = c.str("BeginDate");
        String end = c.str("EndDate");
        List<String> found = new ArrayList<>();
        if (fresh) {
            for (JSONObject customer : CustomerApi.mine(c)) {
                if (precincts.contains(customer.getIntValue("PrecinctID"))
                        && Store.inRange(CustomerApi.firstContact(customer), begin, end)
                        && (way.isEmpty() || way.equals(text(customer, "FirstVisiteWay")))) found.add(customer.getString("ID"));
            }
            return found.size();
        }
        for (JSONObject t : c.store.table("tracks")) {
            if (!c.inScope(t.getIntValue("ReceptionUserID"))) continue;
            if (!precincts.contains(t.getIntValue("PrecinctID")) || !Store.inRange(text(t, "VisiteDate"), begin, end)) continue;
            if (!way.isEmpty() && !way.equals(text(t, "VisiteWay"))) continue;
            JSONObject customer = c.store.find("customers", "ID", t.get("ClueID"));
            Long created = customer == null ? null : Store.millis(text(customer, "CreateDate"));
            if (created == null || created >= Store.rangeStart(begin)) continue;
            if (!found.contains(text(t, "ClueID"))) found.add(text(t, "ClueID"));
        }
        return found.size();
    }

    // ---- shared ------------------------------------------------------------------------------

    /** The agents of a project: users of roles 1 and 2 who work in it. */
    private static List<JSONObject> agentsOf(Store store, int precinct) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject user : store.table("users")) {
            if (user.getIntValue("AppRoleID") <= 2 && inProject(user, precinct)) out.add(user);
        }
        return out;
    }

    /** The teams (GroupID → name) of a project's agents. */
    private static Map<Integer, String> teams(Store store, int precinct) {
        Map<Integer, String> out = new LinkedHashMap<>();
        for (JSONObject agent : agentsOf(store, precinct)) {
            int group = agent.getIntValue("GroupID");
            if (group > 0 && !out.containsKey(group)) out.put(group, teamName(store, group));
        }
        return out;
    }

    /** A team's name: the DepartmentName of its members. */
    private static String teamName(Store store, int group) {
        for (JSONObject u : store.findAll("users", "GroupID", group)) {
            if (!text(u, "DepartmentName").isEmpty()) return text(u, "DepartmentName");
        }
        return "";
    }

    private static boolean in(JSONObject row, String dateKey, long from, long to) {
        Long t = Store.millis(text(row, dateKey));
        return t != null && t >= from && t < to;
    }

    /** A 认购's or 签约's price: ActualChargeSum, else ChargeSum (元). */
    private static double amount(JSONObject row) {
        double actual = row.getDoubleValue("ActualChargeSum");
        return actual > 0 ? actual : row.getDoubleValue("ChargeSum");
    }

    private static boolean inProject(JSONObject user, int precinct) {
        List<Integer> ids = user.getJSONArray("PrecinctIDs") == null ? List.of()
                : user.getJSONArray("PrecinctIDs").toJavaList(Integer.class);
        return ids.contains(precinct);
    }

    /** Highest first by a numeric key (ties keep their order). */
    private static void sortDesc(List<JSONObject> rows, String key) {
        rows.sort(Comparator.comparingDouble((JSONObject r) -> Call.number(r.get(key))).reversed());
    }

    private static String decimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int whole(double value) {
        return BigDecimal.valueOf(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
