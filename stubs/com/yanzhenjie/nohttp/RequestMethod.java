/* Stand-in for NoHttp (not served here): form POSTs over HttpURLConnection, answers on the main thread. */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
