package me.ZalvoNor.GlobalScore;

import java.io.IOException;
import java.util.logging.Logger;

import me.ZalvoNor.GlobalScore.commands.CommandGScore;
import me.ZalvoNor.GlobalScore.listeners.BlockBreakListener;
import me.ZalvoNor.GlobalScore.listeners.CraftItemListener;
import me.ZalvoNor.GlobalScore.listeners.EntityDamageByEntityListener;
import me.ZalvoNor.GlobalScore.listeners.PlayerInteractListener;
import me.ZalvoNor.GlobalScore.listeners.PlayerJoinListener;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.mcstats.Metrics;

public class GlobalScore extends JavaPlugin {

	private static boolean useScoreboard;
	private static DisplaySlot scoreboardDisplaySlot;
	private static ScoreSetting scoreSettings;
	private static boolean messagePlayer;
	
	private static Logger logger;
	private static GlobalScore plugin;

	/**
	 * Called by Bukkit on plugin-startup
	 */
	public void onEnable() {
		plugin = this;
		logger = getLogger();
		
		//Prepare the default config
        FileConfiguration config = this.getConfig();
        config.addDefault("scoreboard.useScoreboard", true);
        config.addDefault("scoreboard.displaySlot", "PLAYER_LIST");
        config.addDefault("message-player", true);
        config.addDefault("events.join", 0);
        config.addDefault("events.killPlayer", 0);
        config.addDefault("events.craftIronSword", 0);
        config.addDefault("events.craftDiamondSword", 0);
        config.addDefault("events.craftDiamondPickaxe", 0);
        config.addDefault("events.mineDiamond", 0);
        config.addDefault("events.mineLapis", 0);
        config.addDefault("events.primeTNT", 0);
        
        //Prepare the header to make the config better readable
        config.options().header("GlobalScore's config file.\n" +
        		"\n" +
        		"scoreboard -> useScoreboard: Whether or not to show the global scores to users with globalscore.view.scoreboard\n" +
        		"                             Possible values are true or false.\n" +
        		"\n" +
        		"scoreboard -> displaySlot: Define what displayslot should be used for the scoreboard.\n" +
        		"                           Possible values are PLAYER_LIST, BELOW_NAME and SIDEBAR\n" +
        		"\n" +
        		"message-player: Whether or not to tell a player when his global score changes.\n" +
        		"\n" +
        		"scores -> Do NOT edit anything in this section. You can modify all scores using /gscore!\n" +
        		"\n" +
        		"events -> Define how many global score points a player gets when he does the listed actions.\n" +
        		"          Note that also negative numbers are possible. So e.g you can take a player 5 points when he primes TNT.\n" +
        		"\n" +
        		"\n" +
        		"If you need help feel free to contact help@plugin-support.example\n");
        config.options().copyHeader(true);
        config.options().copyDefaults(true);
        
        //Save the default values to the config
        saveConfig();
        reloadConfig();
        
        //Start the scoreboard manager
        this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new ScoreboardManager(this), 20L, 20L);
		
        //Register the event-listeners
		this.getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		this.getServer().getPluginManager().registerEvents(new EntityDamageByEntityListener(this), this);
		this.getServer().getPluginManager().registerEvents(new CraftItemListener(this), this);
		this.getServer().getPluginManager().registerEvents(new BlockBreakListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerInteractListener(this), this);
		
		//Register the commands
		this.getCommand("gscore").setExecutor(new CommandGScore(this));
		this.getCommand("gscore").setTabCompleter(new CommandGScore(this));
		
		//Sending metrics to MCStats.Org
		try { 
		    Metrics metrics = new Metrics(this);
		    Metrics.Graph featureGraph = metrics.createGraph("Usage of Features");
		    
		    featureGraph.addPlotter(new Metrics.Plotter("Scoreboard-Feature") {
		        @Override
		        public int getValue() {
		            return useScoreboard ? 1 : 0;
		        }
		    });
		    
		    featureGraph.addPlotter(new Metrics.Plotter("Message Players when score changes") {
		        @Override
		        public int getValue() {
		            return messagePlayer ? 1 : 0;
		        }
		    });
		    
		    Metrics.Graph displaySlotGraph = metrics.createGraph("Displayslots for the Scoreboard feature");
		    
		    displaySlotGraph.addPlotter(new Metrics.Plotter("Sidebar") {
		        @Override
		        public int getValue() {
		            return scoreboardDisplaySlot == DisplaySlot.SIDEBAR ? 1 : 0;
		        }
		    });
		    
		    displaySlotGraph.addPlotter(new Metrics.Plotter("Below Name") {
		        @Override
		        public int getValue() {
		            return scoreboardDisplaySlot == DisplaySlot.BELOW_NAME ? 1 : 0;
		        }
		    });
		    
		    displaySlotGraph.addPlotter(new Metrics.Plotter("Playerlist") {
		        @Override
		        public int getValue() {
		            return scoreboardDisplaySlot == DisplaySlot.PLAYER_LIST ? 1 : 0;
		        }
		    });
		    
		    displaySlotGraph.addPlotter(new Metrics.Plotter("Scoreboard disabled") {
		        @Override
		        public int getValue() {
		            return !useScoreboard ? 1 : 0;
		        }
		    });
		    
		    metrics.addGraph(featureGraph);
		    metrics.addGraph(displaySlotGraph);
		    metrics.start();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Called by Bukkit on plugin-disable
	 */
	@Override
	public void onDisable() {
		for(Player p : Bukkit.getServer().getOnlinePlayers()) {
			Scoreboard myScoreboard = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
			p.setScoreboard(myScoreboard);
		}
	}
	
	@Override
	public void reloadConfig() {
		super.reloadConfig();
		FileConfiguration config = this.getConfig();
		useScoreboard = config.getBoolean("scoreboard.useScoreboard");

		try {
			scoreboardDisplaySlot = DisplaySlot.valueOf(config.getString("scoreboard.displaySlot").toUpperCase());
		} catch(IllegalArgumentException e) {
			logger.warning(config.getString("scoreboard.displaySlot") + " is no possible displayslot. Please set the configs"
					+ " scoreboard->displaySlot to a " + "possible displayslot.");
			useScoreboard = false;
		} catch(NullPointerException e) {				
		}
		
		scoreSettings = new ScoreSetting(config.getInt("events.join"),
				config.getInt("events.killPlayer"),
				config.getInt("events.craftIronSword"),
				config.getInt("events.craftDiamondSword"),
				config.getInt("events.craftDiamondPickaxe"),
				config.getInt("events.mineDiamond"),
				config.getInt("events.mineLapis"),
				config.getInt("events.primeTNT"));
		messagePlayer = config.getBoolean("message-player");
	}
	
	public static final boolean isUsingScoreboard() {
		return useScoreboard;
	}

	public static final DisplaySlot getScoreboardDisplaySlot() {
		return scoreboardDisplaySlot;
	}
	
	public static final int getScore(OfflinePlayer p) throws IllegalArgumentException {
		FileConfiguration config = plugin.getConfig();
		if(config.contains("scores." + p.getName().toLowerCase())) {
			return config.getInt("scores." + p.getName().toLowerCase());
		} else {
			return 0;
		}
	}
	
	public static final void setScore(OfflinePlayer p, int score) {
		FileConfiguration config = plugin.getConfig();
		int scoreToSet = score;
		if(scoreToSet < 0) {
			scoreToSet = 0;
		}
		config.set("scores." + p.getName().toLowerCase(), scoreToSet);
		plugin.saveConfig();
	}
	
	public static final void giveScore(OfflinePlayer p, int scoreToAdd) {
		FileConfiguration config = plugin.getConfig();
		int scoreToSet = getScore(p) + scoreToAdd;
		if(scoreToSet < 0) {
			scoreToSet = 0;
		}
		config.set("scores." + p.getName().toLowerCase(), scoreToSet);
		plugin.saveConfig();
	}

	public static final ScoreSetting getScoreSettings() {
		return scoreSettings;
	}

	public static final boolean getMessagePlayer() {
		return messagePlayer;
	}
}
