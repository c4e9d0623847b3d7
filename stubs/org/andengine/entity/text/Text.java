// Plain stand-in for AndEngine: a text entity with a fixed character capacity, sized from its font size.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Nothing is measured: the width is the longest line's character count times half the font size,
 * the height the line count times the font size (lines split on '\n').
 */
public class Text extends Entity {
    private final Font font;
    private final int charactersMaximum;
    private CharSequence text;

    /** Reserves as many characters as the first text has. */
    public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vertexBufferObjectManager) {
        this(x, y, font, text, text.length(), vertexBufferObjectManager);
    }

    public Text(float x, float y, Font font, CharSequence text, int charactersMaximum,
                VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, 0, 0);
        this.font = font;
        this.charactersMaximum = charactersMaximum;
        setText(text);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        if (text.length() > charactersMaximum) {
            throw new OutOfCharactersException("Text has " + text.length() + " characters, at most "
                    + charactersMaximum + " were reserved");
        }
        this.text = text;
        String[] lines = text.toString().split("\n", -1);
        int longest = 0;
        for (String line : lines) {
            longest = Math.max(longest, line.length());
        }
        setSize(longest * font.getSize() * 0.5f, lines.length * font.getSize());
    }
}
