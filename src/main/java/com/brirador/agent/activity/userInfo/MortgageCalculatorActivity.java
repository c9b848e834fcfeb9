/*
 * Builds a mortgage-calculator form as a list of title/value rows and opens the result screen with
 * the figures the user chose. All seven possible rows live in tempListItems, while loanListItems
 * holds the subset on screen, picked by loan type; both lists share the same row objects, so an
 * edit to a row shows in either list. Rate parameters are read from local storage, or requested
 * over HTTP with the rows built in onHttpSuccess. The calculate button reads rows by fixed index,
 * so it does nothing until the rows exist.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitleEditText45dpAdapter;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.data.bean.saleAndControl.BRoomDetail;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.CalaHelper;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class MortgageCalculatorActivity extends BaseActivity implements ListTitleEditText45dpAdapter.ListTitleEditText45dpAdapterListener   {

	private static final String TAG = "MortgageCalculatorActi";
	/**
	 * Row titles in the order every index below relies on: 0 loan type, 1 commercial amount, 2
	 * provident-fund amount, 3 rate choice, 4 and 5 the two derived rates, 6 loan term.
	 */
	private String[] init2LoanList = new String[]{"贷款类型", "商业贷款总额", "公积金贷款总额", "贷款利率", "商贷", "公积金", "贷款年限"};
	private String[] init0LoanList = new String[]{"贷款类型", "商业贷款总额", "贷款利率", "商贷", "贷款年限"};
	private String[] init1LoanList = new String[]{"贷款类型", "公积金贷款总额", "贷款利率", "公积金", "贷款年限"};

	private FullSizeListView mortgage_calculator_list;
	private Button mortgage_calculator_btn;
	private InputMethodManager inputManager;

	/**
	 * Every row object, built once by initListView; loanListItems only ever holds references to
	 * these same objects.
	 */
	private List<ListTitleEditText45dpObject> tempListItems;
	private List<ListTitleEditText45dpObject> loanListItems;
	private ListTitleEditText45dpAdapter loanListAdapter;
	private List<B_ParamType> loanTypeParameList986;
	private List<B_ParamType> loanPeriodParameList985;
	private List<B_ParamType> loanInterestRateParameList251103;

	/**
	 * Stays -1 when the launching intent has no "HouseID" extra; only values above zero trigger
	 * the count request.
	 */
	private int HouseID = -1;
	/**
	 * Position in loanListItems, the visible rows, of the row whose selector is open; -1 means
	 * none and is restored after each result.
	 */
	private int clickPostion = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_mortgage_calculator);
		initView();
		// initView must come first because initData may call initListView, which fills the adapter
		// created there.
		initData();
	}

	private void initView() {
		loanListItems = new ArrayList<ListTitleEditText45dpObject>();
		tempListItems = new ArrayList<ListTitleEditText45dpObject>();
		loanInterestRateParameList251103 = new ArrayList<B_ParamType>();
		mTitleBar = (HomeTitleBar) findViewById(R.id.mortgage_calculator_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("房贷计算器");

		mortgage_calculator_list = (FullSizeListView) findViewById(R.id.mortgage_calculator_list);
		mortgage_calculator_btn = (Button) findViewById(R.id.mortgage_calculator_btn);
		loanListAdapter = new ListTitleEditText45dpAdapter(this, loanListItems, mDefaultLoadImageOptions, this);
		mortgage_calculator_list.setAdapter(loanListAdapter);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initData() {
			Intent intent = getIntent();
			if(intent.hasExtra("HouseID")){
				HouseID = intent.getIntExtra("HouseID", -1);
			}
			loanTypeParameList986 = B_ParamType.getNativeParamTypeList("-986");
			loanPeriodParameList985 = B_ParamType.getNativeParamTypeList("-985");
			loanInterestRateParameList251103 = LocalStoreSingleton.getInstance().getParamTypeFromNative(
					"251103",null,false);
			// With no stored rate parameters the rows are not built here; runRunnable sends a
			// request and onHttpSuccess builds them once the parameters arrive.
			if (loanInterestRateParameList251103.size() == 0 ) {
				runRunnable(true);
			} else {
				initListView(init2LoanList);
			}

	}

	/**
	 * Creates one row per title and appends it to tempListItems, then shows the five rows for the
	 * first loan type. Rows are matched by comparing each title with fixed array positions up to
	 * 6, so the array must have init2LoanList's seven-title layout.
	 */
	private void initListView(String[] initLoanList) {
		for(int i = 0; i < initLoanList.length; i++){
			ListTitleEditText45dpObject listTitleEditText45dpObject = new ListTitleEditText45dpObject();
			listTitleEditText45dpObject.thisPosition = i;
			listTitleEditText45dpObject.title = initLoanList[i];
			if(initLoanList[i].equals(initLoanList[0])){
				// Rows 0 and 6 start on the first loan-type and first term entries, so both
				// parameter lists must be non-empty.
				listTitleEditText45dpObject.detail = loanTypeParameList986.get(0).ParamValueName;
			} else if(initLoanList[i].equals(initLoanList[6])){
				listTitleEditText45dpObject.detail = loanPeriodParameList985.get(0).ParamValueName;
			} else if(initLoanList[i].equals(initLoanList[3])){
				if (loanInterestRateParameList251103.size() != 0) {
                     listTitleEditText45dpObject.detail = loanInterestRateParameList251103.get(0).ParamValueName;
				}
			} else if(initLoanList[i].equals(initLoanList[1])){
				listTitleEditText45dpObject.detail = "";
				listTitleEditText45dpObject.detailDetail = "万元";
			} else if(initLoanList[i].equals(initLoanList[2])){
			    listTitleEditText45dpObject.detail = "";
			    listTitleEditText45dpObject.detailDetail = "万元";
			} else if(initLoanList[i].equals(initLoanList[4])){
				if (loanInterestRateParameList251103.size() != 0) {
                    // A rate parameter's value holds two rates split by "|": the part before feeds
                    // row 4 (commercial) and the part after feeds row 5 (provident fund), each
                    // with "   %" appended. For example, a value of "4.9|3.25" gives "4.9   %" and
                    // "3.25   %".
                    listTitleEditText45dpObject.detail = loanInterestRateParameList251103.get(0).ParamValue.toString().split("\\|")[0] + "   %";
				}
			} else if(initLoanList[i].equals(initLoanList[5])){
				if (loanInterestRateParameList251103.size() != 0) {
                     listTitleEditText45dpObject.detail = loanInterestRateParameList251103.get(0).ParamValue.toString().split("\\|")[1] + "   %";
				}
			} else {
				listTitleEditText45dpObject.detail = "";
			}
			listTitleEditText45dpObject.isSelcted = false;
			// Selector rows 0, 3 and 6 are clickable with item type 1; the other rows are editable
			// with item type 2, and rows 4 and 5 are then made read-only just below.
			if(i == 4 || i == 5){
				listTitleEditText45dpObject.isShowArrow = false;
			} else {
				listTitleEditText45dpObject.isShowArrow = true;
			}
			if(i != 0 && i != 3 && i != 6){
				listTitleEditText45dpObject.isEditEnable = true;
				listTitleEditText45dpObject.editInputType = 1;
				listTitleEditText45dpObject.isClickEnable = false;
				listTitleEditText45dpObject.itemType = 2;
			} else {
				listTitleEditText45dpObject.isEditEnable = false;
				listTitleEditText45dpObject.isClickEnable = true;
				listTitleEditText45dpObject.itemType = 1;
			}
			// 商业贷款年利率 和公积金贷款年利率  不可自定义
			if(i == 4 || i == 5){
				listTitleEditText45dpObject.isEditEnable = false;
				listTitleEditText45dpObject.isClickEnable = false;
				listTitleEditText45dpObject.itemType = 1;
			}
			tempListItems.add(listTitleEditText45dpObject);
		}
		// Same five rows as the first-type branch of onActivityResult: type, commercial amount,
		// rate choice, commercial rate, term.
		loanListItems.add(tempListItems.get(0));
		loanListItems.add(tempListItems.get(1));
		loanListItems.add(tempListItems.get(3));
		loanListItems.add(tempListItems.get(4));
		loanListItems.add(tempListItems.get(6));
		loanListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
			@Override
			public void onAction() {
				// Hides the keyboard before closing so it does not stay open over the previous
				// screen.
				inputManager.hideSoftInputFromWindow(mortgage_calculator_list.getWindowToken(), 0);
				finish();
			}
		});

		mortgage_calculator_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rows are still empty while the rate parameters are being fetched, so there
				// is nothing to read.
				if (tempListItems.isEmpty()) {
					return;
				}
				// The loan-type code is found by matching row 0's display name against
				// loanTypeParameList986 and parsing its ParamValue; it stays 0 if nothing matches.
				int mType = 0;
			    for (int i = 0; i < loanTypeParameList986.size(); i++) {
			       if (loanTypeParameList986.get(i).ParamValueName.equals(tempListItems.get(0).detail)) {
					   mType = Integer.parseInt(loanTypeParameList986.get(i).ParamValue);
					   break;
				   }
			    }
				int mbAmount = 0;
			    // Type 2 skips the commercial amount and type 1 skips the provident-fund amount;
			    // any other type reads both.
			    if (mType != 2) {
                    String newBAmountStr = "" + tempListItems.get(1).detail;
                    if(newBAmountStr.length() != 0) {
					   // Amounts are typed in units of ten thousand (万元), so an entry of "50"
					   // becomes 500000; an empty field leaves the amount at 0.
					   mbAmount = (int) (Integer.parseInt(newBAmountStr) * 10000);
					}
				}
                int mpAmount = 0;
				if (mType != 1) {
                    String newPAmountStr = "" + tempListItems.get(2).detail;
                    if (newPAmountStr.length() != 0) {
					   mpAmount = (int) (Integer.parseInt(newPAmountStr) * 10000);
					}
				}
                // Both rate rows are parsed whatever the type, after removing the "   %" suffix
                // added when the rows were filled, so "4.9   %" becomes 4.9.
                double mbRate = (double)Double.parseDouble(tempListItems.get(4).detail.replace("   %", ""));
				double mpRate = (double)Double.parseDouble(tempListItems.get(5).detail.replace("   %", ""));
				// The term defaults to 12 unless row 6's name matches a period parameter, in which
				// case that parameter's ParamValue is parsed.
				int mMouth = 12;
				for (int i = 0; i < loanPeriodParameList985.size(); i++) {
					if(loanPeriodParameList985.get(i).ParamValueName.equals(tempListItems.get(6).detail)) {
						mMouth = Integer.parseInt(loanPeriodParameList985.get(i).ParamValue);
						break;
					}
				}

				CalaHelper calaHelper = new CalaHelper();
				calaHelper.type = mType;
				calaHelper.bAmount = mbAmount;
				calaHelper.PAmount = mpAmount;
				calaHelper.bRate = mbRate;
				calaHelper.pRate = mpRate;
			    calaHelper.mounths = mMouth;
	            // The extra keys must match the keys MortgageCalculatorDetailActivity reads back.
	            Intent newIntent = new Intent();
				newIntent.setClass(MortgageCalculatorActivity.this, MortgageCalculatorDetailActivity.class);
	            newIntent.putExtra("type",calaHelper.type);
				newIntent.putExtra("bAmount",calaHelper.bAmount);
				newIntent.putExtra("PAmount",calaHelper.PAmount);
				newIntent.putExtra("bRate",calaHelper.bRate);
				newIntent.putExtra("pRate",calaHelper.pRate);
				newIntent.putExtra("mounths",calaHelper.mounths);
				startActivity(newIntent);
				overridePendingTransition(R.anim.basic_push_left_in,
						R.anim.basic_push_right_out);
				//房贷计算次数统计
				if(HouseID>0){
					// Counts one calculation for the house; the response reaches onHttpSuccess,
					// which acts only on task flag "14".
					BaseRequestBean<BRoomDetail> requestBean = new BaseRequestBean<BRoomDetail>();
					BRoomDetail mBRoom = new BRoomDetail();
					requestBean.t = mBRoom;
					requestBean.Data = mBRoom.setRoomMortgageCalculatorCountReqData(HouseID);
					mHttpTask.doRequest(requestBean);
				}
			}
		});
	}

	/**
	 * Re-reads storage first and sends the request only if the list is still empty; the loading
	 * message is optional.
	 */
	private void runRunnable(boolean isShowLoadingMessage) {
		loanInterestRateParameList251103 = LocalStoreSingleton.getInstance().getParamTypeFromNative(
				"251103",null,false);
		if (loanInterestRateParameList251103.size() == 0) {
			if (isShowLoadingMessage) {
				showLoadingMessage();
			}
			BaseRequestBean<B_ParamType> requestBeanReq = new BaseRequestBean<B_ParamType>();
			B_ParamType mBParamType = new B_ParamType();
			requestBeanReq.t = mBParamType;
			requestBeanReq.Data = mBParamType.getReqData("251103");
			mHttpTask.doRequest(requestBeanReq);
		}
	}


	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String taskFlag) {
		super.onHttpSuccess(responseData, taskFlag);
		Log.d(TAG, "responseData="+responseData);
		// A "-1" code carrying the empty-data message stops handling before the task flag is
		// checked.
		if(responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")){
			return;
		} else if (taskFlag.equals("14")) {
			List mListTemps = responseData.records;
			// 存贮参数
			LocalStoreSingleton.getInstance().storeParamTypeToNative(mListTemps);
			loanInterestRateParameList251103 = LocalStoreSingleton.getInstance().getParamTypeFromNative(
					"251103",null,false);
			if (loanInterestRateParameList251103.size()!=0) {
				initListView(init2LoanList);
			}
		}
	}
	
	@Override
	public void onHttpFailure(BaseResponseData responseData, String taskFlag) {
		super.onHttpFailure(responseData, taskFlag);
	}

	@Override
	public void onItemClick(int position, int itemType) {
		Log.d(TAG, "onItemClick position===" + position);
         clickPostion = position;
		 Intent newIntent = getIntent();
		 newIntent.setClass(this, ParamTypeSelectorActivity.class);
		 newIntent.putExtra("oldDetail", loanListItems.get(position).detail);
		 if(loanListItems.get(position).title.equals("贷款类型")){
			 newIntent.putExtra("title", "贷款类型");
			 ParamTypeSelectorActivity.setMenuListItems(loanTypeParameList986);
		 } else if (loanListItems.get(position).title.equals("贷款年限")) {
			 newIntent.putExtra("title", "贷款年限");
			 ParamTypeSelectorActivity.setMenuListItems(loanPeriodParameList985);
		 } else if (loanListItems.get(position).title.equals("贷款利率")) {
		     newIntent.putExtra("title", "贷款利率");
			 ParamTypeSelectorActivity.setMenuListItems(loanInterestRateParameList251103);
		 }
		 startActivityForResult(newIntent, 1000);
		 overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (requestCode == 1000) {
			// The "" prefix turns a missing extra into the text "null" instead of a null
			// reference.
			String newString = "" + data.getStringExtra("ParamValueName");
			if(clickPostion == -1){
				return;
			}
            // A new term changes only row 6 and leaves the visible rows as they are.
            if (loanListItems.get(clickPostion).title.equals("贷款年限")) {
    			tempListItems.get(6).detail = newString;
    			loanListAdapter.notifyDataSetChanged();
    			return;
            } else if (loanListItems.get(clickPostion).title.equals("贷款类型")) {
                tempListItems.get(0).detail = newString;
                loanListItems.clear();
                if (newString.equals(loanTypeParameList986.get(0).ParamValueName)) {
                	loanListItems.add(tempListItems.get(0));
            		loanListItems.add(tempListItems.get(1));
            		loanListItems.add(tempListItems.get(3));
            		loanListItems.add(tempListItems.get(4));
            		loanListItems.add(tempListItems.get(6));
				} else if (newString.equals(loanTypeParameList986.get(1).ParamValueName)) {
					loanListItems.add(tempListItems.get(0));
	        		loanListItems.add(tempListItems.get(2));
	        		loanListItems.add(tempListItems.get(3));
	        		loanListItems.add(tempListItems.get(5));
	        		loanListItems.add(tempListItems.get(6));
				} else {
					loanListItems.addAll(tempListItems);
				}
            } else if (loanListItems.get(clickPostion).title.equals("贷款利率")) {
            	tempListItems.get(3).detail = newString;
            	// Fetches the stored rate parameters for the chosen name and takes the first one,
            	// whose "|"-split value resets both rate rows. The visible rows are then rebuilt
            	// for the current type.
            	List<B_ParamType> mList = LocalStoreSingleton.getInstance().getParamTypeFromNative(
					"251103",newString,true);
                B_ParamType bParamType = mList.get(0);
                String interRate = bParamType.ParamValue;
                String bInterRate = interRate.split("\\|")[0];
                String pInterRate = interRate.split("\\|")[1];
                tempListItems.get(4).detail = bInterRate + "   %";
                tempListItems.get(5).detail = pInterRate + "   %";
                loanListItems.clear();
                if (tempListItems.get(0).detail.equals(loanTypeParameList986.get(0).ParamValueName)) {
                	loanListItems.add(tempListItems.get(0));
            		loanListItems.add(tempListItems.get(1));
            		loanListItems.add(tempListItems.get(3));
            		loanListItems.add(tempListItems.get(4));
            		loanListItems.add(tempListItems.get(6));
				} else if (tempListItems.get(0).detail.equals(loanTypeParameList986.get(1).ParamValueName)) {
					loanListItems.add(tempListItems.get(0));
	        		loanListItems.add(tempListItems.get(2));
	        		loanListItems.add(tempListItems.get(3));
	        		loanListItems.add(tempListItems.get(5));
	        		loanListItems.add(tempListItems.get(6));
				} else {
					loanListItems.addAll(tempListItems);
				}
            }
            loanListAdapter.notifyDataSetChanged();
		}
		// Reset after every result that was not cancelled, whatever its request code.
		clickPostion = -1;
	}

}
