// Stand-in for libv2ray.Libv2ray (libv2ray gomobile AAR, native core): entry points that make a V2RayPoint.
package libv2ray;

public abstract class Libv2ray {
    public static String assetDir;

    public static void initV2Env(String envPath) {
        assetDir = envPath;
    }

    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet supportSet, boolean adns) {
        return new V2RayPoint(supportSet, adns);
    }
}
