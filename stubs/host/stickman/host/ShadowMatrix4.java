// Stand-in for the native 4x4 matrix routines of libGDX's Matrix4 (libgdx.so): the same math in
// Java on column-major float[16] arrays (element at row r, column c is m[c * 4 + r]).
package stickman.host;

import com.badlogic.gdx.math.Matrix4;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {

    /** a = a * b. */
    @Implementation
    protected static void mul(float[] a, float[] b) {
        float[] t = new float[16];
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++)
                t[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1] + a[8 + r] * b[c * 4 + 2] + a[12 + r] * b[c * 4 + 3];
        System.arraycopy(t, 0, a, 0, 16);
    }

    /** Inverts m in place (Gauss-Jordan with partial pivoting); false, m unchanged, if singular. */
    @Implementation
    protected static boolean inv(float[] m) {
        // Worked in double with pivoting, so results can differ in the last float bits from
        // libGDX's cofactor inverse, and near-singular matrices may still invert.
        double[][] w = new double[4][8];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) w[r][c] = m[c * 4 + r];
            w[r][4 + r] = 1;
        }
        for (int col = 0; col < 4; col++) {
            int p = col;
            for (int r = col + 1; r < 4; r++) if (Math.abs(w[r][col]) > Math.abs(w[p][col])) p = r;
            if (w[p][col] == 0) return false;
            double[] s = w[p]; w[p] = w[col]; w[col] = s;
            double d = w[col][col];
            for (int c = 0; c < 8; c++) w[col][c] /= d;
            for (int r = 0; r < 4; r++) {
                double f = w[r][col];
                if (r != col && f != 0) for (int c = 0; c < 8; c++) w[r][c] -= f * w[col][c];
            }
        }
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) m[c * 4 + r] = (float) w[r][4 + c];
        return true;
    }

    /** Transforms numVecs 3-vectors (x, y, z at vecs[offset + i * stride]) by m, dividing by w. */
    @Implementation
    protected static void prj(float[] m, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0, o = offset; i < numVecs; i++, o += stride) {
            float x = vecs[o], y = vecs[o + 1], z = vecs[o + 2];
            float iw = 1f / (x * m[3] + y * m[7] + z * m[11] + m[15]);
            vecs[o] = (x * m[0] + y * m[4] + z * m[8] + m[12]) * iw;
            vecs[o + 1] = (x * m[1] + y * m[5] + z * m[9] + m[13]) * iw;
            vecs[o + 2] = (x * m[2] + y * m[6] + z * m[10] + m[14]) * iw;
        }
    }
}
