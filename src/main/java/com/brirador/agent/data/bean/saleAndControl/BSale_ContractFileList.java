/*
 * Holds one signing image: its ID, URL and file name.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

/**
 * 小定详情 签约图片
 */
public class BSale_ContractFileList extends BBase {
    public int ID;
    public String Url;
    public String FileName;
}
