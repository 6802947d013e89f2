/*
 * Builds the meditation tab from the activity's loaded state. The start button toggles the
 * session, and the three switches and the duration segment show the saved choices. The activity
 * calls setButtonLabel when sessions start and stop.
 */
package com.zenvinix.shaolinmeditationfree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

public class MeditationFragment extends Fragment {
	Button startButton;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView;

		rootView = inflater.inflate(R.layout.tab_meditation, container, false);

		startButton = (Button)rootView.findViewById(R.id.start_button);
        startButton.setOnClickListener(new StartButtonListener(this));
        
        // set switches
        Switch chimeSwitch = (Switch)rootView.findViewById(R.id.switch1);
        chimeSwitch.setChecked(((MainActivity)getActivity()).chimeOn);
		Switch blockSwitch = (Switch)rootView.findViewById(R.id.switch2);
		blockSwitch.setChecked(((MainActivity)getActivity()).blockOn);
		Switch candleSwitch = (Switch)rootView.findViewById(R.id.switch3);
		candleSwitch.setChecked(((MainActivity)getActivity()).candleOn);
		
		// set session duration
		SegmentedRadioGroup segmentedSession = (SegmentedRadioGroup)rootView.findViewById(R.id.session_duration);		    		
		// Turns the saved index into a view id by its name, so index 3 looks up the id named
		// duration_3 in this package's resources.
		String durationIdName = "duration_".concat(String.valueOf(((MainActivity)getActivity()).sessionDurationIndex));
		segmentedSession.check(getResources().getIdentifier(durationIdName, "id", ((MainActivity)getActivity()).getPackageName()));
		
		return rootView;
	}
	
	/**
	 * true shows Start and false shows Stop; startButton is set only once onCreateView has run.
	 */
	public void setButtonLabel(boolean start) {
		if (start) {
			startButton.setText("Start");		
		}
		else {
			startButton.setText("Stop");
		}
	}
}
