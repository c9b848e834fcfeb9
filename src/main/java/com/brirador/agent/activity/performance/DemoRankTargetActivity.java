/*
 * Builds a demo screen that shows a combined bar-and-line chart and a plain bar chart, both filled
 * from fixed arrays in the code, and lets three text views each send one of three performance
 * requests. onCreate inflates the layout, then initView looks up the views and renders both
 * charts, and initData(0) sends nothing. onResume attaches click listeners that call initData with
 * 1, 2 or 3. Each request wraps a bean in a BaseRequestBean, fills Data from that bean's
 * getReqData and hands it to the inherited mHttpTask, and replies arrive in onHttpSuccess.
 * Separate pie helpers build and style a ring chart from a slice count, a per-slice value and a
 * color array.
 */
package com.brirador.agent.activity.performance;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.performance.B_PerformancePrecinct;
import com.brirador.agent.data.bean.performance.B_PerformanceRank;
import com.brirador.agent.data.bean.performance.B_PerformanceTarget;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class DemoRankTargetActivity extends BaseActivity {

	private static final String TAG = "RankTargetDemoActivity";

	private CombinedChart combined_chart;
	/**
	 * Clicking this label sends request 1, the B_PerformanceTarget request; its listener is
	 * attached in onResume.
	 */
	private TextView combined_chart_data;

	private BarChart another_chart;
	/**
	 * Clicking this label sends request 2, the B_PerformanceRank request.
	 */
	private TextView another_chart_data;
	
	private CircleDisplay chart_sale;
	/**
	 * Clicking this label sends request 3, the B_PerformancePrecinct request.
	 */
	private TextView chart_sale_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because findViewById only finds views in the inflated layout;
		// called earlier, every lookup returns null and the first call on a view throws
		// NullPointerException.
		setContentView(R.layout.a_performance_rank_target_demo);
		initView();
		// Tag 0 matches no branch in initData, so no request goes out when the screen opens.
		initData(0);
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.perf_rank_target_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("排名-指标-模块化");
		
		combined_chart_data = (TextView) findViewById(R.id.combined_chart_data);
		combined_chart =  (CombinedChart) findViewById(R.id.combined_chart);
		
		another_chart_data = (TextView) findViewById(R.id.another_chart_data);
		another_chart = (BarChart) findViewById(R.id.another_chart);
		
		chart_sale_data = (TextView) findViewById(R.id.chart_sale_data);
		chart_sale = (CircleDisplay) findViewById(R.id.chart_sale);

		// Both charts are drawn here from constant data before any request, and the onHttpSuccess
		// shown here never redraws them.
		showCombinedChart(combined_chart);
		BarData barData = setBarData();
		showBarChart(another_chart, barData);
		
	}

	/**
	 * @Param requestTag : 0(不请求),1(指标),2(排名),3(小区)
	 */
	private void initData(int requestTag) {
		// Tags map to request types as 1, 2 and 3; any other value, 0 included, falls through
		// every branch and sends nothing.
		if (requestTag == 1) {
			BaseRequestBean<B_PerformanceTarget> baseRequestBean = new BaseRequestBean<B_PerformanceTarget>();
			// t must be set before Data, because Data is produced by calling getReqData on t.
			baseRequestBean.t = new B_PerformanceTarget();
			baseRequestBean.Data = baseRequestBean.t.getReqData("1");
			mHttpTask.doRequest(baseRequestBean);
			
		} else if (requestTag == 2) {
			BaseRequestBean<B_PerformanceRank> baseRequestBean = new BaseRequestBean<B_PerformanceRank>();
			baseRequestBean.t = new B_PerformanceRank();
			// Appending "" turns PrecinctID into a String; every other argument is a fixed
			// literal, so each click sends the same request.
			baseRequestBean.Data = baseRequestBean.t.getReqData(LocalStoreSingleton.getInstance().PrecinctID+"", "2015-01-01", "2016-01-01", "1","2","","","");
			mHttpTask.doRequest(baseRequestBean);
			
		} else if (requestTag == 3) {
			BaseRequestBean<B_PerformancePrecinct> baseRequestBean = new BaseRequestBean<B_PerformancePrecinct>();
			baseRequestBean.t = new B_PerformancePrecinct();
			baseRequestBean.Data = baseRequestBean.t.getReqData("1", "1");
			mHttpTask.doRequest(baseRequestBean);
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// setOnClickListener replaces any earlier listener on the view, so setting the listeners
		// on every resume leaves one listener per view, not a growing stack.
		combined_chart_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData(1);
			}
		});
		
		another_chart_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData(2);
			}
		});
		
		
		chart_sale_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData(3);
			}
		});
		
	}
	


	@Override
	public void onHttpSuccess(BaseResponseData baseResponseData, String appCode) {
		// super runs first, so BaseActivity handles the response before this screen logs it.
		super.onHttpSuccess(baseResponseData, appCode);

		Log.d(TAG, "responseData=" + baseResponseData + "&appCode===" + appCode);
		
		// appCode is dereferenced here, so a null code throws NullPointerException.
		if ( appCode.equals("12009") ) {
			
		} else if( appCode.equals("12038") ) {
			
		} else if( appCode.equals("12039") ) {
			
		}
		
	}
	

	/**
	 * Builds twelve bars, one per month label; entry i uses data[i] at x index i, so the value
	 * -562 sits at index 5 under the sixth label and fits inside the -1000 to 1000 axis range set
	 * in showCombinedChart.
	 */
	private BarData setCombinedBarData() {
		String[] MON = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
		int[] data = { 110, 121, 133, -2, 14, -562, 56, 64, 333, 55, 72, 5 };
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		for (int i = 0; i < data.length; i++) {
			BarEntry barEntry = new BarEntry(data[i], i);
			yVals.add(barEntry);
		}

		BarDataSet set = new BarDataSet(yVals, "Data Set");
		set.setDrawValues(false);
		// Leaves 35 percent of each bar slot as a gap between bars.
		set.setBarSpacePercent(35f);
		int[] colors = { Color.rgb(232, 104, 0) };
		set.setColors(colors);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set);

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < MON.length; i++) {
			xVals.add(MON[i]);
		}
		BarData data2 = new BarData(xVals, dataSets);

		return data2;
	}

	/**
	 * Builds twelve line points at 111, except indices 3 and 6, which drop to -111; for example,
	 * index 3 gives Entry(-111, 3), so the line dips below zero at the fourth and seventh labels.
	 */
	private LineData setCombinedLineData() {
		ArrayList<Entry> entries = new ArrayList<Entry>();

		for (int index = 0; index < 12; index++) {
			if (index == 3 || index == 6 ) {
				entries.add(new Entry(-111, index));
			} else {
				entries.add(new Entry(111, index));
			}
		}

		LineDataSet set = new LineDataSet(entries, "Line DataSet");
		set.setColor(Color.rgb(240, 238, 70));
		set.setLineWidth(2.5f);
		set.setCircleColor(Color.rgb(240, 238, 70));
		set.setCircleSize(5f);
		set.setFillColor(Color.rgb(240, 238, 70));
		set.setFillAlpha(65);
		set.setHighLightColor(Color.rgb(244, 117, 117));
		set.setDrawCubic(true);
		set.setDrawValues(true);
		set.setDrawCircleHole(false);
		set.setValueTextSize(10f);
		set.setValueTextColor(Color.rgb(240, 238, 70));
		// Plots against the left axis, which showCombinedChart fixes to -1000 to 1000, the same
		// scale the bars use.
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
		sets.add(set);

		LineData d = new LineData();
		d.addDataSet(set);
		// LineData applies this color and size to every data set it holds, so they replace the
		// value color and the size 10 set on the line set above.
		d.setValueTextColor(Color.WHITE);
		d.setValueTextSize(9f);

		return d;
	}

	/**
	 * 结合线图和柱状图
	 */
	private void showCombinedChart(CombinedChart mchart) {
		// 7: 图表的提示信息画笔
		Paint mPaint = mchart.getPaint(7);
		mPaint.setColor(getResources().getColor(R.color.text_common_common_color));
		mchart.setNoDataText("没有数据");
		mchart.setNoDataTextDescription("");
		mchart.setDescription("");
		mchart.setMaxVisibleValueCount(100);
		mchart.setBackgroundColor(Color.WHITE);
		mchart.setDrawGridBackground(false);
		mchart.setDrawBarShadow(false);

		// BAR comes before LINE in this order, so the line is painted on top of the bars.
		mchart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

		// 左边Y轴
		YAxis leftAxis = mchart.getAxisLeft();// 左边Y轴
		leftAxis.setDrawGridLines(false);
		leftAxis.setLabelCount(6, false);
		// Start-at-zero is off and the limits are fixed, so negative values such as -562 and -111
		// show instead of being cut off at the zero line.
		leftAxis.setStartAtZero(false);
		leftAxis.setAxisMinValue(-1000);
		leftAxis.setAxisMaxValue(1000);

		// 右边Y轴
		YAxis rightAxis = mchart.getAxisRight();// 右边Y轴
		rightAxis.setTextColor(Color.RED);
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(6, false);
		rightAxis.setStartAtZero(false);
		// The right axis uses the same -1000 to 1000 range as the left, so labels on both sides
		// line up.
		rightAxis.setAxisMinValue(-1000);
		rightAxis.setAxisMaxValue(1000);

		XAxis xAxis = mchart.getXAxis();
		// Draws the month labels both above and below the plot area.
		xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		String[] monthString = new String[] { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
		// Both parts built below hold twelve entries with x indices 0 to 11, one for each of the
		// twelve labels here.
		CombinedData mCombinedData = new CombinedData(monthString);

		mCombinedData.setData(setCombinedBarData());
		mCombinedData.setData(setCombinedLineData());

		mchart.animateXY(1000, 1000);
		mchart.setData(mCombinedData);
		mchart.invalidate();

	}

	/**
	 * Same structure as setCombinedBarData but with all-positive values and different leading
	 * labels; the twelve values again match the twelve labels by index.
	 */
	private BarData setBarData() {
		String[] MON = { "张三", "李四", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
		int[] data = { 110, 121, 133, 2, 14, 562, 56, 64, 333, 55, 72, 5 };
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		for (int i = 0; i < data.length; i++) {
			BarEntry barEntry = new BarEntry(data[i], i);
			yVals.add(barEntry);
		}

		BarDataSet set = new BarDataSet(yVals, "Data Set");
		set.setDrawValues(false);
		set.setBarSpacePercent(35f);
		int[] colors = { Color.rgb(232, 104, 0) };
		set.setColors(colors);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set);

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < MON.length; i++) {
			xVals.add(MON[i]);
		}
		BarData data2 = new BarData(xVals, dataSets);

		return data2;
	}

	private void showBarChart(BarChart mchart, BarData data) {
		mchart.setDrawBorders(false); // 是否在图表上添加边框

		// 7: 图表的提示信息画笔
		Paint mPaint = mchart.getPaint(7);
		mPaint.setColor(getResources().getColor(R.color.text_common_common_color));
		mchart.setNoDataText("没有数据");
		mchart.setNoDataTextDescription("");
		mchart.setDescription("");

		// scaling can now only be done on x- and y-axis separately
		mchart.setTouchEnabled(true);
		mchart.setDragEnabled(true);
		mchart.setScaleEnabled(true);
		mchart.setPinchZoom(false);

		mchart.setMaxVisibleValueCount(1000);

		mchart.setDrawBarShadow(false);
		mchart.setDrawGridBackground(false);
		mchart.setDrawValueAboveBar(true);

		XAxis xAxis = mchart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(0);// 设置X轴刻度间的间隔, 如果为0或1, 则每个刻度都会显示

		xAxis.setDrawGridLines(false);

		YAxis leftAxis = mchart.getAxisLeft();// 左边Y轴
		leftAxis.setDrawGridLines(true);
		leftAxis.setLabelCount(8, false);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		// Adds headroom of 15 percent of the value range above the tallest bar, so its label at
		// 562 is not clipped.
		leftAxis.setSpaceTop(15f);

		// right Y轴
		YAxis rightAxis = mchart.getAxisRight();// 右边Y轴
		// Bars draw only against the left axis once the right axis is hidden.
		rightAxis.setEnabled(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(8, false);
		rightAxis.setSpaceTop(15f);

		Legend mLegend = mchart.getLegend();
		mLegend.setEnabled(false);

		mchart.animateXY(1000, 1000);
		mchart.setData(data);
		// Passing null clears any highlight kept from earlier data before the redraw.
		mchart.highlightValues(null);
		mchart.invalidate();
	}


    /**
     * Builds a remainder slice of 100 - range, then count slices of range each; for count 1 and
     * range 30 the entries are 70 and 30, and for count 2 they are 40, 30 and 30. IntArray must
     * hold at least count colors, or the color loop throws ArrayIndexOutOfBoundsException.
     */
    private PieData setPieData(int count, float range , int[] IntArray) {
    	List<Entry> yVals1 = new ArrayList<Entry>();
    	
    	yVals1.add(new Entry(100 - range, 0));
    	for(int i = 0; i < count; i++) {
    		float mult = range;
    		yVals1.add(new Entry(mult, i + 1));
    	}
    	
    	PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(0f);
		dataSet.setDrawValues(false);
    	
		List<Integer> colors = new ArrayList<Integer>();
		int whiteColor = getResources().getColor(R.color.white);
		// The remainder slice comes first and gets white, so only the colored slices stand out in
		// the ring.
		colors.add(whiteColor);
		for (int i = 0; i < count; i++) {
			colors.add(IntArray[i]);
		}
		dataSet.setColors(colors);
		
		
		List<String> listName = new ArrayList<String>();
		listName.add("");
		for(int i = 0; i < count + 1; i++) {
			listName.add("");
		}
		PieData data = new PieData(listName, dataSet);
		data.setDrawValues(false);

    	return data;
    }

    private void showPieChart(PieChart mChart, PieData mPieData) {
		// Slices are shown as shares of the total, so values whose sum is not 100 still fill the
		// full circle.
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setDrawCenterText(true);
		mChart.setCenterText("100%");
		mChart.setCenterTextColor(getResources().getColor(R.color.text_sale_money_color));
		mChart.setCenterTextSize(16f);
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);
		// A hole of 80 percent of the radius leaves a thin ring, with the center text inside it.
		mChart.setHoleRadius(80f);
		
		// A radius of 0 and alpha 0 hide the translucent circle around the hole.
		mChart.setTransparentCircleRadius(0f);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(0);
		
        
        // Angle 0 in this library points to three o'clock, so 270 starts the first slice, the
        // white remainder, at the top of the ring.
        mChart.setRotationAngle(270);
        mChart.setRotationEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        
        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);

        // Unlike the bar charts, this animation runs for 3000 ms on x and 1500 ms on y.
        mChart.animateXY(3000, 1500);
        mChart.setData(mPieData);
        mChart.invalidate();
    }


}
