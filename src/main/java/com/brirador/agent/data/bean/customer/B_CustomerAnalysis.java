/*
 * Holds one analysis row and builds two analysis requests. No constructor sets APICode, so it
 * stays null until getCrmAnalysisReqData sets 12055 or getCrmVisitAnalysisReqData sets 12056, and
 * afterwards it keeps whichever ran last.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class B_CustomerAnalysis extends BBase {
    public  String BeginDate;
    public  String EndDate;
    public  String TypeID;
    public  int ItemCount;
    public  String ItemName;
    public  String DateType;
    public  int VisiteCount;
    public  String VisiteDate;

    public HashMap<String, Object> getCrmAnalysisReqData(String BeginDate,String EndDate,
                                                         String TypeID) {

        APICode = "12055";

        HashMap<String, Object> datas = super.getReqData();
        datas.put("BeginDate",BeginDate);
        datas.put("EndDate",EndDate);
        datas.put("TypeID",TypeID);

        return datas;
    }

    /**
     * DateType	是	String	”近X 天、周、月、年
     *" d="" 近七天；
     * w=""近四周；
     * m=""近六个月；
     * y=""近一年
     *
     * @param DateType
     * @return
     */

    public HashMap<String, Object> getCrmVisitAnalysisReqData(String DateType) {

        APICode = "12056";

        HashMap<String, Object> datas = super.getReqData();
        datas.put("DateType",DateType);//近X 天、周、月、年


        return datas;
    }

    //返回示例：8.26
    public String getVisiteDate(){
        // Parses VisiteDate as yyyy-MM-dd and reformats it as month.day without leading zeros, so
        // month 08 and day 05 give "8.5". Text after the date part, such as a time, is ignored by
        // parse. Null or empty input returns "", and unparseable text prints the stack trace and
        // also returns "".
        if(VisiteDate == null || VisiteDate.length()==0){
            return "";
        }else{
            String resultDate = "";
            try{
                Date toDate = new SimpleDateFormat("yyyy-MM-dd")
                        .parse(VisiteDate);
                SimpleDateFormat sqf=new SimpleDateFormat("M.d");
                resultDate = sqf.format(toDate);
            }catch (ParseException e) {
                e.printStackTrace();
            }
            return resultDate;
        }
    }

}
