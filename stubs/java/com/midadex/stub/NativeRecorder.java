/*
 * Stand-in for the app's native program, together with stubs/native-activity.c: each native method
 * of the library hands its call here. It prints the call as one line, e.g.
 * "LJEditText.nativeOnEnterPressed(42, 7)", and keeps it, with its argument objects, for tests to
 * read. It does none of the native program's work.
 */
package com.midadex.stub;

import java.util.ArrayList;
import java.util.List;

public final class NativeRecorder {

    /** What the natives that return boolean answer: true unless a test or the example sets it. */
    public static boolean bAnswer = true;
    /** Each call as printed, in order. */
    public static final List<String> calls = new ArrayList<String>();
    /** The arguments of each call, in the same order. */
    public static final List<Object[]> args = new ArrayList<Object[]>();

    private NativeRecorder() {
    }

    public static boolean record(String sName, Object[] arArgs) {
        StringBuilder sb = new StringBuilder(sName).append('(');
        for (int i = 0; i < arArgs.length; i++) {
            Object obj = arArgs[i];
            if (i > 0)
                sb.append(", ");
            // Values print as they are, other objects by their class.
            sb.append(obj == null || obj.getClass().getName().startsWith("java.lang.")
                    ? String.valueOf(obj) : obj.getClass().getSimpleName());
        }
        String sCall = sb.append(')').toString();
        System.out.println(sCall);
        calls.add(sCall);
        args.add(arArgs);
        return bAnswer;
    }

    /** Forgets the calls and sets the answer back to true. */
    public static void clear() {
        calls.clear();
        args.clear();
        bAnswer = true;
    }
}
