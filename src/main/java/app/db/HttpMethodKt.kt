/*
 * Tells whether an HTTP method may carry a request body.
 */
package app.db

/**
 * Exact, case-sensitive match: only "GET" and "HEAD" are refused, so "get" returns true.
 */
fun permitsRequestBody(method: String) = method != "GET" && method != "HEAD"
