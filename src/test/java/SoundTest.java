/*
 * Opens the first umrah step by the path 2, 1, 0 and fires playCommand. After that the form must
 * carry stopCommand and the player field must hold a started Player. The tests then check that
 * stop closes the player, nulls the field and removes stopCommand, that a second play leaves both
 * players closed after one stop, and that Back closes the player.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.*;

public class SoundTest {
    Phone phone;
    Displayable form;

    /** Opens the first umrah step and presses play. */
    Player play() throws Exception {
        phone = new Phone();
        phone.open(2);
        phone.open(1);
        // The form is kept so playAgain checks commands on the same screen.
        form = phone.open(0);
        return playAgain();
    }

    Player playAgain() throws Exception {
        phone.fire("playCommand");
        assertTrue(Phone.commands(form).contains(phone.field("stopCommand")));
        Player player = (Player) phone.field("player");
        assertEquals(Player.STARTED, player.getState());
        return player;
    }

    @Test
    public void stopStopsAndClosesThePlayer() throws Exception {
        Player player = play();
        phone.fire("stopCommand");
        assertEquals(Player.CLOSED, player.getState());
        assertNull(phone.field("player"));
        assertFalse(Phone.commands(form).contains(phone.field("stopCommand")));
    }

    @Test
    public void playTwiceThenStopLeavesNonePlaying() throws Exception {
        Player first = play();
        Player second = playAgain();
        phone.fire("stopCommand");
        // Only one stop was fired, so the first player must have been closed when the second play
        // started.
        assertEquals(Player.CLOSED, first.getState());
        assertEquals(Player.CLOSED, second.getState());
    }

    @Test
    public void backStopsThePlayer() throws Exception {
        Player player = play();
        assertEquals("أعمال العمرة المفردة", phone.fire("backCommand").getTitle());
        assertEquals(Player.CLOSED, player.getState());
    }
}
