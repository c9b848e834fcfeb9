/*
 * Turns integer lists into MPAndroidChart bar, line and pie data, and styles charts to show that
 * data. The set* methods only build data objects. The show* methods set touch, axis and legend
 * options on a chart, then attach the data, animate and redraw it, so a data object is built first
 * and then handed to its show* method. The only shared state is the Context, which supplies
 * resource colours and the bar marker layout. showPieChart reads the colour list that setPieData
 * put on the pie data set, so those two calls need the same label list.
 */
package com.brirador.agent.views.basic_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.brirador.agent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no chart state between calls, so one instance can build and style any number of charts in
 * any order.
 */
public class CreateChartView {

	/**
	 * Used only to resolve colour resources and to inflate the marker view for the grouped bar
	 * chart.
	 */
	private Context context;
	public CreateChartView(Context contxt){
		this.context = contxt;	
	}

	/** 
	 * @Title     : setCombinedBarData 
	 * @Description     : 设置柱状图数据
	 * 指标额，完成额
	 */
	public BarData setCombinedBarData(String[] xValues,List<Integer> yValuesA,List<Integer> yValuesB) {

		// y轴的数据
		List<BarEntry> yVals1 = new ArrayList<BarEntry>();
		// Each value goes to x index i. Bars from both lists that share an index form one group,
		// so list A's value at 3 and list B's value at 3 sit side by side.
		for (int i = 0; i < yValuesA.size(); i++) {
			int value = yValuesA.get(i);
			yVals1.add(new BarEntry(value, i));
		}

		// y轴的数据
		List<BarEntry> yVals2 = new ArrayList<BarEntry>();
		for (int i = 0; i < yValuesB.size(); i++) {
			int value = yValuesB.get(i);
			yVals2.add(new BarEntry(value, i));
		}
		// create 2 DataSets
		BarDataSet barDataSet1 = new BarDataSet(yVals1, "指标额(万元)");
		barDataSet1.setColor(Color.rgb(6, 164, 255));
		barDataSet1.setDrawValues(false);
		// A bar space of 0 lets the two bars in a group touch. The gap between groups comes from
		// setGroupSpace below.
		barDataSet1.setBarSpacePercent(0);

		BarDataSet barDataSet2 = new BarDataSet(yVals2, "完成额(万元)");
		barDataSet2.setColor(Color.rgb(235, 104, 118));
		barDataSet2.setDrawValues(false);
		barDataSet2.setBarSpacePercent(0);

		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet1);
		barDataSets.add(barDataSet2);

		ArrayList<String> xValueList = new ArrayList<String>();
		for (int i = 0; i < xValues.length; i++) {
			xValueList.add(xValues[i]);
		}
		// Passing two data sets gives two bars per x index. The x labels map to those indexes by
		// position.
		BarData data = new BarData(xValueList, barDataSets);
		// The group space is a percentage of one bar's width left between groups.
		data.setGroupSpace(80);
		return data;
	}

	/** 
	 * @Title     : setCombinedLineData 
	 * @Description     : 设置相连的折线图数据
	 * 完成率
	 */
	public LineData setCombinedLineData(List<Integer> yValuesA) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < yValuesA.size(); i++) {
			int value = yValuesA.get(i);
			// Entries use the same 0-based x indexes as the bar entries, so point i lines up with
			// bar group i in a CombinedChart.
			yVals1.add(new Entry(value, i));
		}
		LineDataSet lineDataSet1 = new LineDataSet(yVals1, "完成率");
		lineDataSet1.setColor(Color.rgb(142, 195, 29));
		lineDataSet1.setLineWidth(2f);// 线宽
		// No circles are drawn, so the circle colour, hole and size settings below change nothing
		// on screen while this stays false.
		lineDataSet1.setDrawCircles(false);
		lineDataSet1.setDrawCircleHole(false);
		lineDataSet1.setCircleColor(Color.rgb(240, 238, 70));
		lineDataSet1.setCircleSize(5f);

		lineDataSet1.setFillColor(Color.rgb(240, 238, 70));// 设置Filled的颜色
		lineDataSet1.setFillAlpha(65);// 设置Filled的透明度
		lineDataSet1.setHighLightColor(Color.rgb(244, 117, 117));
		lineDataSet1.setDrawCubic(false);
		lineDataSet1.setDrawValues(false);
		lineDataSet1.setValueTextSize(10f);
		lineDataSet1.setValueTextColor(Color.rgb(240, 238, 70));
		// This line is tied to the right axis, so its values are scaled apart from any left-axis
		// bars in the same CombinedChart.
		lineDataSet1.setAxisDependency(AxisDependency.RIGHT);

		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet1);
		// Built without x labels. In showCombinedChart the labels come from the CombinedData,
		// which is given the xValues array.
		LineData data = new LineData();
		data.addDataSet(lineDataSet1);
		// ChartData applies these text settings to the data sets it already holds, so they must
		// come after addDataSet to reach the line.
		data.setValueTextColor(Color.WHITE);
		data.setValueTextSize(9f);

		return data;
}
	/** 
	 * @Title     : showCombinedBarChart 
	 * @Description     : 展示柱状图表样式设置（点击有提示）
	 * 
	 */
	public void showCombinedBarChart(BarChart combinedBarChart,BarData combinedBarData){
		combinedBarChart.setDrawBorders(false);
		// The info paint draws the no-data text, so recolouring it changes that message only.
		Paint paint = combinedBarChart.getPaint(Chart.PAINT_INFO);//改变默认字体样式
		paint.setColor(context.getResources().getColor(R.color.text_common_common_color));
		combinedBarChart.setNoDataText("");
		combinedBarChart.setNoDataTextDescription("");
		combinedBarChart.setDescription("");   // 表描述（右下角）(没有则不显示)
		// Touch is on so that tapping a bar can highlight it and show the marker set below.
		combinedBarChart.setTouchEnabled(true); // 是否可以点击
		combinedBarChart.setDragEnabled(true);  // 是否可以拖拽
		// Scaling is off but dragging is on, so touch moves the highlight rather than zooming.
		combinedBarChart.setScaleEnabled(false);   // 是否可以缩放 x和y轴
		combinedBarChart.setPinchZoom(false);
		combinedBarChart.setMaxVisibleValueCount(1000);	
		combinedBarChart.setDrawBarShadow(false);
		combinedBarChart.setDrawGridBackground(false);
		combinedBarChart.setDrawValueAboveBar(true);
	
		// Tapped entries are shown through this marker. Without touch enabled it would never
		// appear.
		CreateChartMarker marker = new CreateChartMarker(context, R.layout.basic_create_chart_maker);
		combinedBarChart.setMarkerView(marker); 
		XAxis xAxis = combinedBarChart.getXAxis(); 
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawLabels(false);//不显示x轴的标签
		// Disabling the axis hides the whole x axis, so the label and grid settings above have no
		// visible effect.
		xAxis.setEnabled(false);//不显示x的轴线 ，包括label ，刻度
		YAxis leftAxis = combinedBarChart.getAxisLeft();
		leftAxis.setDrawGridLines(true);
		leftAxis.setLabelCount(8, false);
		// Not forcing zero lets the axis minimum follow the data.
		leftAxis.setStartAtZero(false);
		leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.setEnabled(true);         //设置左边的轴
		YAxis rightAxis = combinedBarChart.getAxisRight();
		rightAxis.setEnabled(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(8, false);
		rightAxis.setSpaceTop(15f);
		rightAxis.setEnabled(false);

		Legend mLegend = combinedBarChart.getLegend(); 
		mLegend.setEnabled(false);
		combinedBarChart.animateXY(1000, 1000);
		// The chart is styled before the data is attached, and invalidate then redraws it with
		// both.
		combinedBarChart.setData(combinedBarData);
		// Passing null clears any highlight left over from earlier data.
		combinedBarChart.highlightValues(null);
		combinedBarChart.invalidate();
	}
	/** 
	 * @Title     : showCombinedChart 
	 * @Description     : 展示联合图表样式设置（无提示）
	 * 
	*/
	public void showCombinedChart(CombinedChart combinedChart,String[] xValues,BarData combinedBarData,LineData combinedLineData){
		combinedChart.setDrawBorders(false);
		Paint paint = combinedChart.getPaint(Chart.PAINT_INFO);//改变默认字体样式
		paint.setColor(context.getResources().getColor(R.color.text_common_common_color));
		combinedChart.setNoDataText("没有数据");
		combinedChart.setNoDataTextDescription("");
		combinedChart.setDescription("");   // 表描述（右下角）(没有则不显示)
		// With touch off there is no highlighting or dragging, so this chart has no marker.
		combinedChart.setTouchEnabled(false); // 是否可以点击
		combinedChart.setDragEnabled(false);  // 是否可以拖拽
		combinedChart.setScaleEnabled(false);   // 是否可以缩放 x和y轴
		combinedChart.setPinchZoom(false);
		combinedChart.setMaxVisibleValueCount(100);	
		combinedChart.setDrawBarShadow(false);
		combinedChart.setDrawGridBackground(false);
		combinedChart.setBackgroundColor(Color.TRANSPARENT);
		combinedChart.setDrawValueAboveBar(true);

		YAxis leftAxis = combinedChart.getAxisLeft();          //设置左边的轴
		leftAxis.setTextSize(8f);
		leftAxis.setTextColor(Color.BLACK);
		leftAxis.setDrawGridLines(true);
		leftAxis.setLabelCount(8, true);
		leftAxis.setStartAtZero(false);
		// The cast to int truncates toward zero, so 12.7 shows as "12" and -3.9 as "-3".
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				int valueInt = (int) value;
				
				return valueInt + "";
			}
		});
		// Bars stay on the left axis by default and are still scaled by it. Only its labels and
		// line are hidden.
		leftAxis.setEnabled(false);
		YAxis rightAxis = combinedChart.getAxisRight();        //设置右边的轴
		rightAxis.setTextSize(8f);
		rightAxis.setTextColor(Color.BLACK);
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(6, true);
		rightAxis.setStartAtZero(false);
		// The right axis carries the percentage line, so 87.6 shows as "87%".
		rightAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				int valueInt = (int) value;
				return valueInt + "%";
			}
		});

		XAxis xAxis = combinedChart.getXAxis();	//设置x轴，即最下面的轴
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setTextSize(8f);
		xAxis.setTextColor(Color.BLACK);
		xAxis.setDrawGridLines(false);
		// With 0 label spacing the chart skips none of the x labels.
		xAxis.setSpaceBetweenLabels(0);

		Legend mLegend = combinedChart.getLegend(); 
		mLegend.setPosition(LegendPosition.BELOW_CHART_CENTER);
		mLegend.setForm(LegendForm.SQUARE);
		mLegend.setFormToTextSpace(5);
		mLegend.setStackSpace(0f);
		mLegend.setXEntrySpace(14f);
		mLegend.setYEntrySpace(14f);
		mLegend.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
		mLegend.setTextSize(8f);
		
		// Either part may be null, and then only the other is drawn. If both are null, the data
		// has labels but no sets.
		CombinedData data = new CombinedData(xValues);
		if(combinedBarData != null){
			data.setData(combinedBarData);
		}
		if(combinedLineData != null){
			data.setData(combinedLineData);
		}
		combinedChart.animateXY(1000, 1000);
		combinedChart.setData(data);
		combinedChart.highlightValues(null);
		combinedChart.invalidate();
	}

	/** 
	 * @Title     : setBarData 
	 * @Description     : 设置柱状图数据
	 *
	*/
	public BarData setBarData(List<String> xValues,List<Integer> yValues,int[] barColor,boolean showValue) {

		// y轴的数据
		ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
		for (int i = 0; i < yValues.size(); i++) {
			int value = yValues.get(i);
			barEntries.add(new BarEntry(value, i));
		}
		// create BarDataSet
		BarDataSet barDataSet = new BarDataSet(barEntries,"Data Set");
		// Same as setDrawValues(showValue): value text appears on the bars only when the caller
		// asks for it.
		if(showValue){
			barDataSet.setDrawValues(true);
		}else{		
			barDataSet.setDrawValues(false);
		}
		// 80 percent of each slot is left empty, which gives narrow bars.
		barDataSet.setBarSpacePercent(80);	
		barDataSet.setColors(barColor);
		barDataSet.setValueTextColor(context.getResources().getColor(R.color.text_common_common_unim_color));
		barDataSet.setValueTextSize(10f);
		// Drawn values lose their fraction through the cast, so 7.9 shows as "7".
		barDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				int valueInt = (int) value;
				
				return valueInt + "";
			}
		});
		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet);

		ArrayList<String> xValueList = new ArrayList<String>();
		for (int i = 0; i < xValues.size(); i++) {
			xValueList.add(xValues.get(i));
		}
		BarData data = new BarData(xValueList, barDataSets);
		// With a single data set, this spacing sits between consecutive bars.
		data.setGroupSpace(100);
		return data;
	}

	/** 
	 * @Title     : showBarChart 
	 * @Description     : 展示柱状图表样式设置（不显示Legend）
	 * 
	*/
	@SuppressWarnings("deprecation")
	public void showBarChart(BarChart barChart,BarData barData){
		barChart.setDrawBorders(false);
		Paint paint = barChart.getPaint(Chart.PAINT_INFO);//改变默认字体样式
		paint.setColor(context.getResources().getColor(R.color.text_common_common_color));
		barChart.setNoDataText("没有数据");
		barChart.setNoDataTextDescription("");
		barChart.setDescription("");   // 表描述（右下角）(没有则不显示)
		barChart.setTouchEnabled(true); // 是否可以点击
		barChart.setDragEnabled(true);  // 是否可以拖拽
		barChart.setScaleEnabled(true);   // 是否可以缩放 x和y轴
		barChart.setPinchZoom(false);
		barChart.setMaxVisibleValueCount(1000);	
		barChart.setDrawBarShadow(false);
		barChart.setDrawGridBackground(false);
		barChart.setDrawValueAboveBar(true);

		XAxis xAxis = barChart.getXAxis(); // x 轴设置
		xAxis.setPosition(XAxisPosition.BOTTOM);
		
		xAxis.setSpaceBetweenLabels(2);  //设置相邻刻度线
		xAxis.setDrawGridLines(false);
		
		YAxis leftAxis = barChart.getAxisLeft();          //设置左边的轴
		leftAxis.setDrawGridLines(true);
		leftAxis.setLabelCount(6, true);
		leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				int valueInt = (int) value;
				
				return valueInt + "";
			}
		});
		
		YAxis rightAxis = barChart.getAxisRight();        //设置右边的轴
		// The right axis is drawn with the same 6 label positions as the left, but its formatter
		// returns "", so it shows a line with no text.
		rightAxis.setEnabled(true);
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(6, true);
		rightAxis.setSpaceTop(15f);
		rightAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Always empty, so right-axis labels take space but print nothing.
				return "";
			}
		});
	

		Legend mLegend = barChart.getLegend(); 
		mLegend.setEnabled(false);
		barChart.animateXY(1000, 1000);
		barChart.setData(barData);
		barChart.highlightValues(null);
		barChart.invalidate();
	}
	
	public PieData setPieData(List<String> xValues,List<Integer> yValues,int[] pieColor,boolean showValue) {

		// Stays true for an empty list, and the loop below then adds nothing.
		boolean isAllZero = true;
		for (int i = 0; i < yValues.size(); i++) {
			if(yValues.get(i) != 0){
				isAllZero = false;
				break;
			}
		}
		// y轴的数据
		List<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < yValues.size(); i++) {
			
			int value = yValues.get(i);
			// 全部为0时各项平分
			if(isAllZero){
				// Integer division gives equal slices when every value is zero: 3 items get 33
				// each. Only an all-zero, non-empty list reaches this line, so size is never 0
				// here.
				int value3 = 100/(yValues.size());
				yVals1.add(new Entry(value3,i));
			}else{
				yVals1.add(new Entry(value,i));
			}
			
		}
		PieDataSet pieDataSet = new PieDataSet(yVals1,"");
		pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);	
        
		if(showValue){
			pieDataSet.setDrawValues(true);
		}else{		
			pieDataSet.setDrawValues(false);
		}
		
		pieDataSet.setValueTextColor(context.getResources().getColor(R.color.white));
		// Text gets smaller as slices multiply: 12 or more use 8, 9–11 use 10, 6–8 use 12, and 5
		// or fewer use 14.
		if(yValues.size()>11){
			pieDataSet.setValueTextSize(8f);
		}else if(yValues.size()>8){
			pieDataSet.setValueTextSize(10f);
		}else if(yValues.size()>5){
			pieDataSet.setValueTextSize(12f);
		}else{
			pieDataSet.setValueTextSize(14f);
		}
		// showPieChart turns on percent values, so this receives each slice's share of the total.
		// 33.3 shows as "33%".
		pieDataSet.setValueFormatter(new ValueFormatter() {
			
			@Override
			public String getFormattedValue(float value) {
				return (int) value+"%";
			}
		});
		
		// The caller's colours come first, so slice i uses pieColor[i] while the array lasts.
		// After that come the library template colours in fixed order.
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < pieColor.length; i++) {
			colors.add(pieColor[i]);
		}
		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.COLORFUL_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);
		// Measured against xValues, not yValues, because showPieChart reads one colour per legend
		// label from this list.
		if(colors.size() < xValues.size()){
			// Each pass adds the same 42 resource colours. The number of passes is the shortfall
			// divided by 42, rounded up.
			int size = (xValues.size()-colors.size()+41)/42;
			for (int i = 0; i < size; i++) {
				colors.add(context.getResources().getColor(R.color.yellow));
				colors.add(context.getResources().getColor(R.color.gold));
				colors.add(context.getResources().getColor(R.color.orange));
				colors.add(context.getResources().getColor(R.color.darkorange));
				colors.add(context.getResources().getColor(R.color.hotpink));
				colors.add(context.getResources().getColor(R.color.tomato));
				colors.add(context.getResources().getColor(R.color.orangered));
				colors.add(context.getResources().getColor(R.color.deeppink));
				colors.add(context.getResources().getColor(R.color.fuchsia));
				colors.add(context.getResources().getColor(R.color.magenta));
				colors.add(context.getResources().getColor(R.color.red));
				colors.add(context.getResources().getColor(R.color.sandybrown));
				colors.add(context.getResources().getColor(R.color.violet));
				colors.add(context.getResources().getColor(R.color.crimson));
				colors.add(context.getResources().getColor(R.color.palevioletred));
				colors.add(context.getResources().getColor(R.color.goldenrod));
				colors.add(context.getResources().getColor(R.color.orchid));
				colors.add(context.getResources().getColor(R.color.mediumvioletred));
				colors.add(context.getResources().getColor(R.color.darkkhaki));
				colors.add(context.getResources().getColor(R.color.rosybrown));
				colors.add(context.getResources().getColor(R.color.saddlebrown));
				colors.add(context.getResources().getColor(R.color.darkmagenta));
				colors.add(context.getResources().getColor(R.color.maroon));
				colors.add(context.getResources().getColor(R.color.darkslategray));
				colors.add(context.getResources().getColor(R.color.seagreen));
				colors.add(context.getResources().getColor(R.color.midnightblue));
				colors.add(context.getResources().getColor(R.color.navy));
				colors.add(context.getResources().getColor(R.color.mediumblue));
				colors.add(context.getResources().getColor(R.color.darkgreen));
				colors.add(context.getResources().getColor(R.color.crimson));
				colors.add(context.getResources().getColor(R.color.plum));
				colors.add(context.getResources().getColor(R.color.honeydew));
				colors.add(context.getResources().getColor(R.color.linen));
				colors.add(context.getResources().getColor(R.color.lightgoldenrodyellow));
				colors.add(context.getResources().getColor(R.color.antiquewhite));
				colors.add(context.getResources().getColor(R.color.darkviolet));
				colors.add(context.getResources().getColor(R.color.mediumpurple));
				colors.add(context.getResources().getColor(R.color.lightgreen));
				
				colors.add(context.getResources().getColor(R.color.darkmagenta));
				colors.add(context.getResources().getColor(R.color.darkred));
				colors.add(context.getResources().getColor(R.color.purple));
				colors.add(context.getResources().getColor(R.color.darkolivegreen));
			}
		}
		pieDataSet.setColors(colors);
		
		// Slice labels are the values as strings, not xValues. xValues only sizes the colour list
		// here and names the legend in showPieChart.
		List<String> xValueList = new ArrayList<String>();
		for (int i = 0; i < yValues.size(); i++) {
				xValueList.add("" + String.valueOf(yValues.get(i)));
			}
		PieData data = new PieData(xValueList,pieDataSet);

		return data;
	}
	
	/** 
	 * @Title     : showPieChart 
	 * @Description     : 展示饼状图样式设置
	 */
	public void showPieChart(PieChart pieChart,PieData pieData,List<String>xValues){
		// Turns each slice value into its share of the total before the formatter from setPieData
		// prints it.
		pieChart.setUsePercentValues(true);     //设置value是否显示百分数
		pieChart.setDescription("");     //设置描述
		pieChart.setDrawCenterText(false);  //饼状图中间可以添加文字
		pieChart.setCenterText("");   //添加中间文字
		pieChart.setCenterTextColor(context.getResources().getColor(R.color.text_sale_money_color));
		pieChart.setCenterTextSize(16f);
	
		// A hole with a transparent colour and a 0 transparent circle gives a plain ring with no
		// halo.
		pieChart.setDrawHoleEnabled(true);        //是否显示中间的洞
		pieChart.setHoleColorTransparent(true);   //是否设置洞为透明色
		pieChart.setHoleRadius(30f);              //设置洞的大小
	

		pieChart.setHoleColor(Color.TRANSPARENT);       //设置洞的颜色
		pieChart.setTransparentCircleRadius(0f);      //设置透明洞的大小
		pieChart.setTransparentCircleColor(Color.TRANSPARENT); //设置透明环的颜色
		pieChart.setTransparentCircleAlpha(0);    //设置透明环的透明度
		
		// MPAndroidChart measures angles clockwise from the 3 o'clock position, so 270 starts the
		// first slice at the top.
		pieChart.setRotationAngle(270);
											//设置初始旋转角度
		pieChart.setRotationEnabled(true);       //设置数据是否可以通过旋转移动
		pieChart.setDragDecelerationFrictionCoef(0.95f);  //设置阻尼系数，范围在[0,1]之间，越小饼状图转动越困难

		Legend mLegend = pieChart.getLegend(); 
		mLegend.setEnabled(true);
		mLegend.setPosition(LegendPosition.BELOW_CHART_CENTER);
		mLegend.setForm(LegendForm.SQUARE);
		mLegend.setFormToTextSpace(5);
		mLegend.setStackSpace(0f);
		mLegend.setXEntrySpace(14f);
		mLegend.setYEntrySpace(5f);
		mLegend.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
		mLegend.setTextSize(8f);
		mLegend.setWordWrapEnabled(true);
		
		// Reads back the colours setPieData assigned. It needs at least xValues.size() of them, or
		// get(i) throws. setPieData pads the list to that size when given the same label list.
		List<Integer> color = (List<Integer>) pieData.getDataSet().getColors();
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < xValues.size(); i++) {
			colors.add(color.get(i));
		}
		// Pairs colour i with label i, so the legend names match the slice colours even though the
		// slices themselves show values.
		mLegend.setCustom(colors, xValues);  //设置自定义图例，颜色与饼状图一致
		
		pieChart.animateXY(1000, 1000);
		// Data is attached after the legend is set up, and invalidate then redraws the pie with
		// the animation already started.
		pieChart.setData(pieData);
		
		pieChart.invalidate();
	}

}
