/*
 * Runs the plug-in end to end on the console-driven stub Server, with standard output captured.
 * Each test starts from a freshly written config with Alice and Bob joined, types console lines
 * through run, advances the scheduler with tick, and checks the printed text. It covers toggling,
 * tab completion, cancelled lethal hits, death drops, the timed auto-respawn and totems.
 */
package torravan.respawntimer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

// Types console lines into the stand-in server with the plug-in; runs in target/.
class RespawnTImerTest {
    static final Path CONFIG = Path.of("plugins/RespawnTimer/config.yml");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Server server = new Server();

    @BeforeEach
    void start() throws Exception {
        // With no file left from an earlier test, loading writes a fresh copy from the bundled
        // defaults, and getConfig reads that copy.
        Files.deleteIfExists(CONFIG);
        // Output must be captured before load, since the stubs and the plug-in print everything to
        // System.out.
        System.setOut(new PrintStream(out, true));
        server.load(new File("classes"));
        run("join Alice", "join Bob");
    }

    String run(String... lines) {
        // Clearing first makes the result hold only what these lines printed, not the joins or
        // earlier steps.
        out.reset();
        for (String line : lines) {
            server.dispatch(line);
        }
        return out.toString();
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.getScheduler().tick();
        }
    }

    static void assertHas(String output, String... parts) {
        for (String part : parts) {
            assertTrue(output.contains(part), output);
        }
    }

    @Test
    void startWritesTheConfigAndToggleFlipsRulesOrShowsItsUsage() {
        assertTrue(Files.exists(CONFIG));
        String usage = "/toggle <keepInventory|keepInv|healKiller|autoRespawn|deathDrops>\n";
        // An unknown name and an extra argument each print the usage once, as Command.execute does
        // when onCommand returns false.
        assertEquals(usage + usage, run("toggle nope", "toggle healKiller extra"));
        // keepInv names the same rule, so this pair enables the rule and then disables it.
        assertEquals("§7keepInventory for RespawnTimer is now §cenabled!\n§7keepInventory for RespawnTimer is now §bdisabled!\n",
                run("toggle keepInventory", "toggle keepInv"));
        assertEquals("[keepInventory, keepInv]\n[]\n", run("tab toggle keep", "tab toggle healKiller h"));
    }

    @Test
    void aLethalHitIsCancelledBroadcastAndCanHealTheKiller() {
        // The 5.5 fall is not lethal and goes through, leaving Alice at 14.5. Bob's lethal hit is
        // cancelled, so he stays at 20.0 as a spectator.
        assertHas(run("damage Alice 5.5 FALL", "damage Bob 30 ENTITY_ATTACK Alice", "info Bob"),
                "broadcast: §bBob §7was killed by §cAlice §7(§c14.0§7)\n", "title to Bob: §cYou died!", "SPECTATOR, health 20.0");
        // From 14.5, the 1-point arrow leaves 13.5, which is reported to the shooter Bob. The
        // 30-point arrow credits Bob with the kill.
        assertHas(run("damage Alice 1 PROJECTILE arrow:Bob", "damage Alice 30 PROJECTILE arrow:Bob"),
                "to Bob: §bAlice §7has §c13.5 §7health\n", "killed by §cBob");
        assertHas(run("damage Bob 30 ENTITY_ATTACK Zombie", "damage Bob 30 FALL"), "killed by §cZombie", "§bBob §8died.");
        // Alice is still a spectator from the arrow kill above.
        assertHas(run("toggle healKiller", "damage Bob 30 ENTITY_ATTACK Alice", "info Alice"),
                "healKiller for RespawnTimer is now §cenabled!", "Alice: SPECTATOR, health 20.0");
    }

    @Test
    void deathDropsEmptyTheInventoryWithoutAutoRespawnToo() {
        // Both breads, one in slot 0 and one in the off hand, drop at the spawn point, and the
        // inventory ends empty.
        assertHas(run("give Bob BREAD", "give Bob BREAD offhand", "toggle autoRespawn", "damage Bob 30 FALL", "info Bob"),
                "dropped BREAD at 0.0, 64.0, 0.0\ndropped BREAD", "inventory [],");
        // With deathDrops toggled off, the hurt sound is followed directly by the broadcast, and
        // the bread stays.
        assertHas(run("toggle deathDrops", "give Bob BREAD", "damage Bob 30 FALL", "info Bob"), "HURT at 0.0, 64.0, 0.0\nbroadcast", "[BREAD]");
    }

    @Test
    void autoRespawnRestoresThePlayerAfterTheCooldown() {
        // Food starts at 3 so that the reset to 20 on respawn shows.
        server.getPlayerExact("Bob").setFoodLevel(3);
        assertHas(run("toggle deathDrops", "give Bob BREAD", "effect Bob SPEED", "damage Bob 30 FALL"), "to Bob: §7Respawning in §b5");
        // A 5-second countdown at 20 ticks a second is 100 ticks: after 99, Bob is still a
        // spectator, and the 100th brings him back.
        tick(99);
        assertHas(run("info Bob"), "SPECTATOR");
        tick(1);
        // The respawn clears the inventory and the SPEED effect even with deathDrops toggled off.
        assertHas(out + run("info Bob"), "Bob teleported to 0.0, 64.0, 0.0\nto Bob: §aRespawned!\n", "BELL",
                "SURVIVAL, health 20.0, food 20, saturation 6.0, at 0.0, 64.0, 0.0, inventory [], effects []");
        // Bob dies and quits before his timer ends. After rejoining, he is expected back in
        // survival within 20 ticks.
        run("damage Bob 30 FALL", "quit Bob");
        tick(100);
        run("join Bob");
        tick(20);
        assertHas(run("info Bob"), "Bob: SURVIVAL");
    }

    @Test
    void aTotemInEitherHandLetsTheHitThrough() {
        // Only the server's own died lines appear, with no broadcast, title or message, so neither
        // totem hit is cancelled.
        assertEquals("Alice died\nBob died\n", run("give Alice TOTEM_OF_UNDYING", "give Bob TOTEM_OF_UNDYING offhand",
                "damage Alice 30 FALL", "damage Bob 30 ENTITY_ATTACK Alice"));
    }
}
