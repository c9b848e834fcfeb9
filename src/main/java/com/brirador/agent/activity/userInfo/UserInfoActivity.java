/*
 * Shows and edits the user's profile as rows of ListTitleEditText45dpObject in two list views.
 * initData builds one row per title in userInfoList1 and userInfoList2, sets per-index flags for
 * editing, clicking, arrow and itemType, binds an adapter to each list and requests the current
 * profile. onHttpSuccess fills the rows from the BAccountInfo reply and derives the constellation
 * and year counts, and the adapter calls onItemClick, which opens a date picker or
 * ParamTypeSelActivity by itemType, with onActivityResult writing the choice back. The save button
 * then reads rows by fixed index and sends an update, so row positions are the contract shared by
 * all these methods.
 */
package com.brirador.agent.activity.userInfo;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitleEditText45dpAdapter;
import com.brirador.agent.data.bean.userInfo.BAccountInfo;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人信息页面
 */
public class UserInfoActivity extends BaseActivity implements ListTitleEditText45dpAdapter.ListTitleEditText45dpAdapterListener {

	private static final String TAG = "UserInfoActivity";
    //UI
    private FullSizeListView user_info_content_list_1;
    private FullSizeListView user_info_content_list_2;
    private Button userInfoSaveBtn;

    //Data
    private String[] userInfoList1 = {"姓名", "手机号码", "微信号", "QQ号", "出生日期", "星座", "血型", "学历"};
    /**
     * Position 0 and 2 are dates picked by the user; 1 and 3 hold the year counts derived from
     * them.
     */
    private String[] userInfoList2 = {"入职时间", "司龄", "参加工作时间", "工龄"};
    private List<ListTitleEditText45dpObject> contentList1;
    private List<ListTitleEditText45dpObject> contentList2;
    private ListTitleEditText45dpAdapter contentListAdapter1;
    private ListTitleEditText45dpAdapter contentListAdapter2;
    
    /**
     * Hold the row position of a pending ParamTypeSelActivity launch, or -1; both launches use
     * request code 1000, so onActivityResult relies on these to know which row to fill.
     */
    private int isBloodClick = -1;
    private int isEduLevelClick = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_info);
        initView();
        initData();
    }

    /**
     * initialize views
     */
    private void initView() {
    	 mTitleBar =(HomeTitleBar) findViewById(R.id.user_info_title_lay);
         mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
         mTitleBar.setCenterTitle("个人信息");
        user_info_content_list_1 = (FullSizeListView) findViewById(R.id.user_info_content_list_1);
        user_info_content_list_2 = (FullSizeListView) findViewById(R.id.user_info_content_list_2);
        userInfoSaveBtn = (Button) findViewById(R.id.user_info_save_btn);
    }

    /**
     * initialize data
     */
    private void initData() {
    	showLoadingMessage();
    	
    	if(contentList1 == null){
    		contentList1 = new ArrayList<ListTitleEditText45dpObject>();
    	}
    	
    	for (int i = 0; i < userInfoList1.length; i++) {
        	ListTitleEditText45dpObject mObject = new ListTitleEditText45dpObject();
        	mObject.thisPosition = i;
        	mObject.title = userInfoList1[i];
        	mObject.detail = "";
        	mObject.isSelcted = false;
        	
        	if(userInfoList1[i].equals(userInfoList1[0])) {

        	} else if(userInfoList1[i].equals(userInfoList1[1])) {

        	} else if(userInfoList1[i].equals(userInfoList1[2])) {

        	} else if(userInfoList1[i].equals(userInfoList1[3])) {

        	} else if(userInfoList1[i].equals(userInfoList1[4])) {

        	} else if(userInfoList1[i].equals(userInfoList1[5])) {

        	}
            // Traced per index: rows 0 and 5 end read-only with no arrow, because the later
            // override replaces the editable settings the middle branch gave them; rows 1 to 3 are
            // editable, row 2 with editInputType 2; rows 4, 6 and 7 are click-only.
            if(i == 0 || i == 5) {
            	mObject.isShowArrow = false;
            } else {
            	mObject.isShowArrow = true;
            }
            if(i == 4 || i == 6 || i == 7) {
            	mObject.isEditEnable = false;
            	mObject.isClickEnable = true;
            	mObject.itemType = 1;
            } else {
            	mObject.isEditEnable = true;
            	mObject.editInputType = 1;
            	mObject.isClickEnable = false;
            	mObject.itemType = 2;
            }
            if(i == 2) {
            	mObject.editInputType = 2;
            }
            // Must come after the editable branch above, since that branch marks rows 0 and 5
            // editable first.
            if(i == 0 || i == 5) {
            	mObject.isEditEnable = false;
                mObject.isClickEnable = false;
                mObject.itemType = 1;
            }
            // These itemType codes replace the generic 1 and must match the branches in
            // onItemClick.
            if(i == 4) {
            	mObject.itemType = 99;//标记具体操作类型
            } else if(i == 6) {
            	mObject.itemType = 96;//标记具体操作类型
            } else if(i == 7) {
            	mObject.itemType = 95;//标记具体操作类型
            }
            contentList1.add(mObject);
        }
    	
    	if(contentList2 == null){
    		contentList2 = new ArrayList<ListTitleEditText45dpObject>();
    	}
    	
        for (int i = 0; i < userInfoList2.length; i++) {
        	ListTitleEditText45dpObject mObject = new ListTitleEditText45dpObject();
        	mObject.thisPosition = i;
        	mObject.title = userInfoList2[i];
        	mObject.detail = "";
        	mObject.isSelcted = false;
        	
        	if(userInfoList2[i].equals(userInfoList2[0])) {
           		
        	} else if(userInfoList2[i].equals(userInfoList2[1])) {
        		
        	} else if(userInfoList2[i].equals(userInfoList2[2])) {
        		
        	} else if(userInfoList2[i].equals(userInfoList2[3])) {
        	}
            if(i == 1 || i == 3) {
            	mObject.isShowArrow = false;
            } else {
            	mObject.isShowArrow = true;
            }
            // In this list rows 0 and 2 become clickable date rows, retagged 98 and 97 below; rows
            // 1 and 3 are read-only and only show derived years.
            if(i == 0 || i == 2) {
            	mObject.isEditEnable = false;
            	mObject.isClickEnable = true;
            	mObject.itemType = 1;
            } else {
            	mObject.isEditEnable = true;
            	mObject.editInputType = 1;
            	mObject.isClickEnable = false;
            	mObject.itemType = 2;
            }
            if(i == 1 || i == 3) {
            	mObject.isEditEnable = false;
                mObject.isClickEnable = false;
                mObject.itemType = 1;
            }
            if(i == 0) {
            	mObject.itemType = 98;//标记具体操作类型
            }
            if(i == 2) {
            	mObject.itemType = 97;//标记具体操作类型
            }
            contentList2.add(mObject);
        }

        // Both adapters report to this activity, so onItemClick receives clicks from either list;
        // itemType, not position, tells them apart, as positions repeat across lists.
        contentListAdapter1 = new ListTitleEditText45dpAdapter(UserInfoActivity.this, contentList1, mDefaultLoadImageOptions, this);
        user_info_content_list_1.setAdapter(contentListAdapter1);

        contentListAdapter2 = new ListTitleEditText45dpAdapter(UserInfoActivity.this, contentList2, mDefaultLoadImageOptions, this);
        user_info_content_list_2.setAdapter(contentListAdapter2);
        
        contentListAdapter1.notifyDataSetChanged();
        contentListAdapter2.notifyDataSetChanged();

        // Loads the current profile; the reply is handled under tag 9007 in onHttpSuccess.
        BaseRequestBean<BAccountInfo> reqData = new BaseRequestBean<BAccountInfo>();
        BAccountInfo recordData = new BAccountInfo();
       	reqData.t = recordData;
		reqData.Data = recordData.getReqData();
		mHttpTask.doRequest(reqData);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	userInfoSaveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads rows by fixed index. Name, constellation and the two year counts are not
				// sent; blood type and education send detailId, the option id picked, not the
				// shown name.
				String MobilePhone = contentList1.get(1).getDetail().trim();
				String Wechat = contentList1.get(2).getDetail().trim();
				String QQ = contentList1.get(3).getDetail().trim();
				String Birthday = contentList1.get(4).getDetail().trim();
				String Workdate = contentList2.get(0).getDetail().trim();
				String JoinWorkDate = contentList2.get(2).getDetail().trim();
				String Blood = contentList1.get(6).getDetailId();
				String EduLevel = contentList1.get(7).getDetailId();
				
				// The phone number is the only field required before the update is sent.
				if(MobilePhone.length() == 0) {
					toastShow("手机号码不能为空", Toast.LENGTH_SHORT);
					return;
				}
				showLoadingMessage();
		        BaseRequestBean<BAccountInfo> reqData = new BaseRequestBean<BAccountInfo>();
		        BAccountInfo recordData = new BAccountInfo();
		       	reqData.t = recordData;
				reqData.Data = recordData.getUpdateReqData(Birthday, MobilePhone, Workdate, JoinWorkDate, QQ, Wechat, Blood, EduLevel);
				mHttpTask.doRequest(reqData);
			}
		});
    	
    }
    
    @Override
	public void onHttpSuccess(BaseResponseData responseData, String nwTag) {
		super.onHttpSuccess(responseData, nwTag);
		Log.d(TAG,"UserInfoActivity responseData=" + responseData);
    	if(nwTag.equals("9007")) {
			//成功拿到查询数据
    		BAccountInfo data = (BAccountInfo) responseData.record;
    		contentList1.get(0).detail = data.UserName;
    		// Null text fields become empty strings, so the save listener's trim calls have text
    		// to work on.
    		contentList1.get(1).detail = data.MobilePhone == null ? "" : data.MobilePhone;
    		contentList1.get(2).detail = data.Wechat == null ? "" : data.Wechat;
    		contentList1.get(3).detail = data.QQ == null ? "" : data.QQ;
    		
    		String strNormal = DataUtils.getDateNormalFormatShort(data.Birthday);
    		contentList1.get(4).detail = strNormal;
    		
			// Needs a formatted date longer than 9 characters; the month is read from the 5th and
			// 4th characters from the end and the day from the last two, so a value shaped
			// yyyy-MM-dd yields MM and dd. Shorter values leave the constellation empty.
			contentList1.get(5).detail = strNormal.length() > 9 ? 
					Utils.getConstellation(Integer.parseInt(strNormal.substring(strNormal.length() - 5, strNormal.length() - 3))
										, (Integer.parseInt(strNormal.substring(strNormal.length() - 2, strNormal.length())))) : "";
			contentList1.get(6).detail = data.BloodName == null ? "" : data.BloodName;
    		contentList1.get(6).detailId = data.Blood;
			contentList1.get(7).detail = data.EduLevelName == null ? "" : data.EduLevelName;
    		contentList1.get(7).detailId = data.EduLevel;
    		
			String strNormal1 = DataUtils.getDateNormalFormatShort(data.Workdate);
			contentList2.get(0).detail = strNormal1;
			
			// Years are the current calendar year minus the first four characters read as a year;
			// month and day are not compared, so a start year 3 below the current one shows "3年".
			String sc = "";
			if(strNormal1.length() > 9) {
				Calendar calendar = Calendar.getInstance();
				sc = (calendar.get(Calendar.YEAR) - Integer.valueOf(strNormal1.substring(0, 4))) + "年";
			}
			contentList2.get(1).detail = sc;
    		
			String strNormal2 = DataUtils.getDateNormalFormatShort(data.JoinWorkDate);
			contentList2.get(2).detail = strNormal2;
			
			String ga = "";
			if(strNormal2.length() > 9) {
				Calendar calendar = Calendar.getInstance();
				ga = (calendar.get(Calendar.YEAR) - Integer.valueOf(strNormal2.substring(0, 4))) + "年";
			}
			contentList2.get(3).detail = ga;
    		
	        contentListAdapter1.notifyDataSetChanged();
	        contentListAdapter2.notifyDataSetChanged();
		} else if(nwTag.equals("9008")) {
			//成功保存个人信息
		    toastShow("个人信息修改成功", Toast.LENGTH_SHORT);
		    finish();
		}
    	
    }

	@Override
	public void onItemClick(int position, int type) {
		// The picker's month is 0-based, so 1 is added; the date is stored without zero padding,
		// month 3 day 7 giving "year-3-7", and the constellation is recomputed from the same month
		// and day.
		if(type == 99) {//出生日期选择器
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					int monthTemp = monthOfYear + 1;
					String temp = year + "-" + monthTemp + "-" +dayOfMonth; 
					if(contentList1.size() > 5) {
						contentList1.get(4).setDetail(temp);
						contentList1.get(5).setDetail(Utils.getConstellation(monthTemp, dayOfMonth));
					}
					contentListAdapter1.notifyDataSetChanged();
				}
			};
			
			// If the stored date splits on "-" into three parts the picker reopens on it, with 1
			// taken off the month to make it 0-based again; otherwise it opens on today's date.
			String oldDeatil = contentList1.get(position).getDetail();
			String[] arrDate = new String[] {};
			if(oldDeatil.contains("-")) {
				arrDate = oldDeatil.split("-");
			}
			
			if(arrDate.length == 3) {
				new DatePickerDialog(UserInfoActivity.this, dateListener, Integer.valueOf(arrDate[0]), Integer.valueOf(arrDate[1]) - 1, Integer.valueOf(arrDate[2])).show();
			} else {
				new DatePickerDialog(UserInfoActivity.this, dateListener, Calendar.getInstance().get(Calendar.YEAR), 
						Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE)).show();
			}
			
		} else if(type == 98) {//司龄选择器
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					int monthTemp = monthOfYear + 1;
					String temp = year + "-" + monthTemp + "-" +dayOfMonth; 
					// Picking an entry date also rewrites row 1 with the current year minus the
					// picked year.
					contentList2.get(0).setDetail(temp);
					contentList2.get(1).setDetail(Calendar.getInstance().get(Calendar.YEAR) - year + "年");
					contentListAdapter2.notifyDataSetChanged();
				}
			};
			
			String oldDeatil = contentList2.get(position).getDetail();
			String[] arrDate = new String[] {};
			if(oldDeatil.contains("-")) {
				arrDate = oldDeatil.split("-");
			}
			
			if(arrDate.length == 3) {
				new DatePickerDialog(UserInfoActivity.this, dateListener, Integer.valueOf(arrDate[0]), Integer.valueOf(arrDate[1]) - 1, Integer.valueOf(arrDate[2])).show();
			} else {
				new DatePickerDialog(UserInfoActivity.this, dateListener, Calendar.getInstance().get(Calendar.YEAR), 
						Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE)).show();
			}
			
		} else if(type == 97) {//工龄选择器
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					int monthTemp = monthOfYear + 1;
					String temp = year + "-" + monthTemp + "-" +dayOfMonth; 
					// Picking a work start date also rewrites row 3 with the current year minus
					// the picked year.
					contentList2.get(2).setDetail(temp);
					contentList2.get(3).setDetail(Calendar.getInstance().get(Calendar.YEAR) - year + "年");
					contentListAdapter2.notifyDataSetChanged();
				}
			};
			
			String oldDeatil = contentList2.get(position).getDetail();
			String[] arrDate = new String[] {};
			if(oldDeatil.contains("-")) {
				arrDate = oldDeatil.split("-");
			}
			
			if(arrDate.length == 3) {
				new DatePickerDialog(UserInfoActivity.this, dateListener, Integer.valueOf(arrDate[0]), Integer.valueOf(arrDate[1]) - 1, Integer.valueOf(arrDate[2])).show();
			} else {
				new DatePickerDialog(UserInfoActivity.this, dateListener, Calendar.getInstance().get(Calendar.YEAR), 
						Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE)).show();
			}
			
		} else if(type == 96) {//血型选择器
			/*
		     * 切换到参照页面
		     */
			isBloodClick = position;
		    // getIntent returns the Intent that launched this screen, so retargeting it sends
		    // along any extras it already carried.
		    Intent intent = getIntent();
		    intent.setClass(UserInfoActivity.this, ParamTypeSelActivity.class);

		    intent.putExtra("exitAnim", R.anim.basic_push_right_out);
		    intent.putExtra("oldDetail", contentList1.get(position).getDetail());
		    intent.putExtra("title", "选择血型");
		    intent.putExtra("isRadio", true);//false:多选;true:单选
		    // ParamTypeID chooses the option set the picker shows; blood type uses "4" here and
		    // education "5" below.
		    intent.putExtra("ParamTypeID", "4");
		    startActivityForResult(intent, 1000);
		    overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
		} else if(type == 95) {//学历选择器
			/*
		     * 切换到参照页面
		     */
			isEduLevelClick = position;
		    Intent intent = getIntent();
		    intent.setClass(UserInfoActivity.this, ParamTypeSelActivity.class);

		    intent.putExtra("exitAnim", R.anim.basic_push_right_out);
		    intent.putExtra("oldDetail", contentList1.get(position).getDetail());
		    intent.putExtra("title", "选择学历");
		    intent.putExtra("isRadio", true);//false:多选;true:单选
		    intent.putExtra("ParamTypeID", "5");
		    startActivityForResult(intent, 1000);
		    overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing both markers on cancel keeps a later result from being written into the row of
		// an abandoned pick.
		if (resultCode == RESULT_CANCELED) {// 取消时只重置选择状态
			isBloodClick = -1;
			isEduLevelClick = -1;
			return;
		}
		if (requestCode == 1000) {// 操作成功，更新列表和adapter

			// Concatenating with "" turns a missing extra into the text "null" rather than a null
			// reference.
			String paramValue = "" + data.getStringExtra("ParamValue");
			String paramValueName = "" + data.getStringExtra("ParamValueName");
			Log.d(TAG,"onActivityResult ParamValue===" + paramValue + "&ParamValueName===" + paramValueName);
			
			// Blood type is checked first; each launch sets only one marker, and both are reset
			// after every result.
			if(isBloodClick != -1) {
				contentList1.get(isBloodClick).detail = paramValueName;
				contentList1.get(isBloodClick).detailId = paramValue;
			} else if(isEduLevelClick != -1) {
				contentList1.get(isEduLevelClick).detail = paramValueName;
				contentList1.get(isEduLevelClick).detailId = paramValue;
			}
		}
		// Runs for any result that is not a cancel, whatever the request code, and clears the
		// markers for the next pick.
		contentListAdapter1.notifyDataSetChanged();
		isBloodClick = -1;
		isEduLevelClick = -1;
	}
	
}
