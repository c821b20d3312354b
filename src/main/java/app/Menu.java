/*
 * Builds the start list and acts on the item chosen from it. The list is rebuilt on each show, and
 * Continue is added only while the save manager's game store holds a record. A choice is matched
 * by its label text, so starting a game, continuing, exiting and toggling sound all depend on the
 * exact strings that show appends.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStoreException;

/**
 * The start screen: continue a saved game, a new game, sound on or off, and exit.
 */
final class Menu extends List implements CommandListener
{
    private GameMidlet midlet;
    SaveManager saveManager;

    public Menu(final GameMidlet midlet) {
        super("Menu", List.IMPLICIT);
        this.midlet = midlet;
        this.saveManager = new SaveManager();
        this.setCommandListener(this);
    }

    /**
     * Opens the save manager's stores and shows the menu, with Continue while a game is saved.
     */
    final void show() {
        this.saveManager.openStores();
        // Clears the items from an earlier show, so Continue appears or disappears along with the
        // saved game.
        this.deleteAll();
        try {
            if (this.saveManager.hasSavedGame()) {
                this.append("Continue", null);
            }
        }
        catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        this.append("New game", null);
        this.append(Menu.soundItem(), null);
        this.append("Exit", null);
        Display.getDisplay(this.midlet).setCurrent(this);
    }

    public final void commandAction(final Command c, final Displayable d) {
        final int selected = this.getSelectedIndex();
        final String item = this.getString(selected);
        // Items are told apart by label, not by position, because a Continue item shifts every
        // other item down by one.
        if (item.equals("New game")) {
            new GameWorld(this.midlet, 1).startGame();
        }
        else if (item.equals("Continue")) {
            try {
                this.saveManager.loadGame(this.midlet).startGame();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            catch (RecordStoreException ex) {
                ex.printStackTrace();
            }
        }
        else if (item.equals("Exit")) {
            this.midlet.notifyDestroyed();
        }
        else {
            // Only the sound item is left, whichever of its two labels it shows. set relabels that
            // same index with the new state.
            Settings.soundOn = !Settings.soundOn;
            this.set(selected, Menu.soundItem(), null);
        }
    }

    private static String soundItem() {
        return Settings.soundOn ? "Sound on" : "Sound off";
    }
}
