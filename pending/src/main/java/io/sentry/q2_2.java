/*
 * A single-method callback that receives a scope object through c.
 */
package io.sentry;

public interface q2_2 {
  void c(o2_2 scope);
}
