/*
 * Holds one to-do task (task ID, process, step, description, receive time and owner) returned
 * under API code 12006. The request adds nothing to the base map.
 */
package com.brirador.agent.data.bean.remind;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_RemindDo extends BBase {

    public int TaskID;
    public String ProcessName;
    public int StepID;
    public String Description;
    public String ReceiveAt;
    public String OwnerName;

    public B_RemindDo() {
        super();
        APICode = "12006";
    }

    @Override
    public HashMap<String, Object> getReqData() {
        return super.getReqData();
    }
}
