/*
 * Shows the units of one house, given by the "HouseID" extra, as floor-sorted groups, with a
 * room-status summary above them. onCreate reads the id, binds two adapters to mGroupList and
 * mHouseStatusList, and sends one request. A tag "7" answer goes to processUnitJsonData. That
 * method rebuilds mGroupList from the answer, sometimes with extra synchronous requests, and adds
 * per-floor room counts to each group. It then calls refreshHeaderViews, which tallies room
 * statuses into mHouseStatusList. Pull-to-refresh repeats the request, and the lists are cleared
 * before each rebuild.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.HouseUnitListAdapter;
import com.brirador.agent.adapter.UnitTagListAdapter;
import com.brirador.agent.data.bean.saleAndControl.BHouseDetail;
import com.brirador.agent.data.bean.saleAndControl.BHouseDetailStatusTag;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeGridView;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SaleHouseDetailListActivity extends BaseActivity {

	private int mHouseId;
	/**
	 * Static field read in initView when the unit adapter is built, so setHouseSourceListActivity
	 * must run before this activity is created; otherwise the adapter gets whatever value is held,
	 * or null if it was never set.
	 */
	public static SaleHouseListActivity saleHouseListActivity;
	private HouseUnitListAdapter mListAdapter;
	private UnitTagListAdapter mHouseStatusAdapter;
	private FullSizeListView mUnitLv;
	private TextView house_unit_ancestorname;
	private FullSizeGridView house_unit_room_state;
	/**
	 * The adapters keep these list objects, so the code changes them in place with clear and
	 * addAll and does not reassign them. The back handlers are the only places that set them to
	 * null, just before finish.
	 */
	private List<BHouseDetail> mGroupList = new ArrayList<BHouseDetail>();
	private List<BHouseDetailStatusTag> mHouseStatusList = new ArrayList<BHouseDetailStatusTag>();
	private static final String TAG = "UnitHouseListActivity";

	public static void setHouseSourceListActivity(SaleHouseListActivity saleHouseListActivity) {
		SaleHouseDetailListActivity.saleHouseListActivity = saleHouseListActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// permitAll lifts every StrictMode thread check, such as disk or network access, for the
		// calling thread before the base onCreate runs.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_houseunit_list);

		// Defaults to 0 when the extra is absent. The id is used both to build the request and to
		// pick this house's own record out of the answer.
		mHouseId = getIntent().getIntExtra("HouseID", 0);

		initView();
		initData();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.unit_house_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle(LocalStoreSingleton.getInstance().PrecinctName);
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		mTitleBar.setRightBtnTextXZ("认筹");
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.house_unit_refresh_lay);
		mRefreshLayout.setOnRefreshListener(this);
		house_unit_ancestorname = (TextView) findViewById(R.id.house_unit_ancestorname);
		house_unit_room_state = (FullSizeGridView) findViewById(R.id.house_unit_room_state);

		mUnitLv = (FullSizeListView) findViewById(R.id.areaList);

		mHouseStatusAdapter = new UnitTagListAdapter(this, mHouseStatusList);
		house_unit_room_state.setAdapter(mHouseStatusAdapter);

		// Hands the statically held list activity to the adapter, next to this activity.
		mListAdapter = new HouseUnitListAdapter(this, mGroupList, this, saleHouseListActivity);
		mUnitLv.setAdapter(mListAdapter);
	}

	private void initData() {
		showLoadingMessage();
		getBuildingData();
	}

	protected void getBuildingData() {
		BaseRequestBean<BHouseDetail> reqBean = new BaseRequestBean<BHouseDetail>();
		BHouseDetail requestData = new BHouseDetail();
		reqBean.t = requestData;
		reqBean.Data = requestData.getReqData(mHouseId);

		// The answer arrives through onHttpSuccess, where only tag "7" is processed.
		mHttpTask.doRequest(reqBean);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {

			@Override
			public void onAction() {
				// Same teardown as onBackPressed: invalidate both adapters, empty and drop both
				// lists, then finish.
				mListAdapter.notifyDataSetInvalidated();
				mHouseStatusAdapter.notifyDataSetInvalidated();
				if (!mGroupList.isEmpty()) {
					mGroupList.clear();
				}

				if (!mHouseStatusList.isEmpty()) {
					mHouseStatusList.clear();
				}
				mGroupList = null;
				mHouseStatusList = null;
				finish();

			}
		});

		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

			@Override
			public void onAction() {
				// 点击了认筹
				if (LocalStoreSingleton.getInstance().PrecinctID == 0) {

					toastShow("请选择具体项目后再创建", Toast.LENGTH_SHORT);
				} else {
					// Reuses the launching intent, so its extras carry over. "HouseID" is
					// overwritten with 0, and "isModify" false together with "ID" 0 mark a new
					// record.
					Intent intentToFinishs = getIntent();
					intentToFinishs.setClass(SaleHouseDetailListActivity.this, SaleFromAddAndModifyActivity.class);
					intentToFinishs.putExtra("isModify", false);
					intentToFinishs.putExtra("ID", 0);
					intentToFinishs.putExtra("HouseID", 0);
					intentToFinishs.putExtra("HouseName", LocalStoreSingleton.getInstance().PrecinctName);
					SaleHouseDetailListActivity.this.startActivity(intentToFinishs);
				}
			}
		});

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// initData shows the loading message and repeats the request. processUnitJsonData clears
		// both lists first, so the new answer replaces the old one.
		initData();
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String tag) {
		super.onHttpSuccess(responseData, tag);

		if (tag.equals("7")) {
			processUnitJsonData(responseData);
		}
	}

	/**
	 * Turns the flat record list into groups. It removes this house's own record from the list,
	 * builds the group list one of two ways depending on SecDeepestNode, sorts each group's
	 * children from the highest floor down, and adds distinct-floor and rooms-per-floor lists to
	 * each group.
	 */
	protected void processUnitJsonData(BaseResponseData responseData) {
		if (!mGroupList.isEmpty()) {
			mGroupList.clear();
		}
		if (!mHouseStatusList.isEmpty()) {
			mHouseStatusList.clear();
		}
		List<BHouseDetail> houseUnitList = (ArrayList<BHouseDetail>) responseData.records;
		BHouseDetail houseUnit = null;
		// Removing through the iterator leaves only the other records in houseUnitList. If more
		// than one record matches, the last one sets the label and becomes houseUnit.
		for (Iterator<BHouseDetail> iterator = houseUnitList.iterator(); iterator.hasNext();) {
			BHouseDetail house = (BHouseDetail) iterator.next();
			if (house.HouseID == mHouseId) {
				house_unit_ancestorname.setText("" + house.AncestorName);
				iterator.remove();
				houseUnit = house;
			}
		}

		// With SecDeepestNode 1, every remaining record goes under a single new group that copies
		// the house's id and name.
		if (houseUnit.SecDeepestNode == 1) {
			BHouseDetail houseUnit1 = new BHouseDetail();
			houseUnit1.HouseID = houseUnit.HouseID;
			houseUnit1.HouseName = houseUnit.HouseName;

			// 降序
			Collections.sort(houseUnitList, new Comparator<BHouseDetail>() {

				@Override
				public int compare(BHouseDetail houseFloorLeft, BHouseDetail houseFloorRight) {
					// Arguments are swapped so the sort is descending by floor; for example,
					// floors 3, 1, 2 come out as 3, 2, 1.
					return Integer.compare(houseFloorRight.getBelongFloor(), houseFloorLeft.getBelongFloor());
				}
			});
			houseUnit1.lsChild = houseUnitList;
			List<BHouseDetail> f = new ArrayList<BHouseDetail>();
			f.add(houseUnit1);
			houseUnit.lsChild = f;
		} else {
			// Otherwise only records of Reskind 4, 10 or 11 become groups, in their answer order.
			List<BHouseDetail> lsChidren = new ArrayList<BHouseDetail>();
			for (BHouseDetail houseVillage : houseUnitList) {
				int resKind = houseVillage.Reskind;
				Log.d(TAG, "processUnitJsonData resKind===" + resKind);
				if (resKind == 4 || resKind == 10 || resKind == 11) {
					lsChidren.add(houseVillage);
				}
			}

			for (BHouseDetail houseVillage : lsChidren) {
				// A group with no children is fetched synchronously by its own id. The group's own
				// record is then removed from that result, and the rest become its children.
				if (houseVillage.lsChild == null || houseVillage.lsChild.size() == 0) {
					BaseRequestBean<BHouseDetail> reqBean = new BaseRequestBean<BHouseDetail>();
					BHouseDetail requestData = new BHouseDetail();
					reqBean.t = requestData;
					reqBean.Data = requestData.getReqData(houseVillage.HouseID);

					BaseResponseData responseDataTest = mHttpTask.doSyncRequest(reqBean);
					Log.d(TAG, "initData " + "这是同步请求返回的 responseDataTest=" + responseDataTest);

					// A null answer leaves lsChild unchanged, and the sort below is then skipped
					// if lsChild is null.
					if (responseDataTest != null) {
						List<BHouseDetail> listTemp = (ArrayList<BHouseDetail>) responseDataTest.records;
						// The loop walks backwards so that a removal does not shift the entries
						// still to be visited.
						for (int i = listTemp.size() - 1; i >= 0; i--) {
							BHouseDetail list = listTemp.get(i);
							if (list.HouseID == houseVillage.HouseID) {
								listTemp.remove(list);
							}
						}
						houseVillage.lsChild = listTemp;
					}
				}

				// 降序
				if (houseVillage.lsChild != null) {
					Collections.sort(houseVillage.lsChild, (houseFloorLeft, houseFloorRight) -> Integer.compare(houseFloorRight.getBelongFloor(), houseFloorLeft.getBelongFloor()));
				}
			}

			List<BHouseDetail> f = new ArrayList<BHouseDetail>();
			for (BHouseDetail houseVillage : houseUnitList) {
				int resKind = houseVillage.Reskind;
				if (resKind <= 4) {
					continue;
				} else {
					if (resKind == 10 && resKind == 11) {
						f.add(houseVillage);
					}
				}
			}

			// Any collected records are added as one last group with Reskind 4 and an empty name.
			if (f.size() != 0) {
				BHouseDetail houseGroup = new BHouseDetail();
				houseGroup.Reskind = 4;
				houseGroup.HouseName = "";
				houseGroup.lsChild = f;
				lsChidren.add(houseGroup);
			}

			houseUnit.lsChild = lsChidren;
		}

		// For each group this builds the distinct floors in ascending order and a parallel list of
		// room counts. For example, children on floors 5, 5 and 3 give belongFloorList [3, 5] and
		// sameFloorRoomList [1, 2].
		mGroupList.addAll(houseUnit.lsChild);
		for (int i = 0; i < mGroupList.size(); i++) {
			BHouseDetail houseGroup = mGroupList.get(i);
			if (houseGroup.lsChild != null) {
				for (int j = 0; j < houseGroup.lsChild.size(); j++) {
					BHouseDetail house = houseGroup.lsChild.get(j);
					if (!houseGroup.belongFloorList.contains(house.getBelongFloor())) {
						houseGroup.belongFloorList.add(house.getBelongFloor());

					}
				}
				Collections.sort(houseGroup.belongFloorList);

				for (int j = 0; j < houseGroup.belongFloorList.size(); j++) {
					int k = 0;
					int floor = houseGroup.belongFloorList.get(j);
					for (int m = 0; m < houseGroup.lsChild.size(); m++) {
						if (floor == houseGroup.lsChild.get(m).getBelongFloor()) {
							k++;
						}
					}
					houseGroup.sameFloorRoomList.add(k);
				}
			} else{
				// The loop stops at the first group whose lsChild is null, so groups after it get
				// no floor lists.
				break;
			}
		}

		mListAdapter.notifyDataSetChanged();
		refreshHeaderViews();
	}

	/**
	 * Counts rooms per RoomStatusName across all groups' children and gives each tag the grand
	 * total. For example, 3 rooms of one status and 2 of another give tags with RoomCount 3 and 2,
	 * both with AllRoomCount 5. A tag's status and color come from the first child seen with that
	 * name.
	 */
	protected void refreshHeaderViews() {
		if (mGroupList == null || mGroupList.isEmpty()) {
			return;
		}
		// getRoomStatus
		Map<String, BHouseDetailStatusTag> roomStatusTagMap = new HashMap<>();
		int allRoomCount = 0;
		for (BHouseDetail mGroup : mGroupList) {
			if (mGroup.lsChild == null || mGroup.lsChild.isEmpty()) {
				continue;
			}
			List<BHouseDetail> childList = mGroup.lsChild;
			allRoomCount += childList.size();
			for (BHouseDetail mChild : childList) {
				// 已经包含有这个key值的对象
				if (roomStatusTagMap.containsKey(mChild.RoomStatusName)) {
					BHouseDetailStatusTag roomStatusTag = roomStatusTagMap.get(mChild.RoomStatusName);
					roomStatusTag.RoomCount++;
				} else {
					BHouseDetailStatusTag roomStatusTag = new BHouseDetailStatusTag();
					roomStatusTag.RoomCount = 1;
					roomStatusTag.RoomStatus = mChild.RoomStatus;
					roomStatusTag.RoomStatusName = mChild.RoomStatusName;
					roomStatusTag.RoomStatusColor = mChild.getCellColor();
					roomStatusTagMap.put(mChild.RoomStatusName, roomStatusTag);
				}
			}
		}
		mHouseStatusList.clear();
		for (BHouseDetailStatusTag roomStatusTag : roomStatusTagMap.values()) {
			roomStatusTag.AllRoomCount = allRoomCount;
			mHouseStatusList.add(roomStatusTag);
		}
		// Tags are shown in descending RoomStatus order.
		Collections.sort(mHouseStatusList, Collections.reverseOrder(new Comparator<BHouseDetailStatusTag>() {

			@Override
			public int compare(BHouseDetailStatusTag left, BHouseDetailStatusTag right) {
				return left.RoomStatus.compareTo(right.RoomStatus);
			}
		}));

		mHouseStatusAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Frees the lists and finishes. super.onBackPressed then runs its default handling on the
		// activity that is already finishing.
		mListAdapter.notifyDataSetInvalidated();
		mHouseStatusAdapter.notifyDataSetInvalidated();
		if (!mGroupList.isEmpty()) {
			mGroupList.clear();
		}

		if (!mHouseStatusList.isEmpty()) {
			mHouseStatusList.clear();
		}
		mGroupList = null;
		mHouseStatusList = null;
		finish();
		super.onBackPressed();
	}

}
