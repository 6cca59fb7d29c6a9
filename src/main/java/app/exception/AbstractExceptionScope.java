/*
 * Abstract base that joins AbstractScope with CoroutineScope and adds no members.
 */
package app.exception;

import app.coroutine.AbstractScope;
import app.coroutine.CoroutineScope;

public abstract class AbstractExceptionScope extends AbstractScope implements CoroutineScope {
}
