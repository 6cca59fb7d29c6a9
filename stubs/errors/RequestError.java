// Stand-in for Fast Android Networking's ANError: why an HttpTask brought no answer.
package errors;

public class RequestError extends Exception {
    public RequestError(String detail, Throwable cause) {
        super(detail, cause);
    }
}
