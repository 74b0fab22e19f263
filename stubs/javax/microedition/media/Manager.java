/*
 * Stand-in for the handset's AMR playback, which MicroEmulator lacks (its Manager returns no
 * player for "audio/amr"). Not part of the MIDlet jar: it stands ahead of MicroEmulator on the
 * classpath of the tests and of the README's start command. It checks the AMR header and hands
 * back a player whose state MicroEmulator's BasicPlayer keeps; no sound is made.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.microemu.midp.media.BasicPlayer;

public final class Manager {

    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};

    /**
     * The type is never checked and only the AMR header is checked, unlike MMAPI's Manager, which
     * throws MediaException for unplayable content.
     */
    public static Player createPlayer(InputStream stream, final String type)
            throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("no stream");
        }
        byte[] header = new byte[AMR_HEADER.length];
        int read = 0;
        while (read < header.length) {
            int n = stream.read(header, read, header.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        while (stream.read() != -1) {
            // the frames are read through; none are decoded
        }
        stream.close();
        // A short stream leaves zeros, which the header never holds.
        if (!Arrays.equals(header, AMR_HEADER)) {
            throw new MediaException("not an AMR stream");
        }
        return new BasicPlayer() {
            public void close() {
                setState(CLOSED);
            }

            public String getContentType() {
                return type;
            }

            public Control[] getControls() {
                return new Control[0];
            }

            public Control getControl(String controlType) {
                return null;
            }
        };
    }
}
