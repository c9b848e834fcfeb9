/*
 * Lets an agent check by mobile number whether a customer already exists before creating one.
 * Tapping search sends the trimmed number through the shared HTTP task, and the reply is handled
 * in onHttpSuccess under code 12052. That reply either reports no match or lists each matching
 * record with its project, agent and creation date, and keeps the last record's name, salutation
 * and sex in fields. The add button is shown only when no match belongs to the currently selected
 * project. It passes those kept values and the typed number to CustomerAddActivity.
 */
package com.brirador.agent.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpExtendAdapter;
import com.brirador.agent.data.bean.customer.B_CustomerDefinition;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class CustomerDefinitionActivity extends BaseActivity
{
	private static final String TAG = "CrmDefinitionActivity";

	/**
	 * Together with SexNameStr and CustomerSex, holds values from the last record of the latest
	 * search reply; all three are reset to empty when the reply reports no data, and are passed on
	 * by the add button.
	 */
	private String CustomerNameStr = "";

	private String SexNameStr = "";

	private String CustomerSex = "";

	private EditText customer_definition_phone_text;

	private Button customer_definition_seach_btn;

	private TextView customer_definition_seach_result_detail;

	private Button customer_definition_seach_result_add_btn;

	private FullSizeListView customer_definition_seach_result_list;

	private TextView customer_definition_seach_result_empty;

	private List<ListTitle30dpObject> jjrListItems;

	private ListTitle30dpExtendAdapter jjrAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_customer_definition);
		initView();
		initData();
	}

	private void initView() {
		jjrListItems = new ArrayList<ListTitle30dpObject>();
		mTitleBar = (HomeTitleBar) findViewById(R.id.customer_definition_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("客户界定");

		customer_definition_phone_text = (EditText) findViewById(R.id.customer_definition_phone_text);

		customer_definition_seach_btn = (Button) findViewById(R.id.customer_definition_seach_btn);

		customer_definition_seach_result_detail = (TextView) findViewById(R.id.customer_definition_seach_result_detail);

		customer_definition_seach_result_empty = (TextView) findViewById(R.id.customer_definition_seach_result_empty);

		customer_definition_seach_result_list = (FullSizeListView) findViewById(R.id.customer_definition_seach_result_list);

		customer_definition_seach_result_add_btn = (Button) findViewById(R.id.customer_definition_seach_result_add_btn);
		jjrAdapter = new ListTitle30dpExtendAdapter(this, jjrListItems, mDefaultLoadImageOptions);
		customer_definition_seach_result_list.setAdapter(jjrAdapter);
	}

	private void initData() {
		// runRunnable only shows the loading message when given true, so with false the screen
		// stays idle until the user searches.
		runRunnable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		customer_definition_seach_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				String str = CustomerDefinitionActivity.this.customer_definition_phone_text.getText().toString()
						.trim();
				// Whitespace-only input trims to length 0 and is rejected here, so no request is
				// sent.
				if (str.length() == 0) {
					CustomerDefinitionActivity.this.toastShow("手机号不能为空", 0);
					return;
				}
				// The loading message stays up until the reply reaches onHttpSuccess.
				CustomerDefinitionActivity.this.showLoadingMessage();

				BaseRequestBean<B_CustomerDefinition> localBaseRequestBean = new BaseRequestBean<B_CustomerDefinition>();
				B_CustomerDefinition localB_CustomerDefinition = new B_CustomerDefinition();
				localBaseRequestBean.t = localB_CustomerDefinition;
				localBaseRequestBean.Data = localB_CustomerDefinition.getCrmAssociateReqData(str);
				CustomerDefinitionActivity.this.mHttpTask.doRequest(localBaseRequestBean);
			}
		});

		customer_definition_seach_result_add_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				// A PrecinctID of 0 means no specific project is selected, and creating a customer
				// is refused in that state.
				if (LocalStoreSingleton.getInstance().PrecinctID == 0) {
					CustomerDefinitionActivity.this.toastShow("请选择具体项目后再创建", 0);
					return;
				}
				String str = CustomerDefinitionActivity.this.customer_definition_phone_text.getText().toString()
						.trim();
				Intent localIntent = new Intent();
				localIntent.setClass(CustomerDefinitionActivity.this, CustomerAddActivity.class);

				localIntent
						.putExtra(
								"CustomerNameStr",
								(CustomerDefinitionActivity.this.CustomerNameStr == null ? "" : ""
										+ CustomerDefinitionActivity.this.CustomerNameStr));
				localIntent.putExtra("MobilePhoneStr", "" + str);

				localIntent
						.putExtra(
								"SexNameStr",
								(CustomerDefinitionActivity.this.SexNameStr == null ? "" : ""
										+ CustomerDefinitionActivity.this.SexNameStr));

				// A null sex is sent as "1". The empty string set by the no-data branch is passed
				// through unchanged.
				localIntent
						.putExtra("CustomerSex", CustomerDefinitionActivity.this.CustomerSex == null ? "1" : ""
								+ CustomerDefinitionActivity.this.CustomerSex);

				CustomerDefinitionActivity.this.startActivity(localIntent);
				// Finishing here means pressing back on the add screen does not return to this
				// search.
				CustomerDefinitionActivity.this.finish();
			}
		});

	}

	private void runRunnable(boolean isRunnable) {
		if (isRunnable) {
			showLoadingMessage();
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestUrl) {
		super.onHttpSuccess(responseData, requestUrl);
		Log.d(TAG, "responseData=" + responseData);
		if (requestUrl.equals("12052")) {
			// 客户界定
			if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
				customer_definition_seach_result_detail.setText("①此客户不存在");
				CustomerNameStr = "";
				SexNameStr = "";
				CustomerSex = "";
				customer_definition_seach_result_add_btn.setVisibility(View.VISIBLE);
			} else {
				List<B_CustomerDefinition> listItems = responseData.records;

				String[] TotalNumList = { "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩", "⑪", "⑫", "⑬", "⑭", "⑮", "⑯", "⑰", "⑱",
						"⑲", "⑳" };

				String SpanStr = "";
				// Stays true only if no returned record has the current project's PrecinctID. If
				// any record is already in this project, the add button is hidden.
				boolean boll = true;
				for (int i = 0; i < listItems.size(); i++) {
					if (listItems.get(i).PrecinctID == LocalStoreSingleton.getInstance().PrecinctID) {// 项目相同
						boll = false;
					}
					// These assignments run on every pass, so after the loop they hold the last
					// record's values.
					CustomerNameStr = listItems.get(i).CustomerName; // 客户名称

					SexNameStr = listItems.get(i).SexName; // 称呼

					CustomerSex = listItems.get(i).CustomerSex;

					// Each record is prefixed with the circled numeral at its index, so the second
					// record starts with "②".
					String str11 = TotalNumList[i] + listItems.get(i).CustomerName + " 已存在，所在项目";
					String str22 = "<font color='#FE0003'>" + "\"" + listItems.get(i).PrecinctName + "\"" + "</font>";
					String str33 = "<font color='#FE0003'>" + "\"" + listItems.get(i).ConsultantName + "\"" + "</font>";
					String str44 = "，创建时间" + "\"" + DataUtils.getDateNormalFormatNormal(listItems.get(i).CreateDate)
							+ "\"" + "。";
					String AllStr = str11 + str22 + "，经纪人" + str33 + str44;

					// Records are joined with two line breaks, which Html.fromHtml turns into a
					// blank line between entries.
					if (SpanStr.length() == 0) {
						SpanStr = AllStr;
					} else {
						SpanStr = SpanStr + "<br/><br/>" + AllStr;
					}
				}
				if (boll) {
					customer_definition_seach_result_add_btn.setVisibility(View.VISIBLE);
				} else {
					customer_definition_seach_result_add_btn.setVisibility(View.GONE);
				}
				// Html.fromHtml turns the font tags into red spans around the project and agent
				// names.
				Spanned spannedText = Html.fromHtml(SpanStr);
				customer_definition_seach_result_detail.setText(spannedText);
			}
		}
	}

}
