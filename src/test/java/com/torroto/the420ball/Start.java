/*
 * Launches the game as the tests do and prints the visible view tree, one line per view with its
 * class, resource entry name and quoted text, indented two spaces per level; when the question
 * property is set it also asks it and prints GlobalData.answer.
 */
package com.torroto.the420ball;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.data.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host here, Robolectric, as the launcher starts it, and prints
 * what the game screen shows; with -Dquestion=... it asks that question and prints the answer.
 * Run with: mvn test -Dtest=Start [-Dquestion="Will it rain"]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		The420BallActivity game = Host.startGame().get();
		System.out.println("== The 420 Ball: game screen ==");
		print(game.getWindow().getDecorView().findViewById(android.R.id.content), "");
		String question = System.getProperty("question");
		if (question != null) {
			Host.ask(game, question);
			System.out.println("== Question: " + question);
			System.out.println("== Answer: " + GlobalData.answer);
		}
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped with its whole subtree, INVISIBLE and GONE alike.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Views without an id print no name, since getResourceEntryName needs a real resource id.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
