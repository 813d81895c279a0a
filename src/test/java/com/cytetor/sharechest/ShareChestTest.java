/*
 * Drives the ShareChest plugin end to end. Each run builds a new Server over the JUnit folder,
 * loads the plugin from the test class loader's plugin.yml, feeds the given lines as console input
 * and returns all printed output. Tests then check that output and the playerdata.yml the plugin
 * keeps, keyed by each player's name-derived UUID. Successive run calls in one test share that
 * file, which is how persistence across restarts is checked.
 */
package com.cytetor.sharechest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the stand-in server on a temporary plugins folder with ShareChest loaded from plugin.yml,
 * typing console lines as a user would.
 */
public class ShareChestTest {

	/**
	 * Each test method gets a new empty folder, so grants never leak between tests but do carry
	 * across the run calls of one test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(folder.getRoot(), new PrintStream(out, true));
		server.load(getClass().getClassLoader());
		// Every run ends with onDisable, at the end of input or on a stop line.
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}

	private File dataFile() {
		// Server.load names the data folder after plugin.yml's name, so this path relies on that
		// name being ShareChest.
		return new File(folder.getRoot(), "ShareChest/playerdata.yml");
	}

	private List<String> allowedBy(String owner) {
		// A missing file, a missing key and an empty list all read back as an empty list.
		return YamlConfiguration.loadConfiguration(dataFile()).getStringList("player_data."+uuid(owner));
	}

	private static String uuid(String name) {
		// The UUID depends only on the name, so uuid("Alice") matches the player created by "join
		// Alice"; the null stream is never printed to.
		return new Player(name, null, Set.of()).getUniqueId().toString();
	}

	@Test
	public void startCopiesDefaultDataOnlyWhenAbsent() throws Exception {
		run();
		assertEquals("player_data: {}", Files.readString(dataFile().toPath()).trim());
		// If the plugin saved this file again, the block-style dump would turn "[y]" into "- y",
		// so the exact match shows that no save happens on a run where nobody joins.
		Files.writeString(dataFile().toPath(), "player_data:\n  x: [y]\n");
		run();
		assertEquals("player_data:\n  x: [y]\n", Files.readString(dataFile().toPath()));
	}

	@Test
	public void joinWritesEntryAndRejoinReadsListBack() throws Exception {
		run("join Alice");
		assertTrue(Files.readString(dataFile().toPath()).contains(uuid("Alice")+": []"));
		// Bob can open the chest after Alice quits and rejoins only if the rejoin reads her stored
		// list instead of resetting it.
		String out = run("join Alice", "join Bob", "Alice /shch allow Bob", "quit Alice", "join Alice", "Bob /shch see Alice");
		assertTrue(out.contains("[Bob] opened Alice's Ender Chest"));
	}

	@Test
	public void helpWithoutArguments() throws Exception {
		String out = run("join Alice", "Alice /shch", "Alice /sharechest");
		// With limit -1, two headers split the output into three pieces, one header for the name
		// and one for the alias.
		assertEquals(2, out.split("ShareChest Help", -1).length - 1);
	}

	@Test
	public void allowGrantsAndWritesAtOnce() throws Exception {
		String out = run("join Alice", "join Bob", "Alice /shch allow Bob", "quit Alice");
		assertTrue(out.contains("[Alice] [SC] Added Bob to allowed players!"));
		assertTrue(out.contains("[Bob] [SC] You are now able to view Alice's Ender Chest. Use /shch see Alice to see their EChest!"));
		assertEquals(List.of(uuid("Bob")), allowedBy("Alice"));
	}

	@Test
	public void allowRefusals() throws Exception {
		String out = run("join Alice", "join Bob", "Alice /shch allow", "Alice /shch allow Alice", "Alice /shch allow Bob", "Alice /shch allow Bob", "Alice /shch allow Carol");
		assertTrue(out.contains("[Alice] [SC] Missing Arguments. Must Provide a Player Name!"));
		assertTrue(out.contains("[Alice] [SC] You can already see your own chest silly!"));
		assertTrue(out.contains("[Alice] [SC] Bob is already allowed to see your EChest!"));
		assertTrue(out.contains("[Alice] [SC] Carol player could not be found! Are they online?"));
		// The list stays at one entry: the duplicate is not added twice and Carol is never added.
		assertEquals(List.of(uuid("Bob")), allowedBy("Alice"));
	}

	@Test
	public void disallowRevokesAndWritesAtOnce() throws Exception {
		String out = run("join Alice", "join Bob", "Alice /shch allow Bob", "Alice /shch disallow Bob", "Alice /shch disallow Bob", "quit Alice");
		assertTrue(out.contains("[Alice] [SC] Removed Bob from allowed players!"));
		assertTrue(out.contains("[Bob] [SC] Alice removed your access from their Ender Chest!"));
		assertTrue(out.contains("[Alice] [SC] Bob cannot see your Ender Chest already!"));
		assertEquals(List.of(), allowedBy("Alice"));
	}

	@Test
	public void seeOpensOwnersChestOnlyWhenAllowed() throws Exception {
		String out = run("join Alice", "join Bob", "Bob /shch see Alice", "Alice /shch allow Bob", "Bob /shch see Alice", "Bob /shch see Bob", "Bob /shch see Carol");
		// The refusal is directly followed by Alice's allow reply, so the first see attempt opens
		// nothing.
		assertTrue(out.contains("[Bob] [SC] You do not have access to that EChest!\n[Alice] [SC] Added"));
		assertTrue(out.contains("[Bob] opened Alice's Ender Chest\n[Alice] [SC] Bob just opened your Ender Chest!"));
		assertTrue(out.contains("[Bob] [SC] Place an Ender Chest to do that!"));
		assertTrue(out.contains("[Bob] [SC] Unknown Command or Too Many Arguments. Run /shch to see available commands."));
	}

	@Test
	public void argumentErrors() throws Exception {
		String out = run("join Alice", "join Bob", "Alice /shch allow Bob Carol", "Alice /shch open");
		assertTrue(out.contains("[Alice] [SC] Unknown Command or Too Many Arguments. Run /shch to see available commands."));
		assertTrue(out.contains("[Alice] [SC] Unknown Command. Run /shch to see available commands."));
		assertEquals(List.of(), allowedBy("Alice"));
	}

	@Test
	public void grantsSurviveStopRestartAndReload() throws Exception {
		run("join Alice", "join Bob", "Alice /shch allow Bob", "stop");
		assertTrue(run("join Alice", "join Bob", "Bob /shch see Alice").contains("[Bob] opened Alice's Ender Chest"));
		// Reload re-enables the plugin in mid-run; Bob's older grant and Carol's new one must both
		// work afterwards.
		String out = run("join Alice", "join Bob", "join Carol", "reload", "Alice /shch allow Carol", "Bob /shch see Alice");
		assertTrue(out.contains("[Alice] [SC] Added Carol to allowed players!"));
		assertTrue(out.contains("[Bob] opened Alice's Ender Chest"));
	}
}
