package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;

/**
 * Unlike the other detail beans, ID is a BigInteger and ChargePaid a String, so the amount arrives
 * as text.
 */
public class BSalePaymentDetail extends BBase implements Serializable {
	public BigInteger ID;//收款ID 
	public String ChargeTypeName;//收款类型
	public String BillNum;//票号
	public String RealDoDate;//作帐日期
	public String ChargePaid;//实收金额
	public String IsCheckName;//审核状态
	public Integer IsCanCheck;//查看按钮是否显示
	public String HouseName;//房号
	public String BusinessUserName;//销售专员
	public String CustomerName;//客户姓名
	public String SubjectName;//收款科目
	public String SquareTypeID;//广场类型编号
	public String SquareTypeName;//广场类型
	public String BankAccountName;//银行账号
	public String BankAccountValue;//账户
	public String DealUserName;//经手人
	public String Remark;//备注信息
	
	public BSalePaymentDetail(){
		APICode = "12093";
	}

	/**
	 * @param ID	收款ID
	 * @return	接口请求参数
	 */
	public HashMap<String, Object> getReqData(String ID){
		// The String ID argument shadows the BigInteger field; only the argument is sent.
		HashMap<String, Object> params = super.getReqData();
		
		params.put("ID", ID);
		return params;
	}
}
