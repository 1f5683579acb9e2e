package me.brisabex.PlayerVote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerVoteTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(getClass().getClassLoader(), folder.getRoot(), new PrintStream(output, true));
	}

	// types the console lines and returns what they printed
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return output.toString();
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
}
