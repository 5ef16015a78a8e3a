// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): the picker's result callback.
package com.prisalin.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
