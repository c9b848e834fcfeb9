package replacementserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static replacementserver.Call.text;

/**
 * Sales control (api.md 2.5, 2.6): the house tree with its rooms, the 认筹 (saleFroms), 认购
 * (subscriptions) and 签约 (contracts) records with their customers (dealCustomers) and payment
 * schedules (chargePlans), payments, mortgage-calculator logs, the house analysis computed from
 * them, and the uploads of rooms and contracts (rows of table "files").
 *
 * A room's RoomStatus (table roomStatusDefs) follows its records in force: 签约 over 认购 over 认筹,
 * else the status it had before its first record (未售 or 保留). Records are in force while BStatus
 * is 0 and they are not refused (IsSubmitCheck 4). BusinessType numbers the three kinds as 12094
 * does: 1 认购, 2 认筹, 3 签约 (dealCustomers and payments use the same numbers).
 */
final class SaleApi {
    static final int SUBSCRIPTION = 1;
    static final int SALE_FROM = 2;
    static final int CONTRACT = 3;

    /** The tables of BusinessType 1, 2 and 3, and their names. */
    static final String[] TABLES = {"", "subscriptions", "saleFroms", "contracts"};
    private static final String[] KINDS = {"", "认购", "认筹", "签约"};

    private static final String STATUS_UNSOLD = "1";
    private static final String STATUS_SALE_FROM = "3";
    private static final String STATUS_SUBSCRIPTION = "4";
    private static final String STATUS_CONTRACT = "5";

    private static final String[] CHECK_NAMES = {"待提交", "已提交", "已审核", "已退回", "已拒绝"};
    private static final String[] SALE_FROM_STATES = {"认筹", "已解除", "无效", "转认购", "转签约", "已更名", "退认筹"};
    private static final String[] SUBSCRIPTION_STATES = {"预定", "已解除", "无效", "转签约", "已换房", "已更名", "退预定"};
    private static final String[] CONTRACT_STATES = {"签约", "已解除", "无效", "已退房", "已换房", "已更名"};
    /** The BStatus names of BusinessType 1, 2 and 3. */
    private static final String[][] STATES = {null, SUBSCRIPTION_STATES, SALE_FROM_STATES, CONTRACT_STATES};
    private static final String[] PAID_TYPES = {"", "一次性付款", "商业贷款", "公积金贷款", "分期付款", "组合贷款"};
    private static final String[] BARGAIN_TYPES = {"", "推荐成交", "单独成交", "共同成交"};
    /** Payment ChargeType, by the positions of the app's 房款类型 filter. */
    private static final String[] CHARGE_TYPES = {"意向金", "大定金", "首付款", "商业按揭款", "分期款", "一次性全款", "公积金按揭款"};
    private static final String[] PAYMENT_CHECKS = {"未复核", "已复核", "已退回"};
    /** Days before a 认购's EndDate from which it shows under 预定超时提醒. */
    private static final int DUE_SOON_DAYS = 7;
    private static final long DAY = 24L * 3600 * 1000;

    private SaleApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("6", SaleApi::houseLevel);
        h.put("7", SaleApi::building);
        h.put("12041", SaleApi::roomViewed);
        h.put("12", SaleApi::room);
        h.put("12042", SaleApi::mortgageCalculated);
        h.put("12097", SaleApi::roomPictureTicket);
        h.put("12098", SaleApi::roomPictures);
        h.put("12045", SaleApi::patterns);
        h.put("12046", SaleApi::regions);
        h.put("12081", SaleApi::houseAnalysis);
        h.put("12059", SaleApi::calculationGroups);
        h.put("12060", SaleApi::calculationRooms);
        h.put("12099", SaleApi::saleBase);
        h.put("12088", SaleApi::saleFromList);
        h.put("12091", SaleApi::saleFromDetail);
        h.put("12089", c -> saveSaleFrom(c, false));
        h.put("12090", c -> saveSaleFrom(c, true));
        h.put("12094", SaleApi::submitForReview);
        h.put("12007", SaleApi::subscriptionList);
        h.put("12087", SaleApi::subscriptionDetail);
        h.put("12085", c -> saveSubscription(c, false));
        h.put("12086", c -> saveSubscription(c, true));
        h.put("12101", SaleApi::reviewSubscription);
        h.put("12008", SaleApi::contractList);
        h.put("12048", SaleApi::contractDetail);
        h.put("12083", c -> saveContract(c, false));
        h.put("12084", c -> saveContract(c, true));
        h.put("12068", SaleApi::dropUnsavedContractFiles);
        h.put("12069", SaleApi::deleteContractFile);
        h.put("12092", SaleApi::paymentList);
        h.put("12093", SaleApi::paymentDetail);
        h.put("12100", SaleApi::checkPayment);
        // The workflow pages submit (Post.aspx, 签约) and decide (Process.aspx) records of these tables.
        WorkApi.listen("subscriptions", (store, task, check, opinion) -> taskChanged(store, SUBSCRIPTION, task, check, opinion));
        WorkApi.listen("saleFroms", (store, task, check, opinion) -> taskChanged(store, SALE_FROM, task, check, opinion));
        WorkApi.listen("contracts", (store, task, check, opinion) -> taskChanged(store, CONTRACT, task, check, opinion));
    }

    // ---- houses and rooms ----------------------------------------------------------------------

    /** 6: the groups (Level 2) or buildings (Level 3) of project ProjectID with their sales counts. */
    static Reply houseLevel(Call c) {
        int precinct = c.integer("ProjectID");
        int level = c.integer("Level");
        List<JSONObject> out = new ArrayList<>();
        if (!c.visiblePrecinctIds().contains(precinct)) return Reply.ok(out);
        for (JSONObject h : c.store.findAll("houses", "PrecinctID", precinct)) {
            if (h.getIntValue("Reskind") != level) continue;
            int sold = 0, unsold = 0;
            for (JSONObject room : roomsUnder(c.store, h)) {
                if (isSold(c.store, room)) sold++;
                else unsold++;
            }
            JSONObject r = new JSONObject(true);
            r.put("HouseID", h.getIntValue("ID"));
            r.put("HouseName", h.getString("HouseName"));
            r.put("Reskind", h.getIntValue("Reskind"));
            r.put("ParentID", h.getIntValue("ParentID"));
            r.put("AncestorName", ancestorName(c.store, h));
            r.put("SaledCount", sold);
            r.put("UnSaledCount", unsold);
            r.put("IsAllSaled", sold > 0 && unsold == 0 ? 1 : 0);
            r.put("BelongFloor", 0);
            r.put("Layer", depth(c.store, h));
            r.put("HasChildren", c.store.findAll("houses", "ParentID", h.get("ID")).isEmpty() ? 0 : 1);
            out.add(r);
        }
        return Reply.ok(out);
    }

    /**
     * 7: the building (or unit) itself, then its rooms: flat when its children are rooms
     * (SecDeepestNode 1), else one record per unit holding its rooms in lsChild.
     */
    static Reply building(Call c) {
        JSONObject node = c.visibleRow("houses", c.integer("HouseID"));
        if (node == null) return Reply.error(Reply.FAILED, "楼栋不存在");
        List<JSONObject> children = c.store.findAll("houses", "ParentID", node.get("ID"));
        boolean flat = children.stream().allMatch(SaleApi::isRoom);
        List<JSONObject> out = new ArrayList<>();
        JSONObject self = new JSONObject(true);
        self.put("HouseID", node.getIntValue("ID"));
        self.put("HouseName", node.getString("HouseName"));
        self.put("AncestorName", ancestorName(c.store, node));
        self.put("Reskind", node.getIntValue("Reskind"));
        self.put("SecDeepestNode", flat ? 1 : 0);
        out.add(self);
        for (JSONObject child : children) {
            if (isRoom(child)) {
                out.add(roomCell(c.store, child));
                continue;
            }
            List<JSONObject> cells = new ArrayList<>();
            for (JSONObject room : c.store.findAll("houses", "ParentID", child.get("ID"))) {
                if (isRoom(room)) cells.add(roomCell(c.store, room));
            }
            // A unit without rooms would make the app ask for it again on the main thread.
            if (cells.isEmpty()) continue;
            JSONObject unit = new JSONObject(true);
            unit.put("HouseID", child.getIntValue("ID"));
            unit.put("HouseName", child.getString("HouseName"));
            unit.put("AncestorName", ancestorName(c.store, child));
            unit.put("Reskind", child.getIntValue("Reskind"));
            unit.put("SecDeepestNode", 1);
            unit.put("lsChild", cells);
            out.add(unit);
        }
        return Reply.ok(out);
    }

    private static JSONObject roomCell(Store store, JSONObject room) {
        JSONObject status = statusDef(store, room.getString("RoomStatus"));
        JSONObject r = new JSONObject(true);
        r.put("HouseID", room.getIntValue("ID"));
        r.put("HouseName", room.getString("HouseName"));
        r.put("AncestorName", ancestorName(store, room));
        r.put("Reskind", room.getIntValue("Reskind"));
        r.put("BelongFloor", text(room, "BelongFloor"));
        r.put("RoomStatus", status.getString("RoomStatus"));
        r.put("RoomStatusName", status.getString("RoomStatusName"));
        r.put("RoomStatusColor", status.getString("RoomStatusColor"));
        r.put("HousePrice", plain(room.getDoubleValue("HousePrice")));
        r.put("FloorSpace", plain(room.getDoubleValue("FloorSpace")));
        r.put("TotalSum", plain(room.getDoubleValue("TotalSum")));
        return r;
    }

    /** 12041: one more view of the room. */
    static Reply roomViewed(Call c) {
        JSONObject room = visibleRoom(c, c.integer("HouseID"));
        if (room == null) return Reply.error(Reply.FAILED, "房源不存在");
        room.put("ViewCount", room.getIntValue("ViewCount") + 1);
        return Reply.ok();
    }

    /** 12: the room with its floor-plan pictures (from its pattern) and its current sale. */
    static Reply room(Call c) {
        JSONObject room = visibleRoom(c, c.integer("HouseID"));
        if (room == null) return Reply.error(Reply.FAILED, "房源不存在");
        JSONObject status = statusDef(c.store, room.getString("RoomStatus"));
        JSONObject pattern = c.store.find("patterns", "ID", room.get("PatternID"));
        JSONObject r = new JSONObject(true);
        r.put("HouseID", room.getIntValue("ID"));
        r.put("HouseName", room.getString("HouseName"));
        r.put("AncestorName", ancestorName(c.store, room));
        r.put("ViewCount", room.getIntValue("ViewCount"));
        r.put("RoomStatus", status.getString("RoomStatus"));
        r.put("RoomStatusName", status.getString("RoomStatusName"));
        r.put("SaleMode", room.getIntValue("SaleMode"));
        r.put("PattenName", pattern == null ? "" : pattern.getString("PatternName"));
        for (String key : new String[]{"FloorSpace", "BuildingArea", "ApportionArea", "GiftArea", "HousePrice",
                "BuildingPrice", "TotalSum"}) {
            r.put(key, plain(room.getDoubleValue(key)));
        }
        r.put("SalesArea", plain(room.getDoubleValue("FloorSpace")));
        List<JSONObject> pictures = new ArrayList<>();
        JSONArray files = pattern == null ? null : pattern.getJSONArray("PicFiles");
        for (int i = 0; files != null && i < files.size(); i++) {
            byte[] bytes = c.store.file(files.getString(i));
            JSONObject p = new JSONObject(true);
            p.put("HouseTypeURL", c.fileUrl(files.getString(i)));
            p.put("HousePicSize", bytes == null ? 0 : bytes.length);
            pictures.add(p);
        }
        r.put("lsHousePic", pictures);
        r.put("LoanCount", "" + c.store.findAll("mortgageLogs", "HouseID", room.get("ID")).size());
        JSONObject contract = inForce(c.store, "contracts", room.getIntValue("ID"));
        r.put("ContractID", contract == null ? "" : contract.getString("ID"));
        r.put("CustomerName", contract == null ? "" : customerNames(c.store, CONTRACT, contract));
        r.put("UserName", contract == null ? "" : CustomerApi.userName(c.store, contract.getIntValue("ContractUserID")));
        r.put("OpDate", contract == null ? "" : contract.getString("ContractDate"));
        return Reply.ok(Collections.singletonList(r));
    }

    /** 12042: the mortgage calculator was opened on the room (12059 and 12060 count these). */
    static Reply mortgageCalculated(Call c) {
        JSONObject room = visibleRoom(c, c.integer("HouseID"));
        if (room == null) return Reply.error(Reply.FAILED, "房源不存在");
        JSONObject log = new JSONObject(true);
        log.put("HouseID", room.getIntValue("ID"));
        log.put("UserID", c.userId());
        log.put("Time", Store.now());
        c.store.insert("mortgageLogs", log);
        return Reply.ok();
    }

    /**
     * 12097: a ticket for a real-scene picture of a room (or of the project, HouseID = its id): a
     * row of "files" that the upload with this FileID then fills (ReplacementServer.upload).
     */
    static Reply roomPictureTicket(Call c) {
        int houseId = c.integer("HouseID");
        if (visibleRoom(c, houseId) == null && !c.visiblePrecinctIds().contains(houseId)) {
            return Reply.error(Reply.FAILED, "房源不存在");
        }
        JSONObject ticket = new JSONObject(true);
        ticket.put("Kind", "house");
        ticket.put("HouseID", houseId);
        ticket.put("UserID", "" + c.userId());
        ticket.put("CreateDate", Store.now());
        c.store.insert("files", ticket);
        return Reply.bare(ticket.getIntValue("ID"));
    }

    /** 12098: the uploaded real-scene pictures of the room (or project), oldest first. */
    static Reply roomPictures(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : c.store.findAll("files", "HouseID", c.integer("HouseID"))) {
            if (!"house".equals(f.getString("Kind")) || text(f, "Url").isEmpty()) continue;
            JSONObject r = new JSONObject(true);
            r.put("Url", f.getString("Url"));
            r.put("HouseID", f.getString("HouseID"));
            r.put("FileID", f.getString("ID"));
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** 12045: the floor plans of project PrecinctID. */
    static Reply patterns(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : c.store.findAll("patterns", "PrecinctID", c.integer("PrecinctID"))) {
            JSONObject r = new JSONObject(true);
            r.put("PatternID", p.getString("ID"));
            r.put("PatternName", p.getString("PatternName"));
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** 12046: the regions of project PrecinctID. */
    static Reply regions(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : c.store.findAll("regions", "PrecinctID", c.integer("PrecinctID"))) {
            JSONObject r = new JSONObject(true);
            r.put("ID", p.getString("ID"));
            r.put("Name", p.getString("Name"));
            out.add(r);
        }
        return Reply.ok(out);
    }

    // ---- house analysis --------------------------------------------------------------------------

    private static final String[] AREA_BANDS = {"", "90㎡以下", "90-120㎡", "120-144㎡", "144㎡以上"};
    private static final String[] PRICE_BANDS = {"", "200万以下", "200-300万", "300-500万", "500万以上"};

    /**
     * 12081: the rooms of the project that are sold (StatisticsType 1) or not (2), grouped by
     * property type (IndexType 1), area band (2) or total-price band (3); Amount in 万元 is the
     * contract amount of a sold room, else its list price.
     */
    static Reply houseAnalysis(Call c) {
        boolean sold = c.integer("StatisticsType") == 1;
        int index = c.integer("IndexType");
        Map<Integer, double[]> groups = new java.util.TreeMap<>();
        for (JSONObject room : projectRooms(c)) {
            if (isSold(c.store, room) != sold) continue;
            JSONObject contract = inForce(c.store, "contracts", room.getIntValue("ID"));
            double amount = contract != null ? contract.getDoubleValue("ActualChargeSum") : room.getDoubleValue("TotalSum");
            int key;
            if (index == 2) key = band(room.getDoubleValue("FloorSpace"), 90, 120, 144);
            else if (index == 3) key = band(amount / 10000, 200, 300, 500);
            else key = room.getIntValue("Reskind");
            double[] g = groups.computeIfAbsent(key, k -> new double[2]);
            g[0]++;
            g[1] += amount;
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Integer, double[]> e : groups.entrySet()) {
            JSONObject r = new JSONObject(true);
            r.put("TypeID", e.getKey());
            r.put("TypeName", index == 2 ? AREA_BANDS[e.getKey()] : index == 3 ? PRICE_BANDS[e.getKey()] : kindName(e.getKey()));
            r.put("Count", (int) e.getValue()[0]);
            r.put("Amount", (int) Math.round(e.getValue()[1] / 10000));
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** 12059: mortgage-calculator uses on the project's rooms by floor (1), pattern (2) or property type (3). */
    static Reply calculationGroups(Call c) {
        int type = c.integer("BussinessType");
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JSONObject room : projectRooms(c)) {
            int logs = c.store.findAll("mortgageLogs", "HouseID", room.get("ID")).size();
            if (logs == 0) continue;
            String id = groupId(room, type);
            counts.computeIfAbsent(id, k -> new int[1])[0] += logs;
            names.put(id, groupName(c.store, room, type));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JSONObject r = new JSONObject(true);
            r.put("BussinessType", type);
            r.put("BussinessID", e.getKey());
            r.put("BussinessName", names.get(e.getKey()));
            r.put("BussinessCount", "" + e.getValue()[0]);
            out.add(r);
        }
        out.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("BussinessCount"))
                .thenComparingInt(r -> r.getIntValue("BussinessID")));
        return Reply.paged(out, c);
    }

    /** 12060: the rooms of one 12059 group with their mortgage-calculator uses, most used first. */
    static Reply calculationRooms(Call c) {
        int type = c.integer("BussinessType");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject room : projectRooms(c)) {
            int logs = c.store.findAll("mortgageLogs", "HouseID", room.get("ID")).size();
            if (logs == 0 || !groupId(room, type).equals(c.str("BussinessID"))) continue;
            JSONObject r = new JSONObject(true);
            r.put("HouseID", room.getIntValue("ID"));
            r.put("HouseName", ancestorName(c.store, room));
            r.put("LoanCount", "" + logs);
            r.put("BussinessID", c.str("BussinessID"));
            out.add(r);
        }
        out.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("LoanCount")));
        return Reply.paged(out, c);
    }

    private static String groupId(JSONObject room, int type) {
        if (type == 2) return text(room, "PatternID");
        if (type == 3) return text(room, "Reskind");
        return text(room, "BelongFloor").replaceAll("[^0-9-]", "");
    }

    private static String groupName(Store store, JSONObject room, int type) {
        if (type == 2) {
            JSONObject p = store.find("patterns", "ID", room.get("PatternID"));
            return p == null ? "" : p.getString("PatternName");
        }
        if (type == 3) return kindName(room.getIntValue("Reskind"));
        return groupId(room, 1) + "层";
    }

    private static List<JSONObject> projectRooms(Call c) {
        List<JSONObject> out = new ArrayList<>();
        int precinct = c.integer("PrecinctID");
        if (!c.visiblePrecinctIds().contains(precinct)) return out;
        for (JSONObject h : c.store.findAll("houses", "PrecinctID", precinct)) {
            if (isRoom(h)) out.add(h);
        }
        return out;
    }

    private static int band(double value, double a, double b, double d) {
        return value < a ? 1 : value < b ? 2 : value < d ? 3 : 4;
    }

    private static String kindName(int reskind) {
        switch (reskind) {
            case 5: return "住宅";
            case 6: return "别墅";
            case 7: return "排屋";
            case 8: return "商铺";
            default: return "其他";
        }
    }

    // ---- 认筹 --------------------------------------------------------------------------------

    /**
     * 12099: what a new 认筹/认购/签约 of the room starts from: its figures, and from the record in
     * force on it (a 认购, else a 认筹) the customers, agents, discounts and the record's id. For
     * 无房认筹 (HouseID 0) the current project with the average figures of its unsold rooms.
     */
    static Reply saleBase(Call c) {
        JSONObject room = visibleRoom(c, c.integer("HouseID"));
        if (room == null && c.integer("HouseID") == 0) return projectBase(c);
        if (room == null) return Reply.ok();
        int houseId = room.getIntValue("ID");
        JSONObject status = statusDef(c.store, room.getString("RoomStatus"));
        JSONObject r = new JSONObject(true);
        r.put("HouseID", houseId);
        r.put("HouseName", ancestorName(c.store, room));
        r.put("HouseStatus", status.getString("RoomStatus"));
        r.put("HouseStatusName", status.getString("RoomStatusName"));
        r.put("HousePrice", room.getDoubleValue("HousePrice"));
        r.put("SalesArea", room.getDoubleValue("FloorSpace"));
        r.put("ChargeSum", room.getDoubleValue("TotalSum"));
        r.put("ObligateID", 0);
        r.put("PrecinctID", room.getIntValue("PrecinctID"));
        r.put("BusinessDate", Store.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        JSONObject subscription = inForce(c.store, "subscriptions", houseId);
        JSONObject saleFrom = inForce(c.store, "saleFroms", houseId);
        int agent = c.userId();
        if (subscription != null) {
            for (String key : new String[]{"Discount", "DiscountRateMoney", "DiscountSpecial", "HouseSignPrice",
                    "ActualChargeSum", "HousePrice", "SalesArea", "ChargeSum"}) {
                r.put(key, subscription.getDoubleValue(key));
            }
            r.put("DiscountRate", subscription.getIntValue("DiscountRate"));
            r.put("DiscountRemark", text(subscription, "DiscountRemark"));
            r.put("BargainType", text(subscription, "BargainType"));
            r.put("BargainTypeName", name(BARGAIN_TYPES, subscription.getIntValue("BargainType")));
            r.put("PaidType", subscription.getIntValue("PaidType"));
            r.put("PaidTypeName", name(PAID_TYPES, subscription.getIntValue("PaidType")));
            r.put("ReserveID", subscription.getIntValue("ID"));
            r.put("SmallReserveID", subscription.getIntValue("SmallReserveID"));
            agent = subscription.getIntValue("ReserveUserID");
            r.put("BusinessRate", subscription.getDoubleValue("ReserveRate"));
            putAgent(c.store, r, "OtherBusinessUser", subscription.getIntValue("OtherReserveUserID"));
            r.put("OtherBusinessRate", subscription.getDoubleValue("OtherReserveRate"));
            putAgent(c.store, r, "ThirdBusinessUser", subscription.getIntValue("ThirdReserveUserID"));
            r.put("ThirdBusinessRate", subscription.getDoubleValue("ThirdReserveRate"));
            r.put("CustomerInfoList", customers(c.store, SUBSCRIPTION, subscription.getIntValue("ID")));
        } else if (saleFrom != null) {
            r.put("SmallReserveID", saleFrom.getIntValue("ID"));
            agent = saleFrom.getIntValue("SmallReserveUserID");
            r.put("CustomerInfoList", customers(c.store, SALE_FROM, saleFrom.getIntValue("ID")));
        }
        putAgent(c.store, r, "BusinessUser", agent);
        return Reply.ok(Collections.singletonList(r));
    }

    private static Reply projectBase(Call c) {
        int precinct = c.integer("PrecinctID");
        JSONObject project = c.store.find("precincts", "ID", precinct);
        if (project == null || !c.visiblePrecinctIds().contains(precinct)) return Reply.ok();
        double area = 0, total = 0;
        int count = 0;
        for (JSONObject room : projectRooms(c)) {
            if (isSold(c.store, room)) continue;
            area += room.getDoubleValue("FloorSpace");
            total += room.getDoubleValue("TotalSum");
            count++;
        }
        JSONObject r = new JSONObject(true);
        r.put("HouseID", 0);
        r.put("HouseName", project.getString("PrecinctName"));
        r.put("HouseStatus", "");
        r.put("HouseStatusName", "无房");
        r.put("SalesArea", count == 0 ? 0 : Double.parseDouble(plain(area / count)));
        r.put("HousePrice", area == 0 ? 0 : Double.parseDouble(plain(total / area)));
        r.put("ChargeSum", count == 0 ? 0 : Double.parseDouble(plain(total / count)));
        r.put("ObligateID", 0);
        r.put("PrecinctID", precinct);
        r.put("BusinessDate", Store.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        putAgent(c.store, r, "BusinessUser", c.userId());
        return Reply.ok(Collections.singletonList(r));
    }

    /** 12088: 认筹 list; SearchSource 0 我的认筹, 1 认筹明细 (all of the projects). */
    static Reply saleFromList(Call c) {
        List<JSONObject> rows = list(c, SALE_FROM, "SmallReserveDate", c.str("BeginSmallReserveDate"),
                c.str("EndSmallReserveDate"), c.integer("SearchSource") == 1 ? null : r -> c.inScope(agents(SALE_FROM, r)));
        return listReply(c, SALE_FROM, rows, "SmallReserveDate", "EarnestSum", "SmallReserveUserID");
    }

    /** 12091: one 认筹. */
    static Reply saleFromDetail(Call c) {
        JSONObject row = c.visibleRow("saleFroms", c.integer("ID"));
        if (row == null) return Reply.error(Reply.FAILED, "认筹单不存在");
        JSONObject r = recordReply(c.store, SALE_FROM, row);
        r.put("SmallReserveNo", text(row, "SmallReserveNo"));
        r.put("SmallReserveDate", text(row, "SmallReserveDate"));
        r.put("SmallReserveUserID", text(row, "SmallReserveUserID"));
        r.put("SmallReserveUserName", CustomerApi.userName(c.store, row.getIntValue("SmallReserveUserID")));
        r.put("StartDate", text(row, "StartDate"));
        r.put("EndDate", text(row, "EndDate"));
        for (String key : new String[]{"SalesArea", "HousePrice", "ChargeSum", "EarnestSum"}) {
            r.put(key, row.getDoubleValue(key));
        }
        r.put("Remark", text(row, "Remark"));
        r.put("ObligateID", row.getIntValue("ObligateID"));
        r.put("PrecinctID", row.getIntValue("PrecinctID"));
        r.put("CustomerInfoList", customers(c.store, SALE_FROM, row.getIntValue("ID")));
        return Reply.ok(Collections.singletonList(r));
    }

    /**
     * 12089 add / 12090 modify a 认筹 of a room (which becomes 认筹) or without one (HouseID the
     * project's id, or 0); IsSubmitCheck "1" submits it for review at once.
     */
    static Reply saveSaleFrom(Call c, boolean modify) {
        JSONObject row;
        if (modify) {
            row = c.visibleRow("saleFroms", c.integer("ID"));
            Reply refused = refuseChange(c, SALE_FROM, row);
            if (refused != null) return refused;
        } else {
            row = new JSONObject(true);
            int houseId = c.integer("HouseID");
            JSONObject room = visibleRoom(c, houseId);
            if (room != null) {
                if (!room.getString("RoomStatus").equals(STATUS_UNSOLD) && !room.getString("RoomStatus").equals("2")) {
                    return Reply.error(Reply.FAILED, "该房源已" + statusDef(c.store, room.getString("RoomStatus"))
                            .getString("RoomStatusName") + ",不能认筹");
                }
                row.put("PrecinctID", room.getIntValue("PrecinctID"));
            } else if (houseId == 0 || c.visiblePrecinctIds().contains(houseId)) {
                int precinct = houseId != 0 ? houseId : c.integer("PrecinctID");
                if (!c.visiblePrecinctIds().contains(precinct)) return Reply.error(Reply.FAILED, "请选择具体项目后再创建");
                row.put("PrecinctID", precinct);
            } else {
                return Reply.error(Reply.FAILED, "房源不存在");
            }
            row.put("HouseID", houseId);
        }
        String problem = checkCustomers(c);
        if (problem == null && c.num("EarnestSum") <= 0) problem = "应收意向金,未输入";
        if (problem == null && c.store.find("users", "ID", c.integer("SmallReserveUserID")) == null) problem = "经纪人,未输入";
        if (problem != null) return Reply.error(Reply.FAILED, problem);
        row.put("ObligateID", c.integer("ObligateID"));
        for (String key : new String[]{"SalesArea", "HousePrice", "ChargeSum", "EarnestSum"}) {
            row.put(key, c.num(key));
        }
        row.put("StartDate", day(c.str("StartDate")));
        row.put("EndDate", day(c.str("EndDate")));
        row.put("SmallReserveUserID", c.integer("SmallReserveUserID"));
        row.put("SmallReserveDate", day(c.str("SmallReserveDate")));
        row.put("Remark", c.str("Remark"));
        if (!modify) {
            row.put("BStatus", 0);
            row.put("CreateUserID", c.userId());
            row.put("CreateDate", Store.now());
            c.store.insert("saleFroms", row);
        }
        row.put("SmallReserveNo", c.has("SmallReserveNo") ? c.str("SmallReserveNo")
                : String.format("RC%s%03d", Store.format(System.currentTimeMillis(), "yyyy"), row.getIntValue("ID")));
        boolean submit = putSubmitCheck(c, row);
        saveCustomers(c, SALE_FROM, row.getIntValue("ID"));
        refreshRoom(c.store, row.getIntValue("HouseID"));
        if (submit) openTask(c, SALE_FROM, row);
        return saved(submit);
    }

    /** 12094: submits the 认购 (BusinessType 1) or 认筹 (2) for review. */
    static Reply submitForReview(Call c) {
        int type = c.integer("BusinessType");
        JSONObject row = type == SUBSCRIPTION || type == SALE_FROM ? c.visibleRow(TABLES[type], c.integer("ID")) : null;
        if (row == null || !c.inScope(agents(type, row))) return Reply.error(Reply.FAILED, "单据不存在");
        if (!submit(row)) return Reply.error(Reply.FAILED, "当前审核状态不能提交审核");
        openTask(c, type, row);
        return Reply.ok().message("提交审核成功");
    }

    /** Puts a record that is 待提交 or 已退回 under review (IsSubmitCheck 1); false when it is in neither state. */
    private static boolean submit(JSONObject row) {
        if (!editable(row)) return false;
        row.put("IsSubmitCheck", 1);
        row.put("SubmitDate", Store.now());
        return true;
    }

    /** The approval task of a record just submitted (WorkApi's workflowTasks). */
    private static void openTask(Call c, int type, JSONObject row) {
        String kind = KINDS[type];
        WorkApi.openTask(c.store, kind + "审批流程", kind + " " + houseName(c.store, row) + " "
                + customerNames(c.store, type, row), c.user, TABLES[type], row.getIntValue("ID"), row.getIntValue("PrecinctID"));
    }

    /** A workflow task of a record was submitted (1) or decided (2 通过, 3 退回, 4 拒绝) in the workflow pages. */
    private static void taskChanged(Store store, int type, JSONObject task, int check, String opinion) {
        JSONObject row = store.find(TABLES[type], "ID", task.get("BusinessID"));
        if (row == null) return;
        if (check == 1) submit(row);
        else decide(store, type, row.getIntValue("ID"), check, opinion, task.getIntValue("AssigneeUserID"));
    }

    // ---- 认购 --------------------------------------------------------------------------------

    /**
     * 12007: 认购 list; SearchSource 0 我的认购, 1 逾期未签约 (EndDate passed, still 预定), 2 预定超时提醒
     * (EndDate within 7 days), 3 认购明细 (all of the projects), 4 待审核 (已提交).
     */
    static Reply subscriptionList(Call c) {
        int source = c.integer("SearchSource");
        long now = System.currentTimeMillis();
        Predicate<JSONObject> extra = r -> c.inScope(agents(SUBSCRIPTION, r));
        if (source == 1 || source == 2) {
            extra = extra.and(r -> {
                Long end = Store.millis(text(r, "EndDate"));
                if (end == null || !inForce(r)) return false;
                long dayEnd = end + DAY;
                return source == 1 ? dayEnd <= now : dayEnd > now && end - now <= DUE_SOON_DAYS * DAY;
            });
        } else if (source == 3) {
            extra = null;
        } else if (source == 4) {
            extra = extra.and(r -> r.getIntValue("IsSubmitCheck") == 1);
        }
        List<JSONObject> rows = list(c, SUBSCRIPTION, "ReserveDate", c.str("BeginReserveDate"), c.str("EndReserveDate"), extra);
        return listReply(c, SUBSCRIPTION, rows, "ReserveDate", "EarnestSum", "ReserveUserID");
    }

    /** 12087: one 认购; IsCanCheck 1 when it is 已提交 and the caller is a manager over it. */
    static Reply subscriptionDetail(Call c) {
        JSONObject row = c.visibleRow("subscriptions", c.integer("ID"));
        if (row == null) return Reply.error(Reply.FAILED, "认购单不存在");
        JSONObject r = recordReply(c.store, SUBSCRIPTION, row);
        r.put("ReserveDate", text(row, "ReserveDate"));
        for (String key : new String[]{"SalesArea", "HousePrice", "ReserveRate", "EarnestSum", "ChargeSum", "Discount",
                "ActualChargeSum", "OtherReserveRate", "ThirdReserveRate", "DiscountSpecial", "DiscountRate",
                "DiscountRateMoney", "HouseSignPrice"}) {
            r.put(key, row.getDoubleValue(key));
        }
        putAgents(c.store, r, row, "Reserve");
        r.put("PaidType", text(row, "PaidType"));
        r.put("PaidTypeName", name(PAID_TYPES, row.getIntValue("PaidType")));
        r.put("SmallReserveID", row.getIntValue("SmallReserveID"));
        r.put("BargainType", text(row, "BargainType"));
        r.put("BargainTypeName", name(BARGAIN_TYPES, row.getIntValue("BargainType")));
        r.put("DiscountRemark", text(row, "DiscountRemark"));
        r.put("ObligateID", row.getIntValue("ObligateID"));
        r.put("EndDate", text(row, "EndDate"));
        r.put("Remark", text(row, "Remark"));
        r.put("PrecinctID", row.getIntValue("PrecinctID"));
        r.put("CustomerInfoList", customers(c.store, SUBSCRIPTION, row.getIntValue("ID")));
        r.put("IsCanCheck", row.getIntValue("IsSubmitCheck") == 1 && canReview(c, agents(SUBSCRIPTION, row)) ? 1 : 0);
        return Reply.ok(Collections.singletonList(r));
    }

    /**
     * 12085 add / 12086 modify a 认购 of a room that is 未售, 保留 or 认筹 (it becomes 认购); the 认筹
     * it comes from (SmallReserveID) turns 转认购.
     */
    static Reply saveSubscription(Call c, boolean modify) {
        JSONObject row;
        JSONObject room = visibleRoom(c, c.integer("HouseID"));
        if (modify) {
            row = c.visibleRow("subscriptions", c.integer("ID"));
            Reply refused = refuseChange(c, SUBSCRIPTION, row);
            if (refused != null) return refused;
        } else {
            if (room == null) return Reply.error(Reply.FAILED, "房源不存在");
            String status = room.getString("RoomStatus");
            if (status.equals(STATUS_SUBSCRIPTION) || status.equals(STATUS_CONTRACT)) {
                return Reply.error(Reply.FAILED, "该房源已" + statusDef(c.store, status).getString("RoomStatusName") + ",不能认购");
            }
            row = new JSONObject(true);
            row.put("PrecinctID", room.getIntValue("PrecinctID"));
            row.put("HouseID", room.getIntValue("ID"));
        }
        String problem = checkCustomers(c);
        if (problem == null && c.num("EarnestSum") <= 0) problem = "应收定金,未输入";
        if (problem == null) problem = checkAgents(c, "Reserve");
        if (problem != null) return Reply.error(Reply.FAILED, problem);
        JSONObject source = null;
        if (!modify && c.integer("SmallReserveID") > 0) {
            source = c.visibleRow("saleFroms", c.integer("SmallReserveID"));
            if (source == null || source.getIntValue("BStatus") != 0 || source.getIntValue("IsSubmitCheck") != 2) {
                return Reply.error(Reply.FAILED, "认筹单未审核,不能转认购");
            }
        }
        putDeal(c, row, "Reserve");
        row.put("EarnestSum", c.num("EarnestSum"));
        row.put("ReserveDate", day(c.str("ReserveDate")));
        row.put("EndDate", day(c.str("EndDate")));
        row.put("Remark", c.str("Remark"));
        boolean submit = putSubmitCheck(c, row);
        if (!modify) {
            row.put("SmallReserveID", source == null ? 0 : source.getIntValue("ID"));
            row.put("BStatus", 0);
            row.put("CreateUserID", c.userId());
            row.put("CreateDate", Store.now());
            c.store.insert("subscriptions", row);
            if (source != null) source.put("BStatus", 3);
        }
        saveCustomers(c, SUBSCRIPTION, row.getIntValue("ID"));
        refreshRoom(c.store, row.getIntValue("HouseID"));
        if (submit) openTask(c, SUBSCRIPTION, row);
        if (source != null) refreshRoom(c.store, source.getIntValue("HouseID"));
        return saved(submit);
    }

    /** 12101: a manager approves (2), returns (3) or refuses (4) a submitted 认购. */
    static Reply reviewSubscription(Call c) {
        JSONObject row = c.visibleRow("subscriptions", c.integer("ID"));
        if (row == null) return Reply.error(Reply.FAILED, "认购单不存在");
        if (!canReview(c, agents(SUBSCRIPTION, row))) return Reply.error(Reply.FAILED, "没有审核权限");
        if (!decide(c.store, SUBSCRIPTION, row.getIntValue("ID"), c.integer("IsSubmitCheck"), c.str("CheckOpinion"),
                c.userId())) {
            return Reply.error(Reply.FAILED, "当前审核状态不能审核");
        }
        WorkApi.closeTasks(c.store, "subscriptions", row.getIntValue("ID"), c.user, c.integer("IsSubmitCheck"),
                c.str("CheckOpinion"));
        return Reply.ok().message("审核成功");
    }

    /**
     * The review of a submitted record (BusinessType 1 认购, 2 认筹, 3 签约): result 2 通过, 3 退回
     * (editable again) or 4 拒绝 (no longer in force: the room and the record it came from go back).
     * False when the record is not under review or the result is none of these.
     */
    private static boolean decide(Store store, int businessType, int id, int result, String opinion, int userId) {
        JSONObject row = businessType < 1 || businessType > 3 ? null : store.find(TABLES[businessType], "ID", id);
        if (row == null || row.getIntValue("IsSubmitCheck") != 1 || result < 2 || result > 4) return false;
        row.put("IsSubmitCheck", result);
        row.put("CheckOpinion", opinion == null ? "" : opinion);
        row.put("CheckUserID", userId);
        row.put("CheckDate", Store.now());
        if (result == 4) {
            JSONObject subscription = store.find("subscriptions", "ID", row.get("ReserveID"));
            if (businessType == CONTRACT && subscription != null && subscription.getIntValue("BStatus") == 3) {
                subscription.put("BStatus", 0);
            }
            JSONObject saleFrom = store.find("saleFroms", "ID", row.get("SmallReserveID"));
            int converted = businessType == SUBSCRIPTION ? 3 : 4;
            if (businessType != SALE_FROM && saleFrom != null && saleFrom.getIntValue("BStatus") == converted) {
                saleFrom.put("BStatus", 0);
            }
            refreshRoom(store, row.getIntValue("HouseID"));
        }
        return true;
    }

    // ---- 签约 --------------------------------------------------------------------------------

    /**
     * 12008: 签约 list; SearchSource 0 我的签约, 1 逾期未交首付, 2 逾期未交清房款, 3 签约明细 (all of
     * the projects).
     */
    static Reply contractList(Call c) {
        int source = c.integer("SearchSource");
        Predicate<JSONObject> extra = source == 3 ? null : r -> c.inScope(agents(CONTRACT, r));
        if (source == 1 || source == 2) extra = extra.and(r -> overdue(c.store, r, source == 1));
        List<JSONObject> rows = list(c, CONTRACT, "ContractDate", c.str("BeginContractDate"), c.str("EndContractDate"), extra);
        return listReply(c, CONTRACT, rows, "ContractDate", "ActualChargeSum", "ContractUserID");
    }

    /**
     * A contract in force with money due and unpaid: the first payment (一次性全款 or 首付款) when
     * firstOnly, else any instalment due by today. Payments that were returned do not count.
     */
    private static boolean overdue(Store store, JSONObject contract, boolean firstOnly) {
        if (!inForce(contract)) return false;
        long today = Store.millis(Store.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        double due = 0;
        for (JSONObject plan : store.findAll("chargePlans", "ContractID", contract.get("ID"))) {
            Long date = Store.millis(text(plan, "ShouldChargeDate"));
            int type = plan.getIntValue("ChargeType");
            if (date == null || date >= today || (firstOnly && type != 1 && type != 2)) continue;
            due += plan.getDoubleValue("ShouldChargeSum");
        }
        double paid = 0;
        for (JSONObject p : payments(store, CONTRACT, contract.getIntValue("ID"))) {
            int type = p.getIntValue("ChargeType");
            if (!counts("payments", p) || (firstOnly && type != 2 && type != 5)) continue;
            paid += p.getDoubleValue("ChargePaid");
        }
        return due - paid > 0.005;
    }

    /** 12048: one 签约 with its payment schedule, payments so far and scans. */
    static Reply contractDetail(Call c) {
        JSONObject row = c.visibleRow("contracts", c.integer("ID"));
        if (row == null) return Reply.error(Reply.FAILED, "签约单不存在");
        JSONObject r = recordReply(c.store, CONTRACT, row);
        r.put("ContractNumber", text(row, "ContractNumber"));
        Long date = Store.millis(text(row, "ContractDate"));
        r.put("ContractDate", date == null ? "" : Store.slashDate(date));
        for (String key : new String[]{"SalesArea", "HousePrice", "ChargeSum", "DiscountRateMoney", "DiscountRate",
                "DiscountSpecial", "Discount", "HouseSignPrice", "ActualChargeSum", "ContractRate", "OtherContractRate",
                "ThirdContractRate"}) {
            r.put(key, row.getDoubleValue(key));
        }
        r.put("DiscountRemark", text(row, "DiscountRemark"));
        putAgents(c.store, r, row, "Contract");
        r.put("PaidType", row.getIntValue("PaidType"));
        r.put("PaidTypeName", name(PAID_TYPES, row.getIntValue("PaidType")));
        r.put("BargainType", row.getIntValue("BargainType"));
        r.put("BargainTypeName", name(BARGAIN_TYPES, row.getIntValue("BargainType")));
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject plan : c.store.findAll("chargePlans", "ContractID", row.get("ID"))) {
            JSONObject p = new JSONObject(true);
            p.put("ChargeType", plan.getIntValue("ChargeType"));
            p.put("ChargeTypeName", text(plan, "ChargeTypeName"));
            p.put("ShouldChargeDate", text(plan, "ShouldChargeDate"));
            p.put("ShouldChargeSum", plain(plan.getDoubleValue("ShouldChargeSum")));
            plans.add(p);
        }
        r.put("ChargeInfoList", plans);
        double paid = 0;
        for (JSONObject p : payments(c.store, CONTRACT, row.getIntValue("ID"))) {
            if (counts("payments", p)) paid += p.getDoubleValue("ChargePaid");
        }
        r.put("PaidSum", plain(paid));
        List<JSONObject> files = new ArrayList<>();
        for (JSONObject f : c.store.findAll("files", "ContractID", row.get("ID"))) {
            JSONObject file = new JSONObject(true);
            file.put("ID", f.getIntValue("ID"));
            file.put("Url", text(f, "Url"));
            file.put("FileName", text(f, "FileName"));
            files.add(file);
        }
        r.put("ContractFileList", files);
        // Scans are uploaded without a ticket (FileID 0 makes a new "files" row each time).
        r.put("ContractFileID", 0);
        r.put("ReserveID", row.getIntValue("ReserveID"));
        r.put("SmallReserveID", row.getIntValue("SmallReserveID"));
        r.put("ObligateID", row.getIntValue("ObligateID"));
        r.put("Remark", text(row, "Remark"));
        r.put("CheckOpinion", text(row, "CheckOpinion"));
        r.put("PrecinctID", row.getIntValue("PrecinctID"));
        r.put("CustomerInfoList", customers(c.store, CONTRACT, row.getIntValue("ID")));
        return Reply.ok(Collections.singletonList(r));
    }

    /**
     * 12083 add / 12084 modify a 签约 of a room not yet signed (it becomes 签约): the 认购 (ReserveID)
     * and 认筹 (SmallReserveID) it comes from turn 转签约, ChargeInfoList becomes its payment
     * schedule, and the caller's scans not yet bound to a contract are bound to it.
     */
    static Reply saveContract(Call c, boolean modify) {
        JSONObject row;
        JSONObject room = visibleRoom(c, c.integer("HouseID"));
        if (modify) {
            row = c.visibleRow("contracts", c.integer("ID"));
            Reply refused = refuseChange(c, CONTRACT, row);
            if (refused != null) return refused;
        } else {
            if (room == null) return Reply.error(Reply.FAILED, "房源不存在");
            if (room.getString("RoomStatus").equals(STATUS_CONTRACT)) return Reply.error(Reply.FAILED, "该房源已签约");
            row = new JSONObject(true);
            row.put("PrecinctID", room.getIntValue("PrecinctID"));
            row.put("HouseID", room.getIntValue("ID"));
        }
        String problem = checkCustomers(c);
        if (problem == null && c.num("ActualChargeSum") <= 0) problem = "合同金额,须大于0";
        if (problem == null && c.array("ChargeInfoList").isEmpty()) problem = "付款方式,未选择";
        if (problem == null) problem = checkAgents(c, "Contract");
        if (problem != null) return Reply.error(Reply.FAILED, problem);
        JSONObject subscription = null, saleFrom = null;
        if (!modify) {
            subscription = c.integer("ReserveID") > 0 ? c.visibleRow("subscriptions", c.integer("ReserveID")) : null;
            saleFrom = c.integer("SmallReserveID") > 0 ? c.visibleRow("saleFroms", c.integer("SmallReserveID")) : null;
            if ((subscription != null && subscription.getIntValue("IsSubmitCheck") != 2)
                    || (saleFrom != null && subscription == null && saleFrom.getIntValue("IsSubmitCheck") != 2)) {
                return Reply.error(Reply.FAILED, "来源单据未审核,不能转签约");
            }
        }
        putDeal(c, row, "Contract");
        row.put("ContractDate", day(c.str("ContractDate")));
        row.put("Remark", c.str("Remark"));
        if (!modify) {
            row.put("ReserveID", subscription == null ? 0 : subscription.getIntValue("ID"));
            row.put("SmallReserveID", saleFrom == null ? 0 : saleFrom.getIntValue("ID"));
            row.put("BStatus", 0);
            row.put("IsSubmitCheck", 0);
            row.put("CreateUserID", c.userId());
            row.put("CreateDate", Store.now());
            c.store.insert("contracts", row);
            row.put("ContractNumber", String.format("HT%s%03d", Store.format(System.currentTimeMillis(), "yyyy"),
                    row.getIntValue("ID")));
            if (subscription != null && subscription.getIntValue("BStatus") == 0) subscription.put("BStatus", 3);
            if (saleFrom != null && saleFrom.getIntValue("BStatus") == 0) saleFrom.put("BStatus", 4);
        }
        int id = row.getIntValue("ID");
        c.store.table("chargePlans").removeIf(p -> p.getIntValue("ContractID") == id);
        JSONArray charges = c.array("ChargeInfoList");
        for (int i = 0; i < charges.size(); i++) {
            JSONObject charge = charges.getJSONObject(i);
            JSONObject plan = new JSONObject(true);
            plan.put("ContractID", id);
            plan.put("Seq", i + 1);
            plan.put("ChargeType", (int) Call.number(charge.get("ChargeType")));
            plan.put("ChargeTypeName", Call.text(charge.get("ChargeTypeName")));
            plan.put("ShouldChargeDate", day(Call.text(charge.get("ShouldChargeDate"))));
            plan.put("ShouldChargeSum", Call.number(charge.get("ShouldChargeSum")));
            c.store.insert("chargePlans", plan);
        }
        saveCustomers(c, CONTRACT, id);
        for (JSONObject f : unboundContractFiles(c)) f.put("ContractID", id);
        refreshRoom(c.store, row.getIntValue("HouseID"));
        return Reply.ok().message("保存成功");
    }

    /** 12068: drops the caller's contract scans that no saved contract took. */
    static Reply dropUnsavedContractFiles(Call c) {
        for (JSONObject f : unboundContractFiles(c)) removeFile(c.store, f);
        return Reply.ok();
    }

    /**
     * 12069: deletes a contract scan, by ID or by the FileID (and FileName) its upload answered:
     * the caller's own unbound upload, or a scan of a contract the caller may still modify.
     */
    static Reply deleteContractFile(Call c) {
        JSONObject f = c.store.find("files", "ID", c.has("ID") ? c.str("ID") : c.str("FileID"));
        if (f == null || !text(f, "FilePath").equals("upload/Contract")
                || (c.has("FileName") && !c.str("FileName").equals(f.getString("FileName")))) {
            return Reply.error(Reply.FAILED, "扫描件不存在");
        }
        JSONObject contract = f.containsKey("ContractID") ? c.visibleRow("contracts", f.getIntValue("ContractID")) : null;
        boolean mine = !f.containsKey("ContractID") && text(f, "UserID").equals("" + c.userId());
        if (!mine && (contract == null || !editable(contract))) return Reply.error(Reply.FAILED, "扫描件不能删除");
        removeFile(c.store, f);
        return Reply.ok().message("删除成功");
    }

    private static List<JSONObject> unboundContractFiles(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : c.store.findAll("files", "FilePath", "upload/Contract")) {
            if (!f.containsKey("ContractID") && text(f, "UserID").equals("" + c.userId())) out.add(f);
        }
        return out;
    }

    private static void removeFile(Store store, JSONObject f) {
        store.table("files").remove(f);
        if (f.containsKey("Path")) store.putFile(f.getString("Path"), null);
    }

    // ---- 回款 --------------------------------------------------------------------------------

    /** 12092: payments of the caller's scope, filtered by 房款类型 (ChargeType), 复核状态 and 结算日期. */
    static Reply paymentList(Call c) {
        List<String> types = c.csv("ChargeType");
        List<String> checks = c.csv("IsCheck");
        List<Integer> precincts = c.requestedPrecincts();
        String search = c.str("HouseCustomerName").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : c.store.table("payments")) {
            if (!precincts.contains(p.getIntValue("PrecinctID"))) continue;
            if (!c.inScope(p.getIntValue("BusinessUserID"))) continue;
            if (!types.isEmpty() && !types.contains(text(p, "ChargeType"))) continue;
            if (!checks.isEmpty() && !checks.contains(text(p, "IsCheck"))) continue;
            if (!Store.inOptionalRange(text(p, "RealDoDate"), c.str("BeginDate"), c.str("EndDate"))) continue;
            JSONObject record = paymentRecord(c.store, p);
            if (!search.isEmpty() && !matches(houseName(c.store, p), record == null ? Collections.emptyList()
                    : customers(c.store, p.getIntValue("BusinessType"), record.getIntValue("ID")), search)) continue;
            rows.add(p);
        }
        rows.sort(Store.byDate("RealDoDate").reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : rows) {
            JSONObject r = new JSONObject(true);
            r.put("ID", p.getIntValue("ID"));
            r.put("HouseName", houseName(c.store, p));
            r.put("RealDoDate", text(p, "RealDoDate"));
            r.put("ChargePaid", (int) Math.round(p.getDoubleValue("ChargePaid")));
            r.put("CustomerName", paymentCustomers(c.store, p));
            r.put("ChargeTypeName", name(CHARGE_TYPES, p.getIntValue("ChargeType")));
            r.put("BusinessUserName", CustomerApi.userName(c.store, p.getIntValue("BusinessUserID")));
            out.add(r);
        }
        return Reply.paged(out, c);
    }

    /** 12093: one payment; IsCanCheck 1 while it is 未复核 and the caller is a manager over it. */
    static Reply paymentDetail(Call c) {
        JSONObject p = c.visibleRow("payments", c.integer("ID"));
        if (p == null) return Reply.error(Reply.FAILED, "收款记录不存在");
        JSONObject r = new JSONObject(true);
        r.put("ID", p.getIntValue("ID"));
        r.put("ChargeTypeName", name(CHARGE_TYPES, p.getIntValue("ChargeType")));
        r.put("SubjectName", KINDS[kindOf(p)]);
        r.put("ChargePaid", plain(p.getDoubleValue("ChargePaid")));
        r.put("BillNum", text(p, "BillNum"));
        r.put("RealDoDate", text(p, "RealDoDate"));
        r.put("DealUserName", CustomerApi.userName(c.store, p.getIntValue("DealUserID")));
        r.put("IsCheckName", name(PAYMENT_CHECKS, p.getIntValue("IsCheck")));
        r.put("IsCanCheck", p.getIntValue("IsCheck") == 0 && canReview(c, List.of(p.getIntValue("BusinessUserID"))) ? 1 : 0);
        r.put("BusinessUserName", CustomerApi.userName(c.store, p.getIntValue("BusinessUserID")));
        r.put("Remark", text(p, "Remark"));
        r.put("HouseName", houseName(c.store, p));
        r.put("CustomerName", paymentCustomers(c.store, p));
        r.put("SquareTypeID", text(p, "SquareTypeID"));
        r.put("SquareTypeName", CustomerApi.paramName(c.store, "30350002", text(p, "SquareTypeID")));
        r.put("BankAccountValue", text(p, "BankAccountValue"));
        r.put("BankAccountName", CustomerApi.paramName(c.store, "25051530", text(p, "BankAccountValue")));
        r.put("PrecinctID", p.getIntValue("PrecinctID"));
        return Reply.ok(Collections.singletonList(r));
    }

    /** 12100: a manager passes (OpType 1) or returns (2) a payment that is 未复核. */
    static Reply checkPayment(Call c) {
        JSONObject p = c.visibleRow("payments", c.integer("ID"));
        if (p == null) return Reply.error(Reply.FAILED, "收款记录不存在");
        if (!canReview(c, List.of(p.getIntValue("BusinessUserID")))) return Reply.error(Reply.FAILED, "没有复核权限");
        int op = c.integer("OpType");
        if (p.getIntValue("IsCheck") != 0 || (op != 1 && op != 2)) return Reply.error(Reply.FAILED, "当前状态不能复核");
        p.put("IsCheck", op);
        p.put("BillNum", c.str("BillNum"));
        p.put("SquareTypeID", c.str("SquareTypeID"));
        p.put("BankAccountValue", c.str("BankAccountValue"));
        p.put("CheckRemark", c.str("CheckRemark"));
        if (c.has("RealDoDate")) p.put("RealDoDate", day(c.str("RealDoDate")));
        p.put("CheckUserID", c.userId());
        p.put("CheckDate", Store.now());
        return Reply.ok().message("复核成功");
    }

    /** The payments of a record (BusinessType and BusinessID). */
    static List<JSONObject> payments(Store store, int businessType, int id) {
        return ofRecord(store, "payments", businessType, id);
    }

    /** The rows of a table that belong to a record: BusinessType (1 认购, 2 认筹, 3 签约) and BusinessID. */
    /** The field of each kind's main agent (BusinessType 1, 2, 3). */
    private static final String[] AGENTS = {"", "ReserveUserID", "SmallReserveUserID", "ContractUserID"};

    /**
     * 12036 with IsAlterBussiness 1: the records of the customers (through dealCustomers), and the
     * payments of those records, pass to the customers' new consultant as well.
     */
    static void reassign(Store store, List<String> customerIds, int userId) {
        for (JSONObject deal : store.table("dealCustomers")) {
            if (!customerIds.contains(deal.getString("CustomerID"))) continue;
            int type = deal.getIntValue("BusinessType");
            JSONObject record = store.find(TABLES[type], "ID", deal.getIntValue("BusinessID"));
            if (record == null) continue;
            record.put(AGENTS[type], userId);
            for (JSONObject payment : ofRecord(store, "payments", type, record.getIntValue("ID"))) {
                payment.put("BusinessUserID", userId);
            }
        }
    }

    private static List<JSONObject> ofRecord(Store store, String table, int businessType, int id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : store.findAll(table, "BusinessID", id)) {
            if (row.getIntValue("BusinessType") == businessType) out.add(row);
        }
        return out;
    }

    /** A payment's BusinessType; any other than 认购 and 认筹 is read as 签约. */
    private static int kindOf(JSONObject p) {
        int type = p.getIntValue("BusinessType");
        return type == SUBSCRIPTION || type == SALE_FROM ? type : CONTRACT;
    }

    private static JSONObject paymentRecord(Store store, JSONObject p) {
        return store.find(TABLES[kindOf(p)], "ID", p.get("BusinessID"));
    }

    private static String paymentCustomers(Store store, JSONObject p) {
        JSONObject row = paymentRecord(store, p);
        return row == null ? "" : customerNames(store, p.getIntValue("BusinessType"), row);
    }

    // ---- lists, scope and records -----------------------------------------------------------------

    /**
     * The rows of a sale table in the requested projects that pass the filters the three lists
     * share (BStatus, IsSubmitCheck, date range, search text) and the extra test (null: none),
     * newest first.
     */
    private static List<JSONObject> list(Call c, int type, String dateKey, String begin, String end,
                                         Predicate<JSONObject> extra) {
        List<Integer> precincts = c.requestedPrecincts();
        List<String> states = c.csv("BStatus");
        List<String> checks = c.csv("IsSubmitCheck");
        String search = c.str("HouseCustomerName").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : c.store.table(TABLES[type])) {
            if (!precincts.contains(row.getIntValue("PrecinctID"))) continue;
            if (!states.isEmpty() && !states.contains(text(row, "BStatus"))) continue;
            if (!checks.isEmpty() && !checks.contains(text(row, "IsSubmitCheck"))) continue;
            if (!Store.inOptionalRange(text(row, dateKey), begin, end)) continue;
            if (!search.isEmpty() && !matches(houseName(c.store, row), customers(c.store, type, row.getIntValue("ID")),
                    search)) continue;
            if (extra != null && !extra.test(row)) continue;
            rows.add(row);
        }
        rows.sort(Store.byDate(dateKey).reversed());
        return rows;
    }

    /** A page of a list's rows: house, IsNegative, the date, the amount (whole 元), customers, main agent. */
    private static Reply listReply(Call c, int type, List<JSONObject> rows, String dateKey, String amountKey,
                                   String agentKey) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject r = new JSONObject(true);
            r.put("ID", row.getIntValue("ID"));
            r.put("HouseName", houseName(c.store, row));
            r.put("IsNegative", negative(type, row));
            r.put(dateKey, text(row, dateKey));
            r.put(amountKey, (int) Math.round(row.getDoubleValue(amountKey)));
            r.put("CustomerName", customerNames(c.store, type, row));
            r.put("BusinessUserName", CustomerApi.userName(c.store, row.getIntValue(agentKey)));
            out.add(r);
        }
        return Reply.paged(out, c);
    }

    /** The search text in the house's name or in a customer's name or mobile of the record. */
    private static boolean matches(String house, List<JSONObject> customers, String search) {
        if (house.contains(search)) return true;
        for (JSONObject customer : customers) {
            if (text(customer, "CustomerName").contains(search) || text(customer, "MobilePhone").contains(search)) return true;
        }
        return false;
    }

    /** The agents of a record: its three agents (认购, 签约), its agent (认筹). */
    private static List<Integer> agents(int type, JSONObject row) {
        List<Integer> ids = new ArrayList<>();
        String prefix = type == SUBSCRIPTION ? "Reserve" : "Contract";
        if (type == SALE_FROM) {
            ids.add(row.getIntValue("SmallReserveUserID"));
        } else {
            for (String who : new String[]{"", "Other", "Third"}) {
                if (row.getIntValue(who + prefix + "UserID") > 0) ids.add(row.getIntValue(who + prefix + "UserID"));
            }
        }
        return ids;
    }

    /** A manager (role 2, over the records of the team's agents) or role 3 may review. */
    private static boolean canReview(Call c, List<Integer> agents) {
        return c.user.getIntValue("AppRoleID") >= 2 && c.inScope(agents);
    }

    private static boolean editable(JSONObject row) {
        int check = row.getIntValue("IsSubmitCheck");
        return check == 0 || check == 3;
    }

    /**
     * The record a modify request names (12090, 12086, 12084) may change when the caller's scope
     * has it and it is 待提交 or 已退回; else the refusal: "认筹单不存在", "认购单已提交审核,不能修改", ...
     */
    private static Reply refuseChange(Call c, int type, JSONObject row) {
        if (row == null || !c.inScope(agents(type, row))) return Reply.error(Reply.FAILED, KINDS[type] + "单不存在");
        if (!editable(row)) return Reply.error(Reply.FAILED, KINDS[type] + "单已提交审核,不能修改");
        return null;
    }

    /** IsSubmitCheck "1" of a save submits the record at once (已提交 with SubmitDate); else it is 待提交. */
    private static boolean putSubmitCheck(Call c, JSONObject row) {
        boolean submit = c.integer("IsSubmitCheck") == 1;
        row.put("IsSubmitCheck", submit ? 1 : 0);
        if (submit) row.put("SubmitDate", Store.now());
        return submit;
    }

    private static Reply saved(boolean submitted) {
        return Reply.ok().message(submitted ? "提交审核成功" : "保存成功");
    }

    /**
     * Whether a sales row counts (in the lists' IsNegative, the dashboards and the performance):
     * a payment not returned on review (IsCheck 2); a record not 已解除 (BStatus 1), 无效 (2),
     * returned (签约 3 已退房, 认筹/认购 6 退认筹/退预定) or refused (IsSubmitCheck 4).
     */
    static boolean counts(String table, JSONObject row) {
        if (table.equals("payments")) return row.getIntValue("IsCheck") != 2;
        int state = row.getIntValue("BStatus");
        int returned = table.equals("contracts") ? 3 : 6;
        return state != 1 && state != 2 && state != returned && row.getIntValue("IsSubmitCheck") != 4;
    }

    private static int negative(int type, JSONObject row) {
        return counts(TABLES[type], row) ? 0 : 1;
    }

    /** A detail reply's start: the record's ID, its house with the room's status, its states. */
    private static JSONObject recordReply(Store store, int type, JSONObject row) {
        JSONObject r = new JSONObject(true);
        r.put("ID", row.getIntValue("ID"));
        JSONObject room = store.find("houses", "ID", row.get("HouseID"));
        JSONObject status = room == null || !isRoom(room) ? null : statusDef(store, room.getString("RoomStatus"));
        r.put("HouseID", row.getIntValue("HouseID"));
        r.put("HouseName", houseName(store, row));
        r.put("HouseStatus", status == null ? "" : status.getString("RoomStatus"));
        r.put("HouseStatusName", status == null ? "无房" : status.getString("RoomStatusName"));
        r.put("BStatus", row.getIntValue("BStatus"));
        r.put("BStatusName", name(STATES[type], row.getIntValue("BStatus")));
        r.put("IsSubmitCheck", row.getIntValue("IsSubmitCheck"));
        r.put("IsSubmitCheckName", name(CHECK_NAMES, row.getIntValue("IsSubmitCheck")));
        return r;
    }

    private static void putAgent(Store store, JSONObject r, String prefix, int userId) {
        r.put(prefix + "ID", userId);
        r.put(prefix + "Name", CustomerApi.userName(store, userId));
    }

    /**
     * The three agents of a 认购 (role "Reserve": ReserveUserID, ReserveUserName, OtherReserveUserID,
     * ...) or a 签约 ("Contract").
     */
    private static void putAgents(Store store, JSONObject r, JSONObject row, String role) {
        for (String who : new String[]{"", "Other", "Third"}) {
            putAgent(store, r, who + role + "User", row.getIntValue(who + role + "UserID"));
        }
    }

    /** A record's house: the room's full name, or the project's for a 认筹 without a room. */
    private static String houseName(Store store, JSONObject row) {
        JSONObject room = store.find("houses", "ID", row.get("HouseID"));
        if (room != null) return ancestorName(store, room);
        JSONObject precinct = store.find("precincts", "ID", row.get("PrecinctID"));
        return precinct == null ? "" : precinct.getString("PrecinctName");
    }

    // ---- customers of a record ------------------------------------------------------------------

    /** The customers of a record as CustomerInfoList entries; name and mobile default to the customer's. */
    private static List<JSONObject> customers(Store store, int type, int id) {
        List<JSONObject> rows = ofRecord(store, "dealCustomers", type, id);
        rows.sort(Comparator.comparingInt(d -> d.getIntValue("Seq")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows) {
            JSONObject customer = store.find("customers", "ID", d.get("CustomerID"));
            JSONObject r = new JSONObject(true);
            r.put("CustomerID", d.getIntValue("CustomerID"));
            r.put("CustomerName", d.containsKey("CustomerName") || customer == null ? text(d, "CustomerName")
                    : text(customer, "ClueName"));
            r.put("IDType", text(d, "IDType"));
            r.put("IDTypeName", CustomerApi.paramName(store, "1003", text(d, "IDType")));
            r.put("IDNumber", text(d, "IDNumber"));
            r.put("Gender", d.getIntValue("Gender"));
            r.put("GenderName", CustomerApi.paramName(store, "6", text(d, "Gender")));
            r.put("Birthday", text(d, "Birthday"));
            r.put("MobilePhone", d.containsKey("MobilePhone") || customer == null ? text(d, "MobilePhone")
                    : text(customer, "CustomerMPhone"));
            r.put("HomePhone", text(d, "HomePhone"));
            r.put("MailAddress", text(d, "MailAddress"));
            r.put("PostCode", text(d, "PostCode"));
            out.add(r);
        }
        return out;
    }

    private static String customerNames(Store store, int type, JSONObject row) {
        List<String> names = new ArrayList<>();
        for (JSONObject customer : customers(store, type, row.getIntValue("ID"))) names.add(customer.getString("CustomerName"));
        return String.join(",", names);
    }

    /** The first problem of the request's CustomerInfoList (the forms' own messages), or null. */
    private static String checkCustomers(Call c) {
        JSONArray list = c.array("CustomerInfoList");
        if (list.isEmpty()) return "客户信息,未选择";
        for (int i = 0; i < list.size(); i++) {
            JSONObject customer = list.getJSONObject(i);
            if (Call.number(customer.get("CustomerID")) <= 0) return "客户信息,未选择";
            if (Call.text(customer.get("CustomerName")).trim().isEmpty()) return "客户客户名称,未输入";
        }
        return null;
    }

    /**
     * The agents of a 认购 (role "Reserve": ReserveUserID, ReserveRate, OtherReserveUserID, ...) or
     * 签约 ("Contract"): the first one is needed, and shares of 共同成交 make 100.
     */
    private static String checkAgents(Call c, String role) {
        if (c.store.find("users", "ID", c.integer(role + "UserID")) == null) return "经纪人,未输入";
        if (c.integer("BargainType") == 3) {
            if (c.integer("Other" + role + "UserID") <= 0) return "经纪人2,未输入";
            double sum = c.num(role + "Rate") + c.num("Other" + role + "Rate")
                    + (c.integer("Third" + role + "UserID") > 0 ? c.num("Third" + role + "Rate") : 0);
            if (Math.abs(sum - 100) > 0.001) return "占比合计,须为100";
        }
        return null;
    }

    /**
     * What a 认购 and a 签约 keep alike from their save request: the figures and discount, the three
     * agents with their shares (role as checkAgents), PaidType, BargainType and ObligateID.
     */
    private static void putDeal(Call c, JSONObject row, String role) {
        for (String key : new String[]{"SalesArea", "HousePrice", "ChargeSum", "Discount", "DiscountRate",
                "DiscountRateMoney", "DiscountSpecial", "HouseSignPrice", "ActualChargeSum"}) {
            row.put(key, c.num(key));
        }
        for (String who : new String[]{"", "Other", "Third"}) {
            row.put(who + role + "UserID", c.integer(who + role + "UserID"));
            row.put(who + role + "Rate", c.num(who + role + "Rate"));
        }
        for (String key : new String[]{"PaidType", "BargainType", "ObligateID"}) {
            row.put(key, c.integer(key));
        }
        row.put("DiscountRemark", c.str("DiscountRemark"));
    }

    private static void saveCustomers(Call c, int type, int id) {
        c.store.table("dealCustomers").removeIf(d -> d.getIntValue("BusinessType") == type && d.getIntValue("BusinessID") == id);
        JSONArray list = c.array("CustomerInfoList");
        for (int i = 0; i < list.size(); i++) {
            JSONObject in = list.getJSONObject(i);
            JSONObject d = new JSONObject(true);
            d.put("BusinessType", type);
            d.put("BusinessID", id);
            d.put("Seq", i + 1);
            d.put("CustomerID", (int) Call.number(in.get("CustomerID")));
            for (String key : new String[]{"CustomerName", "IDType", "IDNumber", "Birthday", "MobilePhone", "HomePhone",
                    "MailAddress", "PostCode"}) {
                d.put(key, Call.text(in.get(key)));
            }
            d.put("Birthday", day(d.getString("Birthday")));
            d.put("Gender", (int) Call.number(in.get("Gender")));
            c.store.insert("dealCustomers", d);
        }
    }

    // ---- the house tree ---------------------------------------------------------------------------

    private static boolean isRoom(JSONObject house) {
        return house.getIntValue("Reskind") >= 5;
    }

    private static JSONObject visibleRoom(Call c, int id) {
        JSONObject h = c.visibleRow("houses", id);
        return h != null && isRoom(h) ? h : null;
    }

    private static List<JSONObject> roomsUnder(Store store, JSONObject node) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject child : store.findAll("houses", "ParentID", node.get("ID"))) {
            if (isRoom(child)) out.add(child);
            else out.addAll(roomsUnder(store, child));
        }
        return out;
    }

    /** "翠湖花园-一期-1幢-1单元-101": the project's name, then the names down to the house. */
    private static String ancestorName(Store store, JSONObject house) {
        List<String> names = new ArrayList<>();
        for (JSONObject h = house; h != null; h = store.find("houses", "ID", h.get("ParentID"))) {
            names.add(0, h.getString("HouseName"));
        }
        JSONObject precinct = store.find("precincts", "ID", house.get("PrecinctID"));
        if (precinct != null) names.add(0, precinct.getString("PrecinctName"));
        return String.join("-", names);
    }

    private static int depth(Store store, JSONObject house) {
        int depth = 0;
        for (JSONObject h = house; h != null; h = store.find("houses", "ID", h.get("ParentID"))) depth++;
        return depth;
    }

    private static JSONObject statusDef(Store store, String status) {
        JSONObject def = store.find("roomStatusDefs", "RoomStatus", status);
        return def != null ? def : store.find("roomStatusDefs", "RoomStatus", STATUS_UNSOLD);
    }

    private static boolean isSold(Store store, JSONObject room) {
        return statusDef(store, room.getString("RoomStatus")).getIntValue("IsSold") == 1;
    }

    /** The record of the table in force on the room, the newest one. */
    private static JSONObject inForce(Store store, String table, int houseId) {
        JSONObject found = null;
        for (JSONObject row : store.findAll(table, "HouseID", houseId)) {
            if (inForce(row)) found = row;
        }
        return found;
    }

    /** A record is in force while its BStatus is 0 and it is not refused (IsSubmitCheck 4). */
    private static boolean inForce(JSONObject row) {
        return row.getIntValue("BStatus") == 0 && row.getIntValue("IsSubmitCheck") != 4;
    }

    /**
     * Sets the room's status from its records in force; with none it goes back to the status it
     * had before its first record (kept as BaseStatus).
     */
    private static void refreshRoom(Store store, int houseId) {
        JSONObject room = store.find("houses", "ID", houseId);
        if (room == null || !isRoom(room)) return;
        String current = room.getString("RoomStatus");
        if (!room.containsKey("BaseStatus")) {
            room.put("BaseStatus", current.equals("2") ? "2" : STATUS_UNSOLD);
        }
        String status = room.getString("BaseStatus");
        if (inForce(store, "contracts", houseId) != null) status = STATUS_CONTRACT;
        else if (inForce(store, "subscriptions", houseId) != null) status = STATUS_SUBSCRIPTION;
        else if (inForce(store, "saleFroms", houseId) != null) status = STATUS_SALE_FROM;
        room.put("RoomStatus", status);
    }

    // ---- values --------------------------------------------------------------------------------

    private static String name(String[] names, int index) {
        return index >= 0 && index < names.length ? names[index] : "";
    }

    /** A form date ("yyyy-M-d", with or without time) as "yyyy-MM-dd"; other text as it came. */
    private static String day(String date) {
        Long t = Store.millis(date);
        return t == null ? date : Store.format(t, "yyyy-MM-dd");
    }

    /** A number as plain text without trailing zeros ("300000", "1234.5"). */
    private static String plain(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
