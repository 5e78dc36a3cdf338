/*
 * A single-method interface whose c returns an untyped object.
 */
package io.sentry;

public interface r0_2 {
  Object c();
}
