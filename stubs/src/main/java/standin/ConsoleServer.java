// Stand-in for a Minecraft server, which cannot be had here: it loads one plugin, holds two worlds
// with the player Steve in them, and reads the lines that a person types.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

	private static final List<String> TAMEABLE = List.of("Wolf", "Ocelot", "Horse");

	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final StandInPlayer steve;
	private final CommandSender console;
	/** Each label that may be typed, in lower case, to the command's name in plugin.yml. */
	private final Map<String, String> labels = new HashMap<>();
	private JavaPlugin plugin;

	public ConsoleServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		worlds.put("world", new StandInWorld("world"));
		worlds.put("world_nether", new StandInWorld("world_nether"));
		Bukkit.setWorlds(worlds);
		steve = new StandInPlayer("Steve", new Location(worlds.get("world"), 0, 64, 0));
		console = m -> out.println("Console: " + strip(m));
	}

	public static void main(String[] args) throws Exception {
		if(args.length != 1) {
			System.err.println("Usage: java -jar stand-in-server.jar PLUGIN.jar");
			System.exit(2);
		}
		ConsoleServer server = new ConsoleServer(new File("").getAbsoluteFile(), System.out);
		server.load(new File(args[0]));
		System.out.println("Steve is in world at 0 64 0, looking along +x. Type commands; stop ends.");
		server.run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	/** Loads a plugin jar or classes folder: reads its plugin.yml, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if(yml == null) {
			throw new IllegalArgumentException(file + " holds no plugin.yml");
		}
		Map<String, Object> desc;
		try(InputStream in = yml.openStream()) {
			desc = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) desc.getOrDefault("commands", Map.of());
		for(Map.Entry<String, Map<String, Object>> c : commands.entrySet()) {
			labels.put(c.getKey().toLowerCase(), c.getKey());
			if(c.getValue() != null && c.getValue().get("aliases") instanceof List) {
				for(Object alias : (List<Object>) c.getValue().get("aliases")) {
					labels.put(alias.toString().toLowerCase(), c.getKey());
				}
			}
		}
		String name = desc.get("name").toString();
		String version = String.valueOf(desc.get("version"));
		plugin = loader.loadClass(desc.get("main").toString()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.init(new PluginDescriptionFile(name, version), new File(folder, "plugins/" + name));
		plugin.onEnable();
		out.println(name + " " + version + " enabled.");
	}

	/** Handles each line until stop or the end of input. */
	public void run(Reader in) throws IOException {
		BufferedReader lines = new BufferedReader(in);
		for(String line = lines.readLine(); line != null && handle(line.trim()); line = lines.readLine()) {
		}
	}

	/** Returns false on stop. */
	private boolean handle(String line) {
		if(line.isEmpty()) {
			return true;
		}
		String[] words = line.split("\\s+");
		boolean slash = words[0].startsWith("/");
		String label = slash ? words[0].substring(1) : words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			String command = labels.get(label.toLowerCase());
			if(command != null) {
				plugin.onCommand(slash ? steve : console, new Command(command), label, args);
			} else if(slash) {
				out.println("Unknown command: " + line);
			} else if(label.equals("stop")) {
				return false;
			} else if(label.equals("op")) {
				player(args[0]).op = true;
				out.println(args[0] + " is now an operator.");
			} else if(label.equals("deop")) {
				player(args[0]).op = false;
				out.println(args[0] + " is no longer an operator.");
			} else if(label.equals("perm")) {
				player(args[0]).permissions.add(args[1]);
				out.println(args[0] + " now has " + args[1] + ".");
			} else if(label.equals("tp")) {
				steve.teleport(new Location(args.length > 3 ? world(args[3]) : steve.getWorld(), number(args[0]), number(args[1]), number(args[2])));
				out.println("Moved " + describe(steve));
			} else if(label.equals("summon")) {
				summon(args);
			} else if(label.equals("list")) {
				for(World w : worlds.values()) {
					for(Entity e : w.getEntities()) {
						out.println(describe(e));
					}
				}
			} else {
				out.println("Unknown command: " + line);
			}
		} catch(RuntimeException e) {
			out.println("Could not run \"" + line + "\": " + e);
		}
		return true;
	}

	/** summon TYPE X Y Z [OWNER [NAME]]: an owner of - leaves the animal untamed. */
	private void summon(String[] args) {
		String type = args[0].substring(0, 1).toUpperCase() + args[0].substring(1).toLowerCase();
		Location at = new Location(steve.getWorld(), number(args[1]), number(args[2]), number(args[3]));
		String customName = args.length > 5 ? args[5] : null;
		StandInEntity e;
		if(TAMEABLE.contains(type)) {
			UUID owner = args.length > 4 && !args[4].equals("-") ? offlineId(args[4]) : null;
			e = new Pet(type, customName, at, owner == null ? null : () -> owner);
		} else {
			e = new StandInEntity(type, customName, at);
		}
		out.println("Summoned " + describe(e));
	}

	private StandInPlayer player(String name) {
		if(!name.equals(steve.getName())) {
			throw new IllegalArgumentException("No player named " + name);
		}
		return steve;
	}

	private World world(String name) {
		if(!worlds.containsKey(name)) {
			throw new IllegalArgumentException("No world named " + name);
		}
		return worlds.get(name);
	}

	private static double number(String s) {
		return Double.parseDouble(s);
	}

	private static String describe(Entity e) {
		return e.getName() + (e.getCustomName() == null ? "" : " \"" + e.getCustomName() + "\"") + " in " + where(e.getLocation());
	}

	private static String where(Location l) {
		return l.getWorld().getName() + " at " + l.getX() + " " + l.getY() + " " + l.getZ();
	}

	private static String strip(String message) {
		return message.replaceAll("\u00a7.", "");
	}

	/** The UUID that an offline-mode server gives a player of that name. */
	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private class StandInWorld implements World {

		private final String name;
		private final List<Entity> entities = new ArrayList<>();

		StandInWorld(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<Entity> getEntities() {
			return new ArrayList<>(entities);
		}

		@Override
		public void playSound(Location l, Sound sound, float volume, float pitch) {
			// Prints a line instead of playing the sound to nearby players.
			out.println("Sound " + sound + " played in " + where(l) + " (volume " + volume + ", pitch " + pitch + ")");
		}

	}

	private class StandInEntity implements Entity {

		private final String name;
		private final String customName;
		private Location location;

		StandInEntity(String name, String customName, Location location) {
			this.name = name;
			this.customName = customName;
			this.location = location;
			((StandInWorld) location.getWorld()).entities.add(this);
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public boolean teleport(Location to) {
			if(to.getWorld() != location.getWorld()) {
				((StandInWorld) location.getWorld()).entities.remove(this);
				((StandInWorld) to.getWorld()).entities.add(this);
			}
			location = to;
			// Always succeeds here; in Bukkit teleport returns false when it fails, for example
			// when the teleport event is cancelled.
			return true;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getCustomName() {
			return customName;
		}

	}

	private class Pet extends StandInEntity implements Tameable {

		private final AnimalTamer owner;

		Pet(String name, String customName, Location location, AnimalTamer owner) {
			super(name, customName, location);
			this.owner = owner;
		}

		@Override
		public AnimalTamer getOwner() {
			return owner;
		}

	}

	private class StandInPlayer extends StandInEntity implements Player {

		private boolean op;
		private final Set<String> permissions = new HashSet<>();

		StandInPlayer(String name, Location location) {
			super(name, null, location);
		}

		@Override
		public boolean hasPermission(String node) {
			// Here op grants every node, and a non-op holds only nodes added by perm; in Bukkit an
			// op lacks nodes declared with default false, and any player holds nodes declared with
			// default true.
			return op || permissions.contains(node);
		}

		@Override
		public UUID getUniqueId() {
			return offlineId(getName());
		}

		@Override
		public World getWorld() {
			return getLocation().getWorld();
		}

		/** The worlds hold no blocks, so this is the block maxDistance ahead of the player's along +x. */
		@Override
		public Block getTargetBlock(Set<?> transparent, int maxDistance) {
			Location l = getLocation();
			// The transparent set is ignored and the block is always exactly maxDistance away;
			// Bukkit traces the line of sight and returns the first block whose type is not in
			// that set.
			Location block = new Location(l.getWorld(), Math.floor(l.getX()) + maxDistance, Math.floor(l.getY()), Math.floor(l.getZ()));
			return () -> block;
		}

		@Override
		public void sendMessage(String message) {
			out.println(getName() + ": " + strip(message));
		}

	}

}
