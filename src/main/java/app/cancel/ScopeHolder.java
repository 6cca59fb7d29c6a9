package app.cancel;

import app.task.Job;

public interface ScopeHolder extends Job {
}
