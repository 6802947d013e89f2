/*
 * Builds the guide tab's view and attaches click listeners to its email, rate and buy-app buttons,
 * each listener built with this fragment.
 */
package com.zenvinix.shaolinmeditationfree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class GuideFragment extends Fragment {		
               
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {    	
            // Inflate the layout for this fragment                   	
    		View rootView;
    		// attachToRoot is false because the pager adds the returned view to its container
    		// itself.
    		rootView = inflater.inflate(R.layout.tab_guide, container, false);

    		Button emailButton = (Button)rootView.findViewById(R.id.email_button);
    		emailButton.setOnClickListener(new EmailClickListener(this));
    		
    		Button rateButton = (Button)rootView.findViewById(R.id.rate_button);
    		rateButton.setOnClickListener(new RateClickListener(this));
    		
    		Button buyAppButton = (Button)rootView.findViewById(R.id.buyapp_button);
    		buyAppButton.setOnClickListener(new BuyAppClickListener(this));
    		
        return rootView;
    }           
}
