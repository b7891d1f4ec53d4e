// Stand-in for the Umeng update check's description of a newer version; this stand-in never finds one, so none is ever made.
package com.umeng.update;

public class UpdateResponse {

    private UpdateResponse() {
    }
}
