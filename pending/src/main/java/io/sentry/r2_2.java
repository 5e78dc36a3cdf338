/*
 * An identifier whose string form comes from an e_2 wrapper read through a(), built either from a
 * given string or from a supplier. Equality, hashing and serialization all use that string.
 */
package io.sentry;

import java.io.IOException;
import java.util.Objects;

import suppliers.IndexedSupplier;

public final class r2_2 implements y0_2 {
  /**
   * The shared constant strips the dashes from the 36-character id string and keeps the first 16
   * of the remaining 32 characters.
   */
  public static final r2_2 e =
      new r2_2("00000000-0000-0000-0000-000000000000".replace("-", "").substring(0, 16));
  public final io.sentry.util.e_2 d;

  public r2_2(final String value) {
    Objects.requireNonNull(value, "value is required");
    this.d = new io.sentry.util.e_2(new com.google.gson.internal.b_2(value, 6));
  }

  public r2_2() {
    this.d = new io.sentry.util.e_2(new IndexedSupplier(15));
  }

  @Override
  public String toString() {
    return (String) d.a();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {return true;}
    if (o == null || getClass() != o.getClass()) {return false;}

    final r2_2 other = (r2_2) o;

    // Two ids are equal exactly when their strings from a() match.
    return ((String) d.a()).equals(other.d.a());
  }

  @Override
  public int hashCode() {
    return ((String) d.a()).hashCode();
  }

  @Override
  public void serialize(R0_2 writer, ILogger logger) throws IOException {
    ((s_2) writer).L(toString());
  }
}
