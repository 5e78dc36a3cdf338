/*
 * Background file cleanup chosen by kind. Kind 0 deletes the entries of directory e last modified
 * more than five minutes before t1_2.f, and any other kind deletes e itself.
 */
package io.sentry;

import java.io.File;
import java.util.concurrent.TimeUnit;

import support.FileOps;

public final class s1_2 implements Runnable {
  public final int d;
  public final File e;

  public s1_2(final File file, int kind) {
    this.d = kind;
    this.e = file;
  }

  @Override
  public final void run() {
    switch (d) {
      case 0:
      {
        final File[] files = e.listFiles();
        // listFiles returns null when e is not a readable directory, and then nothing is deleted.
        if (files != null) {
          for (final File file : files) {
            if (file.lastModified() < t1_2.f - TimeUnit.MINUTES.toMillis(5)) {
              FileOps.delete(file);
            }
          }
        }
        break;
      }
      default:
        FileOps.delete(e);
    }
  }
}
