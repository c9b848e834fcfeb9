/*
 * Shows one room's floor-plan thumbnail, status, sale mode, areas, prices and view count, keyed by
 * the "HouseID" launch extra. On create it sends only the view-count request. A response whose
 * action contains "12041" triggers the room-detail request, and so does a pull-down refresh. The
 * "12" detail response fills the views and the floor-plan URL list. The title bar's more button
 * builds a menu from the loaded room's status and opens CornersMenuDialog for a result, and
 * onActivityResult opens the next screen for the chosen entry. mRoomDetailData and imageUrls are
 * shared between the response handler and these click handlers, so the menu does nothing and the
 * thumbnail only shows a toast until a detail response has arrived.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.activity.userInfo.AlbumDetailActivity;
import com.brirador.agent.activity.userInfo.MortgageCalculatorActivity;
import com.brirador.agent.data.bean.saleAndControl.BRoomDetail;
import com.brirador.agent.data.bean.saleAndControl.BRoomDetailStateDiagramPic;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间详情主要展示房间信息和楼盘基本信息
 */
public class SaleHouseRoomDetailActivity extends BaseActivity{

	private static final String TAG = "RoomDetailActivity";

    private Button mortgage_calculator_btn;
	private ImageView mThumbIv;//户型图缩略图

	private TextView mRoomNameTv;
	private TextView mRoomStatusTv;
	private TextView mPriceWayTv;
	private TextView mHuxingTv;
	private TextView mAreaBuildTv;
	private TextView mAreaHouseTv;
	private TextView mAreaShareTv;
	private TextView mAreaFreeTv;
	
	private TextView mPriceBuildTv;
	private TextView mPriceHouseTv;
	private TextView mPriceTv;

	private TextView mCount;
	/**
	 * Set only by the "12" response and null before it; the menu builder and onActivityResult both
	 * read it.
	 */
	private BRoomDetail mRoomDetailData;

	/**
	 * Rebuilt on every tap of the more button, in the order shown in the menu; the position the
	 * dialog returns is an index into this list as last built.
	 */
	private List<CornersMenuObejct> menuListItems;
	/**
	 * Floor-plan URLs from the latest detail response, in response order. When it is empty, a tap
	 * on the thumbnail shows a toast instead of opening the photo viewer.
	 */
	private ArrayList<String> imageUrls	 = new ArrayList<String>();
    private int mHouseId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_room_detail);
		// mHouseId keys both requests and is passed on to the calculator and album screens.
		mHouseId = getIntent().getIntExtra("HouseID", 0);//第一个参数为如果没有取到值，返回第二个参数为默认的值

		// Views are looked up before any request is sent, because the response handler writes into
		// them.
		initView();
		initData();
	}
	
	private void initView(){
		
		menuListItems = new ArrayList<CornersMenuObejct>();
		
		mTitleBar = (HomeTitleBar) findViewById(R.id.room_detail_title_lay);
		mTitleBar.setRightBtnBackgroundSS(R.mipmap.icon_more);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
		mTitleBar.setCenterTitle("房间详情");
		
		// The activity itself is the refresh listener; onPullDownToRefresh below reloads the room
		// details.
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.room_detail_refresh_lay);
		//设置下拉刷新监听器
		mRefreshLayout.setOnRefreshListener(this);
		
        mortgage_calculator_btn = (Button)findViewById(R.id.mortgage_calculator_btn);
		//户型图
		mCount = (TextView) findViewById(R.id.count);
		mThumbIv = (ImageView) findViewById(R.id.thumb);
		mRoomNameTv = (TextView) findViewById(R.id.name);
		mRoomStatusTv = (TextView) findViewById(R.id.room_status);
		mPriceWayTv = (TextView) findViewById(R.id.price_way);
		mHuxingTv = (TextView) findViewById(R.id.room_type);
		mAreaBuildTv = (TextView) findViewById(R.id.area_build);
		mAreaHouseTv = (TextView) findViewById(R.id.area_house);
		mAreaShareTv = (TextView) findViewById(R.id.area_share);
		mAreaFreeTv = (TextView) findViewById(R.id.area_free);
		mPriceBuildTv = (TextView) findViewById(R.id.price_building);
		mPriceHouseTv = (TextView) findViewById(R.id.price_house);
		mPriceTv = (TextView) findViewById(R.id.price);
	}
	
	private void initData(){
		getSeeCountData(true);
	}

	/**
	 * Builds a request whose payload comes from setRoomDetailSeeCountReqData for mHouseId and
	 * hands it to mHttpTask; the reply arrives in onHttpSuccess. This is the only request initData
	 * sends.
	 */
	protected void getSeeCountData(boolean isShowLoading) {
		/* 增加房间被查看次数 */
		if (isShowLoading) {
			showLoadingMessage();
		}
		
		BaseRequestBean request = new BaseRequestBean();

		BRoomDetail t = new BRoomDetail();
		request.t = t;

		request.Data = t.setRoomDetailSeeCountReqData(mHouseId);

		mHttpTask.doRequest(request);
	
	}

	/* 房间详细信息 */
	protected void getRoomData(boolean isShowLoading) {
		// Same shape as getSeeCountData, but the payload comes from getReqData and the reply is
		// handled under action "12". It is called with a loading message from the "12041" branch
		// of onHttpSuccess, and without one from pull-down refresh.
		if(isShowLoading){
			showLoadingMessage();
		}
		
		BaseRequestBean request = new BaseRequestBean();

		BRoomDetail t = new BRoomDetail();
		request.t = t;

		request.Data = t.getReqData(mHouseId);

		mHttpTask.doRequest(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//右边的更多按钮
		mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
			
			@Override
			public void onAction() {		
				// Taps before the first detail response return here, since the menu depends on the
				// room status.
				if(mRoomDetailData == null){
					return;
				}
				// Cleared so that repeated taps do not stack duplicate entries.
				menuListItems.clear();
				// The status name picks the actions offered: 未售 and 保留 give 认筹, 认购, 签约; 小订 and 认筹
				// give 认购, 签约; 预定 and 认购 give 签约 only; any other status gives none.
				if(mRoomDetailData.getRoomStatusName().equals("未售")){
					for(int i = 0;i < 3;i ++){
						CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
						cornersMenuObejct.titleId = i;
						if(i == 0){
							cornersMenuObejct.title = "认筹";
						}else if(i == 1){
							cornersMenuObejct.title = "认购";
						}else if(i == 2){
							cornersMenuObejct.title = "签约";
						}
						menuListItems.add(cornersMenuObejct);
					}
				}else if(mRoomDetailData.getRoomStatusName().equals("保留")){
					for(int i = 0;i < 3;i ++){
						CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
						cornersMenuObejct.titleId = i;
						if(i == 0){
							cornersMenuObejct.title = "认筹";
						}else if(i == 1){
							cornersMenuObejct.title = "认购";
						}else if(i == 2){
							cornersMenuObejct.title = "签约";
						}
						menuListItems.add(cornersMenuObejct);
					}
				}else if(mRoomDetailData.getRoomStatusName().equals("小订")||mRoomDetailData.getRoomStatusName().equals("认筹")){
					for(int i = 0;i < 2;i ++){
						CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
						cornersMenuObejct.titleId = i;
						if(i == 0){
							cornersMenuObejct.title = "认购";
						}else if(i == 1){
							cornersMenuObejct.title = "签约";
						}
						menuListItems.add(cornersMenuObejct);
					}
				}else if(mRoomDetailData.getRoomStatusName().equals("预定")||mRoomDetailData.getRoomStatusName().equals("认购")){
					for(int i = 0;i < 1;i ++){
						CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
						cornersMenuObejct.titleId = i;
						if(i == 0){
							cornersMenuObejct.title = "签约";
						}
						menuListItems.add(cornersMenuObejct);
					}
				}
				// The album entry is always appended last, with titleId equal to its index. For 小订
				// it gets titleId 2 after 认购 and 签约; for a status matching no branch it is the
				// only item, with titleId 0.
				CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
				cornersMenuObejct.titleId = menuListItems.size();
				cornersMenuObejct.title = "实景图";
				menuListItems.add(cornersMenuObejct);


				showFollowTypeSelectDalog();
			}
		});

        // The calculator receives only the house ID.
        mortgage_calculator_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SaleHouseRoomDetailActivity.this, MortgageCalculatorActivity.class);
                //参数传递
                intent.putExtra("HouseID", mHouseId);

                startActivity(intent);
            }
        });

		mThumbIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // imageUrls is filled only by a "12" response, so this is the path taken before
                // details load or when the room has no floor plans.
                if(imageUrls.size()==0){
                    toastShow("暂时没有户型图",Toast.LENGTH_SHORT);
                }else {
                    Intent intent = new Intent(SaleHouseRoomDetailActivity.this,PhotoShowViewPagerActivity.class);
                    intent.putStringArrayListExtra("imageUrls",imageUrls);
                    startActivity(intent);
                }
			}
		});
	}

	/**
	 * The dialog is started with the same intent this activity was launched with, so the extras
	 * already on it, such as HouseID, go along with the menu settings added below.
	 */
	private void showFollowTypeSelectDalog() {
    	Intent intent = getIntent();
        intent.setClass(SaleHouseRoomDetailActivity.this,CornersMenuDialog.class);
		intent.putExtra("isShowSplitLine",true);//菜单分割线
		//可   切换的箭头
		intent.putExtra("trianglePosition",1);//0居左，1居中，2居右    0、优先看isClearRightSpace   右边，再看isClearLeftSpace  左边，最后是居中
		intent.putExtra("isClearRightSpace",true);//箭头不会被右边屏幕遮住 ——注意要保证triangleWight留够，也就是size,
		intent.putExtra("isClearLeftSpace",false);//箭头不会被左边屏幕遮住 ——注意要保证triangleWight留够，也就是size,

		intent.putExtra("exitAnim", R.anim.basic_push_top_out);//定义了离开的动画效果
		intent.putExtra("triangleMarginLeftOrRight",Utils.dp2px(this,6.0f));//当箭头三角形位于上下两边的时候，距离屏幕边缘的距离;当左右两边时，距离上面的距离

		// The menu items reach the dialog through a static setter, not through the intent, so they
		// must be set before it starts.
		CornersMenuDialog.setMenuListItems(menuListItems);
		// Request code 1000 is the one onActivityResult matches.
		startActivityForResult(intent, 1000);
		overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "房间详情-点击后回调-onActivityResult resultCode=" + resultCode);
		// A dismissed dialog reports RESULT_CANCELED and nothing is opened.
		if (resultCode == RESULT_CANCELED){
			return;
		}
	
		if (requestCode == 1000) {
			int clickPostion = data.getIntExtra("clickPostion", -1);
			Log.d(TAG, "房间详情-点击后回调-clickPostion=" + clickPostion);
			// -1 is the default when the dialog returns no "clickPostion" extra.
			if(clickPostion == -1){
				return;
			}
			
			Intent intent = getIntent();
			// The choice is made by the item's title, not its position, because positions shift
			// with room status. For example, 签约 is at index 2 for 未售 but at index 0 for 认购.
			if(menuListItems.get(clickPostion).getTitle().equals("认筹")){
				intent.setClass(this,SaleFromAddAndModifyActivity.class);
				intent.putExtra("isModify", false);
				intent.putExtra("ID", 0);
				// The three sale forms take the IDs from the loaded detail, while the album entry
				// below uses mHouseId from the launch intent.
				intent.putExtra("HouseID", mRoomDetailData.HouseID);
				intent.putExtra("HouseName", mRoomDetailData.HouseName);
				startActivity(intent);
			}else if(menuListItems.get(clickPostion).getTitle().equals("认购")){
				intent.setClass(this,SaleSubscriptionAddAndModifyActivity.class);
				intent.putExtra("isModify", false);
				intent.putExtra("ID", 0);
				intent.putExtra("HouseID", mRoomDetailData.HouseID);
				intent.putExtra("HouseName", mRoomDetailData.HouseName);
				startActivity(intent);
			}else if(menuListItems.get(clickPostion).getTitle().equals("签约")){
				intent.setClass(this,SaleContractAddAndModifyActivity.class);
				intent.putExtra("isModify", false);
				intent.putExtra("ID", 0);
				intent.putExtra("HouseID", mRoomDetailData.HouseID);
				intent.putExtra("HouseName", mRoomDetailData.HouseName);
				startActivity(intent);
			}else if(menuListItems.get(clickPostion).getTitle().equals("实景图")){
				intent.setClass(this,AlbumDetailActivity.class);
				intent.putExtra("title", "房产实景");
				intent.putExtra("FromType", "1");
				intent.putExtra("HouseID", mHouseId);
				startActivity(intent);
			}

		}
	}
	
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        //上拉刷新，下拉加载 时，需要加上
        getRoomData(false);
    }
	
    @Override
    public void onHttpSuccess(BaseResponseData httpResponseData, String action) {
    	super.onHttpSuccess(httpResponseData, action);
        // The exact match on "12" is tested before the "12041" substring test, so a detail reply
        // never reaches the second branch.
        if (action.equals("12")) { //房间详细信息 12
        	mRoomDetailData = (BRoomDetail) httpResponseData.record;
        	/*添加户型图*/
        	imageUrls.clear();
        	if (!mRoomDetailData.lsHousePic.isEmpty()) {
        		imageUrls.clear();
        		List<BRoomDetailStateDiagramPic> mListstateDiagramPic = mRoomDetailData.lsHousePic;
        		for (int n = 0; n < mListstateDiagramPic.size(); n++) {
                    imageUrls.add(""+mListstateDiagramPic.get(n).HouseTypeURL);
				}
        		for (int n = 0; n < mListstateDiagramPic.size(); n++) {
					// Only the first picture goes to the thumbnail, and only when its URL is
					// non-null and non-empty; the photo viewer still gets every URL.
					if (n == 0) { //只取户型图的第一张
						if (mListstateDiagramPic.get(n).HouseTypeURL != null && !mListstateDiagramPic.get(n).HouseTypeURL.isEmpty()) {
							mImageLoader.displayImage(""+mListstateDiagramPic.get(n).HouseTypeURL, mThumbIv);
						}
						
					}
				} 
}
        	
        	
        	mRoomNameTv.setText(mRoomDetailData.AncestorName);//房间名称
        	// For example, a ViewCount of 12 shows as "查看次数：12次".
        	mCount.setText("查看次数：" + mRoomDetailData.ViewCount + "次");//访问量
        	mRoomStatusTv.setText(mRoomDetailData.getRoomStatusName());//房间状态
        	mPriceWayTv.setText(mRoomDetailData.getSaleMode() + "");//销售方式
        	mHuxingTv.setText(mRoomDetailData.PattenName);//户型
        	// Areas and prices are shown as received with a unit suffix; for example, 89.5 becomes
        	// "89.5 ㎡".
        	mAreaBuildTv.setText(mRoomDetailData.FloorSpace + " ㎡");//建筑面积
        	mAreaHouseTv.setText(mRoomDetailData.BuildingArea + " ㎡");//套内面积
        	mAreaShareTv.setText(mRoomDetailData.ApportionArea + " ㎡");//分摊面积
        	mAreaFreeTv.setText(mRoomDetailData.GiftArea + " ㎡");//赠送面积
        	mPriceBuildTv.setText(mRoomDetailData.HousePrice + " 元/㎡");//建筑单价
        	mPriceHouseTv.setText(mRoomDetailData.BuildingPrice + " 元/㎡");//套内单价
        	mPriceTv.setText(mRoomDetailData.TotalSum + " 元");//售总价
        }
        else if (action.contains("12041")) {
        	// This branch and pull-down refresh are the only callers of getRoomData, so the first
        	// detail load depends on a "12041" reply arriving.
        	getRoomData(true);
		}
    }


}
