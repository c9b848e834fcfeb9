/*
 * Holds one workflow task row and builds a paged task query under APICode 12071. The query adds
 * page index, page size, type and an optional search keyword to the base map.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BMyProcessQuery extends BBase
{
    public BMyProcessQuery()
    {
        APICode = "12071";
    }

    public int TaskID;
    public String ProcessName; //流程名称
    public String Description; //流程描述
    public String CreateAt;    //流程发起时间"2017-06-19 09:24"
    public String OwnerName;   // 发起人
    public int StepID;         // 当前步骤ID


    /**
     * 参数说明:
     * 1. PageIndex:页码,
     * 2. PageSize:分页数量,
     * 3. TypeID:0-发起,1-经办
     * @param pageIndex
     * @param pageSize
     * @param typeID
     * @param searchContent ： 搜索关键字
     */
    public HashMap<String, Object> getReqData(Integer pageIndex, Integer pageSize, Integer typeID, String searchContent)
    {
        // The parameters are boxed Integers, so a null page or type is stored as a null value
        // rather than failing here.
        HashMap<String, Object> map = super.getReqData();

        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        map.put("TypeID", typeID);
        // Only the keyword is optional. With a null searchContent the key is left out entirely,
        // while the other three keys are always present.
        if (searchContent != null)
            map.put("SearchContent",searchContent);

        return map;
    }
}
