/*
 * Stand-in for the EGL driver, which this machine lacks: under Robolectric the real classes of this
 * name fail in gles_jni. Coming before android-all on the test class path, it holds only what
 * LJOpenGLControl uses; StubEGL10 does the work and records what the control did.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = new StubEGL10();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
