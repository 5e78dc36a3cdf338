/*
 * Returns a FileOutputStream for a file write. When isTracingEnabled() reports false, the passed
 * stream comes back unchanged. Otherwise the result is a new e_2 built by e_2.c from the file, the
 * stream and an append flag. The three methods differ only in their inputs, and the last two
 * always pass append as false.
 */
package app.db;

import java.io.File;
import java.io.FileOutputStream;

import lombok.SneakyThrows;

public abstract class TracedFileStreams {
   @SneakyThrows
   public static FileOutputStream traceFileOutput(File file, FileOutputStream fileOutputStream, boolean append) {
      if (!io.sentry.t1_2.b().k().isTracingEnabled()) {
         return fileOutputStream;
      } else {
         return new io.sentry.instrumentation.file.e_2(io.sentry.instrumentation.file.e_2.c(file, fileOutputStream, append));
      }
   }

   @SneakyThrows
   public static FileOutputStream traceFileOutputFor(FileOutputStream fileOutputStream, File file) {
      if (!io.sentry.t1_2.b().k().isTracingEnabled()) {
         return fileOutputStream;
      } else {
         return new io.sentry.instrumentation.file.e_2(io.sentry.instrumentation.file.e_2.c(file, fileOutputStream, false));
      }
   }

   @SneakyThrows
   public static FileOutputStream traceFileOutputPath(FileOutputStream fileOutputStream, String path) {
      if (!io.sentry.t1_2.b().k().isTracingEnabled()) {
         return fileOutputStream;
      } else {
         // A null path gives a null File rather than a File built from a null name.
         File file = path != null ? new File(path) : null;
         return new io.sentry.instrumentation.file.e_2(io.sentry.instrumentation.file.e_2.c(file, fileOutputStream, false));
      }
   }
}
