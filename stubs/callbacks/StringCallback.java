// Stand-in for Fast Android Networking's StringRequestListener: the answer of an HttpTask.
package callbacks;

import errors.RequestError;

public interface StringCallback {
    void onResponse(String response);

    void onError(RequestError error);
}
