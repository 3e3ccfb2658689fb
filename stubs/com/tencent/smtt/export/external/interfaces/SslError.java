// Stand-in for Tencent X5's SslError (not the real library).
package com.tencent.smtt.export.external.interfaces;

/** The SSL error a page load met; the app reads nothing from it. */
public interface SslError {
}
