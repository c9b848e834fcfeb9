/*
 * Lists the buildings of the current project, grouped under their group records, and lets the user
 * switch project or view floor-plan images. initData resets all state and sends two requests, for
 * house types 2 and 3. Each tag "6" answer adds to mApiExecCnt and sorts its records into groups
 * and buildings. Once the count reaches 2, the buildings are attached to groups by ParentID.
 * Tapping the title opens a project picker; its result sends a switch request, and a tag "9907"
 * answer stores the new project, reloads the list and tells the registered fragment listeners to
 * refresh.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.HouseListAdapter;
import com.brirador.agent.data.bean.remind.B_Precinct;
import com.brirador.agent.data.bean.saleAndControl.BHouse;
import com.brirador.agent.fragment.BaseFragment;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SaleHouseListActivity extends BaseActivity {

    /**
     * Counts tag "6" answers since the last initData. The merge in onHttpSuccess runs when the
     * count is 2, which matches the two requests initData sends.
     */
    private int mApiExecCnt = 0;
    private static final String TAG = "HouseSourceListActivity";
    private HouseListAdapter mHouseAdapter;
    private ListView mHouseLv;
    private List<BHouse> mGroupList = new ArrayList<BHouse>();
    /**
     * Holds building records until the merge. Records that found no group stay here and become the
     * children of a fallback group.
     */
    private List<BHouse> mBuildingList = new ArrayList<BHouse>();
    /**
     * Maps group records by HouseID so buildings can be attached by ParentID. initData clears it,
     * so only the groups of the current answers are kept.
     */
    private HashMap<Integer, BHouse> mHouseMap = new HashMap<Integer, BHouse>();
    /**
     * Floor-plan URLs, filled on the first tap of the right button. initData clears the list, so
     * after a project switch it is read again from PrecinctPicUrl.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_house_list);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.house_list_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(LocalStoreSingleton.getInstance().PrecinctName);
        mTitleBar.setCenterArrowBtnVisible(View.VISIBLE);
        // The floor-plan button is shown only when PrecinctPicUrl is non-empty. onHttpSuccess
        // repeats this check after a project switch.
        if (LocalStoreSingleton.getInstance().PrecinctPicUrl.length() > 0) {
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setRightBtnTextXZ("平面图");
        } else {
            mTitleBar.setRightBtnVisibleXZ(View.GONE);
            mTitleBar.setRightBtnTextXZ("");
        }
        mHouseLv = (ListView) findViewById(R.id.areaList);

        mHouseAdapter = new HouseListAdapter(this, mGroupList, this);
        mHouseLv.setAdapter(mHouseAdapter);
    }

    /**
     * The adapter is notified straight after clearing so that old groups are not shown while the
     * new requests run. The counter is reset so the merge waits for both new answers.
     */
    private void initData() {
        mGroupList.clear();
        mBuildingList.clear();
        mHouseMap.clear();
        imageUrls.clear();
        mHouseAdapter.notifyDataSetChanged();
        mApiExecCnt = 0;
        showLoadingMessage();
        getBuildingData(2);
        getBuildingData(3);
    }

    protected void getBuildingData(int houseTYpe) {
        BaseRequestBean<BHouse> reqBean = new BaseRequestBean<BHouse>();
        BHouse requestData = new BHouse();
        reqBean.t = requestData;
        // The project id is sent as a string together with the requested house type.
        reqBean.Data = requestData.getReqData("" + LocalStoreSingleton.getInstance().PrecinctID, houseTYpe);

        mHttpTask.doRequest(reqBean);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mTitleBar.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {

            @Override
            public void onAction() {
                Log.d(TAG, "点击了标题---启动项目切换");
                goPercinctIntent();
            }
        });

        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

            @Override
            public void onAction() {
                // The list is filled on the first tap and reused until the project changes. A
                // stored value containing ";" is split into its URLs.
                if (imageUrls.size() == 0) {
                    String imageUrlsTemp = LocalStoreSingleton.getInstance().PrecinctPicUrl;
                    Log.d(TAG, "项目平面图 imageUrlsTemp===" + imageUrlsTemp);
                    if (imageUrlsTemp.length() <= 0) {
                        toastShow("该项目暂无平面图", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!imageUrlsTemp.contains(";")) {
                        imageUrls.add(imageUrlsTemp);
                    } else {
                        for (String url : imageUrlsTemp.split(";")) {
                            imageUrls.add(url);
                        }
                    }
                }

                Intent intent = new Intent(SaleHouseListActivity.this, PhotoShowViewPagerActivity.class);
                intent.putStringArrayListExtra("imageUrls", imageUrls);
                startActivity(intent);
            }
        });
    }

    /**
     * 进入项目切换
     */
    public void goPercinctIntent() {
        // Reuses the launching intent, so its extras go to the picker too. Request code 1000 is
        // what onActivityResult checks.
        Intent intentToFinishs = getIntent();
        intentToFinishs.setClass(this, ParamTypeSelActivity.class);
        intentToFinishs.putExtra("oldDetail", mTitleBar.getCenterTitle());
        intentToFinishs.putExtra("title", "选择房产项目");
        intentToFinishs.putExtra("exitAnim", R.anim.basic_push_bottom_out);
        intentToFinishs.putExtra("ParamTypeID", "4007");
        intentToFinishs.putExtra("appCode", "4007");
        ((SaleHouseListActivity) this).startActivityForResult(intentToFinishs, 1000);
        ((SaleHouseListActivity) this).overridePendingTransition(R.anim.basic_push_bottom_in, R.anim.basic_push_bottom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String taskStr = "";
        Log.d(TAG, "选择项目界面-点击后回调-onActivityResult resultCode=" + resultCode);
        // A cancelled pick returns before data is read.
        if (resultCode == RESULT_CANCELED) { // 未选择项目
            return;
        }

        if (requestCode == 1000) {// 项目
            taskStr = "" + data.getStringExtra("ParamValueName");
            String ParamValue = "" + data.getStringExtra("ParamValue");
            // Picking the project whose name is already in the title sends no request. Names are
            // compared, not ids.
            if ((("" + mTitleBar.getCenterTitle()).equals(taskStr))) {
                return;
            }
            int newPercinctIdTemp = Integer.parseInt(ParamValue);
            Log.d(TAG, "项目切换-新的项目ID===" + newPercinctIdTemp);

            // The id and name are kept in inherited fields until the tag "9907" answer arrives,
            // where they are stored and shown.
            newPercinctId = newPercinctIdTemp;
            newPercinctName = taskStr;
            showLoadingMessage();
            BaseRequestBean<B_Precinct> reqBean = new BaseRequestBean<B_Precinct>();
            B_Precinct requestData = new B_Precinct();
            reqBean.t = requestData;
            reqBean.Data = requestData.setDefautlPrecinctReqData("" + newPercinctIdTemp);

            mHttpTask.doRequest(reqBean);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String tag) {
        super.onHttpSuccess(responseData, tag);

        if (tag.equals("6")) {
            mApiExecCnt++;
            for (Iterator<?> iterator = responseData.records.iterator(); iterator.hasNext(); ) {
                BHouse house = (BHouse) iterator.next();
                // A record is a group when its Reskind equals the GROUP ordinal plus 1; every
                // other record is treated as a building.
                if (house.Reskind == BHouse.HOUSE_TYPE.GROUP.ordinal() + 1) {
                    mGroupList.add(house);
                    mHouseMap.put(house.HouseID, house);
                } else {
                    mBuildingList.add(house);
                }
            }

        } else if (tag.equals("9907")) { // 切换项目
            toastShow("项目切换成功", Toast.LENGTH_SHORT);
            mTitleBar.setCenterTitle(newPercinctName); // 标题栏
            LocalStoreSingleton.getInstance().updatePrecinctID(newPercinctId, newPercinctName);// 缓存ID

            // Copies the city, picture URL and location values held in the store's Temp fields
            // into its stored project info.
            LocalStoreSingleton.getInstance().storePrecinctCityInfo(LocalStoreSingleton.getInstance().PrecinctCityIDTemp,
                    LocalStoreSingleton.getInstance().PrecinctCityNameTemp, LocalStoreSingleton.getInstance().PrecinctPicUrlTemp,
                    LocalStoreSingleton.getInstance().Baidu_LatLngTemp);

            // Reloads the list for the new project, which also resets the counter and the cached
            // image URLs.
            initData();

            // Each listener that is registered, that is not null, is told to refresh for the new
            // project.
            if (BaseFragment.remindBaseHttpTaskResultListener != null) {
                BaseFragment.remindBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (BaseFragment.saleBaseHttpTaskResultListener != null) {
                BaseFragment.saleBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (BaseFragment.crmBaseHttpTaskResultListener != null) {
                BaseFragment.crmBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (BaseFragment.performanceBaseHttpTaskResultListener != null) {
                BaseFragment.performanceBaseHttpTaskResultListener.titleChangeDoRefresh();
            }

            if (BaseFragment.saleForManagerBaseHttpTaskResultListener != null) {
                BaseFragment.saleForManagerBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (LocalStoreSingleton.getInstance().PrecinctPicUrl.length() > 0) {
                mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
                mTitleBar.setRightBtnTextXZ("平面图");
            } else {
                mTitleBar.setRightBtnVisibleXZ(View.GONE);
                mTitleBar.setRightBtnTextXZ("");
            }
            // Returns so that the merge check below is not reached on a switch answer.
            return;
        }
        // Attaches buildings to groups by ParentID. For example, with group 10 and buildings whose
        // parents are 10 and 99, group 10 gets the first building and the second goes into a group
        // with HouseID -1.
        if (mApiExecCnt == 2) {
            Iterator<BHouse> listIterator = mBuildingList.iterator();

            while (listIterator.hasNext()) {
                BHouse house = listIterator.next();

                BHouse groupHouse = mHouseMap.get(house.ParentID);

                if (groupHouse != null) {
                    groupHouse.addChild(house);
                    // Removing matched buildings leaves only those that found no group in
                    // mBuildingList.
                    listIterator.remove();
                }
            }

            if (mBuildingList.size() > 0) {
                BHouse group = new BHouse();
                group.HouseID = -1;
                // The fallback group uses mBuildingList itself as its children list.
                group.children = mBuildingList;
                mGroupList.add(group);

            }

            for (BHouse group : mGroupList) {
                if (group.children == null || group.children.size() == 0) {
                    // A group with no children is added as its own only child.
                    group.addChild(group);
                }

            }
            mHouseAdapter.notifyDataSetChanged();

        }
    }

}
