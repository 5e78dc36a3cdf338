/*
 * Thin wrappers over Sentry: sendError reports a throwable as an exception event, and
 * addBreadcrumbInfo records an info-level breadcrumb with a category and message that Sentry
 * attaches to later events.
 */
package com.erp.orders.misc;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

public class ErrorLogging {

    public static void sendError(Throwable e) {

        Sentry.captureException(e);

    }

    public static void addBreadcrumbInfo(String category, String message) {

        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory(category);
        breadcrumb.setMessage(message);
        breadcrumb.setLevel(SentryLevel.INFO);

        Sentry.addBreadcrumb(breadcrumb);

    }

}
