// Plain stand-in for AndEngine: thrown when a Text is given more characters than it reserved.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public OutOfCharactersException(String message) {
        super(message);
    }
}
