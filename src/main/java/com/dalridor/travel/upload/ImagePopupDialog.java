/*
 * Shows an image file in a focusable popup centred on the screen, where the picture can be dragged
 * with one finger and pinch-zoomed with two, and a close button dismisses it. The constructor
 * inflates the layout, loads the drawable from the path, switches the view to matrix scaling and
 * pre-scales it by screen density. The inner touch listener then rewrites that view's image matrix
 * on every touch event. Callers construct the dialog and then call show().
 */
package com.dalridor.travel.upload;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalridor.travel.R;

/**
 * 弹出可自由缩放拖动的图片对话框
 */
public class ImagePopupDialog implements View.OnClickListener {

	
	private Context context;
	private PopupWindow popupWindow;
	private View contentView;
	private ImageView imageView;
	private ImageView closeButton;
	private int[] location = null;
	
	public ImagePopupDialog(Context context,String imagePath) {
		this.context = context;
		contentView = View.inflate(this.context, R.layout.dialog_image_popup, null);
		// WRAP_CONTENT for both sides.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent colour keeps the popup's own background invisible around the image.
		popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		
		imageView = (ImageView) contentView.findViewById(R.id.image);
		// Drawable.createFromPath returns null when the file cannot be decoded, which leaves the
		// view empty.
		imageView.setImageDrawable(Drawable.createFromPath(imagePath));
		// 设置该ImageView为MATRIX类型可以手动设置图片的放大缩小或移动
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(new ImagePopupTouchListener());

		// The matrix starts from the view's current one and is scaled about the top-left corner.
		// With density 2.0, an image 100 px wide is drawn 200 px wide and stays anchored at (0,0).
		// The listener reads this matrix back on ACTION_DOWN, so the scale carries into later
		// drags and zooms.
		Matrix matrix = new Matrix();
		matrix.set(imageView.getImageMatrix()); // 获取当前图片的matrix
		// 按屏幕密度放大图片
		matrix.postScale(context.getResources().getDisplayMetrics().density,
				context.getResources().getDisplayMetrics().density, 0, 0); // 直接左上起点缩放
		imageView.setImageMatrix(matrix);
		
		
		closeButton = (ImageView) contentView.findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(this);
	}
	
	
	public void show() {
		if (popupWindow != null) {
			popupWindow.update();
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0 , 0);
		}
	}
	
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.closeBtn:
			dismiss();
			break;
		}
	}
	
	
	/**
	 * A small state machine in mode handles either a one-finger drag or a two-finger zoom. Each
	 * gesture stores the matrix at its start in savedMatrix and rebuilds from it on every move, so
	 * changes are measured from the gesture start instead of piling up per event.
	 */
	public class ImagePopupTouchListener  implements View.OnTouchListener
	{
        //客户端手指事件状态定义
		
		static final int MODE_NONE = 0;//手指不在屏幕上情况
		static final int MODE_DRAG = 1;//拖动操作
	    static final int MODE_ZOOM = 2;//缩放操作
	    Matrix matrix = new Matrix();
	    Matrix savedMatrix = new Matrix();// 编辑前的matrix
		
		private static final String logTag = "Touch";
	    int mode = MODE_NONE;
	    PointF startPoint = new PointF();
	    PointF midPoint = new PointF(); //两指按下时的中点坐标
	    /**
	     * This is the finger distance when the second finger went down, used as the divisor for
	     * the zoom scale.
	     */
	    float oldDist = 1f;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 ImageView  view = (ImageView) v;
			   logEvent(event);
			   switch(event.getAction()&MotionEvent.ACTION_MASK){
			   /**
			    *单指按下开始拖动
			    */
			   case MotionEvent.ACTION_DOWN:			    
				   // Reloading from the view keeps the density scale and earlier gestures, and the
				   // result becomes the drag baseline.
				   matrix.set(view.getImageMatrix());
				   savedMatrix.set(matrix);
				   startPoint.set(event.getX(),event.getY());
				   mode = MODE_DRAG;
				   break;
			   case MotionEvent.ACTION_UP : 
			   // Lifting either finger ends the gesture; a finger left on screen does not drag
			   // again until a new ACTION_DOWN.
			   case MotionEvent.ACTION_POINTER_UP:
				   //移动或缩放动作完成，重置为none
				   mode = MODE_NONE;
				   break;
			   case MotionEvent.ACTION_MOVE:
				   if(mode == MODE_DRAG){
					   // The translation is the total offset from the start point. For example, a
					   // finger down at (100,100) and now at (130,90) moves the image by (30,-10)
					   // from savedMatrix.
					   matrix.set(savedMatrix);
					   matrix.postTranslate(event.getX()-startPoint.x, event.getY()-startPoint.y);
				   }
				   else if(mode ==MODE_ZOOM)
				   {
					   float newDist = spacing(event);			   
					   // Distances of 10 px or less are skipped. Otherwise, with oldDist 100 and
					   // newDist 150, the image is scaled 1.5 times about the midpoint.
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
				   oldDist = spacing(event);
				   if(oldDist > 10f)
				   {
					   // The snapshot includes any drag done before the second finger landed. If
					   // the fingers are 10 px apart or closer, mode stays as it was.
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
			// Builds text such as "event ACTION_MOVE[#0(pid 0)=120,340]", looking up the name by
			// the masked action code.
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
			   // Averages the first two pointers, so (100,200) and (300,400) give (200,300). The
			   // event needs at least two pointers.
			   float x = event.getX(0)+event.getX(1);
			   float y = event.getY(0)+event.getY(1);
			   point.set(x/2, y/2);
		   } 
			/*
			 *两个触摸点之间的距离
			 */
		   private float spacing(MotionEvent event){
			  // Returns the straight-line distance between the first two pointers, so (0,0) and
			  // (30,40) give 50.
			  float x = event.getX(0) - event.getX(1);
			  float y = event.getY(0) - event.getY(1);
			  return FloatMath.sqrt(x*x+y*y);
		   }
		   
	}
}
