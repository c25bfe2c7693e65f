// Stand-in for libGDX's native image library gdx2d (libgdx.so) behind Gdx2DPixmap: images are
// decoded with javax.imageio into RGBA8888 pixels held in direct buffers, keyed by a handle.
package stickman.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
    private static final Map<Long, ByteBuffer> pixmaps = new HashMap<>();
    private static long nextHandle = 1;
    private static String failure;
    /** gdx2d's blending and scaling modes for its drawing calls, which this game never makes. */
    static int blending, scaling;

    /** Decodes an image; fills nativeData with {handle, width, height, format}. */
    @Implementation
    protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
        BufferedImage image;
        failure = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
        } catch (Exception e) {
            image = null;
            failure = e.toString();
        }
        if (image == null) {
            if (failure == null) failure = "not an image javax.imageio can read";
            return null;
        }
        int w = image.getWidth(), h = image.getHeight();
        int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4);
        for (int p : argb) pixels.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
        pixels.flip();
        // requestedFormat is ignored and pixels are always RGBA8888, whereas gdx2d decodes to the
        // format requested.
        return register(nativeData, pixels, w, h, Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
    }

    private static synchronized ByteBuffer register(long[] nativeData, ByteBuffer pixels, int w, int h, int format) {
        long handle = nextHandle++;
        pixmaps.put(handle, pixels);
        nativeData[0] = handle;
        nativeData[1] = w;
        nativeData[2] = h;
        nativeData[3] = format;
        return pixels;
    }

    @Implementation
    protected static synchronized void free(long handle) {
        pixmaps.remove(handle);
    }

    @Implementation
    protected static void setBlend(int blending) {
        ShadowGdx2DPixmap.blending = blending;
    }

    @Implementation
    protected static void setScale(int filter) {
        scaling = filter;
    }

    @Implementation
    protected static String getFailureReason() {
        return failure;
    }
}
