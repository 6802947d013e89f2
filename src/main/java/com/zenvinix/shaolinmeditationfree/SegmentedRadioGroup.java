/*
 * Gives the radio buttons declared in XML joined-segment backgrounds once inflation has finished,
 * with left, middle and right pieces.
 */
package com.zenvinix.shaolinmeditationfree;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/***********************************************
A RadioGroup whose buttons are drawn as joined segments.
***********************************************/	

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public SegmentedRadioGroup(Context context) {
		super(context);
	}
	
	/**
	 * With 4 children, 0 gets the left piece, 1 and 2 the middle piece and 3 the right piece; a
	 * single child gets the middle piece, and an empty group is left unchanged.
	 */
	private void styleSegments() {
		int count = super.getChildCount();
		if (count > 1) {
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left);
			for (int i=1; i < count-1; i++) {
				super.getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle);
			}
			super.getChildAt(count-1).setBackgroundResource(R.drawable.segment_radio_right);
		} else if (count == 1) {
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_middle);
		}		
	}
	
	/**
	 * Runs once the XML children exist, so buttons added later in code are not restyled.
	 */
	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		styleSegments();		
	}

}
