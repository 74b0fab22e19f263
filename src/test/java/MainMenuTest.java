/*
 * Starts the MIDlet through Phone and checks its first screen: the title, five entries in order
 * each with a non-null icon in mainIcons, the ticker, and exactly four commands. A second test
 * checks that exitCommand makes MicroEmulator report a different current MIDlet.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class MainMenuTest {

    @Test
    public void startShowsMainMenuWithIconsTickerAndCommands() throws Exception {
        Phone phone = new Phone();
        List main = (List) phone.current();
        assertEquals("مفاتيح الجنان", main.getTitle());
        String[] entries = {"الأدعية", "الزيارات", "الأعمال", "قرآن", "البحث"};
        assertEquals(entries.length, main.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], main.getString(i));
            assertNotNull(((Image[]) phone.field("mainIcons"))[i]);
        }
        assertEquals("فريق النموذج يسألونكم الدعاء", main.getTicker().getString());
        // A size of 4 together with the four contains checks below pins the command set exactly,
        // with no extras.
        assertEquals(4, Phone.commands(main).size());
        for (String c : new String[]{"exitCommand", "openCommand", "searchCommand", "aboutCommand"}) {
            assertTrue(c, Phone.commands(main).contains(phone.field(c)));
        }
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone phone = new Phone();
        phone.fire("exitCommand");
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
