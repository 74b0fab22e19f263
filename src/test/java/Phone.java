import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Starts MJenan in MicroEmulator as the phone does and fires its commands. */
class Phone {
    MJenan midlet;

    Phone() throws Exception {
        // The MIDlet must be loaded by the test's class loader, or the cast to MJenan below would
        // fail.
        Headless.main(new String[]{"--usesystemclassloader", "MJenan"});
        midlet = (MJenan) MIDletBridge.getCurrentMIDlet();
        // The constructor returns only once the main menu is shown.
        await("مفاتيح الجنان");
    }

    Object field(String name) throws Exception {
        // getDeclaredField finds only fields declared in MJenan itself, private ones included.
        Field f = MJenan.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(midlet);
    }

    /** Fires one of the MIDlet's own commands, named by its field, on the current screen. */
    Displayable fire(String command) throws Exception {
        return fire((Command) field(command));
    }

    Displayable fire(Command command) throws Exception {
        // The command is run on the test thread, with the current screen as its source.
        midlet.commandAction(command, current());
        return current();
    }

    /** Selects item i of the current list and fires SELECT_COMMAND, as the phone does. */
    Displayable open(int i) throws Exception {
        ((List) current()).setSelectedIndex(i, true);
        return fire(List.SELECT_COMMAND);
    }

    /** The current screen once the events queued so far have run. */
    Displayable current() throws Exception {
        final Object done = new Object();
        // The lock is held until wait releases it, so the runnable cannot notify before the wait
        // begins.
        synchronized (done) {
            // callSerially runs after the events already queued, so its notify means they have
            // run.
            MJenan.display.callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            // After 5 s this goes on anyway, and the screen may still change.
            done.wait(5000);
        }
        return MJenan.display.getCurrent();
    }

    /** Waits for the MIDlet's threads to show the screen titled title. */
    Displayable await(String title) throws Exception {
        // 200 tries at 50 ms each is about 10 s, plus the time each current() call waits.
        for (int i = 0; i < 200; i++) {
            Displayable d = current();
            if (d != null && title.equals(d.getTitle())) {
                return d;
            }
            Thread.sleep(50);
        }
        fail("not shown: " + title + ", current: " + current().getTitle());
        return null;
    }

    static Vector commands(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector) m.invoke(d);
    }

    static CommandListener listener(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommandListener");
        m.setAccessible(true);
        return (CommandListener) m.invoke(d);
    }

    static String text(Form form) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            // Every item must be a StringItem, or the cast throws.
            sb.append(((StringItem) form.get(i)).getText());
        }
        return sb.toString();
    }
}
