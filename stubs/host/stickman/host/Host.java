// Stand-in for the device and its GL renderer thread, for running the game under Robolectric
// (which has no EGL and no GL thread): a no-op GL, the renderer callbacks driven from the main
// thread in real time (~60 fps), and touches and the back key dispatched to the game's view.
package stickman.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.zallafen.mega.stick.man.figure.run.StickmanRunnerActivity;
import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.screen.GameScreen;
import com.zallafen.mega.stick.man.figure.run.screen.StoreScreen;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game on a simulated 800x480 device; every call runs frames until it returns. */
public final class Host {
    public static final int WIDTH = 800, HEIGHT = 480;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    public final StickmanRunnerActivity activity;
    private final AndroidGraphics graphics;
    private final View view;
    private final GL10 gl = noGl();
    private final List<String> screensSeen = new ArrayList<>();
    private long nextFrame, lastIdle, downTime;
    private String lastScreen;

    private Host(StickmanRunnerActivity activity) throws Exception {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        // What onSurfaceCreated would do, without its EGL calls: the GL wrappers for this GL.
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        try {
            setupGL.invoke(graphics, gl);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
        Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);
        lastFrameTime.setLong(graphics, System.nanoTime()); // as onSurfaceCreated does
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT); // calls the game's create()
        nextFrame = lastIdle = System.nanoTime();
        lastScreen = screen();
    }

    /** Starts the game's activity (create, start, resume, visible) and its renderer. */
    public static Host launch() throws Exception {
        // Tracks that do not end within a run: at a looping track's end, Robolectric 4.18.1's
        // ShadowMediaPlayer schedules the next play-through twice, doubling every loop.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        return new Host(Robolectric.buildActivity(StickmanRunnerActivity.class).setup().get());
    }

    /** The simple class name of the game's current screen. */
    public String screen() {
        Object s = ((GameBase) activity.getApplicationListener()).getScreen();
        return s == null ? "none" : s.getClass().getSimpleName();
    }

    /** The current screen, with a run's state, score and lives, or the store's item and crayons. */
    public String status() throws ReflectiveOperationException {
        Object s = ((GameBase) activity.getApplicationListener()).getScreen();
        if (s instanceof StoreScreen) {
            int item = (Integer) field(s, "selectedIndex");
            return "StoreScreen (item " + item + " at level " + StoreScreen.itemCounts[item] + ", crayons "
                    + GameWorld.crayons + ")";
        }
        if (!(s instanceof GameScreen)) return screen();
        GameWorld w = (GameWorld) field(s, "world");
        return "GameScreen (state " + field(s, "state") + ", score " + w.distance + ", lives " + w.player.lives + ")";
    }

    private static Object field(Object screen, String name) throws ReflectiveOperationException {
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /** The screens entered since the last call, the current one last. */
    public List<String> screensSeen() {
        List<String> seen = new ArrayList<>(screensSeen);
        screensSeen.clear();
        return seen;
    }

    /** One frame: main-looper work due by now, then the renderer's onDrawFrame, paced to 60 fps. */
    public void frame() throws InterruptedException {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastIdle));
        lastIdle = now;
        // Runs on the main thread between looper tasks, unlike GLSurfaceView's separate GL thread,
        // so input and rendering never overlap.
        graphics.onDrawFrame(gl);
        String s = screen();
        if (!s.equals(lastScreen)) screensSeen.add(lastScreen = s);
        nextFrame += FRAME_NANOS;
        long sleep = nextFrame - System.nanoTime();
        if (sleep > 0) Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
        else nextFrame = System.nanoTime();
    }

    public void waitSeconds(double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do frame(); while (System.nanoTime() < end);
    }

    /** Plays frames until the named screen is the current one; false if it has not come in time. */
    public boolean until(String screen, double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!screen().equals(screen)) {
            if (System.nanoTime() > end) return false;
            frame();
        }
        return true;
    }

    public void tap(float x, float y) throws InterruptedException {
        hold(x, y, 0.1);
    }

    public void hold(float x, float y, double seconds) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitSeconds(seconds);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
        drag(x1, y1, x2, y2, 0.3);
    }

    /** Moves a finger in a straight line from (x1, y1) to (x2, y2) over the given time. */
    public void drag(float x1, float y1, float x2, float y2, double seconds) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        long start = System.nanoTime(), span = Math.max(1, (long) (seconds * 1e9));
        float t;
        do {
            t = Math.min(1f, (System.nanoTime() - start) / (float) span);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
            frame();
        } while (t < 1f);
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    /** The back key, pressed and released. */
    public void back() throws InterruptedException {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            view.dispatchKeyEvent(new KeyEvent(t, t, action, KeyEvent.KEYCODE_BACK, 0));
            frame();
        }
    }

    /** A touch in screen pixels (origin top left, y down), as the touchscreen reports it. */
    public void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = t;
        MotionEvent e = MotionEvent.obtain(downTime, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Prints the app's stored preferences, the activities it started, and whether it finished. */
    public void report(PrintStream out) {
        String[] files = new File(activity.getDataDir(), "shared_prefs").list();
        Arrays.sort(files = files == null ? new String[0] : files);
        for (String f : files) {
            String name = f.replaceFirst("\\.xml$", "");
            out.println("preferences " + name + ": " + new TreeMap<>(activity.getSharedPreferences(name, 0).getAll()));
        }
        ShadowActivity shadow = shadowOf(activity);
        List<Intent> forResult = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
            forResult.add(r.intent);
            out.println("started for result, request code " + r.requestCode + ": " + r.intent);
        }
        for (Intent i; (i = shadow.getNextStartedActivity()) != null; )
            if (!forResult.remove(i)) out.println("started: " + i);
        out.println("activity finishing: " + activity.isFinishing());
    }

    /** A GL that draws nothing: zero/false/null results, names handed out by glGen*. */
    private static GL10 noGl() {
        int[] lastName = {0};
        return (GL10) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, (proxy, m, a) -> {
            switch (m.getName()) {
                case "equals": return proxy == a[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return "no-op GL";
                case "glGetString": return (Integer) a[0] == GL10.GL_EXTENSIONS ? "" : "Robolectric host, no GL";
                case "glGenTextures": case "glGenBuffers":
                    // Names count up from 1 and are never reused, since every glDelete* here does
                    // nothing, unlike a real GL.
                    for (int i = 0; i < (Integer) a[0]; i++) {
                        if (a[1] instanceof int[]) ((int[]) a[1])[(Integer) a[2] + i] = ++lastName[0];
                        else ((IntBuffer) a[1]).put(((IntBuffer) a[1]).position() + i, ++lastName[0]);
                    }
                    return null;
            }
            // So glGetError always gives 0 (GL_NO_ERROR), and every query that returns a value
            // gets zero or null rather than real state.
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            return r == float.class ? (Object) 0f : null;
        });
    }
}
