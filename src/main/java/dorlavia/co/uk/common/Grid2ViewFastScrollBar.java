package dorlavia.co.uk.common;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

// SKELETON: to be written (the A-Z index bar of Grid2ViewFastScroll)
public class Grid2ViewFastScrollBar
{
	public Grid2ViewFastScrollBar(Context context, Grid2ViewFastScroll listView){
	}
	public void draw(Canvas canvas){
	}
	public boolean onTouchEvent(MotionEvent ev){
		return false;
	}
	public boolean contains(float x, float y){
		return false;
	}
	public void setAdapter(RecyclerView.Adapter adapter){
	}
	public void onSizeChanged(int w, int h, int oldw, int oldh){
	}
}
