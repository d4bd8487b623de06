package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's NativeLibrary. The media core library ("vloud_so") is Android-only and not here:
 * its native methods are answered by the vloud-core stand-in (stubs/vloudcore), which Robolectric puts in their
 * place; loading "succeeds" when that stand-in is in place, and fails otherwise.
 */
public class NativeLibrary {
    public interface NativeLibraryLoader {
        boolean load(String name);
    }

    public static class DefaultLoader implements NativeLibraryLoader {
        @Override
        public boolean load(String name) {
            try {
                return (Boolean) Class.forName("vloudcore.VloudCore").getMethod("isInPlace").invoke(null);
            } catch (ReflectiveOperationException | LinkageError e) {
                return false;
            }
        }
    }

    private static boolean loaded;
    private static String libraryName;

    public static synchronized void initialize(NativeLibraryLoader loader, String name) {
        if (!loaded) {
            loaded = loader.load(name);
            libraryName = name;
        }
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }

    public static synchronized String getLibraryName() {
        return libraryName;
    }
}
