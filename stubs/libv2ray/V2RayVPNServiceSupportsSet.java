// Stand-in for libv2ray.V2RayVPNServiceSupportsSet (libv2ray gomobile AAR): the callbacks the core makes into the app.
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long onEmitStatus(long code, String status);

    boolean protect(long fd);

    long prepare();

    long setup(String config);

    long shutdown();
}
