/*
 * Loads the plug-in by building a Console over a fresh temporary folder, which may first be seeded
 * with config.yml. Each test then feeds it console lines or calls events directly. It checks
 * scores, the messages players received, the saved config and the lines logged. Scores are read
 * back through the plug-in's static getScore. A handler is added to the "GlobalScore" logger
 * before each test and removed after it, and it collects what is logged. Most tests use POINTS, so
 * each event's value can be told apart in the totals.
 */
package me.ZalvoNor.GlobalScore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubserver.Console;

/**
 * Starts the plug-in through the console's loading code over a temporary folder and drives it the
 * way the console does.
 */
public class GlobalScoreTest {
	/**
	 * Every event has a different value, so each expected total shows which events counted; for
	 * example, join plus mineDiamond is 2 + 5 = 7.
	 */
	private static final String POINTS = "events: {join: 2, killPlayer: 7, craftIronSword: 1, craftDiamondSword: 3,"
			+ " craftDiamondPickaxe: 4, mineDiamond: 5, mineLapis: 6, primeTNT: 8}\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<String> log = new ArrayList<String>();
	/**
	 * Keeps only the message text of each record, which is what the metrics and display-slot
	 * checks search.
	 */
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private File folder;
	private Console console;

	@Before
	public void captureLog() {
		Logger.getLogger("GlobalScore").addHandler(handler);
	}

	@After
	public void releaseLog() {
		// The named logger is shared by every test, so without removal the handlers of finished
		// tests would stay attached to it.
		Logger.getLogger("GlobalScore").removeHandler(handler);
	}

	/** Starts the plug-in over a new folder, with config.yml holding config when it is not null. */
	private void start(String config) throws Exception {
		// A new folder on each call, so a second start within one test begins without the first
		// one's config.
		folder = tmp.newFolder();
		if (config != null) {
			// A fresh folder has no plugins/GlobalScore directory, and Files.write would fail
			// without it.
			configFile().getParentFile().mkdirs();
			Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		// Building the Console is what loads the plug-in, so a seeded config must already be on
		// disk here.
		console = new Console(folder);
	}

	private File configFile() {
		return new File(folder, "plugins/GlobalScore/config.yml");
	}

	private String configText() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	private void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	private Player player(String name) {
		return console.getServer().getPlayer(name);
	}

	private int score(String name) {
		// Goes through the server that Bukkit holds, so it also reads a name that never joined, as
		// Carol in the clamp test.
		return GlobalScore.getScore(Bukkit.getOfflinePlayer(name));
	}

	/** The last message the player got, without its colour codes. */
	private String last(String name) {
		List<String> messages = player(name).getMessages();
		// A section sign plus the character after it is one colour code, as ChatColor renders it.
		return messages.get(messages.size() - 1).replaceAll("\u00a7.", "");
	}

	/** Runs a console line and checks the last message that player got. */
	private void expect(String line, String name, String message) {
		console.run(line);
		assertEquals(message, last(name));
	}

	/** Another plug-in that cancels every event, as in a protected area. */
	public static class Protection implements Listener {
		@EventHandler
		public void onEvent(Event event) {
			event.setCancelled(true);
		}
	}

	private void protect() {
		console.getServer().getPluginManager().registerEvents(new Protection(), null);
	}

	@Test
	public void startWritesConfigWithHeaderAndDefaultsAndReportsMetrics() throws Exception {
		start(null);
		String text = configText();
		assertTrue(text.startsWith("# GlobalScore's config file.\n"));
		// With no config.yml, every event defaults to 0 and the display slot to the player list,
		// which the second metrics line reports as Playerlist=1.
		for (String value : Arrays.asList("useScoreboard: true", "displaySlot: PLAYER_LIST", "message-player: true", "join: 0",
				"killPlayer: 0", "craftIronSword: 0", "craftDiamondSword: 0", "craftDiamondPickaxe: 0", "mineDiamond: 0", "mineLapis: 0",
				"primeTNT: 0")) {
			assertTrue(value, text.contains(value));
		}
		assertTrue(log.contains("Metrics graph 'Usage of Features': Scoreboard-Feature=1; Message Players when score changes=1;"));
		assertTrue(log.contains("Metrics graph 'Displayslots for the Scoreboard feature': Sidebar=0; Below Name=0; Playerlist=1;"
				+ " Scoreboard disabled=0;"));
	}

	@Test
	public void scoresAndEditedSettingsSurviveARestartBelowTheHeader() throws Exception {
		start(null);
		run("join Alice");
		// Raises join from 0 to 2 on disk, then restarts over the same folder; the first join was
		// worth 0, so alice ends at 0 + 2 = 2.
		Files.write(configFile().toPath(), configText().replace("join: 0", "join: 2").getBytes(StandardCharsets.UTF_8));
		console = new Console(folder);
		run("join alice");
		assertEquals(2, score("alice"));
		assertTrue(configText().startsWith("# GlobalScore's config file.\n"));
		// The first join was typed Alice and the second alice, yet the file holds the single key
		// alice, so both spellings are expected to reach one score.
		assertTrue(configText().contains("scores:\n  alice: 2\n"));
	}

	@Test
	public void eachActionAddsItsPointsAndTellsThePlayer() throws Exception {
		start(POINTS);
		run("join alice");
		assertEquals(2, score("alice"));
		assertEquals("You got 2 global-points for joining.", last("alice"));
		// Running totals from POINTS: join 2, iron sword +1 = 3, diamond sword +3 = 6, pickaxe +4
		// = 10, diamond +5 = 15, lapis +6 = 21. A stick or stone adds nothing and sends nothing,
		// so the lapis message stays last.
		String[][] actions = { { "craft alice IRON_SWORD", "3", "crafting an iron sword." },
				{ "craft alice DIAMOND_SWORD", "6", "crafting a diamond sword." }, { "craft alice DIAMOND_PICKAXE", "10", "crafting a diamond pickaxe." },
				{ "break alice DIAMOND_ORE", "15", "mining a diamond." }, { "break alice LAPIS_ORE", "21", "mining some lapis." },
				{ "craft alice STICK", "21", "mining some lapis." }, { "break alice STONE", "21", "mining some lapis." } };
		for (String[] action : actions) {
			run(action[0]);
			assertEquals(action[0], Integer.parseInt(action[1]), score("alice"));
			assertTrue(action[0], last("alice").endsWith(action[2]));
		}
		// Once Protection cancels events, neither the break nor the craft is expected to add
		// points.
		protect();
		run("break alice DIAMOND_ORE", "craft alice IRON_SWORD");
		assertEquals(21, score("alice"));
	}

	@Test
	public void onlyALethalHitByAPlayerOnAPlayerGivesKillPoints() throws Exception {
		start(POINTS);
		// bob starts at 20 health, so 5 damage is not lethal and alice keeps only her 2 join
		// points.
		run("join alice", "join bob", "hit alice bob 5");
		assertEquals(2, score("alice"));
		// A primed TNT is not a Player, so even 100 damage awards nothing; bob stays at his 2 join
		// points.
		console.getServer().getPluginManager().callEvent(new EntityDamageByEntityEvent(new TNTPrimed(), player("bob"), 100));
		assertEquals(2, score("bob"));
		// The 15 is lethal only because the earlier 5 was taken: 15 - 15 = 0 meets the listener's
		// <= 0 test, so alice gets 2 + 7 = 9.
		run("hit alice bob 15");
		assertEquals(9, score("alice"));
		// Index 1 is alice's second message, after the join one; the raw text keeps the gold and
		// green codes around the amount.
		assertEquals("\u00a76You got \u00a7a7\u00a76 global-points for killing a player.", player("alice").getMessages().get(1));
		protect();
		// The listener is declared with ignoreCancelled, so once Protection cancels the hit no
		// points follow, even at 20 damage.
		run("join bob", "hit alice bob 20");
		assertEquals(9, score("alice"));
	}

	@Test
	public void flintAndSteelOnTntPrimesItAndGivesPoints() throws Exception {
		start(POINTS);
		run("join alice", "interact alice TNT STICK");
		// Using TNT with a stick in hand spawns nothing.
		assertTrue(console.getServer().getWorld().getEntities().isEmpty());
		Block tnt = new Block(Material.TNT);
		player("alice").setItemInHand(new ItemStack(Material.FLINT_AND_STEEL));
		// The event is built here rather than by a console line, so the test can inspect what the
		// handler did to it.
		PlayerInteractEvent event = new PlayerInteractEvent(player("alice"), Action.RIGHT_CLICK_BLOCK, tnt);
		console.getServer().getPluginManager().callEvent(event);
		// The handler is expected to cancel the click, turn the block to air and spawn a TNTPrimed
		// with a 60-tick fuse, adding 8 to the 2 join points.
		assertTrue(event.isCancelled());
		assertEquals(Material.AIR, tnt.getType());
		assertEquals(60, ((TNTPrimed) console.getServer().getWorld().getEntities().get(0)).getFuseTicks());
		assertEquals(10, score("alice"));
		assertEquals("You got 8 global-points for priming TNT.", last("alice"));
		protect();
		run("interact alice TNT FLINT_AND_STEEL");
		// Under Protection, no second TNT is expected and the score stays at 10.
		assertEquals(1, console.getServer().getWorld().getEntities().size());
		assertEquals(10, score("alice"));
	}

	@Test
	public void noMessageForAZeroSettingOrWhenMessagesAreOff() throws Exception {
		start(null);
		run("join alice");
		assertTrue(console.getPlugin().getConfig().contains("scores.alice"));
		// With every event worth 0, joining still stores a score for alice but sends her no
		// message.
		assertTrue(player("alice").getMessages().isEmpty());
		// A second start on a new folder; with messages off, 2 + 5 = 7 points arrive without any
		// message.
		start("message-player: false\n" + POINTS);
		run("join alice", "break alice DIAMOND_ORE");
		assertEquals(7, score("alice"));
		assertTrue(player("alice").getMessages().isEmpty());
	}

	@Test
	public void everyPlayerGetsTheBoardEverySecondAndAnEmptyOneOnDisable() throws Exception {
		start(POINTS);
		run("join alice", "join bob", "wait 19");
		// Nineteen ticks are not enough: the board first appears at tick 20, one second at the
		// server's 20 ticks a second.
		assertNull(player("bob").getScoreboard());
		run("wait 1");
		Objective o = player("bob").getScoreboard().getObjectives().get(0);
		assertEquals(DisplaySlot.PLAYER_LIST, o.getDisplaySlot());
		assertEquals("\u00a76Global Score", o.getDisplayName());
		// Names come back in the order alice, bob, and alice shows her 2 join points.
		assertEquals(Arrays.asList("alice", "bob"), new ArrayList<String>(o.getScores().keySet()));
		assertEquals(2, o.getScores().get("alice").getScore());
		// Both players are expected to hold the very same board object.
		assertEquals(player("alice").getScoreboard(), player("bob").getScoreboard());
		// Disabling is expected to leave each player on a board with no objectives rather than on
		// no board.
		console.getPlugin().onDisable();
		assertTrue(player("alice").getScoreboard().getObjectives().isEmpty());
	}

	@Test
	public void displaySlotIgnoresCaseAndAnUnknownOneTurnsTheBoardOff() throws Exception {
		// The lower-case sidebar is still expected to map to DisplaySlot.SIDEBAR.
		start("scoreboard: {displaySlot: sidebar}\n");
		run("join alice", "wait 20");
		assertEquals(DisplaySlot.SIDEBAR, player("alice").getScoreboard().getObjectives().get(0).getDisplaySlot());
		assertTrue(log.contains("Metrics graph 'Displayslots for the Scoreboard feature': Sidebar=1; Below Name=0; Playerlist=0;"
				+ " Scoreboard disabled=0;"));
		// Cleared so that log.get(0) below is the first line of the second start.
		log.clear();
		// An unknown slot is expected to be logged first and to turn the scoreboard off, so no
		// board reaches alice; the metrics count it as disabled.
		start("scoreboard: {displaySlot: nowhere}\n");
		run("join alice", "wait 20");
		assertNull(player("alice").getScoreboard());
		assertTrue(log.get(0).startsWith("nowhere is no possible displayslot."));
		assertTrue(log.contains("Metrics graph 'Usage of Features': Scoreboard-Feature=0; Message Players when score changes=1;"));
		assertTrue(log.toString().contains(" Scoreboard disabled=1;"));
	}

	@Test
	public void gscoreShowsScoresAndHelpByPermission() throws Exception {
		start(POINTS);
		// alice joins as an operator; bob has only the permissions in the server's default set.
		run("join alice op", "join bob", "cmd bob gscore");
		assertEquals(Arrays.asList("\u00a76You got \u00a7a2\u00a76 global-points for joining.", "\u00a76Your current global score is \u00a7a2\u00a76."),
				player("bob").getMessages());
		run("cmd alice gscore");
		// With no arguments, an operator gets two help lines before her own score; index 0 is her
		// join message.
		assertEquals(Arrays.asList("\u00a76View and modify the global scores.", "\u00a7aUsage: \u00a77/gscore [player] [set|add|remove] [amount]",
				"\u00a76Your current global score is \u00a7a2\u00a76."), player("alice").getMessages().subList(1, 4));
		// One reply per path: viewing another without permission, a name that never joined, a name
		// echoed as typed, remove without an amount, and set by a non-operator.
		expect("cmd bob gscore alice", "bob", "You are not allowed to view other player's score.");
		expect("cmd alice gscore carol", "alice", "carol has never joined this server.");
		expect("cmd alice gscore Bob", "alice", "Bob's current global score is 2.");
		expect("cmd alice gscore bob remove", "alice", "Usage: /gscore <player> remove <amount>");
		expect("cmd bob gscore alice set", "bob", "You are not allowed to modify another player's score.");

		// Swapping the defaults lets bob view others but no longer himself.
		console.getServer().getDefaultPermissions().add("globalscore.view.other");
		console.getServer().getDefaultPermissions().remove("globalscore.view.self");
		expect("cmd bob gscore", "bob", "You do not have permission.");
		expect("cmd bob gscore alice", "bob", "alice's current global score is 2.");

		final List<String> said = new ArrayList<String>();
		// A sender that is not a Player and may only view its own score is expected to get a
		// single usage line, without a leading slash.
		console.getServer().dispatchCommand(new CommandSender() {
			public void sendMessage(String message) {
				said.add(message);
			}

			public boolean hasPermission(String permission) {
				return permission.equals("globalscore.view.self");
			}
		}, "gscore");
		assertEquals(Arrays.asList("Usage: gscore [player] [set|add|remove] [amount]"), said);
	}

	@Test
	public void gscoreChangesScoresNeverBelowZero() throws Exception {
		start(POINTS);
		run("join alice op", "join bob");
		// set 10, then add 5, gives 15; remove 100 would give -85 but stops at 0.
		expect("cmd alice gscore bob set 10", "alice", "bob's global score was set to 10.");
		run("cmd alice gscore bob add 5");
		assertEquals(15, score("bob"));
		assertTrue(last("alice").endsWith("Now he has 15 global score points."));
		run("cmd alice gscore bob remove 100");
		assertEquals(0, score("bob"));
		assertTrue(last("alice").endsWith("Now he has 0 global score points."));
		// A non-number amount and an unknown method each get their own reply; bob may not set even
		// his own name, which the reply calls another player's score.
		expect("cmd alice gscore bob add abc", "alice", "abc is not a number!");
		expect("cmd alice gscore bob double 2", "alice", "Usage: /gscore [player] [set|add|remove] [amount]");
		expect("cmd bob gscore bob set 99", "bob", "You are not allowed to modify another player's score.");
		assertEquals(0, score("bob"));
	}

	@Test
	public void gscoreCompletesPlayersThenMethods() throws Exception {
		start(null);
		run("join alice", "join bob");
		CommandSender alice = player("alice");
		// The trailing space leaves an empty last argument, which every name matches; B matches
		// bob regardless of case.
		assertEquals(Arrays.asList("alice", "bob"), console.getServer().tabComplete(alice, "gscore "));
		assertEquals(Arrays.asList("bob"), console.getServer().tabComplete(alice, "gscore B"));
		// After a player name, the methods are offered in the order add, set, remove; after the
		// method, nothing is offered.
		assertEquals(Arrays.asList("add", "set", "remove"), console.getServer().tabComplete(alice, "gscore bob "));
		assertEquals(Arrays.asList("remove"), console.getServer().tabComplete(alice, "gscore bob r"));
		assertTrue(console.getServer().tabComplete(alice, "gscore bob set ").isEmpty());
	}

	@Test
	public void setAndGiveScoreClampAtZero() throws Exception {
		start(null);
		// Carol never joined, so this works on an offline player; -5 is stored as 0 and read back
		// through the lower-case name.
		GlobalScore.setScore(Bukkit.getOfflinePlayer("Carol"), -5);
		assertEquals(0, score("carol"));
		GlobalScore.giveScore(Bukkit.getOfflinePlayer("carol"), 3);
		// 3 - 10 would give -7 but stops at 0, so the later 4 counts from 0.
		GlobalScore.giveScore(Bukkit.getOfflinePlayer("carol"), -10);
		assertEquals(0, score("carol"));
		GlobalScore.giveScore(Bukkit.getOfflinePlayer("carol"), 4);
		assertEquals(4, score("carol"));
	}
}
