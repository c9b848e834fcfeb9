package com.brirador.agent.fragment;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import replacementserver.Store;

/** What the dashboard tests share: the sales of this year and month against the stored targets. */
abstract class TabTestCase extends AppTestCase {

    /** A contract signed today (no screen signs one without a room's whole sale): this year has sales on any day. */
    protected void contractOfToday(int precinct, int agent, double yuan) {
        JSONObject contract = new JSONObject(true);
        contract.put("PrecinctID", precinct);
        contract.put("ContractUserID", agent);
        contract.put("ContractDate", Store.now().substring(0, 10));
        contract.put("ActualChargeSum", yuan);
        contract.put("BStatus", 0);
        contract.put("IsSubmitCheck", 0);
        server.getStore().insert("contracts", contract);
    }

    /**
     * 万 of the stored sales of this year (month 0) or of this year's month, in a project, of an
     * agent (0 = anyone's): type 1 contracts, 2 payments, 3 both; records not in force and
     * returned payments left out.
     */
    protected double done(int type, int agent, int precinct, int month) {
        double sum = 0;
        if (type != 2) {
            for (JSONObject row : server.getStore().table("contracts")) {
                int state = row.getIntValue("BStatus");
                if (state == 1 || state == 2 || state == 3 || row.getIntValue("IsSubmitCheck") == 4) continue;
                if (mine(row, "ContractUserID", agent, precinct) && inPeriod(row.getString("ContractDate"), month)) {
                    sum += row.getDoubleValue("ActualChargeSum");
                }
            }
        }
        if (type != 1) {
            for (JSONObject row : server.getStore().table("payments")) {
                if (row.getIntValue("IsCheck") != 2 && mine(row, "BusinessUserID", agent, precinct)
                        && inPeriod(row.getString("RealDoDate"), month)) sum += row.getDoubleValue("ChargePaid");
            }
        }
        return sum / 10000;
    }

    /** 万 of this year's (month 0) or this month's stored targets of a type: an agent's, a team's or (both 0) the project's. */
    protected double goal(int type, int user, int group, int precinct, int month) {
        return server.getStore().table("targets").stream()
                .filter(t -> t.getIntValue("IndexType") == type && t.getIntValue("UserID") == user
                        && t.getIntValue("GroupID") == group && t.getIntValue("PrecinctID") == precinct
                        && (t.getIntValue("Year") == 0 || t.getIntValue("Year") == LocalDate.now().getYear())
                        && (month == 0 || t.getIntValue("Month") == month))
                .mapToDouble(t -> t.getDoubleValue("IndexValue")).sum();
    }

    /** done / goal in %, 2 decimals ("0.00" without a goal). */
    protected String rate(double done, double goal) {
        return goal <= 0 ? "0.00" : BigDecimal.valueOf(done * 100 / goal).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    protected String whole(double value) {
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private boolean mine(JSONObject row, String agentKey, int agent, int precinct) {
        return row.getIntValue("PrecinctID") == precinct && (agent == 0 || row.getIntValue(agentKey) == agent);
    }

    private boolean inPeriod(String date, int month) {
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        return day.getYear() == LocalDate.now().getYear() && (month == 0 || day.getMonthValue() == month);
    }
}
