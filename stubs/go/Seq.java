// Stand-in for gomobile's go.Seq (bundled in the libv2ray AAR): keeps the Context handed to the core.
package go;

public class Seq {
    public static Object context;

    public static void setContext(Object ctx) {
        context = ctx;
    }
}
