/*
 * A Text that starts empty and has room for at most 255 characters; it keeps an id and a
 * changeable flag.
 */
package com.us.wouldyourather.trivia.adults.sprites;

import com.us.wouldyourather.trivia.adults.manager.resourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

/**
 * A text of the game scene; its creator attaches it where it wants it.
 */
public class textMaker extends Text {

    /**
     * The text's vertex buffer is sized for this many characters, the most it can show.
     */
    private static final int MAX_CHARACTERS = 255;

    private int id;
    private boolean changeable;

    public textMaker(float x, float y, Scene scene, int id, boolean changeable, Font font) {
        // Takes its vertex buffer manager from resourceManager, so prepareResourceManager must
        // have run first.
        super(x, y, font, "", MAX_CHARACTERS, resourceManager.getInstance().vbo);
        this.id = id;
        this.changeable = changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }
}
