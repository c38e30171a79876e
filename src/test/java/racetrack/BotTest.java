/*
 * Runs Bot against real child processes: a packaged test bot, a command that never answers, and a
 * shell script that floods stderr. Each test builds a Bot from a command line and a reply timeout
 * in milliseconds, reads replies with getAction, and then closes the bot.
 */
package racetrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs bots/testbot.jar, which the build packs from testbot.BotTester, the way App starts it.
 */
class BotTest {
	private static final Action EMPTY = new Action(null, null);

	@Test
	void sampleBotRepliesBecomeActionsAndCloseEndsIt() throws Exception {
		// Collects the current children so the process Bot starts can be found as a child that is
		// not in this set.
		Set<ProcessHandle> before = ProcessHandle.current().children().collect(Collectors.toSet());
		Bot bot = new Bot("java -jar bots/testbot.jar", "10000");
		// The process must already be running when the constructor returns, or get() throws here.
		ProcessHandle process = ProcessHandle.current().children().filter(p -> !before.contains(p)).findFirst().get();

		bot.setBlockSize(150);
		bot.setCarPosition(75, 75);
		// "gas nop" on every third request, an empty line otherwise
		assertEquals(new Action(Pedal.Gas, null), bot.getAction());
		assertEquals(EMPTY, bot.getAction());
		assertEquals(EMPTY, bot.getAction());
		assertEquals(new Action(Pedal.Gas, null), bot.getAction());

		bot.close();
		// close must lead the child to exit within ten seconds, or this wait fails the test.
		process.onExit().get(10, TimeUnit.SECONDS);
	}

	@Test
	void silentBotTimesOutIntoAnEmptyAction() throws Exception {
		Bot bot = new Bot("sleep 30", "200");
		try {
			long start = System.nanoTime();
			assertEquals(EMPTY, bot.getAction());
			// The empty action comes no sooner than the 200 ms given to the constructor.
			assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
		} finally {
			bot.close();
		}
	}

	@Test
	void botLoggingMuchToStderrStillGetsItsReplyRead(@TempDir Path dir) throws Exception {
		// more than a pipe buffer of diagnostics before each reply
		Path script = Files.writeString(dir.resolve("chatty.sh"),
				"while read l; do [ \"$l\" = get_action ] && head -c 200000 /dev/zero >&2 && echo gas; done\n");
		Bot bot = new Bot("sh " + script, "10000");
		try {
			assertEquals(new Action(Pedal.Gas, null), bot.getAction());
			// A second request checks that the earlier flood did not stall the next reply.
			assertEquals(new Action(Pedal.Gas, null), bot.getAction());
		} finally {
			bot.close();
		}
	}
}
