/*
 * Captures finger writing into an offscreen bitmap, drawing each stroke as repeated stamps of a
 * small asset image that shrink as the finger moves faster. onSizeChanged must run before the
 * first move event, because it creates the bitmap and the canvas that mdraw paints on. A down
 * event resets the stroke, each move adds a timestamped sample, smooths it and stamps the segment
 * from the previous smoothed point, and an up event records the release time.
 */
package com.norrofen.zhuanshuchaxun.Linmo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;

public class FingerDrawView extends View
{
    private Canvas          mCanvas;
    private Paint           mBitmapPaint;
    private Context         mContext;
    private Bitmap          mBitmap;
    private ArrayList       mPointList;
    private float           mPreviousBrushSize;
    private float           mBrush_max_size;
    private float           mBrush_min_size;
    private float           mVelocityPressureCoff;
    public  Paint           mPaint;
    /**
     * Last smoothed point drawn to; a negative t means the stroke has no point yet.
     */
    private PointF          mPrePt;
    private Bitmap          mPointBitmap;
    private static int      mPointSize;
    private int             mBuffSize;//笔迹加权大小
    /**
     * Time of the last finger lift; it is zero before any lift, so getIdleTimeMillis then returns
     * the whole current epoch time.
     */
    private long            lastTime;
    /**
     * beginWrite is set by a down event, stopWrite becomes false on down and true again on up, and
     * write is set by each move and cleared by clear(); the setters let callers reset the first
     * two.
     */
    private boolean beginWrite = false;
    private boolean stopWrite = true;
    public Boolean write = false;
    
    public long getIdleTimeMillis() {return System.currentTimeMillis() - lastTime;}
    public boolean getHasWrite() {return beginWrite;}
    public void setHasWrite(boolean begin) { beginWrite = begin; }
    public boolean getStopWrite() { return stopWrite;}
    public void setStopWrite(boolean stopWrite) { this.stopWrite = stopWrite;}

    public FingerDrawView( Context context) 
    {
        super(context);
        mContext=context;
        mBitmapPaint    =   new Paint(Paint.DITHER_FLAG);
        mPaint          =   new Paint();
        mPointList      =   new ArrayList();
        mPrePt          =   new PointF();
        mBuffSize       =   4;
        setStrokeWidth(1);
        mPointSize=40;
        loadBitmap();
    }

     public FingerDrawView( Context context, AttributeSet attrs) 
     {
        super(context, attrs);
        mContext=context;
        mBitmapPaint    =   new Paint(Paint.DITHER_FLAG);
        mPaint          =   new Paint();
        mPointList      =   new ArrayList();
        mPrePt          =   new PointF();
        mBuffSize       =   4;
        mPointSize=40;
        setStrokeWidth(1);
        loadBitmap();
    }
    
    private void loadBitmap1()
    {
        AssetManager assets = mContext.getAssets();
        try
        {
            mPointBitmap = CryptoUtils.decryptBitmap("YOUR_AES_KEY_16B", assets.open("point.png"), (int)assets.openFd("point.png").getLength());
        }
        catch(Exception ex)
        {
            Log.i("zdd", ex.getLocalizedMessage());
        }
    }

    private void loadBitmap()
    {
        AssetManager assets = mContext.getAssets();
        try (InputStream in = assets.open("point_solid.png")) {
            mPointBitmap = BitmapFactory.decodeStream(in);
        }
        catch(Exception ex)
        {
            Log.i("zdd", ex.getLocalizedMessage());
        }
    }

    private void addStroke(float x, float y)
    {
        PointF pf   =   new PointF();
        pf.x        =   x;
        pf.y        =   y;
        pf.t        =   System.currentTimeMillis();
        mPointList.add(pf);
        drawStroke();
    }
    
    private void beginStroke()
    {
        mPointList.clear();
        // Resetting mPrePt to its negative sentinel keeps a new stroke from joining the previous
        // stroke's last point, and the zero size makes the first segment ramp up from nothing.
        mPrePt.reset();
        mPreviousBrushSize=0;
    }
    
    private void drawStroke()
    {
        PointF currPt        =   getCurrentPt();
        if(currPt.t<0) return;
        
        // The first point of a stroke becomes its own predecessor, so the distance is zero and
        // mdraw stamps at most once, at the previous size, which is zero.
        if(mPrePt.t<0) mPrePt=currPt;
        
        float deltTime       =   currPt.t-mPrePt.t;
        float distance       =   getDistance(currPt,mPrePt);
        float speed          =   distance/Math.max(1,deltTime); 
        // For the medium width at density 1.5 this is 40 - 48*speed/72: speed 0 gives 40 and speed
        // 30 gives 20, while speeds of 48 and up give 8 or less, which the next line raises to the
        // minimum of 8.
        float brushSize      =   curve(speed,mBrush_max_size,-mBrush_max_size-mBrush_min_size,mVelocityPressureCoff);
        brushSize            =   Math.max(mBrush_min_size, brushSize);
        mdraw(mPrePt, currPt, brushSize, distance);
        mPrePt              =   currPt;
        mPreviousBrushSize  =   brushSize;
    }
    
    //based on a buffer(mBuffSize) list,compute the current pointf 
    private PointF getCurrentPt()
    {
        PointF pf=new PointF(0);
        // With x samples 10, 20, 30, 40, 50 and a window of 4, x is (20+30+40+50)/4 = 35; the
        // first samples of a stroke are averaged over fewer points.
        int buff=Math.min(mBuffSize,mPointList.size());
        if(buff==0) return pf;
        
        int size=mPointList.size();
        pf.t=0;pf.y=0;pf.x=0;
        PointF tempPt;
        for(int i=0;i<buff;i++)
        {
            tempPt=(PointF)mPointList.get(--size);
            pf.x+=tempPt.x;
            pf.y+=tempPt.y;
            pf.t+=tempPt.t;
        }
        pf.x/=buff;
        pf.y/=buff;
        pf.t/=buff;
        
        return pf;
    }
      
    private void mdraw(PointF start, PointF end, float brushSize, float distance)
    {
        float delt      =    (brushSize-mPreviousBrushSize);
        
        Rect from       =    new Rect();
        from.left       =    0;
        from.top        =    0;
        from.right      =    mPointSize;
        from.bottom     =    mPointSize;
        // Steps by 1/distance, about one step per pixel, ramping the size from the previous one: a
        // 10-pixel segment uses t = 0, 0.1 ... 0.9, and at distance 0 the step is infinite, so the
        // loop runs once at t = 0.
        for(float t=0;t<1f;t+=1/distance)
        {
            float size  =    mPreviousBrushSize+delt*t;
            PointF pf   =    getInterpolatedPos(start, end, t);
            // About 30% of the steps are skipped at random, leaving gaps along the stroke.
            if((float)Math.random()<=0.3) continue;
            // The same jitter of up to 1.2 pixels either way moves both x and y, so each stamp
            // shifts along the diagonal.
            float offY  =    (((float)Math.random()>.5f)?1:-1)*((float)Math.random()*1.2f);
            float left  =    pf.x-size/2+offY;
            float top   =    pf.y-size/2+offY;
            RectF to    =    new RectF();
            to.left     =    left;
            to.top      =    top;
            to.right    =    left+size;
            to.bottom   =    top +size;
            // Eight identical stamps on one spot compound any partial alpha in the stamp image.
            for(int i=0;i<8;i++)
            {
                mCanvas.drawBitmap(mPointBitmap, from, to, mPaint);
            }
        }
    }
    
    public float getDistance(PointF pt1,PointF pt2)
    {
        float x=(pt2.x-pt1.x)*(pt2.x-pt1.x)+(pt2.y-pt1.y)*(pt2.y-pt1.y);
        if(x==0) return x;
        return (float)Math.sqrt(x);
    }
    
    public PointF getInterpolatedPos(PointF start,PointF end,float rate)
    {
        PointF retPt=new PointF(0);
        retPt.x=start.x+(end.x-start.x)*rate;
        retPt.y=start.y+(end.y-start.y)*rate;
        return retPt;
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
        canvas.drawColor(0x00ffeeee);
        canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        // Bitmap.createBitmap rejects zero sizes, so non-positive sizes keep the old bitmap; any
        // real resize starts an empty bitmap and discards earlier strokes.
        if ((w <= 0) || (h <= 0))
        {
            return;
        }
        
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmap     =   Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas     =   new Canvas(mBitmap);
    }
    
    
    private void touch_move(float x, float y)
    {
        addStroke(x,y);
        write = true;
    }
    
    private void touch_start() {beginWrite = true; stopWrite = false; beginStroke();}
    
    private void touch_up() 
    {
        lastTime = System.currentTimeMillis();
        stopWrite = true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) 
            {
                case MotionEvent.ACTION_DOWN:
                	touch_start();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y); 
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
        // Returning true for the down event is what lets the view receive the move and up events
        // of the same gesture.
        return true;
    }
    
    private class PointF
    {
        float x,y,t;
        PointF()
        {
            x=y=t=-1;
        }
        PointF(float initValue)
        {
            x=y=t=initValue;
        }
        void reset()
        {
            x=y=t=-1;
        }
    }
    
    public void setStrokeWidth(int width)
    {
    	switch(width)
    	{
    	case 0:
    		mBrush_max_size    =   20;
    	    mBrush_min_size    =   5;
    	    mVelocityPressureCoff=80;
    	    break;
    	case 1:
        	mBrush_max_size    =   40;
    	    mBrush_min_size    =   8;
    	    mVelocityPressureCoff=72;
    		break;
    	case 2:
        	mBrush_max_size    =   60;
    	    mBrush_min_size    =   12;
    	    mVelocityPressureCoff=68;
    		break;
    	default:
        	mBrush_max_size    =   40;
    	    mBrush_min_size    =   8;
    	    mVelocityPressureCoff=72;
    	}
    	// Density 3 doubles the medium sizes to 80 and 16. The divisor is scaled as well, so the
    	// speed slope (max+min)/divisor stays the same. Each call assigns the fields before
    	// scaling them, so repeated calls do not compound.
    	float scale=mContext.getResources().getDisplayMetrics().density/1.5f;
    	mBrush_max_size*=scale;
    	mBrush_min_size*=scale;
    	mVelocityPressureCoff*=scale;
    }
    
    public void clear()
    {
         // Does nothing before the first size change, when no bitmap exists; otherwise it erases
         // to transparent and resets write, but not beginWrite.
         if (mBitmap != null)
         {
             mBitmap.eraseColor(Color.TRANSPARENT);
             invalidate();
             write = false;
         }
    }
    
    public boolean hasWrite()
    {
        // Differs from getHasWrite: this reports a move since the last clear(), while that reports
        // a down event.
        return write;
    }

    public Bitmap getLinmoImage()
    {
        setDrawingCacheEnabled(true);
        Bitmap linmoImage = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);

        return linmoImage;
    }
    
    public float curve(float x,float y1,float k,float x1)
    {
    	// A straight line that equals y1 at x = 0 and changes by k/x1 for each unit of x.
    	return y1+k*x/x1;
    }
}
