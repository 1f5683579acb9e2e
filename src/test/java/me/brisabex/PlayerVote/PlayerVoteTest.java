/*
 * Drives the PlayerVote plug-in through the stub Server and checks what it prints and saves. Each
 * test enables the plug-in over a fresh folder and makes players with join, quit and join. It then
 * types commands, signs and tick lines, and compares the chat, prize and sign output or the YAML
 * files. Time moves only by tick lines, and 72000 ticks make one hourly draw. Tallies and config
 * are read through Executor.plugin.
 */
package me.brisabex.PlayerVote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerVoteTest {
	/**
	 * A new empty folder per test, so no config.yml or votes.yml carries over.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The server's console and chat; run clears it so each call returns only its own lines.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Building the server enables the plug-in with its data in PlayerVote under the folder;
		// called again after onDisable, it reopens the same files as a restart would.
		server = new Server(getClass().getClassLoader(), folder.getRoot(), new PrintStream(output, true));
	}

	// types the console lines and returns what they printed, without the plug-in's coloured prefix
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return output.toString().replaceAll("\u00a7.\\[\u00a7.PlayerVotes\u00a7.]\u00a7.", "");
	}

	// players who have played before, online again
	private void returning(String... names) throws Exception {
		for (String name : names) {
			// Only quit sets playedBefore in the stub, so the second join makes the player known
			// and online.
			run("join " + name, "quit " + name, "join " + name);
		}
	}

	private void vote(String name, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			run("Alice /vote " + name);
		}
	}

	private YamlConfiguration load(String file) {
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "PlayerVote/" + file));
	}

	@Test
	public void enableWritesConfigWithDefaultsAndVotes() {
		YamlConfiguration config = load("config.yml");
		assertEquals("diamond", config.getString("Hourly Vote Prize"));
		assertTrue(config.getBoolean("Monthly Vote Enabled"));
		assertTrue(config.contains("Hour"));
		assertTrue(new File(folder.getRoot(), "PlayerVote/votes.yml").exists());
	}

	@Test
	public void voteCountsInVotesAndTheHour() throws Exception {
		returning("Alice", "Bob", "Carol");
		// /vt is an alias of /vote, and both votes show in votes.yml and in the hourly tally.
		assertEquals("Alice: You have voted for Bob\nCarol: You have voted for Bob\n", run("Alice /vote Bob", "Carol /vt Bob"));
		assertEquals(2, load("votes.yml").getInt("Bob"));
		assertEquals(2, (int) Executor.plugin.hourly.get("Bob"));
	}

	@Test
	public void voteRefusals() throws Exception {
		returning("Alice");
		run("join Gone", "quit Gone", "join Newcomer");
		String error = "Alice: ERROR: ";
		// In order: voting for oneself, no name, two names, Newcomer who is online but has never
		// quit so has not played before, and Gone who is known but offline, so getPlayer gives
		// null.
		assertEquals("Alice: You can not vote for yourself.\n" + error + "Incorrect arguments specify a player to vote for.\n"
				+ error + "Incorrect arguments specify a player to vote for.\n" + error + "That player does not exist.\n"
				+ error + "Error executing command.\n",
				run("Alice /vote Alice", "Alice /vote", "Alice /vote Gone Newcomer", "Alice /vote Newcomer", "Alice /vote Gone"));
		assertTrue(load("votes.yml").getKeys(true).isEmpty());
	}

	@Test
	public void leaderboardShowsTheTopThreeInOrder() throws Exception {
		returning("Alice", "Bob", "Carol", "Dan", "Eve");
		vote("Bob", 1);
		vote("Carol", 3);
		vote("Dan", 2);
		vote("Eve", 4);
		// Votes of 1, 3, 2 and 4 come out highest first; Bob's single vote misses the three
		// places.
		assertEquals("Alice: First -- Eve with 4 votes\nAlice: Second -- Carol with 3 votes\nAlice: Third -- Dan with 2 votes\n", run("Alice /lb"));
	}

	@Test
	public void resetByAnOpOnly() throws Exception {
		returning("Alice", "Bob");
		vote("Bob", 1);
		run("Bob /reset");
		assertEquals(1, load("votes.yml").getInt("Bob"));
		assertEquals("", run("op Alice", "Alice /reset"));
		assertTrue(load("votes.yml").getKeys(true).isEmpty());
		assertTrue(Executor.plugin.hourly.isEmpty() && Executor.plugin.daily.isEmpty());
	}

	@Test
	public void signShowsTheTopThreeAndIsRefreshedHourly() throws Exception {
		returning("Alice", "Bob", "Carol");
		vote("Bob", 2);
		// Bob's sign prints nothing; Alice's, once she is op, is created, and the first refresh
		// prints after 20 ticks in all (10 + 9 + 1), with empty places as null.
		assertEquals("", run("Bob sign [leaderboard]", "tick 10"));
		assertEquals("Alice: Leader board created.\n", run("op Alice", "Alice sign [Leader Boards]", "tick 9"));
		assertEquals("sign: \u00a7aLeader Board | Bob | null | null\n", run("tick 1"));
		vote("Carol", 3);
		assertTrue(run("tick 72000").contains("sign: \u00a7aLeader Board | Carol | Bob | null\n"));
	}

	@Test
	public void hourlyPrizeToAnOnlineWinnerOnce() throws Exception {
		returning("Alice", "Bob", "Carol");
		vote("Carol", 2);
		// Carol's 2 votes in this first hour must not carry over: the next hour goes to Bob, 2 to
		// 1, and the one after, without votes, pays no one.
		run("tick 72000");
		vote("Bob", 2);
		vote("Carol", 1);
		assertEquals("Bob gets 1 DIAMOND\nBob: Hourly Vote -- You won the vote!\n", run("tick 72000"));
		assertEquals("", run("tick 72000"));
	}

	@Test
	public void offlineWinnerIsPaidAtTheNextLoginOnce() throws Exception {
		returning("Alice", "Bob");
		vote("Bob", 1);
		// Bob wins while offline, so nothing is paid; after the restart the pending prize must
		// still be there.
		assertEquals("", run("quit Bob", "tick 72000", "tick 72000"));
		Executor.plugin.onDisable();
		start();
		assertEquals("Bob gets 1 DIAMOND\nBob: Vote Prize -- You won the vote!\n", run("join Bob"));
		assertEquals("", run("quit Bob", "join Bob"));
	}

	@Test
	public void dailyPrizeAfterHoursWithoutVotes() throws Exception {
		returning("Alice", "Bob", "Carol");
		vote("Carol", 2);
		// A full day later, Bob's one vote is the only one of the second day, and that day's draw
		// must pay him.
		run("tick " + 24 * 72000);
		vote("Bob", 1);
		assertTrue(run("tick " + 24 * 72000).endsWith("Bob gets 5 GOLD_INGOT\nBob: Daily Vote -- You won the vote!\n"));
	}

	@Test
	public void monthlyPrizeAtDayThirty() throws Exception {
		returning("Alice", "Bob");
		// The stub keeps one config object, so these values reach the plug-in; one more hourly
		// draw then completes day 30 and runs the monthly draw.
		Executor.plugin.getConfig().set("Hour", 23);
		Executor.plugin.getConfig().set("Day", 29);
		vote("Bob", 1);
		assertTrue(run("tick 72000").endsWith("Bob gets 10 EMERALD\nBob: Monthly Vote -- You won the vote!\n"));
		assertEquals(0, Executor.plugin.getConfig().getInt("Day"));
		assertTrue(Executor.plugin.monthly.isEmpty());
	}

	@Test
	public void drawsWithoutVotesGiveNothingAndTheCountersGoOn() throws Exception {
		FileConfiguration config = Executor.plugin.getConfig();
		config.set("Hour", 23);
		config.set("Day", 29);
		assertEquals("", run("tick 72000"));
		// nobody has a pending prize, and the day and the month were counted
		assertEquals(new HashSet<String>(Arrays.asList("Hour", "Day")), config.getKeys(true));
		assertEquals(0, config.getInt("Day"));
	}

	@Test
	public void disabledDrawGivesNothing() throws Exception {
		returning("Alice", "Bob");
		Executor.plugin.getConfig().set("Hourly Vote Enabled", false);
		vote("Bob", 1);
		assertFalse(run("tick 72000").contains("Bob gets"));
	}
}
