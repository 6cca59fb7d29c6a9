package analytics;

/** A message flagging the creation of a new session. */
public final class SessionIdMessage extends Message {
    public SessionIdMessage(SessionPayload payload) {
        super(payload);
    }

    /**
     * Creates a new session message.
     */
    public static SessionIdMessage createSession(long sessionId, long startTimeMs, long lastTimeMs, int type) {
        // The four values go into the SessionPayload unchanged and in this order.
        return new SessionIdMessage(new SessionPayload(sessionId, startTimeMs, lastTimeMs, type));
    }

    @Override
    public final MessageType getType() {
        return MessageType.SESSION_ID;
    }
}
