/*
 * Serves three approval-task pages as plain HTML. page resolves the caller from the session token,
 * then dispatches by the last path segment (case-insensitive) to process, read or submit. On GET,
 * process and submit render a form that posts back to the same query; on POST they hand off to
 * WorkApi.decide or WorkApi.openTask and re-render the task summary with its history. Every
 * response is built by html, which escapes the title and the back link and appends a 返回 link to
 * reurl.
 */
package replacementserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The BPM workflow web pages the app opens in its WebView (api.md 3.3), in their plainest working
 * form: HTML with a plain form POST, no script. The caller is the user of the `session` token.
 *
 * GET  /BPMSite/Forms/Process.aspx?tid=&pid=&session=   a pending task with 同意/退回/拒绝 and an opinion
 * POST /BPMSite/Forms/Process.aspx?...                    decides it (WorkApi.decide)
 * GET  /BPMSite/Forms/read.aspx?tid=&session=             a task and its history, read only
 * GET  /BPMSite/Forms/Post.aspx?pn=&ContractID=&session=  a contract to submit for approval
 * POST /BPMSite/Forms/Post.aspx?...                       opens its approval task (WorkApi.openTask)
 *
 * Every page links back to `reurl` (app.bpmFlow.exit), the address at which the app's page ends.
 */
final class WorkflowPages {
    private WorkflowPages() {
    }

    /** The page for a request; query and form hold decoded parameters, rawQuery the query as sent. */
    static String page(Store store, String method, String path, Map<String, String> query, String rawQuery,
                       Map<String, String> form) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject user = Sessions.user(store, query.getOrDefault("session", ""), 0);
        String back = query.getOrDefault("reurl", "app.bpmFlow.exit");
        if (user == null) return html("流程", "<p>登录已失效,请重新登录</p>", back);
        boolean post = "POST".equals(method);
        if (name.equalsIgnoreCase("Process.aspx")) return process(store, user, query, rawQuery, form, post, back);
        if (name.equalsIgnoreCase("read.aspx")) return read(store, user, query, back);
        if (name.equalsIgnoreCase("Post.aspx")) return submit(store, user, query, rawQuery, post, back);
        return html("流程", "<p>页面不存在</p>", back);
    }

    private static String process(Store store, JSONObject user, Map<String, String> query, String rawQuery,
                                  Map<String, String> form, boolean post, String back) {
        JSONObject task = store.find("workflowTasks", "ID", query.get("tid"));
        if (task == null || task.getIntValue("AssigneeUserID") != user.getIntValue("ID")) {
            return html("流程", "<p>任务不存在</p>", back);
        }
        String title = Call.text(task, "ProcessName");
        if (post) {
            String error = WorkApi.decide(store, task, user, form.getOrDefault("Decision", ""), form.getOrDefault("Opinion", "").trim());
            if (error != null) return html(title, "<p>" + esc(error) + "</p>" + summary(store, task), back);
            return html(title, "<p>完成: " + esc(Call.text(task, "Decision")) + "</p>" + summary(store, task), back);
        }
        if (!WorkApi.PENDING.equals(Call.text(task, "Status"))
                || (query.containsKey("pid") && !query.get("pid").equals(Call.text(task, "StepID")))) {
            return html(title, "<p>此任务已处理</p>" + summary(store, task), back);
        }
        String body = summary(store, task)
                + "<form method=\"post\" action=\"Process.aspx?" + esc(rawQuery) + "\">"
                + "<p>审批意见</p><p><textarea name=\"Opinion\" rows=\"4\" cols=\"30\"></textarea></p>"
                + "<p><button type=\"submit\" name=\"Decision\" value=\"同意\">同意</button> "
                + "<button type=\"submit\" name=\"Decision\" value=\"退回\">退回</button> "
                + "<button type=\"submit\" name=\"Decision\" value=\"拒绝\">拒绝</button></p></form>";
        return html(title, body, back);
    }

    private static String read(Store store, JSONObject user, Map<String, String> query, String back) {
        JSONObject task = store.find("workflowTasks", "ID", query.get("tid"));
        int id = user.getIntValue("ID");
        if (task == null || (task.getIntValue("AssigneeUserID") != id && task.getIntValue("OwnerUserID") != id)) {
            return html("流程", "<p>流程不存在</p>", back);
        }
        String state = WorkApi.PENDING.equals(Call.text(task, "Status")) ? "审批中" : "已完成: " + Call.text(task, "Decision");
        return html(Call.text(task, "ProcessName"), "<p>" + esc(state) + "</p>" + summary(store, task), back);
    }

    private static String submit(Store store, JSONObject user, Map<String, String> query, String rawQuery,
                                 boolean post, String back) {
        String process = query.getOrDefault("pn", "签约审批流程");
        JSONObject contract = store.find("contracts", "ID", query.get("ContractID"));
        if (contract == null) return html(process, "<p>合同不存在</p>", back);
        int id = contract.getIntValue("ID");
        for (JSONObject t : store.findAll("workflowTasks", "BusinessID", id)) {
            if ("contracts".equals(Call.text(t, "BusinessTable")) && WorkApi.PENDING.equals(Call.text(t, "Status"))) {
                return html(process, "<p>已提交审核,等待审批</p>" + summary(store, t), back);
            }
        }
        int check = contract.getIntValue("IsSubmitCheck");
        if (check != 0 && check != 3) return html(process, "<p>当前审核状态不能提交审核</p>", back);
        String number = Call.text(contract, "ContractNumber");
        String description = "签约 " + (number.isEmpty() ? "#" + id : number);
        if (post) {
            JSONObject task = WorkApi.openTask(store, process, description, user, "contracts", id,
                    contract.getIntValue("PrecinctID"));
            return html(process, "<p>完成: 已提交审核</p>" + summary(store, task), back);
        }
        return html(process, "<p>" + esc(description) + "</p>"
                + "<form method=\"post\" action=\"Post.aspx?" + esc(rawQuery) + "\">"
                + "<p><button type=\"submit\">提交审核</button></p></form>", back);
    }

    /** Description, starter, step and the history of a task. */
    private static String summary(Store store, JSONObject task) {
        StringBuilder s = new StringBuilder();
        s.append("<p>").append(esc(Call.text(task, "Description"))).append("</p>");
        s.append("<p>发起人: ").append(esc(CustomerApi.userName(store, task.getIntValue("OwnerUserID"))))
                .append(" ").append(esc(WorkApi.shortDate(Call.text(task, "CreateAt")))).append("</p>");
        s.append("<p>当前步骤: ").append(esc(Call.text(task, "StepName"))).append("</p>");
        s.append("<h4>审批记录</h4><ul>");
        JSONArray history = task.getJSONArray("History");
        for (int i = 0; history != null && i < history.size(); i++) {
            JSONObject h = history.getJSONObject(i);
            s.append("<li>").append(esc(WorkApi.shortDate(Call.text(h, "Time")))).append(" ")
                    .append(esc(Call.text(h, "StepName"))).append(" ")
                    .append(esc(CustomerApi.userName(store, h.getIntValue("UserID")))).append(" ")
                    .append(esc(Call.text(h, "Action")));
            if (!Call.text(h, "Opinion").isEmpty()) s.append(": ").append(esc(Call.text(h, "Opinion")));
            s.append("</li>");
        }
        return s.append("</ul>").toString();
    }

    private static String html(String title, String body, String back) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body
                + "<p><a href=\"" + esc(back) + "\">返回</a></p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
