// Stand-in for the server (see README): loads the plug-in named by plugin.yml the way a server does,
// then reads lines that make players join, act and type commands, until "stop" or the end of input.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.yaml.snakeyaml.Yaml;

/**
 * Builds the server from plugin.yml: each command gets its usage, and each permission whose
 * default is true becomes a default permission; then it registers the server with Bukkit, creates
 * the main class, and calls init and onEnable. run splits a line into at most three words, so the
 * last argument keeps its spaces, and turns it into events, commands, scheduler ticks or
 * printouts. A join for a name already online replaces that player. main skips blank lines, prints
 * any RuntimeException's message with USAGE and keeps reading, and calls onDisable once input ends
 * or stop arrives.
 */
public class Console {
	static final String USAGE = "usage: join <player> [op] | break <player> <MATERIAL> | craft <player> <MATERIAL>"
			+ " | interact <player> <BLOCK> <ITEM> | hit <attacker> <victim> <damage> | cmd <player|console> <command line>"
			+ " | tab <player|console> <command line> | wait <ticks> | board <player> | stop";

	public static final CommandSender CONSOLE = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	private final Server server = new Server();
	private final JavaPlugin plugin;

	/** Loads and enables the plug-in of the plugin.yml on the classpath, with its data under folder/plugins/. */
	@SuppressWarnings("unchecked")
	public Console(File folder) throws Exception {
		Map<String, Object> yml = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		for (Map.Entry<String, Map<String, Object>> c : commands.entrySet()) {
			server.getCommands().put(c.getKey(), new Command((String) c.getValue().get("usage")));
		}
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
		for (Map.Entry<String, Map<String, Object>> p : permissions.entrySet()) {
			if (Boolean.TRUE.equals(p.getValue().get("default"))) {
				server.getDefaultPermissions().add(p.getKey());
			}
		}
		Bukkit.setServer(server);
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		String name = (String) yml.get("name");
		plugin.init(name, new File(folder, "plugins/" + name), server);
		plugin.onEnable();
	}

	public Server getServer() {
		return server;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	/** Runs one console line; false for "stop". */
	public boolean run(String line) {
		String[] w = line.trim().split("\\s+", 3);
		String rest = w.length > 2 ? w[2] : "";
		if (w[0].equals("stop")) {
			return false;
		} else if (w[0].equals("join")) {
			Player old = server.getPlayer(w[1]);
			server.getOnlinePlayers().remove(old);
			Player p = new Player(server, w[1], rest.equals("op"));
			server.getOnlinePlayers().add(p);
			server.getPluginManager().callEvent(new PlayerJoinEvent(p));
		} else if (w[0].equals("break")) {
			server.getPluginManager().callEvent(new BlockBreakEvent(new Block(Material.valueOf(rest)), player(w[1])));
		} else if (w[0].equals("craft")) {
			final ItemStack result = new ItemStack(Material.valueOf(rest));
			server.getPluginManager().callEvent(new CraftItemEvent(new Recipe() {
				public ItemStack getResult() {
					return result;
				}
			}, player(w[1])));
		} else if (w[0].equals("interact")) {
			String[] types = rest.split("\\s+");
			Block b = new Block(Material.valueOf(types[0]));
			Player p = player(w[1]);
			p.setItemInHand(new ItemStack(Material.valueOf(types[1])));
			int before = server.getWorld().getEntities().size();
			server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, b));
			System.out.println("block: " + b.getType());
			for (Entity e : server.getWorld().getEntities().subList(before, server.getWorld().getEntities().size())) {
				System.out.println("spawned: " + e.getClass().getSimpleName() + " fuse " + ((TNTPrimed) e).getFuseTicks());
			}
		} else if (w[0].equals("hit")) {
			String[] args = rest.split("\\s+");
			Player victim = player(args[0]);
			double damage = Double.parseDouble(args[1]);
			EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(player(w[1]), victim, damage);
			server.getPluginManager().callEvent(e);
			if (!e.isCancelled()) {
				victim.setHealth(victim.getHealth() - damage);
			}
		} else if (w[0].equals("cmd") || w[0].equals("tab")) {
			CommandSender sender = w[1].equals("console") ? CONSOLE : player(w[1]);
			if (w[0].equals("cmd")) {
				server.dispatchCommand(sender, rest);
			} else {
				System.out.println("completions: " + server.tabComplete(sender, line.replaceFirst("^\\s*tab\\s+\\S+\\s+", "")));
			}
		} else if (w[0].equals("wait")) {
			server.getScheduler().tick(Long.parseLong(w[1]));
		} else if (w[0].equals("board")) {
			Player p = player(w[1]);
			if (p.getScoreboard() == null) {
				System.out.println("no scoreboard");
				return true;
			}
			for (Objective o : p.getScoreboard().getObjectives()) {
				System.out.println(o.getDisplaySlot() + ": " + o.getDisplayName());
				for (Map.Entry<String, Score> s : o.getScores().entrySet()) {
					System.out.println("  " + s.getKey() + " " + s.getValue().getScore());
				}
			}
		} else {
			throw new IllegalArgumentException("unknown command " + w[0]);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				if (!line.trim().isEmpty() && !console.run(line)) {
					break;
				}
			} catch (RuntimeException e) {
				System.out.println(e.getMessage() + "; " + USAGE);
			}
		}
		console.plugin.onDisable();
	}
}
