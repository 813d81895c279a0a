//Stand-in for a Minecraft server: loads plugin jars, then plays players from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File pluginsFolder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final Map<String, Player> players = new HashMap<>();

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		// Each new Server replaces this field without complaint, whereas Bukkit throws when its
		// server is set a second time.
		Bukkit.server = this;
	}

	//java -jar server-jar-with-dependencies.jar PLUGIN.jar...
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}));
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	//Reads plugin.yml from the loader, creates the main class and enables it
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).entrySet()) {
			PluginCommand command = new PluginCommand();
			commands.put(entry.getKey().toLowerCase(), command);
			for (String alias : (List<String>) entry.getValue().getOrDefault("aliases", List.of())) {
				commands.put(alias.toLowerCase(), command);
			}
		}
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).entrySet()) {
			if (Boolean.TRUE.equals(entry.getValue().get("default"))) {
				defaultPermissions.add(entry.getKey());
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugins.add(plugin);
		plugin.onEnable();
	}

	//Takes console lines until stop or the end of input, then disables the plugins
	public void run(BufferedReader in) throws Exception {
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1).toLowerCase() : "";
			if (words.length == 2 && words[0].equals("join")) {
				Player player = new Player(words[1], out, defaultPermissions);
				players.put(words[1].toLowerCase(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words.length == 2 && words[0].equals("quit") && getPlayer(words[1]) != null) {
				pluginManager.callEvent(new PlayerQuitEvent(getPlayer(words[1])));
				players.remove(words[1].toLowerCase());
			} else if (words.length == 1 && words[0].equals("reload")) {
				//As a real reload: disables each plugin, forgets its listeners and loads it anew
				List<JavaPlugin> loaded = new ArrayList<>(plugins);
				plugins.clear();
				pluginManager.clearPlugins();
				for (JavaPlugin plugin : loaded) {
					plugin.onDisable();
					// The plugin is loaded again through its same class loader, so its static
					// fields carry over, unlike a Bukkit reload, which loads the jars again with
					// new loaders.
					load(plugin.getClass().getClassLoader());
				}
			} else if (getPlayer(words[0]) != null && commands.containsKey(label)) {
				// The executor's result is ignored and no command permission is tested, whereas
				// Bukkit checks the permission first and sends the plugin.yml usage message when
				// the executor returns false.
				commands.get(label).getExecutor().onCommand(getPlayer(words[0]), commands.get(label), label, Arrays.copyOfRange(words, 2, words.length));
			} else {
				out.println("usage: join NAME | quit NAME | NAME /command [args...] | reload | stop");
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		// Only the exact name matches, ignoring case, whereas Bukkit falls back to a name-prefix
		// match.
		return players.get(name.toLowerCase());
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
