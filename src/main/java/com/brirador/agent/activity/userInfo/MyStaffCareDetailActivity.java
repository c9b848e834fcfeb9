/*
 * Shows the detail of one staff-care entry, filled entirely from the launching Intent's extras, in
 * one of two layouts: with a "FromType" extra the header and user blocks are hidden and the CRM
 * block is shown, otherwise the reverse. onCreate binds the views first and then reads the extras
 * into them. onResume attaches the click handlers: the avatar opens a full-screen viewer, the call
 * button asks for confirmation and then places a call through PermissionHelper, and the message
 * button opens an SMS chooser. MobilePhone and HeadPicUrl are the only extras kept in fields,
 * because those handlers read them after initData has returned.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.PermissionHelper;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 员工关怀-详情页
 */
public class MyStaffCareDetailActivity extends BaseActivity {
	private static final String TAG = "MyStaffCareDetailAct";
	/**
	 * Starts as an empty string so that a missing extra leaves it empty. It is held as a field
	 * rather than a local because the click handlers in onResume read it later, as they do
	 * HeadPicUrl.
	 */
	private String MobilePhone="";
	private String HeadPicUrl="";
	private Button detail_content_user_btn_send_phone,detail_content_user_btn_send_msg;
	private RelativeLayout detail_content_lay;
	private ImageView detail_content_user_image;
	private TextView detail_content_user_name,detail_content_user_remark,detail_content_user_mobile_title,detail_content_user_mobile_detail;
	private TextView detail_content_user_date_title,detail_content_user_date_detail;
	private LinearLayout detail_content_user_lay,detail_content_crm_lay;
	private TextView detail_content_crm_precinct_detail,detail_content_crm_name_detail,detail_content_crm_jjr_detail,
	detail_content_crm_birthday_detail,detail_content_crm_birthday_remark_detail;

	// 添加子类的onCreate()须先调用super.onCreate();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView's findViewById lookups, and initView must run
		// before initData, because initData writes into the views it binds.
		this.setContentView(R.layout.a_user_staff_care_detail);
		initView();
		initData();
	}

	private void initView(){
		// mTitleBar is a field inherited from BaseActivity.
		mTitleBar=(HomeTitleBar)findViewById(R.id.user_staff_care_detail_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("员工关怀详情");

		detail_content_lay=(RelativeLayout)findViewById(R.id.detail_content_lay);
		detail_content_user_image=(ImageView)findViewById(R.id.detail_content_user_image);

		detail_content_user_name=(TextView)findViewById(R.id.detail_content_user_name);
		detail_content_user_remark=(TextView)findViewById(R.id.detail_content_user_remark);

		detail_content_user_lay=(LinearLayout)findViewById(R.id.detail_content_user_lay);
		detail_content_user_mobile_title=(TextView)findViewById(R.id.detail_content_user_mobile_title);
		detail_content_user_mobile_detail=(TextView)findViewById(R.id.detail_content_user_mobile_detail);

		detail_content_user_date_title=(TextView)findViewById(R.id.detail_content_user_date_title);
		detail_content_user_date_detail=(TextView)findViewById(R.id.detail_content_user_date_detail);

		detail_content_user_btn_send_phone=(Button)findViewById(R.id.detail_content_user_btn_send_phone);
		detail_content_user_btn_send_msg=(Button)findViewById(R.id.detail_content_user_btn_send_msg);
		detail_content_crm_lay=(LinearLayout)findViewById(R.id.detail_content_crm_lay);

		detail_content_crm_name_detail=(TextView)findViewById(R.id.detail_content_crm_name_detail);
		detail_content_crm_birthday_remark_detail=(TextView)findViewById(R.id.detail_content_crm_birthday_remark_detail);
	
		detail_content_crm_precinct_detail=(TextView)findViewById(R.id.detail_content_crm_precinct_detail);
		
		detail_content_crm_jjr_detail=(TextView)findViewById(R.id.detail_content_crm_jjr_detail);
		detail_content_crm_birthday_detail=(TextView)findViewById(R.id.detail_content_crm_birthday_detail);
		
	}

	private void initData() {
		Intent intent=getIntent();	
		String fromType="";
		int mUserID=0;
		String  UserName="",Remark="",PrecinctName="",Date="",DateTitle="",jjrName="";
		// Only the presence of FromType decides which blocks are visible; its value is not checked
		// here.
		if(intent.hasExtra("FromType")){
			fromType=intent.getStringExtra("FromType");
			detail_content_lay.setVisibility(View.GONE);
			detail_content_user_lay.setVisibility(View.GONE);
			detail_content_crm_lay.setVisibility(View.VISIBLE);
		}else{
			detail_content_lay.setVisibility(View.VISIBLE);
			detail_content_user_lay.setVisibility(View.VISIBLE);
			detail_content_crm_lay.setVisibility(View.GONE);
		}

		// Each extra is read only when present, so an absent key keeps its empty or zero default.
		if(intent.hasExtra("UserID")){
			mUserID=intent.getIntExtra("UserID",0);
		}
		if(intent.hasExtra("UserName")){
			UserName=intent.getStringExtra("UserName");
		}
		if(intent.hasExtra("Remark")){
			Remark=intent.getStringExtra("Remark");
		}
		if(intent.hasExtra("MobilePhone")){
			MobilePhone=intent.getStringExtra("MobilePhone");
		}
		if(intent.hasExtra("PrecinctName")){
			PrecinctName=intent.getStringExtra("PrecinctName");
		}
		if(intent.hasExtra("HeadPicUrl")){
			HeadPicUrl=intent.getStringExtra("HeadPicUrl");
		}
		if(intent.hasExtra("Date")){
			Date=intent.getStringExtra("Date");
		}
		if(intent.hasExtra("DateTitle")){
			DateTitle=intent.getStringExtra("DateTitle");
		}
		if(intent.hasExtra("jjrName")){
			jjrName=intent.getStringExtra("jjrName");
		}

		// mDefaultLoadImageOptions and mImageLoader are inherited. The same placeholder is used
		// for an empty URI, while loading and on failure, so an entry without HeadPicUrl ("")
		// shows the placeholder.
		mDefaultLoadImageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.mipmap.user_image_bg)
		.showImageOnFail(R.mipmap.user_image_bg)
		.showImageOnLoading(R.mipmap.user_image_bg)
		.build();  

		// The avatar is loaded in both modes, not only when the user block is visible.
		mImageLoader.displayImage(HeadPicUrl,detail_content_user_image,mDefaultLoadImageOptions);//显示图片的配置 

		// A FromType of two or more characters sends the texts to the CRM views; a shorter or
		// absent FromType sends them to the user views.
		if(fromType.length()>1){
			detail_content_crm_name_detail.setText(UserName);
			detail_content_crm_birthday_remark_detail.setText(Remark);
			detail_content_crm_precinct_detail.setText(PrecinctName);
			detail_content_crm_jjr_detail.setText(jjrName);
			detail_content_crm_birthday_detail.setText(Date);
		}else{
			detail_content_user_name.setText(UserName);
			detail_content_user_remark.setText(Remark);
			// The row whose ids mention mobile is relabelled and shows the project (PrecinctName).
			// The phone number itself is never displayed and is used only by the call and message
			// buttons.
			detail_content_user_mobile_title.setText("所在项目");
			detail_content_user_mobile_detail.setText(PrecinctName);
			detail_content_user_date_title.setText(DateTitle);
			detail_content_user_date_detail.setText(Date);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();


		// setOnClickListener replaces any earlier listener, so running this on every resume still
		// leaves exactly one handler per view.
		detail_content_user_image.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The viewer loads the URL itself, off the main thread, so it is handed to
				// PhotoShowViewActivity through a static setter before startActivity.
				PhotoShowViewActivity.setPaperSource(HeadPicUrl);
				Intent intent = new Intent(MyStaffCareDetailActivity.this, PhotoShowViewActivity.class);
				intent.putExtra("isURL", true);
				startActivity(intent);
			}
		});

			detail_content_user_btn_send_phone.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Concatenating with "" turns a null MobilePhone into the text "null". That
					// text is 4 characters long, so it passes the empty check below and reaches
					// the dialog, where confirm then stops at the 8-character check.
					final String phoneNum=""+MobilePhone;

					// Only emptiness is rejected before the dialog. The 8-character minimum is
					// applied after confirmation, so "12345" shows the prompt but confirming does
					// nothing.
					if(phoneNum.length()==0  ){
						toastShow("无效的手机号码",Toast.LENGTH_SHORT);
						return;
					}
					// setOnDialogListener comes from BaseActivity. It shows the prompt and reports
					// the choice; cancel deliberately does nothing.
					setOnDialogListener("将要拨打："+phoneNum, new OnDialogListener(){
						@Override
						public void cancel() {
						}

						@Override
						public void confirm() {		
							if(phoneNum.length()<8){
								return;
							}
							Intent intent = new Intent();
							intent.setAction("android.intent.action.CALL");
							intent.setData(Uri.parse("tel:" + phoneNum));
							// The prepared ACTION_CALL intent is handed to
							// PermissionHelper.startCall instead of being passed to startActivity
							// directly.
							PermissionHelper.startCall(MyStaffCareDetailActivity.this, intent);
						}
					});
				}
			});

			detail_content_user_btn_send_msg.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					final String phoneNum=""+MobilePhone;

					// Both limits apply before anything opens, so the first test is covered by the
					// second. "1234567" (7 characters) shows the toast, while "12345678" proceeds.
					if(phoneNum.length()==0 || phoneNum.length()<8 ){
						toastShow("无效的手机号码",Toast.LENGTH_SHORT);
						return;
					}
					Intent intent = new Intent();
					intent.setAction("android.intent.action.SENDTO");
					intent.setData(Uri.parse("smsto:" + phoneNum));
					// The body is left empty, and the chooser lets the user pick which SMS app to
					// use.
					intent.putExtra("sms_body", "");	
					startActivity(Intent.createChooser(intent, "群发短信"));

				}
			});

	}

}
