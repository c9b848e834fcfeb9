/*
 * Builds a loan repayment summary for a commercial loan (type 1), a housing-fund loan (type 2) or
 * both combined (type 3), from amounts, annual percentage rates and a term set on the public
 * fields. doProcess turns each annual rate into a monthly one and derives the equal-installment
 * payment and its totals. It then walks the term month by month with equal principal plus interest
 * on the remaining balance, and returns both sets of figures as two-decimal strings, with one row
 * per month, in a CalaResultItem.
 */
package com.brirador.agent.helper;

import com.brirador.agent.domain.ListTitleDetail45dpObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CalaHelper {
	/**
	 * Selects the loan kind: 1, 2 or 3.
	 */
	public int type;
	
	/**
	 * Housing-fund principal, used by types 2 and 3; bAmount is the commercial principal, used by
	 * types 1 and 3.
	 */
	public int PAmount;
	public int bAmount;
	/**
	 * Annual rates in percent: bRate for the commercial part, pRate for the fund part.
	 */
	public double bRate;
	public double pRate;
	public int mounths;
	
	/**
	 * Rates and term must be positive: a zero rate makes temp - 1 zero, the payment 0/0 = NaN, and
	 * new BigDecimal(NaN) throws NumberFormatException. Any type other than 1–3 returns all zeros
	 * and an empty list.
	 */
	public CalaResultItem doProcess(){
				
		double m_PricipalVal,m_InteReciver,m_InteRate,m_MonthRate;
		int m_Month;

		m_PricipalVal = bAmount;
		m_InteReciver = PAmount;
		// Dividing by 1200 turns a yearly percent into a monthly fraction: 6 gives 0.005.
		m_InteRate = pRate / 1200;
		m_MonthRate = bRate / 1200;
		m_Month = mounths;
		
		List<ListTitleDetail45dpObject> list = new ArrayList<ListTitleDetail45dpObject>();
		
		double sumIPI,sumILP;	// 累计还款额
		double dMonthlyIncomePI = 0,dMonthlyIncomeLP=0;// 每个月还款额
		
		double PIP = 0;// 累计还款本金
 
		double principal = 0,totalAmount=0,interest=0,totalRepayment=0;
		double d_Monthly = 0,d_Interest = 0;
		
		sumILP = 0;
		sumIPI = 0;
		
		if(type==1){//按商贷计算
			// Annuity payment P·r·(1+r)^n/((1+r)^n−1): 120000 at 6% over 12 months gives temp ≈
			// 1.06168 and about 10327.97 a month.
			double temp = Math.pow((double) 1 + m_MonthRate,m_Month);
			d_Monthly = (m_PricipalVal * m_MonthRate*temp)/(temp - 1);
			totalAmount = d_Monthly * m_Month;// 还款总额
			interest = totalAmount - m_PricipalVal; // 还款利息
			for(int i=0;i<m_Month;i++){
				// PIP is the principal repaid before this month, so it must be added only after
				// the payment is computed. For 120000 at 6% over 12 months this gives 10600 in
				// month 1 and 10050 in month 12, about 3900 interest in all.
				dMonthlyIncomePI = (m_PricipalVal / (double) m_Month) + ((m_PricipalVal - PIP) * m_MonthRate);
				
				sumIPI +=  dMonthlyIncomePI;
				PIP +=  m_PricipalVal / (double) m_Month;
				
				ListTitleDetail45dpObject item = new ListTitleDetail45dpObject();
				
				item.thisPosition = i;
				item.title = "第" + (i+1) + "月";
				item.detail = new BigDecimal(dMonthlyIncomePI).setScale(2,BigDecimal.ROUND_HALF_UP) + " 元";
				
				list.add(item);
			}
			totalRepayment = sumIPI;
			d_Interest = sumIPI - m_PricipalVal;
			principal = m_PricipalVal;
		}else if(type==2){//按公积金计算
			double temp = Math.pow((double) 1 + m_InteRate, m_Month);
			d_Monthly = (m_InteReciver * m_InteRate * temp) / (temp - 1);

			totalAmount = d_Monthly * m_Month;// 还款总额

			interest = totalAmount - m_InteReciver;// 还款利息

			for (int i = 0; i < m_Month; i++) {
				// 计算每月还款金额

				dMonthlyIncomeLP = (m_InteReciver / (double) m_Month)
						+ ((m_InteReciver - PIP) * m_InteRate);

				sumILP +=  dMonthlyIncomeLP;

				PIP += (m_InteReciver / (double) m_Month);

				ListTitleDetail45dpObject item = new ListTitleDetail45dpObject();

				item.thisPosition = i;
				item.title = "第" + (i + 1) + "月";
				item.detail = new BigDecimal(dMonthlyIncomeLP).setScale(2,BigDecimal.ROUND_HALF_UP) + " 元";

				list.add(item);
			}
			totalRepayment = sumILP;
			d_Interest = sumILP - m_InteReciver;
			principal = m_InteReciver;
		}else if(type==3){//按组合贷款计算
			// 组合贷款：账面本金=公积金贷款金额+商业贷款金额，每期总还款=公积金每期还款+商业贷款每期还款

			double temp_C = Math.pow((1 + m_InteRate), m_Month);
			double temp_S = Math.pow((1 + m_MonthRate), m_Month);
			
			// 公积金贷款每期还款
			double totalAmount_C = m_InteReciver * m_InteRate * temp_C
					/ (temp_C - 1);
			
			// 商业贷款每期还款
			double totalAmount_S = m_PricipalVal * m_MonthRate * temp_S
					/ (temp_S - 1);

			// From here temp_C and temp_S hold each part's total over the term, not the growth
			// factors.
			temp_C = totalAmount_C * m_Month;
			temp_S = totalAmount_S * m_Month;

			totalAmount = temp_C + temp_S; // 还款总额

			d_Monthly = totalAmount_C + totalAmount_S;

			interest = (temp_C - m_InteReciver) + (temp_S - m_PricipalVal);

			// Separate repaid-principal counters let each part's balance shrink on its own.
			double repay_PC = 0, repay_PS = 0, PIC = 0, PIS = 0;
			for (int i = 0; i < m_Month; i++) {
				// 以下 为每一期计算
				// 计算每期公积金贷款还款额
				repay_PC = (m_InteReciver / (double) m_Month)
						+ ((m_InteReciver - PIC) * m_InteRate);

				sumILP += repay_PC;
				// 计算每期商业贷款还款额
				repay_PS = (m_PricipalVal / (double) m_Month)
						+ ((m_PricipalVal - PIS) * m_MonthRate);

				sumIPI += repay_PS;

				PIC += (m_InteReciver / (double) m_Month);
				PIS += (m_PricipalVal / (double) m_Month);
				
				ListTitleDetail45dpObject item = new ListTitleDetail45dpObject();
				
				item.thisPosition = i;
				item.title = "第" + (i+1) + "月";
				item.detail = new BigDecimal(repay_PC+repay_PS).setScale(2,BigDecimal.ROUND_HALF_UP) + " 元";
				
				list.add(item);
			}
			totalRepayment = sumIPI + sumILP;

			// 账面本金
			double book_PA = m_PricipalVal + m_InteReciver;
			// 计算出总利息额
			d_Interest = totalRepayment - m_PricipalVal - m_InteReciver;
			principal = book_PA;
		}
 
		// principal is a sum of int amounts, so the int cast drops nothing.
		CalaResultItem rItem = new CalaResultItem();

		// 设置实际借款本金(元)
		rItem.Principal = "" + (int) principal;
		
		// 还款总额(PI)(元)
		BigDecimal decValue = new BigDecimal(totalAmount);
		// new BigDecimal(double) has scale 0 or 1 only for values like 3900.0 or 0.5; their double
		// text ends in one decimal, so appending "0" gives "3900.00" or "0.50". Other values
		// already print two decimals after setScale.
		if(decValue.scale() == 1 || decValue.scale() == 0){
			rItem.TotalPI = decValue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "0" ;
		}else{
			rItem.TotalPI = decValue.setScale(2,BigDecimal.ROUND_HALF_UP)+"";
		}
		
		//总利息（PI)(元)
		decValue = new BigDecimal(interest);
		if(decValue.scale() == 1 || decValue.scale() == 0){
			rItem.TotalIntrestPI = decValue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "0" ;
		}else{
			rItem.TotalIntrestPI = decValue.setScale(2,BigDecimal.ROUND_HALF_UP)+"";
		}
		
		//还款月数(个月)
		rItem.month = m_Month;
		
		//每月还款
		decValue = new BigDecimal(d_Monthly);
		if(decValue.scale() == 1 || decValue.scale() == 0){
			rItem.avgPI = decValue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "0" ;
		}else{
			rItem.avgPI = decValue.setScale(2,BigDecimal.ROUND_HALF_UP)+"";
		}
		
		//累计还款(LP)(元)
		decValue = new BigDecimal(totalRepayment); 
		if(decValue.scale() == 1 || decValue.scale() == 0){
			rItem.TotalLP = decValue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "0" ;
		}else{
			rItem.TotalLP = decValue.setScale(2,BigDecimal.ROUND_HALF_UP)+"";
		}
		 
		//总利息 (LP)(元)	 
		decValue = new BigDecimal(d_Interest);
		if(decValue.scale() == 1 || decValue.scale() == 0){
			rItem.TotalIntrestLP = decValue.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "0" ;
		}else{
			rItem.TotalIntrestLP = decValue.setScale(2,BigDecimal.ROUND_HALF_UP)+"";
		}
				
		// Rows are in month order: thisPosition counts from 0 and the titles from 1.
		rItem.Monthly = list ;
		
		return rItem;
	
	}

}
