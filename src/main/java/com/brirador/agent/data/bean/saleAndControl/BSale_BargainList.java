/*
 * Holds a deal's bargain type and up to three sales agents with their performance rates, along
 * with the views and edit items used to show them. The getters give defaults and clear the second
 * and third agents unless the type name contains "共同". They write these defaults back into the
 * fields.
 */
package com.brirador.agent.data.bean.saleAndControl;

import android.view.View;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.domain.ListTitleEditText45dpObject;

import java.util.List;

/**
 * 小定新增修改详情  成交类型
 */
public class BSale_BargainList extends BBase {
    public String BargainType;//合同成交类型编号  1 共同成交 2 单独成交 3 多人成交
    public String BargainTypeName;//合同成交类型名称
    public int BusinessUserID;//销售专员ID
    public String BusinessUserName;//销售专员
    public String BusinessRate;//销售专员业绩比
    public int OtherBusinessUserID;//其它销售专员ID
    public String OtherBusinessUserName;//其它销售专员名称
    public String OtherBusinessRate;//其它销售专员业绩比
    public int ThirdBusinessUserID;//第三销售专员ID
    public String ThirdBusinessUserName;//第三销售专员
    public String ThirdBusinessRate;//第三销售专员业绩比

    /**
     * Edit rows and views for the multi-person case; isDetail and isShowBusinessUser are display
     * flags set by callers.
     */
    public List<ListTitleEditText45dpObject> BargainMoreTypeListItems;//多人成交集合
    public List<View> BargainViewGroup;

    public boolean isDetail;
    public boolean isShowBusinessUser;


    /**
     * A null type becomes "2", matching the default name "单独成交".
     */
    public String getBargainType() {
        if (BargainType == null)
            BargainType = "2";

        return BargainType;
    }

    /**
     * Defaults independently of BargainType, so a null name with a non-null type still reads as
     * "单独成交".
     */
    public String getBargainTypeName() {
        if (BargainTypeName == null)
            BargainTypeName = "单独成交";

        return BargainTypeName;
    }

    public int getBusinessUserID() {
        return BusinessUserID;
    }

    /**
     * The primary agent does not depend on the bargain type; only null is replaced.
     */
    public String getBusinessUserName() {
        if (BusinessUserName == null)
            BusinessUserName = "";
        return BusinessUserName;
    }

    public String getBusinessRate() {
        // Only a name containing "共同" keeps the stored rate; any other name, including the default
        // "单独成交", forces "0". The name is read through getBargainTypeName(), which sets its
        // default.
        if (BusinessRate == null || !getBargainTypeName().contains("共同")) {
            BusinessRate = "0";
        }
        return BusinessRate;
    }

    /**
     * The type is decided by name, not by BargainType. A name such as "多人成交", which lacks "共同",
     * zeroes this ID too, and the field stays zeroed.
     */
    public int getOtherBusinessUserID() {
        if (!getBargainTypeName().contains("共同"))
            OtherBusinessUserID = 0;

        return OtherBusinessUserID;
    }

    /**
     * Same rule as the rate getters: the name is cleared to "" unless the type name contains "共同".
     */
    public String getOtherBusinessUserName() {
        if (OtherBusinessUserName == null || !getBargainTypeName().contains("共同"))
            OtherBusinessUserName = "";

        return OtherBusinessUserName;
    }

    public String getOtherBusinessRate() {
        if (OtherBusinessRate == null || !getBargainTypeName().contains("共同"))
            OtherBusinessRate = "0";

        return OtherBusinessRate;
    }

    /**
     * Like the second agent: zeroed and stored whenever the type name lacks "共同".
     */
    public int getThirdBusinessUserID() {
        if (!getBargainTypeName().contains("共同"))
            ThirdBusinessUserID = 0;

        return ThirdBusinessUserID;
    }

    public String getThirdBusinessUserName() {
        if (ThirdBusinessUserName == null || !getBargainTypeName().contains("共同"))
            ThirdBusinessUserName = "";

        return ThirdBusinessUserName;
    }

    public String getThirdBusinessRate() {
        if (ThirdBusinessRate == null || !getBargainTypeName().contains("共同"))
            ThirdBusinessRate = "0";

        return ThirdBusinessRate;
    }
}
