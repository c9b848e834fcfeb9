/*
 * Holds one customer of a deal, plus the edit items and views used to show it. Most string getters
 * swap null for "" and store that, so readers get non-null text.
 */
package com.brirador.agent.data.bean.saleAndControl;

import android.view.View;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.domain.ListTitleEditText45dpObject;

import java.util.List;

public class BSale_CustomerInfoList extends BBase {

    /**
     * Numeric and code fields are returned raw by their getters.
     */
    public int CustomerID;// 客户ID
    public String CustomerName;//客户名称
    public String IDType;//证件类型编号
    public String IDTypeName;//证件类型
    public String IDNumber;//证件号
    public int Gender;//性别编号
    public String GenderName;//性别
    public String Birthday;//生日
    public String MobilePhone;//手机号
    public String HomePhone;//电话
    public String MailAddress;//邮寄地址
    public String PostCode;//邮编

    /**
     * Display flags set by callers.
     */
    public boolean isDetail;
    public boolean isOnlyOne;
    public List<ListTitleEditText45dpObject> CustomerInfoMoreTypeListItems;//客户集合
    public List<View> CustomerInfoViewGroup;


    public int getCustomerID() {
        return CustomerID;
    }

    /**
     * Unlike the name getters, this returns IDType as stored, which may be null.
     */
    public String getIDType() {
        return IDType;
    }

    public int getGender() {
        return Gender;
    }

    /**
     * Null becomes "" and is kept in the field. The remaining string getters follow the same
     * pattern.
     */
    public String getPostCode() {
        if (PostCode == null)
            PostCode = "";
        return PostCode;
    }

    public String getCustomerName() {
        if (CustomerName == null)
            CustomerName = "";
        return CustomerName;
    }

    public String getIDTypeName() {
        if (IDTypeName == null)
            IDTypeName = "";
        return IDTypeName;
    }

    public String getIDNumber() {
        if (IDNumber == null)
            IDNumber = "";
        return IDNumber;
    }

    public String getGenderName() {
        if (GenderName == null)
            GenderName = "";
        return GenderName;
    }

    public String getBirthday() {
        if (Birthday == null)
            Birthday = "";
        return Birthday;
    }

    public String getMobilePhone() {
        if (MobilePhone == null)
            MobilePhone = "";
        return MobilePhone;
    }

    public String getHomePhone() {
        if (HomePhone == null)
            HomePhone = "";
        return HomePhone;
    }

    public String getMailAddress() {
        if (MailAddress == null)
            MailAddress = "";
        return MailAddress;
    }
}
