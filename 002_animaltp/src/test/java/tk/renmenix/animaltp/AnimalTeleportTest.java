/*
 * Drives the plugin through a fresh console server per test: it loads the compiled classes, types
 * lines, then checks the printed chat and Steve's stored YAML. The tests cover setting, editing,
 * deleting and listing destinations, sending an owned pet to another world, malformed commands,
 * refusals for the console and for a player with no permissions, and each reason a teleport is
 * refused.
 */
package tk.renmenix.animaltp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Each test starts the stand-in server in its own folder, loads this part's built plugin and types lines. */
class AnimalTeleportTest {

	/**
	 * Each test gets its own empty folder, so no storage file is shared between tests.
	 */
	@TempDir
	File dir;

	private Path storage() {
		// The offline-mode id the server gives Steve; it names his storage file.
		UUID steve = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8));
		return dir.toPath().resolve("plugins/AnimalTeleport/playerStorage/" + steve + ".yml");
	}

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ConsoleServer server = new ConsoleServer(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
		// Must be compiled first; the path is relative to the working directory.
		server.load(new File("target/classes"));
		server.run(new StringReader(String.join("\n", lines)));
		return out.toString(StandardCharsets.UTF_8);
	}

	private static int count(String out, String text) {
		// Counts regex matches, hence the escaped brackets in callers; -1 keeps trailing empty
		// pieces so a match at the end counts too: "xAx" split on "x" gives 3 pieces, so 2
		// matches.
		return out.split(text, -1).length - 1;
	}

	@Test
	void setDestStoresWorldAndPosition() throws Exception {
		// A destination named dests would share its key with the name list; the expected file
		// holds only home, so that name must not be stored.
		String out = run("op Steve", "tp 30 64 2 world_nether", "/atp setDest home", "/atp setDest dests");
		assertTrue(out.contains("Steve: [AnimalTeleport] Destination: home has been set.\n"), out);
		assertEquals("dests:\n- home\nhome:\n  world: world_nether\n  x: 30.0\n  y: 64.0\n  z: 2.0\n", Files.readString(storage()));
	}

	@Test
	void editDestMovesDestination() throws Exception {
		// Set at the start position, world 0 64 0, then edited after the move, through the
		// animaltp label.
		String out = run("op Steve", "/atp setDest home", "tp 7 70 -3 world_nether", "/animaltp editDest home");
		assertTrue(out.contains("Steve: [AnimalTeleport] Destination: home has been edited.\n"), out);
		assertEquals("dests:\n- home\nhome:\n  world: world_nether\n  x: 7.0\n  y: 70.0\n  z: -3.0\n", Files.readString(storage()));
	}

	@Test
	void delDestRemovesNameAndSection() throws Exception {
		// farm keeps the start position; home leaves both the list and its section, reached
		// through the animalteleport label.
		String out = run("op Steve", "/atp setDest home", "/atp setDest farm", "/animalteleport delDest home");
		assertTrue(out.contains("Steve: [AnimalTeleport] Destination: home has been deleted.\n"), out);
		assertEquals("dests:\n- farm\nfarm:\n  world: world\n  x: 0.0\n  y: 64.0\n  z: 0.0\n", Files.readString(storage()));
	}

	@Test
	void listDestsListsNames() throws Exception {
		String out = run("op Steve", "/atp setDest a", "/atp setDest b", "/atp listDests");
		assertTrue(out.contains("Steve: [AnimalTeleport] These are the destinations you have set:\nSteve: a, b\n"), out);
	}

	@Test
	void tpSendsOwnPetToDestinationInAnotherWorld() throws Exception {
		// Rex stands 5 blocks ahead along +x, the way Steve looks, and belongs to Steve; home is
		// in world_nether.
		String out = run("op Steve", "tp 5 70 5 world_nether", "/atp setDest home", "tp 30 64 0 world",
				"summon wolf 35 64 0 Steve Rex", "/atp tp home", "list");
		assertTrue(out.contains("Steve: [AnimalTeleport] You teleported Rex to home.\n"), out);
		assertTrue(out.contains("Wolf \"Rex\" in world_nether at 5.0 70.0 5.0\n"), out);
	}

	@Test
	void wrongUsage() throws Exception {
		// No subcommand, too many arguments, and an unknown subcommand with and without an
		// argument: four refusals.
		String out = run("op Steve", "/atp", "/atp tp a b", "/atp fly", "/atp fly high");
		assertEquals(4, count(out, "Steve: \\[AnimalTeleport\\] Wrong usage.\nSteve: \\[AnimalTeleport\\] Correct usage:\n"), out);
	}

	@Test
	void consoleAndPlayerWithoutUseAreRefused() throws Exception {
		// The bare line is sent by the console; Steve holds no permission at all, not even use.
		String out = run("atp listDests", "/atp listDests");
		assertTrue(out.contains("Console: [AnimalTeleport] The console cannot use this plugin."), out);
		assertTrue(out.contains("Steve: [AnimalTeleport] You don't have permission to use /atp.\n"), out);
		assertFalse(out.contains("These are"), out);
	}

	@Test
	void destinationRules() throws Exception {
		// The refused second setDest leaves home at 0 64 0 rather than 10 64 0; ghost fails twice,
		// once for edit and once for delete.
		String out = run("op Steve", "/atp listDests", "/atp setDest home", "tp 10 64 0", "/atp setDest home",
				"/atp editDest ghost", "/atp delDest ghost");
		assertTrue(out.contains("Steve: [AnimalTeleport] These are the destinations you have set:\nSteve: [None]\n"), out);
		assertTrue(out.contains("Steve: [AnimalTeleport] home does already exist.\n"), out);
		assertEquals(2, count(out, "Steve: \\[AnimalTeleport\\] ghost does not exist.\n"), out);
		assertEquals("dests:\n- home\nhome:\n  world: world\n  x: 0.0\n  y: 64.0\n  z: 0.0\n", Files.readString(storage()));
	}

	@Test
	void tpRefusals() throws Exception {
		Files.createDirectories(storage().getParent());
		// gone points at world_the_end, which the server does not hold.
		Files.writeString(storage(), "dests: [home, gone]\nhome: {world: world, x: 1, y: 64, z: 1}\ngone: {world: world_the_end, x: 0, y: 0, z: 0}\n");
		// Each stage moves Steve 100 blocks on and puts one animal 5 blocks ahead: none, an
		// untamed wolf, Alex's wolf, a cow.
		String out = run("op Steve", "/atp tp nowhere", "/atp tp gone", "/atp tp home",
				"tp 100 64 0", "summon wolf 105 64 0", "/atp tp home",
				"tp 200 64 0", "summon wolf 205 64 0 Alex Rex", "/atp tp home",
				"tp 300 64 0", "summon cow 305 64 0", "/atp tp home", "list");
		assertTrue(out.contains("Steve: [AnimalTeleport] Please set the destination \"nowhere\" first.\n"), out);
		assertTrue(out.contains("Steve: [AnimalTeleport] The world this destination is set to does not exist. Worldname: world_the_end\n"), out);
		assertTrue(out.contains("Steve: [AnimalTeleport] You are not looking at a pet.\n"), out);
		assertTrue(out.contains("Steve: [AnimalTeleport] This animal is not tamed.\n"), out);
		assertTrue(out.contains("Steve: [AnimalTeleport] Rex is not your pet.\n"), out);
		assertTrue(out.contains("Steve: [AnimalTeleport] Cow is not a supported pet.\n"), out);
		// All three animals are still where they were summoned.
		assertTrue(out.contains("Wolf in world at 105.0 64.0 0.0\nWolf \"Rex\" in world at 205.0 64.0 0.0\nCow in world at 305.0 64.0 0.0\n"), out);
	}

}
