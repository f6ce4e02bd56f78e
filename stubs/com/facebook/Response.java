// Stand-in for the Facebook SDK 3's Response: the answer a Request's callback receives.
package com.facebook;

public class Response {
    Response() {
    }
}
