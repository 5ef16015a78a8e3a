/*
 * Wraps an adapter refresh in a Runnable so it can be queued and run later.
 */
package com.sms.sms_sdk.msg.base.view;

 class AdapterRefreshTask implements Runnable {
    public MyBaseAdapter adapter;

     AdapterRefreshTask(MyBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

}
