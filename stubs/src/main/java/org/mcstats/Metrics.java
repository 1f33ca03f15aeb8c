// Stand-in for the metrics library (see README): the statistics server cannot be reached, so start()
// reports each graph's plotters and values through the plug-in's logger instead of sending them.
package org.mcstats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;
	private final List<Graph> graphs = new ArrayList<Graph>();

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public Graph createGraph(String name) {
		return new Graph(name);
	}

	public void addGraph(Graph graph) {
		graphs.add(graph);
	}

	public boolean start() {
		for (Graph graph : graphs) {
			StringBuilder line = new StringBuilder("Metrics graph '" + graph.name + "':");
			for (Plotter p : graph.plotters) {
				line.append(" ").append(p.name).append("=").append(p.getValue()).append(";");
			}
			plugin.getLogger().info(line.toString());
		}
		return true;
	}

	public static class Graph {
		private final String name;
		private final List<Plotter> plotters = new ArrayList<Plotter>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public abstract static class Plotter {
		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}
}
