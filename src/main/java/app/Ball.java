/*
 * Models one ball in the paddle game. Each instance loads one of five numbered images, spawns at a
 * random spot on the left or right of the field depending on whether its index is even or odd, and
 * gets extra speed on later levels. On each tick, update() records paddle and wall contact and
 * swaps movement targets with any ball or rod it overlaps. It then either bounces or moves, and
 * finally marks the ball lost when it is left of the paddle. It reads and writes shared GameWorld
 * state, including the targets of the other objects in the balls and rods arrays.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ball extends GameObject
{
	private GameWorld world;
	/**
	 * Package-visible so that rods and other balls can run pixel collision tests against it.
	 */
	Sprite sprite;
	/**
	 * Shared by every Ball instance, so successive constructions take images 1, 2, 3, 4, 5 and
	 * then start again at 1.
	 */
	private static int imageIndex = 1;
	/**
	 * Recomputed at the end of each update(): true while the ball is more than 5 pixels left of
	 * the paddle's left edge.
	 */
	boolean lost;
	/**
	 * Both contact flags are cleared and recomputed at the start of each update(); they only
	 * decide how overlaps with other objects are handled.
	 */
	private boolean touchedPaddle;
	private boolean touchedWall;

	public Ball(final GameWorld world, final int index) {
        super(world);
        try {
            System.out.println(Ball.imageIndex + ".png");
            this.sprite = new Sprite(Image.createImage("/" + Ball.imageIndex + ".png"));
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // cycle through the five ball images
        if (Ball.imageIndex == 5) {
            Ball.imageIndex = 1;
        }
        else {
            ++Ball.imageIndex;
        }
        this.index = index;
        this.world = world;
        // Even indices spawn at least 20 pixels from the left edge. Odd indices spawn right of the
        // field's centre, offset by half the paddle width and one ball width, so consecutive balls
        // start on opposite sides.
        if (this.index % 2 == 0) {
            this.x = this.world.random.nextInt(spawnRangeLeft) + 20;
            this.y = this.world.random.nextInt(spawnRangeY) + this.world.fieldTop + Assets.ball.getHeight();
        }
        else {
            this.x = this.world.random.nextInt(spawnRangeRight) + this.world.fieldWidth / 2 + Assets.paddle.getWidth() / 2 + Assets.ball.getWidth();
            this.y = this.world.random.nextInt(spawnRangeY) + this.world.fieldTop + Assets.ball.getHeight();
        }
        this.touchedWall = false;
        this.touchedPaddle = false;
        this.sprite.setRefPixelPosition(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
        // The speed bonuses add up: level 8 gives 1+1=2, level 9 gives 1+2=3, level 10 gives
        // 1+3=4, and any level above 10 gives 3.
        if (this.world.level > 7 && this.world.level < 11) {
            ++super.speed;
        }
        if (this.world.level == 8) {
            ++super.speed;
        }
        if (this.world.level == 9) {
            super.speed += 2;
        }
        if (this.world.level == 10) {
            super.speed += 3;
        }
        if (this.world.level > 10) {
            super.speed += 3;
        }
    }

    /**
     * Puts the ball at a fresh random spawn on the same side the constructor uses and aims it at
     * (120, 160). On levels 8 to 10, every call adds 1 to the current speed.
     */
    public final void reset() {
        super.targetX = 120;
        super.targetY = 160;
        this.y = 0;
        if (this.index % 2 == 0) {
            this.x = this.world.random.nextInt(spawnRangeLeft) + 20;
            this.y = this.world.random.nextInt(spawnRangeY) + this.world.fieldTop + Assets.ball.getHeight();
        }
        else {
            this.x = this.world.random.nextInt(spawnRangeRight) + this.world.fieldWidth / 2 + Assets.paddle.getWidth() / 2 + Assets.ball.getWidth();
            this.y = this.world.random.nextInt(spawnRangeY) + this.world.fieldTop + Assets.ball.getHeight();
        }
        this.touchedWall = false;
        this.touchedPaddle = false;
        this.sprite.setRefPixelPosition(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
        if (this.world.level > 7 && this.world.level < 11) {
            ++super.speed;
        }
    }

    public final void update() {
        // All bounce flags are cleared first, so bounce() only sees the directions chosen in this
        // tick.
        super.verticalBounce = false;
        super.horizontalBounce = false;
        super.bounceDown = false;
        super.bounceUp = false;
        super.bounceLeft = false;
        super.bounceRight = false;
        this.touchedWall = false;
        this.touchedPaddle = false;
        // The paddle image is placed with its centre at (paddleX, paddleY), hence the half-size
        // offsets; this test is pixel-level.
        if (this.sprite.collidesWith(Assets.paddle, this.world.paddleX - Assets.paddle.getWidth() / 2, this.world.paddleY - Assets.paddle.getHeight() / 2, true)) {
            this.touchedPaddle = true;
        }
        // Walls are tested by bounding rectangle only: the top and bottom walls, then the left and
        // right walls, all positioned from fieldTop.
        if (this.sprite.collidesWith(Assets.horizontalWall, 0, this.world.fieldTop, false) || this.sprite.collidesWith(Assets.horizontalWall, 0, this.world.fieldTop + Assets.playArea.getHeight() + 1, false) || this.sprite.collidesWith(Assets.verticalWall, 0, this.world.fieldTop, false) || this.sprite.collidesWith(Assets.verticalWall, this.world.fieldWidth - Assets.verticalWall.getWidth(), this.world.fieldTop, false)) {
            this.touchedWall = true;
        }
        // The rods and balls arrays are indexed with the same i, so both must hold at least
        // objectCount entries.
        for (int i = 0; i < this.world.objectCount; ++i) {
            if (this.sprite.collidesWith(this.world.rods[i].sprite, true)) {
                // While touching the paddle or a wall, an overlap goes to handleObjectCollision();
                // otherwise the two objects swap destinations.
                if (this.touchedPaddle || this.touchedWall) {
                    this.handleObjectCollision();
                }
                else {
                    // take over the other object's target and send it towards this position
                    final int oldX = this.x;
                    final int oldY = this.y;
                    // For example, if this ball is at (50, 80) and the rod aims at (200, 100),
                    // this ball now aims at (200, 100) and the rod at (50, 80).
                    super.targetX = this.world.rods[i].targetX;
                    super.targetY = this.world.rods[i].targetY;
                    this.world.rods[i].targetX = oldX;
                    this.world.rods[i].targetY = oldY;
                }
            }
            // Skipping i == index keeps the ball from colliding with its own sprite.
            if (i != this.index && this.sprite.collidesWith(this.world.balls[i].sprite, true)) {
                if (this.touchedPaddle || this.touchedWall) {
                    this.handleObjectCollision();
                }
                else {
                    final int oldX = this.x;
                    final int oldY = this.y;
                    super.targetX = this.world.balls[i].targetX;
                    super.targetY = this.world.balls[i].targetY;
                    this.world.balls[i].targetX = oldX;
                    this.world.balls[i].targetY = oldY;
                }
            }
        }
        // Only one response runs per tick: paddle contact first, then the horizontal walls, then
        // the vertical walls. move() runs only when nothing was hit.
        if (this.touchedPaddle) {
            // A ball more than 10 pixels left of the paddle centre bounces left; any other ball
            // bounces right.
            if (this.x < this.world.paddleX - 10) {
                System.out.println("------------------------------------");
                super.horizontalBounce = true;
                super.bounceLeft = true;
                this.bounce();
            }
            else {
                System.out.println("++++++++++++++++++++++++++++++++");
                super.horizontalBounce = true;
                super.bounceRight = true;
                this.bounce();
            }
        }
        else if (this.sprite.collidesWith(Assets.horizontalWall, 0, this.world.fieldTop, false) || this.sprite.collidesWith(Assets.horizontalWall, 0, this.world.fieldTop + Assets.playArea.getHeight() + 1, false)) {
            final int right = this.x + Assets.ball.getWidth();
            final int bottom = this.y + Assets.ball.getHeight();
            // Near the top wall (x within the wall width and y above its lower edge) the ball
            // bounces down. Otherwise, once its bottom reaches the lower wall, it bounces up. If
            // neither holds, nothing moves this tick.
            if (this.x <= Assets.horizontalWall.getWidth() && this.y <= this.world.fieldTop + Assets.horizontalWall.getHeight()) {
                super.verticalBounce = true;
                super.bounceDown = true;
                this.bounce();
            }
            else if (right >= 0 && bottom >= this.world.fieldTop + Assets.playArea.getHeight() + 1) {
                super.verticalBounce = true;
                super.bounceUp = true;
                this.bounce();
            }
            System.out.println("hor Collision" + this.index);
        }
        else if (this.sprite.collidesWith(Assets.verticalWall, 0, this.world.fieldTop, false) || this.sprite.collidesWith(Assets.verticalWall, this.world.fieldWidth - Assets.verticalWall.getWidth(), this.world.fieldTop, false)) {
            final int right = this.x + Assets.ball.getWidth();
            final int bottom = this.y + Assets.ball.getHeight();
            System.out.println(this.x + " " + this.y + " " + Assets.verticalWall.getWidth());
            // An x within the wall width means the left wall and gives a rightward bounce. A right
            // edge at or past the right wall's inner edge gives a leftward bounce.
            if (this.x <= Assets.verticalWall.getWidth() && this.y <= this.world.fieldTop + Assets.verticalWall.getHeight()) {
                super.horizontalBounce = true;
                super.bounceRight = true;
                this.bounce();
            }
            else if (right >= this.world.fieldWidth - Assets.verticalWall.getWidth() && bottom >= this.world.fieldTop) {
                super.horizontalBounce = true;
                super.bounceLeft = true;
                this.bounce();
            }
        }
        else {
            this.move();
        }
        // Example: with paddleX 120 and a 20-pixel paddle, the ball is lost once x drops below
        // 105. onLost() is called again on every tick it stays there.
        if (this.x < this.world.paddleX - Assets.paddle.getWidth() / 2 - 5) {
            this.lost = true;
            this.onLost();
        }
        else {
            this.lost = false;
        }
    }
}
