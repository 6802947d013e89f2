/*
 * Draws a two-series bar chart of meditation and inner silence values straight onto the canvas,
 * with a title, a time scale on the right, rotated date labels under the bars and a colour key.
 * The constructor stores the series and works out a common peak that both series are scaled
 * against. onLayout records the view's size and sets laidOut, and onDraw paints nothing until that
 * has happened. Padding, gaps and text size scale with the screen width in dp. The most recent
 * day, month or year is the rightmost bar.
 */
package com.zenvinix.shaolinmeditationfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Bar chart of meditation and inner silence times.
 */
public class ProgressChartView extends ViewGroup {
    
    /** The series. */
    int[][] series;
    
    /** The period. */
    int period;
    
    /** The laid out. */
    boolean laidOut;
    
    /** The height. */
    int height;
    
    /** The width. */
    int width;
    
    /** The title. */
    String title;
    
    /** The max values. */
    int[] maxValues;
    
    /** The screen width dp. */
    float screenWidthDp;
    
    /** The peak. */
    int peak;
       
    /**
     * Instantiates a new progress chart view.
     *
     * @param context the context
     * @param meditation the meditation
     * @param innersilence the innersilence
     * @param period the period
     * @param title the title
     */
     public ProgressChartView(Context context, int[] meditation, int[] innersilence, int period, String title) {
        super(context);
        
        // onDraw takes the bar count and bar width from series[0] alone, so series[1] is drawn in
        // the same x slots.
        series = new int[2][];
        series[0] = meditation;
        series[1] = innersilence;
        this.period = period;
        this.title = title;
        
        maxValues = new int[2];
        
        
        // peak is the largest value in either series and becomes the full chart height for both,
        // so the series stay comparable; maxValues keeps each series' own maximum. Both are
        // floored at 1, so an empty or all-zero series never leads to a division by zero on peak.
        int peak = 0;
        for (int s = 0; s < 2; s++) {
        	int m = 0;
        	for (int i=0; i < series[s].length; i++) {
        		if (series[s][i] > peak) {
        			peak = series[s][i];
        		}
        		if (series[s][i] > m) m = series[s][i];
        	}
        	if (m < 1) m = 1;
        	maxValues[s] = m;
        }
        if (peak < 1) {
        	peak = 1;
        }
        
        this.peak = peak;
    
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen width in density-independent pixels: 1080 px at density 3 gives 360, the
        // threshold onDraw scales against.
        screenWidthDp = metrics.widthPixels / metrics.density;
        
        if (laidOut) {
            removeAllViews();
            invalidate();
        }
    	
    }
    
    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // width and height are set only by onLayout, so the first layout pass must come before any
        // drawing.
        if (laidOut) {
                             	
        	// screen related constants
        	
        	float mult = 1.2f;
        	// Below 360dp everything shrinks in proportion. At 320dp mult is about 0.889, giving
        	// padding 17 and gaps of 62 instead of 24 and 84.
        	if (screenWidthDp < 360) {
        		mult = screenWidthDp / 360;
        	}
        	final int padding = (int)(20 * mult);
        	final int rightGap = (int)(70 * mult);
        	final int bottomGap = (int)(70 * mult);
    		final int keyTextSize = (int) (20 * mult);

           Paint p = new Paint();
            p.setColor(0xE000411F);
            p.setStrokeWidth(6f);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, width, height, p);

            Paint textPaint = new Paint();
            
            int textColor = 0xCCD6FF8B;
            
            textPaint.setColor(textColor);
            textPaint.setTextSize(keyTextSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, (width) / 2f,
            		padding / 2f + keyTextSize, textPaint); 
            
            // draw axis
            
            int chartTop = (int) (padding * 1.5f) + keyTextSize;
            // The chart area lies between the title band and the gaps kept for y labels on the
            // right and rotated dates below. With mult 1.2, chartTop is 36 + 24 = 60.
            int chartHeight = height - chartTop - bottomGap;
            int chartWidth = width - rightGap; 
            int len = series[0].length;
        	// Bars share the chart width minus padding on each side, in one equal slot per entry.
        	float barWidth = (chartWidth - padding * 2f) / len;
        	
        	// The row count is how many label lines fit, then capped so each step covers at least
        	// 60 units, one minute of the seconds values, but never below one row.
        	int rows = (int) Math.floor((chartHeight) / (padding / 2f + keyTextSize));
        	if (rows < 1) rows = 1;
        	if (rows > peak / 60f) rows = Math.max((int) (peak / 60f), 1);
        	if (rows > peak) rows = peak;
        	// yAxisStep is pixels per row and realStep is data units per row. A peak of 3600 on a
        	// 600 px chart gives 16 rows, 37.5 px and 225 units.
        	float yAxisStep = (float) chartHeight / rows;
        	float realStep = (float)peak / rows;
        	
         	if (period == 3) {
        		
            	// For period 3 with large peaks the step is rounded to whole minutes, e.g. 4000
            	// becomes 4020, and rows are recounted and spaced from it at the bars' scale.
            	if (peak >= 216000) {
                	// adjust real step to round format
                	realStep = Math.round(realStep / 60.0) * 60L;
                	rows = (int)(peak / realStep);
                	if (rows < 1) rows = 1;
                	yAxisStep = realStep * chartHeight / peak;
            	}
        		
        	}
        	
        	// bar formulas
        	
        	float pixelsPerUnit = (float)chartHeight / peak;
             
        	// Index 0 is meditation and 1 is inner silence, used for both the bars and the key.
        	// Each gradient runs from low[i] at chartTop to high[i] at the baseline.
        	int[] low = {0xCC82E68B, 0xFF3380FF};
        	int[] high = {0x5082E68B, 0x683380FF};
        	
        	Paint bar = new Paint();
        	
        	// Meditation bars are drawn first and inner silence bars over them in the same slots.
        	// Each bar rises by value times chartHeight / peak, so a value equal to peak reaches
        	// chartTop.
        	for (int i=0; i < 2; i++) {
        	
        		int seriesLen = series[i].length;
                   	
               	bar.setColor(low[i]);
               	
               	bar.setShader(new LinearGradient(0, chartTop, 0,
                        chartHeight + chartTop, low[i], high[i],
                        Shader.TileMode.CLAMP));
               	
	            for (int t=seriesLen - 1; t >= 0; t--) {
	            	int offx = (int) (padding + (t * barWidth));
	            	canvas.drawRect(offx, chartTop + chartHeight - (series[i][t] * pixelsPerUnit), offx + barWidth, chartTop + chartHeight, bar);
	            }
        	}
             
        	// horizontal axis
        	canvas.drawLine(padding, chartTop + chartHeight, chartWidth - padding, chartTop + chartHeight, textPaint);
        	
        	// vertical axis
        	canvas.drawLine(chartWidth - padding, chartTop + chartHeight, chartWidth - padding, chartTop, textPaint);

        	// Axis labels are left-aligned at three quarters of the key text size.
        	textPaint.setTextAlign(Paint.Align.LEFT);
        	textPaint.setTextSize(keyTextSize * 0.75f);
        	        	
        	// Runs to rows inclusive so the top mark is drawn; the zero label is skipped by the
        	// check below.
        	for (int t=0; t <= rows; t++) {
        		
        		// Marks go upward from the baseline by yAxisStep. After the period-3 rounding,
        		// rows times yAxisStep can fall short of chartHeight, so the top mark may sit
        		// below chartTop.
        		float y = chartTop + chartHeight - (t * yAxisStep);
        		// axis mark
             	canvas.drawLine(chartWidth - padding, y, chartWidth - padding / 1.5f, y, textPaint);    		
             
             	// time label on y-axis ...
        		int real = Math.round(realStep * t / 60);
        		                                   
        		// real is the mark's value divided by 60 and rounded, and is split as minutes:
        		// 1440 per day, 60 per hour, the rest minutes. With realStep 225, the mark at t =
        		// 16 gives 60, shown as "1:00".
        		int days=0, hours=0, minutes=0, seconds = real;
        		if (seconds >= (60 * 24)) {
        			days = (int) Math.floor(seconds / (60f * 24));
        			seconds = seconds - days * (60 * 24);
        		}
                if (seconds >= (60)) {
                	hours = (int) Math.floor(seconds / 60f);
                	seconds = seconds - hours * 60;
                }
                minutes = Math.round(seconds);
        		
                // A mark whose value rounds to zero gets no label; the baseline at t = 0 is always
                // such a mark.
                if (days > 0 || hours > 0 || minutes > 0) {
                
	                String yText;
	                // Period 3 switches to days and hours once a day is reached and drops minutes.
	                // Other periods keep minutes, so 1500 becomes "1d, 1:00".
	                if (period == 3) {
	                	if (days == 0) {
	                		yText = String.format("%d:%02d", hours, minutes);
	                	} else {
	                		yText = String.format("%dd, %dh", days, hours);
	                	}
	                } else if (days > 0) {
	               		yText = String.format("%dd, %d:%02d", days, hours, minutes);
	                } else {
	                	yText = String.format("%d:%02d", hours, minutes);
	                }
	             	
	             	Rect b = new Rect();
	             	
	             	textPaint.getTextBounds(yText, 0, yText.length(), b);
	             	// The label starts just right of the axis and is moved down by half its
	             	// measured height to centre it on the mark.
	             	canvas.drawText(yText, chartWidth - padding / 2f, y + b.height() / 2f, textPaint);
                }
             	
             	
        	}
        	
        	Paint gridPaint = new Paint();
        	
        	gridPaint.setColor(0x30D6FF8B);
        	
     		// date format for the x-axis labels
        	String date = "";
        	// Month abbreviation with day, month alone, or year; any period other than 1 or 2 gets
        	// years.
        	if (period == 1) {
        		date = "%tb %te";
        	} else if (period == 2) {
        		date = "%tb";
        	} else {
        		date = "%tY";
        	}
        	
        	for (int t=0; t < len; t++) {
        		                     
        		// draw date on x-axis ...
            	canvas.drawLine(padding + t * barWidth, chartTop + chartHeight, padding + t * barWidth, chartTop, gridPaint);
            	
            	// Each slot counts back from now, so the last bar is the current day, month or
            	// year; with 7 bars the first is 6 units earlier.
            	Calendar c = new GregorianCalendar();
            	// m is a sample label whose measured size, not that of the real date text,
            	// positions every label, so all labels in a period share one offset.
            	String m = "Dec 30";
            
            	if (period == 1) {
            		c.add(Calendar.DAY_OF_MONTH, -(len - 1 - t));
            	} else if (period == 2) {
                	m = "Dec";
    				c.add(Calendar.MONTH, -(len - 1 - t));
            	} else {
    				c.add(Calendar.YEAR, -(len - 1 - t));
    				m = "2000";
            	}

            	String ds;
            	
            	if (period == 1) {
            		// The day-and-month pattern has two specifiers that each take an argument, so
            		// the calendar is passed twice.
            		ds = String.format(date, c, c);
            	} else {
            		ds = String.format(date, c);
            	}
            	
              	canvas.save();
            	// After the -90 degree rotation, drawing x points up the screen and y points
            	// right. The negative x starts the text padding / 2 plus the sample width below
            	// the baseline, reading upward, and y centres it on bar t; restore undoes the
            	// rotation for the next label.
            	canvas.rotate(-90);
            	Rect b = new Rect();
            	textPaint.getTextBounds(m, 0, m.length(), b);
            	canvas.drawText(ds, -(chartTop + chartHeight + padding / 2 + b.width()), b.height() / 2 + (t * barWidth + padding) + barWidth / 2f, textPaint);
            	canvas.restore();
        	}

            String[] keys = {"Meditation", "Inner silence"};
            
            textPaint.setTextSize(keyTextSize);
            Rect bounds = new Rect();
            // The key box width comes from the measured width of keys[1] alone.
            textPaint.getTextBounds(keys[1], 0, keys[1].length(), bounds);

            // draw key background

        	int keyHeight = (int) (padding / 2f + keyTextSize);
        	// The same paint first fills the key box and then outlines the identical rectangle;
        	// the box is two label lines plus padding tall.
        	p.setColor(0xC000411F);
        	p.setStyle(Paint.Style.FILL);
            canvas.drawRect((int) (padding * 1.5f), chartTop + padding / 2,
            		(int) (padding * 1.5f) + keyTextSize + padding + bounds.width() + padding / 2,
            		chartTop + padding / 2 + keyHeight * 2 + padding / 2,
            		p);
            p.setColor(textColor);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2f);
            canvas.drawRect((int) (padding * 1.5f), chartTop + padding / 2,
            		(int) (padding * 1.5f) + keyTextSize + padding + bounds.width() + padding / 2,
            		chartTop + padding / 2 + keyHeight * 2 + padding / 2,
            		p);
            
            // draw key entries
            
            for (int t=0; t < 2; t++) {
            	
                // Entry t sits one keyHeight below entry t - 1. Its swatch is filled in the series
                // colour and outlined in the text colour, and its label is drawn in the series
                // colour.
                int rectX = (int) (padding * 1.5f) + padding / 2;
                int rectY = padding / 2 + chartTop + padding / 2 + keyHeight * t;
            	p.setColor(low[t]);
            	p.setStyle(Paint.Style.FILL);
                canvas.drawRect(rectX, rectY, rectX + keyTextSize, rectY + keyTextSize, p);
                p.setColor(textColor);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(2f);
                canvas.drawRect(rectX, rectY, rectX + keyTextSize, rectY + keyTextSize, p);
                
                // draw key text
                
                textPaint.setColor(low[t]);
                
            	// The baseline is the row top plus half the label height plus half the swatch
            	// size, which roughly centres the text beside its swatch.
            	canvas.drawText(keys[t], (int) (padding * 1.5f) + padding + keyTextSize, padding / 2 + chartTop + padding / 2 + keyHeight * t + bounds.height() / 2 + keyTextSize / 2, textPaint);
            	
                
            }
           
        }
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the size is recorded and laidOut set. No child views are positioned, because the
        // chart is painted directly in onDraw.
        width = r - l;
        height = b - t;
        laidOut = true;

    }

}
