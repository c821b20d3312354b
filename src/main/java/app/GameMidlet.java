package app;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. It opens on the menu.
 */
public final class GameMidlet extends MIDlet
{
    Menu menu;
    Sound sound;

    public GameMidlet() {
        this.menu = new Menu(this);
        this.sound = new Sound();
    }

    protected final void startApp() {
        this.menu.show();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(final boolean unconditional) {
    }
}
