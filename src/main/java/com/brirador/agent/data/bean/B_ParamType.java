/*
 * Holds one selectable parameter option and builds API code 14 requests that fetch a parameter
 * type's options. Both request overloads start from the shared BBase map, and the second can
 * replace or drop the precinct filter. For a fixed set of negative type IDs,
 * getNativeParamTypeList builds the option lists locally through the private builders and sends no
 * request. isSelect and arrowNeedShow are list-display state and are not put into any request map
 * built here.
 */
package com.brirador.agent.data.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class B_ParamType extends BBase{
	public String ParamTypeID;
	public String ParamValue;
	public String ParamValueName;
	public String ParamTempContent;
	public String ParamTempContent2;
	public String ParamFlagName;
	public String ParamFlag;
	public int OrderID;

    //列表页选中使用
    public boolean isSelect = false;

    public boolean arrowNeedShow = true;

    public B_ParamType(){
    	super();
    	APICode = "14";
    }

    /**
     * Adds only ParamTypeID, so PrecinctID stays the stored current precinct as a string.
     */
    public HashMap<String, Object> getReqData(String ParamTypeID) {

        HashMap<String, Object> datas = super.getReqData();

        datas.put("ParamTypeID", ParamTypeID);


        return datas;
    }

    /**
     * The base map always has PrecinctID, so the stored precinct is always removed. A
     * currentPrecinctId of -1 leaves no PrecinctID at all, while 7 puts 7 back as an Integer
     * rather than a string. currentPrecinctId must not be null, because comparing it with -1
     * unboxes it.
     */
    public HashMap<String, Object> getReqData(String ParamTypeID,Integer currentPrecinctId) {

        HashMap<String, Object> datas = super.getReqData();
        if(datas.containsKey("PrecinctID")){
            datas.remove("PrecinctID");
            //-1 表示不按楼盘过滤
            if(currentPrecinctId != -1) {
                datas.put("PrecinctID", currentPrecinctId);
            }
        }
        datas.put("ParamTypeID", ParamTypeID);

        return datas;
    }

    /**
     * Unmatched IDs, including any positive one, return an empty list, and a null ID throws
     * NullPointerException at equals.
     */
    public static List<B_ParamType> getNativeParamTypeList(String ParamTypeID){
        List<B_ParamType> listItems = new ArrayList<B_ParamType>();

        if(ParamTypeID.equals("-987")){
            //来访方式
            listItems = getFirstVisiteWayParameList();
        }else if(ParamTypeID.equals("-986")){
            //贷款的种类:
            listItems = getLoanType();
        }else if(ParamTypeID.equals("-985")){
            //贷款期限:
            listItems = getLoanPeriod();
        }else if(ParamTypeID.equals("-984")){
            listItems = get984();
        }else if(ParamTypeID.equals("-983")){
            listItems = get983();
        }else if(ParamTypeID.equals("-110")){
            listItems = get110();
        }else if(ParamTypeID.equals("-111")){
            listItems = get111();
        }

        return listItems;
    }

    private  static  List<B_ParamType> getLoanPeriod(){

        List<B_ParamType> listItems = new ArrayList<B_ParamType>();
        // Counts down from 30 years, so the list runs from 360 months first to 12 last; i=30 gives
        // ParamValue "360" and the name 30年(360期).
        for(int i=30;i>0;i--) {

            // Each new item runs the constructor, so these local options also carry APICode 14.
            B_ParamType item = new B_ParamType();
            item.ParamTypeID =  "-985";
            item.ParamValue = i*12+"";//编码
            item.ParamValueName = i + "年(" + i*12 + "期)";

            listItems.add(item);

        }
        return listItems;
    }

    private  static  List<B_ParamType> getLoanType(){

        List<B_ParamType> listItems = new ArrayList<B_ParamType>();
        // ParamValue 1, 2 and 3 map to the three names below; widening the loop without a matching
        // branch would leave that item's name null.
        for(int i=1;i<4;i++) {

            B_ParamType item = new B_ParamType();
            item.ParamTypeID =  "-986";
            item.ParamValue = i+"";//编码
            if(i==1){
                item.ParamValueName ="商业贷款";
            }else if(i ==2){
                item.ParamValueName ="公积金贷款";
            }else if(i ==3){
                item.ParamValueName ="组合贷款";
            }

            listItems.add(item);

        }
        return listItems;
    }

    private  static  List<B_ParamType> getFirstVisiteWayParameList(){
        List<B_ParamType> listItems = new ArrayList<B_ParamType>();
        for(int i=1;i<4;i++) {

            B_ParamType item = new B_ParamType();
            item.ParamTypeID =  "-987";
            item.ParamValue = i+"";//编码
            if(i==1){
                item.ParamValueName ="来电";
            }else if(i ==2){
                item.ParamValueName ="来访";
            }else if(i ==3){
                item.ParamValueName ="其他";
            }

            listItems.add(item);

        }
        return listItems;
    }

    /**
     * The loop runs only once, giving a single option with ParamValue "1".
     */
    private  static  List<B_ParamType> get984(){
        List<B_ParamType> listItems = new ArrayList<B_ParamType>();
        for(int i=1;i<2;i++) {

            B_ParamType item = new B_ParamType();
            item.ParamTypeID =  "-984";
            item.ParamValue = i+"";//编码
            if(i==1){
                item.ParamValueName ="其他";
            }

            listItems.add(item);

        }
        return listItems;
    }
    private  static  List<B_ParamType> get983(){
        List<B_ParamType> listItems = new ArrayList<B_ParamType>();
        for(int i=1;i<3;i++) {

            B_ParamType item = new B_ParamType();
            item.ParamTypeID =  "-983";
            item.ParamValue = i+"";//编码
            if(i==1){
                item.ParamValueName ="是";
            }else if(i==2){
                item.ParamValueName ="否";
            }

            listItems.add(item);

        }
        return listItems;
    }

    /**
     * Same two names as get111 but numbered from 1, so here 通过 is 1 and 退回 is 2.
     */
    private static List<B_ParamType> get110(){
        List<B_ParamType> listItems = new ArrayList<B_ParamType>();
        for(int i=1;i<3;i++) {

            B_ParamType item = new B_ParamType();
            item.ParamTypeID =  "-110";
            item.ParamValue = i+"";//编码
            if(i==1){
                item.ParamValueName ="通过";
            }else if(i==2){
                item.ParamValueName ="退回";
            }

            listItems.add(item);

        }
        return listItems;
    }

    /**
     * Numbering starts at 2, so 通过, 退回 and 拒绝 carry ParamValue 2, 3 and 4.
     */
    private static List<B_ParamType> get111(){
        List<B_ParamType> listItems = new ArrayList<B_ParamType>();
        //2：通过，3：退回，4：拒绝
        for(int i=2;i<5;i++) {

            B_ParamType item = new B_ParamType();
            item.ParamTypeID =  "-111";
            item.ParamValue = i+"";//编码
            if(i==2){
                item.ParamValueName ="通过";
            }else if(i==3){
                item.ParamValueName ="退回";
            }else if(i==4){
                item.ParamValueName ="拒绝";
            }

            listItems.add(item);

        }
        return listItems;
    }
}
