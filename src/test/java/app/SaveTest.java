package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Leaving a game with "Menu" saves it, and the menu's Continue plays it on.
 */
public class SaveTest extends EmulatorTest
{
    @Test
    public void continueRestoresTheLeftGame() throws InterruptedException {
        final GameWorld world = start("New game");
        world.level = 9;
        world.timeLeft = 17;
        world.keyPressed(world.getKeyCode(javax.microedition.lcdui.Canvas.LEFT));
        world.commandAction(null, world);
        shown(Menu.class, world);
        final GameWorld continued = start("Continue");
        assertEquals(9, continued.level);
        assertEquals(17, continued.timeLeft);
        assertEquals(world.paddleX, continued.paddleX);
        assertEquals(world.paddleY, continued.paddleY);
        for (int i = 0; i < 3; ++i) {
            // at level 9 an object steps 5 px, and the continued game may have run one tick
            assertEquals(5, continued.balls[i].speed);
            assertTrue(Math.abs(continued.balls[i].x - world.balls[i].x) <= 5);
            assertTrue(Math.abs(continued.balls[i].y - world.balls[i].y) <= 5);
            assertTrue(Math.abs(continued.rods[i].x - world.rods[i].x) <= 5);
            assertTrue(Math.abs(continued.rods[i].y - world.rods[i].y) <= 5);
        }
    }

    @Test
    public void continueIsGoneOnceTheContinuedGameIsOver() throws Exception {
        final GameWorld left = start("New game");
        left.commandAction(null, left);
        shown(Menu.class, left);
        final GameWorld world = start("Continue");
        world.timeLeft = 0;
        // every ball is lost left of the paddle, so the level is not cleared
        world.paddleX = world.fieldWidth - Assets.verticalWall.getWidth() - Assets.paddle.getWidth() / 2;
        final GameLoopTask task = new GameLoopTask(world);
        for (int i = 0; i < 20; ++i) {
            task.run();
        }
        assertTrue(world.gameOver);
        world.commandAction(null, world);
        shown(Menu.class, world);
        assertEquals("New game", midlet.menu.getString(0));
        assertEquals(0, midlet.menu.saveManager.infoStore.getNumRecords());
    }
}
