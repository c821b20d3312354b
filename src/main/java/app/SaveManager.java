package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the record stores of a saved game: "game" and "info". They are open while the menu or a
 * game is shown. Each holds at most one record, the last one issued, which GameLoopTask deletes at
 * game over.
 */
final class SaveManager
{
    RecordStore gameStore;
    RecordStore infoStore;

    /**
     * Opens the stores, creating them when missing, unless they are open already.
     */
    final void openStores() {
        if (this.gameStore != null) {
            return;
        }
        try {
            this.gameStore = RecordStore.openRecordStore("game", true);
            this.infoStore = RecordStore.openRecordStore("info", true);
        }
        catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    final void closeStores() {
        try {
            this.gameStore.closeRecordStore();
            this.infoStore.closeRecordStore();
        }
        catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        this.gameStore = null;
        this.infoStore = null;
    }

    /**
     * Writes the level and the time left to infoStore, and the paddle's and every object's
     * position to gameStore.
     */
    final void saveGame(final GameWorld world) throws IOException, RecordStoreException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(world.level);
        out.writeInt(world.timeLeft);
        this.write(this.infoStore, bytes.toByteArray());
        bytes.reset();
        out.writeInt(world.paddleX);
        out.writeInt(world.paddleY);
        for (int i = 0; i < world.objectCount; ++i) {
            out.writeInt(world.balls[i].x);
            out.writeInt(world.balls[i].y);
            out.writeInt(world.rods[i].x);
            out.writeInt(world.rods[i].y);
        }
        this.write(this.gameStore, bytes.toByteArray());
    }

    /**
     * Makes a world at the saved level, so that its objects get that level's speed, and puts the
     * time left, the paddle and the objects back as they were saved.
     */
    final GameWorld loadGame(final GameMidlet midlet) throws IOException, RecordStoreException {
        DataInputStream in = this.read(this.infoStore);
        final GameWorld world = new GameWorld(midlet, in.readInt());
        world.timeLeft = in.readInt();
        in = this.read(this.gameStore);
        world.paddleX = in.readInt();
        world.paddleY = in.readInt();
        for (int i = 0; i < world.objectCount; ++i) {
            world.balls[i].x = in.readInt();
            world.balls[i].y = in.readInt();
            world.rods[i].x = in.readInt();
            world.rods[i].y = in.readInt();
        }
        return world;
    }

    final boolean hasSavedGame() throws RecordStoreException {
        return this.gameStore.getNumRecords() != 0;
    }

    /**
     * Adds the store's record on the first save and sets that same record on later ones.
     */
    private void write(final RecordStore store, final byte[] data) throws RecordStoreException {
        if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
        }
        else {
            store.setRecord(store.getNextRecordID() - 1, data, 0, data.length);
        }
    }

    private DataInputStream read(final RecordStore store) throws RecordStoreException {
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(store.getNextRecordID() - 1)));
    }
}
