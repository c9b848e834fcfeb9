/*
 * Loads two house lists for the current precinct and merges them into a group-to-building tree for
 * the adapter. initData clears all collections, resets the response counter and requests house
 * types 2 and 3. Each response with request code 6 sorts its records into groups, which are also
 * indexed by HouseID, and buildings. Once two responses have arrived, each building is attached to
 * its parent group by ParentID. Leftover buildings go into one extra group, and childless groups
 * get themselves as their only child.
 */
package com.brirador.agent.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.agent.R;
import com.brirador.agent.adapter.HouseListAdapter;
import com.brirador.agent.data.bean.saleAndControl.BHouse;
import com.brirador.agent.helper.BaseHttpTaskResultListener;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SaleAndControlForManagerFragment extends BaseFragment implements BaseHttpTaskResultListener {
	private final String TAG = "ForManagerFragment";

	private PullToRefreshListView mHouseLv;
	private HouseListAdapter mHouseAdapter;
	/** 已返回的API次数，两次都返回后组装数据 */
	private int mApiExecCnt = 0;

	/** 楼群数据 */
	private List<BHouse> mGroupList = new ArrayList<BHouse>();
	/** 楼栋数据 */
	private List<BHouse> mBuildingList = new ArrayList<BHouse>();
	/** 房源数据映射表 */
	private HashMap<Integer, BHouse> mHouseMap = new HashMap<Integer, BHouse>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sale_for_manager, container, false);
		setSaleForManagerBaseHttpTaskResultListener(this);

		mHouseLv = (PullToRefreshListView) view.findViewById(R.id.areaList);
		mHouseLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData(false);
			}
		});
		// The adapter holds mGroupList itself, so changes made to that list here show after
		// notifyDataSetChanged.
		mHouseAdapter = new HouseListAdapter(getActivity(), mGroupList, null);
		mHouseLv.setAdapter(mHouseAdapter);

		initData(false);

		return view;
	}

	private void initData(boolean isShowMessage) {
		if (isShowMessage)
			showLoadingMessage();
		// Clearing first prevents a refresh from adding duplicates to the previous load. Resetting
		// the counter makes assembly wait for two new responses.
		mGroupList.clear();
		mBuildingList.clear();
		mHouseMap.clear();
		mHouseAdapter.notifyDataSetChanged();

		mApiExecCnt = 0;
		getBuildingData(2);
		getBuildingData(3);
	}

	/**
	 * 得到楼栋信息
	 */
	protected void getBuildingData(int houseType) {
		BaseRequestBean bRB = new BaseRequestBean<BHouse>();
		BHouse obj = new BHouse();
		bRB.t = obj;
		// PrecinctID is concatenated with "" to pass it as a string.
		bRB.Data = obj.getReqData(LocalStoreSingleton.getInstance().PrecinctID + "", houseType);
		mHttpTask.doRequest(bRB);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
		super.onHttpSuccess(responseData, requestCode);
		Log.d(TAG, "responseData=" + responseData);

		if (requestCode.equals("6")) {
			// Each code 6 response counts once, even if it has no records.
			mApiExecCnt++;
			for (Object record : responseData.records) {
				BHouse houseInfo = (BHouse) record;
				// A record is a group when Reskind equals the GROUP ordinal plus one; every other
				// record is treated as a building.
				if (houseInfo.Reskind == BHouse.HOUSE_TYPE.GROUP.ordinal() + 1) {
					mGroupList.add(houseInfo);
					// 节省映射表长度，仅持有楼群
					mHouseMap.put(houseInfo.HouseID, houseInfo);
				} else {
					mBuildingList.add(houseInfo);
				}
			}
		}

		// Assembly runs only when the count is exactly 2, so a third response would not trigger it
		// again.
		if (mApiExecCnt == 2) {
			Iterator<BHouse> it = mBuildingList.iterator();
			// 查找楼栋所属楼群
			while (it.hasNext()) {
				BHouse bBuilding = it.next();
				// For example, with a group of HouseID 7, a building with ParentID 7 moves under
				// that group, while one with ParentID 9 stays in the list.
				BHouse bHouse = mHouseMap.get(bBuilding.ParentID);
				if (bHouse != null) {
					bHouse.addChild(bBuilding);
					// 已归属楼群的楼栋从列表移除
					it.remove();
				}
			}

			// 加入未归属楼群数据
			if (mBuildingList.size() > 0) {
				// HouseID -1 marks the extra group that holds buildings with no matching parent.
				BHouse bDummy = new BHouse();
				bDummy.HouseID = -1;
				bDummy.children = mBuildingList;
				mGroupList.add(bDummy);
			}

			// 没有下级房源情况作自身展示
			for (BHouse houseInfo : mGroupList) {
				if (houseInfo.children == null || houseInfo.children.size() == 0) {
					houseInfo.addChild(houseInfo);
				}
			}

			mHouseAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
		if (mHouseLv != null) {
			// Called after each request finishes, so one load posts this twice; the refresh
			// indicator ends 500 ms later.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mHouseLv.onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void titleChangeDoRefresh() {
		initData(false);
	}

}
