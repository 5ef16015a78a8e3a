// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker.contract.AddressLoader), which is not
// served: loads address text, has the parser turn it into provinces and hands them to the receiver.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface AddressLoader {
    void loadJson(AddressReceiver receiver, AddressParser parser);
}
