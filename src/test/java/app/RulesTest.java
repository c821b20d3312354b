/*
 * Each test places one ball or rod with place, so its fields and sprite agree, then calls update
 * once and checks the target, position or lost flag that results. Before each test, spreadObjects
 * moves every object away from the paddle so that only the object under test can touch something.
 * After a hit, positions are checked only for direction, because a bounce adds a random distance.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that a tick rests on, one object's update at a time.
 */
public class RulesTest extends EmulatorTest
{
    private GameWorld world;
    private Ball ball;
    private Rod rod;

    /**
     * Starts a game and spreads the objects in a row above and below the paddle, touching nothing.
     */
    @Before
    public void spreadObjects() throws InterruptedException {
        this.world = start("New game");
        for (int i = 0; i < 3; ++i) {
            // Balls sit at x 130, 160 and 190 on y 40, and rods at x 20, 50 and 80 on y 230, 30 px
            // apart.
            place(this.world.balls[i], this.world.balls[i].sprite, 130 + 30 * i, 40);
            place(this.world.rods[i], this.world.rods[i].sprite, 20 + 30 * i, 230);
        }
        this.ball = this.world.balls[0];
        this.rod = this.world.rods[0];
    }

    @Test
    public void paddleSendsObjectsBackToTheSideTheyCameFrom() {
        final int paddleLeft = this.world.paddleX - Assets.paddle.getWidth() / 2;
        // The ball's right edge sits 2 px inside the paddle's left edge: x is paddleLeft, minus
        // the ball's width, plus 2.
        place(this.ball, this.ball.sprite, paddleLeft - Assets.ball.getWidth() + 2, this.world.paddleY);
        this.ball.update();
        // Both the new target and the position after the step are left of where the ball stood, so
        // it leaves the way it came.
        assertTrue(this.ball.targetX < this.ball.x && this.ball.x < paddleLeft - Assets.ball.getWidth() + 2);
        // The mirror case: the ball's left edge sits 2 px inside the paddle's right edge, at
        // paddleLeft plus the paddle's width, minus 2.
        place(this.ball, this.ball.sprite, paddleLeft + Assets.paddle.getWidth() - 2, this.world.paddleY);
        this.ball.update();
        assertTrue(this.ball.targetX > this.ball.x && this.ball.x > paddleLeft + Assets.paddle.getWidth() - 2);
        place(this.rod, this.rod.sprite, paddleLeft - Assets.rod.getWidth() + 2, this.world.paddleY);
        this.rod.update();
        assertTrue(this.rod.targetX < this.rod.x && this.rod.x < paddleLeft - Assets.rod.getWidth() + 2);
    }

    @Test
    public void wallsSendObjectsBackIntoTheField() {
        // This matches where paint draws the lower wall, one pixel below the bottom of the play
        // area.
        final int bottomWall = this.world.fieldTop + Assets.playArea.getHeight() + 1;
        // Each case sets an object 2 px into one wall and expects one update to move it away from
        // that wall.
        place(this.ball, this.ball.sprite, 60, this.world.fieldTop + 2);
        this.ball.update();
        assertTrue(this.ball.y > this.world.fieldTop + 2);
        place(this.ball, this.ball.sprite, 60, bottomWall - Assets.ball.getHeight() + 2);
        this.ball.update();
        assertTrue(this.ball.y < bottomWall - Assets.ball.getHeight() + 2);
        place(this.ball, this.ball.sprite, 2, 100);
        this.ball.update();
        assertTrue(this.ball.x > 2);
        place(this.ball, this.ball.sprite, this.world.fieldWidth - Assets.ball.getWidth() - 2, 100);
        this.ball.update();
        assertTrue(this.ball.x < this.world.fieldWidth - Assets.ball.getWidth() - 2);
        place(this.rod, this.rod.sprite, 60, bottomWall - Assets.rod.getHeight() + 2);
        this.rod.update();
        assertTrue(this.rod.y < bottomWall - Assets.rod.getHeight() + 2);
    }

    @Test
    public void objectsTradeTargetsUnlessPressedAgainstAWall() {
        place(this.ball, this.ball.sprite, 60, 100);
        // The rod is placed 4 px right of and 4 px below the ball, away from every wall, so the
        // two meet in the open.
        place(this.rod, this.rod.sprite, 64, 104);
        this.ball.targetX = 200;
        this.ball.targetY = 150;
        this.rod.targetX = 30;
        this.rod.targetY = 50;
        this.ball.update();
        // The ball takes the rod's old target, 30, 50. The rod's target becomes the ball's
        // position, 60, 100, not the ball's old target of 200, 150.
        assertEquals(30, this.ball.targetX);
        assertEquals(50, this.ball.targetY);
        assertEquals(60, this.rod.targetX);
        assertEquals(100, this.rod.targetY);
        // against the left wall the ball turns back and the rod keeps its target
        place(this.ball, this.ball.sprite, 2, 100);
        place(this.rod, this.rod.sprite, 6, 100);
        this.ball.targetY = 150;
        this.ball.update();
        // 50 is 2 × 100 − 150: against the wall the ball's target is mirrored through its
        // position, and the rod's target from the first case stays unchanged.
        assertEquals(50, this.ball.targetY);
        assertEquals(60, this.rod.targetX);
        assertEquals(100, this.rod.targetY);
    }

    @Test
    public void ballsAreLostLeftOfThePaddleAndRodsRightOfIt() {
        // In the spread rows neither object is on its wrong side, so no lost flag is set.
        this.ball.update();
        this.rod.update();
        assertFalse(this.ball.lost || this.rod.lost || this.world.objectLost);
        // At x 60 the ball is left of the paddle, its wrong side. At x 180 below, the rod is right
        // of the paddle, which is the wrong side for a rod.
        place(this.ball, this.ball.sprite, 60, 40);
        this.ball.update();
        assertTrue(this.ball.lost && this.world.objectLost);
        // objectLost is cleared by hand, as GameLoopTask does before each round of updates, so the
        // rod's case is checked on its own.
        this.world.objectLost = false;
        place(this.rod, this.rod.sprite, 180, 230);
        this.rod.update();
        assertTrue(this.rod.lost && this.world.objectLost);
    }
}
