/*
 * Keeps the continuation, segment, node and state given at construction. When invoked, it passes
 * the argument to s, which tries continuation.P with what c1_2.H returns for node before falling
 * back to continuation.j.
 */
package app.coroutine;

import app.coroutine.c1_2;
import app.coroutine.m_2;
import app.coroutine.x0_2;
import app.coroutine.z0_2;

public final class ResumeHandler extends x0_2
{
	public final c1_2 continuation;
	public final m_2 node;
	public final z0_2 segment;
	public final Object state;
	
	// Continues with the next node if there is one, otherwise completes with the final state.
	@Override
	public final void s(final Throwable cause) {
		final m_2 next = c1_2.H(node);
		if (next == null || !continuation.P(segment, next, state)) {
			continuation.j(continuation.s(segment, state));
		}
	}
	
	public ResumeHandler(final c1_2 continuation, final z0_2 segment, final m_2 node, final Object state) {
		this.continuation = continuation;
		this.segment = segment;
		this.node = node;
		this.state = state;
	}
	
	@Override
	public final Object invoke(final Object o) {
		s((Throwable) o);
		return k4.m_2.a;
	}
}
