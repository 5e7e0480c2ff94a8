// Stand-in for NeoForge's mixin loading: applies the mixins and sets a game dir before any test class loads.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        if (System.getProperty("standin.gameDir") == null) {
            try {
                System.setProperty("standin.gameDir", Files.createTempDirectory("standin").toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Boot.applyMixins();
    }
}
