/*
 * Holds a feedback title and content and builds its request: the base map under APICode 12049 plus
 * both texts.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 业务描述：意见反馈信息
 */
public class BFeedback extends BBase
{
    public String Title;        //标题
    public String Content;			//反馈内容

    public BFeedback()
    {
        APICode = "12049";
    }
    public HashMap<String, Object> getReqData(String title,String content)
    {
        // The inherited getReqData() is reused here, with the fixed code from the constructor.
        HashMap<String,Object> map= super.getReqData();
        map.put("Title",title);
        map.put("Content",content);
        return map;
    }
}
