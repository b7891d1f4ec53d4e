// Stand-in for the Umeng update check's result listener; this stand-in always reports status 1, no newer version.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
