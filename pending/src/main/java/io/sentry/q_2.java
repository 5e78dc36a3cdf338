/*
 * A closeable handle that on close either sets r_2.a back to the Z_2 it holds (kind 0) or unlocks
 * the a_2 it holds.
 */
package io.sentry;

public final class q_2 implements d0_2 {
  public final int d;
  public final Object e;

  public q_2(Object target, int kind) {
    this.d = kind;
    this.e = target;
  }

  @Override
  public final void close() {
    switch (d) {
      case 0:
        r_2.a.set((Z_2) e);
        break;
      default:
        ((io.sentry.util.a_2) e).unlock();
    }
  }
}
