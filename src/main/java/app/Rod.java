/*
 * Models one rod, the counterpart of Ball. It loads one of five images whose names carry an A
 * prefix, spawns on a side chosen by its index parity, and speeds up on later levels. update()
 * follows the same sequence as Ball: record paddle and wall contact, swap targets with overlapping
 * balls and other rods, bounce or move, then check the lost condition. Unlike a ball, a rod counts
 * as lost when it is right of the paddle. Its constructor and reset() place the same index parity
 * on opposite sides.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Rod extends GameObject
{
	private GameWorld world;
	/**
	 * Package-visible so that balls and other rods can run pixel collision tests against it.
	 */
	Sprite sprite;
	/**
	 * Shared by every Rod instance and separate from Ball's counter; it cycles 1 to 5 in
	 * construction order.
	 */
	private static int imageIndex = 1;
	/**
	 * Recomputed at the end of each update(): true while the rod is more than 5 pixels right of
	 * the paddle's right edge.
	 */
	boolean lost;
	/**
	 * Cleared and recomputed at the start of each update(); these flags only choose between
	 * handleObjectCollision() and a target swap.
	 */
	private boolean touchedPaddle;
	private boolean touchedWall;

	public Rod(final GameWorld world, final int index) {
        super(world);
        try {
            System.out.println(Rod.imageIndex + ".png");
            this.sprite = new Sprite(Image.createImage("/A" + Rod.imageIndex + ".png"));
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // cycle through the five rod images
        if (Rod.imageIndex == 5) {
            Rod.imageIndex = 1;
        }
        else {
            ++Rod.imageIndex;
        }
        this.index = index;
        this.world = world;
        System.out.println("1");
        // Odd indices spawn on the left and even ones right of centre, the reverse of Ball, so a
        // ball and a rod with the same index start on opposite sides.
        if (this.index % 2 != 0) {
            this.x = this.world.random.nextInt(spawnRangeLeft) + 20;
            this.y = this.world.random.nextInt(spawnRangeY) + this.world.fieldTop + Assets.ball.getHeight();
        }
        else {
            this.x = this.world.random.nextInt(spawnRangeRight) + this.world.fieldWidth / 2 + Assets.paddle.getWidth() / 2 + Assets.ball.getWidth();
            this.y = this.world.random.nextInt(spawnRangeY) + this.world.fieldTop + Assets.ball.getHeight();
        }
        this.touchedWall = false;
        this.touchedPaddle = false;
        // Sets the reference pixel to the rod image's top-right corner (its width, row 0) without
        // moving the sprite.
        this.sprite.defineReferencePixel(Assets.rod.getWidth(), 0);
        // The speed bonuses add up: level 8 gives 2, level 9 gives 3, level 10 gives 4, and any
        // level above 10 gives 3.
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
     * Here even indices go left, as in Ball, and the sprite is moved so that its reference pixel
     * sits at half its own width and height. On levels 8 to 10, every call adds 1 more to the
     * speed.
     */
    public final void reset() {
        super.targetX = 120;
        super.targetY = 160;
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
        // All bounce flags start false each tick, so bounce() acts only on the directions set
        // below.
        super.verticalBounce = false;
        super.horizontalBounce = false;
        super.bounceDown = false;
        super.bounceUp = false;
        super.bounceLeft = false;
        super.bounceRight = false;
        this.touchedWall = false;
        this.touchedPaddle = false;
        // The paddle is drawn centred on (paddleX, paddleY); this test is pixel-level, while the
        // wall tests that follow are rectangle-only.
        if (this.sprite.collidesWith(Assets.paddle, this.world.paddleX - Assets.paddle.getWidth() / 2, this.world.paddleY - Assets.paddle.getHeight() / 2, true)) {
            this.touchedPaddle = true;
        }
        if (this.sprite.collidesWith(Assets.horizontalWall, 0, this.world.fieldTop, false) || this.sprite.collidesWith(Assets.horizontalWall, 0, this.world.fieldTop + Assets.playArea.getHeight() + 1, false) || this.sprite.collidesWith(Assets.verticalWall, 0, this.world.fieldTop, false) || this.sprite.collidesWith(Assets.verticalWall, this.world.fieldWidth - Assets.verticalWall.getWidth(), this.world.fieldTop, false)) {
            this.touchedWall = true;
        }
        // The balls and rods arrays are indexed with the same i, so both need at least objectCount
        // entries.
        for (int i = 0; i < this.world.objectCount; ++i) {
            if (this.sprite.collidesWith(this.world.balls[i].sprite, true)) {
                if (this.touchedPaddle || this.touchedWall) {
                    this.handleObjectCollision();
                }
                else {
                    // take over the other object's target and send it towards this position
                    final int oldX = this.x;
                    final int oldY = this.y;
                    // Example: if this rod is at (30, 90) and a ball aims at (180, 60), the rod
                    // now heads for (180, 60) and the ball for (30, 90).
                    super.targetX = this.world.balls[i].targetX;
                    super.targetY = this.world.balls[i].targetY;
                    this.world.balls[i].targetX = oldX;
                    this.world.balls[i].targetY = oldY;
                }
            }
            // Skipping i == index keeps the rod from matching its own sprite.
            if (i != this.index && this.sprite.collidesWith(this.world.rods[i].sprite, true)) {
                if (this.touchedPaddle || this.touchedWall) {
                    this.handleObjectCollision();
                }
                else {
                    final int oldX = this.x;
                    final int oldY = this.y;
                    super.targetX = this.world.rods[i].targetX;
                    super.targetY = this.world.rods[i].targetY;
                    this.world.rods[i].targetX = oldX;
                    this.world.rods[i].targetY = oldY;
                }
            }
        }
        // The paddle takes priority over the walls, and move() runs only when neither a paddle nor
        // a wall was touched.
        if (this.touchedPaddle) {
            System.out.println("rod collision >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            System.out.println(this.x + " " + this.world.paddleX);
            // A rod more than 10 pixels left of the paddle centre bounces left; any other rod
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
            // The bounds use the ball image's size, not the rod's.
            final int right = this.x + Assets.ball.getWidth();
            final int bottom = this.y + Assets.ball.getHeight();
            // The top wall gives a downward bounce and the lower wall an upward one. When neither
            // condition matches, the rod neither bounces nor moves this tick.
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
            // The left wall sends the rod right; a right edge at or past the right wall's inner
            // edge sends it left.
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
        // Example: with paddleX 120 and a 20-pixel paddle, the rod is lost once x exceeds 135, and
        // onLost() runs again on each tick it stays there.
        if (this.x > this.world.paddleX + Assets.paddle.getWidth() / 2 + 5) {
            this.lost = true;
            this.onLost();
        }
        else {
            this.lost = false;
        }
    }
}
