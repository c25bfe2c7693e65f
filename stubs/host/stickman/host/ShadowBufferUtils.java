// Stand-in for the native buffer routines of libGDX's BufferUtils (libgdx.so): direct NIO buffers
// in native byte order, and the copies done with NIO bulk puts.
package stickman.host;

import com.badlogic.gdx.utils.BufferUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {

    @Implementation
    protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
        // Unlike libGDX's native allocation, this memory is freed only by garbage collection.
        return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
    }

    @Implementation
    protected static void freeMemory(ByteBuffer buffer) {
        // a direct NIO buffer's memory is released by the garbage collector once unreferenced
    }

    /** Copies numFloats floats from src[offset] to the start of dst (a direct byte or float buffer). */
    @Implementation
    protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
        FloatBuffer f = dst instanceof ByteBuffer
                ? ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder()).clear().asFloatBuffer()
                : ((FloatBuffer) dst).duplicate().clear();
        f.put(src, offset, numFloats);
    }
}
