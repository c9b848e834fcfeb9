package replacementserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static replacementserver.Call.text;

/**
 * Follow-ups, work reminders, workflow tasks and customer distribution (api.md 2.3, 2.4, 4.2).
 * Tables: "tracks" (follow-up records), "workReminds" (work reminders of a user), "workflowTasks"
 * (approval tasks; the BPM web pages of WorkflowPages show and decide them). Customers are read
 * from CustomerApi's table "customers", users from "users".
 */
final class WorkApi {
    /** Task Status values. */
    static final String PENDING = "0";
    static final String DONE = "1";

    /**
     * What the owner of a business table does when a workflow task about one of its rows is
     * submitted (isSubmitCheck 1) or decided (2 approved, 3 returned, 4 rejected).
     */
    interface TaskListener {
        void changed(Store store, JSONObject task, int isSubmitCheck, String opinion);
    }

    private static final Map<String, TaskListener> LISTENERS = new ConcurrentHashMap<>();

    private WorkApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("12001", WorkApi::customerTracks);
        h.put("12002", WorkApi::addTrack);
        h.put("12029", WorkApi::myTracks);
        h.put("12006", WorkApi::pendingTasks);
        h.put("12071", WorkApi::processQuery);
        h.put("12022", WorkApi::workReminds);
        h.put("49", WorkApi::readWorkRemind);
        h.put("53", WorkApi::consultants);
        h.put("12036", WorkApi::distribute);
    }

    // ---- follow-ups ----------------------------------------------------------------------------

    /** 12001: the follow-ups of one customer, newest first, paged by PageIndex/PageSize. */
    static Reply customerTracks(Call c) {
        List<JSONObject> rows = new ArrayList<>(c.store.findAll("tracks", "ClueID", c.integer("ClueID")));
        rows.sort(Store.byDate("VisiteDate").reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : rows) out.add(trackRecord(c, t));
        return Reply.paged(out, c);
    }

    /**
     * 12002: a new follow-up of the caller for ClueID. FileType 0 needs a text; 1 (voice) and 2
     * (photo) need VoiceFileID, the FileID of an upload to upload/SalesTrack, which the track keeps.
     */
    static Reply addTrack(Call c) {
        JSONObject customer = c.store.find("customers", "ID", c.integer("ClueID"));
        if (customer == null) return Reply.error(Reply.FAILED, "客户不存在");
        if (CustomerApi.paramName(c.store, "251002", c.str("VisiteWay")).isEmpty()) return Reply.error(Reply.FAILED, "请选择跟进方式");
        int fileType = c.integer("FileType");
        String text = c.str("ActualTalkContent").trim();
        JSONObject file = null;
        if (fileType == 1 || fileType == 2) {
            file = c.has("VoiceFileID") ? c.store.find("files", "ID", c.str("VoiceFileID")) : null;
            if (file == null) return Reply.error(Reply.FAILED, "跟进文件不存在");
        } else if (fileType == 0) {
            if (text.isEmpty()) return Reply.error(Reply.FAILED, "跟进内容不能为空");
        } else {
            return Reply.error(Reply.FAILED, "跟进类型不正确");
        }
        String date = Store.millis(c.str("VisiteDate")) == null ? Store.now()
                : Store.format(Store.millis(c.str("VisiteDate")), "yyyy-MM-dd HH:mm:ss");

        JSONObject t = new JSONObject(true);
        t.put("ClueID", customer.getIntValue("ID"));
        t.put("ReceptionUserID", c.userId());
        t.put("PrecinctID", customer.getIntValue("PrecinctID"));
        t.put("VisiteWay", c.str("VisiteWay"));
        t.put("VisiteDate", date);
        t.put("ActualTalkContent", text);
        t.put("FileType", fileType);
        t.put("VoiceFileID", file == null ? "" : file.getString("ID"));
        t.put("VoiceFilePath", file == null ? "" : file.getString("Path"));
        t.put("VoiceFileLength", fileType == 1 ? (int) Call.number(file.get("FileLength")) : 0);
        t.put("PositionDes", c.str("PositionDes"));
        t.put("CreateDate", Store.now());
        c.store.insert("tracks", t);
        // the customer's follow-up fields (api.md 4.2: 12002 updates them)
        Long last = Store.millis(text(customer, "LastVisitedDate"));
        if (last == null || last < Store.millis(date)) customer.put("LastVisitedDate", date);
        customer.put("VisiteTimes", String.valueOf(c.store.findAll("tracks", "ClueID", customer.getIntValue("ID")).size()));
        customer.put("UpdateDate", Store.now());
        return Reply.ok().message("跟进成功");
    }

    /**
     * 12029: follow-ups joined with their customers. SearchSource 0 = my follow-ups, 1 = those of
     * customers created before this month (老客户). Scope by role: 1 own, 2 the team's, 3 all.
     * Filters: PrecinctID csv ("0" = every visible project), the customer's CustomerState,
     * IntentionLevel and first-visit date, the track's VisiteWay and date; CustomerName matches
     * the name or phone. OrderBy 0 newest first, 1 oldest first; paged by CurrentPage/PageSize.
     */
    static Reply myTracks(Call c) {
        List<String> precincts = c.csv("PrecinctID");
        precincts.remove("0");
        if (precincts.isEmpty()) {
            for (int id : c.visiblePrecinctIds()) precincts.add(String.valueOf(id));
        }
        List<String> states = c.csv("CustomerState");
        List<String> levels = c.csv("IntentionLevel");
        List<String> ways = c.csv("VisiteWay");
        String name = c.str("CustomerName").trim();
        long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        boolean old = "1".equals(c.str("SearchSource"));

        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : c.store.table("tracks")) {
            if (!c.inScope(t.getIntValue("ReceptionUserID"))) continue;
            if (!precincts.contains(t.getString("PrecinctID"))) continue;
            if (!ways.isEmpty() && !ways.contains(t.getString("VisiteWay"))) continue;
            if (!Store.inRange(t.getString("VisiteDate"), c.str("LastVisitedBeginDate"), c.str("LastVisitedEndDate"))) continue;
            JSONObject cu = c.store.find("customers", "ID", t.get("ClueID"));
            if (cu == null) continue;
            if (!states.isEmpty() && !states.contains(text(cu, "CustomerState"))) continue;
            if (!levels.isEmpty() && !levels.contains(text(cu, "IntentionLevel"))) continue;
            if (!Store.inOptionalRange(CustomerApi.firstContact(cu), c.str("FirstVisiteBeginDate"), c.str("FirstVisiteEndDate"))) {
                continue;
            }
            if (old) {
                Long created = Store.millis(text(cu, "CreateDate"));
                if (created == null || created >= monthStart) continue;
            }
            if (!name.isEmpty() && !text(cu, "ClueName").contains(name) && !text(cu, "CustomerMPhone").contains(name)) continue;
            rows.add(t);
        }
        rows.sort("1".equals(c.str("OrderBy")) ? Store.byDate("VisiteDate") : Store.byDate("VisiteDate").reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : rows) {
            JSONObject r = trackRecord(c, t);
            JSONObject cu = c.store.find("customers", "ID", t.get("ClueID"));
            r.put("ClueName", text(cu, "ClueName"));
            r.put("MobilePhone", text(cu, "CustomerMPhone"));
            r.put("CustomerState", text(cu, "CustomerState"));
            r.put("IntentionLevel", text(cu, "IntentionLevel"));
            out.add(r);
        }
        return Reply.paged(out, c);
    }

    /** A follow-up as 12001 and 12029 answer it (dates as yyyy-MM-dd HH:mm, file as a URL). */
    private static JSONObject trackRecord(Call c, JSONObject t) {
        JSONObject r = new JSONObject(true);
        String path = text(t, "VoiceFilePath");
        r.put("TrackID", t.getIntValue("ID"));
        r.put("ClueID", t.getIntValue("ClueID"));
        r.put("VisiteDate", shortDate(text(t, "VisiteDate")));
        r.put("VisiteWay", text(t, "VisiteWay"));
        r.put("VisiteWayName", CustomerApi.paramName(c.store, "251002", text(t, "VisiteWay")));
        r.put("ActualTalkContent", text(t, "ActualTalkContent"));
        r.put("FileType", t.getIntValue("FileType"));
        r.put("VoiceFileID", text(t, "VoiceFileID"));
        r.put("VoiceFileUrl", path.isEmpty() ? "" : c.fileUrl(path));
        r.put("VoiceFileLength", t.getIntValue("VoiceFileLength"));
        r.put("ReceptionUserID", t.getIntValue("ReceptionUserID"));
        r.put("ReceptionUserName", CustomerApi.userName(c.store, t.getIntValue("ReceptionUserID")));
        r.put("PositionDes", text(t, "PositionDes"));
        r.put("PrecinctID", t.getIntValue("PrecinctID"));
        r.put("PrecinctName", CustomerApi.precinctName(c.store, t.getIntValue("PrecinctID")));
        return r;
    }

    // ---- work reminders --------------------------------------------------------------------------

    /** 12022: the caller's work reminders, newest first; IsRead -1 all, 0 unread, 1 read; paged. */
    static Reply workReminds(Call c) {
        String isRead = c.str("IsRead");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : c.store.findAll("workReminds", "UserID", c.userId())) {
            if (("0".equals(isRead) || "1".equals(isRead)) && !isRead.equals(text(w, "IsRead"))) continue;
            rows.add(w);
        }
        rows.sort(Comparator.comparing((JSONObject w) -> text(w, "CreateDate")).thenComparingInt(w -> w.getIntValue("ID")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : rows) {
            JSONObject cu = c.store.find("customers", "ID", w.get("BusinessID"));
            JSONObject r = new JSONObject(true);
            r.put("PushMsgID", w.getIntValue("ID"));
            r.put("RemindTypeID", w.getIntValue("RemindTypeID"));
            r.put("RemindTypeName", text(w, "RemindTypeName"));
            r.put("BusinessID", w.getIntValue("BusinessID"));
            r.put("Descript1", cu == null ? "" : text(cu, "ClueName"));
            r.put("Descript2", text(w, "Content"));
            r.put("Descript3", shortDate(text(w, "CreateDate")));
            r.put("IsRead", text(w, "IsRead"));
            out.add(r);
        }
        return Reply.paged(out, c);
    }

    /** 49: marks one of the caller's reminders read. */
    static Reply readWorkRemind(Call c) {
        JSONObject w = c.store.find("workReminds", "ID", c.integer("PushMsgID"));
        if (w == null || w.getIntValue("UserID") != c.userId()) return Reply.error(Reply.FAILED, "提醒不存在");
        w.put("IsRead", "1");
        w.put("ReadDate", Store.now());
        return Reply.ok();
    }

    // ---- workflow tasks --------------------------------------------------------------------------

    /** 12006: the caller's pending tasks, newest first (no paging keys are sent). */
    static Reply pendingTasks(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : newestFirst(c.store.findAll("workflowTasks", "AssigneeUserID", c.userId()))) {
            if (!PENDING.equals(text(t, "Status"))) continue;
            JSONObject r = taskRecord(c.store, t);
            r.put("ReceiveAt", shortDate(text(t, "ReceiveAt")));
            out.add(r);
        }
        return Reply.paged(out, c);
    }

    /**
     * 12071: TypeID 1 = tasks handed to the caller (经办, pending or done), 2 = tasks the caller
     * started (发起); SearchContent matches the process name, description or starter; paged.
     */
    static Reply processQuery(Call c) {
        String key = c.integer("TypeID") == 2 ? "OwnerUserID" : "AssigneeUserID";
        String search = c.str("SearchContent").trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : newestFirst(c.store.findAll("workflowTasks", key, c.userId()))) {
            JSONObject r = taskRecord(c.store, t);
            r.put("CreateAt", shortDate(text(t, "CreateAt")));
            if (!search.isEmpty() && !(r.getString("ProcessName") + "\n" + r.getString("Description") + "\n"
                    + r.getString("OwnerName")).contains(search)) continue;
            out.add(r);
        }
        return Reply.paged(out, c);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> tasks) {
        List<JSONObject> rows = new ArrayList<>(tasks);
        rows.sort(Comparator.comparing((JSONObject t) -> text(t, "ReceiveAt")).thenComparingInt(t -> t.getIntValue("ID")).reversed());
        return rows;
    }

    private static JSONObject taskRecord(Store store, JSONObject t) {
        JSONObject r = new JSONObject(true);
        r.put("TaskID", t.getIntValue("ID"));
        r.put("ProcessName", text(t, "ProcessName"));
        r.put("StepID", t.getIntValue("StepID"));
        r.put("Description", text(t, "Description"));
        r.put("OwnerName", CustomerApi.userName(store, t.getIntValue("OwnerUserID")));
        return r;
    }

    /**
     * Opens a pending approval task for a business row (for other areas, e.g. a 认购 submitted
     * for review): the approver is a manager (role 2) of the starter's team, else a role 3 user of
     * the project. Returns the task row.
     */
    static JSONObject openTask(Store store, String processName, String description, JSONObject owner,
                               String businessTable, int businessId, int precinctId) {
        JSONObject t = new JSONObject(true);
        String now = Store.now();
        t.put("ProcessName", processName);
        t.put("StepID", 1);
        t.put("StepName", "审批");
        t.put("Description", description);
        t.put("OwnerUserID", owner.getIntValue("ID"));
        t.put("AssigneeUserID", approver(store, owner, precinctId));
        t.put("Status", PENDING);
        t.put("CreateAt", now);
        t.put("ReceiveAt", now);
        t.put("BusinessTable", businessTable);
        t.put("BusinessID", businessId);
        addHistory(t, historyEntry("发起", owner.getIntValue("ID"), "提交", "", now));
        store.insert("workflowTasks", t);
        notifyOwner(store, t, 1, "");
        return t;
    }

    /**
     * Decides a pending task: Decision 同意 (IsSubmitCheck 2), 退回 (3) or 拒绝 (4), with the
     * opinion; the owner of the business row (if any) hears of it. Returns an error text or null.
     */
    static String decide(Store store, JSONObject task, JSONObject user, String decision, String opinion) {
        int check = "同意".equals(decision) ? 2 : "退回".equals(decision) ? 3 : "拒绝".equals(decision) ? 4 : 0;
        if (check == 0) return "请选择审批结果";
        if (!PENDING.equals(text(task, "Status"))) return "此任务已处理";
        if (task.getIntValue("AssigneeUserID") != user.getIntValue("ID")) return "无权处理此任务";
        String now = Store.now();
        task.put("Status", DONE);
        task.put("Decision", decision);
        task.put("Opinion", opinion);
        task.put("DecideDate", now);
        addHistory(task, historyEntry(text(task, "StepName"), user.getIntValue("ID"), decision, opinion, now));
        notifyOwner(store, task, check, opinion);
        return null;
    }

    /** Closes the pending tasks of a business row decided elsewhere (e.g. the in-app review). */
    static void closeTasks(Store store, String businessTable, int businessId, JSONObject user, int isSubmitCheck, String opinion) {
        String decision = isSubmitCheck == 2 ? "同意" : isSubmitCheck == 3 ? "退回" : "拒绝";
        String now = Store.now();
        for (JSONObject t : store.findAll("workflowTasks", "BusinessID", businessId)) {
            if (!businessTable.equals(text(t, "BusinessTable")) || !PENDING.equals(text(t, "Status"))) continue;
            t.put("Status", DONE);
            t.put("Decision", decision);
            t.put("Opinion", opinion);
            t.put("DecideDate", now);
            addHistory(t, historyEntry(text(t, "StepName"), user.getIntValue("ID"), decision, opinion, now));
        }
    }

    /** Lets the owner of a business table hear of its rows' tasks being submitted and decided. */
    static void listen(String businessTable, TaskListener listener) {
        LISTENERS.put(businessTable, listener);
    }

    private static void notifyOwner(Store store, JSONObject task, int isSubmitCheck, String opinion) {
        TaskListener l = LISTENERS.get(text(task, "BusinessTable"));
        if (l != null) l.changed(store, task, isSubmitCheck, opinion);
    }

    private static void addHistory(JSONObject task, JSONObject entry) {
        JSONArray history = task.getJSONArray("History");
        if (history == null) {
            history = new JSONArray();
            task.put("History", history);
        }
        history.add(entry);
    }

    private static JSONObject historyEntry(String step, int userId, String action, String opinion, String time) {
        JSONObject h = new JSONObject(true);
        h.put("StepName", step);
        h.put("UserID", userId);
        h.put("Action", action);
        h.put("Opinion", opinion);
        h.put("Time", time);
        return h;
    }

    private static int approver(Store store, JSONObject owner, int precinctId) {
        if (owner.getIntValue("AppRoleID") < 2) {
            for (JSONObject u : store.table("users")) {
                if (u.getIntValue("AppRoleID") == 2 && u.getIntValue("GroupID") == owner.getIntValue("GroupID")) {
                    return u.getIntValue("ID");
                }
            }
        }
        for (JSONObject u : store.table("users")) {
            JSONArray p = u.getJSONArray("PrecinctIDs");
            if (u.getIntValue("AppRoleID") == 3 && (p == null || p.contains(precinctId))) return u.getIntValue("ID");
        }
        return owner.getIntValue("ID");
    }

    // ---- distribution ----------------------------------------------------------------------------

    /**
     * 53: QueryType "0" = the consultants (role 1) a customer can be handed to, with their team:
     * a team's own for roles 1 and 2, every team for role 3, among users of the current project
     * (PrecinctID, or any project the caller sees when 0). QueryType "1" = the users (roles 1 and
     * 2) of PrecinctID, for the sale forms' 经纪人 picker.
     */
    static Reply consultants(Call c) {
        boolean pool = !"1".equals(c.str("QueryType"));
        int precinct = c.integer("PrecinctID");
        List<Integer> visible = c.visiblePrecinctIds();
        List<JSONObject> users = new ArrayList<>(c.store.table("users"));
        users.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("GroupID")).thenComparingInt(u -> u.getIntValue("ID")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users) {
            int role = u.getIntValue("AppRoleID");
            JSONArray projects = u.getJSONArray("PrecinctIDs");
            if (projects == null) continue;
            if (pool) {
                if (role != 1) continue;
                if (c.user.getIntValue("AppRoleID") < 3 && u.getIntValue("GroupID") != c.user.getIntValue("GroupID")) continue;
                if (precinct > 0 ? !projects.contains(precinct) : projects.stream().noneMatch(p -> visible.contains(((Number) p).intValue()))) continue;
            } else if ((role != 1 && role != 2) || !projects.contains(precinct)) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("ConsultantID", u.getIntValue("ID"));
            r.put("ConsultantName", text(u, "UserName"));
            r.put("ConsultantAccount", text(u, "Account"));
            r.put("GroupID", u.getIntValue("GroupID"));
            r.put("GroupName", text(u, "DepartmentName"));
            r.put("IsAlterBussiness", "0");
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** 12036: hands the customers of ClueIDs to the consultant ConsultantID (managers and up), with their sales records if IsAlterBussiness is 1. */
    static Reply distribute(Call c) {
        if (c.user.getIntValue("AppRoleID") < 2) return Reply.error(Reply.FAILED, "无权分配客户");
        JSONObject consultant = c.store.find("users", "ID", c.integer("ConsultantID"));
        if (consultant == null || consultant.getIntValue("AppRoleID") != 1) return Reply.error(Reply.FAILED, "请选择置业顾问");
        List<String> ids = c.csv("ClueIDs");
        if (ids.isEmpty()) return Reply.error(Reply.FAILED, "请选择至少一个待分配客户");
        List<JSONObject> customers = new ArrayList<>();
        for (String id : ids) {
            JSONObject cu = c.visibleRow("customers", id);
            if (cu == null) return Reply.error(Reply.FAILED, "客户不存在");
            customers.add(cu);
        }
        for (JSONObject cu : customers) {
            cu.put("ConsultantID", consultant.getIntValue("ID"));
            cu.put("UpdateDate", Store.now());
        }
        if ("1".equals(c.str("IsAlterBussiness"))) SaleApi.reassign(c.store, ids, consultant.getIntValue("ID"));
        return Reply.ok().message("分配成功");
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** "yyyy-MM-dd HH:mm" of a kept date; the text itself when it can't be read. */
    static String shortDate(String date) {
        Long ms = Store.millis(date);
        return ms == null ? date : Store.format(ms, "yyyy-MM-dd HH:mm");
    }
}
