/*
 * Stand-in for the EGL driver, which this machine lacks: under Robolectric the real classes of this
 * name fail in gles_jni. Coming before android-all on the test class path, it holds only what
 * LJOpenGLControl uses; StubEGL10 does the work and records what the control did.
 */
package javax.microedition.khronos.egl;

public abstract class EGLSurface {
}
