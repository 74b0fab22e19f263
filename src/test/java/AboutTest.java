import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.*;

public class AboutTest {
    Phone phone;
    MJenanCanvas canvas;

    void about() throws Exception {
        phone = new Phone();
        canvas = (MJenanCanvas) phone.fire("aboutCommand");
    }

    /** Presses the keys on the canvas and gives the title of the screen shown after each. */
    String[] press(int... keys) throws Exception {
        MJenan.display.setCurrent(canvas);
        assertSame(canvas, phone.current());
        String[] shown = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            canvas.keyPressed(keys[i]);
            // current() runs the queued events first, so a screen switched to from keyPressed is
            // already visible here.
            shown[i] = phone.current() == canvas ? "canvas" : phone.current().getTitle();
        }
        return shown;
    }

    @Test
    public void codeShowsCopyrightAtThirdKeyInAnyOrderAndPoundResets() throws Exception {
        about();
        assertArrayEquals(new String[]{"canvas", "canvas", "Copyright"},
                press(Canvas.KEY_NUM2, Canvas.KEY_NUM5, Canvas.KEY_NUM3));
        assertArrayEquals(new String[]{"canvas", "canvas", "Copyright"},
                press(Canvas.KEY_NUM3, Canvas.KEY_NUM2, Canvas.KEY_NUM5));
        // With the 2 and 5 dropped by '#', the lone 3 completes nothing, so all four presses leave
        // the canvas.
        assertArrayEquals(new String[]{"canvas", "canvas", "canvas", "canvas"},
                press(Canvas.KEY_NUM2, Canvas.KEY_NUM5, Canvas.KEY_POUND, Canvas.KEY_NUM3));
    }

    @Test
    public void backReturnsToTheScreenAboutWasOpenedFrom() throws Exception {
        phone = new Phone();
        // The list opened from main menu item 0 is kept, because Back from the about canvas must
        // return exactly this object.
        Displayable prayers = phone.open(0);
        assertTrue(phone.fire("aboutCommand") instanceof MJenanCanvas);
        assertSame(prayers, phone.fire("backCommand"));
    }

    @Test
    public void repaintDrawsTheSameSplash() throws Exception {
        about();
        // One ARGB buffer of width × height ints per paint, compared at the end.
        int[][] pictures = new int[2][canvas.getWidth() * canvas.getHeight()];
        for (int[] picture : pictures) {
            Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
            canvas.paint(image.getGraphics());
            // A scanlength of width packs the rows one after another, so index 0 is the top-left
            // pixel.
            image.getRGB(picture, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
        }
        assertEquals("the splash's background", 0xff000000, pictures[1][0]);
        assertTrue(Arrays.equals(pictures[0], pictures[1]));
    }
}
