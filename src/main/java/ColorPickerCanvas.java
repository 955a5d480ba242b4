/*
 * Lets the user pick an RGB colour with touch or the keypad, shows three channel bars and a
 * preview swatch, and on OK writes a CSS colour string into a field of CssStyleEditor. The input
 * handlers only record the latest pointer position and key code. run() polls those values every 30
 * ms and steps the channels, so a held key or touch keeps repeating. paint() stores the layout
 * metrics that run() uses for hit testing, so the touch zones only line up once a paint has
 * happened. commandAction sets the static finished flag, which ends the loop, and switches back to
 * the form chosen by CssStyleEditor.colorTarget.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ColorPickerCanvas extends Canvas
    implements Runnable, CommandListener
{

    public ColorPickerCanvas()
    {
        red = 0;
        green = 0;
        blue = 0;
        charWidth = 0;
        lineHeight = 0;
        originY = 0;
        colorName = "";
        setCommandListener(this);
        addCommand(CSS.ok);
        addCommand(CSS.back);
        setTitle("Select color:");
    }

    // Draws a horizontal gradient from black to the given color
    private static void drawShade(int baseRed, int baseGreen, int baseBlue, int shadeRed, int shadeGreen, int shadeBlue, int x, 
            int y, int width, int height, int mode, Graphics g)
    {
        // Skips drawing when the width is zero. Callers pass a width scaled by the channel value,
        // so a channel at 0 gives width 0, and the division below would fail.
        if (width != 0)
        {
            // The bound is inclusive, so width + 1 vertical lines are drawn, from x to x + width.
            for (int column = x; x + width >= column; column++)
            {
                // Each column's shade grows with its distance from x. For example, with shadeRed
                // 255, width 100 and column x + 50, red is 255 * 50 / 100 = 127. The other
                // channels come out as 0 when their shade is 0.
                g.setColor(shadeRed * (column - x) / width, shadeGreen * (column - x) / width, shadeBlue * (column - x) / width);
                g.drawLine(column, y, column, y + height);
            }

        }
    }

    /**
     * Rows are red, green and blue in that order. Each has its value, a "-" tap target, a bar
     * whose filled length follows the value, and a "+" tap target near the right edge. The row
     * layout here must match the hit zones in run().
     */
    protected final void paint(Graphics g)
    {
        // The metrics are re-read on every paint and used by run() for hit testing.
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        lineHeight = g.getFont().getHeight();
        charWidth = g.getFont().stringWidth("255");
        // Centres a block six lines tall. For example, a height of 300 and a lineHeight of 20 give
        // (300 - 120) / 2 = 90.
        originY = (getHeight() - 6 * lineHeight) / 2;
        canvasWidth = getWidth();
        g.setColor(0xffffff);
        // Clears the clip area to white so nothing from the previous frame is left behind.
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setColor(0xff0000);
        // Red sits at originY, green one lineHeight lower, blue two lower, and the preview swatch
        // below them.
        g.drawString(String.valueOf(red), 2, originY, Graphics.TOP | Graphics.LEFT);
        g.drawString("-", 2 + charWidth, originY, Graphics.TOP | Graphics.LEFT);
        // The full bar width is clipWidth - 30 - charWidth, and the filled part is that width
        // times the value over 255. For example, with a clip of 240 and charWidth 24 the bar is
        // 186, and red 128 fills 186 * 128 / 255 = 93 pixels.
        drawShade(0, 0, 0, red, 0, 0, 12 + charWidth, originY, (g.getClipWidth() - 30 - charWidth) * red / 255, lineHeight - 2, -1, g);
        g.setColor(0xff0000);
        // Sits 15 pixels from the right edge, inside the increase zone that run() tests as x >
        // width - 30.
        g.drawString("+", getWidth() - 15, originY, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xff00);
        g.drawString(String.valueOf(green), 2, originY + lineHeight, Graphics.TOP | Graphics.LEFT);
        g.drawString("-", 2 + charWidth, originY + lineHeight, Graphics.TOP | Graphics.LEFT);
        drawShade(0, 0, 0, 0, green, 0, 12 + charWidth, originY + lineHeight, (g.getClipWidth() - 30 - charWidth) * green / 255, lineHeight - 2, -1, g);
        g.setColor(0xff00);
        g.drawString("+", getWidth() - 15, originY + lineHeight, Graphics.TOP | Graphics.LEFT);
        g.setColor(255);
        g.drawString(String.valueOf(blue), 2, originY + (lineHeight << 1), Graphics.TOP | Graphics.LEFT);
        g.drawString("-", 2 + charWidth, originY + (lineHeight << 1), Graphics.TOP | Graphics.LEFT);
        drawShade(0, 0, 0, 0, 0, blue, 12 + charWidth, originY + (lineHeight << 1), (g.getClipWidth() - 30 - charWidth) * blue / 255, lineHeight - 2, -1, g);
        g.setColor(255);
        g.drawString("+", getWidth() - 15, originY + lineHeight + lineHeight, Graphics.TOP | Graphics.LEFT);
        g.setColor(red, green, blue);
        // The swatch is filled with the current colour, 5 pixels below the third row and
        // lineHeight + 5 pixels tall.
        g.fillRect(2, (originY + lineHeight * 3) + 5, g.getClipWidth() - 4, lineHeight + 5);
        g.setColor(0);
        // The outlines are drawn after the fills, so each bar's full extent shows even when its
        // fill is short or empty.
        g.drawRect(12 + charWidth, originY, (g.getClipWidth() - 30) - charWidth, lineHeight - 2);
        g.drawRect(12 + charWidth, originY + lineHeight, (g.getClipWidth() - 30) - charWidth, lineHeight - 2);
        g.drawRect(12 + charWidth, originY + (lineHeight << 1), (g.getClipWidth() - 30) - charWidth, lineHeight - 2);
        g.drawRect(2, (originY + lineHeight * 3) + 5, g.getClipWidth() - 4, lineHeight + 5);
    }

    /**
     * Loops until finished becomes nonzero. Each pass applies the touch zones and then the key
     * mapping, repaints, and sleeps 30 ms. A touch and a key can both change a channel in the same
     * pass.
     */
    public final void run()
    {
        // Every start resets the colour to black, so the picker does not begin from the field's
        // current value.
        red = 0;
        green = 0;
        blue = 0;
        finished = 0;
        while (finished == 0) 
        {
            // The decrease zone runs from x 1 to 7 + charWidth. In height it spans from just below
            // the row's top to 14 pixels below it, a fixed 15 pixels whatever the lineHeight. A
            // released pointer is stored as 0 and fails pointerX > 0, so the zone stops firing.
            if (pointerX > 0 && pointerY > originY && pointerX < 8 + charWidth && pointerY < originY + 15 && red > 0)
            {
                red--;
            }
            if (pointerX > 0 && pointerY > originY + lineHeight && pointerX < 8 + charWidth && pointerY < originY + lineHeight + 15 && green > 0)
            {
                green--;
            }
            if (pointerX > 0 && pointerY > originY + lineHeight + lineHeight && pointerX < 8 + charWidth && pointerY < originY + lineHeight + lineHeight + 15 && blue > 0)
            {
                blue--;
            }
            // The increase zone is any x beyond canvasWidth - 30 within the same 15-pixel row
            // band. The bound below 255 keeps the channel in range.
            if (pointerX > canvasWidth - 30 && pointerY > originY && pointerY < originY + 15 && red < 255)
            {
                red++;
            }
            if (pointerX > canvasWidth - 30 && pointerY > originY + lineHeight && pointerY < originY + lineHeight + 15 && green < 255)
            {
                green++;
            }
            // Measures the blue row against getWidth() directly, where the red and green rows use
            // canvasWidth as cached by paint().
            if (pointerX > getWidth() - 30 && pointerY > originY + lineHeight + lineHeight && pointerY < originY + lineHeight + lineHeight + 15 && blue < 255)
            {
                blue++;
            }
            // Keys 1, 4 and 7 lower red, green and blue. Keys 3, 6 and 9 raise them. Keys 2, 5 and
            // 8 reset that channel to 0. keyCode stays set until the key is released, so holding a
            // key steps the channel once every pass.
            switch (keyCode)
            {
            case KEY_NUM1:
                if (red > 0)
                {
                    red--;
                }
                break;

            case KEY_NUM2:
                if (red != 0)
                {
                    red = 0;
                }
                break;

            case KEY_NUM3:
                if (red < 255)
                {
                    red++;
                }
                break;

            case KEY_NUM4:
                if (green > 0)
                {
                    green--;
                }
                break;

            case KEY_NUM5:
                if (green != 0)
                {
                    green = 0;
                }
                break;

            case KEY_NUM6:
                if (green < 255)
                {
                    green++;
                }
                break;

            case KEY_NUM7:
                if (blue > 0)
                {
                    blue--;
                }
                break;

            case KEY_NUM8:
                if (blue != 0)
                {
                    blue = 0;
                }
                break;

            case KEY_NUM9:
                if (blue < 255)
                {
                    blue++;
                }
                break;
            }
            repaint();
            try
            {
                Thread.sleep(30L);
                // Runs a garbage collection on every pass of the loop, after the sleep.
                System.gc();
            }
            catch (InterruptedException e) { }
        }
    }

    public final void keyPressed(int keyCode)
    {
        // Only records the key. run() acts on it on its next pass.
        this.keyCode = keyCode;
    }

    protected final void pointerPressed(int x, int y)
    {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y)
    {
        // Zero marks "no touch", because every zone in run() needs pointerX > 0.
        pointerX = 0;
        pointerY = 0;
    }

    public final void keyReleased(int keyCode)
    {
        // 0 matches none of the KEY_NUM cases, so the key loop does nothing until the next press.
        this.keyCode = 0;
    }

    /**
     * Back stops the loop and returns to the form chosen by colorTarget, without changing any
     * field. OK does the same after writing the colour name to that form's field. A colorTarget
     * outside 0 to 6 leaves the current screen unchanged.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == CSS.back)
        {
            finished = 1;
            if (CssStyleEditor.colorTarget == 0)
            {
                CSS.d.setCurrent(CssStyleEditor.backgroundForm);
            }
            if (CssStyleEditor.colorTarget == 1)
            {
                CSS.d.setCurrent(CssStyleEditor.textForm);
            }
            if (CssStyleEditor.colorTarget == 2 || CssStyleEditor.colorTarget == 3 || CssStyleEditor.colorTarget == 4 || CssStyleEditor.colorTarget == 5 || CssStyleEditor.colorTarget == 6)
            {
                CSS.d.setCurrent(CssStyleEditor.frameForm);
            }
        }
        if (command == CSS.ok)
        {
            try
            {
                // An exact match with one of the sixteen basic CSS colour keywords gives that
                // keyword. Any other value gives rgb() notation, for example 10, 20, 30 becomes
                // "rgb(10,20,30)".
                if (red == 0 && green == 0 && blue == 0)
                {
                    colorName = "black";
                } else
                if (red == 0 && green == 0 && blue == 128)
                {
                    colorName = "navy";
                } else
                if (red == 0 && green == 128 && blue == 0)
                {
                    colorName = "green";
                } else
                if (red == 0 && green == 128 && blue == 128)
                {
                    colorName = "teal";
                } else
                if (red == 128 && green == 0 && blue == 0)
                {
                    colorName = "maroon";
                } else
                if (red == 128 && green == 0 && blue == 128)
                {
                    colorName = "purple";
                } else
                if (red == 128 && green == 128 && blue == 0)
                {
                    colorName = "olive";
                } else
                if (red == 128 && green == 128 && blue == 128)
                {
                    colorName = "grey";
                } else
                if (red == 0 && green == 0 && blue == 255)
                {
                    colorName = "blue";
                } else
                if (red == 0 && green == 255 && blue == 0)
                {
                    colorName = "lime";
                } else
                if (red == 0 && green == 255 && blue == 255)
                {
                    colorName = "aqua";
                } else
                if (red == 255 && green == 0 && blue == 0)
                {
                    colorName = "red";
                } else
                if (red == 255 && green == 0 && blue == 255)
                {
                    colorName = "fuchsia";
                } else
                if (red == 255 && green == 255 && blue == 0)
                {
                    colorName = "yellow";
                } else
                if (red == 255 && green == 255 && blue == 255)
                {
                    colorName = "white";
                } else
                if (red == 192 && green == 192 && blue == 192)
                {
                    colorName = "silver";
                } else
                {
                    colorName = "rgb(" + red + "," + green + "," + blue + ")";
                }
            }
            catch (Exception ex)
            {
                colorName = "";
                return;
            }
            finally
            {
                // This finally block runs even when the catch returns, so the loop is stopped and
                // the screen switched on every path. colorTarget 0 is background, 1 is text, and 2
                // to 6 are border fields on the frame form.
                finished = 1;
                if (CssStyleEditor.colorTarget == 0)
                {
                    CssStyleEditor.bgColorField.setString(colorName);
                    CSS.d.setCurrent(CssStyleEditor.backgroundForm);
                }
                if (CssStyleEditor.colorTarget == 1)
                {
                    CssStyleEditor.colorField.setString(colorName);
                    CSS.d.setCurrent(CssStyleEditor.textForm);
                }
                if (CssStyleEditor.colorTarget == 2)
                {
                    CssStyleEditor.borderColorField.setString(colorName);
                    CSS.d.setCurrent(CssStyleEditor.frameForm);
                }
                if (CssStyleEditor.colorTarget == 3)
                {
                    CssStyleEditor.upperFrameColorField.setString(colorName);
                    CSS.d.setCurrent(CssStyleEditor.frameForm);
                }
                if (CssStyleEditor.colorTarget == 4)
                {
                    CssStyleEditor.leftFrameColorField.setString(colorName);
                    CSS.d.setCurrent(CssStyleEditor.frameForm);
                }
                if (CssStyleEditor.colorTarget == 5)
                {
                    CssStyleEditor.rightFrameColorField.setString(colorName);
                    CSS.d.setCurrent(CssStyleEditor.frameForm);
                }
                if (CssStyleEditor.colorTarget == 6)
                {
                    CssStyleEditor.lowerFrameColorField.setString(colorName);
                    CSS.d.setCurrent(CssStyleEditor.frameForm);
                }
            }
        }
    }

    /**
     * Cached by paint() for the increase-zone tests in run().
     */
    private int canvasWidth;
    private int red;
    private int green;
    private int blue;
    private int pointerX;
    private int pointerY;
    private int charWidth;
    private int lineHeight;
    /**
     * The top of the red row, set by paint() and shared with run()'s hit tests.
     */
    private int originY;
    /**
     * The latest pressed key code, or 0 once the key is released.
     */
    private int keyCode;
    private String colorName;
    /**
     * Static, so it is shared by every instance. 0 keeps run() looping and 1 ends it.
     */
    private static int finished = 0;

}
