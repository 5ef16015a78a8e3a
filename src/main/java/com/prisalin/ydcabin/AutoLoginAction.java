/*
 * Action callback that reruns the delayed auto-login on the splash activity held in its field.
 */
package com.prisalin.ydcabin;

import com.prisalin.common_lib.permission.Action;

class AutoLoginAction implements Action<Void> {
            public SplashActivity activity;

            @Override
            public void onAction(Void data) {
                activity.scheduleAutoLogin();
            }
        }
