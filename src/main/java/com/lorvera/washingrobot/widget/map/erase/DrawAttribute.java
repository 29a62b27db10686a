package com.lorvera.washingrobot.widget.map.erase;

/**
 * Brush attributes of MapEraseView.
 */
public class DrawAttribute {

    /**
     * The brush MapEraseView.setBrushBitmap draws with; PEN_ERASER clears instead of painting.
     */
    public enum DrawStatus {
        PEN_WATER, PEN_CRAYON, PEN_COLOR_BIG, PEN_ERASER
    }
}
