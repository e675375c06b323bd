/*
 * Drives the add, edit and delete answer screens through Robolectric: each refuses an empty answer
 * with a plain toast, confirms a valid one with a custom toast and finishes two seconds later,
 * after which AnswerDAO returns the change. Edit and delete are reached the way a user reaches
 * them, by asking "love" on the game screen and picking from the answer menu, so they receive the
 * shown answer through the intent the game started. A fourth test checks that every such screen's
 * logo opens HtmlViewActivity and its back button finishes it.
 */
package com.torroto.the420ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.data.GlobalData;
import com.torroto.the420ball.dao.AnswerDAO;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerScreensTest {

	@Test
	public void addSavesAfterTwoSecondsAndLaterQuestionsGetIt() throws Exception {
		Host.prepare();
		AddAnswerActivity add = Robolectric.buildActivity(AddAnswerActivity.class).setup().get();
		EditText field = (EditText) add.findViewById(R.id.answer_et);
		// The default_answer text is refused just like blank text.
		field.setText(add.getString(R.string.default_answer));
		add.findViewById(R.id.save_button).performClick();
		assertEquals(add.getString(R.string.add_answer_msg_no_answer), ShadowToast.getTextOfLatestToast());
		field.setText("   ");
		add.findViewById(R.id.save_button).performClick();
		assertEquals(add.getString(R.string.add_answer_msg_no_answer), ShadowToast.getTextOfLatestToast());

		field.setText("Only the leaf knows.");
		add.findViewById(R.id.save_button).performClick();
		assertEquals(add.getString(R.string.add_answer_msg), toastText());
		// One second after saving the screen is still open; it finishes at two.
		Host.idle(1000);
		assertFalse(add.isFinishing());
		Host.idle(1000);
		assertTrue(add.isFinishing());
		// A question with no tagged word gets the untagged answers, which now include the new one.
		assertTrue(answers("nothing tagged").contains("Only the leaf knows."));

		AddAnswerActivity again = Robolectric.buildActivity(AddAnswerActivity.class).setup().get();
		((EditText) again.findViewById(R.id.answer_et)).setText("Ask the smoke.");
		((EditText) again.findViewById(R.id.answer_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The keyboard's Done action, sent just above, saves like the button; clearing
		// internalCache then makes both answers come back from storage.
		Host.idle(2000);
		Host.setStatic(AnswerDAO.class, "internalCache", null);
		assertTrue(answers("nothing tagged").containsAll(Arrays.asList("Only the leaf knows.", "Ask the smoke.")));
	}

	@Test
	public void backClosesTheAnswerAndHowToPlayScreens() throws Exception {
		Host.prepare();
		Class<?>[] screens = { AddAnswerActivity.class, EditAnswerActivity.class, DeleteAnswerActivity.class, HowToPlayActivity.class };
		for (Class<?> screen : screens) {
			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			activity.findViewById(R.id.logo).performClick();
			assertEquals(HtmlViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			activity.findViewById(R.id.back_button).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void editReplacesTheShownAnswer() throws Exception {
		The420BallActivity game = askLove(1);
		String old = GlobalData.answer;
		// The editor is built from the intent the game started, so its field holds the answer that
		// was showing.
		EditAnswerActivity edit = Robolectric.buildActivity(EditAnswerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		EditText field = (EditText) edit.findViewById(R.id.answer_et);
		assertEquals(old, field.getText().toString());
		field.setText(" ");
		edit.findViewById(R.id.save_button).performClick();
		assertEquals(edit.getString(R.string.add_answer_msg_no_answer), ShadowToast.getTextOfLatestToast());
		field.setText("Love is a green leaf.");
		edit.findViewById(R.id.save_button).performClick();
		assertEquals(edit.getString(R.string.edit_answer_msg), toastText());
		Host.idle(2000);
		assertTrue(edit.isFinishing());
		List<String> now = answers("love");
		assertTrue(now.contains("Love is a green leaf."));
		assertFalse(now.contains(old));
	}

	@Test
	public void deleteRemovesTheShownAnswer() throws Exception {
		The420BallActivity game = askLove(2);
		String old = GlobalData.answer;
		DeleteAnswerActivity delete = Robolectric.buildActivity(DeleteAnswerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		assertEquals(old, ((TextView) delete.findViewById(R.id.answer_tv)).getText().toString());
		delete.findViewById(R.id.save_button).performClick();
		assertEquals(delete.getString(R.string.delete_answer_msg), toastText());
		Host.idle(2000);
		assertTrue(delete.isFinishing());
		List<String> now = answers("love");
		assertFalse(now.contains(old));
		// Deleting one of the two love answers leaves the other in place.
		assertTrue(now.contains(old.startsWith("Love") ? "Your heart already knows." : "Love is in the air."));
	}

	/**
	 * Menu items are indexed 0 add, 1 edit, 2 delete; the returned game has its editor or deleter
	 * intent waiting to be read.
	 */
	private static The420BallActivity askLove(int item) throws Exception {
		The420BallActivity game = Host.startGame().get();
		Host.ask(game, "love");
		game.findViewById(R.id.animated_text_view).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return game;
	}

	private static List<String> answers(String question) {
		return Arrays.asList(AnswerDAO.getAnswers(question).answers);
	}

	/**
	 * Confirmation toasts carry a custom view, so their text is read from that view's settext
	 * TextView.
	 */
	private static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) toast.getView().findViewById(R.id.settext)).getText().toString();
	}
}
