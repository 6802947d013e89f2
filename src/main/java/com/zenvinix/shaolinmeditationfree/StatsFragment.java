/*
 * Builds the statistics tab: sizes the chart frame, fills it with a ProgressChartView of the
 * activity's daily data and wires the rate and buy buttons. addChart sums each series, turns the
 * totals into a quality percentage for the chart title, and adds the chart to the frame.
 */
package com.zenvinix.shaolinmeditationfree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class StatsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.tab_stats, container, false);
        
        FrameLayout chartFrame = (FrameLayout) rootView.findViewById(R.id.stats1);
        
        // Posted rather than run now so it runs later on the UI thread, once the frame has a
        // width. It then sets the frame height to 0.7 of that width, capped at 0.9 of the root
        // height.
        chartFrame.post(new ChartResizer(this, chartFrame,  rootView));
        
        addChart(rootView, 1);
    	
    	Button button = (Button) rootView.findViewById(R.id.rate_button);
    	button.setOnClickListener(new RateClickListener(this));
    	
    	button = (Button) rootView.findViewById(R.id.buyapp_button);
    	button.setOnClickListener(new BuyAppClickListener(this));

        return rootView;
    }
    
    public void addChart(View rootView, int period) {
    
    	int[][] data = ((MainActivity) getActivity()).dailyData;
    	int days = data[0].length; 
    	int seriesCount = data.length;

        FrameLayout chartFrame = (FrameLayout) rootView.findViewById(R.id.stats1);

        int total[] = new int[2];
        
    	for (int t = 0; t < seriesCount; t++) {
    		for (int tt = 0; tt < days; tt++) {
    			total[t] += data[t][tt];
    		}
    	}
    	
    	// Totals are floored at 1 because each score divides a fixed target by the total.
    	if (total[1] < 1) total[1] = 1;
    	if (total[0] < 1) total[0] = 1;
    	
    	// Each score is a share of a target total. With period 1, 9600 meditation units give 40 /
    	// 2 = 20 and 19200 silence units give 60, so quality is 80; meditation is capped at 40 and
    	// silence at 60 in the sum.
    	float meditationScore = 40f / (19200f / total[0]);
    	if (period == 2) { meditationScore = 40f / (300000f / total[0]); }
    	if (period == 3) { meditationScore = 40f / (1380000f / total[0]); }
    	if (meditationScore > 40) meditationScore = 40;
    	float silenceScore = 60f / (19200f / total[1]);
    	if (period == 2) { silenceScore = 40f / (300000f / total[1]); }
    	if (period == 3) { silenceScore = 40f / (1380000f / total[1]); }
    	int quality = Math.round(meditationScore + (silenceScore > 60 ? 60 : silenceScore));
    	
    	ProgressChartView chart = new ProgressChartView(rootView.getContext(), data[0], data[1],
    			period, String.format("Your daily meditation progress (quality %d%%)", quality));
    	chart.setBackgroundColor(0xB3193333);
    	
        chartFrame.addView(chart);
    }

}
