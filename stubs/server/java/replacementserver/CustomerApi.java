package replacementserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static replacementserver.Call.text;

/**
 * Customers (api.md 2.4, 4.3): table "customers" (one row per customer, ID = ClueID = CustomerID,
 * the B_CustomerInfo fields the app writes, dictionary fields as ParamValue), "associates"
 * (related persons of a customer), "areas" (province/city/district tree of code 9011) and
 * "permissions" (GetAuthority and 12205 answers per AppRoleID and MenuID).
 *
 * Scope of "my" customers: role 1 the customers whose ConsultantID is the user, role 2 those of
 * the users of the user's team (GroupID), role 3 every assigned customer; always only in the
 * projects the user may see. ConsultantID 0 marks a customer of the public pool.
 */
final class CustomerApi {
    private CustomerApi() {
    }

    /** Days without a follow-up after which a customer is overdue (12025 SearchSource 2). */
    static final int FOLLOW_UP_DAYS = 7;
    /** Days before the follow-up limit from which a customer is about to be overdue (SearchSource 1). */
    static final int FOLLOW_UP_WARN_DAYS = 2;
    /** Birthdays this many days ahead (today included) are listed by SearchSource 4. */
    static final int BIRTHDAY_DAYS = 7;

    private static final long DAY = 24L * 3600 * 1000;
    private static final ZoneId ZONE = ZoneId.systemDefault();

    static void register(Map<String, Handler> h) {
        h.put("12025", CustomerApi::list);
        h.put("12026", CustomerApi::add);
        h.put("12027", CustomerApi::detail);
        h.put("12028", CustomerApi::save);
        h.put("12205", CustomerApi::fieldLock);
        h.put("GetAuthority", CustomerApi::authority);
        h.put("12050", CustomerApi::addAssociate);
        h.put("12051", CustomerApi::associates);
        h.put("12052", CustomerApi::definition);
        h.put("12053", CustomerApi::nearby);
        h.put("12055", CustomerApi::analysis);
        h.put("12056", CustomerApi::visitsPerDay);
        h.put("12096", CustomerApi::mapPoints);
        h.put("9011", CustomerApi::areas);
    }

    // ---- 12025 list ------------------------------------------------------------------------

    /**
     * 12025: the caller's customers (IsPublic "1": the public pool) of the projects in PrecinctID
     * ("0" = all visible), filtered by CustomerName (name or phone contains it), CustomerState,
     * IntentionLevel and FirstVisiteWay (csv; "0" or "" = any), the first-contact and last
     * follow-up ranges, GroupID / BrokerUserID ("0" = any) and SearchSource (1 about to be
     * overdue, 2 overdue, 3 invitation due, 4 birthday soon), newest first by OrderBy (0 created,
     * 1 followed up, 2 updated; birthdays by days to go), one page of CurrentPage.
     */
    static Reply list(Call c) {
        List<Integer> precincts = c.requestedPrecincts();
        boolean pool = "1".equals(c.str("IsPublic"));
        String search = c.str("CustomerName").trim();
        List<String> states = c.csv("CustomerState");
        List<String> levels = c.csv("IntentionLevel");
        List<String> ways = c.csv("FirstVisiteWay");
        ways.remove("0");
        int source = c.integer("SearchSource");
        long now = System.currentTimeMillis();

        List<JSONObject> rows = new ArrayList<>();
        Map<JSONObject, Integer> birthdayIn = new IdentityHashMap<>();
        for (JSONObject row : c.store.table("customers")) {
            if (!precincts.contains(row.getIntValue("PrecinctID"))) continue;
            if (pool ? row.getIntValue("ConsultantID") != 0 : !owned(c, row)) continue;
            if (!search.isEmpty() && !text(row, "ClueName").contains(search)
                    && !text(row, "CustomerMPhone").contains(search) && !text(row, "CustomerMPhone2").contains(search)) {
                continue;
            }
            if (!states.isEmpty() && !states.contains(text(row, "CustomerState"))) continue;
            if (!levels.isEmpty() && !levels.contains(text(row, "IntentionLevel"))) continue;
            if (!ways.isEmpty() && !ways.contains(text(row, "FirstVisiteWay"))) continue;
            if (!Store.inOptionalRange(firstContact(row), c.str("FirstVisiteBeginDate"), c.str("FirstVisiteEndDate"))) continue;
            if (!Store.inOptionalRange(text(row, "LastVisitedDate"), c.str("LastVisitedBeginDate"),
                    c.str("LastVisitedEndDate"))) {
                continue;
            }
            if (c.integer("GroupID") != 0 && groupOf(c.store, row.getIntValue("ConsultantID")) != c.integer("GroupID")) {
                continue;
            }
            if (c.integer("BrokerUserID") != 0 && row.getIntValue("ConsultantID") != c.integer("BrokerUserID")) continue;
            if (!inSearchSource(row, source, now)) continue;
            if (source == 4) birthdayIn.put(row, daysToBirthday(text(row, "CustomerBirthday"), LocalDate.now(ZONE)));
            rows.add(row);
        }
        if (source == 4) {
            rows.sort(Comparator.comparing((JSONObject r) -> birthdayIn.get(r)).thenComparing(r -> r.getIntValue("ID")));
        } else {
            String key = c.integer("OrderBy") == 1 ? "LastVisitedDate" : c.integer("OrderBy") == 2 ? "UpdateDate" : "CreateDate";
            rows.sort(Store.byDate(key).reversed());
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : Reply.page(rows, c)) {
            JSONObject r = new JSONObject(true);
            r.put("ID", row.getIntValue("ID"));
            r.put("ClueName", text(row, "ClueName"));
            r.put("CustomerMPhone", text(row, "CustomerMPhone"));
            putCoded(c.store, r, row, "IntentionLevel", "251020", "IntentionLevelName");
            putCoded(c.store, r, row, "CustomerState", "251004", "CustomerStateName");
            putCoded(c.store, r, row, "FirstVisiteWay", "251066", "FirstVisiteWayName");
            r.put("CreateDate", netDate(text(row, "CreateDate")));
            r.put("LastVisitedDate", netDate(text(row, "LastVisitedDate")));
            r.put("UpdateDate", netDate(text(row, "UpdateDate")));
            r.put("CustomerBirthday", text(row, "CustomerBirthday"));
            r.put("Remark", source == 4 ? birthdayRemark(birthdayIn.get(row)) : "");
            r.put("PrecinctID", row.getIntValue("PrecinctID"));
            r.put("PrecinctName", precinctName(c.store, row.getIntValue("PrecinctID")));
            r.put("BrokerUserID", row.getIntValue("ConsultantID"));
            r.put("ConsultantName", userName(c.store, row.getIntValue("ConsultantID")));
            r.put("GroupID", groupOf(c.store, row.getIntValue("ConsultantID")));
            out.add(r);
        }
        return Reply.ok(out, rows.size());
    }

    /**
     * Whether the customer belongs to a list of 12025's SearchSource (0 = every customer): 1 last
     * follow-up (else creation) between FOLLOW_UP_DAYS - FOLLOW_UP_WARN_DAYS and FOLLOW_UP_DAYS
     * days ago, 2 at least FOLLOW_UP_DAYS days ago, 3 invitation due, 4 birthday within
     * BIRTHDAY_DAYS days.
     */
    static boolean inSearchSource(JSONObject customer, int source, long now) {
        if (source == 1 || source == 2) {
            Long last = Store.millis(lastFollowUp(customer));
            long age = last == null ? Long.MAX_VALUE : now - last;
            boolean overdue = age >= FOLLOW_UP_DAYS * DAY;
            boolean soon = !overdue && age >= (FOLLOW_UP_DAYS - FOLLOW_UP_WARN_DAYS) * DAY;
            return source == 1 ? soon : overdue;
        }
        if (source == 3) return invitationDue(customer, now);
        if (source == 4) {
            Integer days = daysToBirthday(text(customer, "CustomerBirthday"), LocalDate.now(ZONE));
            return days != null && days <= BIRTHDAY_DAYS;
        }
        return true;
    }

    /** An invitation is due when NextInviteDate is today or earlier and no follow-up came after it. */
    private static boolean invitationDue(JSONObject row, long now) {
        Long invite = Store.millis(text(row, "NextInviteDate"));
        if (invite == null) return false;
        long endOfToday = LocalDate.now(ZONE).plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        Long last = Store.millis(text(row, "LastVisitedDate"));
        return invite < endOfToday && (last == null || last < invite);
    }

    /** Days from today to the next birthday of a "yyyy-MM-dd" (or "yyyy-M-d") birthday; null when none. */
    static Integer daysToBirthday(String birthday, LocalDate today) {
        Long ms = Store.millis(birthday);
        if (ms == null || birthday.contains("9999")) return null;
        LocalDate born = Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
        MonthDay day = MonthDay.from(born);
        LocalDate next = day.isValidYear(today.getYear()) ? day.atYear(today.getYear()) : LocalDate.of(today.getYear(), 3, 1);
        if (next.isBefore(today)) {
            next = day.isValidYear(today.getYear() + 1) ? day.atYear(today.getYear() + 1) : LocalDate.of(today.getYear() + 1, 3, 1);
        }
        return (int) (next.toEpochDay() - today.toEpochDay());
    }

    private static String birthdayRemark(int days) {
        if (days == 0) return "今天生日";
        if (days == 1) return "明天生日";
        return days + "天后生日";
    }

    // ---- 12026 add, 12027 detail, 12028 save -----------------------------------------------

    /**
     * 12026: a new customer of the current project (PrecinctID) with the caller as consultant.
     * A mobile number that a customer of the same project already has is refused. Answers the new
     * ID as the bare Record (api.md 1.7) and a message.
     */
    static Reply add(Call c) {
        int precinct = c.integer("PrecinctID");
        String name = c.str("CustomerName").trim();
        String mobile = c.str("MobilePhone").trim();
        if (precinct <= 0 || !c.visiblePrecinctIds().contains(precinct)) {
            return Reply.error(Reply.FAILED, "请选择具体项目后再创建");
        }
        if (name.isEmpty()) return Reply.error(Reply.FAILED, "客户姓名不能为空");
        if (mobile.isEmpty()) return Reply.error(Reply.FAILED, "手机号不能为空");
        for (JSONObject other : c.store.findAll("customers", "PrecinctID", precinct)) {
            if (mobile.equals(text(other, "CustomerMPhone")) || mobile.equals(text(other, "CustomerMPhone2"))) {
                return Reply.error(Reply.FAILED, "该手机号的客户已存在");
            }
        }
        String now = Store.now();
        JSONObject row = new JSONObject(true);
        row.put("ClueName", name);
        row.put("CustomerSex", c.integer("CustomerSex"));
        row.put("CustomerMPhone", mobile);
        row.put("CustomerMPhone2", c.str("MobilePhone2").trim());
        row.put("CustomerState", c.str("CustomerState"));
        row.put("IntentionLevel", c.str("IntentionLevel"));
        row.put("FirstVisiteWay", c.str("FirstVisiteWay"));
        row.put("InformedWay", c.str("InformedWay"));
        row.put("VisiteWay", c.str("VisiteWay"));
        row.put("FirstTalkContent", c.str("TalkContent"));
        row.put("CustomerBirthday", "");
        row.put("PrecinctID", precinct);
        row.put("ConsultantID", c.userId());
        row.put("CreateUserID", c.userId());
        row.put("CreateDate", now);
        row.put("FirstContactDate", now);
        row.put("UpdateDate", now);
        row.put("LastVisitedDate", "");
        row.put("NextInviteDate", "");
        c.store.insert("customers", row);
        row.put("ClueID", row.getIntValue("ID"));
        row.put("CustomerID", row.getIntValue("ID"));
        return Reply.bare(row.getIntValue("ID")).message("新增客户成功");
    }

    /** 12027: the whole customer document of ClueID with its derived names and counters. */
    static Reply detail(Call c) {
        JSONObject row = c.store.find("customers", "ID", c.integer("ClueID"));
        if (row == null) return Reply.error(Reply.FAILED, "客户不存在");
        return Reply.ok(Collections.singletonList(document(c.store, row)));
    }

    /**
     * 12028: stores the edited keys of the profile into the customer ID (names the app sends
     * under other keys are mapped back, a birthday is kept as yyyy-MM-dd); UpdateDate = now.
     */
    static Reply save(Call c) {
        JSONObject row = c.store.find("customers", "ID", c.integer("ID"));
        if (row == null) return Reply.error(Reply.FAILED, "客户不存在");
        if (c.str("ClueName").trim().isEmpty() && c.data.containsKey("ClueName")) {
            return Reply.error(Reply.FAILED, "客户姓名不能为空");
        }
        if (c.str("CustomerMPhone").trim().isEmpty() && c.data.containsKey("CustomerMPhone")) {
            return Reply.error(Reply.FAILED, "手机号不正确");
        }
        for (String key : c.data.keySet()) {
            if (NOT_STORED.contains(key)) continue;
            String value = c.str(key);
            String target = RENAMED.getOrDefault(key, key);
            if (target.equals("InformedWay")) {
                // the profile form wraps the ",id," it was given in commas once more
                value = value.replaceAll(",{2,}", ",");
            }
            if (target.equals("CustomerBirthday")) {
                Long ms = Store.millis(value);
                value = ms == null ? "" : Store.format(ms, "yyyy-MM-dd");
            }
            if (target.equals("CustomerSex") || target.equals("IsMember")) {
                row.put(target, c.integer(key));
            } else {
                row.put(target, value);
            }
        }
        row.put("UpdateDate", Store.now());
        return Reply.ok().message("保存成功");
    }

    /** Keys of 12028 that are not profile fields. */
    private static final Set<String> NOT_STORED = Set.of("ID", "ClueID", "CustomerID", "PrecinctID", "ConsultantID",
            "CreateUserID", "CreateDate", "UpdateDate", "Account", "UserID", "AppRoleID", "LngLat", "OS");
    /** 12028 keys the app sends under another name than the one 12027 answers. */
    private static final Map<String, String> RENAMED = Map.of("ReferrerMobilePhone", "ReferrerPhone",
            "InterestGroupImportName", "InterestGroup", "IsPrecinctProprietor", "PrecinctProprietor",
            "LiveRegion", "LiveRegionRemark");

    /**
     * The customer as 12027 answers it: every B_CustomerInfo field ("" when unknown), the stored
     * values, the names of its coded fields, project and consultant names and the counters.
     */
    static JSONObject document(Store store, JSONObject row) {
        JSONObject r = new JSONObject(true);
        for (String field : DOCUMENT_FIELDS) r.put(field, "");
        for (Map.Entry<String, Object> e : row.entrySet()) {
            r.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        int id = row.getIntValue("ID");
        r.put("ID", id);
        r.put("ClueID", id);
        r.put("CustomerID", id);
        r.put("CustomerSex", row.getIntValue("CustomerSex"));
        r.put("IsMember", (int) Call.number(row.get("IsMember")));
        r.put("OperateRight", 0);
        r.put("ConsultantID", row.getIntValue("ConsultantID"));
        r.put("PrecinctID", row.getIntValue("PrecinctID"));
        r.put("PrecinctName", precinctName(store, row.getIntValue("PrecinctID")));
        r.put("ConsultantName", userName(store, row.getIntValue("ConsultantID")));
        r.put("SexName", dictName(store, "6", text(row, "CustomerSex")));
        for (String[] coded : CODED) {
            r.put(coded.length > 2 ? coded[2] : coded[0] + "Name", dictName(store, coded[1], text(row, coded[0])));
        }
        for (String field : new String[]{"CustomerAddrProvince", "CustomerAddrCity", "CustomerAddrArea",
                "WorkPlaceProvince", "WorkPlaceCity", "WorkPlaceArea"}) {
            String code = text(row, field);
            JSONObject area = store.find("areas", "AreaCode", code);
            JSONObject region = area == null ? store.find("regions", "ID", code) : null;
            r.put(field + "Name", area != null ? text(area, "AreaName") : region != null ? text(region, "Name") : "");
        }
        r.put("LiveRegionName", rowText(store, "regions", text(row, "LiveRegionID"), "Name"));
        r.put("WorkRegionName", rowText(store, "regions", text(row, "WorkRegionID"), "Name"));
        r.put("FirstPatternName", rowText(store, "patterns", text(row, "FirstPattern"), "PatternName"));
        r.put("SecondPatternName", rowText(store, "patterns", text(row, "SeconedPattern"), "PatternName"));
        r.put("ThirdPatternName", rowText(store, "patterns", text(row, "ThirdPattern"), "PatternName"));
        r.put("InterestGroupName", rowText(store, "houses", text(row, "InterestGroup"), "HouseName"));
        r.put("InterestGroupImportName", text(row, "InterestGroup"));
        r.put("InterestHouseName", rowText(store, "houses", text(row, "InterestHouse"), "AncestorName"));
        r.put("InterestHouseName2", rowText(store, "houses", text(row, "InterestHouse2"), "AncestorName"));
        r.put("InterestHouseName3", rowText(store, "houses", text(row, "InterestHouse3"), "AncestorName"));
        r.put("FirstContactDate", slashDate(firstContact(row)));
        r.put("CreateDate", slashDate(text(row, "CreateDate")));
        r.put("RelationCount", "" + store.findAll("associates", "ClueID", id).size());
        int[] sales = saleCounts(store, id);
        r.put("SamllReserveCount", "" + sales[0]);
        r.put("ReserveCount", "" + sales[1]);
        r.put("ContractCount", "" + sales[2]);
        r.put("UndoReserveCount", "" + sales[3]);
        r.put("VisiteCompleteRate", "" + completeness(row));
        return r;
    }

    /**
     * Counts of the customer's sales through table "dealCustomers" (CustomerID, BusinessType 1
     * 认购 / 2 认筹 / 3 签约, BusinessID): live 认筹, live 认购, live 签约 (not 已解除/无效/退),
     * and the 认筹/认购 undone (BStatus 1 已解除 or 6 退).
     */
    private static int[] saleCounts(Store store, int customerId) {
        int[] counts = new int[4];
        Set<String> seen = new HashSet<>();
        for (JSONObject deal : store.findAll("dealCustomers", "CustomerID", customerId)) {
            int type = deal.getIntValue("BusinessType");
            if (type < 1 || type > 3 || !seen.add(type + "/" + text(deal, "BusinessID"))) continue;
            JSONObject sale = store.find(SaleApi.TABLES[type], "ID", deal.get("BusinessID"));
            if (sale == null) continue;
            int status = sale.getIntValue("BStatus");
            boolean undone = type < 3 && (status == 1 || status == 6);
            if (status != 1 && status != 2 && !undone) counts[type == 1 ? 1 : type == 2 ? 0 : 2]++;
            if (undone) counts[3]++;
        }
        return counts;
    }

    /** Share (0..100) of the profile fields of COMPLETENESS_FIELDS that are filled in. */
    static int completeness(JSONObject row) {
        int filled = 0;
        for (String field : COMPLETENESS_FIELDS) {
            String v = text(row, field).replace(",", "").trim();
            if (!v.isEmpty() && !v.equals("0")) filled++;
        }
        return filled * 100 / COMPLETENESS_FIELDS.length;
    }

    static final String[] COMPLETENESS_FIELDS = {"ClueName", "CustomerSex", "CustomerMPhone", "FirstVisiteWay",
            "IntentionLevel", "CustomerState", "InformedWay", "CustomerAgeRange", "EducationLevel",
            "CustomerBirthday", "CardType", "CardNO", "CustomerAddrProvince", "CustomerAddrCity", "CustomerAddrArea",
            "CustomerAddrDetail", "WeixinNumber", "NowLivingPrecinctDescript", "NowLivingPrecinctLngLat",
            "WorkPlaceOfficeBuilding", "VocationID", "FamilyYearIncome", "PredictLiveWay", "BuyHousePurpose",
            "PropertyType", "HouseArea", "CanAcceptPrice", "FirstPattern", "PayMoneyWay", "LiveRegionID"};

    /** Coded fields: field, dictionary ParamTypeID and, when not field + "Name", the name field. */
    private static final String[][] CODED = {
            {"FirstVisiteWay", "251066"}, {"IntentionLevel", "251020"}, {"CustomerState", "251004"},
            {"InformedWay", "251017"}, {"CustomerKind", "251025"}, {"CardType", "1003"}, {"EducationLevel", "5"},
            {"CustomerAgeRange", "251001"}, {"VocationID", "1013", "VocationName"}, {"Interest", "1014"},
            {"CurrPropertyPattern", "1017"}, {"HouseArea", "251003"}, {"LifeServe", "251007"},
            {"LifeSupporting", "251008"}, {"BuyHousePurpose", "251009"}, {"PayMoneyWay", "251011"},
            {"CarportCount", "251012"}, {"OwnHouseArea", "251013"}, {"PredictLiveWay", "251014"},
            {"CanAcceptPrice", "251015"}, {"YardArea", "251033"}, {"YardFuction", "251034"},
            {"AttentionPoints", "251037"}, {"BuyHouseRequire", "251045"}, {"RoomExpand", "251046"},
            {"CurrHouseKind", "251060"}, {"FloorRequire", "251061"}, {"CanAcceptUnitPrice", "251062"},
            {"InterestPartyType", "251063"}, {"DaysContactTime", "251064"}, {"WeekendContactTime", "251064"},
            {"DaysContactWay", "251065"}, {"WeekendContactWay", "251065"}, {"CurrHaveHouseCount", "251070"},
            {"CurrMortgageHouseCount", "251070"}, {"PropertyType", "251071"}, {"CarType", "251085"},
            {"ResidencePlace", "251096"}, {"ReferrerKind", "251097"}, {"PrecinctProprietor", "251101"},
            {"HallPosition", "251102"}, {"CurrPropertyType", "9100700"}, {"FamilyYearIncome", "60100001"}};

    /** Every text field of the customer document (B_CustomerInfo), answered "" when unknown. */
    private static final String[] DOCUMENT_FIELDS = {
            "AttentionPoints", "AttentionPointsName", "AttentionPointsRemark", "BookRoomCount", "BoughtPrecinctName",
            "BuyHousePurpose", "BuyHousePurposeName", "BuyHousePurposeRemark", "BuyHouseRequire", "BuyHouseRequireName",
            "BuyHouseTimes", "BuyHouseTimesInCurrCompany", "CanAcceptPrice", "CanAcceptPriceName", "CanAcceptUnitPrice",
            "CanAcceptUnitPriceName", "CarLine", "CarMake", "CarNo", "CarType",
            "CarTypeName", "CarTypeRemark", "CardNO", "CardType", "CardTypeName",
            "CarportCount", "CarportCountName", "Channel", "ChildAge", "ChildSituation",
            "ContractCount", "CreateUserID", "CreditRecord", "CurrHaveHouseCount", "CurrHaveHouseCountName",
            "CurrHouseKind", "CurrHouseKindName", "CurrHouseKindRemark", "CurrMortgageHouseCount", "CurrMortgageHouseCountName",
            "CurrPropertyPattern", "CurrPropertyPatternName", "CurrPropertyType", "CurrPropertyTypeName", "CustomerAddr",
            "CustomerAddrArea", "CustomerAddrAreaName", "CustomerAddrCity", "CustomerAddrCityName", "CustomerAddrDetail",
            "CustomerAddrProvince", "CustomerAddrProvinceName", "CustomerAgeRange", "CustomerAgeRangeName", "CustomerBirthday",
            "CustomerHPhone", "CustomerKind", "CustomerKindName", "CustomerMPhone", "CustomerMPhone2",
            "CustomerState", "CustomerStateName", "CustomerSuggest", "CustomerType", "DaysContactTime",
            "DaysContactTimeName", "DaysContactWay", "DaysContactWayName", "DaysContactWayRemark", "DecorateStandard",
            "DecorateStyle", "DecorateStyleRemark", "DeliveryStandard", "DeliveryStandardRemark", "DownPayment",
            "EducationLevel", "EducationLevelName", "Email", "FamilyYearIncome", "FamilyYearIncomeName",
            "FirstContactDate", "FirstPattern", "FirstPatternName", "FirstPrecinctProprietorDate", "FirstTalkContent",
            "FirstVisiteWay", "FirstVisiteWayName", "FirstVisitedDate", "FloorRequire", "FloorRequireName",
            "HallCount", "HallPosition", "HallPositionName", "Handbag", "HouseArea",
            "HouseAreaName", "ActivitySchemeID", "IMAccount", "InformedWay", "InformedWayName",
            "InformedWayRemark", "IntentionLevel", "IntentionLevelName", "Interest", "InterestGroup",
            "InterestGroupImportName", "InterestGroupName", "InterestHouse", "InterestHouse2", "InterestHouse3",
            "InterestHouseName", "InterestHouseName2", "InterestHouseName3", "InterestName", "InterestPartyType",
            "InterestPartyTypeName", "InterestPartyTypeRemark", "InterestRemark", "IsChildren", "IsCustomerToIntro",
            "IsElderlyLive", "IsStaff", "IsWishJoinUnion", "Jewelry", "KeyProblems",
            "LastReceptionUserID", "LastVisitedDate", "LifeServe", "LifeServeName", "LifeServeRemark",
            "LifeSupporting", "LifeSupportingName", "LiveRegionID", "LiveRegionName", "LiveRegionRemark",
            "LoanRecords", "MonthlyIncome", "NextInviteDate", "NowLivingPrecinctDescript", "NowLivingPrecinctID",
            "NowLivingPrecinctLngLat", "Other", "OwnHouseArea", "OwnHouseAreaName", "PatternDirection",
            "PayMoneyWay", "PayMoneyWayName", "PostAddr", "PostNumber", "PrecinctProprietor",
            "PrecinctProprietorName", "PredictLiveWay", "PredictLiveWayName", "PropertyType", "PropertyTypeName",
            "ReferrerKind", "ReferrerKindName", "ReferrerName", "ReferrerPhone", "ReferrerUnit",
            "ReferrerUserID", "RelatedPreson", "RelationCount", "Remark", "Reserve",
            "ReserveCount", "ReserveSituation", "ResidencePlace", "ResidencePlaceName", "ResidencePlaceRemark",
            "ResidenceProvince", "RoomCount", "RoomExpand", "RoomExpandName", "RoomExpandRemark",
            "SamllReserveCount", "SeconedPattern", "SeeBuildingSite", "SeeTemplate", "SexName",
            "SocialSecurity", "StandTime", "ThirdPattern", "ThirdPatternName", "UndoReserveCount",
            "VisiteCompleteRate", "VisiteTime", "VisiteTimes", "VisiteWay", "VocationID",
            "VocationName", "VocationRemark", "WCCount", "Watch", "WeekendContactTime",
            "WeekendContactTimeName", "WeekendContactWay", "WeekendContactWayName", "WeekendContactWayRemark", "WeixinNumber",
            "WorkPlaceArea", "WorkPlaceAreaName", "WorkPlaceCity", "WorkPlaceCityName", "WorkPlaceOfficeBuilding",
            "WorkPlaceOfficeBuildingLngLat", "WorkPlaceProvince", "WorkPlaceProvinceName", "WorkPosition", "WorkPositionRemark",
            "WorkRegionID", "WorkRegionName", "WorkRegionRemark", "WorkUnits", "WorkerRoomCount",
            "YardArea", "YardAreaName", "YardAreaRemark", "YardFuction", "YardFuctionName",
            "YardFuctionRemark", "YearOfWork", "LeaderName", "Costume", "ClueLooks",
            "OftenReadBookRemark", "OftenReadBook", "SecondPatternName", "ClueDate", "FamilyIncome",
            "VistDateType", "VistDateTime", "VistPersonNumber", "VistCategory", "VistType",
            "VistStruct", "VistStructDescript", "ClueName", "ConsultantName", "Assess",
            "PositionDescript", "Position"
    };

    // ---- permissions -----------------------------------------------------------------------

    /** GetAuthority: the rights of the caller's role on MenuID (all granted when none is stored). */
    static Reply authority(Call c) {
        JSONObject p = permission(c, c.str("MenuID"));
        JSONObject r = new JSONObject(true);
        for (String right : new String[]{"Add", "Delete", "Modify", "Print", "Read", "Specials"}) {
            r.put(right, p == null || p.getBooleanValue(right));
        }
        return Reply.ok(Collections.singletonList(r));
    }

    /** 12205: OperateRight of the caller's role on MenuID (1 = name and phones may not change). */
    static Reply fieldLock(Call c) {
        JSONObject p = permission(c, c.str("MenuID"));
        JSONObject r = new JSONObject(true);
        r.put("OperateRight", p == null ? 0 : p.getIntValue("OperateRight"));
        return Reply.ok(Collections.singletonList(r));
    }

    private static JSONObject permission(Call c, String menu) {
        for (JSONObject p : c.store.findAll("permissions", "MenuID", menu)) {
            if (p.getIntValue("AppRoleID") == c.user.getIntValue("AppRoleID")) return p;
        }
        return null;
    }

    // ---- associates, definition ------------------------------------------------------------

    /** 12050: a person related to customer ClueID (RelationType from dictionary 251105). */
    static Reply addAssociate(Call c) {
        if (c.store.find("customers", "ID", c.integer("ClueID")) == null) {
            return Reply.error(Reply.FAILED, "客户不存在");
        }
        if (c.str("CustomerName").trim().isEmpty()) return Reply.error(Reply.FAILED, "客户姓名不能为空");
        if (c.str("CustomerMobile").trim().isEmpty()) return Reply.error(Reply.FAILED, "手机号不能为空");
        if (c.str("RelationType").isEmpty()) return Reply.error(Reply.FAILED, "请选择客户关系");
        JSONObject row = new JSONObject(true);
        row.put("ClueID", c.integer("ClueID"));
        row.put("CustomerName", c.str("CustomerName").trim());
        row.put("CustomerMobile", c.str("CustomerMobile").trim());
        row.put("RelationType", c.str("RelationType"));
        row.put("CreateUserID", c.userId());
        row.put("CreateDate", Store.now());
        c.store.insert("associates", row);
        return Reply.ok().message("关联客户添加成功");
    }

    /** 12051: the persons related to customer ClueID, oldest first, with the relation's name. */
    static Reply associates(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : c.store.findAll("associates", "ClueID", c.integer("ClueID"))) {
            JSONObject r = new JSONObject(true);
            r.put("ClueID", text(row, "ClueID"));
            r.put("CustomerID", row.getIntValue("ID"));
            r.put("CustomerName", text(row, "CustomerName"));
            r.put("CustomerMobile", text(row, "CustomerMobile"));
            r.put("Relation", dictName(c.store, "251105", text(row, "RelationType")));
            out.add(r);
        }
        return Reply.ok(out);
    }

    /**
     * 12052: the customers of every project whose mobile number (first or second) is MobilePhone,
     * at most 20; "-1"/"数据为空" when there is none (the only answer that shows 此客户不存在).
     */
    static Reply definition(Call c) {
        String mobile = c.str("MobilePhone").trim();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : c.store.table("customers")) {
            if (out.size() == 20) break;
            if (mobile.isEmpty() || (!mobile.equals(text(row, "CustomerMPhone")) && !mobile.equals(text(row, "CustomerMPhone2")))) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("ClueID", row.getIntValue("ID"));
            r.put("CustomerID", row.getIntValue("ID"));
            r.put("CustomerName", text(row, "ClueName"));
            r.put("MobilePhone", text(row, "CustomerMPhone"));
            r.put("CustomerSex", text(row, "CustomerSex"));
            r.put("SexName", dictName(c.store, "6", text(row, "CustomerSex")));
            r.put("PrecinctID", row.getIntValue("PrecinctID"));
            r.put("PrecinctName", precinctName(c.store, row.getIntValue("PrecinctID")));
            r.put("ConsultantID", text(row, "ConsultantID"));
            r.put("ConsultantName", userName(c.store, row.getIntValue("ConsultantID")));
            r.put("CreateDate", slashDate(text(row, "CreateDate")));
            out.add(r);
        }
        return out.isEmpty() ? Reply.noData() : Reply.ok(out);
    }

    // ---- nearby, map, analysis -------------------------------------------------------------

    /**
     * 12053: the caller's customers whose home (NowLivingPrecinctLngLat) lies within Distace km
     * of LngLat (the device), nearest first, Distance in km with 2 decimals; paged.
     */
    static Reply nearby(Call c) {
        double[] here = lngLat(c.str("LngLat"));
        double radius = c.num("Distace");
        List<JSONObject> rows = new ArrayList<>();
        if (here != null) {
            for (JSONObject row : mine(c)) {
                double[] home = lngLat(text(row, "NowLivingPrecinctLngLat"));
                if (home == null) continue;
                double km = distanceKm(here, home);
                if (km > radius) continue;
                JSONObject r = new JSONObject(true);
                r.put("ClueID", row.getIntValue("ID"));
                r.put("ClueName", text(row, "ClueName"));
                r.put("MobilePhone", text(row, "CustomerMPhone"));
                r.put("NowLivingPrecinctDescript", text(row, "NowLivingPrecinctDescript"));
                r.put("NowLivingPrecinctLngLat", text(row, "NowLivingPrecinctLngLat"));
                r.put("Distance", BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).toPlainString());
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingDouble((JSONObject r) -> Double.parseDouble(r.getString("Distance")))
                .thenComparingInt(r -> r.getIntValue("ClueID")));
        return Reply.paged(rows, c);
    }

    /**
     * 12096: the caller's customers grouped by their home (TypeID 0) or office (TypeID 1)
     * position: one point per position with the count and the place's name as PrecinctName.
     */
    static Reply mapPoints(Call c) {
        boolean work = c.integer("TypeID") == 1;
        String pointKey = work ? "WorkPlaceOfficeBuildingLngLat" : "NowLivingPrecinctLngLat";
        String nameKey = work ? "WorkPlaceOfficeBuilding" : "NowLivingPrecinctDescript";
        Map<String, JSONObject> points = new LinkedHashMap<>();
        for (JSONObject row : mine(c)) {
            double[] p = lngLat(text(row, pointKey));
            if (p == null) continue;
            String key = BigDecimal.valueOf(p[0]).stripTrailingZeros().toPlainString() + ","
                    + BigDecimal.valueOf(p[1]).stripTrailingZeros().toPlainString();
            JSONObject point = points.get(key);
            if (point == null) {
                point = new JSONObject(true);
                point.put("PrecinctLngLat", key);
                point.put("PrecinctName", text(row, nameKey));
                point.put("ClueCount", "0");
                points.put(key, point);
            }
            point.put("ClueCount", "" + (Integer.parseInt(point.getString("ClueCount")) + 1));
        }
        return Reply.ok(new ArrayList<>(points.values()));
    }

    /**
     * 12055: the caller's customers of the current project created in [BeginDate, EndDate],
     * counted by TypeID: 1 意向等级, 2 意向户型 (first choice), 3 需求面积, 4 需求总价,
     * 5 居住区域, 6 客户年龄, 7 客户状态; values in dictionary order, then 未填写.
     */
    static Reply analysis(Call c) {
        int type = c.integer("TypeID");
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        String field;
        if (type == 2 || type == 5) {
            field = type == 2 ? "FirstPattern" : "LiveRegionID";
            String table = type == 2 ? "patterns" : "regions";
            String nameKey = type == 2 ? "PatternName" : "Name";
            for (JSONObject p : c.store.findAll(table, "PrecinctID", currentPrecinct(c))) {
                names.put(text(p, "ID"), text(p, nameKey));
            }
        } else {
            String dictionary;
            switch (type) {
                case 3: field = "HouseArea"; dictionary = "251003"; break;
                case 4: field = "CanAcceptPrice"; dictionary = "251015"; break;
                case 6: field = "CustomerAgeRange"; dictionary = "251001"; break;
                case 7: field = "CustomerState"; dictionary = "251004"; break;
                default: field = "IntentionLevel"; dictionary = "251020"; break;
            }
            for (JSONObject p : c.store.findAll("params", "ParamTypeID", dictionary)) {
                names.put(text(p, "ParamValue"), text(p, "ParamValueName"));
            }
        }
        for (String value : names.keySet()) counts.put(value, 0);
        counts.put("", 0);
        for (JSONObject row : mine(c)) {
            if (currentPrecinct(c) > 0 && row.getIntValue("PrecinctID") != currentPrecinct(c)) continue;
            if (!Store.inOptionalRange(text(row, "CreateDate"), c.str("BeginDate"), c.str("EndDate"))) continue;
            String value = text(row, field);
            counts.merge(names.containsKey(value) ? value : "", 1, Integer::sum);
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getValue() == 0) continue;
            JSONObject r = new JSONObject(true);
            r.put("ItemName", e.getKey().isEmpty() ? "未填写" : names.get(e.getKey()));
            r.put("ItemCount", e.getValue());
            out.add(r);
        }
        return Reply.ok(out);
    }

    /**
     * 12056: follow-ups (table "tracks") of the caller's scope in the current project per day
     * over the last month (DateType 1), 3 months (2) or half year (3); days with visits, oldest
     * first.
     */
    static Reply visitsPerDay(Call c) {
        int months = c.integer("DateType") == 3 ? 6 : c.integer("DateType") == 2 ? 3 : 1;
        LocalDate today = LocalDate.now(ZONE);
        long from = today.minusMonths(months).plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        long to = today.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        Set<Integer> visible = new HashSet<>(c.visiblePrecinctIds());
        Map<String, Integer> perDay = new TreeMap<>();
        for (JSONObject track : c.store.table("tracks")) {
            int precinct = track.getIntValue("PrecinctID");
            if (!visible.contains(precinct) || (currentPrecinct(c) > 0 && precinct != currentPrecinct(c))) continue;
            if (!c.inScope(track.getIntValue("ReceptionUserID"))) continue;
            Long at = Store.millis(text(track, "VisiteDate"));
            if (at == null || at < from || at >= to) continue;
            perDay.merge(Store.format(at, "yyyy-MM-dd"), 1, Integer::sum);
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : perDay.entrySet()) {
            JSONObject r = new JSONObject(true);
            r.put("VisiteDate", e.getKey());
            r.put("VisiteCount", e.getValue());
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** 9011: the areas under ParentAreaCode ("" = the provinces). */
    static Reply areas(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : c.store.table("areas")) {
            if (!text(row, "ParentAreaCode").equals(c.str("ParentAreaCode"))) continue;
            JSONObject r = new JSONObject(true);
            r.put("AreaCode", text(row, "AreaCode"));
            r.put("AreaName", text(row, "AreaName"));
            r.put("ParentAreaCode", text(row, "ParentAreaCode"));
            out.add(r);
        }
        return Reply.ok(out);
    }

    // ---- scope and helpers (also for other areas) ------------------------------------------

    /** True when the customer is assigned within the caller's scope (Call.inScope) and in a project the caller sees. */
    static boolean owned(Call c, JSONObject customer) {
        int consultant = customer.getIntValue("ConsultantID");
        if (consultant == 0 || !c.visiblePrecinctIds().contains(customer.getIntValue("PrecinctID"))) return false;
        return c.inScope(consultant);
    }

    /** The customers owned by the caller's scope (see owned). */
    static List<JSONObject> mine(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : c.store.table("customers")) {
            if (owned(c, row)) out.add(row);
        }
        return out;
    }

    /** The date of the customer's last follow-up: LastVisitedDate, else its creation. */
    static String lastFollowUp(JSONObject customer) {
        String last = text(customer, "LastVisitedDate");
        return last.isEmpty() ? text(customer, "CreateDate") : last;
    }

    /** The date of the customer's first contact: FirstContactDate, else its creation. */
    static String firstContact(JSONObject customer) {
        String first = text(customer, "FirstContactDate");
        return first.isEmpty() ? text(customer, "CreateDate") : first;
    }

    private static int currentPrecinct(Call c) {
        List<String> ids = c.csv("PrecinctID");
        return ids.size() == 1 ? (int) Call.number(ids.get(0)) : 0;
    }

    /** Names of a dictionary value or of a ",a,b," multi-value, joined with ",". */
    static String dictName(Store store, String type, String value) {
        List<String> names = new ArrayList<>();
        for (String v : value.split(",")) {
            String name = paramName(store, type, v.trim());
            if (!name.isEmpty()) names.add(name);
        }
        return String.join(",", names);
    }

    /** The name of one dictionary value (table "params"), "" when there is none. */
    static String paramName(Store store, String type, String value) {
        if (value == null || value.isEmpty()) return "";
        for (JSONObject p : store.findAll("params", "ParamTypeID", type)) {
            if (value.equals(p.getString("ParamValue"))) return text(p, "ParamValueName");
        }
        return "";
    }

    private static void putCoded(Store store, JSONObject r, JSONObject row, String field, String type, String nameField) {
        r.put(field, text(row, field));
        r.put(nameField, dictName(store, type, text(row, field)));
    }

    static String userName(Store store, int id) {
        JSONObject u = id == 0 ? null : store.find("users", "ID", id);
        return u == null ? "" : text(u, "UserName");
    }

    static int groupOf(Store store, int userId) {
        JSONObject u = userId == 0 ? null : store.find("users", "ID", userId);
        return u == null ? 0 : u.getIntValue("GroupID");
    }

    static String precinctName(Store store, int id) {
        JSONObject p = store.find("precincts", "ID", id);
        return p == null ? "" : text(p, "PrecinctName");
    }

    private static String rowText(Store store, String table, String id, String key) {
        JSONObject row = id.isEmpty() ? null : store.find(table, "ID", id);
        return row == null ? "" : text(row, key);
    }

    /** "/Date(ms+0800)/" of a stored date, "" when none (12025's date fields). */
    private static String netDate(String date) {
        Long ms = Store.millis(date);
        return ms == null ? "" : Store.netDate(ms);
    }

    /** "yyyy/MM/dd HH:mm:ss" of a stored date, "" when none (12027 FirstContactDate, 12052 CreateDate). */
    private static String slashDate(String date) {
        Long ms = Store.millis(date);
        return ms == null ? "" : Store.format(ms, "yyyy/MM/dd HH:mm:ss");
    }

    /** {lng, lat} of "lng,lat"; null when not two numbers. */
    static double[] lngLat(String s) {
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km between two {lng, lat} points. */
    static double distanceKm(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
