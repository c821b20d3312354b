package app;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the record stores of a saved game: "game" and "info". They are open while the menu or a
 * game is shown.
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
}
