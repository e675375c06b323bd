/*
 * Two Robolectric checks on the game's views. The first lets The420BallView's drawing thread paint
 * into a Recorder canvas, then checks each recorded frame for the background colour, the bubble
 * limit, overlap and upward motion. The second puts a long and a short answer into
 * GlobalData.answer and reads how AnimatedTextView splits each into its three answerChunks.
 */
package com.torroto.the420ball.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.View;

import com.data.GlobalData;
import com.torroto.the420ball.Host;
import com.torroto.the420ball.R;
import com.torroto.the420ball.The420BallActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/** Records each frame's background colour and bubbles. */
	static class Recorder extends Canvas {
		/**
		 * The drawing thread adds to these while the test thread reads them, so the list is
		 * synchronized and the colour is volatile.
		 */
		final List<List<RectF>> frames = Collections.synchronizedList(new ArrayList<List<RectF>>());
		volatile int color;

		Recorder() {
			super(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawColor(int color) {
			this.color = color;
			frames.add(new ArrayList<RectF>());
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// The bitmap's drawn bounds are stored against the newest frame. A bitmap drawn before
			// any drawColor would find no frame at index -1.
			frames.get(frames.size() - 1).add(new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()));
		}
	}

	@Test
	public void bubblesRiseOverTheBackgroundWithoutOverlapUpToTheLimit() throws Exception {
		The420BallActivity game = Host.startGame().get();
		The420BallView view = (The420BallView) game.findViewById(R.id.backgoroundview);
		final Recorder canvas = new Recorder();
		// The proxy lends the Recorder from lockCanvas, answers false to any method that returns
		// boolean, and null to everything else, including void calls such as unlockCanvasAndPost.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas
						: method.getReturnType() == boolean.class ? Boolean.FALSE : null);
		// Robolectric's own holder lends no canvas, so the first thread ends; the surface made again
		// with a holder that lends one gets a new thread, as after a phone's surface comes back
		view.surfaceCreated(holder);
		// This waits up to 5 s for the first thread to end, so the second surfaceCreated does not
		// meet a thread that is still running.
		view.getThread().join(5000);
		view.surfaceCreated(holder);
		Thread.sleep(1500);
		view.surfaceDestroyed(holder);

		assertEquals(game.getResources().getColor(R.color.main_bgcolor), canvas.color);
		int limit = game.getResources().getInteger(R.integer.bubble_at_screen), most = 0, rising = 0;
		// The frames are copied once, so the loops below see a fixed list even if the drawing
		// thread adds a last frame.
		List<List<RectF>> frames = new ArrayList<List<RectF>>(canvas.frames);
		assertTrue(frames.size() > 5);
		for (int f = 0; f < frames.size(); f++) {
			List<RectF> bubbles = frames.get(f);
			most = Math.max(most, bubbles.size());
			assertTrue(bubbles.size() <= limit);
			for (int i = 0; i < bubbles.size(); i++)
				for (int j = i + 1; j < bubbles.size(); j++)
					assertFalse(RectF.intersects(bubbles.get(i), bubbles.get(j)));
			// A bubble counts as rising when one in the frame before had the same left and a top
			// one pixel lower, e.g. (40, 300) and then (40, 299).
			if (f > 0)
				for (RectF before : frames.get(f - 1))
					for (RectF after : bubbles)
						if (after.left == before.left && after.top == before.top - 1)
							rising++;
		}
		// Requiring more than three bubbles in some frame gives the overlap check pairs to test.
		assertTrue(most > 3);
		assertTrue(rising > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void answerWrapsOnUpToThreeLinesAndAShortOneTakesTheMiddle() throws Exception {
		The420BallActivity game = Host.startGame().get();
		AnimatedTextView text = (AnimatedTextView) game.findViewById(R.id.animated_text_view);
		StringBuilder words = new StringBuilder();
		// 200 words such as "word0 word1 …" are far more than three lines can hold, so the answer
		// must be cut.
		for (int i = 0; i < 200; i++)
			words.append("word").append(i).append(' ');
		GlobalData.answer = words.toString().trim();
		text.setVisibility(View.VISIBLE);
		String[] lines = text.answerChunks;
		for (String line : lines)
			assertFalse(line.trim().isEmpty());
		// The lines are joined and their padding collapsed. The result must be a leading part of
		// the answer, in order, and shorter than it.
		String shown = (lines[0] + " " + lines[1] + " " + lines[2]).trim().replaceAll(" +", " ");
		assertTrue(GlobalData.answer.startsWith(shown));
		assertTrue(shown.length() < GlobalData.answer.length());

		GlobalData.answer = "Yes.";
		// answerChunks is read straight after setVisibility, so the test relies on the view
		// refilling it during that call, even though it is already visible.
		text.setVisibility(View.VISIBLE);
		assertEquals("", text.answerChunks[0]);
		assertEquals("Yes.", text.answerChunks[1].trim());
		assertEquals("", text.answerChunks[2]);
	}
}
