/*
 * Plays the game as a user does: menu choices start games, key codes move the paddle, and each
 * tick is run by calling GameLoopTask.run directly after start has cancelled the timer, so tick
 * counts are exact. All worlds share the one emulator MIDlet, the static Assets, Clock and
 * Settings, and the record stores.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Clock;

/**
 * A player's jobs, driven through the menu and the game screen. Exit is checked by use: it ends
 * the MIDlet.
 */
public class GameJobsTest extends EmulatorTest
{
    @Test
    public void newGameStartsLevelOneWithObjectsOnTheirSides() throws InterruptedException {
        final GameWorld world = start("New game");
        assertEquals(1, world.level);
        assertEquals(30, world.timeLeft);
        assertEquals(world.fieldWidth / 2, world.paddleX);
        final int paddleLeft = world.paddleX - Assets.paddle.getWidth() / 2;
        final int paddleRight = world.paddleX + Assets.paddle.getWidth() / 2;
        // Objects alternate sides by index. Even-indexed balls start left of the paddle and odd
        // ones right of it, and rods the other way round, so each kind starts with some objects on
        // its wrong side.
        for (int i = 0; i < 3; ++i) {
            final Ball ball = world.balls[i];
            final Rod rod = world.rods[i];
            assertTrue(i % 2 == 0 ? ball.x + ball.sprite.getWidth() < paddleLeft : ball.x > paddleRight);
            assertTrue(i % 2 == 0 ? rod.x > paddleRight : rod.x + rod.sprite.getWidth() < paddleLeft);
            assertTrue(ball.y > world.fieldTop && ball.y + ball.sprite.getHeight() < world.fieldTop + Assets.playArea.getHeight());
        }
        final int x = world.balls[0].x;
        final int y = world.balls[0].y;
        new GameLoopTask(world).run();
        assertTrue(world.balls[0].x != x || world.balls[0].y != y);
    }

    @Test
    public void arrowKeysMoveThePaddleInsideTheWalls() throws InterruptedException {
        final GameWorld world = start("New game");
        final int x = world.paddleX;
        final int y = world.paddleY;
        world.keyPressed(world.getKeyCode(Canvas.LEFT));
        world.keyRepeated(world.getKeyCode(Canvas.UP));
        // A press and a repeat each move the paddle by PADDLE_STEP, 4 px.
        assertEquals(x - 4, world.paddleX);
        assertEquals(y - 4, world.paddleY);
        // 100 steps of 4 px, 400 px in all, are expected to push the paddle into its right and
        // bottom clamps.
        for (int i = 0; i < 100; ++i) {
            world.keyPressed(world.getKeyCode(Canvas.RIGHT));
            world.keyPressed(world.getKeyCode(Canvas.DOWN));
        }
        assertEquals(world.fieldWidth - Assets.verticalWall.getWidth() - Assets.paddle.getWidth() / 2, world.paddleX);
        assertEquals(world.fieldTop + Assets.playArea.getHeight() - Assets.paddle.getHeight() / 2, world.paddleY);
    }

    @Test
    public void levelIsClearedWhenNoObjectIsLost() throws InterruptedException {
        final GameWorld world = start("New game");
        world.timeLeft = 12;
        for (int i = 0; i < 3; ++i) {
            // Balls at x 150, 180 and 210 and rods at x 20, 50 and 80 put no object on its wrong
            // side, so the first tick clears the level.
            place(world.balls[i], world.balls[i].sprite, 150 + 30 * i, 60);
            place(world.rods[i], world.rods[i].sprite, 20 + 30 * i, 200);
        }
        // The clock is hidden first, so the assertion below shows that nextLevel turned it on
        // again.
        Clock.setVisible(false);
        new GameLoopTask(world).run();
        assertEquals(2, world.level);
        assertEquals(30, world.timeLeft);
        assertTrue(Clock.isVisible());
        assertTrue(world.balls[0].x < world.paddleX);
        // 120 matches the targetX that a new GameObject starts with, so this shows the objects
        // were reset.
        assertEquals(120, world.rods[1].targetX);
        new GameLoopTask(world).run();
        // After the reset some objects are on their wrong side again, so a second tick must not
        // clear another level.
        assertEquals(2, world.level);
    }

    @Test
    public void timeRunsOutAfterThirtyOneUnits() throws InterruptedException {
        final GameWorld world = start("New game");
        final int tickCount = world.tickCount;
        // Three timer periods of 50 ms pass with no tick, which shows that stopGame stopped the
        // loop.
        Thread.sleep(150);
        assertEquals("stopGame stops the loop", tickCount, world.tickCount);
        // every ball is lost left of the paddle, so no level is cleared while the time runs
        world.paddleX = world.fieldWidth - Assets.verticalWall.getWidth() - Assets.paddle.getWidth() / 2;
        final GameLoopTask task = new GameLoopTask(world);
        // 30 units of 20 ticks bring timeLeft to 0 and one more unit ends the game. The loop stops
        // one tick short of 31 × 20, so the single run below is the one that ends it.
        for (int i = 1; i < 31 * 20; ++i) {
            task.run();
        }
        assertFalse(world.gameOver);
        assertEquals(0, world.timeLeft);
        task.run();
        assertTrue(world.gameOver);
        assertTrue(world.timeUp);
        assertFalse(world.running);
        assertEquals(-10, world.gameState);
        // Game over also closes the stores and drops the images.
        assertNull(midlet.menu.saveManager.gameStore);
        assertNull(Assets.ball);
    }

    @Test
    public void clockHidesAfterThreeSeconds() throws InterruptedException {
        final GameWorld world = start("New game");
        assertTrue(Clock.isVisible());
        final GameLoopTask task = new GameLoopTask(world);
        // The clock shows for 3 seconds, which at 20 ticks a second is 60 ticks. It must still be
        // visible after 59 ticks and hidden after the 60th.
        for (int i = 1; i < 60; ++i) {
            task.run();
        }
        assertTrue(Clock.isVisible());
        task.run();
        assertFalse(Clock.isVisible());
    }

    @Test
    public void menuTurnsTheSoundOffAndOn() {
        // The menu is shown again so the sound item has its current label. The second select then
        // finds the label that the first one set.
        midlet.menu.show();
        select("Sound on");
        assertFalse(Settings.soundOn);
        select("Sound off");
        assertTrue(Settings.soundOn);
    }
}
