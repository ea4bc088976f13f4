/*
 * Exception carrying a given message and a stack trace supplied from elsewhere.
 */
package in.alljoin.checkyourself.wear;

public class ReportedCrashException extends Exception {
  public ReportedCrashException(String message, StackTraceElement[] stackTrace) {
    super(message);
    setStackTrace(stackTrace);
  }
}
