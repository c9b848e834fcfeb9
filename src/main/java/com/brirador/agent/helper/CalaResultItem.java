/*
 * Loan result: two-decimal amount strings (PI for equal installments, LP for equal principal), the
 * month count and per-month rows.
 */
package com.brirador.agent.helper;

import com.brirador.agent.domain.ListTitleDetail45dpObject;

import java.util.List;

public class CalaResultItem {
	public String Principal;
	public String TotalPI;
	public String TotalIntrestPI;
	public int month;
	public String avgPI;
	public String TotalLP;
	public String TotalIntrestLP;
	public List<ListTitleDetail45dpObject> Monthly;
 
}
