/*
 * Android view that draws a loading screen: a centered background, a progress track, a fill bar
 * cropped to the asset-loading progress, and a spinner image. setProgress records the value, sets
 * the fill width from AtlasManager's asset manager, and requests a redraw. As a Runnable, run
 * keeps posting redraws from another thread until the fill reaches the track width.
 */
package com.solrator.game.fruitsline.graphics.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solrator.game.fruitsline.R$drawable;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;

public class LoadingView extends View implements Runnable {
	private Paint paint;
	private Bitmap spinnerBitmap;
	private Bitmap fillBitmap;
	private Bitmap trackBitmap;
	private Bitmap backgroundBitmap;
	private Rect clipRect;
	private float progress;
	private float fillWidth;
	private float scale;
	private float offsetX;
	private float offsetY;

	public LoadingView(Context context, AttributeSet attrs){
		super(context, attrs);
		paint = new Paint();
		spinnerBitmap = BitmapFactory.decodeResource(context.getResources(), R$drawable.loading);
		fillBitmap = BitmapFactory.decodeResource(context.getResources(), R$drawable.loading_tiao);
		trackBitmap = BitmapFactory.decodeResource(context.getResources(), R$drawable.loading_bg);

		progress = 0f;
		clipRect = new Rect((getWidth() - trackBitmap.getWidth()) / 2, 0,
				(int) (progress * fillBitmap.getWidth()),
				(int) ((getHeight() - trackBitmap.getHeight()) / 2 - 4 * scale));
		fillWidth = fillBitmap.getWidth() * 0.97f;

		backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R$drawable.loadingbg);
		// The scale is the background width relative to 416, so an 832-pixel background gives 2;
		// it only offsets the spinner vertically.
		scale = 1f * backgroundBitmap.getWidth() / 416;
		offsetX = (GameFlags.screenWidth - backgroundBitmap.getWidth()) / 2;
		offsetY = (GameFlags.screenHeight - backgroundBitmap.getHeight()) / 2;
	}

	public void setProgress(float p){
		progress = p;
		// The crop width comes from the asset manager's own progress, not from p; at 0.5 progress
		// with a 400-pixel track, right becomes 200.
		clipRect.right = (int) (AtlasManager.assetManager.getProgress() * trackBitmap.getWidth());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(backgroundBitmap, offsetX, offsetY, paint);
		canvas.save();
		canvas.drawBitmap(trackBitmap, (GameFlags.screenWidth - trackBitmap.getWidth()) / 2.f, (GameFlags.screenHeight - trackBitmap.getHeight()) / 2 + (100), paint);
		// The fill is drawn only above 3% progress and is cut from the left edge of fillBitmap to
		// clipRect.right wide, five pixels below the track.
		if(progress > 0.03f)
			canvas.drawBitmap(Bitmap.createBitmap(fillBitmap, 0, 0, clipRect.right, fillBitmap.getHeight()), (GameFlags.screenWidth - trackBitmap.getWidth()) / 2.f, (GameFlags.screenHeight - trackBitmap.getHeight()) / 2 + (105), paint);
		canvas.restore();
		canvas.drawBitmap(spinnerBitmap, (GameFlags.screenWidth - spinnerBitmap.getWidth()) / 2, (getHeight() - spinnerBitmap.getHeight()) / 2 - (6 * scale), paint);
	}

	@Override
	public void run() {
		try{
			// The loop has no exit of its own; it ends only once setProgress raises clipRect.right
			// to the track width, and it redraws every 20 ms meanwhile.
			while(clipRect.right < trackBitmap.getWidth()){
				if(clipRect.right > trackBitmap.getWidth()) clipRect.right = trackBitmap.getWidth();
				postInvalidate();
				Thread.sleep(20);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
