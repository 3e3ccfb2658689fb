// Stand-in for Tencent X5's SslErrorHandler (not the real library).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
