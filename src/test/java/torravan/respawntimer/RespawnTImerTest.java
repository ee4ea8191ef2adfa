package torravan.respawntimer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Types console lines into the stand-in server with the plug-in; runs in target/.
class RespawnTImerTest {
    static final Path CONFIG = Path.of("plugins/RespawnTimer/config.yml");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Server server = new Server();

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        System.setOut(new PrintStream(out, true));
        server.load(new File("classes"));
        run("join Alice", "join Bob");
    }

    String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.dispatch(line);
        }
        return out.toString();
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
        assertEquals(usage + usage, run("toggle nope", "toggle healKiller extra"));
        assertEquals("§7keepInventory for RespawnTimer is now §cenabled!\n§7keepInventory for RespawnTimer is now §bdisabled!\n",
                run("toggle keepInventory", "toggle keepInv"));
        assertEquals("[keepInventory, keepInv]\n[]\n", run("tab toggle keep", "tab toggle healKiller h"));
    }

    @Test
    void aLethalHitIsCancelledBroadcastAndCanHealTheKiller() {
        assertHas(run("damage Alice 5.5 FALL", "damage Bob 30 ENTITY_ATTACK Alice", "info Bob"),
                "broadcast: §bBob §7was killed by §cAlice §7(§c14.0§7)\n", "title to Bob: §cYou died!", "SPECTATOR, health 20.0");
        assertHas(run("damage Alice 1 PROJECTILE arrow:Bob", "damage Alice 30 PROJECTILE arrow:Bob"),
                "to Bob: §bAlice §7has §c14.5 §7health\n", "killed by §cBob");
        assertHas(run("damage Bob 30 ENTITY_ATTACK Zombie", "damage Bob 30 FALL"), "killed by §cZombie", "§bBob §8died.");
        assertHas(run("toggle healKiller", "damage Bob 30 ENTITY_ATTACK Alice", "info Alice"),
                "healKiller for RespawnTimer is now §cenabled!", "Alice: SPECTATOR, health 20.0");
    }

    @Test
    void deathDropsEmptyTheInventoryWithoutAutoRespawnToo() {
        assertHas(run("give Bob BREAD", "give Bob BREAD offhand", "toggle autoRespawn", "damage Bob 30 FALL", "info Bob"),
                "dropped BREAD at 0.0, 64.0, 0.0\ndropped BREAD", "inventory [],");
        assertHas(run("toggle deathDrops", "give Bob BREAD", "damage Bob 30 FALL", "info Bob"), "HURT at 0.0, 64.0, 0.0\nbroadcast", "[BREAD]");
    }

    @Test
    void autoRespawnRestoresThePlayerAfterTheCooldown() {
        server.getPlayer("Bob").setFoodLevel(3);
        assertHas(run("toggle deathDrops", "give Bob BREAD", "effect Bob SPEED", "damage Bob 30 FALL"), "to Bob: §7Respawning in §b5");
        for (int tick = 1; tick < 100; tick++) {
            server.getScheduler().tick();
        }
        assertHas(run("info Bob"), "SPECTATOR");
        server.getScheduler().tick();
        assertHas(out + run("info Bob"), "Bob teleported to 0.0, 64.0, 0.0\nto Bob: §aRespawned!\n", "BELL",
                "SURVIVAL, health 20.0, food 20, saturation 6.0, at 0.0, 64.0, 0.0, inventory [], effects []");
    }

    @Test
    void aTotemInEitherHandLetsTheHitThrough() {
        assertEquals("Alice died\nBob died\n", run("give Alice TOTEM_OF_UNDYING", "give Bob TOTEM_OF_UNDYING offhand",
                "damage Alice 30 FALL", "damage Bob 30 ENTITY_ATTACK Alice"));
    }
}
