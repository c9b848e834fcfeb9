/*
 * Feeds fixed loan figures into CalaHelper and checks the formatted strings it returns. calculate
 * sets the helper's fields directly and runs doProcess once. type selects a commercial (1), fund
 * (2) or combined (3) loan, rates are percent per year and the term is in months.
 */
package com.brirador.agent.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The mortgage calculator's two repayment methods: equal installments (PI) and equal principal (LP). */
public class CalaHelperTest {

    private static CalaResultItem calculate(int type, int commercial, double commercialRate, int fund, double fundRate, int months) {
        CalaHelper helper = new CalaHelper();
        helper.type = type;
        helper.bAmount = commercial;
        helper.bRate = commercialRate;
        helper.PAmount = fund;
        helper.pRate = fundRate;
        helper.mounths = months;
        return helper.doProcess();
    }

    @Test
    public void aCommercialLoanIsRepaidInEqualInstallmentsOrEqualPrincipal() {
        // Equal principal's first month is 1000000/360 = 2777.78 plus 1000000 × 4.9% / 12 =
        // 4083.33, which gives 6861.11. The last month adds one month's interest on 2777.78 only,
        // which gives 2789.12.
        CalaResultItem r = calculate(1, 1000000, 4.9, 300000, 3.25, 360);
        assertEquals("1000000", r.Principal);  // the fund amount is not part of a commercial loan
        assertEquals(360, r.month);
        assertEquals("5307.27", r.avgPI);
        // TotalPI is just under 5307.27 × 360 = 1910617.20, so the total is built from the
        // unrounded installment.
        assertEquals("1910616.19", r.TotalPI);
        assertEquals("910616.19", r.TotalIntrestPI);
        assertEquals("1737041.67", r.TotalLP);
        assertEquals("737041.67", r.TotalIntrestLP);
        assertEquals(360, r.Monthly.size());
        assertEquals("第1月", r.Monthly.get(0).title);
        assertEquals("6861.11 元", r.Monthly.get(0).detail);
        assertEquals("2789.12 元", r.Monthly.get(359).detail);
    }

    @Test
    public void aFundLoanUsesTheFundRateAndACombinedLoanAddsBothParts() {
        CalaResultItem fund = calculate(2, 800000, 4.9, 500000, 3.25, 240);
        assertEquals("500000", fund.Principal);
        assertEquals("2835.98", fund.avgPI);
        assertEquals("180634.91", fund.TotalIntrestPI);
        // Only the 500000 fund part counts: 500000/240 = 2083.33 plus 500000 × 3.25% / 12 =
        // 1354.17 gives 3437.50.
        assertEquals("3437.50 元", fund.Monthly.get(0).detail);
        assertEquals("163177.08", fund.TotalIntrestLP);

        CalaResultItem combined = calculate(3, 1000000, 4.17, 500000, 3.25, 240);
        assertEquals("1500000", combined.Principal);
        assertEquals("8985.73", combined.avgPI);
        assertEquals("2156576.32", combined.TotalPI);
        assertEquals("656576.32", combined.TotalIntrestPI);
        // Both parts add up: 1500000/240 = 6250, plus interest of 3475 and 1354.17, gives
        // 11079.17.
        assertEquals("11079.17 元", combined.Monthly.get(0).detail);
        assertEquals("6270.12 元", combined.Monthly.get(239).detail);
        assertEquals("2081914.58", combined.TotalLP);
        assertEquals("581914.58", combined.TotalIntrestLP);
    }

    @Test
    public void anEmptyAmountGivesZerosWithTwoDecimals() {
        CalaResultItem r = calculate(1, 0, 4.9, 0, 3.25, 12);
        // The principal prints without decimals, while the money amounts keep two.
        assertEquals("0", r.Principal);
        assertEquals("0.00", r.avgPI);
        assertEquals("0.00", r.TotalPI);
        assertEquals("0.00", r.TotalIntrestLP);
        assertEquals("0.00 元", r.Monthly.get(11).detail);
    }
}
