package app;

/**
 * Position, target and movement shared by Ball and Rod. x and y are the object's top-left corner.
 */
public abstract class GameObject
{
    private GameWorld world;
    int index;
    int x;
    int y;
    int speed;
    int targetX;
    int targetY;
    boolean verticalBounce;
    boolean horizontalBounce;
    boolean bounceDown;
    boolean bounceUp;
    boolean bounceLeft;
    boolean bounceRight;
    /**
     * Spawns on the left start at x 20 and end one ball width short of the paddle. Spawns on the
     * right start one ball width past the paddle and end one ball width short of the right wall.
     * Spawns start one ball height under the top of the field and end one ball height over the
     * bottom wall.
     */
    int spawnRangeLeft;
    int spawnRangeRight;
    int spawnRangeY;

    public GameObject(final GameWorld world) {
        this.world = world;
        this.speed = 2;
        this.targetX = 120;
        this.targetY = 160;
        this.spawnRangeLeft = world.fieldWidth / 2 - Assets.paddle.getWidth() / 2 - Assets.ball.getWidth() - 20;
        this.spawnRangeRight = world.fieldWidth / 2 - Assets.paddle.getWidth() / 2 - 2 * Assets.ball.getWidth() - Assets.verticalWall.getWidth();
        this.spawnRangeY = Assets.playArea.getHeight() - 2 * Assets.ball.getHeight();
    }

    /**
     * Steps towards the target. Once it is reached a new target is picked at random in the play
     * area, so the object wanders until it meets a wall, the paddle or another object.
     */
    final void move() {
        this.x += this.step(this.targetX - this.x);
        this.y += this.step(this.targetY - this.y);
        if (this.x == this.targetX && this.y == this.targetY) {
            this.targetX = this.world.random.nextInt(this.world.fieldWidth);
            this.targetY = this.world.random.nextInt(Assets.playArea.getHeight()) + this.world.fieldTop;
        }
    }

    /**
     * Sends the target away to each side whose flag is set, then steps, so that the object leaves
     * what it touches.
     */
    final void bounce() {
        final int distanceX = this.speed + this.world.random.nextInt(this.world.fieldWidth / 2);
        final int distanceY = this.speed + this.world.random.nextInt(Assets.playArea.getHeight() / 2);
        if (this.bounceLeft) {
            this.targetX = this.x - distanceX;
        }
        if (this.bounceRight) {
            this.targetX = this.x + distanceX;
        }
        if (this.bounceUp) {
            this.targetY = this.y - distanceY;
        }
        if (this.bounceDown) {
            this.targetY = this.y + distanceY;
        }
        this.move();
    }

    /**
     * Turns back an object that is pressed against a wall or the paddle: the target is mirrored
     * through its position.
     */
    final void handleObjectCollision() {
        this.targetX = 2 * this.x - this.targetX;
        this.targetY = 2 * this.y - this.targetY;
    }

    /**
     * Tells the world that an object is on the wrong side of the paddle in this tick.
     */
    final void onLost() {
        this.world.objectLost = true;
    }

    private int step(final int distance) {
        if (distance > this.speed) {
            return this.speed;
        }
        if (distance < -this.speed) {
            return -this.speed;
        }
        return distance;
    }
}
