package app;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

import unnamed.Clock;

/**
 * The game screen. The paddle stands between the field's two halves: every ball belongs right of
 * it and every rod left of it, and a level is cleared in the first tick that none is on the wrong
 * side.
 */
public final class GameWorld extends Canvas implements CommandListener
{
    private static final int PADDLE_STEP = 4;
    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
    Random random;
    int fieldTop;
    int fieldWidth;
    int level;
    /**
     * The centre of the paddle.
     */
    int paddleX;
    int paddleY;
    int objectCount;
    Ball[] balls;
    Rod[] rods;
    int tickCount;
    int timeLeft;
    boolean timeUp;
    int gameState;
    boolean running;
    boolean gameOver;
    int gameRecordId;
    int infoRecordId;
    GameMidlet midlet;
    /**
     * Set by an object that is lost in this tick. GameLoopTask clears it before the objects update.
     */
    boolean objectLost;
    private Timer timer;

    public GameWorld(final GameMidlet midlet, final int level) {
        Assets.load();
        this.midlet = midlet;
        this.random = new Random();
        this.fieldTop = 20;
        this.fieldWidth = Assets.playArea.getWidth();
        this.level = level;
        this.timeLeft = 30;
        this.paddleX = this.fieldWidth / 2;
        this.paddleY = this.fieldTop + Assets.playArea.getHeight() / 2;
        this.objectCount = 3;
        this.balls = new Ball[this.objectCount];
        this.rods = new Rod[this.objectCount];
        for (int i = 0; i < this.objectCount; ++i) {
            this.balls[i] = new Ball(this, i);
            this.rods[i] = new Rod(this, i);
        }
        this.addCommand(new Command("Menu", Command.BACK, 1));
        this.setCommandListener(this);
    }

    /**
     * Shows the game screen and runs a GameLoopTask every 50 ms, 20 ticks to a unit of time.
     */
    final void startGame() {
        this.running = true;
        Clock.setVisible(true);
        Display.getDisplay(this.midlet).setCurrent(this);
        this.timer = new Timer();
        this.timer.schedule(new GameLoopTask(this), 50, 50);
    }

    final void stopGame() {
        this.running = false;
        this.timer.cancel();
    }

    final void nextLevel() {
        ++this.level;
        this.timeLeft = 30;
        this.tickCount = 0;
        for (int i = 0; i < this.objectCount; ++i) {
            this.balls[i].reset();
            this.rods[i].reset();
        }
        Clock.setVisible(true);
    }

    /**
     * Drops the images after game over, so that the garbage collector can free them.
     */
    static void cleanUp() {
        Assets.ball = null;
        Assets.rod = null;
        Assets.paddle = null;
        Assets.horizontalWall = null;
        Assets.verticalWall = null;
        Assets.playArea = null;
    }

    protected final void paint(final Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(0xFFFFFF);
        g.drawString("Level " + this.level, 2, 2, TOP_LEFT);
        if (this.gameOver) {
            g.drawString("Time up", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        if (Clock.isVisible()) {
            g.drawString("Time " + this.timeLeft, this.getWidth() - 2, 2, Graphics.TOP | Graphics.RIGHT);
        }
        g.drawImage(Assets.playArea, 0, this.fieldTop, TOP_LEFT);
        g.drawImage(Assets.horizontalWall, 0, this.fieldTop, TOP_LEFT);
        g.drawImage(Assets.horizontalWall, 0, this.fieldTop + Assets.playArea.getHeight() + 1, TOP_LEFT);
        g.drawImage(Assets.verticalWall, 0, this.fieldTop, TOP_LEFT);
        g.drawImage(Assets.verticalWall, this.fieldWidth - Assets.verticalWall.getWidth(), this.fieldTop, TOP_LEFT);
        g.drawImage(Assets.paddle, this.paddleX - Assets.paddle.getWidth() / 2, this.paddleY - Assets.paddle.getHeight() / 2, TOP_LEFT);
        for (int i = 0; i < this.objectCount; ++i) {
            this.balls[i].sprite.setPosition(this.balls[i].x, this.balls[i].y);
            this.balls[i].sprite.paint(g);
            this.rods[i].sprite.setPosition(this.rods[i].x, this.rods[i].y);
            this.rods[i].sprite.paint(g);
        }
    }

    /**
     * The arrow keys move the paddle, which stays inside the walls. The next tick paints it: a
     * paint between ticks would move the sprites while the tick tests their collisions.
     */
    protected final void keyPressed(final int keyCode) {
        if (!this.running) {
            return;
        }
        final int action = this.getGameAction(keyCode);
        if (action == Canvas.LEFT) {
            this.paddleX = Math.max(this.paddleX - PADDLE_STEP, Assets.verticalWall.getWidth() + Assets.paddle.getWidth() / 2);
        }
        else if (action == Canvas.RIGHT) {
            this.paddleX = Math.min(this.paddleX + PADDLE_STEP, this.fieldWidth - Assets.verticalWall.getWidth() - Assets.paddle.getWidth() / 2);
        }
        else if (action == Canvas.UP) {
            this.paddleY = Math.max(this.paddleY - PADDLE_STEP, this.fieldTop + Assets.horizontalWall.getHeight() + Assets.paddle.getHeight() / 2);
        }
        else if (action == Canvas.DOWN) {
            this.paddleY = Math.min(this.paddleY + PADDLE_STEP, this.fieldTop + Assets.playArea.getHeight() - Assets.paddle.getHeight() / 2);
        }
    }

    protected final void keyRepeated(final int keyCode) {
        this.keyPressed(keyCode);
    }

    /**
     * "Menu" stops and saves a running game, closes the stores and shows the menu, which opens
     * them again.
     */
    public final void commandAction(final Command c, final Displayable d) {
        if (this.running) {
            this.stopGame();
            try {
                this.midlet.menu.saveManager.saveGame(this);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            catch (RecordStoreException ex) {
                ex.printStackTrace();
            }
            this.midlet.menu.saveManager.closeStores();
        }
        this.midlet.menu.show();
    }
}
