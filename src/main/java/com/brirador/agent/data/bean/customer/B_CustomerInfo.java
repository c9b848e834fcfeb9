/*
 * Holds one customer's detail record as public fields and builds the request parameter maps for
 * three API codes on the same object. The constructor sets APICode to 12027, and getReqData adds a
 * clue ID to the base map. runGetBluePermission and getReqDataModifyCrmInfo each overwrite APICode
 * and return a fresh map of their own, so APICode keeps whichever value the last of these calls
 * set. Call order on one instance therefore decides the code it ends with.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

/**
 * 客户详情
 */
public class B_CustomerInfo extends BBase {

	/**
	 * Every new instance starts with code 12027, but getReqData does not set it again, so an
	 * object on which a permission or save builder has already run keeps the later code.
	 */
	public B_CustomerInfo(){
		APICode = "12027";
	}
	
	/**
	 * Starts from the map returned by super.getReqData() and adds the clue ID under "ClueID"
	 * exactly as passed, so a null or empty ID is put into the map unchanged.
	 */
	public HashMap<String, Object> getReqData(String clueID){
		HashMap<String, Object> map = super.getReqData();
		map.put("ClueID", clueID);
		return map;
	}
	
	//CRM
	public String AttentionPoints;
	/**
	 * Many fields form groups sharing one prefix, such as AttentionPoints, AttentionPointsName and
	 * AttentionPointsRemark. Almost all fields are Strings, which stay null until assigned; the
	 * only int fields are CustomerID, CustomerSex, ID, IsMember, OperateRight, ClueID and
	 * ConsultantID.
	 */
	public String AttentionPointsName;
	public String AttentionPointsRemark;
	public String BookRoomCount;
	public String BoughtPrecinctName;
	public String BuyHousePurpose;
	public String BuyHousePurposeName;
	public String BuyHousePurposeRemark;
	public String BuyHouseRequire;
	public String BuyHouseRequireName;
	public String BuyHouseTimes;
	public String BuyHouseTimesInCurrCompany;
	public String CanAcceptPrice;
	public String CanAcceptPriceName;
	public String CanAcceptUnitPrice;
	public String CanAcceptUnitPriceName;
	public String CarLine;
	public String CarMake;
	public String CarNo;
	public String CarType;
	public String CarTypeName;
	public String CarTypeRemark;
	public String CardNO;
	public String CardType;
	public String CardTypeName;
	public String CarportCount;
	public String CarportCountName;
	public String Channel;
	public String ChildAge;
	public String ChildSituation;
	public String ContractCount;
	public String CreateUserID;
	public String CreditRecord;
	public String CurrHaveHouseCount;
	public String CurrHaveHouseCountName;
	public String CurrHouseKind;
	public String CurrHouseKindName;
	public String CurrHouseKindRemark;
	public String CurrMortgageHouseCount;
	public String CurrMortgageHouseCountName;
	public String CurrPropertyPattern;
	public String CurrPropertyPatternName;
	public String CurrPropertyType;
	public String CurrPropertyTypeName;
	public String CustomerAddr;
	public String CustomerAddrArea;
	public String CustomerAddrAreaName;
	public String CustomerAddrCity;
	public String CustomerAddrCityName;
	public String CustomerAddrDetail;
	public String CustomerAddrProvince;
	public String CustomerAddrProvinceName;
	public String CustomerAgeRange;
	public String CustomerAgeRangeName;
	public String CustomerBirthday;
	public String CustomerHPhone;
	/**
	 * CustomerID, ID and ClueID are three separate int fields; none of them is read by the request
	 * builders in this class.
	 */
	public int CustomerID;
	public String CustomerKind;
	public String CustomerKindName;
	public String CustomerMPhone;
	public String CustomerMPhone2;
	public int CustomerSex;
	public String CustomerState;
	public String CustomerStateName;
	public String CustomerSuggest;
	public String CustomerType;
	public String DaysContactTime;
	public String DaysContactTimeName;
	public String DaysContactWay;//字符串
	public String DaysContactWayName;//字符串
	public String DaysContactWayRemark;
	public String DecorateStandard;
	public String DecorateStyle;//字符串
	public String DecorateStyleRemark;
	public String DeliveryStandard;//字符串
	public String DeliveryStandardRemark;
	public String DownPayment;
	public String EducationLevel;
	public String EducationLevelName;
	public String Email;
	public String FamilyYearIncome;
	public String FamilyYearIncomeName;
	public String FirstContactDate;
	public String FirstPattern;//字符串
	public String FirstPatternName;//字符串
	public String FirstPrecinctProprietorDate;
	public String FirstTalkContent;
	public String FirstVisiteWay;
	public String FirstVisiteWayName;
	public String FirstVisitedDate;
	public String FloorRequire;//字符串
	public String FloorRequireName;//字符串
	public String HallCount;
	public String HallPosition;//字符串
	public String HallPositionName;//字符串
	public String Handbag;
	public String HouseArea;
	public String HouseAreaName;
	public String ActivitySchemeID;
	/**
	 * getReqDataModifyCrmInfo takes the ID as a String argument instead of reading this field, so
	 * a caller holding only this int must convert it, e.g. String.valueOf(info.ID) turns 42 into
	 * "42".
	 */
	public int ID;
	public String IMAccount;
	public String InformedWay;
	public String InformedWayName;
	public String InformedWayRemark;
	public String IntentionLevel;
	public String IntentionLevelName;
	public String Interest;//字符串
	public String InterestGroup;
	public String InterestGroupImportName;//字符串
	public String InterestGroupName;
	public String InterestHouse;
	public String InterestHouse2;
	public String InterestHouse3;
	public String InterestHouseName;
	public String InterestHouseName2;
	public String InterestHouseName3;
	public String InterestName;
	public String InterestPartyType;
	public String InterestPartyTypeName;
	public String InterestPartyTypeRemark;
	public String InterestRemark;
	public String IsChildren;
	public String IsCustomerToIntro;
	public String IsElderlyLive;
	/**
	 * Like the other int fields, IsMember and OperateRight read 0 when never assigned, so 0 cannot
	 * be told apart from an unset value.
	 */
	public int IsMember;
	public String IsStaff;
	public String IsWishJoinUnion;
	public String Jewelry;
	public String KeyProblems;
	public String LastReceptionUserID;
	public String LastVisitedDate;
	public String LifeServe;//字符串
	public String LifeServeName;///字符串
	public String LifeServeRemark;
	public String LifeSupporting;//字符串
	public String LifeSupportingName;//字符串
	public String LiveRegionID;
	public String LiveRegionName;
	public String LiveRegionRemark;
	public String LoanRecords;
	public String MonthlyIncome;
	public String NextInviteDate;
	public String NowLivingPrecinctDescript;
	public String NowLivingPrecinctID;
	public String NowLivingPrecinctLngLat;
	public int OperateRight;
	public String Other;
	public String OwnHouseArea;
	public String OwnHouseAreaName;
	public String PatternDirection;
	public String PayMoneyWay;
	public String PayMoneyWayName;
	
	public String PostAddr;
	public String PostNumber;
	public String PrecinctProprietor;
	public String PrecinctProprietorName;
	public String PredictLiveWay;
	public String PredictLiveWayName;
	public String PropertyType;
	public String PropertyTypeName;
	
	public String ReferrerKind;
	public String ReferrerKindName;
	public String ReferrerName;
	public String ReferrerPhone;
	public String ReferrerUnit;
	public String ReferrerUserID;
	public String RelatedPreson;//字符串
	public String RelationCount;//字符串
	public String Remark;
	public String Reserve;
	public String ReserveCount;
	public String ReserveSituation;
	public String ResidencePlace;
	public String ResidencePlaceName;
	public String ResidencePlaceRemark;
	public String ResidenceProvince;//字符串
	public String RoomCount;
	public String RoomExpand;
	public String RoomExpandName;
	public String RoomExpandRemark;
	public String SamllReserveCount;
	public String SeconedPattern;
	public String SeeBuildingSite;//字符串
	public String SeeTemplate;//字符串
	public String SexName;
	public String SocialSecurity;
	public String StandTime;
	public String ThirdPattern;
	public String ThirdPatternName;
	public String UndoReserveCount;
	public String VisiteCompleteRate;
	public String VisiteTime;
	public String VisiteTimes;
	public String VisiteWay;
	public String VocationID;
	public String VocationName;
	public String VocationRemark;
	public String WCCount;
	public String Watch;//字符串
	public String WeekendContactTime;
	public String WeekendContactTimeName;
	public String WeekendContactWay;//字符串
	public String WeekendContactWayName;
	public String WeekendContactWayRemark;
	public String WeixinNumber;
	public String WorkPlaceArea;
	public String WorkPlaceAreaName;
	public String WorkPlaceCity;
	public String WorkPlaceCityName;
	
	public String WorkPlaceOfficeBuilding;
	public String WorkPlaceOfficeBuildingLngLat;
	public String WorkPlaceProvince;
	public String WorkPlaceProvinceName;
	public String WorkPosition;
	public String WorkPositionRemark;
	public String WorkRegionID;
	public String WorkRegionName;
	public String WorkRegionRemark;
	public String WorkUnits;
	public String WorkerRoomCount;
	public String YardArea;
	public String YardAreaName;
	public String YardAreaRemark;
	public String YardFuction;//字符串
	public String YardFuctionName;//字符串
	public String YardFuctionRemark;
	public String YearOfWork;
	
	public String LeaderName;
	
	public String Costume;
	public String ClueLooks;
	public String OftenReadBookRemark;
	public String OftenReadBook;
	public String SecondPatternName;
	public String ClueDate;
	
	public String FamilyIncome;
	/**
	 * This int ClueID is separate from the String clue ID that getReqData puts into the request
	 * and is not used there.
	 */
	public int ClueID;
	public String VistDateType;
	public String VistDateTime;
	public String VistPersonNumber;
	public String VistCategory;
	public String VistType;
	public String VistStruct;
	public String VistStructDescript;
	public String ClueName;
	
	/**
	 * ConsultantID is an int and reads 0 until set, while ConsultantName beside it reads null.
	 */
	public int ConsultantID;
	public String ConsultantName;
	public String Assess;
	
	public String PositionDescript;
	
	public String Position;//最佳联系人职位
	
	/**
	 * 蓝卡权限
	 */
	 
	public HashMap<String,Object> runGetBluePermission(){
		// Switches this instance to code 12205, and the code stays set for any request built from
		// this object afterwards, including later getReqData calls.
		APICode = "12205";
		// Uses a new empty map instead of super.getReqData(), so the result holds only the three
		// keys below and none of the entries the base method supplies.
		HashMap<String,Object> map = new HashMap<>();
		// The menu ID, page name and property text are fixed literals, so the request is the same
		// every time and uses none of this object's fields.
		map.put("MenuID", "25051305");
		map.put("PageName", "客户视图");
		map.put("PropertyValue", "是否禁止修改客户姓名和手机号码");
		return map;
	}
	
	/**
	 * 基本信息保存
	 */
	public HashMap<String,Object> getReqDataModifyCrmInfo(String ID){
		// Switches this instance to code 12028 the same way, overwriting whatever code it held
		// before.
		APICode = "12028";
		// Again a fresh map without the base entries, holding only ID and PrecinctID; none of the
		// customer fields above are copied into it.
		HashMap<String,Object> map = new HashMap<>();
		map.put("ID", ID);
		// Reads PrecinctID from the LocalStoreSingleton instance at call time and turns it into a
		// String by concatenating it with an empty string, so the store must already hold the
		// right value when this runs.
		map.put("PrecinctID", ""+ LocalStoreSingleton.getInstance().PrecinctID);//项目ＩＤ
		return map;
	}
	
	
	
}
