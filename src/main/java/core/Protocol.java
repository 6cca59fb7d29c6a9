package core;

/** What a selection key of PrivateVpnService's selector carries. */
public enum Protocol {
    PROTOCOL_TCP,
    PROTOCOL_UDP
}
