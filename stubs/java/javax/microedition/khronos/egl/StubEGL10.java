/*
 * Stand-in for the EGL driver, which this machine lacks. It hands out plain objects, offers one
 * config (8-bit RGB, OpenGL ES 2 renderable unless bES2 is cleared) and records eglMakeCurrent,
 * eglSwapBuffers, glViewport and the teardown calls in com.midadex.stub.NativeRecorder, beside the
 * native calls. As the driver does, those recorded calls refuse a null EGL object with
 * IllegalArgumentException.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class StubEGL10 implements EGL10 {

    private static final int EGL_OPENGL_ES_BIT = 1;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    /** Whether the one config renders OpenGL ES 2; cleared, it stands for a device with OpenGL ES 1 only. */
    public static boolean bES2 = true;
    /** The one config's attributes, as key/value pairs. */
    private static final int[] CONFIG = { EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8,
            EGL_BUFFER_SIZE, 24 };

    static class Display extends EGLDisplay {
    }

    static class Config extends EGLConfig {
    }

    static class Surface extends EGLSurface {
    }

    static class Context extends EGLContext {
        @Override
        public GL getGL() {
            return new GL10() {
                @Override
                public void glViewport(int x, int y, int width, int height) {
                    record("GL10.glViewport", x, y, width, height);
                }
            };
        }
    }

    /**
     * These classes sit outside Robolectric's sandbox (it never loads javax.* itself) and the
     * recorder inside it, so the recorder is reached through the sandbox's loader.
     */
    static void record(String sName, Object... arArgs) {
        for (Object obj : arArgs)
            if (obj == null)
                throw new IllegalArgumentException("null EGL object");
        try {
            Class.forName("com.midadex.stub.NativeRecorder", true,
                    Thread.currentThread().getContextClassLoader())
                    .getMethod("record", String.class, Object[].class).invoke(null, sName, arArgs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int configAttrib(int iAttribute) {
        if (iAttribute == EGL_RENDERABLE_TYPE)
            return bES2 ? EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES_BIT;
        for (int i = 0; i < CONFIG.length; i += 2)
            if (CONFIG[i] == iAttribute)
                return CONFIG[i + 1];
        return -1;
    }

    @Override
    public EGLDisplay eglGetDisplay(Object native_display) {
        return new Display();
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
        major_minor[0] = 1;
        major_minor[1] = 0;
        return true;
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size,
            int[] num_config) {
        boolean bMatch = true;
        for (int i = 0; attrib_list[i] != EGL_NONE; i += 2) {
            int iHave = configAttrib(attrib_list[i]);
            int iWant = attrib_list[i + 1];
            bMatch &= attrib_list[i] == EGL_RENDERABLE_TYPE ? (iHave & iWant) == iWant : iHave >= iWant;
        }
        num_config[0] = bMatch && config_size > 0 ? 1 : 0;
        if (num_config[0] == 1)
            configs[0] = new Config();
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = configAttrib(attribute);
        return value[0] != -1;
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window,
            int[] attrib_list) {
        return new Surface();
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context,
            int[] attrib_list) {
        return new Context();
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        record("EGL10.eglMakeCurrent", display, draw, read, context);
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        record("EGL10.eglSwapBuffers", display, surface);
        return true;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        record("EGL10.eglDestroyContext", display, context);
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        record("EGL10.eglDestroySurface", display, surface);
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        record("EGL10.eglTerminate", display);
        return true;
    }
}
