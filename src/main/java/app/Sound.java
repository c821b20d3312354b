package app;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

final class Sound
{
    /**
     * Plays a short low tone through the phone's tone generator.
     */
    final void playGameOver() {
        try {
            Manager.playTone(48, 600, 80);
        }
        catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
}
