package com.torroto.the420ball.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.data.Bubble;
import com.data.Constants;
import com.data.ImageContainer;
import com.torroto.the420ball.R;

import java.util.Random;
import java.util.Vector;

public class The420BallView extends SurfaceView implements
		SurfaceHolder.Callback {

	/*** Thread that runs the actual animation. */
	private The420BallThread thread;

	/**
	 * Constructs the View component from a layout file.
	 */
	public The420BallView(Context context, AttributeSet attrs) {
		super(context, attrs);

		/*
		 * Register our interest in hearing about changes to our surface.
		 */
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// The layout editor never gets a drawing thread.
		if (!isInEditMode()) {
			// create thread only; it's started in surfaceCreated()
			thread = new The420BallThread(holder, context, new Handler() {
				@Override
				public void handleMessage(Message m) {
				}
			});
		}
		setFocusable(true);
		// make the view focusable so
		// it can handle events
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}

	public The420BallThread getThread() {
		return thread;
	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		thread.setSurfaceSize(width, height);
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

		// start the thread here so that we don't busy-wait in run()
		// waiting for the surface to be created
		thread.setRunning(true);
		setFocusable(true);
		setFocusableInTouchMode(true);

		// A Thread can be started only once, so after the surface is recreated a finished thread
		// is replaced with a new one.
		if (thread.getState() == Thread.State.TERMINATED) {
			thread = new The420BallThread(holder, getContext(), getHandler());
			setFocusable(true);
			setFocusableInTouchMode(true);
			thread.setRunning(true);
			thread.start();
		} else {
			thread.start();
		}
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish
		// or else it might touch the Surface after we return and explode
		boolean retry = true;
		// setRunning(false) also interrupts the thread, so it leaves sleep(100) at once; join is
		// retried until the thread has exited.
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		System.gc();
	}

	// The thread that actually draws the animation
	public class The420BallThread extends Thread {

		private int last_x_align = 1;
		private int screen_heigth;
		private int screen_widht;
		private final int max_bubble_images = Constants.BUBBLE_COUNT;
		private final int max_bubble_at_screen = getResources().getInteger(
				R.integer.bubble_at_screen);
		private SurfaceHolder mSurfaceHolder;
		private Random mRandom = new Random();
		private Vector<Bubble> mScreenBubbles;
		private boolean mRun = false;
		Resources mRes;

		public The420BallThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mRun = false;
			mRes = context.getResources();
			screen_heigth = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getHeight();
			screen_widht = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();
			setInitialGameState();
			this.setName("Tamsin");
			System.out.println(this.getName());
		}

		private void setInitialGameState() {

			if (!ImageContainer.mInitialized)
				ImageContainer.loadImages(mRes);
			mScreenBubbles = new Vector<Bubble>();
			// Seeds three bubbles at heights h/3*i - 60, e.g. h=900 gives 240, 540, 840.
			for (int i = 1; i <= 3; i++)
				doBubbleCreation(0, screen_heigth / 3 * i - 60);
		}

		private void doDraw(Canvas canvas) {
			doBubbleAnimation(canvas);

		}

		private void doBubbleAnimation(Canvas canvas) {

			boolean need_to_create_bubble = false;
			need_to_create_bubble |= (mScreenBubbles == null);
			// Only one bubble is attempted per frame while below the limit, and an overlap can
			// reject it.
			need_to_create_bubble |= mScreenBubbles.size() < max_bubble_at_screen;
			if (need_to_create_bubble)
				doBubbleCreation(0, 0);
			for (int i = mScreenBubbles.size() - 1; i >= 0; i--) {
				Bubble bubble = mScreenBubbles.elementAt(i);
				canvas.drawBitmap(ImageContainer.mBubbles[bubble.mBubbleIndex],
						bubble.mDrawX, bubble.mDrawY, null);

			}
		}

		@Override
		public void run() {

			// The 100 ms sleep gives about 10 frames a second, and bubbles rise 1 px per frame.
			while (mRun) {
				Canvas c = null;
				if (ImageContainer.mInitialized)
					updateGameState();
				else {
					if (!ImageContainer.mInitialized)
						setInitialGameState();
				}
				try {
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) {
						c.drawColor(getResources().getColor(R.color.main_bgcolor));
						doDraw(c);
					}
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an inconsistent state
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}

				// Sleep for a very short interval.
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		protected void updateGameState() {

			// updating bubbles.
			updateBubbles();

		}

		protected void updateBubbles() {
			boolean need_to_update_bubble = false;
			need_to_update_bubble |= (mScreenBubbles == null);
			need_to_update_bubble |= (mScreenBubbles.size() == 0);
			if (!need_to_update_bubble) {
				// Iterating backwards keeps removeElementAt from skipping the next bubble.
				for (int i = mScreenBubbles.size() - 1; i >= 0; i--) {
					Bubble bubble = mScreenBubbles.elementAt(i);
					bubble.mDrawY--;
					// A bubble is dropped only once it is fully above the top edge.
					if (bubble.mDrawY < -ImageContainer.mBubbles[bubble.mBubbleIndex]
							.getHeight()) {
						mScreenBubbles.removeElementAt(i);
					}
				}
			}
		}

		private void doBubbleCreation(int x, int y) {
			// (0,0) means spawn at the bottom edge. The x argument is never used for placement.
			if (x == 0 && y == 0)
				y = screen_heigth;

			// Columns cycle from w/3 to 2w/3 to 0, e.g. w=480 gives 160, 320, 0.
			int x_align = last_x_align * (screen_widht / 3);
			last_x_align = (last_x_align + 1) % 3;

			// Picks index 0 to 11, so ImageContainer.mBubbles must hold at least 12 images.
			int index = mRandom.nextInt(max_bubble_images);

			// An overlapping bubble is skipped without retry, but the column has already advanced.
			if (isBubbleOverlap(x_align, y, index))
				return;

			Bubble mbubble = new Bubble();
			mbubble.mBubbleIndex = index;
			mbubble.mDrawY = y;
			mbubble.mDrawX = x_align;
			mScreenBubbles.add(mbubble);
		}

		private boolean isBubbleOverlap(int bubble_x, int bubble_y, int index) {
			boolean result = false;
			int bubble_height = ImageContainer.mBubbles[index].getHeight();
			int bubble_width = ImageContainer.mBubbles[index].getWidth();

			for (int i = 0; i < mScreenBubbles.size(); i++) {
				int temp_bubble_height = ImageContainer.mBubbles[mScreenBubbles
						.elementAt(i).mBubbleIndex].getHeight();
				int temp_bubble_width = ImageContainer.mBubbles[mScreenBubbles
						.elementAt(i).mBubbleIndex].getWidth();

				boolean width_collision = false, height_collision = false;

				// Each existing bubble's box is widened by 20 px before it and 30 px after it. A
				// bubble collides only when both axes overlap.
				width_collision = (mScreenBubbles.elementAt(i).mDrawX
						+ temp_bubble_width + 30 >= bubble_x && mScreenBubbles
						.elementAt(i).mDrawX - 20 <= bubble_x)
						|| (bubble_x + bubble_width >= mScreenBubbles
								.elementAt(i).mDrawX && bubble_x + bubble_width <= mScreenBubbles
								.elementAt(i).mDrawX + temp_bubble_width);

				height_collision = (mScreenBubbles.elementAt(i).mDrawY
						+ temp_bubble_height + 30 >= bubble_y && mScreenBubbles
						.elementAt(i).mDrawY - 20 <= bubble_y)
						|| (bubble_y + bubble_height >= mScreenBubbles
								.elementAt(i).mDrawY && bubble_y + bubble_height <= mScreenBubbles
								.elementAt(i).mDrawY + temp_bubble_height);

				result = height_collision && width_collision;
				if (result)
					break;
			}
			return result;
		}

		// Set the running state of the animation thread.
		public void setRunning(boolean b) {
			mRun = b;
			if (!b) {
				interrupt();
			}
		}

		/**
		 * Only takes the holder lock. The sizes used come from the display in the constructor.
		 */
		public void setSurfaceSize(int width, int height) {
			synchronized (mSurfaceHolder) {
			}
		}
	}
}
