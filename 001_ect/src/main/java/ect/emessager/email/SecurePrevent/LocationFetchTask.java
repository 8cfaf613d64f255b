/*
 * Runnable that asks PhoneSecurityManager for a location, using the context of the RemoteOperate
 * reached through the handler; RemoteOperateLocationHandler runs it on a new thread.
 */
package ect.emessager.email.SecurePrevent;

class LocationFetchTask implements Runnable {

    final RemoteOperateLocationHandler handler;

    LocationFetchTask(RemoteOperateLocationHandler remoteoperatelocationhandler) {
        handler = remoteoperatelocationhandler;
    }

    public void run() {
        PhoneSecurityManager.requestLocation(handler.operate.context);
    }
}
