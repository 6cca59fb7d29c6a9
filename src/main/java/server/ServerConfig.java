package server;

/** The tunnel server one connect attempt of PrivateVpnService goes to. */
public class ServerConfig {
    public Object host;
    public int port;
    public String label;

    public ServerConfig(Object host, int port, String label) {
        this.host = host;
        this.port = port;
        this.label = label;
    }
}
