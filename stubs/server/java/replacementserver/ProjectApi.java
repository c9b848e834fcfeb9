package replacementserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static replacementserver.Call.text;

/**
 * Projects (precincts) and dictionaries (api.md 2.2, 5). Projects are rows of table "precincts";
 * the user row's PrecinctIDs lists the ones the user may see and DefaultPrecinctID the chosen one.
 * Dictionary items are rows of table "params".
 */
final class ProjectApi {
    private ProjectApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("4007", ProjectApi::projects);
        h.put("9906", ProjectApi::defaultProject);
        h.put("9907", ProjectApi::setDefaultProject);
        h.put("14", ProjectApi::dictionaries);
    }

    /** 4007: the projects the user may see. */
    static Reply projects(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (int id : c.visiblePrecinctIds()) {
            JSONObject p = c.store.find("precincts", "ID", id);
            if (p != null) out.add(record(p, c));
        }
        return Reply.ok(out);
    }

    /** 9906: the user's default project if still visible, else the first visible one. */
    static Reply defaultProject(Call c) {
        List<Integer> visible = c.visiblePrecinctIds();
        int id = c.user.getIntValue("DefaultPrecinctID");
        if (!visible.contains(id)) id = visible.isEmpty() ? 0 : visible.get(0);
        JSONObject p = c.store.find("precincts", "ID", id);
        if (p == null) return Reply.error(Reply.FAILED, "没有可查看的项目");
        return Reply.ok(Collections.singletonList(record(p, c)));
    }

    /** 9907: keep PrecinctID as the user's default project. */
    static Reply setDefaultProject(Call c) {
        int id = c.integer("PrecinctID");
        if (!c.visiblePrecinctIds().contains(id)) return Reply.error(Reply.FAILED, "项目不存在");
        c.user.put("DefaultPrecinctID", id);
        return Reply.ok();
    }

    /** A project as both 9906 (PrecinctID/Name) and 4007 (HouseID/Name) read it. */
    private static JSONObject record(JSONObject p, Call c) {
        String pic = p.getString("PicFile");
        JSONObject r = new JSONObject(true);
        r.put("PrecinctID", p.getIntValue("ID"));
        r.put("PrecinctName", p.getString("PrecinctName"));
        r.put("HouseID", p.getIntValue("ID"));
        r.put("HouseName", p.getString("PrecinctName"));
        r.put("CityID", p.getString("CityID"));
        r.put("CityName", p.getString("CityName"));
        r.put("PrecinctPicUrl", pic == null || pic.isEmpty() ? "" : c.fileUrl(pic));
        r.put("Baidu_LatLng", p.getString("Baidu_LatLng"));
        return r;
    }

    /**
     * 14: the items of one ParamTypeID or a csv of them, each type in OrderID order (seed order
     * when a row has none). Rows that carry a PrecinctID (bank accounts 25051530) are kept only
     * for that project when the request's PrecinctID is above 0.
     */
    static Reply dictionaries(Call c) {
        int precinct = c.integer("PrecinctID");
        List<JSONObject> out = new ArrayList<>();
        for (String type : c.csv("ParamTypeID")) {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : c.store.findAll("params", "ParamTypeID", type)) {
                int order = row.containsKey("OrderID") ? row.getIntValue("OrderID") : items.size() + 1;
                if (precinct > 0 && row.containsKey("PrecinctID") && row.getIntValue("PrecinctID") != precinct) continue;
                JSONObject r = new JSONObject(true);
                r.put("ParamTypeID", type);
                r.put("ParamValue", text(row, "ParamValue"));
                r.put("ParamValueName", text(row, "ParamValueName"));
                r.put("OrderID", order);
                r.put("ParamFlag", text(row, "ParamFlag"));
                r.put("ParamFlagName", text(row, "ParamFlagName"));
                r.put("ParamTempContent", text(row, "ParamTempContent"));
                r.put("ParamTempContent2", text(row, "ParamTempContent2"));
                items.add(r);
            }
            items.sort(Comparator.comparingInt(r -> r.getIntValue("OrderID")));
            out.addAll(items);
        }
        return Reply.ok(out);
    }
}
