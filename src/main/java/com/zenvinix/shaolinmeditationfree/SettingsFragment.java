/*
 * Builds the settings tab. Two volume seek bars and a segmented duration selector are preset from
 * values held by the main activity, then given their listeners, and the email and rate buttons get
 * click listeners.
 */
package com.zenvinix.shaolinmeditationfree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

public class SettingsFragment extends Fragment {
	    
	
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // Inflate the layout for this fragment
	        View rootView = inflater.inflate(
	                R.layout.tab_settings, container, false);
	        
	    	SeekBar chimeBar = (SeekBar) rootView.findViewById(R.id.seekBar1);
	    	chimeBar.setProgress(((MainActivity) getActivity()).chimeVolume);
	    	// The stored progress is set before the listener is attached. The listener plays a
	    	// sound only when a drag ends, sound 1 for this bar and 2 for the second.
	    	chimeBar.setOnSeekBarChangeListener(new FirstSeekListener(this));
	    
	    	SeekBar blockBar = (SeekBar) rootView.findViewById(R.id.seekBar2);
	    	blockBar.setProgress(((MainActivity) getActivity()).blockVolume);
	    	blockBar.setOnSeekBarChangeListener(new SecondSeekListener(this));
	    	
	    	SegmentedRadioGroup durationRadio = (SegmentedRadioGroup) rootView.findViewById(R.id.block_duration);
	    	String durationIdName = "duration_" + ((MainActivity) getActivity()).blockDurationIndex;
	    	// The preset choice is looked up by resource name, "duration_" plus the stored index.
	    	// It is checked before the listener is attached, so restoring it does not call
	    	// setBlockInterval.
	    	durationRadio.check(getResources().getIdentifier(durationIdName, "id", ((MainActivity) getActivity()).getPackageName()));
	    	durationRadio.setOnCheckedChangeListener(new DurationCheckListener(this));

	    	Button button = (Button) rootView.findViewById(R.id.email_button);
	    	button.setOnClickListener(new EmailClickListener(this));
	    	
	    	button = (Button) rootView.findViewById(R.id.rate_button);
	    	button.setOnClickListener(new RateClickListener(this));
	    	
	        return rootView;
	    }

}
