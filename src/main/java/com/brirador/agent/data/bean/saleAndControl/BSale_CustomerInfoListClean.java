/*
 * An all-string, plain customer record without the BBase parent; BSaleSubscriptionAddAndModify
 * sends its CustomerInfoList as a list of these.
 */
package com.brirador.agent.data.bean.saleAndControl;

public class BSale_CustomerInfoListClean {
    public String CustomerID;
    public String CustomerName;
    public String IDType;
    public String IDNumber;
    public String Gender;
    public String Birthday;
    public String MobilePhone;
    public String HomePhone;
    public String MailAddress;
    public String PostCode;
}
