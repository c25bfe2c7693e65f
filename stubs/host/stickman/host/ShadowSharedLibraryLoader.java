// Stand-in for libGDX's native library loader: the gdx natives this game reaches are supplied by
// the other shadows in this package (Robolectric host), so there is no shared library to load.
package stickman.host;

import com.badlogic.gdx.utils.SharedLibraryLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SharedLibraryLoader.class)
public class ShadowSharedLibraryLoader {
    @Implementation
    protected void load(String libraryName) {
        // nothing to load: every native reached is a Java method of a shadow
    }
}
