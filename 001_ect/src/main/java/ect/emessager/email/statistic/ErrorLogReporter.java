package ect.emessager.email.statistic;

import ect.emessager.email.util.LogHelper;

/**
 * Writes the report of an uncaught exception (app, version, device, exception and stack) and
 * sends it to the error-log server.
 */
class ErrorLogReporter implements Runnable {

	final ErrorReporter reporter;
	private final Throwable throwable;
	private final StackTraceElement[] stackTrace;

	ErrorLogReporter(ErrorReporter reporter, Throwable throwable, StackTraceElement[] stackTrace) {
		this.reporter = reporter;
		this.throwable = throwable;
		this.stackTrace = stackTrace;
	}

	@Override
	public void run() {
		StringBuilder log = new StringBuilder();
		log.append("appId:").append(reporter.appId).append('\n');
		log.append("appVersion:").append(reporter.appVersion).append('\n');
		log.append("model:").append(DeviceInfo.getDeviceModel()).append('\n');
		log.append("sdk:").append(DeviceInfo.getSdkVersion()).append('\n');
		log.append(throwable.toString()).append('\n');
		for (StackTraceElement element : stackTrace) {
			log.append("\tat ").append(element.toString()).append('\n');
		}
		Throwable cause = throwable.getCause();
		if (cause != null) {
			log.append("Caused by: ").append(cause.toString()).append('\n');
		}
		ErrorReporter.setLastErrorLog(reporter.context, log.toString());
		ErrorReporter.setErrorSent(reporter.context,
				ErrorReporter.sendErrorLog(reporter.context, log.toString()));
		LogHelper.info("statistic", "error log reported");
	}
}
