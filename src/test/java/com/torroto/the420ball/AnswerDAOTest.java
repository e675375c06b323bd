/*
 * Exercises AnswerDAO against the answer file downloaded from the server Host.web runs behind the
 * JVM's http proxy, and against the user's own stored answers. A question gets the answers whose
 * tag words match one of its words, case aside, or else every untagged answer from both sources.
 * Changes and deletions must reach later questions, even after internalCache is cleared to force a
 * reload. The last two tests aim the proxy at a dead or half-answering port and check that a
 * failed download keeps nothing and is tried again.
 */
package com.torroto.the420ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.data.AnswerList;
import com.data.GlobalData;
import com.torroto.the420ball.dao.AnswerDAO;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerDAOTest {

	/**
	 * The downloaded untagged answers in file order; a question with no tagged word gets exactly
	 * this list while nothing has been stored.
	 */
	private static final List<String> DEFAULTS = Arrays.asList("Yes, without a doubt.", "Ask again after a snack.",
			"The smoke says no.", "Signs point to yes.", "Better not tell you now.", "Very doubtful.", "It is certain.",
			"Concentrate and ask again.", "My sources say no.");

	@Before
	public void setUp() throws Exception {
		// Host.prepare nulls AnswerDAO's static caches, so each test loads its answers afresh.
		Host.prepare();
		System.setProperty("filesDir", RuntimeEnvironment.getApplication().getFilesDir().getPath());
	}

	@Test
	public void tagsMatchWordsElseUntaggedRecordsOfBothFilesAnswer() throws Exception {
		assertEquals(Arrays.asList("Love is in the air.", "Your heart already knows."), answers("Is LOVE near"));
		assertEquals(DEFAULTS, answers("who knows"));

		AnswerList mine = new AnswerList();
		mine.answers = new String[] { "Mine." };
		AnswerList tagged = new AnswerList();
		tagged.tagWords = new String[] { "garden" };
		tagged.answers = new String[] { "Water it.", "Sing to it." };
		AnswerDAO.store(new AnswerList[] { mine, tagged });
		// Stored lists merge with the downloaded ones: an untagged stored answer joins the
		// defaults, and a tagged one answers its word alone.
		assertTrue(answers("who knows").containsAll(DEFAULTS));
		assertTrue(answers("who knows").contains("Mine."));
		assertEquals(Arrays.asList("Water it.", "Sing to it."), answers("my garden"));

		// Clearing internalCache makes the stored answers load again, so the next asserts check
		// what store kept rather than the in-memory list: 9 defaults plus "Mine." gives 10.
		Host.setStatic(AnswerDAO.class, "internalCache", null);
		assertEquals(DEFAULTS.size() + 1, answers("who knows").size());
		assertEquals(Arrays.asList("Water it.", "Sing to it."), answers("garden"));
	}

	@Test
	public void changesAndDeletionsReachLaterQuestions() throws Exception {
		assertEquals(Arrays.asList("The weekend looks very green."), answers("weekend"));
		AnswerDAO.changeAnswer("The weekend looks very green.", "The weekend looks long.");
		assertEquals(Arrays.asList("The weekend looks long."), answers("weekend"));

		AnswerDAO.deleteAnswer("Concentrate and ask again.");
		List<String> defaults = answers("who knows");
		assertEquals(DEFAULTS.size() - 1, defaults.size());
		assertFalse(defaults.contains("Concentrate and ask again."));
		// Deleting drops the answer outright instead of leaving an empty string in its place.
		assertFalse(defaults.contains(""));
	}

	@Test
	public void theUsersOwnAnswersAreEditedAndDeleted() throws Exception {
		AnswerList mine = new AnswerList();
		mine.answers = new String[] { "Bubbles know best.", "Leaves never lie." };
		AnswerDAO.store(new AnswerList[] { mine });
		AnswerDAO.changeAnswer("Bubbles know best.", "Bubbles changed their mind.");
		AnswerDAO.deleteAnswer("Leaves never lie.");
		List<String> defaults = answers("who knows");
		assertTrue(defaults.contains("Bubbles changed their mind."));
		assertFalse(defaults.contains("Bubbles know best."));
		assertFalse(defaults.contains("Leaves never lie."));
		assertEquals(DEFAULTS.size() + 1, defaults.size());
	}

	@Test
	public void deletingTheFirstOrTheOnlyAnswerOfALineLeavesNoEmptyAnswer() throws Exception {
		answers("love");
		AnswerDAO.deleteAnswer("Love is in the air.");
		assertEquals(Arrays.asList("Your heart already knows."), answers("love"));

		AnswerDAO.deleteAnswer("The weekend looks very green.");
		// With its only answer gone, "weekend" matches no tag and falls back to the defaults.
		assertEquals(DEFAULTS, answers("weekend"));

		AnswerList mine = new AnswerList();
		mine.answers = new String[] { "Only mine." };
		AnswerDAO.store(new AnswerList[] { mine });
		AnswerDAO.deleteAnswer("Only mine.");
		assertEquals(DEFAULTS, answers("who knows"));
	}

	@Test
	public void noAnswersToastsAndTheDownloadIsTriedAgain() throws Exception {
		// Binds a free loopback port and closes it at once, so the proxy port refuses connections
		// and the download fails.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		The420BallActivity game;
		try {
			game = Robolectric.buildActivity(The420BallActivity.class).setup().get();
			Host.idle(5000);
			Host.ask(game, "love");
			assertEquals("Network Connection Not found to get the answer", ShadowToast.getTextOfLatestToast());
		} finally {
			// Points the proxy back at Host.web even if an assertion fails, so the retry below
			// reaches it.
			Host.web.useAsProxy();
		}
		// Tapping the leaf while the answer shows goes back to the first screen before asking
		// again.
		game.findViewById(R.id.leaf_button).performClick();
		Host.ask(game, "love");
		assertTrue(GlobalData.answer.startsWith("Love") || GlobalData.answer.startsWith("Your heart"));
	}

	@Test
	public void aDownloadCutOffPartwayIsNotKeptAndIsTriedAgain() throws Exception {
		final ServerSocket cutOff = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket client = cutOff.accept()) {
				client.getInputStream().read(new byte[8192]);
				// Announces one chunk of 10 bytes ("a" in hex), sends "tags:love" and a newline,
				// then closes without the final zero-size chunk, so the body ends partway.
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\ntags:love\n\r\n".getBytes("UTF-8"));
			} catch (java.io.IOException e) {
			}
		}).start();
		System.setProperty("http.proxyPort", String.valueOf(cutOff.getLocalPort()));
		try {
			// The cut-off download yields no answers at all, not a partial list.
			assertEquals(0, answers("love").size());
		} finally {
			Host.web.useAsProxy();
			cutOff.close();
		}
		// With the proxy back on Host.web, the same question downloads the full file.
		assertEquals(Arrays.asList("Love is in the air.", "Your heart already knows."), answers("love"));
	}

	private static List<String> answers(String question) {
		return Arrays.asList(AnswerDAO.getAnswers(question).answers);
	}
}
