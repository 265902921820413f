/*
 * Keeps one shared, static choice of whether a fixed proxy host and port apply, decided from a
 * network's extra-info text. updateProxyStatus sets the shared currentProxy, and the static
 * getters read it. The getters therefore reflect the last call to updateProxyStatus, and before
 * any call they report no proxy.
 */
package sdk.meizu.auth.util;

public class NetworkProxy {

    private static final String PROXY_TYPE = "CMWAP";
    private static final String PROXY_HOST = "10.0.0.172";
    private static final int PROXY_PORT = 80;

    public static final NetworkProxy CMWAP_PROXY;
    /**
     * Null means no proxy. It only ever holds null or CMWAP_PROXY.
     */
    private static NetworkProxy currentProxy = null;

    private String host = null;
    private int port = 0;

    static {
        CMWAP_PROXY = new NetworkProxy(PROXY_HOST, PROXY_PORT);
    }

    private NetworkProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }


    static public final void updateProxyStatus(String sExtraInfo) {
        // Text containing CMWAP in any letter case, such as "net.cmwap", selects the proxy. Null
        // or other text clears it.
        if (isCmwap(sExtraInfo)) {
            currentProxy = CMWAP_PROXY;
        } else {
            currentProxy = null;
        }
    }

    public static boolean isProxyEnable() {
        boolean enable = false;
        NetworkProxy inst = currentProxy;
        if (inst != null) {
            if (inst.isHostSet()) {
                enable = true;
            }
        }
        return enable;
    }

    public static String getProxyHost() {
        NetworkProxy inst = currentProxy;
        if (inst != null && inst.isHostSet()) {
            return inst.getHost();
        } else {
            return null;
        }
    }

    public static int getProxyPort() {
        NetworkProxy inst = currentProxy;
        if (inst != null && inst.isHostSet()) {
            return inst.getPort();
        } else {
            return 0;
        }
    }

    private static final boolean isCmwap(String sExtraInfo) {
        boolean bool = false;
        if ((sExtraInfo != null) && (sExtraInfo.toUpperCase().contains(PROXY_TYPE))) {
            bool = true;
        }
        return bool;
    }

    private String getHost() {
        return host;
    }


    private int getPort() {
        return port;
    }

    private boolean isHostSet() {
        boolean bool = false;
        // A null or empty host counts as unset, so every getter would then report no proxy.
        if ((host != null) && (host.length() > 0)) {
            bool = true;
        }
        return bool;
    }
}
