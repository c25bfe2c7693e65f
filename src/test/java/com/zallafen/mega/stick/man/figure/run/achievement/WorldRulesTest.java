/*
 * Loads the game up to the menu so the art is ready, then builds a bare GameWorld whose listener
 * records hurt, hit, blast and progress events. The world's object lists are emptied and it is
 * driven by 16 ms update calls. Tests place hazards, pickups and barriers at the player's x and
 * read lives, state, scores and saved prefs. The static ObstacleGenerator flags and
 * GameWorld.crayons are set or read around the updates.
 */
package com.zallafen.mega.stick.man.figure.run.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallafen.mega.stick.man.figure.run.core.Prefs;
import com.zallafen.mega.stick.man.figure.run.objects.Barrier;
import com.zallafen.mega.stick.man.figure.run.objects.Hazard;
import com.zallafen.mega.stick.man.figure.run.objects.Pickup;
import com.zallafen.mega.stick.man.figure.run.objects.Runner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stickman.host.Host;

/** The rules of a run, on a world driven frame by frame once the game has loaded its art. */
@RunWith(RobolectricTestRunner.class)
public class WorldRulesTest {
    final List<String> events = new ArrayList<>();
    GameWorld world;
    Runner player;

    @Before
    public void loadTheGameAndBuildAQuietWorld() throws Exception {
        Host host = Host.launch();
        for (int i = 0; i < 30 && !host.screen().equals("MenuScreen"); i++) host.waitSeconds(1);
        world = new GameWorld(new GameWorld.GameListener() {
            public void onProgress(float amount) { events.add("progress " + amount); }
            public void onPowerChange(int power) { }
            public void onHurt() { events.add("hurt"); }
            public void stopPowerMusics(int index) { }
            public void onHit() { events.add("hit"); }
            public void onBlast() { events.add("blast"); }
            public void onMagnet() { }
        });
        // Emptied so that only what a test adds can touch the player.
        world.obstacles.clear();
        world.coins.clear();
        world.pickups.clear();
        world.obstacles.add(new Hazard(0, 1e6f, 3f, 1f, 1f, 0, false)); // keeps the spawner quiet
        player = world.player;
    }

    /**
     * Inserted at index 0, ahead of the far guard hazard, at the player's x with a 1.5 by 1.5 box.
     */
    private void hazardAtThePlayer(float y) {
        world.obstacles.add(0, new Hazard(0, player.position.x, y, 1.5f, 1.5f, 0, false));
    }

    @Test
    public void obstaclesCostLivesOnceCollisionsAreOnAndTheLastLifeEndsTheRun() throws Exception {
        // With powerIconEnabled off, a hazard at the player does no harm.
        ObstacleGenerator.powerIconEnabled = false;
        hazardAtThePlayer(3f);
        world.update(0.016f);
        assertEquals(3, player.lives);

        ObstacleGenerator.powerIconEnabled = true;
        world.update(0.016f);
        assertEquals(2, player.lives);
        assertEquals(3, player.state);
        // The listener hears hurt before hit.
        assertEquals(List.of("hurt", "hit"), events);
        world.update(0.016f);
        assertEquals(2, player.lives); // no second hit while collisions rest

        // a high obstacle hurts only once the last hint is done
        world.obstacles.remove(0);
        // Real time passes so the rest after the first hit can end. The frame below, with a hazard
        // five units ahead and out of reach, turns canCollide back on.
        Thread.sleep(510);
        world.obstacles.add(0, new Hazard(0, player.position.x + 5, 3f, 1f, 1f, 0, false));
        world.update(0.016f);
        assertTrue(world.canCollide);
        ObstacleGenerator.goodEnabled = false;
        hazardAtThePlayer(3.5f);
        world.update(0.016f);
        assertEquals(2, player.lives);
        ObstacleGenerator.goodEnabled = true;
        // Forced on so the next frame differs from the last only by goodEnabled.
        world.canCollide = true;
        world.update(0.016f);
        assertEquals(1, player.lives);

        // the last life: the runner falls through the floor, the crayons are saved, the run ends
        world.obstacles.remove(0);
        world.canCollide = true;
        // A bonusScore of 55 ends as 5 more crayons when the run ends.
        world.bonusScore = 55;
        hazardAtThePlayer(3f);
        world.update(0.016f);
        // The last hit keeps lives at 1 and switches the runner to state 4, the fall.
        assertEquals(1, player.lives);
        assertEquals(4, player.state);
        // GameWorld.crayons is static, so the count before the fall serves as the baseline.
        int crayons = GameWorld.crayons;
        // Allows at most 100 frames for gameState to reach 2.
        for (int i = 0; i < 100 && world.gameState != 2; i++) world.update(0.016f);
        assertTrue(player.position.y < -1);
        assertEquals(2, world.gameState);
        assertEquals(crayons + 5, GameWorld.crayons);
        assertEquals(crayons + 5, Prefs.getInt("CRAYONS", 0));
    }

    @Test
    public void pickupsRestoreLivesMagnetsPullAndPowerUpsRide() {
        player.lives = 2;
        // A value 5 pickup restores the missing life, adds 10 to bonusScore and reports progress
        // 0.1.
        world.coins.add(new Pickup(player.position.x, player.position.y, 5));
        world.update(0.016f);
        assertEquals(3, player.lives);
        assertEquals(10, world.bonusScore);
        assertEquals(List.of("progress 0.1"), events);

        // Value 6 turns on the magnet. The value 0 coin eight units ahead then moves toward the
        // player within one frame.
        world.coins.add(new Pickup(player.position.x, player.position.y, 6));
        world.update(0.016f);
        assertTrue(player.magnetActive);
        Pickup coin = new Pickup(player.position.x + 8, 5f, 0);
        world.coins.add(coin);
        world.update(0.016f);
        assertTrue(coin.position.x < player.position.x + 8);

        // Barrier type 1 puts the player in state 7 riding vehicle 1, counts one use and sets the
        // velocity to maxSpeed.
        world.pickups.add(new Barrier(player.position.x, player.position.y, 1));
        world.update(0.016f);
        assertEquals(7, player.state);
        assertEquals(1, player.vehicleType);
        assertEquals(1, world.typeCounts[1]);
        assertEquals(player.maxSpeed, player.velocity.x, 0);
    }

    @Test
    public void aLifePickupAppearsEarlyInEachHundredWhileALifeIsMissing() {
        // x = 105 is five units into a hundred; with three lives, no life pickup spawns.
        player.position.x = 105;
        world.update(0.016f);
        assertEquals(0, world.coins.size());
        player.lives = 2;
        // With a life missing, one value 5 pickup spawns, and the next frame adds no second.
        world.update(0.016f);
        assertEquals(1, world.coins.size());
        assertEquals(5, world.coins.get(0).getValue());
        world.update(0.016f);
        assertEquals(1, world.coins.size()); // one at a time
    }

    @Test
    public void runnerLivesFinalFallAndSpeedUps() {
        // On this runner, jump takes lives to 2 and sets state 3, and slide then takes them to 1.
        player.jump();
        assertEquals(2, player.lives);
        assertEquals(3, player.state);
        player.slide();
        assertEquals(1, player.lives);
        // At one life a slide keeps the count and starts the final fall: state 4, fallType 2, no
        // forward speed and gravity of -50.
        player.slide();
        assertEquals(1, player.lives);
        assertEquals(4, player.state);
        assertEquals(2, player.fallType);
        assertEquals(0f, player.velocity.x, 0);
        assertEquals(-50f, player.acceleration.y, 0);
        for (int i = 0; i < 60; i++) player.update(0.016f);
        assertTrue(player.position.y < 3); // no floor in the final fall

        // A runner at one life that jumps falls with fallType 1 and keeps a forward speed of 2.
        Runner other = new Runner(world, null);
        other.lives = 1;
        other.jump();
        assertEquals(1, other.fallType);
        assertEquals(2f, other.velocity.x, 0);

        Runner fast = new Runner(world, null);
        // Starting at y 2 just past x 1000, one update snaps y to the floor at 3 and raises speed
        // to 10.
        fast.position.set(1001, 2);
        fast.update(0.016f);
        assertEquals(3f, fast.position.y, 0);
        assertEquals(10f, fast.speed, 0);
        assertEquals("lets go faster", fast.message);
        assertTrue(fast.speedUp);
        assertFalse(new Runner(world, null).speedUp);
        fast.position.set(4001, 3); // one raise a stage, each with its message
        fast.update(0.016f);
        assertEquals(12f, fast.speed, 0);
        assertEquals("you are catching up", fast.message);
        // Positions just past 4000 and 9000 raise speed to 12 and then 14.
        fast.position.set(9001, 3);
        fast.update(0.016f);
        assertEquals(14f, fast.speed, 0);
        assertEquals("full throated", fast.message);
    }
}
