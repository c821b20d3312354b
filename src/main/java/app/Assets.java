/*
 * Loads the six images the game needs into static fields that painting and collision code read
 * directly. GameWorld's constructor calls load, and GameWorld.cleanUp sets the fields back to
 * null.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The images that the game screen paints and that the objects test their collisions against.
 */
final class Assets
{
    static Image ball;
    static Image rod;
    static Image paddle;
    static Image horizontalWall;
    static Image verticalWall;
    static Image playArea;

    static void load() {
        try {
            Assets.ball = Image.createImage("/1.png");
            Assets.rod = Image.createImage("/A1.png");
            Assets.paddle = Image.createImage("/paddle.png");
            Assets.horizontalWall = Image.createImage("/horizontalWall.png");
            Assets.verticalWall = Image.createImage("/verticalWall.png");
            Assets.playArea = Image.createImage("/playArea.png");
        }
        catch (IOException ex) {
            // If one image fails to load, the fields still to be loaded in this try keep their
            // earlier value, which may be null.
            ex.printStackTrace();
        }
    }
}
