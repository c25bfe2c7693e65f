// Stand-in for a device and a player: plays the steps in a file against the game, hosted in
// Robolectric by Host, printing the screen after each step and the app's stored state at the end.
package stickman.host;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage: Start STEPS_FILE. One step a line, '#' starts a comment: tap X Y, hold X Y SECONDS,
 * drag X1 Y1 X2 Y2 [SECONDS], back, wait SECONDS (screen pixels of the 800x480 display, y down), and
 * until SCREEN: frames until SCREEN (a simple class name) is the current screen, for UNTIL_SECONDS at
 * most. Exits 1 if anything is thrown or a screen does not come.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final int UNTIL_SECONDS = 60;
    /** The steps' lines; the game's own System.out prints, its debug log, go to standard error. */
    private static final PrintStream steps = new PrintStream(new FileOutputStream(FileDescriptor.out), true);

    public static void main(String[] args) {
        System.setProperty("stickman.steps", args[0]); // read inside the sandbox
        System.setOut(System.err);
        Thread end = new Thread(() -> steps.println("the game ended the process (System.exit)"));
        Runtime.getRuntime().addShutdownHook(end);
        Result result = new JUnitCore().run(Request.method(Start.class, "play"));
        Runtime.getRuntime().removeShutdownHook(end);
        for (Failure f : result.getFailures())
            steps.println("FAILED: " + (f.getException() instanceof AssertionError ? f.getMessage() : f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        LicenceServer.start(); // the activation URL setting points at the licence server's stand-in
        Host host = Host.launch();
        steps.println("launch -> " + host.screen());
        for (String raw : Files.readAllLines(Path.of(System.getProperty("stickman.steps")))) {
            String line = raw.replaceFirst("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] w = line.split("\\s+");
            // until takes a screen name, not numbers, so its count is 0 and its one argument is
            // checked below.
            float[] n = new float[w[0].equals("until") ? 0 : w.length - 1];
            for (int i = 0; i < n.length; i++) n[i] = Float.parseFloat(w[i + 1]);
            switch (w[0] + " " + n.length) {
                case "tap 2": host.tap(n[0], n[1]); break;
                case "hold 3": host.hold(n[0], n[1], n[2]); break;
                case "drag 4": host.drag(n[0], n[1], n[2], n[3]); break;
                case "drag 5": host.drag(n[0], n[1], n[2], n[3], n[4]); break;
                case "back 0": host.back(); break;
                case "wait 1": host.waitSeconds(n[0]); break;
                case "until 0":
                    if (w.length != 2) throw new IllegalArgumentException("bad step: " + raw);
                    if (!host.until(w[1], UNTIL_SECONDS))
                        throw new AssertionError(line + ": " + w[1] + " did not come within " + UNTIL_SECONDS
                                + " s; the screen is " + host.status());
                    break;
                default: throw new IllegalArgumentException("bad step: " + raw);
            }
            List<String> seen = host.screensSeen();
            // The last screen entered is replaced by status() of the current screen, which names
            // the same screen in more detail.
            if (!seen.isEmpty()) seen.remove(seen.size() - 1);
            seen.add(host.status());
            steps.println(line + " -> " + String.join(" > ", seen));
        }
        host.report(steps);
    }
}
