/*
 * Runs one game tick: it updates every ball and rod, moves to the next level when none was
 * reported lost, and counts down the remaining time, ending the game when time runs out. It also
 * hides the clock after its display period and repaints. It works on GameWorld fields directly, so
 * the order inside run() matters: objectLost is cleared before the updates that may set it and is
 * checked only after all of them.
 */
package app;

import java.util.TimerTask;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.Clock;

//Timer that updates the balls and rods, counts down the time and repaints the game screen
final class GameLoopTask extends TimerTask
{
	private GameWorld world;
	private int index;
	/**
	 * Counts ticks since the clock was last hidden. It is separate from world.tickCount, which
	 * drives the countdown.
	 */
	private int ticks;


	public GameLoopTask(final GameWorld world) {
        this.ticks = 0;
        this.world = world;
    }
	
	 public final void run() {
	        this.world.objectLost = false;
	        for (this.index = 0; this.index < this.world.objectCount; ++this.index) {
	            this.world.balls[this.index].update();
	            this.world.rods[this.index].update();
	        }
	        // no ball and no rod is on the wrong side of the paddle: the level is cleared
	        if (!this.world.objectLost) {
	            this.world.nextLevel();
	        }
	        ++this.ticks;
	        ++this.world.tickCount;
	        // every 20 ticks one unit of time runs off
	        if (this.world.tickCount == 20) {
	            this.world.tickCount = 0;
	            --this.world.timeLeft;
	            // timeLeft is checked after the decrement, so the game ends only when it goes
	            // below zero; a value of 0 still grants one more unit of 20 ticks.
	            if (this.world.timeLeft < 0) {
	                this.world.timeUp = true;
	                this.world.gameState = -10;
	                this.world.running = false;
	                this.world.gameOver = true;
	                this.world.stopGame();
	                GameWorld.cleanUp();
	                try {
	                    // When the game store has records, the newest record in each of the game
	                    // and info stores (next record ID minus one) is deleted.
	                    if (this.world.midlet.menu.saveManager.gameStore.getNumRecords() != 0) {
	                        this.world.gameRecordId = this.world.midlet.menu.saveManager.gameStore.getNextRecordID() - 1;
	                        this.world.infoRecordId = this.world.midlet.menu.saveManager.infoStore.getNextRecordID() - 1;
	                        this.world.midlet.menu.saveManager.gameStore.deleteRecord(this.world.gameRecordId);
	                        this.world.midlet.menu.saveManager.infoStore.deleteRecord(this.world.infoRecordId);
	                    }
	                }
	                catch (RecordStoreNotOpenException e) {
	                    e.printStackTrace();
	                }
	                catch (InvalidRecordIDException e) {
	                    System.out.println("2<<<<<<<< Exception while deleting record store after game over in tumerclass for counter >>>>");
	                    e.printStackTrace();
	                }
	                catch (RecordStoreException e) {
	                    System.out.println("3<<<<<<<< Exception while deleting record store after game over in tumerclass for counter >>>>");
	                    e.printStackTrace();
	                }
	                // The stores are closed after the deletes whether or not they failed, since
	                // every exception is caught above.
	                this.world.midlet.menu.saveManager.closeStores();
	                Runtime.getRuntime().gc();
	                if (Settings.soundOn) {
	                    this.world.midlet.sound.playGameOver();
	                }
	            }
	        }
	        // Example: if getDisplaySeconds() returns 3, the clock is hidden after 60 ticks and
	        // the count starts again.
	        if (this.ticks >= Clock.getDisplaySeconds() * 20) {
	            Clock.setVisible(false);
	            this.ticks = 0;
	        }
	        // serviceRepaints() blocks until the pending repaint has been painted, so run()
	        // returns only after the frame is drawn.
	        this.world.repaint();
	        this.world.serviceRepaints();
	    }
}
