/*
 * Runs one NetworkRequest on the calling thread and routes the outcome to the caller through tasks
 * posted on the shared network executor. RequestExecutor.execute performs the call. Kind-4
 * responses go out unparsed. A code of 400 or more becomes an error. Other responses are turned
 * into a MultiTypeHolder by the kind that ResponseKind.kindOf picks. Failures from the call, from
 * parsing or from an unexpected exception end in deliverResult with a RequestError whose
 * errorDetail names the stage. AppLog.logResult runs last on every exit, and the response it gets
 * is still null when the call itself threw.
 */
package app.request;

import analytics.MultiTypeHolder;

import app.coroutine.CommonUtils;
import app.error.RequestError;
import app.executor.AppExecutors;
import app.gson.GsonProvider;
import app.log.AppLog;
import app.network.ErrorDelivery;
import app.network.NetworkRequest;
import app.network.ResponseDelivery;
import app.network.ResponseKind;
import app.parser.GsonParser;
import app.util.VersionUtils;

import com.google.gson.reflect.TypeToken;

import i5.f0_2;
import i5.g0;
import i5.i0_2;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

import app.codec.f_2;
import app.codec.r_2;
import app.codec.w_2;

import y3.n_2;

public final class RequestRunner implements Runnable {
    public final NetworkRequest task;
    public final int retryLimit;

    public final int requestType;

    public RequestRunner(NetworkRequest request) {
        this.task = request;
        this.retryLimit = request.retryLimit;
        this.requestType = request.requestType;
    }

    /**
     * Error route shared by the failure branches: wraps this runner, the request and the error in
     * a DeliverResultTask with a trailing 0 and posts it to the network executor instead of
     * delivering inline.
     */
    public final void deliverResult(NetworkRequest request, RequestError error) {
        AppExecutors.getInstance().holder.network.execute(new DeliverResultTask(this, request, error, 0));
    }

    @Override
    public final void run() {
        // Declared outside the try so the finally block can log it; it stays null when execute
        // throws.
        f0_2 response = null;
        try {
            NetworkRequest request = this.task;
            int responseType;
            try {
                response = RequestExecutor.execute(request);
                responseType = request.responseType;
            } catch (Exception e) {
                RequestError error = new RequestError(e);
                error.errorDetail = "connectionError";
                deliverResult(request, error);
                return;
            }
            // this kind hands the unparsed response to the caller
            if (responseType == 4) {
                // finished is set before the cancel check, so a request cancelled while running is
                // still marked finished. It then gets "requestCancelledError" through setError and
                // finish instead of a ResponseDelivery. Exceptions here are only printed.
                try {
                    request.finished = true;
                    if (!request.cancelled) {
                        AppExecutors.getInstance().holder.network.execute(new ResponseDelivery(request, response));
                    } else {
                        RequestError error = new RequestError();
                        error.errorDetail = "requestCancelledError";
                        request.setError(error);
                        request.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The value in code picks the path: 400 and above takes the error branch, so 404
                // is reported as an error while 200 falls through to parsing.
                int code = response.z;
                try {
                    MultiTypeHolder multiType;
                    if (code >= 400) {
                        RequestError error = new RequestError(response);

                        f0_2 errorResponse = error.response;
                        if (errorResponse != null) {
                            // The error body is read through the wrapped source before delivery.
                            // An exception while reading is printed and does not stop the
                            // "responseFromServerError" delivery below.
                            try {
                                i0_2 responseBody = errorResponse.C;
                                if (responseBody != null && responseBody.v() != null) {
                                    r_2 wrapSource = VersionUtils.wrapSource(errorResponse.C.v());
                                    w_2 timeout = wrapSource.t;
                                    f_2 bufferedSource = wrapSource.x;
                                    bufferedSource.E(timeout);
                                    bufferedSource.z();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        error.errorDetail = "responseFromServerError";

                        deliverResult(request, error);

                    } else {
                        multiType = null;
                        // Each case builds a holder from the body. A parse exception is caught
                        // inside its case and stored as a holder carrying a RequestError with
                        // "parseError", so it reaches deliverResult through the check after the
                        // switch rather than through the outer catch.
                        switch (ResponseKind.kindOf(responseType)) {
                            case 0:
                                try {
                                    // The text read from the wrapped source becomes the holder's
                                    // value as a plain String.
                                    r_2 wrapSource = VersionUtils.wrapSource(response.C.v());
                                    w_2 timeout = wrapSource.t;
                                    f_2 bufferedSource = wrapSource.x;
                                    bufferedSource.E(timeout);
                                    String text = bufferedSource.z();

                                    multiType = new MultiTypeHolder(text);
                                } catch (Exception e) {
                                    RequestError error = new RequestError(e);
                                    error.errorDetail = "parseError";
                                    multiType = new MultiTypeHolder(error);
                                }
                                break;
                            case 1:
                                try {
                                    r_2 wrapSource = VersionUtils.wrapSource(response.C.v());
                                    w_2 timeout = wrapSource.t;
                                    f_2 bufferedSource = wrapSource.x;
                                    bufferedSource.E(timeout);
                                    // Same reading as the String case, but the text goes to
                                    // JSONObject, so malformed or non-object text throws and is
                                    // stored as "parseError".
                                    JSONObject json = new JSONObject(bufferedSource.z());

                                    multiType = new MultiTypeHolder(json);
                                } catch (Exception e) {
                                    RequestError error = new RequestError(e);
                                    error.errorDetail = "parseError";
                                    multiType = new MultiTypeHolder(error);
                                }
                                break;
                            case 2:
                                try {
                                    r_2 wrapSource = VersionUtils.wrapSource(response.C.v());
                                    w_2 timeout = wrapSource.t;
                                    f_2 bufferedSource = wrapSource.x;
                                    bufferedSource.E(timeout);
                                    JSONArray array = new JSONArray(bufferedSource.z());
                                    multiType = new MultiTypeHolder(array);
                                } catch (Exception e) {
                                    RequestError error = new RequestError(e);
                                    error.errorDetail = "parseError";
                                    multiType = new MultiTypeHolder(error);
                                }
                                break;
                            case 3:
                                break;
                            case 4:
                                // Decoding is serialized on the static NetworkRequest.decodeLock,
                                // so only one runner decodes at a time; the request's maxWidth,
                                // maxHeight, decodeConfig and scaleType go to the decoder.
                                synchronized (NetworkRequest.decodeLock) {
                                    try {
                                        multiType = CommonUtils.decodeScaledBitmap(response, request.maxWidth, request.maxHeight, request.decodeConfig, request.scaleType);
                                    } catch (Exception e) {
                                        RequestError error = new RequestError(e);
                                        error.errorDetail = "parseError";
                                        multiType = new MultiTypeHolder(error);
                                    }
                                }
                                break;
                            case 5:
                                try {
                                    // The body source is passed to skip with Long.MAX_VALUE and
                                    // nothing from it is kept; on success the holder carries only
                                    // the string "prefetch".
                                    VersionUtils.wrapSource(response.C.v()).skip(Long.MAX_VALUE);
                                    multiType = new MultiTypeHolder("prefetch");
                                } catch (Exception e) {
                                    RequestError error = new RequestError(e);
                                    error.errorDetail = "parseError";
                                    multiType = new MultiTypeHolder(error);
                                }
                                break;
                            case 6:
                                try {
                                    // The shared parser is created on first use and reused by
                                    // later runs.
                                    if (GsonProvider.parser == null) {
                                        GsonProvider.parser = new GsonParser(new n_2());
                                    }
                                    GsonParser parser = GsonProvider.parser;
                                    // The adapter is looked up for the request's declared type, so
                                    // request.type decides what object the body is turned into.
                                    y3.f0_2 adapter = ((n_2) parser.gson).d(TypeToken.get((Type) request.type));
                                    n_2 gson = (n_2) parser.gson;
                                    i0_2 responseBody = response.C;
                                    // The reader cached on the body in t is reused; if it is
                                    // absent, one is built from v() and a() and stored back on the
                                    // body.
                                    g0 reader = responseBody.t;
                                    if (reader == null) {
                                        reader = new g0(responseBody.v(), responseBody.a());
                                        responseBody.t = reader;
                                    }
                                    c4.a_2 jsonReader = new c4.a_2(reader);
                                    jsonReader.x = gson.k;
                                    Object value;
                                    try {
                                        value = adapter.b(jsonReader);
                                    } finally {
                                        responseBody.close();
                                    }
                                    multiType = new MultiTypeHolder(value);
                                } catch (Exception e) {
                                    RequestError error = new RequestError(e);
                                    error.errorDetail = "parseError";
                                    multiType = new MultiTypeHolder(error);
                                }
                                break;
                        }

                        // A null secondary means success: the raw response is attached as tertiary
                        // and the holder is posted as an ErrorDelivery task, with the same cancel
                        // handling as the unparsed path.
                        if (((RequestError) multiType.secondary) == null) {
                            multiType.tertiary = response;

                            try {
                                request.finished = true;
                                if (!request.cancelled) {
                                    AppExecutors.getInstance().holder.network.execute(new ErrorDelivery(request, multiType));
                                } else {
                                    RequestError error = new RequestError();
                                    error.errorDetail = "requestCancelledError";
                                    request.setError(error);
                                    request.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The error stored by a failed case is delivered instead of a result.
                            deliverResult(request, (RequestError) multiType.secondary);
                        }
                    }
                } catch (Exception e) {
                    // Any other exception in the parsing branch is reported as "connectionError".
                    RequestError error = new RequestError(e);
                    error.errorDetail = "connectionError";
                    deliverResult(request, error);
                }
            }
        } finally {
            // Runs on every exit, including the early return after a failed call.
            AppLog.logResult(response, this.task);
        }
    }
}
