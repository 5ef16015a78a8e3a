package com.sms.sms_sdk.msg.base.view;

 /**
  * Refreshes the held adapter when run, so it can be posted to the UI thread.
  */
 class MyBaseAdapter$1 implements Runnable {
    public MyBaseAdapter adapter;

     MyBaseAdapter$1(MyBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

}
