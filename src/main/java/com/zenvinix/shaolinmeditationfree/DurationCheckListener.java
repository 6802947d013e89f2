/*
 * Turns the text of the checked block-duration radio button into a number and passes it to the
 * main activity's setBlockInterval. The fractions "1/4" and "1/2" map to 250 and 500, and whole
 * numbers are multiplied by 1000, so "3" gives 3000.
 */
package com.zenvinix.shaolinmeditationfree;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class DurationCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Instantiates a new duration check listener.
     *
     * @param instance the instance
     */
    DurationCheckListener(SettingsFragment instance) {
        this.fragment = instance;
    }

    /**
     * The fragment we're bound to.
     */
    final SettingsFragment fragment;

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(
     * android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The value comes from the button's visible label rather than its id, so the labels in the
        // layout decide what is parsed.
        RadioButton b = (RadioButton) group.findViewById(checkedId);
        String dur = b.getText().toString();

        int duration = 0;
        if (dur.equals("1/4")) {
            duration = 250;
        } else if (dur.equals("1/2")) {
            duration = 500;
        } else {
            // Any label other than the two fractions must be a plain integer, or parseInt throws
            // NumberFormatException and no interval is set.
            duration = Integer.parseInt(dur) * 1000;
        }
        ((MainActivity) fragment.getActivity()).setBlockInterval(duration);
    }
}
