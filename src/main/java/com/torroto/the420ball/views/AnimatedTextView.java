/*
 * Draws the current answer as up to three centered lines inside a circle, fading it in over
 * successive draws. setVisibility(VISIBLE) reads the heights of two sibling views into GlobalData,
 * recomputes line positions and widths from them, resets the fade and takes the answer. onDraw
 * then wraps that answer with getAnswerChunks and paints each line as an outline and then a fill.
 */
package com.torroto.the420ball.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.data.GlobalData;
import com.torroto.the420ball.R;

import java.util.StringTokenizer;

public class AnimatedTextView extends View {
	
	/**
	 * Usable line widths as fractions of the circle diameter, e.g. a diameter of 200 gives 130,
	 * 170 and 130 pixels.
	 */
	private int firstLineTotalPixels = (int) (0.65*GlobalData.CIRCLE_DIAMETER);
	private int secondLineTotalPixels = (int) (0.85*GlobalData.CIRCLE_DIAMETER);
	private int thirdLineTotalPixels = (int) (0.65*GlobalData.CIRCLE_DIAMETER);
	
	private int answerFirstLineX;
	private int answerSecondLineX;
	private int answerThirdLineX;
	
	/**
	 * Baselines around the middle of the hand view, e.g. a hand view 400 high and a diameter of
	 * 200 give 175, 210 and 250.
	 */
	private int answerFirstLineY  = (GlobalData.HAND_VIEW_HIGHT/2) - (GlobalData.CIRCLE_DIAMETER/4)+25;
	private int answerSecondLineY  = (GlobalData.HAND_VIEW_HIGHT/2) +10;
	private int answerThirdLineY = (GlobalData.HAND_VIEW_HIGHT/2) + (GlobalData.CIRCLE_DIAMETER/4);

	/**
	 * Opacity shared by both paint passes.
	 */
	private int alpha=0;
	private Paint answerPaint = new Paint();
	private float mview_height;
	private float mview_width;
	private String answer ;
	String [] answerChunks;
	  /**
	   * Text size follows the screen, not the view: 18 when the display is taller than wide, else
	   * 16. The screen width is kept to place the lines horizontally.
	   */
	  public AnimatedTextView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    answerPaint.setTypeface(Typeface.SERIF);
	    mview_height =((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
			.getDefaultDisplay().getHeight();
	
	    mview_width =((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
			.getDefaultDisplay().getWidth();
	   
	    System.out.println("TAG:The420Ball   Sceern Hieght " + mview_height); 
	    
	    if(mview_height>mview_width)
	     answerPaint.setTextSize(18);
	    else
	    answerPaint.setTextSize(16);
	  }
	  /**
	   * Each draw raises alpha by 4 while it is below 250, so it runs 0, 4, …, 248, 252 and stops
	   * after 63 draws. Each line is drawn twice at the same spot, first as a 2-pixel purple
	   * outline, then as a green bold fill over it.
	   */
	  protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	   
	    answerPaint.setAntiAlias(true);
	    
	    if(alpha<250)
	    	alpha=alpha+4;
	   
	  	
	  	answerPaint.setARGB(alpha, 73, 0,143);
	  
	  	
	  	answerPaint.setStyle(Paint.Style.STROKE);
	  	answerPaint.setFakeBoldText(false);
	  	answerPaint.setStrokeWidth(2);
	  	answerChunks = getAnswerChunks(answer);
	  	Rect rect  = new Rect();
	  	try{
		  	answerPaint.getTextBounds(answerChunks[0], 0, answerChunks[0].length(), rect);
		  	int xOffset = (firstLineTotalPixels-rect.width())/2;
		  	canvas.drawText(answerChunks[0],answerFirstLineX+xOffset, answerFirstLineY, answerPaint);
		  	
		  	answerPaint.getTextBounds(answerChunks[1], 0, answerChunks[1].length(), rect);
		  	xOffset = (secondLineTotalPixels-rect.width())/2;
		  	canvas.drawText(answerChunks[1],answerSecondLineX+xOffset, answerSecondLineY, answerPaint);
		  	
		  	answerPaint.getTextBounds(answerChunks[2], 0, answerChunks[2].length(), rect);
		  	xOffset = (thirdLineTotalPixels-rect.width())/2;
		  	canvas.drawText(answerChunks[2],answerThirdLineX+xOffset, answerThirdLineY, answerPaint);
		  	
		  	
	  	}catch(Exception e){
	  		e.printStackTrace();
	  	}
	  	
	  	answerPaint.setFakeBoldText(true);
	  	answerPaint.setStyle(Paint.Style.FILL);
	  	answerPaint.setARGB(alpha, 47, 214, 47);
	  	
	  	try{
		  	answerPaint.getTextBounds(answerChunks[0], 0, answerChunks[0].length(), rect);
		  	int xOffset = (firstLineTotalPixels-rect.width())/2;
		  	canvas.drawText(answerChunks[0],answerFirstLineX+xOffset, answerFirstLineY, answerPaint);
		  	
		  	answerPaint.getTextBounds(answerChunks[1], 0, answerChunks[1].length(), rect);
		  	xOffset = (secondLineTotalPixels-rect.width())/2;
		  	canvas.drawText(answerChunks[1],answerSecondLineX+xOffset, answerSecondLineY, answerPaint);
		  	
		  	answerPaint.getTextBounds(answerChunks[2], 0, answerChunks[2].length(), rect);
		  	xOffset = (thirdLineTotalPixels-rect.width())/2;
		  	canvas.drawText(answerChunks[2],answerThirdLineX+xOffset, answerThirdLineY, answerPaint);
		  	
	  	}catch(Exception e){
	  		e.printStackTrace();
	  	}
	  }
	  
	  /**
	   * Greedy word wrap: words join the current line while its measured width fits, the first
	   * word that doesn't fit opens the next line, and once the third line overflows the remaining
	   * words are dropped. A null answer makes the tokenizer throw, leaving three empty lines.
	   * E.g. with widths 130/170/130, "Ask again later" measuring 115 fits line one and then moves
	   * to the middle.
	   */
	  private String[]  getAnswerChunks(String answer) {
		 
		  String [] answerChunks = new String[3];
		 
		  answerChunks[0] = "";
		  answerChunks[1] = "";
		  answerChunks[2] = "";
		  
		  boolean firstLineFull = false;
		  boolean secondLineFull = false;
		  boolean thirdLineFull = false;
		  
		Rect rect = new Rect();
		try{
		  StringTokenizer tokenizer = new StringTokenizer(answer);
		  while(tokenizer.hasMoreTokens()) {
		      String token = tokenizer.nextToken();
		    
		      if(firstLineFull==false) {
		    	  
		    	  int size;
		    	  if(answerChunks[0].equals("")) {
		    		  answerPaint.getTextBounds(token, 0, token.length(), rect);
				      size = rect.width();
		    	  }
		    	  else {
		    		  String temp =answerChunks[0] +" "+ token;
				      answerPaint.getTextBounds(temp, 0, temp.length(), rect);
				      size = rect.width();
				  }
				      
				      if(size<=firstLineTotalPixels){
				    	  // The stored line starts with a space, since it joins onto the initial
				    	  // empty string.
				    	  answerChunks[0] = answerChunks[0] +" "+ token;
				      }
				      else {
				    	  answerChunks[1] = token;
				    	  firstLineFull = true;
				      }
				      continue;
		      }
		      
		      if(secondLineFull==false) {
		    	  int size;
		    	  if(answerChunks[1].equals("")) {
		    		  answerPaint.getTextBounds(token, 0, token.length(), rect);
				      size = rect.width();
		    	  }
		    	  else {
		    		  String temp = answerChunks[1] + " " + token ;
				      answerPaint.getTextBounds(temp, 0, temp.length(), rect);
				      size = rect.width();
		    	  }
				      
				      if(size<=secondLineTotalPixels){
				    	  answerChunks[1] = answerChunks[1] + " " + token ;
				      }
				      else {
				    	  answerChunks[2] = token;
				    	  secondLineFull = true;
				      }
				      continue;
		      }
		      
		      if(thirdLineFull==false) {
		    	  int size;
		    	  if(answerChunks[2].equals("")) {
		    		  answerPaint.getTextBounds(token, 0, token.length(), rect);
				      size = rect.width();
		    	  }
		    	  else {
		    		  String temp =answerChunks[2] +" "+ token;
				      answerPaint.getTextBounds(temp, 0, temp.length(), rect);
				      size = rect.width();
				  }
				      
				      if(size<=thirdLineTotalPixels){
				    	  answerChunks[2] = answerChunks[2] +" "+ token;
				      }
				      else {
				    	  thirdLineFull = true;
				      }
				      continue;
		      }
		      
		  }
		  
		  // a single short line is moved to the wider middle line
		  if(answerChunks[1].equals("")){
			  answerPaint.getTextBounds(answerChunks[0], 0, answerChunks[0].length(), rect);
			  if(rect.width()<secondLineTotalPixels) {
				  answerChunks[1] = answerChunks[0];
				  answerChunks[0] = "";
			  }
		  }
		}catch(Exception e) {
			
		}
		return answerChunks;
	}
	  
	  /**
	   * Reads the hand view's and circle image's current heights, so the positions are only
	   * meaningful once those views have been laid out; then restarts the fade and takes
	   * GlobalData.answer.
	   */
	  @Override
	 public void setVisibility(int newVisibility) {
      super.setVisibility(newVisibility);
      if(newVisibility==View.VISIBLE){
    	  View parent = (View)this.getParent();
    	  GlobalData.HAND_VIEW_HIGHT = parent.findViewById(R.id.hand_view).getHeight();
    	  GlobalData.CIRCLE_DIAMETER = parent.findViewById(R.id.grasse_image).getHeight(); 
    	  // E.g. a 480-pixel-wide screen and a diameter of 200 give x positions 169, 155 and 174.
    	  answerFirstLineX = (int)(mview_width/2 - GlobalData.CIRCLE_DIAMETER/3)-5;
    	  answerSecondLineX = (int)(mview_width/2 - GlobalData.CIRCLE_DIAMETER/2)+15;
    	  answerThirdLineX = (int)(mview_width/2 - GlobalData.CIRCLE_DIAMETER/3)-0;
    	  
    	  firstLineTotalPixels = (int) (0.65*GlobalData.CIRCLE_DIAMETER);
    	  secondLineTotalPixels = (int) (0.85*GlobalData.CIRCLE_DIAMETER);
    	  thirdLineTotalPixels = (int) (0.65*GlobalData.CIRCLE_DIAMETER);

	      
	      answerFirstLineY  = (GlobalData.HAND_VIEW_HIGHT/2) - (GlobalData.CIRCLE_DIAMETER/4)+25;
	      answerSecondLineY  = (GlobalData.HAND_VIEW_HIGHT/2) +10;
	      answerThirdLineY = (GlobalData.HAND_VIEW_HIGHT/2) + (GlobalData.CIRCLE_DIAMETER/4);

	      alpha=0;
	      answer = GlobalData.answer;
	      answerChunks = getAnswerChunks(answer);
      }
    }
	  
	  
}
