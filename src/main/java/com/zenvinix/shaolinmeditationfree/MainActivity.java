/*
 * Runs a timed meditation session and keeps rolling statistics of session seconds and
 * inner-silence seconds. startSession reads the chosen duration and switches, arms a one-shot
 * Timer, may start the block-sound thread and shows a full-screen dialog. stopSession plays the
 * chime, ends the block loop and measures the elapsed time. Sessions longer than a minute bring up
 * the inner-silence question, whose answer goes through applyInnerSilence into updateStats.
 * updateStats shifts the daily, monthly and yearly arrays to the current date and then adds to
 * their last slots. Settings and stats are kept in the default SharedPreferences under fixed keys
 * and are loaded in onCreate before the tabs are built.
 */
package com.zenvinix.shaolinmeditationfree;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Timer;

/***********************************************
The main activity of the meditation app.
***********************************************/

public class MainActivity extends FragmentActivity implements ActionBar.TabListener {
	
	// selectable durations and tab icons
	static int[] sessionDurations = {5,10,15,20,30,45,60 };
	/**
	 * Block intervals in seconds; setBlockInterval and loadSettings convert between an index here
	 * and blockIntervalMs, so 1f at index 2 becomes 1000 ms.
	 */
	static float[] blockDurations = {0.25f,0.5f,1f,2f,4f,5f,6f,8f};
	/**
	 * One icon per pager page, looked up by tab position, so the array needs as many entries as
	 * SectionPagerAdapter.getCount returns.
	 */
	static int[] tabIcons = new int[] {R.drawable.b_meditation,R.drawable.b_guide,R.drawable.b_stats,R.drawable.b_settings};	
	
	// Instance variables.
	SectionPagerAdapter pagerAdapter;
	ViewPager pager;
	/**
	 * Set by SectionPagerAdapter.getItem when the first page is created; startSession and
	 * stopSession cast it to MeditationFragment to change the button label.
	 */
	Fragment meditationFragment;
	/**
	 * Holds the full-screen session dialog; stopSession dismisses it and sets it back to null.
	 */
	Dialog meditationDialog;
	/**
	 * A new Timer is created at every start, because a cancelled Timer cannot schedule tasks
	 * again.
	 */
	Timer sessionTimer = new Timer();	
	SoundPool soundPool;	
	MediaPlayer chimePlayer;
	MediaPlayer ambientPlayer;
	MediaPlayer candlePlayer;	
	/**
	 * Sound id returned by soundPool.load in onCreate and passed to play.
	 */
	int blockSoundId;
	/**
	 * Volumes run from 0 to 100 and are divided by 100 to give the players' 0.0 to 1.0 gain.
	 */
	int chimeVolume;
	int blockVolume;
	int ambientVolume;
	/**
	 * Positions in blockDurations and sessionDurations, stored by saveSettings.
	 */
	int blockDurationIndex;
	int sessionDurationIndex;
	boolean chimeOn;
	boolean blockOn;
	boolean candleOn;	
	boolean ambientOn;
	/**
	 * The block thread rereads this on every beat, so a change takes effect at the next sound.
	 */
	int blockIntervalMs;
	boolean sessionRunning;
	int[][] dailyData; // [0] = session time, [1] = inner silence
	/**
	 * Monthly data has 12 slots and yearly data 5, with the same two rows; once updateStats has
	 * shifted the arrays, the last column holds the current period.
	 */
	int[][] monthlyData; 
	int[][] yearlyData;
	/**
	 * Set when a shift or a new session changes the arrays, and makes updateStats call saveStats
	 * at its end.
	 */
	boolean statsChanged;
	/**
	 * Whole seconds of the last stopped session; applyInnerSilence reads it once the dialog has
	 * been answered.
	 */
	int sessionSeconds;
	long sessionStartMillis;
	/**
	 * While this is false, every recorded session raises sessionCount and the rating prompt can
	 * appear.
	 */
	boolean appRated;
	int sessionCount;
		
	/**
	 * stopSession wrapped as a Runnable.
	 */
	final Runnable stopRunnable = new StopSessionRunnable(this);
	
	final Handler handler = new Handler();
	
	// Variables for block sound thread
	boolean blockLoopRunning = false;
	
	// For storage of stats
	long lastSavedMillis = 0;
	
	/**
	 * Takes a fraction from InnerSilenceChoiceListener, not an option index: with sessionSeconds
	 * 600 and a fraction of 0.5, idlingSeconds is 300.
	 */
	public void applyInnerSilence(float index) {
		// The cast truncates, so 61 s at 0.25 gives 15.
		int idlingSeconds =  (int)(sessionSeconds * index);
		
		// record the session in the stats
		updateStats(sessionSeconds, idlingSeconds);
		// then we move to the stats tab
		pager.setCurrentItem(2);
		
		// And then ask to rate the app
		if (!appRated) {							
			// ask on the 5th, 10th, 25th and 50th session
			if ((sessionCount == 5)||(sessionCount == 10)||(sessionCount == 25)||(sessionCount == 50)) {				
				// stopSession raises sessionCount before this dialog appears, and only while
				// appRated is false, so these checks already include the current session.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);																		
				alertDialog.setTitle("Please rate app");				
				alertDialog.setMessage("We sincerely hope that this app helps you on your path to mindfulness. May we ask for a minute of your time to rate it?");
				alertDialog.setCancelable(true);
				alertDialog.setPositiveButton("Rate App", new RateAppClickListener(this));
				alertDialog.setNegativeButton("Ignore", new IgnoreRateClickListener(this));							
				alertDialog.show();				
			}
		}
	}
	
	/**
	 * Stores the interval and finds its blockDurations index by an exact float match: 500 ms gives
	 * 0.5 and index 1, and a value missing from the table gives index 0 while keeping the ms
	 * value.
	 */
	public void setBlockInterval(int ms) {
		blockIntervalMs = ms;
		float intervalSeconds = ms / 1000f;		
		int loc = 0;
		for (int i = 0; i < blockDurations.length; i++) {
			if (intervalSeconds == blockDurations[i]) {
				loc = i;
				break;
			}
		}		
		blockDurationIndex = loc;
	}
	
	/**
	 * Previews a sound at a volume from 0 to 100 and stores that volume: index 1 is the chime, 2
	 * is the block, and any other value sets both the ambient and the candle players and replays
	 * the candle.
	 */
	public void playSound(int index, int volume) {
		if (index == 1) {
			
			chimePlayer.setVolume(volume / 100f, volume / 100f);
			// Rewinding first makes a repeated preview start from the beginning.
			chimePlayer.seekTo(0);
			chimePlayer.start();
			
			chimeVolume = volume;
		}
		else if (index == 2) {
			
			blockVolume = volume;
			playBlockSound();			
            
		}
		else {
			
			
			ambientPlayer.setVolume(volume / 100f, volume / 100f);
			candlePlayer.setVolume(volume / 100f, volume / 100f);
			candlePlayer.seekTo(0);
			candlePlayer.start();
			
			ambientVolume = volume;
		}
	}
	
	/**
	 * Shifts the arrays forward to today, then adds one session to the current day, month and
	 * year. If the year-month-day strings match, no shift is made. A lastSavedMillis of 0 makes
	 * the first call shift every array by the whole gap.
	 */
	public void updateStats(int sessionTime, int idleTime) {
		Calendar now = new GregorianCalendar();		
		// Locale.US keeps the digits ASCII, so the two strings compare reliably.
		String todayString = String.format(Locale.US, "%tY-%tm-%td", now, now, now);			   
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(lastSavedMillis);		
		String dateString = String.format(Locale.US, "%tY-%tm-%td", calendar, calendar, calendar);			   
		
		if (!todayString.equalsIgnoreCase(dateString)) {
			
			int originalMonth = calendar.get(Calendar.MONTH);
		    int originalYear = calendar.get(Calendar.YEAR);
		    int currentMonth = now.get(Calendar.MONTH);
		    int currentYear = now.get(Calendar.YEAR);	
		    // Counts calendar months across years: from the last month of one year to the first
		    // month of the next gives 12*1 + 0 - 11 = 1.
		    int monthDiff = (currentYear - originalYear) * 12 + currentMonth - originalMonth;
		    int yearDiff = currentYear - originalYear;
		    
		    // Counts calendar days between the two dates' midnights, so last evening to this
		    // morning gives 1. Rounding absorbs a daylight saving hour.
		    long millisDiff = new GregorianCalendar(currentYear, currentMonth, now.get(Calendar.DAY_OF_MONTH)).getTimeInMillis()
		    		- new GregorianCalendar(originalYear, originalMonth, calendar.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
		    long day = 24 * 3600 * 1000;
		    int dayDiff = (int) Math.round(millisDiff / (double) day);
		 				    		    
			// Months and years shift only inside this branch, so they move only once the day has
			// changed.
			if (dayDiff > 0) {
				
				int[][] tempDaily; 		        
				tempDaily = new int[2][21];
				int dayStats = dailyData[0].length;				
				// Shifts left by dayDiff, dropping the oldest days and zeroing the new ones: with
				// dayDiff 2, slot i takes old slot i+2 and slots 19 and 20 become 0. A gap of 21
				// days or more clears every slot.
				for (int i = 0; i < dayStats; i++)
				{
					if (i+dayDiff < dayStats)
					{
						tempDaily[0][i] = dailyData[0][i+dayDiff];
		                tempDaily[1][i] = dailyData[1][i+dayDiff];
					}
					else 
					{
						tempDaily[0][i] = 0;
		                tempDaily[1][i] = 0;
					}					
				}
				dailyData = tempDaily;				
				
				if (monthDiff > 0) {
					
					int[][] tempMonthly; 		        
					tempMonthly = new int[2][12];
					int monthStats = monthlyData[0].length;				
					// The same shift for months: with monthDiff 1, old slot 11 moves to 10 and
					// slot 11 starts at 0.
					for (int i = 0; i < monthStats; i++)
					{
						if (i+monthDiff < monthStats)
						{
							tempMonthly[0][i] = monthlyData[0][i+monthDiff];
							tempMonthly[1][i] = monthlyData[1][i+monthDiff];
						}
						else 
						{
							tempMonthly[0][i] = 0;
							tempMonthly[1][i] = 0;
						}					
					}     
					monthlyData = tempMonthly;
					
					
					if (yearDiff > 0) {
						int[][] tempYearly; 		        
						tempYearly = new int[2][5];
						int yearStats = yearlyData[0].length;				
						// The same shift for years; a gap of five or more years clears every slot.
						for (int i = 0; i < yearStats; i++)
						{
							if (i+yearDiff < yearStats)
							{
								tempYearly[0][i] = yearlyData[0][i+yearDiff];
								tempYearly[1][i] = yearlyData[1][i+yearDiff];
							}
							else 
							{
								tempYearly[0][i] = 0;
								tempYearly[1][i] = 0;
							}					
						}     
						yearlyData = tempYearly;					
					}
				}				
			}	
			  
		    // If the clock has gone back, no shift takes place and lastSavedMillis keeps the later
		    // date.
		    if ((dayDiff >= 0) && (monthDiff >= 0) && (yearDiff >= 0)) {
		    	lastSavedMillis = now.getTimeInMillis();  
		    }
		    
		    // Set whenever the date differs, so the new saved date is also written.
		    statsChanged = true;
		}
		
		// A session time of zero skips the additions and leaves only the shift; in each array the
		// last index is the current period.
		if (sessionTime > 0) {
			int lastDay = dailyData[0].length - 1;
			dailyData[0][lastDay] += sessionTime;
			dailyData[1][lastDay] += idleTime;
			
					 
			int lastMonth = monthlyData[0].length - 1;
			monthlyData[0][lastMonth] += sessionTime;
			monthlyData[1][lastMonth] += idleTime;
			
			
			
			int lastYear = yearlyData[0].length - 1;
			yearlyData[0][lastYear] += sessionTime;
			yearlyData[1][lastYear] += idleTime;
			
			statsChanged = true;
		}
		if (statsChanged) {
			saveStats();
		}
		
	}
	
	/**
	 * Reads fixed sizes of 21, 12 and 5 using keys such as dataDaily_1_07 for row 1, slot 7, and a
	 * missing key gives 0. It must run before updateStats, which indexes these arrays.
	 */
	public void loadStats() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		dailyData = new int[2][21];
		monthlyData = new int[2][12];
		yearlyData = new int[2][5];
		
		for (int i = 0; i < 2; i++)
		{
			for (int q = 0; q < 21; q++) {
				dailyData[i][q] = prefs.getInt(String.format("dataDaily_%d_%02d", i, q), 0);				 
			}
			
			for (int k = 0; k < 12; k++) {
				monthlyData[i][k] = prefs.getInt(String.format("dataMonthly_%d_%02d", i, k), 0);			 
			}
			
			for (int g = 0; g < 5; g++) {
				yearlyData[i][g] = prefs.getInt(String.format("dataYearly_%d_%02d", i, g), 0);			 
			}
		}
		
		// A missing date gives 0, the epoch, so the first updateStats call treats every slot as
		// old.
		lastSavedMillis = prefs.getLong("lastSavedDate", 0);
	}
	
	/**
	 * Writes the same keys loadStats reads, sizing each loop from the arrays themselves; apply
	 * stores the edits in memory at once and writes them to disk in the background.
	 */
	public void saveStats() {
		
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor preferencesEditor = prefs.edit();
		
		for (int i = 0; i < 2; i++)
		{
			 for (int q = 0; q < dailyData[0].length; q++) {
				 preferencesEditor.putInt(String.format("dataDaily_%d_%02d", i, q), dailyData[i][q]);				 
			 }
			 for (int k = 0; k < monthlyData[0].length; k++) {
				 preferencesEditor.putInt(String.format("dataMonthly_%d_%02d", i, k), monthlyData[i][k]);				 
			 }
			 for (int g = 0; g < yearlyData[0].length; g++) {
				 preferencesEditor.putInt(String.format("dataYearly_%d_%02d", i, g), yearlyData[i][g]);				 
			 }
		}

		preferencesEditor.putLong("lastSavedDate", lastSavedMillis);
		
		preferencesEditor.apply();
	}
	
	/**
	 * Defaults: chime volume 40, block volume 70, ambient volume 40, session index 3, chime on and
	 * the other sounds off.
	 */
	public void loadSettings() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);			
		int defaultValue = 40;
		chimeVolume = prefs.getInt("defVolChime", defaultValue);
		defaultValue = 70;
		blockVolume = prefs.getInt("defVolBlock", defaultValue);		
		defaultValue = 40;
		ambientVolume = prefs.getInt("defVolAmb", defaultValue);
		
		defaultValue = 2;
		blockDurationIndex = prefs.getInt("defDurationBlock", defaultValue);
		if (blockDurationIndex != 2 && blockDurationIndex != 2) {
			blockDurationIndex = 2;
		}
		defaultValue = 3;
		sessionDurationIndex = prefs.getInt("defDurationSession", defaultValue);
		if (sessionDurationIndex != 0 && sessionDurationIndex != 1 && sessionDurationIndex != 3) {
			sessionDurationIndex = 3;
		}		
		chimeOn = prefs.getBoolean("defOnChime", true);
		blockOn = prefs.getBoolean("defOnBlock", false);
		candleOn = prefs.getBoolean("defOnCandle", false);
		ambientOn = prefs.getBoolean("defOnAmb", false);
		
		// Derives milliseconds from the table: index 2 is 1f second, which gives 1000 ms.
		blockIntervalMs = (int)(blockDurations[blockDurationIndex] * 1000);
		
		appRated = prefs.getBoolean("defIsRated", false);
		defaultValue = 0;
		sessionCount = prefs.getInt("defSesTrack", defaultValue);
	}
	
	/**
	 * Writes every key that loadSettings reads; startSession calls it, so the switches and
	 * durations chosen there become the defaults at the next launch.
	 */
	public void saveSettings() {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);			
		SharedPreferences.Editor preferencesEditor = prefs.edit();
		preferencesEditor.putInt(String.format("defVolChime"), chimeVolume);
		preferencesEditor.putInt(String.format("defVolBlock"), blockVolume);
		preferencesEditor.putInt(String.format("defVolAmb"), ambientVolume);
		preferencesEditor.putInt(String.format("defDurationBlock"), blockDurationIndex);
		preferencesEditor.putInt(String.format("defDurationSession"), sessionDurationIndex);
		preferencesEditor.putBoolean(String.format("defOnChime"), chimeOn);
		preferencesEditor.putBoolean(String.format("defOnBlock"), blockOn);
		preferencesEditor.putBoolean(String.format("defOnCandle"), candleOn);
		preferencesEditor.putBoolean(String.format("defOnAmb"), ambientOn);
		
		preferencesEditor.putBoolean(String.format("defIsRated"), appRated);
		preferencesEditor.putInt(String.format("defSesTrack"), sessionCount);
		
		preferencesEditor.apply();
	}
	
	/**
	 * The start button calls this, so the same button starts and stops a session.
	 */
	public void toggleSession() {
		if (sessionRunning) {
			stopSession();
		}
		else {
			startSession();
		}
	}
	
	public void startSession() {
		
		//Set activity to not sleep
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// find the session duration
		SegmentedRadioGroup sessionRadioGroup =  (SegmentedRadioGroup)findViewById(R.id.session_duration);
		// The checked segment's label is parsed as minutes, so every label must be a plain number:
		// 20 maps to sessionDurationIndex 3, and a value not in sessionDurations gives index 0.
		RadioButton selectedSessionButton = (RadioButton)findViewById(sessionRadioGroup.getCheckedRadioButtonId());
		int durationMinutes = Integer.parseInt((selectedSessionButton.getText().toString()));
		int loc = 0;
		for (int i = 0; i < sessionDurations.length; i++) {
			if (durationMinutes == sessionDurations[i]) {
				loc = i;
				break;
			}
		}
		sessionDurationIndex = loc;
		
		// set a shut-off timer, ending the previous Timer's thread
		sessionTimer.cancel();
		sessionTimer = new Timer();
		// Delay in milliseconds for a single run: 45 minutes gives 2,700,000, well within int
		// range.
		sessionTimer.schedule(new UpdateTimerTask(this), durationMinutes * 1000 * 60);		
				
		// whether the chime sounds at the end of the session
		Switch chimeSwitch =  (Switch)findViewById(R.id.switch1);
		chimeOn = chimeSwitch.isChecked();
		
		// start up block thread
		Switch blockSwitch =  (Switch)findViewById(R.id.switch2);
		blockOn = blockSwitch.isChecked();
		if (blockOn) {
			// Set before the thread starts, so its loop condition is already true on its first
			// check.
			blockLoopRunning = true;
			Thread blockSoundThread = new Thread(new BlockSoundLoopRunnable(this));			
			blockSoundThread.start();
		}
		
		Switch candleSwitch =  (Switch)findViewById(R.id.switch3);
		candleOn = false;
		
		meditationDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        meditationDialog.setCancelable(true);
        meditationDialog.setContentView(R.layout.video_view);
        meditationDialog.show();        
        
        VideoView v = (VideoView) meditationDialog.findViewById(R.id.videoView1);
        
        if (!candleOn) {
        	v.setBackgroundColor(Color.BLACK);
        }
        
        //Ad
		AdView adView = (AdView) meditationDialog.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		//Stop button
		Button stopButton = (Button)meditationDialog.findViewById(R.id.stop_button);
        stopButton.setOnClickListener(new StopButtonListener(this));
		
		// Marked as running only once the timer and the dialog exist, so the next toggleSession
		// stops this session.
		sessionRunning = true;
		((MeditationFragment)meditationFragment).setButtonLabel(false);
		
		// save settings
		saveSettings();
		
		// track session duration
		sessionStartMillis = new GregorianCalendar().getTimeInMillis();
	}
	
	/**
	 * Undoes startSession: plays the chime, pauses the ambient sound, ends the block loop, closes
	 * the dialog and cancels the timer. The elapsed seconds then decide whether to ask about inner
	 * silence.
	 */
	public void stopSession() {
		if (chimeOn) {
			chimePlayer.seekTo(0);
			chimePlayer.start();
		}
		
		if (ambientOn) {
			ambientPlayer.seekTo(0);
			ambientPlayer.pause();
		}
		// The block thread sees this as false on a later check and leaves its loop.
		blockLoopRunning = false;
		
		// The null check allows a second stop call when no dialog is showing.
		if (meditationDialog != null) {
			VideoView v = (VideoView) meditationDialog.findViewById(R.id.videoView1);
            v.stopPlayback();
            
			meditationDialog.dismiss();
			meditationDialog = null;
		}		
		// When the user stops early, this also drops the pending timeout.
		sessionTimer.cancel();
		sessionTimer.purge();
		sessionRunning = false;
		((MeditationFragment)meditationFragment).setButtonLabel(true);
		
		// compute session duration
		sessionSeconds = (int)Math.floor((new GregorianCalendar().getTimeInMillis() - sessionStartMillis)/1000);		
		
		// store session duration to stats
		if (sessionSeconds > 60) { // only sessions longer than a minute are recorded
			// ask for how much of the session was "null thought"
			if (!appRated) {
				// Counted before the dialog so that applyInnerSilence sees this session in its
				// rating check; 61 s is counted, 60 s is not.
				sessionCount++;
				saveSettings();
			}
		
			AlertDialog.Builder innerSilenceDialog = new AlertDialog.Builder(this);
			innerSilenceDialog.setTitle("How long was your inner silence (absence of thoughts)?");
			// The option order fixes the which value that InnerSilenceChoiceListener maps to 0,
			// 0.25, 0.5, 0.75 and 1.
			CharSequence[] options = new CharSequence[]{"None", "Small part of the session", "Half of the session", "Most of the session", "Almost entire session"};				
			innerSilenceDialog.setItems(options, new InnerSilenceChoiceListener(this));			
		
			AlertDialog dialog = innerSilenceDialog.create();		
			dialog.show();
		}
	}
	
	/**
	 * Called by the block thread and by playSound; plays once at the current block volume (70
	 * gives 0.7) with priority 0, no loop and normal rate.
	 */
	public void playBlockSound() {
		float volume = blockVolume / 100f;
		soundPool.play(blockSoundId, volume, volume, 0, 0, 1);
	}
	
	/***********************************************
	Standard Android main activity routines:
	onCreate, onCreateOptionsMenu, onTabSelected,
	onTabUnselected, onTabReselected
	***********************************************/	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings and stats load below, before the adapter creates the meditation fragment that
		// reads the switch states and the session index.
		setContentView(R.layout.activity_main);	
		//Get ad
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// load pref data
		loadSettings();
		
		// load stats
		loadStats();
		
		
		final ActionBar actionBar = getActionBar();		
		//Specify that tabs should be displayed in the action bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		//Create the adpater that will return a fragment for each section
		pagerAdapter = new SectionPagerAdapter(this, getSupportFragmentManager());

		//Set up the ViewPager with the section adapter
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		
		//Keeps the selected tab in step with the shown page
		pager.setOnPageChangeListener(new TabSyncPageListener(this, actionBar));
				
		//Adds a tab with title and icon for each page
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			// Each tab reports through onTabSelected, which moves the pager; TabSyncPageListener
			// handles the other direction.
			ActionBar.Tab tab = actionBar.newTab();
			tab.setTabListener(this);				
			
			tab.setCustomView(R.layout.tab_layout);		
			
			((TextView)(tab.getCustomView().findViewById(R.id.tabText))).setText(pagerAdapter.getPageTitle(i));
			((ImageView)(tab.getCustomView().findViewById(R.id.tabImage))).setImageDrawable(this.getResources().getDrawable(tabIcons[i]));
			actionBar.addTab(tab);
		}	
        
        //init sounds			 
		
		chimePlayer = MediaPlayer.create(this, R.raw.chime);		
		chimePlayer.setVolume(chimeVolume / 100f, chimeVolume / 100f);

		// Allows up to 4 sounds at once on the music stream; the block sound is loaded once here
		// and then played by its id.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		blockSoundId = soundPool.load(this, R.raw.block, 1);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the session's timer and block loop before the sounds they play are released.
		sessionTimer.cancel();
		blockLoopRunning = false;
		chimePlayer.release();
		soundPool.release();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are added.
		return true;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		//When the given tab is selected, switch to the corresponding page in
		//the ViewPager.
		pager.setCurrentItem(tab.getPosition());
	}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// left empty
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// left empty
	}
}
