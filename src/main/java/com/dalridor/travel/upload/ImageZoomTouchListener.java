/*
 * Provides drag and pinch-zoom for an ImageView that sits inside a ScrollView. While a finger is
 * down or moving, it asks the parent scroll view not to intercept touches, so moves reach the
 * image instead of scrolling the page. It releases that lock when a finger lifts. Each gesture
 * snapshots the image matrix at its start and rebuilds from that snapshot on every move, as the
 * popup's listener does.
 */
package com.dalridor.travel.upload;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

public class ImageZoomTouchListener  implements View.OnTouchListener
{
	Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();// 编辑前的matrix
	
   //客户端手指事件状态定义
	static final int MODE_NONE = 0;//手指不在屏幕上情况
	static final int MODE_DRAG = 1;//拖动操作
    static final int MODE_ZOOM = 2;//缩放操作
	
	private static final String logTag = "Touch";
    int mode = MODE_NONE;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF(); //两指按下时的中点坐标
    float oldDist = 1f;
    /**
     * This field may be null; every call on it is guarded, and the listener then works without
     * locking the scroll.
     */
    ScrollView  parentScroll;
    public ImageZoomTouchListener(ScrollView parent)
    {
    	this.parentScroll = parent;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 ImageView  view = (ImageView) v;
		   logEvent(event);
		   switch(event.getAction()&MotionEvent.ACTION_MASK){
		   /**
		    *单指按下开始拖动
		    */
		   case MotionEvent.ACTION_DOWN:		    
			   //阻止ScrollView拦截触摸事件
				if (parentScroll != null)
				    parentScroll.requestDisallowInterceptTouchEvent(true);
		    
			   // The baseline comes from the view's current matrix, so earlier zooms and drags
			   // persist.
			   matrix.set(view.getImageMatrix());
			   savedMatrix.set(matrix);
			   startPoint.set(event.getX(),event.getY());
			   mode = MODE_DRAG;
			   break;
		   case MotionEvent.ACTION_UP : 
		   // Releasing on pointer up as well lets a remaining finger scroll the page again, while
		   // mode NONE stops it from dragging the image.
		   case MotionEvent.ACTION_POINTER_UP:
			    //恢复ScrollView拦截触摸事件
				if (parentScroll != null)
				    parentScroll.requestDisallowInterceptTouchEvent(false);
			   //移动或缩放动作完成，重置为none
			   mode = MODE_NONE;
			   break;
		   case MotionEvent.ACTION_MOVE:
			   //阻止ScrollView拦截触摸事件
				if (parentScroll != null)
				    parentScroll.requestDisallowInterceptTouchEvent(true);
			   
			   if(mode == MODE_DRAG){
				   matrix.set(savedMatrix);
				   // The offset is the total since the down point, applied to the saved matrix,
				   // and each drag move is logged with its coordinates.
				   matrix.postTranslate(event.getX()-startPoint.x, event.getY()-startPoint.y);
				  Log.i(logTag, event.getX()+"----"+event.getY());
			   }
			   else if(mode ==MODE_ZOOM)
			   {
				   float newDist = spacing(event);			   
				   // Moves with the fingers 10 px apart or closer leave the matrix unchanged.
				   // Otherwise scale = newDist / oldDist, for example 120 / 80 = 1.5, centred on
				   // the midpoint found at pointer down.
				   if(newDist > 10f){
					  matrix.set(savedMatrix);
					  float scale = newDist/oldDist;
					  matrix.postScale(scale, scale, midPoint.x, midPoint.y);				  
				  }
			   }break;
			 /**
			  * 两指按下进行缩放
			  */
		   case MotionEvent.ACTION_POINTER_DOWN:
			    //阻止ScrollView拦截触摸事件
				if (parentScroll != null)
				    parentScroll.requestDisallowInterceptTouchEvent(true);
		    
			   oldDist = spacing(event);
			   if(oldDist > 10f)
			   {
				   savedMatrix.set(matrix);
				   calcMidPoint(midPoint,event);
				   mode = MODE_ZOOM;
			   }
			   break;
		   }
		    view.setImageMatrix(matrix);
		return true;
	}
	
	/*
     * 拼接触摸事件的描述字符串
     */
	private void logEvent(MotionEvent event){
		// The pointer-down and pointer-up entries also append the value held in the bits above
		// ACTION_POINTER_ID_SHIFT.
		String[] names = {"DOWN","UP","MOVE","CANCEL","OUTSIDE","POINTER_DOWN","POINTER_UP","7?","8?","9?"};
		StringBuilder sb = new StringBuilder();

		int action  = event.getAction();
		int actionCode  =  action & MotionEvent.ACTION_MASK;
		sb.append("event ACTION_").append(names[actionCode]);
		if(actionCode ==MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP)
		{
			sb.append("(pid ").append(action>>MotionEvent.ACTION_POINTER_ID_SHIFT);
			sb.append(")");
		}
		sb.append("[");
		for(int i =0; i<event.getPointerCount(); i++)
		{
			sb.append("#").append(i);
			sb.append("(pid ").append(event.getPointerId(i));
			sb.append(")=").append((int)event.getX(i));
			sb.append(",").append((int)event.getY(i));
			if(i+1 <event.getPointerCount())
				sb.append(";");
		}
		sb.append("]");
	}
	
	/*
	 *获取两个触摸点的中点坐标
	 */
	   private void calcMidPoint(PointF point, MotionEvent event){
		   // Needs two pointers; for example, (0,0) and (40,20) give (20,10).
		   float x = event.getX(0)+event.getX(1);
		   float y = event.getY(0)+event.getY(1);
		   point.set(x/2, y/2);
	   } 
		/*
		 *两个触摸点之间的距离
		 */
	   private float spacing(MotionEvent event){
		  float x = event.getX(0) - event.getX(1);
		  float y = event.getY(0) - event.getY(1);
		  return FloatMath.sqrt(x*x+y*y);
	   }
	   
}
