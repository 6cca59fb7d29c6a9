/*
 * FutureTask around a RequestRunner that can order itself in a priority queue.
 */
package app.executor;

import app.http.ActivityHolder;
import app.request.RequestRunner;

import java.util.concurrent.FutureTask;

public final class PriorityFuture extends FutureTask implements Comparable {

    public PriorityFuture(RequestRunner request) {
        super(request, null);
        this.job = request;
    }

    public final RequestRunner job;

    @Override
    public final int compareTo(Object o) {
        PriorityFuture priorityFuture = (PriorityFuture) o;
        // Same type: the lower retryLimit comes first. Different types: the higher
        // ActivityHolder.rank comes first, e.g. this rank 2 against other rank 1 gives 1 - 2 = -1.
        if (this.job.requestType == priorityFuture.job.requestType) {
            return this.job.retryLimit - priorityFuture.job.retryLimit;
        }
        int otherType = priorityFuture.job.requestType;
        return ActivityHolder.rank(otherType) - ActivityHolder.rank(this.job.requestType);
    }
}
